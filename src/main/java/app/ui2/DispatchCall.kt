/*
 * Runs one of two click actions, picked by branch. Both read an ImageDataModel from payload and
 * build an Intent from the ImageGridAdapter's activity. The Intent carries the model as the
 * serializable "model" extra and the transition name of the holder's cardView2 view. Both then
 * post a LaunchRunnable to the main looper 150 ms later, using the ActivityOptionsCompat taken
 * from callback. Branch 0 opens VideoStoryActivity; branch 1 opens StoriesActivity and adds an
 * isFromVideo flag. Any other branch does nothing and returns null.
 */
package app.ui2

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.app.ActivityOptionsCompat
import app.resources2.ResourceIds
import app.scroll.BaseViewHolder
import app.utils.LogUtils
import app.utils2.ViewUtils
import com.google.gson.Gson
import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity
import com.brirevio.design.digital.businessadsmaker.activities.VideoStoryActivity
import com.brirevio.design.digital.businessadsmaker.model.ImageDataModel
import java.util.Locale
import kotlin.jvm.functions.Function0

/**
 * Implements Function0, so an instance can be stored and invoked later as a no-argument action.
 * The four Any? fields are cast without checks, so each must hold the type its branch expects, or
 * invoke throws ClassCastException.
 */
class DispatchCall(
    val payload: Any?,
    val context: Any?,
    val holder: Any?,
    val callback: Any?,
    val branch: Int,
): Function0<Any?> {

    /**
     * Returns Unit when a launch was scheduled and null for an unknown branch, so a caller can
     * tell the two cases apart by the result.
     */
    override fun invoke(): Any? {
        when (branch) {
            0 -> {
                Log.d("ImageAdepter", "Imageadapter: ================>>>>> 1")
                // The branch number is also passed on as LaunchRunnable's last argument, so branch
                // 0 schedules mode 0 and branch 1 schedules mode 1.
                val imageDataModel = payload as ImageDataModel

                ViewUtils.log(
                    "---- onBindViewHolder: story activity: 10 "+ ViewUtils.describe(imageDataModel)
                )

                val imageGridAdapterActivityContext = context as ImageGridAdapter
                val intent =
                    Intent(imageGridAdapterActivityContext.activity, VideoStoryActivity::class.java)
                val bundle: Bundle = Bundle()
                // The model goes into a separate Bundle that is merged in with putExtras, so
                // "model" ends up beside "TransitionName" in the same extras.
                bundle.putSerializable(
                    "model",
                    imageDataModel
                )
                val baseViewHolder = holder as BaseViewHolder

                // The shared-element name is taken from this row's own cardView2. If that view has
                // no transition name set, the extra is stored as null.
                val imageView: View = baseViewHolder.itemView.findViewById(ResourceIds.cardView2)
                intent.putExtra(
                    "TransitionName",
                    ViewCompat.getTransitionName(imageView)
                )
                intent.putExtras(bundle)

                // Opens the story screen after a short delay
                Handler(
                    Looper.getMainLooper()
                ).postDelayed(
                    LaunchRunnable(
                        callback as ActivityOptionsCompat,
                        imageGridAdapterActivityContext,
                        imageDataModel,
                        intent,
                        0
                    ),
                    150
                )
                return Unit
            }

            1 -> {
                Log.d("ImageAdepter", "Imageadapter: ================>>>>> 4")
                val gson: Gson = LogUtils.gson
                Log.d("StoryTrace", "StoriesActivity--> ")
                val imageDataModel = payload as ImageDataModel

                ViewUtils.log(
                    "---- onBindViewHolder: story activity: 16"+ ViewUtils.describe(imageDataModel)
                )

                val imageGridAdapterActivityContext = context as ImageGridAdapter
                val intent =
                    Intent(imageGridAdapterActivityContext.activity, StoriesActivity::class.java)
                val bundle: Bundle = Bundle()
                bundle.putSerializable(
                    "model",
                    imageDataModel
                )
                // isFromVideo is true only when type lowercases under Locale.ROOT to exactly
                // "video". For example, "Video" and "VIDEO" give true, while "videos" gives false.
                // Locale.ROOT keeps the result the same on every device language.
                val type = imageDataModel.type
                intent.putExtra(
                    "isFromVideo", type.lowercase(
                        Locale.ROOT
                    ).equals(
                        "video"
                    )
                )
                val baseViewHolder = holder as BaseViewHolder

                val imageView: View = baseViewHolder.itemView.findViewById(ResourceIds.cardView2)
                intent.putExtra(
                    "TransitionName",
                    ViewCompat.getTransitionName(imageView)
                )
                intent.putExtras(bundle)

                // Opens the story screen after a short delay
                Handler(
                    Looper.getMainLooper()
                ).postDelayed(
                    LaunchRunnable(
                        callback as ActivityOptionsCompat,
                        imageGridAdapterActivityContext,
                        imageDataModel,
                        intent,
                        1
                    ),
                    150
                )
                return Unit
            }

            // Other branches were WorkManager internals (moving a work entry to the foreground);
            // they live in DispatchCallInternals.kt, outside the build.
            else -> return null
        }
    }
}

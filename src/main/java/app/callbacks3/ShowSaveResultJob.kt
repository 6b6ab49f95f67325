/*
 * Ends a save on the stories screen by hiding the loading view, clearing the saving flag and
 * showing the second button. It then hands off to a StoriesViewNavigator. That navigator is built
 * with mode 11 as the continuation of a native ad shown through ViewFinder, or with mode 10 and
 * posted on the main looper after 1500 ms.
 */
package app.callbacks3

import android.os.Handler
import android.os.Looper
import com.brirevio.design.digital.businessadsmaker.R
import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity
import app.utils2.ViewUtils
import app.ads2.NativeAdManager
import app.utils.AppUtils
import views.ViewFinder
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref
import java.io.File

class ShowSaveResultJob(
    val activity: StoriesActivity,
    val fileRef: Ref.ObjectRef<*>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {


        ViewUtils.hide(activity.binding.binding.loadingView)
        activity.isSaving = false
        ViewUtils.show(activity.binding.binding.buttonTwo,true)


        // Non-subscribers see an ad before the result; everyone else gets it after a short delay
        if (!activity.subscribedFlag && AppUtils.adEnabled) {
            ViewFinder.show(
                NativeAdManager.nativeAds,
                activity,
                activity.getString(R.string.save_image),
                StoriesViewNavigator(11, activity, fileRef)
            )
        } else {
            // Posting on the main looper runs the navigation on the UI thread, whichever
            // dispatcher runs this job.
            Handler(Looper.getMainLooper()).postDelayed(
                StoriesViewNavigator(10, activity, fileRef),
                1500
            )

        }


    }


}

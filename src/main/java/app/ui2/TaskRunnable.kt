/*
 * A Runnable that performs one deferred job, chosen by task, on the object held in target; target
 * is cast to whatever type that job needs. The jobs are: re-enabling a row's card, clearing a
 * SizeAdapter busy flag, firing a dismiss callback, showing an app-open ad, dismissing an
 * EditDialog, moving a ViewPager forward one page, starting a gallery image load, and cutting a
 * sticker snapshot to a shape mask. Any task without its own branch, including 3, falls through to
 * the shape job, so target must then be a ShapeActivity.
 */
package app.ui2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import androidx.viewpager.widget.ViewPager
import com.google.android.gms.ads.AdActivity
import com.brirevio.design.digital.businessadsmaker.activities.LanguageActivity
import com.brirevio.design.digital.businessadsmaker.activities.SplashActivity
import com.brirevio.design.digital.businessadsmaker.activities.ViewPagerOneActivity
import com.brirevio.design.digital.businessadsmaker.fragments.EditDialog
import com.brirevio.design.digital.businessadsmaker.fragments.FragmentPagerThreeFullNative
import com.brirevio.design.digital.businessadsmaker.fragments.FragmentPagerTwoFullNative
import com.brirevio.design.digital.businessadsmaker.fragments.GalleryFragment
import com.brirevio.design.digital.businessadsmaker.welbetix.ShapeActivity
import com.xiaopo.flying.sticker.crop.StickerView
import ads.appopen.AppOpenAdManager as AppOpenManager
import app.editor.callbacks.FragmentObserverDispatcher
import app.functions.DismissCallback
import gallery.loader.GalleryStateIdle
import app.callbacks3.MultiCallbackHolder as MediaLoader
import gallery.loader.GalleryState
import gallery.loader.loadGalleryImages
import app.resources2.ResourceIds
import app.scroll.BaseViewHolder
import app.results.ResultUtils
import app.util2.CommonHelpers
import app.utils2.ViewUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date

class TaskRunnable(
    val target: Any?,
    val task: Int
): Runnable {

    override fun run() {
        when (task) {
            0 -> {
                val baseViewHolder = target as BaseViewHolder

                // Turns the row's cardView2 back on, so it takes clicks again.
                ViewUtils.setViewEnabled(baseViewHolder.itemView.findViewById<View>(ResourceIds.cardView2), true)
            }

            1 -> {
                val sizeAdapter = target as SizeAdapter
                sizeAdapter.isBusy = false
            }

            2 -> {
                val dismissCallback = target as DismissCallback
                dismissCallback.invoke()
            }

            4 -> {
                ViewUtils.logWithTag(
                    "AppOpenAdLoadCallback <--------------> 1 onStart showAppOpen", "AppOpenTrace"
                )
                val appOpenManager = target as AppOpenManager

                val mContext : Context = appOpenManager.application
                val dateFormat: DateFormat = SimpleDateFormat("dd/MM/yyyy")
                val currentDate: Date = Date()
                val formattedDate: String =
                    dateFormat.format(currentDate)
                val preferences: SharedPreferences =
                    mContext.getSharedPreferences(
                        "MySetting", 0
                    )
                val editor: SharedPreferences.Editor = preferences.edit()
                // A stored subscribe value of true skips the ad entirely. When the key is missing,
                // the default is false, so the ad check still runs.
                val premiuium = preferences.getBoolean(
                    "subscribe", false
                )
                if (!premiuium) {
                    val activity: Activity? = appOpenManager.currentActivity
                    // The ad is shown only when all of these hold: an activity is tracked, it is
                    // not one of the splash, ad, ViewPagerOne or language screens, and skipAppOpen
                    // is not set.
                    if (activity != null && activity !is SplashActivity
                        && activity !is AdActivity
                        && activity !is ViewPagerOneActivity
                        && activity !is LanguageActivity
                        && !ResultUtils.skipAppOpen
                    ) {
                        appOpenManager.showAdIfAvailable(
                            null, false,
                            null
                        )
                        ViewUtils.logWithTag(
                            "AppOpenAdLoadCallback <--------------> 111 onStart showAppOpen", "AppOpenTrace"
                        )
                    }
                }
                // skipAppOpen is cleared on every run, whether or not the ad showed, so one skip
                // request covers only the next run.
                ResultUtils.skipAppOpen = false
            }

            5 -> {
                EditDialog.callSuperDismiss(target as EditDialog)
            }

            6 -> {
                // The pager moves from page 4 to page 5 only when the fragment's host is a
                // ViewPagerOneActivity. Any other host gives a null pager, so currentItem falls
                // back to 0 and nothing happens.
                val isCurrentPosition =
                    ((target as FragmentPagerThreeFullNative).activity is ViewPagerOneActivity)
                val viewPager2 =
                    if (isCurrentPosition) (target.activity as ViewPagerOneActivity).binding.viewPager as ViewPager? else null
                val currentItem: Int = viewPager2?.currentItem ?: 0
                if (currentItem == 4 && viewPager2 != null) {
                    (viewPager2).setCurrentItem(5)
                }
            }

            7 -> {
                // Same rule for this fragment, on different pages: page 2 advances to page 3.
                val isCurrentPosition =
                    ((target as FragmentPagerTwoFullNative).activity is ViewPagerOneActivity)
                val spache =
                    if (isCurrentPosition) (target.activity as ViewPagerOneActivity).binding.viewPager as ViewPager? else null
                val currentItem: Int = spache?.currentItem ?: 0
                if (currentItem == 2 && spache != null) {
                    (spache).setCurrentItem(3)
                }
            }

            8 -> {
                val items = GalleryFragment.imagesList
                val fragment = target as GalleryFragment
                val context: Context = fragment.requireContext()
                val mediaLoader = MediaLoader(context)
                val liveData = MutableLiveData<Any?>()
                // The observer is tied to the fragment's view lifecycle and is attached before the
                // value is set. It therefore gets GalleryStateIdle as soon as the view is started,
                // and it stops getting updates once the view is destroyed.
                liveData.observe(fragment.viewLifecycleOwner, FragmentObserverDispatcher(fragment, 7))
                liveData.value = GalleryStateIdle
                // The load runs on the IO dispatcher in a new scope with its own Job, not the
                // fragment's. The same LiveData is passed in with an unchecked cast to
                // MutableLiveData<GalleryState>.
                CoroutineScope(Dispatchers.IO).launch {
                    loadGalleryImages(mediaLoader, liveData as MutableLiveData<GalleryState>)
                }
            }

            else -> {
                val currentPosition = ShapeActivity.currentPosition
                val shapeActivity = target as ShapeActivity
                val stickerView: View = shapeActivity.binding.stickerView as StickerView
                val width = stickerView.width
                val height = stickerView.height
                val config = Bitmap.Config.ARGB_8888
                // This snapshots the sticker view at its laid-out size. A view with zero width or
                // height makes createBitmap throw IllegalArgumentException here, before the try
                // block.
                val mCreateBitmap = Bitmap.createBitmap(
                    width,
                    height,
                    config
                )
                stickerView.draw(Canvas(mCreateBitmap))
                var sourceBitmap: Bitmap? = null
                try {
                    // Uses the loaded shape, else the selected or first shape of the list
                    var maskBitmap: Bitmap? = shapeActivity.bitmap
                    if (maskBitmap == null) {
                        val shapePairs = shapeActivity.shapePairs
                        // Example: with selectedShapePosition 7 and a list of 5 pairs, getOrNull
                        // gives null, so the first pair is used. A null or empty list leaves the
                        // mask null.
                        val shapeItem =
                            shapePairs?.getOrNull(ResultUtils.selectedShapePosition)
                                ?: shapePairs?.firstOrNull()
                        if (shapeItem != null) {
                            maskBitmap = shapeItem.bitmap
                        }
                    }
                    if (maskBitmap != null) {
                        // The snapshot is stretched to the mask's exact size so both draws line up
                        // at 0,0. For example, a 1080x1920 view and a 500x500 mask give a 500x500
                        // image.
                        val createScaledBitmap = Bitmap.createScaledBitmap(
                            mCreateBitmap,
                            maskBitmap.width,
                            maskBitmap.height,
                            true
                        )
                        shapeActivity.sourceBitmap = Bitmap.createBitmap(
                            maskBitmap.width,
                            maskBitmap.height,
                            config
                        )
                        val canvas2 = Canvas(shapeActivity.sourceBitmap!!)
                        val paint = Paint(1)
                        // DST_IN keeps the snapshot that was drawn first only where the mask has
                        // alpha, scaled by that alpha. The result takes the mask's shape and is
                        // transparent everywhere else.
                        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
                        canvas2.drawBitmap(
                            createScaledBitmap,
                            0.0f,
                            0.0f,
                            null
                        )
                        canvas2.drawBitmap(
                            maskBitmap,
                            0.0f,
                            0.0f,
                            paint
                        )
                        paint.xfermode = null
                        sourceBitmap = shapeActivity.sourceBitmap
                    }
                } catch (error: OutOfMemoryError) {
                    error.printStackTrace()
                }
                if (sourceBitmap == null) {
                    Toast.makeText(
                        shapeActivity,
                        "Unable to create shape. Please try again.",
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    Log.d(
                        "FATZ",
                        "passData: " + shapeActivity.getSavePath() + " \n " + shapeActivity.desName + " \n " + shapeActivity.imgUrl
                    )
                    // Both File objects are built from the same save path and desName, so the path
                    // returned in the result is the file that was written.
                    val file: File = File(
                        shapeActivity.getSavePath(),
                        shapeActivity.desName
                    )
                    try {
                        Log.d(
                            "FATZ",
                            "Save Path: " + shapeActivity.getSavePath() + " | Name: " + shapeActivity.desName
                        )
                        val outputFile = File(
                            shapeActivity.getSavePath(),
                            shapeActivity.desName
                        )
                        val fileOutputStream: OutputStream =
                            FileOutputStream(outputFile)
                        // PNG is lossless, so the quality value 100 has no effect, and the
                        // transparency from the mask is kept in the file.
                        sourceBitmap.compress(
                            Bitmap.CompressFormat.PNG,
                            100,
                            fileOutputStream
                        )
                        fileOutputStream.flush()
                        // If compress or write throws, close is skipped and no result is
                        // returned.
                        fileOutputStream.close()
                    } catch (e2: IOException) {
                        CommonHelpers.logDebugConcat(
                            "saveImage: ", e2.message, shapeActivity.logTag
                        )
                        Toast.makeText(
                            shapeActivity,
                            "Unable to save shape. Please try again.",
                            Toast.LENGTH_SHORT
                        ).show()
                        // After a save failure the activity stays open and no result is set, so
                        // the user can try again.
                        return
                    }
                    // The result returns the selected shape index, the saved file path and
                    // fromGallery set to false, with RESULT_OK, just before the activity finishes.
                    val intent = Intent()
                    intent.putExtra(
                        "shapePosition", ResultUtils.selectedShapePosition
                    )
                    intent.putExtra(
                        "path", file.path
                    )
                    intent.putExtra(
                        "fromGallery", false
                    )
                    shapeActivity.setResult(
                       Activity.RESULT_OK,
                        intent
                    )
                    shapeActivity.finish()
                }
            }
        }
    }
}

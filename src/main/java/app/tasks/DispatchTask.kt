/*
 * Bundles many small deferred UI and cleanup actions into one Runnable. The integer kind selects a
 * branch, and payload is cast to the type that branch needs. A kind with no matching branch makes
 * run do nothing, and a payload of the wrong type makes it throw ClassCastException. Branches
 * range from cancelling a job and re-enabling controls to rebuilding bitmaps; kinds 17 and 18 read
 * the view's current width and height. The private extensions at the end let the animation branch
 * treat the panel's adapter as a player.
 */
package app.tasks

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import com.brirevio.design.digital.businessadsmaker.navigation.segments.AlignmentFragment
import com.brirevio.design.digital.businessadsmaker.navigation.segments.AnimationFragment
import com.brirevio.design.digital.businessadsmaker.navigation.segments.CropFragment
import com.brirevio.design.digital.businessadsmaker.navigation.segments.MainEditOptionFragment
import com.brirevio.design.digital.businessadsmaker.vasupicker.activity.ImagePickerActivity
import com.brirevio.design.digital.businessadsmaker.widgets.ProgressView
import app.sticker2.BaseTextSticker
import app.paint.view.ShapeImageView
import app.country.FirstApiFailureHandler
import app.async.ContinuationDispatcher
import app.core.DispatchHolder
import app.utils2.ViewUtils
import kotlinx.coroutines.Job
import org.angmarch.views.NiceSpinner

/**
 * Runnable that performs one of several deferred actions on [payload], selected by [kind].
 */
class DispatchTask(val payload: Any?, val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                // This is a nullable cast, so a null payload is skipped, but a non-Job payload
                // still throws.
                val x = payload as Job?
                x?.cancel(null);
            }
            1 -> {
                val x = payload as BaseTextSticker
                x.updateCurve();
                x.setTextColor(Color.BLACK);
            }
            4 -> {
                val x = payload as AlignmentFragment
                val bind = x.binding
                // The numbering, dot and check icons and all nine bullet controls are re-enabled
                // together.
                ViewUtils.setEnabledState(bind.icNumber, true)
                ViewUtils.setEnabledState(bind.icDots, true)
                ViewUtils.setEnabledState(bind.icCheck, true)
                ViewUtils.setEnabledState(bind.bullet1, true)
                ViewUtils.setEnabledState(bind.bullet2, true)
                ViewUtils.setEnabledState(bind.bullet3, true)
                ViewUtils.setEnabledState(bind.bullet4, true)
                ViewUtils.setEnabledState(bind.bullet5, true)
                ViewUtils.setEnabledState(bind.bullet6, true)
                ViewUtils.setEnabledState(bind.bullet7, true)
                ViewUtils.setEnabledState(bind.bullet8, true)
                ViewUtils.setEnabledState(bind.bullet9, true)
            }
            5 -> {
                val x = payload as AnimationFragment
                // Clearing isPlaying sets the adapter's enabled flag to true, and reset then
                // rebinds the rows so they pick it up.
                x.viewModel.animationPlayer().isPlaying = false
                x.viewModel.animationPlayer().reset()
                x.isAnimating = false
            }
            6 -> {
                val x = (payload as CropFragment).binding
                x.bottomLayout.isEnabled = true
            }
            7 -> {
                val x = (payload as MainEditOptionFragment).mBinding
                ViewUtils.setEnabledState(x.btnQrCode, true)
            }
            // Kinds 8 and 9 forward a fixed null-response message to their callback instead of a
            // real result.
            8 -> {
                (payload as FirstApiFailureHandler).invoke("First API Country Fail response is null")
            }
            9 -> {
                (payload as ContinuationDispatcher).invoke("Second API response body is null")
            }
            10 -> {
                (payload as NiceSpinner).showDropDown()
            }
            11 -> {
                (payload as DispatchHolder).onDone()
            }
            15 -> {
                ImagePickerActivity.DEFAULT_VALUE
                (payload as ImagePickerActivity).resetPicker()
            }
            17 -> {
                val x = payload as ShapeImageView
                // Any failure is printed and skipped, but invalidate below still runs. For
                // example, a zero width or height makes createBitmap throw
                // IllegalArgumentException.
                try {
                    // Cleanup
                    x.maskBitmap?.recycle();
                    // The old bitmaps are recycled before new ones are allocated at the view's
                    // current size, so a resize does not keep both sets alive.
                    x.resultBitmap?.recycle();
                    System.gc();

                    // create
                    x.maskCanvas = Canvas();
                    // The mask is a view-sized ARGB_8888 bitmap, for example 200 × 100 × 4 =
                    // 80,000 bytes for a 200×100 view, and the result bitmap below is the same
                    // size.
                    x.maskBitmap =
                        Bitmap.createBitmap(x.width, x.height, Bitmap.Config.ARGB_8888);
                    x.maskCanvas!!.setBitmap(x.maskBitmap);
                    // maskPaint must already exist; it is reset, not replaced, and a null throws
                    // into the catch.
                    x.maskPaint!!.reset();
                    x.drawShape(x.maskCanvas, x.width, x.height);

                    x.bufferCanvas = Canvas();
                    x.resultBitmap = Bitmap.createBitmap(
                        x.width, x.height, Bitmap.Config.ARGB_8888
                    );
                    x.bufferCanvas!!.setBitmap(x.resultBitmap);
                    x.paint = Paint(Paint.ANTI_ALIAS_FLAG);
                    x.dirty = true;
                } catch (e: Exception) {
                    e.printStackTrace();
                }
                x.invalidate();
            }
            18 -> {
                ProgressView.DEFAULT_PROGRESS
                val x = payload as ProgressView
                // The arc is inset by 5 dp on every side. For example, at 10 px the bounds of a
                // 100×100 view become 10, 10, 90, 90.
                val strokeWidthInPixels: Float =
                    ViewUtils.dpToPx(5.0f, x.context)

                x.arcBounds = RectF(
                    strokeWidthInPixels, strokeWidthInPixels, x.width
                        - strokeWidthInPixels, x.height - strokeWidthInPixels
                )
            }
            19 -> {
                val x = payload as View
                // The !! makes run throw if no InputMethodManager is returned for the view's
                // context.
                ContextCompat.getSystemService(x.context, InputMethodManager::class.java)!!
                    .showSoftInput(x, 1)
            }
        }
    }
}

// The animation panel's row list doubles as its preview player: a playing preview keeps the rows
// disabled, and a reset rebinds them.
private fun app.fonts.AnimationOptionsPanel.animationPlayer(): app.ui.adapter.AnimationAdapter = eventCallback
/**
 * Playing is stored as the inverse of enabled, so playing=true disables the rows and false enables
 * them.
 */
private var app.ui.adapter.AnimationAdapter.isPlaying: Boolean
    get() = !enabled
    set(value) { enabled = !value }
/**
 * Reset only rebinds every row; it leaves the enabled flag unchanged.
 */
private fun app.ui.adapter.AnimationAdapter.reset() = notifyDataSetChanged()

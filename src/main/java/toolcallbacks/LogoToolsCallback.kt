/*
 * Takes values for the logo tool screen. Mode 0 passes the list of logo items to the fragment's
 * adapter. Any other mode reads an Int choice. A choice of 0 requests icons with no logo. A choice
 * of 1 checks the storage write permission through Dexter. Any other value is an index into the
 * adapter list: that item is turned into a Bitmap, wrapped in a BitmapHolder and handed to the
 * view model.
 */
package toolcallbacks

import android.Manifest
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.RectF
import android.util.Log
import com.brirevio.design.digital.businessadsmaker.qrCodeLib.option.BitmapHolder
import com.karumi.dexter.listener.single.PermissionListener
import app.editor.callbacks.BitmapTargetCallback
import app.editor.callbacks.PermissionResultListener
import com.bumptech.glide.Glide
import com.brirevio.design.digital.businessadsmaker.qrCodeModule.ui.fragments.toolsfragments.LogoToolFragment
import com.karumi.dexter.Dexter
import app.functions.Callback2 as ValueCallback
import kotlin.jvm.internal.Ref

class LogoToolsCallback(
    val fragment: LogoToolFragment,
    val mode: Int
) : ValueCallback {
    override fun invoke(obj : Any?): Any? {
        when(mode){
            0->{
                val list = obj as List<Any>
                fragment.logoAdapter.submitList(list)
                return Unit
            }
            else ->{
                // A null choice goes to the last branch, which leaves holder null and so requests
                // icons without a logo, just as 0 does.
                val data = obj as Int?
                when (data) {
                    0 -> {
                        fragment.qrSettingsViewModel.requestIcons(null)
                    }

                    1 -> {
                        // The outcome of the check goes to a PermissionResultListener built with
                        // this fragment and mode 2.
                        Dexter.withContext(fragment.requireContext()).withPermission(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ).withListener(PermissionResultListener(fragment, 2) as PermissionListener).check()
                    }

                    else -> {
                        val viewModel = fragment.qrSettingsViewModel
                        var holder: BitmapHolder? = null
                        if (data != null) {
                            val index = data
                            // The choice is used directly as a list index, so a value outside 0
                            // until size throws IndexOutOfBoundsException.
                            val item = fragment.logoAdapter.currentList[index]
                            var bitmap: Bitmap? = null
                            // Each item type takes its own path. A Bitmap is used as it is, a
                            // String is loaded through Glide, and an Int is taken as a drawable
                            // resource and drawn. Any other type gives a blank 100×100 bitmap.
                            if (item is Bitmap) {
                                Log.d("Functions", "getLogoFromImage: Bitmap")
                                bitmap = item
                            } else if (item is String) {
                                Log.d("Functions", "getLogoFromImage: String")
                                val bitmapRef = Ref.ObjectRef<Bitmap?>()
                                // The Glide target writes the loaded bitmap into bitmapRef. The
                                // next line reads it straight away, and the !! throws if the
                                // target has not set it by then.
                                Glide.with(fragment.requireActivity()).asBitmap().load(item)
                                    .into(BitmapTargetCallback(bitmapRef, 2))
                                bitmap = bitmapRef.element!!
                            } else if (item is Int) {
                                // The drawable is resolved with a new theme made from the
                                // fragment's resources, not the activity's theme.
                                val drawable = fragment.resources.getDrawable(item, fragment.resources.newTheme())
                                try {
                                    // The bitmap takes the drawable's intrinsic size. A 48×48
                                    // drawable gives a 48×48 ARGB_8888 bitmap of 48·48·4 = 9216
                                    // bytes.
                                    val drawnBitmap = Bitmap.createBitmap(
                                        drawable.intrinsicWidth,
                                        drawable.intrinsicHeight,
                                        Bitmap.Config.ARGB_8888
                                    )
                                    Log.d(
                                        "Functions",
                                        "getLogoFromImage: W : " + drawable.intrinsicWidth + " and H : " + drawable.intrinsicHeight
                                    )
                                    val canvas = Canvas(drawnBitmap)
                                    // Setting the bounds to the full canvas makes the drawable
                                    // fill the whole bitmap.
                                    drawable.setBounds(0, 0, canvas.width, canvas.height)
                                    drawable.draw(canvas)
                                    bitmap = drawnBitmap
                                } catch (e: OutOfMemoryError) {
                                    // The bitmap stays null when there is not enough memory.
                                }
                            } else {
                                Log.d("Functions", "getLogoFromImage: else")
                                bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)
                            }
                            // If the drawable branch ran out of memory, bitmap is still null and
                            // this assertion throws.
                            bitmap!!
                            RectF(0.0f, 0.0f, bitmap.width.toFloat(), bitmap.height.toFloat())
                            holder = BitmapHolder(bitmap)
                        }
                        // Here holder holds the chosen logo, or null when the choice was null.
                        viewModel.requestIcons(holder)
                    }
                }
                return Unit
            }
        }
    }
}

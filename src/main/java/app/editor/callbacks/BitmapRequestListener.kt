/*
 * Glide listener for the crop screen that writes the loaded bitmap to a PNG in the app cache. Half
 * a second later, on the main thread, it hands the file to a runnable chosen by kind. Both
 * callbacks return false, so Glide still delivers the result or the failure to the target as
 * usual.
 */
package app.editor.callbacks

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import app.tasks.DispatchRunnable
import com.bumptech.glide.load.engine.GlideException as LoadError
import com.bumptech.glide.request.RequestListener as ResourceListener
import com.bumptech.glide.load.DataSource as ResourceOrigin
import com.bumptech.glide.request.target.Target as ImageTarget
import app.utils.LogUtils as LogHelper
import app.dispatch.DispatchRunnable as TaskRunnable
import app.utils2.ViewUtils
import com.brirevio.design.digital.businessadsmaker.navigation.segments.CropFragment
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class BitmapRequestListener(private val fragment: CropFragment, private val kind: Int) : ResourceListener<Bitmap> {
    override fun onResourceReady(
        resource: Bitmap,
        model: Any,
        target: ImageTarget<Bitmap>?,
        dataSource: ResourceOrigin,
        isFirstResource: Boolean
    ): Boolean {
        val bitmap = resource as Bitmap
        when(kind){
            0->{
                try {
                    ViewUtils.log("Resource Ready", "TRACE_EDITOR")
                    // The name is the current time in whole seconds, e.g. 12345678 ms gives
                    // 12345.png, so two loads within the same second write to one file.
                    val name = (System.currentTimeMillis() / 1000).toString() + ".png"
                    // The shapimg folder must already exist. Otherwise FileOutputStream throws
                    // FileNotFoundException, which is an IOException, and only the log call in the
                    // catch runs.
                    val myFile = File(fragment.requireActivity().cacheDir.path + "/shapimg/", name)
                    val fos = FileOutputStream(myFile)
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
                    fos.flush()
                    fos.close()
                    Handler(Looper.getMainLooper()).postDelayed(
                        DispatchRunnable(fragment,myFile,name,6),
                        500
                    )
                } catch (e: IOException) {
                    LogHelper.logWithPrefix("saveImage: ", e.message, "FATZ")
                }
            }
            else->{
                try {
                    // The name is fixed, so each load with this kind replaces the image cached
                    // before it.
                    val myFile = File(fragment.requireContext().cacheDir, "ucropimgcatch.png")
                    val fos = FileOutputStream(myFile)
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
                    fos.flush()
                    fos.close()
                    Handler(Looper.getMainLooper()).postDelayed(
                        TaskRunnable(8,myFile,fragment) ,
                        500
                    )
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
        return false
    }

    override fun onLoadFailed(error: LoadError?, model: Any?, target: ImageTarget<Bitmap>, isFirstResource: Boolean): Boolean {
        when (kind) {
            0 -> { /*no op*/}
            else -> ViewUtils.log("Resource Failed", "TRACE_EDITOR")
        }
        return false
    }
}

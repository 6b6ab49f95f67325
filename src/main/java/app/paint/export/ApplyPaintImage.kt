package app.paint.export

import androidx.lifecycle.lifecycleScope
import app.config.AppConfig
import com.brirevio.design.digital.businessadsmaker.paintModule.activities.PaintMainActivity

/**
 * Last step of saving a painting, on the main thread: the preview takes the saved image's ratio
 * (recorded by insertIntoGallery as previewPath) and ViewActivity opens with it.
 */
fun applyPaintImage(activity: PaintMainActivity) {
    AppConfig.aspectRatio = AppConfig.previewPath
    LaunchViewActivityCoroutine(activity, null).invoke(activity.lifecycleScope, null)
}

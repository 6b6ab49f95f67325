package app.ui2

import android.content.Intent
import androidx.core.app.ActivityOptionsCompat
import com.brirevio.design.digital.businessadsmaker.model.ImageDataModel

/**
 * Posted by DispatchCall after the interstitial: opens the template's editor screen (kind 0 the
 * video editor, kind 1 the poster editor; [intent] already names it) through the adapter's launch
 * handler, with the shared-element transition of the tapped card.
 */
class StoryLauncher(
    private val options: ActivityOptionsCompat,
    private val adapter: ImageGridAdapter,
    private val model: ImageDataModel,
    private val intent: Intent,
    private val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            0, 1 -> adapter.adLoader.invoke(model, intent, options.toBundle())
        }
    }
}

/*
 * Forwards a tap on a grid frame to the adapter's shared click handler, passing along the item
 * this listener was built for.
 */
package clicks

import android.view.View
import app.welbetix.frames.FrameAdapter
import com.brirevio.design.digital.businessadsmaker.model.ImageDataModel

/**
 * Click on a frame of the online shape grid (kind 9): the adapter's click handler opens the item.
 */
class FrameClickListener(
    private val kind: Int,
    private val adapter: FrameAdapter,
    private val item: ImageDataModel
) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.clickHandler.invoke(item)
    }
}

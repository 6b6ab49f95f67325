package app.ui2

import android.widget.ImageView
import app.resources2.ResourceIds

class ImageLoadListener2(
    private val owner: GraphicViewHolder,
    private val kind: Int
) : y2.g_2 {

    /**
     * Tags the image view "load" on success so other code can check the load result; both kinds
     * behave the same.
     */
    override fun b(resource: Any?, model: Any, target: z2.e_2?, dataSource: g2.a): Boolean {
        when (kind) {
            0 -> owner.itemView.findViewById<ImageView>(ResourceIds.iv_show_graphic).setTag("load")
            else -> owner.itemView.findViewById<ImageView>(ResourceIds.iv_show_graphic).setTag("load")
        }
        // Returning false leaves the loader's default handling of the result in place.
        return false
    }

    /**
     * Tags the view "failed" so a failed load can be told apart from one still pending.
     */
    override fun f(exception: i2.w_2?, target: z2.e_2): Boolean {
        when (kind) {
            0 -> owner.itemView.findViewById<ImageView>(ResourceIds.iv_show_graphic).setTag("failed")
            else -> owner.itemView.findViewById<ImageView>(ResourceIds.iv_show_graphic).setTag("failed")
        }
        return false
    }
}

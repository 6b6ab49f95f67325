package layouts

import android.view.View
import android.widget.ImageView
import app.resources2.ResourceIds

/**
 * View binding of the template download item (layout_download_item) inside the poster editor:
 * the template's thumbnail and the download progress drawn over it.
 */
class DownloadItemBinding private constructor(
    val root: View,
    val image: ImageView?,
    val progressView: View?,
    val progressText: View?,
) {
    companion object {
        @JvmStatic
        fun bind(view: View): DownloadItemBinding = DownloadItemBinding(
            view,
            view.findViewById(ResourceIds.ivThumbImage),
            view.findViewById(ResourceIds.progressView),
            view.findViewById(ResourceIds.tv_progress),
        )
    }
}

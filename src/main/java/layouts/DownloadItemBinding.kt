/*
 * Looks up the download item's views by id once, in bind, and keeps them; any missing view stays
 * null. The aliases let both editors use their own names for the same views, and progressLayout
 * returns this binding itself.
 */
package layouts

import android.view.View
import android.widget.ImageView
import app.resources2.ResourceIds

/**
 * View binding of the template download item (layout_download_item) inside the editors: the
 * template's thumbnail card and the download progress drawn over it. The video editor names the
 * same views thumbCard and thumbImage.
 */
class DownloadItemBinding private constructor(
    val root: View,
    private val imageView: ImageView?,
    val progressView: View?,
    val progressText: View?,
) {
    /** The thumbnail; the layout must hold it (ivThumbImage) when a template is downloaded. */
    val image: ImageView
        get() = imageView ?: throw NullPointerException("Missing required view with ID: ivThumbImage")

    /**
     * The same view as image, so it throws in the same way when ivThumbImage is absent.
     */
    val thumbImage: ImageView
        get() = image

    val thumbCard: View
        get() = root

    /** The progress part of the item (this binding's progressView and progressText). */
    val progressLayout: DownloadItemBinding
        get() = this

    /**
     * bind itself never fails, and a missing thumbnail only surfaces when image is read.
     */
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

package app.gallery.adapters

import android.widget.ImageView
import app.scroll.BaseViewHolder
import app.ui.editor.GalleryItemBinding

/** A cell of the gallery tab's image grid (layout item_layout_image). */
class ImageViewHolder(val binding: GalleryItemBinding) : BaseViewHolder(binding.root)

/** The cell's picture (the camera tile or a gallery image). */
val GalleryItemBinding.ivImageShow: ImageView
    get() = thumbnail

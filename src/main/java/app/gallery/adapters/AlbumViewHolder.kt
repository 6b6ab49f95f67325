package app.gallery.adapters

import app.scroll.BaseViewHolder
import app.ui.editor.FolderItemBinding

/** A row of the gallery tab's album strip (layout item_album_layout). */
class AlbumViewHolder(val binding: FolderItemBinding) : BaseViewHolder(binding.root)

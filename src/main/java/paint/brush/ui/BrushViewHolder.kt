package paint.brush.ui

import app.scroll.BaseViewHolder
import app.ui.editor.BrushItemBinding

/** Row of the brush list; keeps the row's binding. */
class BrushViewHolder(val binding: BrushItemBinding) : BaseViewHolder(binding.root)

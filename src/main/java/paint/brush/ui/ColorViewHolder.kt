package paint.brush.ui

import app.scroll.BaseViewHolder
import app.ui.editor.ColorHoldingBinding

/** Swatch of the brush panel's colour list; keeps the swatch's binding. */
class ColorViewHolder(val binding: ColorHoldingBinding) : BaseViewHolder(binding.root)

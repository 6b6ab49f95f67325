/*
 * Declares the two row holders of the QR option list, which only keep their bindings, and the
 * logo-row click handler. The handler maps its fixed code to the int it hands to the adapter's
 * listener.
 */
package app.adapter

import android.view.View
import app.scroll.BaseViewHolder
import com.brirevio.design.digital.businessadsmaker.databinding.ColorHolderBinding
import com.brirevio.design.digital.businessadsmaker.databinding.TwoColorHolderBinding

/** Row holder of [MultiTypeAdapter]'s image rows (gradients and logos). */
class ImageOptionHolder(val binding: ColorHolderBinding) : BaseViewHolder(binding.root)

/** Row holder of [MultiTypeAdapter]'s colour-scheme rows. */
class TwoColorHolder(val binding: TwoColorHolderBinding) : BaseViewHolder(binding.root)

/**
 * Click on a logo row: code 2 is the "none" row (the listener gets 0, which clears the logo), code 1
 * the gallery row (the listener gets 1, which asks for the gallery), code 0 a logo (the listener
 * gets its position).
 */
class LogoClickListener(
    private val adapter: MultiTypeAdapter,
    private val position: Int,
    private val code: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The code and position are fixed when the listener is made, so a rebound row needs a new
        // listener to report its new position.
        adapter.listener.invoke(
            when (code) {
                2 -> 0
                1 -> 1
                else -> position
            }
        )
    }
}

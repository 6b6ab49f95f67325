/*
 * Watches the size dialog's text fields and enables the container only when both sizes are whole
 * numbers from 40 to 2048. Only afterTextChanged does any work, and the action code selects one of
 * two checks. Code 0 requires the typed text and the first input to be digit-only Ints, then
 * range-checks the first and second inputs read from the binding. Any other code range-checks the
 * typed text together with the second input. The enabled state uses the selected background and a
 * white label, the disabled state uses the plain background and the unselect color, and text
 * containing "+" leaves the current state untouched.
 */
package app.ui.listeners

import android.text.Editable
import android.text.TextWatcher
import androidx.core.content.ContextCompat
import app.resources2.ColorRes
import app.resources2.DrawableIds
import com.brirevio.design.digital.businessadsmaker.dialog.SizeDialog

class SizeInputWatcher(private val dialog: SizeDialog, private val action: Int) : TextWatcher {


    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {


        when(action) {
            0 -> {
            }
            else -> {
            }
        }

    }

    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

        when(action) {
            0 -> {

            }
            else -> {
            }
        }

    }

    override fun afterTextChanged(p0: Editable?) {
        when (action) {
            0 -> {

                val  first=p0.toString()
                val second = dialog.binding.firstInput.text.toString()


                // A "+" in either text skips every branch, so the container keeps its last enabled
                // state and styling; a null Editable turns into the string "null" here.
                if(!first.contains("+",false)&&!second.contains("+",false))
                {
                    val w = p0?.toString()

                    // isDigitsOnly rejects signs and spaces, and toIntOrNull rejects digit strings
                    // too long for an Int, such as "3000000000", which falls through to the
                    // disabled branch below.
                    if ((!w.isNullOrEmpty()) && android.text.TextUtils.isDigitsOnly(w) && w.toIntOrNull() != null) {

                        val w_ = second
                        // The first input must pass the same test, or the container is disabled.
                        if ((!w_.isNullOrEmpty()) && android.text.TextUtils.isDigitsOnly(w_) && w_.toIntOrNull() != null) {

                            // The range values are read again from the binding instead of from p0,
                            // with the second input taken as height and the first as width.
                            val height=dialog.binding.secondInput.text.toString()
                            val width=dialog.binding.firstInput.text.toString()


                            val secondValue = height.toIntOrNull()
                            val minHeight = 40
                            val maxHeight=2048

                            val firstValue = width.toIntOrNull()
                            val minWidth = 40
                            val maxWidth=2048
                            // Both bounds are inclusive: width 1080 with height 1920 enables the
                            // container, while a height of 30 or 4096 disables it.
                            val enabled = (secondValue != null && secondValue >= minHeight && secondValue<=maxHeight && firstValue != null && firstValue >= minWidth && firstValue<=maxWidth)
                            dialog.binding.container.isEnabled = enabled

                            if (enabled) {
                                dialog.binding.container.background = ContextCompat.getDrawable(
                                    dialog.requireContext(),
                                    DrawableIds.size_selct_bg_background
                                )
                                dialog.binding.label.setTextColor(ContextCompat.getColor(dialog.requireContext(), ColorRes.white))
                            } else {
                                dialog.binding.container.background =
                                    ContextCompat.getDrawable(dialog.requireContext(), DrawableIds.bg_background)
                                dialog.binding.label.setTextColor(
                                    ContextCompat.getColor(
                                        dialog.requireContext(),
                                        ColorRes.unselect
                                    )
                                )
                            }

                        }
                        else{
                            dialog.binding.container.isEnabled=false
                            dialog.binding.container.background =
                                ContextCompat.getDrawable(dialog.requireContext(), DrawableIds.bg_background)
                            dialog.binding.label.setTextColor(
                                ContextCompat.getColor(
                                    dialog.requireContext(),
                                    ColorRes.unselect
                                )
                            )
                        }
                    }
                    else{
                        dialog.binding.container.isEnabled=false
                        dialog.binding.container.background =
                            ContextCompat.getDrawable(dialog.requireContext(), DrawableIds.bg_background)
                        dialog.binding.label.setTextColor(
                            ContextCompat.getColor(
                                dialog.requireContext(),
                                ColorRes.unselect
                            )
                        )
                    }
                }

            }

            else -> {

                // Here only p0 is checked for "+", and there is no digit-only test: "-100" parses
                // but fails the lower bound, and "0100" parses to 100 and passes.
                if(!p0.toString().contains("+",false)) {

                    // The emptiness checks short-circuit first, so empty fields give false.
                    // Non-numeric or overflowing text gives false.
                    dialog.binding.container.isEnabled = dialog.binding.secondInput.text.isNotEmpty() && p0!!.isNotEmpty() && (p0.toString()
                        .toIntOrNull() ?: 0) >= 40 && (p0.toString().toIntOrNull() ?: Int.MAX_VALUE) <= 2048 && (dialog.binding.secondInput.text.toString()
                        .toIntOrNull() ?: 0) >= 40 && (dialog.binding.secondInput.text.toString().toIntOrNull() ?: Int.MAX_VALUE) <= 2048
                    // The styling is read back from the flag that was just assigned, so a disabled
                    // container always shows the plain background and the unselect label color.
                    if (dialog.binding.container.isEnabled) {
                        dialog.binding.container.background = ContextCompat.getDrawable(
                            dialog.requireContext(),
                            DrawableIds.size_selct_bg_background
                        )
                        dialog.binding.label.setTextColor(ContextCompat.getColor(dialog.requireContext(), ColorRes.white))
                    } else {
                        dialog.binding.container.background =
                            ContextCompat.getDrawable(dialog.requireContext(), DrawableIds.bg_background)
                        dialog.binding.label.setTextColor(
                            ContextCompat.getColor(
                                dialog.requireContext(),
                                ColorRes.unselect
                            )
                        )
                    }
                }


            }

        }

    }
}

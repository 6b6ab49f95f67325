/*
 * Click handler for EditDialog. Action 0 simply closes the dialog. Any other value checks the
 * entered text: if it has non-whitespace content, the dialog closes and the text goes to the
 * listener. Otherwise a toast asks the user to enter some text.
 */
package app.creation

import android.view.View
import android.widget.Toast
import com.brirevio.design.digital.businessadsmaker.R
import com.brirevio.design.digital.businessadsmaker.fragments.EditDialog

class EditDialogClickHandler(val dialog: EditDialog, val action: Int) :
    Function1<View, Unit> {
    override fun invoke(it: View) {
        when(action) {
            0 -> {
                dialog.hideWithAnimation()
            }
            else -> {
                val b = dialog
                b.binding.let {binding ->
                    val uploadBgName = binding.editText.text.toString().trim()
                    // trim has already removed surrounding whitespace, so "   " becomes "" and
                    // gets the toast.
                    if (uploadBgName.isNotEmpty() && !uploadBgName.isBlank()) {
                        b.hideWithAnimation()
                        // The listener is cast to StringConsumer and receives the untrimmed text,
                        // so " Sale " arrives with its spaces.
                        if (b.listener != null) {
                            (b.listener as StringConsumer).accept(binding.editText.text.toString())
                        }
                    } else {
                        Toast.makeText(
                            b.requireContext(),
                            b.getString(R.string.please_enter_some_text),
                            Toast.LENGTH_SHORT
                        )
                            .show()
                    }
                }
            }
        }
    }
}

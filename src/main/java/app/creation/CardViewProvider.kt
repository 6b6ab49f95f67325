/*
 * A function object whose action code picks the result: 0 collapses the fragment's native-ad card
 * and returns Unit, and any other value returns a ContextViewModel built from the fragment's
 * context.
 */
package app.creation

import ads.nativead.ContextViewModel
import com.brirevio.design.digital.businessadsmaker.fragments.FragmentPagerThreeApero
import app.utils2.collapseView

class CardViewProvider(
    val fragment: FragmentPagerThreeApero,
    val action: Int
) :
    Function0<Any> {
    override fun invoke(): Any {
        return when (action) {
            0 -> {
                fragment.binding.cardnativeid.collapseView()
                Unit
            }
            else -> {
                ContextViewModel(fragment.requireContext())
            }
        }
    }
}

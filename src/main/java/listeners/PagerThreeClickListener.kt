package listeners

import app.utils2.ViewUtils
import com.brirevio.design.digital.businessadsmaker.fragments.FragmentPagerThreeApero

/**
 * Ad-state callback of the last onboarding page; kind 0 hides the page's native ad card, as the
 * first page does when its ad does not show.
 */
class PagerThreeClickListener(
    private val fragment: FragmentPagerThreeApero,
    private val kind: Int
) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            0 -> ViewUtils.gone(fragment.binding.cardLayout)
        }
        return Unit
    }
}

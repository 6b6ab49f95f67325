/*
 * Supplies lazily built adapters for TextEffectViewModel: index 0 yields a TextEffectAdapter over
 * vm.fragment, and any other index yields a ColorAdapter(vm, true).
 */
package app.fonts

import app.ui.adapter.ColorAdapter
import app.ui.adapter.TextEffectAdapter

class DeferredItemFactory(private val vm: TextEffectViewModel, private val index: Int) : () -> Any {
    override fun invoke(): Any {
        return when (index) {
            0 -> TextEffectAdapter(vm.fragment)
            else -> ColorAdapter(vm, true)
        }
    }
}

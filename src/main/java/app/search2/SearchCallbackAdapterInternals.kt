/*
 * Adapts one host object to three unrelated jobs, and each job casts host to the type it needs. As
 * a menu callback, it forwards mode changes and item selections from an ActionMenuView to the
 * owning Toolbar's listeners. findByClass walks an ArrayList of registry entries, and requireEmpty
 * rejects a list that has elements. The caller must pass the host that matches the method it
 * calls, or the cast throws.
 */
package app.search2

import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import android.view.MenuItem
import app.callbacks2.WindowCallbackHolder
import app.callbacks4.FolderSelectionListener
import app.errors.ThrowHelper
import app.holders.FragmentHolder
import app.menu.MenuCallback
import app.menu.MenuModel
import app.registry.RegistryEntry
import app.registryvalues.RegistryValue

/**
 * Library internals that R8 merged into SearchCallbackAdapter (left out of the build): the
 * appcompat ActionMenuView menu-builder callback (onMenuModeChange / onMenuItemSelected forwarding
 * to the Toolbar's listeners), a registry lookup by class of an image library's encoder/decoder
 * registry (findByClass over a list of entries) and a collection check (requireEmpty). Nothing in
 * src/main/java builds SearchCallbackAdapter with an ActionMenuView or a registry list as host; the
 * real libraries do this work themselves.
 */
class SearchCallbackAdapterInternals(
    @JvmField var host: Any?,
) : MenuCallback {
    companion object {
        // Fails as soon as the list holds any element.
        @JvmStatic
        fun requireEmpty(list: List<*>) {
            // Only the first element is looked at: its iterator goes to ThrowHelper, and the
            // exception built from it is thrown.
            val iterator = list.iterator()
            if (iterator.hasNext()) {
                throw ThrowHelper.unexpectedElement(iterator)
            }
        }
    }

    /**
     * Forwards to the menu view's v listener when one is set; otherwise nothing happens.
     */
    override fun onMenuModeChange(menu: MenuModel?) {
        (this.host as ActionMenuView).v?.onMenuModeChange(menu)
    }

    /**
     * Returns the value of the first entry whose type is cls or a supertype of it, so list order
     * decides between overlapping entries; null when none match.
     */
    @Synchronized
    fun findByClass(cls: Class<*>?): RegistryValue? {
        // @Synchronized locks this adapter, so lookups through the same adapter run one at a time.
        val iterator = (this.host as ArrayList<*>).iterator()
        while (iterator.hasNext()) {
            val item = iterator.next()
            val pair = item as RegistryEntry
            // A null cls makes isAssignableFrom throw rather than return false.
            if (pair.type.isAssignableFrom(cls)) {
                return pair.value
            }
        }
        return null
    }

    /**
     * Offers the item to the toolbar's b0 first; only if that does not consume it is it passed to
     * the window callback with feature id 0. Returns false when either listener is missing.
     */
    override fun onMenuItemSelected(menu: MenuModel?, menuItem: MenuItem?): Boolean {
        // The menu view's listener must be a FolderSelectionListener whose owner is a Toolbar; any
        // other type makes these casts throw instead of returning false.
        return (this.host as ActionMenuView).A?.let {
            val toolbar = (it as FolderSelectionListener).owner as Toolbar
            (toolbar.b0.a(menuItem) ||
                    (toolbar.d0?.let { selectionManager ->
                        (selectionManager as FragmentHolder).target
                            .let { holder ->
                                (holder as WindowCallbackHolder).callbackWrapper.callback
                                    .onMenuItemSelected(0, menuItem)
                            }
                    } ?: false))
        } ?: false
    }
}

/*
 * Routes a two-argument callback to one of four handlers chosen by kind, and casts the target and
 * both arguments to the types that handler expects. Kind 0 passes a finished purchase to a stored
 * lambda. Kind 1 saves a story in the requested format. Kind 2 starts a trim-and-save task in a
 * coroutine. Any other kind updates a creation fragment's image list and its content view. Every
 * branch returns Unit.
 */
package app.billing

import android.net.Uri
import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity
import com.brirevio.design.digital.businessadsmaker.activities.TrimActivity
import com.brirevio.design.digital.businessadsmaker.fragments.CreationFragment
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.models.StoreTransaction
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.callbacks3.TrimSaveTask
import app.utils2.ViewUtils

/**
 * Two-argument callback shared by several owners; [kind] selects what [target] is.
 */
class CallbackDispatcher(val target: Any, val kind: Int) : Function2<Any?, Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(object1: Any?, object2: Any?): Any? {
        // The kind must match the real types of target and both arguments; a mismatch fails with
        // ClassCastException at the first cast.
        when (kind) {
            0 -> {
                // The transaction may be null, and in that case the wrapped lambda is skipped
                // without any other signal.
                val transaction = object1 as StoreTransaction?
                val info = object2 as CustomerInfo
                if (transaction != null) (target as (StoreTransaction, CustomerInfo) -> Unit)(transaction, info)
                return Unit
            }
            1 -> {
                val type = object1 as String
                val innerSelected = object2 as String
                val activity = target as StoriesActivity
                // Only the exact upper-case strings PNG, PDF and JPG reach saveStory; any other
                // type does nothing.
                when (type) {
                    "PNG" -> activity.saveStory("PNG", innerSelected, true)
                    "PDF" -> activity.saveStory("PDF", innerSelected, true)
                    "JPG" -> activity.saveStory("JPG", innerSelected, true)
                }
                return Unit
            }
            2 -> {
                val uris = object1 as ArrayList<Uri>
                val maxSize = object2 as Int
                // The coroutine is not tied to the activity's lifecycle, and invoke returns before
                // the task finishes.
                GlobalScope.launch { TrimSaveTask(target as TrimActivity, uris, maxSize).run() }
                return Unit
            }
            else -> {
                val isSelected = object1 as Boolean
                val items = object2 as ArrayList<Any>
                val fragment = target as CreationFragment
                fragment.imageItems = items
                // The list is stored before the view changes; true resets the content view and
                // animates it in, false hides it.
                if (isSelected) {
                    ViewUtils.resetView(fragment.binding.contentView)
                    ViewUtils.showAnimated(fragment.binding.contentView, true)
                } else {
                    ViewUtils.hideView(fragment.binding.contentView)
                }
                return Unit
            }
        }
    }
}

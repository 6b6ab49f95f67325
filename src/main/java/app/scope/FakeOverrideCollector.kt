/*
 * An overriding strategy that appends each reported fake override to a list owned by its creator,
 * and stops with an exception on any inheritance conflict.
 */
package app.scope

import descriptors.CallableDescriptor
import overriding.OverrideHelper
import overriding.OverridingStrategy
import java.util.ArrayList

internal class FakeOverrideCollector(
    private val collected: ArrayList<CallableDescriptor>,
    private val owner: OwnerDescriptor
) : OverridingStrategy() {

    override fun addFakeOverride(fakeOverride: CallableDescriptor) {
        OverrideHelper.setUnknownVisibility(fakeOverride, null)
        collected.add(fakeOverride)
    }

    override fun inheritanceConflict(fromSuper: CallableDescriptor, fromCurrent: CallableDescriptor) {
        // error throws IllegalStateException, so a conflict is never resolved here.
        error("Conflict in scope of ${owner.containingClass}: $fromSuper vs $fromCurrent")
    }
}

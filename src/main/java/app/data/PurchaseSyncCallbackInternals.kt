// Kept out of the build: moved verbatim from PurchaseSyncCallback.kt. The no-argument constructor
// fills the four fields from state.EmptyState / state.StateHolders, classes that exist in no app
// package and no served library; nothing in src/main/java calls PurchaseSyncCallback(), so the app
// does not need this role.
package app.data

import state.EmptyState
import state.StateHolders

// Named apart from PurchaseSyncCallback so the whole-tree compile sees no second declaration.
class PurchaseSyncCallbackNoArgRole {
    /**
     * The four fields are read-only and assigned only in the no-argument constructor, so each
     * keeps its first value for the object's whole life.
     */
    val store: Any?
    val factory: Any?
    val lock: Any?
    val defaultExtras: Any?

    /**
     * With no arguments, every field starts from the shared empty defaults.
     */
    constructor() {
        // store takes the shared EmptyState.DEFAULT, while factory, lock and defaultExtras each
        // take the result of their own StateHolders.create() call.
        this.store = EmptyState.DEFAULT
        this.factory = StateHolders.create()
        this.lock = StateHolders.create()
        this.defaultExtras = StateHolders.create()
    }

}

/*
 * Turns a list of strings into a ListWrapper so callers always get a wrapper back. A non-empty
 * list is wrapped as given, and the size check is the only branch.
 */
package ids

// Out of the build. IdRegistry.wrapNonEmpty is an R8-merged static of another library class (an
// immutable string-list wrapper with a shared EMPTY instance, R8's ListWrapper, which exists in no
// served library), moved here verbatim from IdRegistry.kt. Nothing in src/main/java calls it.

import lists.ListWrapper

class IdRegistryInternals {
        @JvmStatic
        fun wrapNonEmpty(list: List<String>): ListWrapper {
            // An empty list always maps to the shared EMPTY wrapper instead of a new one.
            return if (list.isEmpty()) ListWrapper.EMPTY else ListWrapper(list)
        }
}

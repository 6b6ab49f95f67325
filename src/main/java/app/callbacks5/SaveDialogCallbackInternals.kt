// Out of the build: R8-merged library internals of app.callbacks5.SaveDialogCallback: Glide's RequestManagerRetriever lifecycle map (getOrCreateRequestManager, kind 3), kotlin-reflect's JSR-305 nullability state cache (kind 0), a class-triple list cache and a flagged-entry filter; the app builds it with kinds 1 (editor save dialog), 2 (story zip download listener) and 4 (recent-art delete dialog) only.
package app.callbacks5

// imports moved from the app class
import android.content.Context
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import collection.CompactMap
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import common.ClassTripleKey
import common.ThreadChecks
import dispatch.DispatchBinder
import entries.FlaggedEntry
import factories.ManagerFactory
import app.compat2.IdentityFunction
import sinks.EntrySink
import storage.LockingStorage
import tracking.LifecycleCleanup
import tracking.LifecycleTracker
import java.util.HashMap
import java.util.LinkedList
import java.util.concurrent.atomic.AtomicReference

// Members moved verbatim from SaveDialogCallback.kt.
class SaveDialogCallbackInternals {
    /**
     * kind records which constructor ran, and so what target and payload hold. Kind 0 holds a
     * states map and a memoized function, kind 3 a lifecycle map and a factory, kind 7 nothing,
     * and any other value an AtomicReference and a CompactMap.
     */
    val kind: Int
    /**
     * target and payload are untyped. Each method casts them to what its own kind stores, so
     * calling a method that belongs to another kind throws.
     */
    var target: Any? = null
    var payload: Any? = null

    constructor(i: Int) {
        kind = i
        when (i) {
            7 -> {
            }
            else -> {
                // This CompactMap is what cacheList later casts payload to and locks on. Kind 7
                // leaves both fields null.
                this.target = AtomicReference<Any?>()
                this.payload = CompactMap(0)
            }
        }
    }

    /**
     * factory may be null and is stored unchecked; getOrCreateRequestManager casts it only when it
     * creates a manager.
     */
    constructor(factory: ManagerFactory?) {
        kind = 3
        // Keyed by parent Lifecycle, so each lifecycle gets at most one RequestManager.
        this.target = HashMap<Any?, Any?>()
        this.payload = factory
    }

    /**
     * The states map becomes target, and payload is the function that
     * LockingStorage.memoizedFunction returns for a DispatchBinder of this object with kind 21.
     */
    constructor(states: Map<*, *>?) {
        kind = 0
        this.target = states
        this.payload = LockingStorage("Java nullability annotation states").memoizedFunction(
            DispatchBinder(this, 21)
        )
    }

    private fun reset() {
    }

    // Returns the request manager cached for the lifecycle, creating and registering one when missing.
    fun getOrCreateRequestManager(
        context: Context,
        requestManagerFactory: Glide,
        parent: Lifecycle,
        childFragmentManager: FragmentManager,
        isParentStarted: Boolean
    ): RequestManager {
        // The HashMap below has no lock, so every call must stay on the main thread.
        ThreadChecks.assertMainThread()
        ThreadChecks.assertMainThread()
        // Only kind 3 stores this HashMap in target; other kinds fail this cast.
        val managers = target as HashMap<Any?, Any?>
        // A lifecycle already in the map gets its manager back at once. For such a lifecycle,
        // isParentStarted and the factory matter only on the first call.
        var result = managers.get(parent) as RequestManager?
        if (result == null) {
            // One tracker is handed both to the new manager and to the cleanup listener added
            // below, so both follow the same parent.
            val capture = LifecycleTracker(parent)
            val requestManagerTreeNode = IdentityFunction(this, childFragmentManager)
            val factory = payload as ManagerFactory
            // When the constructor was given a null factory, the cast above throws
            // NullPointerException, so no manager is built or stored.
            factory.javaClass
            result = RequestManager(requestManagerFactory, capture, requestManagerTreeNode, context)
            managers.put(parent, result)
            // The cleanup listener is registered only after the manager is in the map, so it can
            // find that entry by parent.
            capture.addListener(LifecycleCleanup(this, parent))
            // A parent that has already started is not started again, so the new manager is
            // started here to match its state.
            if (isParentStarted) {
                result.onStart()
            }
        }
        return result
    }

    // Passes on the entries whose lowest flag bit is clear, or the stored array when there are none.
    fun dispatchFiltered(array: Array<FlaggedEntry>) {
        // A LinkedList keeps the kept entries in input order, and that order carries into the
        // forwarded array.
        val kMutableList = LinkedList<FlaggedEntry>()
        for (i in array) {
            // Entries with bit 0 set are dropped. Flags 0 and 1 forward one entry; flags 1 and 3
            // forward none.
            if ((i.flags and 1) == 0) {
                kMutableList.add(i)
            }
        }
        // Empty input, or input where every entry is flagged, falls back to the stored payload
        // array.
        if (kMutableList.size == 0) {
            (target as EntrySink).submit(
                payload as Array<FlaggedEntry>
            )
        } else {
            (target as EntrySink).submitFiltered(
                kMutableList.toTypedArray()
            )
        }
    }

    /**
     * Kind 7 leaves payload null, so the cast throws NullPointerException there; kinds 0 and 3
     * store a payload of another type.
     */
    fun cacheList(firstClass: Class<*>, secondClass: Class<*>?, thirdClass: Class<*>?, list: List<*>?) {
        // Callers on different threads take turns on the same CompactMap. Null second or third
        // classes still form a distinct key.
        synchronized((payload as CompactMap)) {
            (payload as CompactMap).put(ClassTripleKey(firstClass, secondClass, thirdClass), list)
        }
    }

}

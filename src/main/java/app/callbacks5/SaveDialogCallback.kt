package app.callbacks5

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import callbacks.ExportCallback
import clicks.BrowserClickHandler
import collection.CompactMap
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity
import com.brirevio.design.digital.businessadsmaker.activities.VideoStoryActivity
import com.brirevio.design.digital.businessadsmaker.dialog.CustomDialog
import com.brirevio.design.digital.businessadsmaker.fragments.recent.RecentArtFragment
import com.brirevio.design.digital.businessadsmaker.model.GraphicModel
import common.ClassTripleKey
import common.ThreadChecks
import coroutines.CoroutineLauncher
import coroutines.DispatcherPool
import dispatch.DispatchBinder
import app.ui.editor.EditorBinding
import entries.FlaggedEntry
import factories.ManagerFactory
import jobs.RecentArtJob
import app.ui.listeners.DialogListener
import app.compat2.IdentityFunction
import app.resources2.ResourceIds
import sinks.EntrySink
import storage.LockingStorage
import app.callbacks3.StoryUnzipCoroutine
import app.callbacks3.VideoStoryRunnable
import tracking.LifecycleCleanup
import tracking.LifecycleTracker
import app.utils2.ViewUtils
import java.io.Serializable
import java.util.HashMap
import java.util.LinkedList
import java.util.concurrent.atomic.AtomicReference
import kotlin.jvm.internal.Ref

/**
 * The meaning of target and payload depends on kind: 1 uses a StoriesActivity, 3 a Lifecycle-keyed
 * HashMap with a ManagerFactory, other values a CompactMap cache or a fragment with its
 * GraphicModel.
 */
class SaveDialogCallback : LogoFallbackCoroutine, DialogListener, ExportCallback {
    val kind: Int
    var target: Any? = null
    var payload: Any? = null

    constructor(context: Any?, `object`: Serializable?, requestId: Int) {
        kind = requestId
        target = context
        payload = `object`
    }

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

    constructor(factory: ManagerFactory?) {
        kind = 3
        // Keyed by parent Lifecycle, so each lifecycle gets at most one RequestManager.
        this.target = HashMap<Any?, Any?>()
        this.payload = factory
    }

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
        val managers = target as HashMap<Any?, Any?>
        var result = managers.get(parent) as RequestManager?
        if (result == null) {
            val capture = LifecycleTracker(parent)
            val requestManagerTreeNode = IdentityFunction(this, childFragmentManager)
            val factory = payload as ManagerFactory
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

    override fun onPosterReady(result: BrowserClickHandler) {
        // Posting to the main looper runs the runnable on the UI thread whatever thread calls
        // this.
        Handler(Looper.getMainLooper()).post(
            VideoStoryRunnable(
                target as VideoStoryActivity,
                14,
                0.toByte()
            )
        )
    }

    // Passes on the entries whose lowest flag bit is clear, or the stored array when there are none.
    fun dispatchFiltered(array: Array<FlaggedEntry>) {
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

    fun cacheList(firstClass: Class<*>, secondClass: Class<*>?, thirdClass: Class<*>?, list: List<*>?) {
        // Callers on different threads take turns on the same CompactMap. Null second or third
        // classes still form a distinct key.
        synchronized((payload as CompactMap)) {
            (payload as CompactMap).put(ClassTripleKey(firstClass, secondClass, thirdClass), list)
        }
    }

    override fun onShow(dialog: CustomDialog) {
        when (kind) {
            1 -> {
                dialog.dismiss()
                val binding1 = (target as StoriesActivity).binding
                ViewUtils.setViewEnabled((binding1.editorLayout as EditorBinding).imageTwo, true)
            }
            else -> {
                dialog.dismiss()
            }
        }
    }

    override fun onCancel(dialog: CustomDialog) {
        when (kind) {
            1 -> {
                dialog.dismiss()
                val stories: StoriesActivity = this.target as StoriesActivity
                val binding2 = stories.binding
                ViewUtils.hideView((binding2.editorLayout as EditorBinding).iconTwo)
                // Closing the editor comes before the shared flag is set to true.
                stories.closeEditor()
                (payload as Ref.BooleanRef).element = true
            }
            else -> {
                dialog.dismiss()
                val recent: RecentArtFragment = this.target as RecentArtFragment
                CoroutineLauncher.launch(
                    recent.lifecycleScope,
                    DispatcherPool.background,
                    null,
                    RecentArtJob(recent, payload as GraphicModel, null),
                    2
                )
                // The replacement fragment goes into a different container when hosted by
                // StoriesActivity. Nothing is replaced when the fragment is no longer attached to
                // a FragmentManager.
                if (recent.requireContext() is StoriesActivity) {
                    val supportFragmentManager = recent.fragmentManager
                    if (supportFragmentManager != null) {
                        val transaction = androidx.fragment.app.a(supportFragmentManager)
                        transaction.e(ResourceIds.mQrFrame, RecentArtFragment(), null)
                        transaction.h()
                    }
                } else {
                    val supportFragmentManager2 = recent.fragmentManager
                    if (supportFragmentManager2 != null) {
                        val transaction2 = androidx.fragment.app.a(supportFragmentManager2)
                        transaction2.e(ResourceIds.mQrFrames, RecentArtFragment(), null)
                        transaction2.h()
                    }
                }
            }
        }
    }

    override fun startVideoSave() {
        val story: VideoStoryActivity = target as VideoStoryActivity
        // Tied to the activity's lifecycleScope, so the unzip stops when the activity is
        // destroyed. Payload must be a String here.
        CoroutineLauncher.launch(
            story.lifecycleScope,
            null,
            null,
            StoryUnzipCoroutine(story, payload as String, null),
            3
        )
    }

    override fun onConfirm(dialog: CustomDialog) {
        when (kind) {
            1 -> {
                ViewUtils.checkTag("Positive Click Save Poster", "ALEXRIVERAIIIII")
                dialog.dismiss()
                val stories = target as StoriesActivity
                // Both confirm and dismiss clear this flag for kind 1, so either way out of the
                // dialog allows discarding again.
                stories.isDiscardBlocked = false
                val binding4 = stories.binding
                ViewUtils.setViewEnabled((binding4.editorLayout as EditorBinding).imageTwo, true)
            }
            else -> {
                dialog.dismiss()
            }
        }
    }

    override fun onDismiss() {
        when (kind) {
            1 -> {
                (target as StoriesActivity).isDiscardBlocked = false
            }
        }
    }

    override fun onAction(dialog: CustomDialog) {
        when (kind) {
            1 -> {
            }
        }
    }

}

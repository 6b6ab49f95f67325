/*
 * Routes download events and dialog events back into a screen chosen by kind. With kind 1 the
 * target is a stories editor activity; otherwise it is a recent-art fragment in onCancel, or a
 * video story activity for download events. Each callback casts target and payload to the type its
 * branch expects, so a mismatched pairing fails with a ClassCastException when the event fires.
 * Dialog callbacks dismiss the dialog before touching the screen.
 */
package app.callbacks5

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.lifecycleScope
import com.downloader.OnDownloadListener
import com.downloader.Error as BrowserClickHandler
import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity
import com.brirevio.design.digital.businessadsmaker.activities.VideoStoryActivity
import com.brirevio.design.digital.businessadsmaker.dialog.CustomDialog
import com.brirevio.design.digital.businessadsmaker.fragments.recent.RecentArtFragment
import com.brirevio.design.digital.businessadsmaker.model.GraphicModel
import kotlinx.coroutines.Dispatchers
import jobs.RecentArtJob
import app.ui.listeners.DialogListener
import app.resources2.ResourceIds
import app.callbacks3.storyUnzipCoroutine
import kotlinx.coroutines.launch
import app.callbacks3.VideoStoryRunnable
import app.utils2.ViewUtils
import java.io.Serializable
import kotlin.jvm.internal.Ref

class SaveDialogCallback : OnDownloadListener, DialogListener {
    /**
     * Chooses the branch in each callback; only the value 1 has its own handling, and every other
     * value takes the else branch where one exists.
     */
    val kind: Int
    var target: Any? = null
    /**
     * Its expected type depends on the event: a Ref.BooleanRef for kind 1 cancels, a GraphicModel
     * for other cancels, and a String passed to the unzip step when a download completes.
     */
    var payload: Any? = null

    constructor(context: Any?, `object`: Serializable?, requestId: Int) {
        kind = requestId
        target = context
        payload = `object`
    }

    override fun onError(result: BrowserClickHandler) {
        // Posted to the main looper so the runnable runs on the UI thread, whatever thread reports
        // the error.
        Handler(Looper.getMainLooper()).post(
            VideoStoryRunnable(
                target as VideoStoryActivity,
                14,
                0.toByte()
            )
        )
    }

    override fun onShow(dialog: CustomDialog) {
        when (kind) {
            1 -> {
                dialog.dismiss()
                val binding1 = (target as StoriesActivity).binding
                ViewUtils.setViewEnabled(binding1.editorLayout.imageTwo, true)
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
                ViewUtils.hideView(binding2.editorLayout.iconTwo)
                // After the editor closes, the shared BooleanRef is set to true, so any code
                // holding the same reference can see that the dialog was cancelled.
                stories.closeEditor()
                (payload as Ref.BooleanRef).element = true
            }
            else -> {
                dialog.dismiss()
                val recent: RecentArtFragment = this.target as RecentArtFragment
                val job = RecentArtJob(recent, payload as GraphicModel, null)
                // The job runs on the IO dispatcher inside the fragment's lifecycle scope; the
                // fragment swap below is committed without waiting for it to finish.
                recent.lifecycleScope.launch(Dispatchers.IO) { job.run() }
                // Picks the container by host context: mQrFrame inside the stories activity,
                // mQrFrames otherwise. A null fragmentManager, as when the fragment is detached,
                // skips the swap.
                if (recent.requireContext() is StoriesActivity) {
                    val supportFragmentManager = recent.fragmentManager
                    if (supportFragmentManager != null) {
                        val transaction = supportFragmentManager.beginTransaction()
                        transaction.replace(ResourceIds.mQrFrame, RecentArtFragment(), null)
                        transaction.commit()
                    }
                } else {
                    val supportFragmentManager2 = recent.fragmentManager
                    if (supportFragmentManager2 != null) {
                        val transaction2 = supportFragmentManager2.beginTransaction()
                        transaction2.replace(ResourceIds.mQrFrames, RecentArtFragment(), null)
                        transaction2.commit()
                    }
                }
            }
        }
    }

    override fun onDownloadComplete() {
        val story: VideoStoryActivity = target as VideoStoryActivity
        story.lifecycleScope.launch {
            // Launched in the activity's lifecycle scope, so the unzip is tied to that activity's
            // lifecycle.
            storyUnzipCoroutine(story, payload as String)
        }
    }

    override fun onConfirm(dialog: CustomDialog) {
        when (kind) {
            1 -> {
                ViewUtils.checkTag("Positive Click Save Poster", "ALEXRIVERAIIIII")
                dialog.dismiss()
                val stories = target as StoriesActivity
                // Confirming clears the discard block and re-enables imageTwo, which onShow also
                // does; onDismiss clears only the block.
                stories.isDiscardBlocked = false
                val binding4 = stories.binding
                ViewUtils.setViewEnabled(binding4.editorLayout.imageTwo, true)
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

package cropcallbacks

import androidx.lifecycle.lifecycleScope
import app.data.MigrationHelper
import app.dispatch.DatabaseProvider
import app.resources2.ResourceIds
import app.ui.listeners.DialogListener
import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity
import com.brirevio.design.digital.businessadsmaker.dialog.CustomDialog
import com.brirevio.design.digital.businessadsmaker.fragments.recent.RecentAutoCropFragment
import com.brirevio.design.digital.businessadsmaker.model.GraphicModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The delete dialog of a recent cut-out (RecentAutoCropCallback mode 1; [kind] 7), the auto-crop
 * twin of SaveDialogCallback's recent-art role: the delete button removes the cut-out's rows from
 * RecentImageEntity (matched by image path) on the IO dispatcher and puts a fresh
 * RecentAutoCropFragment in the screen's container, so the list is loaded again without it; every
 * other button only closes the dialog.
 */
class RecentAutoCropDeleteCallback(
    val kind: Int,
    private val fragment: RecentAutoCropFragment,
    private val model: GraphicModel
) : DialogListener {

    override fun onCancel(dialog: CustomDialog) {
        dialog.dismiss()
        // The context is taken now, because the fragment is replaced right after.
        val context = fragment.requireContext().applicationContext
        fragment.lifecycleScope.launch(Dispatchers.IO) {
            MigrationHelper.performBlocking(DatabaseProvider.getDatabase(context), false, true) { db ->
                db.execSQL("DELETE FROM RecentImageEntity WHERE image = ?", arrayOf<Any?>(model.image))
            }
        }
        // The editor hosts the screen in mQrFrame, the other screens in mQrFrames.
        val container = if (fragment.requireContext() is StoriesActivity) ResourceIds.mQrFrame else ResourceIds.mQrFrames
        fragment.parentFragmentManager.beginTransaction()
            .replace(container, RecentAutoCropFragment(), null)
            .commit()
    }

    override fun onConfirm(dialog: CustomDialog) {
        dialog.dismiss()
    }

    override fun onShow(dialog: CustomDialog) {
        dialog.dismiss()
    }

    /** Closing the dialog by other means changes nothing. */
    override fun onDismiss() = Unit
}

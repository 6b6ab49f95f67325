/*
 * Every callback finds its host by kind: 28 casts to StoriesActivity and any other kind to
 * VideoStoryActivity, so a mismatched host throws. Buttons are looked up afresh on each call, and
 * all enabling goes through ViewUtils.setEnabledState. Background and animation changes act only
 * on the poster editor.
 */
package undo

import android.graphics.drawable.GradientDrawable
import android.widget.ImageButton
import app.utils2.ViewUtils
import com.bumptech.glide.Glide
import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity
import com.brirevio.design.digital.businessadsmaker.activities.VideoStoryActivity
import com.valrero.vision.stickerview.UndoRedoListener
import com.valrero.vision.stickerview.model.StickerDataModel

/**
 * Undo/redo listener of the editors' sticker view (kind 28: the poster editor, kind 29: the video
 * editor). A step starting closes the option sheet; the undo and redo buttons follow what the
 * sticker view says is left on each list; a restored background is drawn again on the poster
 * canvas without recording a new step; a restored animation choice is kept as the poster's
 * animation. Restored text styles are already applied to the sticker by the sticker view.
 */
class UndoRedoCallback(private val host: Any, private val kind: Int) : UndoRedoListener {

    override fun onUndoRedoStart() {
        when (kind) {
            28 -> (host as StoriesActivity).onShowOverlay()
            else -> (host as VideoStoryActivity).onShowOverlay()
        }
    }

    override fun setUndoEnabled(enabled: Boolean) {
        setEnabled(undoButton(), enabled)
    }

    override fun setRedoEnabled(enabled: Boolean) {
        setEnabled(redoButton(), enabled)
    }

    override fun onAnimationChanged(animation: Int) {
        if (kind == 28) {
            (host as StoriesActivity).animationPosition = animation
        }
    }

    override fun onBackgroundChanged(background: Any) {
        if (kind != 28) return
        val activity = host as StoriesActivity
        // Stored before drawing, so the activity's record matches the step even while an image is
        // still loading.
        activity.currentBackground = background
        val image = activity.binding.editorBinding.backgroundImage
        // A String goes to Glide as the image source; anything else must be an Int colour or the
        // cast below throws.
        if (background is String) {
            Glide.with(activity.getHostContext()).load(background).into(image)
        } else {
            // A fresh GradientDrawable filled with the colour replaces the image, e.g. Color.RED
            // gives a solid red fill.
            image.setImageDrawable(GradientDrawable().apply { setColor(background as Int) })
        }
    }

    override fun onTextStickerChanged(data: StickerDataModel) = Unit

    /** A text step has finished restoring: the buttons follow what is left on each list. */
    override fun onClear() {
        val stickerView = when (kind) {
            28 -> (host as StoriesActivity).getStickerView()
            else -> (host as VideoStoryActivity).getStickerView()
        }
        // A count of 0 disables a button and any positive count enables it, e.g. undo 3 and redo 0
        // leave only undo active.
        setEnabled(undoButton(), stickerView.undoCount > 0)
        setEnabled(redoButton(), stickerView.redoCount > 0)
    }

    private fun undoButton(): ImageButton = when (kind) {
        // The poster editor's buttons are ImageButtons already; the video editor's are cast, which
        // throws if the layout holds another view type.
        28 -> (host as StoriesActivity).binding.editorBinding.ibUndo
        else -> (host as VideoStoryActivity).getBinding().layoutContent.btnUndo as ImageButton
    }

    private fun redoButton(): ImageButton = when (kind) {
        28 -> (host as StoriesActivity).binding.editorBinding.ibRedo
        else -> (host as VideoStoryActivity).getBinding().layoutContent.btnRedo as ImageButton
    }

    private fun setEnabled(button: ImageButton, enabled: Boolean) {
        ViewUtils.setEnabledState(button, enabled)
    }
}

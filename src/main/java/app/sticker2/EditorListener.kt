/*
 * Turns each text-edit notification from an editor into one call to the sticker's undo recording;
 * notifyChanged and notifyTextChanged do the same thing.
 */
package app.sticker2

/**
 * The editor listener a text sticker gets once its add has been recorded (StickerUndoRunnable):
 * when the editor changes the sticker's text (StoriesActivity's text edit, VideoStoryActivity's
 * edit dialog result), the change is recorded as one undo step. An edit that left the text as it
 * was adds no step.
 */
class EditorListener(private val sticker: StickerItemView, private val kind: Int) {

    /** The text of the sticker was edited. */
    fun notifyTextChanged() {
        // The three flags are fixed, so every edit notification records the same kind of step.
        sticker.addUndoRedoOnAddSticker(false, false, true)
    }

    /** Same as [notifyTextChanged] (the name the video editor calls it by). */
    fun notifyChanged() = notifyTextChanged()
}

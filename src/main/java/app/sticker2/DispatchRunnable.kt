/*
 * Routes a posted action to one of several editor tasks chosen by mode. Target and arg are cast to
 * a different type in each branch, so a caller must pair the mode with matching objects. Modes 0
 * and 1 call back into a callback, 27 and 28 work on the stories activity, and any other mode
 * shows the autofill dialog.
 */
package app.sticker2

import androidx.fragment.app.DialogFragment
import app.callbacks2.ListenerAdapter
import app.functions.Callback2
import app.resources2.DrawableIds
import app.resources2.StringIds
import app.ui.editor.EditorBinding
import app.sticker2.StickerItemView as Sticker
import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity
import com.brirevio.design.digital.businessadsmaker.dialog.CustomDialog
import com.valrero.vision.stickerview.model.StickerDataModel
import kotlin.jvm.internal.Ref

class DispatchRunnable(
    val mode: Int,
    val target: Any,
    val arg: Any
) : Runnable {
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (mode) {
            // Wraps arg in a height-fitting StickerInvoker and hands it to the StickerCallback,
            // which decides whether to run it.
            0 -> {
                (target as StickerCallback).invoke(
                    StickerInvoker(
                        arg as Sticker,
                        0
                    )
                )
            }

            1 -> {
                (target as (Any?) -> Any?).invoke(
                    arg
                )
            }

            // Does nothing when the activity has no item-selected listener set.
            27 -> {
                (target as StoriesActivity).onItemSelected?.invoke(
                    arg as StickerDataModel
                )
            }

            // Centres cardOne's pivot, then returns its bottom edge through the FloatRef so the
            // poster can read it after this runs.
            28 -> {
                val activity = target as StoriesActivity
                val binding = activity.binding.editorBinding
                binding.cardOne.pivotX = binding.cardOne.width / 2f
                val binding2 = activity.binding.editorBinding
                binding2.cardOne.pivotY = binding2.cardOne.height / 2f
                (arg as Ref.FloatRef).element =
                    (activity.binding.editorBinding).cardOne.bottom.toFloat()
            }

            else -> {
                (target as Ref.BooleanRef).element = false
                // The boolean flag in target is cleared before the dialog is built, so it stays
                // false even if showing fails.
                val activity = arg as StoriesActivity
                val customDialog: DialogFragment = CustomDialog(
                    activity.getString(StringIds.autofill_details),
                    activity.getString(
                        StringIds.use_the_autofill_feature_to_fill_details_automatically
                    ),
                    activity.getString(StringIds.use),
                    activity.getString(StringIds.cancel),
                    DrawableIds.ic_user_details,
                    ListenerAdapter(
                        activity, 9
                    )
                )
                // Not cancelable, so the dialog closes only through its two buttons.
                customDialog.isCancelable = false
                // Any exception from show is swallowed, leaving no dialog on screen.
                try {
                    customDialog.show(
                        activity.supportFragmentManager,
                        "save_dialog"
                    )
                } catch (e: Exception) {
                }
            }
        }
    }
}

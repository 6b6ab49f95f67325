/*
 * Runs one of four deferred steps for the video story screen, selected by kind. It can show a pro
 * prompt listing premium features, or record the preview container's top and bottom and centre its
 * pivot. It can also apply a curve effect to a new text sticker, or forward an image model to an
 * adapter's ad loader. The three constructors fill the same untyped fields differently, and run
 * casts them back by kind, so a kind paired with the wrong constructor fails at a cast. The third
 * constructor stores an Intent as target rather than an activity.
 */
package app.callbacks3

import android.content.Intent
import android.os.Bundle
import android.util.Log
import app.sticker2.StickerItemView
import app.sticker2.StickerEffect
import com.brirevio.design.digital.businessadsmaker.activities.VideoStoryActivity
import com.brirevio.design.digital.businessadsmaker.dialog.ProDialog
import com.brirevio.design.digital.businessadsmaker.model.ImageDataModel
import com.brirevio.design.digital.businessadsmaker.model.TextStickerItem
import app.data.IncludedLayouts
import app.resources2.DrawableIds
import app.ui2.ImageGridAdapter
import kotlin.jvm.internal.Ref
import java.io.Serializable

class VideoStoryRunnable2 : Runnable {

    /**
     * Kinds 2 and 3 are set by their constructors. The Serializable constructor takes kind from
     * the caller, as with kind 0 from the export click.
     */
    val kind: Int
    val target: Any
    val item: Any
    val view: Any

    constructor(activity: VideoStoryActivity,item: TextStickerItem,view: StickerItemView)  {
        kind = 2
        target = activity
        this.item = item
        this.view = view
    }
    constructor(item: Serializable,activity: VideoStoryActivity,view: Serializable, kind: Int) {
        this.kind = kind
        target = activity
        this.item = item
        this.view = view
    }
    constructor(adapter: ImageGridAdapter,model: ImageDataModel,intent: Intent) {
        kind = 3
        target = intent
        item = adapter
        view = model
    }

    override fun run() {
        when (kind) {
            0 -> run {
                // For kind 0, item is the ObjectRef holding the collected feature names, and view
                // is the ObjectRef holding the effect name, which is only logged when the prompt
                // closes.
                val features = (item as Ref.ObjectRef<*>).element as ArrayList<String>
                val ic_delete_dialog = DrawableIds.ic_delete_dialog
                val activity = target as VideoStoryActivity
                val featureName = view as Ref.ObjectRef<*>
                val deleteListener = object : app.ui.listeners.DismissListener {
                    // The prompt's pro action opens the subscription screen.
                    override fun onProAction(dialog: ProDialog) {
                        dialog.dismiss()
                        app.utils.AppUtils.openSubscriptionScreen(activity, "isStories")
                    }

                    override fun onDismiss() {
                        Log.d(activity.tag, "pro prompt closed: ${featureName.element}")
                    }
                }
                val deleteDialog = ProDialog(features, ic_delete_dialog, deleteListener)
                deleteDialog.isCancelable = false
                deleteDialog.show(activity.supportFragmentManager, "delete_dialog")

                return Unit
            }
            1 -> run {
                val activity = target as VideoStoryActivity
                (item as Ref.FloatRef).element = activity.binding.layoutContent.previewContainer.top.toFloat()
                (view as Ref.FloatRef).element = activity.binding.layoutContent.previewContainer.bottom.toFloat()
                activity.binding.layoutContent.previewContainer.pivotX =
                    activity.binding.layoutContent.previewContainer.width / 2.toFloat()
                activity.binding.layoutContent.previewContainer.pivotY =
                    activity.binding.layoutContent.previewContainer.height / 2.toFloat()

                return Unit
            }
            2 -> run {
                val activity = target as VideoStoryActivity
                Log.d(
                    activity.logTag,
                    "addTextSticker: " + (item as TextStickerItem).effect + " - " + (view as StickerItemView).width
                )
                // Only a CURVE effect is handled. The safe calls skip setting the effect and
                // posting the curve task when the view has no text sticker, but the activity is
                // still told CURVE was selected.
                if (item.effect == "CURVE") {
                    view.getTextStickerOrNull()?.setTextEffect(StickerEffect.CURVE)
                    val radius = item.radius
                    view.getTextStickerOrNull()?.post(TextStickerCurveTask(view,activity,radius))
                    activity.onTextEffectSelected("CURVE")
                }

                return Unit
            }
            else -> {
                item as ImageGridAdapter
                // The model travels in a Bundle under the key model, which goes with the Intent to
                // the adapter's adLoader.
                val bundle = Bundle()
                bundle.putSerializable("model", view as ImageDataModel)
                item.adLoader.invoke(view,target as Intent,bundle)

                return Unit
            }
        }
    }

}

/*
 * Starts the single-picture picker for a post-image slot. The slot view and a waiting flag are
 * stored on the activity, and the pick comes back through onActivityResult.
 */
package app.callbacks3

import android.content.Intent
import android.view.View
import app.resources2.StringIds
import camera.ImagePickerConfig
import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity
import com.brirevio.design.digital.businessadsmaker.vasupicker.activity.ImagePickerActivity

/**
 * Tap on a template's empty post-image slot (kind 12: the "add image" view laid over the slot,
 * whose tag is the slot's mask view). The slot is remembered as the screen's rootView and one
 * picture is picked from the device; onActivityResult (result 103, EXTRA_SELECTED_URI) puts it
 * into the slot whose imageId is rootView's id.
 */
class StoryViewAction(private val activity: StoriesActivity, private val kind: Int) : (View) -> Any? {

    override fun invoke(view: View): Any? {
        // The tag holds the mask view; without a View tag, the tapped view itself is used as the
        // slot.
        val slot = view.tag as? View ?: view
        pickPostImage(activity, slot)
        return Unit
    }

    companion object {
        /** Opens the single-picture picker for [slot]. */
        fun pickPostImage(activity: StoriesActivity, slot: View) {
            // rootView and awaitingPickResult are set before the picker starts, since the result
            // is matched against rootView's id.
            activity.rootView = slot
            activity.awaitingPickResult = true
            val resources = activity.resources
            val config = ImagePickerConfig()
            config.multipleMode = false
            config.folderMode = true
            // Single mode, folder browsing and maxSize 1 limit the picker to one picture.
            config.maxSize = 1
            config.doneTitle = resources.getString(StringIds.imagepicker_action_done)
            config.folderTitle = resources.getString(StringIds.imagepicker_title_folder)
            config.imageTitle = resources.getString(StringIds.imagepicker_title_image)
            config.limitMessage = resources.getString(StringIds.imagepicker_msg_limit_images)
            // 103 goes into the config, while 100 is the request code given to
            // startActivityForResult.
            config.requestCode = 103
            val intent = Intent(activity, ImagePickerActivity::class.java)
            intent.putExtra("ImagePickerConfig", config)
            activity.startActivityForResult(intent, 100)
        }
    }
}

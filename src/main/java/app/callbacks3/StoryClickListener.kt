/*
 * Opens the single-picture picker with the tapped view as the slot.
 */
package app.callbacks3

import android.view.View
import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity

/**
 * Tap on a template's post-image slot itself (kind 2: the slot's mask view): a new picture is
 * picked for that slot, as a tap on its "add image" view does (StoryViewAction).
 */
class StoryClickListener(private val activity: StoriesActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        // v is passed as the slot directly, unlike StoryViewAction, which first looks for a View
        // in the tag.
        StoryViewAction.pickPostImage(activity, v)
    }
}

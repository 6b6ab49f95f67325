package app.save

import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity

/**
 * The save sheet's choice (kind 1: the poster editor): the design is saved in the chosen format
 * and quality (StoriesActivity.saveStory; PDF and the 2x size stay for subscribers there).
 */
class SaveCallback(private val activity: StoriesActivity, private val kind: Int) : (String, String) -> Any? {
    override fun invoke(format: String, quality: String): Any? {
        activity.saveStory(format, quality, true)
        return Unit
    }
}

/*
 * Bundles a target object, an integer argument and a kind code into a no-argument function, so the
 * work can be posted or run later. The kind picks the branch. Kind 1 resizes an
 * AutoResizingTextView with the argument and posts a follow-up task to it. Kind 2 starts
 * StoriesActivity for the draft at that index of a PhotoAdapter's list. Any other kind passes the
 * index to CreationViewFragment.openItem. The target's runtime type must match the kind, or the
 * cast throws ClassCastException.
 */
package app.callback

import android.app.Activity
import android.content.Intent
import android.util.Log
import app.sticker2.BaseTextSticker
import app.sticker2.TextViewPostTask
import app.ui2.PhotoAdapter
import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity
import com.brirevio.design.digital.businessadsmaker.fragments.CreationViewFragment
import com.brirevio.design.digital.businessadsmaker.model.PhotoModel
import com.valrero.vision.stickerview.AutoResizingTextView

class DeferredAction(
    val target: Any,
    val argument: Int,
    val kind: Int
) : () -> Any? {

    override fun invoke(): Any? {
        when (kind) {
            1 -> {
                val view: AutoResizingTextView = target as AutoResizingTextView
                BaseTextSticker.applyCurveResize(view, argument)
                // The follow-up task is posted rather than run directly, so it runs on a later
                // pass of the view's message queue.
                view.post(TextViewPostTask(view, 3))
            }
            2 -> {
                Log.d("MyPhotosAdapter", "MyPhotosAdapter: =================>>>> 1")
                val photoAdapter = target as PhotoAdapter
                val activity: Activity = photoAdapter.activity
                val intent = Intent(photoAdapter.activity, StoriesActivity::class.java)
                intent.putExtra("isDraft", true)
                // argument is an index into photoList; an out-of-range index throws, and a null
                // entry fails the !! check before any activity starts.
                intent.putExtra("id", photoAdapter.photoList[argument]!!.id)
                activity.startActivity(intent)
            }
            else -> {
                val creationViewFragment = target as CreationViewFragment
                Log.d(
                    creationViewFragment.className,
                    "CreationViewFragment: ================>> 1"
                )
                val photos: List<PhotoModel> = creationViewFragment.photos!!
                // Photos with an empty path are skipped silently, and photos being null throws on
                // the !! above.
                if (photos[argument].path != "") {
                    try {
                        val photos2 = creationViewFragment.photos
                        if (!creationViewFragment.isSubscribed) {
                            CreationViewFragment.openItem(
                                creationViewFragment,
                                argument,
                                photos2
                            )
                        } else {
                            CreationViewFragment.openItem(
                                creationViewFragment,
                                argument,
                                photos2
                            )
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
        // Every branch ends here, so callers always get Unit and never a real result.
        return Unit
    }
}

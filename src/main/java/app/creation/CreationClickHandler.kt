package app.creation

import android.view.View
import android.widget.Toast
import app.measurement.StringHelper
import app.resources2.StringIds
import com.brirevio.design.digital.businessadsmaker.fragments.CreationFragment
import com.brirevio.design.digital.businessadsmaker.model.PhotoModel

/**
 * Click handlers of [CreationFragment]:
 *
 *  * 0 → marks every image as deletable, then requests deletion or tells that nothing is selected
 *  * 1 → requests deletion if any image is deletable, else tells that nothing is selected
 *  * 2 → clicks the fragment's close button, if any
 *  * else → tells the user that they are a pro user
 */
internal class CreationClickHandler(
    private val `fragment`: CreationFragment,
    private val `kind`: Int,
) : (Any?) -> Any?  {
  public override operator fun invoke(`x0`: Any?): Any? {
      // The argument must be a View for every kind, even where it is unused.
      val item = x0 as View
      when (kind) {
              0 -> {
                  var deletable = false
                  // A null list counts as having nothing to delete.
                  fragment.imageItems?.let {
                      for (imgItem in it) {
                          (imgItem as PhotoModel).isDeletable = true
                          // Set inside the loop, so an empty list leaves it false and shows the
                          // "select image" message.
                          deletable = true
                      }
                  }
                  StringHelper.logDebug("bindCallbacks: ", fragment.TAG, deletable)
                  if (deletable) {
                      fragment.requestDeleteImages()
                  } else {
                      Toast.makeText(fragment.mContext, fragment.getString(StringIds.select_image_to_delete), Toast.LENGTH_SHORT).show()
                  }
              }
              1 -> {
                  var deletable = false
                  fragment.imageItems?.let {
                      for (imgItem in it) {
                          // Only reads the flags; unlike kind 0 it never marks items.
                          if ((imgItem as PhotoModel).isDeletable) deletable = true
                      }
                  }
                  StringHelper.logDebug("bindCallbacks: ", fragment.TAG, deletable)
                  if (deletable) {
                      fragment.requestDeleteImages()
                  } else {
                      Toast.makeText(fragment.mContext, fragment.getString(StringIds.select_image_to_delete), Toast.LENGTH_SHORT).show()
                  }
              }
              2 -> {
                  fragment.closeButton?.performClick()
              }
              else -> {
                  Toast.makeText(fragment.mContext, fragment.getString(StringIds.you_are_a_pro_user), Toast.LENGTH_SHORT).show()
              }
          }
      return Unit
  }
}

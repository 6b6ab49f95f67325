package app.creation

import com.brirevio.design.digital.businessadsmaker.activities.MainActivity
import com.brirevio.design.digital.businessadsmaker.fragments.CreationFragment

/**
 * Runnables posted by [CreationFragment]:
 *
 *  * 0 → invokes the back callback of the hosting [MainActivity]
 *  * 1 → dismisses the progress dialog and makes the view pager clickable again
 */
internal class CreationDeferredAction(
    private val `fragment`: CreationFragment,
    private val `kind`: Int,
) : Runnable  {
  public override fun run() {
      when (kind) {
              0 -> {
                  // Throws ClassCastException if the fragment is hosted by any activity other than
                  // MainActivity.
                  val activity = fragment.requireContext() as MainActivity
                  activity.backCallback.invoke()
              }
              else -> {
                  // progressDialog may be null; the pager is re-enabled either way.
                  fragment.progressDialog?.dismiss()
                  fragment.binding.viewPagerCreation.setClickable(true)
              }
          }
  }
}

/*
 * Returns one of three activity-level pieces chosen by requestCode: 0 gives the view model store,
 * 1 the default creation extras, and any other code the default factory. A view model built from
 * them is shared with the hosting activity. Callers cast the result.
 */
package app.clicks

import com.brirevio.design.digital.businessadsmaker.paintModule.fragments.GradientSelectionFragment

class GradientSelectionOwnerLookup(private val fragment: GradientSelectionFragment,private val requestCode:Int) :() -> Any
{
    override fun invoke(): Any {
      return  when (requestCode) {
            0 -> {
                fragment.requireActivity().viewModelStore
            }
            1 -> {
                fragment.requireActivity().defaultViewModelCreationExtras
            }
            else -> {
                fragment.requireActivity().defaultViewModelProviderFactory
            }
        }
    }

}

/*
 * Handles clicks on the shape screen by type: 0 shows a pro-user toast, 1 sets AdState.shown and
 * goes back, and any other value opens the subscription screen tagged isShapeFragment.
 */
package app.welbetix.frames

import android.view.View
import com.brirevio.design.digital.businessadsmaker.R
import com.brirevio.design.digital.businessadsmaker.welbetix.ShapeFragment
import app.ads.AdState
import utils.ToastUtils
import app.utils.AppUtils

class ShapeClickListener(val fragment: ShapeFragment, val type: Int) : View.OnClickListener{
    override fun onClick(it: View?) {
        when(type){
            0->{  ToastUtils.showToast(
                fragment,
                fragment.getString(R.string.you_are_a_pro_user)
            )}
            // With AdState.shown true, the item branch of ShapeActionHandler skips its thumbnail
            // load.
            1->{AdState.shown = true
                fragment.requireActivity().onBackPressed()

            }

          else->{
              AppUtils.openSubscriptionScreen(fragment.appContext, "isShapeFragment") }
        }
    }


}

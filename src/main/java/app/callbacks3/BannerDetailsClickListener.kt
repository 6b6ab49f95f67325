/*
 * Click handler for BannerDetailsActivity. Action 0 serializes the adapter's items to JSON, puts
 * them in the "from" extra and returns them with RESULT_OK before finishing. Any other action
 * finishes without setting a result, so the caller gets RESULT_CANCELED.
 */
package app.callbacks3

import android.app.Activity
import android.content.Intent
import android.view.View

import com.brirevio.design.digital.businessadsmaker.activities.BannerDetailsActivity
import app.utils.LogUtils

class BannerDetailsClickListener(val activity: BannerDetailsActivity, val action: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> {
                val returnIntent = Intent()
                returnIntent.putExtra("from", LogUtils.toJson2(activity.adapter.items))
                activity.setResult(Activity.RESULT_OK, returnIntent)
                activity.finish()
            }
            else -> {
                activity.finish()
            }
        }
    }
}

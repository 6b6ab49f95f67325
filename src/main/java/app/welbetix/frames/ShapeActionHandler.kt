/*
 * Acts as a one-argument callback object that always returns Unit, with its behaviour picked by
 * type. Type 0 reloads the grid. Without adShown it only shows a no-connection toast; otherwise,
 * after a passing internet check, it shows the container, calls observeData with columnCount and
 * sets up the grid. Any other type treats the argument as an ImageDataModel and, while
 * AdState.shown is false, loads its thumb_image at 500 by 500 into an ImageLoadCallback.
 */
package app.welbetix.frames

import android.widget.Toast
import app.editor.callbacks.ImageLoadCallback
import com.bumptech.glide.Glide
import com.brirevio.design.digital.businessadsmaker.R
import com.brirevio.design.digital.businessadsmaker.model.ImageDataModel
import com.brirevio.design.digital.businessadsmaker.welbetix.ShapeActivity
import com.brirevio.design.digital.businessadsmaker.welbetix.ShapeFragment
import app.ads.AdState
import app.utils2.ViewUtils

class ShapeActionHandler(val fragment: ShapeFragment, val type: Int) : (Any?) -> Any {
    override operator fun invoke(`object`: Any?): Any {
        when(type) {
            0-> {
                if (!fragment.adShown) {
                    Toast.makeText(
                        fragment.appContext, fragment.getString(
                            R.string.please_connect_internet
                        ), Toast.LENGTH_SHORT
                    ).show()
                } else {
                    if (fragment.checkInternetConnection()) {
                        fragment.binding.containerLayout.requestLayout()
                        ViewUtils.show(fragment.binding.containerLayout)
                        fragment.observeData(fragment.columnCount)
                        fragment.setupGrid()
                    }
                }
            }

            else->{
                val item = `object` as ImageDataModel
                if (!AdState.shown) {
                    // The cast throws ClassCastException if the fragment is hosted by any activity
                    // other than ShapeActivity.
                    val activity = fragment.requireActivity() as ShapeActivity
                    Glide.with(activity).asBitmap().load(
                        item.thumb_image
                    ).override(500, 500).into(
                        ImageLoadCallback(
                            fragment, item, 2
                        )
                    )
                }
            }
        }
        return Unit
    }
}

/*
 * Wraps six unrelated callbacks in one (Any) -> Unit object and picks the branch from kind each
 * time it is invoked. Each branch casts target, and usually the argument, to its own type, so a
 * kind only works with the matching target: 0 a TermsConditionActivity, 1 a TrimActivity, 2 an
 * ImageStickerItem, 3 a ViewPagerOneActivity, 4 a SizeModel and 5 a CardItemFragment. Branches 3
 * and 4 only write keys into a Bundle the caller supplies, and branch 1 handles errors from the
 * export that TrimActivityTask starts.
 */
package app.callbacks3

import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.google.android.material.snackbar.Snackbar
import com.brirevio.design.digital.businessadsmaker.activities.TermsConditionActivity
import com.brirevio.design.digital.businessadsmaker.activities.TrimActivity
import com.brirevio.design.digital.businessadsmaker.activities.ViewPagerOneActivity
import com.brirevio.design.digital.businessadsmaker.fragments.CardItemFragment
import com.brirevio.design.digital.businessadsmaker.model.ImageStickerItem
import com.brirevio.design.digital.businessadsmaker.model.SizeModel
import app.resources2.StringIds
import app.utils2.ViewUtils
import app.sticker2.StickerItemView

class ActionHandler(private val target: Any, private val kind: Int) : (Any) -> Unit {
    fun invoke0(param: Any?): Unit {
        (target as TermsConditionActivity).onBackPressed()
    }

    fun invoke1(param: Any?): Unit {
        // Kind 1 is the error consumer of the export chain, so the argument is the Throwable that
        // the chain failed with.
        val throwable = param as Throwable
        throwable.printStackTrace()
        val targetActivity = target as TrimActivity
        if (!targetActivity.isFinishing()) {
            targetActivity.progressDialog!!.dismiss()
        }

        try {
            // Re-enables the next button that TrimClickListener disabled before starting the
            // export; a failure here is swallowed so the Snackbar below still shows.
            ViewUtils.setViewEnabled(targetActivity.nextButton!!, true)
        } catch (ignored: Exception) {
            /* ignore */
        }
        // A throwable without a message is shown by its string form.
        Snackbar.make(
            targetActivity.findViewById<View?>(android.R.id.content),
            throwable.message ?: throwable.toString(),
            Snackbar.LENGTH_LONG
        )
            .show()
    }

    fun invoke2(param: Any?): Unit {
        (param as StickerItemView).setRotation((target as ImageStickerItem).rotate!!)
    }

    fun invoke3(param: Any?): Unit {
        val bundle = param as Bundle
        bundle.putString("AppOpen", "SplashScreen")
        val activity = target as ViewPagerOneActivity
        bundle.putBoolean("isVideoActOpen", false)
        bundle.putBoolean("isOpenSearchAct", false)
        bundle.putBoolean("isOpenLogoAct", false)
        bundle.putString("keyword", activity.pageTag)
        bundle.putBoolean("isFromNotify", false)
    }

    fun invoke4(param: Any?): Unit {
        val bundle = param as Bundle
        bundle.putBoolean("isBlank", true)
        val sizeModel = target as SizeModel
        bundle.putString("ratio", sizeModel.size)
        bundle.putInt("catId", sizeModel.id)
        bundle.putInt("width", sizeModel.width)
        bundle.putInt("height", sizeModel.height)
    }

    fun invoke5(param: Any?): Unit {
        val targetFragment = target as CardItemFragment
        // Offline shows a toast, online with isLoaded set hides the container, and online but not
        // yet loaded does nothing.
        if (!targetFragment.isConnected) {
            Toast.makeText(
                targetFragment.requireHostContext(),
                StringIds.please_connect_internet,
                Toast.LENGTH_SHORT
            ).show()
        } else if (targetFragment.isLoaded) {
            targetFragment.binding().container.requestLayout()
            ViewUtils.hideView(targetFragment.binding().container)
        }
    }

    override fun invoke(param: Any): Unit {
        // Kinds outside 0 to 4, including negative values, all run invoke5.
        when (kind) {
            0 -> invoke0(param)
            1 -> invoke1(param)
            2 -> invoke2(param)
            3 -> invoke3(param)
            4 -> invoke4(param)
            else -> invoke5(param)
        }
    }
}

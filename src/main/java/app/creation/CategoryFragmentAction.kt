/*
 * Runs one of four category-screen taps, fixed per instance by `kind`: open the logo detail screen
 * when online, request media or storage access in the form the device's Android version needs,
 * open the more-category screen with a callback that fills its extras, or open the QR screen at
 * most once per second. The one-second gate reads and writes the fragment's timestamp, so every
 * instance built for that fragment shares it.
 */
package app.creation

import android.os.Build
import android.os.SystemClock
import app.editor.callbacks.PermissionResultListener
import com.brirevio.design.digital.businessadsmaker.activities.LogoDetailAct
import com.brirevio.design.digital.businessadsmaker.activities.MoreCategoryActivity
import com.brirevio.design.digital.businessadsmaker.fragments.CategoryFragment
import com.brirevio.design.digital.businessadsmaker.qrCodeModule.ui.activities.MainQrActivity
import com.karumi.dexter.Dexter
import app.utils2.openActivity
import app.callbacks2.ListenerAdapter
import utils.ToastUtils
import app.permissions.ActivityBinding
import app.resources2.StringIds
import app.utils.AppUtils

class CategoryFragmentAction(val fragment: CategoryFragment, val kind: Int) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> {
                // A detached fragment does nothing, since neither its activity nor its strings can
                // be reached.
                if (fragment.isAdded) {
                    fragment.activity?.let { activity ->
                        if (AppUtils.isContextOnline(activity)) {
                            activity.openActivity(
                                LogoDetailAct::class.java, null
                            )
                        } else {
                            ToastUtils.showToast(fragment, fragment.getString(StringIds.please_connect_internet))
                        }
                    }
                }
            }

            1 -> {
                // From API 33 access is asked as the three READ_MEDIA_* permissions, answered
                // through ListenerAdapter code 12; older versions ask WRITE_EXTERNAL_STORAGE
                // through Dexter, answered by PermissionResultListener kind 4.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    ActivityBinding.permissions().request(
                        ListenerAdapter.fromPermissionNames(
                            "android.permission.READ_MEDIA_IMAGES",
                            "android.permission.READ_MEDIA_AUDIO",
                            "android.permission.READ_MEDIA_VIDEO"
                        ), ListenerAdapter(fragment, 12)
                    )
                } else {
                    Dexter.withContext(fragment.appContext)
                        .withPermission("android.permission.WRITE_EXTERNAL_STORAGE").withListener(
                            PermissionResultListener(
                                fragment, 4
                            )
                        ).check()
                }
            }

            2 -> {
                // Callback kind 7 writes the "Trending Day" name, image type, pid 5 and the
                // selected sub-categories into the extras Bundle.
                fragment.requireActivity().openActivity(
                    MoreCategoryActivity::class.java, CategoryFragmentCallback(
                        fragment, 7
                    )
                )
            }

            else -> {
                // ignore taps that come within a second of the previous one
                if (SystemClock.elapsedRealtime() - fragment.timestamp >= 1000) {
                    // Stamping before opening makes the next tap count from this one: with a stamp
                    // at 5000 ms, a tap at 5600 is dropped and one at 6100 opens the screen.
                    fragment.timestamp = SystemClock.elapsedRealtime()
                    fragment.requireActivity().openActivity(
                        MainQrActivity::class.java, null
                    )
                }
            }

        }
    }

}

/*
 * Maps the trending screen's no-argument actions by kind. Kinds 0 and 1 request media permissions.
 * On Android 13 (TIRAMISU) and later they ask for the three READ_MEDIA permissions through
 * ActivityBinding, with MediaRouter or MainCallbacks receiving the result. On older versions they
 * ask for WRITE_EXTERNAL_STORAGE through Dexter, with PermissionHandler given 0 or 1. The other
 * kinds open the QR, settings or search screens, trigger the close button, or scroll back to the
 * top. Each branch returns Unit.
 */
package app.creation

import android.os.Build
import android.os.SystemClock
import app.callbacks2.ListenerAdapter
import app.callbacks3.MediaRouter
import app.permissions.ActivityBinding
import app.resources2.StringIds
import app.startup.MainCallbacks
import utils.ToastUtils
import app.utils2.ViewUtils
import com.brirevio.design.digital.businessadsmaker.activities.SearchDataActivity
import com.brirevio.design.digital.businessadsmaker.activities.SettingActivity
import com.brirevio.design.digital.businessadsmaker.fragments.TrendingFragment
import com.brirevio.design.digital.businessadsmaker.qrCodeModule.ui.activities.MainQrActivity
import com.karumi.dexter.Dexter

class TrendingClickAction(val fragment: TrendingFragment, val kind: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val b = fragment

                // Android 13 and later ask for the three READ_MEDIA permissions; earlier versions
                // use the single storage permission through Dexter.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    ActivityBinding.getInstance().requestPermissions(
                        ListenerAdapter.fromPermissionNames(
                            "android.permission.READ_MEDIA_IMAGES",
                            "android.permission.READ_MEDIA_AUDIO",
                            "android.permission.READ_MEDIA_VIDEO",
                        ),
                        MediaRouter(b),
                    )
                } else {
                    // PermissionHandler gets the same index as this branch (0), so the
                    // older-version path keeps the kind.
                    Dexter.withContext(b.getAppContext()).withPermission(
                        "android.permission.WRITE_EXTERNAL_STORAGE",
                    ).withListener(PermissionHandler(0, b)).check()
                }

                return Unit
            }

            1 -> {
                val b = fragment

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    ActivityBinding.getInstance().requestPermissions(
                        ListenerAdapter.fromPermissionNames(
                            "android.permission.READ_MEDIA_IMAGES",
                            "android.permission.READ_MEDIA_AUDIO",
                            "android.permission.READ_MEDIA_VIDEO",
                        ),
                        MainCallbacks(b),
                    )
                } else {
                    // Same as kind 0 except that MainCallbacks and PermissionHandler(1, b) receive
                    // the result.
                    Dexter.withContext(b.getAppContext()).withPermission(
                        "android.permission.WRITE_EXTERNAL_STORAGE",
                    ).withListener(PermissionHandler(1, b)).check()
                }

                return Unit
            }

            2 -> {
                val b = fragment

                // Clicks within 1000 ms of the last accepted one are ignored. With lastClickTime
                // 5000, a click at 5600 (600 ms later) does nothing, while a click at 6000 opens
                // the screen and stores 6000.
                if (SystemClock.elapsedRealtime() - b.lastClickTime >= 1000L) {
                    b.lastClickTime = SystemClock.elapsedRealtime()
                    b.requireActivity().let { requireActivity ->
                        ViewUtils.launchActivity(requireActivity, MainQrActivity::class.java, null)
                    }
                }

                return Unit
            }

            3 -> {
                val b = fragment

                // Settings opens unless the close button's tag is "open"; a null closeButton gives
                // a null tag, which is not "open", so settings still opens.
                if (b.closeButton?.tag != "open") {
                    b.requireActivity().let { requireActivity ->
                        ViewUtils.launchActivity(requireActivity, SettingActivity::class.java, null)
                    }
                }

                return Unit
            }

            4 -> {
                val b = fragment

                // With a null closeButton, the safe calls make this do nothing.
                if (b.closeButton?.tag != "open") {
                    b.closeButton?.performClick()
                }

                return Unit
            }

            5 -> {
                // isLoading false shows the connect-to-internet toast instead of opening search.
                if (!fragment.isLoading) {
                    ToastUtils.showToast(fragment, fragment.getString(StringIds.please_connect_internet))
                } else {
                    val b = fragment
                    b.requireActivity().let { requireActivity ->
                        ViewUtils.launchActivity(requireActivity, SearchDataActivity::class.java, null)
                    }
                }

                return Unit
            }

            else -> {
                val b = fragment

                // The else branch covers every kind above 5 and jumps the scroll view back to the
                // top.
                b.binding.scrollView.scrollY = 0
                return Unit
            }
        }
    }

}

/*
 * Turns a click into one of four actions chosen by the mode fixed at construction: go back, open
 * the subscription screen, show a pro-user toast, or start a media permission request. On Android
 * 13 and later the request asks for image, audio and video read access through ActivityBinding
 * with a SearchCallbackAdapter as the callback. On older versions it asks Dexter for write storage
 * access and hands the result to RecentArtPermissionListener in mode 0.
 */
package app.picker.click

import android.Manifest
import android.os.Build
import android.view.View
import com.brirevio.design.digital.businessadsmaker.fragments.recent.RecentArtFragment
import com.karumi.dexter.Dexter
import app.utils.AppUtils
import app.search2.SearchCallbackAdapter
import app.resources2.StringIds
import utils.ToastUtils
import app.permissions.ActivityBinding
import app.callbacks2.ListenerAdapter as ListUtils

/**
 * mode picks the action for every click on this listener; any value other than 0, 1 or 2 falls
 * through to the permission request.
 */
class RecentArtClickListener(private val fragment: RecentArtFragment, private val mode: Int) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
                fragment.requireActivity().onBackPressed()
            }

            1 -> {
                AppUtils.openSubscriptionScreen(fragment.getAppContext(), "isRecentArtFragment")
            }

            2 -> {
                ToastUtils.showToast(fragment,fragment.getString(StringIds.you_are_a_pro_user))
            }

            else->{
                // TIRAMISU is API 33; the READ_MEDIA_* permissions exist only from that level, so
                // older devices take the Dexter branch instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    ActivityBinding.getInstance()
                        .request(
                            ListUtils.fromPermissionNames(
                                Manifest.permission.READ_MEDIA_IMAGES,
                                Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO
                            ), SearchCallbackAdapter(fragment)
                        )
                } else {
                    Dexter.withContext(fragment.requireContext())
                        .withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .withListener(RecentArtPermissionListener(fragment,0)).check()
                }
            }
        }
    }
}

/*
 * Zero-argument action for VideoFragment whose action code picks one of three jobs. Action 0
 * refreshes the include7 recycler, but only when the fragment's items are set. Action 1 requests
 * media access, and both permission paths report back to the fragment. Any other code opens
 * MainQrActivity behind a one-second debounce.
 */
package app.creation

import android.os.Build
import android.os.SystemClock
import app.editor.callbacks.PermissionResultListener
import app.callbacks.MediaPermissionCallback
import app.permissions.ActivityBinding as PermissionRequester
import app.utils2.ViewUtils
import com.brirevio.design.digital.businessadsmaker.fragments.VideoFragment
import com.brirevio.design.digital.businessadsmaker.qrCodeModule.ui.activities.MainQrActivity
import com.karumi.dexter.Dexter

class VideoFragmentAction(
    private val action: Int,
    private val fragment: VideoFragment
) : () -> Unit {

    /** The argument order the video tab uses: (fragment, kind). */
    constructor(fragment: VideoFragment, action: Int) : this(action, fragment)
    
    override fun invoke() {
        when (action) {
            0 -> {
                if (fragment.items != null) {
                    fragment.binding.include7.recyclerView.adapter?.notifyDataSetChanged()
                }
            }
            
            1 -> {
                val f = fragment
                // TIRAMISU is API 33, where the three READ_MEDIA permissions apply; older devices
                // go through Dexter with WRITE_EXTERNAL_STORAGE and a PermissionResultListener of
                // kind 5.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    PermissionRequester.getInstance().request(
                        listOf(
                            "android.permission.READ_MEDIA_IMAGES",
                            "android.permission.READ_MEDIA_AUDIO",
                            "android.permission.READ_MEDIA_VIDEO"
                        ),
                        MediaPermissionCallback(f)
                    )
                } else {
                    Dexter.withContext(f.getAppContext())
                        .withPermission("android.permission.WRITE_EXTERNAL_STORAGE")
                        .withListener(PermissionResultListener(f, 5))
                        .check()
                }
            }
            
            else -> {
                // timestamp holds the elapsedRealtime of the last launch, and that clock does not
                // jump with wall-clock changes. For example, taps at 5000 and 5600 ms open one
                // screen, since 600 is under 1000. A tap at 6100 ms opens another, since 1100 is
                // at least 1000.
                if (SystemClock.elapsedRealtime() - fragment.timestamp >= 1000L) {
                    fragment.timestamp = SystemClock.elapsedRealtime()
                    ViewUtils.openActivity(fragment.requireActivity(), MainQrActivity::class.java, null)
                }
            }
        }
    }
}

/*
 * Handles taps in the recent-art grid, where id 0 means the add tile and any other id means a
 * saved graphic. For the add tile, a user who is not subscribed and already has more than three
 * items is sent to the subscription screen. Everyone else gets a media permission request whose
 * result goes to FragmentHolder on API 33 and later, or to RecentArtPermissionListener in mode 1
 * below that. For a saved graphic, its image path is handed to whichever editor activity hosts the
 * fragment.
 */
package app.picker.click

import android.Manifest
import android.os.Build
import android.util.Log
import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity
import com.brirevio.design.digital.businessadsmaker.activities.VideoStoryActivity
import com.brirevio.design.digital.businessadsmaker.fragments.recent.RecentArtFragment
import com.brirevio.design.digital.businessadsmaker.model.GraphicModel
import com.brirevio.design.digital.businessadsmaker.stores.StoreActivity
import com.karumi.dexter.Dexter
import app.listeners.ColorChangeListener
import app.utils.AppUtils
import app.callbacks3.AppGlobals
import app.utils2.ViewUtils
import app.permissions.ActivityBinding
import app.holders.FragmentHolder
import app.callbacks2.ListenerAdapter as ListUtils

class RecentArtItemClickListener(private val fragment: RecentArtFragment) : ColorChangeListener {
    override fun onItemClick(id: Int, data: Any?) {
        // data may be null or a GraphicModel; a non-null value of any other type makes this cast
        // throw ClassCastException.
        val status = data as GraphicModel?
        if (id == 0) {
            // Comparing with true makes a null result from isSubscribed() count as not subscribed.
            if (fragment.isSubscribed() != true) {
                // items also holds the placeholder that RecentArtLoadOrDeleteCallback puts at
                // index 0. Example: the placeholder plus three saved graphics gives size 4, so the
                // user is sent to subscribe; with two saved graphics the size is 3 and the
                // permission path runs.
                if (fragment.items.size>3) {
                    ViewUtils.logDebug("Click here", "JOHNDOEEEEE")
                    AppUtils.openSubscriptionScreen(fragment.getAppContext(), "isRecentArtFragment")
                }
                else{
                    // Same API 33 split as in RecentArtClickListener, but with FragmentHolder as
                    // the callback and mode 1 for the Dexter listener.
                    if (Build.VERSION.SDK_INT >= 33) {
                        ActivityBinding.getInstance()
                            .request(
                                ListUtils.fromPermissionNames(
                                    Manifest.permission.READ_MEDIA_IMAGES,
                                    Manifest.permission.READ_MEDIA_AUDIO,
                                    Manifest.permission.READ_MEDIA_VIDEO
                                ), FragmentHolder(fragment)
                            )
                    } else {
                        Dexter.withContext(fragment.requireContext())
                            .withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .withListener(RecentArtPermissionListener(fragment,1)).check()
                    }
                }

            }
            else{
                // Subscribed users skip the item count check and go straight to the same
                // permission request.
                if (Build.VERSION.SDK_INT >= 33) {
                    ActivityBinding.getInstance()
                        .request(
                            ListUtils.fromPermissionNames(
                                Manifest.permission.READ_MEDIA_IMAGES,
                                Manifest.permission.READ_MEDIA_AUDIO,
                                Manifest.permission.READ_MEDIA_VIDEO
                            ), FragmentHolder(fragment)
                        )
                } else {
                    Dexter.withContext(fragment.requireContext())
                        .withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .withListener(RecentArtPermissionListener(fragment,1)).check()
                }
            }

        } else {
            ViewUtils.logDebug("Click1", "JOHNDOEEEEE")
            // The host activity decides where the image goes. StoreActivity keeps the fragment on
            // screen, while the other two hosts are closed back with onBackPressed even when
            // status is null.
            when (fragment.requireActivity()) {
                is StoreActivity -> {
                    if (status != null) {
                        (fragment.requireActivity() as StoreActivity).addImageFromPath(status.image)
                    }
                }
                is StoriesActivity -> {
                    if (status != null) {
                        (fragment.requireActivity() as StoriesActivity).addImageStickerFromPath(status.image,
                            AppGlobals.lastStatus == "replace")
                    }
                    (fragment.requireActivity() as StoriesActivity).onBackPressed()
                }
                else->{
                    // Any host that is neither StoreActivity nor StoriesActivity is cast to
                    // VideoStoryActivity, and a host of another type throws ClassCastException
                    // here.
                    Log.d(fragment.className, "onItemClick: video")
                    if (status != null) {
                        (fragment.requireActivity() as VideoStoryActivity).addImageStickerFromPath(
                            status.image,
                            AppGlobals.lastStatus == "replace")
                    }
                    (fragment.requireActivity() as VideoStoryActivity).onBackPressed()
                }
            }


        }

    }
}

/*
 * Serves as one click, drag and lock-dialog callback whose target object is cast to whichever
 * screen registered it. The lock callbacks assume a VideoStoryActivity, and the drag callback
 * assumes a StoriesActivity. In onItemClick, kind picks the behaviour. Kind 5 and the fallback
 * kind gate a graphic behind subscription, premium or reward-ad unlocking. Kind 9 loads a folder's
 * images into the gallery's album list. Kind 11 either launches the multi-select image picker or
 * hands the chosen graphic to the host activity. Shared flags in AppGlobals and ImagePickerState
 * are written before the picker starts and read by the host afterwards.
 */
package app.callbacks4

import android.content.Intent
import android.util.Log
import app.callbacks3.AppGlobals
import app.callbacks3.GraphicLockListener
import app.listeners.ColorChangeListener
import app.drag.DragStartListener
import picker.ImagePickerState
import app.resources2.DrawableIds
import app.resources2.StringIds
import app.scroll.BaseViewHolder
import app.ui.listeners.LockDialogListener
import app.unlock.LockActionListener
import app.utils.AppUtils
import app.utils2.ViewUtils
import camera.CameraOption
import camera.ImagePickerConfig
import app.utils.LogUtils
import com.brirevio.design.digital.businessadsmaker.activities.GraphicSearchActivity
import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity
import com.brirevio.design.digital.businessadsmaker.activities.VideoStoryActivity
import com.brirevio.design.digital.businessadsmaker.dialog.CustomLockDialog
import com.brirevio.design.digital.businessadsmaker.fragments.GalleryFragment
import com.brirevio.design.digital.businessadsmaker.fragments.recent.RecentAutoCropFragment
import com.brirevio.design.digital.businessadsmaker.gallery.model.Folder
import com.brirevio.design.digital.businessadsmaker.model.GraphicModel
import com.brirevio.design.digital.businessadsmaker.stores.StoreActivity
import com.brirevio.design.digital.businessadsmaker.stores.fragments.PlaceholderFragment
import com.brirevio.design.digital.businessadsmaker.vasupicker.activity.ImagePickerActivity

/**
 * The target must be the screen type each callback casts to: kind 5 needs GraphicSearchActivity, 9
 * needs GalleryFragment, 11 needs RecentAutoCropFragment, and any other kind needs
 * PlaceholderFragment.
 */
class FolderSelectionListener(
    val target: Any?,
    val kind: Int,
) : ColorChangeListener, DragStartListener, LockDialogListener {

    /**
     * Dismisses the dialog before opening the premium screen, so the lock dialog does not stay on
     * top when the user returns.
     */
    override fun onUnlock(customLockDialog: CustomLockDialog) {
        customLockDialog.dismiss()
        AppUtils.openPremium(target as VideoStoryActivity, "isVideoStory")
    }

    /**
     * Forwards the drag to the StoriesActivity's ItemTouchHelper, which then lets the user move
     * the row held by this holder.
     */
    override fun onStartDrag(holder: BaseViewHolder) {
        (target as StoriesActivity).itemTouchHelper.startDrag(holder)
    }

    /**
     * Cancelling only closes the dialog, and the clicked item stays locked.
     */
    override fun onCancelLock(customLockDialog: CustomLockDialog) {
        customLockDialog.dismiss()
    }

    override fun onDismiss() {
    }

    /**
     * The object parameter is the clicked row's model, and its type depends on kind: GraphicModel
     * for 5, 11 and the fallback, Folder for 9.
     */
    override fun onItemClick(position: Int, `object`: Any?) {
        when (kind) {
            // Kind 5 serves graphic search results. Any exception raised inside the try block is
            // caught, and the click ends there.
            5 -> {
                val activity = target as GraphicSearchActivity
                val model = `object` as GraphicModel?
                try {
                    ViewUtils.checkTag("Click", "CLICKTRACE")
                    // Subscribers skip every lock check and open the graphic directly.
                    if (activity.subscribedFlag()) {
                        GraphicSearchActivity.handleItemClick(activity, model)
                    } else {
                        model!!
                        // The coins value 100 marks an ad-unlockable item and is tested before
                        // premium. For example, premium with 100 coins shows the lock dialog,
                        // premium with 50 coins opens the premium screen, and non-premium with 50
                        // coins opens directly.
                        if (model.is_premium && model.coins != 100) {
                            AppUtils.openPremium(activity, "isGraphicSearch")
                        } else if (model.coins == 100) {
                            val string = activity.getString(StringIds.unlock)
                            val string1 = activity.getString(StringIds.get_pro)
                            val string2 = activity.getString(StringIds.watch_ad_to_unlock)
                            val icUnlockHome = DrawableIds.ic_unlock_home
                            val string3 = activity.getString(StringIds.watch_video_ad)
                            val string4 = activity.getString(StringIds.unlock_this_feature)
                            // This listener receives the dialog's choices for this model and
                            // position.
                            val lockListener = GraphicLockListener(activity, model, position, 1)
                            val dialog = CustomLockDialog(
                                string, string1, string2, icUnlockHome,
                                string3, string4, lockListener
                            )
                            // A non-cancelable dialog cannot be dismissed by back press or an
                            // outside touch, so the user must pick one of its actions.
                            dialog.isCancelable = false
                            dialog.show(activity.supportFragmentManager, "")
                            ViewUtils.checkTag("Log is not else", "CLICKTRACE")
                        } else {
                            GraphicSearchActivity.handleItemClick(activity, model)
                        }
                    }
                } catch (e: Exception) {
                }
            }
            // Kind 9 serves the gallery's folder list and replaces the album list's contents with
            // the picked folder's images.
            9 -> {
                val folderCallback = `object` as Folder?
                val fragment = target as GalleryFragment
                LogUtils.logWithPrefix("onItemClick: ", position, fragment.className.toString())
                val albumAdapter = fragment.albumAdapter
                // When the fragment has no album adapter yet, the click is dropped and the folder
                // is never read.
                if (albumAdapter != null) {
                    albumAdapter.submitList(folderCallback!!.images)
                }
            }
            // Kind 11 serves the recent-graphics list. Position 0 is the add-from-gallery entry,
            // and every other position is a graphic.
            11 -> {
                val graphicDtoModel = `object` as GraphicModel?
                val fragment = target as RecentAutoCropFragment
                // The host is identified by its activity class: StoreActivity, then
                // StoriesActivity, and otherwise the activity is cast to VideoStoryActivity.
                if (position == 0) {
                    val isStore = fragment.requireActivity() is StoreActivity
                    val cameraOption = CameraOption.DEFAULT
                    if (isStore) {
                        // AppGlobals.isReady is set before the picker starts, so the host can see
                        // it when the picked images come back.
                        AppGlobals.isReady = true
                        val storeActivity = fragment.requireActivity() as StoreActivity
                        val imagePickerConfig = ImagePickerConfig()
                        val resources = storeActivity.resources
                        imagePickerConfig.allowMultiple = true
                        imagePickerConfig.showDoneButton = true
                        // Int.MAX_VALUE leaves the selection count effectively unbounded.
                        imagePickerConfig.maxCount = Int.MAX_VALUE
                        imagePickerConfig.doneText = resources.getString(StringIds.imagepicker_action_done)
                        imagePickerConfig.folderTitle = resources.getString(StringIds.imagepicker_title_folder)
                        imagePickerConfig.imageTitle = resources.getString(StringIds.imagepicker_title_image)
                        imagePickerConfig.limitMessage = resources.getString(StringIds.imagepicker_msg_limit_images)
                        imagePickerConfig.cameraOption = cameraOption
                        imagePickerConfig.enableCamera = false
                        imagePickerConfig.enableCrop = false
                        // The config carries 103, while the activity is launched with request code
                        // 100. The host's onActivityResult therefore receives 100.
                        imagePickerConfig.requestCode = 103
                        // Copies the current AppGlobals.isLoading into the picker's shared state
                        // at launch time.
                        ImagePickerState.enabled = AppGlobals.isLoading
                        val intent = Intent(
                            storeActivity,
                            ImagePickerActivity::class.java
                        )
                        intent.putExtra(
                            "ImagePickerConfig",
                            imagePickerConfig
                        )
                        storeActivity.startActivityForResult(
                            intent,
                            100
                        )
                    } else if (fragment.requireActivity() is StoriesActivity) {
                        // This block matches the StoreActivity branch, differing only in the
                        // activity type.
                        AppGlobals.isReady = true
                        val storiesActivity = fragment.requireActivity() as StoriesActivity
                        val imagePickerConfig = ImagePickerConfig()
                        val resources = storiesActivity.resources
                        imagePickerConfig.allowMultiple = true
                        imagePickerConfig.showDoneButton = true
                        imagePickerConfig.maxCount = Int.MAX_VALUE
                        imagePickerConfig.doneText = resources.getString(StringIds.imagepicker_action_done)
                        imagePickerConfig.folderTitle = resources.getString(StringIds.imagepicker_title_folder)
                        imagePickerConfig.imageTitle = resources.getString(StringIds.imagepicker_title_image)
                        imagePickerConfig.limitMessage = resources.getString(StringIds.imagepicker_msg_limit_images)
                        imagePickerConfig.cameraOption = cameraOption
                        imagePickerConfig.enableCamera = false
                        imagePickerConfig.enableCrop = false
                        imagePickerConfig.requestCode = 103
                        ImagePickerState.enabled = AppGlobals.isLoading
                        val intent = Intent(
                            storiesActivity,
                            ImagePickerActivity::class.java
                        )
                        intent.putExtra(
                            "ImagePickerConfig",
                            imagePickerConfig
                        )
                        storiesActivity.startActivityForResult(
                            intent,
                            100
                        )
                    } else {
                        // This block matches the StoreActivity branch, differing only in the
                        // activity type.
                        AppGlobals.isReady = true
                        val videoStoryActivity = fragment.requireActivity() as VideoStoryActivity
                        val imagePickerConfig = ImagePickerConfig()
                        val resources = videoStoryActivity.resources
                        imagePickerConfig.allowMultiple = true
                        imagePickerConfig.showDoneButton = true
                        imagePickerConfig.maxCount = Int.MAX_VALUE
                        imagePickerConfig.doneText = resources.getString(StringIds.imagepicker_action_done)
                        imagePickerConfig.folderTitle = resources.getString(StringIds.imagepicker_title_folder)
                        imagePickerConfig.imageTitle = resources.getString(StringIds.imagepicker_title_image)
                        imagePickerConfig.limitMessage = resources.getString(StringIds.imagepicker_msg_limit_images)
                        imagePickerConfig.cameraOption = cameraOption
                        imagePickerConfig.enableCamera = false
                        imagePickerConfig.enableCrop = false
                        imagePickerConfig.requestCode = 103
                        ImagePickerState.enabled = AppGlobals.isLoading
                        val intent = Intent(
                            videoStoryActivity,
                            ImagePickerActivity::class.java
                        )
                        intent.putExtra(
                            "ImagePickerConfig",
                            imagePickerConfig
                        )
                        videoStoryActivity.startActivityForResult(
                            intent,
                            100
                        )
                    }
                    // Returning here keeps position 0 from also being handled as a graphic pick
                    // below.
                    return
                }

                // A store host adds the graphic's image as a sticker and stays on screen, and a
                // null model adds nothing.
                if (fragment.requireActivity() is StoreActivity) {
                    if (graphicDtoModel != null) {
                        (fragment.requireActivity() as StoreActivity).addImageSticker(
                            graphicDtoModel.image
                        )
                    }
                } else if (fragment.requireActivity() is StoriesActivity) {
                    // The replace flag is true only when AppGlobals.lastStatus equals "replace".
                    // Otherwise the sticker is added as new. The screen is closed afterwards even
                    // when the model is null.
                    if (graphicDtoModel != null) {
                        (fragment.requireActivity() as StoriesActivity).loadStickerFromPath(fragment.requireActivity() as StoriesActivity,
                            graphicDtoModel.image,
                            AppGlobals.lastStatus == "replace", null, 12
                        )
                    }
                    (fragment.requireActivity() as StoriesActivity).onBackPressed()
                } else {
                    // A video host receives the image through addPickedImage with the same replace
                    // flag, then closes the screen.
                    Log.d(fragment.className, "onItemClick: video")
                    if (graphicDtoModel != null) {
                        (fragment.requireActivity() as VideoStoryActivity).addPickedImage(
                            graphicDtoModel.image,
                            AppGlobals.lastStatus == "replace"
                        )
                    }
                    (fragment.requireActivity() as VideoStoryActivity).onBackPressed()
                }
            }
            else -> {
                // The fallback kind serves the store placeholder grid with the same gating as kind
                // 5. It differs in one way: a 100-coin item only offers the ad dialog when a
                // reward ad is available.
                val fragment = target as PlaceholderFragment
                val model = `object` as GraphicModel?
                model!!
                // Logs the model's coins before any lock check runs.
                ViewUtils.checkDefaultTag("Coind: " + model.coins)

                try {
                    if (fragment.subscribedFlag()) {
                        PlaceholderFragment.handleItemClick(fragment, model)
                    } else if (model.is_premium && model.coins != 100) {
                        AppUtils.openPremium(fragment.requireActivity(), "isPlaceholderFragment")
                    } else if (model.coins == 100) {
                        // With no reward ad loaded, a 100-coin item falls back to the premium
                        // screen instead of showing the dialog.
                        if (AppUtils.isRewardAdAvailable) {
                            val string = fragment.getString(StringIds.unlock)
                            val string1 = fragment.getString(StringIds.get_pro)
                            val string2 = fragment.getString(StringIds.watch_ad_to_unlock)
                            val icUnlockHome = DrawableIds.ic_unlock_home
                            val string3 = fragment.getString(StringIds.watch_video_ad)
                            val string4 = fragment.getString(StringIds.unlock_this_feature)
                            // LockActionListener receives the fragment, position and model, so it
                            // can open the item after an unlock.
                            val lockListener = LockActionListener(fragment, position, 10, model)
                            val dialog = CustomLockDialog(
                                string, string1, string2, icUnlockHome,
                                string3, string4, lockListener
                            )
                            dialog.isCancelable = false
                            // The fragment's child manager hosts the dialog, which ties it to the
                            // placeholder fragment rather than to its activity.
                            dialog.show(fragment.childFragmentManager, "")
                        } else {
                            AppUtils.openPremium(fragment.requireActivity(), "isPlaceholderFragment")
                        }
                        ViewUtils.checkTag("Log is not else", "CLICKTRACE")
                    } else {
                        PlaceholderFragment.handleItemClick(fragment, model)
                    }
                } catch (e: Exception) {
                }
            }
        }
    }

    /** A folder row of the gallery's album list (kind 9) reports its pick under this name. */
    fun onFolderSelected(position: Int, folder: Any?) = onItemClick(position, folder)
}

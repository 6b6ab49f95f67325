/*
 * Implements dialog, sticker, permission and item-click callbacks in one class, and each callback
 * chooses its behaviour by casting owner to the screen it serves. Granted permissions on a
 * CategoryFragment reset a saved flag and open the image picker, while refused ones show that
 * fragment's permission dialog. Cancelling a CustomDialog on a StoriesActivity opens UserDetails,
 * and item clicks on a TrendingFragment open SearchDataActivity with the tapped hash tag. The
 * secondary constructors fill owner with a MultiCallbackHolder, a Field, an empty list or map, or
 * nothing, which fromPermissionNames then replaces with a Permission array.
 */
package app.callbacks2

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.widget.EditText
import app.adapter.OnItemClickListener
import app.callbacks3.MultiCallbackHolder
import app.ui.listeners.DialogListener
import app.permissions.Permission
import app.permissions.PermissionCallback
import camera.CameraOption
import camera.ImagePickerConfig as PickerConfig
import picker.ImagePickerState as PickerState
import app.resources2.StringIds
import app.ui.sticker.Sticker as StickerItem
import app.ui.sticker.StickerStateListener as StickerListener
import com.brirevio.design.digital.businessadsmaker.activities.SearchDataActivity
import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity
import com.brirevio.design.digital.businessadsmaker.activities.UserDetails
import com.brirevio.design.digital.businessadsmaker.activities.VideoStoryActivity
import com.brirevio.design.digital.businessadsmaker.dialog.CustomDialog
import com.brirevio.design.digital.businessadsmaker.fragments.CategoryFragment
import com.brirevio.design.digital.businessadsmaker.fragments.TrendingFragment
import com.brirevio.design.digital.businessadsmaker.model.ImageStickerItem
import com.brirevio.design.digital.businessadsmaker.vasupicker.activity.ImagePickerActivity
import java.lang.reflect.Field
import java.util.ArrayList
import java.util.HashMap

/**
 * owner may hold any object; each callback casts it to the type that callback needs, so an owner
 * of the wrong type throws ClassCastException.
 */
class ListenerAdapter(
    @JvmField var owner: Any?,
    @JvmField val kind: Int
) :
    DialogListener, StickerListener, PermissionCallback, OnItemClickListener {

    /**
     * owner starts out null and must be assigned afterwards, as fromPermissionNames does.
     */
    constructor(kind: Int, flag: Boolean) : this(null, kind)

    /**
     * Wraps the EditText in a MultiCallbackHolder with a null second argument, and sets kind to
     * 11.
     */
    constructor(
        editText: EditText
    ) : this(MultiCallbackHolder(editText, null), 11)

    /**
     * Stores the Field with kind 8 and marks it accessible, so that later reflective reads and
     * writes skip Java access checks.
     */
    constructor(field: Field) : this(field, 8) {
        field.isAccessible = true
    }

    /**
     * Kind 15 gets an empty ArrayList as owner; any other kind, for example 3, gets an empty
     * HashMap.
     */
    constructor(kind: Int) : this(if (kind == 15) ArrayList<Any>() else HashMap<Any, Any>(), kind)


    override fun onPermissionsGranted(allPermissions: Array<out Permission>) {
        val fragment = owner as CategoryFragment
        // Sets ActivityOpen to false in MySetting before the picker opens, and commit writes it
        // synchronously. Any exception here is swallowed, but requireActivity is called again
        // below outside the try, so a detached fragment still throws there.
        try {
            val sharedPreferences: SharedPreferences =
                fragment.requireActivity().getSharedPreferences(
                    "MySetting",
                    Context.MODE_PRIVATE
                )
            val edit = sharedPreferences.edit()
            edit.putBoolean("ActivityOpen", false)
            edit.commit()
        } catch (exception: Exception) {
        }
        val activity = fragment.requireActivity()
        val options = PickerConfig()
        val resources = activity.resources
        // Configures folder browsing with multiple selection and an effectively unlimited count
        // (Int.MAX_VALUE), hides the camera tile, and does not force the done button to show.
        options.isFolderMode = true
        options.isMultipleMode = true
        options.maxSize = Int.MAX_VALUE
        options.doneTitle = resources.getString(StringIds.imagepicker_action_done)
        options.folderTitle = resources.getString(StringIds.imagepicker_title_folder)
        options.imageTitle = resources.getString(StringIds.imagepicker_title_image)
        options.limitMessage = resources.getString(StringIds.imagepicker_msg_limit_images)
        options.cameraOption = CameraOption.DEFAULT
        options.isShowCamera = false
        options.isAlwaysShowDoneButton = false
        // The config carries 103, but the result comes back to the activity under 100, the code
        // passed to startActivityForResult.
        options.requestCode = 103
        // Clears the global PickerState.enabled flag before the picker launches.
        PickerState.enabled = false
        val intent =
            Intent(activity, ImagePickerActivity::class.java)
        intent.putExtra("ImagePickerConfig", options)
        activity.startActivityForResult(intent, 100)
    }

    override fun onStickerFlipped(sticker: StickerItem) {
    }

    override fun onStickerAdded(sticker: StickerItem) {
    }

    override fun onStickerClicked(sticker: StickerItem) {
    }

    override fun onStickerDragFinished(sticker: StickerItem) {
    }

    override fun onStickerDeleted(sticker: StickerItem) {
        // A Sticker is never an ImageStickerItem, so nothing is removed from the current item.
        val imageStickerItem = sticker as? ImageStickerItem ?: return
        (owner as VideoStoryActivity).currentItemModel?.let { itemModel ->
            itemModel.imageSticker?.let { imageStickers ->
                imageStickers.remove(imageStickerItem)
            }
        }
    }

    override fun onStickerZoomFinished(sticker: StickerItem) {
    }

    override fun onAction(dialog: CustomDialog) {
    }

    /**
     * Both onShow and onConfirm only dismiss the dialog.
     */
    override fun onShow(dialog: CustomDialog) {
        dialog.dismiss()
    }

    override fun onConfirm(dialog: CustomDialog) {
        dialog.dismiss()
    }

    override fun onCancel(dialog: CustomDialog) {
        // After dismissing, opens UserDetails with isFromDialog set to true, and its result
        // returns to the StoriesActivity under 3030.
        dialog.dismiss()
        (owner as StoriesActivity).apply {
            val intent = Intent(this, UserDetails::class.java)
            intent.putExtra("isFromDialog", true)
            this.startActivityForResult(intent, 3030)
        }
    }

    /**
     * A refusal hands control back to the CategoryFragment's own permission dialog.
     */
    override fun onPermissionsRefused(refusedPermissions: Array<out Permission>) {
        (owner as CategoryFragment).showPermissionDialog()
    }

    override fun onDismiss() {
    }



    override fun onItemClick(id: Int, data: Any?) {
        // Null data passes through as a null hashTag extra, but any non-String value throws at
        // this cast.
        val hashTag: String? = data as String?
        (owner as TrendingFragment).apply {
            // SearchDataActivity is started from the fragment's host context, with the tag in a
            // Bundle under "hashTag".
            val hostContext = hostContext()
            val intent = Intent(hostContext, SearchDataActivity::class.java)
            val bundle = Bundle()
            bundle.putString("hashTag", hashTag)
            intent.putExtras(bundle)
            hostContext.startActivity(intent)
        }
    }



    companion object {
        @JvmStatic
        fun fromPermissionNames(vararg permissions: String): ListenerAdapter {
            return ListenerAdapter(17, false).apply {
                owner = arrayOfNulls<Permission>(permissions.size).apply {
                    permissions.forEachIndexed { index, s ->
                        this[index] = Permission(s, -1, false)
                    }
                }
            }
        }
    }
}

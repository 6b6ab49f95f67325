/*
 * Routes search, sticker, drag and permission callbacks to a single host object, which each
 * callback casts to the type it needs. Query submission drives a GraphicSearchActivity: it resets
 * paging and view state, installs a fresh three-column grid and adapter, and loads page one.
 * Permission results act on a RecentArtFragment by clearing a stored flag, then either opening the
 * image picker from the fragment's activity or showing a permission dialog. Sticker deletion edits
 * a StoriesActivity item, and drag start hands off to a VideoStoryActivity's touch helper.
 */
package app.search2

import app.callbacks3.AppGlobals
import app.callbacks3.SearchScrollListener
import app.holders.FragmentHolder
import app.permissions.Permission
import app.permissions.PermissionCallback as PermissionListener
import picker.ImagePickerState
import app.resources2.DimenRes
import app.resources2.StringIds
import app.scroll.BaseViewHolder
import com.xiaopo.flying.sticker.Sticker
import com.xiaopo.flying.sticker.StickerView.OnStickerOperationListener as StickerListener
import app.ui2.GraphicAdapter2
import app.utils2.ViewUtils as ViewVisibility
import androidx.appcompat.widget.SearchView
import app.drag.DragStartListener
import camera.CameraOption
import camera.ImagePickerConfig
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import com.brirevio.design.digital.businessadsmaker.activities.GraphicSearchActivity
import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity
import com.brirevio.design.digital.businessadsmaker.activities.VideoStoryActivity
import com.brirevio.design.digital.businessadsmaker.fragments.recent.RecentArtFragment
import com.brirevio.design.digital.businessadsmaker.model.ImageStickerItem
import com.brirevio.design.digital.businessadsmaker.stores.StoreActivity
import com.brirevio.design.digital.businessadsmaker.vasupicker.activity.ImagePickerActivity

/**
 * The host must be a different type for different callbacks: StoriesActivity, RecentArtFragment,
 * VideoStoryActivity or GraphicSearchActivity. A host of any other type makes that callback throw
 * ClassCastException.
 */
class SearchCallbackAdapter(
    @JvmField var host: Any?,
) :
    SearchView.OnQueryTextListener,
    StickerListener,
    DragStartListener,
    PermissionListener {
    /**
     * Leaves host null, so it must be assigned through the public field before any callback that
     * casts it runs, or the cast throws.
     */
    constructor() : this(null)

    /**
     * Sticker add, click, touch, zoom, drag, flip and double-tap events are accepted and ignored.
     */
    override fun onStickerAdded(sticker: Sticker) {
    }

    override fun onStickerDeleted(sticker: Sticker) {
        // A flying Sticker is never an ImageStickerItem, so nothing is removed from the current
        // item.
        val item = sticker as? ImageStickerItem
        // The host is cast only when the sticker is an ImageStickerItem, and a null current item
        // or sticker list skips the removal.
        if (item != null) (host as StoriesActivity).currentItem?.imageSticker?.remove(item)
        // The global loading flag is cleared on every deletion, whether or not anything was
        // removed.
        AppGlobals.isLoading = false
    }

    override fun onPermissionsGranted(allPermissions: Array<Permission>) {
        val fragment = host as RecentArtFragment
        // Stops when the fragment is detached or has no activity, before any preference write.
        if (!fragment.isAdded) return
        val context: FragmentActivity = fragment.activity ?: return
        try {
            // commit() writes synchronously, so ActivityOpen is false before the picker starts; a
            // failure is only logged and the flow continues.
            context.getSharedPreferences("MySetting", Context.MODE_PRIVATE).edit().apply {
                putBoolean("ActivityOpen", false)
                commit()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Set even when the activity is none of the three types below, in which case no picker
        // opens.
        AppGlobals.isReady = true
        if (context is StoreActivity) {
            val resources = context.resources
            val imagePickerConfig =
                ImagePickerConfig().apply {
                    // Multiple selection with folder browsing and a cap of Int.MAX_VALUE images;
                    // the camera is allowed but not required.
                    multipleMode = true
                    folderMode = true
                    maxSize = Int.MAX_VALUE
                    doneTitle = resources.getString(StringIds.imagepicker_action_done)
                    folderTitle = resources.getString(StringIds.imagepicker_title_folder)
                    limitMessage = resources.getString(StringIds.imagepicker_msg_limit_images)
                    imageTitle = resources.getString(StringIds.imagepicker_title_image)
                    cameraOption = CameraOption.DEFAULT
                    cameraOnly = false
                    // The config carries 103, while the activity result comes back under request
                    // code 100, the code passed to startActivityForResult below.
                    requestCode = 103
                    alwaysShowDone = false
                }
            // Copies the current loading flag into the picker state before launch.
            ImagePickerState.enabled = AppGlobals.isLoading
            val intent = Intent(context, ImagePickerActivity::class.java)
            intent.putExtra("ImagePickerConfig", imagePickerConfig)
            context.startActivityForResult(intent, 100)
        } else if (context is StoriesActivity) {
            val resources = context.resources
            val imagePickerConfig =
                ImagePickerConfig().apply {
                    multipleMode = true
                    folderMode = true
                    maxSize = Int.MAX_VALUE
                    doneTitle = resources.getString(StringIds.imagepicker_action_done)
                    folderTitle = resources.getString(StringIds.imagepicker_title_folder)
                    limitMessage = resources.getString(StringIds.imagepicker_msg_limit_images)
                    imageTitle = resources.getString(StringIds.imagepicker_title_image)
                    cameraOption = CameraOption.DEFAULT
                    cameraOnly = false
                    requestCode = 103
                    alwaysShowDone = false
                }
            ImagePickerState.enabled = AppGlobals.isLoading
            val intent = Intent(context, ImagePickerActivity::class.java)
            intent.putExtra("ImagePickerConfig", imagePickerConfig)
            context.startActivityForResult(intent, 100)
        } else if (context is VideoStoryActivity) {
            val resources = context.resources
            val imagePickerConfig =
                ImagePickerConfig().apply {
                    multipleMode = true
                    folderMode = true
                    maxSize = Int.MAX_VALUE
                    doneTitle = resources.getString(StringIds.imagepicker_action_done)
                    folderTitle = resources.getString(StringIds.imagepicker_title_folder)
                    limitMessage = resources.getString(StringIds.imagepicker_msg_limit_images)
                    imageTitle = resources.getString(StringIds.imagepicker_title_image)
                    cameraOption = CameraOption.DEFAULT
                    cameraOnly = false
                    requestCode = 103
                    alwaysShowDone = false
                }
            ImagePickerState.enabled = AppGlobals.isLoading
            val intent = Intent(context, ImagePickerActivity::class.java)
            intent.putExtra("ImagePickerConfig", imagePickerConfig)
            context.startActivityForResult(intent, 100)
        }
    }

    /**
     * Requires a VideoStoryActivity host whose itemTouchHelper is set; a null helper throws.
     */
    override fun onStartDrag(viewHolder: BaseViewHolder) {
        (this.host as VideoStoryActivity).itemTouchHelper!!.startDrag(viewHolder)
    }


    /**
     * Repeats the granted path's guard and preference reset, then shows the permission dialog
     * instead of the picker.
     */
    override fun onPermissionsRefused(refusedPermissions: Array<Permission>) {
        val fragment = host as RecentArtFragment
        if (!fragment.isAdded) return
        val context: Context = fragment.activity ?: return
        try {
            context.getSharedPreferences("MySetting", Context.MODE_PRIVATE).edit().apply {
                putBoolean("ActivityOpen", false)
                commit()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        RecentArtFragment.showPermissionDialog(fragment)
    }

    override fun onStickerClicked(sticker: Sticker) {
    }

    fun onQueryChanged(text: String?) {
    }

    /**
     * Returning false lets the SearchView apply its default handling of text changes;
     * onQueryChanged itself does nothing.
     */
    override fun onQueryTextChange(newText: String?): Boolean {
        onQueryChanged(newText)
        return false
    }

    /**
     * Returning true marks the submit as handled, so the SearchView takes no default action.
     */
    override fun onQueryTextSubmit(query: String?): Boolean {
        onQuerySubmitted(query)
        return true
    }

    fun onQuerySubmitted(query: String?) {
        val s = (host as GraphicSearchActivity)

        // While the error layout is hidden, a submit only empties the search text without
        // resubmitting it (false) and drops focus.
        if (!s.errorLayoutShown) {
            s.binding.bottomDivider.setQuery("", false)
            s.binding.bottomDivider.clearFocus()
            return
        }

        // Resubmitting the current query does nothing, so a repeated press starts no new load.
        if (s.searchQuery == query) return

        if (s.cachedFlag != null) {
            ViewVisibility.show(s.binding.statusBarView)
        }
        Log.d(s.screenName, "flProgressbarLayout: show($query)")

        ViewVisibility.hide(s.binding.contentLayout)
        ViewVisibility.show(s.binding.footerView)
        // Paging restarts at page 1, and retryCount is the only counter here that is incremented
        // rather than reset.
        s.nextPage = 1
        s.pageCount = 1
        s.retryCount += 1
        // The query must be non-null here; a null query that differs from the stored one throws.
        s.searchQuery = query!!
        s.binding.statusBarView.scrollY = 0
        s.lastRequestCode = 0
        s.binding.bottomDivider.clearFocus()
        s.isLoadingMore = false
        s.isPendingLoad = false
        s.isSearchPending = false

        // A fresh three-column grid and an empty adapter replace the previous results.
        val columnCount = 3
        val layoutManager =
            GridLayoutManager(s.getHostContext(), columnCount)

        s.binding.listView.layoutManager = layoutManager
        s.resultAdapter =
            GraphicAdapter2(
                s.getHostContext(),
                ArrayList(),
                s.searchType,
                s.resources.getDimension(DimenRes.square8).toInt(),
                FragmentHolder(s),
            )
        // Stable ids must be set before the adapter is attached on the next line, because
        // RecyclerView rejects this change once observers are registered.
        s.resultAdapter.setHasStableIds(true)
        s.binding.listView.adapter = s.resultAdapter

        s.binding.statusBarView.setOnScrollChangeListener(
            SearchScrollListener(
                s,
                1,
            ),
        )
        // Starts the first page load only after all state and views have been reset.
        s.loadSearchResults(1)
    }

    override fun onStickerTouchedDown(sticker: Sticker) {
    }

    override fun onStickerZoomFinished(sticker: Sticker) {
    }

    override fun onStickerDragFinished(sticker: Sticker) {
    }

    override fun onStickerFlipped(sticker: Sticker) {
    }

    override fun onStickerDoubleTapped(sticker: Sticker) {
    }
}

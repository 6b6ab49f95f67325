/*
 * Lists the saved creations and drafts of one type for the host CreationFragment. loadDesigns
 * shows the progress bar and runs the loading in the view's lifecycle scope. On success it shows
 * either the empty state or the grid; on failure CreationViewResetCoroutine runs on the main
 * thread. homeCategoryErrorCoroutine does the blocking file and database reads and leaves the
 * result in photos. setupRecyclerView builds a PhotoAdapter and a span lookup over that same list.
 * openPhoto's positions are therefore positions in photos, header rows included.
 */
package com.brirevio.design.digital.businessadsmaker.fragments

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.creation.CreationViewCallback
import app.creation.CreationViewResetCoroutine
import app.creation.CreationViewTask
import app.creation.loadDataCoroutine
import app.creation.updateEmptyViewCoroutine
import app.creation.updateViewStateCoroutine
import app.dispatch.DatabaseProvider
import app.resources2.StringIds
import app.search2.SearchCallbackAdapter
import app.ui2.PhotoAdapter
import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity
import com.brirevio.design.digital.businessadsmaker.activities.ViewActivity
import com.brirevio.design.digital.businessadsmaker.base.BaseFragment
import com.brirevio.design.digital.businessadsmaker.databinding.FragmentCreationViewBinding
import com.brirevio.design.digital.businessadsmaker.model.PhotoModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The list of My Creations inside CreationFragment: the saved posters and videos of the app's
 * folders and the drafts of the SavedVideoEntity table, newest first under date headers. A tap
 * opens a creation in ViewActivity or a draft in the editor; a long press starts selection, which
 * is reported to the host through [callback] so it can offer delete.
 */
class CreationViewFragment : BaseFragment() {

    lateinit var binding: FragmentCreationViewBinding

    /**
     * Null until the first build; afterwards header rows and items, newest day first.
     */
    @JvmField
    var photos: ArrayList<PhotoModel>? = null

    @JvmField
    var adapter: PhotoAdapter? = null

    /** The host's selection-mode callback: (selecting: Boolean, items: ArrayList) -> Any?. */
    var callback: Function2<Any?, Any?, Any?>? = null

    /**
     * From the "type" argument, "image" by default; passed on to PhotoAdapter.
     */
    var type: String = "image"

    /** The listed items under the name the row handlers use. */
    val photoList: ArrayList<PhotoModel>?
        get() = photos

    val onModeChange: Function2<Any?, Any?, Any?>?
        get() = callback

    /** The stored "subscribe" flag as a plain Boolean. */
    val isSubscribed: Boolean
        get() = isSubscribed() == true

    /**
     * True only while the fragment is added and its view exists.
     */
    fun isReady(): Boolean = isAdded && view != null

    fun getFragmentContext(): Context = requireContext()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentCreationViewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initViews(view: View) {
        type = arguments?.getString("type") ?: "image"
        // After a deletion the host reloads this list through mode 0.
        (parentFragment as? CreationFragment)?.onCancelCallback = CreationViewCallback(this, 0)
        loadDesigns()
    }

    override fun onResume() {
        super.onResume()
        // Returning from the editor or the preview may have added creations.
        if (adapter != null && adapter?.selectionMode != true) loadDesigns()
    }

    /** Reads the creations on the IO dispatcher, then shows them (or the empty state). */
    fun loadDesigns() {
        // Made visible before the coroutine starts, so the wait is shown while the files are read.
        binding.progressBar.visibility = View.VISIBLE
        // The view lifecycle scope cancels this work when the view is destroyed, so the later
        // steps never reach a released binding.
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                loadDataCoroutine()
            } catch (e: Exception) {
                // Nothing could be read (e.g. no storage access): the empty state is shown.
                Log.e(className, "loadDesigns: " + e.message, e)
                @Suppress("UNCHECKED_CAST")
                val reset = CreationViewResetCoroutine(this@CreationViewFragment, null) as suspend CoroutineScope.() -> Unit
                // The reset updates views, so it runs on the main dispatcher.
                withContext(Dispatchers.Main, reset)
                // Skips the normal display path after a failed read.
                return@launch
            }
            withContext(Dispatchers.Main) {
                if (adapter != null) {
                    // The adapter holds the previous list: hand it the new one.
                    adapter = null
                }
                // isNullOrEmpty covers both a list that was never built and one with no creations;
                // any non-empty list has at least a header and one item.
                if (photos.isNullOrEmpty()) updateEmptyViewCoroutine() else updateViewStateCoroutine()
            }
        }
    }

    /** Builds [photos]: the saved files and drafts, grouped by day under header rows. */
    fun homeCategoryErrorCoroutine() {
        val ctx = getAppContext()
        // The app name is the folder name that creations are saved under.
        val appName = ctx.getString(StringIds.app_name)
        val entries = ArrayList<PhotoModel>()
        // Absolute paths already listed. A file found in two folders, or both as a saved file and
        // as a draft, appears once; folders are scanned first, so such a file keeps its saved-file
        // form.
        val seen = HashSet<String>()
        for (dir in creationFolders(ctx, appName)) {
            // listFiles returns null for a missing or unreadable folder, which is then skipped.
            val files = dir.listFiles() ?: continue
            for (file in files) {
                // Lowercased so that .MP4 or .JPG files count as well.
                val name = file.name.lowercase(Locale.ROOT)
                val isVideo = name.endsWith(".mp4")
                // Only .mp4, .png, .jpg and .jpeg files are listed; subfolders such as Video are
                // skipped here and scanned as folders of their own.
                if (!file.isFile || !(isVideo || name.endsWith(".png") || name.endsWith(".jpg") || name.endsWith(".jpeg"))) continue
                if (!seen.add(file.absolutePath)) continue
                val model = PhotoModel(file.absolutePath, dayOf(file.lastModified()), 0, false, isVideo)
                // The real pixel or video size, with "1:1" when it cannot be read.
                model.ratio = ratioOf(file, isVideo)
                if (isVideo) model.duration = durationOf(file)
                entries.add(model)
            }
        }
        // Drafts: rows of the SavedVideoEntity table whose preview file still exists.
        try {
            // Kept in its own try, so a failing database still leaves the saved files listed.
            val rows = DatabaseProvider.getDatabase(ctx).stickerDownloader().getSavedVideos()
            for (row in rows) {
                // Rows without a path, or whose file is gone, are not listed.
                val path = row.path ?: continue
                val file = File(path)
                if (!file.exists() || !seen.add(file.absolutePath)) continue
                val isVideo = row.type == "video"
                val model = PhotoModel(file.absolutePath, dayOf(file.lastModified()), 0, false, isVideo)
                // A set id is what openPhoto uses to send an item back to the editor instead of
                // the preview.
                model.id = row.id
                // The stored ratio and duration take precedence; only a missing ratio is measured
                // from the file.
                model.ratio = row.ratio ?: ratioOf(file, isVideo)
                model.duration = row.duration ?: ""
                entries.add(model)
            }
        } catch (e: Exception) {
            Log.e(className, "drafts: " + e.message, e)
        }
        // Newest file first. Because the day label is taken from the same time, items of one day
        // become adjacent, which the grouping below relies on.
        entries.sortByDescending { File(it.path ?: "").lastModified() }
        val list = ArrayList<PhotoModel>()
        var lastDay: String? = null
        // A header row is added whenever the day label changes. Example: files of 3 May, 3 May and
        // 1 May give header (3 May, 2), two items, header (1 May, 1), one item.
        for (model in entries) {
            if (model.date != lastDay) {
                lastDay = model.date
                // Header rows carry an empty path, which the row handlers skip.
                list.add(PhotoModel("", lastDay, entries.count { it.date == lastDay }, true, false))
            }
            list.add(model)
        }
        // The whole list is replaced in a single assignment at the end.
        photos = list
    }

    /** A grid of three columns; header rows take the whole width. */
    fun setupRecyclerView() {
        // Without a built list nothing is set up.
        val items = photos ?: return
        @Suppress("UNCHECKED_CAST")
        val photoAdapter = PhotoAdapter(requireActivity(), items as ArrayList<PhotoModel?>, type, SearchCallbackAdapter(this))
        adapter = photoAdapter
        val layoutManager = GridLayoutManager(requireContext(), 3)
        // The lookup reads photos, not the adapter, so both must stay one list. A header takes all
        // three columns: [header, a, b, c, d] lays out as one full row, then a, b, c, and then d.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int =
                if (photos?.getOrNull(position)?.isHeader == true) 3 else 1
        }
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = photoAdapter
        // CreationViewTask mode 0 runs later on the main thread, after the current work on the
        // view.
        binding.recyclerView.post(CreationViewTask(this, 0))
    }

    /**
     * Order matters for de-duplication: app-specific Pictures, the storage root, public Pictures
     * and its Video subfolder, each under the app name; folders that do not exist just yield no
     * files.
     */
    private fun creationFolders(ctx: Context, appName: String): List<File> {
        val folders = ArrayList<File>()
        // getExternalFilesDir returns null when shared storage is unavailable, and that folder is
        // then left out.
        ctx.getExternalFilesDir(Environment.DIRECTORY_PICTURES)?.let { folders.add(File(it, appName)) }
        @Suppress("DEPRECATION")
        folders.add(File(Environment.getExternalStorageDirectory(), appName))
        @Suppress("DEPRECATION")
        val pictures = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), appName)
        folders.add(pictures)
        folders.add(File(pictures, "Video"))
        return folders
    }

    /**
     * A new SimpleDateFormat per call avoids sharing that non-thread-safe class. The label uses
     * the device language and is also the grouping key.
     */
    private fun dayOf(time: Long): String = SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(Date(time))

    /**
     * Example: a 1080 x 1920 video gives "1080:1920"; the ratio is not reduced. A zero size or any
     * exception gives "1:1".
     */
    private fun ratioOf(file: File, isVideo: Boolean): String {
        try {
            if (isVideo) {
                val retriever = MediaMetadataRetriever()
                retriever.setDataSource(file.absolutePath)
                val w = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.toIntOrNull() ?: 0
                val h = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.toIntOrNull() ?: 0
                retriever.release()
                if (w > 0 && h > 0) return "$w:$h"
            } else {
                val options = BitmapFactory.Options()
                // Only the image header is decoded, so no bitmap is allocated and outWidth and
                // outHeight carry the size.
                options.inJustDecodeBounds = true
                BitmapFactory.decodeFile(file.absolutePath, options)
                if (options.outWidth > 0 && options.outHeight > 0) return "${options.outWidth}:${options.outHeight}"
            }
        } catch (e: Exception) {
            Log.d(className, "ratioOf: " + e.message)
        }
        return "1:1"
    }

    private fun durationOf(file: File): String {
        return try {
            val retriever = MediaMetadataRetriever()
            retriever.setDataSource(file.absolutePath)
            val ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: 0L
            retriever.release()
            // Example: 125400 ms gives 125 s and "02:05". Minutes are not capped at 59, so 3725 s
            // gives "62:05"; any failure gives an empty string.
            val seconds = ms / 1000
            String.format(Locale.ROOT, "%02d:%02d", seconds / 60, seconds % 60)
        } catch (e: Exception) {
            ""
        }
    }

    companion object {
        /** Opens the item at [position] after the interstitial (the same as a direct tap). */
        @JvmStatic
        fun openItem(fragment: CreationViewFragment, position: Int, list: ArrayList<PhotoModel>?) =
            openPhoto(fragment, position, list)

        /**
         * Opens the item at [position]: a draft (a row with a database id) goes back into the
         * editor, a saved poster or video into the preview.
         */
        @JvmStatic
        fun openPhoto(fragment: CreationViewFragment, position: Int, list: ArrayList<PhotoModel>?) {
            // A null list or an out-of-range position opens nothing.
            val photo = list?.getOrNull(position) ?: return
            // Header rows have an empty path and are ignored here.
            val path = photo.path?.takeIf { it.isNotEmpty() } ?: return
            val activity = fragment.requireActivity()
            // Any id other than -1 is taken as a draft and opened by id in StoriesActivity.
            if (photo.id != -1) {
                val intent = Intent(activity, StoriesActivity::class.java)
                intent.putExtra("isDraft", true)
                intent.putExtra("id", photo.id)
                activity.startActivity(intent)
                return
            }
            val intent = Intent(activity, ViewActivity::class.java)
            intent.putExtra("path", path)
            intent.putExtra("type", if (photo.isVideo) "video" else "image")
            // The ratio goes as the "w:h" text built while loading.
            intent.putExtra("ratio", photo.ratio)
            intent.putExtra("isFromLogo", false)
            activity.startActivity(intent)
        }
    }
}

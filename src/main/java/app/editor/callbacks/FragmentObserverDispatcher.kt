/*
 * Turns observed updates into screen changes for several unrelated hosts through one Observer
 * class: the constructor's kind picks a branch, and target is cast to the host that branch
 * expects. Branches read and write the host's public state directly, such as colour lists and
 * selection, search terms and adapter, gallery lists and empty views, or navigation. Kind 5 also
 * starts a sync work request and registers another observer for it, so control continues outside
 * this class. A kind paired with the wrong target type fails at its cast.
 */
package app.editor.callbacks

import android.graphics.Color
import android.util.Log
import androidx.lifecycle.Observer
import androidx.work.OneTimeWorkRequest.Builder as IncludedLayouts
import app.dispatch.HelperSession
import app.base.ChangeObserver
import app.resources2.DimenRes
import androidx.work.WorkInfo as WorkStatus
import app.callbacks3.SearchScrollListener
import app.ui2.GraphicAdapter2
import app.utils2.hide
import app.utils2.show
import com.brirevio.design.digital.businessadsmaker.MyApplicationClass
import com.brirevio.design.digital.businessadsmaker.activities.GraphicSearchActivity
import com.brirevio.design.digital.businessadsmaker.activities.SplashActivity
import com.brirevio.design.digital.businessadsmaker.activities.VideoStoryActivity
import com.brirevio.design.digital.businessadsmaker.data.task.MainDataSyncWorker
import com.brirevio.design.digital.businessadsmaker.fragments.GalleryFragment
import com.brirevio.design.digital.businessadsmaker.fragments.emptyText
import com.brirevio.design.digital.businessadsmaker.fragments.emptyImage
import com.brirevio.design.digital.businessadsmaker.gallery.model.Folder
import com.brirevio.design.digital.businessadsmaker.navigation.segments.TextColorFragment
import com.brirevio.design.digital.businessadsmaker.paintModule.activities.PaintMainActivity
import com.brirevio.design.digital.businessadsmaker.paintModule.fragments.ColorSelectionFragment
import com.brirevio.design.digital.businessadsmaker.paintModule.fragments.GradientSelectionFragment
import com.brirevio.design.digital.businessadsmaker.utility.WrapContentStaggeredGridLayoutManager
import app.callbacks4.FolderSelectionListener
import gallery.loader.GalleryState
import gallery.loader.GalleryStateError
import gallery.loader.GalleryStateIdle
import gallery.loader.GalleryStateLoaded

// Observer shared by several screens; [kind] selects which handler runs for [target].
class FragmentObserverDispatcher(private val target: Any, private val kind: Int) : Observer<Any?> {
    /**
     * value is cast without checks, so each kind needs the matching data type posted; any kind
     * outside 0–6 falls to the gallery branch.
     */
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val colors = value as List<Int>
                val fragment = target as TextColorFragment
                fragment.colorList.clear()
                fragment.colorList.addAll(colors)
                // White is forced to the front and to index 1. For input [red, blue], neither of
                // which equals 0, white goes in at 0 giving [white, red, blue]; index 1 is then
                // red, so another white is inserted, giving [white, white, red, blue]. An input
                // already starting [white, white] is left as is.
                if (Color.parseColor("#ffffff") != fragment.colorList[0]) {
                    // Removes the element with value 0, not the entry at index 0.
                    fragment.colorList.remove(0)
                    fragment.colorList.add(0, Color.parseColor("#ffffff"))
                }
                if (fragment.colorList[1] != Color.parseColor("#ffffff")) {
                    fragment.colorList.add(1, Color.parseColor("#ffffff"))
                }
                // indexOf returns the first match, so a selected white maps to 0 and a colour not
                // in the list to -1.
                val selectedIndex = fragment.colorList.indexOf(fragment.selectedColor)
                Log.d(fragment.logTag, "onViewCreated: index $selectedIndex")
                // In text mode the selection depends on the paint: with no shader, a match at
                // index 0 is shown as position 3 and other indexes as they are; with a shader set,
                // the selection is cleared with -1. Any exception, such as a missing text view
                // reaching the !!, skips the selection update.
                if (!fragment.mStickerCallback.currentSticker.isBackgroundMode()) {
                    try {
                        val text = fragment.mStickerCallback.currentSticker.getTextView()?.paint!!
                        if (text.shader == null) {
                            fragment.selectedIndex = 0
                            if (selectedIndex == 0) {
                                fragment.viewModel.settings.setSelection(3)
                            } else {
                                fragment.viewModel.settings.setSelection(selectedIndex)
                            }
                        } else {
                            fragment.viewModel.settings.setSelection(-1)
                        }
                    } catch (e: Exception) {
                    }
                } else {
                    // Background mode passes the raw index, including -1 when the colour is
                    // absent.
                    fragment.viewModel.settings.setSelection(selectedIndex)
                }
                // Items are pushed after the selection on every path, including when the text
                // branch threw.
                fragment.viewModel.settings.setItems(fragment.colorList)
            }
            1 -> {
                // Only the first WorkInfo counts: the callback gets its state once that state is
                // finished (succeeded, failed or cancelled), and null or empty lists are ignored.
                val workInfoList = value as List<*>?
                if (workInfoList != null) {
                    if (workInfoList.isNotEmpty() && (workInfoList[0] as WorkStatus).state.isFinished()) {
                        (target as ((Any?) -> Unit)?)?.invoke((workInfoList[0] as WorkStatus).state)
                    }
                }
            }
            2 -> {
                val result = value as Pair<*, *>
                // The second element gates the call; the first goes through Number, so any numeric
                // type reaches onColorSelected as an Int.
                if (result.second as Boolean) {
                    ((target as ColorSelectionFragment).toolsListener as PaintMainActivity).onColorSelected((result.first as Number).toInt())
                }
            }
            3 -> {
                val fragment = target as GradientSelectionFragment
                val pair = value as Pair<*, *>
                try {
                    // A true flag resets the gradient selection to the first entry and refreshes
                    // the list; a non-Boolean second element is caught and logged instead of
                    // escaping the observer.
                    if (pair.second as Boolean) {
                        fragment.gradientAdapter.selectedIndex = 0
                        fragment.gradientAdapter.notifyDataSetChanged()
                        fragment.gradientAdapter.notifyDataSetChanged()
                    }
                    val first = pair.first
                    val second = pair.second
                    Log.d("TAG", "onViewCreated: $first $second")
                } catch (e: Exception) {
                    Log.d("TAG", "onViewCreated: else")
                }
            }
            4 -> {
                val data = value as List<String>
                val context = target as GraphicSearchActivity
                context.items.clear()
                context.items.addAll(data)
                Log.d("loadSearchData", "loadSearchData: 11211 " + data.isEmpty())
                // Fallback terms are added only when no results arrived; isAnimation picks a
                // different Graphics set, and any other search type gets the texture terms.
                if (data.isEmpty()) {
                    if (context.searchType == "Graphics") {
                        if (context.isAnimation) {
                            context.items.add("Social Media")
                            context.items.add("Days & Festivals")
                            context.items.add("Arrow")
                        } else {
                            context.items.add("Graphics")
                            context.items.add("Festivals")
                            context.items.add("Text Divider")
                        }
                    } else {
                        context.items.add("Texture")
                        context.items.add("Gradient")
                        context.items.add("Star")
                    }
                }
                val allItems = context.items.distinct() as List<String>
                Log.d("loadSearchData", "loadSearchData2 " + data.size)
                try {
                    // Each term is prepended, so order is reversed: distinct items [a, b, c, d]
                    // with an empty keyword yield "c,b,a,". This branch extends the existing
                    // keyword, while the other resets it and loops data.size times, so when data
                    // was empty and only the three fallbacks exist, the keyword stays empty.
                    if (allItems.size > 3) {
                        Log.d("loadSearchData", "loadSearchData: 2 if " + data.size)
                        repeat(3) { i ->
                            if (i >= 0 && i < allItems.size) {
                                context.searchKeyword = allItems[i] + "," + context.searchKeyword
                            }
                        }
                    } else {
                        context.searchKeyword = ""
                        Log.d("loadSearchData", "loadSearchData: 2 else " + data.size)
                        repeat(data.size) { i ->
                            if (i >= 0 && i < allItems.size) {
                                context.searchKeyword = allItems[i] + "," + context.searchKeyword
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // The keyword is set with true, then replaced by an empty string with false, so
                // the field ends blank.
                context.binding.bottomDivider.setQuery(context.searchKeyword, true)
                context.binding.bottomDivider.setQuery("", false)
                context.retryCount = 0
                context.binding.recyclerView.layoutManager = WrapContentStaggeredGridLayoutManager(3)
                context.searchAdapter = GraphicAdapter2(
                    context.hostContext,
                    ArrayList(),
                    context.searchType,
                    context.resources.getDimension(DimenRes.square8).toInt(),
                    FolderSelectionListener(context, 5)
                )
                // Stable ids must be set before attaching, because RecyclerView rejects the change
                // once the adapter has observers.
                context.searchAdapter.setHasStableIds(true)
                context.binding.recyclerView.adapter = context.searchAdapter
                context.binding.listHeader.setOnScrollChangeListener(SearchScrollListener(context, 0))
                // Loading starts only after the new adapter and scroll listener are in place.
                context.loadSearchData(1)
            }
            5 -> {
                // Only a true value with an internet connection starts a sync; null, false or
                // offline do nothing.
                val res = value as Boolean?
                if (res != null && res) {
                    (target as SplashActivity).let {
                        if (it.checkInternetConnection()) {
                            try {
                                // A new tag from the current time is stored globally before the
                                // request is built, so the request, the observation below and
                                // later readers of syncWorkTag share one tag.
                                MyApplicationClass.syncWorkTag = System.currentTimeMillis().toString()
                                val request = IncludedLayouts(MainDataSyncWorker::class.java).apply {
                                    addTag(MyApplicationClass.syncWorkTag)
                                }.build()
                                HelperSession.getInstance(it).enqueue(request)
                                // The activity is the lifecycle owner, so these updates stop when
                                // it is destroyed.
                                HelperSession.getInstance(it).getWorkInfosByTag(MyApplicationClass.syncWorkTag)
                                    .observe(it, ChangeObserver(0, it, null))
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            }
            6 -> {
                // The screen is left only when false arrives before the story has loaded; true,
                // null or any value after loading is ignored.
                val isDownloading = value as Boolean?
                if (isDownloading != null) {
                    if (!(target as VideoStoryActivity).isStoryLoaded) {
                        val downloading = isDownloading
                        if (!downloading) {
                            val log = " bindCallbacks Video is downloading -> $downloading"
                            Log.d("VideoModule", log)
                            target.onBackPressed()
                        }
                    }
                }
            }
            else -> {
                val state = value as GalleryState
                // Idle only hides the empty views and leaves the progress bar as it is.
                if (state == GalleryStateIdle) {
                    (target as GalleryFragment).binding.emptyText.hide()
                    target.binding.emptyImage.hide()
                } else if (state is GalleryStateLoaded) {
                    (target as GalleryFragment).binding.progressBar.hide()
                    // The state's folder list gets an "All" folder at index 0 holding a copy of
                    // every image. That list fills the shared albumsList and imagesList takes the
                    // images, and both static lists are cleared first so earlier loads don't
                    // remain.
                    if (state.images.size != 0) {
                        Log.d(target.className, "loadImage: ")
                        target.binding.emptyText.hide()
                        target.binding.emptyImage.hide()
                        val albums = GalleryFragment.albumsList
                        albums?.clear()
                        val images = GalleryFragment.imagesList
                        images?.clear()
                        if (state.images.isNotEmpty()) {
                            val albumList = state.folders!!
                            albumList.add(0, Folder("All", ArrayList(state.images)))
                            albums?.addAll(albumList)
                            images?.addAll(state.images)
                            target.imageAdapter?.submitList(albumList)
                            target.albumAdapter?.submitList(state.images)
                        } else {
                            albums?.add(0, Folder("All", ArrayList()))
                        }
                    } else {
                        // A load with no images shows the empty views.
                        target.binding.emptyText.show()
                        target.binding.emptyImage.show()
                    }
                } else if (state is GalleryStateError) {
                    (target as GalleryFragment).binding.emptyText.show()
                    target.binding.emptyImage.show()
                    target.binding.progressBar.hide()
                    state.error.printStackTrace()
                }
            }
        }
    }
}

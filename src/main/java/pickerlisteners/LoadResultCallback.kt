/*
 * Turns one finished album load into the album list: the list goes into two activity fields, and a
 * new adapter of type 0, with a TaggedHolder of this kind as its listener, shows it vertically. An
 * empty list still hides the progress bar and attaches an empty adapter.
 */
package pickerlisteners

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.common.TaggedHolder
import app.listeners.MultiTypeAdapter
import com.brirevio.design.digital.businessadsmaker.vasupicker.activity.ImagePickerActivity
import com.brirevio.design.digital.businessadsmaker.vasupicker.model.Album
import io.reactivex.functions.Consumer

/**
 * Receives the albums the picker's loader read (kind 0) on the main thread: keeps them on the
 * activity, hides the album progress bar and lists the albums; tapping one opens its images.
 */
class LoadResultCallback(private val activity: ImagePickerActivity, private val kind: Int) : Consumer<List<Album>> {
    override fun accept(albums: List<Album>) {
        activity.mAlbumList = albums
        activity.imageList = albums
        activity.mPBAlbum.visibility = View.GONE
        // A fresh adapter per call, so a second load replaces the list instead of adding to it.
        val albumAdapter = MultiTypeAdapter(0)
        albumAdapter.items = albums
        albumAdapter.act = activity
        albumAdapter.listener = TaggedHolder(activity, kind)
        activity.mRVAlbum.layoutManager = LinearLayoutManager(activity)
        activity.mRVAlbum.adapter = albumAdapter
        activity.toggleAlbumView(false)
    }
}

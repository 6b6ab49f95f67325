/*
 * Shows folders in a RecyclerView list, diffing submitted lists through a DiffCallback and binding
 * each folder, its position and the selection listener into the item binding. Rows are made by
 * inflating the album item layout and wrapping it in an AlbumViewHolder, which onBindViewHolder
 * casts back to reach its binding. The selected position is a delegated property backed by a
 * ListObserver tied to this adapter.
 */
package app.gallery.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import app.callbacks4.FolderSelectionListener
import app.scroll.BaseViewHolder
import androidx.recyclerview.widget.ListAdapter
import app.ui.adapter.DiffCallback
import app.ui.adapter.ListObserver
import app.ui.editor.FolderItemBinding
import app.resources2.LayoutRes
import com.brirevio.design.digital.businessadsmaker.gallery.model.Folder

class AlbumAdapter(private val callback: FolderSelectionListener) :
    ListAdapter<Folder, BaseViewHolder>(diffCallback) {
    companion object {
        /**
         * Kept in the companion so every adapter instance shares one diff callback.
         */
        private val diffCallback = DiffCallback<Folder>(16)
    }

    private var currentSelectedPosition: Int by ListObserver(this)

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // Throws ClassCastException for any other holder type; onCreateViewHolder only creates
        // AlbumViewHolder, so the cast holds.
        holder as AlbumViewHolder
        val item = getItem(position)
        with(holder.binding) {
            folder = item
            listener = callback
            setPosition(position)
            // the selected position is read but not bound to the item
            currentSelectedPosition
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return AlbumViewHolder(
            FolderItemBinding(
                LayoutInflater.from(parent.context).inflate(LayoutRes.item_album_layout, null, false)
            )
        )
    }
}

/*
 * Hands a finished store sticker download back to the fragment that started it. On success the
 * fragment saves it on a background coroutine; on failure the progress dialog closes and a toast
 * explains.
 */
package app.sticker3

import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import app.resources2.StringIds
import com.brirevio.design.digital.businessadsmaker.stores.fragments.PlaceholderFragment
import com.downloader.Error
import com.downloader.OnDownloadListener
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Result of a store sticker download (downloadSticker kind 0, downloadStickerUrl kind 1): when the
 * file is written, its URL is recorded with the cached file (DownloadedGraphicEntity) and the path
 * goes to the fragment's callback; a failure closes the dialog and says so.
 */
class StickerDownloadListener(
    private val fragment: PlaceholderFragment,
    private val fileName: Ref.ObjectRef<CharSequence>,
    private val url: String,
    private val callback: StoreFragmentCallback,
    private val kind: Int
) : OnDownloadListener {
    /**
     * The save is launched in the fragment's lifecycleScope, so it is cancelled if the fragment is
     * destroyed before it finishes.
     */
    override fun onDownloadComplete() {
        fragment.lifecycleScope.launch(Dispatchers.IO) {
            if (kind == 0) {
                // Both save paths start from an empty list at index 0. Kind 0 uses saveGifList,
                // and every other kind uses saveGifListUrl.
                fragment.saveGifList(url, fileName, ArrayList(), 0, callback)
            } else {
                fragment.saveGifListUrl(url, fileName, ArrayList(), 0, callback)
            }
        }
    }

    override fun onError(error: Error) {
        // progressDialog may be null; then only the toast shows.
        fragment.progressDialog?.dismiss()
        // requireContext throws IllegalStateException if the fragment is no longer attached when
        // the error arrives.
        Toast.makeText(fragment.requireContext(), fragment.getString(StringIds.download_failed), Toast.LENGTH_SHORT).show()
    }
}

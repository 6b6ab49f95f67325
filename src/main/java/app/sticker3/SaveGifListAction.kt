/*
 * Records a finished download in the database, then hands its local path back on the main thread.
 * A row keyed by the source path is inserted only when none exists yet. The row holds the page
 * number, the cache StickerGif path and the list serialised to JSON by Gson.
 */
package app.sticker3

import app.dispatch.DatabaseProvider
import app.data.ClipRequest
import com.google.gson.Gson
import com.brirevio.design.digital.businessadsmaker.stores.fragments.PlaceholderFragment
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun PlaceholderFragment.saveGifList(
    path: String, fileName: Ref.ObjectRef<CharSequence>,
    arrayList: ArrayList<Any>, pageNumber: Int,
    mFileDownloadCallback: StoreFragmentCallback,
) {
    // A detached fragment has no context, so nothing is stored or dismissed.
    if(context == null) return
    val db = DatabaseProvider.getDatabase(hostActivity())
    if (db.includedLayouts().getByImage(path) == null) {
        db.includedLayouts().insert(
            ClipRequest(
                0,
                pageNumber,
                path,
                "${hostActivity().cacheDir}/StickerGif/${fileName.element}",
                Gson().toJson(arrayList)
            )
        )
    }
    // The dialog and the callback are UI work, so they run on Dispatchers.Main.
    withContext(Dispatchers.Main) {
        dismissDot(mFileDownloadCallback, fileName)
    }
}

/*
 * Performs the same recording step as saveGifList but ends in gifDot rather than dismissDot. The
 * first download of a path inserts a row with its page, cache file path and JSON list. A repeat
 * download of that path leaves the existing row unchanged.
 */
package app.sticker3

import app.dispatch.DatabaseProvider
import app.data.ClipRequest
import com.google.gson.Gson
import com.brirevio.design.digital.businessadsmaker.stores.fragments.PlaceholderFragment
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun PlaceholderFragment.saveGifListUrl(
    path: String, fileName: Ref.ObjectRef<CharSequence>,
    arrayList: ArrayList<Any>, pageNumber: Int,
    mFileDownloadCallback: StoreFragmentCallback,
) {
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
    // Switching to Dispatchers.Main lets gifDot close the dialog and run the callback on the UI
    // thread.
    withContext(Dispatchers.Main) {
        gifDot(mFileDownloadCallback, fileName)
    }
}

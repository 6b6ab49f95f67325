/*
 * Looks up the sticker GIF table by key and adds a row only when none exists. The row points at
 * the StickerGif cache file named by state.element. The work runs on the launching dispatcher,
 * then switches to the main dispatcher for delivery.
 */
package app.sticker3

import app.dispatch.DatabaseProvider
import app.data.ClipRequest
import com.brirevio.design.digital.businessadsmaker.data.db.AppDatabase
import com.brirevio.design.digital.businessadsmaker.stores.fragments.PlaceholderFragment
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Inserts a database row for [key] when none exists yet, then hands the GIF path
 * to [callback] on the main thread.
 */
class GifLookupCoroutine(
    val fragment: PlaceholderFragment,
    val key: String,
    val state: Ref.ObjectRef<*>,
    val callback: StoreFragmentCallback,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // With a detached fragment it returns early, so neither the database write nor the
        // callback happens.
        if (fragment.context == null) return
        val database: AppDatabase = DatabaseProvider.getDatabase(fragment.getAppContext())
        val existing = database.stickerGifDao().getByImage(key)
        if (existing == null) {
            val resource = "${fragment.getAppContext().cacheDir}/StickerGif/${state.element}"
            database.stickerGifDao().insert(ClipRequest(0, 0, key, resource, ""))
        }
        // withContext suspends until delivery finishes on the main thread, which the dialog
        // dismissal needs.
        withContext(Dispatchers.Main, GifDeliverCoroutine(fragment, callback, state))
    }
}

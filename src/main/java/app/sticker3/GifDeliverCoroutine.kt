package app.sticker3

import com.brirevio.design.digital.businessadsmaker.stores.fragments.PlaceholderFragment
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

/**
 * Dismisses the fragment's loading dialog and passes the GIF path to [callback].
 */
class GifDeliverCoroutine(
    val fragment: PlaceholderFragment,
    val callback: StoreFragmentCallback,
    val state: Ref.ObjectRef<*>,
) : suspend (CoroutineScope) -> Unit {

    /**
     * Must run on the main thread, since it dismisses a dialog and reports to UI code.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.progressDialog?.dismiss()
        // The path matches the resource saved by GifLookupCoroutine for the same name.
        callback.invoke("${fragment.getAppContext().cacheDir}/StickerGif/${state.element}")
    }
}

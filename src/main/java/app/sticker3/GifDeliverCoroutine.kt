package app.sticker3

import app.shared.StickerConstants
import com.brirevio.design.digital.businessadsmaker.stores.fragments.PlaceholderFragment
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

/**
 * Dismisses the fragment's loading dialog and passes the GIF path to [callback].
 */
class GifDeliverCoroutine(
    val fragment: PlaceholderFragment,
    val callback: GifPathCallback,
    val state: Ref.ObjectRef<*>,
) : suspend (CoroutineScope) -> Unit {

    /**
     * Must run on the main thread, since it dismisses a dialog and reports to UI code.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.loadingDialog?.dismiss()
        // The path matches the resource saved by GifLookupCoroutine for the same name.
        callback.invoke("${StickerConstants.basePath}/${state.element}")
    }
}

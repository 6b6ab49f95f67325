/*
 * Closes the progress dialog and calls the callback with cacheDir/StickerGif/ followed by the
 * reference's name; saveGifListUrl finishes through here.
 */
package app.sticker3

import com.brirevio.design.digital.businessadsmaker.stores.fragments.PlaceholderFragment
import kotlin.jvm.internal.Ref

fun PlaceholderFragment.gifDot(mFileDownloadCallback: StoreFragmentCallback, fileName: Ref.ObjectRef<*>) {
    progressDialog?.dismiss()
    mFileDownloadCallback("${hostActivity().cacheDir}/StickerGif/${fileName.element}")
}

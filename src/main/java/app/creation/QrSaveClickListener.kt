/*
 * Handles clicks on the QR screen: mode 0 only navigates back, and any other mode turns the
 * fragment's trimmed text into a QR bitmap in the fragment's chosen colour. The bitmap is written
 * as a PNG into the directory held in AppGlobals.lastTitle, and that path is handed to whichever
 * host activity holds the fragment. StoreActivity adds it as an image and stays on screen, while
 * StoriesActivity and VideoStoryActivity add it as a sticker and then go back. Empty text only
 * shows a toast.
 */
package app.creation

import android.graphics.Bitmap
import android.util.Log
import android.view.View
import app.callbacks3.AppGlobals
import app.qrcode.QrCodeGenerator
import app.resources2.StringIds
import utils.ToastUtils
import app.util2.CommonHelpers
import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity
import com.brirevio.design.digital.businessadsmaker.activities.VideoStoryActivity
import com.brirevio.design.digital.businessadsmaker.fragments.QrCodeFragment
import com.brirevio.design.digital.businessadsmaker.stores.StoreActivity
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.util.Calendar

class QrSaveClickListener(val fragment: QrCodeFragment, val mode: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            0 -> fragment.requireActivity().onBackPressed()
            else -> {
                val b = fragment
                // The text is trimmed before the check, so input of only spaces counts as empty
                // and leads to the toast branch.
                if (b.binding.qrText.text.toString().trim().isNotEmpty()) {
                    val qrCodeGenerator = QrCodeGenerator(b.binding.qrText.text.toString().trim())
                    qrCodeGenerator.color = b.qrColor
                    qrCodeGenerator.margin = 0

                    try {
                        // A null bitmap ends the click quietly: no file is written and no host
                        // activity is called.
                        val decodedImage = qrCodeGenerator.generate() ?: return
                        // The file name is built from the current epoch milliseconds; a
                        // timeInMillis of 123 gives "qr_123.png".
                        val currentTimeMillis = "qr_" + Calendar.getInstance().timeInMillis + ".png"
                        try {
                            // AppGlobals.lastTitle must already name a directory, because the same
                            // value is later joined with "/" to build the path given to the
                            // activity.
                            val file = File(AppGlobals.lastTitle, currentTimeMillis)
                            val fileOutputStream = FileOutputStream(file)
                            decodedImage!!.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream)
                            fileOutputStream.flush()
                            fileOutputStream.close()
                        } catch (unused: FileNotFoundException) {
                            Log.d("TAG", "onClickError: " + unused.message)
                        }
                        AppGlobals.lastMessage = "Graphics"
                        // Hosts are checked in this order: StoreActivity, then StoriesActivity,
                        // and any other host is cast to VideoStoryActivity. A host of another type
                        // throws ClassCastException, which the outer catch logs.
                        if (b.requireActivity() is StoreActivity) {
                            (b.requireActivity() as StoreActivity).addImageFromPath(AppGlobals.lastTitle + "/" + currentTimeMillis)
                        } else if (b.requireActivity() is StoriesActivity) {
                            (b.requireActivity() as StoriesActivity).addImageStickerFromPath(
                                AppGlobals.lastTitle + "/" + currentTimeMillis,
                                AppGlobals.lastStatus == "replace",
                            )
                            b.requireActivity().onBackPressed()
                        } else {
                            (b.requireActivity() as VideoStoryActivity).addImageStickerFromPath(
                                AppGlobals.lastTitle + "/" + currentTimeMillis,
                                AppGlobals.lastStatus == "replace",
                            )
                            b.requireActivity().onBackPressed()
                        }
                    } catch (unused4: Exception) {
                        // Any exception from generating, writing or handing over the image ends up
                        // here and is logged with the fragment's TAG.
                        CommonHelpers.logDebugConcat("bindView: ", unused4.message, b.TAG)
                    }

                } else {
                    ToastUtils.showToast(b, b.getString(StringIds.please_enter_text))
                }

            }

        }
    }
}

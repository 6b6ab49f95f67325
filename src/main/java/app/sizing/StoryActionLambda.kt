/*
 * Implements a one-argument function whose behaviour is picked by caseIndex, with the four
 * captured values cast to different types in each case. Case 2 ignores the argument and sends
 * feedback: it checks that a list entry or typed text exists, builds a mail intent from both,
 * falls back to a mailto view intent when the mail app is missing, and dismisses the captured
 * dialog. Every other case treats the argument as a duplicated sticker and copies rotation, blur,
 * shape, opacity, alpha and tint onto it from the captured model, the original sticker and the
 * image view. Both branches return Unit, and a capture of the wrong type throws
 * ClassCastException.
 */
package app.sizing

import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.hardware.display.DisplayManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.Display
import android.view.WindowManager
import android.widget.EditText
import androidx.core.graphics.ColorUtils
import app.common.SourceHolder
import app.resources2.StringIds
import app.sticker2.StickerItemView as Sticker
import app.sticker2.StickerImageView
import utils.ToastUtils
import app.utils.AppUtils
import app.utils2.ViewUtils
import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity
import com.brirevio.design.digital.businessadsmaker.model.ImageStickerModel
import kotlin.jvm.internal.Ref

// Callback shared by several call sites; caseIndex selects what it does with the captured values
class StoryActionLambda(
    val capturedB: Any?,
    val capturedC: Any?,
    val capturedD: Any?,
    val capturedE: Any?,
    val caseIndex: Int
) : (Any?) -> Any? {

    override fun invoke(param: Any?): Any? {
        // Only 2 is special; every other value, including 0 or a negative number, runs the sticker
        // branch.
        return when (caseIndex) {
            2 -> {
                // Feedback submission via Gmail
                val feedbackList = capturedB as ArrayList<*>
                val isFeedbackListEmpty = feedbackList.isEmpty()
                val sourceHolder = capturedC as SourceHolder
                val feedbackView = sourceHolder.input as EditText
                val currentActivity = capturedD as Activity

                // The error toast appears only when the list is empty and the trimmed text is
                // blank; either source alone is enough to send.
                if (isFeedbackListEmpty && feedbackView.text.toString().trim().length <= 0) {
                    val addFeedbackError = currentActivity.getString(StringIds.please_add_one_feedback)
                    ToastUtils.showToast(currentActivity, addFeedbackError)
                } else {
                    val tag = "Send Gamil"
                    val value = "DEBUGTAGGGGG"
                    ViewUtils.checkTag(tag, value)

                    val feedback = feedbackList.toList()
                    val message = feedbackView.text
                    // The body is the list's toString, such as "[Slow, Crash]", followed by a
                    // blank line and the untrimmed text.
                    val emailBody = "$feedback \n\n $message"

                    val emailList: List<String> = listOf("feedback@mail.example")
                    val sourceScreen = AppUtils.sourceScreen

                    try {
                        val gMail = "com.google.android.gm"
                        val myEmail = "feedback@mail.example"

                        val intent = Intent(Intent.ACTION_SEND)
                        // setPackage limits resolution to the Gmail package, so startActivity
                        // throws ActivityNotFoundException when that app is not installed, which
                        // leads to the fallback below.
                        intent.data = Uri.parse("mailto:$myEmail")

                        if (!emailList.isEmpty()) {
                            val array = emailList.toTypedArray()
                            intent.putExtra(Intent.EXTRA_EMAIL, array)
                        }

                        val subject = "Sample FeedBack"
                        intent.putExtra(Intent.EXTRA_SUBJECT, subject)
                        intent.putExtra(Intent.EXTRA_TEXT, emailBody)
                        intent.setPackage(gMail)
                        currentActivity.startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        val myEmail = "feedback@mail.example"
                        val subject = "Sample FeedBack"

                        // The fallback puts the URL-encoded subject and body into the mailto URI
                        // itself and only logs if no app can handle it.
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data = Uri.parse("mailto:$myEmail?subject=${Uri.encode(subject)}&body=${Uri.encode(emailBody)}")
                        try {
                            currentActivity.startActivity(intent)
                        } catch (e2: ActivityNotFoundException) {
                            ViewUtils.checkDefaultTag("Exception: ${e2.message}")
                        }
                    } catch (e: Exception) {
                        val message = "Exception: ${e.message}"
                        ViewUtils.checkDefaultTag(message)
                    }

                    // Dismissal follows a send, a fallback or a logged failure. On the
                    // validation-toast path the dialog stays open so the user can add feedback.
                    val dialog = capturedE as Dialog
                    dialog.dismiss()
                }

                Unit
            }
            else -> {
                // Copy the sticker properties onto the duplicated sticker
                val sticker = param as Sticker
                val zeroIndex = StoriesActivity.DEFAULT_INT

                val imageStickerModel = capturedB as ImageStickerModel
                sticker.rotation = imageStickerModel.rotation
                sticker.rotationX = imageStickerModel.rotateX
                sticker.rotationY = imageStickerModel.rotateY

                // The base image must be non-null: the !! accesses below throw otherwise, even
                // though these two lines use safe calls.
                sticker.mBaseImageSticker?.rotateX = imageStickerModel.rotateX
                sticker.mBaseImageSticker?.rotateY = imageStickerModel.rotateY
                sticker.mBaseImageSticker!!.blurImage = imageStickerModel.blur
                sticker.mBaseImageSticker!!.shapePosition = imageStickerModel.shapePosition

                val storiesActivity = capturedC as StoriesActivity
                val tag1 = storiesActivity.logTag
                val opacity = imageStickerModel.opacity
                val originalSticker = capturedD as Sticker
                val logMessage = "$opacity ${originalSticker.newAlpha}"
                Log.d(tag1, "onDuplicateView: $logMessage")

                // The base image's alpha comes from the model, while the sticker's newAlpha is
                // copied from the original sticker, so the two values can differ.
                sticker.mBaseImageSticker?.alpha = imageStickerModel.opacity
                sticker.newAlpha = originalSticker.newAlpha
                sticker.mBaseImageSticker

                // capturedE supplies the base image's own rotationX and rotationY. These are
                // separate from the model's rotateX and rotateY, which were set on the sticker
                // view above.
                sticker.mBaseImageSticker!!.rotationX = (capturedE as StickerImageView).rotationX
                sticker.mBaseImageSticker!!.rotationY = (capturedE as StickerImageView).rotationY

                // A colour of 0 means no tint. Any other colour is copied and applied as a filter
                // with alpha 70 of 255, so red 0xFFFF0000 becomes 0x46FF0000.
                if (originalSticker.mColor != 0) {
                    sticker.mColor = originalSticker.mColor
                    sticker.mBaseImageSticker!!.setColorFilter(ColorUtils.setAlphaComponent(originalSticker.mColor, 70))
                }

                Unit
            }
        }
    }
}

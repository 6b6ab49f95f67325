/*
 * Runs one of several small deferred tasks chosen by the integer kind, and each branch casts the
 * two captured values to the types it expects. Most branches pass country-lookup outcomes to one
 * of three callback types. An outcome is either a result object or a failure message built from an
 * exception, an HTTP response or a raw string. Kind 6 dismisses a shared progress dialog at most
 * once, kind 8 opens a crop screen for a fragment, and every other kind measures a sticker's text
 * and posts a follow-up to its parent. Whoever creates the task must pair each kind with matching
 * objects, or the cast throws ClassCastException when it runs.
 */
package app.dispatch

import app.utils2.ViewUtils
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.graphics.Typeface
import android.net.Uri
import android.os.Process
import android.os.StrictMode
import android.util.Log
import android.view.View
import app.data.ReflectionHelper as AdsConstants
import app.async.ContinuationDispatcher
import app.functions.Callback2
import app.common.SourceHolder
import app.core.DispatchHolder
import app.country.CountryApiResultHandler
import app.country.CountryGuess
import app.country.FirstApiFailureHandler
import app.functions.DismissCallback
import app.callback.DeferredAction
import app.sticker2.DeferredRunnable
import app.sticker2.StickerItemView
import com.brirevio.design.digital.businessadsmaker.navigation.segments.CropFragment
import com.brirevio.design.digital.businessadsmaker.usa_user.CountryApiRes
import com.valrero.vision.stickerview.AutoResizingTextView
import java.io.File
import java.io.IOException
import java.util.UUID
import java.util.concurrent.Callable
import kotlin.jvm.internal.Ref
import okhttp3.Response

// Collapses several small tasks into one Runnable: `kind` selects the body; `target`/`payload`
// are that body's captures.
class DispatchRunnable(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val payload: Any?
) : Runnable {
    override fun run() {
        when (kind) {
            6 -> {
                // Runs the dismissal only once per shared flag.
                val dismissed = target as Ref.BooleanRef
                // The flag is set before anything else, so a second task that shares the same
                // BooleanRef skips both the dismissal and the callback.
                if (!dismissed.element) {
                    dismissed.element = true
                    // The dialog is held in a static field, so clearing it after dismiss makes any
                    // later check take the "is null" branch.
                    if (AdsConstants.progressDialog != null) {
                        try {
                            Log.e("AdsConstants", "dismiss:  not null 1")
                            AdsConstants.progressDialog?.dismiss()
                            AdsConstants.progressDialog = null
                        } catch (exception: Exception) {
                            // If dismiss throws, the field is left non-null, yet the callback
                            // below still runs because it sits outside the try.
                            Log.e("AdsConstants", "dismiss:  not null catsh 1")
                        }
                    } else {
                        Log.e("AdsConstants", "dismiss:  is null")
                    }
                    (payload as DismissCallback).invoke()
                }
            }

            8 -> {
                val destinationFile = target as File
                ViewUtils.debugLog("File: ${destinationFile.absolutePath}")
                val destinationUri = Uri.fromFile(destinationFile)
                val fragment = payload as CropFragment
                // The destination is the target file, and the source Uri is the host activity's
                // cache directory.
                val sourceUri = Uri.fromFile(fragment.requireActivity().cacheDir)
                val uCrop = DispatchHolder.buildCropIntent(destinationUri, sourceUri)
                // The options are applied to the builder before its intent is created on the next
                // lines, so they are carried in that intent.
                fragment.applyCropOptions(uCrop)
                val hostActivity = fragment.requireActivity()
                // The call is made on the activity, so the result arrives in the activity's
                // onActivityResult with request code 69, not in the fragment.
                hostActivity.startActivityForResult(uCrop.getIntent(hostActivity), 69)
            }

            // The same Callback2 gets a String in kinds 10 and 12 and a CountryApiRes in kind 11.
            10 -> {
                val guess = payload as CountryGuess
                (target as Callback2).invoke(
                    "No country code from device signals (${guess.source}, ${guess.details})"
                )
            }

            11 -> {
                (target as Callback2).invoke(payload as CountryApiRes)
            }

            12 -> {
                (target as Callback2).invoke(
                    "Device resolver error: ${payload as Exception}"
                )
            }

            // Kinds 13, 14, 15 and 17 send failures as text, each a fixed prefix followed by the
            // payload's toString.
            13 -> {
                (target as FirstApiFailureHandler).invoke((payload as IOException).toString())
            }

            // Joining a Response to a string uses OkHttp's toString, which gives the protocol,
            // code, message and URL but not the body.
            14 -> {
                (target as FirstApiFailureHandler).invoke(
                    "First API Country Fail response is unsuccessful =>" + (payload as Response)
                )
            }

            15 -> {
                (target as FirstApiFailureHandler).invoke(
                    "Invalid second API response format: Not a JSON object => " + (payload as String)
                )
            }

            16 -> {
                (target as CountryApiResultHandler).invoke(payload as CountryApiRes)
            }

            17 -> {
                (target as FirstApiFailureHandler).invoke(
                    "First API Country Fail catch : " + (payload as Exception)
                )
            }

            // Kinds 18 to 21 share ContinuationDispatcher, which gets a String in 18, 20 and 21
            // and a CountryApiRes in 19.
            18 -> {
                (target as ContinuationDispatcher).invoke(payload as String)
            }

            19 -> {
                (target as ContinuationDispatcher).invoke(payload as CountryApiRes)
            }

            20 -> {
                (target as ContinuationDispatcher).invoke(
                    "Second API Country Fail catch : " + (payload as Exception)
                )
            }

            21 -> {
                (target as ContinuationDispatcher).invoke((payload as IOException).toString())
            }

            else -> {
                // Any kind not listed above lands here, including unknown values, so target must
                // be an AutoResizingTextView and payload a Rect.
                val sticker = target as AutoResizingTextView
                val textPaint = sticker.measurePaint
                if (textPaint != null) {
                    // The trial size mTempTextSize is set first so that the bounds measured next
                    // reflect that size.
                    textPaint.textSize = sticker.mTempTextSize
                }
                val textBoundsRect = payload as Rect
                val textPaint2 = sticker.measurePaint
                if (textPaint2 != null) {
                    // getTextBounds overwrites the Rect. If the paint is null, the Rect keeps its
                    // old contents and the width comes from those.
                    textPaint2.getTextBounds(
                        sticker.text.toString(),
                        0,
                        sticker.text.toString().length,
                        textBoundsRect
                    )
                }
                // For example, bounds with left 2 and right 120 give a width of 118.
                val stringWidth = textBoundsRect.width()
                val paint = sticker.measurePaint
                // Posting to the parent runs the follow-up later on the UI thread, after this
                // pass, and the parent must be a StickerItemView.
                Log.d("ATSGSGS", "onMeasureText: ${paint?.textSize} $stringWidth")
                (sticker.parent as StickerItemView).post(
                    DeferredRunnable(
                        sticker.parent as StickerItemView,
                        stringWidth,
                        0,
                        DeferredAction(sticker, stringWidth, 1)
                    )
                )
            }
        }
    }
}

/*
 * Runs one of several unrelated deferred jobs chosen by kind, reading its inputs from three
 * untyped slots that the creator must fill in the order that kind expects. The two country kinds
 * block their own thread on a coroutine or an HTTP call. They deliver every outcome, success or
 * failure, through a Handler on the main looper, so the caller's lambdas always run on the UI
 * thread. Kinds 28 and 29 work on the activity's views and fragment manager, so they belong on the
 * main thread. An unknown kind does nothing.
 */
package app.tasks

import android.os.Handler
import android.os.Looper
import android.util.Log
import app.country.PostTextRunnable
import app.country.resolveCountry
import app.resources2.DrawableIds
import app.sticker2.BaseTextSticker
import app.sticker2.StickerEffect
import app.sticker2.StickerItemView
import app.sticker2.StickerRunnable
import app.ui.listeners.DismissListener
import app.utils.AppUtils
import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity
import com.brirevio.design.digital.businessadsmaker.dialog.ProDialog
import com.brirevio.design.digital.businessadsmaker.model.TextStickerItem
import com.brirevio.design.digital.businessadsmaker.usa_user.CountryApiRes
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.json.JSONTokener
import java.util.Locale
import kotlin.jvm.internal.Ref
import com.brirevio.design.digital.businessadsmaker.navigation.segments.CropFragment
import java.io.File

/**
 * Several small deferred tasks in one Runnable; kind picks the body, and first/second/third are
 * that body's captures:
 * 6 - crop a remote picture the crop panel saved (fragment, saved file, file name);
 * 8 - device fallback for the country (lookup, failure handler, result handler), on a worker thread;
 * 9 - second country API (lookup, result handler, failure handler), on a worker thread;
 * 28 - the editor's premium prompt on save (features, activity, feature name ref);
 * 29 - a text sticker's curve after its text was resized (activity, item, sticker view).
 * The country handlers are called on the main thread.
 */
class DispatchRunnable(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val kind: Int
) : Runnable {

    override fun run() {
        when (kind) {
            6 -> {
                // The crop panel's remote picture, saved into the cache's shapimg folder
                // (app.editor.callbacks.BitmapRequestListener kind 0), is cropped into the cache
                // under the same name.
                val fragment = first as CropFragment
                val saved = second as File
                val name = third as String
                // The destination is a path in the activity's cache directory named by third;
                // nothing here checks whether a file of that name already exists.
                fragment.startCrop(saved.absolutePath, File(fragment.requireActivity().cacheDir, name).absolutePath)
            }
            8 -> {
                val lookup = first as PostTextRunnable?
                val onFailure = second as (String) -> Unit
                val onResult = third as (CountryApiRes) -> Unit
                val main = Handler(Looper.getMainLooper())
                try {
                    // A null lookup is reported as a failure instead of throwing.
                    if (lookup == null) {
                        main.post { onFailure("Device resolver error: no context") }
                        return
                    }
                    // runBlocking holds this worker thread until resolveCountry returns, so this
                    // branch must not run on the main thread.
                    val guess = runBlocking { resolveCountry(lookup.context) }
                    val code = guess.code
                    if (code == null) {
                        main.post { onFailure("No country code from device signals (${guess.source}, ${guess.details})") }
                    } else {
                        // The API answers with the English country name, so the code is turned
                        // into that name.
                        val country = Locale("", code).getDisplayCountry(Locale.US)
                        // For example, the code "FR" gives "France"; a code that Locale does not
                        // recognise comes back unchanged as the name.
                        main.post { onResult(CountryApiRes(country)) }
                    }
                } catch (e: Exception) {
                    // Any exception from the guess or the locale lookup becomes a failure message
                    // that carries its toString.
                    main.post { onFailure("Device resolver error: $e") }
                }
            }

            9 -> {
                val lookup = first as PostTextRunnable?
                val onResult = second as (CountryApiRes) -> Unit
                val onFailure = third as (String) -> Unit
                val main = Handler(Looper.getMainLooper())
                val url = lookup?.countryApiUrl
                // A null lookup and a missing or empty address both end here as the same failure.
                if (url.isNullOrEmpty()) {
                    main.post { onFailure("Second API address is not set") }
                    return
                }
                try {
                    // execute blocks this thread for the whole request, and use closes the
                    // response on every path, including the failure branches.
                    OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { response ->
                        val body = response.body?.string()
                        // The body is read before the status check, so even an unsuccessful
                        // response is fully consumed.
                        if (!response.isSuccessful) {
                            main.post { onFailure("Second API Country Fail response is unsuccessful =>$response") }
                        } else if (body == null) {
                            main.post { onFailure("Second API response body is null") }
                        } else {
                            // For other bodies nextValue can return an array, a string or a
                            // number, and only an object is accepted. Malformed text throws
                            // JSONException, which the catch below turns into a failure.
                            val json = JSONTokener(body).nextValue()
                            if (json is JSONObject) {
                                // A missing "country" key passes null into CountryApiRes instead
                                // of reporting a failure.
                                val country = json.optString("country", null)
                                main.post { onResult(CountryApiRes(country)) }
                            } else {
                                main.post { onFailure("Invalid second API response format: Not a JSON object => $body") }
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Network errors, JSONException and a bad URL all arrive here as one failure
                    // message.
                    main.post { onFailure("Second API Country Fail catch : $e") }
                }
            }

            28 -> {
                // Unchecked cast: the list holds the premium feature labels the save check found.
                val features = first as ArrayList<String>
                val activity = second as StoriesActivity
                val featureName = third as Ref.ObjectRef<String>
                // The labels are joined with commas and no spaces, so "a" and "b" become "a,b"; an
                // empty list gives an empty string.
                featureName.element = features.joinToString(",")
                val listener = object : DismissListener {
                    override fun onProAction(dialog: ProDialog) {
                        dialog.dismiss()
                        AppUtils.openSubscriptionScreen(activity, "isStories")
                    }

                    // Closing the prompt ends the premium check, so the next save tap checks again.
                    override fun onDismiss() {
                        activity.isCheckingPremium = false
                        activity.binding.editorLayout.btnSave.isEnabled = true
                    }
                }
                val proDialog = ProDialog(features, DrawableIds.ic_delete_dialog, listener)
                // With isCancelable false, the back button and taps outside do not close the
                // dialog, so it closes only through its own actions.
                proDialog.isCancelable = false
                proDialog.show(activity.supportFragmentManager, "pro_dialog")
            }

            29 -> {
                val activity = first as StoriesActivity
                val item = second as TextStickerItem
                val view = third as StickerItemView
                Log.d(activity.javaClass.simpleName, "addTextSticker: " + item.effect + " - " + view.width)
                // Only a curve effect is applied here; any other effect leaves the sticker as it is.
                if (item.effect == "CURVE") {
                    // The effect is set at once, and the radius is applied later in the posted
                    // steps.
                    view.getTextStickerOrNull()?.setTextEffect(StickerEffect.CURVE)
                    val radius = item.radius
                    // Two posts onto the sticker: the curve is set once its width is final.
                    view.getTextStickerOrNull()?.post {
                        view.getTextStickerOrNull()?.post {
                            // Each step looks the sticker up again, so a sticker removed between
                            // posts is skipped. onSeekStart runs first, then the curve, and then
                            // StickerRunnable kind 5 is posted.
                            view.getTextStickerOrNull()?.onSeekStart()
                            view.getTextStickerOrNull()?.let { BaseTextSticker.applyCurve(it, radius) }
                            view.getTextStickerOrNull()?.post(StickerRunnable(view, 5))
                        }
                    }
                    // This runs at once, before any of the posted curve steps.
                    activity.onFontChanged("CURVE")
                }
            }
        }
    }
}

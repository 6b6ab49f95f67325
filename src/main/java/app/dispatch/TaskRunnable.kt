/*
 * Runs one deferred step for StoriesActivity that prepares an ItemModel's text stickers and hands
 * them to the activity. It adds any missing contact-detail stickers and syncs their text with
 * stored user preferences in both directions. It then places each sticker into the activity's
 * sticker list, schedules follow-up work and refreshes the drag-drop adapter. The constructor
 * slots carry the activity, the ItemModel and two Ref.BooleanRef flags: the first gates a delayed
 * DispatchRunnable, and the second goes to storyLaunchCoroutine. All preference work and default
 * stickers apply only when imageDataModel has pid 5 and the activity is not editing.
 */
package app.dispatch

import android.os.Handler
import android.os.Looper
import android.util.Log
import app.ui.editor.EditorBinding as ActivityBindingHolder
import app.callbacks3.AppGlobals
import app.callbacks3.storyLaunchCoroutine
import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity
import com.brirevio.design.digital.businessadsmaker.model.ItemModel
import com.brirevio.design.digital.businessadsmaker.model.TextStickerItem
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import app.measurement.SortComparator
import org.json.JSONObject
import app.sticker2.DispatchRunnable
import app.util2.CommonHelpers

// switchId selects which of the bundled deferred tasks run() executes
class TaskRunnable(
    @JvmField val items: Any?,
    @JvmField val firstArg: Any?,
    @JvmField val secondArg: Any?,
    @JvmField val thirdArg: Any?,
    @JvmField val switchId: Int
) : Runnable {


    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // The when has only an else branch, so the same steps run for every switchId value.
        when (switchId) {
            else -> {
                // items must be a StoriesActivity, firstArg an ItemModel, and secondArg and
                // thirdArg Ref.BooleanRef, or the casts below throw ClassCastException.
                val context = items as StoriesActivity
                // View width and height read 0 until cardOne has been laid out, so the recorded
                // card size is only real if run() executes after layout.
                context.cardWidth = (context.binding.content as ActivityBindingHolder).cardOne.width
                context.cardHeight = (context.binding.content as ActivityBindingHolder).cardOne.height
                // Starts with all five detail names; names found in the template are removed
                // below, so whatever remains lists the detail stickers the template lacks.
                val arrayList = ArrayList<String>()
                arrayList.add("company_name")
                arrayList.add("mobile_number")
                arrayList.add("gmail")
                arrayList.add("website")
                arrayList.add("address")
                val itemModel = firstArg as ItemModel
                val assetsItemModel = itemModel.textSticker
                val bl = secondArg as Ref.BooleanRef
                // Fallback font and color for added stickers. The loop below overwrites them with
                // the font and color of the last sticker it visits under the pid 5, non-editing
                // conditions.
                var ft = "aachenb.otf"
                var cl = "#000000"
                if (assetsItemModel != null) {
                    val bl2 = true
                    for (tst in assetsItemModel) {
                        if (context.imageDataModel != null && context.imageDataModel!!.pid == 5) {
                            if (!context.isEditing) {
                                // logo also sets the flag, but removing it from arrayList changes
                                // nothing because it was never added.
                                if (tst.name == "company_name" || tst.name == "mobile_number" || tst.name == "gmail" || tst.name == "website" || tst.name == "address" || tst.name == "logo") {
                                    bl.element = bl2
                                    arrayList.remove(tst.name!!)
                                }
                                // fontName and color must be non-null on every sticker visited
                                // here, or the !! throws NullPointerException.
                                ft = tst.fontName!!
                                cl = tst.color!!
                            }
                        }
                    }
                }
                if (arrayList.size != 0) {
                    if (context.imageDataModel != null && context.imageDataModel!!.pid == 5) {
                        if (!context.isEditing) {
                            // add default detail stickers the template does not contain yet
                            for (sttg in arrayList) {
                                // Only four names have branches, so a missing company_name stays
                                // in arrayList and produces no sticker.
                                when (sttg) {
                                    "address" -> {
                                        val itemSticker = TextStickerItem()
                                        itemSticker.name = sttg
                                        itemSticker.text = "101, Sample Street, Springfield, 00000."
                                        itemSticker.fontName = ft
                                        itemSticker.color = cl
                                        itemSticker.rotate = 0.0
                                        itemSticker.w = 1031.0f
                                        itemSticker.h = 57.0f
                                        itemSticker.x = 40.0f
                                        itemSticker.y = 1001.0f
                                        // Because of the safe call, nothing is added when
                                        // textSticker is null, even though arrayList then still
                                        // holds all five names.
                                        itemModel.textSticker?.add(itemSticker)
                                    }
                                    "mobile_number" -> {
                                        val itemSticker1 = TextStickerItem()
                                        itemSticker1.name = sttg
                                        itemSticker1.text = "555 0100 000"
                                        itemSticker1.fontName = ft
                                        itemSticker1.color = cl
                                        itemSticker1.rotate = 0.0
                                        itemSticker1.w = 230.0f
                                        itemSticker1.h = 50.0f
                                        itemSticker1.x = 63.0f
                                        itemSticker1.y = 1005.0f
                                        itemModel.textSticker?.add(itemSticker1)
                                    }
                                    "gmail" -> {
                                        val itemSticker2 = TextStickerItem()
                                        itemSticker2.name = sttg
                                        itemSticker2.text = "hello@acme-studio.example"
                                        itemSticker2.fontName = ft
                                        itemSticker2.color = cl
                                        itemSticker2.rotate = 0.0
                                        itemSticker2.w = 300.0f
                                        itemSticker2.h = 57.0f
                                        itemSticker2.x = 364.0f
                                        itemSticker2.y = 1001.0f
                                        itemModel.textSticker?.add(itemSticker2)
                                    }
                                    "website" -> {
                                        val itemSticker3 = TextStickerItem()
                                        itemSticker3.name = sttg
                                        itemSticker3.text = "www.acme-studio.example"
                                        itemSticker3.fontName = ft
                                        itemSticker3.color = cl
                                        itemSticker3.rotate = 0.0
                                        itemSticker3.w = 287.0f
                                        itemSticker3.h = 57.0f
                                        itemSticker3.x = 733.0f
                                        itemSticker3.y = 1000.0f
                                        itemModel.textSticker?.add(itemSticker3)
                                    }
                                }
                            }
                        }
                    }
                }
                val sortStickers = itemModel.textSticker
                if (sortStickers != null) {
                    for (tst in sortStickers) {
                        if (context.stickerList.size > 1) {
                            // stickerList is sorted with SortComparator(19) once for each text
                            // sticker, and only when it already holds more than one entry;
                            // repeated passes leave the same order.
                            context.stickerList.sortWith(SortComparator(19) as Comparator<Any?>)
                        }
                    }
                }
                val detailStickers = itemModel.textSticker
                if (detailStickers != null) {
                    for (tst in detailStickers) {
                        // Every sticker's text is logged under the activity's tag before any
                        // preference work.
                        CommonHelpers.logDebug("onStickerAdded: ", tst.text, context.tag)
                        if (context.imageDataModel != null && context.imageDataModel!!.pid == 5) {
                            if (!context.isEditing) {
                                if (tst.name == "company_name" || tst.name == "mobile_number" || tst.name == "gmail" || tst.name == "website" || tst.name == "address") {
                                    bl.element = true
                                }
                                if (tst.name == "company_name") {
                                    // A stored value is replaced by the sticker text only if it
                                    // equals the placeholder. For example, with User_Title absent,
                                    // the first read returns the placeholder, but the second read
                                    // returns an empty string, so nothing is saved. With
                                    // User_Title stored as the placeholder and text "Blue Cafe",
                                    // "Blue Cafe" is saved.
                                    if (context.preferences?.getString("User_Title", "Acme Studio") == "Acme Studio") {
                                        if (context.preferences?.getString("User_Title", "") != "" && tst.text != null && tst.text!!.length != 0
                                        ) {
                                            context.preferences?.edit()?.putString("User_Title", tst.text)
                                                ?.apply()
                                        }
                                    }
                                }
                                if (tst.name == "mobile_number") {
                                    if (context.preferences?.getString("User_Mobile", "555 0100 000") == "555 0100 000") {
                                        if (context.preferences?.getString("User_Title", "") != "" && tst.text != null && tst.text!!.length != 0
                                        ) {
                                            context.preferences?.edit()?.putString("User_Mobile", tst.text)
                                                ?.apply()
                                        }
                                    }
                                }
                                if (tst.name == "gmail") {
                                    if (context.preferences?.getString("User_Gmail", "hello@acme-studio.example") == "hello@acme-studio.example") {
                                        if (context.preferences?.getString("User_Gmail", "") != "" && tst.text != null && tst.text!!.length != 0
                                        ) {
                                            context.preferences?.edit()?.putString("User_Gmail", tst.text)
                                                ?.apply()
                                        }
                                    }
                                }
                                if (tst.name == "website") {
                                    if (context.preferences?.getString("User_Web", "www.acme-studio.example") == "www.acme-studio.example") {
                                        if (context.preferences?.getString("User_Web", "") != "" && tst.text != null && tst.text!!.length != 0
                                        ) {
                                            context.preferences?.edit()?.putString("User_Web", tst.text)
                                                ?.apply()
                                        }
                                    }
                                }
                                if (tst.name == "address") {
                                    // Address uses a case-sensitive prefix match instead of
                                    // equality, so a stored address that begins with the
                                    // placeholder still counts as unset. preferences must be
                                    // non-null here, or the !! throws.
                                    if (
                                            context.preferences?.getString(
                                                "User_Address",
                                                "101, Sample Street, Springfield, 00000."
                                            )!!.startsWith("101, Sample Street, Springfield, 00000.", false
                                        )
                                    ) {
                                        if (context.preferences?.getString("User_Address", "") != "" && tst.text != null && tst.text!!.length != 0
                                        ) {
                                            context.preferences?.edit()?.putString("User_Address", tst.text)
                                                ?.apply()
                                        }
                                    }
                                }
                            }
                        }
                        if (context.imageDataModel != null && context.imageDataModel!!.pid == 5) {
                            if (!context.isEditing) {
                                // Once isDetailSaved is true, each non-empty stored detail
                                // overwrites the matching sticker's text, so saved user data wins
                                // over template text. A null preferences object makes the !!
                                // throw.
                                val user_Title: Boolean = context.preferences?.getBoolean("isDetailSaved", false)!!
                                if (user_Title) {
                                    if (tst.name == "company_name") {
                                        if (context.preferences?.getString("User_Title", "") != "") {
                                            bl.element = true
                                            tst.text = context.preferences?.getString("User_Title", tst.text.toString())
                                        }
                                    }
                                    if (tst.name == "mobile_number") {
                                        if (context.preferences?.getString("User_Mobile", "") != "") {
                                            bl.element = true
                                            CommonHelpers.logDebug(
                                                "onStickerAdded: ", tst.name,
                                                context.tag
                                            )
                                            tst.text = context.preferences?.getString("User_Mobile", tst.text.toString())
                                        }
                                    }
                                    if (tst.name == "gmail") {
                                        if (context.preferences?.getString("User_Gmail", "") != "") {
                                            bl.element = true
                                            tst.text = context.preferences?.getString("User_Gmail", tst.text.toString())
                                        }
                                    }
                                    if (tst.name == "website") {
                                        if (context.preferences?.getString("User_Web", "") != "") {
                                            bl.element = true
                                            tst.text = context.preferences?.getString("User_Web", tst.text.toString())
                                        }
                                    }
                                    if (tst.name == "address") {
                                        if (context.preferences?.getString("User_Address", "") != "") {
                                            bl.element = true
                                            tst.text = context.preferences?.getString("User_Address", tst.text.toString())
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // arrayList is not trimmed when defaults are added, so this logs how many detail
                // names the template itself lacked.
                Log.d(context.tag, "onStickerAdded: "+arrayList.size)
                val indexStickers = itemModel.textSticker
                if (indexStickers != null) {
                    for (tst in indexStickers) {
                        // A sticker with an index is inserted there only while the list is longer
                        // than that index. For example, with 3 entries, index 1 inserts at
                        // position 1, and index 3 or 5 appends at position 3.
                        if (tst.index != null) {
                            if (context.stickerList.size > tst.index!!) {
                                context.stickerList.add(tst.index as Int, tst)
                            } else {
                                context.stickerList.add(tst)
                            }
                        } else {
                            // Stickers without an index go through the activity's own
                            // addTextSticker, with the title held in AppGlobals.lastTitle.
                            context.addTextSticker(tst, AppGlobals.lastTitle)
                        }
                    }
                }
                // The delayed runnable is scheduled only when a detail sticker was seen and the
                // user's details are not yet marked saved.
                if (bl.element) {
                    if (context.imageDataModel != null && context.imageDataModel!!.pid == 5) {
                        if (!context.isEditing) {
                            val user_Title: Boolean = context.preferences?.getBoolean("isDetailSaved", false)!!
                            if (!user_Title) {
                                // Posting to a main-looper Handler runs DispatchRunnable(29) on
                                // the main thread 2000 ms later, whatever thread run() is on, with
                                // the same bl flag and activity.
                                val handler = Handler(Looper.getMainLooper())

                                handler.postDelayed(
                                    DispatchRunnable(
                                        29,
                                        bl,
                                        context
                                    ), 2000
                                )
                            }
                        }
                    }
                }
                // With no dispatcher given, GlobalScope.launch starts storyLaunchCoroutine on
                // Dispatchers.Default, concurrently with the adapter refresh below and not bound
                // to any lifecycle.
                GlobalScope.launch {
                    storyLaunchCoroutine(
                        context,
                        itemModel,
                        thirdArg as Ref.BooleanRef
                    )
                }
                Log.d(
                    context.tag,
                    "addStickerOnApi: " + itemModel.imageSticker?.size
                )
                // Exceptions from refreshing the adapter or reading the intent are caught and
                // dropped, so they do not propagate out of run().
                try {
                    Log.d(context.tag, "addSticker: Video--->5")
                    context.mDragDropAdapter.refresh()
                    val bundle = context.intent.extras
                    // The progress dialog is dismissed only when extras exist and isFromVideo is
                    // false or absent; without extras it stays open.
                    if (bundle != null && !bundle.getBoolean("isFromVideo", false)) {
                        context.progressDialog?.dismiss()
                    }
                } catch (ignored: Exception) {
                }
            }
        }
    }
}

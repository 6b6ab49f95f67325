/*
 * Wraps sixteen numbered actions plus a fallback in one object that implements () -> Any?, so an
 * instance can be passed wherever a function value is expected. invoke() switches on kind and
 * casts target and arg to the types that branch needs, so pairing a kind with the wrong objects
 * throws ClassCastException. A few branches return a value (a serial descriptor, a names map, a
 * regex match). The rest do Android UI work, such as launching or preparing activities, posting
 * delayed callbacks or resizing a sticker, and return Unit. The secondary constructors only
 * rearrange their arguments into kind, target and arg.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.privevex

import app.ui2.CategoryAdapter
import app.ui2.ImageGridAdapter
import app.receiver.FileUtils
import android.app.Activity
import android.app.ActivityOptions
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import androidx.cardview.widget.CardView
import androidx.core.view.ViewCompat
import androidx.core.app.ActivityOptionsCompat
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavigatorState
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.internal.deserializationNamesMap
import app.data.DatabaseQueryFunction
import com.brirevio.design.digital.businessadsmaker.activities.GraphicSearchActivity
import com.brirevio.design.digital.businessadsmaker.activities.MainActivity
import com.brirevio.design.digital.businessadsmaker.activities.SplashActivity
import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity
import com.brirevio.design.digital.businessadsmaker.activities.VideoStoryActivity
import com.brirevio.design.digital.businessadsmaker.autoCutImageModule.activity.FreeHandCropNewActivity
import com.brirevio.design.digital.businessadsmaker.model.GraphicModel
import com.brirevio.design.digital.businessadsmaker.model.ImageDataModel
import com.brirevio.design.digital.businessadsmaker.model.Logo.ItemStickerModel
import com.brirevio.design.digital.businessadsmaker.paintModule.activities.PaintMainActivity
import com.brirevio.design.digital.businessadsmaker.stores.fragments.PlaceholderFragment
import app.ui.editor.PaintEditorBinding
import app.utils2.ViewUtils
import paint.StickerDeleteCallback
import app.callbacks3.VideoStoryRunnable2
import app.search3.SearchAdapter
import app.ads2.SplashCountdownTimer
import com.valrero.vision.stickerview.OnStickerOperations
import app.sticker2.StickerItemView
import app.sticker2.StickerRunnable
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

// Deferred action; [kind] selects the work that invoke() does with [target] and [arg].
class ClickAction(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val arg: Any?
) : () -> Any? {

    /**
     * Nothing is cached, so each call repeats its branch's work. Any kind outside 0–15 falls into
     * else, which reads the target serializer's descriptor just like kinds 0 and 1.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> {
            (target as KSerializer<*>).descriptor
        }
        1 -> {
            (target as KSerializer<*>).descriptor
        }
        2 -> {
            val json = arg as Json
            val descriptor = target as SerialDescriptor
            // Calling this library-internal function compiles only because of the INVISIBLE_MEMBER
            // suppression at the top of the file; arg must be a Json instance and target a
            // SerialDescriptor.
            json.deserializationNamesMap(descriptor)
        }
        3 -> {
            // Drops entry and everything above it from the back stack.
            (target as NavigatorState).pop(arg as NavBackStackEntry, false)
            Unit
        }
        4 -> {
            val r = target as StickerItemView
            // The second component of the measured size pair is read as a Number and compared
            // against the icon size below.
            val offset = (r.measureStickerSize(r.mBaseTextSticker).second as Number).toFloat()
            val borderSize = r.mIconSize
            // This reduces to offset > borderSize / 2. For example, an icon size of 40 and an
            // offset of 25 give 65 > 60, so the text sticker is resized.
            if (offset + borderSize > borderSize / 2.0f + borderSize) {
                Log.d("FATZ", "addTextSticker: ")
                val baseTextSticker: View = r.mBaseTextSticker
                // The new width is the parent width minus one icon size, e.g. 500 - 40 = 460 px,
                // and -2 is the WRAP_CONTENT height.
                baseTextSticker.layoutParams = FrameLayout.LayoutParams(
                    (r.layoutParams.width - borderSize).toInt(), -2
                )
                r.mBaseTextSticker.requestLayout()
                // The hit rectangle is written into the caller's Rect, so arg must be a Rect; when
                // the condition fails, that Rect is left untouched.
                r.mBaseTextSticker.getHitRect(arg as Rect)
            }
            Unit
        }
        5 -> {
            val m = target as PaintEditorBinding
            // The button is turned off before the back press, and the callback posted on the main
            // looper runs one second later, after onBackPressed has already been called.
            m.buttonOne.isEnabled = false
            Handler(Looper.getMainLooper()).postDelayed(StickerDeleteCallback(m, 0), 1000L)
            (arg as PaintMainActivity).onBackPressed()
            Unit
        }
        6 -> {
            val regex = target as Regex
            val input = arg as String
            // Searches from the start of input and returns the first MatchResult, or null when
            // nothing matches.
            regex.find(input, 0)
        }
        7 -> {
            val m = target as SplashActivity
            val callback = arg as Function0<*>
            val callbackWithFlag2 = DatabaseQueryFunction(6)
            Log.d("TAG_Interstitial", "showSplashInterstitial start -> " + m.checkInternetConnection() + "  \$  " + FileUtils.splashAdPreloading)
            // Without a connection the continuation runs at once and the ad state is never
            // checked.
            if (!m.checkInternetConnection()) {
                callback.invoke()
            } else if (FileUtils.splashAdPreloading) {
                callbackWithFlag2.invoke(true)
                val ref = kotlin.jvm.internal.Ref.BooleanRef()
                SplashCountdownTimer(ref, m, callbackWithFlag2, callback as () -> Unit).start()
            } else if (FileUtils.splashInterstitialAd != null) {
                FileUtils.showSplashInterstitial(m, callbackWithFlag2, callback as () -> Unit)
            } else {
                Log.d("TAG_Interstitial", "Splash Interstitial not ready")
                callbackWithFlag2.invoke(false)
                callback.invoke()
            }
            Unit
        }
        8 -> {
            Log.d("QuerySearchAdapter", "Querysearchadapter: =============>>>> 3")
            val m = target as SearchAdapter
            (m.binding().card as CardView).transitionName = "thumbnailTransition"
            val m1 = m.binding()
            val s = (m.binding().card as CardView).transitionName
            val obj3 = m1.card as CardView
            val pair = androidx.core.util.Pair<View, String>(obj3, s)
            // The adapter's context must be an Activity for the scene transition; any other
            // context throws ClassCastException here.
            val activity = m.context as Activity
            val options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, pair)

            val m1_3 = arg as ImageDataModel
            ViewUtils.log("Story Act: " + ViewUtils.describe(m1_3))
            val intent = Intent(activity, StoriesActivity::class.java)
            val bundle = Bundle()
            bundle.putSerializable("model", m1_3)
            intent.putExtra("TransitionName", ViewCompat.getTransitionName(m.binding().card as CardView))
            intent.putExtras(bundle)
            Log.d("actionFree", "onBindViewHolder: 1")
            val optionsBundle = options.toBundle()
            // The activity is not started here; the model, the intent and the transition options
            // bundle go to the adapter's onItemClick.
            m.onItemClick.invoke(m1_3, intent, optionsBundle)
            Unit
        }
        9 -> {
            GraphicSearchActivity.handleItemClick(target as GraphicSearchActivity, arg as GraphicModel)
            Unit
        }
        10 -> {
            val data = target as Intent?
            val selectedUri = data?.getStringExtra("EXTRA_SELECTED_URI")
            // A null data intent or a missing EXTRA_SELECTED_URI makes the !! throw
            // NullPointerException before anything is launched.
            val absolutePath = File(selectedUri!!).absolutePath
            SimpleDateFormat("dd/MM/yyyy").format(Date())
            val s = arg as MainActivity
            // Mode 0 is Context.MODE_PRIVATE, and the subscription flag reads as false when it was
            // never stored.
            val sharedPrefs = s.getSharedPreferences("MySetting", 0)
            sharedPrefs.edit()
            val isSubscription = sharedPrefs.getBoolean("subscribe", false)
            val intent = Intent(s, FreeHandCropNewActivity::class.java).apply {
                putExtra("ImagePath", absolutePath)
                putExtra("isTool", true)
                putExtra("isSubscription", isSubscription)
            }
            // The crop result comes back to MainActivity's onActivityResult under request code
            // 2022.
            s.startActivityForResult(intent, 2022)
            Unit
        }
        11 -> {
            val m5 = target as StoriesActivity
            val sticker = arg as StickerItemView
            m5.onStickerAdded(sticker)
            (sticker.context as OnStickerOperations).onStickerAdded(sticker)
            sticker.post(StickerRunnable(sticker, 0))
            Unit
        }
        12 -> {
            (target as VideoStoryActivity).onStickerAttached(arg as StickerItemView)
            Unit
        }
        13 -> {
            Log.d("ImageAdepter", "Imageadapter: ================>>>>> 3")
            val item = target as ImageDataModel
            ViewUtils.log("---- onBindViewHolder: story activity: 14" + ViewUtils.describe(item))
            val adapter = arg as ImageGridAdapter
            val intent = Intent(adapter.activity, VideoStoryActivity::class.java)
            // The intent is only built here; after a 150 ms delay on the main thread, the runnable
            // receives the adapter, the item and the intent.
            Handler(Looper.getMainLooper()).postDelayed(VideoStoryRunnable2(adapter, item, intent), 150L)
            Unit
        }
        14 -> {
            Log.d("TAG", "RVLogoAdapter: ==================>>>> 1")
            (target as CategoryAdapter).openStories(arg as ItemStickerModel)
            Unit
        }
        15 -> {
            PlaceholderFragment.handleItemClick(target as PlaceholderFragment, arg as GraphicModel)
            Unit
        }
        else -> {
            (target as KSerializer<*>).descriptor
        }
    }

    /**
     * Always builds kind 3, so invoke pops entry from navigatorState without saving state.
     */
    constructor(navigatorState: NavigatorState, entry: NavBackStackEntry, flag: Boolean) : this(3, navigatorState, entry)

    /**
     * The model becomes arg and the caller's kind picks the branch, such as 9 or 15 for graphic
     * item clicks.
     */
    constructor(target: Any?, model: GraphicModel?, index: Int, kind: Int) : this(kind, target, model)

    /**
     * The serializer becomes target and serialName becomes arg.
     */
    constructor(serialName: String, serializer: KSerializer<*>, kind: Int) : this(kind, serializer, serialName)
}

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
import callbacks.BoundsException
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
import databinding.PaintMainBinding
import app.utils2.ViewUtils
import paint.StickerDeleteCallback
import app.callbacks3.VideoStoryRunnable2
import app.search3.SearchAdapter
import app.ads2.SplashCountdownTimer
import sticker.OnStickerOperations
import app.sticker2.StickerItemView
import app.sticker2.StickerRunnable
import utils.extractUri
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
     * Each branch casts target and arg to the types that kind expects, so a mismatched pair throws
     * ClassCastException here.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> {
            val serializer = target as w_2
            // The descriptor is built only when none is already set.
            var descriptor: S_2? = serializer.c as u_2?
            if (descriptor == null) {
                val values = serializer.b as Array<Enum<*>>
                // The descriptor is sized to the number of enum constants, and the names are added
                // in declaration order, each with a false flag.
                descriptor = u_2(arg as String, values.size)
                for (value in values) {
                    descriptor.b(value.name, false)
                }
            }
            descriptor
        }
        1 -> {
            j5.b_2.h(arg as String, Ad.m.i, arrayOf<Ad.f_2>(), A9.b_2(target as w_2, 3))
        }
        2 -> {
            val map = LinkedHashMap<String, Int>()
            val json = arg as Dd.c_2
            val descriptor = target as Ad.f_2
            // Names are lowercased only when both the configuration flag is set and the descriptor
            // kind equals Ad.l_2.f.
            val lowercase = json.a_3.m && descriptor.e() == Ad.l_2.f
            Ed.q_2.q(descriptor, json)
            val elementsCount = descriptor.i()
            // Each alternative name and, in lowercase mode, the element's own name is mapped to
            // the element index.
            for (index in 0 until elementsCount) {
                val annotations = descriptor.k(index) as Iterable<*>
                val namesAnnotations = ArrayList<Any?>()
                for (annotation in annotations) {
                    if (annotation is Dd.u_2) {
                        namesAnnotations.add(annotation)
                    }
                }
                val namesAnnotation = Gb.m.z0(namesAnnotations) as Dd.u_2?
                if (namesAnnotation != null) {
                    val names = namesAnnotation.names
                    if (names != null) {
                        for (name in names) {
                            Ed.q_2.g(map, descriptor, if (lowercase) name.lowercase() else name, index)
                        }
                    }
                }
                // Outside lowercase mode the element's own name is not added here, so the map
                // holds only alternative names.
                val elementName = if (lowercase) descriptor.j(index).lowercase() else null
                if (elementName != null) {
                    Ed.q_2.g(map, descriptor, elementName, index)
                }
            }
            // An empty result is returned as the shared empty map rather than the fresh
            // LinkedHashMap.
            if (map.isEmpty()) emptyMap<String, Int>() else map
        }
        3 -> {
            val state = target as J0.m
            val entry = arg as J0.j_2
            // The back stack is rewritten under the state lock, so concurrent readers never see a
            // half-trimmed list.
            synchronized(state.a) {
                val backStack = state.b
                val entries = backStack.H() as Iterable<*>
                val remaining = ArrayList<Any?>()
                // Entries before the first one equal to entry are kept. That entry and everything
                // after it are dropped. If entry is absent, the whole stack is kept.
                for (item in entries) {
                    if ((item as J0.j_2) == entry) {
                        break
                    }
                    remaining.add(item)
                }
                backStack.J(null, remaining)
            }
            Unit
        }
        4 -> {
            val r = target as StickerItemView
            val offset = (r.measureView(r.mBaseTextSticker).second as Number).toFloat()
            val borderSize = r.borderSize
            // This reduces to offset > borderSize / 2. For example, with a borderSize of 20, the
            // sticker is resized only when the offset exceeds 10.
            if (offset + borderSize > borderSize / 2.0f + borderSize) {
                Log.d("FATZ", "addTextSticker: ")
                val baseTextSticker: View = r.mBaseTextSticker
                // The width is the parent width minus the border, and -2 is WRAP_CONTENT for the
                // height.
                baseTextSticker.layoutParams = FrameLayout.LayoutParams(
                    (r.layoutParams.width - borderSize).toInt(), -2
                )
                r.mBaseTextSticker.requestLayout()
                // The hit rect is written into arg only when the sticker was resized; otherwise
                // arg is left untouched.
                r.mBaseTextSticker.getHitRect(arg as Rect)
            }
            Unit
        }
        5 -> {
            val m = target as PaintMainBinding
            // The button is disabled before the back press so repeated taps cannot trigger it
            // again.
            m.backButton.isEnabled = false
            // The callback runs on the main looper 1000 ms after the back press.
            Handler(Looper.getMainLooper()).postDelayed(StickerDeleteCallback(m, 0), 1000L)
            (arg as PaintMainActivity).onBackPressed()
            Unit
        }
        6 -> {
            val regex = target as kd.n_2
            val input = arg as String
            val matcher = regex.a.matcher(input)
            c.a.b(matcher, 0, input)
        }
        7 -> {
            val m = target as SplashActivity
            val callback = arg as Function0<*>
            val callbackWithFlag2 = BoundsException(6)
            Log.d("TAG_Interstitial", "showSplashInterstitial start -> " + extractUri(m) + "  \$  " + FileUtils.isAdLoading)
            // Exactly one path below leads on to the callback. It runs at once when no ad applies
            // or none is ready; otherwise the timer or interstitial receives it.
            if (!extractUri(m)) {
                callback.invoke()
            } else if (FileUtils.isAdLoading) {
                // The flag is reported as true while the timer waits for the loading ad.
                callbackWithFlag2.invoke(true)
                val ref = kotlin.jvm.internal.t_2()
                SplashCountdownTimer(ref, m, callbackWithFlag2, callback).start()
            } else if (FileUtils.interstitialAd != null) {
                FileUtils.showInterstitial(m, callbackWithFlag2, callback)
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
            val pair = Z.b_2(obj3, s)
            val activity = m.context as Activity
            val options = e4.i_2.k(activity, pair)

            val m1_3 = arg as ImageDataModel
            ViewUtils.log("Story Act: " + ViewUtils.describe(m1_3))
            val intent = Intent(activity, StoriesActivity::class.java)
            val bundle = Bundle()
            bundle.putSerializable("model", m1_3)
            intent.putExtra("TransitionName", ViewCompat.getTransitionName(m.binding().card as CardView))
            intent.putExtras(bundle)
            Log.d("actionFree", "onBindViewHolder: 1")
            val optionsBundle = (options.b as ActivityOptions).toBundle()
            m.onItemClick.invoke(m1_3, intent, optionsBundle)
            Unit
        }
        9 -> {
            GraphicSearchActivity.onGraphicClick(target as GraphicSearchActivity, arg as GraphicModel)
            Unit
        }
        10 -> {
            val data = target as Intent?
            val selectedUri = data?.getStringExtra("EXTRA_SELECTED_URI")
            // This throws NullPointerException when data is null or has no EXTRA_SELECTED_URI
            // extra.
            val absolutePath = File(selectedUri!!).absolutePath
            SimpleDateFormat("dd/MM/yyyy").format(Date())
            val s = arg as MainActivity
            // Mode 0 is Context.MODE_PRIVATE.
            val sharedPrefs = s.getSharedPreferences("MySetting", 0)
            sharedPrefs.edit()
            val isSubscription = sharedPrefs.getBoolean("subscribe", false)
            val intent = Intent(s, FreeHandCropNewActivity::class.java).apply {
                putExtra("ImagePath", absolutePath)
                putExtra("isTool", true)
                putExtra("isSubscription", isSubscription)
            }
            // Request code 2022 must match the value checked when the crop result comes back.
            s.startActivityForResult(intent, 2022)
            Unit
        }
        11 -> {
            val m5 = target as StoriesActivity
            val sticker = arg as StickerItemView
            m5.onStickerAdded(sticker)
            (sticker.context as OnStickerOperations).onStickerAdded(sticker)
            // The runnable is posted so it runs after the current work on the view's thread.
            sticker.post(StickerRunnable(sticker, 0))
            Unit
        }
        12 -> {
            (target as VideoStoryActivity).onStickerAdded(arg as StickerItemView)
            Unit
        }
        13 -> {
            Log.d("ImageAdepter", "Imageadapter: ================>>>>> 3")
            val item = target as ImageDataModel
            ViewUtils.log("---- onBindViewHolder: story activity: 14" + ViewUtils.describe(item))
            val adapter = arg as ImageGridAdapter
            val intent = Intent(adapter.activity, VideoStoryActivity::class.java)
            // The launch is deferred by 150 ms on the main looper.
            Handler(Looper.getMainLooper()).postDelayed(VideoStoryRunnable2(adapter, item, intent), 150L)
            Unit
        }
        14 -> {
            Log.d("TAG", "RVLogoAdapter: ==================>>>> 1")
            (target as CategoryAdapter).selectSticker(arg as ItemStickerModel)
            Unit
        }
        15 -> {
            PlaceholderFragment.onGraphicClick(target as PlaceholderFragment, arg as GraphicModel)
            Unit
        }
        else -> {
            // Every kind outside 0 to 15 falls through to this branch.
            j5.b_2.h(
                arg as String,
                Ad.c_2.f,
                arrayOf<Ad.f_2>(),
                yd.c_2(target as yd.d_2, 0)
            )
        }
    }

    /**
     * The flag is ignored; this constructor always selects kind 3.
     */
    constructor(navigatorState: J0.m, entry: J0.j_2, flag: Boolean) : this(3, navigatorState, entry)

    /**
     * The index is ignored; only the target, the model and the kind are kept.
     */
    constructor(target: Any?, model: GraphicModel?, index: Int, kind: Int) : this(kind, target, model)

    /**
     * The serializer becomes the target and the serial name becomes the arg.
     */
    constructor(serialName: String, serializer: yd.a, kind: Int) : this(kind, serializer, serialName)
}

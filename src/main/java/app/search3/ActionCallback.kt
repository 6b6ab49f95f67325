/*
 * Turns list taps and ad-load events into navigation, using one function class whose kind, fixed
 * at construction, selects the behaviour. For taps from SearchAdapter (kind 0) or ImageGridAdapter
 * (other kinds), a one-shot adapter flag admits the tap. The item's type and category id then
 * choose a story or video path, and its subscription type chooses one of four outcomes: a direct
 * screen launch, a call to AdHelper.showTwoInterDynamic that is given a follow-up action, the
 * subscription screen, or an adapter callback. Kind 1 counts finished ad loads through shared Ref
 * holders and, on reaching the target, leaves FirstLanguageAct. The untyped fields are cast back
 * per kind.
 */
package app.search3

import androidx.recyclerview.widget.RecyclerView
import androidx.core.util.Pair
import androidx.core.view.ViewCompat
import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import androidx.cardview.widget.CardView
import app.privevex.ClickAction
import views.ViewFinder as AdHelper
import app.ads2.NativeAdManager
import app.callbacks3.LanguageActivityHandler
import app.resources2.ResourceIds
import app.resources2.StringIds

import app.ui.SubscriptionType
import app.ui2.DispatchCall
import app.ui2.ImageGridAdapter
import app.ui2.TaskRunnable
import app.utils.AppUtils
import app.utils2.ViewUtils
import com.brirevio.design.digital.businessadsmaker.activities.FirstLanguageAct
import com.brirevio.design.digital.businessadsmaker.activities.MainActivity
import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity
import com.brirevio.design.digital.businessadsmaker.activities.VideoStoryActivity
import com.brirevio.design.digital.businessadsmaker.model.ImageDataModel
import androidx.core.app.ActivityOptionsCompat
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.jvm.internal.Ref

/**
 * Used as a one-argument function, but no kind reads the argument and every path returns Unit.
 */
class ActionCallback : (Any?) -> Any? {

    /**
     * 0 means SearchAdapter taps, 1 means the ad-load counter, and any other value means
     * ImageGridAdapter taps; the second constructor always sets 1.
     */
    private val kind: Int

    /**
     * This is the ImageDataModel for tap kinds and the shared loaded-ads counter for kind 1;
     * invoke casts it by kind, so a kind that does not match the constructor fails with
     * ClassCastException.
     */
    private val payload: Serializable
    /**
     * This is the adapter for tap kinds, or the shared finished flag for kind 1.
     */
    private val state: Any
    private val host: Any

    // adapter position of the clicked item; in kind 1 the number of ads to wait for
    private val position: Int

    /**
     * Kind 0 casts the adapter to SearchAdapter and, on its video path, the holder to
     * SearchViewHolder; other kinds cast the adapter to ImageGridAdapter. Passing 1 here would
     * make invoke cast the model to Ref.IntRef.
     */
    constructor(
        model: ImageDataModel,
        adapter: RecyclerView.Adapter<*>,
        holder: RecyclerView.ViewHolder,
        position: Int,
        kind: Int
    ) {
        this.kind = kind
        this.payload = model
        this.state = adapter
        this.host = holder
        this.position = position
    }

    /**
     * The counter and flag are Ref holders, so every callback built from the same pair shares one
     * count and one finished flag.
     */
    constructor(
        loadedCount: Ref.IntRef,
        adCount: Int,
        finished: Ref.BooleanRef,
        activity: FirstLanguageAct
    ) {
        this.kind = 1
        this.payload = loadedCount
        this.position = adCount
        this.state = finished
        this.host = activity
    }

    override fun invoke(p1: Any?): Any? {

        when (kind) {

            0 -> {
                // Kind 0, a tap on a search result. LOAD items return before the adapter is
                // touched, so they do not use up the isLoading gate.
                val model = this.payload as ImageDataModel

                if (model.subType == SubscriptionType.LOAD) {
                    return Unit
                }

                val adapter = this.state as SearchAdapter

                // isLoading is a one-shot gate cleared before any branch runs, so later taps do
                // nothing until it is set back to true, even when this tap only opened the
                // subscription screen or the ad step.
                if (adapter.isLoading) {

                    adapter.isLoading = false

                    // Worked cases for the test below: "Video" with catId 5 fails the first clause
                    // and takes the video path; "image" with catId 14 passes both clauses; "gif"
                    // with catId 14 fails the second clause; "video" with catId 3 takes the story
                    // path.
                    val isVideo = model.type.lowercase(Locale.ROOT) == "video"

                    val items = adapter.items
                    val activity = adapter.context
                    val onSelect = adapter.onSelect
                    val activityFlag = adapter.activityFlag
                    // onRetry receives the model, the prepared intent and the options bundle for
                    // every direct launch in kind 0; onSelect receives the item, its position and
                    // the whole list.
                    val onRetry = adapter.onRetry

                    // videos of category 5 and non-image items of category 14 open the video screen
                    if ((!isVideo || model.catId != 5) &&
                        (model.catId != 14 || model.type.lowercase(Locale.ROOT) == "image")
                    ) {
                        if (model.subType == SubscriptionType.FREE) {
                            val currentDate =
                                SimpleDateFormat("dd/MM/yyyy").format(Date())
                            val prefs =
                                activity.getSharedPreferences("MySetting", Context.MODE_PRIVATE)
                            val editor = prefs.edit()
                            // The "subscribe" flag in MySetting defaults to false, so a user with
                            // no stored value counts as unsubscribed.
                            val isSubscribed =
                                prefs.getBoolean("subscribe", false)

                            // The ad step runs only when the user is unsubscribed and both
                            // searchInterEnabled and interEnabled are on; if either switch is off,
                            // the screen is launched directly.
                            if (!isSubscribed && AppUtils.searchInterEnabled &&
                                AppUtils.interEnabled
                            ) {
                                // Nothing is launched here; StartStoryAction with kind 1 is passed
                                // on, and its non-zero branch opens StoriesActivity with the same
                                // extras and transition.
                                AdHelper.showTwoInterDynamic(
                                    NativeAdManager.interAd,
                                    activity,
                                    activity.getString(StringIds.preparing_view),
                                    StartStoryAction(adapter, model, 1)
                                )
                                // Returning keeps the direct launch below from running as well.
                                return Unit
                            }

                            (adapter.binding.cardView as CardView).transitionName = "thumbnailTransition"

                            val binding = adapter.binding
                            // The transition name is set just before this, so the shared-element
                            // pair and the TransitionName extra both carry "thumbnailTransition".
                            val options =
                                ActivityOptionsCompat.makeSceneTransitionAnimation(
                                    activity,
                                    Pair(
                                        binding.cardView as CardView,
                                        (adapter.binding.cardView as CardView).transitionName
                                    )
                                )

                            // The model goes under "model" as a Serializable, next to the
                            // transition name; starting the screen is left to onRetry along with
                            // the options bundle.
                            onRetry.invoke(
                                model,
                                Intent(activity, StoriesActivity::class.java).apply {
                                    val bundle = Bundle()
                                    bundle.putSerializable("model", model)
                                    putExtra(
                                        "TransitionName",
                                        ViewCompat.getTransitionName(adapter.binding.cardView as CardView)
                                    )
                                    putExtras(bundle)
                                    Log.d("actionFree", "onBindViewHolder: 1")
                                },
                                options.toBundle()
                            )
                            return Unit
                        }

                        // PREMIUM items open the subscription screen tagged "isMainSearchAdapter"
                        // instead of the content.
                        if (model.subType == SubscriptionType.PREMIUM) {
                            if (activityFlag) {
                                // If the for-result call throws, the plain call is tried with the
                                // same arguments; an exception from that second call reaches the
                                // caller.
                                try {
                                    AppUtils.openSubscriptionScreenForResult(activity, "isMainSearchAdapter")
                                } catch (e: Exception) {
                                    AppUtils.openSubscriptionScreen(activity, "isMainSearchAdapter")
                                }
                            } else {
                                try {
                                    AppUtils.openSubscriptionScreenForResult(activity, "isMainSearchAdapter")
                                } catch (e: Exception) {
                                    AppUtils.openSubscriptionScreen(activity, "isMainSearchAdapter")
                                }
                            }
                            return Unit
                        }

                        // Other subtypes go to onSelect using the position stored at construction,
                        // so it must still index into items when the tap happens.
                        onSelect.invoke(items[position], position, items)
                        return Unit
                    }

                    // This is the video path, with the same subtype split, but FREE items target
                    // VideoStoryActivity and the branches fall through to the shared return.
                    if (model.subType == SubscriptionType.FREE) {
                        val currentDate =
                            SimpleDateFormat("dd/MM/yyyy").format(Date())
                        val prefs =
                            activity.getSharedPreferences("MySetting", Context.MODE_PRIVATE)
                        val editor = prefs.edit()
                        val isSubscribed =
                            prefs.getBoolean("subscribe", false)

                        if (!isSubscribed && AppUtils.searchInterEnabled &&
                            AppUtils.interEnabled
                        ) {
                            // StartStoryAction with kind 0 opens VideoStoryActivity, matching the
                            // direct launch in the else branch.
                            AdHelper.showTwoInterDynamic(
                                NativeAdManager.interAd,
                                activity,
                                activity.getString(StringIds.preparing_view),
                                StartStoryAction(adapter, model, 0)
                            )
                        } else {
                            (host as SearchViewHolder).itemView.findViewById<CardView>(ResourceIds.cardView2)
                                .transitionName = "thumbnailTransition"

                            val binding = adapter.binding
                            val options =
                                ActivityOptionsCompat.makeSceneTransitionAnimation(
                                    activity,
                                    Pair(
                                        binding.cardView as CardView,
                                        (adapter.binding.cardView as CardView).transitionName
                                    )
                                )

                            onRetry.invoke(
                                model,
                                Intent(activity, VideoStoryActivity::class.java).apply {
                                    val bundle = Bundle()
                                    bundle.putSerializable("model", model)
                                    putExtra(
                                        "TransitionName",
                                        ViewCompat.getTransitionName(adapter.binding.cardView as CardView)
                                    )
                                    putExtras(bundle)
                                    Log.d("actionFree", "onBindViewHolder: 123")
                                },
                                options.toBundle()
                            )
                        }
                    } else if (model.subType == SubscriptionType.PREMIUM) {
                        if (activityFlag) {
                            try {
                                AppUtils.openSubscriptionScreenForResult(activity, "isMainSearchAdapter")
                            } catch (e: Exception) {
                                AppUtils.openSubscriptionScreen(activity, "isMainSearchAdapter")
                            }
                        } else {
                            try {
                                AppUtils.openSubscriptionScreenForResult(activity, "isMainSearchAdapter")
                            } catch (e: Exception) {
                                AppUtils.openSubscriptionScreen(activity, "isMainSearchAdapter")
                            }
                        }
                    } else {
                        onSelect.invoke(items[position], position, items)
                    }
                }
                // This is reached when isLoading was already false, or after a video-path branch.
                return Unit
            }

            1 -> {
                // Kind 1. Each call counts one more finished load, and the increment happens on
                // every call, even after finished is set.
                val loadedCount = this.payload as Ref.IntRef
                // Example with adCount 3 and a count starting at 0: calls one and two raise it to
                // 1 and 2 and stop; call three makes 3 >= 3 and proceeds; call four makes 4 but
                // finds finished true. With adCount 0 or less, the first call proceeds.
                if (++loadedCount.element >= position) {
                    val finished = this.state as Ref.BooleanRef
                    if (!finished.element) {
                        val act = this.host as FirstLanguageAct
                        // finished is set only while the activity is alive, so a call that arrives
                        // during finishing or after destruction leaves it false, and a later call
                        // may still act.
                        if (!act.isFinishing && !act.isDestroyed) {
                            finished.element = true
                            act.loadingDialog?.takeIf { it.isShowing }?.dismiss()
                            // The activity goes back only when isActive is false and AppOpen is
                            // "SplashScreen"; every other case, including a missing AppOpen extra,
                            // opens MainActivity.
                            if (!act.isActive &&
                                act.intent.getStringExtra("AppOpen") == "SplashScreen"
                            ) {
                                Log.d(act.tag, "All ads loaded -> go back")
                                act.onBackPressed()
                            } else {
                                Log.d(act.tag, "All ads loaded -> open MainActivity")
                                ViewUtils.openActivity(act, MainActivity::class.java, LanguageActivityHandler(act, 4))
                            }
                        }
                    }
                }
                return Unit
            }

            else -> {
                // Other kinds handle a tap on an ImageGridAdapter item.
                val model = this.payload as ImageDataModel
                ViewUtils.log("onBindViewHolder111111: " + ViewUtils.toJson(model))

                val adapter = this.state as ImageGridAdapter

                // The event is logged before the LOAD check, so taps on LOAD items are still
                // logged even though nothing else happens.
                AppUtils.logEvent(adapter.activity, "Logo_sub_categories_item_click")

                if (model.subType == SubscriptionType.LOAD) {
                    return Unit
                }

                // firstBind is this adapter's one-shot gate, cleared before branching, so only the
                // first non-LOAD tap acts until it is set back to true.
                if (adapter.firstBind) {
                    adapter.firstBind = false

                    val activity = adapter.activity
                    activity.getSharedPreferences("data", 0)

                    // Same path test as kind 0, but on pid: "video" with pid 5, or a non-image
                    // type with pid 14, takes the video path; "image" with pid 14 stays on the
                    // story path.
                    val isVideo = model.type.lowercase(Locale.ROOT) == "video"

                    val holder = this.host as RecyclerView.ViewHolder
                    val itemView = holder.itemView
                    // adActionHandler gets the model, intent and options for direct launches;
                    // clickListener is used only for story-path items that are neither FREE nor
                    // PREMIUM.
                    val handler = adapter.adActionHandler

                    // videos with pid 5 and non-image items with pid 14 open the video screen
                    if ((!isVideo || model.pid != 5) &&
                        (model.pid != 14 || model.type.lowercase(Locale.ROOT) == "image")
                    ) {
                        val cardView = itemView.findViewById<View>(ResourceIds.cardView2)
                        ViewUtils.animationStart(cardView)
                        // The animation and the TaskRunnable posted 2000 ms later on the main
                        // looper run before the subtype is checked, so they happen for PREMIUM and
                        // other subtypes too; the video path does neither.
                        Handler(Looper.getMainLooper()).postDelayed(TaskRunnable(holder, 0), 2000L)

                        if (model.subType == SubscriptionType.FREE) {

                            itemView.findViewById<CardView>(ResourceIds.cardView2).transitionName =
                                "thumbnailTransition"

                            val options =
                                ActivityOptionsCompat.makeSceneTransitionAnimation(
                                    activity,
                                    Pair(
                                        itemView.findViewById<View>(ResourceIds.cardView2),
                                        itemView.findViewById<CardView>(ResourceIds.cardView2).transitionName
                                    )
                                )

                            val name = model.name

                            // The item name is stored in AppUtils.defaultCategory before the ad
                            // check, so it is set whether the launch is direct or goes through the
                            // ad step.
                            AppUtils.defaultCategory = name

                            ViewUtils.log("---- onBindViewHolder: story activity: " + ViewUtils.toJson(model))
                            val currentDate =
                                SimpleDateFormat("dd/MM/yyyy").format(Date())
                            val prefs =
                                activity.getSharedPreferences("MySetting", Context.MODE_PRIVATE)
                            val editor = prefs.edit()

                            val isSubscribed =
                                prefs.getBoolean("subscribe", false)

                            // This uses imageInterEnabled rather than the searchInterEnabled
                            // switch that kind 0 checks.
                            if (!isSubscribed && AppUtils.imageInterEnabled &&
                                AppUtils.interEnabled
                            ) {
                                // DispatchCall gets the model, adapter, holder and the options
                                // already built, with kind 1; nothing is launched here.
                                AdHelper.showTwoInterDynamic(
                                    NativeAdManager.interAd,
                                    activity,
                                    activity.getString(StringIds.preparing_view),
                                    DispatchCall(model, adapter, holder, options, 1)
                                )
                                return Unit
                            }

                            ViewUtils.log("---- onBindViewHolder: story activity: 2 " + ViewUtils.toJson(model))

                            handler.invoke(
                                model,
                                Intent(
                                    activity,
                                    StoriesActivity::class.java
                                ).apply {
                                    val bundle = Bundle()
                                    bundle.putSerializable("model", model)
                                    // isFromVideo is true for a video item that reached the story
                                    // path, for example type "Video" with pid 7.
                                    putExtra(
                                        "isFromVideo",
                                        model.type.lowercase(Locale.ROOT) == "video"
                                    )
                                    putExtra(
                                        "TransitionName",
                                        ViewCompat.getTransitionName(itemView.findViewById<View>(ResourceIds.cardView2))
                                    )
                                    putExtras(bundle)
                                },
                                options.toBundle()
                            )
                            return Unit
                        }

                        // PREMIUM items open the subscription screen tagged "isImageAdapter", with
                        // no fallback call if it throws.
                        if (model.subType == SubscriptionType.PREMIUM) {
                            AppUtils.openSubscriptionScreenForResult(activity, "isImageAdapter")
                            return Unit
                        }

                        Log.d("ImageAdepter", "onBindViewHolder: story activity else if")

                        itemView.findViewById<CardView>(ResourceIds.cardView2).transitionName =
                            "thumbnailTransition"

                        val options =
                            ActivityOptionsCompat.makeSceneTransitionAnimation(
                                activity,
                                Pair(
                                    itemView.findViewById<View>(ResourceIds.cardView2),
                                    itemView.findViewById<CardView>(ResourceIds.cardView2).transitionName
                                )
                            )

                        val currentDate =
                            SimpleDateFormat("dd/MM/yyyy").format(Date())
                        val prefs =
                            activity.getSharedPreferences("MySetting", Context.MODE_PRIVATE)
                        val editor = prefs.edit()

                        val isSubscribed =
                            prefs.getBoolean("subscribe", false)

                        val optionsCompat = options

                        val clickListener = adapter.clickListener

                        if (!isSubscribed && AppUtils.imageInterEnabled &&
                            AppUtils.interEnabled
                        ) {

                            ViewUtils.log("---- onBindViewHolder: story activity: 5" + ViewUtils.toJson(model))

                            // The listener gets the model, the StoriesActivity intent, the options
                            // bundle and the stored position.
                            clickListener.onItemClick(
                                model,
                                Intent(
                                    activity,
                                    StoriesActivity::class.java
                                ).apply {
                                    val bundle = Bundle()
                                    bundle.putSerializable("model", model)
                                    putExtra(
                                        "TransitionName",
                                        ViewCompat.getTransitionName(itemView.findViewById<View>(ResourceIds.cardView2))
                                    )
                                    putExtras(bundle)
                                },
                                optionsCompat.toBundle(),
                                position
                            )
                            return Unit
                        }

                        ViewUtils.log("---- onBindViewHolder: story activity: 7 " + ViewUtils.toJson(model))

                        clickListener.onItemClick(
                            model,
                            Intent(
                                activity,
                                StoriesActivity::class.java
                            ).apply {
                                val bundle = Bundle()
                                bundle.putSerializable("model", model)
                                putExtra(
                                    "TransitionName",
                                    ViewCompat.getTransitionName(itemView.findViewById<View>(ResourceIds.cardView2))
                                )
                                putExtras(bundle)
                            },
                            optionsCompat.toBundle(),
                            position
                        )
                        return Unit
                    }

                    // The video path is reached by "video" with pid 5, or by a non-image type with
                    // pid 14.
                    val x = "--->" + model.type.lowercase(Locale.ROOT) + " ++ " + model.pid
                    Log.d("isTyenamw ->", x)

                    if (model.subType == SubscriptionType.FREE) {

                        itemView.findViewById<CardView>(ResourceIds.cardView2).transitionName =
                            "thumbnailTransition"

                        val options =
                            ActivityOptionsCompat.makeSceneTransitionAnimation(
                                activity,
                                Pair(
                                    itemView.findViewById<View>(ResourceIds.cardView2),
                                    itemView.findViewById<CardView>(ResourceIds.cardView2).transitionName
                                )
                            )

                        val currentDate =
                            SimpleDateFormat("dd/MM/yyyy").format(Date())
                        val prefs =
                            activity.getSharedPreferences("MySetting", Context.MODE_PRIVATE)
                        val editor = prefs.edit()

                        val isSubscribed =
                            prefs.getBoolean("subscribe", false)

                        if (!isSubscribed && AppUtils.imageInterEnabled &&
                            AppUtils.interEnabled
                        ) {
                            // DispatchCall is built with kind 0 here, versus kind 1 on the story
                            // path.
                            AdHelper.showTwoInterDynamic(
                                NativeAdManager.interAd,
                                activity,
                                activity.getString(StringIds.preparing_view),
                                DispatchCall(model, adapter, holder, options, 0)
                            )
                        } else {
                            ViewUtils.log("---- onBindViewHolder: story activity: 11" + ViewUtils.toJson(model))

                            handler.invoke(
                                model,
                                Intent(
                                    activity,
                                    VideoStoryActivity::class.java
                                ).apply {
                                    val bundle = Bundle()
                                    bundle.putSerializable("model", model)
                                    putExtra(
                                        "TransitionName",
                                        ViewCompat.getTransitionName(itemView.findViewById<View>(ResourceIds.cardView2))
                                    )
                                    putExtras(bundle)
                                },
                                options.toBundle()
                            )
                        }
                    } else if (model.subType == SubscriptionType.PREMIUM) {
                        AppUtils.openSubscriptionScreenForResult(activity, "isImageAdapter")
                    } else {
                        // The remaining subtypes get no shared-element transition: the ad step
                        // receives ClickAction built with 13, the model and the adapter.
                        val currentDate =
                            SimpleDateFormat("dd/MM/yyyy").format(Date())
                        val prefs =
                            activity.getSharedPreferences("MySetting", Context.MODE_PRIVATE)
                        val editor = prefs.edit()

                        val isSubscribed =
                            prefs.getBoolean("subscribe", false)

                        if (!isSubscribed && AppUtils.imageInterEnabled &&
                            AppUtils.interEnabled
                        ) {
                            AdHelper.showTwoInterDynamic(
                                NativeAdManager.interAd,
                                activity,
                                activity.getString(StringIds.preparing_view),
                                ClickAction(13, model, adapter)
                            )
                        } else {
                            ViewUtils.log("---- onBindViewHolder: story activity: 15" + ViewUtils.toJson(model))

                            // Here the bundle holding the model is attached to the intent, and no
                            // activity options are passed.
                            val bundle = Bundle()
                            bundle.putSerializable("model", model)
                            handler.invoke(
                                model,
                                Intent(
                                    activity,
                                    VideoStoryActivity::class.java
                                ).apply { putExtras(bundle) },
                                null
                            )
                        }
                    }
                }
                // This is reached when firstBind was already false, or after a video-path branch.
                return Unit
            }

        }
    }
}

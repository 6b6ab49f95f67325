/*
 * Handles a click on a list item for one of three adapters, chosen by mode, by casting holder and
 * item to that adapter's types. Mode 0 routes a search result: free items open a story screen with
 * a shared card transition, or go to ViewFinder.showAd first when the user is not subscribed and
 * ads are enabled and ready. Premium items open the subscription screen, and any other item goes
 * to the adapter's item callback. Modes 1 and 2 forward views tagged "load" to the adapter's
 * listener and show a please-wait toast otherwise, and mode 2 also ignores repeat clicks for 500
 * ms.
 */
package app.search3

import app.privevex.ClickAction

import views.ViewFinder
import androidx.recyclerview.widget.RecyclerView
import androidx.core.view.ViewCompat
import android.app.ActivityOptions
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.cardview.widget.CardView
import app.ui.SubscriptionType
import app.utils.AppUtils
import app.ui2.GraphicAdapter2
import app.ui2.LoadClickHandler
import app.resources2.StringIds
import app.ads2.NativeAdManager
import app.utils2.ViewUtils as DebugLog
import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity
import com.brirevio.design.digital.businessadsmaker.activities.VideoStoryActivity
import com.brirevio.design.digital.businessadsmaker.model.GraphicModel
import com.brirevio.design.digital.businessadsmaker.model.ImageDataModel
import androidx.core.app.ActivityOptionsCompat
import androidx.core.util.Pair
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * holder must be the adapter type for mode (SearchAdapter for 0, LoadClickHandler for 1,
 * GraphicAdapter2 otherwise) and item the matching model, or the casts throw ClassCastException.
 */
class ItemClickHandler(
    val holder: RecyclerView.Adapter<*>,
    val item: Serializable,
    val position: Int,
    val mode: Int
) : (View) -> Unit {
    override fun invoke(p1: View) {
        // mode selects which adapter this click belongs to
        when (mode) {
            0 -> {
                val adapter = holder as SearchAdapter
                val canStart = adapter.canStart
                val model = item as ImageDataModel
                val subType = model.subType
                val description = DebugLog.describe(model)
                Log.d("FATZ", "onBindViewHolder: canStart 1 " + canStart + " | " + subType + " |\n " + description)
                // Nothing happens when canStart is false, and the write below leaves it true.
                if (adapter.canStart) {
                    adapter.canStart = true
                    Log.d("QuerySearchAdapter", "onBindViewHolder: canStart 2 true")
                    // The type is lowercased with Locale.ROOT, so "Video" and "VIDEO" both count
                    // as video.
                    val isVideo = model.type.lowercase(Locale.ROOT) == "video"
                    val items = adapter.items
                    val activity = adapter.activity
                    val onItemClick = adapter.onItemClick
                    val onOpenStory = adapter.onOpenStory
                    // Everything except category 5 videos and category 14 non-images takes the image path
                    if ((!isVideo || model.catId != 5) &&
                        (model.catId != 14 || model.type.lowercase(Locale.ROOT) == "image")
                    ) {
                        // For example, a video in category 3 stays on this path, while a video in
                        // category 5 or a non-image in category 14 skips to the video handling
                        // further down.
                        if (model.subType == SubscriptionType.FREE) {
                            SimpleDateFormat("dd/MM/yyyy").format(Date())
                            // The subscribe flag is read from the private "MySetting" preferences
                            // (mode 0 is MODE_PRIVATE) and defaults to false when absent.
                            val sharedPreferences = activity.getSharedPreferences("MySetting", 0)
                            sharedPreferences.edit()
                            // Not subscribed: go through the preparing dialog first
                            if (!sharedPreferences.getBoolean("subscribe", false) && AppUtils.isAdEnabled && AppUtils.isAdReady) {
                                // A ClickAction carrying the adapter and model is handed over, and
                                // the method returns without opening the story here.
                                ViewFinder.showAd(
                                    NativeAdManager.instance,
                                    activity,
                                    activity.getString(StringIds.preparing_view),
                                    ClickAction(8, adapter, model)
                                )
                                return
                            }
                            (adapter.getBinding().cardView as CardView).transitionName = "thumbnailTransition"
                            val binding = adapter.getBinding()
                            val transitionName = (adapter.getBinding().cardView as CardView).transitionName
                            val cardView = binding.cardView as CardView
                            val options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, Pair<View, String>(cardView, transitionName))
                            DebugLog.log("Story Act: " + DebugLog.describe(model))
                            // The model travels as a Serializable under "model", and onOpenStory
                            // receives the model, the intent and the transition bundle.
                            val intent = Intent(activity, StoriesActivity::class.java)
                            val bundle = Bundle()
                            bundle.putSerializable("model", model)
                            val extrasBinding = adapter.getBinding()
                            intent.putExtra("TransitionName", ViewCompat.getTransitionName(extrasBinding.cardView as CardView))
                            intent.putExtras(bundle)
                            Log.d("actionFree", "onBindViewHolder: 1")
                            onOpenStory.invoke(model, intent, options.toBundle())
                            return
                        }
                        // If the first subscription call throws, the catch repeats it once, and a
                        // second exception propagates.
                        if (model.subType == SubscriptionType.PREMIUM) {
                            try {
                                AppUtils.openSubscription(activity, "isQuerysearchAdapter")
                                return
                            } catch (e: Exception) {
                                AppUtils.openSubscription(activity, "isQuerysearchAdapter")
                                return
                            }
                        }
                        // Items that are neither free nor premium go to the item callback with the
                        // entry at this position and the whole list, so position must be inside
                        // items.
                        val clicked = items[position]
                        onItemClick.invoke(clicked, position, items)
                        return
                    }
                    // Category 5 videos and category 14 non-images land here and use
                    // VideoStoryActivity instead of StoriesActivity.
                    if (model.subType == SubscriptionType.FREE) {
                        (adapter.getBinding().cardView as CardView).transitionName = "thumbnailTransition"
                        val binding = adapter.getBinding()
                        val transitionName = (adapter.getBinding().cardView as CardView).transitionName
                        val cardView = binding.cardView as CardView
                        val sharedElement = Pair<View, String>(cardView, transitionName)
                        val options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, sharedElement)
                        SimpleDateFormat("dd/MM/yyyy").format(Date())
                        val sharedPreferences = activity.getSharedPreferences("MySetting", 0)
                        sharedPreferences.edit()
                        // Unlike the image path, the options are built before the ad check, and
                        // the ad receives a StartStoryAction of kind 0.
                        if (!sharedPreferences.getBoolean("subscribe", false) && AppUtils.isAdEnabled && AppUtils.isAdReady) {
                            ViewFinder.showAd(
                                NativeAdManager.instance,
                                activity,
                                activity.getString(StringIds.preparing_view),
                                StartStoryAction(adapter, model, 0)
                            )
                        } else {
                            val intent = Intent(activity, VideoStoryActivity::class.java)
                            val bundle = Bundle()
                            bundle.putSerializable("model", model)
                            val extrasBinding = adapter.getBinding()
                            intent.putExtra("TransitionName", ViewCompat.getTransitionName(extrasBinding.cardView as CardView))
                            intent.putExtras(bundle)
                            onOpenStory.invoke(model, intent, options.toBundle())
                        }
                    } else if (model.subType == SubscriptionType.PREMIUM) {
                        try {
                            AppUtils.openSubscription(activity, "isQuerysearchAdapter")
                        } catch (e: Exception) {
                            AppUtils.openSubscription(activity, "isQuerysearchAdapter")
                        }
                    } else {
                        val clicked = items[position]
                        onItemClick.invoke(clicked, position, items)
                    }
                }
            }

            // Mode 1 expects a LoadClickHandler and a GraphicModel, and it leaves isClickEnabled
            // true, so repeat taps are not blocked.
            1 -> {
                val view = p1
                val adapter = holder as LoadClickHandler
                // The == here calls equals, so any tag equal to the string "load" passes, while a
                // null or different tag shows the toast.
                if (view.getTag() != null && view.getTag() == "load") {
                    if (adapter.isClickEnabled) {
                        adapter.isClickEnabled = true
                        Log.d("TAG", "onBindViewHolder:  click disable")
                        val model = item as GraphicModel
                        adapter.listener.onItemClick(position, model)
                    }
                } else {
                    Toast.makeText(
                        adapter.context,
                        adapter.context.getString(StringIds.please_wait),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            else -> {
                // In mode 2 the listener may be null; a null listener skips the callback, but
                // clicks are still disabled for 500 ms.
                val view = p1
                val adapter = holder as GraphicAdapter2
                Log.d("TAG", "onBindViewHolder: " + adapter.isClickEnabled)
                if (view.getTag() != null && view.getTag() == "load") {
                    if (adapter.isClickEnabled) {
                        // Clearing the flag first blocks repeat taps until the main-thread Handler
                        // restores it: a tap at 0 ms is forwarded, one at 300 ms is ignored, and
                        // one at 600 ms is forwarded.
                        adapter.isClickEnabled = false
                        Log.d("TAG", "onBindViewHolder:  click disable")
                        adapter.listener?.onItemClick(position, item as GraphicModel)
                        Handler(Looper.getMainLooper()).postDelayed({
                            adapter.isClickEnabled = true
                        }, 500)
                    }
                } else {
                    // Views not tagged "load" only get a short please-wait toast, and
                    // isClickEnabled is left untouched.
                    Toast.makeText(
                        adapter.context, adapter.context.getString(StringIds.please_wait),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }
}

/*
 * Handles a three-argument callback by running one of five behaviours, chosen by the `kind` fixed
 * at construction. Each behaviour casts `target` and the three arguments to the types it expects.
 * Kind 0 records an undo/redo entry for an image sticker, and kinds 2 and 3 move a sticker to a
 * new layer index in a stories or video-story screen. Kind 1, kind 4 and every other kind open an
 * item screen only while online. These three share one counter under "setPostAdsCount" in the
 * "MySetting" preferences: each open adds one, but for a non-subscriber whose count has reached 4
 * the counter resets to 0 and the item's uid is stored with value 1 before the screen starts. A
 * target that does not match its kind fails at the first cast.
 */
package app.sticker2

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log

import app.functions.Callback3
import app.utils.AppUtils

import com.brirevio.design.digital.businessadsmaker.activities.CategoryItemActivity
import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity
import com.brirevio.design.digital.businessadsmaker.activities.VideoStoryActivity
import com.brirevio.design.digital.businessadsmaker.fragments.CardItemFragment
import com.brirevio.design.digital.businessadsmaker.fragments.TrendingFragment
import com.brirevio.design.digital.businessadsmaker.model.ImageDataModel

import java.text.SimpleDateFormat
import java.util.Date

/**
 * One instance serves exactly one branch, because `target` and `kind` cannot change after
 * construction.
 */
class AdActionHandler(@JvmField val target: Any?, @JvmField val kind: Int) : Callback3 {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        when (kind) {
            0 -> {
                // Both flags must be non-null Booleans, or the cast throws; p3 is passed through
                // to the undo call unchanged.
                val isFlipped = p1 as Boolean
                val isOpacityMode = p2 as Boolean
                val topLevel = target as StickerItemView
                // No undo entry is saved while the base sticker's firstTime flag is set.
                if (!topLevel.mBaseImageSticker.firstTime) {
                    Log.d("FATZ", "addImageSticker: done")
                    topLevel.saveUndoRedoOnAdd(false, false, false, isOpacityMode, isFlipped, p3)
                }
                return
            }

            1 -> {
                val imageInfo = p1 as ImageDataModel
                val intent = p2 as Intent
                val options = p3 as Bundle?
                val targetActivity = target as CategoryItemActivity
                // When offline, the method returns without opening the screen or touching the
                // counter.
                if (AppUtils.isContextOnline(targetActivity)) {
                    if (!targetActivity.subscribedFlag) {
                        val today = SimpleDateFormat("dd/MM/yyyy").format(Date())
                        val sharedPref =
                            targetActivity.getSharedPreferences("MySetting", Context.MODE_PRIVATE)
                        val editor = sharedPref.edit()
                        // Counts 0 to 3 fall through to the increment below. At 4 or more this
                        // reset branch runs. For example, a count of 3 becomes 4 and the screen
                        // opens; the next call sees 4, resets to 0, marks the uid and opens.
                        if (sharedPref.getInt("setPostAdsCount", 0) >= 4) {
                            val today2 = SimpleDateFormat("dd/MM/yyyy").format(Date())
                            val editor2 =
                                targetActivity.getSharedPreferences("MySetting", Context.MODE_PRIVATE).edit()
                            // commit() writes synchronously, so the reset is stored before the new
                            // screen starts.
                            editor2.putInt("setPostAdsCount", 0)
                            editor2.commit()
                            // The uid is the key, as a decimal string, in a separate
                            // "AdSharePreferences" file, written asynchronously with apply().
                            val preferences: SharedPreferences = targetActivity.getSharedPreferences("AdSharePreferences", Context.MODE_PRIVATE)
                            preferences.edit()
                                .putInt(java.lang.String.valueOf(imageInfo.uid), 1)
                                .apply()
                            targetActivity.startActivity(intent, options)
                            return
                        }
                    }
                    val today3 = SimpleDateFormat("dd/MM/yyyy").format(Date())
                    val sharedPref =
                        targetActivity.getSharedPreferences("MySetting", Context.MODE_PRIVATE)
                    val editor = sharedPref.edit()
                    // Subscribers also reach this increment, so their count keeps growing, but
                    // only a non-subscriber's count is ever reset.
                    editor.putInt("setPostAdsCount", sharedPref.getInt("setPostAdsCount", 0) + 1)
                    editor.commit()
                    sharedPref.getInt("setPostAdsCount", 0)
                    targetActivity.startActivity(intent, options)
                    return
                }
                return
            }

            2 -> {
                val sticker = p1 as StickerItemView
                val layer = p2 as Int?
                val position = p3 as Int?
                val targetActivity = target as StoriesActivity
                Log.d(
                    targetActivity.screenName,
                    "handleLayer: $sticker $layer $position"
                )
                // layer and position must be non-null: `!!` throws on null before the sticker view
                // reorders the sticker.
                targetActivity.getStickerView().changeStickerIndex(sticker, layer!!, position!!)
                return
            }

            3 -> {
                val sticker = p1 as StickerItemView
                val layer = p2 as Int?
                val position = p3 as Int?
                val targetActivity = target as VideoStoryActivity
                Log.d(
                    targetActivity.screenName,
                    "handleLayer: $sticker $layer $position"
                )
                // Same as kind 2, but the sticker view is taken from the video story screen.
                targetActivity.getStickerView().changeStickerIndex(sticker, layer!!, position!!)
                return
            }

            4 -> {
                val imageInfo = p1 as ImageDataModel
                val intent = p2 as Intent
                val options = p3 as Bundle?
                val fragment = target as CardItemFragment
                // A detached fragment, or one without a context, does nothing at all.
                if (fragment.getActivity() != null) {
                    val ctx = fragment.getContext()
                    if (ctx != null && AppUtils.isContextOnline(ctx)) {
                        val today4 = SimpleDateFormat("dd/MM/yyyy").format(Date())
                        val sp = ctx.getSharedPreferences("MySetting", Context.MODE_PRIVATE)
                        val e = sp.edit()
                        // `!= true` counts a null subscription state as not subscribed. The
                        // threshold and subscription tests are joined into one condition, so the
                        // outcome matches kind 1.
                        if (fragment.isSubscribed() != true && sp.getInt("setPostAdsCount", 0) >= 4) {
                            e.putInt("setPostAdsCount", 0)
                            e.commit()
                            // `preferences` must be non-null here, or `!!` throws; the uid is
                            // marked in the fragment's own preferences object rather than a file
                            // opened by name.
                            val prefs: SharedPreferences = fragment.preferences!!
                            prefs.edit()
                                .putInt(java.lang.String.valueOf(imageInfo.uid), 1)
                                .apply()
                            fragment.startActivity(intent, options)
                        } else {
                            e.putInt("setPostAdsCount", sp.getInt("setPostAdsCount", 0) + 1)
                            e.commit()
                            sp.getInt("setPostAdsCount", 0)
                            fragment.startActivity(intent, options)
                        }
                    }
                }
                return
            }

            else -> {
                val imageInfo = p1 as ImageDataModel
                val intent = p2 as Intent
                val options = p3 as Bundle?
                val targetFragment = target as TrendingFragment
                // requireContext() throws IllegalStateException if the fragment is not attached to
                // a context.
                if (AppUtils.isContextOnline(targetFragment.requireContext())) {
                    if (targetFragment.isSubscribed() != true) {
                        val todayCtx = targetFragment.requireContext()
                        val today = SimpleDateFormat("dd/MM/yyyy").format(Date())
                        val sharedPref =
                            todayCtx.getSharedPreferences("MySetting", Context.MODE_PRIVATE)
                        val editor = sharedPref.edit()
                        if (sharedPref.getInt("setPostAdsCount", 0) >= 4) {
                            val todayCtx2 = targetFragment.requireContext()
                            val today2 = SimpleDateFormat("dd/MM/yyyy").format(Date())
                            val sharedPref2 =
                                todayCtx2.getSharedPreferences("MySetting", Context.MODE_PRIVATE)
                            val editor2 = sharedPref2.edit()
                            editor2.putInt("setPostAdsCount", 0)
                            editor2.commit()
                            // The counter has already been reset at this point, so a fragment
                            // detached now loses the uid mark and the screen launch but keeps the
                            // reset.
                            if (targetFragment.getActivity() == null) {
                                return
                            }
                            targetFragment.sharedPreferences!!
                                .edit()
                                .putInt(java.lang.String.valueOf(imageInfo.uid), 1)
                                .apply()
                            if (targetFragment.getActivity() == null) {
                                return
                            }
                            targetFragment.startActivity(intent, options)
                            return
                        }
                    }
                    // Subscribers, and non-subscribers below 4, increment the counter and open the
                    // screen, as in kind 1.
                    val todayCtx3 = targetFragment.requireContext()
                    val today3 = SimpleDateFormat("dd/MM/yyyy").format(Date())
                    val sharedPref =
                        todayCtx3.getSharedPreferences("MySetting", Context.MODE_PRIVATE)
                    val editor = sharedPref.edit()
                    editor.putInt("setPostAdsCount", sharedPref.getInt("setPostAdsCount", 0) + 1)
                    editor.commit()
                    sharedPref.getInt("setPostAdsCount", 0)
                    targetFragment.startActivity(intent, options)
                    return
                }
                return
            }
        }
    }
}

/*
 * Runs as a suspending block that turns the visible stickers of a StoriesActivity into
 * StickerConfigModel entries and registers them with its video editor. GIF stickers are handed to
 * StickerConfigLoader on the IO dispatcher, while other stickers are rendered to a bitmap, saved,
 * and appended to mStickerList. Each model in the list then gets the activity's animation type
 * and, when that type is non-zero, a staggered delay and duration. Finally each model is
 * serialized with Gson, added to the editor and spanned over the first time range, then a UI
 * update runs on the main dispatcher and a follow-up task is queued.
 */
package app.callbacks3

import android.util.Log
import com.bumptech.glide.load.resource.gif.GifDrawable as AnimatedGifDrawable
import app.measurement.SortComparator
import app.sticker2.StickerItemView
import app.utils.LogUtils
import com.google.gson.Gson
import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity
import com.brirevio.design.digital.businessadsmaker.data.db.AppDatabase
import com.brirevio.design.digital.businessadsmaker.model.Anim
import com.brirevio.design.digital.businessadsmaker.model.StickerConfigModel
import com.trinity.editor.TimeRange
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.HashMap
import kotlin.jvm.internal.Ref

class StickerExportCoroutine(
    private val storyActivity: StoriesActivity,
    private val database: AppDatabase
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val activity = storyActivity
        // i and j advance together on every pass, so i always equals j. i supplies the name prefix
        // and the 1-based position, and skipped items still use up a number.
        var i = 0
        val sticker = activity.getStickerView().getSticker()
        val n = sticker.size
        var j = 0
        while (j < n) {
            val v = sticker[j]
            var name = ""
            if (v is StickerItemView) {
                if (v.mVisible) {
                    // Only a visible item whose base image drawable is a GIF takes this path;
                    // everything else falls through to the bitmap export below.
                    if (v.hasBaseImageSticker() && v.mBaseImageSticker?.drawable is AnimatedGifDrawable
                    ) {
                        Log.d(
                            "BBBBBB",
                            "d ${v.mParentWidth} ${v.mParentHeight} ${v.height} ${v.width}"
                        )

                        val mStickerList = storyActivity.mStickerList
                        LogUtils.log("=====?8 " + mStickerList.size)
                        val tx = v.x
                        val ty = v.y
                        val r = -v.rotation

                        val anim = Anim(1, 400f, 0f)
                        val modelRef = Ref.ObjectRef<StickerConfigModel>()

                        val sd22 = "Sticker"
                        val sd = System.currentTimeMillis()
                        name = "$i$sd22$sd"
                        // The GIF model uses the shared mStickerPath, shifts the origin by 22, and
                        // shrinks width by 44 and height by 22. Its centre uses percentages of the
                        // size: a 200x100 view at (10,20) gives (10+15.66, 20+2.6).
                        val model = StickerConfigModel(
                            name,
                            storyActivity.mStickerPath,
                            tx + 22,
                            ty + 22,
                            1f,
                            r,
                            v.width - 44F,
                            v.height - 22f,
                            activity.getStickerView().width,
                            activity.getStickerView().height,
                            (v.width * 15.66 / 100).toFloat() / 2 + v.x,
                            (v.height * 5.2 / 100).toFloat() / 2 + v.y,
                            anim
                        )
                        // The model is stored in the Ref that is handed to the loader.
                        modelRef.element = model
                        model.tempTyBottom = ty + v.height
                        model.tempTxRight = tx + v.width
                        // Here the drawable is already known to be a GIF, so this yields "text"
                        // when isTextSticker() is true and "gif" otherwise.
                        model.type = (
                            if (v.isTextSticker()) "text"
                            else if (v.hasBaseImageSticker()) (
                                    if (v.mBaseImageSticker?.drawable is AnimatedGifDrawable)
                                        "gif"
                                    else
                                        "image"
                                    )
                            else
                                "gif"
                        )
                        model.position = i + 1
                        model.frameDaley = 30
                        val loadedPath = v.mBaseImageSticker?.loadedPath
                        // withContext suspends until the loader's run() returns on the IO
                        // dispatcher, so stickers are handled one at a time in list order.
                        withContext(
                            Dispatchers.IO) {
                            StickerConfigLoader(database, loadedPath, modelRef, storyActivity).run()
                        }
                        // Both counters must be advanced before continue, because the increments
                        // at the bottom are skipped; without them the loop would revisit the same
                        // sticker forever.
                        i += 1
                        j += 1
                        continue
                    }
                    Log.d(activity.TAG, "saveVideo: $v")
                    // A null bitmap skips the sticker, and an empty saved path skips it as well,
                    // so no model is added for it.
                    var uri = v.getBitmap()
                    var pathh = ""
                    if (uri != null) {
                        pathh = StoriesActivity.saveStickerBitmap(activity, uri)

                        if (pathh != "") {
                            val tx = v.x
                            val ty = v.y
                            val r = -v.rotation

                            val anim = Anim(1, 400f, 0f)
                            val sd22 = "Sticker"
                            val sd = System.currentTimeMillis()
                            name = "$i$sd22$sd"

                            // Width is an Int here, so v.width / 2 truncates: a 101-pixel width
                            // puts the centre 50 to the right of x.
                            val model = StickerConfigModel(
                                name,
                                pathh,
                                tx,
                                ty,
                                1f,
                                r,
                                v.width.toFloat(),
                                v.height.toFloat(),
                                activity.getStickerView().width,
                                activity.getStickerView().height,
                                v.x + v.width / 2,
                                v.y + v.height / 2,
                                anim
                            )
                            model.tempTyBottom = ty + v.height
                            model.tempTxRight = tx + v.width
                            // Without the GIF branch, the type can only be "text" or "image".
                            model.type = if (v.isTextSticker()) "text" else "image"
                            model.position = i + 1

                            val mStickerList = storyActivity.mStickerList
                            mStickerList.add(model)
                        }
                    }
                }
            }
            i += 1
            j += 1
        }

        val mStickerList = activity.mStickerList
        // Every model now in the list takes the activity's current animation type.
        for (model in mStickerList) {
            val anim1: Anim? = model.anim
            anim1?.setType(activity.mAnimType)
        }
        val width = activity.getStickerView().width
        val height = activity.getStickerView().height / 3

        var videoTime = 1500f
        val mStickerList1 = activity.mStickerList
        // Each sticker gets an equal share of 1500; with 3 stickers the slot is 500. On an empty
        // list the loops below do nothing.
        val stickerSlot = videoTime / mStickerList1.size
        val animMap: MutableMap<String, Anim?> = HashMap()
        run {
            var accumulated = 0f
            val mStickerPriority = activity.mStickerList
            var mStickerPriorityy = mStickerPriority.sortedWith(SortComparator(23))
            // When the animation type is 0 the block exits before animMap is filled, so the lookup
            // below sets every model's anim to null before serialization.
            if (activity.mAnimType == 0) return@run
            var iterator = mStickerPriorityy.iterator()
            while (iterator.hasNext()) {
                val model = iterator.next()
                // Delays step by half a slot in sorted order, and each duration is twice the delay
                // plus a slot. With slot 500, three stickers get delay/duration 0/500, 250/1000
                // and 500/1500.
                model.anim?.setDelay(accumulated)
                model.anim?.setDuration(2 * accumulated + stickerSlot)
                // The map is keyed by the unique sticker name, so each sticker keeps its own anim.
                animMap[model.name] = model.anim!!
                accumulated += stickerSlot / 2

            }
        }
        val mStickerList2 = activity.mStickerList
        for (model in mStickerList2) {
            // The try block covers one sticker, so a failure in serialization, the cast or the
            // editor skips only that sticker.
            try {
                model.anim = animMap[model.name]
                val stickerJson = Gson().toJson(model)
                Log.d("POPOPOPO", " " + model.sWidth + " " + model.sHeight)
                // The id returned by addSticker is stored in mStickerIds under the sticker name.
                // updateSticker then spans the sticker from 0 to the end of the first TimeRange.
                val ftm = activity.mVideoEditor.addSticker(stickerJson!!)
                activity.mStickerIds[model.name] = ftm
                activity.mVideoEditor.updateSticker(
                    0,
                    (activity.mTimeRange[0] as TimeRange).getEnd().toInt(),
                    ftm
                )
            } catch (e: Exception) {
                // a sticker that cannot be registered with the editor is skipped
            }
        }
        // withContext waits for the main-thread UI update to finish before runTask queues the next
        // step.
        withContext(Dispatchers.Main, StickerExportUiUpdate(activity))
        StoriesActivity.runTask(StoriesRunnable(activity, 4))
    }
}

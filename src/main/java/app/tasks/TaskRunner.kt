/*
 * Runs the completion step of a conversion for either a GraphicSearchActivity (kind 3) or a
 * PlaceholderFragment (any other kind), casting its five untyped fields to what that branch
 * expects. Each branch first scans the system displays. Only if one is not off does it hand the
 * string in callback's ObjectRef to ActivityBindingHolder.execute, together with a ResultCallback
 * built from owner, label, extra and extraSecond. It then releases the owner's wake lock and
 * finishes through the host activity. In the fragment branch that activity may be null, and then
 * each host call is skipped on its own.
 */
package app.tasks

import android.app.Activity
import android.content.Intent
import android.hardware.display.DisplayManager
import android.util.Log
import android.view.Display
import com.brirevio.design.digital.businessadsmaker.activities.GraphicSearchActivity
import com.brirevio.design.digital.businessadsmaker.stores.fragments.PlaceholderFragment
import app.callbacks3.ResultCallback
import app.callbacks3.PathCallback as StickerCallback
import app.sticker3.StoreFragmentCallback
import app.binding.ActivityBindingHolder
import app.services.ConvertService as ConversionService
import java.io.Serializable
import kotlin.jvm.internal.Ref

class TaskRunner : Runnable {
    val kind: Int
    /**
     * Cast in run, so an owner whose type does not match kind fails with ClassCastException only
     * when run executes.
     */
    val owner: Any?
    val label: Any?
    val callback: Any?
    val extra: Any?
    val extraSecond: Any?

    constructor(
        owner: Any?,
        label: Any?,
        callback: Any?,
        extra: Any?,
        extraSecond: Any?,
        kind: Int
    ) {
        // Stores the arguments without casts, so type mismatches surface only in run.
        this.kind = kind
        this.owner = owner
        this.label = label
        this.callback = callback
        this.extra = extra
        this.extraSecond = extraSecond
    }

    /**
     * Typed overload matching the casts run makes: callback is an ObjectRef and label a String.
     * Note that callback comes before label here, unlike the first constructor.
     */
    constructor(
        owner: Any?,
        callback: Ref.ObjectRef<*>,
        label: String,
        extra: Serializable,
        extraSecond: Any?,
        kind: Int
    ) {
        this.kind = kind
        this.owner = owner
        this.callback = callback
        this.label = label
        this.extra = extra
        this.extraSecond = extraSecond
    }

    override fun run() {
        when (kind) {
            3 -> {
                val c = owner as GraphicSearchActivity
                c.javaClass
                val systemService = c.getSystemService("display") as DisplayManager
                val p_ = systemService.displays.iterator()
                // Any display that is not off counts
                var i = 0
                // The loop does not stop at the first match, so it reads every display and i only
                // ever flips from 0 to 1. Example: two displays in states OFF and ON give i = 1.
                while (p_.hasNext()) {
                    if (p_.next().state != Display.STATE_OFF) {
                        i = 1
                    }
                }
                // With every display off, the execute call is skipped, but the wake lock release
                // and the host steps below still run.
                if (i != 0) {
                    // ResultCallback gets kind 1 here and 3 in the fragment branch, with
                    // extraSecond cast to the callback type of that owner.
                    ActivityBindingHolder(c.bindingContext(), null)
                        .execute(
                            (callback as Ref.ObjectRef<*>).element as String,
                            ResultCallback(c, label as String, extra as Ref.ObjectRef<CharSequence>, extraSecond as StickerCallback, 1) as (ArrayList<String>, Int) -> Any?
                        )
                }
                // A failed release is printed and swallowed so that it does not stop the
                // broadcast, service stop and result below.
                try {
                    val k = c.wakeLock
                    // Checks isHeld first so that release is called only on a lock that is
                    // currently held.
                    if (k != null && k.isHeld) {
                        c.wakeLock!!.release()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Broadcasts progress 100, stops the service, and then sets RESULT_OK.
                val intent = Intent("com.crop.photo.image.resize.cut.tools")
                intent.putExtra("progress", 100)
                c.hostActivity().sendBroadcast(intent)
                // stopService picks the service by its component, so the text extra travels with
                // the intent but does not affect which service stops.
                val intent2 = Intent(c.hostActivity(), ConversionService::class.java)
                intent2.putExtra("text", "Video convert Successfully")
                c.hostActivity().stopService(intent2)
                c.hostActivity().setResult(Activity.RESULT_OK)
                Log.e("qwerty", "onSuccess")
                return
            }
            else -> {
                val c = owner as PlaceholderFragment
                c.javaClass
                // requireActivity throws IllegalStateException when the fragment is not attached,
                // so this branch expects an attached fragment at its start.
                val context = c.requireActivity()
                val systemService = context.getSystemService("display") as DisplayManager
                val p_ = systemService.displays.iterator()
                var i = 0
                while (p_.hasNext()) {
                    if (p_.next().state != Display.STATE_OFF) {
                        i = 1
                    }
                }
                if (i != 0) {
                    ActivityBindingHolder(c.bindingContext(), null)
                        .execute(
                            (callback as Ref.ObjectRef<*>).element as String,
                            ResultCallback(c, label as String, extra as Ref.ObjectRef<CharSequence>, extraSecond as StoreFragmentCallback, 3) as (ArrayList<String>, Int) -> Any?
                        )
                }
                try {
                    val s = c.wakeLock
                    if (s != null && s.isHeld) {
                        c.wakeLock!!.release()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                val intent = Intent("com.crop.photo.image.resize.cut.tools")
                intent.putExtra("progress", 100)
                // hostActivity is read again before each host call, and each call is skipped if it
                // yields null.
                val c2 = c.hostActivity
                if (c2 != null) {
                    c2.sendBroadcast(intent)
                }
                val intent2 = Intent(c.hostActivity, ConversionService::class.java)
                intent2.putExtra("text", "Video convert Successfully")
                val c3 = c.hostActivity
                if (c3 != null) {
                    c3.stopService(intent2)
                }
                val c4: Activity? = c.hostActivity
                if (c4 != null) {
                    c4.setResult(Activity.RESULT_OK)
                }
                Log.e("qwerty", "onSuccess")
                return
            }
        }
    }
}

// The screens under the names the GIF conversion step uses: the context that splits the frames and
// the activity that gets the broadcast, the service stop and the result (a detached fragment has none).
private fun GraphicSearchActivity.bindingContext(): android.content.Context = hostContext
private fun GraphicSearchActivity.hostActivity(): Activity = this
/**
 * requireContext throws for a detached fragment, unlike hostActivity below, which yields null.
 */
private fun PlaceholderFragment.bindingContext(): android.content.Context = requireContext()
private val PlaceholderFragment.hostActivity: Activity?
    get() = activity

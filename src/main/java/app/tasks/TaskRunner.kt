package app.tasks

import android.app.Activity
import android.content.Intent
import android.hardware.display.DisplayManager
import android.os.Trace
import android.util.Log
import com.facebook.internal.security.OidcSecurityUtil
import com.brirevio.design.digital.businessadsmaker.activities.GraphicSearchActivity
import com.brirevio.design.digital.businessadsmaker.stores.fragments.PlaceholderFragment
import com.revenuecat.purchases.`PurchasesOrchestrator$Companion$canMakePayments$2$1`
import com.revenuecat.purchases.interfaces.Callback
import app.callbacks3.ResultCallback
import app.callbacks3.StickerCallback
import app.sticker3.StoreFragmentCallback
import app.utils2.ViewUtils
import futures.ResultCompleter
import helpers.ActivityBindingHolder
import services.ConversionService
import java.io.Serializable
import java.net.URL
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Ref

/**
 * kind chooses the routine run performs. Each field is cast to the type that routine expects.
 */
class TaskRunner : Runnable {
    val kind: Int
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
        this.kind = kind
        this.owner = owner
        this.label = label
        this.callback = callback
        this.extra = extra
        this.extraSecond = extraSecond
    }

    /**
     * This overload takes callback before label, but stores both into the same fields as the first
     * constructor.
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
            0 -> {
                val label = this.label as String
                val callback = this.callback as Function0<*>
                val e: androidx.lifecycle.J_2 = extra as androidx.lifecycle.M_2
                val f = extraSecond as ResultCompleter
                (owner as OperationLauncher).javaClass
                // The flag is read once, so beginSection and endSection stay paired even if
                // tracing is toggled mid-run.
                val z = ViewUtils.isTraceTagEnabled()
                try {
                    if (z) {
                        Trace.beginSection(ViewUtils.truncateString(label))
                    }
                    // A failure in the callback is reported to both e and f instead of
                    // propagating. The finally block still closes the trace section.
                    try {
                        callback.invoke()
                        val b1 = OperationLauncher.SUCCESS
                        e.i(b1)
                        f.complete(b1)
                    } catch (e1: Throwable) {
                        e.i(FailureState(e1))
                        f.fail(e1)
                    }
                } finally {
                    if (z) {
                        Trace.endSection()
                    }
                }
                return
            }
            1 -> {
                val e = extra as ReentrantLock
                OidcSecurityUtil.a(owner as URL, callback as Ref.ObjectRef<*>, label as String, e, extraSecond as Condition)
                return
            }
            2 -> {
                val e = extra as com.android.billingclient.api.d_2
                val f = extraSecond as List<*>
                `PurchasesOrchestrator$Companion$canMakePayments$2$1`.a(owner as AtomicBoolean, label as com.android.billingclient.api.l_2, callback as Callback, e, f)
                return
            }
            3 -> {
                val c = owner as GraphicSearchActivity
                c.javaClass
                val systemService = c.getSystemService("display") as DisplayManager
                val p_ = systemService.displays.iterator()
                // State 1 is Display.STATE_OFF; any display that is not off counts
                var i = 0
                while (p_.hasNext()) {
                    if (p_.next().state != 1) {
                        i = 1
                    }
                }
                // execute runs only when at least one display is not off.
                if (i != 0) {
                    ActivityBindingHolder(c.bindingContext(), null)
                        .execute(
                            (callback as Ref.ObjectRef<*>).element as String,
                            ResultCallback(c, label as String, extra as Ref.ObjectRef<*>, extraSecond as StickerCallback, 1)
                        )
                }
                // The wake lock is released only if held. Exceptions during release are printed
                // and do not stop the broadcast and result that follow.
                try {
                    val k = c.wakeLock
                    if (k != null && k.isHeld) {
                        c.wakeLock!!.release()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Broadcasts progress 100, stops the service, and then sets result -1, which is
                // Activity.RESULT_OK.
                val intent = Intent("com.crop.photo.image.resize.cut.tools")
                intent.putExtra("progress", 100)
                c.hostActivity().sendBroadcast(intent)
                val intent2 = Intent(c.hostActivity(), ConversionService::class.java)
                intent2.putExtra("text", "Video convert Successfully")
                c.hostActivity().stopService(intent2)
                c.hostActivity().setResult(-1)
                Log.e("qwerty", "onSuccess")
                return
            }
            else -> {
                // This follows the same steps as kind 3, but for a fragment.
                val c = owner as PlaceholderFragment
                c.javaClass
                // requireActivity throws if the fragment is not attached, before any step runs.
                val context = c.requireActivity()
                val systemService = context.getSystemService("display") as DisplayManager
                val p_ = systemService.displays.iterator()
                var i = 0
                while (p_.hasNext()) {
                    if (p_.next().state != 1) {
                        i = 1
                    }
                }
                if (i != 0) {
                    ActivityBindingHolder(c.bindingContext(), null)
                        .execute(
                            (callback as Ref.ObjectRef<*>).element as String,
                            ResultCallback(c, label as String, extra as Ref.ObjectRef<*>, extraSecond as StoreFragmentCallback, 3)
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
                // hostActivity may be null, so each step that uses it is skipped when it is
                // absent.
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
                    c4.setResult(-1)
                }
                Log.e("qwerty", "onSuccess")
                return
            }
        }
    }
}

/*
 * Runs one of three bodies picked by kind. Each body first casts the untyped slots owner, label,
 * callback, extra and extraSecond to the types it needs, so what a slot holds depends wholly on
 * kind. Kind 0 invokes a callback inside an optional trace section and reports the outcome to e
 * and f, while kinds 1 and 2 forward their slots unchanged to a static helper. A slot of the wrong
 * type fails with ClassCastException before any work runs.
 */
package app.tasks

// Out of the build. Kinds 0-2 of app.tasks.TaskRunner are R8-merged bodies of outside libraries'
// internal runnables, moved here verbatim from TaskRunner.kt: kind 0 is WorkManager's
// launchOperation body (OperationLauncher, FailureState, ResultCompleter and the LiveData state),
// kind 1 is the Facebook SDK's OidcSecurityUtil key fetch (its internal `a`), kind 2 is
// RevenueCat's PurchasesOrchestrator canMakePayments callback (with Play Billing's obfuscated
// d_2 / l_2). They name classes that no served library makes public, the real libraries do this
// work themselves, and nothing in src/main/java builds a TaskRunner of these kinds.

import android.os.Trace
import com.facebook.internal.security.OidcSecurityUtil
import com.revenuecat.purchases.interfaces.Callback
import app.utils2.ViewUtils
import futures.ResultCompleter
import java.net.URL
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock
import kotlin.jvm.functions.Function0
import com.revenuecat.purchases.`PurchasesOrchestrator$Companion$canMakePayments$2$1`

class TaskRunnerInternals(val kind: Int, val owner: Any?, val label: Any?, val callback: Any?, val extra: Any?, val extraSecond: Any?) : Runnable {
    override fun run() {
        // No branch matches a kind outside 0 to 2, so run then returns without doing anything.
        when (kind) {
            0 -> {
                val label = this.label as String
                val callback = this.callback as Function0<*>
                // extra must be an M_2 instance though the local is typed J_2, and only i is
                // called on it.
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
                        // The same SUCCESS value is given to e and then to f, both before the
                        // trace section closes.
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
                // In this kind the ref travels in callback and the lock and condition in extra and
                // extraSecond, so callers must fill the slots in this layout.
                OidcSecurityUtil.a(owner as URL, callback as Ref.ObjectRef<*>, label as String, e, extraSecond as Condition)
                return
            }
            2 -> {
                val e = extra as com.android.billingclient.api.d_2
                val f = extraSecond as List<*>
                // owner is an AtomicBoolean in this kind, and the five slots go to a in this
                // order.
                `PurchasesOrchestrator$Companion$canMakePayments$2$1`.a(owner as AtomicBoolean, label as com.android.billingclient.api.l_2, callback as Callback, e, f)
                return
            }
        }
    }
}

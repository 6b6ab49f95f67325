// Out of the build: R8-merged library internals of app.tasks.TaskRunner: kind 0 (WorkManager's traced operation launch), 1 (Facebook OIDC key fetch), 2 (RevenueCat/Play Billing canMakePayments callback); nothing builds a TaskRunner with these kinds.
package app.tasks

// imports moved from the app class
import com.revenuecat.purchases.`PurchasesOrchestrator$Companion$canMakePayments$2$1`
import android.os.Trace
import com.facebook.internal.security.OidcSecurityUtil
import com.revenuecat.purchases.interfaces.Callback
import futures.ResultCompleter
import java.net.URL
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock
import kotlin.jvm.functions.Function0

// Members moved verbatim from TaskRunner.kt.
class TaskRunnerInternals {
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
}

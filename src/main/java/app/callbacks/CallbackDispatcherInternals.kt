// Out of the build: R8-merged library internals of app.callbacks.CallbackDispatcher (WorkManager WorkInfo mapping, Firebase component registrars and executors, Facebook FeatureManager/InstrumentManager callbacks, crash-report encoding, a gms Tasks continuation, an empty reward listener); the app builds it only as the in-app-update OnFailureListener (ActivityLifecycleObserver, kind 2).
package app.callbacks

// imports moved from the app class
import app.tasks.LoadState
import app.tasks.TaskData
import app.tasks.TaskInfo
import app.tasks.TaskPeriod
import app.core.TaskSpec
import app.listener.Listener
import app.listener.ProvidedResult
import app.schedule.ScheduleTimes
import app.results.ResultWrapper
import app.ads.EarnedReward
import app.ads.RewardListener
import app.components.AdViewA
import app.components.InstanceFactory
import app.convert.Converter
import app.arch.Mapper
import app.concurrent.MainThreadExecutor
import app.useragent.VersionEntry
import app.useragent.VersionPublisher
import app.useragent.VersionRegistry
import app.reports.ReportSerialization
import app.reportmodel.Report
import com.facebook.internal.FeatureManager
import com.facebook.internal.instrument.InstrumentManager
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.firebase.abt.component.AbtRegistrar
import com.google.firebase.concurrent.ExecutorsRegistrar
import com.google.firebase.installations.FirebaseInstallationsRegistrar
import com.google.firebase.perf.FirebasePerfRegistrar
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.HashSet
import java.util.UUID
import java.util.concurrent.ScheduledExecutorService

// Members moved verbatim from CallbackDispatcher.kt.
class CallbackDispatcherInternals {
    /**
     * Empty handler: a provided result is accepted and dropped.
     */
    override fun onResult(result: ProvidedResult) {

    }
    /**
     * kind picks the conversion. Any kind other than 10 and 11 casts to ResultWrapper and returns
     * its unwrapped value, throwing ClassCastException for anything else.
     */
    override fun apply(`object`: Any?): Any? = when (kind) {
        // Kind 10 serialises a Report into a byte array in memory through the shared
        // ReportSerialization encoder.
        10 -> {
            // Throws ClassCastException if the object is not a Report.
            val content = `object` as Report
            // The buffer grows as needed, so the encoded size need not be known in advance.
            val out = ByteArrayOutputStream()
            try {
                ReportSerialization.encoder.encode(content, out)
            } catch (e: IOException) {
                // ignored, the output stays in memory
            }
            // After an IOException, the bytes written so far are still returned, possibly partial.
            out.toByteArray()
        }
        // A null list yields null, not an empty list.
        11 -> (`object` as List<TaskSpec>?)?.map { spec ->
            val progress = if (spec.progress.isNotEmpty()) spec.progress[0] else TaskData.EMPTY
            // UUID.fromString throws IllegalArgumentException on a malformed id.
            val id = UUID.fromString(spec.id)
            // Copies the tags into a fresh HashSet, so the TaskInfo does not share the spec's
            // collection.
            val tags = HashSet(spec.tags)
            // An interval of 0 marks one-off work, which has no period.
            val period = if (spec.interval != 0L) TaskPeriod(spec.interval, spec.flex) else null
            // only enqueued work has a next run time
            val nextRunTime = if (spec.state == LoadState.ENQUEUED) {
                // The state is already ENQUEUED here, so the first argument reduces to
                // runAttemptCount > 0.
                ScheduleTimes.nextRunTime(
                    spec.state == LoadState.ENQUEUED && spec.runAttemptCount > 0,
                    spec.runAttemptCount,
                    spec.backoffPolicy,
                    spec.backoffDelay,
                    spec.lastEnqueueTime,
                    spec.periodCount,
                    spec.interval != 0L,
                    spec.initialDelay,
                    spec.flex,
                    spec.interval,
                    spec.scheduleOverride
                )
            } else {
                // Long.MAX_VALUE stands for no scheduled run.
                Long.MAX_VALUE
            }
            // Argument order must match the TaskInfo constructor; state, output, constraints and
            // stopReason pass through unchanged.
            TaskInfo(
                id,
                spec.state,
                tags,
                spec.output,
                progress,
                spec.runAttemptCount,
                spec.generation,
                spec.constraints,
                spec.initialDelay,
                period,
                nextRunTime,
                spec.stopReason
            )
        }
        else -> (`object` as ResultWrapper).unwrap()
    }

    /**
     * kind picks which component to build: 0, 7 and 12 go to a registrar, 17 to 19 take one of
     * three held scheduled executors, 20 returns the main-thread executor, and every other kind
     * builds a VersionPublisher.
     */
    override fun createComponents(container: AdViewA): Any? = when (kind) {
        0 -> FirebaseInstallationsRegistrar.a(container)
        7 -> AbtRegistrar.a(container)
        12 -> FirebasePerfRegistrar.a(container)
        // The casts to ScheduledExecutorService throw ClassCastException if the held value has
        // another type.
        17 -> ExecutorsRegistrar.a_3.get() as ScheduledExecutorService
        18 -> ExecutorsRegistrar.c.get() as ScheduledExecutorService
        19 -> ExecutorsRegistrar.b.get() as ScheduledExecutorService
        // The shared singleton executor, not a new one.
        20 -> MainThreadExecutor.INSTANCE
        else -> {
            // Collects every VersionEntry the container provides, for the publisher.
            val versions = container.getAll(VersionEntry::class.java)
            var registry = VersionRegistry.instance
            // Double-checked: the second read inside the lock keeps a single registry when threads
            // race.
            if (registry == null) {
                // Locks on the class object, so this also serialises with any other code locking
                // on the same class.
                synchronized(VersionRegistry::class.java) {
                    registry = VersionRegistry.instance
                    if (registry == null) {
                        // Only the first caller creates the registry; later calls reuse
                        // VersionRegistry.instance.
                        registry = VersionRegistry(0)
                        VersionRegistry.instance = registry
                    }
                }
            }
            // A new publisher is built per call, all sharing the one registry.
            VersionPublisher(versions, registry)
        }
    }
    /**
     * Kinds 14 and 15 pick two InstrumentManager calls and every other kind uses a third, each
     * given the same flag.
     */
    override fun onCompleted(enabled: Boolean) {
        when (kind) {
            14 -> InstrumentManager.b(enabled)
            15 -> InstrumentManager.a(enabled)
            else -> InstrumentManager.c(enabled)
        }
    }

    /**
     * Empty: an earned reward is ignored.
     */
    override fun onUserEarnedReward(reward: EarnedReward) {
    }

    override fun then(task: Task<Any?>): Any? = when (kind) {
        // The result depends only on kind, never on the task: 403 for kind 8, -1 otherwise.
        8 -> 403
        else -> -1
    }
}

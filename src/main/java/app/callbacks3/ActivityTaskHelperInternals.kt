/*
 * Keeps four untyped slots, first to fourth, plus a mode; each constructor fills them for one
 * role, and the methods read them back by cast. Mode 5 keeps a storage manager and module and
 * looks classes up through a memoized function. Mode 3 keeps a coroutine context and a bounded
 * message queue, which enqueueMessage fills and sendMessageToQueue drains as one batch. then
 * expects an action, an auth object, a string and a continuation in the slots, and routes a failed
 * task into a recaptcha retry. A method used on an instance built for another role fails at its
 * first cast.
 */
package app.callbacks3

// Out of the build. These members of ActivityTaskHelper are R8-merged bodies of outside
// libraries' internal classes, moved here verbatim from ActivityTaskHelper.kt: kotlin-reflect's
// NotFoundClasses (mode 5: the storage-manager constructor and findClass), Firebase Sessions'
// SessionLifecycleClient message queue (mode 3: the CoroutineContext constructor, enqueueMessage,
// sendMessageToQueue, findLatestMessage) and Firebase Auth's RecaptchaCallWrapper continuation
// (then; com.google.android.gms.tasks.Continuation). They name classes that no served library
// makes public (jc/Xc/Hc, d7, Y0, zzaei, y1/y9/Ac), the real libraries do this work themselves,
// and nothing in src/main/java builds an ActivityTaskHelper of these modes.

import android.os.Message
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.internal.firebase_auth_api.zzaei
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.recaptcha.RecaptchaAction
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.LinkedBlockingDeque
import kotlin.coroutines.CoroutineContext
import com.google.android.gms.tasks.Continuation
// class ActivityTaskHelper : DownloadListener, Continuation<Any?, Any?> {

class ActivityTaskHelperInternals {
    /**
     * second and fourth hold lookups memoized by the storage manager; findClass calls the one in
     * fourth.
     */
    constructor(storageManager: Xc.o_2, module: jc.A_2) {
        mode = 5
        first = storageManager
        third = module
        val classLookup = jc.E_2(this, 1)
        // storageManager must be an Xc.l_2 or construction throws. Its b wraps each lookup, and
        // the two lookups differ only in the 1 or 0 passed to jc.E_2.
        val lockBasedManager = storageManager as Xc.l_2
        second = lockBasedManager.b(classLookup)
        fourth = lockBasedManager.b(jc.E_2(this, 0))
    }

    /**
     * Messages wait in a bounded queue of 20; fourth holds a helper built with this instance.
     */
    constructor(context: CoroutineContext) {
        mode = 3
        first = context
        second = LinkedBlockingDeque<Message>(20)
        fourth = Y0.u_2(this, 2)
    }

        /**
         * Returns the message with code i that has the greatest getWhen, or null when none
         * matches. On equal times the earliest in the list wins, because only a strictly later
         * time replaces it.
         */
        @JvmStatic
        fun findLatestMessage(
            helper: ActivityTaskHelper,
            list: java.util.ArrayList<Message>,
            i: Int
        ): Message? {
            // Example: for messages (what 1, when 5), (what 2, when 9) and (what 1, when 8) with i
            // = 1, filtering keeps the first and third. The third is returned because 8 > 5.
            val filtered = list.filter { it.what == i }
            if (filtered.isEmpty()) return null
            var o: Message? = filtered[0]
            if (filtered.size > 1) {
                var whenValue = filtered[0].getWhen()
                for (o2 in filtered.drop(1)) {
                    val when1 = o2.getWhen()
                    if (whenValue < when1) {
                        o = o2
                        whenValue = when1
                    }
                }
            }
            return o
        }
    fun findClass(classId: Hc.b_2, list: List<*>): jc.f_2 {
        val request = jc.C_2(classId, list)
        // fourth must be an Xc.e_2 and its result a jc.f_2, or the casts throw. Each call builds a
        // new request from classId and list.
        return (this.fourth as Xc.e_2).invoke(request) as jc.f_2
    }

    fun enqueueMessage(message: Message) {
        val queue = second as LinkedBlockingDeque<Message>
        // offer never blocks; once 20 messages are queued, new ones are dropped and only logged.
        if (queue.offer(message)) {
            Log.d(
                "SessionLifecycleClient",
                "Queued message " + message.what + ". Queue size " + queue.size
            )
        } else {
            Log.d(
                "SessionLifecycleClient",
                "Failed to enqueue message " + message.what + ". Dropping."
            )
        }
    }

    /**
     * Drains every queued message, adds a new one with code i, and hands the whole batch to one
     * coroutine in the stored context.
     */
    fun sendMessageToQueue(i: Int) {
        val list = java.util.ArrayList<Message>()
        (second as LinkedBlockingDeque<Message>).drainTo(list)
        // The new message has no target handler and arg1 and arg2 of 0. It goes last, after every
        // drained message.
        val message = Message.obtain(null, i, 0, 0)
        list.add(message)
        // A new scope is built from the stored context on each call, and the launched block
        // receives this instance and the whole batch.
        CoroutineScope(first as CoroutineContext).launch(
            block = d7.P_2(this, list, null) as suspend CoroutineScope.() -> Unit
        )
    }

    /**
     * A successful task passes its result through. A failure that zzaei.zzd accepts is retried
     * through the recaptcha enterprise flow; any other failure is returned as a failed task.
     */
    override fun then(task: Task<Any?>): Any? {
        // The slots must hold a RecaptchaAction, a FirebaseAuth, a String and a y1.i_2. The string
        // is passed both to the helper's L call and to the fallback continuation.
        val recaptchaAction = first as RecaptchaAction
        val auth = third as FirebaseAuth
        val b1 = second as String
        val e1 = fourth as y1.i_2
        val task1: Task<*>
        if (task.isSuccessful()) {
            // A success is rewrapped in a new completed task instead of returning task itself.
            task1 = Tasks.forResult(task.getResult())
        } else {
            val exception = task.getException()
            // A failed task that carries no exception throws here instead of reaching either
            // branch below.
            Preconditions.checkNotNull(exception)
            if (zzaei.zzd(exception)) {
                // The fallback is logged only when INFO is loggable for TAG, while the failure log
                // in the other branch is unconditional.
                if (Log.isLoggable(TAG, Log.INFO)) {
                    Log.i(
                        TAG,
                        "Falling back to recaptcha enterprise flow for action " +
                            recaptchaAction
                    )
                }
                // The recaptcha helper is created lazily and assigned while holding the auth lock.
                if (auth.f() == null) {
                    val instance = Ac.g_2(auth.a, auth)
                    synchronized(auth) { auth.j = instance }
                }
                val g = auth.f()
                val task2 = g.L(b1, false, recaptchaAction)
                val l = y9.l_2(b1, g, recaptchaAction, e1)
                // g.L runs first, then e1, then l; each continuation starts only after the task
                // before it completes.
                task1 = task2.continueWithTask(e1).continueWithTask(l)
            } else {
                Log.e(TAG, "Initial task failed for action " + recaptchaAction + "with exception - " + exception!!.message)
                task1 = Tasks.forException<Any?>(exception)
            }
        }
        // Every path returns a Task, even though the declared type is Any?.
        return task1
    }

}

// Out of the build: R8-merged library internals of app.core2.PostLayoutRunnable: kotlin-reflect callable comparison (kind 1), grpc transport idle/shutdown handling (kind 2), a Glide module/connectivity monitor singleton (kinds 3, 4), Glide's RequestTracker (kind 6) and a plain string pair (kind 7); the app's role is the editor's permission callback (kind 5, built from (StoriesActivity, value, flag, flag)).
package app.core2

// imports moved from the app class
import android.content.Context
import android.os.Build
import android.os.Trace
import com.bumptech.glide.Glide
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.ScheduledFuture
import jc.U_2
import Za.D_2
import Za.V0_2
import Za.W_2
import Za.k0_2
import Za.m0
import Za.o0_2
import Ya.F_2
import Ya.r0_2
import Yc.O_2
import B4.g0_2

// Members moved verbatim from PostLayoutRunnable.kt.
class PostLayoutRunnableInternals private constructor(@JvmField val kind: Int, @JvmField var holder: Any?, @JvmField var secondary: Any?, @JvmField var paused: Boolean) {
    override fun a(node1 : O_2, node2 : O_2): Boolean
    {
        val callableA = holder as jc.b_2
        val callableB = secondary as jc.b_2
        return if (node1 == node2) {
            true
        } else {
            val descriptor1 = node1.i()
            val descriptor2 = node2.i()
            if (descriptor1 is U_2 && descriptor2 is U_2) {
                Kc.c_2.a_3.d(descriptor1, descriptor2, paused, Kc.b_2(callableA, callableB))
            } else {
                false
            }
        }
    }

    fun release(request: y2.c_2?): Boolean {
        if (request == null) {
            return true
        }
        // Both sets are tried so a request is found whether active or parked while paused; clear()
        // runs only if it was in one of them.
        var isOwnedByMe = (holder as MutableSet<y2.c_2>).remove(request)
        isOwnedByMe = isOwnedByMe or (secondary as HashSet<y2.c_2>).remove(request)
        if (isOwnedByMe) {
            request.clear()
        }
        return isOwnedByMe
    }
    fun shutdownIdle() {
        // Iterates over the result of C2.p_2.e rather than holder directly, because the loop adds
        // to secondary.
        for (request in C2.p_2.e(holder as Set<y2.c_2>) as ArrayList<y2.c_2>) {
            if (!request.l() && !request.j()) {
                request.clear()
                // While paused, cleared requests are parked in secondary to be resumed later
                // instead of restarted now.
                if (!paused) {
                    request.k()
                } else {
                    (secondary as HashSet<y2.c_2>).add(request)
                }
            }
        }
    }

    fun setShutdownFuture(future: ScheduledFuture<*>?) {
        // Locks on holder; once paused is set the stored future is left unchanged.
        synchronized(holder!!) {
            if (!paused) {
                secondary = future
            }
        }
    }

    fun setInUse(z: Boolean) {
        val transport = holder as k0_2
        val owner = secondary as o0_2
        owner.k.execute(  K4.b_2(
            1,
            owner,
            transport,
            z
        )) }

    override fun toString(): String {
        return when (kind) {
            6 -> super.toString() + "{numRequests=" + (holder as Set<*>).size + ", isPaused=" + paused + "}"
            else -> super.toString()
        }
    }

    fun shutdown(status : Ya.o0_2?) {
        val owner = this.secondary as o0_2
        owner.i.j(Ya.f_2.INFO, "{0} SHUTDOWN with {1}", (holder as k0_2).e(), o0_2.i(status))
        // onTerminated checks that this flag is set, so shutdown must run first.
        this.paused = true

        owner.k.execute( D_2(
            16,
            this, status))
    }

     fun onTerminated() {
        // Fails unless shutdown has already set paused.
        s4.e_2.m("transportShutdown() must be called before transportTerminated().", paused)
        val owner = secondary as o0_2
        val logger = owner.i
        val transport: W_2 = holder as k0_2
        logger.j(Ya.f_2.INFO, "{0} Terminated", transport.e())

        owner.g.c.remove(transport.e().c) as F_2?

        val executor: r0_2 = owner.k
        executor.execute( K4.b_2(
            1,
            owner,
            transport,
            false
        ))

        // Any registered entry ends in an exception
        val iterator = owner.j.iterator()
        // Only an empty entry list completes normally; any entry ends in an exception.
        if (!iterator.hasNext()) {
            executor.execute(m0(this, 1))
            return
        }
        if (iterator.next() == null) {
            transport.c()
            throw NullPointerException()
        }
        throw ClassCastException()
    }

    constructor(context: Context) : this(
        0, null,
        HashSet<Any>(), false
    ) {
        val systemScheduledExecutor =
            m2.e_2(context)
        val pollingTimerFactory =
            h4.j_2(systemScheduledExecutor)
        val connectivityMonitorFactory =
            v2.m(this)
        // API 24 and above get g0_2; older versions use v2.p_2 with the context.
        this.holder = if (Build.VERSION.SDK_INT >= 24) g0_2(
            pollingTimerFactory,
            connectivityMonitorFactory
        ) else v2.p_2(context, pollingTimerFactory, connectivityMonitorFactory)

    }



    override fun get (): Any? {
        // paused doubles as a re-entry guard while the registry is built.
        if (paused) {
            throw IllegalStateException(
                "Recursive Registry initialization! In your AppGlideModule and LibraryGlideModules,"
                    + " Make sure you're using the provided Registry rather calling glide.getRegistry()!");
        }
        Trace.beginSection( d.b_2.g0("Glide registry"));
        paused = true;
        try {
            return e8.m.m(holder as Glide, secondary as java.util.ArrayList<*>);
        }
        finally
        {
            // Reset in finally so a failed build does not leave the guard set and block later
            // calls.
            paused = false;
            Trace.endSection();
        }
    }

    constructor(
        owner: o0_2,
        transport: k0_2
    ) : this(2, transport, owner, false)

    constructor(value: Any?) : this(3, value, null, false)

    constructor(glide: Glide, modules: java.util.ArrayList<*>, f: J1.f_2?) : this(4, glide, modules, false)


    constructor(first: jc.b_2, second: jc.b_2, b: Boolean) : this(1, first, second, b)



    constructor(first: String, second: String, b: Boolean) : this(7, first, second, b)

    companion object {
        @Volatile
        @JvmField
        var instance: PostLayoutRunnable? = null

        // Built from the application context so the singleton does not hold an activity.
        @JvmStatic
        fun getInstance(context: Context): PostLayoutRunnable {
            //Double check locking pattern
            if (instance == null) {
                synchronized( PostLayoutRunnable::class.java) {
                    if (instance == null) {
                        instance =  PostLayoutRunnable(context.applicationContext)
                    }
                }
            }
            return instance!!
        }
    }

    /**
     * Weak keys let requests that are no longer referenced drop out of the tracked set without
     * release.
     */
    constructor() : this(
        6, Collections.newSetFromMap(WeakHashMap<y2.c_2, Boolean>()),
        HashSet<y2.c_2>(), false
    )
}

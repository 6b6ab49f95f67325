/*
 * Runs one of two jobs chosen by kind, with target and payload cast to the types that job needs.
 * Kind 3 replaces a holder's surface texture and surface with new ones made from the payload, then
 * releases the old pair. Kind 6 turns the payload experiment into an info record and hands its
 * map, minus triggerEvent, to the manager's handle as a one-item list. Any other kind does
 * nothing.
 */
package app.callbacks3

// Out of the build. Kinds 3 and 6 of ActionRunnable are R8-merged bodies of outside libraries'
// internal runnables, moved here verbatim from ActionRunnable.kt: kind 3 is ExoPlayer's
// SphericalGLSurfaceView surface-texture swap (u3.f_2), kind 6 is Firebase In-App Messaging's
// headless ABT "set active experiment" runnable (l6/v6/D5/j5 internals). They name classes that no
// served library makes public, the real libraries do this work themselves, and nothing in
// src/main/java builds an ActionRunnable of kind 3 or 6.

import android.util.Log
import android.view.Surface
import app.measurement.IteratorErrors
import java.util.Date

class ActionRunnableInternals(val kind: Int, val target: Any?, val payload: Any?) : Runnable {
    override fun run() {
        when (kind) {
            3 -> {
                val holder = target as u3.f_2
                val old = holder.g
                val oldSurface = holder.h
                val newTexture = payload as SurfaceTexture
                // The new Surface is created from the payload texture before anything on the
                // holder changes.
                val newSurface = Surface(newTexture)
                // The new texture and surface are stored before the listener check, so the holder
                // points at them even when the check throws.
                holder.g = newTexture
                holder.h = newSurface
                // any registered listener makes this fail
                val iterator = holder.a.iterator()
                // An exception here leaves the old texture and surface unreleased.
                if (iterator.hasNext()) {
                    throw IteratorErrors.errorFor(iterator)
                }
                // The old pair is released only after the new pair is stored, so the holder never
                // points at a released surface; null old values are skipped.
                old?.release()
                oldSurface?.release()
            }

            6 -> {
                val experiment = payload as l6.s_2
                val manager = target as v6.a

                //Set a new "ACTIVE" experiment
                try {
                    j5.b_2.w("Updating active experiment: " + experiment.toString())
                    val handle = manager.a
                    val info = D5.b_2(
                        experiment.y(), experiment.D(), experiment.B(),
                        Date(experiment.z()), experiment.C(), experiment.A()
                    )
                    // The handle is called before the new experiment list is built and passed to
                    // `handle.a`.
                    handle.d()
                    D5.b_2.d(info.c())
                    val experiments = ArrayList<D5.b_2>()
                    val map = info.c()
                    // triggerEvent is dropped from the map before it is converted into the
                    // experiment sent to ABT.
                    map.remove("triggerEvent")
                    // The list passed to the handle always holds exactly one experiment.
                    experiments.add(D5.b_2.a(map))
                    handle.a(experiments)
                } catch (e: D5.a) {
                    Log.e(
                        "FIAM.Headless",
                        "Unable to set experiment as active with ABT, missing analytics?\n" + e.message
                    )

                }
            }

        }
    }
}

/*
 * Opens ViewActivity from StoriesActivity and passes it a StoriesOpenHandler built around a shared
 * reference to the saved file path. Kinds 0 to 12 each map to a fixed handler kind: 0→1, 1→0, 2→3,
 * 3→2, 4→6, 5→7, 6→10, 7→11, 8→14, 9→15, 10→18, 11→19 and 12→22. Any other kind uses 23. The same
 * ObjectRef instance goes to every handler, so a path written into it before the handler reads it
 * is the one the handler sees.
 */
package app.callbacks3

import app.utils2.ViewUtils
import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity
import com.brirevio.design.digital.businessadsmaker.activities.ViewActivity
import kotlin.jvm.internal.Ref

/**
 * kind selects the handler and state carries the path. The secondary constructor wraps a plain
 * nullable path in a fresh ObjectRef.
 */
class StoriesViewNavigator(
    val kind: Int,
    val activity: StoriesActivity,
    val state: Ref.ObjectRef<*>,
) : Runnable {

    /** The saved file's path as the screen's save flow holds it. */
    constructor(kind: Int, activity: StoriesActivity, path: String?) :
        this(kind, activity, Ref.ObjectRef<String?>().also { it.element = path })

    override fun run() {
        // Each branch passes this same activity and reference pair to the handler.
        val host = activity
        val ref = state
        when (kind) {
            0 -> run {
                ViewUtils.launchActivity(host, ViewActivity::class.java,StoriesOpenHandler(1,host,ref))

                return Unit
            }
            1 -> run {
                ViewUtils.launchActivity(host, ViewActivity::class.java,StoriesOpenHandler(0,host,ref))

                return Unit
            }
            2 -> run {
                ViewUtils.launchActivity(host, ViewActivity::class.java,StoriesOpenHandler(3,host,ref))

                return Unit
            }
            3 -> run {
                ViewUtils.launchActivity(host, ViewActivity::class.java,StoriesOpenHandler(2,host,ref))

                return Unit
            }
            4 -> run {
                ViewUtils.launchActivity(host, ViewActivity::class.java,StoriesOpenHandler(6,host,ref))

                return Unit
            }
            5 -> run {
                ViewUtils.launchActivity(host, ViewActivity::class.java,StoriesOpenHandler(7,host,ref))

                return Unit
            }
            6 -> run {
                ViewUtils.launchActivity(host, ViewActivity::class.java,StoriesOpenHandler(10,host,ref))

                return Unit
            }
            7 -> run {
                ViewUtils.launchActivity(host, ViewActivity::class.java,StoriesOpenHandler(11,host,ref))

                return Unit
            }
            8 -> run {
                ViewUtils.launchActivity(host, ViewActivity::class.java,StoriesOpenHandler(14,host,ref))

                return Unit
            }
            9 -> run {
                ViewUtils.launchActivity(host, ViewActivity::class.java,StoriesOpenHandler(15,host,ref))

                return Unit
            }
            10 -> run {
                ViewUtils.launchActivity(host, ViewActivity::class.java,StoriesOpenHandler(18,host,ref))

                return Unit
            }
            11 -> run {
                ViewUtils.launchActivity(host, ViewActivity::class.java,StoriesOpenHandler(19,host,ref))

                return Unit
            }
            12 -> run {
                ViewUtils.launchActivity(host, ViewActivity::class.java,StoriesOpenHandler(22,host,ref))

                return Unit
            }
            else -> {
                // Unmatched kinds, including negatives and values above 12, fall through to
                // handler kind 23.
                ViewUtils.launchActivity(host, ViewActivity::class.java,StoriesOpenHandler(23,host,ref))

                return Unit
            }
        }
    }

}

/*
 * Builds a Handler with asynchronous messages where the platform allows it, using the static
 * factory from API 28 on and a hidden three-argument constructor before that. The companion's init
 * block makes one for the main looper and keeps it only if creation succeeded.
 */
package threading

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import outcome.Failure
import results.ResultUtils
import java.lang.reflect.Constructor

abstract class MainThreadHandlers {
    companion object {
        @Volatile
        private var choreographer: Choreographer? = null

        // Builds an async Handler through reflection, falling back to a plain Handler when the constructor is missing.
        fun createHandler(looper: Looper): Handler {
            if (Build.VERSION.SDK_INT >= 28) {
                // Invoked with a null receiver because the method is static.
                val method = Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
                return method.invoke(null, looper) as Handler
            } else {
                val constructor: Constructor<Handler>

                try {
                    constructor = Handler::class.java.getDeclaredConstructor(
                        Looper::class.java,
                        Handler.Callback::class.java,
                        java.lang.Boolean.TYPE
                    )
                } catch (unused: NoSuchMethodException) {
                    return Handler(looper)
                }
                // The true argument marks its messages asynchronous, so sync barriers do not hold
                // them back.
                return constructor.newInstance(looper, null, true)
            }
        }

        init {
            // Any throwable from reflection becomes a Failure rather than escaping class
            // initialization.
            val handler = try {
                TextEffect(createHandler(Looper.getMainLooper()))
            } catch (th: Throwable) {
                ResultUtils.failure(th)
            }
            var name = (if (handler !is Failure) handler else null) as TextEffect?
        }
    }
}

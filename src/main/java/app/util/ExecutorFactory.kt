/*
 * Supplies Firebase components that look up one of four qualified Executor instances from a
 * ComponentContainer and wrap it as a coroutine dispatcher. The type code chosen at construction
 * selects the qualifier, and the companion holds one shared factory per code.
 */
package app.util

import com.google.firebase.annotations.concurrent.Background
import com.google.firebase.annotations.concurrent.Blocking
import com.google.firebase.annotations.concurrent.Lightweight
import com.google.firebase.annotations.concurrent.UiThread
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.components.Qualified
import java.util.concurrent.Executor
import kotlinx.coroutines.asCoroutineDispatcher

// Turns the executor registered under the qualifier selected by [type] into a dispatcher.
class ExecutorFactory(@JvmField val type: Int) : ComponentFactory<Any> {
    /**
     * Codes 0 to 3 map to Blocking, Lightweight, Background and UiThread, matching the branches in
     * create.
     */
    companion object {
        @JvmField
        val blockingExecutor = ExecutorFactory(0)

        @JvmField
        val lightweightExecutor = ExecutorFactory(1)

        @JvmField
        val backgroundExecutor = ExecutorFactory(2)

        @JvmField
        val uiExecutor = ExecutorFactory(3)
    }

    /**
     * Any type other than 0, 1 or 2 falls back to the UiThread qualifier.
     */
    override fun create(container: ComponentContainer): Any {
        return when (type) {
            // The looked-up object is cast to Executor, so a registration of another type throws
            // ClassCastException here.
            0 -> (container.get(Qualified(Blocking::class.java, Executor::class.java)) as Executor).asCoroutineDispatcher()
            1 -> (container.get(Qualified(Lightweight::class.java, Executor::class.java)) as Executor).asCoroutineDispatcher()
            2 -> (container.get(Qualified(Background::class.java, Executor::class.java)) as Executor).asCoroutineDispatcher()
            else -> (container.get(Qualified(UiThread::class.java, Executor::class.java)) as Executor).asCoroutineDispatcher()
        }
    }
}

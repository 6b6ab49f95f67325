package app.util

import M5.o_2
import java.util.concurrent.Executor
import nd.H_2

// Turns the executor registered under the qualifier selected by [type] into a dispatcher.
class ExecutorFactory(@JvmField val type: Int) : M5.c_2 {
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
     * Any type other than 0, 1 or 2 falls back to the I5.d_2 qualifier.
     */
    override fun d(container: Ac.f_2): Any {
        return when (type) {
            0 -> H_2.l(container.b(o_2(I5.a::class.java, Executor::class.java)) as Executor)
            1 -> H_2.l(container.b(o_2(I5.c_2::class.java, Executor::class.java)) as Executor)
            2 -> H_2.l(container.b(o_2(I5.b_2::class.java, Executor::class.java)) as Executor)
            else -> H_2.l(container.b(o_2(I5.d_2::class.java, Executor::class.java)) as Executor)
        }
    }
}

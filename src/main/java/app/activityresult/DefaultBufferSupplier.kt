package app.activityresult

import kotlin.random.Random

object DefaultBufferSupplier : () -> Int {
    /**
     * nextInt(2147418112) gives 0..2147418111. Adding 65536 gives 65536..2147483647, so the sum
     * never overflows.
     */
    override fun invoke(): Int {
        // random value from 65536 up to Int.MAX_VALUE
        return Random.nextInt(2147418112) + 65536
    }
}

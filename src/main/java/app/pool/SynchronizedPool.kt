package app.pool

import androidx.core.util.Pools

/**
 * SimplePool implementation that is synchronized.
 * Look at documentation of [androidx.core.util.Pools.SimplePool]. The only difference is that
 * acquire and release are guarded by a shared lock.
 */
class SynchronizedPool<T : Any>(maxSize: Int) : Pools.SimplePool<T>(maxSize) {
    /**
     * Both overrides lock on this one object, so acquire and release never interleave on the
     * pool's backing array.
     */
    @JvmField
    val lock = Any()

    override fun acquire(): T? {
        synchronized(lock) {
            return super.acquire()
        }
    }

    override fun release(instance: T): Boolean {
        synchronized(lock) {
            return super.release(instance)
        }
    }
}

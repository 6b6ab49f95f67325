/*
 * Gives each string key a lasting integer, either from one shared registry or from an instance
 * built directly. Keys are numbered 0, 1, 2 in the order of their first request.
 */
package ids

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

// Both variants start with an empty map and a zeroed counter.
class IdRegistry(variant: Int) {
    companion object{
        @JvmField
        var instance: IdRegistry? = null

        @JvmStatic
        fun getInstance(): IdRegistry {
            if (instance == null) {
                synchronized(IdRegistry::class.java) {
                    if (instance == null) {
                        instance = IdRegistry(0)
                    }
                }
            }
            return instance!!
        }


    }

    @JvmField
    val ids = ConcurrentHashMap<String, Int>()
    @JvmField
    val nextId = AtomicInteger(0)

    fun idFor(key: String): Int {
        val mapping : (String) -> Int = { nextId.getAndIncrement() }
        // On a miss the lock and second lookup let only one caller take a counter value. For
        // example, "a", "b" and then "a" again give 0, 1 and 0.
        return ids[key] ?: synchronized(ids) {
            ids[key] ?: mapping.invoke(key).apply { ids.putIfAbsent(key, this) }
        }
    }

}

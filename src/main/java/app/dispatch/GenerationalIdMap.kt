/*
 * Keeps one GenerationalIdKey for each generational work id, in insertion order. A key is created
 * on first lookup, and later lookups return the same object until it is removed, either alone or
 * together with every id of one work spec.
 */
package app.dispatch

import androidx.work.impl.model.WorkGenerationalId as Event


class GenerationalIdMap(switchId: Int) {

    @JvmField
    val map: LinkedHashMap<Event, GenerationalIdKey>

    init {
        when (switchId) {
            1 -> this.map = LinkedHashMap()
            else -> this.map = LinkedHashMap()
        }
    }

    fun removeTracker(id: Event): GenerationalIdKey? {
        return this.map.remove(id)
    }

    fun removeAllForWorkSpec(workSpecId: String): List<GenerationalIdKey> {
        // Matches are gathered into a separate map first and removed afterward, so the live map is
        // never changed while its entries are iterated.
        val map2 = LinkedHashMap<Event, GenerationalIdKey>()
        for (entry in map.entries) {
            if (entry.key.workSpecId == workSpecId) {
                map2[entry.key] = entry.value
            }
        }
        for (key in map2.keys) {
            this.map.remove(key)
        }
        return map2.values.toList()
    }

    fun getOrCreateTracker(id: Event): GenerationalIdKey {
        var fileDownloadTracker = map[id]
        if (fileDownloadTracker == null) {
            fileDownloadTracker = GenerationalIdKey(id)
            map[id] = fileDownloadTracker
        }
        return fileDownloadTracker
    }
}

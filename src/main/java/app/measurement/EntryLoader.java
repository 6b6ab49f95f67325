/*
 * Builds cache entries on demand from the owning ConfigStore, with the cache constructed with a
 * size of 20.
 */
package app.measurement;

import android.text.TextUtils;

import app.collection.ArrayBackedMap;
import app.collection.LruCache;

import com.google.android.gms.common.internal.H_2;
import com.google.android.gms.internal.measurement.zzb;
import com.google.android.gms.internal.measurement.zzfx;

public final class EntryLoader extends LruCache {
    public final ConfigStore owner;

    public EntryLoader(ConfigStore configStore) {
        super(20);
        this.owner = configStore;
    }

    @Override // LruCache
    public final Object create(Object obj) {
        String str = (String) obj;
        H_2.e(str);
        ConfigStore store = this.owner;
        // The store must be ready before its configs or cache are read.
        store.checkReady();
        H_2.e(str);
        if (!TextUtils.isEmpty(str)) {
            ArrayBackedMap configs = store.configs;
            zzfx.zzd config = (zzfx.zzd) configs.get(str);
            if (config == null || config.zza() == 0) {
                return null;
            }
            if (configs.containsKey(str) && configs.get(str) != null) {
                store.buildCache(str, (zzfx.zzd) configs.get(str));
            } else {
                store.loadConfig(str);
            }
            // The value comes from a snapshot of the store's cache, not from the build call, so
            // this is null if no entry was left under the key.
            return (zzb) store.cache.snapshot().get(str);
        }
        return null;
    }
}

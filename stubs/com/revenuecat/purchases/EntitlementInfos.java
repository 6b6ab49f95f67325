// Stand-in for RevenueCat (com.revenuecat.purchases:purchases, served by no registry): unpaid; a purchase ends cancelled unless a test sets its result.
package com.revenuecat.purchases;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.LinkedHashMap;
import java.util.Map;

/** The user's entitlements by identifier, all of them and the active ones. */
public final class EntitlementInfos {
    private final Map<String, EntitlementInfo> all;

    public EntitlementInfos(@NonNull Map<String, EntitlementInfo> all) {
        this.all = all;
    }

    @NonNull
    public Map<String, EntitlementInfo> getAll() {
        return all;
    }

    @NonNull
    public Map<String, EntitlementInfo> getActive() {
        Map<String, EntitlementInfo> active = new LinkedHashMap<>();
        for (Map.Entry<String, EntitlementInfo> entry : all.entrySet()) {
            if (entry.getValue().isActive()) {
                active.put(entry.getKey(), entry.getValue());
            }
        }
        return active;
    }

    @Nullable
    public EntitlementInfo get(@NonNull String identifier) {
        return all.get(identifier);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof EntitlementInfos && all.equals(((EntitlementInfos) o).all);
    }

    @Override
    public int hashCode() {
        return all.hashCode();
    }

    @NonNull
    @Override
    public String toString() {
        return "EntitlementInfos(all=" + all + ")";
    }
}

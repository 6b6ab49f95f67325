// Stand-in for RevenueCat (com.revenuecat.purchases:purchases, served by no registry): unpaid; a purchase ends cancelled unless a test sets its result.
package com.revenuecat.purchases;

import androidx.annotation.NonNull;

import java.util.Objects;
import java.util.Set;

/** What the user owns. Without a purchase: no entitlement and no subscription. */
public final class CustomerInfo {
    private final EntitlementInfos entitlements;
    private final Set<String> activeSubscriptions;
    private final String originalAppUserId;

    public CustomerInfo(@NonNull EntitlementInfos entitlements, @NonNull Set<String> activeSubscriptions,
            @NonNull String originalAppUserId) {
        this.entitlements = entitlements;
        this.activeSubscriptions = activeSubscriptions;
        this.originalAppUserId = originalAppUserId;
    }

    @NonNull
    public EntitlementInfos getEntitlements() {
        return entitlements;
    }

    /** The product ids of the active subscriptions. */
    @NonNull
    public Set<String> getActiveSubscriptions() {
        return activeSubscriptions;
    }

    @NonNull
    public String getOriginalAppUserId() {
        return originalAppUserId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CustomerInfo)) {
            return false;
        }
        CustomerInfo that = (CustomerInfo) o;
        return entitlements.equals(that.entitlements) && activeSubscriptions.equals(that.activeSubscriptions)
                && originalAppUserId.equals(that.originalAppUserId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(entitlements, activeSubscriptions, originalAppUserId);
    }

    @NonNull
    @Override
    public String toString() {
        return "CustomerInfo(entitlements=" + entitlements + ", activeSubscriptions=" + activeSubscriptions
                + ", originalAppUserId=" + originalAppUserId + ")";
    }
}

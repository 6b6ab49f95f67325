// Stand-in for Google Play Billing (com.android.billingclient:billing, served by no registry): billing is unavailable on this device.
package com.android.billingclient.api;

import androidx.annotation.NonNull;

public interface BillingClientStateListener {
    void onBillingSetupFinished(@NonNull BillingResult billingResult);

    void onBillingServiceDisconnected();
}

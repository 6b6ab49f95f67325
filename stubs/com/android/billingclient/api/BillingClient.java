// Stand-in for Google Play Billing (com.android.billingclient:billing, served by no registry): billing is unavailable on this device.
package com.android.billingclient.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.Collections;

/**
 * The Play Billing client. There is no Play Store here: the connection finishes with
 * BILLING_UNAVAILABLE and queries answer SERVICE_DISCONNECTED with no products, on the main thread.
 */
public abstract class BillingClient {
    /** Response codes of billing calls. */
    public @interface BillingResponseCode {
        int SERVICE_TIMEOUT = -3;
        int FEATURE_NOT_SUPPORTED = -2;
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
        int NETWORK_ERROR = 12;
    }

    @NonNull
    public static Builder newBuilder(@NonNull Context context) {
        return new Builder(context);
    }

    public abstract void startConnection(@NonNull BillingClientStateListener listener);

    public abstract void queryProductDetailsAsync(@NonNull QueryProductDetailsParams params,
            @NonNull ProductDetailsResponseListener listener);

    public abstract void endConnection();

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;
        private boolean pendingPurchasesEnabled;

        private Builder(Context context) {
            this.context = context;
        }

        @NonNull
        public Builder setListener(@NonNull PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        @NonNull
        public Builder enablePendingPurchases() {
            this.pendingPurchasesEnabled = true;
            return this;
        }

        @NonNull
        public BillingClient build() {
            if (context == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            }
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            if (!pendingPurchasesEnabled) {
                throw new IllegalArgumentException("Support for pending purchases must be enabled.");
            }
            // Returns a client that never reaches the Play Store, unlike the library's, which
            // binds to the Play Store service.
            return new UnavailableBillingClient();
        }
    }

    /** The client of a device without the Play Store. */
    private static final class UnavailableBillingClient extends BillingClient {
        private final Handler main = new Handler(Looper.getMainLooper());

        @Override
        public void startConnection(@NonNull BillingClientStateListener listener) {
            BillingResult result = BillingResult.newBuilder()
                    .setResponseCode(BillingResponseCode.BILLING_UNAVAILABLE)
                    .setDebugMessage("Billing service unavailable on device.")
                    .build();
            // Always BILLING_UNAVAILABLE, where a device with the Play Store reports OK;
            // onBillingServiceDisconnected is never called.
            main.post(() -> listener.onBillingSetupFinished(result));
        }

        @Override
        public void queryProductDetailsAsync(@NonNull QueryProductDetailsParams params,
                @NonNull ProductDetailsResponseListener listener) {
            BillingResult result = BillingResult.newBuilder()
                    .setResponseCode(BillingResponseCode.SERVICE_DISCONNECTED)
                    .setDebugMessage("Service connection is disconnected.")
                    .build();
            // Same answer whatever the params or connection; a connected library client returns
            // the products.
            main.post(() -> listener.onProductDetailsResponse(result, Collections.emptyList()));
        }

        /**
         * Does nothing; the library's client closes its service connection here.
         */
        @Override
        public void endConnection() {
        }
    }
}

// Stand-in for Google Play Billing's BillingClient (billing service, not rebuilt here): the store is never reachable, so nothing is ever paid.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import billing.BillingClientStateListener;
import billing.ConsumeParams;
import billing.ConsumeResponseListener;
import billing.ProductDetailsResponseListener;
import billing.PurchasesUpdatedListener;

public class BillingClient {
    /** The response code of every call: the billing service is unavailable. */
    static final int BILLING_UNAVAILABLE = 3;

    private BillingClient() {
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(BillingClientStateListener listener) {
        // Answers at once on the calling thread; Play Billing connects asynchronously.
        listener.onBillingSetupFinished(new BillingResult(BILLING_UNAVAILABLE));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        return new BillingResult(BILLING_UNAVAILABLE);
    }

    /** Never answers: no product is ever found, and the caller reads the first one without a check. */
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        listener.onConsumeResponse(new BillingResult(BILLING_UNAVAILABLE), params.getPurchaseToken());
    }

    public static class Builder {
        /** enablePendingPurchases */
        public Builder b() {
            return this;
        }

        /**
         * The listener is dropped, so no purchase update ever arrives; Play Billing keeps it and
         * calls it.
         */
        public Builder setListener(PurchasesUpdatedListener listener) {
            return this;
        }

        /** build */
        public BillingClient a() {
            return new BillingClient();
        }
    }
}

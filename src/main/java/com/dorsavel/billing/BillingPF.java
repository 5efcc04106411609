/*
 * Creates a billing client in onStart and connects it, keeping a flag that the connection
 * callbacks set and checkBillingSupported reads. onStop and onDestroy clear the flag, and
 * onDestroy also drops the client. onStart must therefore run again before the flag can turn true.
 */
package com.dorsavel.billing;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.List;

import billing.BillingClientStateListener;
import billing.PurchasesUpdatedListener;

/**
 * The connection to the store's billing service while the activity runs: tells whether billing
 * is supported. It buys and grants nothing itself.
 */
public class BillingPF {
    private BillingClient client;
    /**
     * Volatile because the connection callbacks write it while callers read it, possibly on
     * another thread.
     */
    private volatile boolean supported;

    public void onStart(Activity activity) {
        client = BillingClient.newBuilder(activity).setListener(new PurchasesUpdatedListener() {
            // Purchase updates are ignored; the listener body is empty.
            @Override
            public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
            }
        }).b().a();
        client.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingServiceDisconnected() {
                // A lost connection turns the flag off.
                supported = false;
            }

            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Only a result whose b() is 0 sets the flag; any other result clears it.
                supported = billingResult.b() == 0;
            }
        });
    }

    /**
     * True once the billing service answered OK.
     */
    public boolean checkBillingSupported() {
        return supported;
    }

    public void onStop() {
        supported = false;
    }

    public void onDestroy() {
        client = null;
        supported = false;
    }
}

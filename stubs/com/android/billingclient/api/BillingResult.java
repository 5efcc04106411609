// Stand-in for Google Play Billing's BillingResult (billing service, not rebuilt here): a response code, 0 meaning OK.
package com.android.billingclient.api;

public class BillingResult {
    private final int responseCode;

    public BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    /** getResponseCode */
    public int b() {
        return responseCode;
    }
}

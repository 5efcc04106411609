// Stand-in for Google Play Billing's Purchase (billing service, not rebuilt here): the stand-in client never makes one; only a test's own call may.
package com.android.billingclient.api;

public class Purchase {
    private final int state;
    private final String token;
    private final String orderId;

    public Purchase(int state, String token, String orderId) {
        this.state = state;
        this.token = token;
        this.orderId = orderId;
    }

    /** getPurchaseState: 1 = purchased */
    public int c() {
        return state;
    }

    /** isAcknowledged */
    public boolean g() {
        // Always false, even for purchases Play Billing would report acknowledged.
        return false;
    }

    /** getOriginalJson */
    public String b() {
        return "{\"orderId\":\"" + orderId + "\",\"purchaseToken\":\"" + token + "\",\"purchaseState\":" + state + "}";
    }

    /** getPurchaseToken */
    public String d() {
        return token;
    }

    /** getOrderId */
    public String a() {
        return orderId;
    }
}

// Stand-in for Google Play Billing's ConsumeResponseListener (billing service, not rebuilt here).
package billing;

import com.android.billingclient.api.BillingResult;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}

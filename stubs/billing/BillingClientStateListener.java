// Stand-in for Google Play Billing's BillingClientStateListener (billing service, not rebuilt here).
package billing;

import com.android.billingclient.api.BillingResult;

public interface BillingClientStateListener {
    void onBillingServiceDisconnected();

    void onBillingSetupFinished(BillingResult billingResult);
}

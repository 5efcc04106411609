// Stand-in for Google Play Billing's ProductDetails (billing service, not rebuilt here): passed through, never made by the stand-in client.
package com.android.billingclient.api;

public class ProductDetails {
}

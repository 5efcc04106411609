// Stand-in for the Verizon Ads SDK's InlineAdView class (ad service, not rebuilt here): only the members this project calls.
package com.verizon.ads.inlineplacement;

public class InlineAdView {
    /**
     * Both getters give null in this stub; the Verizon Ads SDK returns the view's placement id and
     * ad session.
     */
    public String getPlacementId() {
        return null;
    }

    public com.verizon.ads.AdSession getAdSession() {
        return null;
    }

    public interface InlineAdListener {
    }
}

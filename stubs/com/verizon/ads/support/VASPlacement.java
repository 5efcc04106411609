// Stand-in for the Verizon Ads SDK's VASPlacement class (ad service, not rebuilt here): only the members this project calls.
package com.verizon.ads.support;

public class VASPlacement {
    /**
     * Always null here; the Verizon Ads SDK returns the creative info of the loaded ad.
     */
    public com.verizon.ads.CreativeInfo getCreativeInfo() {
        return null;
    }
}

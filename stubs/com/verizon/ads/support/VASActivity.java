// Stand-in for the Verizon Ads SDK's VASActivity class (ad service, not rebuilt here): only the members this project calls.
package com.verizon.ads.support;

public class VASActivity {
    public static class VASActivityConfig {
    }
}

// Stand-in for the Yahoo Ads SDK's YASActivity class (ad service, not rebuilt here): only the members this project calls.
package com.yahoo.ads.support;

public class YASActivity {
    public static class YASActivityConfig {
    }
}

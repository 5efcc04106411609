// Stand-in for the Yahoo Ads SDK's WebViewActivity class (ad service, not rebuilt here): only the members this project calls.
package com.yahoo.ads.interstitialwebadapter;

public class WebViewActivity {
}

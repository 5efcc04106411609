// Stand-in for the Verizon Ads SDK's WebViewActivity class (ad service, not rebuilt here): only the members this project calls.
package com.verizon.ads.interstitialwebadapter;

public class WebViewActivity {
}

// Stand-in for the Verizon Ads SDK's VASAdsWebView class (ad service, not rebuilt here): only the members this project calls.
package com.verizon.ads.webview;

public class VASAdsWebView {
}

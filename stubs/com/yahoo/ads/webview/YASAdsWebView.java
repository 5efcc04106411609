// Stand-in for the Yahoo Ads SDK's YASAdsWebView class (ad service, not rebuilt here): only the members this project calls.
package com.yahoo.ads.webview;

public class YASAdsWebView {
}

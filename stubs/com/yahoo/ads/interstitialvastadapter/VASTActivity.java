// Stand-in for the Yahoo Ads SDK's VASTActivity class (ad service, not rebuilt here): only the members this project calls.
package com.yahoo.ads.interstitialvastadapter;

public class VASTActivity {
}

// Stand-in for the Verizon Ads SDK's VASTActivity class (ad service, not rebuilt here): only the members this project calls.
package com.verizon.ads.interstitialvastadapter;

public class VASTActivity {
}

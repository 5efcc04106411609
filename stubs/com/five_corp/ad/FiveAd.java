// Stand-in for the Five SDK's FiveAd class (ad service, not rebuilt here): only the members this project calls.
package com.five_corp.ad;

public class FiveAd {
}

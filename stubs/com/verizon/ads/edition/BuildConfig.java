// Stand-in for the Verizon Ads SDK's BuildConfig class (ad service, not rebuilt here): only the members this project calls.
package com.verizon.ads.edition;

public class BuildConfig {
}

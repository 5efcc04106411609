// Stand-in for the Verizon Ads SDK's MRAIDExpandedActivity class (ad service, not rebuilt here): only the members this project calls.
package com.verizon.ads.webview;

public class MRAIDExpandedActivity {
}

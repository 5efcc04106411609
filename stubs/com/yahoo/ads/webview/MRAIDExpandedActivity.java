// Stand-in for the Yahoo Ads SDK's MRAIDExpandedActivity class (ad service, not rebuilt here): only the members this project calls.
package com.yahoo.ads.webview;

public class MRAIDExpandedActivity {
}

// Stand-in for the Yahoo Ads SDK's AdSession class (ad service, not rebuilt here): only the members this project calls.
package com.yahoo.ads;

public class AdSession {
}

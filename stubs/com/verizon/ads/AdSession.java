// Stand-in for the Verizon Ads SDK's AdSession class (ad service, not rebuilt here): only the members this project calls.
package com.verizon.ads;

public class AdSession {
}

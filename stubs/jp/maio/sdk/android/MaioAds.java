// Stand-in for the maio SDK's MaioAds class (ad service, not rebuilt here): only the members this project calls.
package jp.maio.sdk.android;

public class MaioAds {
    private static MaioAdsListenerInterface listener;

    public static void setMaioAdsListener(MaioAdsListenerInterface maioAdsListener) {
        // Kept but never called back, unlike maio's SDK.
        listener = maioAdsListener;
    }

    public static String getSdkVersion() {
        return "0";
    }
}

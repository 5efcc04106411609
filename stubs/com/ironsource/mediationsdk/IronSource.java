// Stand-in for the ironSource mediation SDK's IronSource class (ad service, not rebuilt here): only the members this project calls.
package com.ironsource.mediationsdk;

public class IronSource {
    private static final java.util.List<com.ironsource.mediationsdk.impressionData.ImpressionDataListener> impressionDataListeners = new java.util.ArrayList<>();

    /**
     * Listeners are only stored here and never called, unlike the real SDK, which reports each
     * impression to them.
     */
    public static void addImpressionDataListener(com.ironsource.mediationsdk.impressionData.ImpressionDataListener listener) {
        impressionDataListeners.add(listener);
    }

    public static void removeImpressionDataListener(com.ironsource.mediationsdk.impressionData.ImpressionDataListener listener) {
        impressionDataListeners.remove(listener);
    }

    private static com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener rewardedVideoListener;

    public static void init(android.app.Activity activity, String appKey, com.ironsource.mediationsdk.sdk.InitializationListener listener) {
        // Calls back at once on the caller's thread, while the real SDK reports completion after
        // its initialization finishes.
        listener.onInitializationComplete();
    }

    public static void setLevelPlayRewardedVideoListener(com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener listener) {
        rewardedVideoListener = listener;
    }

    public static void setInterstitialListener(com.ironsource.mediationsdk.sdk.InterstitialListener listener) {
    }

    public static void setMetaData(String key, String value) {
    }

    public static void shouldTrackNetworkState(android.content.Context context, boolean track) {
    }

    public static void setAdaptersDebug(boolean debug) {
    }

    public static void onPause(android.app.Activity activity) {
    }

    public static void onResume(android.app.Activity activity) {
    }

    public static void loadRewardedVideo() {
    }

    /** No ad is ever available. */
    public static boolean isRewardedVideoAvailable() {
        return false;
    }

    /** With no ad to show, the listener is told the show failed. */
    public static void showRewardedVideo() {
        if (rewardedVideoListener != null) {
            rewardedVideoListener.onAdShowFailed(new com.ironsource.mediationsdk.logger.IronSourceError(509, "No ads to show"), null);
        }
    }

    public static String getAdvertiserId(android.content.Context context) {
        return null;
    }
}

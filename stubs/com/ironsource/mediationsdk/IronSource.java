// Stand-in for the ironSource mediation SDK's IronSource class (ad service, not rebuilt here): only the members this project calls.
package com.ironsource.mediationsdk;

public class IronSource {
    private static final java.util.List<com.ironsource.mediationsdk.impressionData.ImpressionDataListener> impressionDataListeners = new java.util.ArrayList<>();

    public static void addImpressionDataListener(com.ironsource.mediationsdk.impressionData.ImpressionDataListener listener) {
        impressionDataListeners.add(listener);
    }

    public static void removeImpressionDataListener(com.ironsource.mediationsdk.impressionData.ImpressionDataListener listener) {
        impressionDataListeners.remove(listener);
    }
}

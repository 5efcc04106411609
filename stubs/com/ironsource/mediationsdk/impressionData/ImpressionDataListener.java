// Stand-in for the ironSource mediation SDK's ImpressionDataListener interface (ad service, not rebuilt here): only the members this project calls.
package com.ironsource.mediationsdk.impressionData;

public interface ImpressionDataListener {
    void onImpressionSuccess(ImpressionData impressionData);
}

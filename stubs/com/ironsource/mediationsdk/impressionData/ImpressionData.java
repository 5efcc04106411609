// Stand-in for the ironSource mediation SDK's ImpressionData class (ad service, not rebuilt here): only the members this project calls.
package com.ironsource.mediationsdk.impressionData;

public class ImpressionData {
    public org.json.JSONObject getAllData() {
        // Always empty here, unlike the real impression's fields.
        return new org.json.JSONObject();
    }
}

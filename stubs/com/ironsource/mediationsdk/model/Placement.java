// Stand-in for the ironSource mediation SDK's Placement class (ad service, not rebuilt here): only the members this project calls.
package com.ironsource.mediationsdk.model;

public class Placement {
    public String getPlacementName() {
        // Always null here, unlike the real placement's name.
        return null;
    }
}

// Stand-in for the Vungle SDK's Placement class (ad service, not rebuilt here): only the members this project calls.
package com.vungle.warren.model;

public class Placement {
    /**
     * Always false in this stub; the Vungle SDK returns the placement's incentivized flag.
     */
    public boolean isIncentivized() {
        return false;
    }
}

// Stand-in for the ironSource mediation SDK's InitializationListener interface (ad service, not rebuilt here): only the members this project calls.
package com.ironsource.mediationsdk.sdk;

public interface InitializationListener {
    void onInitializationComplete();
}

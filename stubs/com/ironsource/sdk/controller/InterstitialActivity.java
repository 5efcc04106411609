// Stand-in for the ironSource mediation SDK's InterstitialActivity class (ad service, not rebuilt here): only the members this project calls.
package com.ironsource.sdk.controller;

/**
 * A plain class here, though the real one is an Android Activity.
 */
public class InterstitialActivity {
}

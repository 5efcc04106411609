// Stand-in for the ironSource mediation SDK's AbstractAdapter class (ad service, not rebuilt here): only the members this project calls.
package com.ironsource.mediationsdk;

public class AbstractAdapter {
}

// Stand-in for the Fyber SDK's Fyber class (ad service, not rebuilt here): only the members this project calls.
package com.fyber;

public class Fyber {
    /**
     * This stub fixes the value at "0", whereas the Fyber SDK holds its own release version here.
     */
    public static final String RELEASE_VERSION_STRING = "0";
}

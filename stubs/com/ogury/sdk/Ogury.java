// Stand-in for the Ogury SDK's Ogury class (ad service, not rebuilt here): only the members this project calls.
package com.ogury.sdk;

public class Ogury {
}

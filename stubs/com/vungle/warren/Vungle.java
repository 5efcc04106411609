// Stand-in for the Vungle SDK's Vungle class (ad service, not rebuilt here): only the members this project calls.
package com.vungle.warren;

public class Vungle {
}

// Stand-in for the Vungle SDK's AdActivity class (ad service, not rebuilt here): only the members this project calls.
package com.vungle.warren;

public class AdActivity {
}

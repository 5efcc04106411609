// Stand-in for the Vungle SDK's PlayAdCallback interface (ad service, not rebuilt here): only the members this project calls.
package com.vungle.warren;

public interface PlayAdCallback {
}

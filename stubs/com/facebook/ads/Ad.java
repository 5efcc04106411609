// Stand-in for the Facebook Audience Network SDK's Ad interface (ad service, not rebuilt here): only the members this project calls.
package com.facebook.ads;

public interface Ad {
    String getPlacementId();
}

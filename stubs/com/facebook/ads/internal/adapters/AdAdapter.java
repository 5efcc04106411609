// Stand-in for the Facebook Audience Network SDK's AdAdapter interface (ad service, not rebuilt here): only the members this project calls.
package com.facebook.ads.internal.adapters;

public interface AdAdapter {
    com.facebook.ads.internal.protocol.AdPlacementType getPlacementType();
}

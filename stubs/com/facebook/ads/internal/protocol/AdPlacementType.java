// Stand-in for the Facebook Audience Network SDK's AdPlacementType enum (ad service, not rebuilt here): only the members this project calls.
package com.facebook.ads.internal.protocol;

public enum AdPlacementType {
}

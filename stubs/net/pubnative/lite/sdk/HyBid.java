// Stand-in for the HyBid (PubNative) SDK's HyBid class (ad service, not rebuilt here): only the members this project calls.
package net.pubnative.lite.sdk;

public class HyBid {
}

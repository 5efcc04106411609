// Stand-in for the Facebook Audience Network SDK's CircularProgressView class (ad service, not rebuilt here): only the members this project calls.
package com.facebook.ads.internal.view.component;

public class CircularProgressView {
}

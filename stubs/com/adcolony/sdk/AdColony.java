// Stand-in for the AdColony SDK's AdColony class (ad service, not rebuilt here): only the members this project calls.
package com.adcolony.sdk;

public class AdColony {
}

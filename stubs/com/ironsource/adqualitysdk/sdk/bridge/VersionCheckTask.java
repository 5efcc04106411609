// Stand-in for the closed ironSource ad-quality SDK's internal VersionCheckTask class (not rebuilt here): only the members this project calls.
package com.ironsource.adqualitysdk.sdk.bridge;

class VersionCheckTask extends BaseTask {
    AdQualityNetworkManager manager;
    NetworkRecord record;
}

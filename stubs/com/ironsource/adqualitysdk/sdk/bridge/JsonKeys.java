// Stand-in for the closed ironSource ad-quality SDK's internal JsonKeys class (not rebuilt here): only the members this project calls.
package com.ironsource.adqualitysdk.sdk.bridge;

final class JsonKeys {
    static final String AD_ID = "adId";
    static final String AD_INFO = "adInfo";
    static final String CATEGORY = "category";
    static final String ERROR = "error";
    static final String EVENT = "event";
    static final String EXTRAS = "extras";
    static final String ID = "id";
    static final String PRIMARY_INFO = "primaryInfo";
    static final String SECONDARY_INFO = "secondaryInfo";
    static final String SESSION_ID = "sessionId";
    static final String TAG = "tag";
    static final String TITLE = "title";
    static final String URL = "url";
}

// Stand-in for the closed ironSource ad-quality SDK's internal BridgeKeys class (not rebuilt here): only the members this project calls.
package com.ironsource.adqualitysdk.sdk.bridge;

final class BridgeKeys {
    static final String ADVERTISER_ID = "advertiserId";
    static final String BUNDLE_ID = "bundleId";
    static final String DEVICE_MODEL = "deviceModel";
    static final String EVENT = "event";
    static final String EVENT_TYPE = "eventType";
    static final String FLAG = "flag";
    static final String FORWARD_EXCLUDED_KEY = "forwardExcludedKey";
    static final String KEY = "key";
    static final String LABEL = "label";
    static final String LOCALE = "locale";
    static final String MESSAGE = "message";
    static final String MESSAGE_TYPE = "messageType";
    static final String OBJECT = "object";
    static final String ORIGINAL_URL = "originalUrl";
    static final String OS_VERSION = "osVersion";
    static final String PAGE_EVENT_FLAG = "pageEventFlag";
    static final String PLATFORM = "platform";
    static final String SCORE = "score";
    static final String SCRIPT_MESSAGE = "scriptMessage";
    static final String SDK_VERSION = "sdkVersion";
    static final String SESSION_ID = "sessionId";
    static final String SESSION_TOKEN = "sessionToken";
    static final String TIMESTAMP = "timestamp";
    static final String URL = "url";
    static final String USER_AGENT = "userAgent";
    static final String WINDOW_ATTACHED = "windowAttached";
}

/*
 * Static entry points that a bridge layer calls to read state and run commands. Config values come
 * from the SdkConfig singleton, device ids from the ViewLayoutWatcher snapshot, and the current
 * activity from ActivityProvider. Methods that take an AdEventBridge read its config, environment
 * or context. Methods that take a List<Object> read positional arguments through getArgument.
 * Command-style methods return null. registerCallback wraps an AdAction in a ResponseCallback, so
 * that later bridge events run that action with the scope captured at registration.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;
import android.view.ViewConfiguration;

import com.ironsource.adqualitysdk.sdk.ISAdQualityAdType;
import com.ironsource.adqualitysdk.sdk.IronSourceAdQuality;

import java.util.List;

import org.json.JSONObject;

public final class CoreBridgeApi extends AbstractBridgeApi {
    /**
     * CHAR_SALT, KEY_MASK and KEY_CHAR are XORed into each character that decryptString produces.
     */
    private static long CHAR_SALT;
    private static int KEY_MASK = 647566062;
    private static char KEY_CHAR;

    /**
     * Every call rereads the watcher's current state, so getInfoJson and getCount each see the
     * latest ids.
     */
    private static DeviceIds getCurrentId() {
        return ViewLayoutWatcher.getInstance().getState();
    }

    // Decodes an obfuscated string constant using a rolling 4-char key state.
    private static String decryptString(String str, char c, String str2, int i, String str3) {
        char[] keySource = str3 != null ? str3.toCharArray() : null;
        char[] encrypted = str2 != null ? str2.toCharArray() : null;
        char[] stateSource = str != null ? str.toCharArray() : null;
        // The lock guards CharDecryptor.index and lastValue, which are shared static fields;
        // without it, concurrent decodes would overwrite each other's loop position and key value.
        synchronized (CharDecryptor.lock) {
            char[] key = keySource.clone();
            char[] state = stateSource.clone();
            // Folding c into the first key char and adding i to the third state char makes the
            // output depend on both arguments as well as on the three strings.
            key[0] = (char) (c ^ key[0]);
            state[2] = (char) (state[2] + i);
            char[] result = new char[encrypted.length];
            CharDecryptor.index = 0;
            while (CharDecryptor.index < result.length) {
                // The slots rotate through four positions: at index 0 the loop reads state[2] and
                // writes slot 3, and at index 1 it reads state[3] and writes slot 0.
                int i2 = (CharDecryptor.index + 2) % 4;
                int i3 = (CharDecryptor.index + 3) % 4;
                char seed = state[i2];
                // The product plus the seed, modulo 65535, becomes the next key char; the same
                // kind of sum divided by 65535 becomes the carry stored back into state.
                CharDecryptor.lastValue = (char) ((key[CharDecryptor.index % 4] * 32718 + seed) % 65535);
                state[i3] = (char) ((key[i3] * 32718 + seed) / 65535);
                key[i3] = CharDecryptor.lastValue;
                // Each output char is the new key value XORed with the input char and the three
                // static fields.
                result[CharDecryptor.index] = (char) (CharDecryptor.lastValue ^ encrypted[CharDecryptor.index] ^ CHAR_SALT ^ KEY_MASK ^ KEY_CHAR);
                CharDecryptor.index++;
            }
            return new String(result);
        }
    }

    public static double getDoubleValue() {
        return SdkConfig.getInstance().getRate();
    }

    public static boolean isAvailable() {
        return SdkConfig.getInstance().isAvailable();
    }

    public static boolean isActive() {
        return SdkConfig.getInstance().isActive();
    }

    public static String getSdkVersion() {
        return IronSourceAdQuality.getSDKVersion();
    }

    public static BridgeHandler2 createBridgeHandler2() {
        return new BridgeHandler2();
    }

    public static BridgeHandler createBridgeHandler() {
        return new BridgeHandler();
    }

    public static JSONObject getJsonData() {
        return SdkConfig.getInstance().getJsonConfig();
    }

    public static ParamsCommand createParamsCommand() {
        return new ParamsCommand();
    }

    public static long getTimestamp() {
        return TaskExecutor.currentTimeMillis();
    }

    public static JSONObject getInfoJson() {
        DeviceIds currentId = getCurrentId();
        // The JSON is built from the four ids in A, B, C, D order.
        return JsonCollections.buildObject(currentId.getIdA(), currentId.getIdB(), currentId.getIdC(), currentId.getIdD());
    }

    public static long getCount() {
        // The count is the snapshot's third id.
        return getCurrentId().getIdC();
    }

    public static Object respondWith(AdEventBridge adEventBridge, List<Object> list) {
        // Argument 0 is the message name and argument 1 is its JSONObject payload.
        adEventBridge.dispatch(getArgument(list, 0, String.class), getArgument(list, 1, JSONObject.class));
        return null;
    }

    public final Object registerCallback(AdEventBridge adEventBridge, List<Object> list, Scope scope) {
        AdAction adAction = getArgument(list, 0, AdAction.class);
        // A listener is registered only when argument 0 yields an AdAction; otherwise the bridge
        // is left unchanged.
        if (adAction != null) {
            adEventBridge.registerListener(new ResponseCallback(adAction, scope, adEventBridge));
        }
        return null;
    }

    public static String getConfigName(AdEventBridge adEventBridge) {
        return adEventBridge.getConfig().getName();
    }

    public static String getMessageName(AdEventBridge adEventBridge) {
        return adEventBridge.getEnvironment().getMessage();
    }

    public static String getValueA(AdEventBridge adEventBridge) {
        return adEventBridge.getEnvironment().getFirstValue();
    }

    public static String getValueB(AdEventBridge adEventBridge) {
        return adEventBridge.getEnvironment().getSecondValue();
    }

    public static String getAdTypeName(List<Object> list) {
        // Argument 0 must be an Integer ad type code, because intValue is called on it directly;
        // the result is the lowercased enum constant name.
        return ISAdQualityAdType.fromInt(getArgument(list, 0, Integer.class).intValue()).name().toLowerCase();
    }

    public static Object getContext(AdEventBridge adEventBridge) {
        return adEventBridge.getContext();
    }

    public final Object dispatchEvent(List<Object> list) {
        String str = getArgument(list, 0, String.class);
        List list2 = getListArg(list, 1);
        AdQualityNetworkManager networkManager = AdQualitySettings2.getInstance().getNetworkManager();
        // When no network manager is set, the event name and list are dropped without error.
        if (networkManager != null) {
            networkManager.sendEvent(str, list2);
        }
        return null;
    }

    public static String getStringValue(AdEventBridge adEventBridge) {
        return adEventBridge.getEnvironment().getThirdValue();
    }

    public static JSONObject getJsonParam(AdEventBridge adEventBridge) {
        return adEventBridge.buildBaseParams();
    }

    public static Object forwardMessage(List<Object> list) {
        // The log tag comes from decryptString, with c and i taken from the ViewConfiguration
        // fling velocities shifted right by 16; the logged value is argument 0.
        EventLogger.log(decryptString("", (char) (ViewConfiguration.getMaximumFlingVelocity() >> 16), "", ViewConfiguration.getMinimumFlingVelocity() >> 16, "").intern(), getArgument(list, 0, String.class));
        return null;
    }

    public static Object getParamObject(AdEventBridge adEventBridge) {
        return adEventBridge.getEnvironment();
    }

    public static Activity getCurrentActivity() {
        return ActivityProvider.getInstance().getActivity();
    }

    public static AdEventData createAdEventData() {
        return new AdEventData();
    }
}

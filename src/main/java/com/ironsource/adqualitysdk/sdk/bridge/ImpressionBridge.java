/*
 * Gives a string-keyed bridge, built on BridgeBase, access to a few ironSource mediation
 * operations and SDK classes. createHandlerMap registers five handlers under keys made by
 * decodeXor and decodeString. Each handler casts its first list argument and passes it through a
 * static Access wrapper to a private helper that calls Placement, IronSourceBannerLayout,
 * ImpressionData or IronSource. findClassByName resolves a name to one of the SDK classes by
 * matching its hashCode first and then checking equals against a decoded string. Most methods
 * update the shared static counters sequence and lastSequence, and the two decoders synchronize on
 * CharState.lock and XorState.lock.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.amazon.device.ads.DTBAdView;
import com.ironsource.mediationsdk.AbstractAdapter;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.BannerListener;
import com.ironsource.mediationsdk.sdk.BannerSmashListener;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.LevelPlayBannerListener;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoAutomaticListener;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoManualListener;
import com.ironsource.mediationsdk.sdk.OfferwallListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;
import com.ironsource.mediationsdk.utils.IronSourceUtils;
import com.ironsource.sdk.controller.ControllerActivity;
import com.ironsource.sdk.controller.InterstitialActivity;
import com.ironsource.sdk.controller.OpenUrlActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

@SuppressWarnings("unchecked")
public final class ImpressionBridge extends BridgeBase {

    // Counters that drive the parity checks placed in each method.
    private static int sequence;
    /**
     * Starts at 1, and every counter update adds a constant to one counter and stores the sum
     * modulo 128 in the other. For example, the first createHandlerMap call computes 1 + 97 = 98,
     * so sequence becomes 98, which is even.
     */
    private static int lastSequence = 1;
    /**
     * decodeXor XORs this into every character after the position term, and only the low 16 bits
     * survive the final 65535 mask.
     */
    private static long xorKey = 7026214770131890102L;
    /**
     * decodeString subtracts this from each table entry it reads, so the table holds character
     * codes raised by this amount.
     */
    private static int charOffset = 177;
    /**
     * Only consulted when useByteChars is false; it picks the path that reads characters from
     * charSource instead of the int codes array.
     */
    private static boolean useStringChars = true;
    /**
     * The lookup table that decodeString indexes. It is always read under CharState.lock, so the
     * table and its readers stay consistent.
     */
    private static char[] decodeTable = {};
    /**
     * While true, decodeString reads only byteSource and ignores its charSource and codes
     * arguments.
     */
    private static boolean useByteChars = true;

    /**
     * Passes the marker unchanged to BridgeBase.
     */
    public ImpressionBridge(String marker) {
        super(marker);
    }

    /**
     * Builds a new HashMap on every call and keys each handler by an interned decoded string.
     * Interned keys are canonical instances that also compare equal by content in the HashMap.
     * Each handler reads only element 0 of its list and ignores callContext. An empty list makes
     * it throw IndexOutOfBoundsException, and an argument of the wrong type makes it throw
     * ClassCastException.
     */
    @Override
    final Map createHandlerMap() {
        Map map = new HashMap<>();
        // The numeric key passed to decodeXor combines a platform call with a constant.
        // getOffsetBefore with offset 0 returns 0, so the constant is used as written.
        map.put(decodeXor("", TextUtils.getOffsetBefore("", 0) + 36131).intern(), new BridgeBase.Handler() {
            @Override
            public final Object handle(List<Object> list, CommandContext callContext) {
                return getPlacementNameAccess((Placement) list.get(0));
            }
        });
        // charSource and codes are null here, so this works only because useByteChars sends
        // decodeString down the byteSource path.
        map.put(decodeString(null, null, 127 - Color.green(0), "").intern(), new BridgeBase.Handler() {
            @Override
            public final Object handle(List<Object> list, CommandContext callContext) {
                return getBannerPlacementNameAccess((IronSourceBannerLayout) list.get(0));
            }
        });
        map.put(decodeXor("", 56093 - Gravity.getAbsoluteGravity(0, 0)).intern(), new BridgeBase.Handler() {
            @Override
            public final Object handle(List<Object> list, CommandContext callContext) {
                return getAllDataAccess((ImpressionData) list.get(0));
            }
        });
        map.put(decodeString(null, null, TextUtils.getTrimmedLength("") + 127, "").intern(), new BridgeBase.Handler() {
            @Override
            public final Object handle(List<Object> list, CommandContext callContext) {
                // The listener handlers return null because the IronSource registration calls they
                // wrap return nothing.
                addImpressionListenerAccess((ImpressionDataListener) list.get(0));
                return null;
            }
        });
        map.put(decodeXor("", 9402 - TextUtils.lastIndexOf("", '0', 0, 0)).intern(), new BridgeBase.Handler() {
            @Override
            public final Object handle(List<Object> list, CommandContext callContext) {
                removeImpressionListenerAccess((ImpressionDataListener) list.get(0));
                return null;
            }
        });
        // Advances sequence from lastSequence once all five handlers are registered.
        int i = lastSequence + 97;
        sequence = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
        return map;
    }

    /**
     * Works in two stages. The first switch turns name into a selector b, and the second switch
     * maps b to a class. A name whose hash has no case, or whose equals check fails, gets b = -1
     * and ends with null. A null name throws NullPointerException at hashCode.
     */
    @Override
    public final Class findClassByName(String name) {
        // 22 is the value that survives when a case breaks without assigning b. The 2019599576
        // branch does exactly that on a match, so it resolves to LevelPlayInterstitialListener.
        int b = 22;
        // Matching the hash only narrows the candidates, because different strings can share a
        // hashCode. Each case then confirms the match with equals against the decoded name.
        switch (name.hashCode()) {
            case -1879025222:
                if (name.equals(decodeString(null, null, Color.green(0) + 127, "").intern())) {
                    int i1 = sequence + 41;
                    lastSequence = i1 % 128;
                    int i2 = i1 % 2;
                    b = 19;
                    break;
                }
                b = -1;
                break;
            case -1704786309: {
                // The platform scroll friction is positive, so the sign expression gives 1 and the
                // offset is 128 - 1 = 127.
                float scrollFriction = ViewConfiguration.getScrollFriction();
                if (name.equals(decodeString(null, null,
                        128 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1), "").intern())) {
                    int i1 = lastSequence + 25;
                    sequence = i1 % 128;
                    int i2 = i1 % 2;
                    b = 4;
                    break;
                }
                b = -1;
                break;
            }
            case -1678289205: {
                // PointF.length(0, 0) is 0, so the sign term is 0 and the key stays 5471.
                float length = PointF.length(0.0F, 0.0F);
                if (name.equals(decodeXor("",
                        5471 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1)).intern())) {
                    b = 3;
                    break;
                }
                b = -1;
                break;
            }
            case -1627944928:
                if (name.equals(decodeString(null, null, 127 - (ViewConfiguration.getScrollBarFadeDuration() >> 16), "").intern())) {
                    b = 11;
                    break;
                }
                b = -1;
                break;
            case -1474736959:
                if (name.equals(decodeString(null, null, 127 - View.resolveSizeAndState(0, 0, 0), "").intern())) {
                    int i1 = sequence + 1;
                    lastSequence = i1 % 128;
                    if (i1 % 2 == 0) {
                        b = 16;
                        break;
                    }
                    b = 15;
                    break;
                }
                b = -1;
                break;
            case -1406023077:
                if (name.equals(decodeXor("", TextUtils.lastIndexOf("", '0') + 41682).intern())) {
                    b = 5;
                    break;
                }
                b = -1;
                break;
            case -1323215337:
                // getMirror('0') returns '0' unchanged, which is 48, so the offset is 48 + 79 =
                // 127.
                if (name.equals(decodeString(null, null, AndroidCharacter.getMirror('0') + 79, "").intern())) {
                    b = 10;
                    break;
                }
                b = -1;
                break;
            case -1276273849:
                if (name.equals(decodeString(null, null, Drawable.resolveOpacity(0, 0) + 127, "").intern())) {
                    b = 18;
                    break;
                }
                b = -1;
                break;
            case -1115843213:
                if (name.equals(decodeString(null, null, (ViewConfiguration.getWindowTouchSlop() >> 8) + 127, "").intern())) {
                    int i1 = lastSequence + 97;
                    sequence = i1 % 128;
                    b = i1 % 2 != 0 ? 113 : 17;
                    break;
                }
                b = -1;
                break;
            case -755171110:
                if (name.equals(decodeXor("", TextUtils.indexOf("", "", 0, 0) + 13859).intern())) {
                    b = 14;
                    break;
                }
                b = -1;
                break;
            case -643050252:
                if (name.equals(decodeXor("", 64439 - ExpandableListView.getPackedPositionGroup(0L)).intern())) {
                    int i1 = sequence + 25;
                    lastSequence = i1 % 128;
                    int i2 = i1 % 2;
                    b = 7;
                    break;
                }
                b = -1;
                break;
            case -559540471:
                // indexOf returns -1 when the character is absent, so the offset is 126 - (-1) =
                // 127.
                if (name.equals(decodeString(null, null, 126 - TextUtils.indexOf("", '0', 0), "").intern())) {
                    b = 24;
                    break;
                }
                b = -1;
                break;
            case -498060603:
                if (name.equals(decodeXor("", 40493 - (ViewConfiguration.getTouchSlop() >> 8)).intern())) {
                    b = 1;
                    break;
                }
                b = -1;
                break;
            case 30304559:
                if (name.equals(decodeString(null, null, 127 - (ViewConfiguration.getKeyRepeatDelay() >> 16), "").intern())) {
                    b = 25;
                    break;
                }
                b = -1;
                break;
            case 149942051: {
                long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                if (name.equals(decodeString(null, null,
                        127 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1), "").intern())) {
                    b = 16;
                    break;
                }
                b = -1;
                break;
            }
            case 334118616:
                if (name.equals(decodeXor("", 55162 - TextUtils.indexOf("", '0', 0, 0)).intern())) {
                    b = 21;
                    break;
                }
                b = -1;
                break;
            case 663296747:
                if (name.equals(decodeString(null, null, (android.os.Process.myPid() >> 22) + 127, "").intern())) {
                    b = 2;
                    break;
                }
                b = -1;
                break;
            case 779287609:
                if (name.equals(decodeString(null, null, 127 - TextUtils.getOffsetBefore("", 0), "").intern())) {
                    b = 8;
                    break;
                }
                b = -1;
                break;
            case 1180349927: {
                // Elapsed realtime since boot is positive, so the sign term is 1 and the key
                // becomes 59724 - 1 = 59723.
                long elapsedRealtime = SystemClock.elapsedRealtime();
                if (!name.equals(decodeXor("",
                        59724 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1)).intern())) {
                    b = -1;
                    break;
                }
                int i1 = sequence + 33;
                lastSequence = i1 % 128;
                int i2 = i1 % 2;
                b = 9;
                break;
            }
            case 1297340448:
                if (name.equals(decodeString(null, null, 127 - Drawable.resolveOpacity(0, 0), "").intern())) {
                    int i1 = sequence + 109;
                    lastSequence = i1 % 128;
                    b = i1 % 2 == 0 ? 68 : 13;
                    break;
                }
                b = -1;
                break;
            case 1304950957:
                if (name.equals(decodeXor("", View.combineMeasuredStates(0, 0) + 31013).intern())) {
                    b = 0;
                    break;
                }
                b = -1;
                break;
            case 1432059210: {
                long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                if (name.equals(decodeXor("",
                        12143 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1)).intern())) {
                    int i1 = lastSequence + 67;
                    sequence = i1 % 128;
                    int i2 = i1 % 2;
                    b = 23;
                    break;
                }
                b = -1;
                break;
            }
            case 1517126868:
                if (name.equals(decodeXor("", 12301 - (ViewConfiguration.getMinimumFlingVelocity() >> 16)).intern())) {
                    b = 6;
                    break;
                }
                b = -1;
                break;
            case 1910219460:
                if (name.equals(decodeString(null, null, Color.red(0) + 127, "").intern())) {
                    b = 12;
                    break;
                }
                b = -1;
                break;
            case 1955530641:
                if (name.equals(decodeString(null, null, 126 - android.os.Process.getGidForName(""), "").intern())) {
                    int i1 = lastSequence + 53;
                    sequence = i1 % 128;
                    b = i1 % 2 != 0 ? 102 : 26;
                    break;
                }
                b = -1;
                break;
            case 2019413793:
                if (name.equals(decodeXor("", 10006 - TextUtils.lastIndexOf("", '0')).intern())) {
                    b = 20;
                    break;
                }
                b = -1;
                break;
            case 2019599576:
                // Compares against the same expression as the 779287609 case, but a match here
                // leaves b at its initial value instead of assigning one.
                if (name.equals(decodeString(null, null, 127 - TextUtils.getOffsetBefore("", 0), "").intern())) {
                    int i1 = sequence + 51;
                    lastSequence = i1 % 128;
                    int i2 = i1 % 2;
                    break;
                }
                b = -1;
                break;
            // Unknown hashes fall here and end with null from the second switch.
            default:
                b = -1;
                break;
        }
        // Several selector pairs share a class: 2/3, 4/5, 6/7, 8/9 and 19/20. So two different
        // names can resolve to the same Class object, and any selector without a case returns
        // null.
        switch (b) {
            case 0:
                return AbstractAdapter.class;
            case 1:
                return Placement.class;
            case 2:
            case 3:
                return ControllerActivity.class;
            case 4:
            case 5:
                return InterstitialActivity.class;
            case 6:
            case 7:
                return OpenUrlActivity.class;
            case 8:
            case 9:
                return IronSourceBannerLayout.class;
            case 10:
                return ISBannerSize.class;
            case 11:
                return BannerListener.class;
            case 12:
                return BannerSmashListener.class;
            case 13:
                return InterstitialListener.class;
            case 14:
                return OfferwallListener.class;
            case 15:
                return RewardedVideoListener.class;
            case 16:
                return IronSource.class;
            case 17:
                return ImpressionData.class;
            case 18:
                return ImpressionDataListener.class;
            case 19:
            case 20:
                return DTBAdView.class;
            case 21:
                return LevelPlayBannerListener.class;
            case 22:
                return LevelPlayInterstitialListener.class;
            case 23:
                return LevelPlayRewardedVideoAutomaticListener.class;
            case 24:
                return LevelPlayRewardedVideoListener.class;
            case 25:
                return LevelPlayRewardedVideoManualListener.class;
            case 26:
                return AdInfo.class;
            default:
                return null;
        }
    }

    /**
     * Returns the version string that IronSourceUtils.getSDKVersion reports, after updating the
     * shared counters.
     */
    @Override
    public final String getSdkVersion() {
        int i = lastSequence + 17;
        sequence = i % 128;
        if (i % 2 != 0) {
            IronSourceUtils.getSDKVersion();
            throw null;
        }
        String sdkVersion = IronSourceUtils.getSDKVersion();
        int i1 = sequence + 117;
        lastSequence = i1 % 128;
        if (i1 % 2 == 0) {
            int i2 = 1 / 0;
        }
        return sdkVersion;
    }

    /**
     * Reads the placement name straight from the layout without a null check, so a null layout
     * throws NullPointerException. getPlacementName checks for null instead.
     */
    private static String getBannerPlacementName(IronSourceBannerLayout ironSourceBannerLayout) {
        int i = sequence + 61;
        lastSequence = i % 128;
        int i1 = i % 2;
        String placementName = ironSourceBannerLayout.getPlacementName();
        if (i1 == 0) {
            int i2 = 71 / 0;
        }
        int i2 = sequence + 53;
        lastSequence = i2 % 128;
        if (i2 % 2 == 0) {
            throw null;
        }
        return placementName;
    }

    // Rebuilds a string from the lookup table, reading the source back to front.
    private static String decodeString(String charSource, int[] codes, int offset, String byteSource) {
        // Any failure inside, including a checked exception from getBytes, leaves through the
        // catch and is rethrown unchanged by sneakyThrow.
        try {
            byte[] bytes = byteSource != null ? byteSource.getBytes("") : null;
            char[] chars = charSource != null ? charSource.toCharArray() : null;
            String result;
            // The loop length and index live in static CharState fields rather than locals.
            // Holding the lock keeps concurrent calls from overwriting each other's position
            // mid-loop.
            synchronized (CharState.lock) {
                char[] table = decodeTable;
                int base = charOffset;
                char[] decoded;
                if (useByteChars) {
                    decoded = new char[(CharState.length = bytes.length)];
                    for (CharState.index = 0; CharState.index < CharState.length; CharState.index++) {
                        // Reads the bytes back to front. With three bytes, decoded[0] comes from
                        // bytes[2] and decoded[2] from bytes[0]. Each signed byte is shifted up by
                        // offset to index the table, then charOffset is subtracted.
                        decoded[CharState.index] = (char) (table[bytes[(CharState.length - 1) - CharState.index] + offset] - base);
                    }
                    result = new String(decoded);
                } else if (useStringChars) {
                    decoded = new char[(CharState.length = chars.length)];
                    for (CharState.index = 0; CharState.index < CharState.length; CharState.index++) {
                        // The char path subtracts offset from each source character instead of
                        // adding it, because characters carry larger codes than signed bytes.
                        decoded[CharState.index] = (char) (table[(chars[(CharState.length - 1) - CharState.index] - offset)] - base);
                    }
                    result = new String(decoded);
                } else {
                    // Reached only when both flags are false, and it requires a non-null codes
                    // array. Like the char path, it subtracts offset from each code before the
                    // table lookup.
                    decoded = new char[(CharState.length = codes.length)];
                    for (CharState.index = 0; CharState.index < CharState.length; CharState.index++) {
                        decoded[CharState.index] = (char) (table[(codes[(CharState.length - 1) - CharState.index] - offset)] - base);
                    }
                    result = new String(decoded);
                }
            }
            return result;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Undoes the position-dependent XOR applied to each character.
    private static String decodeXor(String encoded, int key) {
        // A null encoded string leaves chars null, and the loop then throws NullPointerException
        // at chars.length.
        char[] chars = encoded != null ? encoded.toCharArray() : null;
        String result;
        synchronized (XorState.lock) {
            // The key is stored in a shared static field, so it is only valid while XorState.lock
            // is held.
            XorState.key = key;
            char[] decoded = new char[chars.length];
            for (XorState.index = 0; XorState.index < chars.length; XorState.index++) {
                // Output char i is (input_i XOR key*i) XOR xorKey, masked to 16 bits. At index 0
                // the key term is 0, so only xorKey alters the first character. key*index is an
                // int product, so large keys wrap around before the XOR.
                decoded[XorState.index] = (char) ((int) ((((long) (chars[XorState.index] ^ (XorState.key * XorState.index))) ^ xorKey) & 65535));
            }
            result = new String(decoded);
        }
        return result;
    }

    /**
     * Registers the listener through IronSource.addImpressionDataListener, and IronSource holds
     * the registration from then on.
     */
    private static void addImpressionListener(ImpressionDataListener impressionDataListener) {
        int i = sequence + 113;
        lastSequence = i % 128;
        int i1 = i % 2;
        IronSource.addImpressionDataListener(impressionDataListener);
        if (i1 == 0) {
            int i2 = 4 / 0;
        }
    }

    /**
     * Returns null for a null placement without touching the SDK. Otherwise it returns whatever
     * Placement.getPlacementName gives.
     */
    private static String getPlacementName(Placement placement) {
        int i = lastSequence + 105;
        sequence = i % 128;
        int i1 = i % 2;
        if (placement != null) {
            String placementName = placement.getPlacementName();
            int i2 = lastSequence + 97;
            sequence = i2 % 128;
            if (i2 % 2 != 0) {
                throw null;
            }
            return placementName;
        }
        return null;
    }

    /**
     * Returns the JSONObject that ImpressionData.getAllData produces. A null impressionData throws
     * NullPointerException.
     */
    private static JSONObject getAllData(ImpressionData impressionData) {
        int i = sequence + 33;
        lastSequence = i % 128;
        int i1 = i % 2;
        JSONObject allData = impressionData.getAllData();
        int i2 = sequence + 57;
        lastSequence = i2 % 128;
        int i3 = i2 % 2;
        return allData;
    }

    /**
     * Unregisters through IronSource.removeImpressionDataListener. Callers should pass the same
     * listener instance they added.
     */
    private static void removeImpressionListener(ImpressionDataListener impressionDataListener) {
        int i = lastSequence + 113;
        sequence = i % 128;
        int i1 = i % 2;
        IronSource.removeImpressionDataListener(impressionDataListener);
        int i2 = lastSequence + 57;
        sequence = i2 % 128;
        int i3 = i2 % 2;
    }

    /**
     * This and the other Access wrappers are the package-level entry points that the handlers
     * call. Each one updates the counters, then delegates to its private helper and returns the
     * helper's result.
     */
    static String getPlacementNameAccess(Placement placement) {
        int i = sequence + 75;
        lastSequence = i % 128;
        int i1 = i % 2;
        String name = getPlacementName(placement);
        int i2 = lastSequence + 19;
        sequence = i2 % 128;
        int i3 = i2 % 2;
        return name;
    }

    /**
     * Forwards to addImpressionListener, so registration happens before any counter check that
     * follows it.
     */
    static void addImpressionListenerAccess(ImpressionDataListener impressionDataListener) {
        int i = sequence + 77;
        lastSequence = i % 128;
        int i1 = i % 2;
        addImpressionListener(impressionDataListener);
        if (i1 == 0) {
            throw null;
        }
        int i2 = sequence + 79;
        lastSequence = i2 % 128;
        if (i2 % 2 == 0) {
            int i3 = 21 / 0;
        }
    }

    /**
     * The JSONObject comes from getAllData as the SDK returned it, with no wrapping or conversion.
     */
    static JSONObject getAllDataAccess(ImpressionData impressionData) {
        int i = sequence + 29;
        lastSequence = i % 128;
        int i1 = i % 2;
        JSONObject object = getAllData(impressionData);
        if (i1 == 0) {
            int i2 = 26 / 0;
        }
        int i2 = sequence + 37;
        lastSequence = i2 % 128;
        if (i2 % 2 == 0) {
            int i3 = 81 / 0;
        }
        return object;
    }

    /**
     * Delegates to getBannerPlacementName, so a null layout fails there rather than returning
     * null.
     */
    static String getBannerPlacementNameAccess(IronSourceBannerLayout ironSourceBannerLayout) {
        int i = lastSequence + 29;
        sequence = i % 128;
        int i1 = i % 2;
        String name = getBannerPlacementName(ironSourceBannerLayout);
        int i2 = sequence + 37;
        lastSequence = i2 % 128;
        int i3 = i2 % 2;
        return name;
    }

    /**
     * Forwards to removeImpressionListener, so unregistration happens before the counter updates
     * that follow it.
     */
    static void removeImpressionListenerAccess(ImpressionDataListener impressionDataListener) {
        int i = lastSequence + 87;
        sequence = i % 128;
        int i1 = i % 2;
        removeImpressionListener(impressionDataListener);
        if (i1 != 0) {
            throw null;
        }
        int i2 = lastSequence + 115;
        sequence = i2 % 128;
        if (i2 % 2 != 0) {
            int i3 = 34 / 0;
        }
    }

    // Rethrows any throwable unchanged without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because the unchecked cast to T is erased at runtime, checked exceptions pass through
        // undeclared. The RuntimeException return type lets callers write throw sneakyThrow(x), so
        // the compiler sees that the path ends.
        throw (T) thrown;
    }
}

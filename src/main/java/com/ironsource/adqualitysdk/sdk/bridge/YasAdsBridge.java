/*
 * Exposes selected Yahoo Ads SDK accessors and classes to the shared BridgeBase machinery, keyed
 * by strings rebuilt at run time from a static character table. createHandlerMap registers one
 * handler per accessor. Each handler casts its argument list and calls a package-private invokeX
 * method, which calls a private X method, which calls the Yahoo API. findClassByName maps an
 * incoming name to one Yahoo class, or to null. Every wrapper and accessor also reads and rewrites
 * the static opaqueCounter and opaqueParity fields and branches on the parity of the sums it
 * computes, so the outcome of each call depends on that shared state.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.yahoo.ads.AdContent;
import com.yahoo.ads.AdSession;
import com.yahoo.ads.CreativeInfo;
import com.yahoo.ads.DataStore;
import com.yahoo.ads.SDKInfo;
import com.yahoo.ads.Waterfall;
import com.yahoo.ads.WaterfallResult;
import com.yahoo.ads.YASAds;
import com.yahoo.ads.inlineplacement.InlineAdAdapter;
import com.yahoo.ads.inlineplacement.InlineAdView;
import com.yahoo.ads.interstitialplacement.InterstitialAd;
import com.yahoo.ads.interstitialplacement.InterstitialAdAdapter;
import com.yahoo.ads.interstitialvastadapter.InterstitialVASTAdapter;
import com.yahoo.ads.interstitialvastadapter.VASTActivity;
import com.yahoo.ads.interstitialwebadapter.InterstitialWebAdapter;
import com.yahoo.ads.interstitialwebadapter.WebViewActivity;
import com.yahoo.ads.support.YASActivity;
import com.yahoo.ads.support.YASPlacement;
import com.yahoo.ads.vastcontroller.VASTController;
import com.yahoo.ads.vastcontroller.VASTVideoView;
import com.yahoo.ads.webcontroller.WebController;
import com.yahoo.ads.webview.MRAIDExpandedActivity;
import com.yahoo.ads.webview.YASAdsMRAIDWebView;
import com.yahoo.ads.webview.YASAdsWebView;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each instance only passes its name string to BridgeBase. The character table, the decode cursor
 * and both counters are static, so every instance and thread shares them.
 */
public final class YasAdsBridge extends BridgeBase {
    /**
     * Filled once by the static initializer with exactly 1004 chars. decodeString reads slices of
     * it by offset and length, so every offset plus length used below must stay at or under 1004.
     * A slice past the end fails with ArrayIndexOutOfBoundsException inside the decode loop.
     */
    private static char[] encodedChars;
    // Counters driving the opaque branch checks; opaqueCounter stays even and opaqueParity stays odd.
    private static int opaqueCounter = 0;
    /**
     * Each accessor adds a small positive constant to one field, stores the sum modulo 128 in the
     * other field, and tests whether the sum is even. Both fields start non-negative, so after any
     * call each field holds a value from 0 to 127.
     */
    private static int opaqueParity = 1;

    /**
     * Multiplier mixed into every decoded character. Changing it changes every handler key and
     * class name this bridge produces, so none of them would match what callers send.
     */
    private static long xorKey = 6390102874238127966L;

    static {
        // Any Throwable raised while filling the table is rethrown unchanged through sneakyThrow.
        // Class initialization then fails, and the JVM wraps a non-Error throwable in
        // ExceptionInInitializerError.
        try {
            char[] chars = new char[1004];
            // ISO-8859-1 maps each char of the string to one byte from 0 to 255. asCharBuffer then
            // pairs consecutive bytes into one char, using the buffer's default big-endian order,
            // so 1004 chars need 2008 bytes. CharBuffer.get throws BufferUnderflowException when
            // fewer chars remain than requested.
            ByteBuffer.wrap("".getBytes("ISO-8859-1")).asCharBuffer().get(chars, 0, 1004);
            encodedChars = chars;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The name goes to BridgeBase unchanged. The constructor touches none of this class's static
     * state.
     */
    public YasAdsBridge(String str) {
        super(str);
    }

    /**
     * Relies on erasure: the cast to T is unchecked and disappears at run time, so any Throwable,
     * checked or not, leaves the method without the caller declaring it. The RuntimeException
     * return type is never actually produced. It lets callers write throw sneakyThrow(x), so the
     * compiler treats that branch as ending.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    // Decodes a string of the given length from the encoded character table, starting at offset.
    private static String decodeString(char seed, int length, int offset) {
        // The lock guards DecodeState.position, a shared static cursor. Without it, two threads
        // decoding at once would overwrite each other's index and could skip or mix characters.
        synchronized (DecodeState.lock) {
            char[] chars = new char[length];
            // Reset before every decode so the loop starts at character 0, whatever the previous
            // call left in the shared cursor.
            DecodeState.position = 0;
            while (true) {
                int index = DecodeState.position;
                if (index < length) {
                    // Each output char is the seed XORed with the low 16 bits of index times
                    // xorKey, then XORed with the table char at offset plus index. The long
                    // product may overflow and wrap, but only its low 16 bits survive the char
                    // cast. For index 0 the product is 0, so the first char is simply seed XOR
                    // encodedChars[offset]. XOR is its own inverse, so applying the same mix twice
                    // restores the input.
                    chars[index] = (char) (((char) (seed ^ (((long) index) * xorKey))) ^ encodedChars[offset + index]);
                    DecodeState.position = index + 1;
                } else {
                    // A length of 0 skips the loop and returns an empty string. A negative length
                    // fails earlier, at the array allocation, with NegativeArraySizeException.
                    return new String(chars);
                }
            }
        }
    }

    /**
     * Reads the version field of YASAds.getSDKInfo(). The first sum is opaqueCounter plus 125;
     * when it is even, the method throws a NullPointerException (throw null) after reading the
     * version. Otherwise opaqueParity plus 95 is stored in opaqueCounter, and that sum must also
     * be even for the version to be returned. Example: with opaqueCounter at 0, the step is 125,
     * which is odd, so opaqueParity becomes 125. The next sum is 220, which is even, so
     * opaqueCounter becomes 92 and the version is returned.
     */
    @Override // com.ironsource.adqualitysdk.sdk.bridge.BridgeBase
    final String getSdkVersion() {
        int step = opaqueCounter + 125;
        opaqueParity = step % 128;
        if (step % 2 == 0) {
            String version = YASAds.getSDKInfo().version;
            throw null;
        }
        String version = YASAds.getSDKInfo().version;
        int next = opaqueParity + 95;
        opaqueCounter = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return version;
    }

    /**
     * Builds a new map from command name to handler on every call, so callers that need a stable
     * map must keep the result. Keys are decoded and then interned, so equal names share one
     * String instance. Each handler ignores callContext and reads its arguments by position from
     * the list. A missing element fails in List.get with IndexOutOfBoundsException, and an element
     * of the wrong type fails the cast with ClassCastException. If two decodes produced the same
     * key, HashMap.put would keep only the later handler.
     */
    @Override // com.ironsource.adqualitysdk.sdk.bridge.BridgeBase
    final Map<String, BridgeBase.Handler> createHandlerMap() {
        HashMap hashMap = new HashMap();
        char siteIdSeed = (char) TextUtils.getOffsetAfter("", 0);
        int siteIdSize = 9 - ExpandableListView.getPackedPositionType(0L);
        float maxVolume = AudioTrack.getMaxVolume();
        // Seed, length and offset all come from platform calls whose results are fixed for these
        // arguments. The nested ternary is a three-way sign: 1 for a positive value, 0 for zero,
        // -1 otherwise. AudioTrack.getMaxVolume() returns 1.0, so the offset is 750 - 1 = 749.
        // getPackedPositionType(0L) is 0 for a group position, so the length is 9.
        hashMap.put(decodeString(siteIdSeed, siteIdSize, 750 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1)).intern(), new BridgeBase.Handler() {
            @Override
            // com.ironsource.adqualitysdk.sdk.bridge.BridgeBase.Handler
            public final Object handle(List<Object> list, CommandContext callContext) {
                // Takes no arguments, so the list may be empty. The result passes straight through
                // from YASAds.getSiteId via two wrappers.
                return YasAdsBridge.invokeGetSiteId();
            }
        });
        // The sign expression compares against -1 rather than 0. A thread CPU time is never
        // negative, so the term is 1 and the seed becomes 1 - 1 = 0.
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        hashMap.put(decodeString((char) (1 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1)),
                AndroidCharacter.getMirror('0') - 38, 758 - (ViewConfiguration.getPressedStateDuration() >> 16)).intern(), new BridgeBase.Handler() {
            @Override
            // com.ironsource.adqualitysdk.sdk.bridge.BridgeBase.Handler
            public final Object handle(List<Object> list, CommandContext callContext) {
                // Returns the whole SDKInfo object, unlike getSdkVersion, which returns only its
                // version field.
                return YasAdsBridge.invokeGetSdkInfo();
            }
        });
        // PointF.length(0, 0) is 0, so the sign term is 0 and the seed is 35846 plus 0.
        float pointLength = PointF.length(0.0F, 0.0F);
        hashMap.put(decodeString((char) ((pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1) + 35846), 25 - TextUtils.lastIndexOf("", '0'),
                767 - (byte) KeyEvent.getModifierMetaStateMask()).intern(), new BridgeBase.Handler() {
            @Override
            // com.ironsource.adqualitysdk.sdk.bridge.BridgeBase.Handler
            public final Object handle(List<Object> list, CommandContext callContext) {
                // Expects an InterstitialAd at index 0 and returns its placement ID through
                // invokeGetAdPlacementId.
                return YasAdsBridge.invokeGetAdPlacementId((InterstitialAd) list.get(0));
            }
        });
        hashMap.put(decodeString((char) View.resolveSizeAndState(0, 0, 0), 23 - TextUtils.lastIndexOf("", '0'),
                MotionEvent.axisFromString("") + 795).intern(), new BridgeBase.Handler() {
            @Override
            // com.ironsource.adqualitysdk.sdk.bridge.BridgeBase.Handler
            public final Object handle(List<Object> list, CommandContext callContext) {
                // Expects an InterstitialAd at index 0 and returns its AdSession through
                // invokeGetAdSessionOf.
                return YasAdsBridge.invokeGetAdSessionOf((InterstitialAd) list.get(0));
            }
        });
        hashMap.put(decodeString((char) Color.green(0), 20 - View.MeasureSpec.makeMeasureSpec(0, 0),
                818 - (ViewConfiguration.getMaximumFlingVelocity() >> 16)).intern(), new BridgeBase.Handler() {
            @Override
            // com.ironsource.adqualitysdk.sdk.bridge.BridgeBase.Handler
            public final Object handle(List<Object> list, CommandContext callContext) {
                // Expects an InlineAdView at index 0. This is the inline counterpart of the
                // interstitial placement-ID handler.
                return YasAdsBridge.invokeGetInlinePlacementId((InlineAdView) list.get(0));
            }
        });
        char inlineSessionSeed = (char) Color.blue(0);
        int inlineSessionSize = 17 - ExpandableListView.getPackedPositionChild(0L);
        float minVolume = AudioTrack.getMinVolume();
        hashMap.put(decodeString(inlineSessionSeed, inlineSessionSize, 838 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1)).intern(), new BridgeBase.Handler() {
            @Override
            // com.ironsource.adqualitysdk.sdk.bridge.BridgeBase.Handler
            public final Object handle(List<Object> list, CommandContext callContext) {
                // Expects an InlineAdView at index 0 and returns its AdSession through
                // invokeGetInlineAdSession.
                return YasAdsBridge.invokeGetInlineAdSession((InlineAdView) list.get(0));
            }
        });
        char creativeInfoSeed = (char) View.resolveSizeAndState(0, 0, 0);
        int creativeInfoSize = (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 15;
        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        hashMap.put(decodeString(creativeInfoSeed, creativeInfoSize, (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 855).intern(), new BridgeBase.Handler() {
            @Override
            // com.ironsource.adqualitysdk.sdk.bridge.BridgeBase.Handler
            public final Object handle(List<Object> list, CommandContext callContext) {
                // The argument is cast to YASPlacement, so any placement type reaches
                // getCreativeInfo. The returned CreativeInfo is the input that the creative-ID and
                // demand-source handlers expect.
                return YasAdsBridge.invokeGetPlacementCreativeInfo((YASPlacement) list.get(0));
            }
        });
        char creativeIdSeed = (char) ((ViewConfiguration.getFadingEdgeLength() >> 16) + 65440);
        float scrollFriction = ViewConfiguration.getScrollFriction();
        hashMap.put(decodeString(creativeIdSeed, (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 12,
                KeyEvent.getDeadChar(0, 0) + 871).intern(), new BridgeBase.Handler() {
            @Override
            // com.ironsource.adqualitysdk.sdk.bridge.BridgeBase.Handler
            public final Object handle(List<Object> list, CommandContext callContext) {
                // Expects a CreativeInfo, such as one returned by the placement creative-info
                // handler, and returns its creative ID.
                return YasAdsBridge.invokeGetCreativeId((CreativeInfo) list.get(0));
            }
        });
        hashMap.put(decodeString((char) (22522 - ExpandableListView.getPackedPositionGroup(0L)), 15 - TextUtils.getTrimmedLength(""),
                884 - (ViewConfiguration.getKeyRepeatDelay() >> 16)).intern(), new BridgeBase.Handler() {
            @Override
            // com.ironsource.adqualitysdk.sdk.bridge.BridgeBase.Handler
            public final Object handle(List<Object> list, CommandContext callContext) {
                // Expects a CreativeInfo and returns its demand source string.
                return YasAdsBridge.invokeGetDemandSource((CreativeInfo) list.get(0));
            }
        });
        char webContentSeed = (char) View.resolveSizeAndState(0, 0, 0);
        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        hashMap.put(decodeString(webContentSeed, 31 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1),
                ExpandableListView.getPackedPositionChild(0L) + 900).intern(), new BridgeBase.Handler() {
            @Override
            // com.ironsource.adqualitysdk.sdk.bridge.BridgeBase.Handler
            public final Object handle(List<Object> list, CommandContext callContext) {
                // Expects an InterstitialWebAdapter. The AdContent it returns is the input that
                // the text and metadata handlers read.
                return YasAdsBridge.invokeGetWebAdContent((InterstitialWebAdapter) list.get(0));
            }
        });
        float maxVolumeAgain = AudioTrack.getMaxVolume();
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        hashMap.put(decodeString((char) ((maxVolumeAgain > 0.0F ? 1 : maxVolumeAgain == 0.0F ? 0 : -1) + 48242),
                (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 27, KeyEvent.keyCodeFromString("") + 930).intern(), new BridgeBase.Handler() {
            @Override
            // com.ironsource.adqualitysdk.sdk.bridge.BridgeBase.Handler
            public final Object handle(List<Object> list, CommandContext callContext) {
                // Same shape as the web-adapter handler, but for an InterstitialVASTAdapter. Both
                // produce AdContent for the same downstream handlers.
                return YasAdsBridge.invokeGetVastAdContent((InterstitialVASTAdapter) list.get(0));
            }
        });
        hashMap.put(decodeString((char) ((ViewConfiguration.getTapTimeout() >> 16) + 3750),
                (ViewConfiguration.getEdgeSlop() >> 16) + 10, 958 - Color.red(0)).intern(), new BridgeBase.Handler() {
            @Override
            // com.ironsource.adqualitysdk.sdk.bridge.BridgeBase.Handler
            public final Object handle(List<Object> list, CommandContext callContext) {
                // Expects an AdContent and returns its content string.
                return YasAdsBridge.invokeGetAdContentText((AdContent) list.get(0));
            }
        });
        float pointLengthAgain = PointF.length(0.0F, 0.0F);
        float minVolumeAgain = AudioTrack.getMinVolume();
        hashMap.put(decodeString((char) (24397 - (pointLengthAgain > 0.0F ? 1 : pointLengthAgain == 0.0F ? 0 : -1)),
                11 - (minVolumeAgain > 0.0F ? 1 : minVolumeAgain == 0.0F ? 0 : -1), TextUtils.indexOf("", '0', 0) + 969).intern(), new BridgeBase.Handler() {
            @Override
            // com.ironsource.adqualitysdk.sdk.bridge.BridgeBase.Handler
            public final Object handle(List<Object> list, CommandContext callContext) {
                // Expects an AdContent and returns its metadata map as the SDK provides it.
                return YasAdsBridge.invokeGetAdMetadata((AdContent) list.get(0));
            }
        });
        char vastListenerSeed = (char) (36685 - View.combineMeasuredStates(0, 0));
        int vastListenerSize = KeyEvent.keyCodeFromString("") + 25;
        float complexToFractionAgain = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        hashMap.put(decodeString(vastListenerSeed, vastListenerSize, (complexToFractionAgain > 0.0F ? 1 : complexToFractionAgain == 0.0F ? 0 : -1) + 979).intern(), new BridgeBase.Handler() {
            @Override
            // com.ironsource.adqualitysdk.sdk.bridge.BridgeBase.Handler
            public final Object handle(List<Object> list, CommandContext callContext) {
                // Takes two arguments, the controller at index 0 and the listener at index 1. It
                // returns null because the wrapped call has no result. A list with fewer than two
                // elements fails in List.get before any listener is set.
                YasAdsBridge.invokeSetVastListener((VASTController) list.get(0), (VASTController.VASTControllerListener) list.get(1));
                return null;
            }
        });
        // Only opaqueCounter is rewritten here. The map is returned whatever parity the sum has.
        int step = opaqueParity + 93;
        opaqueCounter = step % 128;
        int parity = step % 2;
        return hashMap;
    }

    /**
     * Two-stage lookup: a switch on str.hashCode() narrows the candidates, then str.equals against
     * the decoded name confirms the match. A different string with a colliding hash therefore
     * falls through to -1. The index then selects a class in the second switch. A null str throws
     * NullPointerException at hashCode, and an unknown name returns null. Names are decoded on
     * demand, so every lookup pays the decode cost again.
     */
    @Override // com.ironsource.adqualitysdk.sdk.bridge.BridgeBase
    final Class findClassByName(String str) {
        int classIndex;
        match: {
            switch (str.hashCode()) {
                case -1985702360: {
                    long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                    char seed = (char) (17088 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1));
                    int size = 15 - (android.os.Process.myTid() >> 22);
                    float scrollFriction = ViewConfiguration.getScrollFriction();
                    // Every case follows this pattern: build seed, length and offset from platform
                    // calls, decode and intern the expected name, and set classIndex only on an
                    // exact match.
                    if (str.equals(decodeString(seed, size, (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 43).intern())) {
                        classIndex = 2;
                        // break match leaves the labeled block, which skips the classIndex = -1
                        // assignment placed after the switch.
                        break match;
                    }
                    break;
                }
                case -1930600868:
                    if (str.equals(decodeString((char) (24948 - (ViewConfiguration.getWindowTouchSlop() >> 8)),
                            17 - (KeyEvent.getMaxKeyCode() >> 16), (ViewConfiguration.getEdgeSlop() >> 16) + 625).intern())) {
                        classIndex = 29;
                        break match;
                    }
                    break;
                case -1863073574:
                    if (str.equals(decodeString((char) ((ViewConfiguration.getFadingEdgeLength() >> 16) + 49933),
                            12 - (ViewConfiguration.getScrollBarFadeDuration() >> 16),
                            AndroidCharacter.getMirror('0') + 439).intern())) {
                        classIndex = 20;
                        break match;
                    }
                    break;
                case -1684405659:
                    if (str.equals(decodeString((char) ExpandableListView.getPackedPositionGroup(0L), 6 - Color.alpha(0),
                            (ViewConfiguration.getDoubleTapTimeout() >> 16) + 474).intern())) {
                        classIndex = 18;
                        break match;
                    }
                    break;
                case -1628275736: {
                    long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                    if (str.equals(decodeString((char) (23644 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1)),
                            6 - MotionEvent.axisFromString(""), AndroidCharacter.getMirror('0') + 432).intern())) {
                        classIndex = 19;
                        break match;
                    }
                    break;
                }
                case -1275452944: {
                    char seed = (char) ((ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 51548);
                    int size = TextUtils.getCapsMode("", 0, 0) + 13;
                    float complexToFloat = TypedValue.complexToFloat(0);
                    if (!str.equals(decodeString(seed, size, 678 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1)).intern())) {
                        // Inverted form of the same test: a mismatch breaks out of the switch and
                        // falls to the -1 assignment, while a match continues to set the index.
                        break;
                    }
                    classIndex = 32;
                    break match;
                }
                case -1205394009: {
                    float maxVolume = AudioTrack.getMaxVolume();
                    if (str.equals(decodeString((char) ((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 37646),
                            18 - (ViewConfiguration.getKeyRepeatDelay() >> 16),
                            TextUtils.getTrimmedLength("") + 291).intern())) {
                        classIndex = 10;
                        break match;
                    }
                    break;
                }
                case -1041559633:
                    if (str.equals(decodeString((char) (ViewConfiguration.getTouchSlop() >> 8),
                            TextUtils.indexOf("", '0', 0, 0) + 16, Gravity.getAbsoluteGravity(0, 0) + 721).intern())) {
                        // Counter updates inside a matching case only change shared state. The
                        // index chosen does not depend on them.
                        int step = opaqueParity + 37;
                        opaqueCounter = step % 128;
                        int parity = step % 2;
                        classIndex = 35;
                        break match;
                    }
                    break;
                case -934975289: {
                    float maxVolume = AudioTrack.getMaxVolume();
                    if (str.equals(decodeString((char) (656 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1)),
                            Color.argb(0, 0, 0, 0) + 23, (android.os.Process.getThreadPriority(0) + 20 >> 6) + 515).intern())) {
                        classIndex = 22;
                        break match;
                    }
                    break;
                }
                case -744650788:
                    if (str.equals(decodeString((char) (ViewConfiguration.getEdgeSlop() >> 16),
                            (ViewConfiguration.getWindowTouchSlop() >> 8) + 22, ImageFormat.getBitsPerPixel(0) + 657).intern())) {
                        int step = opaqueParity + 7;
                        opaqueCounter = step % 128;
                        int parity = step % 2;
                        classIndex = 31;
                        break match;
                    }
                    break;
                case -716864842:
                    if (str.equals(decodeString((char) (33580 - (ViewConfiguration.getJumpTapTimeout() >> 16)),
                            9 - (android.os.Process.myPid() >> 22), (ViewConfiguration.getJumpTapTimeout() >> 16) + 553).intern())) {
                        int step = opaqueParity + 117;
                        opaqueCounter = step % 128;
                        int parity = step % 2;
                        classIndex = 24;
                        break match;
                    }
                    break;
                case -709745342: {
                    if (!str.equals(decodeString((char) View.MeasureSpec.getMode(0), 33 - TextUtils.getOffsetBefore("", 0),
                            ExpandableListView.getPackedPositionGroup(0L) + 11).intern())) {
                        break;
                    }
                    int step = opaqueParity + 89;
                    opaqueCounter = step % 128;
                    int parity = step % 2;
                    classIndex = 1;
                    break match;
                }
                case -550936197: {
                    char seed = (char) (30855 - View.getDefaultSize(0, 0));
                    int size = TextUtils.indexOf("", '0', 0) + 13;
                    long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                    if (str.equals(decodeString(seed, size, (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 110).intern())) {
                        int step = opaqueParity + 35;
                        opaqueCounter = step % 128;
                        int parity = step % 2;
                        classIndex = 4;
                        break match;
                    }
                    break;
                }
                case -498709917: {
                    float complexToFloat = TypedValue.complexToFloat(0);
                    char seed = (char) (48809 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1));
                    int size = TextUtils.getOffsetAfter("", 0) + 22;
                    float scrollFriction = ViewConfiguration.getScrollFriction();
                    if (str.equals(decodeString(seed, size, 424 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1)).intern())) {
                        classIndex = 16;
                        break match;
                    }
                    break;
                }
                case -305273429:
                    if (str.equals(decodeString((char) (4439 - (ViewConfiguration.getEdgeSlop() >> 16)),
                            50 - (ViewConfiguration.getScrollDefaultDelay() >> 16),
                            (KeyEvent.getMaxKeyCode() >> 16) + 123).intern())) {
                        classIndex = 5;
                        break match;
                    }
                    break;
                case -127691628: {
                    float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                    if (str.equals(decodeString((char) ((complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 58816),
                            TextUtils.getTrimmedLength("") + 29, 444 - TextUtils.indexOf("", '0', 0, 0)).intern())) {
                        classIndex = 17;
                        break match;
                    }
                    break;
                }
                case -94572171: {
                    char seed = (char) ((ViewConfiguration.getMaximumFlingVelocity() >> 16) + 49251);
                    long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                    if (str.equals(decodeString(seed,
                            39 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1),
                            309 - (ViewConfiguration.getScrollBarFadeDuration() >> 16)).intern())) {
                        int step = opaqueParity + 87;
                        opaqueCounter = step % 128;
                        classIndex = step % 2 != 0 ? 84 : 11;
                        break match;
                    }
                    break;
                }
                case 19250561:
                    if (str.equals(decodeString((char) (4277 - Color.green(0)), 11 - TextUtils.indexOf("", '0', 0, 0),
                            237 - (ViewConfiguration.getDoubleTapTimeout() >> 16)).intern())) {
                        classIndex = 8;
                        break match;
                    }
                    break;
                case 60535239: {
                    char seed = (char) (android.os.Process.getGidForName("") + 56184);
                    int size = 22 - Color.red(0);
                    float maxVolume = AudioTrack.getMaxVolume();
                    if (str.equals(decodeString(seed, size, (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 579).intern())) {
                        classIndex = 27;
                        break match;
                    }
                    break;
                }
                case 250475836:
                    if (str.equals(decodeString((char) (1740 - TextUtils.getOffsetBefore("", 0)),
                            42 - Gravity.getAbsoluteGravity(0, 0), 249 - ExpandableListView.getPackedPositionType(0L)).intern())) {
                        classIndex = 9;
                        break match;
                    }
                    break;
                case 282975770: {
                    long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                    if (str.equals(decodeString((char) ((globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) - 1),
                            (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 52,
                            TextUtils.getOffsetAfter("", 0) + 59).intern())) {
                        classIndex = 3;
                        break match;
                    }
                    break;
                }
                case 316592339:
                    if (str.equals(decodeString((char) (-1 - TextUtils.indexOf("", '0')), Color.red(0) + 9,
                            562 - (ViewConfiguration.getFadingEdgeLength() >> 16)).intern())) {
                        int step = opaqueParity + 121;
                        opaqueCounter = step % 128;
                        int parity = step % 2;
                        classIndex = 25;
                        break match;
                    }
                    break;
                case 320151695: {
                    long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                    if (str.equals(decodeString((char) ((zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) - 1),
                            14 - (ViewConfiguration.getScrollDefaultDelay() >> 16), Color.argb(0, 0, 0, 0) + 409).intern())) {
                        classIndex = 15;
                        break match;
                    }
                    break;
                }
                case 562184145:
                    if (str.equals(decodeString((char) (56112 - KeyEvent.keyCodeFromString("")),
                            43 - TextUtils.getOffsetBefore("", 0), 193 - android.os.Process.getGidForName("")).intern())) {
                        classIndex = 7;
                        break match;
                    }
                    break;
                case 658170611: {
                    char seed = (char) ((android.os.Process.myPid() >> 22) + 11985);
                    float maxVolume = AudioTrack.getMaxVolume();
                    float pointLength = PointF.length(0.0F, 0.0F);
                    if (str.equals(decodeString(seed, (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 14,
                            538 - (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1)).intern())) {
                        classIndex = 23;
                        break match;
                    }
                    break;
                }
                case 791823967: {
                    float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                    char seed = (char) ((complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 41176);
                    int size = -16777195 - Color.rgb(0, 0, 0);
                    long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                    if (str.equals(decodeString(seed, size,
                            (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 172).intern())) {
                        classIndex = 6;
                        break match;
                    }
                    break;
                }
                case 1082677956: {
                    char seed = (char) View.getDefaultSize(0, 0);
                    long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    if (str.equals(decodeString(seed,
                            (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 20,
                            692 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1)).intern())) {
                        int step = opaqueCounter + 85;
                        opaqueParity = step % 128;
                        int parity = step % 2;
                        classIndex = 33;
                        break match;
                    }
                    break;
                }
                case 1229221076:
                    if (str.equals(decodeString((char) (-1 - TextUtils.indexOf("", '0')),
                            View.MeasureSpec.makeMeasureSpec(0, 0) + 13,
                            ExpandableListView.getPackedPositionChild(0L) + 737).intern())) {
                        classIndex = 36;
                        break match;
                    }
                    break;
                case 1327838359: {
                    long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                    if (str.equals(decodeString((char) (29216 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1)),
                            (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 23,
                            602 - (ViewConfiguration.getFadingEdgeLength() >> 16)).intern())) {
                        classIndex = 28;
                        break match;
                    }
                    break;
                }
                case 1376601446:
                    if (str.equals(decodeString((char) (ViewConfiguration.getDoubleTapTimeout() >> 16),
                            (android.os.Process.getThreadPriority(0) + 20 >> 6) + 35,
                            (android.os.Process.myTid() >> 22) + 362).intern())) {
                        classIndex = 13;
                        break match;
                    }
                    break;
                case 1580628368:
                    if (str.equals(decodeString((char) (android.os.Process.getGidForName("") + 22845),
                            16 - TextUtils.indexOf("", ""), 499 - (ViewConfiguration.getEdgeSlop() >> 16)).intern())) {
                        int step = opaqueParity + 71;
                        opaqueCounter = step % 128;
                        int parity = step % 2;
                        classIndex = 21;
                        break match;
                    }
                    break;
                case 1629516599: {
                    char seed = (char) (ViewConfiguration.getScrollBarSize() >> 8);
                    long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                    if (str.equals(decodeString(seed,
                            10 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1),
                            (ViewConfiguration.getPressedStateDuration() >> 16) + 571).intern())) {
                        classIndex = 26;
                        break match;
                    }
                    break;
                }
                case 1715070728: {
                    char seed = (char) (ViewConfiguration.getScrollBarSize() >> 8);
                    float complexToFloat = TypedValue.complexToFloat(0);
                    if (str.equals(decodeString(seed, (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 14,
                            (ViewConfiguration.getWindowTouchSlop() >> 8) + 642).intern())) {
                        classIndex = 30;
                        break match;
                    }
                    break;
                }
                case 1790335218: {
                    float pointLength = PointF.length(0.0F, 0.0F);
                    if (str.equals(decodeString((char) ((pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1) + 27558),
                            9 - (ViewConfiguration.getScrollDefaultDelay() >> 16),
                            (ViewConfiguration.getPressedStateDuration() >> 16) + 712).intern())) {
                        classIndex = 34;
                        break match;
                    }
                    break;
                }
                case 1836825076:
                    if (str.equals(decodeString((char) View.resolveSizeAndState(0, 0, 0), 13 - TextUtils.getCapsMode("", 0, 0),
                            348 - TextUtils.indexOf("", '0', 0)).intern())) {
                        classIndex = 12;
                        break match;
                    }
                    break;
                case 1942105373: {
                    long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                    if (str.equals(decodeString((char) (40442 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1)),
                            -16777204 - Color.rgb(0, 0, 0), Drawable.resolveOpacity(0, 0) + 397).intern())) {
                        classIndex = 14;
                        break match;
                    }
                    break;
                }
                case 2105422458:
                    if (str.equals(decodeString((char) (-1 - TextUtils.indexOf("", '0', 0, 0)),
                            11 - (ViewConfiguration.getTouchSlop() >> 8), -1 - TextUtils.indexOf("", '0', 0, 0)).intern())) {
                        classIndex = 0;
                        break match;
                    }
                    break;
                default:
                    break;
            }
            // Reached by the default case and by any case whose equals check failed. The value -1
            // has no entry in the second switch.
            classIndex = -1;
        }
        // Indices 0 through 13 come in pairs, so each of those seven classes accepts two different
        // names. Indices 14 through 36 map one name to one class.
        switch (classIndex) {
            case 0:
            case 1:
                return YASActivity.class;
            case 2:
            case 3:
                return WebViewActivity.class;
            case 4:
            case 5:
                return VASTActivity.class;
            case 6:
            case 7:
                return MRAIDExpandedActivity.class;
            case 8:
            case 9:
                return InlineAdView.class;
            case 10:
            case 11:
                return YASAdsMRAIDWebView.class;
            case 12:
            case 13:
                return YASAdsWebView.class;
            case 14:
                return CreativeInfo.class;
            case 15:
                return InterstitialAd.class;
            case 16:
                return InterstitialAd.InterstitialAdListener.class;
            case 17:
                return InterstitialAdAdapter.InterstitialAdAdapterListener.class;
            case 18:
                return YASAds.class;
            case 19:
                return SDKInfo.class;
            case 20:
                return YASPlacement.class;
            case 21:
                return InlineAdView.InlineAdListener.class;
            case 22:
                return InlineAdAdapter.InlineAdAdapterListener.class;
            case 23:
                return InlineAdAdapter.class;
            case 24:
                return AdContent.class;
            case 25:
                return AdSession.class;
            case 26:
                return DataStore.class;
            case 27:
                return InterstitialWebAdapter.class;
            case 28:
                return InterstitialVASTAdapter.class;
            case 29:
                return YASActivity.YASActivityConfig.class;
            case 30:
                return VASTController.class;
            case 31:
                return VASTController.VASTControllerListener.class;
            case 32:
                return WebController.class;
            case 33:
                return WebController.WebControllerListener.class;
            case 34:
                return Waterfall.class;
            case 35:
                return WaterfallResult.class;
            case 36:
                return VASTVideoView.class;
            // Covers -1 and any other index without a case, so an unmatched name yields null
            // rather than an exception.
            default:
                return null;
        }
    }

    /**
     * Calls controller.setListener before either parity check, so the listener is installed even
     * when a later check throws a NullPointerException. The first check uses opaqueCounter plus
     * 47, and the second uses opaqueParity plus 47 after the first has rewritten opaqueParity.
     */
    private static void setVastListener(VASTController controller, VASTController.VASTControllerListener listener) {
        int step = opaqueCounter + 47;
        opaqueParity = step % 128;
        int parity = step % 2;
        controller.setListener(listener);
        if (parity == 0) {
            throw null;
        }
        int next = opaqueParity + 47;
        opaqueCounter = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
    }

    /**
     * Reads the web adapter's AdContent before checking the second sum, opaqueParity plus 13. When
     * that sum is odd, the integer division by zero throws ArithmeticException instead of
     * returning the content.
     */
    private static AdContent getWebAdContent(InterstitialWebAdapter interstitialWebAdapter) {
        int step = opaqueParity + 15;
        opaqueCounter = step % 128;
        int parity = step % 2;
        AdContent adContent = interstitialWebAdapter.getAdContent();
        int next = opaqueParity + 13;
        opaqueCounter = next % 128;
        if (next % 2 != 0) {
            int trap = 89 / 0;
        }
        return adContent;
    }

    /**
     * Both parities are computed but neither is tested. Once getAdContent returns, its value is
     * always handed back, and only the two counter fields change.
     */
    private static AdContent getVastAdContent(InterstitialVASTAdapter interstitialVASTAdapter) {
        int step = opaqueParity + 113;
        opaqueCounter = step % 128;
        int parity = step % 2;
        AdContent adContent = interstitialVASTAdapter.getAdContent();
        int next = opaqueCounter + 23;
        opaqueParity = next % 128;
        int nextParity = next % 2;
        return adContent;
    }

    /**
     * The second sum reuses opaqueCounter, which this method does not write, so both sums have the
     * same parity as opaqueCounter plus 1. When opaqueCounter is odd, the sum is even and the call
     * throws a NullPointerException after fetching the SDKInfo. When it is even, the SDKInfo is
     * returned.
     */
    private static SDKInfo getSdkInfo() {
        int step = opaqueCounter + 21;
        opaqueParity = step % 128;
        int parity = step % 2;
        SDKInfo sdkInfo = YASAds.getSDKInfo();
        int next = opaqueCounter + 59;
        opaqueParity = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return sdkInfo;
    }

    /**
     * Writes opaqueCounter twice but reads opaqueParity both times. The site ID is returned only
     * when opaqueParity plus 49 is even, which means opaqueParity must be odd on entry.
     */
    private static String getSiteId() {
        int step = opaqueParity + 33;
        opaqueCounter = step % 128;
        int parity = step % 2;
        String siteId = YASAds.getSiteId();
        int next = opaqueParity + 49;
        opaqueCounter = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return siteId;
    }

    /**
     * Fetches the inline view's AdSession first, then throws ArithmeticException if opaqueCounter
     * plus 61 is even. An odd opaqueCounter on entry therefore ends in that exception.
     */
    private static AdSession getInlineAdSession(InlineAdView inlineAdView) {
        int step = opaqueCounter + 61;
        opaqueParity = step % 128;
        int parity = step % 2;
        AdSession adSession = inlineAdView.getAdSession();
        if (parity == 0) {
            int trap = 57 / 0;
        }
        return adSession;
    }

    /**
     * Calls getPlacementId on both branches. When opaqueParity plus 31 is odd, the result is
     * discarded and a NullPointerException is thrown. When the sum is even, a second call's result
     * is returned.
     */
    private static String getAdPlacementId(InterstitialAd interstitialAd) {
        int step = opaqueParity + 31;
        opaqueCounter = step % 128;
        if (step % 2 != 0) {
            interstitialAd.getPlacementId();
            throw null;
        }
        // Reached only when opaqueParity was odd on entry, which makes the sum with 31 even.
        return interstitialAd.getPlacementId();
    }

    /**
     * Returns whatever getAdSession returns. Both parities are computed and not tested, so only
     * opaqueParity changes.
     */
    private static AdSession getAdSessionOf(InterstitialAd interstitialAd) {
        int step = opaqueCounter + 73;
        opaqueParity = step % 128;
        int parity = step % 2;
        AdSession adSession = interstitialAd.getAdSession();
        int next = opaqueCounter + 125;
        opaqueParity = next % 128;
        int nextParity = next % 2;
        return adSession;
    }

    /**
     * Same two-branch shape as getAdPlacementId: an odd sum of opaqueParity plus 123 calls
     * getCreativeInfo and then throws a NullPointerException. An even sum returns the creative
     * info.
     */
    private static CreativeInfo getPlacementCreativeInfo(YASPlacement placement) {
        int step = opaqueParity + 123;
        opaqueCounter = step % 128;
        if (step % 2 != 0) {
            placement.getCreativeInfo();
            throw null;
        }
        return placement.getCreativeInfo();
    }

    /**
     * Returns the demand source unconditionally once the SDK call returns. Only opaqueParity is
     * rewritten, twice.
     */
    private static String getDemandSource(CreativeInfo creativeInfo) {
        int step = opaqueCounter + 91;
        opaqueParity = step % 128;
        int parity = step % 2;
        String demandSource = creativeInfo.getDemandSource();
        int next = opaqueCounter + 23;
        opaqueParity = next % 128;
        int nextParity = next % 2;
        return demandSource;
    }

    /**
     * Returns the creative ID unconditionally. Like getDemandSource, it reads opaqueCounter and
     * writes only opaqueParity.
     */
    private static String getCreativeId(CreativeInfo creativeInfo) {
        int step = opaqueCounter + 43;
        opaqueParity = step % 128;
        int parity = step % 2;
        String creativeId = creativeInfo.getCreativeId();
        int next = opaqueCounter + 69;
        opaqueParity = next % 128;
        int nextParity = next % 2;
        return creativeId;
    }

    /**
     * When opaqueCounter plus 47 is even, it calls getPlacementId, discards the result and throws
     * a NullPointerException. Otherwise it returns the result of a second getPlacementId call.
     */
    private static String getInlinePlacementId(InlineAdView inlineAdView) {
        int step = opaqueCounter + 47;
        opaqueParity = step % 128;
        if (step % 2 == 0) {
            inlineAdView.getPlacementId();
            throw null;
        }
        return inlineAdView.getPlacementId();
    }

    /**
     * Returns the content string only when opaqueCounter plus 79 is odd. Because this method never
     * writes opaqueCounter, the first and second sums differ by 30, so both have the same parity.
     */
    private static String getAdContentText(AdContent adContent) {
        int step = opaqueCounter + 109;
        opaqueParity = step % 128;
        int parity = step % 2;
        String content = adContent.getContent();
        int next = opaqueCounter + 79;
        opaqueParity = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return content;
    }

    /**
     * Fetches the metadata map, then throws ArithmeticException if opaqueCounter plus 91 is even.
     * An odd opaqueCounter on entry leads to that exception.
     */
    private static Map getAdMetadata(AdContent adContent) {
        int step = opaqueCounter + 87;
        opaqueParity = step % 128;
        int parity = step % 2;
        Map metadata = adContent.getMetadata();
        int next = opaqueCounter + 91;
        opaqueParity = next % 128;
        if (next % 2 == 0) {
            int trap = 61 / 0;
        }
        return metadata;
    }

    /**
     * Called by the VAST content handler. It advances opaqueParity, delegates to getVastAdContent,
     * then throws a NullPointerException if opaqueParity plus 109 is odd. The inner call reads and
     * writes the same fields, so the two methods together decide whether content comes back.
     */
    static AdContent invokeGetVastAdContent(InterstitialVASTAdapter adapter) {
        int step = opaqueCounter + 119;
        opaqueParity = step % 128;
        int parity = step % 2;
        AdContent content = getVastAdContent(adapter);
        int next = opaqueParity + 109;
        opaqueCounter = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return content;
    }

    /**
     * The parity is taken from opaqueParity plus 73 before the inner call. The inner
     * getAdSessionOf always returns, so this wrapper alone decides: an odd sum throws
     * ArithmeticException after the session is fetched.
     */
    static AdSession invokeGetAdSessionOf(InterstitialAd ad) {
        int step = opaqueParity + 73;
        opaqueCounter = step % 128;
        int parity = step % 2;
        AdSession session = getAdSessionOf(ad);
        if (parity != 0) {
            int trap = 89 / 0;
        }
        return session;
    }

    /**
     * Example with both fields starting at 0: the step is 113, so opaqueParity becomes 113. Inside
     * getSiteId, opaqueCounter becomes 146 % 128 = 18 and then 162 % 128 = 34, which is even, so
     * it returns. Back here, 113 plus 63 is 176, which is even, so opaqueCounter becomes 48 and
     * the site ID is returned. With an odd opaqueCounter on entry, opaqueParity comes out even and
     * getSiteId throws.
     */
    static String invokeGetSiteId() {
        int step = opaqueCounter + 113;
        opaqueParity = step % 128;
        int parity = step % 2;
        String siteId = getSiteId();
        int next = opaqueParity + 63;
        opaqueCounter = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return siteId;
    }

    /**
     * getDemandSource writes only opaqueParity, so opaqueCounter is unchanged when the second sum
     * is taken. That sum, opaqueCounter plus 65, then has the same parity as the first step.
     * Example: with opaqueCounter at 0, the sum is 65, odd, so the value is returned. With
     * opaqueCounter at 1, the sum is 66 and a NullPointerException is thrown.
     */
    static String invokeGetDemandSource(CreativeInfo info) {
        int step = opaqueCounter + 25;
        opaqueParity = step % 128;
        int parity = step % 2;
        String demandSource = getDemandSource(info);
        int next = opaqueCounter + 65;
        opaqueParity = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return demandSource;
    }

    /**
     * When opaqueCounter plus 101 is even, it runs getInlinePlacementId once, discards the result
     * and throws a NullPointerException. Otherwise it returns a single call's result.
     * getInlinePlacementId adds its own check, using the opaqueCounter left unchanged by this
     * method.
     */
    static String invokeGetInlinePlacementId(InlineAdView view) {
        int step = opaqueCounter + 101;
        opaqueParity = step % 128;
        if (step % 2 == 0) {
            getInlinePlacementId(view);
            throw null;
        }
        return getInlinePlacementId(view);
    }

    /**
     * Delegates to getAdMetadata, then throws ArithmeticException if opaqueParity plus 41 is odd.
     * getAdMetadata rewrites opaqueParity, so this second sum uses the value the inner call left
     * behind.
     */
    static Map invokeGetAdMetadata(AdContent content) {
        int step = opaqueParity + 15;
        opaqueCounter = step % 128;
        int parity = step % 2;
        Map metadata = getAdMetadata(content);
        int next = opaqueParity + 41;
        opaqueCounter = next % 128;
        if (next % 2 != 0) {
            int trap = 23 / 0;
        }
        return metadata;
    }

    /**
     * setVastListener runs first and may itself throw after installing the listener. This wrapper
     * then applies two more checks: parity of opaqueCounter plus 39, then of opaqueParity plus 55.
     * Either can throw a NullPointerException after the listener is already set, so callers cannot
     * take an exception to mean the listener was not installed.
     */
    static void invokeSetVastListener(VASTController controller, VASTController.VASTControllerListener listener) {
        int step = opaqueCounter + 39;
        opaqueParity = step % 128;
        int parity = step % 2;
        setVastListener(controller, listener);
        if (parity == 0) {
            throw null;
        }
        int next = opaqueParity + 55;
        opaqueCounter = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
    }

    /**
     * Applies no check of its own. Any exception comes from getWebAdContent or the adapter, and
     * otherwise the content is returned while opaqueCounter is advanced twice.
     */
    static AdContent invokeGetWebAdContent(InterstitialWebAdapter adapter) {
        int step = opaqueParity + 71;
        opaqueCounter = step % 128;
        int parity = step % 2;
        AdContent content = getWebAdContent(adapter);
        int next = opaqueParity + 113;
        opaqueCounter = next % 128;
        int nextParity = next % 2;
        return content;
    }

    /**
     * getPlacementCreativeInfo may throw first. If it returns, this wrapper throws a
     * NullPointerException when opaqueParity plus 39 is odd, using the opaqueParity this wrapper
     * set before the inner call.
     */
    static CreativeInfo invokeGetPlacementCreativeInfo(YASPlacement placement) {
        int step = opaqueCounter + 83;
        opaqueParity = step % 128;
        int parity = step % 2;
        CreativeInfo info = getPlacementCreativeInfo(placement);
        int next = opaqueParity + 39;
        opaqueCounter = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return info;
    }

    /**
     * Both this wrapper and getSdkInfo add odd constants to opaqueCounter, and neither writes it,
     * so one test decides both. With an even opaqueCounter every sum is odd and the SDKInfo is
     * returned. With an odd opaqueCounter, getSdkInfo throws first.
     */
    static SDKInfo invokeGetSdkInfo() {
        int step = opaqueCounter + 69;
        opaqueParity = step % 128;
        int parity = step % 2;
        SDKInfo info = getSdkInfo();
        int next = opaqueCounter + 91;
        opaqueParity = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return info;
    }

    /**
     * The first check throws ArithmeticException after fetching the text if opaqueParity plus 5 is
     * odd. The second check throws a NullPointerException if opaqueCounter plus 121 is even. That
     * sum uses the opaqueCounter this wrapper just set, since getAdContentText writes only
     * opaqueParity.
     */
    static String invokeGetAdContentText(AdContent content) {
        int step = opaqueParity + 5;
        opaqueCounter = step % 128;
        int parity = step % 2;
        String text = getAdContentText(content);
        if (parity != 0) {
            int trap = 68 / 0;
        }
        int next = opaqueCounter + 121;
        opaqueParity = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return text;
    }

    /**
     * Takes its parity from opaqueParity plus 83 and throws ArithmeticException when it is odd,
     * after getInlineAdSession has run its own opaqueCounter-based check.
     */
    static AdSession invokeGetInlineAdSession(InlineAdView view) {
        int step = opaqueParity + 83;
        opaqueCounter = step % 128;
        int parity = step % 2;
        AdSession session = getInlineAdSession(view);
        if (parity != 0) {
            int trap = 30 / 0;
        }
        return session;
    }

    /**
     * getCreativeId writes only opaqueParity, so the second sum, opaqueCounter plus 23, equals the
     * first step. The result is returned exactly when that step is odd. Example: with
     * opaqueCounter at 0, 23 is odd and the creative ID comes back. With opaqueCounter at 1, 24 is
     * even and a NullPointerException is thrown.
     */
    static String invokeGetCreativeId(CreativeInfo info) {
        int step = opaqueCounter + 23;
        opaqueParity = step % 128;
        int parity = step % 2;
        String creativeId = getCreativeId(info);
        int next = opaqueCounter + 23;
        opaqueParity = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return creativeId;
    }

    /**
     * Sets opaqueCounter from opaqueParity plus 5 before calling getAdPlacementId, which then
     * reads opaqueParity, not the value just written. When the sum is odd, the inner call runs
     * once, its result is discarded, and a NullPointerException is thrown.
     */
    static String invokeGetAdPlacementId(InterstitialAd ad) {
        int step = opaqueParity + 5;
        opaqueCounter = step % 128;
        if (step % 2 != 0) {
            getAdPlacementId(ad);
            throw null;
        }
        // Reached only when opaqueParity was odd on entry. getAdPlacementId then sees the same odd
        // opaqueParity, so its own sum with 31 is even and it returns the placement ID.
        return getAdPlacementId(ad);
    }
}

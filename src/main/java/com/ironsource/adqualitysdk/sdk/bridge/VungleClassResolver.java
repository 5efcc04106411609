/*
 * Exposes the ad SDK's classes and data through four overrides of BridgeBase. createHandlerMap
 * builds a table from command names to handlers, and each handler unpacks a positional argument
 * list and calls a static accessor on Advertisement, Placement or Repository. findClassByName
 * turns a name into one of the SDK's Class objects. getSdkVersion finds a key string in static
 * String fields of VungleApiClient, caches it and stores it, and getSdkVersionPart splits that
 * key. Every name, prefix and separator the code compares or splits on is produced at run time by
 * decode or decodeCipher, and many methods advance two shared static counters, throwing instead of
 * returning on one parity of the sum.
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

import com.vungle.warren.AdActivity;
import com.vungle.warren.AdvertisementPresentationFactory;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.VungleApiClient;
import com.vungle.warren.VungleBanner;
import com.vungle.warren.model.Advertisement;
import com.vungle.warren.model.Placement;
import com.vungle.warren.model.Report;
import com.vungle.warren.persistence.Repository;
import com.vungle.warren.ui.VungleActivity;
import com.vungle.warren.ui.VungleWebViewActivity;
import com.vungle.warren.ui.contract.AdContract;
import com.vungle.warren.ui.contract.LocalAdContract;
import com.vungle.warren.ui.contract.WebAdContract;
import com.vungle.warren.ui.presenter.LocalAdPresenter;
import com.vungle.warren.ui.presenter.MRAIDAdPresenter;
import com.vungle.warren.ui.view.LocalAdView;
import com.vungle.warren.ui.view.MRAIDAdView;
import com.vungle.warren.ui.view.VungleBannerView;
import com.vungle.warren.ui.view.VungleNativeView;
import com.vungle.warren.ui.view.VungleWebClient;
import com.vungle.warren.ui.view.WebViewAPI;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Every piece of decoding and counter state is static, so all instances share it; the constructor
 * only forwards its string to BridgeBase.
 */
public final class VungleClassResolver extends BridgeBase {
    // Control-flow counters updated on most paths
    private static int flowState;
    /**
     * Starts at 1. For example, a getDownloadableUrls call made while flowSeed is still 1 computes
     * 1 + 119 = 120 and stores 120 % 128 = 120 in flowState; 120 is even, so that call takes the
     * returning path.
     */
    private static int flowSeed = 1;
    // Tables and masks used by the string decoders
    private static int decodeOffset = -1283375738;
    /**
     * Added to decode's length argument. A sum of exactly -1 makes decode read the real length
     * from the table instead.
     */
    private static int decodeLengthBias = 27;
    /**
     * Added to decode's first argument to form the first output character, which needs no table
     * entry.
     */
    private static int decodeCharBase = 1376110464;
    /**
     * Used by decode only while decodeBytes is null; it follows the same rules as the byte table
     * but narrows to short.
     */
    private static short[] decodeShorts;
    /**
     * Each entry decode reads is shifted by step, narrowed, XORed with the key byte, and added to
     * the previous character to give the next one.
     */
    private static byte[] decodeBytes = {};
    /**
     * This and the next two masks are XORed into every character decodeCipher emits, on top of the
     * rolling keystream and the input character.
     */
    private static long cipherMaskLong = 0L;
    private static int cipherMaskInt = 0;
    private static char cipherMaskChar = '\ufdf0';
    /**
     * Set from findKeyFromFields. While it is null, getSdkVersion repeats the reflective field
     * scan on every call.
     */
    private String cachedKey;

    public VungleClassResolver(String str) {
        super(str);
    }

    /**
     * Returns the advertisement's downloadable URL map. On an odd counter sum it calls the getter
     * and then throws a NullPointerException, so a value comes back only on the even path.
     */
    private static Map getDownloadableUrls(Advertisement advertisement) {
        int i = flowSeed + 119;
        flowState = i % 128;
        if (i % 2 != 0) {
            advertisement.getDownloadableUrls();
            throw null;
        }
        Map downloadableUrls = advertisement.getDownloadableUrls();
        int i2 = flowSeed + 71;
        flowState = i2 % 128;
        int i3 = i2 % 2;
        return downloadableUrls;
    }

    /**
     * Takes the result of get() on whatever repository.load returns for this id and
     * Placement.class. The cast assumes the stored object is a Placement.
     */
    private static Placement loadPlacement(Repository repository, String str) {
        int i = flowSeed + 13;
        flowState = i % 128;
        int i2 = i % 2;
        Placement placement = (Placement) repository.load(str, Placement.class).get();
        int i3 = flowSeed + 103;
        flowState = i3 % 128;
        if (i3 % 2 != 0) {
            int i4 = 49 / 0;
        }
        return placement;
    }

    /**
     * Handler target for the ad-market-id command. It advances flowSeed from flowState, then takes
     * the id from getAdMarketId.
     */
    static String accessAdMarketId(Advertisement advertisement) {
        int i = flowState + 27;
        flowSeed = i % 128;
        int i2 = i % 2;
        String adMarketId = getAdMarketId(advertisement);
        int i3 = flowSeed + 63;
        flowState = i3 % 128;
        if (i3 % 2 != 0) {
            throw null;
        }
        return adMarketId;
    }

    /**
     * Handler target for the placement command. The repository and id arrive as the handler's
     * first and second list elements and are passed unchanged to loadPlacement.
     */
    static Placement accessPlacement(Repository repository, String str) {
        int i = flowState + 73;
        flowSeed = i % 128;
        int i2 = i % 2;
        Placement placement = loadPlacement(repository, str);
        if (i2 == 0) {
            int i3 = 76 / 0;
        }
        return placement;
    }

    /**
     * Handler target for the campaign command; the result comes from Advertisement.getCampaign()
     * through getCampaign.
     */
    static String accessCampaign(Advertisement advertisement) {
        int i = flowState + 19;
        flowSeed = i % 128;
        int i2 = i % 2;
        String campaign = getCampaign(advertisement);
        int i3 = flowSeed + 47;
        flowState = i3 % 128;
        if (i3 % 2 != 0) {
            int i4 = 54 / 0;
        }
        return campaign;
    }

    /**
     * Reads Placement.isIncentivized(); on an even counter sum it makes the call and then throws
     * instead of returning.
     */
    private static boolean isIncentivizedPlacement(Placement placement) {
        int i = flowState + 39;
        flowSeed = i % 128;
        if (i % 2 == 0) {
            placement.isIncentivized();
            throw null;
        }
        return placement.isIncentivized();
    }

    /**
     * Supplies the class whose static fields findKeyFromFields scans. It writes flowSeed twice,
     * first from flowState + 49 and then from flowState + 103.
     */
    private static Class getApiClientClass() {
        int i = flowState;
        int i2 = i + 49;
        flowSeed = i2 % 128;
        if (i2 % 2 == 0) {
            Class<VungleApiClient> cls = VungleApiClient.class;
            throw null;
        }
        Class<VungleApiClient> cls = VungleApiClient.class;
        i += 103;
        flowSeed = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
        return cls;
    }

    // Decodes an obfuscated string with a rolling four-char key
    private static String decodeCipher(String seedText, char firstKey, String data, int shift, String keyText) {
        // Each text argument becomes its own char array. The key and seed arrays are cloned again
        // inside the lock, so updates made while mixing stay local to this call.
        char[] keyChars = (char[]) (keyText != null ? keyText.toCharArray() : keyText);
        char[] dataChars = (char[]) (data != null ? data.toCharArray() : data);
        char[] seedChars = (char[]) (seedText != null ? seedText.toCharArray() : seedText);
        // Callers are serialized because the loop index and the last keystream value live in
        // static fields of CipherState rather than in locals.
        synchronized (CipherState.lock) {
            char[] key = (char[]) keyChars.clone();
            char[] seed = (char[]) seedChars.clone();
            // Only key slot 0 is altered by firstKey and only seed slot 2 by shift. Shift is
            // narrowed to char, so large or negative values wrap modulo 65536.
            key[0] = (char) (firstKey ^ key[0]);
            seed[2] += (char) shift;
            int length = dataChars.length;
            char[] out = new char[length];
            // The shared index is reset before each run. The loop returns once it reaches the data
            // length, so the output is exactly as long as the data.
            CipherState.index = 0;
            while (true) {
                int index = CipherState.index;
                if (index >= length) {
                    return new String(out);
                }
                // Slots rotate through the four-entry key and seed. For index 5, the key slot is 5
                // % 4 = 1, the seed slot is (5 + 2) % 4 = 3, and the slot rewritten is (5 + 3) % 4
                // = 0.
                int seedSlot = (index + 2) % 4;
                int targetSlot = (index + 3) % 4;
                int product = key[index % 4] * 32718;
                char seedChar = seed[seedSlot];
                // The largest possible sum, 65535 × 32718 + 65535 = 2144239665, still fits in an
                // int, so the product cannot overflow before the modulo 65535 is applied.
                char mixed = (char) ((product + seedChar) % 65535);
                CipherState.current = mixed;
                // The new seed must be computed before key[targetSlot] is overwritten, because it
                // reads the old key there. Each position's keystream therefore depends on every
                // earlier position.
                seed[targetSlot] = (char) ((key[targetSlot] * 32718 + seedChar) / 65535);
                key[targetSlot] = mixed;
                int position = CipherState.index;
                // The long mask makes the whole XOR long-valued; the cast back through int to char
                // keeps only the low 16 bits.
                out[position] = (char) (int) (mixed ^ dataChars[position] ^ cipherMaskLong ^ cipherMaskInt ^ cipherMaskChar);
                CipherState.index = position + 1;
            }
        }
    }

    /**
     * Handler target for the downloadable-URLs command. It returns getDownloadableUrls' map as it
     * comes, without building a new one.
     */
    static Map getDownloadableUrlsOf(Advertisement advertisement) {
        int i = flowState + 117;
        flowSeed = i % 128;
        int i2 = i % 2;
        Map downloadableUrls = getDownloadableUrls(advertisement);
        int i3 = flowSeed + 11;
        flowState = i3 % 128;
        int i4 = i3 % 2;
        return downloadableUrls;
    }

    /**
     * Handler target for the incentivized command. It returns the boolean from
     * isIncentivizedPlacement and re-advances flowSeed from flowState afterwards.
     */
    static boolean accessIncentivized(Placement placement) {
        int i = flowState + 33;
        flowSeed = i % 128;
        int i2 = i % 2;
        boolean incentivized = isIncentivizedPlacement(placement);
        int i3 = flowState + 107;
        flowSeed = i3 % 128;
        if (i3 % 2 == 0) {
            throw null;
        }
        return incentivized;
    }

    /**
     * Returns the part before a decoded separator from the first scanned field value that starts
     * with either of two decoded prefixes. It returns null when no value matches or when anything
     * throws during the scan.
     */
    private static String findKeyFromFields() {
        Class apiClientClass = getApiClientClass();
        ReflectionHost.getInstance().getLookup();
        // The query asks the lookup for String-typed fields with flag values 8 and 16; which
        // fields actually qualify is decided by the lookup.
        FieldQuery query = FieldQueryBuilder.instance().ofType(String.class).withFlags(8).andFlags(16).build();
        List<Field> fields = ReflectionHost.getInstance().getLookup().findFields(apiClientClass, query);
        try {
            Iterator iterator = fields.iterator();
            while (iterator.hasNext()) {
                int i = flowState + 101;
                flowSeed = i % 128;
                int i2 = i % 2;
                // Field.get(null) reads a static field's value. If one value is null, startsWith
                // throws, and the catch then ends the whole scan with null instead of moving on to
                // the next field.
                String value = (String) ((Field) iterator.next()).get(null);
                float complexToFloat = TypedValue.complexToFloat(0);
                // First prefix test. Each decode argument is a large constant adjusted by a
                // platform call's result, and the decoded prefix is interned before comparison.
                if (!value.startsWith(decode((complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) - 1376110378,
                        (short) (android.os.Process.myTid() >> 22), View.getDefaultSize(0, 0) + 1283375739,
                        (byte) Drawable.resolveOpacity(0, 0), (ViewConfiguration.getJumpTapTimeout() >> 16) - 28)
                        .intern())) {
                    int i3 = flowSeed + 83;
                    flowState = i3 % 128;
                    int i4 = i3 % 2;
                    // A value that fails the first prefix is tested against a second decoded
                    // prefix. Failing both moves on to the next field through continue.
                    int charBase = -1376110378 - (ViewConfiguration.getScrollDefaultDelay() >> 16);
                    float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                    short step = (short) (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1);
                    int offset = 1283375751 - (ViewConfiguration.getKeyRepeatTimeout() >> 16);
                    byte mask = (byte) (AndroidCharacter.getMirror('0') - 48);
                    float lengthFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                    if (!value.startsWith(decode(charBase, step, offset, mask,
                            (lengthFraction > 0.0F ? 1 : lengthFraction == 0.0F ? 0 : -1) - 28).intern())) {
                        continue;
                    }
                }
                // split takes a regular expression. When the separator never occurs, element 0 is
                // the whole value, so a matching field always yields a string here.
                return value.split(decodeCipher("", (char) (58720 - (ViewConfiguration.getScrollBarSize() >> 8)), "",
                        (ViewConfiguration.getKeyRepeatDelay() >> 16) - 392323908, "").intern())[0];
            }
        } catch (Exception e) {
            // Any reflection failure means no key was found
        }
        // Reached when every field failed both prefix tests or when the catch absorbed an
        // exception.
        int i = flowSeed + 117;
        flowState = i % 128;
        int i2 = i % 2;
        return null;
    }

    // Decodes an obfuscated string from the byte or short table
    private static String decode(int first, short step, int offset, byte key, int length) {
        String result;
        // Callers are serialized because position, key, current, previous and count are static
        // fields of DecoderState that the loop both reads and writes.
        synchronized (DecoderState.lock) {
            StringBuilder builder = new StringBuilder();
            int lengthBias = decodeLengthBias;
            // For example, a length argument of -28 plus the bias 27 gives -1. That is the one sum
            // that switches to reading the length from the table.
            int total = length + lengthBias;
            int fromTable = 0;
            if (total == -1) {
                fromTable = 1;
            }
            if (fromTable != 0) {
                // The stored length sits at index decodeOffset + offset, in decodeBytes when that
                // is present and otherwise in decodeShorts, and gets the same bias added.
                byte[] bytes = decodeBytes;
                if (bytes != null) {
                    total = (byte) (bytes[decodeOffset + offset] + lengthBias);
                } else {
                    total = (short) (decodeShorts[decodeOffset + offset] + lengthBias);
                }
            }
            // A length of zero or less leaves the builder empty, so the result is an empty string.
            if (total > 0) {
                // Reading walks backwards. With base = decodeOffset + offset and a table length of
                // 3, the start is base + 3 - 2 + 1 = base + 2, and the loop reads base + 2 then
                // base + 1. The extra 1 skips the length entry stored at base.
                DecoderState.position = offset + total - 2 + decodeOffset + fromTable;
                DecoderState.key = key;
                // The first character comes from first + decodeCharBase alone, so a string of n
                // characters consumes n - 1 table entries.
                builder.append(DecoderState.current = (char) (first + decodeCharBase));
                DecoderState.previous = DecoderState.current;
                DecoderState.count = 1;
                while (DecoderState.count < total) {
                    byte[] bytes = decodeBytes;
                    if (bytes != null) {
                        // The entry plus step is narrowed to a signed byte before the XOR, so the
                        // difference added to the previous character can be negative as well as
                        // positive.
                        byte value = bytes[DecoderState.position--];
                        DecoderState.current = (char) (DecoderState.previous + ((byte) (value + step) ^ DecoderState.key));
                    } else {
                        // Same rule applied to the short table, narrowing to short instead of
                        // byte.
                        short value = decodeShorts[DecoderState.position--];
                        DecoderState.current = (char) (DecoderState.previous + ((short) (value + step) ^ DecoderState.key));
                    }
                    builder.append(DecoderState.current);
                    DecoderState.previous = DecoderState.current;
                    DecoderState.count++;
                }
            }
            result = builder.toString();
        }
        return result;
    }

    /**
     * Reads Advertisement.getCampaign(). On an odd counter sum it makes the call and then throws,
     * so the returning path is the even one.
     */
    private static String getCampaign(Advertisement advertisement) {
        int i = flowSeed + 115;
        flowState = i % 128;
        if (i % 2 != 0) {
            advertisement.getCampaign();
            throw null;
        }
        String campaign = advertisement.getCampaign();
        int i2 = flowSeed + 33;
        flowState = i2 % 128;
        int i3 = i2 % 2;
        return campaign;
    }

    /**
     * Reads Advertisement.getAdMarketId(). On an even counter sum it makes the call and then
     * throws.
     */
    private static String getAdMarketId(Advertisement advertisement) {
        int i = flowState + 29;
        flowSeed = i % 128;
        if (i % 2 == 0) {
            advertisement.getAdMarketId();
            throw null;
        }
        return advertisement.getAdMarketId();
    }

    /**
     * Builds a fresh map on every call, from five decoded and interned command names to handlers.
     * Each handler casts list elements by position, so a list that is too short or holds the wrong
     * types makes that handler throw.
     */
    @Override
    final Map createHandlerMap() {
        Map map = new HashMap<>();
        int placementBase = TextUtils.getOffsetBefore("", 0) - 1376110361;
        short placementStep = (short) (ViewConfiguration.getTouchSlop() >> 8);
        int placementOffset = 1283376065 - (ViewConfiguration.getFadingEdgeLength() >> 16);
        long uptimeMillis = SystemClock.uptimeMillis();
        // The placement command's name is decoded from platform-call results folded into
        // constants, just like the other four keys.
        map.put(decode(placementBase, placementStep, placementOffset,
                (byte) (1 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1)),
                -28 - (ViewConfiguration.getTapTimeout() >> 16)).intern(), new BridgeBase.Handler() {
            @Override
            public final Object handle(List<Object> list, CommandContext callContext) {
                // Element 0 must be a Repository and element 1 the placement id as a String.
                return VungleClassResolver.accessPlacement((Repository) list.get(0), (String) list.get(1));
            }
        });
        map.put(decode(ExpandableListView.getPackedPositionType(0L) - 1376110359,
                (short) ((byte) KeyEvent.getModifierMetaStateMask() + 1),
                1283376077 - (ViewConfiguration.getScrollBarSize() >> 8), (byte) KeyEvent.getDeadChar(0, 0),
                Color.green(0) - 28).intern(), new BridgeBase.Handler() {
            @Override
            public final Object handle(List<Object> list, CommandContext callContext) {
                // Element 0 must be a Placement; the boolean result is returned boxed as an
                // Object.
                return VungleClassResolver.accessIncentivized((Placement) list.get(0));
            }
        });
        int marketIdBase = -1376110361 - TextUtils.getOffsetBefore("", 0);
        short marketIdStep = (short) View.MeasureSpec.makeMeasureSpec(0, 0);
        long elapsedRealtime = SystemClock.elapsedRealtime();
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        map.put(decode(marketIdBase, marketIdStep, 1283376092 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1),
                (byte) (1 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1)),
                View.MeasureSpec.getMode(0) - 28).intern(), new BridgeBase.Handler() {
            @Override
            public final Object handle(List<Object> list, CommandContext callContext) {
                // Element 0 must be an Advertisement; the ad-market id string is returned as is.
                return VungleClassResolver.accessAdMarketId((Advertisement) list.get(0));
            }
        });
        char campaignKey = (char) (android.os.Process.myPid() >> 22);
        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        // This key and the downloadable-URLs key come from decodeCipher rather than decode; the
        // other three come from decode.
        map.put(decodeCipher("", campaignKey, "",
                94909698 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1),
                "").intern(), new BridgeBase.Handler() {
            @Override
            public final Object handle(List<Object> list, CommandContext callContext) {
                // Element 0 must be an Advertisement; the handler returns its campaign string.
                return VungleClassResolver.accessCampaign((Advertisement) list.get(0));
            }
        });
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        map.put(decodeCipher("", (char) (5970 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1)),
                "",
                531696343 - ImageFormat.getBitsPerPixel(0), "").intern(), new BridgeBase.Handler() {
            @Override
            public final Object handle(List<Object> list, CommandContext callContext) {
                // Element 0 must be an Advertisement; the URL map from getDownloadableUrlsOf is
                // passed through unchanged.
                return VungleClassResolver.getDownloadableUrlsOf((Advertisement) list.get(0));
            }
        });
        int i = flowState + 119;
        flowSeed = i % 128;
        if (i % 2 == 0) {
            int i2 = 39 / 0;
        }
        return map;
    }

    /**
     * Caches the findKeyFromFields result and hands it to storeKey, even when it is null. A null
     * result leaves cachedKey null, so each later call rescans the fields and calls storeKey again
     * until a key is found.
     */
    @Override
    public final String getSdkVersion() {
        if (this.cachedKey == null) {
            int i = flowState + 113;
            flowSeed = i % 128;
            if (i % 2 == 0) {
                // The cache assignment happens before storeKey runs, so storeKey always receives
                // exactly the value now held in cachedKey.
                storeKey(this.cachedKey = findKeyFromFields());
                throw null;
            }
            storeKey(this.cachedKey = findKeyFromFields());
            int i2 = flowSeed + 27;
            flowState = i2 % 128;
            int i3 = i2 % 2;
        }
        return this.cachedKey;
    }

    /**
     * Returns the second piece of the key from getSdkVersion, split on a decoded separator, or
     * null when there is no key.
     */
    @Override
    public final String getSdkVersionPart() {
        int i = flowSeed + 19;
        flowState = i % 128;
        if (i % 2 != 0) {
            getSdkVersion();
            throw null;
        }
        String key = getSdkVersion();
        if (key != null) {
            int charBase = -1376110417 - Gravity.getAbsoluteGravity(0, 0);
            short step = (short) (-1 - TextUtils.indexOf("", '0', 0));
            int offset = 1283375738 - Color.alpha(0);
            byte mask = (byte) (ViewConfiguration.getPressedStateDuration() >> 16);
            float scrollFriction = ViewConfiguration.getScrollFriction();
            // The key must contain the separator followed by some text. Otherwise split yields a
            // single element, because trailing empty strings are dropped, and index 1 throws
            // ArrayIndexOutOfBoundsException.
            String suffix = key.split(decode(charBase, step, offset, mask,
                    (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) - 29).intern())[1];
            int i2 = flowState + 107;
            flowSeed = i2 % 128;
            int i3 = i2 % 2;
            return suffix;
        }
        // Null-key path: it still advances flowSeed before returning null.
        int i2 = flowState + 95;
        flowSeed = i2 % 128;
        if (i2 % 2 == 0) {
            throw null;
        }
        return null;
    }

    /**
     * Resolves a name in two steps. A hash switch plus an equals check against a decoded name
     * assigns an index, and a second switch turns that index into a class. Unknown names give
     * null, and a null name throws at hashCode.
     */
    @Override
    final Class findClassByName(String str) {
        int i = flowState + 119;
        flowSeed = i % 128;
        if (i % 2 == 0) {
            str.hashCode();
            throw null;
        }
        int index;
        // A match sets index and leaves this labeled block with break lookup, skipping the final
        // index = -1. A hash hit whose equals fails, or a hash with no case, falls through to that
        // assignment.
        lookup: {
            // The hash switch means at most one candidate name is decoded per call. The equals
            // check rejects other strings that happen to share the hash.
            switch (str.hashCode()) {
                case -2075872274:
                    {
                        char firstKey = (char) (26349 - TextUtils.lastIndexOf("", '0', 0, 0));
                        float length = PointF.length(0.0F, 0.0F);
                        // Candidates are decoded lazily, only after the hash matches, and interned
                        // before the comparison.
                        if (str.equals(decodeCipher("", firstKey,
                                "",
                                length > 0.0F ? 1 : length == 0.0F ? 0 : -1, "").intern())) {
                            index = 17;
                            break lookup;
                        }
                        break;
                    }
                case -2012803321:
                    {
                        int charBase = Color.alpha(0) - 1376110365;
                        long elapsedRealtime = SystemClock.elapsedRealtime();
                        // The short step here is 1 minus the sign of elapsedRealtime, so it
                        // depends on that value's sign.
                        if (str.equals(decode(charBase, (short) (1 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1)),
                                View.resolveSizeAndState(0, 0, 0) + 1283376023, (byte) TextUtils.getOffsetAfter("", 0),
                                ExpandableListView.getPackedPositionType(0L) - 28).intern())) {
                            index = 32;
                            break lookup;
                        }
                        break;
                    }
                case -1853707364:
                    {
                        float complexToFloat = TypedValue.complexToFloat(0);
                        if (!str.equals(decodeCipher("",
                                (char) ((complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 65106),
                                "",
                                View.MeasureSpec.getSize(0), "").intern())) {
                            break;
                        }
                        index = 30;
                        break lookup;
                    }
                case -1850654380:
                    {
                        int charBase = -1376110382 - Drawable.resolveOpacity(0, 0);
                        float scrollFriction = ViewConfiguration.getScrollFriction();
                        short step = (short) (1 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1));
                        int offset = View.MeasureSpec.getSize(0) + 1283375811;
                        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                        float complexToFloat = TypedValue.complexToFloat(0);
                        if (str.equals(decode(charBase, step, offset,
                                (byte) (1 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1)),
                                -28 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1)).intern())) {
                            index = 8;
                            break lookup;
                        }
                        break;
                    }
                case -1836618638:
                    {
                        float maxVolume = AudioTrack.getMaxVolume();
                        // The first key character is the sign of AudioTrack.getMaxVolume() minus
                        // 1, narrowed to char.
                        if (str.equals(decodeCipher("", (char) ((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) - 1),
                                "",
                                ViewConfiguration.getFadingEdgeLength() >> 16, "").intern())) {
                            // This matching path also advances flowState before the index is
                            // recorded.
                            int i2 = flowSeed + 19;
                            flowState = i2 % 128;
                            int i3 = i2 % 2;
                            index = 26;
                            break lookup;
                        }
                        break;
                    }
                case -1740904301:
                    {
                        int charBase = TextUtils.getTrimmedLength("") - 1376110388;
                        short step = (short) TextUtils.indexOf("", "");
                        int offset = 1283375846 - (ViewConfiguration.getWindowTouchSlop() >> 8);
                        float scrollFriction = ViewConfiguration.getScrollFriction();
                        if (str.equals(decode(charBase, step, offset,
                                (byte) ((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) - 1),
                                (ViewConfiguration.getDoubleTapTimeout() >> 16) - 28).intern())) {
                            index = 13;
                            break lookup;
                        }
                        break;
                    }
                case -1721428911:
                    if (str.equals(decodeCipher("", (char) (13841 - (ViewConfiguration.getLongPressTimeout() >> 16)),
                            "", ViewConfiguration.getScrollBarSize() >> 8,
                            "").intern())) {
                        index = 0;
                        break lookup;
                    }
                    break;
                case -1057659822:
                    if (str.equals(decodeCipher("", (char) (TextUtils.indexOf("", '0') + 1),
                            "",
                            -1 - TextUtils.lastIndexOf("", '0', 0), "").intern())) {
                        index = 25;
                        break lookup;
                    }
                    break;
                case -965507231:
                    if (str.equals(decode(ExpandableListView.getPackedPositionChild(0L) - 1376110376,
                            (short) (ViewConfiguration.getKeyRepeatTimeout() >> 16),
                            (android.os.Process.myPid() >> 22) + 1283375954,
                            (byte) (ViewConfiguration.getLongPressTimeout() >> 16),
                            -28 - (android.os.Process.getThreadPriority(0) + 20 >> 6)).intern())) {
                        index = 22;
                        break lookup;
                    }
                    break;
                case -899612152:
                    if (str.equals(decodeCipher("", (char) (36421 - View.MeasureSpec.getMode(0)),
                            "",
                            TextUtils.indexOf("", '0', 0) + 1, "").intern())) {
                        index = 4;
                        break lookup;
                    }
                    break;
                case -828205665:
                    {
                        char firstKey = (char) TextUtils.indexOf("", "", 0, 0);
                        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                        if (str.equals(decodeCipher("", firstKey,
                                "",
                                -1575649585 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1),
                                "").intern())) {
                            index = 23;
                            break lookup;
                        }
                        break;
                    }
                case -747599243:
                    {
                        float length = PointF.length(0.0F, 0.0F);
                        if (!str.equals(decodeCipher("", (char) (length > 0.0F ? 1 : length == 0.0F ? 0 : -1),
                                "",
                                -1 - TextUtils.lastIndexOf("", '0', 0), "").intern())) {
                            break;
                        }
                        // As in a few other cases, the counters are advanced only on the matching
                        // path.
                        int i2 = flowState + 67;
                        flowSeed = i2 % 128;
                        int i3 = i2 % 2;
                        index = 11;
                        break lookup;
                    }
                case -498060603:
                    if (str.equals(decodeCipher("", (char) TextUtils.indexOf("", "", 0),
                            "",
                            -782124954 - TextUtils.getOffsetAfter("", 0), "").intern())) {
                        index = 6;
                        break lookup;
                    }
                    break;
                case -350701718:
                    if (str.equals(decodeCipher("", (char) (Color.rgb(0, 0, 0) + 16777216),
                            "",
                            android.os.Process.myPid() >> 22, "").intern())) {
                        int i2 = flowSeed + 51;
                        flowState = i2 % 128;
                        int i3 = i2 % 2;
                        index = 10;
                        break lookup;
                    }
                    break;
                case -92732536:
                    {
                        int charBase = TextUtils.lastIndexOf("", '0', 0) - 1376110364;
                        short step = (short) (android.os.Process.getThreadPriority(0) + 20 >> 6);
                        int offset = TextUtils.indexOf("", '0') + 1283375978;
                        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                        if (str.equals(decode(charBase, step, offset,
                                (byte) (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1),
                                -28 - ExpandableListView.getPackedPositionGroup(0L)).intern())) {
                            index = 28;
                            break lookup;
                        }
                        break;
                    }
                case 156342925:
                    if (str.equals(decodeCipher("", (char) (TextUtils.indexOf("", '0') + 56186),
                            "",
                            TextUtils.indexOf("", "", 0, 0), "").intern())) {
                        index = 31;
                        break lookup;
                    }
                    break;
                case 315438882:
                    {
                        int charBase = -1376110378 - (ViewConfiguration.getTouchSlop() >> 8);
                        float scrollFriction = ViewConfiguration.getScrollFriction();
                        short step = (short) ((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) - 1);
                        int offset = (ViewConfiguration.getEdgeSlop() >> 16) + 1283376007;
                        byte mask = (byte) TextUtils.indexOf("", "");
                        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                        if (str.equals(decode(charBase, step, offset, mask,
                                -29 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1))
                                .intern())) {
                            index = 29;
                            break lookup;
                        }
                        break;
                    }
                case 332396988:
                    if (str.equals(decode((ViewConfiguration.getScrollBarSize() >> 8) - 1376110377,
                            (short) (ViewConfiguration.getEdgeSlop() >> 16),
                            1283375931 - (ViewConfiguration.getTapTimeout() >> 16),
                            (byte) KeyEvent.normalizeMetaState(0),
                            (android.os.Process.getThreadPriority(0) + 20 >> 6) - 28).intern())) {
                        index = 20;
                        break lookup;
                    }
                    break;
                case 505165239:
                    if (!str.equals(decodeCipher("", (char) (ViewConfiguration.getScrollBarSize() >> 8),
                            "",
                            -1881046557 - (ViewConfiguration.getFadingEdgeLength() >> 16), "")
                            .intern())) {
                        break;
                    }
                    index = 3;
                    break lookup;
                case 670892517:
                    {
                        long elapsedRealtime = SystemClock.elapsedRealtime();
                        float maxVolume = AudioTrack.getMaxVolume();
                        if (str.equals(decodeCipher("",
                                (char) ((elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 29730),
                                "",
                                1267401504 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1),
                                "").intern())) {
                            index = 5;
                            break lookup;
                        }
                        break;
                    }
                case 746354589:
                    if (str.equals(decodeCipher("", (char) ((KeyEvent.getMaxKeyCode() >> 16) + 15306),
                            "",
                            ViewConfiguration.getLongPressTimeout() >> 16, "").intern())) {
                        index = 15;
                        break lookup;
                    }
                    break;
                case 798818448:
                    if (str.equals(decode(-1376110388 - (android.os.Process.myTid() >> 22),
                            (short) (-1 - MotionEvent.axisFromString("")),
                            TextUtils.getOffsetBefore("", 0) + 1283375857, (byte) KeyEvent.getDeadChar(0, 0),
                            -29 - TextUtils.indexOf("", '0')).intern())) {
                        int i2 = flowState + 45;
                        flowSeed = i2 % 128;
                        index = i2 % 2 == 0 ? 87 : 14;
                        break lookup;
                    }
                    break;
                case 1033471823:
                    {
                        int charBase = -1376110366 - TextUtils.lastIndexOf("", '0', 0);
                        short step = (short) (ViewConfiguration.getTapTimeout() >> 16);
                        float minVolume = AudioTrack.getMinVolume();
                        if (str.equals(decode(charBase, step, (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 1283375776,
                                (byte) KeyEvent.keyCodeFromString(""), -28 - Color.alpha(0)).intern())) {
                            index = 2;
                            break lookup;
                        }
                        break;
                    }
                case 1110462460:
                    if (str.equals(decode(-1376110387 - (ViewConfiguration.getScrollBarFadeDuration() >> 16),
                            (short) ((byte) KeyEvent.getModifierMetaStateMask() + 1),
                            (ViewConfiguration.getJumpTapTimeout() >> 16) + 1283375964,
                            (byte) (ViewConfiguration.getWindowTouchSlop() >> 8),
                            -28 - (ViewConfiguration.getMinimumFlingVelocity() >> 16)).intern())) {
                        index = 24;
                        break lookup;
                    }
                    break;
                case 1205766784:
                    {
                        int charBase = -1376110378 - View.MeasureSpec.getMode(0);
                        short step = (short) KeyEvent.getDeadChar(0, 0);
                        int offset = 1283375762 - View.getDefaultSize(0, 0);
                        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                        if (str.equals(decode(charBase, step, offset,
                                (byte) ((zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) - 1),
                                (ViewConfiguration.getEdgeSlop() >> 16) - 28).intern())) {
                            index = 1;
                            break lookup;
                        }
                        break;
                    }
                case 1208038126:
                    if (str.equals(decodeCipher("", (char) (View.resolveSizeAndState(0, 0, 0) + 19302),
                            "",
                            (ViewConfiguration.getPressedStateDuration() >> 16) - 479341129, "")
                            .intern())) {
                        int i2 = flowSeed + 103;
                        flowState = i2 % 128;
                        int i3 = i2 % 2;
                        index = 7;
                        break lookup;
                    }
                    break;
                case 1230133745:
                    if (str.equals(decode(KeyEvent.keyCodeFromString("") - 1376110377, (short) Color.red(0),
                            ExpandableListView.getPackedPositionType(0L) + 1283375940,
                            (byte) (ViewConfiguration.getDoubleTapTimeout() >> 16), KeyEvent.keyCodeFromString("") - 28)
                            .intern())) {
                        index = 21;
                        break lookup;
                    }
                    break;
                case 1461477995:
                    {
                        float length = PointF.length(0.0F, 0.0F);
                        if (str.equals(decode(-1376110399 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1),
                                (short) View.MeasureSpec.getMode(0), KeyEvent.getDeadChar(0, 0) + 1283375899,
                                (byte) TextUtils.getCapsMode("", 0, 0), -28 - View.MeasureSpec.getMode(0)).intern())) {
                            index = 19;
                            break lookup;
                        }
                        break;
                    }
                case 1611471226:
                    if (str.equals(decodeCipher("", (char) ((ViewConfiguration.getEdgeSlop() >> 16) + 59768),
                            "",
                            KeyEvent.getMaxKeyCode() >> 16, "").intern())) {
                        index = 16;
                        break lookup;
                    }
                    break;
                case 1731532800:
                    {
                        int charBase = View.MeasureSpec.getSize(0) - 1376110388;
                        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                        short step = (short) (-1
                                - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1));
                        int offset = 1283375831 - (ViewConfiguration.getKeyRepeatDelay() >> 16);
                        byte mask = (byte) (ViewConfiguration.getTouchSlop() >> 8);
                        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                        // This sign test compares against -1 rather than 0, so the length argument
                        // is -27 minus the result of that comparison.
                        if (str.equals(decode(charBase, step, offset, mask,
                                -27 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1))
                                .intern())) {
                            int i2 = flowState + 47;
                            flowSeed = i2 % 128;
                            int i3 = i2 % 2;
                            index = 12;
                            break lookup;
                        }
                        break;
                    }
                case 1766407901:
                    {
                        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                        long elapsedRealtime = SystemClock.elapsedRealtime();
                        if (str.equals(decodeCipher("",
                                (char) (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1),
                                "",
                                (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) - 1,
                                "").intern())) {
                            index = 27;
                            break lookup;
                        }
                        break;
                    }
                case 1777696764:
                    {
                        int charBase = -1376110384 - TextUtils.indexOf("", "");
                        short step = (short) ExpandableListView.getPackedPositionType(0L);
                        int offset = Gravity.getAbsoluteGravity(0, 0) + 1283375817;
                        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                        if (str.equals(decode(charBase, step, offset,
                                (byte) (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1),
                                -28 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24)).intern())) {
                            index = 9;
                            break lookup;
                        }
                        break;
                    }
                case 1861686093:
                    if (!str.equals(decode((ViewConfiguration.getKeyRepeatTimeout() >> 16) - 1376110399,
                            (short) Drawable.resolveOpacity(0, 0),
                            1283375866 - ExpandableListView.getPackedPositionGroup(0L),
                            (byte) KeyEvent.getDeadChar(0, 0), (ViewConfiguration.getEdgeSlop() >> 16) - 28).intern())) {
                        break;
                    }
                    index = 18;
                    break lookup;
                default:
                    break;
            }
            // Sentinel for no match; the second switch maps it to its default.
            index = -1;
        }
        // Pairs 1–2, 3–4, 27–28, 29–30 and 31–32 each resolve to the same class, so two different
        // names can reach one class. Index -1 and any other unlisted index return null.
        switch (index) {
            case 0:
                return Vungle.class;
            case 1:
            case 2:
                return VungleActivity.class;
            case 3:
            case 4:
                return VungleWebViewActivity.class;
            case 5:
                return Advertisement.class;
            case 6:
                return Placement.class;
            case 7:
                return VungleWebClient.class;
            case 8:
                return Report.class;
            case 9:
                return PlayAdCallback.class;
            case 10:
                return Repository.class;
            case 11:
                return AdContract.class;
            case 12:
                return LocalAdContract.class;
            case 13:
                {
                    // The one case that advances the counters before returning its class; on an
                    // even sum it throws instead.
                    Class<LocalAdView> cls = LocalAdView.class;
                    int i2 = flowState + 61;
                    flowSeed = i2 % 128;
                    if (i2 % 2 == 0) {
                        throw null;
                    }
                    return cls;
                }
            case 14:
                return LocalAdContract.LocalView.class;
            case 15:
                return LocalAdContract.LocalPresenter.class;
            case 16:
                return LocalAdPresenter.class;
            case 17:
                return MRAIDAdPresenter.class;
            case 18:
                return AdContract.AdvertisementPresenter.class;
            case 19:
                return AdvertisementPresentationFactory.class;
            case 20:
                return WebAdContract.WebAdView.class;
            case 21:
                return WebAdContract.WebAdPresenter.class;
            case 22:
                return WebViewAPI.class;
            case 23:
                return MRAIDAdView.class;
            case 24:
                return WebViewAPI.MRAIDDelegate.class;
            case 25:
                return AdContract.AdvertisementPresenter.EventListener.class;
            case 26:
                return AdActivity.class;
            case 27:
            case 28:
                return VungleBanner.class;
            case 29:
            case 30:
                return VungleBannerView.class;
            case 31:
            case 32:
                return VungleNativeView.class;
            default:
                return null;
        }
    }
}

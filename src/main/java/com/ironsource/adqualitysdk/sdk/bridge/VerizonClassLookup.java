/*
 * Maps string keys to classes of the com.verizon.ads SDK and to handlers that read values from SDK
 * objects: site id, placement ids, ad sessions, creative info, creative id, demand source, ad
 * content, metadata and content text. It also sets a VAST controller listener and reports the SDK
 * version string. Each key and field name is decoded at run time by decodeString from one shared
 * character table filled in the static block. Every handler calls a package-level getter, which
 * delegates to a private reader that makes the single SDK call. Each getter and reader also
 * advances two shared static counters.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.verizon.ads.AdContent;
import com.verizon.ads.AdSession;
import com.verizon.ads.CreativeInfo;
import com.verizon.ads.DataStore;
import com.verizon.ads.VASAds;
import com.verizon.ads.Waterfall;
import com.verizon.ads.WaterfallResult;
import com.verizon.ads.edition.BuildConfig;
import com.verizon.ads.inlineplacement.InlineAdAdapter;
import com.verizon.ads.inlineplacement.InlineAdView;
import com.verizon.ads.interstitialplacement.InterstitialAd;
import com.verizon.ads.interstitialplacement.InterstitialAdAdapter;
import com.verizon.ads.interstitialvastadapter.InterstitialVASTAdapter;
import com.verizon.ads.interstitialvastadapter.VASTActivity;
import com.verizon.ads.interstitialwebadapter.InterstitialWebAdapter;
import com.verizon.ads.interstitialwebadapter.WebViewActivity;
import com.verizon.ads.support.VASActivity;
import com.verizon.ads.support.VASPlacement;
import com.verizon.ads.vastcontroller.VASTController;
import com.verizon.ads.vastcontroller.VASTVideoView;
import com.verizon.ads.webcontroller.WebController;
import com.verizon.ads.webview.MRAIDExpandedActivity;
import com.verizon.ads.webview.VASAdsMRAIDWebView;
import com.verizon.ads.webview.VASAdsWebView;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reflection mapping for classes in the Verizon Ads SDK. Also handles
 * discovery of the version of the SDK.
 */
public final class VerizonClassLookup extends BridgeBase {
    // Counters driving the integrity checks spread through this class.
    private static int flipCounter;
    /**
     * Starts at 1 while flipCounter starts at 0. The getters and readers add a fixed constant to
     * one counter and store the sum modulo 128 in the other. Both start non-negative and only grow
     * by positive constants before the modulo, so both stay in 0 to 127.
     */
    private static int flipCounterAlt = 1;
    /**
     * Holds 1001 characters, filled once in the static block. decodeString reads the slice from
     * offset to offset + length - 1, so every call needs offset + length no greater than 1001, or
     * the read throws ArrayIndexOutOfBoundsException.
     */
    private static char[] decodeTable;
    /**
     * Multiplied by the character position inside decodeString. The product is a long, and only
     * its low 16 bits reach the decoded char after the final cast.
     */
    private static long decodeKey;

    static {
        // Runs once when the class loads, before any createHandlerMap, getSdkVersion or
        // findClassByName call can reach decodeString. A failure here is rethrown unchecked
        // through sneakyThrow, so class initialisation fails instead of leaving decodeTable null.
        try {
            char[] decodedChars = new char[1001];
            // The literal is turned into one byte per character with ISO-8859-1. asCharBuffer then
            // joins each pair of bytes into one char in the buffer's default big-endian order, so
            // filling 1001 chars consumes 2002 bytes.
            ByteBuffer.wrap(""
                    .getBytes("ISO-8859-1")).asCharBuffer().get(decodedChars, 0, 1001);
            // decodeTable is assigned only after the whole 1001-char copy has finished, so a
            // partly filled table is never stored.
            decodeTable = decodedChars;
            // This key is paired with decodeTable. Changing either one changes every decoded key
            // and field name used by createHandlerMap, getSdkVersion and findClassByName.
            decodeKey = -847341914810480475L;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * The prefix is handed unchanged to BridgeBase. This class adds no state of its own beyond its
     * static fields.
     */
    public VerizonClassLookup(String classPrefix) {
        super(classPrefix);
    }

    /**
     * Returns the placement's CreativeInfo by delegating to readCreativeInfo, which calls
     * VASPlacement.getCreativeInfo. A null placement reaches that call and fails with
     * NullPointerException.
     */
    static CreativeInfo getCreativeInfo(VASPlacement placement) {
        // Worked example with the initial counters: flipCounterAlt is 1, so step is 104 and
        // flipCounter becomes 104. Because 104 is even, the method goes on to the final return.
        // readCreativeInfo then computes 1 + 109 = 110, which is also even, so it returns
        // placement.getCreativeInfo().
        int step = flipCounterAlt + 103;
        flipCounter = step % 128;
        if (step % 2 != 0) {
            readCreativeInfo(placement);
            throw null;
        }
        return readCreativeInfo(placement);
    }

    /**
     * Returns the demand source string of a CreativeInfo by delegating to readDemandSource, which
     * makes the SDK call. This getter reads flipCounter and writes flipCounterAlt; the reader then
     * does the same again.
     */
    static String getDemandSource(CreativeInfo info) {
        int step = flipCounter + 93;
        flipCounterAlt = step % 128;
        if (step % 2 == 0) {
            readDemandSource(info);
            throw null;
        }
        return readDemandSource(info);
    }

    /**
     * Returns the interstitial placement id through readInterstitialPlacementId. After that it
     * takes a second counter step that starts from the flipCounter value the reader has just
     * written.
     */
    static String getInterstitialPlacementId(InterstitialAd ad) {
        int step = flipCounterAlt + 85;
        flipCounter = step % 128;
        int parity = step % 2;
        // The reader runs before the second step. Its own write to flipCounter is therefore the
        // value that the next line adds 117 to.
        String placementId = readInterstitialPlacementId(ad);
        int next = flipCounter + 117;
        flipCounterAlt = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return placementId;
    }

    /**
     * Returns the metadata map of an AdContent through readMetadata. The raw Map type means
     * callers get no key or value typing from this method.
     */
    static Map getMetadata(AdContent content) {
        int step = flipCounter + 49;
        flipCounterAlt = step % 128;
        int parity = step % 2;
        // The map object comes straight from AdContent.getMetadata through readMetadata. This
        // class makes no copy of it.
        Map metadata = readMetadata(content);
        if (parity == 0) {
            int unused = 67 / 0;
        }
        return metadata;
    }

    /**
     * Makes the single SDK call behind getWebAdapterContent, reading the AdContent held by an
     * interstitial web adapter. It takes two counter steps, both based on flipCounter.
     */
    private static AdContent readWebAdapterContent(InterstitialWebAdapter adapter) {
        int step = flipCounter + 71;
        flipCounterAlt = step % 128;
        int parity = step % 2;
        AdContent adContent = adapter.getAdContent();
        int next = flipCounter + 77;
        flipCounterAlt = next % 128;
        int nextParity = next % 2;
        return adContent;
    }

    /**
     * Returns the AdSession of an inline ad view through readInlineAdSession. readInlineAdSession
     * writes flipCounter, and the step after the call reads that updated value.
     */
    static AdSession getInlineAdSession(InlineAdView view) {
        int step = flipCounter + 93;
        flipCounterAlt = step % 128;
        int parity = step % 2;
        AdSession session = readInlineAdSession(view);
        if (parity == 0) {
            int unused = 34 / 0;
        }
        int next = flipCounter + 11;
        flipCounterAlt = next % 128;
        int nextParity = next % 2;
        return session;
    }

    /**
     * Makes the single SDK call behind getMetadata. The counter arithmetic here repeats
     * getMetadata's constant of 49, so the two methods compute the same step from the same
     * flipCounter.
     */
    private static Map readMetadata(AdContent content) {
        int step = flipCounter + 49;
        flipCounterAlt = step % 128;
        int parity = step % 2;
        Map metadata = content.getMetadata();
        if (parity == 0) {
            int unused = 40 / 0;
        }
        return metadata;
    }

    /**
     * Returns the AdContent of an interstitial web adapter through readWebAdapterContent. The
     * handler registered in createHandlerMap calls this after casting its first argument.
     */
    static AdContent getWebAdapterContent(InterstitialWebAdapter adapter) {
        int step = flipCounter + 41;
        flipCounterAlt = step % 128;
        int parity = step % 2;
        AdContent content = readWebAdapterContent(adapter);
        int next = flipCounter + 25;
        flipCounterAlt = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return content;
    }

    /**
     * Makes the single SDK call behind getInterstitialAdSession, reading
     * InterstitialAd.getAdSession. Its counter step reads flipCounterAlt and writes flipCounter.
     */
    private static AdSession readInterstitialAdSession(InterstitialAd ad) {
        int step = flipCounterAlt + 111;
        flipCounter = step % 128;
        int parity = step % 2;
        AdSession adSession = ad.getAdSession();
        if (parity != 0) {
            int unused = 4 / 0;
        }
        return adSession;
    }

    /**
     * Reads CreativeInfo.getDemandSource for getDemandSource. The normal path takes two counter
     * steps, one before the SDK call and one after it.
     */
    private static String readDemandSource(CreativeInfo info) {
        int step = flipCounter + 121;
        flipCounterAlt = step % 128;
        if (step % 2 == 0) {
            info.getDemandSource();
            throw null;
        }
        String demandSource = info.getDemandSource();
        int next = flipCounter + 15;
        flipCounterAlt = next % 128;
        if (next % 2 == 0) {
            int unused = 60 / 0;
        }
        return demandSource;
    }

    /**
     * Makes the single SDK call behind getInlinePlacementId, reading InlineAdView.getPlacementId.
     */
    private static String readInlinePlacementId(InlineAdView view) {
        int step = flipCounterAlt + 65;
        flipCounter = step % 128;
        int parity = step % 2;
        String placementId = view.getPlacementId();
        if (parity != 0) {
            int unused = 46 / 0;
        }
        return placementId;
    }

    /**
     * Returns the AdContent of an interstitial VAST adapter through readVastAdapterContent. This
     * is the VAST counterpart of getWebAdapterContent.
     */
    static AdContent getVastAdapterContent(InterstitialVASTAdapter adapter) {
        int step = flipCounterAlt + 105;
        flipCounter = step % 128;
        int parity = step % 2;
        AdContent content = readVastAdapterContent(adapter);
        if (parity != 0) {
            int unused = 0 / 0;
        }
        return content;
    }

    /**
     * Reads VASPlacement.getCreativeInfo for getCreativeInfo. Both this reader and its getter step
     * from flipCounterAlt into flipCounter.
     */
    private static CreativeInfo readCreativeInfo(VASPlacement placement) {
        int step = flipCounterAlt + 109;
        flipCounter = step % 128;
        if (step % 2 != 0) {
            placement.getCreativeInfo();
            throw null;
        }
        return placement.getCreativeInfo();
    }

    /**
     * Returns the global site id kept by VASAds. It needs no SDK object, which is why its handler
     * in createHandlerMap ignores the argument list.
     */
    static String getSiteId() {
        int step = flipCounter + 29;
        flipCounterAlt = step % 128;
        String siteId;
        if (step % 2 == 0) {
            siteId = readSiteId();
            int unused = 83 / 0;
        } else {
            siteId = readSiteId();
        }
        return siteId;
    }

    // Decodes an obfuscated string from the shared character table.
    private static String decodeString(char key, int length, int offset) {
        // DecodeState.index is a shared static loop variable rather than a local. The lock keeps
        // two threads decoding at once from moving each other's index, which would corrupt both
        // results.
        synchronized (DecodeState.lock) {
            char[] chars = new char[length];
            for (DecodeState.index = 0; DecodeState.index < length; DecodeState.index++) {
                // Multiplication binds tighter than XOR, so index * decodeKey is computed first as
                // a long. It is XORed with the table char and the key char, and the char cast
                // keeps the low 16 bits. At index 0 the product is 0, so the first decoded char is
                // just the table char XOR the key.
                chars[DecodeState.index] = (char) (decodeTable[offset + DecodeState.index]
                        ^ DecodeState.index * decodeKey ^ key);
            }
            // The result is a new String with exactly length characters. A length of zero gives an
            // empty string and reads nothing from the table.
            return new String(chars);
        }
    }

    /**
     * Returns the content string of an AdContent through readContentText. The metadata map of the
     * same object is read separately by getMetadata.
     */
    static String getContentText(AdContent content) {
        int step = flipCounterAlt + 101;
        flipCounter = step % 128;
        if (step % 2 != 0) {
            readContentText(content);
            throw null;
        }
        return readContentText(content);
    }

    /**
     * Reads CreativeInfo.getCreativeId for getCreativeId. It takes a second counter step after the
     * SDK call.
     */
    private static String readCreativeId(CreativeInfo info) {
        int step = flipCounterAlt + 37;
        flipCounter = step % 128;
        if (step % 2 != 0) {
            info.getCreativeId();
            throw null;
        }
        String creativeId = info.getCreativeId();
        int next = flipCounter + 95;
        flipCounterAlt = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return creativeId;
    }

    /**
     * Reads InterstitialAd.getPlacementId for getInterstitialPlacementId.
     */
    private static String readInterstitialPlacementId(InterstitialAd ad) {
        int step = flipCounterAlt + 99;
        flipCounter = step % 128;
        if (step % 2 != 0) {
            ad.getPlacementId();
            throw null;
        }
        return ad.getPlacementId();
    }

    /**
     * Passes the listener straight to VASTController.setListener. Whatever the SDK does with a
     * null listener or a repeated call is up to the SDK; this method adds no checks.
     */
    private static void applyControllerListener(VASTController controller,
            VASTController.VASTControllerListener listener) {
        int step = flipCounterAlt + 9;
        flipCounter = step % 128;
        int parity = step % 2;
        controller.setListener(listener);
        int next = flipCounterAlt + 57;
        flipCounter = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
    }

    /**
     * Makes the single SDK call behind getVastAdapterContent, reading
     * InterstitialVASTAdapter.getAdContent.
     */
    private static AdContent readVastAdapterContent(InterstitialVASTAdapter adapter) {
        int step = flipCounterAlt + 57;
        flipCounter = step % 128;
        if (step % 2 != 0) {
            adapter.getAdContent();
            throw null;
        }
        return adapter.getAdContent();
    }

    /**
     * Returns the AdSession of an interstitial ad through readInterstitialAdSession. The reader
     * writes flipCounter, and the step after the call reads flipCounterAlt.
     */
    static AdSession getInterstitialAdSession(InterstitialAd ad) {
        int step = flipCounter + 103;
        flipCounterAlt = step % 128;
        if (step % 2 == 0) {
            readInterstitialAdSession(ad);
            throw null;
        }
        AdSession session = readInterstitialAdSession(ad);
        int next = flipCounterAlt + 47;
        flipCounter = next % 128;
        int nextParity = next % 2;
        return session;
    }

    /**
     * Reads AdContent.getContent for getContentText. It takes two counter steps, both based on
     * flipCounter.
     */
    private static String readContentText(AdContent content) {
        int step = flipCounter + 43;
        flipCounterAlt = step % 128;
        int parity = step % 2;
        String text = content.getContent();
        int next = flipCounter + 3;
        flipCounterAlt = next % 128;
        int nextParity = next % 2;
        return text;
    }

    /**
     * Returns the creative id of a CreativeInfo through readCreativeId. The id is passed back
     * exactly as the SDK returned it.
     */
    static String getCreativeId(CreativeInfo info) {
        int step = flipCounter + 35;
        flipCounterAlt = step % 128;
        int parity = step % 2;
        String creativeId = readCreativeId(info);
        int next = flipCounter + 81;
        flipCounterAlt = next % 128;
        int nextParity = next % 2;
        return creativeId;
    }

    /**
     * Returns the placement id of an inline ad view through readInlinePlacementId. This is the
     * inline counterpart of getInterstitialPlacementId.
     */
    static String getInlinePlacementId(InlineAdView view) {
        int step = flipCounter + 79;
        flipCounterAlt = step % 128;
        if (step % 2 == 0) {
            readInlinePlacementId(view);
            throw null;
        }
        String placementId = readInlinePlacementId(view);
        int next = flipCounter + 15;
        flipCounterAlt = next % 128;
        int nextParity = next % 2;
        return placementId;
    }

    /**
     * Installs a listener on a VAST controller through applyControllerListener. It is the only
     * bridged call here that changes SDK state rather than reading it, and it returns nothing.
     */
    static void setControllerListener(VASTController controller, VASTController.VASTControllerListener listener) {
        int step = flipCounterAlt + 33;
        flipCounter = step % 128;
        int parity = step % 2;
        applyControllerListener(controller, listener);
        if (parity != 0) {
            throw null;
        }
    }

    /**
     * Makes the single SDK call behind getInlineAdSession, reading InlineAdView.getAdSession.
     */
    private static AdSession readInlineAdSession(InlineAdView view) {
        int step = flipCounter + 67;
        flipCounterAlt = step % 128;
        int parity = step % 2;
        AdSession adSession = view.getAdSession();
        int next = flipCounterAlt + 43;
        flipCounter = next % 128;
        int nextParity = next % 2;
        return adSession;
    }

    /**
     * Reads the static VASAds.getSiteId for getSiteId. No instance is involved, so the result
     * depends only on the SDK's global state.
     */
    private static String readSiteId() {
        int step = flipCounterAlt + 5;
        flipCounter = step % 128;
        if (step % 2 != 0) {
            VASAds.getSiteId();
            throw null;
        }
        return VASAds.getSiteId();
    }

    /**
     * Builds a new HashMap on every call, with 13 entries keyed by decoded, interned names. Each
     * handler casts entries of the argument list to the SDK type it expects and calls one getter
     * above. If two keys decoded to the same text, the later put would replace the earlier
     * handler.
     */
    @Override
    final Map createHandlerMap() {
        Map handlers = new HashMap<>();
        // The key character, length and offset are computed from platform calls on fixed zero or
        // empty inputs rather than written as literals. The decoded name is interned, so the map
        // holds the canonical pooled instance of that string.
        handlers.put(decodeString((char) (-1 - TextUtils.lastIndexOf("", '0', 0, 0)), 9 - View.MeasureSpec.getMode(0),
                756 - (ViewConfiguration.getPressedStateDuration() >> 16)).intern(), new BridgeBase.Handler() {
            @Override
            public final Object handle(List<Object> args, CommandContext callContext) {
                // The site id needs no target object, so this handler never reads args.
                return VerizonClassLookup.getSiteId();
            }
        });
        // The key character is computed into a local first. Only then is the scroll-friction sign
        // (-1, 0 or 1) taken to adjust the length passed to decodeString.
        char placementIdKey = (char) (View.MeasureSpec.getSize(0) + 39529);
        float scrollFriction = ViewConfiguration.getScrollFriction();
        handlers.put(decodeString(placementIdKey, 27 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1),
                (KeyEvent.getMaxKeyCode() >> 16) + 765).intern(), new BridgeBase.Handler() {
            @Override
            public final Object handle(List<Object> args, CommandContext callContext) {
                // The first argument must be an InterstitialAd. A different type throws
                // ClassCastException here, and an empty list throws IndexOutOfBoundsException from
                // args.get.
                return VerizonClassLookup.getInterstitialPlacementId((InterstitialAd) args.get(0));
            }
        });
        handlers.put(decodeString((char) (-1 - (byte) KeyEvent.getModifierMetaStateMask()),
                (android.os.Process.getThreadPriority(0) + 20 >> 6) + 24,
                791 - (ViewConfiguration.getKeyRepeatDelay() >> 16)).intern(), new BridgeBase.Handler() {
            @Override
            public final Object handle(List<Object> args, CommandContext callContext) {
                // Uses the same argument contract as the placement-id handler, but returns the
                // interstitial ad's AdSession.
                return VerizonClassLookup.getInterstitialAdSession((InterstitialAd) args.get(0));
            }
        });
        handlers.put(decodeString((char) ((ViewConfiguration.getTapTimeout() >> 16) + 43745),
                20 - (android.os.Process.getThreadPriority(0) + 20 >> 6), ImageFormat.getBitsPerPixel(0) + 816).intern(),
                new BridgeBase.Handler() {
            @Override
            public final Object handle(List<Object> args, CommandContext callContext) {
                // The first argument must be an InlineAdView, and the handler returns its
                // placement id.
                return VerizonClassLookup.getInlinePlacementId((InlineAdView) args.get(0));
            }
        });
        handlers.put(decodeString((char) (ViewConfiguration.getTouchSlop() >> 8), (ViewConfiguration.getScrollBarSize() >> 8) + 18,
                (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 835).intern(), new BridgeBase.Handler() {
            @Override
            public final Object handle(List<Object> args, CommandContext callContext) {
                // The first argument must be an InlineAdView, and the handler returns its
                // AdSession.
                return VerizonClassLookup.getInlineAdSession((InlineAdView) args.get(0));
            }
        });
        handlers.put(decodeString((char) ((android.os.Process.getThreadPriority(0) + 20 >> 6) + 14526),
                15 - TextUtils.getTrimmedLength(""), TextUtils.getCapsMode("", 0, 0) + 853).intern(), new BridgeBase.Handler() {
            @Override
            public final Object handle(List<Object> args, CommandContext callContext) {
                // The first argument must be a VASPlacement. The CreativeInfo returned here is the
                // object expected by the creative-id and demand-source handlers.
                return VerizonClassLookup.getCreativeInfo((VASPlacement) args.get(0));
            }
        });
        handlers.put(decodeString((char) (17128 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24)), View.resolveSize(0, 0) + 13,
                867 - ImageFormat.getBitsPerPixel(0)).intern(), new BridgeBase.Handler() {
            @Override
            public final Object handle(List<Object> args, CommandContext callContext) {
                // Takes the CreativeInfo produced by the creative-info handler and returns its
                // creative id.
                return VerizonClassLookup.getCreativeId((CreativeInfo) args.get(0));
            }
        });
        // The key char and the sign of complexToFloat(0) are computed into locals before the
        // decodeString call for the demand-source entry.
        char demandSourceKey = (char) (Color.argb(0, 0, 0, 0) + 41841);
        float complexToFloat = TypedValue.complexToFloat(0);
        handlers.put(decodeString(demandSourceKey, 15 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1),
                881 - (ViewConfiguration.getPressedStateDuration() >> 16)).intern(), new BridgeBase.Handler() {
            @Override
            public final Object handle(List<Object> args, CommandContext callContext) {
                return VerizonClassLookup.getDemandSource((CreativeInfo) args.get(0));
            }
        });
        // Key, length and offset for the web-adapter entry are built from separate locals. The
        // sign of PointF.length adjusts the offset.
        char webContentKey = (char) Color.alpha(0);
        int webContentLength = View.MeasureSpec.makeMeasureSpec(0, 0) + 31;
        float length = PointF.length(0.0F, 0.0F);
        handlers.put(decodeString(webContentKey, webContentLength, (length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 896).intern(),
                new BridgeBase.Handler() {
            @Override
            public final Object handle(List<Object> args, CommandContext callContext) {
                // The first argument must be an InterstitialWebAdapter, and the handler returns
                // its AdContent.
                return VerizonClassLookup.getWebAdapterContent((InterstitialWebAdapter) args.get(0));
            }
        });
        handlers.put(decodeString((char) (ViewConfiguration.getPressedStateDuration() >> 16),
                ExpandableListView.getPackedPositionChild(0L) + 29, 927 - (ViewConfiguration.getScrollBarSize() >> 8))
                .intern(), new BridgeBase.Handler() {
            @Override
            public final Object handle(List<Object> args, CommandContext callContext) {
                // The first argument must be an InterstitialVASTAdapter, and the handler returns
                // its AdContent.
                return VerizonClassLookup.getVastAdapterContent((InterstitialVASTAdapter) args.get(0));
            }
        });
        // The sign of uptime adjusts the key char, and the thread-time comparison against -1
        // adjusts the length, for the content-text entry.
        long uptimeMillis = SystemClock.uptimeMillis();
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        handlers.put(decodeString((char) (25315 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1)),
                11 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1),
                955 - (android.os.Process.myPid() >> 22)).intern(), new BridgeBase.Handler() {
            @Override
            public final Object handle(List<Object> args, CommandContext callContext) {
                // Takes an AdContent, such as one returned by the two adapter handlers, and
                // returns its content string.
                return VerizonClassLookup.getContentText((AdContent) args.get(0));
            }
        });
        long elapsedRealtime = SystemClock.elapsedRealtime();
        handlers.put(decodeString((char) ((elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) - 1),
                10 - android.os.Process.getGidForName(""), KeyEvent.keyCodeFromString("") + 965).intern(),
                new BridgeBase.Handler() {
            @Override
            public final Object handle(List<Object> args, CommandContext callContext) {
                // Takes an AdContent and returns its metadata map.
                return VerizonClassLookup.getMetadata((AdContent) args.get(0));
            }
        });
        char listenerKey = (char) (View.resolveSize(0, 0) + 59219);
        int listenerLength = 25 - TextUtils.indexOf("", "", 0, 0);
        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
        handlers.put(decodeString(listenerKey, listenerLength,
                975 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1)).intern(),
                new BridgeBase.Handler() {
            @Override
            public final Object handle(List<Object> args, CommandContext callContext) {
                // This is the only handler that reads two arguments, in order: the controller at
                // index 0 and the listener at index 1. A list shorter than two throws
                // IndexOutOfBoundsException.
                VerizonClassLookup.setControllerListener((VASTController) args.get(0),
                        (VASTController.VASTControllerListener) args.get(1));
                // The setter has no result, so the handler returns null to the caller.
                return null;
            }
        });
        // This counter step runs after all 13 entries are in the map.
        int step = flipCounter + 71;
        flipCounterAlt = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        return handlers;
    }

    /**
     * Reports the SDK version by reading a string constant from the SDK's BuildConfig class. The
     * field name is decoded at run time.
     */
    @Override
    public final String getSdkVersion() {
        int step = flipCounter + 121;
        flipCounterAlt = step % 128;
        int parity = step % 2;
        String version;
        try {
            // Asks the lookup held by ReflectionHost for a named string constant of BuildConfig.
            // The name is a 12-character decode starting at offset 0 of decodeTable.
            version = ReflectionHost.getInstance().getLookup()
                    .getStringConstant(BuildConfig.class,
                    decodeString((char) (Color.alpha(0) + 22371), 12 - Color.red(0), TextUtils.indexOf("", "", 0, 0)).intern());
        } catch (Throwable e) {
            // Any Throwable from the lookup or the decode is swallowed, and the method returns
            // null instead of a version string.
            return null;
        }
        int next = flipCounterAlt + 105;
        flipCounter = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return version;
    }

    /**
     * Resolves a key string to an SDK class in two phases. First the string's hash picks a case
     * and an equals check against a decoded name sets target. Then a second switch turns target
     * into a class. Keys that are not recognised give null.
     */
    @Override
    final Class findClassByName(String keyClass) {
        // Distinct strings can share a hash code, so every case still compares the whole decoded
        // name before accepting the key.
        int hashCode = keyClass.hashCode();
        // The initial 18 is kept only when the -1770293112 case matches, because that case breaks
        // out without assigning target. Target 18 returns VASAds.class.
        int target = 18;
        // A break lookup leaves this labelled block and skips the target = -1 assignment. A plain
        // break only leaves the switch, so control falls through to that assignment.
        lookup: {
            switch (hashCode) {
                case -1985702360:
                    // A key with this hash that equals the decoded name sets target 2, which
                    // resolves to WebViewActivity.
                    if (keyClass.equals(decodeString((char) (View.resolveSizeAndState(0, 0, 0) + 19759),
                            android.os.Process.getGidForName("") + 16, 58 - View.resolveSizeAndState(0, 0, 0)).intern())) {
                        target = 2;
                        break lookup;
                    }
                    // The hash matched but the text did not, so the key is treated as unknown.
                    break;
                case -1886126167:
                    if (keyClass.equals(decodeString((char) (View.resolveSize(0, 0) + 45107),
                            44 - (ViewConfiguration.getWindowTouchSlop() >> 8), TextUtils.indexOf("", '0', 0) + 270)
                            .intern())) {
                        int step = flipCounter + 111;
                        flipCounterAlt = step % 128;
                        // Depending on the counter parity, this match sets target 9, which
                        // resolves to InlineAdView, or 53.
                        target = step % 2 == 0 ? 53 : 9;
                        break lookup;
                    }
                    break;
                case -1770293112:
                    {
                        // The key char, the packed-position sign and the minimum-volume sign are
                        // computed before the comparison. They adjust the key, length and offset
                        // of this case's decoded name.
                        char key = (char) KeyEvent.getDeadChar(0, 0);
                        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                        float minVolume = AudioTrack.getMinVolume();
                        if (keyClass.equals(decodeString(key,
                                5 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1),
                                (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 500).intern())) {
                            // No assignment is made before this break, so target keeps its
                            // starting 18 and the method returns VASAds.class.
                            break lookup;
                        }
                        break;
                    }
                case -1695562663:
                    {
                        long elapsedRealtime = SystemClock.elapsedRealtime();
                        if (keyClass.equals(decodeString((char) (1679 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1)),
                                17 - View.combineMeasuredStates(0, 0),
                                ExpandableListView.getPackedPositionType(0L) + 632).intern())) {
                            // Target 27 resolves to VASActivity.VASActivityConfig.
                            target = 27;
                            break lookup;
                        }
                        break;
                    }
                case -1577933199:
                    if (keyClass.equals(decodeString((char) (KeyEvent.getMaxKeyCode() >> 16),
                            13 - (ViewConfiguration.getKeyRepeatTimeout() >> 16),
                            373 - View.MeasureSpec.makeMeasureSpec(0, 0)).intern())) {
                        // Target 12 resolves to VASAdsWebView.
                        target = 12;
                        break lookup;
                    }
                    break;
                case -1275452944:
                    if (keyClass.equals(decodeString((char) View.getDefaultSize(0, 0),
                            (ViewConfiguration.getDoubleTapTimeout() >> 16) + 13,
                            685 - (ViewConfiguration.getPressedStateDuration() >> 16)).intern())) {
                        int step = flipCounterAlt + 57;
                        flipCounter = step % 128;
                        int parity = step % 2;
                        // The counter step just above does not change the outcome; this match
                        // always sets target 30, which resolves to WebController.
                        target = 30;
                        break lookup;
                    }
                    break;
                case -1247968508:
                    if (keyClass.equals(decodeString((char) (29431 - TextUtils.getOffsetBefore("", 0)),
                            44 - ExpandableListView.getPackedPositionChild(0L),
                            View.MeasureSpec.makeMeasureSpec(0, 0) + 212).intern())) {
                        // Target 7 resolves to MRAIDExpandedActivity, the same class as target 6.
                        target = 7;
                        break lookup;
                    }
                    break;
                case -1093658057:
                    // The test is inverted compared with the other cases. A mismatch breaks out of
                    // the switch, and a match falls through to set target 0.
                    if (!keyClass.equals(decodeString((char) (16720 - Gravity.getAbsoluteGravity(0, 0)),
                            (ViewConfiguration.getTapTimeout() >> 16) + 11, Color.green(0) + 12).intern())) {
                        break;
                    }
                    // Target 0 resolves to VASActivity, the same class as target 1.
                    target = 0;
                    break lookup;
                case -1041559633:
                    if (keyClass.equals(decodeString((char) (60172 - View.MeasureSpec.makeMeasureSpec(0, 0)),
                            (ViewConfiguration.getEdgeSlop() >> 16) + 15, (KeyEvent.getMaxKeyCode() >> 16) + 728)
                            .intern())) {
                        // Target 33 resolves to WaterfallResult.
                        target = 33;
                        break lookup;
                    }
                    break;
                case -934975289:
                    {
                        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                        if (keyClass.equals(decodeString((char) (9684
                                - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1)),
                                23 - View.combineMeasuredStates(0, 0),
                                (ViewConfiguration.getLongPressTimeout() >> 16) + 522).intern())) {
                            // Target 20 resolves to InlineAdAdapter.InlineAdAdapterListener.
                            target = 20;
                            break lookup;
                        }
                        break;
                    }
                case -832601017:
                    if (keyClass.equals(decodeString((char) (50455 - View.resolveSizeAndState(0, 0, 0)),
                            54 - (ViewConfiguration.getDoubleTapTimeout() >> 16), TextUtils.indexOf("", '0') + 74)
                            .intern())) {
                        // Target 3 resolves to WebViewActivity, the same class as target 2.
                        target = 3;
                        break lookup;
                    }
                    break;
                case -744650788:
                    {
                        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                        if (keyClass.equals(decodeString((char) (1 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1)),
                                (android.os.Process.myPid() >> 22) + 22, 663 - Color.green(0)).intern())) {
                            int step = flipCounter + 83;
                            flipCounterAlt = step % 128;
                            if (step % 2 == 0) {
                                target = 78;
                                break lookup;
                            }
                            // On the branch that reaches here, target 29 resolves to
                            // VASTController.VASTControllerListener.
                            target = 29;
                            break lookup;
                        }
                        break;
                    }
                case -716864842:
                    {
                        char key = (char) Color.alpha(0);
                        float length = PointF.length(0.0F, 0.0F);
                        if (keyClass.equals(decodeString(key, 9 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1),
                                TextUtils.indexOf("", '0') + 561).intern())) {
                            // Target 22 resolves to AdContent.
                            target = 22;
                            break lookup;
                        }
                        break;
                    }
                case -679258090:
                    {
                        char key = (char) View.MeasureSpec.getMode(0);
                        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                        if (keyClass.equals(decodeString(key, (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 36,
                                386 - (KeyEvent.getMaxKeyCode() >> 16)).intern())) {
                            int step = flipCounterAlt + 43;
                            flipCounter = step % 128;
                            if (step % 2 != 0) {
                                // Depending on counter parity, this match sets target 8
                                // (InlineAdView) or 13 (VASAdsWebView), so the same key can
                                // resolve to either class.
                                target = 8;
                                break lookup;
                            }
                            target = 13;
                            break lookup;
                        }
                        break;
                    }
                case -550936197:
                    {
                        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                        if (keyClass.equals(decodeString((char) (8753
                                - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1)),
                                (ViewConfiguration.getScrollDefaultDelay() >> 16) + 12,
                                127 - (ViewConfiguration.getFadingEdgeLength() >> 16)).intern())) {
                            // Target 4 resolves to VASTActivity.
                            target = 4;
                            break lookup;
                        }
                        break;
                    }
                case -498709917:
                    {
                        char key = (char) (32726 - Color.argb(0, 0, 0, 0));
                        long elapsedRealtime = SystemClock.elapsedRealtime();
                        if (keyClass.equals(decodeString(key, (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 21,
                                449 - TextUtils.getCapsMode("", 0, 0)).intern())) {
                            // Target 16 resolves to InterstitialAd.InterstitialAdListener.
                            target = 16;
                            break lookup;
                        }
                        break;
                    }
                case -127691628:
                    {
                        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                        // This case's offset is -16776745 minus Color.rgb(0, 0, 0). Color.rgb sets
                        // the alpha byte to 0xFF, so black is -16777216 and the offset works out
                        // to 471.
                        if (keyClass.equals(decodeString((char) (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1),
                                29 - (ViewConfiguration.getWindowTouchSlop() >> 8), -16776745 - Color.rgb(0, 0, 0))
                                .intern())) {
                            // Target 17 resolves to
                            // InterstitialAdAdapter.InterstitialAdAdapterListener.
                            target = 17;
                            break lookup;
                        }
                        break;
                    }
                case 19250561:
                    if (keyClass.equals(decodeString((char) (KeyEvent.normalizeMetaState(0) + 55178),
                            11 - TextUtils.indexOf("", '0', 0, 0), 257 - View.MeasureSpec.getSize(0)).intern())) {
                        // Target 8 resolves to InlineAdView.
                        target = 8;
                        break lookup;
                    }
                    break;
                case 60535239:
                    {
                        char key = (char) (ViewConfiguration.getPressedStateDuration() >> 16);
                        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                        float complexToFloat = TypedValue.complexToFloat(0);
                        if (keyClass.equals(decodeString(key,
                                23 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1),
                                587 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1)).intern())) {
                            // Target 25 resolves to InterstitialWebAdapter.
                            target = 25;
                            break lookup;
                        }
                        break;
                    }
                case 316592339:
                    {
                        char key = (char) (36189 - (ViewConfiguration.getFadingEdgeLength() >> 16));
                        int keyLength = 9 - (ViewConfiguration.getScrollDefaultDelay() >> 16);
                        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                        if (keyClass.equals(decodeString(key, keyLength,
                                569 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1))
                                .intern())) {
                            // Target 23 resolves to AdSession.
                            target = 23;
                            break lookup;
                        }
                        break;
                    }
                case 320151695:
                    {
                        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                        if (keyClass.equals(decodeString((char) ((elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 39509),
                                14 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1),
                                435 - TextUtils.indexOf("", "")).intern())) {
                            // Target 15 resolves to InterstitialAd.
                            target = 15;
                            break lookup;
                        }
                        break;
                    }
                case 658170611:
                    if (keyClass.equals(decodeString((char) (ViewConfiguration.getKeyRepeatTimeout() >> 16),
                            (android.os.Process.myTid() >> 22) + 15, 544 - android.os.Process.getGidForName(""))
                            .intern())) {
                        int step = flipCounterAlt + 93;
                        flipCounter = step % 128;
                        int parity = step % 2;
                        // Target 21 resolves to InlineAdAdapter.
                        target = 21;
                        break lookup;
                    }
                    break;
                case 791823967:
                    if (keyClass.equals(decodeString((char) (View.resolveSizeAndState(0, 0, 0) + 40167),
                            TextUtils.lastIndexOf("", '0', 0, 0) + 22,
                            (ViewConfiguration.getScrollBarSize() >> 8) + 191).intern())) {
                        int step = flipCounter + 9;
                        flipCounterAlt = step % 128;
                        if (step % 2 == 0) {
                            target = 21;
                            break lookup;
                        }
                        // Depending on counter parity, this match resolves to
                        // MRAIDExpandedActivity through target 6 or to InlineAdAdapter through
                        // target 21.
                        target = 6;
                        break lookup;
                    }
                    break;
                case 904737560:
                    if (keyClass.equals(decodeString((char) (View.resolveSizeAndState(0, 0, 0) + 38258),
                            52 - Gravity.getAbsoluteGravity(0, 0), 139 - TextUtils.getOffsetAfter("", 0)).intern())) {
                        // Target 5 resolves to VASTActivity, the same class as target 4.
                        target = 5;
                        break lookup;
                    }
                    break;
                case 1082677956:
                    if (keyClass.equals(decodeString((char) (TextUtils.getOffsetBefore("", 0) + 51701),
                            21 - TextUtils.getTrimmedLength(""), 697 - (byte) KeyEvent.getModifierMetaStateMask())
                            .intern())) {
                        // Target 31 resolves to WebController.WebControllerListener.
                        target = 31;
                        break lookup;
                    }
                    break;
                case 1229221076:
                    if (keyClass.equals(decodeString((char) (65273 - TextUtils.lastIndexOf("", '0')),
                            ExpandableListView.getPackedPositionType(0L) + 13,
                            742 - TextUtils.lastIndexOf("", '0', 0, 0)).intern())) {
                        int step = flipCounterAlt + 1;
                        flipCounter = step % 128;
                        int parity = step % 2;
                        // Target 34 resolves to VASTVideoView.
                        target = 34;
                        break lookup;
                    }
                    break;
                case 1327838359:
                    {
                        char key = (char) ((ViewConfiguration.getFadingEdgeLength() >> 16) + 36732);
                        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                        if (keyClass.equals(decodeString(key, 23 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1),
                                609 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24)).intern())) {
                            int step = flipCounterAlt + 9;
                            flipCounter = step % 128;
                            // Depending on counter parity, this match sets target 26
                            // (InterstitialVASTAdapter) or 83.
                            target = step % 2 != 0 ? 83 : 26;
                            break lookup;
                        }
                        break;
                    }
                case 1379339461:
                    if (keyClass.equals(decodeString((char) (android.os.Process.getGidForName("") + 47991),
                            41 - TextUtils.lastIndexOf("", '0', 0), 331 - View.getDefaultSize(0, 0)).intern())) {
                        // Target 11 resolves to VASAdsMRAIDWebView, the same class as target 10.
                        target = 11;
                        break lookup;
                    }
                    break;
                case 1580628368:
                    {
                        char key = (char) (android.os.Process.getThreadPriority(0) + 20 >> 6);
                        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                        if (keyClass.equals(decodeString(key,
                                (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 17,
                                (ViewConfiguration.getFadingEdgeLength() >> 16) + 506).intern())) {
                            int step = flipCounter + 17;
                            flipCounterAlt = step % 128;
                            if (step % 2 == 0) {
                                target = 78;
                                break lookup;
                            }
                            // On the branch that reaches here, target 19 resolves to
                            // InlineAdView.InlineAdListener.
                            target = 19;
                            break lookup;
                        }
                        break;
                    }
                case 1629516599:
                    if (keyClass.equals(decodeString((char) ((ViewConfiguration.getKeyRepeatTimeout() >> 16) + 58998),
                            View.MeasureSpec.getSize(0) + 9, 577 - (byte) KeyEvent.getModifierMetaStateMask()).intern())) {
                        // Target 24 resolves to DataStore.
                        target = 24;
                        break lookup;
                    }
                    break;
                case 1715070728:
                    {
                        char key = (char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
                        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                        if (keyClass.equals(decodeString(key, 15 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1),
                                (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 648)
                                .intern())) {
                            // Target 28 resolves to VASTController.
                            target = 28;
                            break lookup;
                        }
                        break;
                    }
                case 1785823050:
                    if (keyClass.equals(decodeString((char) View.resolveSize(0, 0), 18 - (ViewConfiguration.getTouchSlop() >> 8),
                            (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 313).intern())) {
                        // Target 10 resolves to VASAdsMRAIDWebView.
                        target = 10;
                        break lookup;
                    }
                    break;
                case 1790335218:
                    if (keyClass.equals(decodeString((char) (28740 - KeyEvent.getDeadChar(0, 0)), TextUtils.indexOf("", "", 0, 0) + 9,
                            719 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24)).intern())) {
                        // Target 32 resolves to Waterfall.
                        target = 32;
                        break lookup;
                    }
                    break;
                case 1942105373:
                    {
                        char key = (char) KeyEvent.normalizeMetaState(0);
                        float maxVolume = AudioTrack.getMaxVolume();
                        if (keyClass.equals(decodeString(key, (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 11,
                                423 - (ViewConfiguration.getScrollBarFadeDuration() >> 16)).intern())) {
                            // Target 14 resolves to CreativeInfo.
                            target = 14;
                            break lookup;
                        }
                        break;
                    }
                case 2112693234:
                    {
                        char key = (char) ((byte) KeyEvent.getModifierMetaStateMask() + 1);
                        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                        if (keyClass.equals(decodeString(key,
                                35 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1),
                                (android.os.Process.myTid() >> 22) + 23).intern())) {
                            // Target 1 resolves to VASActivity.
                            target = 1;
                            break lookup;
                        }
                        break;
                    }
                // A hash with no case leaves the switch here and falls through to target = -1.
                default:
                    break;
            }
            // This line is reached on an unknown hash, or on a known hash whose decoded name did
            // not match. Both cases end in the null default below.
            target = -1;
        }
        // Several targets come in pairs (0 and 1, 2 and 3, up to 12 and 13), so two different key
        // strings resolve to the same class.
        switch (target) {
            case 0:
            case 1:
                return VASActivity.class;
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
                return VASAdsMRAIDWebView.class;
            case 12:
            case 13:
                return VASAdsWebView.class;
            // Target 14 takes one more counter step before returning CreativeInfo.class; the step
            // does not change the result.
            case 14:
                {
                    Class<CreativeInfo> creativeInfoClass = CreativeInfo.class;
                    int step = flipCounter + 113;
                    flipCounterAlt = step % 128;
                    int parity = step % 2;
                    return creativeInfoClass;
                }
            case 15:
                return InterstitialAd.class;
            case 16:
                return InterstitialAd.InterstitialAdListener.class;
            case 17:
                return InterstitialAdAdapter.InterstitialAdAdapterListener.class;
            // Target 18 is never assigned inside the switch. It comes only from the initial value
            // kept by the -1770293112 case.
            case 18:
                return VASAds.class;
            case 19:
                return InlineAdView.InlineAdListener.class;
            case 20:
                return InlineAdAdapter.InlineAdAdapterListener.class;
            case 21:
                return InlineAdAdapter.class;
            case 22:
                return AdContent.class;
            case 23:
                return AdSession.class;
            case 24:
                return DataStore.class;
            case 25:
                return InterstitialWebAdapter.class;
            case 26:
                return InterstitialVASTAdapter.class;
            case 27:
                return VASActivity.VASActivityConfig.class;
            case 28:
                return VASTController.class;
            case 29:
                return VASTController.VASTControllerListener.class;
            case 30:
                return WebController.class;
            case 31:
                return WebController.WebControllerListener.class;
            case 32:
                return Waterfall.class;
            case 33:
                return WaterfallResult.class;
            case 34:
                return VASTVideoView.class;
            // Target -1, and any other value without a case, returns null, so callers must handle
            // an unresolved key.
            default:
                return null;
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at run time, so the original throwable is thrown
        // unchanged and without wrapping. The RuntimeException return type lets callers write
        // throw sneakyThrow(e), but the method never returns normally.
        throw (T) thrown;
    }
}

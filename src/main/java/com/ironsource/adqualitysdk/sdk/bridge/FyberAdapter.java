package com.ironsource.adqualitysdk.sdk.bridge;

import android.os.Process;
import android.text.TextUtils;
import android.view.ViewConfiguration;

import com.fyber.Fyber;
import com.fyber.ads.internal.Offer;
import com.fyber.ads.ofw.OfferWallActivity;

import java.util.HashMap;
import java.util.Map;

public final class FyberAdapter extends BridgeBase {
    private static char seedA = '\u64af';
    private static char seedB = '\u0b39';
    private static char seedC = '\u455b';
    private static char seedD = '▌';
    private static int decodeCursor;
    private static int sequence = 1;

    public FyberAdapter(String str) {
        super(str);
    }

    // Deciphers the input two chars at a time, 16 rounds per pair, and keeps the first `length` chars.
    private static String decode(String input, int length) {
        char[] inputChars = input != null ? input.toCharArray() : null;
        synchronized (BlockDecodeState.lock) {
            char[] result = new char[inputChars.length];
            BlockDecodeState.cursor = 0;
            char[] block = new char[2];
            while (BlockDecodeState.cursor < inputChars.length) {
                block[0] = inputChars[BlockDecodeState.cursor];
                block[1] = inputChars[BlockDecodeState.cursor + 1];
                
                int sum = 58224;
                for (int i = 0; i < 16; i++) {
                    block[1] = (char)(block[1] - ((block[0] + sum ^ (block[0] << 4) + seedC) ^ (block[0] >>> 5) + seedD));
                    block[0] = (char)(block[0] - (((block[1] + sum ^ (block[1] << 4) + seedA) ^ (block[1] >>> 5) + seedB)));
                    sum -= 40503;
                }
                
                result[BlockDecodeState.cursor] = block[0];
                result[BlockDecodeState.cursor + 1] = block[1];
                BlockDecodeState.cursor += 2;
            }
            return new String(result, 0, length);
        }
    }

    @Override
    public final String getSdkVersion() {
        sequence = (decodeCursor + 33) % 128;
        String version = Fyber.RELEASE_VERSION_STRING;
        sequence = (decodeCursor + 123) % 128;
        return version;
    }

    @Override
    final Class findClassByName(String str) {
        char c = '\uffff';
        switch (str.hashCode()) {
            case -2030618966:
                if (str.equals(decode("", (35 - TextUtils.indexOf("", ""))).intern())) {
                    c = '\u0002';
                    break;
                }
                break;
            case 68348604:
                if (str.equals(decode("", 5 - (ViewConfiguration.getWindowTouchSlop() >> 8)).intern())) {
                    decodeCursor = (sequence + 123) % 128;
                    c = '\u0000';
                    break;
                }
                break;
            case 76098108:
                if (str.equals(decode("", (TextUtils.lastIndexOf("", '0', 0, 0) + 6)).intern())) {
                    sequence = (decodeCursor + 83) % 128;
                    c = '\u0003';
                    break;
                }
                break;
            case 701989717:
                if (str.equals(decode("", (17 - (Process.myTid() >> 22))).intern())) {
                    decodeCursor = (sequence + 23) % 128;
                    c = '\u0001';
                    break;
                }
                break;
        }
        switch (c) {
            case '\u0000':
                return Fyber.class;
            case '\u0001':
            case '\u0002':
                return OfferWallActivity.class;
            case '\u0003':
                return Offer.class;
            default:
                return null;
        }
    }

    @Override
    final Map createHandlerMap() {
        Map hashMap = new HashMap();
        decodeCursor = (sequence + 41) % 128;
        if (decodeCursor % 2 != 0) {
            int i = 26 / 0;
        }
        return hashMap;
    }
}

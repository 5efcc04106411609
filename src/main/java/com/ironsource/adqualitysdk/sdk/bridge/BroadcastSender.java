/*
 * Sends a JSON payload as an Intent broadcast through the BroadcastDispatcher instance obtained
 * for the given context. The static maps and counters are set up once in the class initializer and
 * take no part in building the intent.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class BroadcastSender {
    private static char[] charTable;
    private static int getContentIndex = 1;
    private static Map actionMap;
    private static Map receiverMap;
    private static Map dataMap;
    private static int ofInt;

    static {
        initCharTable();
        actionMap = new HashMap<>();
        receiverMap = new HashMap<>();
        dataMap = new HashMap<>();
        int i = getContentIndex + 103;
        ofInt = i % 128;
        if (i % 2 != 0) {
            int i2 = 1 / 0;
        }
    }

    static void initCharTable() {
        charTable = new char[]{'('};
    }

    public static void sendBroadcast(Context context, String action, JSONObject data, Object... args) {
        // The payload goes out as one string extra under IntentKeys.EXTRA_PAYLOAD rather than as
        // Bundle fields, so a receiver has to parse it back into JSON, and data must be non-null
        // because its toString() is called here.
        Intent intent = new Intent(action).putExtra(IntentKeys.EXTRA_PAYLOAD, data.toString());
        BroadcastDispatcher.getInstance(context).sendBroadcast(intent);
        int i = ofInt + 15;
        getContentIndex = i % 128;
        int i2 = i % 2;
    }
}

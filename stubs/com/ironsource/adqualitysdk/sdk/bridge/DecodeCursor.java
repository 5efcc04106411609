// Stand-in for the closed ironSource ad-quality SDK's internal DecodeCursor class (not rebuilt here): only the members this project calls.
package com.ironsource.adqualitysdk.sdk.bridge;

final class DecodeCursor {
    static final Object LOCK = new Object();
    static int count;
    static int counter;
    static char current;
    static int index;
    static int key;
    static char last;
    static final Object lock = new Object();
    static int mask;
    static int pos;
    static int position;
    static int prev;
    static int previous;
    static char value;
}

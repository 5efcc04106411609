/*
 * Casts both arguments to String and delegates ordering to StringOrder.compare; any non-String
 * argument throws ClassCastException.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.Comparator;

final class StringOrderComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return StringOrder.compare((String) first, (String) second);
    }
}

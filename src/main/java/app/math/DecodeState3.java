/*
 * Provides static bound, clamp and progression helpers over AssetStore and XorState, plus a draw
 * that picks a random member of a closed range from an IndexSource without overflowing at
 * Integer.MAX_VALUE.
 */
package app.math;

import java.util.NoSuchElementException;

import index.IndexSource;

/**
 * Range helpers behind MathUtils: bounds, clamping, progressions and a random pick from a range.
 */
public abstract class DecodeState3 {
    public static int max(int a, int b) {
        return a < b ? b : a;
    }

    public static long maxLong(long a, long b) {
        return a < b ? b : a;
    }

    public static int min(int a, int b) {
        return a > b ? b : a;
    }

    public static long minLong(long a, long b) {
        return a > b ? b : a;
    }

    public static int clamp(int value, int min, int max) {
        // An inverted range throws instead of picking a bound: clamp(15, 0, 10) is 10, clamp(5,
        // 10, 0) throws.
        if (min > max) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + max + " is less than minimum " + min + ".");
        }
        return value < min ? min : value > max ? max : value;
    }

    public static long clampLong(long value, long min, long max) {
        if (min > max) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + max + " is less than minimum " + min + ".");
        }
        return value < min ? min : value > max ? max : value;
    }

    /**
     * Counts down from start to end by one.
     */
    public static AssetStore intRange(int start, int end) {
        // The step -1 makes start the first value: intRange(5, 2) yields 5, 4, 3, 2, and
        // intRange(2, 5) is empty.
        return AssetStore.fromClosedRange(start, end, -1);
    }

    /**
     * The same progression with the given positive step, kept in its direction.
     */
    public static AssetStore offset(AssetStore r, int delta) {
        if (delta <= 0) {
            throw new IllegalArgumentException("Step must be positive, was: " + delta + ".");
        }
        // Reuses the already-normalised last as the end: 10 down to 1 by -3, re-stepped with 2,
        // becomes 10 down to 2 by -2.
        return AssetStore.fromClosedRange(r.first, r.last, r.step > 0 ? delta : -delta);
    }

    /**
     * From start up to, not including, end.
     */
    public static XorState longRange(int start, int end) {
        // end - 1 would wrap below Integer.MIN_VALUE, so that end yields EMPTY; longRange(0, 5) is
        // 0..4.
        return end <= Integer.MIN_VALUE ? XorState.EMPTY : new XorState(start, end - 1);
    }

    /**
     * A uniformly drawn value of the range.
     */
    public static int indexOf(XorState st, IndexSource i) {
        if (st.isEmpty()) {
            throw new NoSuchElementException("Cannot get random in empty range: " + st);
        }
        // last + 1 cannot overflow here; at last = Integer.MAX_VALUE the range is shifted down by
        // one and 1 added back, and the full int range falls to the unbounded nextInt().
        if (st.last < Integer.MAX_VALUE) {
            return i.nextInt(st.first, st.last + 1);
        }
        return st.first > Integer.MIN_VALUE ? i.nextInt(st.first - 1, st.last) + 1 : i.nextInt();
    }
}

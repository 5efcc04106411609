/*
 * Turns a whole-range random int into a uniform int in a half-open range by rejection sampling.
 */
package index;

/**
 * A source of random ints: subclasses give a uniform int over the whole int range.
 */
public abstract class IndexSource {
    public abstract int nextInt();

    /**
     * A uniform int in [from, until).
     */
    public int nextInt(int from, int until) {
        if (until <= from) {
            throw new IllegalArgumentException("Random range is empty: [" + from + ", " + until + ").");
        }
        // until - from overflows to a negative n when the range is wider than Integer.MAX_VALUE,
        // e.g. from -2000000000 until 2000000000.
        int n = until - from;
        if (n > 0) {
            int bits;
            int value;
            // Draws falling in the last incomplete block of n would favour small values: draw again.
            do {
                bits = nextInt() >>> 1;
                value = bits % n;
            } while (bits - value + (n - 1) < 0);
            return from + value;
        }
        // For such a wide range, a raw draw lands inside more than half the time, so redrawing
        // until it fits stays uniform.
        int value;
        do {
            value = nextInt();
        } while (value < from || value >= until);
        return value;
    }
}

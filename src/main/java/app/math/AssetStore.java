/*
 * Stores an arithmetic progression whose last field is normalised at construction to the final
 * value the step reaches, so iteration, emptiness and toString work from first, last and step
 * alone.
 */
package app.math;

import java.util.Iterator;

/**
 * An int progression: first, last and step, with last the final value actually reached.
 */
public class AssetStore implements Iterable<Integer> {
    public final int first;
    public final int last;
    public final int step;

    AssetStore(int start, int endInclusive, int step) {
        if (step == 0) {
            throw new IllegalArgumentException("Step must be non-zero.");
        }
        // Rejected because lastElement and toString negate the step, and negating
        // Integer.MIN_VALUE overflows back to itself.
        if (step == Integer.MIN_VALUE) {
            throw new IllegalArgumentException("Step must be greater than Int.MIN_VALUE to avoid overflow on negation.");
        }
        this.first = start;
        this.last = lastElement(start, endInclusive, step);
        this.step = step;
    }

    public static AssetStore fromClosedRange(int start, int end, int step) {
        return new AssetStore(start, end, step);
    }

    /**
     * Java's % keeps the dividend's sign; this keeps the result in 0..b-1 for positive b: mod(-7,
     * 3) is -1 + 3 = 2.
     */
    private static int mod(int a, int b) {
        int m = a % b;
        return m >= 0 ? m : m + b;
    }

    /**
     * The last value from start by step that does not pass end.
     */
    private static int lastElement(int start, int end, int step) {
        if (step > 0) {
            // Example: start 0, end 10, step 3 gives 10 - mod(1 - 0, 3) = 9, so the values are 0,
            // 3, 6, 9; with start past end, end is kept and the range is empty.
            return start >= end ? end : end - mod(mod(end, step) - mod(start, step), step);
        }
        // Example: 10 down to 0 by -3 gives 0 + mod(1 - 0, 3) = 1, so the values are 10, 7, 4, 1.
        return start <= end ? end : end + mod(mod(start, -step) - mod(end, -step), -step);
    }

    public boolean isEmpty() {
        return step > 0 ? first > last : first < last;
    }

    @Override
    public Iterator<Integer> iterator() {
        return new IntRangeIterator(first, last, step);
    }

    @Override
    public String toString() {
        return step > 0 ? first + ".." + last + " step " + step : first + " downTo " + last + " step " + -step;
    }
}

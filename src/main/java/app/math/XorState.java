/*
 * Specialises AssetStore to step 1 and adds a membership test; EMPTY is 1..0, whose first exceeds
 * its last.
 */
package app.math;

/**
 * A closed int range with step 1.
 */
public class XorState extends AssetStore {
    public static final XorState EMPTY = new XorState(1, 0);

    public XorState(int start, int endInclusive) {
        super(start, endInclusive, 1);
    }

    public boolean contains(int value) {
        return first <= value && value <= last;
    }

    @Override
    public boolean isEmpty() {
        return first > last;
    }

    @Override
    public String toString() {
        return first + ".." + last;
    }
}

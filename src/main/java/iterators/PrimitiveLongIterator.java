/*
 * Lets subclasses produce longs without boxing while still acting as a java.util.Iterator: next
 * boxes the result of nextLong, and remove always throws.
 */
package iterators;

import java.util.Iterator;

/**
 * An iterator over longs that hands them out unboxed through nextLong; it cannot remove.
 */
public abstract class PrimitiveLongIterator implements Iterator<Long> {
    public abstract long nextLong();

    @Override
    public final Long next() {
        return nextLong();
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}

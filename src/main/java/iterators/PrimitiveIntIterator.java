/*
 * Lets subclasses produce ints without boxing while still acting as a java.util.Iterator: next
 * boxes the result of nextInt, and remove always throws.
 */
package iterators;

import java.util.Iterator;

/**
 * An iterator over ints that hands them out unboxed through nextInt; it cannot remove.
 */
public abstract class PrimitiveIntIterator implements Iterator<Integer> {
    public abstract int nextInt();

    @Override
    public final Integer next() {
        return nextInt();
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}

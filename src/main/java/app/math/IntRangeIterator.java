/*
 * Yields ints from start to end inclusive in steps of step; hasNext returns a flag that nextInt
 * clears when it hands out end.
 */
package app.math;

import java.util.NoSuchElementException;

import iterators.PrimitiveIntIterator;

public final class IntRangeIterator extends PrimitiveIntIterator {
	private final int end;
	private final int step;
	private boolean hasMore;
	private int current;

	public IntRangeIterator(int start, int end, int step) {
		this.step = step;
		this.end = end;
		this.hasMore = step > 0 ? start <= end : start >= end;
		this.current = hasMore ? start : end;
	}

	@Override
	public int nextInt() {
		int value = current;
		// Example: start 1, end 7, step 3 yields 1, 4, 7; an empty range parks current at end, so
		// the first call throws.
		if (value == end) {
			if (!hasMore) {
				throw new NoSuchElementException();
			}
			hasMore = false;
		}
		else {
			current = value + step;
		}
		return value;
	}

	@Override
	public boolean hasNext() {
		return hasMore;
	}
}

/*
 * Yields longs from start to end inclusive in steps of step; hasNext returns a flag that nextLong
 * clears when it hands out end.
 */
package app.math;

import java.util.NoSuchElementException;

import iterators.PrimitiveLongIterator;

public final class LongRangeIterator extends PrimitiveLongIterator {
	private final long end;
	private final long step;
	private boolean hasMore;
	private long current;

	public LongRangeIterator(long start, long end, long step) {
		this.step = step;
		this.end = end;
		this.hasMore = step > 0 ? start <= end : start >= end;
		this.current = hasMore ? start : end;
	}

	@Override
	public long nextLong() {
		long value = current;
		// Example: start 10, end 4, step -3 yields 10, 7, 4; an empty range parks current at end,
		// so the first call throws.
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

/*
 * Static max, min and clamp helpers for int and long, plus range helpers, each passing its
 * arguments unchanged to the same-named static method of DecodeState3, which this abstract class
 * also extends.
 */
package app.math;

import index.IndexSource;

public abstract class MathUtils extends DecodeState3 {
	public static int max(int a, int b) {
		return DecodeState3.max(a, b);
	}

	public static long maxLong(long a, long b) {
		return DecodeState3.maxLong(a, b);
	}

	public static int min(int a, int b) {
		return DecodeState3.min(a, b);
	}

	public static long minLong(long a, long b) {
		return DecodeState3.minLong(a, b);
	}

	public static int clamp(int value, int min, int max) {
		return DecodeState3.clamp(value, min, max);
	}

	public static long clampLong(long value, long min, long max) {
		return DecodeState3.clampLong(value, min, max);
	}

	public static AssetStore intRange(int start, int end) {
		return DecodeState3.intRange(start, end);
	}

	public static int indexOf(XorState st, IndexSource i) {
		return DecodeState3.indexOf(st, i);
	}

	public static AssetStore offset(AssetStore r, int delta) {
		return DecodeState3.offset(r, delta);
	}

	/**
	 * Takes int bounds yet returns an XorState, the same type indexOf takes as its first argument.
	 */
	public static XorState longRange(int start, int end) {
		return DecodeState3.longRange(start, end);
	}
}

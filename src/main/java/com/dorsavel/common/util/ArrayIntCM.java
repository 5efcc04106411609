/*
 * Keeps a zero-filled int array of fixed length behind get, set and length. The array itself is
 * never handed out, so only these calls change it.
 */
package com.dorsavel.common.util;

/**
 * A fixed-length int array.
 */
public class ArrayIntCM {
    private final int[] array;

    public ArrayIntCM(int length) {
        array = new int[length];
    }

    public int get(int index) {
        return array[index];
    }

    public void set(int index, int value) {
        array[index] = value;
    }

    public int length() {
        return array.length;
    }

    /**
     * See ArrayByteCM.free: the memory is left to the garbage collector.
     */
    public void free() {
    }
}

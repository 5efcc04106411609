/*
 * Wraps a plain byte array behind get, set and length calls. The backing array is shared rather
 * than copied when built from data at offset 0, and again whenever getArray hands it out, so
 * writes through either side are seen by both.
 */
package com.dorsavel.common.util;

/**
 * A fixed-length byte array; getArray gives the backing array itself.
 */
public class ArrayByteCM {
    private byte[] array;

    public ArrayByteCM(int length) {
        array = new byte[length];
    }

    /**
     * Wraps the bytes of data from start on; with start 0 the array itself is kept, not copied.
     */
    public ArrayByteCM(byte[] data, int start) {
        // Example: data of 10 bytes with start 4 gives a 6-byte copy, and a start equal to
        // data.length gives an empty array.
        array = start == 0 ? data : java.util.Arrays.copyOfRange(data, start, data.length);
    }

    public byte get(int index) {
        return array[index];
    }

    public void set(int index, byte value) {
        array[index] = value;
    }

    public int length() {
        return array.length;
    }

    public byte[] getArray() {
        return array;
    }

    /**
     * Marks the array as no longer needed by the caller. Its memory is left to the garbage
     * collector, so streams and holders that still reference the bytes keep reading them.
     */
    public void free() {
    }
}

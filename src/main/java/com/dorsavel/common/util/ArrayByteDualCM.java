/*
 * Holds a rectangular byte table allocated all at once, with rows of equal length and every cell
 * zero at first; get and set take the row index first.
 */
package com.dorsavel.common.util;

/**
 * A table of bytes addressed as (row, column).
 */
public class ArrayByteDualCM {
    private final byte[][] array;

    public ArrayByteDualCM(int rows, int columns) {
        array = new byte[rows][columns];
    }

    public byte get(int row, int column) {
        return array[row][column];
    }

    public void set(int row, int column, byte value) {
        array[row][column] = value;
    }
}

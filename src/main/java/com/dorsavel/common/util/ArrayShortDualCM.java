/*
 * Wraps a caller-supplied short[][] without copying it, so the caller and this wrapper see the
 * same values. The first index picks a column array and the second the row within it, and columns
 * may differ in length.
 */
package com.dorsavel.common.util;

/**
 * A table of shorts addressed as (column, row): each column is one array, and getArray gives the
 * backing short[column][row] itself.
 */
public class ArrayShortDualCM {
    private final short[][] array;

    public ArrayShortDualCM(short[][] array) {
        this.array = array;
    }

    public short get(int column, int row) {
        return array[column][row];
    }

    public void set(int column, int row, short value) {
        array[column][row] = value;
    }

    /**
     * The number of rows of the given column.
     */
    public int length(int column) {
        return array[column].length;
    }

    public short[][] getArray() {
        return array;
    }
}

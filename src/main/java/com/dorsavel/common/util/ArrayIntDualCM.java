/*
 * Holds a rectangular int table, zero-filled and indexed row first. length() counts the rows and
 * length(row) counts that row's columns, which this constructor makes the same for every row.
 */
package com.dorsavel.common.util;

/**
 * A table of ints addressed as (row, column).
 */
public class ArrayIntDualCM {
    private final int[][] array;

    public ArrayIntDualCM(int rows, int columns) {
        array = new int[rows][columns];
    }

    public int get(int row, int column) {
        return array[row][column];
    }

    public void set(int row, int column, int value) {
        array[row][column] = value;
    }

    /**
     * The number of rows.
     */
    public int length() {
        return array.length;
    }

    /**
     * The number of columns of the given row.
     */
    public int length(int row) {
        return array[row].length;
    }
}

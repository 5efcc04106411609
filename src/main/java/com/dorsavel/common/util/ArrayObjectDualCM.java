/*
 * Holds a rectangular table of object references, all null at creation and indexed row first.
 * length() gives the row count, and every row has the column count given to the constructor.
 */
package com.dorsavel.common.util;

/**
 * A table of objects addressed as (row, column).
 */
public class ArrayObjectDualCM {
    private final Object[][] array;

    public ArrayObjectDualCM(int rows, int columns) {
        array = new Object[rows][columns];
    }

    public Object get(int row, int column) {
        return array[row][column];
    }

    public void set(int row, int column, Object value) {
        array[row][column] = value;
    }

    /**
     * The number of rows.
     */
    public int length() {
        return array.length;
    }
}

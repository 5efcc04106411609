/*
 * Checks the util containers. ArrayListCM grows past an initial capacity of 1; remove by object
 * returns a boolean, and remove by index returns the element. The fixed arrays wrap the array they
 * are given without copying it, so writes show in the caller's array. free leaves the data
 * readable. Indexes out of range throw the JVM's own array exception.
 */
package com.dorsavel.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class ArraysCMTest {
    @Test
    public void listGrowsPastItsCapacityAndRemovesByIndexOrByObject() {
        ArrayListCM list = new ArrayListCM(1);
        Integer seven = Integer.valueOf(7);
        list.add("a");
        list.add(seven);
        list.add("b");
        assertEquals(3, list.size());
        // seven is an Integer object, so remove(Object) is chosen over remove(int).
        assertEquals(true, list.remove(seven));
        assertEquals("a", list.remove(0));
        assertEquals("b", list.get(0));
        // After two removals only index 0 is left.
        assertThrows(IndexOutOfBoundsException.class, () -> list.get(1));
    }

    @Test
    public void fixedArraysKeepTheirLengthAndShareTheirBackingArray() {
        byte[] data = {1, 2, 3};
        ArrayByteCM bytes = new ArrayByteCM(data, 0);
        bytes.set(2, (byte) 9);
        assertSame(data, bytes.getArray());
        assertEquals(9, data[2]);
        // After free, the elements can still be read.
        bytes.free();
        assertEquals(9, bytes.get(2));
        ArrayIntCM ints = new ArrayIntCM(30);
        ints.set(29, 5);
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> ints.set(30, 1));
        ArrayShortDualCM frames = new ArrayShortDualCM(new short[][] {{1, 2, 3}, {4, 5, 6}});
        frames.set(1, 2, (short) 8);
        assertEquals(3, frames.length(0));
        assertEquals(8, frames.getArray()[1][2]);
    }
}

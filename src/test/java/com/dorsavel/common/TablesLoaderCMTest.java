/*
 * Builds table sets byte by byte with java.io.DataOutputStream and reads them through a
 * TablesLoaderCM subclass. The layout written is an int version, a short row count and a short
 * column count, then the cells row by row. A number table has one int per cell. An object table
 * has one type byte per column, and each row then holds values of those types. Loader records the
 * version visible during loading and chooses loadTable or loadTablesAsObjects by type. A set cut
 * short must give false rather than an exception.
 */
package com.dorsavel.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dorsavel.common.io.DataInputStream;
import com.dorsavel.common.util.ArrayIntDualCM;
import com.dorsavel.common.util.ArrayObjectDualCM;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import org.junit.Test;

public class TablesLoaderCMTest {
    private static class Loader extends TablesLoaderCM {
        ArrayIntDualCM numbers;
        ArrayObjectDualCM texts;
        int versionSeen;

        @Override
        protected void loadTables(DataInputStream in) throws IOException {
            // The version is already read when loadTables runs.
            versionSeen = getVersion();
            if (getType() == 0) {
                numbers = (ArrayIntDualCM) loadTable(in);
            } else {
                texts = (ArrayObjectDualCM) loadTablesAsObjects(in);
            }
        }
    }

    /**
     * Type 0 builds a number table, any other type an object table; both have 2 rows of 3 columns.
     */
    private static DataInputStream set(int version, int type) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        java.io.DataOutputStream out = new java.io.DataOutputStream(bytes);
        out.writeInt(version);
        if (type == 0) {
            out.writeShort(2);
            out.writeShort(3);
            // Row-major order: {1, 2, 3} is row 0 and {40000, -5, 6} is row 1, so get(1, 0) is
            // 40000 and get(1, 2) is 6; 40000 is too large for a short, so the full int is kept.
            for (int v : new int[] {1, 2, 3, 40000, -5, 6}) {
                out.writeInt(v);
            }
        } else {
            out.writeShort(2);
            out.writeShort(3);
            // As the rows show, a column of type 0 is read as a byte, 3 as text and 2 as an int.
            out.write(new byte[] {0, 3, 2});
            out.writeByte(1);
            // Non-Latin text checks the UTF decoding.
            out.writeUTF("Привет");
            out.writeInt(7);
            out.writeByte(0);
            out.writeUTF("Hello");
            out.writeInt(-1);
        }
        return new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
    }

    @Test
    public void readsANumberTableSetRowByRow() throws IOException {
        Loader loader = new Loader();
        assertTrue(loader.loadTables(set(1629, 0), (byte) 0));
        assertEquals(1629, loader.versionSeen);
        assertEquals(2, loader.numbers.length());
        assertEquals(3, loader.numbers.length(0));
        assertEquals(40000, loader.numbers.get(1, 0));
        assertEquals(6, loader.numbers.get(1, 2));
    }

    @Test
    public void readsATextTableWithTypedColumns() throws IOException {
        Loader loader = new Loader();
        assertTrue(loader.loadTables(set(1700, 1), (byte) 1));
        assertEquals(2, loader.texts.length());
        assertEquals(Byte.valueOf((byte) 1), loader.texts.get(0, 0));
        assertEquals(StringCM.valueOfC("Привет"), loader.texts.get(0, 1));
        assertEquals(Integer.valueOf(-1), loader.texts.get(1, 2));
    }

    @Test
    public void aTruncatedSetIsReportedAsNotLoaded() throws IOException {
        // The number set is exactly 4 + 2 + 2 + 6 * 4 = 32 bytes.
        byte[] whole = new byte[32];
        set(1629, 0).readFully(whole);
        // 12 bytes keep the version, both sizes and one cell, so reading stops inside row 0.
        byte[] cut = java.util.Arrays.copyOf(whole, 12);
        assertFalse(new Loader().loadTables(new DataInputStream(new ByteArrayInputStream(cut)), (byte) 0));
    }
}

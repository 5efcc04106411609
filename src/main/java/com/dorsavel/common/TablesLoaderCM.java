/*
 * Base class for the table readers. loadTables reads the version, records the set's type, then
 * calls the subclass, which pulls tables from the same stream in its fixed order through loadTable
 * and loadTablesAsObjects. Any read error, including the end of the data, becomes a false result
 * at that level, while the table helpers themselves throw.
 */
package com.dorsavel.common;

import com.dorsavel.common.io.DataInputStream;
import com.dorsavel.common.util.ArrayIntDualCM;
import com.dorsavel.common.util.ArrayObjectDualCM;

import java.io.IOException;

/**
 * Reads a table set: an int version, then the tables that the subclass reads in its own order
 * with loadTable and loadTablesAsObjects. All values are big-endian.
 * <pre>
 * table set:     int version, tables...
 * int table:     short rows, short columns, rows x columns int (row by row)
 * object table:  short rows, short columns, columns x byte type, rows x columns values (row by row)
 *                type 0: byte (Byte), 1: short (Short), 2: int (Integer), 3: UTF string (StringCM)
 * </pre>
 */
public abstract class TablesLoaderCM {
    public static boolean DEBUG;
    private byte type;
    private int version;

    /**
     * Reads the header of a set of the given type and hands the stream to loadTables. Returns
     * false when the data ends or fails before the set is read.
     */
    public boolean loadTables(DataInputStream in, byte type) {
        try {
            // Version and type are stored before the subclass reads, so the subclass's loadTables
            // can consult getVersion and getType.
            version = in.readInt();
            this.type = type;
            loadTables(in);
            if (DEBUG) {
                System.out.println("Tables loaded, type:" + type + ", version:" + version);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    protected abstract void loadTables(DataInputStream in) throws IOException;

    public byte getType() {
        return type;
    }

    public int getVersion() {
        return version;
    }

    /**
     * Returns an ArrayIntDualCM typed as Object, which callers cast. Example: rows 2 and columns 3
     * read six ints, with row 0's three columns first.
     */
    public Object loadTable(DataInputStream in) throws IOException {
        int rows = in.readShort();
        int columns = in.readShort();
        ArrayIntDualCM table = new ArrayIntDualCM(rows, columns);
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < columns; c++) {
                table.set(r, c, in.readInt());
            }
        }
        return table;
    }

    public Object loadTablesAsObjects(DataInputStream in) throws IOException {
        int rows = in.readShort();
        int columns = in.readShort();
        // The column types come before any row, one byte per column, and they decide how every
        // cell of that column is read.
        byte[] types = new byte[columns];
        in.readFully(types);
        ArrayObjectDualCM table = new ArrayObjectDualCM(rows, columns);
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < columns; c++) {
                Object value;
                // Example: types {3, 2} read each row as a UTF string and then an int, stored as
                // StringCM and Integer.
                switch (types[c]) {
                    case 0:
                        value = Byte.valueOf(in.readByte());
                        break;
                    case 1:
                        value = Short.valueOf(in.readShort());
                        break;
                    case 2:
                        value = Integer.valueOf(in.readInt());
                        break;
                    case 3:
                        value = StringCM.valueOfC(in.readUTF());
                        break;
                    default:
                        // An unknown type stops the whole read; loadTables reports this as false.
                        throw new IOException("Unknown column type " + types[c]);
                }
                table.set(r, c, value);
            }
        }
        return table;
    }

    /**
     * Decodes the first len bytes as (modified) UTF-8, the encoding of the tables' strings.
     */
    public static String readUTF(byte[] bytes, int len) throws IOException {
        // Static, so code that holds raw bytes can decode them without a stream.
        return DataInputStream.decodeUTF(bytes, len);
    }
}

/*
 * Prototype built from an ordered list of IndexCM entries that subclasses fill through the
 * protected add. The plain draw renders every entry at the same base position, while the indexed
 * draw renders one entry chosen by index modulo the list size: with 3 entries, index 4 draws entry
 * 1, and an empty list makes the modulo throw ArithmeticException.
 */
package com.dorsavel.common.packer;

import com.dorsavel.common.GraphicsCM;
import com.dorsavel.common.util.ArrayListCM;

public class PrototypeIndexesCM extends PrototypeCM {
    protected ArrayListCM list;

    protected PrototypeIndexesCM(int capacity) {
        list = new ArrayListCM(capacity);
    }

    protected void add(IndexCM index) {
        list.add(index);
    }

    @Override
    public void draw(GraphicsCM g, int x, int y) {
        // Each entry gets the same base x and y; any offset is left to the entry's own draw.
        int length = list.size();
        for (int j = 0; j < length; j++) {
            ((IndexCM) list.get(j)).draw(g, x, y);
        }
    }

    public IndexCM getIndex(int pos) {
        return (IndexCM) list.get(pos);
    }

    @Override
    public String toString() {
        return "PrototypeIndexesCM{" +
                "list=" + list.size() +
                '}';
    }

    // Draws a single index; the index wraps around the number of stored indexes.
    public void draw(GraphicsCM g, int index, int x, int y) {
        ((IndexCM) list.get(index % list.size())).draw(g, x, y);
    }

    /**
     * Returns the stored list itself, so changes to it change what this prototype draws.
     */
    public ArrayListCM getIndexes() {
        return list;
    }
}

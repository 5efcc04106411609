/*
 * Prototype with type tag 4 whose entries point at PUnitCM prototypes. The three-argument draw
 * renders only the entry at currentIndex, through the inherited indexed draw, which wraps that
 * index by the entry count.
 */
package com.dorsavel.common.packer;

import com.dorsavel.common.GraphicsCM;

public class PUnitScriptCM extends PrototypeIndexesCM {
    private int currentIndex;

    public PUnitScriptCM(int capacity) {
        super(capacity);
        type = 4;
    }

    @Override
    public void draw(GraphicsCM g, int x, int y) {
        super.draw(g, currentIndex, x, y);
    }

    /**
     * Draws the chosen entry's PUnitCM at the base position shifted by that entry's own x and y,
     * passing transform along; index is used without wrapping.
     */
    public void draw(GraphicsCM g, int index, int x, int y, Object transform) {
        IndexCM i = (IndexCM) list.get(index);
        PUnitCM p = (PUnitCM) i.getPrototype();
        p.draw(g, x + i.getX(), y + i.getY(), transform);
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }
}

/*
 * An immutable placement that adds its own offset to the position it is drawn at, so a composite
 * draws its parts by passing in its own origin.
 */
package com.dorsavel.common.packer;

import com.dorsavel.common.GraphicsCM;

/**
 * One item of a composite prototype: a prototype drawn at an offset from the owner's origin.
 */
public class IndexCM {
    private final PrototypeCM prototype;
    private final int x;
    private final int y;

    public IndexCM(PrototypeCM prototype, int x, int y) {
        this.prototype = prototype;
        this.x = x;
        this.y = y;
    }

    public void draw(GraphicsCM g, int x, int y) {
        // Example: an item at (5, 2) drawn at (100, 50) draws its prototype at (105, 52).
        prototype.draw(g, x + this.x, y + this.y);
    }

    public PrototypeCM getPrototype() {
        return prototype;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }
}

/*
 * Abstract prototype with type tag 3; subclasses draw it at a position with an extra transform
 * argument.
 */
package com.dorsavel.common.packer;

import com.dorsavel.common.GraphicsCM;

public abstract class PUnitCM extends PrototypeIndexesCM {
    public PUnitCM(int capacity) {
        super(capacity);
        type = 3;
    }

    public abstract void draw(GraphicsCM g, int x, int y, Object transform);
}

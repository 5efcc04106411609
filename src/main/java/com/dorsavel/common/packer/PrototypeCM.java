/*
 * Base for drawable prototypes: each carries an id and a byte type tag, which subclass
 * constructors set (3 and 4 here).
 */
package com.dorsavel.common.packer;

import com.dorsavel.common.GraphicsCM;

public abstract class PrototypeCM {
    protected int pid;
    protected byte type;

    public abstract void draw(GraphicsCM g, int x, int y);

    public int getPID() {
        return pid;
    }

    public byte getType() {
        return type;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }
}

/*
 * Base of every widget here: it holds an integer position and leaves drawing and event handling to
 * subclasses, which get the game's ticks and touches through event and are painted through draw.
 */
package com.dorsavel.awt;

import com.dorsavel.packer.GraphicsPF;

/**
 * Base of the framework's widgets: something placed at a point that draws itself and takes the
 * game's events (1 tick, 105 touch down, 106 touch up, 107 move).
 */
public abstract class DrawableUI {
    public static boolean DEBUG = false;

    private int x;
    private int y;

    public abstract void draw(GraphicsPF g);

    public abstract void event(int eventCode, int eventSubcode, int x, int y);

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }
}

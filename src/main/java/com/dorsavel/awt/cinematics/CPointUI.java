/*
 * Holds a pair of double coordinates that only the constructors or a subclass set; the empty
 * constructor gives 0, 0.
 */
package com.dorsavel.awt.cinematics;

/**
 * A point or a vector of the cinematics, in pixels.
 */
public class CPointUI {
    protected double x;
    protected double y;

    public CPointUI() {
    }

    public CPointUI(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }
}

/*
 * Adds setters to the point, so the values read by its holders can change between their steps.
 */
package com.dorsavel.awt.cinematics;

/**
 * A point or vector that can be changed while the objects holding it move, such as an
 * acceleration shared by several objects.
 */
public class CMovingPointUI extends CPointUI {

    public void setX(double x) {
        this.x = x;
    }

    public void setY(double y) {
        this.y = y;
    }
}

/*
 * A mutable rectangle filled in through its setters, whose contains test decides whether a screen
 * point lies inside it.
 */
package com.dorsavel.awt.utils;

/**
 * The visible rectangle of a scroll view, in screen coordinates.
 */
public class ClipRegionUI {
    private int minX;
    private int minY;
    private int width;
    private int height;

    public int getMinX() {
        return minX;
    }

    public void setMinX(int minX) {
        this.minX = minX;
    }

    public int getMinY() {
        return minY;
    }

    public void setMinY(int minY) {
        this.minY = minY;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * Left and top edges are inside, right and bottom edges outside: with minX 10 and width 5, x
     * 10 to 14 pass and x 15 fails. A zero width or height contains nothing.
     */
    public boolean contains(int x, int y) {
        return x >= minX && x < minX + width && y >= minY && y < minY + height;
    }
}

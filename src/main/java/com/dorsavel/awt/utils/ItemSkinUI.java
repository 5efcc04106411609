/*
 * A plain mutable holder for an item's width, height and drawing offset, set field by field
 * through its setters; all four values start at zero.
 */
package com.dorsavel.awt.utils;

/**
 * Size of a list item, and the offset from its cell corner to the point it is drawn at.
 */
public class ItemSkinUI {
    private int width;
    private int height;
    /**
     * Added to the cell corner to get the drawing point: a cell at x 40 with offsetX 3 is drawn at
     * x 43.
     */
    private int offsetX;
    private int offsetY;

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

    public int getOffsetX() {
        return offsetX;
    }

    public void setOffsetX(int offsetX) {
        this.offsetX = offsetX;
    }

    public int getOffsetY() {
        return offsetY;
    }

    public void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
    }
}

/*
 * Abstract drawing primitives that the common layer calls. The colour is set first and then used
 * by the line, rectangle and arc calls that follow, while images and regions are drawn from their
 * source.
 */
package com.dorsavel.common;

import com.dorsavel.common.packer.PAffineCM;

/**
 * The drawing surface the common layer draws on; the platform layer implements it.
 */
public abstract class GraphicsCM {
    public abstract void setColor(int rgb);

    public abstract void drawLine(int x1, int y1, int x2, int y2);

    public abstract void drawRect(int x, int y, int width, int height);

    public abstract void fillRect(int x, int y, int width, int height);

    /**
     * Angles are in degrees; RenderCMOLD passes 0 and 360 to fill a whole ellipse.
     */
    public abstract void fillArc(int x, int y, int width, int height, int startAngle, int arcAngle);

    public abstract void drawImage(ImageCM image, int x, int y, int anchor);

    /**
     * Copies a width x height region of src starting at (x_src, y_src) to (x_dest, y_dest), drawn
     * with the affine's transform.
     */
    public abstract void drawRegion(ImageCM src, int x_src, int y_src, int width, int height, int x_dest, int y_dest, PAffineCM affine);

    /**
     * Tells a cached surface how many frames the renderer holds.
     */
    public abstract void onCache(int frames);
}

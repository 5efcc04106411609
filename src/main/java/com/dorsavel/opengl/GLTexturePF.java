/*
 * Creates one OpenGL ES texture for an image and uploads its bitmap, padding each side up to a
 * power of two with the bitmap in the top-left corner. The constructor generates and binds the id,
 * sets linear filtering and edge clamping, then uploads, so it must run with the GL context
 * current. addToGLTexture later writes more images into the same texture at an offset.
 */
package com.dorsavel.opengl;

import android.graphics.Bitmap;
import android.opengl.GLUtils;

import com.dorsavel.packer.ImagePF;

import javax.microedition.khronos.opengles.GL10;

/**
 * A GL texture holding an image's pixels. Its sides are rounded up to powers of two, as
 * OpenGL ES 1 needs; the image sits in its top-left corner.
 */
public class GLTexturePF {
    public final int textureID;
    private final ImagePF image;
    private final int width;
    private final int height;

    public GLTexturePF(GL10 gl, ImagePF image) {
        int[] ids = new int[1];
        gl.glGenTextures(1, ids, 0);
        textureID = ids[0];
        this.image = image;
        Bitmap bitmap = image.getBitmap();
        // Padded sizes: a 100 x 300 bitmap gives a 128 x 512 texture.
        width = powerOfTwo(bitmap.getWidth());
        height = powerOfTwo(bitmap.getHeight());
        gl.glBindTexture(GL10.GL_TEXTURE_2D, textureID);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
        // Power-of-two bitmaps upload in one call; others first get an empty texture of the padded
        // size, and the bitmap is then copied into it at (0, 0).
        if (width == bitmap.getWidth() && height == bitmap.getHeight()) {
            GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
        } else {
            gl.glTexImage2D(GL10.GL_TEXTURE_2D, 0, GL10.GL_RGBA, width, height, 0, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, null);
            GLUtils.texSubImage2D(GL10.GL_TEXTURE_2D, 0, 0, 0, bitmap);
        }
    }

    /**
     * The GL context that held this texture is gone: its image has no texture any more.
     */
    void lost() {
        // Cleared only while the image still points at this texture, so an id it got from a newer
        // upload is kept.
        if (image.getTexture() == textureID) {
            image.setTexture(0);
        }
    }

    private static int powerOfTwo(int size) {
        int p = 1;
        // Doubles from 1 until it reaches size: 300 goes 1, 2, ... 256, 512, and a size of 1 or
        // less gives 1.
        while (p < size) {
            p <<= 1;
        }
        return p;
    }

    /**
     * Writes the image's pixels into this texture at (dx, dy).
     */
    public void addToGLTexture(GL10 gl, ImagePF image, int dx, int dy) {
        // Binds first because texSubImage2D writes into whichever texture is bound.
        gl.glBindTexture(GL10.GL_TEXTURE_2D, textureID);
        GLUtils.texSubImage2D(GL10.GL_TEXTURE_2D, 0, dx, dy, image.getBitmap());
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}

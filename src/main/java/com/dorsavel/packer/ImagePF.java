/*
 * Wraps an Android bitmap for the game. It can be made blank, from the bytes of an image file or
 * from an asset path. It also keeps the id of a GL texture that holds its pixels and their offset
 * inside that texture. Width and height are fixed from the bitmap at construction, so size queries
 * still work after recycle() drops the bitmap, and isCreated stays true while a texture id is set.
 * Decoding failures give null rather than an exception.
 */
package com.dorsavel.packer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dorsavel.common.ImageCM;
import com.dorsavel.common.StringCM;

import java.io.InputStream;

/**
 * An Android bitmap; once uploaded as a GL texture it keeps the texture id, its place in that
 * texture and its size, so it can still be drawn after the bitmap is recycled. A texture lost with
 * its GL context sets the id back to 0.
 */
public class ImagePF extends ImageCM {
    /**
     * The renderer frame this image was last drawn for; GameRender sets it before each draw.
     */
    public int frame_id;
    private Bitmap bitmap;
    private final int width;
    private final int height;
    /**
     * 0 means no texture; GLTexturePF.lost sets it back to 0.
     */
    private int texture;
    /**
     * Where the image's top-left pixel sits inside that texture.
     */
    private int textureDX;
    private int textureDY;

    public ImagePF(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.width = bitmap.getWidth();
        this.height = bitmap.getHeight();
    }

    /**
     * A blank image to draw on.
     */
    public static ImagePF createImage(int width, int height) {
        return new ImagePF(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
    }

    /**
     * An image decoded from the bytes of an image file (a downloaded texture); null when they
     * are no image.
     */
    public static ImagePF createImage(byte[] data, int offset, int length) {
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, offset, length);
        return bitmap == null ? null : new ImagePF(bitmap);
    }

    /**
     * An image from the game's files; the name is a path such as "/s1.png".
     */
    public static ImagePF createImage(StringCM name, Context context) {
        return createImageFromAssets(context, name);
    }

    /**
     * Decodes an image from the assets; null when it is missing or cannot be decoded.
     */
    public static ImagePF createImageFromAssets(Context context, StringCM name) {
        String path = name.toString();
        // Asset paths are relative, so a leading slash is dropped: "/s1.png" opens "s1.png".
        try (InputStream in = context.getAssets().open(path.startsWith("/") ? path.substring(1) : path)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            return bitmap == null ? null : new ImagePF(bitmap);
        } catch (Exception e) {
            return null;
        }
    }

    public GraphicsPF getGraphics() {
        // Returns a new graphics on each call, with its own canvas and its scale back at 100.
        return new GraphicsPF(this);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * True while the image can be drawn: its pixels are held, or they are in a texture.
     */
    public boolean isCreated() {
        return bitmap != null || texture != 0;
    }

    public void recycle() {
        if (bitmap != null) {
            // Set to null after recycling, so isCreated and later calls see the bitmap gone, and a
            // second recycle does nothing.
            bitmap.recycle();
            bitmap = null;
        }
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getTexture() {
        return texture;
    }

    public void setTexture(int texture) {
        this.texture = texture;
    }

    public int getTextureDX() {
        return textureDX;
    }

    public void setTextureDX(int textureDX) {
        this.textureDX = textureDX;
    }

    public int getTextureDY() {
        return textureDY;
    }

    public void setTextureDY(int textureDY) {
        this.textureDY = textureDY;
    }
}

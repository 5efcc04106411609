/*
 * Holds GL state shared with the game. glGraphics, width and height are refreshed by the
 * GLSurfaceView callbacks, and the drawing methods read them, so drawing belongs on the GL thread
 * after onSurfaceChanged. onSurfaceCreated drops all textures and starts loadTextures on a new
 * thread; isTexturesLoaded then counts the mapped textures against totalTextures. A frame starts
 * in onDrawFrame, which clears the screen and resets transparency, goes on with setClip, drawShape
 * and renderFrame, and ends with finishDraw.
 */
package com.dorsavel.opengl;

import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;

import com.dorsavel.common.ImageCM;
import com.dorsavel.common.packer.PAffineCM;
import com.dorsavel.packer.ImagePF;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The game's OpenGL ES 1 renderer: keeps the textures by id, loads them on a thread of their own
 * when a surface is created (isHaveTaskOnTexturesLoading stays set until the set is complete),
 * and draws textured regions and plain shapes in screen pixels (origin top left) for GraphicsPF.
 */
public abstract class GLRendererPF implements GLSurfaceView.Renderer {
    public static final int LINES = GL10.GL_LINES;
    public static final int LINE_LOOP = GL10.GL_LINE_LOOP;
    public static final int TRIANGLE_STRIP = GL10.GL_TRIANGLE_STRIP;
    public static final int TRIANGLE_FAN = GL10.GL_TRIANGLE_FAN;

    /**
     * Keyed by the image's texture id. The map is concurrent because both the GL thread and the
     * loader thread reach it.
     */
    protected final Map<Integer, GLTexturePF> textures = new ConcurrentHashMap<>();
    /**
     * How many textures make the set complete; with 1 every image is packed into one texture.
     */
    protected final int totalTextures;
    /**
     * The number of frames in the game's renderer; the frame ids renderFrame is given lie below it.
     */
    protected final int frameTotalCount;
    /**
     * Each onSurfaceCreated replaces this with a newly started thread.
     */
    protected volatile Thread threadOfTextureLoader;
    protected volatile boolean isHaveTaskOnTexturesLoading;
    /**
     * Volatile so a thread other than the GL thread sees the latest context; every GL callback
     * sets it again.
     */
    private volatile GL10 glGraphics;
    /**
     * Surface size in pixels from onSurfaceChanged. setClip and getScreenshot use the height to
     * flip y, because GL counts rows from the bottom.
     */
    private int width;
    private int height;
    /**
     * Global fade for the current frame, in percent from 0 (opaque) to 100 (invisible).
     */
    private int transparency;
    /**
     * Direct native-order buffers, as the GL10 pointer calls need. 512 floats hold 256 x,y points,
     * so drawShape accepts at most that many, and more overflow the buffer.
     */
    private final FloatBuffer vertices = floats(512);
    private final FloatBuffer texels = floats(8);

    public GLRendererPF(int frameTotalCount, int totalTextures) {
        this.frameTotalCount = frameTotalCount;
        this.totalTextures = totalTextures;
    }

    private static FloatBuffer floats(int count) {
        return ByteBuffer.allocateDirect(count * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
    }

    public abstract void renderSplash(ImagePF image, int frame);

    /**
     * Uploads an image as a texture (on the GL thread).
     */
    public abstract void addTexture(ImageCM image);

    /**
     * Hands every image to addTexture; runs on the loader thread.
     */
    public abstract void loadTextures();

    /**
     * A new surface has a new GL context: textures of an earlier one are gone, and all load again.
     */
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        glGraphics = gl;
        // Each old texture is told it is lost before the map is emptied, because its id belonged
        // to the old context.
        for (GLTexturePF texture : textures.values()) {
            texture.lost();
        }
        textures.clear();
        // Set up for 2D painter's order: no depth test, and alpha blending so each draw covers
        // earlier ones by its own alpha.
        gl.glDisable(GL10.GL_DEPTH_TEST);
        gl.glEnable(GL10.GL_BLEND);
        gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        // Every draw uses a vertex array, so that state is enabled once here; renderFrame toggles
        // the texture-coordinate array for each draw.
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glClearColor(0, 0, 0, 1);
        // The flag is raised before the loader thread starts, so it is already set when the thread
        // runs.
        isHaveTaskOnTexturesLoading = true;
        loadTexturesInOtherThread(gl);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        glGraphics = gl;
        this.width = width;
        this.height = height;
        gl.glViewport(0, 0, width, height);
        gl.glMatrixMode(GL10.GL_PROJECTION);
        gl.glLoadIdentity();
        // The projection maps screen pixels directly, with y running from 0 at the top down to
        // height, which flips GL's bottom-up y.
        gl.glOrthof(0, width, height, 0, -1, 1);
        gl.glMatrixMode(GL10.GL_MODELVIEW);
        gl.glLoadIdentity();
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        glGraphics = gl;
        transparency = 0;
        // Scissoring is turned off first so glClear covers the whole surface rather than the last
        // frame's clip.
        gl.glDisable(GL10.GL_SCISSOR_TEST);
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
    }

    public void loadTexturesInOtherThread(GL10 gl) {
        // Each call starts a new thread running loadTextures; the gl argument is not used.
        threadOfTextureLoader = new Thread(this::loadTextures, "textures");
        threadOfTextureLoader.start();
    }

    public void finishDraw(GL10 gl) {
        gl.glDisable(GL10.GL_SCISSOR_TEST);
        gl.glFlush();
    }

    public boolean isTexturesLoaded() {
        // Extra textures still count as complete, and a totalTextures of 0 reports loaded at once.
        return textures.size() >= totalTextures;
    }

    public GLTexturePF getTexture(int id) {
        return textures.get(id);
    }

    public GL10 getGLGraphics() {
        return glGraphics;
    }

    /**
     * The GL context is kept over a pause (CanvasPF preserves it); a lost one comes back through
     * onSurfaceCreated.
     */
    public void onPause() {
    }

    public void setTransparency(int transparency) {
        this.transparency = transparency;
    }

    public void setClip(int x, int y, int width, int height) {
        GL10 gl = glGraphics;
        gl.glEnable(GL10.GL_SCISSOR_TEST);
        // GL measures the scissor box from the bottom. Example: surface height 480, clip y 100 and
        // height 50 give a bottom edge of 330. Negative sizes clamp to 0.
        gl.glScissor(x, this.height - y - height, Math.max(0, width), Math.max(0, height));
    }

    private void color(GL10 gl, int argb, float alpha) {
        // Only the RGB bytes of argb are used here, and alpha comes in separately. Example:
        // 0x80FF8000 gives red 1.0, green about 0.5 and blue 0.
        gl.glColor4f((argb >> 16 & 0xFF) / 255f, (argb >> 8 & 0xFF) / 255f, (argb & 0xFF) / 255f, alpha);
    }

    /**
     * Draws x,y pairs in the given mode (LINES, LINE_LOOP, TRIANGLE_STRIP, TRIANGLE_FAN).
     */
    public void drawShape(int mode, float[] xy, int argb) {
        GL10 gl = glGraphics;
        gl.glDisable(GL10.GL_TEXTURE_2D);
        // The unsigned shift keeps the sign from spreading, so 0x80FF0000 gives alpha 128/255. The
        // global transparency is not applied to shapes.
        color(gl, argb, (argb >>> 24) / 255f);
        vertices.clear();
        vertices.put(xy).position(0);
        gl.glVertexPointer(2, GL10.GL_FLOAT, 0, vertices);
        // With an odd count of floats, the last one is ignored.
        gl.glDrawArrays(mode, 0, xy.length / 2);
    }

    /**
     * Draws the region (xSrc, ySrc, width, height) of an image that has a texture at (xDest,
     * yDest), scaled, mirrored, rotated about its centre and faded by the affine (null for none).
     */
    public void renderFrame(ImagePF image, int xSrc, int ySrc, int width, int height, int xDest, int yDest, PAffineCM affine, int frame) {
        GL10 gl = glGraphics;
        // Nothing is drawn for a null image, for an image whose texture is not loaded, or before
        // the first surface exists.
        GLTexturePF texture = image == null ? null : textures.get(image.getTexture());
        if (texture == null || gl == null) {
            return;
        }
        // Scaling is in percent. Example: width 40 with scalingX 150 draws 60 pixels wide, while
        // the source region stays 40 texels.
        float w = affine == null ? width : width * affine.scalingX / 100f;
        float h = affine == null ? height : height * affine.scalingY / 100f;
        // Example: a texture 512 wide, an image offset of 128 and xSrc 32 give u1 = 160/512 =
        // 0.3125; a width of 64 then gives u2 = 0.4375.
        float u1 = (image.getTextureDX() + xSrc) / (float) texture.getWidth();
        float v1 = (image.getTextureDY() + ySrc) / (float) texture.getHeight();
        float u2 = u1 + width / (float) texture.getWidth();
        float v2 = v1 + height / (float) texture.getHeight();
        // Mirroring swaps the coordinates of opposite edges, so the quad stays in place and only
        // the image inside it flips.
        if (affine != null && affine.hMirror) {
            float u = u1;
            u1 = u2;
            u2 = u;
        }
        if (affine != null && affine.vMirror) {
            float v = v1;
            v1 = v2;
            v2 = v;
        }
        // The two fades multiply. Example: a global 20 and an affine 50 give 80 * 50 / 10000 =
        // 0.4.
        float alpha = (100 - transparency) * (100 - (affine == null ? 0 : affine.transparency)) / 10000f;
        boolean rotated = affine != null && affine.rotate != 0;
        // The quad turns by affine.rotate degrees about its scaled centre, and the push and pop
        // keep that turn out of later draws.
        if (rotated) {
            gl.glPushMatrix();
            gl.glTranslatef(xDest + w / 2, yDest + h / 2, 0);
            gl.glRotatef(affine.rotate, 0, 0, 1);
            gl.glTranslatef(-xDest - w / 2, -yDest - h / 2, 0);
        }
        gl.glEnable(GL10.GL_TEXTURE_2D);
        gl.glBindTexture(GL10.GL_TEXTURE_2D, texture.textureID);
        color(gl, 0xFFFFFF, alpha);
        vertices.clear();
        // The corners run top-left, top-right, bottom-left, bottom-right, which is the order a
        // triangle strip needs for one quad.
        vertices.put(new float[]{xDest, yDest, xDest + w, yDest, xDest, yDest + h, xDest + w, yDest + h}).position(0);
        texels.clear();
        texels.put(new float[]{u1, v1, u2, v1, u1, v2, u2, v2}).position(0);
        // The texture-coordinate array is enabled only for this draw, because drawShape draws
        // without texture coordinates.
        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        gl.glVertexPointer(2, GL10.GL_FLOAT, 0, vertices);
        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texels);
        gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
        gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        if (rotated) {
            gl.glPopMatrix();
        }
    }

    /**
     * What has been drawn so far in this frame, read back from the GL thread.
     */
    public ImagePF getScreenshot() {
        GL10 gl = glGraphics;
        // Returns null before a surface exists or while its size is still unknown.
        if (gl == null || width == 0 || height == 0) {
            return null;
        }
        IntBuffer buffer = IntBuffer.allocate(width * height);
        gl.glReadPixels(0, 0, width, height, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, buffer);
        int[] rgba = buffer.array();
        int[] argb = new int[rgba.length];
        // GL rows run bottom up, and each pixel's bytes are R, G, B, A.
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Image row y comes from GL row height - 1 - y; with height 4, image row 0 reads
                // GL row 3.
                int c = rgba[(height - 1 - y) * width + x];
                // Swaps the R and B bytes and keeps A and G, turning RGBA bytes read as a
                // little-endian int into ARGB. Example: opaque red 0xFF0000FF becomes 0xFFFF0000.
                argb[y * width + x] = (c & 0xFF00FF00) | (c << 16 & 0xFF0000) | (c >> 16 & 0xFF);
            }
        }
        return new ImagePF(Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888));
    }
}

/*
 * Runs GLRendererPF with a GL10 proxy instead of a real GL. The proxy hands out texture ids from 7
 * upward, records each bind and each draw's vertex count, and copies the texture coordinates. The
 * Renderer subclass uploads one texture per image; loadTextures creates both images anew each
 * time, so every surface brings new ids. surface creates the surface and joins the loader thread,
 * so the tests see loading finished. The first test checks ids, the release of pixels and texture
 * coordinates; the second checks that a new surface drops the old textures.
 */
package com.dorsavel.opengl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.dorsavel.common.ImageCM;
import com.dorsavel.common.packer.PAffineCM;
import com.dorsavel.packer.ImagePF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

@RunWith(RobolectricTestRunner.class)
public class GLRendererPFTest {
    private final List<String> calls = new ArrayList<>();
    /**
     * Room for four vertices of two coordinates each.
     */
    private final float[] texels = new float[8];
    /**
     * Starts at 7, so splash gets 7 and tiles 8 on the first surface; a second surface gives
     * splash 9.
     */
    private int nextId = 7;

    /**
     * A GL that hands out texture ids and records what is drawn.
     */
    private final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[]{GL10.class}, (proxy, method, args) -> {
        switch (method.getName()) {
            case "glGenTextures":
                ((int[]) args[1])[(int) args[2]] = nextId++;
                break;
            case "glBindTexture":
                calls.add("bind " + args[1]);
                break;
            case "glTexCoordPointer":
                ((FloatBuffer) args[3]).duplicate().get(texels);
                break;
            case "glDrawArrays":
                // The third argument of glDrawArrays(mode, first, count) is the vertex count.
                calls.add("draw " + args[2]);
                break;
        }
        return null;
    });

    private ImagePF splash;
    private ImagePF tiles;

    /**
     * Uploads as MyGLRenderer does with one texture per image; loading decodes both images anew.
     */
    private class Renderer extends GLRendererPF {
        Renderer() {
            super(5014, 2);
        }

        @Override
        public void renderSplash(ImagePF image, int frame) {
        }

        @Override
        public void addTexture(ImageCM image) {
            ImagePF pf = (ImagePF) image;
            // Only a created image is uploaded; the texture is registered under its id, and
            // recycle lets the pixels go.
            if (pf.isCreated()) {
                GLTexturePF texture = new GLTexturePF(getGLGraphics(), pf);
                pf.setTexture(texture.textureID);
                textures.put(texture.textureID, texture);
                pf.recycle();
            }
            // The loading flag is cleared only once every texture is loaded.
            if (isTexturesLoaded()) {
                isHaveTaskOnTexturesLoading = false;
            }
        }

        @Override
        public void loadTextures() {
            splash = ImagePF.createImage(100, 60);
            tiles = ImagePF.createImage(64, 64);
            addTexture(splash);
            addTexture(tiles);
        }
    }

    /**
     * A surface as the GL thread creates it; its textures load on the renderer's loader thread.
     */
    private static Thread surface(GLRendererPF renderer, GL10 gl) throws InterruptedException {
        renderer.onSurfaceCreated(gl, null);
        Thread loader = renderer.threadOfTextureLoader;
        // Waits for the loader thread, so loading has finished when surface returns.
        loader.join();
        return loader;
    }

    @Test
    public void texturesLoadOnceAndAreDrawnByTheirId() throws InterruptedException {
        Renderer renderer = new Renderer();
        Thread loader = surface(renderer, gl);
        renderer.onSurfaceChanged(gl, 800, 480);
        renderer.onDrawFrame(gl);
        // Drawing a frame did not start another loader thread.
        assertSame(loader, renderer.threadOfTextureLoader);
        assertTrue(renderer.isTexturesLoaded());
        assertFalse(renderer.isHaveTaskOnTexturesLoading);
        // Uploaded, the pixels are let go and the image is drawn from its texture.
        assertEquals(null, splash.getBitmap());
        assertTrue(splash.isCreated());
        // The first id handed out, 7, belongs to splash.
        assertSame(renderer.getTexture(splash.getTexture()), renderer.textures.get(7));
        assertEquals(8, tiles.getTexture());

        calls.clear();
        // A 100x60 image lies in a 128x64 texture: its right half region ends at 100/128.
        renderer.renderFrame(splash, 50, 0, 50, 60, 10, 20, new PAffineCM(1), 3881);
        assertEquals(List.of("bind 7", "draw 4"), calls);
        // texels[0] and texels[2] are the x of the first two vertices, 50/128 and 100/128;
        // texels[5] is the y of the third, 60/64.
        assertEquals(50 / 128f, texels[0], 1e-6);
        assertEquals(100 / 128f, texels[2], 1e-6);
        assertEquals(60 / 64f, texels[5], 1e-6);

        calls.clear();
        // An image never given to the renderer has no texture, so nothing is bound or drawn.
        renderer.renderFrame(ImagePF.createImage(4, 4), 0, 0, 4, 4, 0, 0, null, 0);
        assertEquals(List.of(), calls);
    }

    @Test
    public void aNewSurfaceLoadsTheTexturesAgain() throws InterruptedException {
        Renderer renderer = new Renderer();
        Thread first = surface(renderer, gl);
        ImagePF old = splash;
        assertTrue(old.isCreated());

        // The old context's textures are gone with it: their images are to be made again.
        assertNotSame(first, surface(renderer, gl));
        // The old image no longer counts as created once its context is gone.
        assertFalse(old.isCreated());
        assertEquals(null, renderer.getTexture(7));
        assertTrue(renderer.isTexturesLoaded());
        // Ids 7 and 8 went to the first surface, so the new splash gets 9.
        assertEquals(9, splash.getTexture());
    }
}

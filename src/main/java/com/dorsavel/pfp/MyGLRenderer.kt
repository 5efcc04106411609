/*
 * Lets a GameManager drive OpenGL drawing and texture loading through the GLRendererPF callbacks.
 * Each frame runs the base frame step, then manager.draw, then finishDraw. When the surface is
 * created, the render thread is renamed and raised in priority, and the manager loads the splash.
 * Texture loading is also handed to the manager. Incoming images are uploaded on the GL thread
 * through the canvas event queue. Each is either packed as a 512-pixel tile into the single
 * existing texture or given its own GL texture.
 */
package com.dorsavel.pfp

import com.dorsavel.DebugPF
import com.dorsavel.common.ImageCM
import com.dorsavel.common.StringCM
import com.dorsavel.common.packer.PAffineCM
import com.dorsavel.opengl.GLRendererPF
import com.dorsavel.opengl.GLTexturePF
import com.dorsavel.packer.ImagePF
import app.engine.GameManager
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

class MyGLRenderer(private val manager: GameManager) : GLRendererPF(manager.frameTotalCount, 17) {
    /**
     * Counts tiles already packed into the single shared texture; it picks the next free slot and
     * only ever grows.
     */
    protected var imageCounter = 0

    override fun onDrawFrame(gl: GL10) {
        super.onDrawFrame(gl)
        manager.draw()
        finishDraw(gl)
    }

    /**
     * Draws the splash only when its texture id is nonzero and getTexture returns a texture for
     * it, and it recycles the image after each draw.
     */
    override fun renderSplash(pf: ImagePF?, i: Int) {
        var height: Int
        if (pf != null && pf.texture != 0 && getTexture(pf.texture) != null) {
            if (pf.getBitmap() != null){
                DebugPF.trace("GLRendererPF.renderSplash." + pf)
            }
            val width = pf.width
            // The source height is assumed from the width alone: 600 for a 1024-wide image, 300
            // for any other width.
            if (width == 1024) {
                height = 600;
            } else {
                height = 300;
            }
            val m = PAffineCM(1)
            // Scale is a whole percent of canvas height. On a 1920x1200 canvas with a 1024x600
            // splash, scale is 200, the drawn width is 2048, and x becomes (1920 - 2048) / 2 =
            // -64, centred and clipped at both sides.
            val scale = manager.canvas.height * 100 / height;
            m.scalingX = scale
            m.scalingY = scale
            renderFrame(pf, 0, 0, width, height, (manager.canvas.width - scale * width / 100) / 2, 0, m, i)
            pf.recycle()
        }
    }

    override fun onSurfaceCreated(gl: GL10, config: EGLConfig) {
        super.onSurfaceCreated(gl, config)
        val t = Thread.currentThread()
        t.name = t.name + " GGOpenGL"
        // Priority 9 sits above Thread.NORM_PRIORITY (5), one below MAX_PRIORITY.
        t.priority = 9
        DebugPF.trace("GLRendererPF.onSurfaceCreated." + this)
        manager.loadSplash()
    }

    override fun onSurfaceChanged(gl: GL10, width: Int, height: Int) {
        super.onSurfaceChanged(gl, width, height)
        DebugPF.trace("GLRendererPF.onSurfaceChanged ($width,$height)$this")
    }

    override fun loadTexturesInOtherThread(gl: GL10) {
        super.loadTexturesInOtherThread(gl)
    }

    override fun loadTextures() {
        DebugPF.log(StringCM.valueOfC("MyGLRenderer.loadTextures."))
        manager.loadTextures()
    }

    override fun isTexturesLoaded(): Boolean {
        return super.isTexturesLoaded()
    }

    /**
     * GL calls must run on the thread owning the context, so the upload is queued through
     * canvas.queueEvent and then a repaint is started. The image must be an ImagePF, or the cast
     * inside the queued task throws. The upload is skipped if threadOfTextureLoader is null when
     * the task runs.
     */
    override fun addTexture(image: ImageCM) {
        if (getGLGraphics() == null) {
            DebugPF.trace("OpenGL is not inited.")
            return
        }
        manager.canvas.queueEvent {
            if (threadOfTextureLoader != null) {
                val glGraphics = getGLGraphics()
                addTexture(glGraphics, image as ImagePF)
            }
        }
        manager.canvas.repaintStart()
    }

    private fun addTexture(gl: GL10, pf: ImagePF) {
        // With exactly one texture, the loop leaves the only entry of textures as the atlas.
        // Images fill it in 512x512 slots, four per row: imageCounter 6 gives dx 1024 and dy 512.
        if (totalTextures == 1) {
            var texture: GLTexturePF? = null
            for (item in textures.values) {
                texture = item
            }
            val dx = 512 * (imageCounter % 4)
            val dy = 512 * (imageCounter / 4)
            pf.setTextureDX(dx)
            pf.setTextureDY(dy)
            // The counter advances only when an atlas was found, so no slot is skipped.
            if (texture != null) {
                texture.addToGLTexture(gl, pf, dx, dy)
                ++imageCounter
                pf.texture = texture.textureID
            }
        } else {
            // Otherwise each created image gets its own GL texture, registered in textures by its
            // id, and its pixels are recycled after upload. Any exception is swallowed and logged
            // only when DEBUG is set.
            try {
                if (pf.isCreated) {
                    val glTexture = GLTexturePF(gl, pf)
                    pf.texture = glTexture.textureID
                    textures.put(glTexture.textureID, glTexture)
                    pf.recycle()
                }
            } catch (e: Exception) {
                if (GameManager.DEBUG) {
                    GameManager.logError(IllegalArgumentException("Create texture with errors params"))
                }
            }
        }
        // The pending-loading flag is cleared only once the base class reports that all textures
        // are loaded.
        if (isTexturesLoaded()) {
            isHaveTaskOnTexturesLoading = false
        }
    }
}

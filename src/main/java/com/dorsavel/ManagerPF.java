/*
 * Declares what the platform layer calls on the game engine: accessors for the activity and
 * canvas, loading and the main loop, drawing, splash and texture loading, screen resizing, key and
 * touch input, and activity lifecycle callbacks. It holds no state; a subclass supplies all of it.
 */
package com.dorsavel;

import com.dorsavel.common.GraphicsCM;
import com.dorsavel.packer.CanvasPF;

/**
 * The game's engine as the platform drives it: its loop, its drawing, and the input and
 * lifecycle events of the activity and the canvas.
 */
public abstract class ManagerPF {
    public abstract MIDletPF getMidlet();

    public abstract CanvasPF getCanvas();

    /**
     * Frames the game's renderer holds, and the size in bytes of the resources to load.
     */
    public abstract int getFrameTotalCount();

    public abstract int getSizeExpectedResources();

    public abstract void loading();

    public abstract void mainLoop();

    /**
     * Draws a frame with OpenGL (from the renderer), or onto a canvas's graphics without it.
     */
    public abstract void draw();

    public abstract void paint(GraphicsCM canvas);

    public abstract void loadSplash();

    public abstract void loadTextures();

    public abstract void setOpenGLDrawCount(int value);

    public abstract void resizeScreenBuffer(int width, int height);

    public abstract void keyPressed(int keyCode);

    /**
     * Action 0 down, 1 up, 2 move; true when the game took the touch.
     */
    public abstract boolean onTouchEvent(int action, int x, int y);

    public abstract void backPressed();

    public abstract void menuPressed();

    public abstract void onPause();

    public abstract void onResume();

    public abstract void onStop();

    public abstract void onLowMemory();
}

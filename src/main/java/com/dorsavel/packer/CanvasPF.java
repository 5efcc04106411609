/*
 * A GLSurfaceView that redraws only when asked and routes input to the manager: keys other than
 * back and menu, single-finger touches as down, up or move, and pinches into a scale detector
 * whose factor is read back as the percent scale. The renderer can be set only once. The surface
 * callbacks keep a flag that other code can poll before drawing.
 */
package com.dorsavel.packer;

import android.opengl.GLSurfaceView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;

import com.dorsavel.ManagerPF;

/**
 * The view the game is shown in: a GL surface drawn by the manager's renderer on request. It
 * passes keys and touches to the manager, and turns two-finger pinches into the map scale.
 */
public class CanvasPF extends GLSurfaceView {
    public static final int KEY_UP = KeyEvent.KEYCODE_DPAD_UP;
    public static final int KEY_DOWN = KeyEvent.KEYCODE_DPAD_DOWN;
    public static final int KEY_LEFT = KeyEvent.KEYCODE_DPAD_LEFT;
    public static final int KEY_RIGHT = KeyEvent.KEYCODE_DPAD_RIGHT;
    public static final int KEY_OK = KeyEvent.KEYCODE_DPAD_CENTER;
    public static final int KEY_FIRE = KeyEvent.KEYCODE_ENTER;

    private final ManagerPF manager;
    private final int scale;
    private final ScaleDetectorPF scaleDetector;
    private boolean rendererSet;
    /**
     * Volatile because it is written by the surface callbacks and may be read from other threads.
     */
    private volatile boolean surfaceInited;

    /**
     * The scale (percent) starts at the given one and pinches change it up to maxScale.
     */
    public CanvasPF(ManagerPF manager, int scale, int maxScale) {
        super(manager.getMidlet());
        this.manager = manager;
        this.scale = scale;
        // Percents become factors for the detector: a start of 150 and a max of 300 give 1.5 and
        // 3.0.
        scaleDetector = new ScaleGestureDetectorPF(manager.getMidlet(), scale / 100f, maxScale / 100f);
        scaleDetector.setScaleFactor(scale / 100f);
        // Keeps the GL context, and so its textures, across a pause where the device allows it.
        setPreserveEGLContextOnPause(true);
    }

    /**
     * Set once; a later call (the same manager started again) keeps the first renderer.
     */
    @Override
    public void setRenderer(Renderer renderer) {
        if (renderer == null || rendererSet) {
            return;
        }
        rendererSet = true;
        super.setRenderer(renderer);
        // Comes after super.setRenderer, since GLSurfaceView accepts a render mode only once its
        // renderer is set; from here on, frames come only from requestRender.
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        super.surfaceCreated(holder);
        surfaceInited = true;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceInited = false;
        super.surfaceDestroyed(holder);
    }

    public boolean isSurfaceInited() {
        return surfaceInited;
    }

    public void detectKeys() {
        // The view must hold focus for onKeyDown to receive keys.
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
    }

    /**
     * Hides the status and navigation bars while the view is shown.
     */
    public void setFullScreenMode(boolean fullScreen) {
        // Posted so the flags are set on the UI thread, whichever thread calls this.
        post(() -> setSystemUiVisibility(fullScreen ? View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY : 0));
    }

    public void repaintStart() {
        requestRender();
    }

    public void repaint() {
        requestRender();
    }

    /**
     * A frame is drawn whole in the renderer's onDrawFrame, so nothing is left to finish.
     */
    public void paintEnd() {
    }

    public int getScale() {
        // Turns the factor back into a percent: 1.234 gives 123.
        return Math.round(scaleDetector.getScaleFactor() * 100);
    }

    /**
     * Back to the starting scale.
     */
    public void dropScale() {
        scaleDetector.setScaleFactor(scale / 100f);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and menu keep their default handling so the activity still sees them.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {
            return super.onKeyDown(keyCode, event);
        }
        manager.keyPressed(keyCode);
        return true;
    }

    /**
     * One finger is the game's touch (0 down, 1 up, 2 move); two fingers pinch the scale.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event, single-finger ones included, so it can follow a pinch
        // from its first finger.
        scaleDetector.onTouchEvent(event);
        if (event.getPointerCount() > 1) {
            return true;
        }
        int action = event.getActionMasked();
        // Down is 0, up 1 and move 2; cancel and pointer actions are larger and are swallowed
        // here.
        if (action > MotionEvent.ACTION_MOVE) {
            return true;
        }
        return manager.onTouchEvent(action, (int) event.getX(), (int) event.getY());
    }
}

/*
 * Holds the shared state of one started game: the server, the activity controller, the
 * GameManager, a clock thread and a GL thread. start brings these up in a fixed order (server,
 * media info, clock, activity, intro surface, canvas, GL thread) and returns only once the park
 * runs; close stops them in the reverse order. Tests then drive the game by idling the main looper
 * in 20 ms steps through await, run and play. Touches are placed from where Drawn recorded the
 * last frame's objects, scaled by the recorded percentage.
 */
package app.engine;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.Intent;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import app.map.MapViewport;
import app.menu.PanelManager;
import com.dorsavel.common.GraphicsCM;
import com.dorsavel.packer.GraphicsPF;
import com.dorsavel.pfp.Pfp2;
import com.dorsavel.pfp.R;

import game.Game;
import gameserver.ParkServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.lang.reflect.Proxy;
import java.net.BindException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Starts the game as its users do, from its launcher activity, under Robolectric, which stands for the phone, and
 * plays only the part of the phone that Robolectric lacks: the game server's stand-in on this machine, the clock,
 * which moves with real time, the surfaces the intro video and the GL canvas are shown on, the media decoder, and
 * the GL thread that calls the canvas's renderer (with a plain GL10 that draws nothing). The start and the tests
 * share it; the game's loop runs on its own thread, as on the phone.
 */
public class GameHarness {
    public static final int WIDTH = 800;
    public static final int HEIGHT = 480;

    public final ParkServer server = new ParkServer();
    /**
     * Set only when start bound the server's port, so close shuts only a server this harness
     * started.
     */
    private boolean serverStarted;
    public ActivityController<Pfp2> controller;
    public Pfp2 activity;
    public GameManager manager;
    /**
     * Moves Robolectric's clock 20 ms for every 20 ms of real sleep, so game time roughly follows
     * wall time; an interrupt ends it in the loop check or during the sleep.
     */
    private final Thread clock = new Thread(() -> {
        while (!Thread.currentThread().isInterrupted()) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }, "clock");
    /**
     * Null until the canvas is attached, which close checks before stopping it.
     */
    private GlThread gl;

    /** Starts everything and waits until the park runs. */
    public static GameHarness start() throws Exception {
        GameHarness h = new GameHarness();
        // Drawn.at is static and shared by every test in the JVM, so positions from an earlier
        // game are cleared before this one draws.
        Drawn.at.clear();
        // another build on this machine may hold the stand-in's port for a while: wait for it
        for (int i = 0; i < 120 && !h.serverStarted; i++) {
            try {
                h.server.start();
                h.serverStarted = true;
            } catch (BindException e) {
                Thread.sleep(500);
            }
        }
        // The media decoder: the intro video plays for a second, the music for a day, so that its loop does not
        // re-post its events without end.
        DataSource intro = DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                Uri.parse("android.resource://com.dorsavel.pfp/" + R.raw.video));
        // MediaInfo takes the duration in ms and a preparation delay: 1000 for the intro,
        // 86_400_000 (24 h) for any other source, with no delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(
                source.equals(intro) ? 1000 : 86_400_000, 0));
        // Daemon, so a test that never reaches close does not keep the JVM alive.
        h.clock.setDaemon(true);
        h.clock.start();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), Pfp2.class);
        // setup takes the activity through create, start, post-create, resume and visible.
        h.controller = Robolectric.buildActivity(Pfp2.class, launcher).setup();
        h.activity = h.controller.get();
        SurfaceView video = h.activity.findViewById(R.id.surface);
        if (video != null) {
            // Each registered callback is called by hand with the view's holder; iterating a copy
            // keeps the loop valid if a callback adds or removes one.
            for (SurfaceHolder.Callback callback : new ArrayList<>(shadowOf(video).getFakeSurfaceHolder().getCallbacks())) {
                callback.surfaceCreated(video.getHolder());
            }
        }
        // the canvas is shown once the intro ends and the resources are loaded
        h.await(() -> (h.manager = GameManager.getInstance()) != null && h.manager.getCanvas() != null
                && h.manager.getCanvas().getParent() != null, "the canvas", 120);
        // getCanvas must be a GLSurfaceView, whose renderer and GL thread GlThread takes over.
        h.gl = new GlThread(h.manager.getCanvas());
        h.gl.start();
        h.await(() -> h.manager.getState() == 1 && h.game().isRunning(), "the park", 120);
        return h;
    }

    public Game game() {
        return manager.getGameCore();
    }

    /** The frames the GL thread has drawn. */
    public int frames() {
        // frames is volatile and written only by the GL thread, so this read sees a recent count
        // without locking.
        return gl.frames;
    }

    /** Idles the main looper until the condition holds, for at most 20 s. */
    public void await(BooleanSupplier condition, String what) {
        await(condition, what, 20);
    }

    private void await(BooleanSupplier condition, String what, int seconds) {
        // Each of seconds * 50 rounds idles the looper and then sleeps 20 ms, so 20 s gives 1000
        // rounds; work posted to the main thread runs before the condition is judged.
        for (int i = 0; i < seconds * 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The sleep lets the clock thread move time on and the game's threads run between
            // checks.
            GameManager.sleep(20);
        }
        fail("timed out waiting for " + what);
    }

    /** Lets the phone run for the given time: the clock, the frames and the main looper. */
    public void run(int ms) {
        // ms / 20 rounds, truncated: run(500) does 25, and run(10) does none.
        for (int i = 0; i < ms / 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            GameManager.sleep(20);
        }
    }

    /**
     * A finger on the canvas, as the phone hands it on: down at the first point, moved through the others, up at the
     * last; then the game's loop handles the touches.
     */
    public void touch(int... xy) {
        // Every event of the gesture shares this down time; each one gets the current uptime as
        // its event time.
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i < xy.length; i += 2) {
            // Points are (x, y) pairs: the first is DOWN, the last UP, the rest MOVE. With a
            // single pair the first test wins and no UP is sent, so a tap passes the same point
            // twice, as in touch(x, y, x, y).
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xy.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, xy[i], xy[i + 1], 0);
            manager.getCanvas().onTouchEvent(event);
            // recycle returns the event to MotionEvent's pool once onTouchEvent has returned.
            event.recycle();
            // 60 ms between points gives the game's loop time to see each step, and 100 ms after
            // the last lets it handle the release.
            run(60);
        }
        run(100);
    }

    /**
     * A finger moved in ten steps, then held still before the release, so that a list does not fling on; then the
     * list settles on the item in its middle.
     */
    public void drag(int x0, int y0, int x1, int y1) {
        // 15 points: steps 0 to 10 move in tenths and steps 11 to 14 repeat the end point. From
        // (500, 260) to (420, 260), x runs 500, 492, … 420, then stays at 420 four more times.
        int[] xy = new int[30];
        for (int i = 0; i < 15; i++) {
            xy[2 * i] = x0 + (x1 - x0) * Math.min(i, 10) / 10;
            xy[2 * i + 1] = y0 + (y1 - y0) * Math.min(i, 10) / 10;
        }
        touch(xy);
        run(1000);
    }

    /** Lets the park run until the condition holds, closing its messages as the player does: a tap on each. */
    public void play(BooleanSupplier condition, String what) {
        // At most 240 rounds. Each taps slot -2 of object 493 while the shop panel is active and
        // otherwise runs 500 ms; touchAt runs at least 500 ms more per tap.
        for (int i = 0; i < 240 && !condition.getAsBoolean(); i++) {
            if (game().getMenu().getShopPanel().isActive()) {
                tap(493, -2);
            } else {
                run(500);
            }
        }
        assertTrue(what, condition.getAsBoolean());
    }

    /** The main-menu button, then a section of the main menu; again if a message came in between. */
    public void openCatalog(int section) {
        PanelManager menu = game().getMenu();
        // Up to 5 tries: each waits for the shop panel to close, taps 496 at slot 0, and taps the
        // section on 497 only if the dialog panel opened.
        for (int i = 0; i < 5 && !menu.getMenuPanel().isActive(); i++) {
            play(() -> !menu.getShopPanel().isActive(), "the messages closed");
            tap(496, 0);
            if (menu.getDialogPanel().isActive()) {
                tap(497, section);
            }
        }
        assertTrue(menu.getMenuPanel().isActive());
    }

    /** Taps the part of renderer object uid that answers to slot (-2: its area, 110) where the last frame drew it. */
    public void tap(int uid, int slot) {
        GameRender render = GameRender.getInstance();
        // A negative slot is looked up as slot 110 for the position, but the hit test below
        // compares with the original slot, so findHitSlot must report -2 inside that area.
        int x = render.getObjectXBySlot(uid, slot < 0 ? 110 : slot);
        int y = render.getObjectYBySlot(uid, slot < 0 ? 110 : slot);
        // Scans a 60 by 40 box in 2-pixel steps, row by row, and taps 4 pixels past the first
        // point that hits the slot; touchAt treats these coordinates as offsets from where Drawn
        // saw the object.
        for (int dy = 0; dy < 40; dy += 2) {
            for (int dx = 0; dx < 60; dx += 2) {
                if (render.findHitSlot(uid, 0, 0, x + dx, y + dy) == slot) {
                    touchAt(uid, x + dx + 4, y + dy + 4);
                    return;
                }
            }
        }
        fail("no slot " + slot + " in " + uid);
    }

    /**
     * A tap at (dx, dy) from where the last frame drew renderer object uid, at the scale it drew it, once the panels
     * have slid in.
     */
    public void touchAt(int uid, int dx, int dy) {
        run(500);
        int[] at = Drawn.at.get(uid);
        assertTrue(uid + " drawn", at != null);
        // Scale is a percentage: drawn at x 100 with dx 20 at scale 150 gives (100 + 20) * 150 /
        // 100 = 180.
        int x = (at[0] + dx) * at[2] / 100;
        int y = (at[1] + dy) * at[2] / 100;
        touch(x, y, x, y);
    }

    /** Where the map draws the middle of a cell on the screen. */
    public int[] cellOnScreen(int x, int y) {
        MapViewport map = game().getScene();
        // Both coordinates go through scalePercent; y adds half a tile's height to the cell's
        // screen y.
        return new int[]{map.scalePercent(map.getCellCenterX(x, y)),
                map.scalePercent(map.getCellScreenY(x, y) + MapViewport.getTileHalfHeight())};
    }

    /** Taps a cell of the map where the map draws it. */
    public void tapCell(int x, int y) {
        int[] at = cellOnScreen(x, y);
        touch(at[0], at[1], at[0], at[1]);
    }

    /** Leaves the game as its user does: its loop ends, then the activity; then the phone's part stops. */
    public void close() throws InterruptedException {
        if (manager != null) {
            // Polls for up to 250 rounds of 20 ms (5 s) until getInstance returns null, idling the
            // main looper meanwhile so the loop's posted work can finish.
            manager.onStop();
            for (int i = 0; i < 250 && GameManager.getInstance() != null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        }
        if (controller != null) {
            // The activity is paused, stopped and destroyed only after the game's loop has been
            // waited for.
            controller.pause().stop().destroy();
        }
        if (gl != null) {
            // interrupt ends the GL thread's sleep or loop, and join waits, so no frame is drawn
            // after close returns.
            gl.interrupt();
            gl.join();
        }
        clock.interrupt();
        clock.join();
        // A server that never bound is left alone.
        if (serverStarted) {
            server.close();
        }
    }

    /**
     * The GL thread of the phone, in place of GLSurfaceView's own, which waits for a surface Robolectric never gives:
     * creates the surface, then draws a frame every 16 ms and runs the events queued to the GL thread in between.
     */
    static class GlThread extends Thread {
        private final GLSurfaceView view;
        /**
         * Next id handed out by glGenTextures; ids start at 1 and only grow, so each texture gets
         * a distinct nonzero id.
         */
        private int nextTexture = 1;
        volatile int frames;
        /**
         * A dynamic proxy answers every GL10 call. glGenTextures(n, ids, offset) fills ids[offset]
         * to ids[offset + n - 1] with fresh ids; every other call does nothing and returns 0,
         * false or null by its return type. For example, glGenTextures(2, ids, 0) on a new thread
         * writes 1 and 2.
         */
        final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[]{GL10.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("glGenTextures")) {
                        int[] ids = (int[]) args[1];
                        for (int i = 0; i < (int) args[0]; i++) {
                            ids[(int) args[2] + i] = nextTexture++;
                        }
                    }
                    return method.getReturnType() == int.class ? 0 : method.getReturnType() == boolean.class ? false : null;
                });

        GlThread(GLSurfaceView view) {
            super("GL host");
            this.view = view;
            // Daemon, so a test that fails before close does not keep the JVM alive.
            setDaemon(true);
        }

        @Override
        public void run() {
            // Read from GLSurfaceView by reflection: the view's renderer, the class-wide lock its
            // threads synchronise on, and the view's own GL thread.
            GLSurfaceView.Renderer renderer = ReflectionHelpers.getField(view, "mRenderer");
            Object lock = ReflectionHelpers.getStaticField(GLSurfaceView.class, "sGLThreadManager");
            Object glThread = ReflectionHelpers.getField(view, "mGLThread");
            // The view's own GL thread is told to exit and waited for, so only this thread calls
            // the renderer; its event queue is still read below.
            ReflectionHelpers.callInstanceMethod(glThread, "requestExitAndWait");
            List<Runnable> queue = ReflectionHelpers.getField(glThread, "mEventQueue");
            // onSurfaceCreated, then onSurfaceChanged at WIDTH by HEIGHT, before any frame is
            // drawn.
            renderer.onSurfaceCreated(gl, new EGLConfig() {
            });
            renderer.onSurfaceChanged(gl, WIDTH, HEIGHT);
            while (!isInterrupted()) {
                renderer.onDrawFrame(gl);
                frames++;
                try {
                    Thread.sleep(16);
                } catch (InterruptedException e) {
                    return;
                }
                List<Runnable> events;
                // The queue is copied and cleared under the lock, then its events run outside it;
                // events queued meanwhile run after the next frame.
                synchronized (lock) {
                    events = new ArrayList<>(queue);
                    queue.clear();
                }
                events.forEach(Runnable::run);
            }
        }
    }

    /**
     * Where the last frame drew each renderer object: its x and y, and the scale it was drawn at (a test that taps
     * where things show names this shadow in its @Config, with instrumentedPackages = "app.engine").
     */
    @Implements(value = GameRender.class, isInAndroidSdk = false)
    public static class Drawn {
        /**
         * Keyed by renderer object id and holding {x, y, scale}; later draws of the same id
         * replace earlier ones, and the concurrent map lets the GL thread write while the test
         * thread reads.
         */
        public static final Map<Integer, int[]> at = new ConcurrentHashMap<>();
        @RealObject
        private GameRender render;

        @Implementation
        public void renderObject(GraphicsCM g, Object event, int id, int x, int y) {
            // Only draws through GraphicsPF are recorded, since only they give a scale; other
            // graphics are passed on as they are.
            if (g instanceof GraphicsPF) {
                at.put(id, new int[]{x, y, ((GraphicsPF) g).getScale()});
            }
            // The @Direct reflector calls GameRender's own renderObject rather than this shadow
            // again, so drawing itself is unchanged.
            reflector(Calls.class, render).renderObject(g, event, id, x, y);
        }

        @ForType(GameRender.class)
        interface Calls {
            @Direct
            void renderObject(GraphicsCM g, Object event, int id, int x, int y);
        }
    }
}

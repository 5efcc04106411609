package com.dorsavel.pfp;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import app.engine.GameManager;
import app.engine.GameRender;
import com.dorsavel.common.GraphicsCM;
import com.dorsavel.common.StringCM;
import game.Game;
import gameserver.ParkServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.io.IOException;
import java.net.BindException;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentSkipListSet;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The start: the game from its launcher activity, under Robolectric, which stands for the phone. It plays only the
 * part of the phone that Robolectric lacks: the surfaces the intro video and the game's GL canvas are shown on, the
 * media decoder, and the GL thread that calls the canvas's renderer (with a plain GL10 that draws nothing).
 * Run it with `mvn -B -ntp test -Dtest=Start`: it prints what the park screen holds.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi", shadows = Start.TextsDrawn.class, instrumentedPackages = "app.engine")
public class Start {
    static ActivityController<Pfp2> activity;
    private static GlThread gl;
    private static ParkServer server;
    static final int WIDTH = 800;
    static final int HEIGHT = 480;

    @Test
    public void start() throws Exception {
        System.out.println(screen(launch()));
    }

    /**
     * Starts the launcher activity and runs the game to its park screen.
     */
    static GameManager launch() throws Exception {
        startServer();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), Pfp2.class);
        activity = Robolectric.buildActivity(Pfp2.class, launcher).setup();
        Pfp2 pfp2 = activity.get();
        // The media decoder: every clip and tune plays for a second.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        SurfaceView video = pfp2.findViewById(R.id.surface);
        if (video != null) {
            for (SurfaceHolder.Callback callback : new ArrayList<>(shadowOf(video).getFakeSurfaceHolder().getCallbacks())) {
                callback.surfaceCreated(video.getHolder());
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        GameManager manager = GameManager.getInstance();
        gl = null;
        long deadline = System.currentTimeMillis() + 120_000;
        while (manager.getState() != 1) {
            if (System.currentTimeMillis() > deadline) {
                throw new IllegalStateException("The park screen did not come up.\n" + screen(manager));
            }
            shadowOf(Looper.getMainLooper()).idle();
            if (gl == null && manager.getCanvas() != null && manager.getCanvas().getParent() != null) {
                gl = new GlThread(manager.getCanvas());
                gl.start();
            }
            Thread.sleep(20);
        }
        TextsDrawn.texts.clear();
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return manager;
    }

    /**
     * Leaves the game as its user does: its loop ends, then the activity.
     */
    static void stop() throws InterruptedException {
        if (GameManager.getInstance() != null) {
            GameManager.getInstance().onStop();
        }
        for (int i = 0; i < 250 && GameManager.getInstance() != null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        if (activity != null) {
            activity.pause().stop().destroy();
        }
        if (gl != null) {
            gl.interrupt();
        }
        if (server != null) {
            server.close();
        }
        activity = null;
        gl = null;
        server = null;
    }

    /**
     * The game server's stand-in (stubs/gameserver), on this machine: the game's string table points at it.
     */
    static void startServer() throws IOException {
        server = new ParkServer();
        try {
            server.start();
        } catch (BindException e) {
            // another run on this machine serves the same stand-in on its port
        }
    }

    /**
     * What the screen holds: the game's state, the park's numbers the HUD shows, the panels open, the texts drawn.
     */
    static String screen(GameManager manager) throws IllegalAccessException {
        Game game = manager.getGameCore();
        StringBuilder s = new StringBuilder("Screen: " + manager.getCanvas().getClass().getSimpleName()
                + ", state " + manager.getState() + (manager.getState() == 1 ? " (park)" : ""));
        if (game == null || manager.getState() != 1) {
            return s.toString();
        }
        s.append("\nPark: level ").append(game.getLevel()).append(", coins ").append(game.getCoins())
                .append(", population ").append(game.getPopulation()).append(", buildings ").append(game.getBuildingCount())
                .append(", running ").append(game.isRunning());
        List<String> open = new ArrayList<>();
        for (Field field : game.getMenu().getClass().getDeclaredFields()) {
            field.setAccessible(true);
            Object panel = field.get(game.getMenu());
            if (panel != null && field.getName().endsWith("Panel")
                    && (Boolean) ReflectionHelpers.callInstanceMethod(panel, "isActive")) {
                open.add(field.getName() + " (" + panel.getClass().getSimpleName() + ")");
            }
        }
        return s.append("\nPanels open: ").append(open).append("\nTexts drawn: ").append(TextsDrawn.texts).toString();
    }

    /**
     * Notes the texts the game writes on its screen (through its renderer's sprite font), as they are drawn.
     */
    @Implements(value = GameRender.class, isInAndroidSdk = false)
    public static class TextsDrawn {
        static final Set<String> texts = new ConcurrentSkipListSet<>();
        @RealObject
        private GameRender render;

        @Implementation
        public void drawString(GraphicsCM g, StringCM string, int x, int y, int anchor, byte type) {
            if (g != null && string != null) {
                texts.add(string.toString());
            }
            reflector(Calls.class, render).drawString(g, string, x, y, anchor, type);
        }

        @ForType(GameRender.class)
        interface Calls {
            @Direct
            void drawString(GraphicsCM g, StringCM string, int x, int y, int anchor, byte type);
        }
    }

    /**
     * The GL thread of the phone, in place of GLSurfaceView's own, which waits for a surface Robolectric never gives:
     * creates the surface, then draws a frame every 16 ms and runs the events queued to the GL thread in between.
     */
    static class GlThread extends Thread {
        private final GLSurfaceView view;
        private int nextTexture = 1;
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
            setDaemon(true);
        }

        @Override
        public void run() {
            GLSurfaceView.Renderer renderer = ReflectionHelpers.getField(view, "mRenderer");
            Object lock = ReflectionHelpers.getStaticField(GLSurfaceView.class, "sGLThreadManager");
            Object glThread = ReflectionHelpers.getField(view, "mGLThread");
            ReflectionHelpers.callInstanceMethod(glThread, "requestExitAndWait");
            List<Runnable> queue = ReflectionHelpers.getField(glThread, "mEventQueue");
            renderer.onSurfaceCreated(gl, new EGLConfig() {
            });
            renderer.onSurfaceChanged(gl, WIDTH, HEIGHT);
            while (!isInterrupted()) {
                renderer.onDrawFrame(gl);
                try {
                    Thread.sleep(16);
                } catch (InterruptedException e) {
                    return;
                }
                List<Runnable> events;
                synchronized (lock) {
                    events = new ArrayList<>(queue);
                    queue.clear();
                }
                events.forEach(Runnable::run);
            }
        }
    }
}

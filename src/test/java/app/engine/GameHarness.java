package app.engine;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dorsavel.pfp.MyGLRenderer;
import com.dorsavel.pfp.Pfp2;

import game.Game;
import gameserver.ParkServer;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.net.BindException;
import java.util.function.BooleanSupplier;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Starts the game as a device does, under Robolectric: the server's stand-in, the activity (its intro video ended),
 * and the GL thread's part, which Robolectric never plays: surface, frames and the texture upload that
 * GameManager.loading() waits for. The loop runs on its own thread, as in the game.
 */
public class GameHarness {

    public final ParkServer server = new ParkServer();
    private boolean serverStarted;
    private int nextTexture = 1;
    private final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[]{GL10.class}, (proxy, method, args) -> {
        if (method.getName().equals("glGenTextures")) {
            ((int[]) args[1])[(int) args[2]] = nextTexture++;
        }
        return method.getReturnType() == boolean.class ? false : method.getReturnType() == int.class ? 0 : null;
    });
    public Pfp2 activity;
    public GameManager manager;

    /** Starts everything and waits until the park runs and the loop has left loading. */
    public static GameHarness start() throws IOException {
        GameHarness h = new GameHarness();
        // another build on this machine may hold the stand-in's port for a while: wait for it
        for (int i = 0; i < 120 && !h.serverStarted; i++) {
            try {
                h.server.start();
                h.serverStarted = true;
            } catch (BindException e) {
                GameManager.sleep(500);
            }
        }
        h.activity = Robolectric.buildActivity(Pfp2.class).setup().get();
        h.activity.onStopPlayer();
        h.manager = GameManager.getInstance();
        // the surface comes when the canvas is shown, after the resources are loaded
        h.await(() -> h.manager.getGLRenderer() != null && h.manager.getSizeExpectedResources() > 0, "resources");
        MyGLRenderer renderer = h.manager.getGLRenderer();
        renderer.onSurfaceCreated(h.gl, new EGLConfig() {
        });
        renderer.onSurfaceChanged(h.gl, 800, 480);
        h.await(() -> {
            // the splash is uploaded once the texture loader runs, as on the GL thread
            renderer.onDrawFrame(h.gl);
            h.manager.loadSplash();
            return renderer.isTexturesLoaded();
        }, "textures");
        h.await(() -> h.manager.getState() >= 1 && h.game().isRunning(), "the park");
        return h;
    }

    public Game game() {
        return manager.getGameCore();
    }

    /** Draws one frame as the GL thread does. */
    public void frame() {
        manager.getGLRenderer().onDrawFrame(gl);
    }

    /** Idles the main looper until the condition holds, for at most 20 s. */
    public void await(BooleanSupplier condition, String what) {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            GameManager.sleep(50);
        }
        fail("timed out waiting for " + what);
    }

    /** Stops the loop thread (which shuts the manager down) and the server. */
    public void close() {
        if (manager != null) {
            manager.onStop();
            for (int i = 0; i < 100 && GameManager.getInstance() != null; i++) {
                GameManager.sleep(50);
            }
        }
        if (serverStarted) {
            server.close();
        }
    }
}

/*
 * Drives resource loading in two phases. The constructor opens the cached resource list and pings
 * the server; handleEvent then consumes event 24 (the server's list, or none) and event 25 (a
 * finished download step), keeping loading true while downloads continue. Afterwards load reads
 * the frame table and checks that all sixteen textures exist, and the images are created lazily by
 * getImage or all at once by loadTextures, then recycled by freeTextures or release. Every read
 * uses the same lookup order: the downloaded copy in the record store first, the bundled asset
 * second.
 */
package app.engine;

import com.dorsavel.DebugPF;
import com.dorsavel.RecorderPF;
import com.dorsavel.common.StringCM;
import com.dorsavel.common.io.DataInputStream;
import com.dorsavel.common.util.ArrayByteCM;
import com.dorsavel.common.util.ArrayShortDualCM;
import com.dorsavel.packer.GraphicsPF;
import com.dorsavel.packer.ImagePF;
import com.dorsavel.pfp.MyGLRenderer;

import app.cache.ResourceList;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

/**
 * The game's resources: the server's resource list and its downloads, the renderer's frame table and the
 * texture atlases. A resource is read from the record store under its name (where downloads are saved), or
 * else from the bundled assets.
 */
public class GameResources {

    /** Id of the splash image shown while the textures load. */
    public static int SPLASH_ID = 0;

    /** The texture atlases: image ids 0..15 of the frame table (ids of 16 and more are primitives). */
    private static final int TEXTURE_COUNT = 16;

    /** Name of the frame table; the textures are named "i0.png" to "i15.png". */
    private static final String FRAMES_NAME = "fr";

    /**
     * Static, so every instance and isOnline share it; it turns true once a server list arrives
     * and is never set back to false here.
     */
    private static boolean online;

    private final GameManager manager;
    private ResourceList list;
    /**
     * Volatile so that a call of isLoading on any thread sees the latest value handleEvent or
     * finishLoading wrote.
     */
    private volatile boolean loading;
    private ArrayShortDualCM frames;
    /**
     * Empty until load runs, so getImage fails before then; load replaces it with sixteen null
     * slots.
     */
    private ImagePF[] images = new ImagePF[0];

    public GameResources(GameManager manager) {
        this.manager = manager;
        list = ResourceList.open(manager);
        loading = true;
        // The current list comes back as event 24, or as event 24 with no data when there is no network.
        manager.getGameState().sendPing();
    }

    public static boolean isOnline() {
        return online;
    }

    public boolean isLoading() {
        return loading;
    }

    public void handleEvent(GameEvent event) {
        // Events arriving after loading ended, including after finishLoading, are ignored.
        if (!loading) {
            return;
        }
        if (event.getUid() == 24) {
            ResourceList newList = (ResourceList) event.getData();
            // With no list, loading ends, online keeps its value and the cached list stays
            // current.
            if (newList == null) {
                loading = false;
                return;
            }
            online = true;
            // The old list is synced against the new one while both are at hand; only then is the
            // new one saved and made current.
            list.syncWith(newList);
            newList.save();
            list = newList;
            // Loading stays on only while downloadNext returns true.
            loading = list.downloadNext();
        } else if (event.getUid() == 25) {
            // Each event 25 calls the platform's nextKBytes first, even when it carries no data.
            manager.getPlatform().nextKBytes();
            // Short-circuit order: no data ends loading at once; otherwise loading stops when
            // every resource is present, and only then is the next download tried.
            loading = event.getData() != null && !list.checkAllPresent() && list.downloadNext();
        }
    }

    /**
     * Looks in the non-shared record store (a file named after the resource) first, so a download
     * overrides the bundled asset; the leading slash suits getResourceAsStream, which strips it.
     * Returns null when neither exists.
     */
    private InputStream open(String name) {
        ArrayByteCM data = RecorderPF.RMSStoreRead(manager.getMidlet(), name, false);
        if (data != null) {
            return new ByteArrayInputStream(data.getArray());
        }
        return manager.getMidlet().getResourceAsStream(StringCM.valueOfC("/" + name));
    }

    /**
     * Reads the frame table: a short count of columns, then each column as a short count of rows and its
     * values. Returns false when the table or one of the textures it names is missing.
     */
    public boolean load(short settingsVersion) {
        InputStream file = open(FRAMES_NAME);
        if (file == null) {
            return false;
        }
        try {
            DataInputStream in = new DataInputStream(file);
            // The first short is the column count, then each column is a run of (count, values):
            // after the column count, 2, 7, 9 is a column with rows 7 and 9.
            short[][] columns = new short[in.readShort()][];
            for (int c = 0; c < columns.length; c++) {
                columns[c] = new short[in.readShort()];
                for (int r = 0; r < columns[c].length; r++) {
                    columns[c][r] = in.readShort();
                }
            }
            in.close();
            // frames is assigned only after the whole table is read, so a truncated file leaves
            // the previous table untouched.
            frames = new ArrayShortDualCM(columns);
        } catch (Exception e) {
            GameManager.logError(e);
            return false;
        }
        // Textures are only checked here, not decoded; getImage or loadTextures builds them later.
        images = new ImagePF[TEXTURE_COUNT];
        for (int i = 0; i < images.length; i++) {
            // A texture counts as present if any record store holds it under its name or the asset
            // exists; the first missing one ends the check and fails load.
            if (!RecorderPF.RMSStoreExist(manager.getMidlet(), textureName(i)) && manager.getMidlet().getResourceAsStream(StringCM.valueOfC("/" + textureName(i))) == null) {
                DebugPF.log(StringCM.valueOfC("Texture missing: ").concatC(textureName(i)));
                return false;
            }
        }
        return true;
    }

    private static String textureName(int id) {
        return "i" + id + ".png";
    }

    /** True when the bundled frame table can stand in for one that failed to load. */
    public boolean isFallbackAvailable() {
        // Either a table is already in memory or the bundled "fr" asset can be opened.
        return frames != null || manager.getMidlet().getResourceAsStream(StringCM.valueOfC("/" + FRAMES_NAME)) != null;
    }

    public void finishLoading() {
        loading = false;
        // Clearing loading makes handleEvent ignore later 24 and 25 events; list.stop then ends
        // the list's own work.
        list.stop();
    }

    public ArrayShortDualCM getFrames() {
        return frames;
    }

    public ImagePF getImage(int imageId) {
        // Builds a texture on first use and caches it; imageId must be 0..15 and load must have
        // run, else the index is out of bounds.
        if (images[imageId] == null) {
            images[imageId] = createImage(imageId);
        }
        return images[imageId];
    }

    private ImagePF createImage(int imageId) {
        // The downloaded file wins over the bundled asset, the same order open uses for the frame
        // table.
        ArrayByteCM data = RecorderPF.RMSStoreRead(manager.getMidlet(), textureName(imageId), false);
        if (data != null) {
            return ImagePF.createImage(data.getArray(), 0, data.length());
        }
        return ImagePF.createImageFromAssets(manager.getMidlet(), StringCM.valueOfC(textureName(imageId)));
    }

    public ImagePF getSplash(int id) {
        return manager.getPlatform().getSplash();
    }

    /** Hands the splash to the GL renderer (called on the GL thread when the surface is created). */
    public void loadSplash(GraphicsPF g) {
        MyGLRenderer renderer = manager.getGLRenderer();
        // Without a GL renderer the splash is not registered and the call does nothing.
        if (renderer != null) {
            renderer.addTexture(getSplash(SPLASH_ID));
        }
    }

    /** Creates every texture and hands it to the GL renderer. */
    public void loadTextures() {
        MyGLRenderer renderer = manager.getGLRenderer();
        for (int i = 0; i < images.length; i++) {
            // Each image is created afresh, replacing any cached one, and registered with the
            // renderer in index order 0..15.
            images[i] = createImage(i);
            if (renderer != null) {
                renderer.addTexture(images[i]);
            }
        }
    }

    public void freeTextures() {
        for (int i = 0; i < images.length; i++) {
            if (images[i] != null) {
                // Slots go back to null so a later getImage rebuilds the texture on demand.
                images[i].recycle();
                images[i] = null;
            }
        }
    }

    public void release() {
        // Stops the list, then frees every cached texture.
        list.stop();
        freeTextures();
    }

    /** Number of textures the GL renderer loads. */
    public int getSize() {
        // Counts slots, not created textures: 16 after load even before loadTextures runs.
        return images.length;
    }
}

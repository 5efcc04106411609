/*
 * Runs the game's lifecycle on its own thread: startThread launches run, which does all setup in
 * loading, shows the display, then repeats mainLoop until running is cleared, and finally calls
 * shutdown. Key, touch, back and menu input becomes GameEvent objects queued under the instance
 * lock. Each frame, processEvents drains that queue on the loop thread, and dispatchEvent routes
 * each event by the state set through setState (1 after loading, 2 once logged in). Each frame
 * also ticks the game core, draws through renderFrame or the GL renderer, waits for the paint to
 * finish, and paces itself to about 50 ms. Settings are saved to a record store by saveSettings
 * and read back in the same field order by loadSettings. Pause, resume, stop and low-memory
 * callbacks switch the background flag and pass on to the canvas, renderer and game core.
 */
package app.engine;

import com.dorsavel.DebugPF;
import com.dorsavel.MIDletPF;
import com.dorsavel.ManagerPF;
import com.dorsavel.PortPlatformPF;
import com.dorsavel.RecorderPF;
import com.dorsavel.common.GraphicsCM;
import com.dorsavel.common.PortCM;
import com.dorsavel.common.StringCM;
import com.dorsavel.common.io.DataInputStream;
import com.dorsavel.common.io.DataOutputStream;
import com.dorsavel.common.io.EOFException;
import com.dorsavel.common.util.ArrayByteCM;
import com.dorsavel.common.util.ArrayListCM;
import com.dorsavel.packer.CanvasPF;
import com.dorsavel.packer.DisplayPF;
import com.dorsavel.packer.FontPF;
import com.dorsavel.packer.GraphicsPF;
import com.dorsavel.packer.ImagePF;
import com.dorsavel.pfp.MyGLRenderer;
import com.dorsavel.pfp.Pfp2;

import app.net.GameState;
import game.Game;
import game.PreferenceUtil;
import game.SoundManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.TimeZone;
import java.util.Vector;

/**
 * Singleton: createInstance builds the single object, release clears it, and getInstance returns
 * null before the first and after the last of these.
 */
public final class GameManager extends ManagerPF implements Runnable {

    /**
     * Returned by getVersionName; it is separate from getBuildVersion, which is the string that
     * feeds the settings version.
     */
    private static String version = "1.5.100";

    private CanvasPF canvas;
    private MyGLRenderer glRenderer;
    private ImagePF splashImage;
    private GameResources resources;
    private Game gameCore;
    private MenuFlow gameFlow;
    private GameState gameState;
    private StringCM loadingText;
    /**
     * frameTimeSum adds up the per-frame fps estimate and frameCount counts the frames added;
     * getAverageFps divides the two and resets both.
     */
    private int frameTimeSum = 0;
    private int frameCount = 0;
    private long fps;
    private MIDletPF midlet;
    /**
     * Routing state: 0 until loading ends, 1 after onStateReady, 2 after startGame; dispatchEvent
     * and renderFrame branch on it.
     */
    private int state2;

    private GraphicsPF graphics;
    private ImagePF screenImage;
    /**
     * Handshake between the loop thread and the painter: mainLoop sets it and spins until
     * renderFrame or paint clears it.
     */
    private boolean paintRequested;
    private long frameStart;
    private int updateTime;
    private int drawTime;
    /**
     * Record-store name under which the settings record is read, saved and deleted.
     */
    private final String rmsName = "pfp2s";
    private StringCM language;
    private static Vector listeners;
    /**
     * Timestamps: lastRefreshTime throttles background catch-up ticks to one per 5 s, and the
     * press and release times classify touches in onTouchEvent.
     */
    private long lastRefreshTime;
    private long lastReleaseTime;
    private long lastPressTime;

    /**
     * Volatile because onStop clears it from a callback thread while the loop thread polls it.
     */
    private volatile boolean running;
    private boolean inBackground;
    public static final boolean DEBUG = false;
    /**
     * Set through setStateValue and setNextStateValue, which also clear the matching running flag
     * when the value is 7.
     */
    private byte state, nextState;
    private boolean musicEnabled, soundEnabled;
    /**
     * Static frame counter incremented once per frame by updateFrameStats and exposed through
     * getFrameCounter.
     */
    private static int frameCounter;
    /**
     * True while processEvents drains the queue; enqueueEvent waits on it.
     */
    private volatile boolean processingEvents;
    private volatile boolean shuttingDown;
    private static Calendar calendar;
    /**
     * Reset on every foreground frame, so in the background it marks when the app was last active,
     * and autoSaveTick measures from it.
     */
    private long sessionStart;
    private boolean autoSaveScheduled;
    public GameRender render;
    private int openGLDrawCount;
    private boolean drawingDisabled;
    private boolean fpsVisible;
    private static GameManager instance;
    private boolean stateRunning = true, nextStateRunning = true;
    private Thread thread;
    /**
     * Set by requestSave from any caller; the next foreground frame writes the settings on the
     * loop thread and clears it.
     */
    private static boolean saveRequested;
    /**
     * 10 on iPhone, otherwise left at the default 0; getSubPlatform returns it.
     */
    public static byte platformCode;
    private boolean splashDone;
    private int settingsVersionKey;
    private int unusedA = 0;
    private int unusedB = 0;
    private final long frameDelay = 100L;

    /**
     * Supported language codes. setLanguage2 stores one of these eight values, and
     * getLanguageIndex and nextLanguage both use the order en, ru, de, fr, es, pt, it, tk.
     */
    public StringCM langRu = StringCM.valueOfC("ru");
    public StringCM langEn = StringCM.valueOfC("en");
    public StringCM langDe = StringCM.valueOfC("de");
    public StringCM langFr = StringCM.valueOfC("fr");
    public StringCM langEs = StringCM.valueOfC("es");
    public StringCM langPt = StringCM.valueOfC("pt");
    public StringCM langIt = StringCM.valueOfC("it");
    public StringCM langTk = StringCM.valueOfC("tk");


    /**
     * Text shown by drawSplash when loadingText is null.
     */
    private String loadingMessage = "";
    /**
     * eventQueue holds events waiting for the next drain, and pendingEvents holds deferred ones
     * until the game runs; 128 is only the starting capacity, and enqueueEvent warns past that
     * size but still adds.
     */
    private ArrayListCM eventQueue = new ArrayListCM(128);
    private ArrayListCM pendingEvents = new ArrayListCM(128);


    private GameManager() {
        // Derives the settings version from the build string, for example "1.4.74" with the dots
        // removed becomes "1474", which is parsed as the short 1474 and stored masked; a digit
        // string above 32767 would make Short.valueOf throw.
        setSettingsVersion(Short.valueOf(StringCM.valueOfC(getBuildVersion()).replaceAll(StringCM.valueOfC("."), StringCM.valueOfC("")).toString()));
        if (PortCM.IS_IPHONE) {
            platformCode = 10;
        }
    }

    /**
     * Null until createInstance runs and again after release.
     */
    public static GameManager getInstance() {
        return instance;
    }

    public static int getFrameCounter() {
        return frameCounter;
    }

    /**
     * When no record exists or it fails to parse, defaults are applied and written at once so the
     * next start finds a record; gameCore must already exist because both paths use it.
     */
    private void initSettings() {
        if (!loadSettings()) {
            setDefaults();
            saveSettings();
        }
    }

    /**
     * Compares against the previous release, because onTouchEvent updates lastReleaseTime only
     * after this check; releases at 1000 and 1200 ms differ by 200, which is under 250, so the
     * second counts.
     */
    private boolean recentlyReleased() {
        return (now() - lastReleaseTime) < 250;
    }

    /**
     * Measured from the last touch-down; a down at 0 and an up at 1500 ms gives 1500, which is
     * over 1000, so the release is a long press.
     */
    private boolean isLongPress() {
        return (now() - lastPressTime) > 1000;
    }

    /**
     * Has an empty body, so log messages are dropped, although callers still build the string.
     */
    public static void log(StringCM value) {
    }

    public static void logWarning(StringCM value) {
        DebugPF.warning(value);
    }

    /**
     * Exceptions raised in the Android branch are printed instead of rethrown, so logging an error
     * does not raise a second one from there.
     */
    public static void logError(Exception e) {
        DebugPF.trace(e.toString());
        DebugPF.logEx(e);
        DebugPF.beep();
        try {
            if (PortCM.IS_ANDROID && getInstance() != null) {
                getInstance().getGameFlow();
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Paces frames to 50 ms. For example, 20 ms of work gives a delay of 30, which is slept unless
     * the fps overlay is on or on iPhone, and fps becomes (fps + 1000/20) / 2. The duration is
     * measured before the sleep, so the estimate reflects work time.
     */
    private void updateFrameStats() {
        long frameDuration = now() - frameStart;
        long delay = 50 - frameDuration;
        if (delay > 0) {
            if (!isFpsVisible() && !PortCM.IS_IPHONE) {
                sleep(delay >= 5000 ? 5000 : delay);
            }
            // A zero duration always yields a positive delay, so this guard runs before the
            // division below and stops a division by zero.
            if (frameDuration == 0) {
                frameDuration = 1;
            }
        }
        fps = (fps + 1000 / frameDuration) / 2;
        frameTimeSum = (int) (frameTimeSum + fps);
        frameCount++;
        frameCounter++;
    }

    /**
     * Resources see every event first; uid 23 is the back event posted by backPressed. States
     * other than 1 and 2, such as 0 during loading, reach only the resources. Exceptions are
     * logged so one bad event does not stop the drain.
     */
    private void dispatchEvent(GameEvent event) {
        int eventType = event.getUid();
        event.getParam();
        try {
            if (resources != null) {
                resources.handleEvent(event);
            }
            // On back: while the game runs, dialog 11 is shown only if GL textures are still
            // loading; when the game is not running, it is always shown.
            if (eventType == 23) {
                if (gameCore.isRunning()) {
                    if (glRenderer != null && !glRenderer.isTexturesLoaded()) {
                        getPlatform().showSystemDialog(11, null, null, null);
                    }
                } else {
                    getPlatform().showSystemDialog(11, null, null, null);
                }
            }
            int state = getState();
            switch (state) {
                case 1:
                    routeEvent(event);
                    break;
                case 2:
                    forwardEvent(event);
                    break;
            }
        } catch (Exception e) {
            logError(e);
        }
    }

    /**
     * Yields first so other threads can run before the pause.
     */
    public static void sleep(long ms) {
        Thread.yield();
        TimeFormat.pause(ms);
    }

    private void drawWorldFrame(GraphicsPF graphics) {
        gameCore.draw(graphics);
    }

    /**
     * In state 1, a touch release (uid 106) after the game has handled it re-checks the login
     * state, which can move the manager to state 2.
     */
    private void routeEvent(GameEvent event) {
        if (gameCore == null) {
            logError(new IllegalStateException("Game is not created."));
            return;
        }
        gameCore.handleServerEvent(event);
        if (event.getUid() == 106) {
            updateGameState();
        }
    }

    /**
     * When not logged in, the first check after loading only clears splashDone, while later checks
     * show the connection error if menu panel 0 allows it; either way the state is refreshed. When
     * logged in, the game starts.
     */
    private void updateGameState() {
        if (getGameState() == null) {
            return;
        }
        getMidlet().isDebugMode();
        if (!getGameState().isLoggedIn()) {
            if (!splashDone) {
                if (gameCore.getMenu().canShowPanel(0)) {
                    gameCore.showConnectError();
                }
            } else {
                splashDone = false;
            }
            getGameState().refreshAfterUpdate();
        } else if (getGameState().isSendEnabled() && !getGameState().isLoggedIn()) {
            if (gameCore.getMenu().canShowPanel(0)) {
                gameCore.showConnectError();
            }
            getGameState().refreshAfterUpdate();
        } else {
            startGame();
        }
    }

    /**
     * Runs only while in the background. For the first 7,200,000 ms (2 h) after the last
     * foreground frame, Android runs catch-up ticks at most once per 5 s and marks a pending park.
     * After that, the park flag is set once and each call sleeps 500 ms. For example, 3 h in the
     * background passes the limit, so setParkFlag(true) fires on the first such tick.
     */
    private void autoSaveTick() {
        if (now() - sessionStart < 7200000) {
            if (now() - lastRefreshTime > 5000 && PortCM.IS_ANDROID) {
                lastRefreshTime = now();
                getGameCore().runCatchUpTicks();
                autoSaveScheduled = true;
                return;
            }
            return;
        }
        if (autoSaveScheduled) {
            autoSaveScheduled = false;
            gameCore.setParkFlag(true);
        }
        sleep(500);
    }

    private void onStateReady() {
        setState(1);
        updateGameState();
    }

    /**
     * Repeated calls return the same object until release clears it.
     */
    public static GameManager createInstance() {
        if (instance == null) {
            instance = new GameManager();
        }
        return instance;
    }

    /**
     * Loading runs on this thread before running is set. If onStop arrived meanwhile, shuttingDown
     * makes it return without showing the display. An exception from mainLoop ends the loop, and
     * shutdown then runs in every case that reaches the try.
     */
    private void runLoop() {
        log(StringCM.valueOfC("ManagerCM.run - LoggerPF thread isRunning"));
        loading();
        if (PortCM.IS_ANDROID) {
            log(StringCM.valueOfC("AI Thread Priority:").concatI(thread.getPriority()));
            thread.setPriority(Thread.MAX_PRIORITY);
        }
        running = true;
        if (shuttingDown) {
            running = false;
            return;
        }
        try {
            showDisplay();
            while (isRunning()) {
                mainLoop();
            }
        } catch (Exception e) {
            log(StringCM.valueOfC("ManagerCM.run").concatC(e.toString()));
            logError(e);
        }
        shutdown();
    }

    /**
     * Loads /s1.png on first use, clears the screen to black, draws the image, and writes the
     * loading text 5 px from the left and 25 px above the bottom, with loadingText taking priority
     * over loadingMessage; it then requests a repaint and yields briefly.
     */
    private void drawSplash() {
        try {
            if (splashImage == null) {
                splashImage = ImagePF.createImage(StringCM.valueOfC("/s1.png"), getMidlet());
            }
            graphics.setColor(0);
            graphics.fillRect(0, 0, PortCM.getW(), PortCM.getH());
            graphics.drawImage(splashImage, splashImage.getWidth() / 2, splashImage.getHeight() / 2, 3);
            FontPF fontPF = FontPF.getFont(graphics, 3, 1, 2);
            graphics.setFont(fontPF, false);
            graphics.setColor(0xFFFFFF);
            if (loadingText != null) {
                graphics.drawString(loadingText, 5, PortCM.getH() - 25, 0);
            } else {
                graphics.drawString(StringCM.valueOfC(loadingMessage), 5, PortCM.getH() - 25, 0);
            }
            paintRequested = true;
            requestRepaint();
            Thread.yield();
            sleep(10);
        } catch (Exception e) {
            logError(e);
        }
    }

    /**
     * Static so any code can ask for a save; the write happens on the next foreground frame.
     */
    public static void requestSave() {
        saveRequested = true;
    }

    private void drawFrame(GraphicsPF graphics) {
        gameCore.draw(graphics);
    }

    private void setState(int value) {
        log(StringCM.valueOfI(getState()).concatC(" -> ").concatI(value));
        this.state2 = value;
    }

    private void forwardEvent(GameEvent event) {
        gameCore.handleServerEvent(event);
    }

    /**
     * Enters state 2 and sets the state values 0 and 3, both of which leave their running flags
     * true.
     */
    private void startGame() {
        setState(2);
        setStateValue((byte) 0);
        setNextStateValue((byte) 3);
    }

    /**
     * Sets shuttingDown before clearing running so callbacks see the stop. It then hides the game,
     * closes the debug log and tells the midlet it is destroyed; release then clears the singleton
     * and frees the resources.
     */
    private void shutdown() {
        log(StringCM.valueOfC("ManagerCM.stop"));
        shuttingDown = true;
        if (running) {
            running = false;
        }
        if (gameCore != null) {
            gameCore.onHide();
        }
        DebugPF.close();
        getMidlet().notifyDestroyed();
        release();
    }

    public static long now() {
        return System.currentTimeMillis();
    }

    /**
     * Whole seconds since the epoch, truncated to int.
     */
    public static int getNowSeconds() {
        return (int) (now() / 1000);
    }

    public static String getBuildVersion() {
        return "1.4.74";
    }

    public static String getVersionName() {
        return version;
    }

    /**
     * Strips every non-digit from the reported size before parsing, so "512 MB" gives 512; a
     * string with no digits throws NumberFormatException, which is logged, and 0 is returned.
     */
    public static long getFreeMemory() {
        long freeMemoryMb = 0;
        try {
            String freeMemoryStr = DebugPF.getAvailableInternalMemorySize().toString();
            freeMemoryMb = Long.parseLong(freeMemoryStr.replaceAll("[^0-9]", ""));
        } catch (NumberFormatException e) {
            logError(e);
        }
        return freeMemoryMb;
    }

    public Game getGameCore() {
        return this.gameCore;
    }

    public GraphicsPF getGraphics() {
        return graphics;
    }

    public StringCM getLanguage2() {
        return language;
    }

    /**
     * Maps the current language to 0 to 7 in the order of the language fields; an unmatched value
     * also gives 0, the English index.
     */
    public byte getLanguageIndex() {
        if (getLanguage2().equals(langEn)) {
            return 0;
        }
        if (getLanguage2().equals(langRu)) {
            return 1;
        }
        if (getLanguage2().equals(langDe)) {
            return 2;
        }
        if (getLanguage2().equals(langFr)) {
            return 3;
        }
        if (getLanguage2().equals(langEs)) {
            return 4;
        }
        if (getLanguage2().equals(langPt)) {
            return 5;
        }
        if (getLanguage2().equals(langIt)) {
            return 6;
        }
        if (getLanguage2().equals(langTk)) {
            return 7;
        }
        return 0;
    }

    public MenuFlow getGameFlow() {
        return gameFlow;
    }

    public GameState getGameState() {
        return gameState;
    }

    /**
     * Casts the midlet, so the object passed to init must be a Pfp2.
     */
    public Pfp2 getPlatform() {
        return (Pfp2) midlet;
    }

    public ImagePF getScreenshot() {
        return this.glRenderer.getScreenshot();
    }

    public int getState() {
        return state2;
    }

    // The settings version is kept XOR-masked in memory.
    public short getSettingsVersion() {
        return (short) (settingsVersionKey ^ 0x900669);
    }

    /**
     * Creates the screen buffer and canvas on the first call, and again on every call when
     * textures are not kept across restarts. On Android, one GL renderer is created and reused,
     * and the canvas is set to full screen with key detection. Elsewhere glRenderer stays null,
     * and that null is what gets passed on. createScreen must run before the last line because it
     * supplies the graphics.
     */
    public void init(MIDletPF midlet) {
        this.midlet = midlet;
        if (this.canvas == null || !PortPlatformPF.isSaveTextures()) {
            createScreen(PortCM.getW(), PortCM.getH());
            this.canvas = new CanvasPF(this, PreferenceUtil.getDefaultZoom(midlet), 100);
        }
        if (PortCM.IS_ANDROID && (this.glRenderer == null || !PortPlatformPF.isSaveTextures())) {
            if (this.glRenderer == null) {
                this.glRenderer = new MyGLRenderer(this);
            }
            getCanvas().setRenderer(this.glRenderer);
            this.canvas.detectKeys();
            this.canvas.setFullScreenMode(true);
        } else {
            getCanvas().setRenderer(this.glRenderer);
        }
        getGraphics().setGLRenderer(this.glRenderer);
    }

    public boolean isFpsVisible() {
        return fpsVisible;
    }

    public boolean isInBackground() {
        return inBackground;
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * Reads fields in the order saveSettings writes them: game state, music flag, sound flag, int
     * version, a UTF string that is read and discarded, then the device id. Any exception,
     * including EOF from a short record, deletes the record and returns false, so initSettings
     * writes defaults instead.
     */
    public boolean loadSettings() {
        ArrayByteCM data = RecorderPF.RMSStoreRead(getMidlet(), rmsName, true);
        if (data == null) {
            return false;
        }
        ByteArrayInputStream bais = new ByteArrayInputStream(data.getArray());
        DataInputStream is = new DataInputStream(bais);
        data.free();
        try {
            gameCore.readState(is);
            musicEnabled = is.readBoolean();
            soundEnabled = is.readBoolean();
            int storedVersion = is.readInt();
            StringCM.valueOfC(is.readUTF());
            long lastCid = is.readLong();
            // On mobile, a stored id of -1 or one that differs from the current device id marks a
            // version conflict in the game.
            if ((PortCM.IS_ANDROID || PortCM.IS_IPHONE) && (lastCid == -1 || lastCid != PortPlatformPF.getIMEI_OLD(getMidlet()))) {
                log(StringCM.valueOfC("Loaded cid:").concatL(PortPlatformPF.getIMEI_OLD(getMidlet())).concatC(", real cid:").concatL(lastCid));
                gameCore.markVersionConflict();
            }
            log(StringCM.valueOfC("Rms.Setting.Loaded."));
            // A stored version different from the current build's clears the table stores and
            // reloads the tables.
            if (storedVersion != getSettingsVersion()) {
                TableStore.getInstance().cleanStores(getMidlet());
                TableStore.getInstance().loadTablesWithFallback(getMidlet(), false);
            }
        } catch (EOFException e) {
            DebugPF.log(StringCM.valueOfC("OptionsRMS not loaded.").concatC(e.toString()));
            RecorderPF.RMSStoreDelete(getMidlet(), rmsName);
            return false;
        } catch (Exception e2) {
            DebugPF.log(StringCM.valueOfC("OptionsRMS not loaded.").concatC(e2.toString()));
            RecorderPF.RMSStoreDelete(getMidlet(), rmsName);
            return false;
        } finally {
            try {
                is.close();
            } catch (Exception e) {
                logError(e);
            }
        }
        return true;
    }

    public void logMemory() {
        log(StringCM.valueOfC("Memory ").concat(DebugPF.getAvailableInternalMemorySize()).concatC("/").concat(DebugPF.getTotalInternalMemorySize()));
    }

    public void toggleFpsVisible() {
        fpsVisible ^= true;
    }

    /**
     * Thin wrapper over the record store; the result is true when the write succeeds.
     */
    public boolean saveRecord(String rmsName, ByteArrayOutputStream record, boolean shared) {
        return RecorderPF.RMSStoreSave(getMidlet(), rmsName, record, shared);
    }

    /**
     * Platform errors are only logged, and the 100 ms pause runs in every case.
     */
    public void openUrl(StringCM url, boolean braces) {
        try {
            getPlatform().platformRequest(url, braces);
        } catch (Exception e) {
            log(StringCM.valueOfC("Platform request error.").concatC(e.toString()));
        }
        sleep(100);
    }

    /**
     * Uid 23 is the code dispatchEvent treats as back.
     */
    @Override
    public void backPressed() {
        postEvent(23, 0, 0);
    }

    public void processListeners() {
        if (listeners == null) return;
        Enumeration listenerEnumeration = listeners.elements();
        if (listenerEnumeration.hasMoreElements()) {
            listenerEnumeration.nextElement();
            now();
            throw null;
        }
    }

    @Override
    public void draw() {
        renderFrame(getGraphics());
    }

    /**
     * On mobile in the foreground, a repaint cycle is started first; the canvas and midlet are
     * asked to repaint in every case.
     */
    public void requestRepaint() {
        if ((PortCM.IS_ANDROID || PortCM.IS_IPHONE) && !isInBackground()) {
            this.canvas.repaintStart();
        }
        this.canvas.repaint();
        getMidlet().repaint();
    }

    /**
     * Cycles en, ru, de, fr, es, pt, it, tk and back to en; a value matching none of these is left
     * unchanged.
     */
    public void nextLanguage() {
        if (getLanguage2().equals(langEn)) {
            setLanguage2(langRu);
        } else if (getLanguage2().equals(langRu)) {
            setLanguage2(langDe);
        } else if (getLanguage2().equals(langDe)) {
            setLanguage2(langFr);
        } else if (getLanguage2().equals(langFr)) {
            setLanguage2(langEs);
        } else if (getLanguage2().equals(langEs)) {
            setLanguage2(langPt);
        } else if (getLanguage2().equals(langPt)) {
            setLanguage2(langIt);
        } else if (getLanguage2().equals(langIt)) {
            setLanguage2(langTk);
        } else if (getLanguage2().equals(langTk)) {
            setLanguage2(langEn);
        }
    }

    /**
     * Uses gameCore, so it may run only after loading has created it.
     */
    public void setDefaults() {
        musicEnabled = true;
        soundEnabled = true;
        setLanguage2(getMidlet().getLanguage());
        gameCore.enableAll();
    }

    @Override
    public CanvasPF getCanvas() {
        return canvas;
    }

    @Override
    public int getFrameTotalCount() {
        return 5014;
    }

    @Override
    public MIDletPF getMidlet() {
        return midlet;
    }

    @Override
    public int getSizeExpectedResources() {
        return (resources != null) ? resources.getSize() : 0;
    }

    /**
     * OpenGL builds get a 1×1 image, others get an image of the requested size. Graphics come from
     * that image and are re-bound to render once it exists, so a resize keeps the renderer.
     */
    public void createScreen(int width, int height) {
        try {
            screenImage = PortCM.IS_OPENGL ? ImagePF.createImage(1, 1) : ImagePF.createImage(width, height);
            graphics = screenImage.getGraphics();
            if (render != null) {
                graphics.setRender(render);
            }
            log(StringCM.valueOfC("Set screen size(").concatI(width).concatC(",").concatI(height).concatC(")"));
        } catch (Exception e) {
            logError(e);
        }
    }

    protected final void showDisplay() {
        try {
            DisplayPF.getDisplay(midlet).setCurrent(this);
        } catch (Exception e) {
            e.printStackTrace();
            DebugPF.assertMsg(StringCM.valueOfC("onStart error {FILELINE}"), false);
        }
    }

    /**
     * Also frees the loaded resources; the singleton must be recreated with createInstance after
     * this.
     */
    public void release() {
        instance = null;
        resources.release();
    }

    /**
     * Writes fields in the order loadSettings reads them; "none" fills the UTF slot and the device
     * id comes last. Returns false when the store write fails or anything throws; both streams are
     * closed in finally.
     */
    public boolean saveSettings() {
        log(StringCM.valueOfC("Rms.Setting.Saved."));
        ByteArrayOutputStream rmsRecord = null;
        DataOutputStream outputStream = null;
        boolean ok = false;
        try {
            rmsRecord = new ByteArrayOutputStream();
            outputStream = new DataOutputStream(rmsRecord);
            gameCore.writeState(outputStream);
            outputStream.writeBoolean(musicEnabled);
            outputStream.writeBoolean(soundEnabled);
            outputStream.writeInt(getSettingsVersion());
            outputStream.writeUTF("none");
            outputStream.writeLong(PortPlatformPF.getIMEI_OLD(getMidlet()));
            ok = saveRecord(rmsName, rmsRecord, true);
            if (!ok) {
                return false;
            }
        } catch (Exception e) {
            logError(e);
            return false;
        } finally {
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
                if (rmsRecord != null) {
                    rmsRecord.close();
                }
            } catch (Exception e) {
                logError(e);
            }
        }
        return true;

    }

    /**
     * Returns early without a screen, without a GL renderer on Android, or when drawing is
     * disabled. The finally block still clears paintRequested, so mainLoop's wait ends even on
     * those paths. Any drawing exception logs and restarts the app.
     */
    public void renderFrame(GraphicsPF graphics) {
        try {
            if (this.graphics == null) {
                return;
            }
            if (PortCM.IS_ANDROID && this.glRenderer == null) {
                return;
            }
            if (drawingDisabled) {
                return;
            }
            if (PortCM.IS_ANDROID && !this.glRenderer.isTexturesLoaded()) {
                // Until GL textures are loaded, Android shows only the splash.
                this.glRenderer.renderSplash(resources.getSplash(GameResources.SPLASH_ID), 3881);
                return;
            }
            if (getState() != 1) {
                drawFrame(graphics);
            } else {
                drawWorldFrame(graphics);
            }
            // The overlay shows the fps estimate when toggled on; otherwise it shows a fixed
            // marker while the game state's core flag is enabled.
            if (render != null) {
                if (isFpsVisible()) {
                    StringCM fpsText = StringCM.valueOfC("fps:").concatL(fps);
                    render.drawString(graphics, fpsText, 10, 50, 0, (byte) 0xFF);
                } else if (getGameState().isCoreEnabled()) {
                    StringCM debugText = StringCM.valueOfC("c2");
                    render.drawString(graphics, debugText, 10, 50, 0, (byte) 0xFF);
                }
            }
        } catch (Exception e) {
            logError(e);
            DebugPF.trace("Error draw, " + e.toString());
            Pfp2.killAndRestart();
        } finally {
            paintRequested = false;
        }
    }

    /**
     * Redraws the splash at once so the new text appears during loading.
     */
    public void setLoadingText(StringCM text) {
        loadingText = text;
        drawSplash();
    }

    public void setDrawingDisabled(boolean flag) {
        drawingDisabled = flag;
    }

    /**
     * Key 227 becomes the back event (uid 23); every other code, 110 and 111 included, is posted
     * with the key code as the event uid.
     */
    @Override
    public void keyPressed(int keyCode) {
        switch (keyCode) {
            case 111:
                postEvent(111, 0, null);
                break;
            case 227:
                backPressed();
                break;
            case 110:
                postEvent(110, 0, null);
                break;
            default:
                postEvent(keyCode, 0, null);
                break;
        }
    }

    /**
     * Android skips the immediate splash redraw; the text is still stored for later draws.
     */
    public void setLoadingMessage(StringCM message) {
        loadingMessage = message.toString();
        if (!PortCM.IS_ANDROID) {
            drawSplash();
        }
    }

    /**
     * A value of 7 marks the state as not running.
     */
    public final void setStateValue(byte value) {
        state = value;
        stateRunning = value != 7;
    }

    @Override
    public void loadSplash() {
        resources.loadSplash(getGraphics());
    }

    @Override
    public void loadTextures() {
        resources.loadTextures();
    }

    /**
     * Order matters: GameState, Game and MenuFlow must exist before initSettings uses gameCore,
     * and resources must finish loading before the render is built. If the load fails and no
     * fallback exists, dialog 13 is shown and loading stops early. Going to the background during
     * loading shuts the app down.
     */
    @Override
    public void loading() {
        DebugPF.log(StringCM.valueOfC("Client version:").concatC(getBuildVersion()).concatC(" (").concatI(getSettingsVersion()).concatC(")"));
        setLanguage2(getMidlet().getLanguage());
        DebugPF.log(StringCM.valueOfC("Lang:").concat(getLanguage2()));
        if (!PortCM.IS_IPHONE) {
            calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        }
        logMemory();
        if (PortCM.IS_CONSOLE) {
            setLoadingMessage(StringCM.valueOfC("Load images..."));
        }
        gameState = new GameState(this);
        gameCore = new Game(this);
        gameFlow = new MenuFlow(this, gameCore);
        initSettings();
        resources = new GameResources(this);
        // Events are drained while waiting so input is not held up; in state 0 they reach only the
        // resources.
        while (resources.isLoading()) {
            sleep(100);
            processEvents();
        }
        boolean texturesLoaded = resources.load(getSettingsVersion());
        if (!texturesLoaded) {
            if (!resources.isFallbackAvailable()) {
                getPlatform().showSystemDialog(13, null, null, null);
                return;
            }
        }
        resources.finishLoading();
        logMemory();
        render = new GameRender(resources);
        getGraphics().setRender(render);
        logMemory();
        if (PortCM.IS_CONSOLE) {
            setLoadingMessage(StringCM.valueOfC("Load text..."));
        }
        getPlatform().nextKBytes();
        if (isInBackground()) {
            shutdown();
            return;
        }
        gameCore.initialize();
        if (PortCM.IS_CONSOLE) {
            resources.loadTextures();
            // Console builds draw frames 0 to 3881 once, right after the textures load.
            for (int i = 0; i < 3882; i++) {
                render.renderFrame(graphics, i, 0, 0, null);
            }
        }
        gameCore.restoreOnStart();
        int timeout = 0;
        // The splash wait ends when it times out or after 51 passes of 100 ms, which is about 5.1
        // s.
        while (!getMidlet().isSplashTimeUp()) {
            sleep(100);
            processEvents();
            if (++timeout > 50) {
                break;
            }
        }
        if (getGameCore() == null) return;
        getGameCore().soundPlayer = new SoundManager(getInstance());
        if (getGameState() == null) return;
        logMemory();
        DebugPF.log(StringCM.valueOfC("ManagerCM.setContentView."));
        getMidlet().setDisplay(getCanvas());
        getPlatform().onEvent(0);
        if (PortCM.IS_ANDROID) {
            // Waits with no time limit until the GL thread reports the textures as loaded.
            while (!this.glRenderer.isTexturesLoaded()) {
                sleep(10);
            }
        }
        DebugPF.log(StringCM.valueOfC("ManagerCM.isTexturesLoaded."));
        splashDone = true;
        onStateReady();
        getGameCore().playSound(0);
    }

    /**
     * Posts the event with coordinates 0, 0.
     */
    public void postEvent(int uid, int param, Object value) {
        postEventAt(uid, param, value, 0, 0);
    }

    /**
     * Any code other than the seven listed becomes English, so "ja" gives en; the argument must be
     * non-null because equals is called on it. The change is passed to the table store, the midlet
     * and, once it exists, the game board.
     */
    public void setLanguage2(StringCM language2) {
        this.language = language2.equals(langRu) || language2.equals(langDe) || language2.equals(langFr) || language2.equals(langEs) || language2.equals(langPt) || language2.equals(langIt) || language2.equals(langTk) ? language2 : langEn;
        TableStore.getInstance().selectLanguage(getLanguage2());
        getMidlet().setLanguage(getLanguage2());
        if (getGameCore() != null && getGameCore().getBoard() != null) {
            getGameCore().getBoard().refreshAll();
        }
        Game.logMessage(StringCM.valueOfC("Set lang:").concat(getLanguage2()));
    }

    /**
     * In the background, each pass sleeps 100 ms (except on iPhone), runs autoSaveTick while the
     * game runs, and returns without drawing or pacing. In the foreground, a pass saves if
     * requested, drains events, ticks the game once and draws. Android draws through the GL
     * renderer's own callback instead of renderFrame here.
     */
    @Override
    public void mainLoop() {
        frameStart = now();
        if (isInBackground()) {
            if (!PortCM.IS_IPHONE) {
                sleep(100);
            }
            if (gameCore != null && gameCore.isRunning()) {
                autoSaveTick();
            }
            return;
        }
        sessionStart = now();
        if (saveRequested) {
            this.saveSettings();
            saveRequested = false;
        }
        processListeners();
        processEvents();
        long start = now();
        gameCore.tick(1);
        // Running average with equal weight for the old value and the new one: an old value of 10
        // and a new 20 ms give 15.
        updateTime = ((int) (now() - start) + updateTime) / 2;
        start = now();
        if (!PortCM.IS_ANDROID) {
            renderFrame(graphics);
        }
        if (getCanvas().isSurfaceInited()) {
            paintRequested = true;
            requestRepaint();
            if (PortCM.IS_IPHONE) {
                paintRequested = false;
            }
            // Spins with yield until the painter clears the flag, the loop stops, or the app goes
            // to the background; iPhone clears it beforehand, so it never waits.
            while (paintRequested && isRunning()) {
                Thread.yield();
                if (isInBackground()) {
                    break;
                }
            }
            canvas.paintEnd();
        }
        drawTime = ((int) (now() - start) + drawTime) / 2;
        updateFrameStats();
    }

    @Override
    public void menuPressed() {
        log(StringCM.valueOfC("ManagerCM.menuPressed"));
        postEvent(3, 0, 0);
    }

    /**
     * Synchronized on the same lock as processEvents, so posts from other threads block while a
     * drain is running.
     */
    public synchronized void postEventAt(int uid, int param, Object value, int x, int y) {
        enqueueEvent(new GameEvent(uid, param, value, x, y));
    }

    public void setInBackground(boolean value) {
        this.inBackground = value;
    }

    /**
     * Only a post from the draining thread itself can see processingEvents set, because of the
     * reentrant lock. It waits up to 20 × 100 ms, about 2 s, then appends, and the running drain
     * picks the event up. Past 128 queued events the post is still added after a warning.
     */
    public synchronized void enqueueEvent(GameEvent event) {
        for (int waitCycles = 0; processingEvents && waitCycles < 20; waitCycles++) {
            sleep(100);
        }
        if (eventQueue.size() >= 128) {
            DebugPF.warning(StringCM.valueOfC("queue length exceed 128 events"));
        }
        eventQueue.add(event);
    }

    public final void setNextStateValue(byte value) {
        this.nextState = value;
        nextStateRunning = value != 7;
    }

    /**
     * Frees textures only once the GL renderer has loaded them.
     */
    @Override
    public void onLowMemory() {
        logMemory();
        if (glRenderer != null && glRenderer.isTexturesLoaded()) {
            resources.freeTextures();
        }
    }

    /**
     * The background flag is set first, so mainLoop stops ticking and drawing before the canvas,
     * renderer and game pause.
     */
    @Override
    public void onPause() {
        log(StringCM.valueOfC("ManagerCM.onPause"));
        setInBackground(true);
        if (getCanvas() != null) {
            getCanvas().onPause();
        }
        if (glRenderer != null) {
            glRenderer.onPause();
        }
        if (gameCore != null) {
            gameCore.onPause();
        }
    }

    /**
     * The canvas must exist here; the game resumes only if it is running, and the display is reset
     * when the resources have a fallback.
     */
    @Override
    public void onResume() {
        log(StringCM.valueOfC("ManagerCM.onResume"));
        setInBackground(false);
        getCanvas().onResume();
        if (this.gameCore != null && this.gameCore.isRunning()) {
            this.gameCore.onResume();
            if (this.resources.isFallbackAvailable()) {
                getMidlet().setDisplay(getCanvas());
            }
        }
    }

    /**
     * If the loop is not running, for example not started or still loading, shutdown runs right
     * away. Otherwise the flags make runLoop leave its loop and call shutdown itself. Clearing
     * thread lets startThread create a new one later.
     */
    @Override
    public void onStop() {
        log(StringCM.valueOfC("ManagerCM.onStop"));
        if (!running) {
            shutdown();
            return;
        }
        shuttingDown = true;
        running = false;
        thread = null;
    }

    public boolean isShuttingDown() {
        return shuttingDown;
    }

    /** True while the loop thread dispatches queued events. */
    public boolean isBusy() {
        return processingEvents;
    }

    /** Keeps an event until the game runs; processEvents posts it again then. */
    public synchronized void deferEvent(GameEvent event) {
        pendingEvents.add(event);
    }

    MyGLRenderer getGLRenderer() {
        return glRenderer;
    }

    /** The store variant of this build, the offset of its shop texts. */
    public int getSubPlatform() {
        return platformCode;
    }

    public void showStore() {
        getPlatform().marketBind();
    }

    /** Posts a text to the social wall through the server's social page. */
    public void postText(StringCM text, boolean braces) {
        try {
            StringCM message = StringCM.valueOfC(java.net.URLEncoder.encode(text.toString(), "UTF-8"));
            openUrl(gameState.getVkUrl().replace(StringCM.valueOfC("{PMSG}"), message).replace(StringCM.valueOfC("{SOC}"), StringCM.valueOfC("vk")), braces);
        } catch (java.io.UnsupportedEncodingException e) {
            logError(e);
        }
    }

    /**
     * Returns false until the game runs. Retina builds double the coordinates, so 100, 50 becomes
     * 200, 100, and then the screen offsets are subtracted. On release, the quick-repeat (108) and
     * long-press (109) events are posted before the plain release (106). Unknown actions still
     * return true.
     */
    @Override
    public boolean onTouchEvent(int action, int touchX, int touchY) {
        if (getGameCore() == null || !getGameCore().isRunning()) {
            return false;
        }
        if (PortCM.isRetina()) {
            touchX <<= 1;
            touchY <<= 1;
        }
        int x = touchX - PortCM.SCREEN_DX;
        int y = touchY - PortCM.SCREEN_DY;
        switch (action) {
            case 0: // down
                postEventAt(105, 0, null, x, y);
                lastPressTime = now();
                break;
            case 1: // up
                if (recentlyReleased()) {
                    postEventAt(108, 0, null, x, y);
                }
                if (isLongPress()) {
                    postEventAt(109, 0, null, x, y);
                }
                postEventAt(106, 0, null, x, y);
                lastReleaseTime = now();
                break;
            case 2: // move
                postEventAt(107, 0, null, x, y);
                break;
        }
        return true;
    }

    /**
     * Deferred events move to the main queue only once the game runs. Events are dispatched first
     * in, first out, including ones posted during the drain. An exception stops this drain and
     * leaves the rest queued for the next call, and the flag is cleared after the try in every
     * case.
     */
    protected synchronized void processEvents() {
        try {
            processingEvents = true;
            if (gameCore != null && gameCore.isRunning()) {
                while (!pendingEvents.isEmpty()) {
                    eventQueue.add(pendingEvents.get(0));
                    pendingEvents.remove(0);
                }
            }
            while (!eventQueue.isEmpty()) {
                GameEvent event = (GameEvent) eventQueue.get(0);
                eventQueue.remove(0);
                dispatchEvent(event);
            }
        } catch (Exception e) {
            DebugPF.log(eventQueue != null ? StringCM.valueOfC("Events error:").concatI(eventQueue.size()) : StringCM.valueOfC("Events error - is null"));
            logError(e);
        }
        processingEvents = false;
    }

    /**
     * Draws only a frame that was requested: the screen image is copied at the screen offset, then
     * the flag is cleared, which ends mainLoop's wait. Console builds pass the same 5014 value
     * that getFrameTotalCount returns.
     */
    @Override
    public void paint(GraphicsCM canvas) {
        if (!paintRequested) {
            return;
        }
        if (PortCM.IS_OPENGL) {
            logError(new IllegalStateException("Do not use OpenGl!"));
        }
        if (PortCM.IS_CONSOLE) {
            canvas.onCache(5014);
        }
        canvas.drawImage(getScreenImage(), PortCM.SCREEN_DX, PortCM.SCREEN_DY, 0);
        paintRequested = false;
    }

    /**
     * getSettingsVersion applies the same XOR and casts back to short, so a value set here reads
     * back unchanged.
     */
    public void setSettingsVersion(short versionCode) {
        settingsVersionKey = versionCode ^ 0x900669;
    }

    /**
     * Android keeps its own screen size, and other builds adopt the new one; the buffer is
     * recreated either way.
     */
    @Override
    public void resizeScreenBuffer(int width, int height) {
        if (!PortCM.IS_ANDROID) {
            PortCM.setWH(width, height);
        }
        createScreen(width, height);
    }

    @Override
    public void run() {
        runLoop();
    }

    /**
     * Starts at most one loop thread while the field is set; outside iPhone, the thread name gets
     * a suffix.
     */
    public void startThread() {
        if (thread == null) {
            thread = new Thread(this);
            if (!PortCM.IS_IPHONE) {
                thread.setName(StringCM.valueOfC(thread.getName()).concatC(" Pfp AI").toString());
            }
            thread.start();
        }
    }

    @Override
    public void setOpenGLDrawCount(int value) {
        this.openGLDrawCount = value;
    }

    public ImagePF getScreenImage() {
        return screenImage;
    }

    /**
     * Mean of the per-frame fps estimates since the last call, for example a sum of 160 over 4
     * frames gives 40; both counters reset, and the byte cast wraps values above 127.
     */
    public byte getAverageFps() {
        byte newFps = (byte) (frameCount > 0 ? frameTimeSum / frameCount : 0);
        frameCount = 0;
        frameTimeSum = 0;
        return newFps;
    }
}

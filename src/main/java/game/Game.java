/*
 * Drives one park session: it builds the park's subsystems, runs the timed game loop, routes input
 * and server events, and saves or restores the park as a versioned binary record. initialize must
 * run before tick or draw, because those use the hint, moving-object and casted animation objects
 * it creates. tick steps the simulation once per 100 ms through advanceTick and drives UI
 * animations every 50 ms. serializePark and loadPark read and write one field sequence whose order
 * must match exactly. The running, friend-park and loading flags control which saves, sounds,
 * labels and catch-up steps are allowed at any moment.
 */
package game;

import com.dorsavel.DebugPF;
import com.dorsavel.PortPlatformPF;
import com.dorsavel.RecorderPF;
import com.dorsavel.awt.TextHintUI;
import com.dorsavel.awt.cinematics.CMovingPointUI;
import com.dorsavel.awt.cinematics.CPointUI;
import com.dorsavel.awt.cinematics.consumers.CastedUI;
import com.dorsavel.awt.cinematics.consumers.MovingObjectsBoxUI;
import com.dorsavel.awt.cinematics.consumers.MovingObjectsFactoryUI;
import com.dorsavel.common.PortCM;
import com.dorsavel.common.StringCM;
import com.dorsavel.common.io.DataInputStream;
import com.dorsavel.common.io.DataOutputStream;
import com.dorsavel.common.io.EOFException;
import com.dorsavel.common.network.ResultCM;
import com.dorsavel.common.util.ArrayByteCM;
import com.dorsavel.forms.NotificationPF;
import com.dorsavel.packer.GraphicsPF;
import com.dorsavel.packer.ImagePF;
import com.dorsavel.pfp.Pfp2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import app.battle.Building;
import app.battle.Buildings;
import app.engine.GameEvent;
import app.engine.GameFlags;
import app.engine.GameManager;
import app.engine.GameRender;
import app.engine.TableStore;
import app.engine.TimeFormat;
import app.map.AnimationFactory;
import app.map.MapViewport;
import app.menu.Action;
import app.menu.ItemCatalog;
import app.menu.PanelManager;
import app.net.GameState;
import app.unit.BoardUnit;
import app.unit.Units;
import app.unit.Visitor;

/**
 * Built with the platform's GameManager; the park itself exists only after initialize and then
 * startGame, which sets running so that tick and saves take effect.
 */
public class Game implements Action {
    /**
     * Version byte read by the last loadPark call; the code that reads the record checks it to
     * decide which optional fields exist, and it is set back to latestVersion once loading ends.
     */
    private static byte parkVersion;// data (or rms) save version loaded of this
									// park
    private static int tickCount;
    private static int slowTickCount;

    /**
     * Only stores the platform and its server state; subsystems stay null until initialize.
     */
    public Game(GameManager platform) {
	idleCounter = 0;
	this.platform = platform;
	running = false;
	server = platform.getGameState();
    }

    public GameState getServer() {
	return server;
    }

    public void reopenServerPark() {
	getPlatform().openUrl(server.getParkUrl(), false);
    }

    /**
     * Handles dialog answers. Command 10 with answer 0 stops the game. Commands 11 and 12 come
     * from showPurchaseDialog: answer 0 opens menu panel 5 for lives or panel 9 for coins, and
     * answer 1 passes (0, 1) to the stored callback.
     */
    @Override
    public void onResult(int code, int value) {
	switch (code) {
	case 10:
	    if (value == 0) {
		cancelAiProcessing();
		getPlatform().onStop();
	    }
	    break;
	case 11:
	case 12:
	    if (value == 0) {
		getMenu().setBackVisible(true);
		getMenu().getMenuPanel().showAt(code == 11 ? 5 : 9, (byte) 5);
	    } else if (value == 1) {
		if (callback != null) {
		    callback.onResult(0, 1);
		}
	    }
	    break;
	default:
	    break;
	}
    }

    /**
     * Shows a purchase prompt for whatever is lacking, lives first. The ** marker in the text is
     * replaced by the missing amount. The callback is stored for onResult to call on a value of
     * 1.
     */
    public void showPurchaseDialog(int requiredCoins, int requiredLives, Action action) {
	callback = action;
	getMenu().hideAllPanels();
	StringCM buffer;
	int resultCommand;
	// Lives are checked first, so a lives shortfall always wins. For example, with 2 lives and 5
	// required, the text gets "3^" and command 11. The coin branch runs otherwise, even when coins
	// already suffice, and then the difference can be zero or negative.
	if (parkStats.getLives(false) < requiredLives) {
	    buffer = StringCM.valueOfI(requiredLives - parkStats.getLives(false)).concat(Game.caret);
	    resultCommand = 11;
		} else {
			buffer = StringCM.valueOfI(requiredCoins - parkStats.getCoins(false)).concat(Game.backslash);
			resultCommand = 12;
		}
		getMenu().queueOrShowDialog(true, null,
				StringCM.valueOf(getText(TableStore.textBase + 112)).replace(Game.starMarker, buffer), this,
				true, (byte) resultCommand);
    }

    private Building pendingAction;
    private TextHintUI textHint;
    private MovingObjectsBoxUI movingObjects;
    private boolean running;
    private boolean sessionActive;
    private GameState server;
    private boolean isFriendPark;
    private boolean friendReady;
    private long lastFrameTime;
    private long lastSlowTime;
    private int idleCounter;
    /**
     * Holds coins, lives, score, level and progress, and records transactions; most reads pass
     * false as the first argument.
     */
    private BonusManager parkStats;
    private ItemCatalog agents;
    public static int xpGeneral = 0;
    public static int xpCleaner = 0;
    public static int xpRepairman = 0;
    public static int xpCollector = 0;
    public static int stoneCollector = 0;
    private boolean wasPaused;
    /**
     * XOR fingerprint of key park numbers, built by refreshHash and updated in place by mixHash;
     * tick compares it every 20 ticks to detect changes that need a server save.
     */
    private int stateHash;

    public void collectAllCash() {
	board.collectMoney();
    }

    public static int getTickCount() {
	return tickCount;
    }

    /**
     * Writes the whole park into a byte buffer, stores it as the RMS record parkRmsName, and
     * returns the bytes. Friend parks return null. If an exception occurs, it logs it and returns
     * null. If saveRecord fails, a warning is logged but the bytes are still returned from the
     * last line. The field order here must match loadPark exactly.
     */
    public synchronized ArrayByteCM serializePark() {
	if (isFriendPark()) {
	    DebugPF.log(StringCM.valueOfC("Park of friend not can be saved."));
	    return null;
	}
	DataOutputStream out = null;
	ByteArrayOutputStream b = null;
	try {
	    b = new ByteArrayOutputStream();
	    out = new DataOutputStream(b);
	    out.writeByte(formatVersion);// storage format version
	    out.writeByte(latestVersion);// data version
	    out.writeInt(getPlatform().getSettingsVersion());// settings version
	    tutorial.writeState(out);
	    events.writeState(out);
	    scene.writeState(out);
	    board.save(out);
	    units.save(out);
	    parkStats.save(out);
	    agents.writeOpenedProducts(out);
	    server.writeCounters(out);
	    // Written with true, so the raw stored value includes the offset; loadPark restores it
	    // unchanged for versions above 20.
	    out.writeInt(getScoreValue(true));// score
	    out.writeUTF("");
	    out.writeInt(hasParkFlag() ? 1 : 0);
	    out.writeInt((int) (startTime / 1000));// seconds
									// of
									// Game
									// create
	    out.writeLong(GameManager.now());
	    out.writeLong(playTime);
	    out.writeBoolean(isSessionActive());
	    out.writeInt(cooldownA);
	    out.writeInt(cooldownB);
	    out.writeInt(cooldownC);
	    out.writeInt(8473746);// for check at loading
	    // Flag 11 is set only after a successful store; tick starts a local save whenever
	    // clearUpdateFlag has cleared it.
	    if (getPlatform().saveRecord(parkRmsName, b, true)) {
		out.close();
		GameFlags.set(11, GameFlags.defaultValue);
		logMessage(StringCM.valueOfC(" Game saved, size:").concatI(b.size()));
		return new ArrayByteCM(b.toByteArray(), 0);
	    } else {
		GameManager.logWarning(StringCM.valueOfC(" Game.save.Error"));
	    }
	} catch (Exception e) {
	    GameManager.logError(e);
	    return null;
	} finally {
	    try {
		if (out != null) {
		    out.close();
		}
		if (b != null) {
		    b.close();
		}
	    } catch (Exception e2) {
		GameManager.logError(e2);
	    }
	}
	return new ArrayByteCM(b.toByteArray(), 0);
    }

    /**
     * Clears every subsystem and the three cooldowns and stops the loop. It does not reset
     * startTime, playTime or the score, so callers such as startGame set those themselves. Pass
     * true to also delete the stored RMS record.
     */
    public void resetPark(boolean needDeleteRecord) {
	running = false;
	parkStats.resetState();
	board.clear();
	units.reset();
	tutorial.reset();
	events.reset();
	scene.initLayout();
	this.agents.refreshAll();
	if (needDeleteRecord) {
	    RecorderPF.RMSStoreDelete(getPlatform().getMidlet(), parkRmsName);
	    DebugPF.trace("Park removed from rms");
	}
	cooldownA = 0;
	cooldownB = 0;
	cooldownC = 0;
    }

    private long timeMark;
    private long playTime;
    private int popupCount;
    private TutorialController tutorial;
    public static StringCM openBracket = new StringCM("[");
    public static StringCM closeBracket = new StringCM("]");
    public static StringCM starMarker = new StringCM("**");
    public static StringCM ampersand = new StringCM("&");
    public static StringCM backslash = new StringCM("\\");
    public static StringCM caret = new StringCM("^");
    public static StringCM dPrefix = new StringCM("d=");
    public static StringCM plusSign = new StringCM("+");
    public static StringCM newline = new StringCM("\n");
    private PanelManager menuController;
    private Units units;
    private Buildings board;
    private Action callback;
    private long startTime;
    private ItemList events;
    public SoundManager soundPlayer;
    private boolean soundOn;
    private boolean hintsEnabled;
    private boolean pushesOn;
    private int scoreValue;
    private GameManager platform;
    private boolean parkFlag;
    private MapViewport scene;

    private CastedUI castedUiFirst;
    private CastedUI castedUiSecond;
    private CMovingPointUI acceleration;

    /**
     * Value 1 marks legacy save mode, which is set by initialize. In that mode unforced saves go
     * through and board placement checks gate input.
     */
    private byte saveState;
    /**
     * Must equal the first byte of a stored record or loadPark rejects it.
     */
    private byte formatVersion = 6;
    /**
     * Highest data version that loadPark accepts, and the version that serializePark writes.
     */
    private byte latestVersion = 41;
    private boolean versionConflict;
    private String parkRmsName = "pfp2g";
    private int pendingTarget;
    private int cooldownA;
    private int cooldownB;
    private int cooldownC;
    private boolean needsRedraw;
    private int friendCount;
    private boolean interactionEnabled;
    public final byte startMode = 5;
    private ColorPalette overlay;

    public PanelManager getMenu() {
	return menuController;
    }

    /**
     * Writes server settings, then sound, hints and pushes, then one pad byte; readState reads
     * them in the same order.
     */
    public void writeState(DataOutputStream os) throws IOException {
	this.server.writeSettings(os);
	os.writeBoolean(isSoundOn());
	os.writeBoolean(isHintsEnabled());
	os.writeBoolean(isPushesOn());
	os.writeByte(0);
    }

    public void readState(DataInputStream is) throws IOException {
	this.server.readSettings(is);
	setSoundOn(is.readBoolean());
	setHintsEnabled(is.readBoolean());
	// The pushes setter also forwards the value to the platform and stores it as a preference, so
	// reading settings has those side effects too.
	setPushesOn2(is.readBoolean());
	is.readByte();
    }

    public void setHintsEnabled(boolean hintsEnabled) {
	this.hintsEnabled = hintsEnabled;
    }

    public BoardUnit spawnWorker(byte type) {
	return units.addUnit((byte) 2, type, scene.getExtentX(), scene.getExtentY(), true);
    }

    public boolean hasCooldownA() {
	return getCooldownA() > 0;
    }

    public boolean hasCooldownB() {
	return getCooldownB() > 0;
    }

    public boolean hasCooldownC() {
	return getCooldownC() > 0;
    }

    public static byte getParkVersion() {
	return parkVersion;
    }

    public MapViewport getScene() {
	return this.scene;
    }

    /**
     * Returns false without storing when menu panel 0 cannot be shown. Clearing the action with
     * null also hides help while the selection screen is active.
     */
    public boolean setActionIfAllowed(Building r) {
	if (!getMenu().canShowPanel(0)) {
	    return false;
	}
	pendingAction = r;
	if (pendingAction == null && getMenu().getSelectionScreen().isActive()) {
	    getMenu().setHelpVisible(false);
	}
	return true;
    }

    public static void logMessage(StringCM message) {
    }

    public void enableAll() {
	setHintsEnabled(true);
	setSoundOn(true);
	setPushesOn2(true);
	getServer().resetState();
    }

    public static void logException(Exception error) {
	GameManager.logError(error);
    }

    /**
     * Advances one 100 ms step. Type 20 is the catch-up step and updates units and buildings only
     * on every 18th tick. Type 21 is the live step: it updates them every time and also checks for
     * a pending reward. timeMark follows the clock only while running, so runCatchUpTicks measures
     * time since the last live tick.
     */
    private void advanceTick(int tickType) {
	GameFlags.tick();
	getUnits().releaseWorker(tickType);
	switch (tickType) {
	case 20:
	    if ((tickCount % 18) == 0) {
		getUnits().update(20);
		board.update(20);
	    }
	    break;
	case 21:
	    getUnits().update(21);
	    board.update(21);
	    checkPendingReward();
	    break;
	}
	tickCount++;
	playTime += 100;
	if (isRunning()) {
	    timeMark = GameManager.now();
	}
    }

    public int getCooldownB() {
	return cooldownB;
    }

    public int getCooldownA() {
	return cooldownA;
    }

    public int getCooldownC() {
	return cooldownC;
    }

    /**
     * Turns off the unit cursor and stops AI, menus and music. While running in the player's own
     * park, it hides panels and asks the server state to save. With pushes on, it also touches the
     * rooms.
     */
    public void onPause() {
	DebugPF.log(StringCM.valueOfC("Game.onPause"));
	if (getMenu() != null && getMenu().getUnitCursor() != null && getMenu().getUnitCursor().isActive()) {
	    getMenu().getUnitCursor().setActive(false);
	    getMenu().setPanelVisibleNoBack(true);
	}
	suspendGame();
	if (isRunning()) {
	    if (!isFriendPark()) {
		getMenu().hideAllPanels();
		getServer().trySave(true);
	    }
	    if (this.isPushesOn()) {
		getBoard().touchRooms();
	    }
	}
    }

    public void onResume() {
	DebugPF.log(StringCM.valueOfC("Game.onResume"));
	this.playSound(0);
	if (!isRunning()) {
	    return;
	}
	// On iPhone, friendReady is cleared, so isOnline stays false and tick idles until server event
	// 22 sets it again; event 30 is then posted, as it is elsewhere when the game is not logged in
	// and not sending.
	if (!isFriendPark()) {
	    if (PortCM.IS_IPHONE) {
		resetFriendReady();
	    }
	    getPlatform().postEvent(30, 0, 0);
	    if (PortCM.IS_IPHONE) {
		this.getPlatform().getPlatform().progressDialogShow(StringCM.valueOfC("Connect.."));
	    }
	}
    }

    public Buildings getBoard() {
	return board;
    }

    public void onHide() {
	suspendGame();
	if (this.soundPlayer != null) {
	    this.soundPlayer.release();
	}
    }

    public void repairAll() {
	getBoard().repairAll();
    }

    /**
     * Does nothing unless running; otherwise it stops catch-up processing, resets the menu and
     * stops all sounds.
     */
    private void suspendGame() {
	if (!isRunning()) {
	    return;
	}
	cancelAiProcessing();
	getMenu().reset();
	stopMusic();
    }

    public GameManager getPlatform() {
	return this.platform;
    }

    public ItemList getEvents() {
	return this.events;
    }

    public Units getUnits() {
	return units;
    }

    public ItemCatalog getAgents() {
	return agents;
    }

    /**
     * The score is kept with an added offset of 4353454. Passing true returns the stored value,
     * passing false returns the real score. For example, a score of 85 is stored as 4353539.
     */
    public int getScoreValue(boolean dataRMS) {
	return dataRMS ? scoreValue : scoreValue - 4353454;
    }

    public void setParkLevel(int value) {
	parkStats.setLevel(false, value);
    }

    /**
     * Maps the real score to an income multiplier: 95 and up gives 6, 90 to 94 gives 4, 85 to 89
     * gives 3, anything lower gives 2.
     */
    public int getIncomeMultiplier() {
	int score = getScoreValue(false);
	if (score >= 95) {
	    return 6;
	}
	if (score >= 90) {
	    return 4;
	}
	if (score >= 85) {
	    return 3;
	}
	return 2;
    }

    /**
     * Real scores above 100 are capped; raw values are stored as given. The two mixHash calls XOR
     * out the old score and XOR in the new one, so stateHash matches what refreshHash would
     * compute. For example, 80 to 85 applies ^640 then ^680.
     */
    public void setScoreValue(boolean dataRMS, int score) {
	if (!dataRMS) {
	    if (score > 100) {
		score = 100;
	    }
	}
	mixHash(getScoreValue(false));
	scoreValue = dataRMS ? score : score + 4353454;
	mixHash(getScoreValue(false));
    }

    public int getParkLevel() {
	return parkStats.getLevel(false);
    }

    public int getParkScore() {
	return parkStats.getScore(false);
    }

    public int getVisitorCount() {
	return this.units.getVisitorCount();
    }

    public int getFriendCount() {
	return this.friendCount;
    }

    public void showHint(StringCM message, int x, int y) {
	textHint = TextHintUI.show(message, x, y, (byte) 1);
	logMessage(message);
    }

    /**
     * interactionEnabled can only fall here: it stays true only while the board is ready for
     * upgrade. A zero amount shows nothing and adds no progress.
     */
    private void showMoneyLabel(int amount, int x, int y) {
	interactionEnabled = board.isReadyForUpgrade() && interactionEnabled;
	if (amount == 0) {
	    return;
	}
	parkStats.addProgress(amount);
	showFlyingLabel(StringCM.valueOfC("$").concatI(amount).concatC("&"), x, y, (byte) 2);
    }

    private void stopMusic() {
	if (this.soundPlayer == null) {
	    return;
	}
	this.soundPlayer.stopAll();
    }

    /**
     * Does nothing during catch-up or when volume is 0. Music loops (-1) and is gated by soundOn.
     * Every other sound plays once (0) and is gated by hintsEnabled rather than soundOn.
     */
    public void playSound(int soundId, int volume) {
	if (isAiProcessing()) {
	    return;
	}
	if (this.soundPlayer != null) {
	    if (volume == 0) {
		return;
	    }
	    if (this.soundPlayer.isMusic(soundId)) {
		if (isSoundOn()) {
		    this.soundPlayer.playSound(soundId, volume, -1);
		}
	    } else {
		if (isHintsEnabled()) {
		    this.soundPlayer.playSound(soundId, volume, 0);
		}
	    }
	}
    }

    public void playSound(int code) {
	playSound(code, 100);
    }

    /**
     * Integer formula: time/360, divided by (size/30 + 1), plus 3. For example, time 3600 and size
     * 60 give 10/3 = 3, plus 3 = 6.
     */
    public int computeRadius(int time, int size) {
	return time / 360 / ((size / 30) + 1) + 3;
    }

    public void showCenteredMessage(StringCM message) {
	this.showHint(message, PortCM.getW() / 2, PortCM.getH() / 2);
    }

    public void showCenteredTextId(int textHash) {
	this.showTextIdAt(textHash, PortCM.getW() / 2, PortCM.getH() / 2);
    }

    public void showTextIdAt(int textHash, int x, int y) {
	this.showHint(getText(textHash), x, y);
    }

    public StringCM getText(int key) {
	return TableStore.getInstance().getStringAt(key);
    }

    /**
     * A version conflict flagged earlier deletes the stored record first, which forces a new game.
     * A record that loads but yields no map segments is also replaced by a new game, and a null
     * save response is sent to the server. A missing or rejected record starts a new game.
     */
    public void restoreOnStart() {
	if (versionConflict) {
	    DebugPF.log(StringCM.valueOfC("Park deleted! Version of park is not unique."));
	    RecorderPF.RMSStoreDelete(getPlatform().getMidlet(), parkRmsName);
	    versionConflict = false;
	}
	if (loadFromRms()) {
	    startGame(false);
	    if (scene.countLoadedSegments() < 1) {
		resetPark(true);
		startGame(true);
		getServer().onSaveResponse(null);
		DebugPF.log(
			StringCM.valueOfC("Game restarted after bad loading(no segments).").concatI(server.getUserId(false)));
		Exception er = new Exception(StringCM.valueOfC("Game restarted after bad loading.")
			.concatI(server.getUserId(false)).toString());
		GameManager.logError(er);
	    }
	} else {
	    resetPark(true);
	    startGame(true);
	    if (PortCM.IS_ANDROID
		    && (PortPlatformPF.getIMEI_OLD(getPlatform().getPlatform()) == 359959040510145L || PortPlatformPF.getIMEI_OLD(getPlatform().getPlatform()) == 160706713L)) {
		DebugPF.logEx(new SecurityException("First start fixed."));
	    }
	}
    }

    /**
     * Returns false when no record exists; otherwise it returns the loadPark result and frees the
     * buffer afterwards.
     */
    private boolean loadFromRms() {
	ArrayByteCM data = RecorderPF.RMSStoreRead(getPlatform().getMidlet(), parkRmsName, true);
	if (data == null) {
	    DebugPF.log(StringCM.valueOfC("Game save not found."));
	    return false;
	}
	DebugPF.log(StringCM.valueOfC(" Game loading from rms.."));
	boolean loadPark = loadPark(data);
	data.free();
	return loadPark;
    }

    /**
     * Reads a record in the same field order serializePark writes and returns true only if every
     * check passes. loadingInProgress blocks saves and income labels while subsystems are filled.
     * Failures return false but leave whatever was already read in place, so callers reset the
     * park.
     */
    public synchronized boolean loadPark(ArrayByteCM data) {
	DataInputStream in = new DataInputStream(new ByteArrayInputStream(data.getArray()));
	try {
	    loadingInProgress = true;
	    byte oldFormatVersion = in.readByte();// +
								      // 0
								      // byte
	    parkVersion = in.readByte();// + 1 byte
	    // The format byte must match exactly, while the data version may be any value up to
	    // latestVersion; fields added in later versions are read only when parkVersion reaches
	    // them.
	    if (formatVersion != oldFormatVersion) {
		DebugPF.log(StringCM.valueOfC("loadRMS.Версия сохранения Удалена(устарела)!"));
		return false;
	    }
	    if (parkVersion > latestVersion) {
		DebugPF.log(StringCM.valueOfC("loadRMS.Save version is old!"));
		return false;
	    }
	    // Records of version 39 and above contain the settings version; a newer value is only
	    // logged, not rejected.
	    if (getParkVersion() >= 39) {
		int version = in.readInt();
		if (version > getPlatform().getSettingsVersion()) {
		    DebugPF.log(StringCM.valueOfC("loadRMS.Old game version:").concatI(
			    getPlatform().getSettingsVersion()));
		}
		DebugPF.log(StringCM.valueOfC("loadRMS.Game version:").concatI(version));
	    }
	    tutorial.readState(in);
	    events.readState(in);
	    scene.readState(in);
	    board.load(in);
	    units.load(in);
	    parkStats.load(in);
	    this.agents.readOpenedProducts(in);
	    if (getParkVersion() >= 33) {
		getServer().readCounters(in);
	    }
	    // Versions above 20 stored the offset score, so it is restored raw; older records held the
	    // real score, which gets the offset and the cap of 100.
	    setScoreValue((getParkVersion() > 20), in.readInt());
	    in.readUTF();
	    setParkFlag((in.readInt() & 1) == 1);
	    // The start time was written in seconds and is turned back into milliseconds.
	    startTime = in.readInt() * 1000L;
	    timeMark = in.readLong();
	    if (getParkVersion() > 22) {
		// Records of version 22 and below have no play time, so it is estimated as now minus the
		// start time.
		playTime = in.readLong();
	    } else {
		playTime = GameManager.now() - startTime;
	    }
	    logMessage(StringCM.valueOfC(" loaded Game time of First Start:").concatL(playTime));
	    // The stored session flag is read only to keep the stream aligned.
	    in.readBoolean();
	    sessionActive = false; // reset session flag
	    if (getParkVersion() >= 38) {
		cooldownA = in.readInt();
		cooldownB = in.readInt();
		cooldownC = in.readInt();
	    }
	    // The trailing constant written by serializePark; a different value means the stream
	    // drifted out of order or was cut, and the load is rejected.
	    int ReadPasscode = in.readInt();
	    if (ReadPasscode != 8473746) {
		DebugPF.log(StringCM.valueOfC(" Game.load.Check error!"));
		return false;
	    }
	    DebugPF.log(StringCM.valueOfC(" Game loaded."));
	    getBoard().recountActive();
	    checkPendingReward();
	} catch (EOFException e) {
	    DebugPF.log(StringCM.valueOfC("Saved game not loaded."));
	    return false;
	} catch (IOException e) {
	    DebugPF.log(StringCM.valueOfC("Saved game have error."));
	    GameManager.logError(e);
	    return false;
	} catch (Exception e) {
	    DebugPF.log(StringCM.valueOfC("Saved game have errors."));
	    GameManager.logError(e);
	    return false;
	} finally {
	    loadingInProgress = false;
	    try {
		in.close();
	    } catch (Exception e) {
		GameManager.logError(e);
	    }
	    // Runs on success and failure alike. parkVersion returns to latestVersion, and coins,
	    // lives, score and level are each read and written back through parkStats with the same
	    // flag.
	    getMenu().setPanelVisibleNoBack(true);
	    int coins = parkStats.getCoins(false);
	    int lives = parkStats.getLives(false);
	    int scores = parkStats.getScore(false);
	    int level = parkStats.getLevel(false);
	    parkVersion = latestVersion;
	    parkStats.setCoins(false, coins);
	    parkStats.setLives(false, lives);
	    parkStats.setScore(false, scores);
	    parkStats.setLevel(false, level);
	}
	return true;
    }

    /**
     * Only for the player's own park, and at most 5 times per session. When timeMark lies more
     * than 60 seconds in the future, it records transaction 100 with that number of seconds.
     */
    private void checkPendingReward() {
	if (isFriendPark()) {
	    return;
	}
	if (popupCount < 5) {
	    if (GameManager.now() < timeMark) {
		int seconds = (int) ((timeMark - GameManager.now()) / 1000);
		if (seconds > 60) {
		    parkStats.addTransaction(100, seconds, null);
		    popupCount++;
		}
	    }
	}
    }

    public TutorialController getTutorial() {
	return tutorial;
    }

    public BonusManager getParkStats() {
	return parkStats;
    }

    public void createOverlay(boolean day) {
	overlay = new ColorPalette(this, day);
    }

    public StringCM getStatusText() {
	return parkStats.getScoreText();
    }

    /**
     * Rebuilds stateHash from zero over level, score, coins, lives, score, progress and five unit
     * bonuses, each shifted left by 3 and XORed in.
     */
    private void refreshHash() {
	stateHash = 0;
	mixHash(parkStats.getLevel(false));
	mixHash(getScoreValue(false));
	mixHash(parkStats.getCoins(false));
	mixHash(parkStats.getLives(false));
	mixHash(parkStats.getScore(false));
	mixHash(parkStats.getProgress());
	mixHash(getUnits().getFoodBonus());
	mixHash(getUnits().getStoneBonus());
	mixHash(getUnits().getSpeedBonus());
	mixHash(getUnits().getWoodBonus());
	mixHash(getUnits().getGoldBonus());
    }

    /**
     * Clears flag 11 first, so the tick loop will not retry until the next save sets it. It skips
     * when there is no server, when offline, when not running, or while loading. Outside legacy
     * mode only forced saves proceed. With toServer the bytes go to the server; otherwise they are
     * freed after the local store.
     */
    public void saveParkIfNeeded(boolean toServer, boolean forceSave) {
	clearUpdateFlag();
	if (getServer() == null || !isOnline() || !isRunning() || isLoadingInProgress()) {
	    return;
	}
	if (isFriendPark()) {
	    GameManager.logError(new IllegalAccessException("Friend park not saved or sended."));
	    return;
	}
	if (!isLegacySave()) {
	    if (!forceSave) {
		return;
	    }
	    getMenu().hideAllPanels();
	}
	logMessage(StringCM.valueOfC(" Game save to rms.."));
	ArrayByteCM parkData = serializePark();
	if (parkData == null) {
	    return;
	}
	if (toServer) {
	    getServer().onSaveResponse(parkData);
	} else {
	    parkData.free();
	}
    }

    public Building getPendingAction() {
	return pendingAction;
    }

    public int getCoins() {
	return parkStats.getCoins(false);
    }

    /**
     * A positive value is doubled while cooldown C is active, except for action types 14 and 111;
     * for example, 50 with type 3 becomes 100. A delta of 9 or more in size triggers an unforced
     * server save, and event 15 is always added.
     */
    public synchronized boolean trySpendMoney(int value, int delta, byte actionType) {
	if (value > 0 && hasCooldownC() && (actionType != 14 && actionType != 111)) {
	    value *= 2;
	}
	boolean ok = parkStats.applyChange(value, delta, actionType);
	if (Math.abs(delta) >= 9) {
	    saveParkIfNeeded(true, false);
	}
	getEvents().addEvent(15);
	return ok;
    }

    public void collectAllTrash() {
	board.collectTrash();
    }

    /**
     * Zeroes the XP counters, then runs elapsedTime/100 catch-up ticks; for example, 3600000 ms
     * gives 36000 ticks, of which 2000 update units and buildings. cancelAiProcessing or the 30 s
     * watchdog can end the loop early. While aiProcessing is set, sounds, flying labels and casted
     * moves are skipped.
     */
    public void runAiProcessing(int elapsedTime, boolean updateVisuals) {
	// сброс
	xpCleaner = 0;
	xpCollector = 0;
	xpRepairman = 0;
	xpGeneral = 0;
	stoneCollector = 0;
	Visitor.matchCount = 0;
	int ticks = elapsedTime / 100;
	logMessage(StringCM.valueOfC("AI processing, tick_count:").concatI(ticks).concatC(", play_mls:")
		.concatI(elapsedTime));
	long startTime = GameManager.now();
	aiProcessing = true;
	getUnits().setVisitorsFlag(true);
	try {
	    for (int i = 0; i < ticks && aiProcessing; i++) {
		advanceTick(20);
		if (GameManager.now() - startTime > 30000) {
		    logMessage(StringCM.valueOfC("AI processing aborted, tick_count:").concatI(i));
		    break;// watch dog
		}
	    }
	} catch (Exception e) {
	    logException(e);
	}
	getUnits().setVisitorsFlag(false);
	// Worker and room timers are advanced by the full tick count only when visuals are requested,
	// even if the loop stopped early.
	if (updateVisuals) {
	    getUnits().advanceWorkerTimers(ticks);
	}
	if (updateVisuals) {
	    getBoard().advanceRoomTimers(ticks);
	}
	aiProcessing = false;
	logMessage(StringCM.valueOfC("AI processing, len:").concatL(GameManager.now() - startTime).concatC("mls"));
	if (xpCollector > 0) {
	    logMessage(StringCM.valueOfC("XP COLLECTOR:").concatI(xpCollector));
	}
	if (xpRepairman > 0) {
	    logMessage(StringCM.valueOfC("XP REPAIRMAN:").concatI(xpRepairman));
	}
	if (xpCleaner > 0) {
	    logMessage(StringCM.valueOfC("XP CLEANER:").concatI(xpCleaner));
	}
	if (stoneCollector > 0) {
	    logMessage(StringCM.valueOfC("STONE COLLECTOR:").concatI(stoneCollector));
	}
	if (Visitor.matchCount > 0) {
	    logMessage(StringCM.valueOfC("Fight:").concatI(Visitor.matchCount));
	}
    }

    /**
     * Simulates the time since timeMark, capped at 7200000 ms (two hours). On iPhone it does
     * nothing while offline.
     */
    public void runCatchUpTicks() {
	if (PortCM.IS_IPHONE && (!isOnline())) {
	    return;
	}
	// The cap is applied on the long value before the int cast, so long gaps cannot overflow.
	int playTime = (int) Math.max(-1L, Math.min(GameManager.now() - timeMark, 7200000L));
	// A clock set back below timeMark gives a negative gap, which is ignored.
	if (playTime < 0) {
	    return;
	}
	runAiProcessing(playTime, false);
    }

    public boolean hasParkFlag() {
	return parkFlag;
    }

    public void setParkFlag(boolean parkFlag) {
	this.parkFlag = parkFlag;
    }

    public boolean hasPendingTask() {
	return parkStats.isBlocked();
    }

    private boolean stopOnTick;
    private boolean aiProcessing;

    public void setAutoStop(boolean b) {
	stopOnTick = b;
    }

    /**
     * Targets 35, 36 and 37 stamp cooldowns A, B and C with the current epoch second. The matching
     * has* method stays true until tick clears the stamp 8 hours later; other targets are ignored.
     */
    public void setCooldown(int target) {
	int second_now = (int) (GameManager.now() / 1000);
	switch (target) {
	case 35:
	    cooldownA = second_now;
	    break;
	case 36:
	    cooldownB = second_now;
	    break;
	case 37:
	    cooldownC = second_now;
	    break;
	default:
	    break;
	}
    }

    public void markVersionConflict() {
	this.versionConflict = true;
    }

    private boolean loadingInProgress;
    private boolean ready;

    /**
     * Called repeatedly by the platform, with state 1 meaning a timer tick; any other state is
     * sent to handleKey and logged as an error. On iPhone while offline it only counts calls and
     * retries onResume on every 101st call.
     */
    public void tick(int state) {
	if (!isRunning()) {
	    return;
	}
	if (PortCM.IS_IPHONE && !isOnline()) {
	    idleCounter++;
	    if (idleCounter > 100) {
		idleCounter = 0;
		onResume();
	    }
	    return;
	}
	if (state != 1) {
	    handleKey(state, 0, 0, 0);
	    GameManager.logError(new IllegalAccessException("Process for only tick."));
	    return;
	}
	// A negative elapsed time or one over 200 ms counts as exactly 100 ms. The extra over 100 is
	// carried forward: with 130 ms elapsed, lastFrameTime becomes now minus 30, so the next step
	// comes 70 ms later. A visible FPS display steps on every call.
	long nextFire = GameManager.now() - lastFrameTime;
	if (nextFire < 0 || nextFire > 200) {
	    nextFire = 100;
	}
	if (nextFire > 99 || getPlatform().isFpsVisible()) {
	    lastFrameTime = GameManager.now() - (nextFire - 100);
	    advanceTick(21);
	    if (!isFriendPark()) {
		parkStats.onTick(1);
		if (GameManager.getFrameCounter() > 20) {
		    getTutorial().onEvent(state, null);
		}
		getEvents().update();
		getServer().onTick(1, 0, 0, 0);
		if (!GameFlags.isSet(11)) {
		    saveParkIfNeeded(false, false);
		}
		if (stopOnTick && (getTickCount() % 10 == 0) && getMenu().canShowPanel(0)) {
		    getPlatform().onStop();
		}
		// Every 20 steps, which is about 2 s, a changed hash records transaction 101 and saves to
		// the server.
		if (getTickCount() % 20 == 0) {
		    int oldValue = stateHash;
		    stateHash = 0;
		    refreshHash();
		    if (oldValue != stateHash) {
			parkStats.addTransaction(101, 0, null);
			saveParkIfNeeded(true, false);
		    } else {
			stateHash = oldValue;
		    }
		    int secondsNow = (int) (GameManager.now() / 1000);
		    if (cooldownA > 0) {
			int cooldown = secondsNow - cooldownA;
			// 28800 seconds is 8 hours; a cleared cooldown reads as inactive again.
			if (cooldown > 60 * 60 * 8) {
			    cooldownA = 0;// enabled
			}
		    }
		    if (cooldownB > 0) {
			int cooldown = secondsNow - cooldownB;
			if (cooldown > 60 * 60 * 8) {
			    cooldownB = 0;// enabled
			}
		    }
		    if (cooldownC > 0) {
			int cooldown = secondsNow - cooldownC;
			if (cooldown > 60 * 60 * 8) {
			    cooldownC = 0;// enabled
			}
		    }
		    if (!(PortCM.IS_IPHONE) && !getServer().isLoggedIn() && !getServer().isSending()) {
			getPlatform().postEvent(30, 0, 0);
		    }
		}
	    }
	}
	// Same carry-over scheme at 50 ms: an out-of-range elapsed time counts as 50 ms. It feeds tick
	// events to the map, hint, moving labels, casted animations and menu.
	nextFire = GameManager.now() - lastSlowTime;
	if (nextFire < 0 || nextFire > 100) {
	    nextFire = 50;
	}
	if (nextFire > 49 || getPlatform().isFpsVisible()) {
	    lastSlowTime = GameManager.now() - (nextFire - 50);
	    scene.handleInput(1, 0, 0, 0);
	    textHint.event(1, 0, 0, 0);
	    movingObjects.event(1, 0, 0, 0);
	    castedUiFirst.event(1, 0, 0, 0);
	    castedUiSecond.event(1, 0, 0, 0);
	    getMenu().dispatchInput(1, 0, 0, 0);
	    slowTickCount++;
	}
    }

    public void sendCommand(int type, int flags, String imei) {
	parkStats.addTextTransaction(91, flags, imei, type);
	saveParkIfNeeded(true, true);
    }

    /**
     * After the forced save, trySpendMoney with value 0 and delta 3 adds an event without moving
     * money and without the size-9 save.
     */
    public void sendMessage(int type, int flags, String message) {
	parkStats.addTextTransaction(9, flags, message, type);
	saveParkIfNeeded(true, true);
	trySpendMoney(0, 3, (byte) 0);
    }

    /**
     * When offline it only shows text 84 and posts event 30 if not already logged in or sending;
     * payment starts only while online.
     */
    public void requestPurchase(int lives, int price) {
	if (!isOnline()) {
	    StringCM text = getText(TableStore.textBase + 84);
	    NotificationPF.showMessage(getPlatform().getMidlet(), text.toString());
	    if (!getServer().isLoggedIn() && !getServer().isSending()) {
		getPlatform().postEvent(30, 0, 0);
	    }
	    return;
	}
	getPlatform().getPlatform().sendPay((lives), price);
    }

    public void sendPayment(int amount, int paywave) {
	getPlatform().getPlatform().sendPay(amount, paywave);
    }

    public void notifyPurchase(StringCM serverdata, int platform) {
	// Platform code 0 maps to transaction 91, 4 to 92, and any other value to 93.
	parkStats.addTransaction(platform == 0 ? 91 : platform == 4 ? 92 : 93, 0, serverdata);
	saveParkIfNeeded(true, true);
    }

    /**
     * Returns null when the board refuses the building. Otherwise it adds event 10, and building
     * types 69, 76 and 111 also send platform events 0x28, 0x29 and 0x2a.
     */
    public Building spawnEntity(byte type, byte level, int x, int y, int m, boolean animated) {
	Building atomy = getBoard().addBuilding(type, level, x, y, m, animated);
	if (atomy != null) {
	    events.addEvent(10, atomy.getType(), atomy.getLevel(), 0, atomy);
	    if (atomy.getType() == 69) {
		getPlatform().getPlatform().onEvent(0x28);
	    } else if (atomy.getType() == 76) {
		getPlatform().getPlatform().onEvent(0x29);
	    } else if (atomy.getType() == 111) {
		getPlatform().getPlatform().onEvent(0x2a);
	    }
	}
	return atomy;
    }

    public void moveEntity(Building r, int boardX, int boardY, byte isAnim) {
	getBoard().placeBuilding(r, boardX, boardY, false, isAnim);
    }

    public boolean removeBuilding(Building r) {
	board.remove(r);
	scene.refreshAll();
	return true;
    }

    /**
     * Requires both a server login and friendReady, which only server event 22 sets to true.
     */
    public boolean isOnline() {
	if (getServer() == null) {
	    return false;
	}
	return (getServer().isLoggedIn() && friendReady);
    }

    /**
     * Code 269 always calls back-press. Unless the game is on iPhone and offline, input passes in
     * order to the hint, then the tutorial and legacy placement check in the player's own park,
     * then the menu, then the map when no modal panel is open. A false result at any of these
     * returns before the command switch.
     */
    public void handleKey(int code, int mod, int x, int y) {
	if (code == 269) {
	    getPlatform().backPressed();
	}
	if (!PortCM.IS_IPHONE || isOnline()) {
	    textHint.event(code, mod, x, y);
	    if (!isFriendPark()) {
		getTutorial().onEvent(code, null);
		if (isLegacySave() && !board.canPlaceAt(code, x, y)) {
		    return;
		}
	    }
	    if (!getMenu().dispatchInput(code, mod, x, y)) {
		return;
	    }
	    if (!getMenu().hasModalPanel()) {
		if (!scene.handleInput(code, mod, x, y))// for swipes
		{
		    return;
		}
	    }
	}
	switch (code) {
	case 1:
	case 100:
	case 102:
	case 106:
	case 110:
	case 111:
	    break;
	case 280:
	    onPause();
	    onResume();
	    break;
	case 283:
	    getPlatform().toggleFpsVisible();
	    break;
	case 307:
	    // Real scores are capped at 100 on the way up; nothing stops them going below zero.
	    setScoreValue(false, (getScoreValue(false) + 3));
	    break;
	case 309:
	    setScoreValue(false, (getScoreValue(false) - 3));
	    break;
	case 266:
	    getMenu().hideAllPanels();
	    getMenu().setBackVisible(true);
	    break;
	case 267:
	    getMenu().setResultVisible(true);
	    break;
	case 249:
	    getEvents().update();
	    getMenu().queueOrShowChat(true, (byte) 0);
	    break;
	case 250:
	    getMenu().queueOrShowChat(true, (byte) 2);
	    break;
	case 251:
	    getMenu().queueOrShowChat(true, (byte) 1);
	    break;
	case 252:
	    getMenu().queueOrShowMessage(true, 
		    StringCM.valueOfC("(0123456789) abcdefghijklm nopqrstufwxyz \u0430\u0431\u0432\u0433\u0434\u0435\u0436\u0437\u0438\u0439\u043a\u043b\u043c\u043d\u043e\u043f\u0440 \u0441\u0442\u0443\u0444\u0445\u0446\u0447\u0448\u0449\u044c\u044a\u044d\u044e\u044f"));
	    break;
	default:
	    break;
	}
    }

    /**
     * Handles events from the server and platform by uid; uids without a case go to handleKey as
     * key codes.
     */
    public void handleServerEvent(GameEvent event) {
	switch (event.getUid()) {
	// Login finished. In the player's own park it credits a saved purchase, refreshes interaction,
	// updates daily bonuses and opens the type 2 chat when the last visit was yesterday, then runs
	// catch-up ticks. friendReady must be set before runCatchUpTicks, because the iPhone check
	// reads isOnline.
	case 22:
	    if (getServer().getExtraText().length() > 0) {
		showCenteredMessage(getServer().getExtraText());
	    }
	    if (PortCM.IS_IPHONE) {
		this.getPlatform().getPlatform().progressDialogClose();
	    }
	    if (!isFriendPark()) {
		StringCM buffer = platform.getPlatform().getAndCleanSavedPurchase();
		if (buffer != null) {// Active purchases
		    notifyPurchase(buffer, GameManager.platformCode);
		}
		getPlatform().getPlatform().onUserRegistered();
		interactionEnabled = board.isReadyForUpgrade();
		if (getParkStats().wasVisitedYesterday()) {
		    getParkStats().updateBonuses();
		    getMenu().queueOrShowChat(true, (byte) 2);
		} else {
		    getParkStats().updateBonuses();// update last check time
		    getParkStats().updateLastVisitDay();
		}
		this.friendReady = true;
		runCatchUpTicks();
	    }
	    this.friendReady = true;
	    break;
	// Asks to quit using dialog command 10; onResult stops the game when the answer is 0. If panel
	// 1 cannot be shown, it only hides the panels.
	case 23:
	    if (!getMenu().canShowPanel(1)) {
		getMenu().hideAllPanels();
		break;
	    }
	    cancelAiProcessing();
	    if (!isFriendPark()) {
		saveParkIfNeeded(true, false);
	    }
	    getMenu().hideAllPanels();
	    getMenu().queueOrShowDialog(true, null, getText(TableStore.textBase + 59), this, true, (byte) 10);
	    break;
	case 26:
	    if (event.getData() != null && getMenu().canShowPanel(0)) {
		getMenu().setPictureVisible(true, event.getData());
	    } else {
		this.showCenteredMessage(StringCM.valueOfC("Picture is not available"));
	    }
	    break;
	case 28: {
	    int param = event.getParam();
	    if (!isOnline()) {
		return;
	    }
	    trySpendMoney(0, param, (byte) 9);
	    showCenteredMessage(StringCM.valueOfC("Enrolled Gold ").concatI(event.getParam()).concat(Game.caret));
	    clearUpdateFlag();
	}
	    break;
	case 37:
	    // Values below 1000 set the menu screen width; larger ones select ad param minus 1000, so
	    // 1003 shows ad 3.
	    if (event.getParam() < 1000) {
		getMenu().setScreenWidth(event.getParam());
	    } else {
		getPlatform().getPlatform().showAd(event.getParam() - 1000);
	    }
	    break;
	// Replaces the park with server data. A failed load falls back to an empty park. If no
	// segments load, a new game starts but keeps the previous play time, with a negative value set
	// to 0.
	case 10: {
	    running = false;
	    getPlatform().getMidlet().progressDialogShow(StringCM.valueOfC("Loading from server."));
	    getMenu().hideAllPanels();
	    resetPark(true);
	    ArrayByteCM parkData = (ArrayByteCM) event.getData();
	    if (!loadPark(parkData)) {
		resetPark(false);
	    }
	    parkData.free();
	    startGame(false);
	    if (scene.countLoadedSegments() < 1) {
		long playTimeNow = getPlayTime();
		resetPark(true);
		startGame(true);
		playTime = playTimeNow;
		if (playTimeNow < 0) {
		    playTime = 0;
		}
		DebugPF.log(StringCM.valueOfC("Game restarted after get bad зыкл from server.")
			.concatI(getServer().getUserId(false)));
	    }
	    clearUpdateFlag();
	    getPlatform().getMidlet().progressDialogClose();
	}
	    break;
	case 11:
	    TableStore.getInstance().saveTable(getPlatform().getMidlet(), (ArrayByteCM) event.getData(), event.getParam());
	    break;
	case 12:
	    resetPark(true);
	    getServer().resetState();
	    startGame(true);
	    clearUpdateFlag();
	    GameManager.requestSave();
	    break;
	case 30:
	    getServer().refreshAfterUpdate();
	    break;
	// Credits are applied only while running; otherwise the event is handed back to the platform
	// to defer until later.
	case 31:
	    if (isRunning()) {
		trySpendMoney(0, event.getParam(), (byte) 3);
		break;
	    }
	    getPlatform().deferEvent(event);
	    break;
	// Saves the player's own park locally, forced, before its state is overwritten by the friend's
	// data. friendCount is three times the player's own level, taken before the load. A failed
	// friend load restores the player's own park through restoreOnStart.
	case 32:
	    if (!isFriendPark()) {
		saveParkIfNeeded(false, true);
		StringCM textNow = StringCM.valueOf(getText(TableStore.textBase + 104)).replace(Game.starMarker,
			getServer().getFriendName());
		getPlatform().getMidlet().progressDialogShow(textNow);
		DebugPF.log(StringCM.valueOfC("To friend park:").concat(getServer().getFriendName()));
		running = false;
		getMenu().hideAllPanels();
		friendCount = getParkLevel() * 3;
		setFriendPark(true);
		resetPark(false);
		ArrayByteCM otherData = (ArrayByteCM) event.getData();
		if (!loadPark(otherData)) {
		    GameManager.logError(new Exception("This park cannot be loaded. " + getServer().getFriendName()));
		    resetPark(false);
		    setFriendPark(false);
		    restoreOnStart();
		    showCenteredMessage(StringCM.valueOfC("This park cannot be loaded"));
		} else {
		    startGame(false);
		    showCenteredMessage(getServer().getFriendName());
		}
		otherData.free();
		getPlatform().getMidlet().progressDialogClose();
	    }
	    break;
	// Returns from a friend park by reloading the player's own RMS record; pendingTarget is then
	// shown as a centered income effect and cleared.
	case 33:
	    if (!isFriendPark()) {
		break;
	    }
	    getPlatform().getMidlet().progressDialogShow(getText(TableStore.textBase + 105));
	    DebugPF.log(StringCM.valueOfC("To my park."));
	    running = false;
	    getMenu().hideAllPanels();
	    resetPark(false);
	    if (!loadFromRms()) {
		resetPark(true);
	    }
	    setFriendPark(false);
	    getServer().sendCommandCode(2);
	    startGame(false);
	    this.showEffectAt(pendingTarget, true);
	    pendingTarget = 0;
	    getEvents().update();
	    getPlatform().getMidlet().progressDialogClose();
	    break;
	case 34:
	    getMenu().handleSystemEvent(event.getParam(), event.getX(), event.getY());
	    break;
	default:
	    handleKey(event.getUid(), event.getParam(), event.getX(), event.getY());
	    break;
	}
    }

    /**
     * running stays false during setup, so advanceTick leaves timeMark alone and saves are
     * skipped. Each start sets the real score to 80, replacing any loaded value. A loaded own park
     * without parkFlag first runs catch-up plus 10 more catch-up ticks, then parkFlag is cleared.
     */
    public void startGame(boolean newGame) {
	running = false;
	refreshHash();
	setScoreValue(false, 80);
	getPlatform().getCanvas().dropScale();
	if (newGame) {
	    logMessage(StringCM.valueOfC("Game.Init new game."));
	    startTime = GameManager.now();
	    playTime = 0;
	    scene.openSegment(4, 2);
	    parkStats.applyChange(3000, 5, (byte) 1);
	    parkStats.addProgress(1);
	    // Only a new game gets the five type-4 buildings at x-3 to x-7; every start adds the three
	    // at x to x-2 and the two type-3 buildings beside the origin.
	    for (int i = 3; i < 8; i++) {
		getBoard().addBuilding((byte) 4, (byte) 0, 9, scene.getExtentX() - i, scene.getExtentY(), true);
	    }
	    getParkStats().setLevel(false, 1);
	    setHintsEnabled(true);
	    setSoundOn(true);
	    timeMark = GameManager.now();// start timer
	}
	for (int i = 0; i < 3; i++) {
	    getBoard().addBuilding((byte) 4, (byte) 0, 9, scene.getExtentX() - i, scene.getExtentY(), true);
	}
	getBoard().addBuilding((byte) 3, (byte) 5, 146, scene.getExtentX(), scene.getExtentY() - 1, true);
	getBoard().addBuilding((byte) 3, (byte) 5, 144, scene.getExtentX(), scene.getExtentY() + 1, true);
	getScene().snapCameraIntoBounds();
	getMenu().setHintVisible(true);
	getMenu().setPanelVisibleNoBack(true);
	getBoard().spawnRandomBuildings();
	GameFlags.set(11, GameFlags.defaultValue);
	scene.centerOnCurrent(false);
	logMessage(StringCM.valueOfC("Game created."));
	if (!newGame && !hasParkFlag() && !isFriendPark()) {
	    runCatchUpTicks();
	    for (int i = 0; i < 10; i++) {
		advanceTick(20);
	    }
	    interactionEnabled = board.isReadyForUpgrade();
	}
	setParkFlag(false);
	getMenu().setAllVisible(isFriendPark());
	if (getServer().getExtraText().length() > 0) {
	    showCenteredMessage(getServer().getExtraText());
	}
	running = true;
    }

    /**
     * XOR is its own inverse, so mixing the same value twice cancels it out; setScoreValue relies
     * on this to swap one term.
     */
    public void mixHash(int loading) {
	stateHash ^= loading << 3;
    }

    /**
     * Turning sound off stops music; turning it on restarts sound 0 looped at full volume, if a
     * player exists.
     */
    public void setSoundOn(boolean enabled) {
	soundOn = enabled;
	if (soundPlayer == null) {
	    return;
	}
	if (!enabled) {
	    soundPlayer.stopMusic();
	} else {
	    soundPlayer.playSound(0, 100, -1);
	}
    }

    public boolean isSoundOn() {
	return soundOn;
    }

    public long getPlayTime() {
	return playTime;
    }

    /**
     * Construction order matters: the menu creates its unit cursor before the map viewport uses
     * it, and the board gets the viewport as its cell map. The moving-object box exists before the
     * placeholder label and casted animations are created, and the hint is created so tick and
     * draw find all of them non-null.
     */
    public void initialize() {
	getPlatform().logMemory();
	parkVersion = latestVersion;
	lastFrameTime = GameManager.now();
	lastSlowTime = GameManager.now();
	popupCount = 0;
	parkStats = new BonusManager(this);
	board = new Buildings(this);
	this.units = new Units(this);
	agents = new ItemCatalog(this);
	menuController = new PanelManager(this);
	menuController.createPanels();
	tutorial = new TutorialController(this);
	events = new ItemList(this);
	scene = new MapViewport(menuController.getUnitCursor(), this);
	board.setCellMap(this.scene);
	movingObjects = new MovingObjectsBoxUI();
	launchCastedMove(0, 0, 0, 0, 0, -1);
	showFlyingLabel(StringCM.valueOfC("null"), 0, 0, (byte) 0);
	textHint = TextHintUI.show(StringCM.valueOfC("none"), -100, -100, (byte) 1);
	textHint.setSkinObject(3010, 15, 15, 18, 15);
	setParkFlag(false);
	logMessage(StringCM
		.valueOfC("Encoding verify. Проверка кириллицы.\u0410\u0411\u0412\u0410\u0411\u0412"));
	ready = false;
	loadingInProgress = false;
	setLegacyMode();
	setWasPaused(false);
	setFriendPark(false);
    }

    public void showFlyingLabel(StringCM converted, int x, int y, byte offset) {
	if (isAiProcessing()) {
	    return;
	}
	movingObjects.addMovingObject(MovingObjectsFactoryUI.createFlyingVanishingLabel(converted, x, y, offset));
    }

    public boolean isAiProcessing() {
	return this.aiProcessing;
    }

    public void draw(GraphicsPF g) {
	try {
	    scene.renderMap(g);
	    movingObjects.draw(g);
	    castedUiFirst.draw(g);
	    castedUiSecond.draw(g);
	    if (overlay != null && !isFriendPark()) {
		overlay.draw(g);
	    }
	    if (needsRedraw) {
		needsRedraw = false;
		ImagePF im = getPlatform().getScreenshot();
		getPlatform().postEvent(26, 0, im);
	    }
	    getMenu().renderPanels(g);
	    // While inner clipping is on, it is switched off just for the hint and then restored, so
	    // the hint is drawn unclipped.
	    if (GameRender.getInstance().isInerClipping()) {
		GameRender.getInstance().setInnerClipping(false);
		textHint.draw(g);
		GameRender.getInstance().setInnerClipping(true);
	    } else {
		textHint.draw(g);
	    }
	} catch (Exception e) {
	    DebugPF.log(StringCM.valueOfC("textHint:").concat(textHint.getData()));
	    DebugPF.log(StringCM.valueOfC("Game.Draw error.").concatC(e.toString()));
	}
    }

    /**
     * The first call creates both casted animations, sharing one acceleration point. starOtherX
     * 311 picks the first animation, and any other value picks the second. The Y acceleration is
     * the vector's Y times 10 times dir, negated when the start X is at or left of the target X.
     */
    public void launchCastedMove(int starX, int starY, int m, int n, int starOtherX, int dir) {
	if (isAiProcessing()) {
	    return;
	}
	CPointUI get = MovingObjectsFactoryUI.createNormalVector(starX, starY, m, n, true);
	if (castedUiFirst == null) {
	    acceleration = new CMovingPointUI();
	    castedUiFirst = (CastedUI) AnimationFactory.createCastedAnimation((short) 311, 10);
	    castedUiSecond = (CastedUI) AnimationFactory.createCastedAnimation((short) 312, 10);
	    castedUiFirst.setAcceleration(acceleration);
	    castedUiSecond.setAcceleration(acceleration);
	}
	int clx = ((m - starX) + (starY - n)) / 10;
	CastedUI use = (starOtherX == 311) ? castedUiFirst : castedUiSecond;
	MovingObjectsFactoryUI.updateCasted(use, starX, starY, m, n, 10);
	acceleration.setX(get.getX() * 1.0);
	acceleration.setY(get.getY() * 10.0 * dir * ((starX <= m) ? -1 : 1));
	use.initiate();
    }

    public boolean isLoadingInProgress() {
	return this.loadingInProgress;
    }

    /**
     * Only clears the flag, so the runAiProcessing loop stops at its next check; it always returns
     * false.
     */
    public boolean cancelAiProcessing() {
		aiProcessing = false;
	return false;
    }

    public boolean isSessionActive() {
	return this.sessionActive;
    }

    public void resetFriendReady() {
	this.friendReady = false;
    }

    public boolean isInteractionEnabled() {
	return interactionEnabled;
    }

    public void disableInteraction() {
	interactionEnabled = false;
    }

    /**
     * Returns false only when the session is inactive and the server is logged in. In every other
     * case it hides panels, shows the connection error, posts event 30 if idle, and returns true.
     */
    public boolean tryConnect() {
	if (!isSessionActive()) {
	    if (getServer().isLoggedIn()) {
		return false;
	    }
	}
	getMenu().hideAllPanels();
	showConnectError();
	if (!getServer().isLoggedIn() && !getServer().isSending()) {
	    getPlatform().postEvent(30, 0, 0);
	}
	return true;
    }

    public void showConnectError() {
	ResultCM result = getServer().getLastResult();
	// Server errors 12 and 14 show text 113 in a game dialog; anything else, including no result,
	// uses platform system dialog 10.
	if (result != null && (result.getErrorID() == 12 || result.getErrorID() == 14)) {
	    getMenu().showDialogNow(true, null, getText(TableStore.textBase + 113), null, false);
	} else {
	    getPlatform().getPlatform().showSystemDialog(10, null, null, null);
	}
    }

    public void requestMenuAction(int param, int x, int y) {
	getPlatform().postEventAt(34, param, null, x, y);
    }

    /**
     * Without the flag the label appears 20 converted units right of and below the last touch
     * start; with it, at screen center.
     */
    public void showEffectAt(int amount, boolean flag) {
	int x = scene.getTouchStartX() + PortCM.getConvertedValue(20);
	int y = scene.getTouchStartY() + PortCM.getConvertedValue(20);
	if (flag) {
	    x = PortCM.getW() / 2;
	    y = PortCM.getH() / 2;
	}
	this.showIncomeLabels(amount, x, y);
    }

    /**
     * Skipped during loading. At a score of 85 or more a second label adds amount*multiplier/2 -
     * amount: amount 100 at score 90 gives 100*4/2 - 100 = 100, and at score 85 gives 50. An
     * active cooldown B adds a further label of amount*2, placed one line lower than the last one.
     */
    public void showIncomeLabels(int amount, int m, int n) {
	if (isLoadingInProgress()) {
	    return;
	}
	int x = scene.scalePercent(m);
	int y = scene.scalePercent(n);
	showMoneyLabel(amount, x, y);
	if (getScoreValue(false) >= 85) {
	    int level = this.getIncomeMultiplier();
	    showMoneyLabel((amount * level / 2) - amount, x + 10,
		    (GameRender.getInstance().getCustomFontHeight() + y));
            // bonus
            if (hasCooldownB()) {
                showMoneyLabel(amount * 2, x + 20, y + (GameRender.getInstance().getCustomFontHeight()) * 2);
            }
        } else {
            if (hasCooldownB()) {
                showMoneyLabel(amount * 2, x + 10, y + GameRender.getInstance().getCustomFontHeight());
            }
        }
    }

    public void setPendingTarget(int target) {
	this.pendingTarget = target;
    }

    public boolean isPaused() {
	return this.wasPaused;
    }

    public boolean isLegacySave() {
	return this.saveState == 1;
    }

    public boolean isHintsEnabled() {
	return this.hintsEnabled;
    }

    public void clearUpdateFlag() {
	GameFlags.clear(11);
    }

    public void setPushesOn2(boolean enabled) {
	pushesOn = enabled;
	getPlatform().getPlatform().setPushesOn(enabled);
	String str = String.valueOf(enabled);
	RecorderPF.setPreference(getPlatform().getPlatform(), "pushon", str);
    }

    public boolean isPushesOn() {
	return pushesOn;
    }

    /**
     * The local push sender ("cash full" notices) while pushes are on, null otherwise.
     */
    public Pfp2 getNotifier() {
	return isPushesOn() ? getPlatform().getPlatform() : null;
    }

    public void setWasPaused(boolean paused) {
	this.wasPaused = paused;
    }

    public void setSaveState(byte state) {
	this.saveState = state;
    }

    public void setLegacyMode() {
	saveState = 1;
    }

    public void spawnVisitor() {
	units.addUnit((byte) 1, (byte) 0, scene.getExtentX(), scene.getExtentY(), true);
    }

    public boolean isFriendPark() {
	return isFriendPark;
    }

    public void setFriendPark(boolean is) {
	isFriendPark = is;
    }

    public boolean isRunning() {
	return running;
    }

    public boolean isServerAhead() {
	return (getServer().getServerVersion() > getPlatform().getSettingsVersion());
    }

}

/*
 * Drives the game's traffic with the server: periodic saves and syncs, friend requests and command
 * codes. onTick, trySave and trySync decide when a packet is due, and startSend gates each attempt
 * before it spawns a NetworkSendThread. The send-enabled flag, the session fields and the
 * timestamps lastPacketTime and lastSaveTime2 are shared by all these paths. A failed attempt
 * rewinds a timestamp so that the next tick retries about a second later. readSettings must read
 * fields in exactly the order writeSettings writes them.
 */
package app.net;

import com.dorsavel.DebugPF;
import com.dorsavel.common.PortCM;
import com.dorsavel.common.StringCM;
import com.dorsavel.common.io.DataInputStream;
import com.dorsavel.common.io.DataOutputStream;
import com.dorsavel.common.util.ArrayByteCM;

import app.engine.GameManager;
import app.engine.TableStore;
import app.menu.Action;
import app.menu.Descriptor;
import game.Game;

import java.io.IOException;

public class GameState extends GameServerProtocol implements Action {

	public GameState(GameManager core) {
		super(core);
		setSendEnabled(true);
	}

	/**
	 * A true result only means a sender thread was started; the packet itself is sent
	 * asynchronously. Packet 1 is the only one allowed before login.
	 */
	private boolean startSend(byte packetID, boolean isDaemon) {
		if (!isSendEnabled()) {
			return false;
		}
		if (isSending()) {
			return false;
		}
		if (!gameManager.getPlatform().isOnline()) {
			gameManager.getPlatform().showSystemDialog(10, null, null, null);
			return false;
		}
		try {
			Game.logMessage(StringCM.valueOfC("Network.send. PacketID:").concatI(packetID));
			if (isLoggedIn() || packetID == 1) {
				new NetworkSendThread(this, packetID, isDaemon);
				lastPacketTime = GameManager.now();
			} else {
				return false;
			}
		} catch (Exception e) {
			GameManager.logError(e);
			return false;
		}
		return true;
	}

	@Override
	public void refreshAfterUpdate() {
		if (gameManager.getGameCore().isFriendPark()) {
			return;
		}
		if (isSending()) {
			return;
		}
		if (!gameManager.getGameCore().isRunning()) {
			Game.logException(new IllegalStateException("Game not created."));
			return;
		}
		// Resetting the sequence and, when a session exists, marking it -1 comes before the forced
		// packet-1 send, so that packet starts a fresh exchange.
		sequence = 0;
		gameManager.getGameCore().resetFriendReady();
		if (sessionId != 0) {
			sessionId = -1;
		}
		setSendEnabled(true);
		startSend((byte) 1, false);
		if (!saveCompleted) {
			lastSaveTime2 = GameManager.now();
		}
	}

	@Override
	public void showMessage(StringCM header, StringCM text, boolean cancel) {
		Descriptor d = new Descriptor(null);
		d.setAction(this);
		d.setName(header);
		d.setDescription(text);
		d.setIndex(packetId);
		d.setEnabled(cancel);
		// Blocks the calling thread, polling every 100 ms, until the manager is no longer busy.
		while (gameManager.isBusy()) {
			GameManager.sleep(100L);
		}
		if (gameManager.getGameCore().getMenu() != null) {
			// Sending stays off while the in-game dialog is pending, and onResult turns it back
			// on.
			setSendEnabled(false);
			gameManager.getGameCore().getMenu().queueOrShowAction(true, d);
		} else {
			gameManager.getPlatform().showSystemDialog(1, header, text, updateUrl);
		}
	}

	@Override
	public void onResult(int result, int noteType) {
		// Only result 5 with note type 0 opens the update URL; update id 1 also queues event 16.
		// Any result re-enables sending.
		if (result == 5 && noteType == 0) {
			if (updateId == 0) {
				gameManager.openUrl(updateUrl, false);
			} else if (updateId == 1) {
				gameManager.openUrl(updateUrl, false);
				gameManager.getGameCore().getEvents().addEvent(16);
			}
		}
		setSendEnabled(true);
	}

	private long lastPacketTime;

	private long lastSaveTime2;

	private boolean saveCompleted;

	/**
	 * Only ticks with DT equal to 1 run the save and sync checks, and only for a running, online
	 * game that is not a friend park.
	 */
	public void onTick(int DT, int timeX, int timeY, int timeT) {
		if (DT == 1) {
			if (!gameManager.getGameCore().isRunning()) {
				return;
			}
			if (!gameManager.getGameCore().isOnline()) {
				return;
			}
			if (gameManager.getGameCore().isFriendPark()) {
				return;
			}
			trySave(false);
			trySync(false);
		}
	}

	public StringCM getFriendName() {
		return friendName;
	}

	public void sendPing() {
		new NetworkSendThread(this,(byte) 10, false);
	}

	public void sendRequest(int requestId) {
		if (!gameManager.getGameCore().isOnline()) {
			gameManager.getGameCore().getMenu().showDialogNow(true, null, gameManager.getGameCore().getText(TableStore.textBase+18), null, false);
			return;
		}
		// A request id of 0 is replaced by a value derived through applyKey.
		friendCounter = requestId != 0 ? requestId : applyKey(300016099);
		if (startSend((byte) 6, false)) {
			StringCM text = StringCM.valueOf(gameManager.getGameCore().getText(TableStore.textBase+104));
			gameManager.getMidlet().progressDialogShow(text);
		} else {
			gameManager.getGameCore().showCenteredMessage(StringCM.valueOfC("Please try again later"));
		}
	}

	public boolean isSendEnabled() {
		return sendEnabled;
	}

	private boolean sendEnabled;

	public boolean isLoggedIn2() {
		return sessionState == 1;
	}

	public void readCounters(DataInputStream in) throws IOException {
		noteId = in.readInt();
		notifyCount = in.readShort();
	}

	public void readSettings(DataInputStream in) throws IOException {
		serverUrl = StringCM.valueOfC(in.readUTF());
		userName = StringCM.valueOfC(in.readUTF());
		// The order must mirror writeSettings exactly: each field is read at the position where it
		// was written.
		setUserId(true, in.readInt());
		deviceId = in.readLong();
		// the stored group id is skipped on load
		in.readInt();
		officeId = in.readInt();
		sessionState = in.readByte();
		lightEnabled = in.readBoolean();
		// coreMode is stored as a short, 1 for true and 0 for false.
		coreMode = in.readShort() == 1;
		PortCM.setLight(lightEnabled);
		httpClient.setHost(serverUrl);
		DebugPF.log(StringCM.valueOfC("Network.Load.Settings. ").concat(serverUrl).concatC(". ").concatI(getUserId(false)));
	}

	public void writeCounters(DataOutputStream out) throws IOException {
		out.writeInt(noteId);
		out.writeShort(notifyCount);
	}

	public void writeSettings(DataOutputStream out) throws IOException {
		out.writeUTF(serverUrl.toString());
		out.writeUTF(userName.toString());
		out.writeInt(getUserId(true));
		out.writeLong(deviceId);
		out.writeInt(groupId);
		out.writeInt(officeId);
		out.writeByte(sessionState);
		out.writeBoolean(lightEnabled);
		out.writeShort(coreMode ? (short) 1 : (short) 0);
	}

	public void sendCommandCode(int point) {
		prevType = (byte) point;
		startSend((byte) 7, false);
	}

	public void setRemoteName(String remoteName) {
		pendingFriendName = StringCM.valueOfC(remoteName);
		trySync(true);
	}

	public boolean trySave(boolean force) {
		if (!isSendEnabled()) {
			return false;
		}
		// A save is due when more than intervalSave ms have passed, when the clock has moved
		// backwards (negative difference), or when forced. Saves also need at least 1000 ms since
		// lastSaveTime.
		if (GameManager.now() - lastSaveTime2 > intervalSave || GameManager.now() - lastSaveTime2 < 0 || force) {
			if (GameManager.now() - lastSaveTime >= 1000) {
				if (!gameManager.getGameCore().isSessionActive() && gameManager.getGameCore().isLegacySave()) {
					if (isSending()) {
						// Backdating to now - intervalSave + 1000 leaves exactly intervalSave -
						// 1000 elapsed, so the due check passes again about one second later.
						lastSaveTime2 = GameManager.now() - intervalSave + 1000L;
						return false;
					}
					Game.logMessage(StringCM.valueOfC(" Game save to server.."));
					// Park data already pending is reused rather than serialized again.
					if (getSaveData() == null) {
						setSaveData(gameManager.getGameCore().serializePark());
					}
					if (startSend((byte) 0, force)) {
						lastSaveTime2 = lastPacketTime = GameManager.now();
						saveCompleted = false;
						return true;
					} else {
						// The pending data is cleared on failure, so the next attempt serializes a
						// fresh copy.
						setSaveData(null);
						lastSaveTime2 = GameManager.now() - intervalSave + 1000L;
					}
				} else {
					lastSaveTime2 = GameManager.now() - intervalSave + 1000L;
				}
			} else {
				lastSaveTime2 = GameManager.now() - intervalSave + 1000L;
			}
		}
		return false;
	}

	public void trySync(boolean force) {
		if (gameManager.getGameCore().isFriendPark()) {
			GameManager.logError(new IllegalAccessException("Send synch from friend park."));
			return;
		}
		// Same timing rule as trySave, measured from the last packet sent: an interval elapsed,
		// clock skew, or force.
		if (GameManager.now() - lastPacketTime > intervalSynch || GameManager.now() - lastPacketTime < 0 || force) {
			if (isSending()) {
				lastPacketTime = GameManager.now() - intervalSynch + 1000L;
				return;
			}
			if (startSend((byte) 0, false)) {
				lastPacketTime = GameManager.now();
			}
		}
	}

	public void sendDefaultCommand() {
		prevType = 1;
		startSend((byte) 7, false);
	}

	public void setSendEnabled(boolean sendEnabled) {
		this.sendEnabled = sendEnabled;
	}

	public void onSaveResponse(ArrayByteCM retData) {
		// Zeroing lastSaveTime2 makes the next save due at once, on the next qualifying tick.
		lastSaveTime2 = 0;
		saveCompleted = true;
		if (retData == null) {
			return;
		}
		// When save data is already pending, the returned buffer is freed and nothing new is
		// serialized.
		if (getSaveData() != null) {
			retData.free();
			return;
		}
		setSaveData(gameManager.getGameCore().serializePark());
	}
}

/*
 * Runs a single packet send on its own low-priority thread, started as soon as the object is
 * constructed. The run calls back into GameState.sendPacket. When release is enabled and ids were
 * supplied, it then removes the matching transactions from the park stats.
 */
package app.net;

import com.dorsavel.common.PortCM;
import com.dorsavel.common.StringCM;
import com.dorsavel.common.util.ArrayIntCM;

import app.engine.GameManager;
import game.Game;

public class NetworkSendThread implements Runnable {
	private byte packetId;
	private ArrayIntCM packetIds;
	private GameState owner;
	private boolean releaseOnSend;

	public void setReleaseOnSend(boolean releaseOnSend) {
		this.releaseOnSend = releaseOnSend;
	}

	public void setPacketIds(ArrayIntCM packetIds) {
		this.packetIds = packetIds;
	}

	NetworkSendThread(GameState owner, byte packetId, boolean isDaemon) {
		this.owner = owner;
		Thread th;
		this.packetId = packetId;
		this.releaseOnSend = false;
		th = new Thread(this);
		// The thread is renamed to include the packet id on every platform except iPhone.
		if (!PortCM.IS_IPHONE) {
			th.setName(StringCM.valueOfC(th.getName()).concatC(" Net PID:").concatI(packetId).toString());
		}
		th.setPriority(Thread.MIN_PRIORITY);
		if (isDaemon) {
			th.setDaemon(true);
		}
		th.start();
	}

	@Override
	public void run() {
		Game.logMessage(StringCM.valueOfC("Prepare to SEND ").concatI(packetId));
		owner.sendPacket(packetId, this);
		if (releaseOnSend && packetIds != null) {
			for (int i = 0; i < packetIds.length(); i++) {
				// Removal stops, and the id list is left unfreed, as soon as the manager is
				// missing or no longer running.
				if (GameManager.getInstance() == null) {
					return;
				}
				if (!GameManager.getInstance().isRunning()) {
					return;
				}
				GameManager.getInstance().getGameCore().getParkStats().removeTransaction(packetIds.get(i));
			}
			packetIds.free();
		}
	}
}

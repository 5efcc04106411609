/*
 * Runs one hired worker on the park board, with its stats read from the linked table row for
 * typeId (column 0 role, 1 base value, 2 skill, 3 lifetime). Each updateTick branches on role:
 * outside state 3 the worker acts on neighbouring cells or visitors, and state 3 is a stay at a
 * building or visitor that ends once idleTicks passes a role-specific threshold and the worker
 * returns to state 1. Remaining time is lifetime minus seconds elapsed since startTime, and
 * reaching zero stops the worker once with a message. Saves hold role and startTime, and loading
 * turns a saved state 3 back into state 1.
 */
package app.unit;

import com.dorsavel.common.PortCM;
import com.dorsavel.common.StringCM;
import com.dorsavel.common.io.DataInputStream;
import com.dorsavel.common.io.DataOutputStream;
import com.dorsavel.common.util.ArrayIntDualCM;
import com.dorsavel.packer.GraphicsPF;

import app.battle.QueuedBuilding;
import app.battle.RoadCell;
import app.engine.GameManager;
import app.engine.TableStore;
import app.engine.TimeFormat;
import game.Game;
import app.map.BaseMap;
import app.map.MapViewport;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

public class Worker extends BoardUnit {
    // Base frame index for each worker role
    private static final int[] OFFSETS;
    /**
     * Table column 0; it indexes OFFSETS, so it must be 0 to 4.
     */
    private byte role;
    /**
     * Direction held before assignTask turned the worker, restored when a role 3 stay times out.
     */
    private byte savedDirection;
    /**
     * Table column 1, scaled in getProductivity.
     */
    private int baseValue;
    private int skill;
    private int lifetime;
    private StringCM label;
    /**
     * Ticks since the last resetIdle; updateTick compares it to 10, 15 and 50 while in state 3.
     */
    private int idleTicks;
    private byte typeId;
    /**
     * Hire time as GameManager.now()/1000, the same units getRemainingTime uses for elapsed time.
     */
    private int startTime;

    /**
     * Binds the worker to a building, saves its heading, faces the building's direction and enters
     * state 3 with the tick count reset.
     */
    private void assignTask(QueuedBuilding task) {
        this.setOwner(task);
        this.savedDirection = this.getDirection();
        this.setDirection(task.getDirection());
        this.resetIdle();
    }

    private void resetIdle() {
        this.setState((byte)3);
        this.idleTicks = 0;
    }

    /**
     * The constructor already calls loadStats, so on iPhone the stats are read a second time.
     */
    public static Worker create(byte typeId, game.Game world) {
        Worker worker = new Worker(typeId, world);
        if (PortCM.IS_IPHONE) {
            worker.loadStats();
        }

        return worker;
    }

    public Worker(byte typeId, game.Game world) {
        super(world);
        this.setAnimMode((byte)2);
        this.typeId = typeId;
        // Must run before the speed choice below, which reads the role it sets.
        this.loadStats();
        this.setKind((byte)0);
        this.setState((byte)1);
        byte currentRole = this.role;
        byte speed;
        // Speed by role: role 0 gets 50, role 2 gets 36, every other role 19.
        if (currentRole == 0) {
            speed = 50;
        } else if (currentRole == 2) {
            speed = 36;
        } else {
            speed = 19;
        }

        this.setSpeedLevel(speed);
        this.startTime = (int)(GameManager.now() / 1000L);
    }

    /**
     * Checks the cell one step ahead in the facing direction and, if that cell is marked, sets
     * every visitor there to mood 0. On a paired visitor it either enters state 3 and stops
     * (stopOnPaired) or clears that visitor's handled flag and goes on, so visitors met before the
     * stop are already changed.
     */
    private void harvestNearby(boolean stopOnPaired) {
        int targetX = this.getCellX() + BoardUnit.dirX[this.getDirection()];
        int targetY = this.getCellY() + BoardUnit.dirY[this.getDirection()];
        if (this.game.getScene().isMarkedAt(targetX, targetY)) {
            Enumeration items = this.game.getScene().getUnitsAt(targetX, targetY).elements();

            while(true) {
                BoardUnit unit;
                // Skips units that are not visitors; the method returns once the cell's units run
                // out.
                do {
                    if (!items.hasMoreElements()) {
                        return;
                    }

                    unit = (BoardUnit)items.nextElement();
                } while(!unit.isVisitor());

                Visitor visitor = (Visitor)unit;
                visitor.setMood(0);
                if (visitor.isPaired()) {
                    if (stopOnPaired) {
                        this.resetIdle();
                        return;
                    }

                    visitor.setHandled(false);
                }
            }
        }
    }

    /**
     * Gives every unpaired visitor on the worker's own cell 100 patience and marks its attention.
     */
    private void activateNearby() {
        Enumeration items = this.game.getScene().getUnitsAt(this.getCellX(), this.getCellY()).elements();

        while(true) {
            BoardUnit unit;
            do {
                if (!items.hasMoreElements()) {
                    return;
                }

                unit = (BoardUnit)items.nextElement();
            } while(!unit.isVisitor() || ((Visitor) unit).isPaired());

            Visitor visitor = (Visitor)unit;
            visitor.adjustPatience(100);
            visitor.markAttention(true);
        }
    }

    /**
     * Each neighbour is searched for its own type byte: 1 to the right, 3 to the left, 0 above
     * (y-1), 2 below (y+1). Candidates are tried in that order. Role 2 takes the first needing
     * repair, role 3 the first with full cash, and other roles, or a waiting worker, get null.
     */
    private QueuedBuilding findAdjacentTask() {
        if (this.isWaiting()) {
            return null;
        } else {
            Vector candidates = new Vector(4);
            MapViewport map = this.game.getScene();
            QueuedBuilding rightTask = map.findUnitOfType((byte)1, this.getCellX() + 1, this.getCellY());
            if (rightTask != null) {
                candidates.addElement(rightTask);
            }

            QueuedBuilding task = map.findUnitOfType((byte)3, this.getCellX() - 1, this.getCellY());
            if (task != null) {
                candidates.addElement(task);
            }

            task = map.findUnitOfType((byte)0, this.getCellX(), this.getCellY() - 1);
            if (task != null) {
                candidates.addElement(task);
            }

            task = map.findUnitOfType((byte)2, this.getCellX(), this.getCellY() + 1);
            if (task != null) {
                candidates.addElement(task);
            }

            Enumeration elements = candidates.elements();

            while(elements.hasMoreElements()) {
                task = (QueuedBuilding)elements.nextElement();
                byte currentRole = this.role;
                if (currentRole != 2) {
                    if (currentRole == 3 && task.isFullCash()) {
                        return task;
                    }
                } else if (task.needsRepair()) {
                    return task;
                }
            }

            return null;
        }
    }

    /**
     * Reads a type's role (column 0) without building a worker.
     */
    public static byte readType(int typeId) {
        return (byte)TableStore.getInstance().getLinkedTable().get(typeId, 0);
    }

    public int getLifetime() {
        return this.lifetime;
    }

    @Override
    public byte getSideIndex() {
        return this.typeId;
    }

    public boolean hasTimeLeft() {
        return this.getRemainingTime() > 0;
    }

    public void loadStats() {
        ArrayIntDualCM table = TableStore.getInstance().getLinkedTable();
        this.role = (byte)table.get(this.typeId, 0);
        this.baseValue = table.get(this.typeId, 1);
        this.skill = table.get(this.typeId, 2);
        this.lifetime = table.get(this.typeId, 3);
        // Name text is chosen by role, not by type id.
        this.label = this.game.getText(TableStore.workerNameBase + this.role);
    }

    /**
     * Moving startTime back shortens the remaining time: amount 250 takes 25 off it.
     */
    public void reduceTime(int amount) {
        this.startTime -= amount / 10;
    }

    @Override
    public boolean isVisitor() {
        return false;
    }

    @Override
    void readState(DataInputStream stream) throws IOException {
        super.readState(stream);
        // A save made mid-stay resumes as state 1 with a rotated direction.
        if (this.getState() == 3) {
            this.setDirection(MapViewport.rotateDirection(this.getDirection()));
            this.setState((byte)1);
        }

        // Field order must match writeState: role, then startTime.
        this.role = stream.readByte();
        // Older saves also stored the type id and an extra int
        if (Game.getParkVersion() < 19) {
            this.typeId = stream.readByte();
        }

        this.startTime = stream.readInt();
        // Saves before version 19 carry an extra int that is read and discarded.
        if (Game.getParkVersion() < 19) {
            stream.readInt();
        }

        // Role and direction may have changed, so the frame is recomputed.
        this.updateFrame();
    }

    @Override
    void updateTick() {
        // In state 3 nothing happens until idleTicks exceeds 10.
        if (this.getState() == 3) {
            if (this.idleTicks > 10) {
                byte currentRole = this.role;
                if (currentRole != 0) {
                    if (currentRole != 2) {
                        if (currentRole == 3) {
                            // While the building stays full, role 3 shows the cash prompt at the
                            // worker's screen cell on every tick after 15. Otherwise, after 50
                            // ticks, it restores its heading and leaves.
                            if (this.idleTicks > 15 && this.getOwner().isFullCash()) {
                                this.getOwner().showCashCollect(this.game.getScene().getCellScreenX(this.getCellX(), this.getCellY()), this.game.getScene().getCellScreenY(this.getCellX(), this.getCellY()), true);
                            } else if (this.idleTicks > 50) {
                                this.setDirection(this.savedDirection);
                                this.setOwner(null);
                                this.setState((byte)1);
                            }
                        }
                    } else if (this.idleTicks > 50) {
                        // Role 2 asks its building to deploy before releasing it.
                        if (this.getOwner() != null) {
                            this.getOwner().tryDeploy();
                        }

                        this.setOwner(null);
                        this.setState((byte)1);
                    }
                } else if (this.idleTicks > 50) {
                    // Role 0 rescans ahead without stopping, then resumes walking.
                    this.harvestNearby(false);
                    this.setState((byte)1);
                }
            }
        } else if (!this.isStopped()) {
            byte currentRole = this.role;
            if (currentRole != 0) {
                if (currentRole != 1) {
                    if (currentRole == 2 || currentRole == 3) {
                        // Roles 2 and 3 only look for a building while in state 1 and near a cell
                        // edge; a found one also sets waiting, which makes findAdjacentTask return
                        // null.
                        if (this.getState() == 1 && this.isNearEdge()) {
                            QueuedBuilding task = this.findAdjacentTask();
                            if (task != null) {
                                this.assignTask(task);
                                this.setWaiting(true);
                            }
                        }
                    } else if (currentRole == 4 && (this.isNearEdge() || this.isMoved())) {
                        this.activateNearby();
                    }
                } else if (this.isMoved() && this.getCell().isFixed()) {
                    ((RoadCell)this.getCell()).collectTrash();
                }
            } else if (this.isMoved()) {
                this.harvestNearby(true);
            }

            // markStopped makes this run once per worker; the check is skipped during AI
            // processing.
            if (!this.isStopped() && !this.hasTimeLeft() && !this.game.isAiProcessing()) {
                this.markStopped();
                // Message text 94 with the star marker replaced by the worker's name, shown only
                // if panel 0 can be shown.
                StringCM message = StringCM.valueOf(this.game.getText(TableStore.messageTextBase + 94)).replace(Game.starMarker, this.getLabel());
                if (this.game.getMenu().canShowPanel(0)) {
                    this.game.showCenteredMessage(message);
                }
            }
        }

        super.updateTick();
        // Counting runs after super.updateTick, so the thresholds above see the previous tick's
        // count.
        if (this.idleTicks > -1) {
            ++this.idleTicks;
        }

    }

    @Override
    void writeState(DataOutputStream stream) throws IOException {
        // Writes role then startTime, the version 19+ layout readState expects.
        super.writeState(stream);
        stream.writeByte(this.role);
        stream.writeInt(this.startTime);
        // Rereads all stats from the typeId row, so role is reset from column 0 after saving.
        this.loadStats();
    }

    @Override
    void updateFrame() {
        // Frame is the role's base plus direction; in state 3, roles other than 1 and 4 use the
        // frames 4 further on. Role 2 facing 1 while staying gives 94+1+4 = 99.
        this.setFrame(OFFSETS[this.role] + this.getDirection());
        if (this.getState() == 3) {
            byte currentRole = this.role;
            if (currentRole != 1 && currentRole != 4) {
                this.setFrame(this.getFrame() + 4);
            }
        }

        super.updateFrame();
    }

    @Override
    public StringCM getLabel() {
        return this.label;
    }

    @Override
    public int getRadius() {
        // One past the role's base frame, e.g. role 0 gives 82.
        return OFFSETS[this.role] + 1;
    }

    @Override
    public void draw(GraphicsPF graphics, int x, int y) {
        this.renderer.renderScriptUnit(graphics, this.getFrame(), x, y, this.getFrameCounter(), this, 0);
    }

    @Override
    public String toString() {
        return StringCM.valueOfC("Worker.").concat(this.label).concatC(super.toString()).concatC(", elapsed:").concat(TimeFormat.formatTime(this.getRemainingTime())).toString();
    }

    public int getSkill() {
        return this.skill;
    }

    /**
     * Base value times one plus the role multiplier: base 10 with multiplier 2 gives 30.
     */
    public int getProductivity() {
        return this.baseValue + this.game.getUnits().getMultiplier(this.getRole()) * this.baseValue;
    }

    public int getRemainingTime() {
        // Clamped at zero: lifetime 600 with startTime 1000 at second 1250 leaves 350, and at
        // second 1700 leaves 0.
        int remaining = this.lifetime - ((int)(GameManager.now() / 1000L) - this.startTime);
        return remaining <= 0 ? 0 : remaining;
    }

    public int getBonus() {
        return 0;
    }

    public byte getRole() {
        return this.role;
    }

    static {
        // Five entries, one per role 0 to 4.
        OFFSETS = new int[]{81, 89, 94, 106, 102};
    }
}

/*
 * Simulates one visitor on the board. Six needs and a mood, each clamped to 0..99, rise on every
 * simulation step. Together with patience they decide which building the visitor queues for, when
 * an action icon shows, whether it pairs with another visitor, and when it gives up. handleCommand
 * is the entry point: it runs handleEvent (pairing, building choice, need growth, patience loss)
 * and tick (icon timer, effect frame, action window), and both also call the BoardUnit versions.
 * Buildings feed back through applyInteraction, release, prepare and setDetached, while
 * advanceAnimation steps the seated animation through the owner's slots. writeState and readState
 * store patience, the five needs and the visit count in one fixed order.
 */
package app.unit;

import com.dorsavel.common.StringCM;
import com.dorsavel.common.io.DataInputStream;
import com.dorsavel.common.io.DataOutputStream;
import com.dorsavel.packer.GraphicsPF;

import game.Game;
import game.SoundManager;

import app.battle.Building;
import app.battle.MapObject;
import app.battle.QueuedBuilding;
import app.battle.RoadCell;

import app.engine.TimeFormat;

import app.map.MapViewport;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

public class Visitor extends BoardUnit {

    /**
     * Counts every pairing that seekPartner completes. It is static, so all visitors share it, and
     * nothing here resets it.
     */
    public static int matchCount;

    private static final byte[] frameOffsets = new byte[]{6, 10, 14};
    /**
     * Central satisfaction value, clamped to 0..99 by setPatience. Pairing, buildings, trash, heat
     * and needs above 95 all move it, and below 5 handleEvent stops the visitor.
     */
    private int patience;
    private byte kind2;
    private int energy;
    private int thirst;
    private int hygiene;
    private int boredom;
    private int fatigue;
    private byte mood;
    private QueuedBuilding target;
    /**
     * Grows by 18 per handleEvent call without an owner. findTarget skips the last target until
     * this reaches 600, which takes 34 calls from zero (34 × 18 = 612).
     */
    private int idleTime;
    private int frame2;
    private int frameTick;
    private int direction2;
    private int stage;
    private int actionType;
    private boolean paired;
    private int delayTicks;
    private int tickCount;
    private boolean flipped;
    private byte variant;
    private byte spriteSet;
    /**
     * Cycle timer for the action icon. It counts up from a negative value; at -1, tick picks a
     * need; from 0 to 25 the icon shows; then it drops back to -100.
     */
    private int waitTimer;
    /**
     * Starts at -10 and counts up to -1 in seekPartner before the visitor may pair. Pairing sets
     * it to 0 and it keeps rising, so it never returns to -1 and this instance can neither start
     * nor join another pairing.
     */
    private int pairTimer;
    private boolean cloned;
    private int visits;
    /**
     * Is -1 when idle. applyInteraction sets it to 0 after a collectable building, tick counts it
     * up to 100 and then resets it, and hasPendingAction reports this window.
     */
    private int sinceAction;
    private int idleCounter;
    /**
     * Current frame of the effect animation. drawEffect plays frames up to 14, and starting at 14
     * lets the first markAttention restart it at once.
     */
    private int renderFrame;

    /**
     * Each visitor starts with random looks, patience tied to the score, all needs at zero except
     * boredom at 80, and pairing held back by pairTimer.
     */
    public Visitor(Game game) {
        super(game);
        this.setAnimMode((byte) 1);
        this.setKind2((byte) TimeFormat.randomInt(2));
        this.setKind((byte) TimeFormat.randomInt(2));
        this.variant = (byte) TimeFormat.randomInt(2);
        this.spriteSet = (byte) TimeFormat.randomInt(3);
        if (this.getKind() == 1) {
            // Kind 1 visitors use sprite sets shifted up by three, so the two kinds never share a
            // set.
            this.spriteSet = (byte) (this.spriteSet + 3);
        }

        // When the score is above 80, patience starts near it: a score of 90 gives 80 plus
        // randomInt(20). Otherwise it starts at 50 plus randomInt(40), and setPatience clamps the
        // result either way.
        this.setPatience(game.getScoreValue(false) > 80 ? game.getScoreValue(false) - 10 + TimeFormat.randomInt(20) : TimeFormat.randomInt(40) + 50);
        // A random negative start staggers the first need check among visitors created together.
        this.waitTimer = -TimeFormat.randomInt(300);
        this.setState((byte) 1);
        this.setSpeedLevel(game.isAiProcessing() ? (byte) 36 : (byte) -1);
        this.setEnergy(0);
        this.setThirst(0);
        this.setHygiene(0);
        this.setBoredom(80);
        this.setFatigue(0);
        this.pairTimer = -10;
        this.cloned = false;
        this.visits = 0;
        this.sinceAction = -1;
        this.setMood(0);
        this.scheduleDelay(false);
        this.idleCounter = 0;
        this.renderFrame = 14;
    }

    /**
     * Picks the first pressing need in a fixed priority: stopped (5), energy over 80 (0), thirst
     * (1), fatigue (2), hygiene (4), boredom (3). Setting waitTimer to 0 starts the icon in tick.
     * If no need qualifies, the timer stays at -100 and the next check comes a full cycle later.
     */
    private void chooseAction() {
        if (this.isStopped()) {
            this.waitTimer = 0;
            this.actionType = 5;
        } else if (this.isRested()) {
            this.waitTimer = 0;
            this.actionType = 0;
        } else if (this.isThirsty()) {
            this.waitTimer = 0;
            this.actionType = 1;
        } else if (this.isExhausted()) {
            this.waitTimer = 0;
            this.actionType = 2;
        } else if (this.isClean()) {
            this.waitTimer = 0;
            this.actionType = 4;
        } else if (this.boredom > 80) {
            this.waitTimer = 0;
            this.actionType = 3;
        }

    }

    /**
     * Three phases driven by pairTimer. First it counts the start delay up to -1. While paired, it
     * penalises unpaired visitors in the same cell and ends the pairing on the 21st call.
     * Otherwise it tries to pair with another free visitor on the same cell.
     */
    private void seekPartner() {
        if (this.pairTimer < -1) {
            ++this.pairTimer;
            return;
        }

        if (this.isPaired()) {
            ++this.pairTimer;
            Enumeration units = this.game.getScene().getUnitsAt(this.getCellX(), this.getCellY()).elements();
            while (units.hasMoreElements()) {
                BoardUnit unit = (BoardUnit) units.nextElement();
                if (!unit.isVisitor()) {
                    continue;
                }

                Visitor visitor = (Visitor) unit;
                if (!visitor.isPaired()) {
                    // Every unpaired visitor sharing the cell loses 40 patience on each call while
                    // this pairing lasts, so it soon falls under the stop threshold of 5.
                    visitor.adjustPatience(-40);
                    visitor.markAttention(false);
                }
            }

            if (this.pairTimer > 20) {
                this.setHandled(false);
                this.setMood(0);
            }

            this.game.getTutorial().onEvent(12, this.getCell());
            this.game.playSound(16, this.getVisibilityPercent());
        } else if (!this.isStopped() && this.pairTimer == -1 && this.getMood() > 70) {
            Building cell = this.getCell();
            if (cell != null && cell.isFixed() && cell.isInView()) {
                Enumeration units = this.game.getScene().getUnitsAt(this.getCellX(), this.getCellY()).elements();
                while (units.hasMoreElements()) {
                    BoardUnit unit = (BoardUnit) units.nextElement();
                    if (unit.isVisitor() && !unit.equals(this)) {
                        Visitor partner = (Visitor) unit;
                        if (!partner.isPaired() && !partner.hasOwner() && !partner.isStopped() && partner.pairTimer == -1) {
                            // the more visitors per building of type 0, the likelier a match
                            if (this.game.getUnits().countByState((byte) 0) != 0 && !TimeFormat.chance(this.game.getUnits().getVisitorCount() * 10 / this.game.getUnits().countByState((byte) 0))) {
                                this.setMood(0);
                                return;
                            }

                            ++matchCount;
                            this.setHandled(true);
                            partner.setHandled(true);
                            // setHandled(true) put both visitors in state 5; only the initiator
                            // moves on to state 4.
                            this.setState((byte) 4);
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * During the first 20 ticks of each period, costs one patience point with a (4 - level) × 25
     * percent roll. For example, one state-4 unit, five state-1 units, cell weight 0 and park
     * level 10 give 6 + 20 + 10 + 0 + 5 = 41. So ticks 0..19 of every 41 qualify, and level 2
     * rolls at 50 percent.
     */
    private void decayOnHeat(int level) {
        int countType4 = this.game.getUnits().countByState((byte) 4);
        int countType1 = this.game.getUnits().countByState((byte) 1);
        int period = countType4 * 6 + 20 + countType1 * 2 + this.game.getScene().getCellWeight(this.getCellX(), this.getCellY()) + (this.game.getParkLevel() < 15 ? 15 - this.game.getParkLevel() : 0);
        if (Game.getTickCount() % period < 20 && TimeFormat.chance((4 - level) * 25)) {
            this.adjustPatience(-1);
        }

    }

    /**
     * On a fixed cell, treated as a RoadCell, trash costs one patience per full 25 units: trash 60
     * gives -2, and under 25 costs nothing. Once idleCounter passes 70 the visitor may add one
     * unit of trash; on a clean road only when randomInt(20) returns 0.
     */
    private void feedFromService() {
        MapObject cell = this.getCell();
        if (cell != null && cell.isFixed()) {
            RoadCell road = (RoadCell) cell;
            int penalty = -road.getTrash() / 25;
            if (penalty < 0) {
                this.adjustPatience(penalty);
                if (!this.game.isAiProcessing()) {
                    // The effect is started only outside AI processing.
                    this.markAttention(false);
                }
            }

            if (this.idleCounter > 70) {
                if (TimeFormat.randomInt(road.getTrash() == 0 ? 20 : 1) == 0) {
                    road.addTrash(1);
                }

                this.idleCounter = 0;
            }
        }

        ++this.idleCounter;
    }

    /**
     * Plays while renderFrame is at most 14; tick advances the frame. The flipped flag, set by
     * markAttention, picks icon 306 or 307.
     */
    private void drawEffect(GraphicsPF pf, int xPos, int yPos) {
        if (this.renderFrame <= 14) {
            int iconIndex = this.flipped ? 306 : 307;
            this.renderer.renderAnimation(pf, iconIndex, xPos, yPos, this.renderFrame);
        }
    }

    private void drawStatus(int location, int type) {
        SoundManager.dispatchSlot(this.getOwner(), location, type, this.game);
    }

    /**
     * Draws seven bars that reach 30 pixels at a value of 100: energy 50 draws 15 pixels and the
     * maximum 99 draws 29. Rows sit 3 pixels apart on a black 32 by 22 backdrop above the unit.
     */
    private void drawStatusBars(GraphicsPF g, int xPos, int yPos) {
        int left = xPos - 17;
        g.setColor(0);
        g.fillRect(xPos - 18, yPos - 63, 32, 22);
        g.setColor(7916543);
        g.fillRect(left, yPos - 62, this.getEnergy() * 30 / 100, 2);
        g.setColor(16731648);
        g.fillRect(left, yPos - 59, this.getThirst() * 30 / 100, 2);
        g.setColor(4390758);
        g.fillRect(left, yPos - 56, this.getFatigue() * 30 / 100, 2);
        g.setColor(14260736);
        g.fillRect(left, yPos - 53, this.getHygiene() * 30 / 100, 2);
        g.setColor(12863231);
        g.fillRect(left, yPos - 50, this.boredom * 30 / 100, 2);
        g.setColor(11124921);
        g.fillRect(left, yPos - 47, this.getMood() * 30 / 100, 2);
        g.setColor(16580352);
        g.fillRect(left, yPos - 44, this.getPatience() * 30 / 100, 2);
        g.setColor(0);
        if (this.isStopped()) {
            g.drawRect(left, yPos - 114, 50, 50);
        }

    }

    /**
     * Returns null while already waiting in a queue. A neighbour becomes a candidate if it accepts
     * units, can interact with this visitor and passes a 90 percent roll; one candidate is picked
     * at random. It is remembered as the target only on boards with more than one room.
     */
    private QueuedBuilding findTarget() {
        if (!this.isWaiting()) {
            Vector neighbors = this.getNeighbors();
            Vector candidates = new Vector();
            Enumeration enumeration = neighbors.elements();

            QueuedBuilding building;
            while (enumeration.hasMoreElements()) {
                building = (QueuedBuilding) enumeration.nextElement();
                // the last target is skipped until enough idle time has passed
                if ((this.target == null || !this.target.equals(building) || this.idleTime >= 600) && building.canAcceptUnit() && building.canInteractWith(this) && TimeFormat.chance(90)) {
                    candidates.addElement(building);
                }
            }

            if (candidates.size() > 0) {
                building = (QueuedBuilding) candidates.elementAt(TimeFormat.randomInt(candidates.size()));
                if (this.game.getBoard().getRoomCount() > 1) {
                    this.target = building;
                }

                candidates.removeAllElements();
                return building;
            }
        }

        return null;
    }

    public int getFrameTick() {
        return this.frameTick;
    }

    public int getDelayTicks() {
        return this.delayTicks;
    }

    public byte getVariant() {
        return this.variant;
    }

    public int getFatigue() {
        return this.fatigue;
    }

    public byte getMood() {
        return this.mood;
    }

    public int getPatience() {
        return this.patience;
    }

    /**
     * True only for instances made by copy().
     */
    @Override
    public boolean isDone() {
        return this.cloned;
    }

    public int getThirst() {
        return this.thirst;
    }

    public int getEnergy() {
        return this.energy;
    }

    public int getHygiene() {
        return this.hygiene;
    }

    /** A visitor leaving a building walks on from its cell; one taken in stays with the building. */
    public void setDetached(boolean detached) {
        if (detached) {
            this.setVisible(true);
            this.setState((byte) 1);
        }
    }

    /** Forgets the building the visitor was heading for, so that it looks for the next one. */
    public void release() {
        this.target = null;
        this.idleTime = 0;
    }

    /** Readies a visitor for a building's queue: it stops waiting for a partner. */
    public void prepare() {
        if (this.isPaired()) {
            this.setHandled(false);
        }
    }

    /**
     * Pairing puts the visitor in state 5, restarts pairTimer and clears its offsets. Unpairing
     * returns it to state 1 with 15 patience back, direction 4 and nearEdge cleared. The paired
     * flag is written after either branch.
     */
    public void setHandled(boolean paired) {
        if (paired) {
            this.setState((byte) 5);
            this.pairTimer = 0;
            this.game.getTutorial().onEvent(12, this.getCell());
            this.setOffsetX(0);
            this.setOffsetY(0);
        } else {
            this.setState((byte) 1);
            this.adjustPatience(15);
            this.setNearEdge(false);
            this.setDirection((byte) 4);
        }

        this.paired = paired;
    }

    /**
     * Restarts the effect only once the previous run has reached frame 14, so repeated calls
     * during a run neither restart it nor change its flip.
     */
    public void markAttention(boolean flipped) {
        if (this.renderFrame >= 14) {
            this.renderFrame = 0;
            this.flipped = flipped;
        }
    }

    public boolean isAtStart() {
        return this.getFrame2() == 0;
    }

    public boolean isPaired() {
        return this.paired;
    }

    /**
     * kind2 1 also selects icon 505 instead of 504 in draw.
     */
    @Override
    public boolean isBlocking() {
        return this.getKind2() == 1;
    }

    public boolean isThirsty() {
        return this.thirst > 80;
    }

    public boolean isUsingSeat() {
        return this.getOwner() != null && this.frameTick > 0;
    }

    @Override
    public boolean isVisitor() {
        return true;
    }

    public boolean isSeated() {
        return this.getOwner() != null && this.isVisible();
    }

    public boolean hasPendingAction() {
        return this.sinceAction > -1;
    }

    /**
     * Files below version 22 hold seven ints; newer ones hold seven unsigned bytes, in the order
     * writeState uses. Files below version 18 carry one extra int, which is read and dropped. A
     * visitor saved on a building of kind one or two returns to state 1. At the entry it faces the
     * rotated building direction, on a side cell it also moves to the building centre, and
     * anywhere else it moves to the map extent.
     */
    @Override
    void readState(DataInputStream stream) throws IOException {
        super.readState(stream);
        if (Game.getParkVersion() < 18) {
            stream.readInt();
        }

        if (Game.getParkVersion() < 22) {
            this.setPatience(stream.readInt());
            this.setEnergy(stream.readInt());
            this.setThirst(stream.readInt());
            this.setHygiene(stream.readInt());
            this.setBoredom(stream.readInt());
            this.setFatigue(stream.readInt());
            this.visits = stream.readInt();
        } else {
            this.setPatience(stream.readByte() & 255);
            this.setEnergy(stream.readByte() & 255);
            this.setThirst(stream.readByte() & 255);
            this.setHygiene(stream.readByte() & 255);
            this.setBoredom(stream.readByte() & 255);
            this.setFatigue(stream.readByte() & 255);
            this.visits = stream.readByte() & 255;
        }

        MapObject cell = this.getCell();
        if (cell != null && (cell.isKindOne() || cell.isKindTwo())) {
            QueuedBuilding building = (QueuedBuilding) cell;
            if (building.isEntryAt(this.getCellX(), this.getCellY())) {
                this.setDirection(MapViewport.rotateDirection(building.getDirection()));
                this.setState((byte) 1);
            } else if (building.isSideAt(this.getCellX(), this.getCellY())) {
                this.setDirection(MapViewport.rotateDirection(building.getDirection()));
                this.moveTo(building.getCenterX(), building.getCenterY());
                this.setState((byte) 1);
            } else {
                this.moveTo(this.map.getExtentX(), this.map.getExtentY());
                this.setState((byte) 1);
            }
        }

    }

    /**
     * True while the icon for action 0 (energy over 80) is showing, from its second tick on.
     */
    public boolean isReadyToLeave() {
        return this.waitTimer > 0 && this.actionType == 0;
    }

    public boolean isRested() {
        return this.energy > 80;
    }

    public boolean isClean() {
        return this.hygiene > 80;
    }

    public boolean isExhausted() {
        return this.fatigue > 80;
    }

    /**
     * Compares against a fresh random threshold on each call, so two calls with the same boredom
     * can disagree.
     */
    public boolean isBored() {
        return this.boredom > TimeFormat.randomBetween(20, 70);
    }

    /**
     * Patience gain is the building's decoded max energy plus 10, minus a tenth of the park level:
     * 5 + 10 - 3 at park level 35 gives 12. Any gain above 1 starts the effect. The needs shift by
     * the building's bonuses and clamp to 0..99.
     */
    public void applyInteraction(Building building) {
        int gain = building.getDecodedMaxEnergy(false) + 10 - this.game.getParkLevel() / 10;
        this.adjustPatience(gain);
        this.setEnergy(this.energy + building.getEnergyBonus());
        this.setThirst(this.thirst + building.getThirstBonus());
        this.setHygiene(this.hygiene + building.getHygieneBonus());
        this.setBoredom(this.boredom + building.getBoredomBonus());
        this.setFatigue(this.fatigue + building.getFatigueBonus());
        this.idleTime = 0;
        // Only collectable buildings open the 100-tick window tracked by sinceAction.
        this.sinceAction = building.isCollectable() ? 0 : -1;
        // The upgrade code follows the first rule that matches: a kind-one building gives 102,
        // type 115 gives 101, and a building that lowers thirst gives 100.
        if (building.isKindOne()) {
            this.game.getUnits().upgrade(102);
        } else if (building.getTypeId() == 115) {
            this.game.getUnits().upgrade(101);
        } else if (building.getThirstBonus() < 0) {
            this.game.getUnits().upgrade(100);
        }

        if (building.getTypeId() == 115) {
            this.scheduleDelay(true);
        }

        if (gain > 1) {
            this.markAttention(true);
        }

    }

    /**
     * Pairing runs before the target search, so a visitor that has just paired does not also
     * queue. Each call raises energy, thirst and fatigue by 1 and boredom by 3. Mood rises by 10
     * while patience is under 60 and falls by 5 otherwise. A stopped visitor only drifts patience
     * down toward 30.
     */
    @Override
    void handleEvent(int command) {
        if (!this.isStopped()) {
            if (!this.hasOwner()) {
                this.seekPartner();
                if (!this.isPaired()) {
                    QueuedBuilding building = this.findTarget();
                    if (building != null) {
                        if (building.enqueueUnit(this)) {
                            this.setWaiting(true);
                            ++this.visits;
                        } else {
                            this.adjustPatience(-1);
                        }
                    }

                    this.setEnergy(this.energy + 1);
                    this.setThirst(this.thirst + 1);
                    this.setBoredom(this.boredom + 3);
                    this.setFatigue(this.fatigue + 1);
                    this.setMood(this.mood + (this.getPatience() < 60 ? 10 : -5));
                    // tickCount rises once per handleEvent, so hygiene growth and the over-95
                    // penalties apply on every fourth call, costing up to 4 points at once.
                    if (this.tickCount % 4 == 0) {
                        this.setHygiene(this.hygiene + 1);
                        if (this.getEnergy() > 95) {
                            this.adjustPatience(-1);
                        }

                        if (this.getThirst() > 95) {
                            this.adjustPatience(-1);
                        }

                        if (this.getFatigue() > 95) {
                            this.adjustPatience(-1);
                        }

                        if (this.getHygiene() > 95) {
                            this.adjustPatience(-1);
                        }
                    }

                    if (this.getCell() != null && this.getCell().isFixed()) {
                        this.decayOnHeat(this.getCell().getBaseOffset());
                    }

                    if (this.getState() == 1) {
                        this.feedFromService();
                    }

                    // The visitor leaves on patience under 5 or on more than twice as many visits
                    // as the board has rooms, for example 7 visits with 3 rooms.
                    if (this.getPatience() < 5 || this.visits > this.game.getBoard().getRoomCount() << 1) {
                        this.markStopped();
                        if (this.getOwner() == null && (this.getState() == 0 || this.getState() == 4)) {
                            this.setState((byte) 1);
                        }
                    }
                }

                // idleTime keeps growing while paired, since this line sits outside the unpaired
                // branch.
                this.idleTime += 18;
            } else if (this.isSeated()) {
                this.decayOnHeat(this.getOwner().getSlotCapacity() - 1);
            }
        } else if (this.getPatience() > 30) {
            this.adjustPatience(-1);
        }

        super.handleEvent(command);
        ++this.tickCount;
    }

    /**
     * Command 20 runs the simulation step and then moves a state-1 visitor forward. Command 21
     * always ends in tick. For paired or state-0 visitors it sets nearEdge only on every 18th game
     * tick, and handleEvent runs only while nearEdge is set.
     */
    void handleCommand(int command) {
        switch (command) {
            case 20:
                this.handleEvent(command);
                if (this.getState() == 1) {
                    this.stepForward();
                }
                break;
            case 21:
                if (this.isPaired() || this.getState() == 0) {
                    this.setNearEdge(Game.getTickCount() % 18 == 0);
                }

                if (this.isNearEdge()) {
                    this.handleEvent(command);
                }

                this.tick();
        }

    }

    @Override
    void tick() {
        // State 3 is treated as an error for visitors: it is reset to 1 and reported through
        // Game.logException.
        if (this.getState() == 3) {
            this.setState((byte) 1);
            Game.logException(new IllegalStateException(StringCM.valueOfC("Visitir is sit.").concatC(this.toString()).toString()));
        }

        this.isPaired();
        // From -100 the timer needs 99 ticks to reach -1. The next tick sets it to -100 and, for a
        // visible state-1 visitor, calls chooseAction, which may set it to 0. The icon then shows
        // through 25 and falls back to -100, or falls back at once if the visitor leaves state 1
        // or is hidden.
        if (this.waitTimer != -1) {
            ++this.waitTimer;
            if (this.waitTimer > 25) {
                this.waitTimer = -100;
            } else if (this.waitTimer > 0 && (this.getState() != 1 || !this.isVisible())) {
                this.waitTimer = -100;
            }
        } else {
            this.waitTimer = -100;
            if (this.getState() == 1 && this.isVisible()) {
                this.chooseAction();
            }
        }

        if (this.sinceAction > -1) {
            ++this.sinceAction;
        }

        if (this.sinceAction > 100) {
            this.sinceAction = -1;
        }

        ++this.renderFrame;
        super.tick();
    }

    /**
     * Each value is written as one byte, in the order readState expects for version 22 and later.
     * Patience and needs are clamped to 0..99 and fit. Mood, timers and pairing state are not
     * written.
     */
    @Override
    void writeState(DataOutputStream stream) throws IOException {
        super.writeState(stream);
        stream.writeByte(this.getPatience());
        stream.writeByte(this.getEnergy());
        stream.writeByte(this.getThirst());
        stream.writeByte(this.getHygiene());
        stream.writeByte(this.boredom);
        stream.writeByte(this.getFatigue());
        stream.writeByte(this.visits);
    }

    /**
     * Mode 0 draws animation 304 at the wait timer's frame. Mode 1 reports the chosen action only
     * for wait-timer values 3 to 22 and returns -1 otherwise.
     */
    public int renderSprite(GraphicsPF g, int x, int y, int depth, int mode, int drawX, int drawY) {
        switch (mode) {
            case 0:
                this.renderer.renderAnimation(g, 304, drawX, drawY, this.waitTimer);
                return -1;
            case 1:
                return this.waitTimer >= 3 && this.waitTimer <= 22 ? this.actionType : -1;
            default:
                return 0;
        }
    }

    public void setKind2(byte kind2) {
        this.kind2 = kind2;
    }

    public void setDirection2(int direction2) {
        this.direction2 = direction2;
    }

    /**
     * A value of -1 disables the delay. applyInteraction enables it for building type 115 with a
     * value from randomInt(5).
     */
    public void scheduleDelay(boolean enabled) {
        this.delayTicks = enabled ? TimeFormat.randomInt(5) : -1;
    }

    public void setFatigue(int value) {
        this.fatigue = value;
        if (this.fatigue > 99) {
            this.fatigue = 99;
        } else if (this.fatigue < 0) {
            this.fatigue = 0;
        }

    }

    /**
     * The value is narrowed to a byte before clamping, so inputs above 127 wrap first: 130 becomes
     * -126 and then 0. Here mood only moves by +10 or -5 from 0..99, which stays in range.
     */
    public void setMood(int value) {
        this.mood = (byte) value;
        if (this.mood > 99) {
            this.mood = 99;
        } else if (this.mood < 0) {
            this.mood = 0;
        }

    }

    /**
     * Clamps to 0..99, the range the status bars and byte storage rely on.
     */
    public void setPatience(int value) {
        this.patience = value;
        if (this.patience > 99) {
            this.patience = 99;
        } else if (this.patience < 0) {
            this.patience = 0;
        }

    }

    public void setThirst(int value) {
        this.thirst = value;
        if (this.thirst > 99) {
            this.thirst = 99;
        } else if (this.thirst < 0) {
            this.thirst = 0;
        }

    }

    public void setBoredom(int value) {
        this.boredom = value;
        if (this.boredom > 99) {
            this.boredom = 99;
        } else if (this.boredom < 0) {
            this.boredom = 0;
        }

    }

    /**
     * The action icon shows while waitTimer is 0 or more: icon 505 for kind2 1 and 504 otherwise.
     * Status bars appear only while units are paused and the visitor has no owner, drawn 8 pixels
     * lower.
     */
    @Override
    public void draw(GraphicsPF g, int i, int j) {
        super.draw(g, i, j);
        if (waitTimer > -1) {
            this.renderer.renderObject(g, this, isBlocking() ? 505 : 504, i, j);
        }

        drawEffect(g, i, j);
        if (game.getUnits().isPaused() && !hasOwner()) {
            drawStatusBars(g, i, j + 8);
        }
    }

    public void setEnergy(int value) {
        this.energy = value;
        if (this.energy > 99) {
            this.energy = 99;
        } else if (this.energy < 0) {
            this.energy = 0;
        }

    }

    public void setHygiene(int value) {
        this.hygiene = value;
        if (this.hygiene > 99) {
            this.hygiene = 99;
        } else if (this.hygiene < 0) {
            this.hygiene = 0;
        }

    }

    /**
     * Packs variant and kind into two bits: variant 1 with kind 0 gives 2.
     */
    @Override
    public byte getLayer() {
        return (byte) (this.variant << 1 | this.getKind());
    }

    public void adjustPatience(int delta) {
        this.setPatience(this.patience + delta);
    }

    /**
     * The copy is built by the constructor, so its needs, patience and timers are fresh. Only
     * looks, direction, state, owner, visibility and this visitor's cell as facing are taken over.
     * cloned makes isDone true.
     */
    public Visitor copy() {
        Visitor visitor = new Visitor(this.game);
        visitor.cloned = true;
        visitor.setKind(this.getKind());
        visitor.variant = this.getVariant();
        visitor.spriteSet = this.getSubType();
        visitor.setKind2(this.getKind2());
        if (visitor.getDirection() != this.getDirection()) {
            visitor.setDirection(this.getDirection());
        }

        visitor.setState(this.getState());
        visitor.setFacingX(this.getCellX());
        visitor.setFacingY(this.getCellY());
        visitor.setOwner(this.getOwner());
        visitor.setVisible(this.isVisible());
        return visitor;
    }

    @Override
    public String toString() {
        return StringCM.valueOfC("Visitor.").concatC(super.toString()).toString();
    }

    /**
     * Needs an owner. Mode 0 starts at slot group 1, or 3 when the owner has no slot-10 entries.
     * Mode 1 advances frameTick; when the current slot's frame count is reached, frame2 moves on.
     * It loops from 3 through the slot-30 entries once per stage, jumps to 8 and 9 once stage
     * reaches the group start, and ends at 0, which isAtStart reports. For example, slot10Count 1,
     * slot30Count 2, groupStart 1 and slot80Count 1 play 1, 3, 4, 8, 9, then 0.
     */
    public boolean advanceAnimation(byte mode, int frames) {
        switch (mode) {
            case 0:
                this.frameTick = 0;
                this.frame2 = 1;
                this.stage = 0;
                if (this.getOwner().getSlot10Count() == 0) {
                    this.frame2 += 2;
                }
                break;
            case 1:
                if (!this.game.isAiProcessing() && this.getOwner().isInView()) {
                    this.drawStatus(this.frame2 * 10 + this.direction2, this.frameTick);
                }

                // A frames value of 20 advances 18 ticks at once; any other value advances one.
                this.frameTick += frames == 20 ? 18 : 1;
                if (this.frame2 > 0 && this.frameTick >= this.renderer.getUnitFrameCount(this.getOwner().getSlotId(this.frame2 * 10 + this.direction2))) {
                    ++this.frame2;
                    this.frameTick = 0;
                    if (this.frame2 == 2 && this.getOwner().getSlot10Count() == 1) {
                        this.frame2 = 3;
                    }

                    if (this.frame2 == this.getOwner().getSlot30Count() + 3) {
                        ++this.stage;
                        this.frame2 = 3;
                    }

                    if (this.stage >= this.getOwner().getGroupStart()) {
                        if (this.stage < this.getOwner().getGroupStart() + this.getOwner().getSlot80Count()) {
                            if (this.frame2 < 8) {
                                this.frame2 = 8;
                            } else if (this.frame2 == 8 && this.getOwner().getSlot80Count() == 2) {
                                this.frame2 = 9;
                            } else if (this.frame2 == 9 && this.getOwner().getSlot80Count() == 1) {
                                this.frame2 = 0;
                            } else {
                                --this.stage;
                            }
                        } else {
                            this.frame2 = 0;
                        }
                    }

                    if (this.frame2 > 9) {
                        this.frame2 = 0;
                    }
                }
        }

        return true;
    }

    @Override
    public byte getSubType() {
        return this.spriteSet;
    }

    public byte getKind2() {
        return this.kind2;
    }

    public int getDirection2() {
        return this.direction2;
    }

    public int getFrame2() {
        return this.frame2;
    }
}

/*
 * Takes visitor units through a queue, seats them, runs them as a group or in a flow, and releases
 * them, while keeping a cash balance that the player collects. enqueueUnit puts a visitor in
 * waitQueue. tick then works by state: in state 2 updateBuilding moves ready visitors into
 * activeList through activateQueued and starts a run (state 3); in state 3 processWaitingUnits
 * animates and releases the seated units; state 6 waits for an upgrade to finish. Each admission
 * adds the level-adjusted hunger value to the cash, capped by getCooldown, and showCashCollect
 * pays it out. countSlots reads the seat layout from the renderer's layers, and drawSlotObject
 * draws seated units by the seat number kept in each visitor's direction2.
 */
package app.battle;

import com.dorsavel.common.PortCM;
import com.dorsavel.common.StringCM;
import com.dorsavel.common.io.DataInputStream;
import com.dorsavel.common.io.DataOutputStream;
import com.dorsavel.common.packer.RenderCMOLD;
import com.dorsavel.packer.GraphicsPF;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import app.engine.GameManager;
import app.engine.TableStore;
import app.map.Config;
import app.map.MapViewport;
import app.menu.Panel;
import app.unit.BoardUnit;
import app.unit.Visitor;
import app.unit.Worker;
import game.Game;
import game.SoundManager;

public abstract class QueuedBuilding extends Building {

    /**
     * Cell offset from the building origin, returned by getBonusA. Together with subGroupId it
     * picks the one cell on which dispatchAction action 10 renders the building.
     */
    private byte groupId;
    private byte subGroupId;
    /**
     * Visitors that are owned but not yet seated, in arrival order. activateQueued removes them by
     * index.
     */
    private Vector waitQueue;
    /**
     * Seated visitors. Each one's direction2 holds its seat number, which findActiveBySlot and
     * drawSlotObject look up.
     */
    private Vector activeList;
    /**
     * Frame of the coin animation drawn by dispatchAction action 10. Only frames 0 to 11 are
     * drawn, so init's value of 12 shows nothing until an admission with positive hunger resets it
     * to 0; tick then advances it by one.
     */
    private int animFrame;
    /**
     * Overlay for the cash and repair icons. drawSpecial slot 6 moves it to that layer's position,
     * and showCashCollect and isAllowed read that position.
     */
    protected Panel cursorSprite;
    private BoardUnit defaultTarget;
    /**
     * Counts of distinct seat slots, filled by countSlots: slots 10 and 20 here, 30 to 70 in steps
     * of ten next, and 80 and 90 last.
     */
    private int slot10Count;
    private int slot30Count;
    private int slot80Count;
    /**
     * Maps a slot number to its renderer layer id. For a slot listed on several layers, the last
     * layer wins.
     */
    private Hashtable slotIds;
    private int defaultFrame;
    /**
     * Cash balance stored as (value << 1) XOR 0x12e0 in a short. setCash and getCash convert it,
     * and save writes the stored form.
     */
    private short encodedCash;
    /**
     * Read from the save and written back unchanged. Nothing else in this class uses it.
     */
    private byte extraFlags;
    /**
     * Number of distinct slots from 30 to 39.
     */
    private int slotRange30Count;
    /**
     * Seat capacity, equal to slot10Count plus slot30Count. Slots 80 and 90 are not counted.
     */
    private byte slotTotal;

    public QueuedBuilding(int aObjectType, byte aType, Game aGame) {
        super(aObjectType, aType, aGame);
        // State 1 is set before init creates the lists. The setState override reads activeList
        // only for state 3, so the null lists are not touched here.
        setState((byte) 1);
        init();
    }

    public abstract boolean isInQueueMode();

    public abstract boolean canBuildMore();

    /**
     * Detaches every seated visitor and empties activeList. With clearQueue it does the same for
     * waitQueue, so a run can end while the queue keeps waiting.
     */
    private void releaseUnits(boolean clearQueue) {
        boolean acc = PortCM.IS_ANDROID;
        for (int i = 0; i < activeList.size(); i++) {
            Visitor m = (Visitor) activeList.elementAt(i);
            detachUnit(m);
        }
        activeList.removeAllElements();
        if (clearQueue) {
            for (int i = 0; i < waitQueue.size(); i++) {
                Visitor m = (Visitor) waitQueue.elementAt(i);
                detachUnit(m);
            }
            waitQueue.removeAllElements();
        }
    }

    /**
     * Seats the visitor at queueIndex in waitQueue. By default the seat is activeList.size(). A
     * building with seat slots instead takes the lowest seat from 0 to 9 that is not set in the
     * bitmask of taken seats: seats 0, 1 and 3 taken give mask 1011 in binary and seat 2. When all
     * ten seats are taken, the default seat stays.
     */
    private void activateQueued(Visitor visitor, int queueIndex) {
        // Builds slotIds if it is still missing, since the seat count depends on it.
        checkState();
        //choose free slot
        int slotId = activeList.size();
        if (usesSlots()) {
            int occupied = 0;
            for (Enumeration e = activeList.elements(); e.hasMoreElements();) {
                Visitor visitor2 = (Visitor) e.nextElement();
                occupied = occupied | 1 << visitor2.getDirection2();
            }
            for (int i = 0; i < 10; i++) {
                if ((occupied >> i & 1) == 0) {
                    slotId = i;
                    break;
                }
            }
        }

        // queueIndex must point at visitor. The callers either stop after this call or use index
        // 0, because the removal shifts later entries down.
        waitQueue.removeElementAt(queueIndex);
        activeList.addElement(visitor);
        visitor.setDetached(false);
        // The visitor goes to the centre cell, which is the cell origin plus spanRight and
        // spanDown.
        visitor.moveTo(getCenterX(), getCenterY());
        visitor.setState((byte) 4);
        visitor.advanceAnimation((byte) 0, 21);
        // Units inside a solid building are hidden.
        if (isSolid()) {
            visitor.setVisible(false);
        }
        visitor.setDirection2(slotId);
        // A positive admission value restarts the coin animation at frame 0.
        if (getDecodedHunger(false) > 0) {
            animFrame = 0;
        }
        // Each admission earns the level-adjusted hunger value, and setCash clamps the sum to
        // getCooldown: cash 95, hunger 13 and cap 100 give 100.
        setCash(getCash(false) + getDecodedHunger(false), false);
    }

    /**
     * Returns the seated visitor whose direction2 equals slot, or null when that seat is empty.
     */
    private Visitor findActiveBySlot(int slot) {
        for (Enumeration i = activeList.elements(); i.hasMoreElements();) {
            Visitor v = (Visitor) i.nextElement();
            if (v.getDirection2() == slot) {
                return v;
            }
        }
        return null;
    }

    private int cellValueAt(int positionX, int positionY) {
        return game.getScene().getCellWeight(positionX, positionY);
    }

    /**
     * Tells whether the unit stands on or beyond the building edge that faces its direction (0 is
     * up, 1 is right, 2 is down, 3 is left). Enterable buildings and rides measure against the far
     * edge, other buildings with slots against the origin, and any other never counts as reachable.
     */
    private boolean isCellReachable(BoardUnit unit) {
        if (isSolid() || isAttraction()) {
            switch (getDirection()){
                case 0:
                    return (unit.getCellY() <= getCellY());
                case 1:
                    return (unit.getCellX() >= getCellX() + getWidth() - 1);
                case 2:
                    return (unit.getCellY() >= getCellY() + getHeight() - 1);
                default:
                    return (unit.getCellX() <= getCellX());
            }
        } else if (usesSlots()) {
            switch (getDirection()){
                case 0:
                    return (unit.getCellY() <= getCellY());
                case 1:
                    return (unit.getCellX() >= getCellX());
                case 2:
                    return (unit.getCellY() >= getCellY());
                default:
                    return (unit.getCellX() <= getCellX());
            }
        }
        return false;
    }

    /**
     * Returns the value of the cell next to the unit in the building's direction.
     */
    private int cellCostToward(BoardUnit unit) {
        switch (getDirection()){
            case 0:
                return cellValueAt(unit.getCellX(), unit.getCellY() - 1);
            case 1:
                return cellValueAt(unit.getCellX() + 1, unit.getCellY());
            case 2:
                return cellValueAt(unit.getCellX(), unit.getCellY() + 1);
            default:
                return cellValueAt(unit.getCellX() - 1, unit.getCellY());
        }
    }

    private void init() {
        // countSlots must run first, because getSlotCapacity, which sizes activeList, returns
        // slotTotal.
        countSlots();
        waitQueue = new Vector(getCapacity());
        activeList = new Vector(getSlotCapacity());
        animFrame = 12;
        cursorSprite = new Panel(game);
        cursorSprite.open(434);
        cursorSprite.setActive(true);
        setCash(0, false);
        // Read once from the renderer, slot 113 of this sprite.
        defaultFrame = renderer.getObjectYBySlot(getSpriteId(), 113);
    }

    /**
     * Building functionality
     */
    private void updateBuilding(int ms) {
        // Nothing is activated until the building has been in this state for getFrameCount()
        // ticks.
        if (ticks < getFrameCount()) {
            return;
        }
        // Counts queued visitors in state 0, which are the ones ready to be seated.
        int readyToLeave = 0;
        for (Enumeration i = waitQueue.elements(); i.hasMoreElements();) {
            Visitor v = (Visitor) i.nextElement();
            if (v.getState() == 0) {
                readyToLeave++;
            }
        }
        // Seats a visitor when the ready ones fill the free seats, or when every queued visitor is
        // ready and more than 50 ticks have passed after the warm-up. With 4 seats, 1 taken and 3
        // ready, the first part holds. With no free seats, the first part is always true.
        if (readyToLeave >= getSlotCapacity() - activeList.size() || readyToLeave == waitQueue.size() && ticks - getFrameCount() > 50) {
            for (int i = 0; i < waitQueue.size(); i++) {
                Visitor visitor = (Visitor) waitQueue.elementAt(i);
                if (visitor.getState() == 0) {
                    // Only a visitor whose cell is free is seated, and at most one per call.
                    if (isFreeAt(visitor.getCellX(), visitor.getCellY())) {
                        activateQueued(visitor, i);
                        break;
                    }
                }
            }
        }
        // The run starts (state 3) when the seats are full, or when someone is seated, nobody
        // waits and the 50-tick grace has passed.
        if (activeList.size() == getSlotCapacity() ||
                //finish creation of units
                activeList.size() > 0
                        && waitQueue.size() == 0
                        && ticks - getFrameCount() > 50) {
            //timeout
            setState((byte) 3);
            // Event 14 is skipped when ms is 20.
            if (ms != 20) {
                game.getEvents().addEvent(14);
            }
        }
        // Plays the slot-30 sound while the building is in view, on calls where now()/100 is a
        // multiple of 20.
        if (isUnset() && isInView() && (GameManager.now() / 100) % 20 == 0) {
            SoundManager.dispatchSlot(this, 30, 0, game);
        }
    }

    private void processWaitingUnits(int dt) {
        // Every seated visitor advances in animation mode 1 by dt.
        for (Enumeration e2 = activeList.elements(); e2.hasMoreElements();) {
            Visitor visitor = (Visitor) e2.nextElement();
            visitor.advanceAnimation((byte) 1, dt);
        }
        // A solid building waits until every seated visitor is back at its start. It then returns
        // to state 2 and releases them together, leaving the queue in place.
        if (isSolid()) {
            for (Enumeration e1 = activeList.elements(); e1.hasMoreElements();) {
                Visitor visitor = (Visitor) e1.nextElement();
                if (!visitor.isAtStart()) {
                    return;
                }
            }
            setState((byte) 2);
            releaseUnits(false);
        } else {
            // Other buildings work as a flow. The head of the queue is seated when it is ready to
            // leave or in state 0. The first seated visitor that is back at its start leaves, and
            // the break keeps it to one removal per call while ending the enumeration of the
            // changed list.
            if (waitQueue.size() > 0) {
                Visitor visitor = (Visitor) waitQueue.elementAt(0);
                if (visitor.isReadyToLeave()) {
                    activateQueued(visitor, 0);
                } else if (visitor.getState() == 0) {
                    activateQueued(visitor, 0);
                }
            }
            for (Enumeration e1 = activeList.elements(); e1.hasMoreElements();) {
                Visitor visitor = (Visitor) e1.nextElement();
                if (visitor.isAtStart()) {
                    activeList.removeElement(visitor);
                    detachUnit(visitor);
                    break;
                }
            }
        }
    }

    public boolean tryDeploy() {
        // Pays the repair cost from getRemainingTime, negated. Returns false when the game refuses
        // the payment.
        if (!game.trySpendMoney(-getRemainingTime(), 0, (byte) 110)) {
            return false;
        }
        int boardX = game.getScene().getCellScreenX(getCellX(), getCellY());
        int boardY = game.getScene().getCellScreenY(getCellX(), getCellY());
        if (needsRepair()) {
            // A building that needed repair grants max(1, reward/2) energy, so a reward of 7 gives
            // 3. The energy goes to the repair XP and comes with board upgrade 102.
            int energyBonus = Math.max(1, getRewardValue() / 2);
            game.showIncomeLabels(energyBonus, boardX, boardY);
            Game.xpRepairman += energyBonus;
            game.getBoard().upgrade(102);
        }
        setHealth(getMaxHealth());
        // Health is set to its maximum and emitter offset plus 2 starts at the building's screen
        // position.
        setEmitter(renderer.createEmitter(emitterOffset + 2, boardX, boardY));
        return true;
    }

    @Override
    public void setType(byte aType) {
        super.setType(aType);
        // resetSpans runs after the type changes. getCenterX and getCenterY read spanRight and
        // spanDown.
        resetSpans();
    }

    /**
     * Only visitors (animation mode 1; workers have 2) are steered, whatever their look (kind). Phase
     * 20 sets mode 0 once the unit can reach the building. Phase 21 sets mode 1, unless the unit can
     * reach the building or the next cell costs 2 or more, and cell cost 0 and 1 have their own checks.
     */
    public void updateUnitMode(BoardUnit unit, int phase) {
        if (unit.getAnimMode() == 1) {
            if (phase == 20) {
                if (isCellReachable(unit)) {
                    unit.setState((byte) 0);
                }
            } else if (phase == 21) {
                // nextCost is the cell one step in the building's direction; cost is the unit's
                // own cell.
                int nextCost = cellCostToward(unit);
                int cost = cellValueAt(unit.getCellX(), unit.getCellY());
                if (!isCellReachable(unit) && nextCost < 2) {
                    unit.setState((byte) 1);
                } else if (cost == 0 && unit.isWaiting()) {
                    unit.setState((byte) 1);
                } else if (cost == 1 && unit.isDone()) {
                    unit.setState((byte) 1);
                } else {
                    unit.setState((byte) 0);
                }
            }
        }
    }

    /**
     * Returns 0 when the building faces aDirection and the focus cell is either its anchor while
     * out of queue mode, or its entry while a solid building is under construction or ruined.
     * Returns -1 otherwise.
     */
    private int checkDirectAction(int aDirection) {
        int ret = -1;
        if (getDirection() == aDirection) {
            if (isAnchorAt(focusCellX, focusCellY) && !isInQueueMode()
                    || isEntryAt(focusCellX, focusCellY) && isSolid() && (isUnderConstruction() || isRuined())) {
                ret = 0;
            }
        }
        return ret;
    }

    /**
     * Returns 0 or -1 for one direction. anAttemx is a layer bit: when the building's layer mask
     * holds it and placement is valid at the focus cell, the answer is 0. With anAttemx 0 only
     * placement counts, since any mask contains 0. Otherwise a set, solid building outside light
     * mode can still give 0 for border, entry, anchor or free cells.
     */
    private int checkMoveAction(byte aCurrentDir, int anAttemx) {
        int ret = -1;
        if ((getLayerMask() & anAttemx) == anAttemx && isValidPlacementAt(focusCellX, focusCellY)) {
            ret = 0;
        } else if (!PortCM.isLight() && isSolid() && !isUnset()) {
        	boolean b_entry = isEntryAt(focusCellX, focusCellY);
        	boolean b_anchor = isAnchorAt(focusCellX, focusCellY);
            boolean b_entryborderfree = b_entry || b_anchor;
            boolean b_grassfree = isFreeAt(focusCellX, focusCellY);
            if (isBorderAt(focusCellX, focusCellY)
                    || b_entryborderfree
                    || b_grassfree
                    ) {
                // Calls with a layer bit accept buildings facing left or right (3 or 1) for
                // direction 2 anywhere, direction 0 on the anchor, or the facing direction on a
                // free cell. Calls with 0 apply the same rule to up or down facing buildings with
                // directions 1, 3 and the facing direction.
                if (anAttemx > 0) {
                    if (getDirection() == 3
                    		&& (aCurrentDir == 2
                                || aCurrentDir == 0 && b_anchor
                                    || aCurrentDir == 3 && b_grassfree)
                            || getDirection() == 1
                            && (aCurrentDir == 2
                            || aCurrentDir == 0 && b_anchor
                            || aCurrentDir == 1 && b_grassfree)) {
                        ret = 0;
                    }
                } else if (anAttemx == 0)
                if (getDirection() == 0
                		&& (aCurrentDir == 1
                        || aCurrentDir == 3 && b_anchor
                        || aCurrentDir == 0 && b_grassfree)
                        || getDirection() == 2
                        && (aCurrentDir == 1
                        || aCurrentDir == 3 && b_anchor
                        || aCurrentDir == 2 && b_grassfree)) {
                    ret = 0;
                }

            }
        }
        return ret;
    }

    /**
     * Draws sprite 5 on every tile of the footprint grown by getCooldown() cells on each side: a 2
     * by 2 building with cooldown 1 covers 4 by 4, or 16 tiles. Each tile is shifted back by one
     * tile width and height.
     */
    private void drawAreaHighlight(GraphicsPF g, int bx, int by) {
        int backColorIndex = 5;
        int qw = MapViewport.getTileWidth();
        int qh = MapViewport.getTileHeight();
        int out = getCooldown();
        for (int i = 0 - out; i < getHeight() + out; i++) {
            for (int j = 0 - out; j < getWidth() + out; j++) {
                int dx = MapViewport.tileDeltaX(j, i) + bx - qw;
                int dy = MapViewport.tileDeltaY(j, i) + by - qh;
                renderer.renderSprite(g, backColorIndex, dx, dy);
            }
        }
    }

    /**
     * Returns 0 only for a solid building facing aCurrentDirection with the focus cell on its
     * entry.
     */
    private int checkAttackSlot(int aCurrentDirection) {
        int ret = -1;
        if (isSolid() && getDirection() == aCurrentDirection) {
            if (isEntryAt(focusCellX, focusCellY)) {
                ret = 0;
            }
        }
        return ret;
    }

    protected void setGroupId(int aGroupId) {
        groupId = (byte) aGroupId;
    }

    protected void setSubGroupId(int aSubGroupId) {
        subGroupId = (byte) aSubGroupId;
    }

    protected abstract boolean isValidPlacementAt(int positionX, int positionY);

    protected void detachUnit(Visitor m) {
        // The visitor applies this building's interaction while still owned. Its owner is then
        // cleared, it is marked detached and it is released.
        m.applyInteraction(this);
        m.setOwner(null);
        m.setDetached(true);
        m.release();
    }

    /**
     * Adds getLevelBonus(level - 1) to the base value: base 10 at level 3 gives 10 + (10/5 + 1) *
     * 2 = 16. The logic argument is ignored.
     */
    @Override
    public int getDecodedHunger(boolean logic) {
        //adjust for level
        return super.getDecodedHunger(false) + getLevelBonus(getLevel2() - 1);
    }

    /**
     * Starts an upgrade: all units leave, upgradeTime takes now()/1000, and state 6 lets tick
     * finish once getUpgradeProgress drops to 0 or below.
     */
    public void upgradeLevel() {
        releaseUnits(true);
        upgradeTime = (int)(GameManager.now() / 1000);
        setState((byte) 6);
        game.showEffectAt(this.getCollectRate() / 2 * getLevel2(), true);
    }

    /**
     * Production rate and half cost scale linearly with level, so base 30 at level 2 becomes 60.
     */
    @Override
    public int getProductionRate() {
        return super.getProductionRate() * getLevel2();
    }

    @Override
    public int getHalfCost() {
        return super.getHalfCost() * getLevel2();
    }

    /**
     * Returns a worker of type 0, created on first use and then reused.
     */
    @Override
    public BoardUnit getTarget() {
        if (defaultTarget == null) {
            defaultTarget = new Worker((byte) 0, game);
        }
        return defaultTarget;
    }

    /**
     * On entering state 3, a flagged building fills every free seat with copies of the first
     * seated visitor, numbering them by list position, so at least one visitor must be seated.
     * With 1 seated and 3 seats, the copies get seats 1 and 2. Every run then calls reduceHealth.
     */
    @Override
    protected void setState(byte newState) {
        super.setState(newState);
        if (newState == 3) {
            if (isFlagged()) {
                Visitor prod = (Visitor) activeList.elementAt(0);
                while (activeList.size() < getSlotCapacity()) {
                    Visitor newProd = prod.copy();
                    activeList.addElement(newProd);
                    newProd.advanceAnimation((byte) 0, 21);
                    newProd.setDirection2(activeList.size() - 1);
                }
            }
            reduceHealth();
        }
    }

    /**
     * Adds a unit to the queue.
     *
     * @param m
     */
    public boolean enqueueUnit(Visitor m) {
        m.prepare();
        // Capacity 0 allows one waiting visitor and refuses a second. Above a non-zero capacity
        // the overflow is only logged, and the visitor is still added.
        if (getCapacity() == 0) {
            if (waitQueue.size() > 0) {
                return false;
            }
        } else if (waitQueue.size() >= getCapacity()) {
            Game.logMessage(StringCM.valueOfC("Queue is out of bounds. size:").concatI(waitQueue.size()));
        }
        waitQueue.addElement(m);
        // Queued visitors take the building's facing direction and this building as owner, which
        // detachUnit clears later.
        if (m.getDirection() != getDirection()) {
            m.setDirection(getDirection());
        }
        m.setOwner(this);
        game.getEvents().addEvent(14);
        return true;
    }

    /**
     * Pays out the cash balance. When auto, the coin effect flies from the cursor icon to 30 px
     * right of the point. When collected by hand, it flies to the top-right corner with dh 1.
     * Effect 312 marks a balance at its cap, 311 any other balance.
     */
    public void showCashCollect(int x, int y, boolean auto) {
        int dx = x;
        int dy = y;
        int dh = -1;
        if (auto) {
            dx += 30;
        } else {
            dx = PortCM.getW() - PortCM.getConvertedValue(200);
            dy = 0;
            dh = 1;
        }
        if (isInView()) {
            game.launchCastedMove(
                    game.getScene().scalePercent(cursorSprite.getPosX()),
                    game.getScene().scalePercent(cursorSprite.getPosY()),
                    dx,
                    dy,
                    getCooldown() == getCash(false) ? 312 : 311, 
                            dh);
        }
        int boardX = cursorSprite.getPosX();
        int boardY = cursorSprite.getPosY();
        // The credit, the labels and the collector totals read the balance before it is reset, so
        // setCash(0) must stay last.
        game.trySpendMoney(getCash(false), 0, (byte) 32);
        // Energy is max(1, (maxEnergy + score/5) * level * k / 2), with k = 2 at the cap.
        // maxEnergy 10, score 50 and level 2 give 20, or 40 at the cap.
        int energyBonus = Math.max(1, ((getDecodedMaxEnergy(false) + game.getScoreValue(false) / 5) * getLevel2() * (getCash(false) == getCooldown() ? 2 : 1) / 2));
        game.showIncomeLabels(energyBonus, boardX, boardY);
        int d = PortCM.getConvertedValue(20);
        game.showFlyingLabel(StringCM.valueOf(Game.plusSign).concatI(getCash(false)).concat(Game.backslash), boardX - d, boardY - d, (byte) 0);
        Game.xpCollector += energyBonus;
        Game.stoneCollector += getCash(false);
        setCash(0, false);
    }

    @Override
    public boolean canPlaceAt(int x, int y, byte direction) {
        // Tells whether cell (x, y) is a valid stop for a unit heading in direction. While unset,
        // only the footprint edge facing that direction counts. Otherwise the accepted cells
        // depend on both the building's facing and direction, mixing outer edges with lines one
        // cell inside, such as the second-to-last row or column.
        if (isUnset()) {
            switch (direction) {
            case 0:
                return y == getCellY();
            case 1:
                return x == getCellX() + getWidth() - 1;
            case 2:
                return y == getCellY() + getHeight() - 1;
            default:
                return x == getCellX();
            }
        }
        switch (getDirection()){
        case 0:
            switch (direction) {
            case 0:
                return y == getCellY();
            case 1:
                return x == getCellX() + getWidth() - 1
                        || x == getCellX() && y == getCellY() + getHeight() - 1
                        || x == getCellX() + getWidth() - 2 && y > getCellY();
            case 2:
                return y == getCellY() + getHeight() - 2 && x > getCellX() && x < getCellX() + getWidth() - 1;
            default:
                return x == getCellX()
                        || x == getCellX() + getWidth() - 1 && y > getCellY();
            }
        case 1:
            switch (direction) {
            case 0:
                return y == getCellY()
                        || y == getCellY() + getHeight() - 1 && x < getCellX() + getWidth() - 1;
            case 1:
                return x == getCellX() + getWidth() - 1
                        || x == getCellX() && y > getCellY() && y < getCellY() + getHeight() - 1;
            case 2:
                return y == getCellY() + getHeight() - 1
                        || y == getCellY() + getHeight() - 2 && x < getCellX() + getWidth() - 1
                        || y == getCellY() && x == getCellX();
            default:
                return x == getCellX() + 1 && y > getCellY() && y < getCellY() + getHeight() - 1;
            }
        case 2:
            switch (direction) {
            case 0:
                return y == getCellY() + 1 && x > getCellX() && x < getCellX() + getWidth() - 1;
            case 1:
                return x == getCellX() + getWidth() - 1
                        || x == getCellX() + getWidth() - 2 && y > getCellY() && y < getCellY() + getHeight() - 1
                        || x == getCellX() && y == getCellY();
            case 2:
                return y == getCellY() + getHeight() - 1;
            default:
                return x == getCellX()
                        || x == getCellX() + getWidth() - 1 && y < getCellY() + getHeight() - 1;
            }
        default:
            switch (direction) {
            case 0:
                return y == getCellY()
                        || y == getCellY() + getHeight() - 1 && x > getCellX() && x < getCellX() + getWidth() - 1;
            case 1:
                return x == getCellX() + getWidth() - 2 && y > getCellY() && y < getCellY() + getHeight() - 1;
            case 2:
                return y == getCellY() + getHeight() - 1
                        || y == getCellY() && x == getCellX() + getWidth() - 1
                        || y == getCellY() + getHeight() - 2 && x > getCellX() && x < getCellX() + getWidth() - 1;
            default:
                return x == getCellX()
                        || x == getCellX() + getWidth() - 1 && y > getCellY() && y < getCellY() + getHeight() - 1;
            }
        }
    }

    @Override
    public void readState(DataInputStream dis) throws IOException {
        // Reads the fields in the order save writes them, gated by the save version from
        // Game.getParkVersion().
        super.readState(dis);

        if (Game.getParkVersion() > 14) {
            extraFlags = dis.readByte();
            setStartTime(dis.readInt());
            setHealth(dis.readInt());
            byte bstate = dis.readByte();
            // ticks is reset before setState. A saved running state 3 comes back as 2, because
            // activeList is not stored and the flagged branch of setState reads its first element.
            ticks = 0;
            setState(bstate == 3 ? (byte) 2 : bstate);
        }
        // From version 31 the cash is stored encoded; earlier saves hold the plain value.
        setCash(dis.readShort(), Game.getParkVersion() >= 31);
        upgradeTime = dis.readInt();
        // Saves older than version 18 carry one more int, which is read and dropped.
        if (Game.getParkVersion() < 18) {
            dis.readInt();
        }
    }

    public void setCash(int value, boolean encoded) {
        // cash is kept encoded in memory
        encodedCash = (short) (!encoded ? value << 1 ^ 0x12e0 : value);
        // A value above getCooldown is replaced with the cap through a second call. A solid
        // building at 90% of the cap sends push 9 when a notifier exists.
        if (getCash(false) > getCooldown()) {
            setCash(getCooldown(), false);
        }
        if (isFullCash() && isSolid() && game.getNotifier() != null) {
            game.getNotifier().sendPush(9, getLabel(), getLabel(), 0);
        }
    }

    public short getCash(boolean encoded) {
        // Decodes with the same mask and shift. A decoded value outside 0 to 10000 is logged and
        // the cash is reset to 0. The return expression rereads the field, so that call returns 0
        // when decoding.
        int val = (encodedCash ^ 0x12e0) >> 1;
        if (val < 0 || val > 10000) {
            GameManager.logError(new IllegalArgumentException(StringCM.valueOfC("Cash invalid:").concatI(val).concatC(toString()).toString()));
            setCash(0, false);
        }
        return (short) (encoded ? encodedCash : (encodedCash ^ 0x12e0) >> 1);
    }

    public int getRangeBonus(int aLevel) {
        // Uses the base cooldown: base 100 gives 20 per level, so getCooldown at level 3 is 100 +
        // 40 = 140.
        return super.getCooldown() / 5 * aLevel;
    }

    protected int getDefaultFrame() {
        return defaultFrame;
    }

    public int getCenterX() {
        // Centre cell where activateQueued places seated visitors.
        return getCellX() + spanRight;
    }

    public int getCenterY() {
        return getCellY() + spanDown;
    }

    @Override
    public boolean isMovableKind() {
        // Every ride and service turns, a catalog one in the cursor too; the special buildings do not.
        return !isSpecial();
    }

    public int getRemainingTime() {
        // Repair cost is the missing health divided by 4 - level. Max 100, health 40 and level 1
        // give 60 * 2 / 3 / 2 = 20; level 2 gives 30.
        int factor = 4 - getLevel2();
        return (getMaxHealth() - getHealth()) * 2 / factor / 2;
    }

    public int getLevelBonus(int aLevel) {
        // One fifth of the base hunger plus one, per level step.
        return ((super.getDecodedHunger(false) / 5) + 1) * aLevel;
    }

    public int getSlotId(int slot) {
        // Returns the layer id that countSlots mapped to slot, or 0 when the slot has none.
        Object s = slotIds.get(new Integer(slot));
        if (s == null) {
            return 0;
        } else {
            return ((Integer) s).intValue();
        }
    }

    /** Counts the slots of a building that was a placeholder when it was created. */
    private void checkState() {
        if (slotIds == null) {
            countSlots();
        }
    }

    /** Seats of the building: its slots of the groups 10 to 70. */
    public int getSlotCapacity() {
        return slotTotal;
    }

    /** 2: visitors take the free seats of a building with seat slots; 1: they wait in its queue. */
    private int getQueueMode() {
        return usesSlots() ? 2 : 1;
    }

    public boolean usesSlots() {
        return slotTotal > 0;
    }

    /** Rounds through the slots 30 to 70 before a visitor moves on to the slots 80 and 90. */
    public int getGroupStart() {
        return slotRange30Count;
    }

    public int getSlot10Count() {
        return slot10Count;
    }

    public int getSlot30Count() {
        return slot30Count;
    }

    public int getSlot80Count() {
        return slot80Count;
    }

    protected Hashtable getSlotIds() {
        return slotIds;
    }

    protected void countSlots() {
        // Unset or fading buildings keep their old slot data.
        if (isUnset() || fading) {
            return;
        }
        slot10Count = 0;
        slot30Count = 0;
        slot80Count = 0;
        slotRange30Count = 0;
        slotIds = new Hashtable(10);

        // Scans the sprite's layers from OBJ_S to OBJ_E inclusive.
        int indexFrom = renderer.getField(RenderCMOLD.OBJ_S, getSpriteId());
        int indexTo = renderer.getField(RenderCMOLD.OBJ_E, getSpriteId());
        for (int layerIndex = indexFrom; layerIndex <= indexTo; layerIndex++) {
            int type = renderer.getField(RenderCMOLD.OBJ_I_TYPE, layerIndex);
            int slot = renderer.getField(RenderCMOLD.OBJ_I_SLOT, layerIndex);
            // Only type-4 layers with slots 10 to 99 count. Each slot number is counted once, but
            // slotIds keeps the id of the last layer that has it.
            if (type == 4 && slot >= 10
                    && slot <= 99) {
                if (!slotIds.containsKey(new Integer(slot))) {
                    switch (slot){
                    case 10:
                    case 20:
                        slot10Count++;
                        break;
                    case 30:
                    case 40:
                    case 50:
                    case 60:
                    case 70:
                        slot30Count++;
                        break;
                    case 80:
                    case 90:
                        slot80Count++;
                        break;
                    }
                    if (slot >= 30 && slot <= 39) {
                        slotRange30Count++;
                    }
                }
                slotIds.put(new Integer(slot), new Integer(renderer.getField(RenderCMOLD.OBJ_I_ID, layerIndex)));
            }
        }
        // Layers with slots 10, 30, 30, 31 and 80 give slot10Count 1, slot30Count 1,
        // slotRange30Count 2, slot80Count 1 and slotTotal 2.
        slotTotal = (byte) (slot10Count + slot30Count);
    }

    /**
     * Scores at most 100 for how close the building centre is to the screen centre.
     */
    public int getVisibility() {
        //calc display center coordinates
        int sw2 = PortCM.getW() / 2;
        int sh2 = PortCM.getH() / 2;
        int scx = game.getScene().getOffsetX();
        int scy = game.getScene().getOffsetY();
        int cx = getCellX() + getWidth() / 2;
        int cy = getCellY() + getHeight() / 2;
        int bx = MapViewport.tileDeltaX(cx, cy);
        int by = MapViewport.tileDeltaY(cx, cy);
        int dx = bx - (scx + sw2);
        int dy = by - (scy + sh2);
        // Vertical distance is scaled by width/height so both axes compare alike. The score is 120
        // - distance * 100 / half width: the screen centre gives 100 after the cap, half a screen
        // width gives 20, and farther goes negative.
        dy = dy * PortCM.getW() / PortCM.getH();
        byte max = 100;
        int vx = (120 - Math.max(Math.abs(dx), Math.abs(dy)) * max / sw2);
        return Math.min(vx, max);
    }

    @Override
    public boolean isSpecial2() {
        return true;
    }

    public boolean isFullCash() {
        // Full at 90% of the cap with integer division: cap 140 needs 126. A cap of 0 is never
        // full.
        return getCooldown() > 0 && getCash(false) >= (9 * getCooldown()) / 10;
    }

    /**
     * Whether the building accepts units into its queue.
     *
     * @return boolean.
     */
    public boolean isQueueAllowed() {
        return true;
    }

    public boolean canAcceptUnit() {
        // Refuses when the queue is closed or the building is under construction, ruined or
        // destroyed, and also outside queue mode. In states 2 and 3 a queue building (mode 1)
        // takes units while waitQueue is below getCapacity, and a seat building (mode 2) while
        // activeList is below the seat count.
        if (isQueueAllowed()) {
            if (isUnderConstruction() || isRuined() || isDestroyed()) {
                return false;
            }
        } else {
            return false;
        }
        if (isInQueueMode()) {
            switch (getQueueMode()){
            case 1:
                if (getState() == 2 || getState() == 3) {
                    return waitQueue.size() < getCapacity();
                } else {
                    return false;
                }

            case 2:
                if (getState() == 2 || getState() == 3) {
                    return activeList.size() < getSlotCapacity();
                } else {
                    return false;
                }
            default:
                return false;
            }
        }
        return false;
    }

    public boolean hasUnits() {
        return waitQueue.size() > 0
                || activeList.size() > 0;
    }

    public void advanceTimers(int ticks) {
        // Ticks are tenths of a second, so 95 ticks move both times back by 9 seconds.
        setStartTime(startTime - ticks / 10);
        upgradeTime = upgradeTime - ticks / 10;
    }

    /**
     * Collects the cash balance if it is nearly full.
     */
    @Override
    public boolean onClick(int x, int y) {
        // A nearly full balance is collected and the click returns false. Otherwise hint 50 shows
        // when the building is not ruined and its queue is closed, hint 55 when it is out of queue
        // mode or is a seat building that can't build more, and the click returns true.
        super.onClick(x, y);
        if (isFullCash()) {
            showCashCollect(x, y, false);
            game.playSound(5);
            return false;
        }
        if (!isRuined() && !isQueueAllowed()) {
            game.showTextIdAt(TableStore.hintTextBase + 50, x, y);
        }
        if (!isInQueueMode() || usesSlots() && !canBuildMore()) {
            game.showTextIdAt(TableStore.hintTextBase + 55, x, y);
        }
        return true;
    }

    @Override
    public int getCooldown() {
        // Cash cap: the base plus getRangeBonus for each level above 1.
        return super.getCooldown() + getRangeBonus(getLevel2() - 1);
    }

    @Override
    protected void tick(int ms) {
        // State 1 and any other unlisted state run only the base tick.
        switch (getState()){
        case 2:
            updateBuilding(ms);
            break;
        case 3:
            processWaitingUnits(ms);
            break;
        case 6:
            // Once progress reaches zero, upgrade() applies, the building returns to state 2,
            // emitter offset plus 1 plays and sound 15 sounds.
            if (getUpgradeProgress() <= 0) {
                upgrade();
                setState((byte) 2);
                setEmitter(renderer.createEmitter(emitterOffset + 1, screenX, screenY));
                game.playSound(15);
            }
            break;
        }
        super.tick(ms);
        // A running building whose queue has been closed stops and releases every unit, queued
        // ones included.
        if (getState() != 2 && !isQueueAllowed() && getState() == 3) {
            setState((byte) 2);
            releaseUnits(true);
        }
        // Advances the coin animation; values from 12 upward draw nothing.
        animFrame++;
    }

    @Override
    public void startFading() {
        super.startFading();
        // A fading building releases every unit, queued ones included.
        releaseUnits(true);
    }

    @Override
    public int drawSpecial(GraphicsPF g, int permute, int frame, int animId, int slot, int dx, int dy) {
        // Answers each sprite layer slot with 0 or -1, or with drawSlotObject's result, according
        // to the building's state. Some slots also draw or update state themselves.
        int ret = -1;
        // slots 10..99 show the units inside the building
        if (slot >= 10 && slot <= 99) {
            // Seat slots 10 to 99 draw units only while running (state 3).
            if (getState() == 3) {
                return drawSlotObject(g, frame, animId, slot, dx, dy);
            }
            return -1;
        }
        int result = 0;
        switch (slot) {
            case 0:
                // Slot 0 gives 0 except under construction with ticks other than -1; slot 100
                // gives the reverse.
                if (isUnderConstruction() && ticks != -1) {
                    return ret;
                }
                return 0;
            case 100:
                if (!isUnderConstruction() || ticks == -1) {
                    return ret;
                }
                return 0;
            case 101:
                // Slot 101 records animId as the emitter offset that tryDeploy and tick add to,
                // and drops the emitter once its update returns false.
                this.emitterOffset = animId;
                if (getEmitter() != null) {
                    if (!getEmitter().update(g.getRender())) {
                        setEmitter(null);
                        return ret;
                    }
                    getEmitter().draw(g, dx, dy);
                }
                return ret;
            case 2:
                if (isUnderConstruction() && isSolid()) {
                    result = -1;
                }
                if (PortCM.isLight()) {
                    return ret;
                }
                break;
            case 3:
                // Slot 3 plays construction ticks 1 to 10 as animation frames 0 to 9.
                if (isUnderConstruction() && ticks > 0 && ticks <= 10) {
                    renderer.renderAnimation(g, animId, dx, dy, ticks - 1);
                }
                return ret;
            case 4:
                if (usesSlots() && !canBuildMore() && !isSpecial() || isDestroyed()) {
                    return 0;
                }
                return ret;
            case 5:
                if (isQueueAllowed()) {
                    return ret;
                }
                return 0;
            case 6:
                // Slot 6 moves cursorSprite to this layer. Outside friend parks it then shows uid
                // 434 (435 at the cap) for a nearly full balance, or 436 when repair is needed.
                cursorSprite.setPosX(dx);
                cursorSprite.setPosY(dy);
                if (!game.isFriendPark()) {
                    if (isFullCash()) {
                        cursorSprite.setUid(434 + (getCooldown() == getCash(false) ? 1 : 0));
                        cursorSprite.render(g);
                    } else if (needsRepair()) {
                        cursorSprite.setUid(436);
                        cursorSprite.render(g);
                    }
                }
                return ret;
            case 7:
                if (!isRuined() && !isUnderConstruction() && canBuildMore()) {
                    return 0;
                }
                return ret;
            case 8:
                if (ticks == -1 || !isUnderConstruction() && !isRuined()) {
                    return ret;
                }
                return 0;
            case 9:
                // Slot 9 builds the slot data first. While running, it gives -1 unless a seat
                // building can still accept a unit, except for sprite 119. Under construction with
                // ticks other than -1, it gives -1 as well.
                checkState();
                if (ticks != -1 && getState() == 3 && (!usesSlots() || !canAcceptUnit())
                        && (getSpriteId() != 119 || getState() != 3)) {
                    result = -1;
                }
                if (isUnderConstruction() && ticks != -1) {
                    return ret;
                }
                break;
            default:
                return ret;
        }
        return result;
    }

    private int drawSlotObject(GraphicsPF g, int permute, int frame, int slot, int tx, int ty) {
        int type = renderer.getField(RenderCMOLD.OBJ_I_TYPE, permute);
        // Splits a two-digit slot into its tens digit, which must match the visitor's frame2, and
        // its ones digit, the seat. Slot 32 draws only the visitor in seat 2 whose frame2 is 3.
        // permute indexes the layer whose type selects the action.
        int slotType = slot / 10;
        int slotIndex = slot % 10;
        int max = 0;
        int shift = 0;
        int multiple = 0;
        if (activeList.size() == 0) {
            return -1;
        }
        Visitor front = findActiveBySlot(slotIndex);
        if (front == null) {
            return -1;
        }
        if (front.getFrame2() != slotType) {
            return -1;
        }
        switch (type){
        case 1:
            return 0;
        case 2:
            renderer.renderAnimation(g, frame, tx, ty, front.getFrameTick());
            return -1;
        case 4:
            shift = renderer.getField(RenderCMOLD.OBJ_I_SHIFT, permute);
            max = shift + front.getFrameTick();
            multiple = renderer.getUnitFrameCount(frame);
            // Wraps shift + frame tick into the unit's frame count by subtraction: shift 5, tick
            // 10 and count 6 give 15, then 9, then 3.
            while (max >= multiple) {
                max -= multiple;
            }
            renderer.renderScriptUnit(g, frame, tx, ty, max, front, 0);
        }
        return -1;
    }

    @Override
    public void render(GraphicsPF g, int x, int y, boolean forceRedraw) {
        // While unset and the game is paused, the enlarged area is drawn before the building.
        if (isUnset()
                && game.isPaused()) {
            drawAreaHighlight(g, x, y);
        }
        super.render(g, x, y, forceRedraw);
    }

    @Override
    public void applyConfig(GraphicsPF g, int x, int y, Config config) {
        super.applyConfig(g, x, y, config);
        if (isUnset()) {
            if (isSolid() || getSpriteId() == 119) {
                renderer.renderObject(g, this, 0, x, y);
            } else if (isSelected()) {
                renderer.renderSprite(g, 6, x, y);
            }
        } else {
            // frameAdjust is 1 for an invalid focus cell. A valid one adds 12 plus either 3 under
            // construction or level - 1 otherwise, so level 2 gives 14 and construction gives 16.
            int frameAdjust = 1;
            if (isValidPlacementAt(focusCellX, focusCellY)) {
                frameAdjust += 12;
                if (isUnderConstruction()) {
                    frameAdjust += 3;
                } else {
                    frameAdjust += getLevel2() - 1;
                }
            }
            renderer.renderObject(g, this, frameAdjust, x, y);
        }
    }

    public int dispatchAction(GraphicsPF g, int aAction, int x, int y) {
        // Maps action codes to checks that return 0 or -1. Actions 6 to 9 test directions 3, 0, 1
        // and 2 with layer bits 8, 1, 2 and 4; 16 to 19 test the same directions without a bit. 11
        // to 14 are entry checks, 20 to 23 direct checks, and 24 is the anchor-and-entry rule
        // below. Action 10 draws and keeps -1.
        int ret = -1;
        switch (aAction){
            case 6:
                ret = checkMoveAction((byte) 3, 8);
                break;
            case 7:
                ret = checkMoveAction((byte) 0, 1);
                break;
            case 8:
                ret = checkMoveAction((byte) 1, 2);
                break;
            case 9:
                ret = checkMoveAction((byte) 2, 4);
                break;
            case 10:
                // The building is rendered only on the cell at the groupId and subGroupId offset;
                // other cells show plain cell info.
                if (focusCellX == getCellX() + getBonusA()
                        && focusCellY == getCellY() + getBonusB()) {
                    render(g, x, y, false);
                } else {
                    game.getScene().drawCellInfo(g, x, y, focusCellX, focusCellY);
                }
                if (animFrame >= 0 && animFrame < 12 && isFreeAt(focusCellX, focusCellY)) {
                    renderer.renderAnimation(g, 308, x, y, animFrame);
                    // Frame 2 plays sound 6 and skips one frame, since animFrame is also advanced
                    // here as well as in tick.
                    if (animFrame == 2
                            && isInView()) {
                        if (isInView()) {
                            game.playSound(6);
                        }
                        animFrame++;
                    }
                }
                break;
            case 11:
                ret = checkAttackSlot(2);
                break;
            case 12:
                ret = checkAttackSlot(3);
                break;
            case 13:
                ret = checkAttackSlot(0);
                break;
            case 14:
                ret = checkAttackSlot(1);
                break;
            case 16:
                ret = checkMoveAction((byte) 3, 0);
                break;
            case 17:
                ret = checkMoveAction((byte) 0, 0);
                break;
            case 18:
                ret = checkMoveAction((byte) 1, 0);
                break;
            case 19:
                ret = checkMoveAction((byte) 2, 0);
                break;
            case 20:
                ret = checkDirectAction(2);
                break;
            case 21:
                ret = checkDirectAction(3);
                break;
            case 22:
                ret = checkDirectAction(0);
                break;
            case 23:
                ret = checkDirectAction(1);
                break;
            case 24:
                // Gives 0 only for a solid building whose focus cell is its anchor while out of
                // queue mode, or its entry when no more can be built.
                ret = !isSolid() || (!isAnchorAt(focusCellX, focusCellY) || isInQueueMode())
                        && (canBuildMore() || !isEntryAt(focusCellX, focusCellY)) ? -1 : 0;
                break;
        }
        return ret;
    }

    @Override
    public boolean isAllowed(int aAction, int x, int y) {
        int ix = game.getScene().unscaleValue(x);
        int iy = game.getScene().unscaleValue(y);
        // The cursor icon takes unscaled coordinates and handles the input first. When it does not
        // handle it, action 105 collects full cash or else tries a repair with sound 13, hides
        // help unless the building is selected, and returns false; other actions return true.
        boolean ret = cursorSprite.handleInput(aAction, ix, iy);
        if (!ret) {
            if (aAction != 105) {
                return true;
            }
            if (isFullCash()) {
                showCashCollect(x, y, false);
                game.playSound(5);
            } else if (needsRepair() && tryDeploy()) {
                game.playSound(13);
            }
            if (!isSelected()) {
                game.getMenu().setHelpVisible(false);
            }
        }
        return ret;
    }

    public int getProgressAngle(GraphicsPF g, int slot, int centerX, int centerY) {
        int blackLeft = -1;
        // Only slot 1 shows progress. Under construction the value is 45 - (speed - elapsed) * 45
        // / buildTime, so 100, 40 and 100 give 45 - 27 = 18. A ruin uses upgradeProgress over
        // halfCost instead. Negative results become 0.
        if (slot == 1) {
            if (isUnderConstruction()) {
                blackLeft = (getSpeed() - getElapsedTime()) * 45 / getBuildTime();
                blackLeft = (45 - blackLeft);
            } else if (isRuined()) {
                blackLeft = getUpgradeProgress() * 45 / getHalfCost();
                blackLeft = (45 - blackLeft);
            }
        }
        if (blackLeft < 0) {
            blackLeft = 0;
        }
        return blackLeft;
    }

    @Override
    public byte getBonusA() {
        return groupId;
    }

    @Override
    public byte getBonusB() {
        return subGroupId;
    }

    @Override
    public void save(DataOutputStream dos) throws IOException {
        super.save(dos);

        // Written after the base data in the order readState reads it. The cash is written in its
        // encoded form.
        dos.writeByte(extraFlags);
        dos.writeInt(startTime);
        dos.writeInt(getHealth());
        dos.writeByte(getState());
        dos.writeShort(getCash(true));
        dos.writeInt(upgradeTime);
    }

    @Override
    public String toString() {
        // Adds the queue and seat counts to the base text; getCash includes this text when it logs
        // an invalid balance.
        return StringCM.valueOfC(super.toString()).concatC(", queue:").concatI(waitQueue.size()).concatC(",in:")
                .concatI(activeList.size()).concatC(", ").toString();
    }
}

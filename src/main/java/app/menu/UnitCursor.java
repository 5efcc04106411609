/*
 * Places and moves map buildings under a touch cursor. setUnit picks up an existing building,
 * which stays pending until it is put down, while setUnitByType starts a new one to buy.
 * handleInput turns touches into unscaled map units, and only a press and release within the touch
 * radius sets tapped, which onKeyEvent needs before it will confirm, cancel or rotate.
 * moveCursorTo keeps cellX, cellY and reachable in step, and drawUnit reads them to draw the
 * footprint, setting frame fields that getFrameFor returns. When acting is allowed, a confirmed
 * placement steps the cursor on to a neighbouring cell.
 */
package app.menu;

import app.battle.Building;
import app.battle.Decoration;
import app.battle.MapObject;
import app.battle.RoadCell;
import app.engine.GameManager;
import app.map.MapViewport;
import app.net.Ability;
import com.dorsavel.common.PortCM;
import com.dorsavel.common.util.ArrayByteCM;
import com.dorsavel.packer.GraphicsPF;
import game.Game;

public class UnitCursor extends Panel {

    /**
     * Touch-down point in unscaled map units, compared on release to tell a tap from a drag.
     */
    private int touchStartX;
    private int touchStartY;
    /**
     * Set on each release; onKeyEvent ignores every key while it is false.
     */
    private boolean tapped;
    /**
     * Optional price change for the next purchase, cleared by cancelAction.
     */
    private Ability modifier;
    /**
     * Whether the unit fits at cellX, cellY; set by moveCursorTo and commitPending.
     */
    private boolean reachable;
    /**
     * True while a building picked up by setUnit has not been put down, so confirm moves it
     * instead of buying a new one.
     */
    private boolean pendingPlace;
    private Building unit;
    /**
     * The unit's type when setUnit picked it up, used by commitPending to put it back facing the
     * same way.
     */
    private byte direction;
    private int cellX;
    private int cellY;
    /**
     * Draw state for the footprint cell being drawn, returned by getFrameFor. frameIndex is the
     * tile frame (-1 none, 0 plain, 1 marked, 2 blocked, 3 range), and the other two hold a
     * direction or -1.
     */
    private int frameIndex;
    private int attackIndex;
    private int abilityIndex;
    /**
     * True only around the arrow draws in drawUnit, so getFrameFor hands out attackIndex or
     * abilityIndex just then.
     */
    private boolean drawingAttack;
    private boolean drawingAbility;
    /**
     * True when the unit's kind is 4; it lets confirm keep stepping to a neighbouring cell instead
     * of ending the action.
     */
    private boolean canAct;
    private MapViewport viewport;
    /**
     * Copied from canAct on each paid placement; it makes moveSelectedUnit first look for a weaker
     * fixed building beside the cursor.
     */
    private boolean hasTarget;
    /**
     * Per-direction steps for types 0 to 3; stepUnit and drawUnit index them by the unit's type.
     */
    private ArrayByteCM dirDeltaY;
    private ArrayByteCM dirDeltaX;


    public UnitCursor(Game game) {
        super(game);
        open(494);

        // With these tables, type 0 steps to cellY-1, type 1 to cellX+1, type 2 to cellY+1 and
        // type 3 to cellX-1, as stepUnit applies them.
        if (dirDeltaY == null) {
            dirDeltaY = new ArrayByteCM(4);
            dirDeltaY.set(0, (byte) 1);
            dirDeltaY.set(1, (byte) -1);
            dirDeltaY.set(2, (byte) -1);
            dirDeltaY.set(3, (byte) 1);
            dirDeltaX = new ArrayByteCM(4);
            dirDeltaX.set(0, (byte) -1);
            dirDeltaX.set(1, (byte) -1);
            dirDeltaX.set(2, (byte) 1);
            dirDeltaX.set(3, (byte) 1);
        }
    }

    /**
     * Turns the unit toward a chosen neighbour and steps the cursor one cell, and does nothing
     * outside the park. The preference order is a weaker fixed building (only when hasTarget),
     * then a cell away from a fixed building, then any free cell. If every search gives 5, the
     * unit keeps its type and still steps that way.
     */
    private void moveSelectedUnit() {
        if (!viewport.isInPark(cellX, cellY)) {
            return;
        }

        // 5 means that no direction was found
        byte dir;
        if (hasTarget) {
            dir = findEnemyDirection();
        } else {
            dir = 5;
        }
        if (dir == 5) {
            dir = findAttackDirection();
        }
        if (dir == 5) {
            dir = findFreeDirection();
        }
        if (dir != 5) {
            unit.setType(dir);
        }
        stepUnit();
    }

    /**
     * Later checks overwrite earlier ones, so when several neighbours are free the last match
     * wins: cellY+1 (2) beats cellY-1 (0), which beats cellX+1 (1), which beats cellX-1 (3).
     */
    private byte findFreeDirection() {
        int dir = 5;
        if (viewport.isFreeInMap(cellX - 1, cellY)) {
            dir = 3;
        }
        if (viewport.isFreeInMap(cellX + 1, cellY)) {
            dir = 1;
        }
        if (viewport.isFreeInMap(cellX, cellY - 1)) {
            dir = 0;
        }
        if (viewport.isFreeInMap(cellX, cellY + 1)) {
            dir = 2;
        }
        return (byte) dir;
    }

    /**
     * Returns the direction away from a fixed building whose opposite cell is free; for example, a
     * fixed building at cellX+1 with cellX-1 free gives 3. Sides are tried +x, -x, -y, +y. Only a
     * fixed building whose opposite cell is blocked clears target so the next side is tried; any
     * other building found keeps target set and skips the remaining sides.
     */
    private byte findAttackDirection() {
        int dir = 5;
        Building target = viewport.getBuildingInMap(cellX + 1, cellY);
        if (target != null && target.isFixed()) {
            if (viewport.isFreeInMap(cellX - 1, cellY)) {
                dir = 3;
            } else {
                target = null;
            }
        }
        if (target == null) {
            target = viewport.getBuildingInMap(cellX - 1, cellY);
            if (target != null && target.isFixed()) {
                if (viewport.isFreeInMap(cellX + 1, cellY)) {
                    dir = 1;
                } else {
                    target = null;
                }
            }
        }
        if (target == null) {
            target = viewport.getBuildingInMap(cellX, cellY - 1);
            if (target != null && target.isFixed()) {
                if (viewport.isFreeInMap(cellX, cellY + 1)) {
                    dir = 2;
                } else {
                    target = null;
                }
            }
        }
        if (target == null) {
            target = viewport.getBuildingInMap(cellX, cellY + 1);
            if (target != null && target.isFixed()) {
                if (viewport.isFreeInMap(cellX, cellY - 1)) {
                    dir = 0;
                }
            }
        }
        return (byte) dir;
    }

    /**
     * Returns the direction toward the first fixed neighbour whose typeId is lower than the
     * unit's, trying +x (1), -x (3), -y (0) and +y (2) in turn, or 5 if there is none.
     */
    private byte findEnemyDirection() {
        int dir = 5;
        MapObject target = viewport.getBuildingInMap(cellX + 1, cellY);
        if (target != null && target.isFixed() && target.getTypeId() < unit.getTypeId()) {
            dir = 1;
        }
        if (dir == 5) {
            target = viewport.getBuildingInMap(cellX - 1, cellY);
            if (target != null && target.isFixed() && target.getTypeId() < unit.getTypeId()) {
                dir = 3;
            }
        }
        if (dir == 5) {
            target = viewport.getBuildingInMap(cellX, cellY - 1);
            if (target != null && target.isFixed() && target.getTypeId() < unit.getTypeId()) {
                dir = 0;
            }
        }
        if (dir == 5) {
            target = viewport.getBuildingInMap(cellX, cellY + 1);
            if (target != null && target.isFixed() && target.getTypeId() < unit.getTypeId()) {
                dir = 2;
            }
        }
        return (byte) dir;
    }

    /**
     * Moves cellX or cellY one step by the unit's type and points the map at the screen spot half
     * a tile that way. For type 1, dirDeltaX is -1, so cellX grows by 1 and the point is posX plus
     * half a tile width, posY plus half a tile height. Any other type leaves the cells alone and
     * uses the point 0, 0.
     */
    private void stepUnit() {
        int attackX;
        int attackY;
        if (unit.getType() == 0 || unit.getType() == 2) {
            cellY = (cellY + dirDeltaX.get(unit.getType()));
            attackX = (getPosX() + MapViewport.getTileHalfWidth() * dirDeltaY.get(unit.getType()));
            attackY = (getPosY() + (MapViewport.getTileHalfHeight() * dirDeltaX.get(unit.getType())));
        } else if (unit.getType() == 1 || unit.getType() == 3) {
            cellX = cellX - dirDeltaX.get(unit.getType());
            attackX = (getPosX() + MapViewport.getTileHalfWidth() * dirDeltaX.get(unit.getType()) * -1);
            attackY = (getPosY() + MapViewport.getTileHalfHeight() * dirDeltaX.get(unit.getType()) * -1);
        } else {
            attackX = 0;
            attackY = 0;
        }
        viewport.pickCell(attackX, attackY);
        viewport.setTargetOffset(dirDeltaX.get(unit.getType()), dirDeltaY.get(unit.getType()), false);
        // moveCursorTo recomputes reachable for the new cell.
        moveCursorTo(cellX, cellY);

    }

    /**
     * Ends the current action: hands key input back from the parent when active, and clears
     * reachable, canAct and modifier.
     */
    private void cancelAction() {
        if (isActive()) {
            parentPanel.setKeyInput(false, null);
        }
        reachable = false;
        canAct = false;
        setModifier(null);
    }


    /**
     * Draws the range tiles for special units, then one tile per footprint cell with direction
     * arrows, then a see-through copy of the unit. Each renderObject call follows fresh values in
     * frameIndex, attackIndex, abilityIndex and the drawing flags, so the order of these
     * assignments decides what getFrameFor returns.
     */
    private void drawUnit(GraphicsPF g, int x, int y) {
        if (unit == null) {
            return;
        }

        final byte width = unit.getWidth();
        final byte height = unit.getHeight();

        if (unit.isSpecial()) {
            final int radius = unit.getCooldown();
            // Range tiles cover the footprint grown by the cooldown on every side; a 2 by 1 unit
            // with cooldown 1 gets j from -1 to 2 and i from -1 to 1, which is twelve tiles at
            // frame 3.
            for (int i = 0 - radius, ln = height + radius; i < ln; i++) {
                for (int j = 0 - radius, lm = width + radius; j < lm; j++) {
                    attackIndex = -1;
                    abilityIndex = -1;
                    frameIndex = 3;

                    int dx = MapViewport.tileDeltaX(j, i);
                    int dy = MapViewport.tileDeltaY(j, i);
                    renderer.renderObject(g, this, 5, x - dx, y - dy);
                }
            }
        }

        final byte dx = unit.getCellX();
        final byte dy = unit.getCellY();
        final byte direction = unit.getType();

        for (int i = 0; i < height; i++) {
            for (int j = 0; j < width; j++) {
                attackIndex = -1;
                abilityIndex = -1;
                // Border cells carry the facing arrow, and anchor cells carry the rotated one.
                if (unit.isBorderAt(dx + j, dy + i)) {
                    attackIndex = direction;
                } else if (unit.isAnchorAt(dx + j, dy + i)) {
                    abilityIndex = MapViewport.rotateDirection(direction);
                }

                // Side cells draw no tile. Otherwise a blocked spot shows frame 2 on every cell,
                // while a placeable spot shows 1 on marked cells or for special units and 0
                // elsewhere.
                if (unit.isSideAt(dx + j, dy + i)) {
                    frameIndex = -1;
                } else if (!reachable) {
                    frameIndex = 2;
                } else if (attackIndex != -1 || abilityIndex != -1 || unit.isSpecial()) {
                    frameIndex = 1;
                } else {
                    frameIndex = 0;
                }

                // Offsets count from the far corner; for width 2 and height 1, the first cell uses
                // tx -2 and ty -1.
                int tx = j - width;
                int ty = i - height;
                int sx = x + MapViewport.tileDeltaX(tx, ty);
                int sy = y + MapViewport.tileDeltaY(tx, ty) + MapViewport.getTileHeight();

                renderer.renderObject(g, this, 5, sx, sy);

                // On a blocked spot, a marked cell of a unit at least 2 by 2 also gets the marked
                // frame drawn over the blocked one.
                if (frameIndex == 2 && (attackIndex != -1 || abilityIndex != -1)) {
                    if (width > 1 && height > 1) {
                        frameIndex = 1;
                        renderer.renderObject(g, this, 5, sx, sy);
                    }
                }
                // Arrows sit half a tile out along the unit's direction. frameIndex is -1 so only
                // the arrow frame is given, and the flag is cleared straight after.
                if (attackIndex != -1) {
                    if (unit.isEntryAt(dx + j, dy + i)) {
                        frameIndex = -1;
                        drawingAttack = true;
                        sx += MapViewport.getTileHalfWidth() * dirDeltaX.get(direction);
                        sy += MapViewport.getTileHalfHeight() * dirDeltaY.get(direction);
                        renderer.renderObject(g, this, 5, sx, sy);
                        drawingAttack = false;
                    }
                } else if (abilityIndex != -1) {
                    drawingAbility = true;
                    frameIndex = -1;
                    sx += MapViewport.getTileHalfWidth() * dirDeltaX.get(direction);
                    sy += MapViewport.getTileHalfHeight() * dirDeltaY.get(direction);
                    renderer.renderObject(g, this, 5, sx, sy);
                    drawingAbility = false;
                }
            }
        }

        // The unit image is drawn at transparency 30. The paused flag is lifted for this one draw
        // and then restored, and transparency returns to 0 afterwards.
        g.setTransparency(30);
        final boolean wasPaused = game.isPaused();
        if (wasPaused) {
            game.setWasPaused(false);
        }

        // The image offset comes from the unit's two bonus values; for example, bonusA 2 with
        // width 2 gives dxr 1.
        int dxr = unit.getBonusA() + 1 - width;
        int dyr = unit.getBonusB() + 1 - height;
        int px = unit.isSpecial() ? 0 : 0;
        int dx2 = MapViewport.tileDeltaX(dxr, dyr) + px;
        int dy2 = MapViewport.tileDeltaY(dxr, dyr) + px;
        unit.render(g, x + dx2, y + dy2, false);

        if (wasPaused) {
            game.setWasPaused(true);
        }

        g.setTransparency(0);
    }

    /**
     * Puts a picked-up unit back on its own cell, facing the direction it had when picked up, so
     * closing or cancelling leaves it as it was.
     */
    private void commitPending() {
        if (pendingPlace) {
            cellX = unit.getCellX();
            cellY = unit.getCellY();
            reachable = true;
            game.moveEntity(unit, unit.getCellX(), unit.getCellY(), direction);
            pendingPlace = false;
        }
    }

    @Override
    public void setActive(boolean active) {
        super.setActive(active);
        if (!active) {
            // The main-menu button comes back, however the cursor was closed.
            parentPanel.setPanelVisibleNoBack(true);
            // Any unit still being moved goes back to its old place before the mode resets.
            commitPending();
            game.setLegacyMode();

            // Blocking units paused the game in setUnit, and closing lifts that pause.
            if (unit != null && unit.isBlocking()) {
                game.setWasPaused(false);
            }
        }
    }

    /**
     * Moves the cursor so its anchor, at posY minus the unit's height in tiles plus half a tile,
     * lands on x, y. Unless instant is set, it runs only when the cursor can't act, a unit is
     * being moved, or the map is not scrolling.
     */
    public void centerOn(int x, int y, boolean instant) {
        if (instant || !canAct || pendingPlace || !viewport.isScrolling()) {
            int fx = getPosX();
            int fy = getPosY() - MapViewport.getTileHeight() * (unit.getHeight() - 1) - MapViewport.getTileHeight() + MapViewport.getTileHalfHeight();

            int dx = x - fx;
            int dy = y - fy;
            if (instant) {
                setPosX(getPosX() + dx);
                setPosY(getPosY() + dy);
            } else {
                if (dx != 0) {
                    // A non-instant move covers half the gap per call, taking a gap of 1 whole so
                    // the motion ends: dx 5 moves 2, dx 1 moves 1 and dx -1 moves -1.
                    setPosX(getPosX() + dx / 2 + (Math.abs(dx) == 1 ? dx : 0));
                }
                if (dy != 0) {
                    setPosY(getPosY() + dy / 2 + (Math.abs(dy) == 1 ? dy : 0));
                }
            }
        }
    }

    public int getHeight() {
        return unit == null ? 0 : unit.getHeight();
    }

    public int getWidth() {
        return unit == null ? 0 : unit.getWidth();
    }

    /**
     * Returns the frame for one render layer: 0 gives the tile frame, and 7 and 8 give the attack
     * and ability arrows only while drawUnit draws them. Every other typeId, 5 and 6 included,
     * gives -1.
     */
    public int getFrameFor(int typeId) {
        switch (typeId) {
            case 0: {
                return frameIndex;
            }
            case 7:
                return drawingAttack ? attackIndex : -1;
            case 8:
                return drawingAbility ? abilityIndex : -1;
            case 5:
            case 6:
                return -1;
        }
        return -1;
    }

    public void setModifier(Ability modifier) {
        this.modifier = modifier;
    }

    /**
     * Picks up an existing building: it remembers the building's direction, marks it pending and,
     * if its screen box leaves the screen, recentres the map on it before placing the cursor.
     */
    public void setUnit(Building unit) {
        if (viewport == null) {
            viewport = game.getScene();
        }
        if (unit != null) {
            this.unit = unit;
            this.direction = unit.getType();
            pendingPlace = true;
            // The cell just past the footprint's far corner; cell 4, 6 with size 2 by 1 gives 6,
            // 7.
            int centerX = unit.getCellX() + unit.getWidth();
            int centerY = unit.getCellY() + unit.getHeight();

            int baseX = viewport.getCellCenterX(unit.getCellX(), unit.getCellY());
            int left = baseX - unit.getHeight() * MapViewport.getTileHalfWidth() -
                    MapViewport.getTileHalfWidth();
            int right = baseX + unit.getWidth() * MapViewport.getTileHalfWidth() +
                    MapViewport.getTileHalfWidth();
            int top = viewport.getCellTopY(unit.getCellX(), unit.getCellY()) -
                    MapViewport.getTileHalfHeight();
            int bottom = viewport.getCellTopY(centerX, centerY) +
                    MapViewport.getTileHeight() * 2;
            if (left < 0 || top < 0 ||
                    right > PortCM.getW() || bottom > PortCM.getH()) {
                viewport.centerOnTile(centerX - unit.getWidth() / 2, centerY - unit.getWidth() / 2, true);
            }
            setPosX(viewport.getCellCenterX(centerX, centerY));
            setPosY(viewport.getCellTopY(centerX, centerY));
            // For a 3 by 1 unit deltaX is 2, and moveCursorTo takes it off again for non-fixed
            // units, so cellX ends at the unit's own cell.
            int deltaX = unit.getWidth() - unit.getHeight();
            centerX = unit.getCellX() + deltaX + 1;
            centerY = unit.getCellY() + 1;
            viewport.pickCell(viewport.getCellCenterX(centerX, centerY), viewport.getCellTopY(centerX, centerY));
            moveCursorTo(unit.getCellX() + deltaX, unit.getCellY());
        }
        // These lines read the held unit, which is the previous one when the argument is null.
        canAct = this.unit.getKind() == 4;
        if (unit == null) {
            viewport.snapCameraIntoBounds();
        }
        // Special and blocking units pause the game while held; setActive(false) lifts the pause
        // for blocking ones.
        if (this.unit.isSpecial() || this.unit.isBlocking()) {
            game.setWasPaused(true);
        }
    }

    /**
     * Starts placing a new unit of typeId at the middle of the screen, three quarters of the way
     * down. pendingPlace is false, so confirm buys the unit rather than moving one.
     */
    public void setUnitByType(int typeId) {
        if (viewport == null) {
            viewport = game.getScene();
        }
        unit = Building.createByType(typeId, game);
        setPosX(PortCM.getW() / 2);
        setPosY(PortCM.getH() * 3 / 4);
        // Keeps the last cell and recomputes reachable for the new unit.
        moveCursorTo(cellX, cellY);
        pendingPlace = false;
    }

    /**
     * Sets cellX, cellY and reachable for the unit at x, y. Fixed units are checked only inside
     * the park, where a fixed building with a lower typeId counts as reachable without calling
     * canPlace; outside the park, reachable keeps its old value. For other units, x is first
     * shifted left by width minus height.
     */
    public void moveCursorTo(int x, int y) {
        if (unit == null) {
            return;
        }

        if (unit.isFixed()) {
            if (viewport.isInPark(x, y)) {

                MapObject building = viewport.getBuildingAt(x, y);

                if (building != null && building.isFixed() && building.getTypeId() < unit.getTypeId()) {
                    reachable = true;
                } else {
                    reachable = viewport.canPlace(x, y, unit);
                }
            }
        } else {
            x = x - (unit.getWidth() - unit.getHeight());
            reachable = viewport.canPlace(x, y, unit);
        }

        cellX = x;
        cellY = y;
    }

    @Override
    protected void onKeyEvent(int key, int x, int y) {
        // Keys act only after a tap: 1 confirms, 2 cancels and 3 rotates.
        if (!tapped) {
            return;
        }
        switch (key) {
            case 1: {
                playStoneButtonSound();
                // On a blocked cell, a unit that can act just steps on without paying.
                if (!reachable) {
                    if (canAct) {
                        moveSelectedUnit();
                    }
                } else {
                    // Scrolling is stopped at its target before the cell is used.
                    if (viewport.isScrolling()) {
                        viewport.snapToTarget();
                    }
                    // Moving a picked-up unit costs nothing and adds 100 to the score when
                    // canPlace agrees; otherwise the key is ignored and the unit stays pending.
                    if (pendingPlace) {
                        if (viewport.canPlace(cellX, cellY, unit)) {
                            game.moveEntity(unit, cellX, cellY, unit.getType());
                            game.setScoreValue(false, game.getScoreValue(false) + 100);
                            game.playSound(12);
                            pendingPlace = false;
                        } else {
                            return;
                        }
                    } else {
                        if (viewport.isInPark(cellX, cellY)) {
                            // Buying costs both values times the level cap. A flagged modifier
                            // scales the second value by percent for special2 units (200 at 50
                            // gives 100) and replaces it with its own value for the rest.
                            int caloriesCost = unit.getDecodedHappiness(false) * unit.getLevelCap();
                            int hairCost = unit.getDecodedStorage(false) * unit.getLevelCap();
                            if (modifier != null && modifier.isFlagOne()) {
                                if (unit.isSpecial2()) {
                                    hairCost = hairCost * modifier.getValue() / 100;
                                } else {
                                    hairCost = modifier.getValue();
                                }
                            }

                            // The spend reason code depends on the unit: 40 for special2, 41 for
                            // kind two, 43 for fixed and 42 otherwise.
                            byte mta = unit.isSpecial2() ? (byte) 40 :
                                    unit.isKindTwo() ? (byte) 41 :
                                            unit.isFixed() ? (byte) 43 : (byte) 42;
                            // Costs are passed as negatives to spend; when spawning returns null,
                            // the same amounts are paid back as positives with code 110.
                            if (game.trySpendMoney(-caloriesCost, -hairCost, mta)) {
                                hasTarget = canAct;
                                if (hasTarget) {
                                    // For a unit that can act, the fixed building under the cursor
                                    // is first cast to RoadCell so it can collect its trash.
                                    MapObject building = viewport.getBuildingInMap(cellX, cellY);
                                    if (building != null && building.isFixed()) {
                                        ((RoadCell) building).collectTrash();
                                    }
                                }
                                Building newUnit = game.spawnEntity(unit.getKind(), unit.getType(), unit.getTypeId(), cellX, cellY, hasTarget);
                                if (newUnit == null) {
                                    game.trySpendMoney(caloriesCost, hairCost, (byte) 110);
                                } else {
                                    game.showEffectAt(unit.getCollectRate(), false);
                                    game.playSound(12);
                                    if (!unit.isFixed()) {
                                        game.playSound(14);
                                    }
                                }
                            } else {
                                game.showPurchaseDialog(caloriesCost, hairCost, null);
                            }
                        } else {
                            return;
                        }
                    }
                    // A unit that can act steps on to place again; any other unit ends the action.
                    if (canAct) {
                        moveSelectedUnit();
                    } else {
                        cancelAction();
                    }
                }
                break;
            }
            case 2: {
                // Cancelling puts a picked-up unit back first.
                if (pendingPlace) {
                    commitPending();
                }
                cancelAction();
                playStoneButtonSound();
                break;
            }
            case 3: {
                // Types cycle from 0 to 3 and wrap round. Width minus height is added back because
                // moveCursorTo subtracts it for non-fixed units, which keeps cellX unchanged.
                if (unit.isMovableKind()) {
                    unit.setType((byte) (unit.getType() + 1));
                    if (unit.getType() > 3) {
                        unit.setType((byte) 0);
                    }
                    moveCursorTo(cellX + (unit.getWidth() - unit.getHeight()), cellY);
                    playStoneButtonSound();

                } else if (unit.isKindThree()) {
                    ((Decoration) unit).toggleVariant();
                    playStoneButtonSound();

                }

                break;
            }
        }
    }

    /**
     * The cursor stands on the map, in its unscaled units, so it is drawn at the map's scale.
     */
    @Override
    public void render(GraphicsPF g) {
        g.setScale(viewport.scalePercent(100));
        super.render(g);
        g.dropScale();
    }

    @Override
    public boolean handleInput(int key, int x, int y) {
        // While inactive, the cursor consumes every input.
        if (!isActive()) {
            return true;
        }
        // A finger's screen point, in the map's unscaled units where the cursor stands.
        x = viewport.unscaleValue(x);
        y = viewport.unscaleValue(y);
        switch (key) {
            case 105: {
                touchStartX = x;
                touchStartY = y;
                break;
            }
            case 106:
            case 107: {
                // A release counts as a tap only when it stays within the touch radius of the
                // press on both axes.
                tapped = Math.abs(touchStartX - x) < PortCM.getTouchRound() && Math.abs(touchStartY - y) < PortCM.getTouchRound();
                break;
            }

        }
        GameManager.getInstance().getCanvas().dropScale();

        // Item 3 also counts as handled while the unit can act.
        return super.handleInput(key, x, y) || (selected == 3 && canAct);
    }

    @Override
    public int renderItem(GraphicsPF g, int id, int typeId, int x, int y) {
        // The pressed look goes to the selected item only while the panel is focused.
        pressed = id == selected && focused;
        switch (id) {
            case 0: {
                drawUnit(g, x, y);
                return -1;
            }
            case 1: {
                return 0;
            }
            // Item 3 is offered only for the units that key 3 can rotate or switch.
            case 3: {
                if (unit.isMovableKind() || unit.isKindThree()) {
                    return 0;
                }
                return -1;
            }
            case 4:
                return -1;
            default:
                return 0;
        }
    }

}

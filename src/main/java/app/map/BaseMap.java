/*
 * Keeps a grid of cell objects, indexed by row then column, that records which building covers
 * each map cell, which units stand on it and a state code for it. initialize runs generate and
 * then loadMapResource, which reads the static scenery objects and the passable cells from a
 * packed resource. Buildings and units enter through addObject; buildings stamp state codes and
 * owner links onto the cells of their footprint, and refreshAll then recomputes the placement
 * masks and highlight areas. buildFences walks the park in blocks of 20 by 20 cells to lay fence
 * cells and openers. draw paints the scenery and then the cell layers, and subclasses supply the
 * bounds tests and the screen-to-cell conversion.
 */
package app.map;

import com.dorsavel.DebugPF;
import com.dorsavel.common.PortCM;
import com.dorsavel.common.StringCM;
import com.dorsavel.common.io.DataInputStream;
import com.dorsavel.common.util.ArrayObjectDualCM;
import com.dorsavel.packer.GraphicsPF;
import com.dorsavel.pfp.Pfp2;

import app.battle.Attraction;
import app.battle.Building;
import app.battle.Decoration;
import app.battle.MapObject;
import app.battle.QueuedBuilding;
import app.engine.GameManager;
import app.engine.GameRender;
import app.unit.BoardUnit;
import game.Game;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

public abstract class BaseMap {

    /**
     * Static tile size in pixels, shared by every map; it is not assigned here, so it stays 0
     * until set elsewhere, and all the half and quarter sizes below derive from it.
     */
    protected static int tileWidth;
    protected static int tileHeight;

    /*map sizes */
    protected static int defaultColumns = 102;
    /**
     * The cell grid is built once with these sizes, 100 rows by 102 columns, and getRowCount and
     * getColumnCount report the same values.
     */
    protected static int defaultRows = 100;

    /*map layers*/
    static byte LAYER_GROUND;
    /**
     * LAYER_GROUND is left at its default of 0, so the three layers passed to renderLayer are 0, 1
     * and 2.
     */
    static byte LAYER_MID = 1;
    static byte LAYER_UPPER = 2;

    protected Game world;

    /**
     * Stored as (row, column), that is (y, x). A null entry means no cell has been created there
     * yet, and isFree treats such a place as free.
     */
    private ArrayObjectDualCM cells = new ArrayObjectDualCM(defaultRows, defaultColumns);

    /**
     * Flat table of 7 ints per scenery object, filled by loadMapResource and read by draw;
     * objectCount holds the number of objects.
     */
    protected int[] objectData;
    protected int objectCount;


    private boolean ready = true;
    private boolean showOverlay;

    protected int cellScale;

    public BaseMap() {
    }

    /**
     * Isometric screen x offset: (u - v) * half tile width. With a tile width of 64, u=3 and v=1
     * give (3 - 1) * 32 = 64.
     */
    public static int tileDeltaX(int u1, int _v) {
        return u1 * getTileHalfWidth() - _v * getTileHalfWidth();
    }

    /**
     * Isometric screen y offset: (u + v) * half tile height. With a tile height of 32, u=3 and v=1
     * give (3 + 1) * 16 = 64.
     */
    public static int tileDeltaY(int u1, int _v) {
        return _v * getTileHalfHeight() + u1 * getTileHalfHeight();
    }

    public static int getTileHeight() {
        return BaseMap.tileHeight;
    }

    public static int getTileHalfHeight() {
        return getTileHeight() >> 1;
    }

    public static int getTileQuarterHeight() {
        return getTileHeight() >> 2;
    }

    public static int getTileWidth() {
        return BaseMap.tileWidth;
    }

    public static int getTileHalfWidth() {
        return getTileWidth() >> 1;
    }

    public static int getTileQuarterWidth() {
        return getTileWidth() >> 2;
    }

    /**
     * Adds 2 and wraps past 3, so for the four directions 0..3 it returns the opposite one: 0 and
     * 2 swap, and 1 and 3 swap.
     */
    public static byte rotateDirection(byte dir) {
        dir = (byte) (dir + 2);
        if (dir > 3) {
            dir = (byte) (dir - 4);
        }

        return dir;
    }

    /**
     * Returns the queued building whose anchor cell is (toX, toY) and whose type matches; a cell
     * outside the park, an empty cell, a non-queued building or a non-anchor cell all give null.
     */
    public QueuedBuilding findUnitOfType(byte type, int toX, int toY) {
        if (!isInPark(toX, toY)) {
            return null;
        }
        Config cell = (Config) cells.get(toY, toX);
        if (cell == null) {
            return null;
        }
        Building building = cell.getTarget();
        if (building == null) {
            return null;
        }
        if (building instanceof QueuedBuilding) {
            QueuedBuilding queued = (QueuedBuilding) building;
            if (queued.isAnchorAt(toX, toY)) {
                if (building.getType() != type) {
                    return null;
                }
                return queued;
            }
        }
        return null;
    }



    /**
     * Resource layout: an int object count, then one unsigned byte type and two ints x, y per
     * object, then an int pass count and one unsigned byte pair (x, y) per passable cell.
     */
    private void loadMapResource() {

        try {
            InputStream inputStream =
                    GameManager.getInstance().getMidlet().getResourceAsStream(StringCM.valueOfC("/m1"));

            DataInputStream dataInputStream = new DataInputStream(inputStream);
            StringCM stringCM = StringCM.valueOfC("Objects:");
            objectCount = dataInputStream.readInt();

            objectData = new int[objectCount * 7]; // per object: type, screen x, screen y, then four render bounds

            int ii;

            for (int i = 0; i < objectCount * 7; i = i + 7) {

                int type = dataInputStream.readByte() & 0xff;
                int x = dataInputStream.readInt();
                int y = dataInputStream.readInt();

                // x and y are read before this test, so a skipped 0xff entry still uses up its
                // bytes and keeps the stream aligned; its slot stays all zero, and draw skips it.
                if (type == 0xff) {
                    continue;
                }

                // The stored value is type + 348, so it is never 0 for a kept object, and draw can
                // use 0 to mark skipped entries.
                objectData[i] = type + 348;
                objectData[i + 1] = x;
                objectData[i + 2] = y;


                //-- mapXToPixelX
                ii = objectData[i + 1];

                // Raw coordinates come in units of 36 per cell, split into a cell index and a
                // remainder; x=80 gives cellX 2 and remainder 8 before the remainder goes through
                // PortCM.getConvertedValue.
                int cellX = ii / 36;
                int cellY = objectData[i + 2] / 36;

                int ii1 = ii % 36;
                int jj1 = objectData[i + 2] % 36;

                ii1 = PortCM.getConvertedValue(ii1);
                jj1 = PortCM.getConvertedValue(jj1);

                // Screen position = the cell's isometric offset plus the converted in-cell
                // remainders; x is shifted by half a tile and by (ii1 - jj1), and y by half of
                // each remainder.
                objectData[i + 1] = (MapViewport.tileDeltaX(cellX, cellY) + MapViewport.getTileWidth() / 2 + ii1) - jj1;
                objectData[i + 2] = (MapViewport.tileDeltaY(cellX, cellY) + ii1 / 2) + jj1 / 2;
                //--mapXToPixelX

                GameRender gameRender = GameRender.getInstance();

                // Only this first lookup is guarded here; a failure in the next three lookups goes
                // to the outer handlers and ends loading for the remaining objects.
                try {
                    // Slots 3 to 6 hold the object's render extents, and draw uses them to cull:
                    // slots 5 and 6 bound the left and top side, slots 3 and 4 the right and
                    // bottom side.
                    objectData[i + 3] = gameRender.getObjectXBySlot(objectData[i], 113);
                } catch (Exception e) {
                    Game.logException(e);
                }

                objectData[i + 4] = gameRender.getObjectYBySlot(objectData[i], 113);
                objectData[i + 5] = gameRender.getObjectXBySlot(objectData[i], 114);
                objectData[i + 6] = gameRender.getObjectYBySlot(objectData[i], 114);

                stringCM = stringCM.concatI(type).concatC(" ").concatI(x).concatC(",").concatI(y).concatC(";");
            }

            stringCM = stringCM.concatC("\nPass:");

            // The pass count is read once, after all objects, which matches the layout above.
            for (int e = 0, ee = dataInputStream.readInt(); e < ee; e++) {

                int x = dataInputStream.readByte() & 0xff;
                int y = dataInputStream.readByte() & 0xff;

                // Coordinates are unsigned bytes, 0..255. A new cell replaces any cell that
                // generate already put at this place.
                Config config = new Config(x, y);
                cells.set(y, x, config);
                config.onUpdate();
                stringCM = stringCM.concatI(x).concatC(",").concatI(y).concatC(";");
            }

            inputStream.close();
            dataInputStream.close();

        } catch (IOException io) {
            Game.logException(io);
        } catch (NullPointerException npe) {
            DebugPF.trace("Invalid resources in map. " + npe.toString());
            Game.logException(npe);
            Pfp2.killAndRestart();
        } catch (Exception ex) {
            Game.logException(ex);
        }
    }

    /**
     * Stamps a building's footprint with its top-left corner at column b1, row b2: it creates
     * missing cells, skips awaiting cells, sets a state per cell and links cells whose state is
     * nonzero to the building. At the end it hands the building to the cell at its bonus offset.
     */
    private void markBuildingArea(Building building, int b1, int b2) {

        int bW = building.getWidth() + b1;
        int bH = building.getHeight() + b2;

        building.resetSpans();
        for (int y = b2; y < bH; y++) {
            for (int x = b1; x < bW; x++) {
                try {
                    if (cells.get(y, x) == null) {
                        cells.set(y, x, new Config(x, y));
                    }
                } catch (Exception e) {
                    Game.logException(e);
                }
                Config cell = (Config) cells.get(y, x);

                if (!cell.isAwaiting()) {

                    // Border and anchor cells get state 6 for building types 0 and 2 and state 5
                    // for any other type.
                    int type = building.getType() == 0 || building.getType() == 2 ? 6 : 5;

                    // The tests run in priority order: kind 3 gives state 11 and a special
                    // building gives state 1 across the whole footprint, before any per-cell
                    // border, anchor or side test is reached.
                    if (building.getKind() == 3) {
                        cell.setState(11);
                    } else if (building.isSpecial()) {
                        cell.setState(1);
                    } else if (building.isBorderAt(x, y)) {
                        cell.setState(type);
                    } else if (building.isAnchorAt(x, y)) {
                        cell.setState(type);
                    } else if (building.getKind() == 2) {
                        cell.setState(1);
                    } else if (building.isSideAt(x, y)) {
                        cell.setState(0);
                    } else {
                        cell.setState(1);
                    }

                    // State 0 (side cells) leaves the cell without an owner link, so getBuildingAt
                    // reports nothing there.
                    if (cell.getState() != 0) {
                        cell.setTarget(building);
                    }
                }
            }
        }

        // The cell at origin + (getBonusA, getBonusB) must already exist; when the offset lies
        // inside the footprint, the loop above has created it.
        Config config1 = (Config) cells.get(b2 + building.getBonusB(), b1 + building.getBonusA());
        config1.handleAction(building);
        config1.onUpdate();
    }

    /**
     * Creates the cell if it is missing; an existing cell that is not idle is left untouched.
     * State 7 marks a fence only where no building owns the cell, while the direction flags z are
     * written in both cases.
     */
    private void setFenceCell(int x, int y, int z) {
        Config cell = (Config) cells.get(y, x);

        if (cell == null) {
            cell = new Config(x, y);
            cells.set(y, x, cell);
        } else if (!cell.isIdle()) {
            return;
        }

        if (cell.getTarget() == null) {
            cell.setState(7);
        }

        cell.setFlags((byte) z);
    }

    /**
     * Picks a corner code from which of the four neighbours lie in the park. Later tests override
     * earlier ones, so the order of codes 1, 2, 4, 8 decides ties. Example: right and bottom in
     * the park with left and top outside gives 1; right and bottom in with the diagonal (x+1, y+1)
     * out also gives 1.
     */
    private void updateFenceCorners(int x, int y) {

        boolean isTopNearby = isInPark(x, y - 1);
        boolean isRightNearby = isInPark(x + 1, y);
        boolean isBottomNearby = isInPark(x, y + 1);
        boolean isLeftNearby = isInPark(x - 1, y);

        int cornerType = -1;

        if (isRightNearby && isBottomNearby && !isLeftNearby && !isTopNearby) {
            cornerType = 1;
        }

        if (isRightNearby && isBottomNearby && !isInPark(x + 1, y + 1)) {
            cornerType = 1;
        }

        if (isLeftNearby && isBottomNearby && !isTopNearby && !isRightNearby) {
            cornerType = 2;
        }

        if (isLeftNearby && isBottomNearby && !isInPark(x - 1, y + 1)) {
            cornerType = 2;
        }

        if (isTopNearby && isLeftNearby && !isBottomNearby && !isRightNearby) {
            cornerType = 4;
        }

        if (isTopNearby && isLeftNearby && !isInPark(x - 1, y - 1)) {
            cornerType = 4;
        }

        if (isRightNearby && isTopNearby && !isLeftNearby && !isBottomNearby) {
            cornerType = 8;
        }

        if (isRightNearby && isTopNearby && !isInPark(x + 1, y - 1)) {
            cornerType = 8;
        }

        if (cornerType != -1) {

            // A cell in state 11 keeps its state; any other existing cell drops to state 0 before
            // the corner flags are applied.
            if (cells.get(y, x) != null && ((Config) cells.get(y, x)).getState() != 11) {
                ((Config) cells.get(y, x)).setState(0);
            }

            setFenceCell(x, y, cornerType);

        }
    }

    /**
     * Out-of-map positions are logged and ignored. An existing building with a type id other than
     * 148 is removed and replaced; one with id 148 is reused and only re-stamped.
     */
    private void placeFenceOpener(int x, int y, byte z) {

        if (!isInMap(x, y)) {
            Game.logMessage(StringCM.valueOfC("Park.setFenceOpener.Out of map, xy{")
                    .concatI(x).concatC(",").concatI(y).concatC("}"));
            return;
        }

        Building fenceBuilding;


        fenceBuilding = getBuildingAt(x, y);


        if (fenceBuilding != null && fenceBuilding.getTypeId() != 148) {
            world.removeBuilding(fenceBuilding);
            fenceBuilding = null;
        }

        if (fenceBuilding == null) {
            fenceBuilding = world.getBoard().addBuilding((byte) 3, z, 148, x, y, true);
            if (fenceBuilding == null) {
                return;
            }

            ((Decoration) fenceBuilding).setCell(x / 20, y / 20);
        }

        markBuildingArea(fenceBuilding, x, y);
    }

    /**
     * Resets every state-7 fence cell in columns and rows 0..99, so a fresh buildFences pass
     * starts without the previous fences.
     */
    private void clearPreviewTiles() {

        //-- clear map from previous fence preview
        int amountTileX = 100;
        int amountTileY = 100;

        for (int i = 0, fH = amountTileY; i < fH; i++) {
            for (int j = 0, fW = amountTileX; j < fW; j++) {
                Config tCell = (Config) cells.get(i, j);
                if (tCell != null && tCell.getState() == 7) {
                    tCell.resetCast();
                }
            }
        }
    }

    /**
     * Walks the visible diamond grid in screen rows. Moving to (cX+1, cY-1) keeps tileDeltaY and
     * adds twice the half width to tileDeltaX, which is one tile right. Every two rows add 1 to
     * both indices, one tile height down, and odd rows add 1 to cX only, giving the half-tile
     * offsets used in dX and dY.
     */
    private void drawLayer(GraphicsPF graphics, int x, int y, byte layer) {
        int width = getColumnCount();
        int height = getRowCount();
        // Starts 4 columns before the converted origin so that tiles partly off the left edge
        // still get drawn.
        int isoX = toCellX(x, y) - 4;
        int isoY = toCellY(x, y);
        int isoW = (PortCM.getScaledW() / tileWidth) + 6;
        // Extra rows below the screen height: 8 plus 12, or plus 6 when PortCM.isLight() is true.
        int isoH = (PortCM.getScaledH() / (tileHeight >> 1)) + 8 + (!PortCM.isLight() ? 12 : 6);
        int initX = MapViewport.tileDeltaX(isoX, isoY) + MapViewport.getTileHalfWidth();
        int initY = MapViewport.tileDeltaY(isoX, isoY) + MapViewport.getTileHalfHeight();
        for (int row = 0; row < isoH; ++row) {
            int indentation = row >> 1;
            int oddRow = row % 2;
            int cX = indentation + isoX + oddRow;
            int cY = indentation + isoY;
            int dX = initX + (tileWidth >> 1) * oddRow;
            int dY = initY + (tileHeight >> 1) * row;
            for (int col = 0; col < isoW; ++col) {
                // Indices stepped outside the grid are skipped, not clamped, so the diagonal walk
                // can start or end off the map.
                if (cX >= 0 && cX < width && cY >= 0 && cY < height) {
                    Config cell = (Config) cells.get(cY, cX);
                    if (cell != null) {
                        cell.renderLayer(graphics, x + dX, y + dY, layer);
                    }
                }
                ++cX;
                --cY;
                dX += tileWidth;
            }
        }
    }

    /**
     * False for places outside the map and for places without a cell.
     */
    public boolean isReservedAt(int x, int y) {
        if (!isInMap(x, y)) {
            return false;
        }
        Config cell = (Config) cells.get(y, x);
        return cell != null && cell.isLocked();
    }

    /**
     * Returns the building only if it is of the given type, not selected and covers (x, y); the
     * building's spans are reset before it is handed back.
     */
    public Building findBuildingOfType(byte type, int x, int y) {
        if (!isInPark(x, y)) {
            return null;
        }
        Config cell = (Config) cells.get(y, x);
        if (cell == null) {
            return null;
        }
        Building building = cell.getTarget();
        // only a building that queues visitors: roads and decorations take none
        if (building instanceof QueuedBuilding && !building.isSelected() && building.containsCell(x, y)) {
            if (building.getType() != type) {
                return null;
            }
            building.resetSpans();
            return building;
        }
        return null;
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * The unit is removed from the cell given by its current cell coordinates, before the new
     * facing is set, and addObject then puts it back on the grid.
     */
    public void moveUnit(BoardUnit unit, int x, int y) {
        byte cellX = unit.getCellX();
        byte cellY = unit.getCellY();
        if (cells.get(cellY, cellX) == null) {
            Game.logMessage(StringCM.valueOfC("Park.moveUnit.").concatC(unit.toString()));
        }
        Config cell = (Config) cells.get(cellY, cellX);
        if (!cell.removeChild(unit)) {
            Game.logMessage(StringCM.valueOfC("Warning! Park.moveUnit.Not removed.").concatC(unit.toString())
                    .concatC(" from ").concatC(cell.toString()));
        }
        unit.setFacingX(x);
        unit.setFacingY(y);
        addObject(unit);
    }

    /**
     * Resets only the footprint cells still linked to this building, so cells now owned by another
     * building keep their state; the active count is recounted afterwards.
     */
    public void clearBuilding(Building building) {
        for (int row = 0; row < building.getHeight(); row++) {
            for (int col = 0; col < building.getWidth(); col++) {
                Config cell = (Config) cells.get(building.getCellY() + row, building.getCellX() + col);
                if (cell != null && cell.getTarget() != null && cell.getTarget().equals(building)) {
                    cell.resetCast();
                }
            }
        }
        world.getBoard().recountActive();
    }

    /**
     * A missing cell is ignored without a message; only a failed removal from an existing cell is
     * logged.
     */
    public void removeUnit(BoardUnit unit) {
        Config cell = (Config) cells.get(unit.getCellY(), unit.getCellX());
        if (cell != null && !cell.removeChild(unit)) {
            Game.logMessage(StringCM.valueOfC("Warning! Park.removeUnit.Not removed.").concatC(unit.toString())
                    .concatC(" from ").concatC(cell.toString()));
        }
    }

    public void setShowOverlay(boolean showOverlay) {
        this.showOverlay = showOverlay;
    }

    /**
     * Order matters: masks first, then highlights, then the subclass hook, which sees the grid
     * fully updated.
     */
    public void refreshAll() {
        updateLayerMasks();
        updateHighlights();
        afterCellsUpdated();
    }

    /**
     * For every cell whose state is not 0, 7 or 10, builds a 4-bit mask with bit d set when the
     * owner building canPlaceAt the cell with direction d. Directions 0 and 2 allowed give 1 | 4 =
     * 5; a cell without an owner gets 0.
     */
    protected void updateLayerMasks() {
        for (int row = 0; row < getRowCount(); row++) {
            for (int col = 0; col < getColumnCount(); col++) {
                Config cell = (Config) cells.get(row, col);
                if (cell != null && cell.getState() != 0 && cell.getState() != 7 && cell.getState() != 10) {
                    Building building = cell.getTarget();
                    byte mask;
                    if (building != null) {
                        building.resetSpans();
                        if (building.canPlaceAt(col, row, (byte) 0)) {
                            mask = (byte) 1;
                        } else {
                            mask = 0;
                        }
                        if (building.canPlaceAt(col, row, (byte) 1)) {
                            mask |= 2;
                        }
                        if (building.canPlaceAt(col, row, (byte) 2)) {
                            mask |= 4;
                        }
                        if (building.canPlaceAt(col, row, (byte) 3)) {
                            mask |= 8;
                        }
                    } else {
                        mask = 0;
                    }
                    cell.setFlags(mask);
                }
            }
        }
    }

    /**
     * Three passes: clear every highlight; mark the area around each special enabled building and
     * close each attraction met as a secondary target; then open each attraction that owns a
     * highlighted cell. An attraction closed in pass two can therefore be reopened in pass three.
     */
    public void updateHighlights() {
        int width = getColumnCount();
        int height = getRowCount();
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                Config cell = (Config) cells.get(row, col);
                if (cell != null) {
                    cell.setHighlighted(false);
                }
            }
        }
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                Config cell = (Config) cells.get(row, col);
                if (cell != null) {
                    Building building = cell.getSecondaryTarget();
                    if (building != null) {
                        if (building.isSpecial() && building.isEnabled()) {
                            byte buildingWidth = building.getWidth();
                            byte buildingHeight = building.getHeight();
                            int radius = building.getRadius();
                            // highlight the building area widened by its radius
                            for (int dy = -radius; dy < buildingHeight + radius; dy++) {
                                for (int dx = -radius; dx < buildingWidth + radius; dx++) {
                                    int targetX = col + dx - 2;
                                    int targetY = row + dy;
                                    if (isInMap(targetX, targetY)) {
                                        Config target = (Config) cells.get(targetY, targetX);
                                        if (target != null) {
                                            target.setHighlighted(true);
                                        }
                                    }
                                }
                            }
                        } else if (building.isAttraction()) {
                            ((Attraction) building).setOpen(false);
                        }
                    }
                }
            }
        }
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                Config cell = (Config) cells.get(row, col);
                if (cell != null) {
                    MapObject mapObject = cell.getTarget();
                    if (mapObject != null && mapObject.isAttraction() && cell.isHighlighted()) {
                        ((Attraction) mapObject).setOpen(true);
                    }
                }
            }
        }
    }

    /**
     * Splits cells 0..99 into 5x5 blocks of 20. For each block whose top-left corner is in the
     * park, any side facing a block outside the park becomes a fence line: flags 16 on the top and
     * bottom rows, 32 on the left and right columns. Corners are set after the sides next to them.
     */
    public void buildFences() {
        clearPreviewTiles();
        for (int row = 0; row < 5; row++) {
            for (int col = 0; col < 5; col++) {
                int left = col * 20;
                int top = row * 20;
                if (isInPark(left, top)) {
                    int aboveTop = top - 1;
                    if (!isInPark(left, aboveTop)) {
                        for (int x = left; x < left + 20; x++) {
                            setFenceCell(x, top, 16);
                            // At the middle of a side (offset 10), an opener goes just outside the
                            // block with direction 0 top, 1 right, 2 bottom or 3 left, but only if
                            // the neighbouring block's matching cell is in the map. Block (2, 1)
                            // puts its top opener at (50, 19), provided (50, 0) is in the map.
                            if (x == left + 10 && isInMap(x, top - 20)) {
                                placeFenceOpener(x, aboveTop, (byte) 0);
                            }
                        }
                    }
                    int right = left + 20;
                    int rightEdge = left + 19;
                    if (!isInPark(right, top)) {
                        for (int y = top; y < top + 20; y++) {
                            setFenceCell(rightEdge, y, 32);
                            if (y == top + 10 && isInMap(left + 39, y)) {
                                placeFenceOpener(right, y, (byte) 1);
                            }
                        }
                    }
                    updateFenceCorners(rightEdge, top);
                    int bottom = top + 20;
                    int bottomEdge = top + 19;
                    if (!isInPark(left, bottom)) {
                        for (int x = left; x < right; x++) {
                            setFenceCell(x, bottomEdge, 16);
                            if (x == left + 10 && isInMap(x, top + 39)) {
                                placeFenceOpener(x, bottom, (byte) 2);
                            }
                        }
                    }
                    updateFenceCorners(rightEdge, bottomEdge);
                    int beforeLeft = left - 1;
                    if (!isInPark(beforeLeft, top)) {
                        for (int y = top; y < bottom; y++) {
                            setFenceCell(left, y, 32);
                            if (y == top + 10 && isInMap(left - 20, y)) {
                                placeFenceOpener(beforeLeft, y, (byte) 3);
                            }
                        }
                    }
                    updateFenceCorners(left, bottomEdge);
                    updateFenceCorners(left, top);
                }
            }
        }
    }

    /**
     * Cast state 1 puts the entity on its cell, creating the cell if needed. Cast state 2 treats
     * it as a building: kinds 1 to 3 stamp their whole footprint, kind 4 is handed to its single
     * cell, and other kinds touch no cell. Any other cast state is ignored.
     */
    public void addObject(Event entity) {
        byte x = entity.getCellX();
        byte y = entity.getCellY();
        byte category = entity.getCastState();
        if (category != 1) {
            if (category == 2) {
                Building building = (Building) entity;
                byte kind = building.getKind();
                if (kind != 1 && kind != 2 && kind != 3) {
                    if (kind == 4) {
                        Config cell = (Config) cells.get(y, x);
                        if (cell == null) {
                            cell = new Config(x, y);
                            cells.set(y, x, cell);
                        }
                        cell.handleAction(entity);
                    }
                } else {
                    markBuildingArea(building, x, y);
                }
                // While loading, the refresh and recount are skipped for each building and left
                // for a later call.
                if (!world.isLoadingInProgress()) {
                    refreshAll();
                    world.getBoard().recountActive();
                }
            }
        } else {
            Config cell = (Config) cells.get(y, x);
            if (cell == null) {
                cell = new Config(x, y);
                cells.set(y, x, cell);
            }
            cell.handleAction(entity);
        }
    }

    /**
     * Sums the decoded max energy of decorations over every cell of a 20x20 block, so a decoration
     * covering several cells counts once per cell. The total is divided by 10, so 57 gives 5, and
     * is then cast to a byte, which wraps once the quotient passes 127.
     */
    protected byte getDecorationBonus(int blockX, int blockY) {
        int total = 0;
        for (int y = blockY * 20; y < blockY * 20 + 20; y++) {
            for (int x = blockX * 20; x < blockX * 20 + 20; x++) {
                MapObject mapObject = getBuildingAt(x, y);
                if (mapObject instanceof Decoration) {
                    total += ((Decoration) mapObject).getDecodedMaxEnergy(false);
                }
            }
        }
        return (byte) (total / 10);
    }

    /**
     * Removes the owning building from the board, but resets only this one cell.
     */
    public void destroyAt(int x, int y) {
        Config cell = (Config) cells.get(y, x);
        if (cell != null) {
            Building building = getBuildingAt(x, y);
            if (building != null) {
                world.getBoard().remove(building);
            }
            cell.resetCast();
        }
    }

    /**
     * generate runs first, so on the iPhone build every cell exists before the passable cells from
     * the resource replace their entries.
     */
    protected void initialize() {
        generate();
        loadMapResource();
    }

    /**
     * Scenery is culled with the stored extents before the layers are drawn. The upper layer is
     * drawn when the pending action exists and is selected, or when the overlay is on, since &&
     * binds tighter than ||.
     */
    public void draw(GraphicsPF graphics, int x, int y) {
        for (int i = 0; i < objectCount * 7; i += 7) {
            int[] data = this.objectData;
            if (data[i] != 0) {
                int drawX = x + data[i + 1];
                int drawY = y + data[i + 2];
                if (drawX >= -data[i + 5] && drawY >= -data[i + 6] && drawX <= PortCM.getScaledW() - this.objectData[i + 3]
                        && drawY <= PortCM.getScaledH() - this.objectData[i + 4]) {
                    GameRender.getInstance().renderObject(graphics, null, this.objectData[i], drawX, drawY);
                }
            }
        }
        drawLayer(graphics, x, y, LAYER_GROUND);
        Thread.yield();
        drawLayer(graphics, x, y, LAYER_MID);
        if (world.getPendingAction() != null && world.getPendingAction().isSelected() || showOverlay) {
            drawLayer(graphics, x, y, LAYER_UPPER);
        }
    }

    public void drawCellInfo(GraphicsPF graphics, int x, int y, int cellX, int cellY) {
        if (cells.get(cellY, cellX) != null) {
            ((Config) cells.get(cellY, cellX)).renderChildren(graphics, x, y);
        }
    }

    protected void generate() {
        Game.logMessage(StringCM.valueOfC("Map.generate."));
        int width = getColumnCount();
        int height = getRowCount();
        if (PortCM.IS_IPHONE) {
            for (int row = 0; row < height; row++) {
                for (int col = 0; col < width; col++) {
                    cells.set(row, col, new Config(col, row));
                }
            }
        }
    }

    /**
     * No bounds check is made here; getBuildingInMap adds the isInMap test.
     */
    public Building getBuildingAt(int x, int y) {
        Config cell = (Config) cells.get(y, x);
        return cell != null ? cell.getTarget() : null;
    }

    public Building getBuildingInMap(int x, int y) {
        if (!isInMap(x, y)) {
            return null;
        }
        Config cell = (Config) cells.get(y, x);
        return cell != null ? cell.getTarget() : null;
    }

    /**
     * Fixed bounds 99 by 50, separate from the 102-by-100 grid size; getExtentX adds 2 to x.
     */
    public int getMaxX() {
        return 99;
    }

    public int getMaxY() {
        return 50;
    }

    public int getRowCount() {
        return defaultRows;
    }

    public int getColumnCount() {
        return defaultColumns;
    }

    public int getExtentX() {
        return getMaxX() + 2;
    }

    public int getExtentY() {
        return getMaxY();
    }

    /**
     * Number of units on the cell; 0 outside the park or where no cell exists.
     */
    public int getCellWeight(int x, int y) {
        if (!isInPark(x, y)) {
            return 0;
        }
        Config cell = (Config) cells.get(y, x);
        return cell != null ? cell.getChildCount() : 0;
    }

    /**
     * No null check: the cell at (x, y) must already exist.
     */
    public Vector getUnitsAt(int x, int y) {
        return ((Config) cells.get(y, x)).getChildren();
    }

    public boolean isFree(int x, int y) {
        Config cell = (Config) cells.get(y, x);
        return cell == null || cell.isIdle();
    }

    public boolean isFreeInMap(int x, int y) {
        if (!isInMap(x, y)) {
            return false;
        }
        return isFree(x, y);
    }

    /**
     * Both corner tests use (x + width, y + height), one past the last cell checked, so x=10,
     * width 3 checks columns 10..12 but needs column 13 to be in the park.
     */
    public boolean isAreaFree(int x, int y, int width, int height) {
        if (isInPark(x, y) && isInPark(x + width, y + height)) {
            for (int row = 0; row < height; row++) {
                for (int col = 0; col < width; col++) {
                    if (!isFree(x + col, y + row)) {
                        return false;
                    }
                }
            }
            return true;
        }
        return false;
    }

    /**
     * For an attraction, getType names its entrance side, whose two end cells must be free; that
     * row or column is then left out of the area check. 0 is the bottom row, 1 the left column, 2
     * the top row, 3 the right column. Type 2 at (10, 10), size 3x4, tests (10, 10) and (12, 10),
     * then the 3x3 area from (10, 11).
     */
    public boolean canPlace(int x, int y, Building building) {
        int width = building.getWidth();
        int height = building.getHeight();
        boolean result = false;
        if (isInPark(x, y)) {
            int endX = x + width;
            int endY = y + height;
            if (isInPark(endX, endY)) {
                boolean entranceFree;
                if (building.isAttraction()) {
                    // the entrance side must be free and is left out of the area check
                    byte direction = building.getType();
                    if (direction != 0) {
                        if (direction != 1) {
                            if (direction == 2) {
                                entranceFree = isFree(x, y) && isFree(endX - 1, y);
                                y++;
                                height--;
                            } else if (direction != 3) {
                                entranceFree = true;
                            } else {
                                int lastX = endX - 1;
                                entranceFree = isFree(lastX, y) && isFree(lastX, endY - 1);
                                width--;
                            }
                        } else {
                            entranceFree = isFree(x, y) && isFree(x, endY - 1);
                            x++;
                            width--;
                        }
                    } else {
                        int lastY = endY - 1;
                        entranceFree = isFree(x, lastY) && isFree(endX - 1, lastY);
                        height--;
                    }
                } else {
                    entranceFree = true;
                }
                if (entranceFree && isAreaFree(x, y, width, height)) {
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * True only for an existing cell inside the map that is awaiting.
     */
    public boolean isMarkedAt(int x, int y) {
        if (!isInMap(x, y)) {
            return false;
        }
        Config cell = (Config) cells.get(y, x);
        return cell != null && cell.isAwaiting();
    }

    /**
     * Bounds of the whole grid, used for existence and drawing checks, while isInPark bounds where
     * building, fences and placement are allowed.
     */
    public abstract boolean isInMap(int x, int y);

    public abstract boolean isInPark(int x, int y);

    protected abstract void afterCellsUpdated();

    /**
     * Convert a screen origin to the cell indices that drawLayer starts from.
     */
    public abstract int toCellX(int x, int y);

    public abstract int toCellY(int x, int y);

}

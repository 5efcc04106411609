/*
 * Runs a scrolling isometric map view: it turns diamond cell coordinates into screen positions and
 * back, and it moves a scroll offset towards a target offset. handleInput is the control path.
 * Action 1 eases the offset each tick and keeps the camera cursor on screen, key actions step the
 * scroll, and touch actions drag, tap or fling it. renderMap applies the canvas scale and draws
 * the grid, the base map, a highlight, a placement marker and an emitter. A 5 by 6 grid of segment
 * flags covers blocks of 20 by 20 cells, where -1 marks a closed block; openSegment, isInPark,
 * readState and writeState share that grid. The constructor runs initLayout before anything else,
 * because that method sets the tile sizes, the scroll bounds and the starting offset that every
 * other method reads.
 */
package app.map;

import app.battle.Building;
import app.engine.GameManager;
import app.engine.GameRender;
import app.menu.UnitCursor;
import com.dorsavel.common.PortCM;
import com.dorsavel.common.StringCM;
import com.dorsavel.common.io.DataInputStream;
import com.dorsavel.common.io.DataOutputStream;
import com.dorsavel.common.util.ArrayByteDualCM;
import com.dorsavel.packer.CanvasPF;
import com.dorsavel.packer.GraphicsPF;
import game.Emitter;
import game.Game;

import java.io.IOException;

public class MapViewport extends BaseMap {
    /**
     * Largest scroll distance on each axis: map size in pixels minus the scaled screen size. Valid
     * offsets run from minus this value up to 0.
     */
    private int scrollMaxX;
    private int scrollMaxY;
    /**
     * Pointer position at the last press or handled drag step; each drag delta is measured from
     * here.
     */
    private int touchStartX;
    private int touchStartY;
    /**
     * Pointer position at the press itself; isTouchNear compares against it to tell a tap from a
     * drag.
     */
    private int touchDownX;
    private int touchDownY;
    private int scrollMinY;
    /**
     * Offset that the easing in action 1 moves towards; setScrollX/Y set it together with the
     * offset so there is no easing.
     */
    private int targetX;
    private int targetY;
    /**
     * Horizontal offset of column 0, minus half the map width; the scroll starts here, and
     * getCameraX and the cell mappings subtract it.
     */
    private int originX;
    /**
     * Top corner of the diamond last tested by isPointInDiamond; keepCameraInBounds and
     * snapToTarget centre the camera on it.
     */
    private int pivotX;
    private int pivotY;
    private int tileStepX;
    private int tileRepeatY;
    private boolean isDragging;
    /**
     * Pointer sample taken at most once per 200 ms; a release scrolls by the distance from this
     * sample to give a fling.
     */
    private int lastTouchX;
    private int lastTouchY;
    private long lastTouchTime;
    private boolean isHighlighted;
    private int highlightId;
    private boolean hasDragged;
    /**
     * Pending action from the last rendered frame; getLastSlotIndex reads it.
     */
    private Building focusedObject;
    private Emitter effectEmitter;
    /**
     * Current scroll offset; it is 0 or negative inside the clamped range.
     */
    private int offsetX;
    private int offsetY;
    private int hoverCellX;
    private int hoverCellY;
    /**
     * Difference between the scroll offset and the emitter's start point, so the emitter keeps its
     * map position while the view scrolls.
     */
    private int emitterOffsetX;
    private int emitterOffsetY;
    private UnitCursor camera;
    /**
     * Offset that would centre the view on the map extent; a release that leaves the view more
     * than two screens away from it sets the hint panel waiting.
     */
    private int centerX;
    private int centerY;
    private AnimationScene palette;
    /**
     * Row-major flags for 5 rows by 6 columns of segments, read as get(row, column). A value of -1
     * means closed; any other value means open and holds a bonus.
     */
    private ArrayByteDualCM segmentFlags;

    public MapViewport(UnitCursor camera, Game world) {
        this.world = world;
        this.camera = camera;
        // The flags are created before initLayout, because initLayout fills every entry with -1.
        segmentFlags = new ArrayByteDualCM(5, 6);
        initLayout();
        palette = new AnimationScene(this);
        initialize();
    }

    // Counts how many diamond edges a ray from the point crosses; an odd count means the point is inside.
    private boolean isPointInDiamond(int x0, int y0, int vpx, int vpy) {
        int startXT = x0 + getTileHalfWidth();
        int lx = x0 + getTileWidth();
        int rx = x0 + getTileHalfWidth();
        int tY = y0;
        int tmY = y0 + getTileHalfHeight();
        int bmY = y0 + getTileHeight();
        int bY = y0 + getTileHalfHeight();
        boolean inl = false;
        boolean inr = false;
        boolean inb = false;
        boolean intop = false;
        // A side effect that every call leaves behind: the top corner of this diamond becomes the
        // camera pivot.
        pivotX = startXT;
        pivotY = tY;
        if (tY <= vpy && vpy < bY) {
            // Edge from the top corner down to the left corner; the x on the edge at the point's
            // height comes from integer interpolation. Example with a 70 by 36 tile at (0,0): the
            // corners are top (35,0), right (70,18), bottom (35,36) and left (0,18).
            if (vpx > ((x0 - startXT) * (vpy - tY) / (bY - tY) + startXT)) {
                inl = true;
            }
        } else if (bY <= vpy && vpy < tY
                && vpx > ((x0 - startXT) * (vpy - tY) / (bY - tY) + startXT)) {
            inl = true;
        }

        if (tmY <= vpy && vpy < tY) {
            if (vpx > ((startXT - lx) * (vpy - tmY) / (tY - tmY) + lx)) {
                inr = true;
            }
        } else if (tY <= vpy && vpy < tmY
                && vpx > ((startXT - lx) * (vpy - tmY) / (tY - tmY) + lx)) {
            inr = true;
        }

        if (bmY <= vpy && vpy < tmY) {
            if (vpx > ((lx - rx) * (vpy - bmY) / (tmY - bmY) + rx)) {
                inb = true;
            }
        } else if (tmY <= vpy && vpy < bmY
                && vpx > ((lx - rx) * (vpy - bmY) / (tmY - bmY) + rx)) {
            inb = true;
        }

        // Edge from the left corner to the bottom corner. For the centre point (35,18) of the
        // example tile, the edge x is 0, and this is the only edge counted, so the count is 1 and
        // the point is inside.
        if (bY <= vpy && vpy < bmY) {
            if (vpx > ((rx - x0) * (vpy - bY) / (bmY - bY) + x0)) {
                intop = true;
            }
        } else if (bmY <= vpy && vpy < bY
                && vpx > ((rx - x0) * (vpy - bY) / (bmY - bY) + x0)) {
            intop = true;
        }

        int cross = 0;
        if (inl) {
            ++cross;
        }

        if (inr) {
            ++cross;
        }

        if (inb) {
            ++cross;
        }

        if (intop) {
            ++cross;
        }

        // Even or odd count: one crossing means inside, while zero or two mean outside.
        return cross % 2 == 1;
    }

    private boolean isTouchNear(int x, int y) {
        int dX = touchDownX - x;
        int dY = touchDownY - y;
        // Both axes must be strictly within the platform touch radius; a move past it on either
        // axis counts as a drag.
        return Math.abs(dX) < PortCM.getTouchRound()
                && Math.abs(dY) < PortCM.getTouchRound();
    }

    private void clampScroll() {
        // Offsets are 0 or negative. Anything past either end is snapped to the limit, and the
        // target is moved with it so the easing does not pull the view back out.
        if (offsetX > 0) {
            setScrollX(0);
        } else if (-offsetX > scrollMaxX) {
            setScrollX(-scrollMaxX);
        }

        if (offsetY > 0) {
            setScrollY(0);
        } else if (-offsetY > scrollMaxY) {
            setScrollY(-scrollMaxY);
        }

    }

    /**
     * Moves the camera cursor by a delta in the map's unscaled units. Each axis moves only if the
     * new position stays on screen, with a margin of half the cursor footprint on the left and top
     * edges.
     */
    private void moveMapBy(int dX, int dY) {
        int newX = camera.getPosX() + dX;
        int newY = camera.getPosY() + dY;
        int cX = 0;
        int cY = 0;
        int cWidth = camera.getWidth();
        int cHeight = camera.getHeight();
        // Footprint factor: a width below 4 is doubled, one above 4 is halved, and exactly 4
        // becomes 1. So 2 becomes 4, 6 becomes 3 and 4 becomes 1.
        if (cWidth < 4) {
            cWidth *= 2;
        } else if (cWidth > 4) {
            cWidth /= 2;
        } else {
            cWidth = 1;
        }

        if (cHeight < 4) {
            cHeight *= 2;
        } else if (cHeight > 4) {
            cHeight /= 2;
        } else {
            cHeight = 1;
        }

        cX += cWidth;
        cY += cHeight;
        int shiftX = cX * getTileHalfWidth();
        int shiftY = cY * getTileHeight();
        if (dX < 0 && newX - shiftX + getTileHalfWidth() >= 0) {
            camera.setPosX(newX);
        } else if (dX > 0 && newX < PortCM.getScaledW()) {
            camera.setPosX(newX);
        }

        if (dY < 0 && newY - shiftY + getTileHalfHeight() >= 0) {
            camera.setPosY(newY);
        } else if (dY > 0 && newY < PortCM.getScaledH() - getTileHeight()) {
            camera.setPosY(newY);
        }

        // The hover cell follows the cursor after each move.
        updateHoverCell();
    }

    private void keepCameraInBounds() {
        boolean scrolled = false;
        int halfUnitW = camera.getWidth();
        int halfUnitH = camera.getHeight();
        // Same footprint factor as in moveMapBy, converted to pixels by half a tile width and a
        // full tile height.
        if (halfUnitW < 4) {
            halfUnitW *= 2;
        } else if (halfUnitW > 4) {
            halfUnitW /= 2;
        } else {
            halfUnitW = 1;
        }

        if (halfUnitH < 4) {
            halfUnitH *= 2;
        } else if (halfUnitH > 4) {
            halfUnitH /= 2;
        } else {
            halfUnitH = 1;
        }

        halfUnitW *= getTileHalfWidth();
        halfUnitH *= getTileHeight();
        // Called on every tick from action 1. While the pointer is down, a cursor near an edge
        // scrolls the map a quarter tile per tick towards that edge, for as long as the scroll
        // range allows.
        if (isDragging) {
            if (camera.getPosX() - halfUnitW < 0 && offsetX <= -getTileWidth()) {
                setScrollX(offsetX + getTileQuarterWidth());
                scrolled = true;
            }

            if (camera.getPosX() + halfUnitW >= PortCM.getW() && -offsetX <= scrollMaxX) {
                setScrollX(offsetX - getTileQuarterWidth());
                scrolled = true;
            }

            if (camera.getPosY() - halfUnitH < 0 && offsetY <= -getTileHeight()) {
                setScrollY(offsetY + getTileQuarterHeight());
                scrolled = true;
            }

            if (camera.getPosY() + getTileHeight() * 2 >= PortCM.getH() && -offsetY <= scrollMaxY) {
                setScrollY(offsetY - getTileQuarterHeight());
                scrolled = true;
            }

            if (scrolled) {
                updateHoverCell();
            }
        } else {
            // While the pointer is up, the camera is re-centred on the pivot left by the last
            // diamond test, without an instant jump.
            camera.centerOn(offsetX - originX + pivotX, offsetY + pivotY, false);
        }

    }

    private void updateHoverCell() {
        // The pick point is raised by one tile height per cursor row past the first, so a one-row
        // cursor picks at its own position.
        pickCellAt(camera.getPosX(), camera.getPosY() - (camera.getHeight() - 1) * getTileHeight());
        camera.moveCursorTo(getHoverX(), getHoverY());
    }

    private void setSegmentFlag(int sx, int sy, byte val) {
        if (segmentFlags.get(sy, sx) != -1) {
            // Only open segments are written. A negative input is stored as 127, so an open
            // segment never takes the -1 closed marker.
            if (val < 0) {
                val = 127;
            }

            segmentFlags.set(sy, sx, val);
        }

    }

    private void setScrollX(int x) {
        // Setting both the target and the offset makes the move immediate; action 1 then has
        // nothing to ease.
        targetX = x;
        offsetX = x;
    }

    private void setScrollY(int y) {
        targetY = y;
        offsetY = y;
    }

    /**
     * Returns false when the scale is unchanged. Otherwise it shifts the scroll and its target by
     * half the change in scaled screen size so the view stays centered and any easing goes on; for
     * example 800 to 600 wide moves offsetX by -100.
     */
    private boolean applyScale(int scale) {
        if (cellScale == scale) {
            return false;
        } else {
            int prevW = PortCM.getScaledW();
            int prevH = PortCM.getScaledH();
            cellScale = scale;
            PortCM.setScale(scale);
            int newW = PortCM.getScaledW();
            int newH = PortCM.getScaledH();
            int diffW = (prevW - newW) / 2;
            int diffH = (prevH - newH) / 2;
            offsetX -= diffW;
            offsetY -= diffH;
            targetX -= diffW;
            targetY -= diffH;
            return true;
        }
    }

    private void drawGrid(GraphicsPF g, int offsetX, int offsetY) {
        // Java's % keeps the sign of the dividend, and one extra step is subtracted so a partial
        // tile fills the left edge. Example with a step of 140 and an offset of -300: -300 % 140
        // is -20, so drawing starts at -160.
        int sx = offsetX % tileStepX - tileStepX;
        int maxW = PortCM.getScaledW();
        int sy = offsetY % tileRepeatY;
        int maxH = PortCM.getScaledH();

        for (int y = sy; y < maxH; y += tileRepeatY) {
            for (int x = sx; x < maxW; x += tileStepX) {
                // The grid background is sprite 1, repeated every two tile widths and every four
                // tile heights.
                GameRender.getInstance().renderSprite(g, 1, x, y);
            }
        }
    }

    /**
     * Turns a point in the map's unscaled units (where the cursor stands; a screen point is
     * unscaled first) into cell coordinates. It first finds a coarse rectangular tile, then tests
     * the diamond there and the four diamonds next to it to adjust the result by one cell.
     */
    private void pickCellAt(int x, int y) {
        int X = x;
        int Y = y;

        // rX and rY give the point relative to the map's drawn origin, which is the space that
        // isPointInDiamond tests in.
        int rX = originX + X;
        rX -= offsetX;
        int rY = Y - offsetY;
        int sl = (X - offsetX);
        sl /= getTileWidth();
        // sl is the coarse column counted from the map centre, and ss is the coarse row.
        sl -= getColumnCount() / 2;
        int ss = (Y - offsetY);
        ss /= getTileHeight();
        int u = sl * getTileWidth();
        int _v = ss * getTileHeight();
        StringCM.valueOfC("N");
        // Rotates the rectangular indices onto the diamond axes: y = row - column and x = row +
        // column. For example, column 2 and row 3 give cell (5,1).
        int rb_ry = ss - sl;
        sl += ss;
        if (isPointInDiamond(u, _v, rX, rY)) {
            StringCM.valueOfC("C");
        } else if (isPointInDiamond(u + getTileHalfWidth(), _v - getTileHalfHeight(), rX, rY)) {
            --rb_ry;
        } else if (isPointInDiamond(u + getTileHalfWidth(), _v + getTileHalfHeight(), rX, rY)) {
            ++sl;
        } else if (isPointInDiamond(u - getTileHalfWidth(), _v + getTileHalfHeight(), rX, rY)) {
            ++rb_ry;
        } else if (isPointInDiamond(u - getTileHalfWidth(), _v - getTileHalfHeight(), rX, rY)) {
            --sl;
        }

        hoverCellX = sl;
        hoverCellY = rb_ry;
    }

    @Override
    public boolean isInMap(int posX, int posY) {
        // The bounds use BaseMap's default column and row counts, not counts kept by this
        // instance.
        return posX >= 0 && posY >= 0 && posX < BaseMap.defaultColumns && posY < BaseMap.defaultRows;
    }

    /** True when cell (x, y) lies on the screen. */
    public boolean isCellVisible(int x, int y) {
        // Cell positions are computed in unscaled units and scaled by cellScale here, then
        // compared with the real screen size. The margin is one tile on the left and top.
        int sx = scalePercent(getCellScreenX(x, y));
        int sy = scalePercent(getCellScreenY(x, y));
        return sx > -getTileWidth() && sx < PortCM.getW() && sy > -getTileHeight() && sy < PortCM.getH();
    }

    public int getCellTopY(int sx, int sy) {
        // Same as getCellScreenY, raised by half a tile height.
        int y = offsetY + (sy * getTileHalfHeight() + sx * getTileHalfHeight());
        y -= getTileHalfHeight();
        return y;
    }

    public int scalePercent(int p) {
        // Scales by cellScale percent; for example, 200 at 75 percent gives 150, with integer
        // truncation.
        p *= cellScale;
        p /= 100;
        return p;
    }

    @Override
    public boolean isInPark(int posX, int posY) {
        if (!isInMap(posX, posY)) {
            return false;
        } else {
            // Cells map to segments in blocks of 20, so cell (25,47) is in segment column 1, row
            // 2. The segment must not be closed (-1).
            int x = posX / 20;
            int y = posY / 20;
            byte sv = segmentFlags.get(y, x);
            return sv != -1;
        }
    }

    public boolean isScrolling() {
        // True while the easing in action 1 has not yet reached the target.
        return offsetX != targetX || offsetY != targetY;
    }

    public boolean isScrollWithinRange(int sx, int sy) {
        boolean result = sx > 0;
        // -getMinScrollX() is scrollMaxX plus the scaled screen width, so sx must lie in (0,
        // scrollMaxX + width]. The y range starts at scrollMinY.
        result = result && sx <= -getMinScrollX();
        result = result && sy >= this.scrollMinY;
        result = result && sy <= -getMinScrollY();
        return result;
    }

    public void readState(DataInputStream is) throws IOException {
        // These two ints match the two zeros that writeState writes, and are read and dropped to
        // keep the stream aligned.
        is.readInt();
        is.readInt();

        // The 30 flag bytes are read row by row, in the same order writeState writes them.
        for (int y = 0; y < 5; ++y) {
            for (int x = 0; x < 6; ++x) {
                byte val = is.readByte();
                segmentFlags.set(y, x, val);
            }
        }

        // Fences and layer masks are rebuilt from the loaded flags.
        buildFences();
        updateLayerMasks();
    }

    public void setTargetOffset(int dx, int dy, boolean instant) {
        int offX = offsetX;
        int offY = offsetY;
        // dx and dy count half-tile steps. Unless instant is set, only the target moves and action
        // 1 eases the view there.
        offX += dx * getTileHalfWidth();
        offY += dy * getTileHalfHeight();
        targetX = offX;
        targetY = offY;
        if (instant) {
            offsetX = offX;
            offsetY = offY;
        }

    }

    public boolean openSegment(int segX, int segY) {
        // Any flag of 0 or above counts as already open and is left alone; only negative flags are
        // opened.
        if (segmentFlags.get(segY, segX) >= 0) {
            return false;
        } else {
            segmentFlags.set(segY, segX, (byte) 0);

            // Clears all 400 cells of the block. For example, segment (1,2) clears x 20 to 39 and
            // y 40 to 59.
            for (int y = segY * 20; y < segY * 20 + 20; ++y) {
                for (int x = segX * 20; x < segX * 20 + 20; ++x) {
                    this.destroyAt(x, y);
                }
            }

            this.buildFences();
            this.updateLayerMasks();
            Game.logMessage(StringCM.valueOfC("Map.openSegment{").concatI(segX).concatC(",").concatI(segY)
                    .concatC("}"));
            return true;
        }
    }

    public void snapCameraIntoBounds() {
        int cWidth = camera.getWidth();
        int cHeight = camera.getHeight();
        // Unlike moveMapBy, this uses the raw footprint times the tile size, and it moves the
        // cursor rather than the map.
        cWidth *= getTileHalfWidth();
        cHeight *= getTileHeight();

        // Each loop steps the cursor a quarter tile away from its edge until the cursor clears the
        // edge or the scroll limit on that side is reached.
        while (camera.getPosX() - cWidth < 0 && offsetX <= -getTileWidth()) {
            camera.setPosX(camera.getPosX() + getTileQuarterWidth());
        }

        while (camera.getPosX() + cWidth >= PortCM.getW() && -offsetX <= scrollMaxX) {
            camera.setPosX(camera.getPosX() - getTileQuarterWidth());
        }

        while (camera.getPosY() - cHeight < 0 && offsetY <= -getTileHeight()) {
            camera.setPosY(camera.getPosY() + getTileQuarterHeight());
        }

        while (camera.getPosY() + getTileHeight() * 2 >= PortCM.getH() && -offsetY <= scrollMaxY) {
            camera.setPosY(camera.getPosY() - getTileQuarterHeight());
        }

        updateHoverCell();
    }

    public int getLastSlotIndex(GraphicsPF g, int mode, int curLeft, int curTop) {
        // Mode 0 reads focusedObject, which renderMap sets each frame, so before the first render
        // that field is null. Any other mode returns -1.
        return mode != 0 ? -1 : focusedObject.getSlotCount() - 1;
    }

    public void initLayout() {
        // Scale is set to 100 first, so the PortCM scaled size used for scrollMax below is the
        // unscaled screen size.
        applyScale(100);
        if (PortCM.IS_DOUBLE_GRAPHIC) {
            BaseMap.tileWidth = 140;
        } else if (PortCM.IS_FOURFOLD_GRAPHIC) {
            BaseMap.tileWidth = 280;
        } else if (PortCM.IS_FOURTHIRDS_GRAPHIC) {
            BaseMap.tileWidth = 92;
        } else if (PortCM.IS_HALF_GRAPHIC) {
            BaseMap.tileWidth = 46;
        } else {
            BaseMap.tileWidth = 70;
        }

        if (PortCM.IS_DOUBLE_GRAPHIC) {
            BaseMap.tileHeight = 72;
        } else if (PortCM.IS_FOURFOLD_GRAPHIC) {
            BaseMap.tileHeight = 144;
        } else if (PortCM.IS_FOURTHIRDS_GRAPHIC) {
            BaseMap.tileHeight = 48;
        } else if (PortCM.IS_HALF_GRAPHIC) {
            BaseMap.tileHeight = 24;
        } else {
            BaseMap.tileHeight = 36;
        }

        // Every segment starts closed; readState or openSegment opens them later.
        for (int y = 0; y < 5; ++y) {
            for (int x = 0; x < 6; ++x) {
                segmentFlags.set(y, x, (byte) -1);
            }
        }

        isHighlighted = false;
        tileStepX = getTileWidth() * 2;
        tileRepeatY = getTileHeight() * 4;
        originX = -getColumnCount() * getTileHalfWidth();
        scrollMinY = 0;
        scrollMaxX = getColumnCount() * getTileWidth() - PortCM.getScaledW();
        scrollMaxY = getRowCount() * getTileHeight() - PortCM.getScaledH();
        setScrollX(originX);
        setScrollY(0);
        // Uses the same formula as centerOnTile for the map extent. handleInput uses it to measure
        // how far the view has drifted.
        centerX = originX - tileDeltaX(getExtentX(), getExtentY()) + PortCM.getW() / 2;
        centerY = -tileDeltaY(getExtentX(), getExtentY()) + PortCM.getH() / 2;
    }

    public void writeState(DataOutputStream os) throws IOException {
        // Two placeholder ints that readState skips.
        os.writeInt(0);
        os.writeInt(0);

        for (int y = 0; y < 5; ++y) {
            for (int x = 0; x < 6; ++x) {
                os.writeByte(segmentFlags.get(y, x));
            }
        }

    }

    @Override
    protected void afterCellsUpdated() {
        // Each open segment in rows 0 to 4 and columns 0 to 4 gets the decoration bonus of its
        // block; setSegmentFlag skips closed ones.
        for (int y = 0; y < 5; ++y) {
            for (int x = 0; x < 5; ++x) {
                setSegmentFlag(x, y, getDecorationBonus(x, y));
            }
        }

    }

    public void pickCell(int fromX, int fromY) {
        pickCellAt(fromX, fromY);
    }

    public void snapToTarget() {
        offsetX = targetX;
        offsetY = targetY;
        // Jumps straight to the target, then re-centres the camera on the pivot instantly.
        camera.centerOn(offsetX - originX + pivotX, offsetY + pivotY, true);
    }

    public void centerOnTile(int sx, int sy, boolean instant) {
        // The target puts the tile's offset at the middle of the real screen. The log shows
        // offsetX/offsetY, which change only when instant is set.
        targetX = originX - tileDeltaX(sx, sy) + PortCM.getW() / 2;
        targetY = -tileDeltaY(sx, sy) + PortCM.getH() / 2;
        if (instant) {
            offsetX = targetX;
            offsetY = targetY;
        }

        Game.logMessage(StringCM.valueOfC("Map.centering{").concatI(sx).concatC(",").concatI(sy).concatC("} to ")
                .concatI(offsetX).concatC(",").concatI(offsetY));
    }

    public void centerOnCurrent(boolean instant) {
        centerOnTile(getExtentX(), getExtentY(), instant);
    }

    public void startEmitter(int _id, int targetOffsetX, int targetOffsetY) {
        // Example: with an offset of -100 and a target of -40, the stored difference is -60. The
        // emitter starts at -40, and after a scroll to -130 it is drawn at -70, so it stays on the
        // map.
        emitterOffsetX = offsetX - targetOffsetX;
        emitterOffsetY = offsetY - targetOffsetY;
        effectEmitter = GameRender.getInstance().createEmitter(_id, offsetX - emitterOffsetX, offsetY - emitterOffsetY);
    }

    public void renderMap(GraphicsPF g) {
        int canvasScale = world.getPlatform().getCanvas().getScale();
        // The canvas scale is applied again each frame; applyScale shifts the scroll only when the
        // scale has changed.
        this.applyScale(canvasScale);
        boolean backupLight = PortCM.isLight();
        g.setScale(cellScale);
        // On Android, light mode is forced for scales below 75 percent; the previous setting is
        // restored after drawing.
        if (cellScale < 75 && PortCM.IS_ANDROID) {
            PortCM.setLight(true);
        }
        if (isReady()) {
            drawGrid(g, offsetX - originX, offsetY);
        }
        super.draw(g, offsetX - originX, offsetY);

        if (isHighlighted) {
            // Highlight animation 324 is drawn on the centre of the building's cell, if that
            // building still exists.
            Building bObject = world.getBoard().findById(highlightId);
            if (bObject != null) {
                int bX = getCellScreenX(bObject.getCellX(), bObject.getCellY()) + getTileHalfWidth();
                int bY = getCellScreenY(bObject.getCellX(), bObject.getCellY()) + getTileHalfHeight();
                GameRender.getInstance().renderAnimation(g, 324, bX, bY, -1);
            }
        }

        focusedObject = world.getPendingAction();
        if (focusedObject != null && focusedObject.isVisible()) {
            if (focusedObject.isUnset()) {
                int bcX = focusedObject.getCellX() + focusedObject.getBonusA();
                // The marker goes one tile width right of the cell at the footprint's bonus corner
                // and 20 pixels above it.
                int bcY = focusedObject.getCellY() + focusedObject.getHeight() + focusedObject.getBonusB() - 1;
                int bX = getCellScreenX(bcX, bcY) + getTileWidth();
                int bY = getCellScreenY(bcX, bcY) - getTileHalfHeight() - 20;
                GameRender.getInstance().renderObject(g, this, 466, bX, bY);
            }

        }
        palette.render(g);
        // Scaling is dropped before the emitter, so the emitter is drawn unscaled. The emitter is
        // discarded once update returns false.
        g.dropScale();
        PortCM.setLight(backupLight);
        if (effectEmitter != null) {
            if (!effectEmitter.update(g.getRender())) {
                effectEmitter = null;
            } else {
                effectEmitter.draw(g, offsetX - emitterOffsetX, offsetY - emitterOffsetY);
            }
        }

        GameRender.getInstance().setClipping(true);
    }

    public void setAnimationVisible(boolean visible, int id) {
        isHighlighted = visible;
        highlightId = id;
    }

    public boolean handleInput(int action, int keyCode, int x, int y) {
        try {
            int dX;
            int dY;
            switch (action) {
                case 1:
                    // Ease the scroll offset towards its target.
                    dX = offsetX;
                    int destX;
                    // Each tick closes a third of the gap. When the gap is under 3, the whole rest
                    // is added so the offset lands exactly on the target. Example from -100 to 0:
                    // -67, -45, -30 and so on, and at -2 it goes straight to 0.
                    if (dX != (destX = targetX)) {
                        int dsX = dX - destX;
                        destX = dX - (dsX / 3 + (Math.abs(dsX) < 3 ? offsetX - targetX : 0));
                        offsetX = destX;
                    }

                    dX = offsetY;
                    if (dX != (destX = targetY)) {
                        int dsY = dX - destX;
                        destX = dX - (dsY / 3 + (Math.abs(dsY) < 3 ? offsetY - targetY : 0));
                        offsetY = destX;
                    }

                    if (camera.isActive()) {
                        keepCameraInBounds();
                    }

                    palette.handleEvent(action, keyCode, x, y);
                    if (PortCM.IS_CONSOLE) {
                        // On consoles the scroll bounds are recomputed each tick from the current
                        // scaled screen size.
                        scrollMaxX = getColumnCount() * getTileWidth() - PortCM.getScaledW();
                        scrollMaxY = getRowCount() * getTileHeight() - PortCM.getScaledH();
                    }
                    world.getMenu().getHintPanel().setScaleEnabled(cellScale != 100);
                    break;
                case 100:
                case 102:
                    if (keyCode != CanvasPF.KEY_OK && keyCode != CanvasPF.KEY_FIRE) {
                        if (keyCode == CanvasPF.KEY_LEFT) {
                            // Arrow keys scroll a quarter tile. LEFT raises the offset, so content
                            // moves right and more of the left side shows. OK and FIRE only clamp.
                            setScrollX(offsetX + getTileQuarterWidth());
                        } else if (keyCode == CanvasPF.KEY_RIGHT) {
                            setScrollX(offsetX - getTileQuarterWidth());
                        } else if (keyCode == CanvasPF.KEY_UP) {
                            setScrollY(offsetY + getTileQuarterHeight());
                        } else if (keyCode == CanvasPF.KEY_DOWN) {
                            setScrollY(offsetY - getTileQuarterHeight());
                        }
                    }

                    clampScroll();
                    break;
                case 105:
                    // A press starts both the drag and the tap tracking; the same point is stored
                    // as the start and the down position.
                    this.isDragging = true;
                    this.hasDragged = true;
                    touchStartX = x;
                    touchDownX = x;
                    touchStartY = y;
                    touchDownY = y;
                    camera.handleInput(action, x, y);
                    break;
                case 106:
                    isDragging = false;
                    hasDragged = false;
                    boolean scroller;
                    if (camera.isActive()) {
                        if (camera.handleInput(action, x, y)) {
                            // touchStart holds the last handled drag point, so this is a tap test.
                            // On a tap the cursor jumps to the released point, converted to map
                            // units.
                            dX = touchStartX;
                            dY = touchStartY;
                            scroller = isTouchNear(dX, dY);
                            if (scroller) {
                                moveMapBy(unscaleValue(x) - camera.getPosX(), unscaleValue(y) - camera.getPosY());
                            }
                        }
                    } else if (world.isLegacySave() && isTouchNear(x, y) && world.getMenu().canShowPanel(0)) {
                        // On a tap, the picked cell's building gets the click. If it takes the
                        // click and is not persistent, the overlay is hidden; otherwise any
                        // pending action is cleared and unpaused.
                        pickCellAt(unscaleValue(x), unscaleValue(y));
                        if (isInMap(getHoverX(), getHoverY()) && !world.isFriendPark()) {
                            Building clicked = getBuildingAt(getHoverX(), getHoverY());
                            if (clicked != null && clicked.onClick(x, y)) {
                                if (!clicked.isPersistent()) {
                                    setShowOverlay(false);
                                }
                            } else {
                                world.setWasPaused(false);
                                world.setActionIfAllowed(null);
                            }
                        }
                    } else {
                        long elapsed = GameManager.now();
                        long nextTouchDelay = lastTouchTime + 200L;
                        if (nextTouchDelay < elapsed) {
                            lastTouchTime = GameManager.now();
                            lastTouchX = x;
                            lastTouchY = y;
                        }

                        // Fling: the target is set beyond the offset by the unscaled movement
                        // since the last 200 ms sample, and action 1 eases towards it.
                        dX = unscaleValue(x - lastTouchX);
                        dY = unscaleValue(y - lastTouchY);
                        targetX = offsetX + dX;
                        targetY = offsetY + dY;
                    }

                    // The hint panel waits once the view has drifted more than two screen widths
                    // or heights from the centre offset.
                    scroller = Math.abs(centerX - offsetX) > PortCM.getW() * 2 || Math.abs(centerY - offsetY) > PortCM.getH() * 2;
                    world.getMenu().getHintPanel().setWaiting(scroller);
                    break;
                case 107:
                    this.isDragging = true;
                    dX = x - touchStartX;
                    dY = y - touchStartY;
                    // When the cursor takes the drag, the cursor moves by the delta instead of the
                    // map. This is the only path that returns false.
                    if (camera.isActive() && camera.handleInput(action, x, y)) {
                        touchStartX = x;
                        touchStartY = y;
                        moveMapBy(unscaleValue(dX), unscaleValue(dY));
                        return false;
                    }

                    if ((x > PortCM.getTouchRound() || y > PortCM.getTouchRound()) && hasDragged) {
                        // These locals shadow the fields. setScrollX/Y update the real target
                        // along with the offset, so the drag scrolls with no easing.
                        int targetX = unscaleValue(dX);
                        int targetY = unscaleValue(dY);
                        setScrollX(offsetX + targetX);
                        setScrollY(offsetY + targetY);
                        touchStartX = x;
                        touchStartY = y;
                        clampScroll();
                        // The fling sample is refreshed at most every 200 ms, so a release
                        // measures movement over a recent window.
                        long elapsed = GameManager.now();
                        long nextTouchDelay = lastTouchTime + 200L;
                        if (nextTouchDelay < elapsed) {
                            lastTouchTime = GameManager.now();
                            lastTouchX = x;
                            lastTouchY = y;
                        }
                    }
                    break;
                case 108:
                    world.isLegacySave();
                    break;
                case 109:
                    if (world.isLegacySave()) {
                        isTouchNear(x, y);
                    }
                    break;
                case 237:
                    if (PortCM.IS_CONSOLE) {
                        // Console scroll actions move one full tile at a time.
                        setScrollX(offsetX + getTileWidth());
                    }
                    break;
                case 238:
                    if (PortCM.IS_CONSOLE) {
                        setScrollY(offsetY + getTileHeight());
                    }
                    break;
                case 239:
                    if (PortCM.IS_CONSOLE) {
                        setScrollX(offsetX - getTileWidth());
                    }
                    break;
                case 240:
                    if (PortCM.IS_CONSOLE) {
                        setScrollY(offsetY - getTileHeight());
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // Any exception is logged, and the method still returns true.
            Game.logException(e);
        }

        return true;
    }

    public int getHoverX() {
        return hoverCellX;
    }

    public int getHoverY() {
        return hoverCellY;
    }

    public int getSegmentValue(int x, int y) {
        // Returns 0 for cells outside the map or in a closed segment; otherwise it returns the
        // segment's stored flag.
        if (!isInPark(x, y)) {
            return 0;
        } else {
            int sx = x / 20;
            int sy = y / 20;
            return segmentFlags.get(sy, sx);
        }
    }

    public int getTouchStartX() {
        return touchStartX;
    }

    @Override
    public int toCellX(int x, int y) {
        // A rough inverse of the cell-to-screen mapping using the column and row only. Integer
        // division truncates towards zero, and there is no diamond refinement as in pickCellAt.
        int column = -(originX - x) / getTileWidth() - getColumnCount() / 2;
        return -y / getTileHeight() - column;
    }

    public int getTouchStartY() {
        return touchStartY;
    }

    @Override
    public int toCellY(int x, int y) {
        return -(originX - x) / getTileWidth() - getColumnCount() / 2 + -y / getTileHeight();
    }

    public int getMinScrollX() {
        // -getMinScrollX() equals scrollMaxX plus the scaled screen width.
        return -(scrollMaxX + PortCM.getScaledW());
    }

    public int getMinScrollY() {
        return -(scrollMaxY + PortCM.getScaledH());
    }

    public int getScrollLimitLeft() {
        return 0;
    }

    public int getScrollLimitTop() {
        return 0;
    }

    public int getOffsetX() {
        return offsetX;
    }

    public int getOffsetY() {
        return offsetY;
    }

    public int getCameraX() {
        // The offset starts at originX, so this gives the left edge of the view in map pixels,
        // with 0 at the start.
        return -(offsetX - originX);
    }

    public int getCameraY() {
        return -offsetY;
    }

    public int countLoadedSegments() {
        int count = 0;

        // Counts open segments, from 0 to 30.
        for (int y = 0; y < 5; ++y) {
            for (int x = 0; x < 6; ++x) {
                if (segmentFlags.get(y, x) != -1) {
                    ++count;
                }
            }
        }

        return count;
    }

    public int unscaleValue(int p) {
        // The inverse of scalePercent; for example, 150 at 75 percent gives 200. A cellScale of 0
        // would throw ArithmeticException.
        return p * 100 / cellScale;
    }

    public int getCellScreenX(int sx, int sy) {
        // Each step in x moves right by half a tile and each step in y moves left by half a tile.
        // For example, cell (3,1) lies two half tiles right of the origin.
        return offsetX - (originX - (sx * getTileHalfWidth() - sy * getTileHalfWidth()));
    }

    public int getCellCenterX(int sx, int sy) {
        return offsetX - (originX - (sx * getTileHalfWidth() - sy * getTileHalfWidth())) + getTileHalfWidth();
    }

    public int getCellScreenY(int sx, int sy) {
        // Both axes move down by half a tile height; for example, cell (3,1) sits four half
        // heights below the offset.
        return offsetY + (sy * getTileHalfHeight() + sx * getTileHalfHeight());
    }
}

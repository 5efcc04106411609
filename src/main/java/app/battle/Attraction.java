/*
 * Models an attraction building on the park grid. Its footprint edges, entry, anchor and side
 * cells all depend on the facing type 0–3 returned by getType. The constructor marks type ids 76
 * and 77 as blocked, which makes isSpecial true. Special attractions lose their spans, their
 * entry, side, anchor and border cells, and any upgrade, and they always count as in queue mode.
 * isInQueueMode and canBuildMore each probe one cell just outside the footprint in the scene's
 * marks. Visitors leaving the attraction are put on the anchor cell or at the centre and turned to
 * face the attraction's direction.
 */
package app.battle;

import com.dorsavel.common.PortCM;
import com.dorsavel.common.StringCM;

import app.map.MapViewport;
import app.unit.Visitor;
import game.Game;

public class Attraction extends QueuedBuilding {

    private boolean open;
    private boolean blocked;

    public Attraction(int id, byte kind, Game game) {
        super(id, kind, game);

        setHealth(getMaxHealth());
        setOpen(false);

        // types 76 and 77 are treated as special
        blocked = getTypeId() == 77 || getTypeId() == 76;

        // This call is repeated on purpose. The Building constructor's setType already ran this
        // override, but blocked was still false then, so special types would keep normal spans
        // without this second call.
        resetSpans();
    }

    /**
     * After the superclass detaches the visitor, a non-null visitor that is not already on the
     * anchor cell is moved to the centre. It is then turned by rotateDirection of the facing and
     * put into state 1.
     */
    @Override
    protected void detachUnit(Visitor o) {
        super.detachUnit(o);

        if (o == null) {
            return;
        }

        if (!isAnchorAt(o.getCellX(), o.getCellY())) {
            o.moveTo(getCenterX(), getCenterY());
        }
        o.setDirection(MapViewport.rotateDirection(getType()));
        o.setState((byte) 1);

    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    @Override
    public boolean isAttraction() {
        return true;
    }

    @Override
    public boolean isSpecial() {
        return blocked;
    }

    /**
     * Each facing keeps spans on two or three sides, sized from the footprint, and derives the
     * group ids from the width less getWorkers2 (1 for a non-special attraction). Example: type 2
     * with width 3 gives spanLeft 2, groupId 3-1-1 = 1 and subGroupId 1.
     */
    @Override
    public void resetSpans() {
        switch (getType()) {
            case 2:
                setSpanLeft(getWidth() - 1);
                setSpanUp(0);
                setSpanRight(0);
                setSpanDown(0);
                setGroupId(getWidth() - 1 - getWorkers2());
                setSubGroupId(getWorkers2());
                break;
            case 3:
                setSpanLeft(getWidth() - 1);
                setSpanUp(getHeight() - 1);
                setSpanRight(getWidth() - 1);
                setSpanDown(0);
                setGroupId(getWidth() - 1 - getWorkers2());
                setSubGroupId(0);
                break;
            case 1:
                setSpanLeft(0);
                setSpanUp(getHeight() - 1);
                setSpanRight(0);
                setSpanDown(0);
                setGroupId(getWidth() - 1);
                setSubGroupId(0);
                break;
            case 0:
                setSpanLeft(getWidth() - 1);
                setSpanUp(getHeight() - 1);
                setSpanRight(0);
                setSpanDown(getHeight() - 1);
                setGroupId(getWidth() - 1 - getWorkers2());
                setSubGroupId(0);
                break;
        }

        // special objects have no spans
        if (isSpecial()) {
            setSpanLeft(-1);
            setSpanUp(-1);
            setSpanRight(-1);
            setSpanDown(-1);
        }
    }

    /**
     * The limit of level 3 matches the clamp in Building.upgrade, and under construction (state 1)
     * or ruined (state 6) blocks an upgrade.
     */
    @Override
    public boolean canUpgrade() {
        return !isSpecial() && !isUnderConstruction() && !isRuined() && getLevel2() < 3;
    }

    /**
     * Picks one corner per facing; facing 0 shares the bottom-right corner with 3. Example: at
     * cell (10,20) with width 3 and height 2, type 1 gives the entry (10,21).
     */
    @Override
    public boolean isEntryAt(int i0, int i1) {
        if (isSpecial()) {
            return false;
        }

        switch (getType()) {
            case 2:
                return i0 == getCellX() + getWidth() - 1 && i1 == getCellY();
            case 3:
                return i0 == getCellX() + getWidth() - 1 && i1 == getCellY() + getHeight() - 1;
            case 1:
                return i0 == getCellX() && i1 == getCellY() + getHeight() - 1;
            default:
                return i0 == getCellX() + getWidth() - 1 && i1 == getCellY() + getHeight() - 1;

        }
    }

    /**
     * Matches the cells of one edge with both corners left out by the strict comparisons. Example:
     * type 0 at (10,20) with width 4 and height 2 matches (11,21) and (12,21).
     */
    @Override
    public boolean isSideAt(int i0, int i1) {
        if (isSpecial()) {
            return false;
        }
        switch (getType()) {
            case 0:
                return i1 == getCellY() + getHeight() - 1 && i0 > getCellX() && i0 < getCellX() + getWidth() - 1;
            case 1:
                return i0 == getCellX() && i1 > getCellY() && i1 < getCellY() + getHeight() - 1;
            case 2:
                return i1 == getCellY() && i0 > getCellX() && i0 < getCellX() + getWidth() - 1;
            default:
                return i0 == getCellX() + getWidth() - 1 && i1 > getCellY() && i1 < getCellY() + getHeight() - 1;
        }
    }

    /**
     * Anchor corner per facing: bottom-left for 0, top-left for 1 and 2, top-right otherwise;
     * detachUnit leaves a visitor in place only on this cell.
     */
    @Override
    public boolean isAnchorAt(int i0, int i1) {
        if (isSpecial()) {
            return false;
        }
        switch (getType()) {
            case 0:
                return i0 == getCellX() && i1 == getCellY() + getHeight() - 1;
            case 1:
            case 2:
                return i0 == getCellX() && i1 == getCellY();
            default:
                return i0 == getCellX() + getWidth() - 1 && i1 == getCellY();
        }
    }

    /**
     * A special attraction is always in queue mode, so it takes visitors only while open;
     * setOpen(false) in the constructor makes it start closed.
     */
    @Override
    public boolean isQueueAllowed() {
        return !isInQueueMode() || open;
    }

    /**
     * Probes the cell just past the entry side. Example: type 0 at (10,20) with width 3 and height
     * 2 checks (12,22), one row below the bottom-right corner.
     */
    @Override
    public boolean canBuildMore() {
        int mx, my;
        byte type = getType();
        switch (type) {
            case 0:
                mx = getCellX() + getWidth() - 1;
                my = getCellY() + getHeight();
                break;
            case 1:
                mx = getCellX() - 1;
                my = getCellY() + getHeight() - 1;
                break;
            case 2:
                mx = getCellX() + getWidth() - 1;
                my = getCellY() - 1;
                break;
            default:
                mx = getCellX() + getWidth();
                my = getCellY() + getHeight() - 1;
                break;
        }

        return game.getScene().isMarkedAt(mx, my);
    }

    /**
     * Only one coordinate is compared, so a whole column (types 0 and 2) or a whole row (types 1
     * and 3) matches, whatever the other coordinate is.
     */
    @Override
    public boolean isBorderAt(int i0, int i1) {
        if (isSpecial()) {
            return false;
        }

        byte type = getType();
        switch (type) {
            case 0:
                return i0 == getCellX() + getWidth() - 1;
            case 1:
                return i1 == getCellY() + getHeight() - 1;
            case 2:
                return i0 == getCellX() + getWidth() - 1;
            default:
                return i1 == getCellY() + getHeight() - 1;

        }
    }

    /**
     * Probes a different outside cell than canBuildMore. For type 0 at (10,20) with height 2 this
     * is (10,22), below the bottom-left corner.
     */
    @Override
    public boolean isInQueueMode() {
        if (isSpecial()) {
            return true;
        }

        int mx, my;
        byte type = getType();
        switch (type) {
            case 0:
                mx = getCellX();
                my = getCellY() + getHeight();
                break;
            case 1:
                mx = getCellX() - 1;
                my = getCellY();
                break;
            case 2:
                mx = getCellX();
                my = getCellY() - 1;
                break;
            default:
                mx = getCellX() + getWidth();
                my = getCellY();
                break;
        }

        return game.getScene().isMarkedAt(mx, my);
    }

    /**
     * Rejects the footprint's last row and/or column, or first for type 1's x and type 2's y, so a
     * placement keeps clear of the edge the entry faces.
     */
    @Override
    protected boolean isValidPlacementAt(int x, int y) {
        if (isSpecial()) {
            return true;
        }

        switch (getType()) {
            case 1:
                return y < getCellY() + getHeight() - 1 && x > getCellX();
            case 2:
                return y > getCellY() && x < getCellX() + getWidth() - 1;
            default:
                return y < getCellY() + getHeight() - 1 && x < getCellX() + getWidth() - 1;
        }
    }

    @Override
    public boolean onClick(int i0, int i1) {
        if (game.getMenu().canShowPanel(0) && !isSpecial()) {
            game.getMenu().setDialogEvent(true, this);
        }
        if (isSpecial()) {
            game.getMenu().setDialogEvent(false, null);
        }
        // What super.onClick returns is used only to stop early; the panel dialog state above has
        // already been set either way.
        if (!super.onClick(i0, i1)) {
            return true;
        }
        // tryDeploy runs only when health is below 15% of the maximum, and sound 13 plays only if
        // it succeeds.
        if (needsRepair() && tryDeploy()) {
            game.playSound(13);
            return true;
        }
        // Set after super.onClick, so for special attractions this value wins over whatever the
        // superclass call stored.
        if (isSpecial()) {
            game.setWasPaused(true);
        }
        return true;
    }

    @Override
    public String toString() {
        return StringCM.valueOfC("Attra\u0441tion.").concatC(super.toString()).concatC(", wh{").concatI(getWidth()).concatC(",").concatI(getHeight()).concatC("}").toString();
    }

    /**
     * Widens the camera rectangle by half-tile margins scaled by the width, and pulls the bottom
     * edge in by getDefaultFrame, so a large building counts as visible while any part of it may
     * be on screen.
     */
    @Override
    public void markVisible() {
        int dx = MapViewport.tileDeltaX(getCellX(), getCellY());
        int dy = MapViewport.tileDeltaY(getCellX(), getCellY());
        int sx0 = game.getScene().getCameraX();
        int sy0 = game.getScene().getCameraY();

        setVisible(dx >= sx0 - MapViewport.getTileHalfWidth() * getWidth() - MapViewport.getTileHalfWidth()
                && dx <= sx0 + PortCM.getScaledW() + MapViewport.getTileHalfWidth() * getWidth()
                && dy >= sy0 - MapViewport.getTileHeight() * getWidth() - MapViewport.getTileHalfHeight()
                && dy <= sy0 + PortCM.getScaledH() - getDefaultFrame());
    }
}

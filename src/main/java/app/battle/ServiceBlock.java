/*
 * Represents a queued service building that lets visitors out through one exit cell chosen by its
 * orientation (getType). Its slot map is rebuilt from sprite anchor data, and each detached
 * visitor is turned to face the orientation and set moving. Placement, entry, span and exit checks
 * all come from the footprint (cell position, width, height) and that orientation, with separate
 * edge rules for type id 119. Health starts at 1, reduceHealth does nothing, and a click can open
 * the building dialog.
 */
package app.battle;

import com.dorsavel.common.PortCM;
import com.dorsavel.common.StringCM;
import com.dorsavel.common.packer.RenderCMOLD;
import com.dorsavel.packer.GraphicsPF;

import app.map.MapViewport;
import app.unit.Visitor;
import game.Game;

public class ServiceBlock extends QueuedBuilding {

    public ServiceBlock(int id, byte type, Game game) {
        super(id, type, game);
        // reduceHealth below is empty, so that method never lowers this value.
        setHealth(1);
    }

    @Override
    protected void countSlots() {
        // Rebuild the slot map from the sprite's anchor points
        super.countSlots();
        getSlotIds().clear();

        // The sprite index is type id plus orientation, the same index render uses, so each
        // orientation has its own anchor list.
        final int spriteIdx = getTypeId() + getType();
        int startIdx = renderer.getField(RenderCMOLD.OBJ_S, spriteIdx);
        int endIdx = renderer.getField(RenderCMOLD.OBJ_E, spriteIdx);
        // The anchor range is inclusive at both ends.
        for (int idx = startIdx; idx <= endIdx; idx++) {
            int typeIdx = renderer.getField(RenderCMOLD.OBJ_I_TYPE, idx);
            int slotIdx = renderer.getField(RenderCMOLD.OBJ_I_SLOT, idx);
            switch (typeIdx) {
                // Only anchors of type 4 become slots, each mapping its slot number to the
                // anchor's id.
                case 4:
                    getSlotIds().put(new Integer(slotIdx), new Integer(renderer.getField(RenderCMOLD.OBJ_I_ID, idx)));
                    break;
                default:
                    // ignore sprite
                    break;
            }
        }
    }

    @Override
    protected void detachUnit(Visitor visitor) {
        // pop visitor from building and activate it
        super.detachUnit(visitor);
        // The null check comes after the superclass call, so super.detachUnit also receives a null
        // visitor.
        if (visitor == null) {
            return;
        }
        // turn visitor in the building's direction
        visitor.setDirection(MapViewport.rotateDirection(getType()));
        visitor.stepForward();
        visitor.startMotion();
        visitor.resetOffsets();
        visitor.setState((byte) 1);
    }

    @Override
    public boolean canPlaceAt(final int cellX, final int yyYy, final byte directionTo) {
        boolean result = false;
        // skip 2x2 elements
        if (getWidth() == 2 && getHeight() == 2) {
            return false;
        }
        // type 119 only allows the edges that fit its orientation
        final int id = getTypeId();
        // Each orientation narrows one edge. Type 0 with direction 2 accepts only the bottom-left
        // cell; type 1 with direction 3 accepts the left column except its top row. Type 2 with
        // direction 0 accepts the top row except its left cell; any other orientation with
        // direction 1 accepts the right column except its bottom row. Example: at cell 10,5 with
        // width 3, direction 1 needs cellX 12.
        if (id == 119) {
            final byte type = getType();
            switch (type) {
                case 0:
                    switch (directionTo) {
                        case 0:
                            result = (yyYy == getCellY());
                            break;
                        case 1:
                            result = (cellX == getCellX() + getWidth() - 1);
                            break;
                        case 2:
                            result = (yyYy == getCellY() + getHeight() - 1 && cellX == getCellX());
                            break;
                        default:
                            result = (cellX == getCellX());
                            break;
                    }
                    break;
                case 1:
                    switch (directionTo) {
                        case 0:
                            result = (yyYy == getCellY());
                            break;
                        case 1:
                            result = (cellX == getCellX() + getWidth() - 1);
                            break;
                        case 2:
                            result = (yyYy == getCellY() + getHeight() - 1);
                            break;
                        default:
                            result = (cellX == getCellX() && yyYy > getCellY());
                            break;
                    }
                    break;
                case 2:
                    switch (directionTo) {
                        case 0:
                            result = (yyYy == getCellY() && cellX > getCellX());
                            break;
                        case 1:
                            result = (cellX == getCellX() + getWidth() - 1);
                            break;
                        case 2:
                            result = (yyYy == getCellY() + getHeight() - 1);
                            break;
                        default:
                            result = (cellX == getCellX());
                            break;
                    }
                    break;
                default:
                    switch (directionTo) {
                        case 0:
                            result = (yyYy == getCellY());
                            break;
                        case 1:
                            result = (cellX == getCellX() + getWidth() - 1 && yyYy < getCellY() + getHeight() - 1);
                            break;
                        case 2:
                            result = (yyYy == getCellY() + getHeight() - 1);
                            break;
                        default:
                            result = (cellX == getCellX());
                            break;
                    }
                    break;
            }
        } else {
            // default policy
            result = super.canPlaceAt(cellX, yyYy, directionTo);
        }
        return result;
    }

    @Override
    public void resetSpans() {
        // reset activation ranges
        super.resetSpans();
        // check building geometry
        byte type = getType();
        // Example: type 0 with width 3 and height 2 gives left and right spans of 2, up and down
        // spans of 1 and group 2. Types 1 and 2 get zero spans with the same group. Other
        // orientation values keep the superclass values.
        switch (type) {
            case 0:
            case 3:
                setSpanLeft(getWidth() - 1);
                setSpanRight(getWidth() - 1);
                setSpanUp(getHeight() - 1);
                setSpanDown(getHeight() - 1);
                setGroupId(getWidth() - 1);
                break;
            case 1:
            case 2:
                setSpanLeft(0);
                setSpanRight(0);
                setSpanUp(0);
                setSpanDown(0);
                setGroupId(getWidth() - 1);
                break;
            default:
                // ignore
                break;
        }
    }

    @Override
    public boolean isKindTwo() {
        return true;
    }

    @Override
    public boolean isSellable() {
        // Example: id 110 is sellable, ids 123 and 111 are not, and no id below 95 is.
        final int id = getTypeId();
        if (id >= 95) {
            if (id == 123) {
                return false;
            }
            if (id == 111) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean isEntryAt(final int cellX, final int yyYy) {
        // Types 1 and 2 enter at the top-left cell, the others at the bottom-right
        final byte type = getType();
        switch (type) {
            case 1:
            case 2:
                return (cellX == getCellX() && yyYy == getCellY());
            default:
                return (cellX == getCellX() + getWidth() - 1 && yyYy == getCellY() + getHeight() - 1);
        }
    }

    @Override
    public boolean isAnchorAt(final int cellX, final int yyYy) {
        // Anchor and border both reuse the entry cell, so RoadCell.canPlaceAt, when this building
        // reports isSpecial2, refuses road next to exactly this one cell.
        return isEntryAt(cellX, yyYy);
    }

    @Override
    public boolean canBuildMore() {
        // Check the cell in front of the exit
        int targetX = 0;
        int targetY = 0;
        final byte type = getType();
        switch (type) {
            case 0:
                targetX = getCellX() + getWidth() - 1;
                targetY = getCellY() + getHeight();
                break;
            case 1:
                targetX = getCellX() - 1;
                targetY = getCellY();
                break;
            case 2:
                targetX = getCellX();
                targetY = getCellY() - 1;
                break;
            default:
                targetX = getCellX() + getWidth();
                targetY = getCellY() + getHeight() - 1;
                break;
        }
        return game.getScene().isMarkedAt(targetX, targetY);
    }

    @Override
    public boolean isBorderAt(final int cellX, final int yyYy) {
        // Uses the same logic as entry point
        return isEntryAt(cellX, yyYy);
    }

    @Override
    public boolean isInQueueMode() {
        return true;
    }

    @Override
    protected boolean isValidPlacementAt(final int cellX, final int yyYy) {
        // Only a type-119 block under construction accepts; every other case gives false.
        if (getTypeId() == 119 && isUnderConstruction()) {
            return true;
        }
        return false;
    }

    @Override
    public void reduceHealth() {
    }

    @Override
    public boolean onClick(final int cellX, final int yyXx) {
        // The superclass handling runs first, and the result is true whether or not the dialog
        // opens. Blocks with type id 76 or 77, which isSpecial matches, never open it.
        super.onClick(cellX, yyXx);
        // open the menu for this building
        if (game.getMenu().canShowPanel(0) && !isSpecial()) {
            game.getMenu().setDialogEvent(isSellable(), this);
            game.getMenu().setHelpVisible(true);
        }
        return true;
    }

    @Override
    public String toString() {
        return StringCM.valueOfC("Services.").concatC(super.toString()).concatC(", wh{").concatI(getWidth()).concatC(",")
                .concatI(getHeight()).concatC("}").toString();
    }

    @Override
    public void markVisible() {
        // Visible when the footprint overlaps the screen
        int deltaX = MapViewport.tileDeltaX(getCellX(), getCellY());
        int deltaY = MapViewport.tileDeltaY(getCellX(), getCellY());
        int cameraX = game.getScene().getCameraX();
        int cameraY = game.getScene().getCameraY();
        boolean onScreenLeft = (deltaX >= cameraX - MapViewport.getTileHalfWidth() * getWidth() - MapViewport.getTileHalfWidth());
        boolean onScreenRight = deltaX <= cameraX + PortCM.getScaledW() + MapViewport.getTileHalfWidth() * getWidth();
        boolean onScreenTop = deltaY >= cameraY - MapViewport.getTileHeight() * getWidth() - MapViewport.getTileHalfHeight();
        boolean onScreenBottom = deltaY <= cameraY + PortCM.getScaledH() - getDefaultFrame();
        setVisible(onScreenLeft && onScreenRight && onScreenTop && onScreenBottom);
    }

    @Override
    public void render(final GraphicsPF render, final int xx, final int yy, final boolean forceUpdate) {
        // Faded drawing is used only for the selected block while Building.fadeLevel is positive.
        // Both paths draw sprite typeId + type, the same index countSlots reads.
        if (Building.fadeLevel > 0 && isSelected()) {
            // render with fade
            renderWithFade(render, this, getTypeId() + getType(), xx, yy);
        } else {
            // Render usual sprite
            renderer.renderObject(render, this, getTypeId() + getType(), xx, yy);
        }
        // apply screen coords
        setScreenX(xx);
        setScreenY(yy);
    }
}

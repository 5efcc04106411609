/*
 * Models one road tile that gathers trash, which is cleared either by a click or by a paired
 * visitor standing on the tile. Trash rises through addTrash up to 99, is emptied by collectTrash,
 * and is drawn by renderTrashLevel in steps of 25. After a clear, fadeTimer and savedTrash drive a
 * fading redraw of the old level and a one-off effect emitter in drawSpecial. The class also
 * checks neighbouring cells to decide whether placement next to the tile and use of the tile are
 * allowed, and it saves the trash value as one byte after the superclass state.
 */
package app.battle;

import com.dorsavel.common.PortCM;
import com.dorsavel.common.StringCM;
import com.dorsavel.common.io.DataInputStream;
import com.dorsavel.common.io.DataOutputStream;
import com.dorsavel.packer.GraphicsPF;

import java.io.IOException;
import java.util.Enumeration;

import app.engine.TableStore;
import app.engine.TimeFormat;
import app.map.Config;
import app.map.MapViewport;
import app.unit.BoardUnit;
import app.unit.Visitor;
import game.Game;

public class RoadCell extends Building {
    /**
     * Kept within 0 to 99 by addTrash; setTrash and readState store whatever value they receive.
     */
    private int trash;
    /**
     * Holds the level from before the last clear, drawn fading while fadeTimer is below 10.
     */
    private int savedTrash;
    /**
     * Added to every trash sprite index to pick a variant; chosen once per cell when it is built.
     */
    private byte spriteOffset;
    /**
     * Counts up from 0 after a clear, and values of 10 or more mean no fade is drawn. Starting at
     * 10 means a new cell shows no fade.
     */
    private int fadeTimer;

    public RoadCell(int id, Game game) {
        super(id, (byte) 0, game);
        setCastState((byte) 2);
        spriteOffset = (byte) TimeFormat.randomInt(3);
        fadeTimer = 10;
    }

    /**
     * Income labels and the emitter are placed at the tile centre, which is the cell's screen
     * position plus half a tile in each direction.
     */
    private void clearCell() {
        // Release the units on this cell, unpairing the paired ones
        Enumeration iter = game.getScene().getUnitsAt(getCellX(), getCellY()).elements();
        while (iter.hasMoreElements()) {
            BoardUnit obj = (BoardUnit) iter.nextElement();
            if (!obj.isVisitor()) {
                continue;
            }
            Visitor visitor = (Visitor) obj;
            if (visitor.isPaired()) {
                visitor.setHandled(false);
            }
            // Every visitor on the cell gets mood 0, whether paired or not.
            visitor.setMood(0);
        }
        // incomes
        final int xx = game.getScene().getCellScreenX(getCellX(), getCellY()) + MapViewport.getTileHalfWidth();
        final int yy = game.getScene().getCellScreenY(getCellX(), getCellY()) + MapViewport.getTileHalfHeight();
        game.showIncomeLabels(10, xx, yy);
        // special effect (sprites emitter)
        final int targetXx = game.getScene().scalePercent(xx);
        final int targetYy = game.getScene().scalePercent(yy);
        final int emitterId = 2;
        game.getScene().startEmitter(emitterId, targetXx, targetYy);
        game.playSound(17);
    }

    /**
     * onClick calls this first, and a true result makes it run clearCell instead of manual
     * cleaning.
     */
    public boolean hasReadyCollector() {
        // True when an airborne unit on this cell is paired
        Enumeration iter = game.getScene().getUnitsAt(getCellX(), getCellY()).elements();
        while (iter.hasMoreElements()) {
            BoardUnit obj = (BoardUnit) iter.nextElement();
            if (!obj.isVisitor()) {
                continue;
            }
            Visitor visitor = (Visitor) obj;
            if (visitor.isPaired()) {
                return true;
            }
        }
        return false;
    }

    public void render(final GraphicsPF render, final int xx, final int yy) {
        // Draws the current level using resource base 6, the animated path.
        renderTrashLevel(render, trash, xx, yy, 6);
    }

    private boolean hasBlockerAt(final byte direction, final int cellX, final int yyy) {
        // True when a special queued building with units stands at the given cell
        final QueuedBuilding element = game.getScene().findUnitOfType(direction, cellX, yyy);
        if (element != null && element.isSpecial2() && element.hasUnits()) {
            return true;
        }
        return false;
    }

    private void renderTrashLevel(final GraphicsPF render, final int trash, final int xx, final int yy, final int resId) {
        // one sprite per 25 units of trash, three variants each
        int baseId = (trash / 25 - 1);
        if (baseId >= 0) {
            final int resIndex = resId + baseId * 3 + spriteOffset;
            if (resId == 6) {
                renderer.renderAnimation(render, resIndex, xx, yy, -1);
            } else {
                renderer.renderSprite(render, resIndex, xx, yy);
            }
        }
        // Actualize fade value
        if (fadeTimer < 10 && (Game.getTickCount() % 2) == 0) {
            fadeTimer++;
        }
    }

    /**
     * Ignored while the cell is out of view, so the cell at 99,50 never gathers trash. The
     * tutorial event fires only above 25, so exactly 25 makes the cell full without firing it.
     */
    public void addTrash(final int plus) {
        if (!isInView()) {
            return;
        }
        trash += plus;
        if (trash > 99) {
            trash = 99;
        }
        if (trash > 25) {
            game.getTutorial().onEvent(11, this);
        }
    }

    public boolean collectTrash() {
        boolean result = false;
        // check to do action
        if (isFull()) {
            fadeTimer = 0;
            // clear trash
            savedTrash = trash;
            setTrash(0);
            game.showIncomeLabels(5, game.getScene().getCellScreenX(getCellX(), getCellY()), game.getScene().getCellScreenY(getCellX(), getCellY()));
            Game.xpCleaner++;
            // return result
            result = true;
        }
        return result;
    }

    @Override
    public boolean canPlaceAt(final int cellX, final int yyYy, final byte directionTo) {
        int x = cellX;
        int y = yyYy;
        boolean result = true;
        // step to the neighbour cell in the given direction
        switch (directionTo) {
            case 0:
                y--;
                break;
            case 1:
                x++;
                break;
            case 2:
                y++;
                break;
            case 3:
                x--;
                break;
            default:
                break;
        }
        Building building;
        if (game.getScene().isInMap(x, y)) {
            building = game.getScene().getBuildingAt(x, y);
        } else {
            building = null;
        }
        if (building != null) {
            // a special building blocks its entry and anchor cells
            if (building.isSpecial2() && (building.isEntryAt(x, y) || building.isAnchorAt(x, y))) {
                result = false;
            }
            // check if static element is blocking
            final boolean blocked = building.isFixed();
            if (blocked) {
                result = false;
            }
        }
        return result;
    }

    public int getTrash() {
        return trash;
    }

    /**
     * The first trash sprite appears at this same threshold of 25.
     */
    public boolean isFull() {
        return trash >= 25;
    }

    @Override
    public boolean isFixed() {
        return true;
    }

    public void setTrash(int trash) {
        this.trash = trash;
    }

    @Override
    public boolean isInView() {
        // The cell at 99,50 never counts as in view
        if (getCellX() == 99 && getCellY() == 50) {
            return false;
        }
        return super.isInView();
    }

    @Override
    public boolean isEnabled() {
        // A positive cell value blocks use
        if (game.getScene().getCellWeight(getCellX(), getCellY()) > 0) {
            game.showCenteredTextId(TableStore.TK_IMPESSIBLE_NOW + 10);
            return false;
        }
        // Check the four neighbours for blockers
        if (hasBlockerAt((byte) 1, getCellX() + 1, getCellY())) {
            return false;
        }
        if (hasBlockerAt((byte) 3, getCellX() - 1, getCellY())) {
            return false;
        }
        if (hasBlockerAt((byte) 0, getCellX(), getCellY() - 1)) {
            return false;
        }
        if (hasBlockerAt((byte) 2, getCellX(), getCellY() + 1)) {
            return false;
        }
        // Element can be used
        return true;
    }

    @Override
    public boolean onClick(final int cellX, final int yyXx) {
        boolean result = false;
        // general check
        if (!isInView()) {
            return false;
        }
        // first pick collector for clearing
        if (hasReadyCollector()) {
            clearCell();
            return true;
        }
        // then perform manual cleaning
        if (collectTrash()) {
            game.playSound(11);
            game.getScene().updateHighlights();
            result = true;
        } else {
            // When there is no trash to collect, key input is switched off before the superclass
            // handles the click.
            game.getMenu().setKeyInput(false, null);
            super.onClick(cellX, yyXx);
            result = true;
        }
        return result;
    }

    @Override
    public void readState(final DataInputStream input) throws IOException {
        super.readState(input);
        // Must mirror save: first the superclass state, then one byte of trash. Saves from park
        // versions below 16 hold an extra int after it, which is read and thrown away.
        setTrash(input.readByte());
        if (Game.getParkVersion() < 16) {
            input.readInt();
        }
    }

    @Override
    protected void tick(final int deltaTime) {
        // Together with the even-tick step in renderTrashLevel, this brings fadeTimer back up to
        // 10 after a clear.
        fadeTimer++;
    }

    @Override
    public int drawSpecial(final GraphicsPF render, final int cameraX, final int cameraY, final int cellX, final int yyXx, final int xx, final int yy) {
        // Stocked cells report per layer whether it is drawn (0) or skipped (-1)
        if (isStocked()) {
            // Layer 0 is always drawn. Layers 1 to 4 map to mask bits 8, 1, 2 and 4, and each is
            // drawn only outside light mode when its bit is set.
            switch (yyXx) {
                case 0:
                    return 0;
                case 1:
                    if (!PortCM.isLight() && (getLayerMask() & 8) == 8) {
                        return 0;
                    }
                    return -1;
                case 2:
                    if (!PortCM.isLight() && (getLayerMask() & 1) == 1) {
                        return 0;
                    }
                    return -1;
                case 3:
                    if (!PortCM.isLight() && (getLayerMask() & 2) == 2) {
                        return 0;
                    }
                    return -1;
                case 4:
                    if (!PortCM.isLight() && (getLayerMask() & 4) == 4) {
                        return 0;
                    }
                    return -1;
                default:
                    // For a stocked cell, layer 10 only adds the selection sprite.
                    if (yyXx == 10 && isSelected()) {
                        renderer.renderSprite(render, 6, xx, yy);
                    }
                    return -1;
            }
        } else if (yyXx == 10) {
            // fade out the previous trash level after cleaning
            if (fadeTimer < 10) {
                // Strength runs 0, 10, ... 90 as fadeTimer rises, and transparency is set back to
                // 0 afterwards so later drawing is unaffected.
                final int strength = fadeTimer * 10;
                render.setTransparency(strength);
                renderTrashLevel(render, savedTrash, xx, yy, 106);
                render.setTransparency(0);
            } else {
                // Resource base 106 takes the still-sprite path of renderTrashLevel.
                renderTrashLevel(render, trash, xx, yy, 106);
            }
            final int topCellX = getCellX();
            final int topCellY = getCellY();
            game.getScene().drawCellInfo(render, xx, yy, topCellX, topCellY);
            // render special effect emitter on top
            if (getEmitter() != null) {
                // An emitter whose update returns false is dropped. A new one is created only
                // while fadeTimer is 0 or 1, which is right after a clear.
                if (!getEmitter().update(render.getRender())) {
                    setEmitter(null);
                } else {
                    getEmitter().draw(render, xx, yy);
                }
            } else if (fadeTimer < 2) {
                final int emitterId = 9;
                setEmitter(renderer.createEmitter(emitterId, xx, yy));
            }
        }
        // Non-stocked cells always return -1.
        return -1;
    }

    @Override
    public String toString() {
        return StringCM.valueOfC("Road,").concatC(super.toString()).concatC(", trash:").concatI(trash).toString();
    }

    @Override
    public void render(final GraphicsPF render, final int xx, final int yy, final boolean forceUpdate) {
        super.render(render, xx, yy, forceUpdate);
    }

    @Override
    public void applyConfig(final GraphicsPF render, final int xx, final int yy, final Config opt) {
        super.applyConfig(render, xx, yy, opt);
        // Stocked cells are redrawn with forceUpdate set.
        final boolean forceUpdate = isStocked();
        render(render, xx, yy, forceUpdate);
    }

    @Override
    public void save(final DataOutputStream output) throws IOException {
        super.save(output);
        // Written as one byte to match readState; any value addTrash leaves (up to 99) fits.
        output.writeByte(getTrash());
    }
}

/*
 * Shows a side panel with the state of one queued building: income, upkeep, health, cash against
 * cooldown, and a timer while it is under construction or ruined. show stores the building and
 * toggles the panel, renderItem answers per-slot renderer queries with frame numbers or drawn
 * values, and onKeyEvent turns taps into hints or removal. getSlotOffset reuses renderItem with a
 * null drawer to get the same frame choices without drawing.
 */
package app.menu;

import app.battle.QueuedBuilding;
import app.engine.TableStore;
import app.engine.TimeFormat;
import com.dorsavel.common.PortCM;
import com.dorsavel.common.StringCM;
import com.dorsavel.common.packer.RenderCMOLD;
import com.dorsavel.packer.GraphicsPF;
import game.Game;

public class ItemInfoPanel extends Panel {

    /**
     * Building shown; replaced only when the panel is shown, so hiding keeps the previous one.
     */
    private QueuedBuilding bonus;

    public ItemInfoPanel(final Game game) {
        super(game);
        open(501);
        setHasChild(false);
    }

    private void hide() {
        show(false, bonus);
    }

    /**
     * Hiding passes the current building back in, which leaves it unchanged.
     */
    public void show(final boolean active, final QueuedBuilding bonus) {
        if (active) {
            this.bonus = bonus;
        }
        super.setActive(active);
        game.playSound(active ? 8 : 9);
    }

    @Override
    protected void onKeyEvent(final int event, final int x, final int y) {
        switch (event) {
            case 3:
                game.showTextIdAt(TableStore.TEXT_BASE + 1, x, y);
                break;
            case 6:
                // Health and cash hints appear only for a finished building that is not ruined;
                // otherwise the cash tap shows text 51 instead.
                if (!bonus.isUnderConstruction() && !bonus.isRuined()) {
                    StringCM text = StringCM.valueOf(TableStore.getInstance().getStringAt(TableStore.TEXT_BASE + 126));
                    // Hint is the label followed by a new line and "health/max", for example
                    // "80/120".
                    text = text.concat(Game.newline)
                            .concatI(bonus.getHealth())
                            .concatC("/")
                            .concatI(bonus.getMaxHealth());
                    game.showHint(text, x, y);
                }
                break;
            case 9:
                if (!bonus.isUnderConstruction() && !bonus.isRuined()) {
                    StringCM text = StringCM.valueOf(TableStore.getInstance().getStringAt(TableStore.TEXT_BASE + 2));
                    text = text.concat(Game.newline)
                            .concatI(bonus.getCash(false))
                            .concatC("/")
                            .concatI(bonus.getCooldown());
                    game.showHint(text, x, y);
                } else {
                    game.showTextIdAt(TableStore.TEXT_BASE + 51, x, y);
                }
                break;
            case 12:
                game.showTextIdAt(TableStore.TEXT_BASE + 13, x, y);
                break;
            case 17:
                game.removeBuilding(bonus);
                hide();
                break;
            case 18:
                game.removeBuilding(bonus);
                // After removal the parent panel is given the building for key input before this
                // panel hides.
                parentPanel.setKeyInput(true, bonus);
                hide();
                break;
        }
    }

    @Override
    public void render(final GraphicsPF drawer) {
        if (!isActive()) {
            return;
        }
        // getAlpha is added to the screen width, so the panel slides in from the right edge.
        setPosX(PortCM.getW() + getAlpha());
        setPosY(0);
        super.render(drawer);
    }

    @Override
    protected int findItem(final int zoneIndex, final int zoneWidth, final int zoneHeight, final int positionX, final int positionY) {
        switch (zoneIndex) {
            default:
                return super.findItem(zoneIndex, zoneWidth, zoneHeight, positionX, positionY);
        }
    }

    @Override
    public int renderItem(final GraphicsPF drawer, final int spriteId, final int zoneIndex, int positionX, int positionY) {
        // Here the third argument picks the slot and the second is the renderer's sprite, used to
        // read the text shift.
        pressed = zoneIndex == selected && focused;
        switch (zoneIndex) {
            case 0:
                return !bonus.isUnderConstruction() && !bonus.isRuined() && !bonus.isRuined() ? 0 : 1;
            case 1:
                if (bonus.getCooldown() > 0) {
                    // Scales cash against cooldown to frames 0–29; for example cash 50 with
                    // cooldown 100 gives 14.
                    return bonus.getCash(false) * 29 / bonus.getCooldown();
                }
                break;
            case 2:
                if (bonus.getMaxHealth() > 0 && !bonus.isRuined() && !bonus.isUnderConstruction() && !bonus.isRuined()) {
                    // Counts the frames of missing health; health 30 of 120 gives 29 - 7 = 22.
                    return 29 - bonus.getHealth() * 29 / bonus.getMaxHealth();
                }
                break;
            case 3:
                return 0;
            case 5:
                renderer.drawString(drawer, StringCM.valueOfI(bonus.getIncome()),
                        positionX, positionY,
                        renderer.getField(RenderCMOLD.OBJ_I_SHIFT, spriteId), (byte) 0);
                break;
            case 6:
                if (!bonus.isUnderConstruction() && !bonus.isRuined() && !bonus.isRuined()) {
                    return 0;
                }
                break;
            case 8:
                if (!bonus.isRuined() && !bonus.isUnderConstruction() && !bonus.isRuined()) {
                    renderer.drawString(drawer, StringCM.valueOfI(bonus.getMaxHealth() - bonus.getHealth()),
                            positionX, positionY,
                            renderer.getField(RenderCMOLD.OBJ_I_SHIFT, spriteId), (byte) 0);
                }
                break;
            case 9:
                if (!bonus.isUnderConstruction() && !bonus.isRuined()) {
                    return 0;
                }
                break;
            case 11:
                if (!bonus.isUnderConstruction() && !bonus.isRuined()) {
                    renderer.drawString(drawer, StringCM.valueOfI(bonus.getCash(false)),
                            positionX, positionY,
                            renderer.getField(RenderCMOLD.OBJ_I_SHIFT, spriteId), (byte) 0);
                }
                break;
            case 12:
                return 0;
            case 14:
                renderer.drawString(drawer, StringCM.valueOfI(bonus.getUpkeep()),
                        positionX, positionY,
                        renderer.getField(RenderCMOLD.OBJ_I_SHIFT, spriteId), (byte) 0);
                break;
            case 115:
                // Scroll offset is the distance from this slot to the right screen edge, which
                // drives the slide-in.
                setScroll(PortCM.getW() - positionX);
                break;
            case 21:
                if (bonus.isUnderConstruction() || bonus.isRuined()) {
                    return 0;
                }
                break;
            case 22:
                // Under construction the timer shows elapsed time; when ruined it shows upgrade
                // progress.
                if (bonus.isUnderConstruction()) {
                    int timestamp = bonus.getElapsedTime();
                    StringCM val = StringCM.valueOf(TimeFormat.formatTime(timestamp));
                    renderer.drawString(drawer, val, positionX, positionY, 1, (byte) 0);
                } else if (bonus.isRuined()) {
                    int timestamp = bonus.getUpgradeProgress();
                    StringCM val = StringCM.valueOf(TimeFormat.formatTime(timestamp));
                    renderer.drawString(drawer, val, positionX, positionY, 1, (byte) 0);
                }
                break;
            default:
                break;
        }
        return -1;
    }

    /**
     * Renderer callback of the info bubble's nested objects 471 and 472: the frame offset of their
     * slot, the same choice renderItem makes for that slot, without drawing.
     */
    public int getSlotOffset(int slot) {
        return renderItem(null, 0, slot, 0, 0);
    }
}

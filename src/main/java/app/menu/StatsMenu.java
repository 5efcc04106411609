/*
 * A modal panel that shows the stats of a queued building and returns a choice to its caller.
 * `renderItem` draws each row's value from the model set by `bind`. `onKeyEvent` maps item indices
 * either to tooltip texts or to closing the panel and reporting a result through the bound
 * callback. With no model bound, no values are drawn; with no callback bound, any key closes the
 * panel. While the panel is active, its parent panel is hidden.
 */
package app.menu;

import app.battle.QueuedBuilding;
import app.engine.TableStore;
import app.engine.TimeFormat;
import com.dorsavel.common.PortCM;
import com.dorsavel.common.StringCM;
import com.dorsavel.packer.GraphicsPF;
import game.Game;

public class StatsMenu extends Panel {

    private QueuedBuilding model;

    private Action callback;

    public StatsMenu(Game game) {
        super(game);
        open(492);
        setHasChild(false);
    }

    @Override
    public void setActive(boolean active) {
        super.setActive(active);
        // Hides the parent when this panel opens and shows it again when this panel closes.
        parentPanel.setPanelVisibleNoBack(!active);
        game.playSound(active ? 8 : 9);
    }

    /**
     * Must be called before the panel is shown, or rows render empty and the first key closes it.
     */
    void bind(final QueuedBuilding model, final Action callback) {
        this.callback = callback;
        this.model = model;
    }

    @Override
    protected void onKeyEvent(int key, int scanCode, int action) {
        super.onKeyEvent(key, scanCode, action);
        // The base handler runs first; without a callback there is nothing to report, so the panel
        // simply closes.
        if (callback == null) {
            setActive(false);
            return;
        }
        // Keys 5, 6 and 22 close the panel and report result codes 0, 1 and 3 in the second
        // argument. The even keys 10 to 20 show a tooltip text and forward `scanCode` and `action`
        // unchanged.
        switch (key) {
            case 5: {
                // Deactivating before the callback runs means the parent panel is already visible
                // again when the callback runs.
                setActive(false);
                callback.onResult(0, 0);
                playStoneButtonSound();
                break;
            }
            case 6: {
                setActive(false);
                callback.onResult(0, 1);
                playStoneButtonSound();
                break;
            }
            case 10: {
                game.showTextIdAt(TableStore.textBase + 1, scanCode, action);
                break;
            }
            case 12: {
                game.showTextIdAt(TableStore.textBase + 13, scanCode, action);
                break;
            }
            case 14: {
                game.showTextIdAt(TableStore.textBase + 2, scanCode, action);
                break;
            }
            case 16: {
                game.showTextIdAt(TableStore.textBase + 3, scanCode, action);
                break;
            }
            case 18: {
                game.showTextIdAt(TableStore.textBase + 4, scanCode, action);
                break;
            }
            case 20: {
                game.showTextIdAt(TableStore.textBase + 15, scanCode, action);
                break;
            }
            case 22: {
                setActive(false);
                callback.onResult(0, 3);
                playStoneButtonSound();
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    public void render(GraphicsPF g) {
        setPosX(PortCM.getW() / 2);
        // Centres the panel, with the vertical position shifted by the alpha value; for example, a
        // 480x320 port and alpha 10 give the position (240, 170).
        setPosY(PortCM.getH() / 2 + getAlpha());
        super.render(g);
    }

    @Override
    public int renderItem(GraphicsPF g, int j, int k, int x, int y) {
        final QueuedBuilding model = this.model;
        if (model == null) {
            return -1;
        }
        // Only the selected row of a focused panel is drawn pressed.
        pressed = (j == selected) && focused;
        switch (j) {
            // Index 0 and the key-handled indices return 0. Rows drawn as text fall through and
            // return -1.
            case 0:
            case 5:
            case 6:
            case 10:
            case 12:
            case 14:
            case 16:
            case 18:
            case 20:
            case 22: {
                return 0;
            }
            case 3: {
                renderer.drawString(g, game.getText(TableStore.textBase + 10), x, y, 1, (byte) 0);
                break;
            }
            case 11: {
                // The bonus getters are all called with argument 1, and each result is prefixed
                // with `Game.plusSign`.
                renderer.drawString(g, StringCM.valueOf(Game.plusSign).concatI(
                        this.model.getYieldBonus(1)), x, y, 1, (byte) 0);
                break;
            }
            case 13: {
                renderer.drawString(g, StringCM.valueOf(Game.plusSign).concatI(
                        this.model.getLevelBonus(1)), x, y, 1, (byte) 0);
                break;
            }
            case 15: {
                renderer.drawString(g, StringCM.valueOf(Game.plusSign).concatI(
                        this.model.getRangeBonus(1)), x, y, 1, (byte) 0);
                break;
            }
            case 17: {
                renderer.drawString(g, StringCM.valueOf(Game.plusSign).concatI(
                        this.model.getUpgradeBonus(1)), x, y, 1, (byte) 0);
                break;
            }
            case 19: {
                renderer.drawString(g, StringCM.valueOfI(model.getProductionRate()), x, y, 1, (byte) 0);
                break;
            }
            case 21: {
                renderer.drawString(g,
                        TimeFormat.formatTime(model.getHalfCost()),
                        x, y, 1, (byte) 0);
                break;
            }
            case 23: {
                // The radius is computed from the same half cost shown in row 21 and the model's
                // pending count, followed by `Game.caret`.
                renderer.drawString(g, StringCM.valueOfI(
                        game.computeRadius(model.getHalfCost(), this.model.getPendingCount())).concat(Game.caret),
                        x, y, 1, (byte) 0);
                break;
            }
            case 115: {
                // The scroll is set to the port height minus this item's y; for example, a height
                // of 320 and y of 200 give 120.
                setScroll(PortCM.getH() - y);
                break;
            }
            default: {
                break;
            }
        }
        return -1;
    }
}

/*
 * Shows the action panel for the game's pending building and turns key presses into buy, collect
 * or upgrade flows. Key handlers call startAction with a mode, which closes the panel, restores
 * the pending building and opens a stats menu or a confirmation dialog with this screen as
 * callback. onResult then applies the action chosen by mode and the dialog tag. setActive links
 * the panel to the menu's dialog event and clears the pending action on close, and renderItem
 * reports the state of each button from the building's flags.
 */
package app.menu;

import com.dorsavel.common.PortCM;
import com.dorsavel.common.StringCM;
import com.dorsavel.packer.FontPF;
import com.dorsavel.packer.GraphicsPF;
import app.battle.Building;
import app.battle.MapObject;
import app.battle.QueuedBuilding;
import app.engine.GameManager;
import app.engine.Text;
import app.engine.TimeFormat;
import game.Game;

public class SelectionScreen extends Panel implements Action {
    /**
     * 0 - закупка
     * 1 - сбор, диалог
     * 2 - улучшение
     */
    private int mode;

    public SelectionScreen(Game game) {
        super(game);
        open(498);
        setHasChild(true);
    }

    @Override
    public void setActive(boolean active) {
        // Read before any change, because closing clears the pending action further down.
        Building leader = game.getPendingAction();
        if (!active) {
            game.getMenu().setDialogEvent(false, null);
        } else if (leader != null && !leader.isSpecial() && (leader.isBuildable() || leader.isSellable())) {
            game.getMenu().setDialogEvent(active, (QueuedBuilding) leader);
        }
        super.setActive(active);
        // Every close clears both the pending action and the paused flag.
        if (!active) {
            game.setActionIfAllowed(null);
            game.setWasPaused(false);
        }
    }

    /**
     * The building is read before setActive(false), because deactivating clears the pending
     * action. It is then put back so the later dialogs and onResult still see it.
     */
    public void startAction(int mode) {
        // Stored first so that onResult, which may run much later from a dialog, knows which flow
        // to apply.
        this.mode = mode;
        Building lastBuilding = game.getPendingAction();
        setActive(false);
        game.setActionIfAllowed(lastBuilding);

        if (mode == 2) {
            // Mode 2 opens the stats menu for the building, with this screen as callback.
            parentPanel.setStatsMenuVisible(true, (QueuedBuilding) lastBuilding, this);
        } else if (mode == 1) {
            StringCM text;
            // Two replace calls fill the star markers of the text with the building's profit, then
            // its value.
            text = game.getText(Text.MENU + 7).replace(Game.starMarker, StringCM.valueOfI(lastBuilding.getProfit()))
                    .replace(Game.starMarker, StringCM.valueOfI(lastBuilding.getValue()));
            parentPanel.queueOrShowDialog(true, null, text, this, true, (byte) 0);
        } else if (mode == 0) {
            // Instant buildings skip the confirmation and go straight to onResult with tag 0.
            if (lastBuilding.isInstant()) {
                onResult(0, 0);
            } else {
                parentPanel.queueOrShowDialog(true, null, game.getText(Text.MENU + 6), this, true, (byte) 0);
            }
        }
    }

    @Override
    public void onResult(int itemId, int tag) {
        // Nothing is applied while tryConnect returns true.
        if (game.tryConnect()) {
            return;
        }
        if (tag != 0 && tag != 1 && tag != 3) {
            return;
        }
        // Tags 0 and 3 need a pending building; tag 1 only reopens the panel.
        if (tag != 1 && game.getPendingAction() == null) {
            return;
        }
        if (tag == 0) {
            switch (mode) {
                case 0:
                    // Only an enabled building is removed and the board upgraded, but the pending
                    // action is cleared in either case.
                    if (game.getPendingAction().isEnabled()) {
                        game.removeBuilding(game.getPendingAction());
                        game.getBoard().upgrade(103);
                        game.playSound(7);   //build
                    }
                    game.setActionIfAllowed(null);
                    break;
                case 1:
                    game.getPendingAction().completeBuild();
                    game.setActionIfAllowed(null);
                    break;
                case 2:
                    // The cost is passed negated. On failure the pending action is kept, so a
                    // purchase through the dialog can come back here and retry.
                    if (!game.trySpendMoney(-game.getPendingAction().getProductionRate(), 0, (byte) 110)) {
                        game.showPurchaseDialog(game.getPendingAction().getProductionRate(), 0, this);
                    } else {
                        ((QueuedBuilding) game.getPendingAction()).upgradeLevel();
                        game.setActionIfAllowed(null);
                    }
                    break;
            }
        } else if (tag == 1) {
            setActive(true);
        } else if (tag == 3) {
            if (game.getPendingAction() != null) {
                // Tag 3 pays the production rate, then both upgrades the level and completes the
                // build in one step.
                if (!game.trySpendMoney(-game.getPendingAction().getProductionRate(), 0, (byte) 110)) {
                    game.showPurchaseDialog(game.getPendingAction().getProductionRate(), 0, this);
                } else {
                    QueuedBuilding lastBuilding = (QueuedBuilding) game.getPendingAction();
                    lastBuilding.upgradeLevel();
                    game.getPendingAction().completeBuild();
                    game.setActionIfAllowed(null);
                }
            }
        }
    }

    @Override
    public void onKeyEvent(int keyCode, int oldPressedKeyState, int currentPressedKeyState) {
        super.onKeyEvent(keyCode, oldPressedKeyState, currentPressedKeyState);

        if (game.tryConnect()) {
            return;
        }

        if (game.getPendingAction() == null) {
            return;
        }

        // Key 1 starts placement, 2 buys, 3 collects or asks, and 4 upgrades. Key 4 plays no
        // button sound.
        switch (keyCode) {
            case 1:
                // The canvas scale is reset before the building enters placement.
                GameManager.getInstance().getCanvas().dropScale();
                game.getPendingAction().beginPlacement();
                playStoneButtonSound();
                break;
            case 2:
                if (game.getPendingAction().isEnabled()) {
                    startAction(0);
                } else {
                    // A disabled building shows text MENU + 12 instead of opening the buy flow.
                    game.showCenteredTextId(Text.MENU + 12);
                }
                playStoneButtonSound();
                break;
            case 3:
                if (!game.getPendingAction().isProducing()) {
                    // A building that is not producing but is collectable is deployed at once with
                    // no dialog; one that is producing goes through the mode 1 dialog.
                    if (game.getPendingAction().isCollectable2()) {
                        ((QueuedBuilding) game.getPendingAction()).tryDeploy();
                        game.playSound(13); //collect
                    }
                } else {
                    startAction(1);
                }
                playStoneButtonSound();
                break;
            case 4:
                if (game.getPendingAction().canUpgrade()) {
                    startAction(2);
                }
                break;

        }
    }

    @Override
    public void render(GraphicsPF graphics) {
        if (game.getPendingAction() == null || !isActive()) {
            return;
        }
        setPosX(PortCM.getW());
        // Anchored at the bottom-right corner, shifted down by the current alpha value.
        setPosY(PortCM.getH() + getAlpha());
        super.render(graphics);
        graphics.setColor(0);
        graphics.setFont(FontPF.getFont(graphics, 3, 1, 2), false);


        graphics.setFont(FontPF.getFont(graphics, 0, 0, 2), false);
    }

    @Override
    public boolean handleInput(int code, int x, int y) {
        boolean flag = super.handleInput(code, x, y);
        if (game.getPendingAction() != null) {
            // Overrides the panel's result with true when the selected index does not fit the
            // building's state, for example index 4 while canUpgrade is false.
            if (selected == 1 && game.getPendingAction().isInstant()) {
                return true;
            }
            if (selected == 3 && !game.getPendingAction().isCollectable2()) {
                return true;
            }
            if (selected == 5 && !game.getPendingAction().isProducing()) {
                return true;
            }
            if (selected == 4 && !game.getPendingAction().canUpgrade()) {
                return true;
            }
        }
        return flag;
    }

    @Override
    public int renderItem(GraphicsPF graphicsPF, int action, int index, int x, int y) {
        if (!isActive()) {
            return -1;
        }
        Building building = game.getPendingAction();
        // Recomputed on every call for the action being queried: true only for the selected action
        // while focused.
        pressed = action == selected && focused;
        switch (action) {
            case 1:
                // Action 1 is reported only for non-instant buildings. Action 3 returns 1 while
                // producing, -1 when neither producing nor collectable, and 0 otherwise.
                return building.isInstant() ? -1 : 0;
            case 2:
                return 0;
            case 4:
                if (building.canUpgrade()) {
                    return 0;
                } else {
                    return -1;
                }
            case 3:
                if (building.isProducing()) {
                    return 1;
                } else if (!building.isCollectable2()) {
                    return -1;
                }
                return 0;
            case 6:
                if (building.isCollectable2()) {
                    if (!building.isProducing()) {
                        // The remaining time is drawn only for a collectable building that is not
                        // producing, and only when it is positive.
                        int time = ((QueuedBuilding) building).getRemainingTime();
                        if (time > 0) {
                            renderer.drawString(graphicsPF, StringCM.valueOfI(time), x, y, 1, (byte) 0);
                        }
                    }
                }
                return -1;
            case 50:
            case 51:
                // Actions 50 and 51 map to a child index only for buildable buildings.
                return building.isBuildable() ? findChildIndex(action) : -1;
            case 7:
                StringCM label = building.getLabel();
                int upgradeTime = 0;
                // A building under construction shows its elapsed time and a ruined one its
                // upgrade progress; the formatted time, a space and the label are joined in that
                // order.
                if (building.isUnderConstruction()) {
                    upgradeTime = building.getElapsedTime();
                } else if (building.isRuined()) {
                    upgradeTime = building.getUpgradeProgress();
                }
                if (upgradeTime > 0) {
                    label = StringCM.valueOf(TimeFormat.formatTime(upgradeTime)).concatC(" ").concat(label);
                }
                renderer.drawString(graphicsPF, label, x, y, 8, (byte) 0);
                return -1;
            case 115:
                // Scrolls by the distance from y to the bottom of the screen.
                setScroll(PortCM.getH() - y);
                return -1;
            default:
                return -1;
        }
    }
}

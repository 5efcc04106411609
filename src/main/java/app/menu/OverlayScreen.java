/*
 * Overlay panel with two independent modes, waiting and scale, each switched by its setter. While
 * either mode is on, input reaches the panel: touch type 2 ends waiting and recentres the scene,
 * and type 1 drops the canvas scale. renderItem shows element 1 only in scale mode and element 2
 * only while waiting.
 */
package app.menu;

import app.engine.GameManager;
import com.dorsavel.common.PortCM;
import com.dorsavel.packer.GraphicsPF;
import game.Game;

public class OverlayScreen extends Panel {
    private boolean scaleEnabled;
    private boolean waiting;

    public OverlayScreen(Game game) {
        super(game);

        open(500);
    }

    public void setWaiting(boolean waiting) {
        this.waiting = waiting;
    }

    public void setScaleEnabled(boolean value) {
        this.scaleEnabled = value;
    }

    @Override
    protected void onKeyEvent(int touchType, int numKey, int key) {
        switch (touchType) {
            case 2: {
                if (waiting) {
                    // waiting is cleared first, so the recentre happens once per wait.
                    waiting = false;
                    game.getScene().centerOnCurrent(false);
                }
                break;
            }
            case 1: {
                if (scaleEnabled) {
                    GameManager.getInstance().getCanvas().dropScale();
                }
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    public void render(GraphicsPF graphics) {
        setPosX(PortCM.getW());
        setPosY(PortCM.getH());

        super.render(graphics);
    }

    @Override
    public boolean handleInput(int touchType, int numKey, int key) {
        // With both modes off, the overlay returns true without passing input to super.
        if (!scaleEnabled && !waiting) {
            return true;
        }
        return super.handleInput(touchType, numKey, key);
    }

    @Override
    public int renderItem(GraphicsPF graphics, int function, int param1, int param2, int param3) {
        int ret = -1;
        switch (function) {
            case 1: {
                // Returns 0 for element 1 only when scaling is on and for element 2 only while
                // waiting, matching the key cases; otherwise it returns -1.
                if (scaleEnabled) {
                    ret = 0;
                }
                break;
            }
            case 2: {
                if (waiting) {
                    ret = 0;
                }
                break;
            }
            case 115: {
                // Screen height minus param3, the same scroll rule the other panels use.
                setScroll(PortCM.getH() - param3);
                break;
            }
            default: {
                break;
            }
        }

        return ret;
    }
}

/*
 * Tutorial panel whose five buttons each close it and open a menu on the parent panel. Activation
 * sets game flag 12 to 100. Every renderItem call checks that flag and closes the panel once it is
 * no longer set. Buttons 1 to 5 are enabled by renderItem returning 0, and onKeyEvent maps touch
 * types 1 to 5 to the matching parent menu.
 */
package app.menu;

import app.engine.GameFlags;
import com.dorsavel.common.PortCM;
import com.dorsavel.packer.GraphicsPF;
import game.Game;

public class TutorialScreen extends Panel {
    private int step = 0;

    public TutorialScreen(Game game) {
        super(game);
        open(497);
        setHasChild(true);
    }

    @Override
    public void setActive(boolean flag) {
        if (flag) {
            GameFlags.set(12, 100);
            // Clears focus so that no button starts out pressed, since pressed requires focused.
            focused = false;
        }
        super.setActive(flag);

    }

    @Override
    public void onKeyEvent(int touchType, int numKey, int key) {
        super.onKeyEvent(touchType, numKey, key);
        // Each case deactivates first, then opens the parent menu, then plays the sound. Types 5,
        // 2, 3 and 1 call setMenuVisible with bytes 0, 1, 5 and 6, and type 4 calls
        // setMenuScreenVisible with 0.
        switch (touchType) {
            case 5: {
                setActive(false);
                parentPanel.setMenuVisible(true, (byte) 0);
                playStoneButtonSound();
                break;
            }
            case 4: {
                setActive(false);
                parentPanel.setMenuScreenVisible(true, (byte) 0);
                playStoneButtonSound();
                break;
            }
            case 3: {
                setActive(false);
                parentPanel.setMenuVisible(true, (byte) 5);
                playStoneButtonSound();
                break;
            }
            case 2: {
                setActive(false);
                parentPanel.setMenuVisible(true, (byte) 1);
                playStoneButtonSound();
                break;
            }
            case 1: {
                setActive(false);
                parentPanel.setMenuVisible(true, (byte) 6);
                playStoneButtonSound();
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
        setPosY(PortCM.getH() + getAlpha());
        super.render(graphics);
    }

    @Override
    public int renderItem(GraphicsPF graphics, int function, int param1, int param2, int param3) {

        // An inactive panel reports -1 for every element.
        if (!isActive()) {
            return -1;
        }
        // If flag 12 has been cleared elsewhere the panel deactivates, but the rest of this call
        // still runs and returns its usual value.
        if (!GameFlags.isSet(12)) {
            setActive(false);
        }

        pressed = (function == selected && focused);
        int ret = -1;
        switch (function) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5: {
                ret = 0;
                break;
            }
            case 50: {
                ret = findChildIndex(function);
                break;
            }
            case 115: {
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

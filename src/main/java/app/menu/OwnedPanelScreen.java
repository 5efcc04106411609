/*
 * Shows layout 496 at (screen width, screen height), shifted by the owner's alpha so it moves with
 * the owner, or unshifted when there is no owner. Key state 0 forwards key state 130 to the owner
 * at (0, 0), or, with no owner, activates the parent's dialog panel; either way the stone button
 * sound plays.
 */
package app.menu;

import com.dorsavel.common.PortCM;
import com.dorsavel.packer.GraphicsPF;
import game.Game;

public class OwnedPanelScreen extends Panel {

    public OwnedPanelScreen(Panel p_owner, Game p_game) {
        super(p_game);
        owner = p_owner;
        open(496);
    }

    @Override
    public void setActive(boolean p_active) {
        super.setActive(p_active);
    }

    @Override
    protected void onKeyEvent(int p_keyState, int p_cursorX, int p_cursorY) {
        switch (p_keyState) {
            case 0: // '\0'
                if (owner != null) {
                    owner.onKeyEvent(130, 0, 0);
                } else {
                    parentPanel.getDialogPanel().setActive(true);
                }
                playStoneButtonSound();
                break;
        }
    }

    @Override
    public void render(GraphicsPF p_g) {
        setPosX(PortCM.getW());
        setPosY(PortCM.getH() + (owner != null ? owner.getAlpha() : 0));
        super.render(p_g);
    }

    @Override
    public boolean handleInput(int p_state, int p_cursorX, int p_cursorY) {
        return super.handleInput(p_state, p_cursorX, p_cursorY);
    }

    @Override
    public int renderItem(GraphicsPF p_g, int p_elementUid, int p_frame, int p_x, int p_y) {
        pressed = selected == p_elementUid && focused;
        switch (p_elementUid) {
            // Returns 1 whenever there is an owner. Without one it returns 0 while active and -1
            // otherwise.
            case 0: // '\0'
                if (owner != null) {
                    return 1;
                }
                return isActive() ? 0 : -1;

            case 50: // '2'
                return findChildIndex(p_elementUid);

            // Scrolls by the screen height minus the element's y.
            case 115: // 's'
                setScroll(PortCM.getH() - p_y);
                break;
        }
        return -1;
    }

    /**
     * Appends the owner's description when an owner exists.
     */
    @Override
    public String toString() {
        return super.toString() + (owner != null ? ". Owner:" + owner.toString() : "");
    }

    private Panel owner;
}

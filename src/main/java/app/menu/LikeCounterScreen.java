/*
 * Draws layout 447 at x equal to the screen width, with the count in element 1. increment and
 * setCount change the number, key state 2 shows a "Like" hint at the cursor, and input goes
 * straight to Panel.
 */
package app.menu;

import com.dorsavel.common.PortCM;
import com.dorsavel.common.StringCM;
import com.dorsavel.packer.GraphicsPF;
import game.Game;

public class LikeCounterScreen extends Panel {

    public LikeCounterScreen(Game p_game) {
        super(p_game);
        open(447);
    }

    /**
     * Adds one, with no upper bound checked here.
     */
    public void increment() {
        count++;
    }

    public void setCount(int p_count) {
        count = p_count;
    }

    @Override
    public void onKeyEvent(int p_keyState, int p_cursorX, int p_cursorY) {
        switch (p_keyState) {
            case 2: // '\002'
                game.showHint(StringCM.valueOfC("Like"), p_cursorX, p_cursorY);
                break;
        }
    }

    @Override
    public void render(GraphicsPF p_g) {
        renderer.renderObject(p_g, this, 447, PortCM.getW(), 0);
    }

    @Override
    public boolean handleInput(int p_state, int p_cursorX, int p_cursorY) {
        return super.handleInput(p_state, p_cursorX, p_cursorY);
    }

    @Override
    public int renderItem(GraphicsPF p_g, int p_elementUid, int p_frame, int p_x, int p_y) {
        pressed = selected == p_elementUid && focused;
        switch (p_elementUid) {
            case 1: // '\001'
                renderer.drawString(p_g, StringCM.valueOfI(count), p_x, p_y, 1, (byte) 0);
                break;
        }
        return -1;
    }

    private int count;
}

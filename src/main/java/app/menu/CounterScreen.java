/*
 * Shows layout 499 anchored at (screen width, screen height plus alpha) with a byte counter.
 * setValue arms the panel: a non-zero value is drawn in element 3 and makes element 2 return 0,
 * while zero marks it done and hides both. Key state 2 acts once per arming, and key state 1 posts
 * platform event 33 and deactivates the panel.
 */
package app.menu;

import com.dorsavel.common.PortCM;
import com.dorsavel.common.StringCM;
import com.dorsavel.packer.GraphicsPF;
import game.Game;

public class CounterScreen extends Panel {

    public CounterScreen(Game p_game) {
        super(p_game);
        open(499);
    }

    public void setValue(byte p_value) {
        value = p_value;
        done = value == 0;
    }

    @Override
    protected void onKeyEvent(int p_keyState, int p_cursorX, int p_cursorY) {
        switch (p_keyState) {
            case 2: // '\002'
                if (done) {
                    break;
                }
                // done is set first, so a repeated key 2 does nothing until setValue rearms the
                // panel. It then sends the default command, flies the label "$<friend count>&" 20
                // units left of the cursor, sets the pending target to that count and increments
                // the friend panel.
                done = true;
                game.getServer().sendDefaultCommand();
                int i = game.getFriendCount();
                game.showFlyingLabel(StringCM.valueOfC("$")
                        .concatI(i).concatC("&"), p_cursorX - 20, p_cursorY, (byte) 2);
                game.setPendingTarget(i);
                game.getMenu().getFriendPanel().increment();
                playStoneButtonSound();
                break;

            case 1: // '\001'
                playStoneButtonSound();
                game.getPlatform().postEventAt(33, 0, null, 0, 0);
                setActive(false);
                break;
        }
    }

    @Override
    public void render(GraphicsPF p_g) {
        setPosX(PortCM.getW());
        setPosY(PortCM.getH() + getAlpha());
        super.render(p_g);
    }

    @Override
    public boolean handleInput(int p_state, int p_cursorX, int p_cursorY) {
        // An inactive panel ignores input and returns false.
        if (!isActive()) {
            return false;
        }
        return super.handleInput(p_state, p_cursorX, p_cursorY);
    }

    @Override
    public int renderItem(GraphicsPF p_g, int p_elementUid, int p_frame, int p_x, int p_y) {
        pressed = selected == p_elementUid && focused;
        switch (p_elementUid) {
            case 1: // '\001'
                return 0;

            // Returns 0 only until done is set.
            case 2: // '\002'
                if (done) {
                    break;
                }
                return 0;

            case 3: // '\003'
                if (!done) {
                    renderer.drawString(p_g, StringCM.valueOfI(value), p_x, p_y, 1, (byte) 0);
                }
                break;
        }
        return -1;
    }

    private byte value;
    private boolean done;
}

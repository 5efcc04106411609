/*
 * Shows a modal message with optional title and either one dismiss button or a pair of answer
 * buttons, and reports the answer to a callback. setMessage stores the text and mode and builds
 * the text area through onShown. renderItem lays the text area out between slots 3 and 4 and hides
 * the buttons that do not belong to the mode. close deactivates the panel, makes the parent
 * visible again and passes requestCode and the result to the callback.
 */
package app.menu;

import app.engine.GameManager;
import com.dorsavel.DebugPF;
import com.dorsavel.awt.TextAreaUI;
import com.dorsavel.common.PortCM;
import com.dorsavel.common.StringCM;
import com.dorsavel.packer.GraphicsPF;
import game.Game;

public class MessagePanel extends Panel {

    /**
     * Информационное сообщение
     */
    private TextAreaUI textArea;

    public MessagePanel(final Game game) {
        super(game);
        open(488);
        setHasChild(false);
    }

    @Override
    public void setActive(final boolean active) {
        // Deactivating through setActive reports result 1 to any callback.
        close(active, 1);
    }

    @Override
    public void onShown() {
        // The text area is created once; later messages reuse it and only replace its data.
        if (textArea == null) {
            textArea = new TextAreaUI();
            textArea.setFormat(3);
            textArea.setRawHeight(renderer.getCustomFontHeight());
        }

        textArea.setCustomFontId((byte) 1);
        textArea.setData(text);
    }

    void setMessage(final StringCM titleText, final StringCM messageText, final Action result, final int requestCode, final boolean confirm) {
        this.title = titleText;
        // With a title "Hi" the text becomes "Hi", a blank line, then the message; a null or empty
        // title leaves just the message.
        this.text = titleText == null || titleText.length() <= 0 ? messageText : titleText.concatC("\n\n").concat(messageText);
        callback = result;
        enabled = confirm;
        this.requestCode = requestCode;
        onShown();
    }

    public void close(final boolean active, final int result) {
        super.setActive(active);
        // The parent panel is shown without its back handling while the message is hidden, and
        // hidden while it is shown.
        parentPanel.setPanelVisibleNoBack(!active);
        game.playSound(active ? 8 : 9);
        // The callback runs only when closing, after the sound, with the stored request code.
        if (!active && callback != null) {
            callback.onResult(requestCode, result);
        }
    }

    @Override
    protected void onKeyEvent(final int event, final int clickX, final int clickY) {
        // Without a callback any tap closes the message.
        if (callback == null) {
            setActive(false);
        } else {
            switch (event) {
                case 5:
                    close(false, 0);
                    playStoneButtonSound();
                    break;
                case 6:
                    close(false, 1);
                    playStoneButtonSound();
                    break;

                case 7:
                    // In confirm mode slot 7 is hidden, so its event is ignored and only 5 (result
                    // 0) or 6 (result 1) can answer.
                    if (enabled) {
                        return;
                    }

                    close(false, 0);
                    playStoneButtonSound();
                    break;
            }
        }
    }

    @Override
    public void render(final GraphicsPF drawer) {

        setPosX(PortCM.getW() / 2);
        setPosY(PortCM.getH() / 2 + getAlpha());
        super.render(drawer);

    }

    @Override
    public boolean handleInput(final int event, final int x, final int y) {
        if (!isActive()) {
            // Returns true while inactive and false once active, after passing the event to the
            // base panel.
            return true;
        }
        super.handleInput(event, x, y);
        return false;
    }
    /**
     * Top-left corner recorded by slot 3; slot 4 uses it to size the text area, so slot 3 has to
     * be laid out before slot 4.
     */
    private int lastX;
    private int lastY;

    @Override
    public int renderItem(final GraphicsPF drawer, final int id, final int frame, final int x, final int y) {
        int res = 0;
        pressed = id == selected && focused;
        switch (id) {
            case 0:
                break;
            case 115:
                int h = PortCM.getH();
                setScroll(h - y );
                break;
            case 3:
                lastX = x;
                lastY = y;
                textArea.setX(x);
                textArea.setY(y);
                break;
            case 4:
                // Size is this slot's position minus slot 3's; slot 3 at (10, 20) and slot 4 at
                // (210, 120) give 200 by 100.
                textArea.setWidth(x - lastX);
                textArea.setHeight(y - lastY);
                try {
                    textArea.draw(drawer);
                } catch (StringIndexOutOfBoundsException e) {
                    DebugPF.log(textArea.getData());
                    if (GameManager.DEBUG) {
                        Game.logException(new IllegalArgumentException("Invalid string"));
                    }
                }
                break;
            case 5:
            case 6:
                // Slots 5 and 6 are hidden (-1) unless in confirm mode, and slot 7 only in confirm
                // mode.
                if (!enabled) {
                    res = -1;
                }
                break;
            case 7:
                if (enabled) {
                    res = -1;
                }
                break;
            default:
                break;
        }
        return res;
    }
}

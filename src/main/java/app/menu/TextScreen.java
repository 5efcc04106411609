/*
 * Panel that shows a title and a scrollable text area. showText is the entry point: it stores
 * title and text, builds or refreshes the text area through onShown, plays a sound and activates
 * the panel, while hiding makes the parent panel visible again. renderItem places the text area
 * from the frame size on layout passes and draws it on element 2. render turns inner clipping off
 * for its own drawing and back on afterwards.
 */
package app.menu;

import com.dorsavel.awt.TextAreaUI;
import com.dorsavel.common.PortCM;
import com.dorsavel.common.StringCM;
import com.dorsavel.packer.GraphicsPF;
import game.Game;

public class TextScreen extends Panel {
    private TextAreaUI textArea;

    public TextScreen(Game game) {
        super(game);
        open(486);
        setHasChild(true);
    }

    @Override
    public void setActive(boolean flag) {
        // Routes through showText with a null title and text, so setActive(true) shows an empty
        // panel; showText is the way to pass content.
        showText(flag, null, null);
    }

    @Override
    public void onShown() {
        // текстовое поле создаётся один раз
        if (textArea == null) {
            textArea = new TextAreaUI();
            textArea.setFormat(3);
            textArea.setEllipsis(false);
        }
        // Font, height and data are reapplied on every call, so a changed text or font height
        // takes effect each time the panel is shown.
        textArea.setCustomFontId((byte) 1);
        textArea.setRawHeight(renderer.getCustomFontHeight());
        textArea.setData(text);
    }

    public void showText(boolean vis, StringCM txt, StringCM text) {
        renderer.setInnerClipping(false);
        if (!vis) {
            // Hiding restores the parent panel and leaves title and text as they were.
            parentPanel.setPanelVisibleNoBack(true);
        } else {
            this.title = txt;
            this.text = text;

            onShown();
        }

        game.playSound((vis) ? 8 : 9);
        // super.setActive runs last, after the content and sound are set up.
        super.setActive(vis);
    }

    //
    // Keyboard listener
    //
    @Override
    protected void onKeyEvent(int type, int numKey, int key) {
        super.onKeyEvent(type, numKey, key);
    }

    @Override
    public void render(GraphicsPF graphics) {
        // Если панель не в статусе визибл, то выходим
        if (!isActive()) {
            return;
        }
        renderer.setInnerClipping(false);

        setPosX(PortCM.getW() / 2);
        setPosY(PortCM.getH() + getAlpha());

        super.render(graphics);
        // Clipping is turned back on after super.render, so later drawing is clipped again.
        renderer.setInnerClipping(true);
    }

    @Override
    public boolean handleInput(int touchType, int numKey, int key) {
        // textArea is created in onShown, so input must not arrive before the panel has been shown
        // once. The text area sees each event before super does.
        textArea.event(touchType, 0, numKey, key);
        return super.handleInput(touchType, numKey, key);
    }

    @Override
    public int renderItem(GraphicsPF g, int function, int p1, int p2, int p3) {
        // pressed is true only for the selected element while the panel has focus.
        pressed = (function == selected && focused);
        int res = -1;
        switch (function) {
            case 0: {
                res = 0;
                break;
            }
            case 12: {
                // The vertical offset is always reset to 0 here, unlike the scroll-driven offset
                // in CheatScreen.
                renderer.setODY(0);
                break;
            }
            case 13: {
                label = p3;
                break;
            }
            case 1: {
                if (title != null) {
                    renderer.drawString(g, title, p2, p3, 1, (byte) 0);
                }
                break;
            }
            case 110: {
                // определяем размеры лэйбла
                if (textArea.getWidth() == 0 || textArea.getX() != p2 || textArea.getY() != p3) {
                    textArea.setX(p2);
                    textArea.setY(p3);
                    textArea.setWidth(renderer.getFrameW(p1));
                    textArea.setHeight(renderer.getFrameH(p1));
                }
                break;
            }
            case 2: {
                textArea.draw(g);
                break;
            }
            default: {
                break;
            }
        }
        return res;
    }
}

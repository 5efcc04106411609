/*
 * Shows a message as a text area in a panel that rises from the bottom edge of the screen, centred
 * and lifted one line height for each line beyond the first. setText must run before the panel is
 * drawn, because it builds the text area and measures lineHeight. renderItem then fits that area
 * to the frame of item 110 and draws it for item 2. Key -2 closes the panel, and closing it while
 * a tutorial is running passes key 6 to the game.
 */
package app.menu;

import com.dorsavel.awt.TextAreaUI;
import com.dorsavel.common.PortCM;
import com.dorsavel.common.StringCM;
import com.dorsavel.packer.GraphicsPF;
import game.Game;

public class MessagePanel2 extends Panel {
    private int lineHeight;
    private TextAreaUI textArea;

    public MessagePanel2(Game game) {
        super(game);
        open(493);
        setHasChild(true);
    }


    @Override
    public void setActive(boolean active) {
        super.setActive(active);
        // The tutorial is told only when the panel ends up inactive, not when it opens.
        if (!isActive()) {
            if (game.getTutorial() != null) {
                game.handleKey(6, 0, 0, 0);
            }
        }
    }

    @Override
    protected void onKeyEvent(int key, int x, int y) {
        super.onKeyEvent(key, x, y);
        if (key == -2) {
            setActive(false);
        }
    }

    @Override
    public void render(GraphicsPF g) {
        if (!isActive()) {
            return;
        }
        setPosX(PortCM.getW() / 2);
        // Three lines at lineHeight 20 give an offset of -40, so the panel and animation 328 both
        // move up by two lines.
        int offset = -lineHeight * (textArea.getItemsAmount() - 1);
        setPosY(PortCM.getH() + getAlpha() + offset);
        super.render(g);
        renderer.renderAnimation(g, 328, 0, PortCM.getH() + offset, -1);
    }

    @Override
    public boolean handleInput(int key, int x, int y) {
        return super.handleInput(key, x, y);
    }

    @Override
    public int renderItem(GraphicsPF g, int id, int typeId, int x, int y) {
        switch (id) {
            case 0:
                return 0;
            case 110: {

                if (g != null) {
                    int w = renderer.getFrameW(typeId);
                    int h = renderer.getFrameH(typeId);
                    // Only bounds that changed are written, and a call with no graphics skips the
                    // fitting entirely.
                    if (textArea.getX() != x) {
                        textArea.setX(x);
                    }
                    if (textArea.getY() != y) {
                        textArea.setY(y);
                    }
                    if (textArea.getWidth() != w) {
                        textArea.setWidth(w);
                    }
                    if (textArea.getHeight() != h) {
                        textArea.setHeight(h);
                    }
                }
                break;
            }
            case 115: {
                // The scroll is the distance from the item's y to the bottom edge of the screen.
                setScroll(PortCM.getH() - y);
                break;
            }
            case 2: {
                if (g != null) {
                    textArea.draw(g);
                }
                break;
            }
        }
        return -1;
    }

    @Override
    public void setText(StringCM newText) {
        // Font 1 is selected so that lineHeight measures the message font, and font 0 is restored
        // at the end.
        renderer.setFont((byte) 1);
        // The area is built only once, with a raw height of one line plus one converted unit.
        if (textArea == null) {
            textArea = new TextAreaUI();
            textArea.setFormat(17);
            textArea.setCustomFontId((byte) 1);
            lineHeight = renderer.getCustomFontHeight();
            textArea.setRawHeight(lineHeight + PortCM.getConvertedValue(1));
        }
        textArea.setData(newText);
        renderer.setFont((byte) 0);
    }

}

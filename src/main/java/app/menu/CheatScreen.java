/*
 * Panel that shows the debug actions from ActionMenuItem in a vertical scroll view. onShown builds
 * the list on first showing and runs a render pass with null graphics, so renderItem can size the
 * clip region and the visible row count. Later frames draw through the same renderItem callbacks.
 * Input goes to the panel first and then to the scroll view, and the scroll percentage shifts the
 * content vertically through the renderer's ODY offset.
 */
package app.menu;

import com.dorsavel.awt.ScrollViewUI;
import com.dorsavel.common.PortCM;
import com.dorsavel.common.StringCM;
import com.dorsavel.packer.GraphicsPF;
import game.Game;

import java.util.Vector;

public class CheatScreen extends Panel {
    private Vector items;
    /**
     * Created with the panel and reused for its whole life. It receives its items once, from
     * onShown.
     */
    private ScrollViewUI scroll = new ScrollViewUI();

    public CheatScreen(Game game) {
        super(game);
        scroll.setScrollable(true);
        open(486);
        setHasChild(true);
    }

    @Override
    public void setActive(boolean flag) {
        super.setActive(flag);
        // Without events the panel is still marked active by super, but onShown, the clipping
        // reset and the sound are all skipped.
        if (game.getEvents() == null) return;

        if (flag) {
            onShown();
        }

        renderer.setInnerClipping(false);

        // Sound 8 plays on opening and 9 on closing.
        game.playSound(flag ? 8 : 9);
    }

    @Override
    public void onShown() {

        // не перезаписываем список айтемов
        if (items == null) {
            items = ActionMenuItem.buildItems(game);
            scroll.setItems(items);
            scroll.setMargin(PortCM.getConvertedValue(1));
            scroll.setVertical(true);

            // Null graphics makes renderItem take its layout-only branches. Case 110 then fills in
            // the scroll's row count and clip size before anything is drawn.
            renderer.renderObject(null, this, getUid(), 0, 0);
        }
    }

    @Override
    public void render(GraphicsPF graphics) {

        if (!isActive()) {
            return;
        }

        setPosX(PortCM.getW() / 2);
        setPosY(PortCM.getH() + getAlpha());

        super.render(graphics);
    }

    @Override
    public boolean handleInput(int touchType, int numKey, int key) {
        if (!isActive()) {
            // Returns true while inactive and false once active, regardless of what
            // super.handleInput returned.
            return true;
        }
        super.handleInput(touchType, numKey, key);
        scroll.event(touchType, 0, numKey, key);
        return false;
    }

    @Override
    public int renderItem(GraphicsPF graphics, int element, int param1, int x, int y) {
        int ret = -1;
        switch (element) {
            case 12: {
                // смещение по вертикали в зависимости от процента прокрутки
                int diff = y - label;
                // Relies on label having been set earlier by case 13. Example: label 100 and y 300
                // give diff 200, so 0% yields -200, 50% yields -100 and 100% yields 0.
                int odyy = scroll.getScrollPercent() * diff / 100 - diff;
                renderer.setODY(odyy);
                ret = 0;
                break;
            }
            case 115: {
                int odyv = PortCM.getH();
                odyv -= y;
                // The scroll extent is the distance from y to the bottom of the screen.
                setScroll(odyv);
                break;
            }
            case 13: {
                label = y;
                break;
            }
            case 1: {
                if (graphics != null) {
                    renderer.drawString(graphics, StringCM.valueOfC("Читики"), x, y, 1, (byte) 0);
                }
                break;
            }
            case 2: {
                if (scroll.getX() != x || scroll.getY() != y) {
                    scroll.setX(x);
                    scroll.setY(y);
                }
                if (graphics != null) {
                    scroll.draw(graphics);
                }
                break;
            }
            case 110: {
                // The clip origin is updated on every call, drawing or not, while its size is set
                // only on the null-graphics pass.
                if (scroll.getClipRegion().getMinX() != x || scroll.getClipRegion().getMinY() != y) {
                    scroll.getClipRegion().setMinX(x);
                    scroll.getClipRegion().setMinY(y);
                }
                if (graphics == null) {
                    // Uses integer division: a 250-high frame with 40-high items shows 6 rows, and
                    // the clip becomes 240 high. Item size must be non-zero here.
                    scroll.setShowedItemsAmount(renderer.getFrameH(param1) / scroll.getItemSize());
                    scroll.getClipRegion().setWidth(renderer.getFrameW(param1));
                    scroll.getClipRegion().setHeight(scroll.getItemSize() * scroll.getShowedItemsAmount());
                }
                break;
            }
            default: {
                break;
            }
        }
        return ret;
    }
}

/*
 * Stores a row's index, title and description and lets GameRender draw it: draw hands the row to
 * renderObject with skin 473, which calls back into render for each function of the skin. The
 * ItemSkinUI is static, shared by every row and created only when function 110 arrives without
 * graphics, so getItemSkin returns null until then.
 */
package app.menu;

import app.engine.GameRender;
import com.dorsavel.awt.ScrollViewItemUI;
import com.dorsavel.awt.ScrollViewUI;
import com.dorsavel.awt.utils.ItemActionUI;
import com.dorsavel.awt.utils.ItemSkinUI;
import com.dorsavel.common.StringCM;
import com.dorsavel.packer.GraphicsPF;

/**
 * A row of the events list (ScrollPanel): the title and progress of goal index of game.ItemList,
 * drawn with skin 473 like ActionMenuItem.
 */
public class EventListItem extends ScrollViewItemUI {
    private static ItemSkinUI skin;
    private final int index;
    private ItemActionUI action;
    private StringCM title;
    private StringCM description;

    public EventListItem(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public void setItemAction(ItemActionUI action) {
        this.action = action;
    }

    public void setTitle(StringCM title) {
        this.title = title;
    }

    public void setDescription(StringCM description) {
        this.description = description;
    }

    @Override
    public void click(ScrollViewUI ui, int id) {
    }

    @Override
    public void draw(GraphicsPF g, int x, int y) {
        GameRender.getInstance().renderObject(g, this, 473, x, y);
    }

    @Override
    public ItemSkinUI getItemSkin() {
        return skin;
    }

    @Override
    public StringCM getText() {
        // The description doubles as the row's text for the scroll view.
        return description;
    }

    /** Renderer callback of skin 473: 2 title, 3 progress, 110 sizes the shared skin. */
    @Override
    public int render(GraphicsPF g, int function, int p1, int p2, int p3) {
        GameRender renderer = GameRender.getInstance();
        switch (function) {
            // Functions 0 and 1 return 0; every other function ends at -1.
            case 0:
            case 1:
                return 0;
            case 2:
                // Text is drawn only when graphics are supplied.
                if (g != null) {
                    renderer.drawString(g, title, p2, p3, 4, (byte) 0);
                }
                break;
            case 3:
                if (g != null) {
                    // The description sits 3 pixels below the point given for function 3.
                    renderer.drawString(g, description, p2, p3 + 3, 4, (byte) 1);
                }
                break;
            case 110:
                // The skin is sized from frame p1 only on a call with null graphics, replacing any
                // earlier shared skin.
                if (g == null) {
                    skin = new ItemSkinUI();
                    skin.setHeight(renderer.getFrameH(p1));
                    skin.setWidth(renderer.getFrameW(p1));
                }
                break;
            default:
                break;
        }
        return -1;
    }
}

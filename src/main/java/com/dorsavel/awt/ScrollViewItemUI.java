/*
 * An abstract row of a scroll view: subclasses give the skin that sets the row's size and offsets,
 * the text, the drawing at a cell's point and the renderer's slot callback. A tap on the row runs
 * its item action. The scroll view reads getItemSkin for layout, calls draw for each visible cell
 * and calls getItemAction().perform when a release lands on the row without a drag.
 */
package com.dorsavel.awt;

import com.dorsavel.awt.utils.ItemActionUI;
import com.dorsavel.awt.utils.ItemSkinUI;
import com.dorsavel.awt.utils.SimpleItemActionUI;
import com.dorsavel.common.StringCM;
import com.dorsavel.common.packer.RenderCMOLD;
import com.dorsavel.packer.GraphicsPF;

/**
 * One row of a ScrollViewUI. Its look is a renderer object whose slots call back render().
 */
public abstract class ScrollViewItemUI {
    /**
     * Every item starts with the shared SimpleItemActionUI instance until setItemAction replaces
     * it.
     */
    private ItemActionUI itemAction = SimpleItemActionUI.getInstance();

    /**
     * Lays out the renderer object skinId for the item without drawing (a null graphics), so the
     * item's render(null, 110, frame, ...) measures the frame and builds the skin its class
     * shares.
     */
    public static void create(ScrollViewItemUI item, int skinId) {
        RenderCMOLD.getInstance().renderObject(null, item, skinId, 0, 0);
    }

    public abstract void click(ScrollViewUI scrollView, int index);

    /**
     * Draws the item at the point its skin's offsets give inside its cell.
     */
    public abstract void draw(GraphicsPF g, int x, int y);

    public abstract ItemSkinUI getItemSkin();

    public abstract StringCM getText();

    /**
     * The renderer's slot callback: returns -1 to hide the slot, else an offset to its id.
     */
    public abstract int render(GraphicsPF g, int action, int frameId, int x, int y);

    public ItemActionUI getItemAction() {
        return itemAction;
    }

    public void setItemAction(ItemActionUI itemAction) {
        this.itemAction = itemAction;
    }
}

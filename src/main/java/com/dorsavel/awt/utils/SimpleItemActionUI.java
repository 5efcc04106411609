/*
 * A stateless singleton action that hands the tap straight to the item, with no delay or
 * animation.
 */
package com.dorsavel.awt.utils;

import com.dorsavel.awt.ScrollViewItemUI;
import com.dorsavel.awt.ScrollViewUI;

/**
 * Clicks the tapped item at once.
 */
public class SimpleItemActionUI implements ItemActionUI {
    /**
     * Created eagerly when the class loads; the private constructor keeps this the only instance.
     */
    private static SimpleItemActionUI instance = new SimpleItemActionUI();

    private SimpleItemActionUI() {
    }

    public static SimpleItemActionUI getInstance() {
        return instance;
    }

    public void perform(ScrollViewUI view, ScrollViewItemUI item, int index) {
        item.click(view, index);
    }
}

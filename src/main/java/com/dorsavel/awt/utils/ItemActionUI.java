/*
 * A single callback that a scroll view invokes with itself, the tapped item and that item's index.
 */
package com.dorsavel.awt.utils;

import com.dorsavel.awt.ScrollViewItemUI;
import com.dorsavel.awt.ScrollViewUI;

/**
 * What a scroll view does with an item that was tapped.
 */
public interface ItemActionUI {
    void perform(ScrollViewUI view, ScrollViewItemUI item, int index);
}

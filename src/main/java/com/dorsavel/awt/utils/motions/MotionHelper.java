/*
 * Converts a horizontal scroll view's motion state into the index of the item under the listener's
 * center point; vertical views are rejected, and a view with no motion listener yields 0.
 */
package com.dorsavel.awt.utils.motions;

import com.dorsavel.awt.ScrollViewUI;

public class MotionHelper {

    public static int INDEX_OUT_OF_RANGE = -1;

    public static int getCentralPositionFromHorizontalScroll(ScrollViewUI scrollViewUI) {
        if (scrollViewUI.isVertical()) {
            throw new IllegalArgumentException();
        }
        int itemSize = scrollViewUI.getItemSize();
        CenteredElasticInertMotionListener ml = (CenteredElasticInertMotionListener) scrollViewUI.getMotionListener();
        if (ml == null) {
            return 0;
        }
        // Adding half an item rounds to the nearest item. For example, position -130, center 100
        // and itemSize 50 give (130+100+25)/50 = 5. Indices below 0 or past the last item return
        // INDEX_OUT_OF_RANGE.
        int position = (-ml.getPosition() + ml.getCenter() + scrollViewUI.getItemSize() / 2) / itemSize;
        if (position < 0 || position >= scrollViewUI.getItemsAmount()) {
            return INDEX_OUT_OF_RANGE;
        }
        return position;
    }
}

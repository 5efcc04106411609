/*
 * Drives ScrollViewUI and CastedUI with raw events and no real drawing. view builds a scrollable
 * list of ten items, each 40 by 40, seen through a square clip; tick feeds event code 1 the given
 * number of times; clicks reads an item's counter. The list tests send codes 105, 107 and 106 with
 * touch coordinates, in the order a drag or a tap takes, and then check positions and which item
 * was clicked. The cast test moves a Dot between two points with a bending acceleration and checks
 * that it lands exactly.
 */
package com.dorsavel.awt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.dorsavel.awt.cinematics.CMovingPointUI;
import com.dorsavel.awt.cinematics.CPointUI;
import com.dorsavel.awt.cinematics.consumers.CastedUI;
import com.dorsavel.awt.cinematics.consumers.MovingObjectsFactoryUI;
import com.dorsavel.awt.cinematics.consumers.TickFinishAdviserUI;
import com.dorsavel.awt.utils.ItemSkinUI;
import com.dorsavel.awt.utils.motions.MotionHelper;
import com.dorsavel.common.StringCM;
import com.dorsavel.packer.GraphicsPF;

import java.util.Vector;

import org.junit.Test;

public class ScrollViewUITest {
    static class Item extends ScrollViewItemUI {
        /**
         * One skin shared by every Item, so view sets the size once for all ten: ten items of 40
         * span 400.
         */
        static ItemSkinUI skin = new ItemSkinUI();
        int clicks;
        /**
         * Counts clicks, so a test can tell which item a tap reached.
         */
        public void click(ScrollViewUI view, int index) { clicks++; }
        public void draw(GraphicsPF g, int x, int y) { }
        public ItemSkinUI getItemSkin() { return skin; }
        public StringCM getText() { return null; }
        public int render(GraphicsPF g, int action, int frameId, int x, int y) { return -1; }
    }

    /**
     * A drawable with no drawing of its own, whose coordinates are read after CastedUI moves it.
     */
    static class Dot extends DrawableUI {
        public void draw(GraphicsPF g) { }
        public void event(int code, int subcode, int x, int y) { }
    }

    /** Ten items of 40 seen through a clip of the given length. */
    private static ScrollViewUI view(boolean vertical, int clip) {
        Item.skin.setWidth(40);
        Item.skin.setHeight(40);
        Vector items = new Vector();
        for (int i = 0; i < 10; i++) items.addElement(new Item());
        ScrollViewUI view = new ScrollViewUI();
        view.setVertical(vertical);
        view.setScrollable(true);
        view.setItems(items);
        view.getClipRegion().setWidth(clip);
        view.getClipRegion().setHeight(clip);
        // Called after the items and the clip are set.
        view.initiate(null);
        return view;
    }

    private static void tick(DrawableUI ui, int ticks) {
        for (int i = 0; i < ticks; i++) ui.event(1, 0, 0, 0);
    }

    private static int clicks(ScrollViewUI view, int index) {
        return ((Item) view.getItems().elementAt(index)).clicks;
    }

    @Test
    public void listDraggedPastItsEndSpringsBackAndTapsTheItemUnderTheTouch() {
        ScrollViewUI view = view(true, 160);
        // A drag of 140 upward, from y 150 to y 10, pushes the list past its end.
        view.event(105, 0, 5, 150);
        view.event(107, 0, 5, 10);
        view.event(106, 0, 5, 10);
        tick(view, 100);
        // the last of the ten items rests on the bottom edge of the four shown
        assertEquals(160 - 400, view.getMotionListener().getPosition());
        assertEquals(100, view.getScrollPercent());
        // The drag itself clicks nothing, not even the last item.
        assertEquals(0, clicks(view, 9));
        // With the list resting at -240, a touch at y 50 lies at 290 in the content; 290 / 40 is
        // 7.25, so item 7, which spans 280 to 320, is tapped.
        view.event(105, 0, 5, 50);
        view.event(106, 0, 5, 50);
        assertEquals(1, clicks(view, 7));
    }

    @Test
    public void tappedItemOfAHorizontalListMovesToTheMiddle() {
        ScrollViewUI view = view(false, 200);
        // item 0 starts in the middle, 80..120, so item 2 stands at 160..200
        view.event(105, 0, 170, 5);
        view.event(106, 0, 170, 5);
        tick(view, 100);
        assertEquals(1, clicks(view, 2));
        // After the ticks, the tapped item 2 is the one in the middle.
        assertEquals(2, MotionHelper.getCentralPositionFromHorizontalScroll(view));
    }

    @Test
    public void castedObjectLandsOnItsTargetAlongACurve() {
        CastedUI casted = new CastedUI();
        Dot dot = new Dot();
        casted.setDrawable(dot);
        // The adviser is set to finish after 10 ticks, the same count as setTime.
        casted.setFinishAdviser(new TickFinishAdviserUI(10));
        casted.setTime(10);
        // Before initiate, the cast counts as finished.
        assertTrue(casted.isFinished());
        CMovingPointUI acceleration = new CMovingPointUI();
        casted.setAcceleration(acceleration);
        // The end point is (310, 0), the point the final asserts check.
        MovingObjectsFactoryUI.updateCasted(casted, 10, 200, 310, 0, 10);
        CPointUI normal = MovingObjectsFactoryUI.createNormalVector(10, 200, 310, 0, true);
        acceleration.setX(normal.getX());
        // The normal's y is scaled by 10, which bends the path.
        acceleration.setY(normal.getY() * 10.0);
        // Called after the acceleration is set.
        casted.initiate();
        tick(casted, 5);
        // A straight path from y 200 to y 0 would stand at 100 halfway through; any other value
        // shows the curve.
        assertNotEquals(100, dot.getY());
        tick(casted, 5);
        assertEquals(310, dot.getX());
        assertEquals(0, dot.getY());
        assertTrue(casted.isFinished());
    }
}

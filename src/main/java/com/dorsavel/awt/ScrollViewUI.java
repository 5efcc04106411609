/*
 * Shows a list of items in a clipped strip along one axis and turns touches into scrolling and
 * taps. setItems stores the list and clears initiated. The first draw, or an explicit initiate,
 * then builds the motion listener from the clip length, the total content length and the cell
 * size. Ticks and drags feed the listener, whose position sets where draw places the first cell,
 * and a release without a drag maps the touch back to an item index.
 */
package com.dorsavel.awt;

import com.dorsavel.awt.utils.ClipRegionUI;
import com.dorsavel.awt.utils.ItemSkinUI;
import com.dorsavel.awt.utils.MotionListenerUI;
import com.dorsavel.awt.utils.motions.CenteredElasticInertMotionListener;
import com.dorsavel.awt.utils.motions.ElasticInertMotionListener;
import com.dorsavel.common.PortCM;
import com.dorsavel.packer.GraphicsPF;

import java.util.Vector;

/**
 * A row or column of ScrollViewItemUI cells shown through a clip region. Along the scroll axis the
 * cells start at the clip region's edge, moved by the motion listener's position; across it they
 * start at the view's x (vertical) or y (horizontal). Each cell is one item size long: the item
 * skin's height (vertical) or width (horizontal) plus the margin.
 */
public class ScrollViewUI extends DrawableUI {
    /**
     * Elements are ScrollViewItemUI: draw and event cast each one, and the first one's skin sets
     * the size of every cell.
     */
    private Vector items;
    private int margin;
    private int mode;
    private boolean vertical;
    private boolean scrollable;
    private boolean stuck;
    private int showedItemsAmount;
    private ClipRegionUI clipRegion = new ClipRegionUI();
    private MotionListenerUI motionListener;
    /**
     * False until initiate has made a motion listener; event ignores everything while it is false,
     * and draw initiates on demand.
     */
    private boolean initiated;
    /**
     * pressed is set only by a touch down inside the clip region. dragged becomes true once the
     * finger moves a touch round from touchStart, the touch's position along the scroll axis
     * relative to the clip start.
     */
    private boolean pressed;
    private boolean dragged;
    private int touchStart;

    /**
     * Starts the motion over the current items and clip region; a null listener gives the default
     * one, elastic for a vertical view and centring for a horizontal one.
     */
    public void initiate(MotionListenerUI listener) {
        if (listener == null) {
            listener = vertical ? new ElasticInertMotionListener() : new CenteredElasticInertMotionListener();
        }
        // The content length is the item count times the cell size, so 10 items of 48 give the
        // listener 480 against the clip length.
        listener.create(0, getClipLength(), getItemsAmount() * getItemSize(), getItemSize());
        motionListener = listener;
        initiated = true;
    }

    public boolean isInitiated() {
        return initiated;
    }

    public MotionListenerUI getMotionListener() {
        return motionListener;
    }

    /**
     * New items are measured again at the next draw, or at the next initiate.
     */
    public void setItems(Vector items) {
        this.items = items;
        initiated = false;
    }

    public Vector getItems() {
        return items;
    }

    public int getItemsAmount() {
        return items == null ? 0 : items.size();
    }

    public int getItemSize() {
        // Every cell uses the first item's skin; with no items or no skin the size is just the
        // margin.
        ItemSkinUI skin = getItemsAmount() == 0 ? null : ((ScrollViewItemUI) items.elementAt(0)).getItemSkin();
        int size = skin == null ? 0 : vertical ? skin.getHeight() : skin.getWidth();
        // Kept at least 1 so the divisions in draw and event never divide by zero; a skin 40 high
        // with a margin of 8 gives 48.
        return Math.max(1, size + margin);
    }

    public void setMargin(int margin) {
        this.margin = margin;
    }

    /**
     * Anchor bits of GraphicsPF: with HCENTER (horizontal) or VCENTER (vertical) a list shorter
     * than the view stands still in its middle.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public boolean isVertical() {
        return vertical;
    }

    public void setVertical(boolean vertical) {
        this.vertical = vertical;
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    /**
     * A stuck view takes taps but does not scroll.
     */
    public void setStuck(boolean stuck) {
        this.stuck = stuck;
    }

    public int getShowedItemsAmount() {
        return showedItemsAmount;
    }

    public void setShowedItemsAmount(int showedItemsAmount) {
        this.showedItemsAmount = showedItemsAmount;
    }

    public ClipRegionUI getClipRegion() {
        return clipRegion;
    }

    /**
     * How far the list is scrolled, 0 at its start and 100 at its end.
     */
    public int getScrollPercent() {
        int range = getItemsAmount() * getItemSize() - getClipLength();
        if (!initiated || range <= 0) {
            return 0;
        }
        // The position goes negative as the list moves forward: with 480 of content in a 240 clip
        // the range is 240, and a position of -120 gives 50.
        return Math.max(0, Math.min(100, -motionListener.getPosition() * 100 / range));
    }

    private int getClipLength() {
        return vertical ? clipRegion.getHeight() : clipRegion.getWidth();
    }

    private int getClipStart() {
        return vertical ? clipRegion.getMinY() : clipRegion.getMinX();
    }

    /**
     * Where the first cell starts, relative to the clip region's edge.
     */
    private int getContentStart() {
        int free = getClipLength() - getItemsAmount() * getItemSize();
        // A 300 clip with 4 cells of 48 leaves 108 free, so a centred list starts at 54 and the
        // listener's position is ignored.
        if (free > 0 && (mode & (vertical ? GraphicsPF.VCENTER : GraphicsPF.HCENTER)) != 0) {
            return free / 2;
        }
        // Needs the listener, so callers reach this only once the view is initiated.
        return motionListener.getPosition();
    }

    public void draw(GraphicsPF g) {
        if (getItemsAmount() == 0) {
            return;
        }
        if (!initiated) {
            initiate(null);
        }
        int size = getItemSize();
        int start = getContentStart();
        g.setClip(clipRegion.getMinX(), clipRegion.getMinY(), clipRegion.getWidth(), clipRegion.getHeight());
        // Starts at the first cell that can reach into view: with a start of -100 and a size of 48
        // it begins at index 2, whose cell at -4 is partly visible.
        for (int i = Math.max(0, -start / size); i < items.size(); i++) {
            int cell = start + i * size;
            // Cells come in order, so the first one starting at or past the clip's far edge ends
            // the loop.
            if (cell >= getClipLength()) {
                break;
            }
            ScrollViewItemUI item = (ScrollViewItemUI) items.elementAt(i);
            ItemSkinUI skin = item.getItemSkin();
            int offsetX = skin == null ? 0 : skin.getOffsetX();
            int offsetY = skin == null ? 0 : skin.getOffsetY();
            // Half the margin goes before the item, which centres it in its cell.
            cell += getClipStart() + margin / 2;
            if (vertical) {
                item.draw(g, getX() + offsetX, cell + offsetY);
            } else {
                item.draw(g, cell + offsetX, getY() + offsetY);
            }
        }
        // Resets the clip to the whole screen for whatever draws next.
        g.setClip(0, 0, PortCM.getW(), PortCM.getH());
    }

    /**
     * Ticks move the list; a touch inside the clip region drags it, and a touch released where it
     * went down taps the item under it: the listener and then the item's action get the index.
     */
    public void event(int eventCode, int eventSubcode, int x, int y) {
        if (!initiated) {
            return;
        }
        // value lies along the scroll axis and is relative to the clip start, the same frame
        // getContentStart uses.
        int value = (vertical ? y : x) - getClipStart();
        // A view that does not scroll, or is stuck, still tracks presses and taps; only the
        // listener's onTouch and onMove are held back.
        boolean scrolls = scrollable && !stuck;
        switch (eventCode) {
            case 1:
                motionListener.onTick();
                break;
            case 105:
                pressed = clipRegion.contains(x, y);
                if (pressed) {
                    touchStart = value;
                    dragged = false;
                    if (scrolls) {
                        motionListener.onTouch(value);
                    }
                }
                break;
            case 107:
                if (!pressed) {
                    break;
                }
                // Leaving the clip region ends the press, so the later release neither taps nor
                // reaches onRelease.
                if (!clipRegion.contains(x, y)) {
                    pressed = false;
                    motionListener.onOutOfBounds();
                    break;
                }
                // A move of a touch round or more from the start counts as a drag and cancels the
                // tap.
                if (Math.abs(value - touchStart) >= PortCM.getTouchRound()) {
                    dragged = true;
                }
                if (scrolls) {
                    motionListener.onMove(value);
                }
                break;
            case 106:
                if (!pressed) {
                    break;
                }
                pressed = false;
                // onRelease is called even when the view does not scroll.
                motionListener.onRelease(value);
                // The offset is measured from the first cell: a release at 100 with a start of
                // -100 and a size of 48 gives an offset of 200 and index 4.
                int offset = value - getContentStart();
                int index = offset / getItemSize();
                // The offset check matters because integer division rounds toward zero, so an
                // offset of -20 would otherwise give index 0.
                if (!dragged && offset >= 0 && index < getItemsAmount()) {
                    ScrollViewItemUI item = (ScrollViewItemUI) items.elementAt(index);
                    motionListener.onClick(index);
                    item.getItemAction().perform(this, item, index);
                }
                break;
            default:
                break;
        }
    }
}

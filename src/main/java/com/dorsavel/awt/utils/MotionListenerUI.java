/*
 * An abstract state machine that the scroll view drives. create must set the bounds first; after
 * that, touch, move and release events and a per-tick call advance the position, which the view
 * reads back with getPosition.
 */
package com.dorsavel.awt.utils;

/**
 * Turns the touches along a scroll view's axis into the position of its content. Values are
 * relative to the start of the view's clip region; the position is where the first item starts.
 */
public abstract class MotionListenerUI {
    /**
     * top and down bound the visible range, window is the length of the content and itemSize the
     * length of one item.
     */
    public abstract void create(int top, int down, int window, int itemSize);

    public abstract void onTouch(int value);

    public abstract void onMove(int value);

    public abstract void onRelease(int value);

    /**
     * Ends a gesture whose touch left the view, in place of onRelease.
     */
    public abstract void onOutOfBounds();

    /**
     * Called with the index of an item that was tapped or that the caller wants shown.
     */
    public abstract void onClick(int value);

    /**
     * Called once per frame, so the position can keep changing between touch events.
     */
    public abstract void onTick();

    public abstract boolean isCentered();

    public abstract int getPosition();

    public abstract void setPosition(int position);
}

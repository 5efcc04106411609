/*
 * Drives a one-dimensional elastic, inertial scroll position. onTouch starts a drag, onMove shifts
 * the position by the finger movement times accelerator, and onRelease or onOutOfBounds hands
 * control to onTick. While dragging, onTick only counts ticks. After release, it spends the
 * accumulated movement as decaying inertia, then springs the position back toward the top/down
 * range at up to backSpeed per tick, then snaps it to an item boundary. create must run first,
 * because it sets the bounds, window, item size and backSpeed that onTick uses.
 */
package com.dorsavel.awt.utils.motions;

import com.dorsavel.DebugPF;
import com.dorsavel.awt.DrawableUI;
import com.dorsavel.awt.utils.MotionListenerUI;

public class ElasticInertMotionListener extends MotionListenerUI {
    private int itemSize;
    private boolean released;
    private int dragingTicks;
    private int move;
    private int storedMove;
    private int position;
    private int backSpeed;
    private int top;
    private int down;
    private int window;
    private int value;

    /**
     * Each released tick scales the inertia by divider/inertness; with the defaults 100/110, it
     * shrinks about 9% per tick.
     */
    private int divider = 100;
    private int accelerator = 2;
    private int inertness = 110;

    @Override
    public void onTouch(int value) {
        // Only a touch strictly between position and position + window starts a drag, which resets
        // the accumulated movement and the tick count.
        if (value > position && value < position + window) {
            released = false;
            this.value = value;
            move = 0;
            storedMove = 0;
            dragingTicks = 0;
            if (DrawableUI.DEBUG) {
                DebugPF.trace("TOUCH:" + value);
            }
        }
    }

    @Override
    public boolean isCentered() {
        return false;
    }

    public void create(int top, int down, int window, int itemSize) {
        // An inertness below divider would make the per-tick factor divider/inertness exceed one,
        // so that case is rejected.
        if (inertness >= divider) {
            this.top = top;
            this.down = down;
            this.window = window;
            position = top;
            // For example, top 0 and down 200 give a spring-back speed of 20 per tick.
            backSpeed = (down - top) / 10;
            this.itemSize = itemSize;
            move = 0;
        } else {
            throw new IllegalArgumentException();
        }
    }

    public void onOutOfBounds() {
        if (DrawableUI.DEBUG) {
            DebugPF.trace("OUT OF BOUNDS");
        }
        released = true;
    }

    public void onRelease(int value) {
        if (DrawableUI.DEBUG) {
            DebugPF.trace("RELEASED");
        }
        released = true;
    }

    public void onMove(int value) {
        if (!released) {
            move = value - this.value;
            position += accelerator * move;
            storedMove += move;
            this.value = value;
            if (DrawableUI.DEBUG) {
                DebugPF.trace("MOVE: " + move);
                DebugPF.trace("POSITION: " + position);
            }
        }
    }

    public void onClick(int value) {

    }

    public void onTick() {
        if (released) {

            if (storedMove != 0) {
                if (position + window > down && position < top) {
                    // For example, storedMove 55 after 5 drag ticks gives 100*55/110 = 50, then
                    // 50/5 = 10, so position moves by 20. dragingTicks is then zeroed, so later
                    // ticks only decay the value (10, 9, 8 …) until integer division reaches 0.
                    storedMove = (divider * storedMove) / inertness;
                    if (dragingTicks != 0) {
                        storedMove /= dragingTicks;
                    }
                } else {
                    storedMove = 0;
                }
                position += accelerator * storedMove;

                if (DrawableUI.DEBUG) {
                    DebugPF.trace("INERCIA = " + storedMove);
                    DebugPF.trace("POSITION = " + position);
                }
            } else {
                if (position > top) {
                    position -= (position - top) <= backSpeed ? (position - top) : backSpeed;
                } else if (position != top && position < down - window) {
                    position += down - window - position <= backSpeed ? down - window - position : backSpeed;
                } else {
                    // snap to the nearest item boundary
                    int delta = (-position + top) % itemSize;
                    if (delta != 0) {
                        if (move > 0) {
                            position -= (itemSize - delta) > backSpeed ? backSpeed : (itemSize - delta);
                        } else {
                            position += (delta) > backSpeed ? backSpeed : (delta);
                        }
                    }
                }
            }
            dragingTicks = 0;
        } else {
            dragingTicks++;
        }
    }

    public int getTop() {
        return top;
    }

    public int getAccelerator() {
        return accelerator;
    }

    public void setAccelerator(int accelerator) {
        this.accelerator = accelerator;
    }

    public int getDivider() {
        return divider;
    }

    public void setDivider(int divider) {
        this.divider = divider;
    }

    public int getInertness() {
        return inertness;
    }

    public void setInertness(int inertness) {
        this.inertness = inertness;
    }

    @Override
    public int getPosition() {
        return position;
    }

    @Override
    public void setPosition(int position) {
        this.position = position;
    }
}

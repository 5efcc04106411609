/*
 * Adds a tick-driven glide to a clicked item on top of the elastic motion. onClick stores a
 * target, and onTick closes on it while nothing holds the content. A touch cancels the glide and
 * hands control back to the parent's inertia and snapping.
 */
package com.dorsavel.awt.utils.motions;

/**
 * Elastic inert motion whose resting places put one item in the middle of the view: the position
 * is bounded by the first and the last item being centred, and snaps to a centred item.
 */
public class CenteredElasticInertMotionListener extends ElasticInertMotionListener {
    private int center;
    private int itemSize;
    private boolean instinctPosition;
    private boolean held;
    private boolean moving;
    private int target;

    /**
     * The centre is the position at which the first item stands in the middle of top..down.
     */
    @Override
    public void create(int top, int down, int window, int itemSize) {
        this.itemSize = itemSize;
        // Example: top 0, down 300 and itemSize 100 give a centre of 100, so item 0 occupies
        // 100..200, the middle third of the view.
        center = top + (down - top - itemSize) / 2;
        moving = false;
        // The parent gets a visible range exactly one item long around the centre. That makes its
        // limits and snap points work in centred terms.
        super.create(center, center + itemSize, window, itemSize);
    }

    @Override
    public boolean isCentered() {
        return true;
    }

    public int getCenter() {
        return center;
    }

    /**
     * While set, onClick puts the item in the middle at once instead of moving it there.
     */
    public void setInstinctPosition(boolean instinctPosition) {
        this.instinctPosition = instinctPosition;
    }

    /**
     * Brings item index to the middle. The item already nearest to it is left to the snap.
     */
    @Override
    public void onClick(int index) {
        // Item index is centred when the content starts index items before the centre: with centre
        // 100 and itemSize 100, item 2 needs position -100.
        int position = center - index * itemSize;
        if (instinctPosition) {
            setPosition(position);
            moving = false;
        } else if (index != (center - getPosition() + itemSize / 2) / itemSize) {
            target = position;
            moving = true;
        }
    }

    @Override
    public void onTouch(int value) {
        held = true;
        // A touch cancels any glide so that the finger alone moves the content.
        moving = false;
        super.onTouch(value);
    }

    @Override
    public void onRelease(int value) {
        held = false;
        super.onRelease(value);
    }

    @Override
    public void onOutOfBounds() {
        held = false;
        super.onOutOfBounds();
    }

    /**
     * A move to a clicked item closes a third of the way each tick.
     */
    @Override
    public void onTick() {
        // With no glide running, or while the content is held, the parent's inertia and snapping
        // run instead.
        if (!moving || held) {
            super.onTick();
            return;
        }
        // Integer division shrinks the step. Once the gap is under 3 the step is 0, so the
        // position jumps to the target, and that ends the glide.
        int step = (target - getPosition()) / 3;
        setPosition(step == 0 ? target : getPosition() + step);
        moving = getPosition() != target;
    }
}

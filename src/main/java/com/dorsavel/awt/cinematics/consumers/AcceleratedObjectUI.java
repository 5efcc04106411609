/*
 * Positions its drawable at the start point plus speed times time plus an accumulated acceleration
 * offset, recomputed on every setTime. Each tick passes through event to setTime, which moves the
 * drawable, and the event is then forwarded to it. Once the finish adviser reports the current
 * time as finished, events and drawing stop. The drawable must be set before initiate or setTime,
 * since both place it.
 */
package com.dorsavel.awt.cinematics.consumers;

import com.dorsavel.awt.DrawableUI;
import com.dorsavel.awt.cinematics.CMovingPointUI;
import com.dorsavel.packer.GraphicsPF;

/**
 * Moves a drawable from its start point with a speed and an acceleration, one step a tick
 * (event 1), until its finish adviser says it has finished; a finished object draws nothing.
 */
public class AcceleratedObjectUI extends DrawableUI {
    private DrawableUI drawable;
    private TickFinishAdviserUI finishAdviser;
    private CMovingPointUI acceleration;
    private double speedX;
    private double speedY;
    private int time;
    /**
     * The offset and speed gained from acceleration so far; they are kept step by step so that an
     * acceleration changed during the move is followed.
     */
    private double accelOffsetX;
    private double accelOffsetY;
    private double accelSpeedX;
    private double accelSpeedY;

    public void setDrawable(DrawableUI drawable) {
        this.drawable = drawable;
    }

    public void setFinishAdviser(TickFinishAdviserUI finishAdviser) {
        this.finishAdviser = finishAdviser;
    }

    public void setAcceleration(CMovingPointUI acceleration) {
        this.acceleration = acceleration;
    }

    protected CMovingPointUI getAcceleration() {
        return acceleration;
    }

    public void setSpeed(double speedX, double speedY) {
        this.speedX = speedX;
        this.speedY = speedY;
    }

    /**
     * The ticks the object has moved; setting it to its finish time stops it.
     */
    public void setTime(int time) {
        double ax = acceleration == null ? 0 : acceleration.getX();
        double ay = acceleration == null ? 0 : acceleration.getY();
        // Stepping one tick adds the speed plus half the acceleration: with an acceleration of 2
        // the offset is 1 at tick 1 and 4 at tick 2, the same a*t*t/2 that a jump gives.
        if (time == this.time + 1) {
            accelOffsetX += accelSpeedX + ax / 2;
            accelOffsetY += accelSpeedY + ay / 2;
            accelSpeedX += ax;
            accelSpeedY += ay;
        } else {
            // Any other time is worked out as if the current acceleration had held from the start.
            accelOffsetX = ax * time * time / 2;
            accelOffsetY = ay * time * time / 2;
            accelSpeedX = ax * time;
            accelSpeedY = ay * time;
        }
        this.time = time;
        place();
    }

    public boolean isFinished() {
        return finishAdviser != null && finishAdviser.isFinished(time);
    }

    /**
     * Starts the move again from the start point.
     */
    public void initiate() {
        setTime(0);
    }

    private void place() {
        drawable.setX((int) Math.round(getX() + speedX * time + accelOffsetX));
        drawable.setY((int) Math.round(getY() + speedY * time + accelOffsetY));
    }

    /**
     * The drawable gets the events too, while the object moves.
     */
    public void event(int eventCode, int eventSubcode, int x, int y) {
        if (isFinished()) {
            return;
        }
        if (eventCode == 1) {
            setTime(time + 1);
        }
        drawable.event(eventCode, eventSubcode, x, y);
    }

    public void draw(GraphicsPF g) {
        if (!isFinished()) {
            drawable.draw(g);
        }
    }
}

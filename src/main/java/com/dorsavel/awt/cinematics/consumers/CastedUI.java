/*
 * Sets the start and the target with cast; initiate then picks the speed that lands on the target
 * after the given ticks under the current acceleration.
 */
package com.dorsavel.awt.cinematics.consumers;

/**
 * An object thrown from one point so that it lands on another after a given number of ticks,
 * whatever acceleration bends its way; the speed is worked out when it is initiated.
 */
public class CastedUI extends AcceleratedObjectUI {
    private int targetX;
    private int targetY;
    private int ticks = 1;

    public void cast(int x, int y, int targetX, int targetY, int ticks) {
        setX(x);
        setY(y);
        this.targetX = targetX;
        this.targetY = targetY;
        // At least one tick, as the speed divides by it.
        this.ticks = Math.max(1, ticks);
    }

    public void initiate() {
        double ax = getAcceleration() == null ? 0 : getAcceleration().getX();
        double ay = getAcceleration() == null ? 0 : getAcceleration().getY();
        // Solves start + speed*t + a*t*t/2 = target: from 0 to 100 in 10 ticks with an
        // acceleration of 2, the speed is 10 - 10 = 0.
        setSpeed((targetX - getX()) / (double) ticks - ax * ticks / 2,
                (targetY - getY()) / (double) ticks - ay * ticks / 2);
        super.initiate();
    }
}

/*
 * Holds a tick limit fixed at construction and reports finished for any time at or past it.
 */
package com.dorsavel.awt.cinematics.consumers;

/**
 * Tells a moving object that it has finished once its time reaches a number of ticks.
 */
public class TickFinishAdviserUI {
    private int ticks;

    public TickFinishAdviserUI(int ticks) {
        this.ticks = ticks;
    }

    /**
     * The limit is inclusive: with ticks 10, a time of 10 already counts as finished.
     */
    public boolean isFinished(int time) {
        return time >= ticks;
    }
}

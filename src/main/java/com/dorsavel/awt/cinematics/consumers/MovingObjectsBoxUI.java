/*
 * Keeps a list of moving objects, sends each event to all of them and removes those that have
 * finished. Every method locks the box, so adding, ticking and drawing never overlap.
 */
package com.dorsavel.awt.cinematics.consumers;

import com.dorsavel.awt.DrawableUI;
import com.dorsavel.packer.GraphicsPF;

import java.util.Vector;

/**
 * Holds moving objects while they move: passes them the events, draws them, and drops each one
 * when it has finished. The game ticks and draws it from different threads.
 */
public class MovingObjectsBoxUI extends DrawableUI {
    private Vector objects = new Vector();

    public synchronized void addMovingObject(AcceleratedObjectUI object) {
        objects.addElement(object);
    }

    public synchronized void event(int eventCode, int eventSubcode, int x, int y) {
        // Walks backwards so that removing an element does not skip the next one.
        for (int i = objects.size() - 1; i >= 0; i--) {
            AcceleratedObjectUI object = (AcceleratedObjectUI) objects.elementAt(i);
            object.event(eventCode, eventSubcode, x, y);
            if (object.isFinished()) {
                objects.removeElementAt(i);
            }
        }
    }

    public synchronized void draw(GraphicsPF g) {
        for (int i = 0; i < objects.size(); i++) {
            ((AcceleratedObjectUI) objects.elementAt(i)).draw(g);
        }
    }
}

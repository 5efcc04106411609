/*
 * Wraps the activity so that setCurrent shows a manager's canvas; each getDisplay call builds a
 * new wrapper around the same activity.
 */
package com.dorsavel.packer;

import com.dorsavel.MIDletPF;
import com.dorsavel.ManagerPF;

/**
 * The activity's screen: shows what a manager draws in.
 */
public class DisplayPF {
    private final MIDletPF midlet;

    private DisplayPF(MIDletPF midlet) {
        this.midlet = midlet;
    }

    public static DisplayPF getDisplay(MIDletPF midlet) {
        return new DisplayPF(midlet);
    }

    public void setCurrent(ManagerPF manager) {
        midlet.setDisplay(manager.getCanvas());
    }
}

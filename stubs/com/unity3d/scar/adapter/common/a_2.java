// Stand-in for the Unity Ads adapter's dispatch group: counts requests in flight and runs a task when none is left.
package com.unity3d.scar.adapter.common;

public class a_2 {
    private int count;
    private Runnable task;

    public synchronized void enter() {
        count++;
    }

    public void leave() {
        Runnable run = null;
        synchronized (this) {
            count--;
            if (count <= 0 && task != null) {
                run = task;
                task = null;
            }
        }
        if (run != null) {
            run.run();
        }
    }

    /**
     * Runs the task once no request is in flight, at once if none is now.
     */
    public void notify(Runnable r) {
        synchronized (this) {
            if (count > 0) {
                task = r;
                return;
            }
        }
        r.run();
    }
}

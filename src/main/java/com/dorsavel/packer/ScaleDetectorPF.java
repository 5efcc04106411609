/*
 * Contract for a pinch-zoom detector that is fed touch events and exposes a settable scale factor.
 */
package com.dorsavel.packer;

import android.view.MotionEvent;

public interface ScaleDetectorPF {
    boolean isInProgress();
    void onTouchEvent(MotionEvent motionEvent);
    float getScaleFactor();
    void setScaleFactor(float mScaleFactor);
}

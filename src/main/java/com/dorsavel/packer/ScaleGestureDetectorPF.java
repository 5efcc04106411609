/*
 * Turns two-finger touch events into a zoom factor clamped to a fixed range. Pointer-down records
 * the finger spread, each move adds the relative spread change to the factor and rebases on the
 * new spread, and pointer-up zeroes the spread so later moves are ignored.
 */
package com.dorsavel.packer;

import android.graphics.Point;
import android.view.MotionEvent;

import com.dorsavel.MIDletPF;

public class ScaleGestureDetectorPF implements ScaleDetectorPF {

    private float scaleMin;
    private float scaleMax;
    private float mScaleFactor;
    private Point[] points;
    private float initialDistance;

    public ScaleGestureDetectorPF(MIDletPF midletPF, float pMinZooming, float pMaxZooming) {
        points=new Point[2];
        scaleMin = pMinZooming;
        scaleMax = pMaxZooming;
        setScaleFactor(1.0f);
        initialDistance =0;
    }

    private float distanceBetweenTwoPoints(Point p1, Point p2) {
        float deltaX = p2.x - p1.x;
        float deltaY = p2.y - p1.y;
        return (float) Math.sqrt(deltaX * deltaX + deltaY * deltaY);
    }


    @Override
    public void onTouchEvent(MotionEvent event) {
        // Events with any other pointer count leave the state untouched.
        if (event.getPointerCount() != 2) return;

        for (int i = 0, size = event.getPointerCount(); i < size; i++) {
            try {
                points[i] = new Point((int) event.getX(event.getPointerId(i)), (int) event.getY(event.getPointerId(i)));

            } catch (IllegalArgumentException e) {
                // A failed pointer lookup abandons the whole event, so points may be only partly
                // refreshed.
                return;
            }
        }

        //2 fingers are zooming
        if (event.getAction() == MotionEvent.ACTION_POINTER_DOWN || event.getAction() == 261) {
            initialDistance = distanceBetweenTwoPoints(points[0], points[1]);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Zero spread means no pointer-down has been seen since the last pointer-up, so the
            // move is skipped.
            if (initialDistance==0) return;
            float lastLength = distanceBetweenTwoPoints(points[0], points[1]);
            // Example: spread 100 then 125 gives 1 - 100/125 = 0.2, so a factor of 1.0 becomes 1.2
            // before clamping.
            float delta = 1f - initialDistance / lastLength;
            setScaleFactor(getScaleFactor() + delta);
            initialDistance = lastLength;
        } else if (event.getAction() == MotionEvent.ACTION_POINTER_UP || event.getAction() == 262) {
            initialDistance =0;
        }
    }


    @Override
    public boolean isInProgress() {
        return false;
    }

    @Override
    public void setScaleFactor(float mScaleFactor) {
        // Clamps into the range, so even the constructor's starting 1.0 is clamped.
        this.mScaleFactor = Math.max(scaleMin, Math.min(mScaleFactor, scaleMax));
    }

    @Override
    public float getScaleFactor() {
        return mScaleFactor;
    }
}

/*
 * Turns pinch gestures into zoom on a Kertas. On begin it stops the render thread and moves the
 * zoom pivot to the pinch point; each step multiplies and clamps the scale; on end it clamps again
 * and restarts rendering if no step already did.
 */
package com.velterex.greenfoot;

import android.view.ScaleGestureDetector;

public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    public Kertas kertas = null;
    public ScaleListener(Kertas kertas) {
        super();
        this.kertas = kertas;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // The scale compounds with each step; lookScale and setBoundScreen then clamp the zoom and
        // the position.
        kertas.mScaleFactor *= detector.getScaleFactor();

        // Don't let the object get too small or too large.
        kertas.lookScale();
        kertas.setBoundScreen();
        if (kertas.pausedMode) {
            kertas.resume();
            kertas.pausedMode = false;
        }
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        kertas.pausedMode = true;
        kertas.pause();
        // The centre shifts by the focus change divided by the scale while the focus moves to the
        // pinch point, which leaves every drawn point in place but makes later zoom pivot there.
        // Example: focus 500, pinch 300, scale 2 → centre +100.
        float delX = (kertas.mFocusX - detector.getFocusX());
        float delY = (kertas.mFocusY - detector.getFocusY());
        kertas.dScaleX = kertas.dScaleX + delX/kertas.mScaleFactor;
        kertas.dScaleY = kertas.dScaleY + delY/kertas.mScaleFactor;
        kertas.mCenterX = kertas.mCenterX + delX/kertas.mScaleFactor;
        kertas.mCenterY = kertas.mCenterY + delY/kertas.mScaleFactor;
        kertas.poX = kertas.mCenterX - 0.5f*kertas.getWorld().getWidth();
        kertas.poY = kertas.mCenterY - 0.5f*kertas.getWorld().getHeight();
        kertas.mFocusX = detector.getFocusX();
        kertas.mFocusY = detector.getFocusY();
        kertas.setBoundScreen();

        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        kertas.setBoundScreen();
        // A gesture may end with no scale step, so the render thread paused in onScaleBegin
        // restarts here too.
        if (kertas.pausedMode) {
            kertas.resume();
            kertas.pausedMode = false;
        }
    }
}

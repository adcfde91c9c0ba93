/*
 * Gesture callback that flags a finished single tap on the shared drawing surface; long presses do
 * nothing.
 */
package com.velterex.greenfoot;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class DragListener extends GestureDetector.SimpleOnGestureListener {
    public Kertas kertas;

    public DragListener(Kertas kertas) {
        this.kertas = kertas;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    } // end-onLongPress

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // The flag stays set until Greenfoot.mouseClicked clears it.
        kertas.clickMode = true;
        return true;
    } // end-onSingleTapUp
} // end-DragListener

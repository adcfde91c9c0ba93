package com.velterex.greenfoot;

/**
 * Where the touch is, in world coordinates.
 */
public class MouseInfo {

    public int getX() {
        return Greenfoot.getKertas().getMouseX();
    }

    public int getY() {
        return Greenfoot.getKertas().getMouseY();
    }
}

package com.velterex.greenfoot;

/**
 * The world the Kertas shows: its size, background image and actors. A size of 0 takes the
 * view's size on the first frame. Cells are one pixel, and actors are not held inside the edges.
 */
public class World extends Greenfoot {
    private int width = 0;
    private int height = 0;
    private GreenfootImage background = null;

    public World() {
    }

    public World(int width, int height, int cellSize, boolean bounded) {
        this.width = width;
        this.height = height;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setBackground(GreenfootImage background) {
        this.background = background;
    }

    public GreenfootImage getBackground() {
        return background;
    }

    /**
     * Places the actor at (x, y), gives it its id, adds it to the view and tells it.
     */
    public void addObject(Actor actor, int x, int y) {
        actor.setLocation(x, y);
        actor.setIdActor();
        kertas.addActor(actor);
        actor.addedToWorld(this);
    }

    public void removeObject(Actor actor) {
        kertas.removeActor(actor);
    }
}

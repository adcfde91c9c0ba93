package com.velterex.dragdroppuzzle;

import com.velterex.greenfoot.Actor;
import com.velterex.greenfoot.Color;
import com.velterex.greenfoot.GreenfootImage;
import com.velterex.greenfoot.World;

/**
 * One slot of the 4x4 board, at column i and row j; frontimage is the piece it holds.
 */
public class BackFront extends Actor
{
    public static int Width = 80;
    public FrontImage frontimage = null;
    private int i = 0;
    private int j = 0;

    public BackFront(int i, int j)
    {
        this.i = i;
        this.j = j;
    }

    public void addedToWorld(World Latar)
    {
        setGambar();
    }

    /**
     * The slot's id matches the id of the piece that belongs in it.
     */
    public int getID()
    {
        return i*4+j;
    }

    public void setGambar()
    {
        // Only the frame is drawn; the inside stays clear, so the sand shows through.
        GreenfootImage image = new GreenfootImage(Width,Width);
        image.setColor(new Color(120,80,40));
        image.drawRect(0,0,Width-1,Width-1);
        setImage(image);
    }
}

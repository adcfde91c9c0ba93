/*
 * Covers the world it joins with one black image at alpha 100 of 255, built on joining rather than
 * in the constructor because the world's size is read from getWorld().
 */
package com.velterex.dragdroppuzzle;

import com.velterex.greenfoot.Actor;
import com.velterex.greenfoot.Color;
import com.velterex.greenfoot.GreenfootImage;
import com.velterex.greenfoot.World;

/**
 * Semi-transparent black overlay covering the whole world.
 */
public class BackAll extends Actor
{
    public BackAll()
    {
        
    }
    public void addedToWorld(World Latar)
    {
        GreenfootImage image = new GreenfootImage(getWorld().getWidth(),getWorld().getHeight());
        image.setColor(new Color(0,0,0,100));
        image.fill();

        setImage(image);
    }
}

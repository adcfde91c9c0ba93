package com.velterex.dragdroppuzzle;

import com.velterex.greenfoot.Actor;
import com.velterex.greenfoot.GreenfootImage;
import com.velterex.greenfoot.World;

/**
 * Shows a right or wrong mark for the submitted answer.
 */
public class BeriNilai extends Actor
{
        
    private boolean benar=true;
    public BeriNilai(boolean benar)
    {        
        this.benar=benar;
    }
    public void addedToWorld(World Latar)
    {
        // true shows benar.png and false shows salah.png; the image loads only once added to a
        // world.
        setImage(new GreenfootImage(benar?"benar.png":"salah.png"));
    }
    
    
}

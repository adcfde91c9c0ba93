/*
 * Shows a score string in bold 70-point orange-red that rises and fades: each act applies the
 * current transparency to the same image, moves the actor up 5 px and lowers the transparency by
 * one, and removes the actor once the value drops below zero.
 */
package com.velterex.dragdroppuzzle;

import com.velterex.greenfoot.Actor;
import com.velterex.greenfoot.Color;
import com.velterex.greenfoot.Font;
import com.velterex.greenfoot.GreenfootImage;
import com.velterex.greenfoot.World;

/**
 * Score text that floats upward and fades out.
 */
public class FlyNilai extends Actor
{
    private String judul="";
    private int jeda=20;
    private int trans=255;
    
    public FlyNilai(String judul)
    {
        this.judul=judul;
    }
    public void addedToWorld(World Latar)
    {
        setGambar(judul);
    }
    
    public void setGambar(String teks)
    {
        GreenfootImage image = new GreenfootImage(400,76);
        image.setColor(new Color(255,76,5));
        Font font = image.getFont();
        font.setStyle(Font.BOLD);
        font=font.deriveFont(70F);
        image.setFont(font);
        image.drawStringCentered(teks,(int)(image.getWidth()*.5),(int)(image.getHeight()*.5));
        setImage(image);    
    }
    
    public void act()
    {
        GreenfootImage img = getImage();
        img.setTransparency(trans);
        setImage(img);
        setLocation(getX(),getY()-5);
        trans--;
        // Starting from 255 this takes 256 acts, so the text climbs 1280 px before it is removed.
        if(trans<0){
            getWorld().removeObject(this);
        }
    }
}

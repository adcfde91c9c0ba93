/*
 * Renders one string in bold 72-point orange on a transparent 400 by 78 image and gives it a
 * random tilt when it joins a world.
 */
package com.velterex.dragdroppuzzle;

import com.velterex.greenfoot.Actor;
import com.velterex.greenfoot.Color;
import com.velterex.greenfoot.Font;
import com.velterex.greenfoot.Greenfoot;
import com.velterex.greenfoot.GreenfootImage;
import com.velterex.greenfoot.World;

/**
 * Grade text drawn with a slight random tilt.
 */
public class BeriGrade extends Actor
{
        
    private String judul="";
    public BeriGrade(String judul)
    {        
        this.judul=judul;
    }
    public void addedToWorld(World Latar)
    {
        GreenfootImage image = new GreenfootImage(400,78);
        image.setColor(Color.ORANGE);
        Font font = image.getFont();
        font.setStyle(Font.BOLD);
        font=font.deriveFont(72F);
        image.setFont(font);
        image.drawStringCentered(judul,(int)(image.getWidth()*.5),(int)(image.getHeight()*.5));
        setImage(image);
        // The random draw is shifted down by 20, so a draw of 5 gives a rotation of -15 degrees.
        setRotation(Greenfoot.getRandomNumber(30)-20);
    }
    
    
}

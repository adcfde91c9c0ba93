/*
 * Builds a 550 by 400 white panel with a one-pixel border and three bold 72-point lines when the
 * actor joins a world: a fixed heading and then the two strings given to the constructor.
 */
package com.velterex.dragdroppuzzle;

import com.velterex.greenfoot.Actor;
import com.velterex.greenfoot.Color;
import com.velterex.greenfoot.Font;
import com.velterex.greenfoot.GreenfootImage;
import com.velterex.greenfoot.World;

/**
 * Game over panel showing the total score and two lines of text.
 */
public class BeriGameOver extends Actor
{
        
    private String judul="";
    private String judul1="";
    public BeriGameOver(String judul,String judul1)
    {
        
        this.judul=judul;        
        this.judul1=judul1;
    }
    public void addedToWorld(World Latar)
    {
        GreenfootImage image = new GreenfootImage(550,400);
        image.setColor(Color.WHITE);
        image.fill();
        image.setColor(new Color(13,111,135));
        image.drawRect(0, 0, image.getWidth()-1, image.getHeight()-1);
        Font font = image.getFont();
        font.setStyle(Font.BOLD);
        font=font.deriveFont(72F);
        image.setFont(font);
        // Lines are centred at x 275 and stacked 100 px apart: the heading at y 100, then the two
        // strings at y 200 and 300.
        image.drawStringCentered("Total Score",(int)(image.getWidth()*.5),(int)(image.getHeight()*.5-100));
        image.drawStringCentered(judul,(int)(image.getWidth()*.5),(int)(image.getHeight()*.5));
        image.drawStringCentered(judul1,(int)(image.getWidth()*.5),(int)(image.getHeight()*.5+100));
        setImage(image);
    }
    
    
}

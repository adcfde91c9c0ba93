/*
 * Draws a bordered 200 by 60 text button and runs its action after a short delay: a click shows a
 * shrunken copy of the image, each act counts down, and the action fires near the end of the
 * countdown before the full image is restored.
 */
package com.velterex.dragdroppuzzle;

import com.velterex.greenfoot.Actor;
import com.velterex.greenfoot.Color;
import com.velterex.greenfoot.Font;
import com.velterex.greenfoot.Greenfoot;
import com.velterex.greenfoot.GreenfootImage;
import com.velterex.greenfoot.World;

/**
 * Clickable text button; the action fires shortly after the click.
 */
public class BtnClick extends Actor
{
    protected GreenfootImage image=null;
    private int jeda=0;
    public BtnClick()
    {
        
    }
    public void addedToWorld(World Latar)
    {
        setGambar("NEXT");
    }
    
    public void setGambar(String text)
    {
        image = new GreenfootImage(200,60);
        Font font = image.getFont();
        font.setStyle(Font.BOLD);
        font=font.deriveFont(42F);
        image.setFont(font);
        image.setColor(Color.WHITE);
        image.fill();        
        image.setColor(new Color(38,68,72));
        image.drawRect(0,0,image.getWidth()-1,image.getHeight()-1);        
        image.drawStringCentered(text,(int)(image.getWidth()*.5),(int)(image.getHeight()*.5));
        setImage(image);
    }
    
    public void onClick()
    {
        ((Latar)getWorld()).onPlayAgain();
    }
    
    public void act(){
        if(jeda>0)
            jeda--;
        if(Greenfoot.mouseClicked(this)){
            // shrink the button briefly as click feedback
            GreenfootImage img = new GreenfootImage(image);
            img.scale((int)(img.getWidth()*0.9),(int)(img.getHeight()*0.9));
            setImage(img);
            // After this, 19 more acts pass before jeda reaches 1 and the action runs; another
            // click in the meantime restarts the countdown.
            jeda=20;
        }
        if(jeda==1){
            onClick();
            // Uses the image field as it is after onClick, so a label changed inside onClick
            // through setGambar is shown at full size.
            setImage(image);
        }
    }
}

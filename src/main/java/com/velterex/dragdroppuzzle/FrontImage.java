package com.velterex.dragdroppuzzle;

import com.velterex.greenfoot.Actor;
import com.velterex.greenfoot.Greenfoot;
import com.velterex.greenfoot.GreenfootImage;
import com.velterex.greenfoot.MouseInfo;

/**
 * One piece: the part of the puzzle picture at column io, row jo. It is dragged onto a slot
 * and goes back to its place in the tray when dropped elsewhere.
 */
public class FrontImage extends Actor
{
    private static GreenfootImage mainImage = null;
    private int io = 0;
    private int jo = 0;
    private int xo = 0;
    private int yo = 0;

    /**
     * The picture of the current puzzle, scaled to cover the whole board.
     */
    public static void setMainImage(String fileName)
    {
        mainImage = new GreenfootImage(fileName);
        mainImage.scale(4*BackFront.Width,4*BackFront.Width);
    }

    public FrontImage(int io, int jo)
    {
        this.io = io;
        this.jo = jo;
        GreenfootImage image = new GreenfootImage(BackFront.Width,BackFront.Width);
        image.drawImage(mainImage,-io*BackFront.Width,-jo*BackFront.Width);
        setImage(image);
    }

    public int getID()
    {
        return io*4+jo;
    }

    /**
     * Keeps the current place as the piece's home in the tray.
     */
    public void positiono()
    {
        xo = getX();
        yo = getY();
    }

    public void act()
    {
        Latar latar = (Latar)getWorld();
        if(Greenfoot.mouseDragged(this)){
            getKertas().makeFront(this);
            for(BackFront slot : latar.backfront){
                if(slot.frontimage==this)
                    slot.frontimage=null;
            }
            MouseInfo mouse = Greenfoot.getMouseInfo();
            setLocation(mouse.getX(),mouse.getY());
        }
        if(Greenfoot.mouseDragEnded(this)){
            // The slot under the piece's centre takes it, sending home any piece it held.
            BackFront slot = (BackFront)getOneObjectAtOffset(0,0,BackFront.class);
            if(slot==null){
                setLocation(xo,yo);
            }
            else{
                if(slot.frontimage!=null)
                    slot.frontimage.setLocation(slot.frontimage.xo,slot.frontimage.yo);
                slot.frontimage=this;
                setLocation(slot.getX(),slot.getY());
            }
            latar.checkTerisi();
            latar.updateBorder();
        }
    }
}

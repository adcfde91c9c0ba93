/*
 * Reuses the button's look and delayed click; while the action code is 0 a click asks the Latar
 * world to check the board, and any other value calls the world's exit hook.
 */
package com.velterex.dragdroppuzzle;

import com.velterex.greenfoot.World;

/**
 * Button that submits the answer first and quits afterwards.
 */
public class BtnAnswer extends BtnClick
{
    
    private int no_action=0;
    
    public void addedToWorld(World Latar)
    {
        setGambar("SUBMIT");        
    }
    
    public void setActiono(int no_action)
    {
        this.no_action=no_action;
    }
    
    public void onClick()
    {
        if(no_action==0)
        {
            ((Latar)getWorld()).getJawaban();
        }
        else
        {
            ((Latar)getWorld()).onExit();
        }
    }
}

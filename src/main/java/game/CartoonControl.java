/*
 * Plays one animation action as an overlay, either at a fixed map point shifted by the camera or
 * at an offset from a base point the caller passes to each paint. paint draws the current frame,
 * advances playback, and counts down showTime whenever both controller entries are zero after an
 * advance; -1 repeats forever. The caller drops the instance once paint returns true.
 */
package game;

import javax.microedition.lcdui.Graphics;

public class CartoonControl {
    public static final boolean IS_CHANGELESS_XY=true;
    public static final boolean IS_CHANGE_XY=false;
    
    public static final byte SHOW_FOREVER=-1;
    public static final byte SHOW_ONE_TIME=1;
    
    public short[] actionSquenceController;
    short   animationId;
    short   actionId;
    
    int     showX;
    int     showY;
    int     layer;
    int     offsetX;
    int     offsetY;
    boolean isGetXY;
    public int showTime;
    
    public CartoonControl(short aniID, short actionID,int x,int y, int offsetx,int offsety,boolean isgetxy,int showtime,int _layer)
    {
        actionSquenceController = new short[ 2 ];
        
        animationId = 0;
        actionId = 0;
        showX=-100;
        showY=-100;
        layer=0;
        offsetX = 0;
        offsetY =0;
        
        animationId = aniID;
        actionId = actionID;
        setAction();
        showX=x;
        showY=y;
        offsetX=offsetx;
        offsetY=offsety;
        isGetXY=isgetxy;
        showTime = showtime;
        layer = _layer;
    }
    
    /**
     * Returns true once showTime is 0, and returns false without drawing or advancing when the
     * layer differs. Example: showTime 2 finishes at the end of the second pass, while a showTime
     * of 0 finishes before anything is drawn.
     */
    public boolean paint(Graphics g,int baseX,int baseY,int drawLayer)
    {
        if(showTime==0) return true;
        if(layer!=drawLayer) return false;
        Animation anim = CGame.animations[animationId];
        if(isGetXY==IS_CHANGELESS_XY)
            anim.drawFrameWithNoSuit(g,actionId,actionSquenceController[0],showX-CGame.cameraTX,showY-CGame.cameraTY,false);
        else
            anim.drawFrameWithNoSuit(g,actionId,actionSquenceController[0],baseX+offsetX,baseY+offsetY,false);
        updateAnimation();
        if( isActionOver() )
        {
            if(showTime!=SHOW_FOREVER)
            showTime--;
            if(showTime==0)
                return true;
        }
        return false;

    }
    
    
    public void setAction()
    {     
        setAnimationAction();
    }

    public final void setAnimationAction()
    {     
        actionSquenceController[1] = 0;
        actionSquenceController[0] = 0;

    }

    public final boolean isActionOver()
    {     
        return (actionSquenceController[0] == 0)&&(actionSquenceController[1] == 0);
    }
    
    public final void updateAnimation()
    {     
        
        Animation anim = CGame.animations[animationId];
        anim.updateActionSquenceController( actionId, actionSquenceController );
    }
    
    /**
     * Reuses the instance for a new action and restarts playback; offsets and layer stay as they
     * were.
     */
    public final void updataCartoonControl(short  animation, short action, int x, int y,boolean isgetxy,
            int showtime) {
        animationId = animation;
        actionId = action;
        setAction();
        showX=x;
        showY=y;
        isGetXY=isgetxy;
        showTime = showtime;
    }
    
    

}

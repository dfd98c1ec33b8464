/*
 * Manages short-lived screen effects kept in two static arrays: cartoons, a 90-slot pool filled by
 * the addACartoonControl overloads, and cartoonsUnderCtrl, 10 slots that produceACartoonControl
 * writes by id. Each instance stores an animation action, a position, a motion type and showTime,
 * the passes left. On each call, paintAllCartoonControls lets every effect update its position,
 * draw and advance its animation, and clears the slot once the effect reports it is done.
 */
package game;

import javax.microedition.lcdui.Graphics;

public class CartoonControlFactory {
    public static final byte CARTOON_CONTROL_MAX_COUNT=90;
    public static final byte CARTOON_CONTROL_CTRL_MAX_COUNT=10;
    
    public static final byte CARTOON_HERO_LEVEL_UP=0;
    public static final byte CARTOON_HERO_ADD_POINT=1;
    public static final byte CARTOON_HERO_SKILL=2;
    public static final byte CARTOON_HERO_FINISH_TARGET=3;
    public static final byte CARTOON_HERO_FINISH_ARCHIVE=4;
    public static final byte CARTOON_ENEMY_DOUBLE=5;
    public static final byte CARTOON_ENEMY_DOUBLE_SCREEN=6;
    public static final byte CARTOON_UI_MAP=7;
    public static final byte CARTOON_SCREEN_CRI=8;
    public static final byte CARTOON_SCREEN_HURT=9;

    public static final byte TIME_FOREVER=-1;
    public static final byte TIME_ONCE=1;
    
    public static final byte TYPE_FOLLOW_SCREEN=0;
    public static final byte TYPE_FOLLOW_OBJ=1;
    public static final byte TYPE_NORMAL=2;
    public static final byte TYPE_A_UNIFORM=3;
    public static final byte TYPE_FOLLOW_MAP=4;
    
    
    public static CartoonControlFactory[] cartoons = new CartoonControlFactory [CARTOON_CONTROL_MAX_COUNT];
    public static CartoonControlFactory[] cartoonsUnderCtrl = new CartoonControlFactory [CARTOON_CONTROL_CTRL_MAX_COUNT];
    
    private boolean isThipleOpen;
    
       
    short   animationId;
    short   actionId;
    short[] actionSquenceController;
    
    /**
     * Set by the add methods; decides how updateXY moves x and y and whether paint subtracts the
     * camera.
     */
    byte    actionType;
    int     x;
    int     y;
    int     vx;
    int     vy;
    int     ax;
    int     ay;
    int     endvx;
    int     endvy;
    
    XObject followBy;
    
    /**
     * Passes left: -1 repeats forever and 0 means done.
     */
    byte    showTime;

    
    public CartoonControlFactory( short animationId, short actionId,int showX,int showY, XObject followBy, byte actionType, byte showTime) {
        
    	actionSquenceController = new short[ 2 ];
    	this.animationId = 0;
    	this.actionId = 0;
    	x=0;
    	y=0;
    	vx=0;
    	vy=0;
    	ax=0;
    	ay=0;
    	endvx=0;
    	endvy=0;

    	followBy=null;
    	
        this.animationId = animationId;
        this.actionId = actionId;
        x=showX;
        y=showY;
        
        this.followBy=followBy;
        this.actionType=actionType;
        this.showTime = showTime;

    }
	/**
	 * Runs once per paint, before drawing. NORMAL adds velocity and then acceleration, so x 0, vx
	 * 2, ax 1 gives 2, 5, 9. FOLLOW_OBJ copies the object's map position minus the camera, giving
	 * screen coordinates. A_UNIFORM changes vy only until it equals endvy exactly: vy 0, ay 2,
	 * endvy 6 stops at 6, while ay 4 steps past it. FOLLOW_SCREEN and FOLLOW_MAP never move.
	 */
	private void updateXY() {
		switch( actionType ){
		case TYPE_NORMAL:
			x+=vx;
			y+=vy;
			
			vx+=ax;
			vy+=ay;
			break;
		case TYPE_FOLLOW_OBJ:
			if(followBy!=null){
				x=followBy.baseInfo[XObject.INFO_OBJ_X]-CGame.cameraTX;
				y=followBy.baseInfo[XObject.INFO_OBJ_Y]-CGame.cameraTY;
			}
			break;
		case TYPE_A_UNIFORM:
			x+=vx;
			y+=vy;
			vx+=ax;
			if(vy!=endvy)
				vy+=ay;
			break;
		case TYPE_FOLLOW_MAP:
			break;
		}
	}
    
    /**
     * Unlike CartoonControl, this moves first and then draws, so the first frame already shows one
     * step. FOLLOW_MAP holds map coordinates and subtracts the camera here; the other types are
     * drawn as screen coordinates.
     */
    public  boolean paint(Graphics g) 
    {
        if(showTime==0) return true;
        updateXY();
        Animation anim = CGame.animations[animationId];
        if(actionType==TYPE_FOLLOW_MAP)
        	anim.drawFrameWithNoSuit(g,actionId,actionSquenceController[0],x-CGame.cameraTX,y-CGame.cameraTY,false);
        else 
        	anim.drawFrameWithNoSuit(g,actionId,actionSquenceController[0],x,y,false);
		
		anim.updateActionSquenceController( actionId, actionSquenceController );
        
        if( isActionOver() )
        {
            if(showTime!=TIME_FOREVER)
                showTime--;
            if(showTime==0)
                return true;
        }
        return false;
        

    }
    

    public final void setAnimationAction()
    {
        actionSquenceController[1] = 0;
        actionSquenceController[0] = 0;

    }

    public final boolean isActionOver()
    {     
        return (actionSquenceController[0] == 0)&&
        (actionSquenceController[1] == 0);
    }
    
    public final void updateAnimation()
    {     
        Animation anim = CGame.animations[animationId];
        anim.updateActionSquenceController( actionId, actionSquenceController );
    }
    

	/**
	 * A non-null followBy wins. All-zero motion gives a static screen effect; each value is tested
	 * on its own, so vx 2, vy -2 still moves. The effect is silently dropped when all 90 slots are
	 * full.
	 */
	public static void addACartoonControl( short animationId, short actionId, int x, int y, int vx, int vy,
			int ax, int ay,XObject followBy, byte showTime ) {
		
		CartoonControlFactory cartooncontrol;
                
		if(followBy!=null){
			cartooncontrol=new CartoonControlFactory(animationId, actionId, x,y, followBy,TYPE_FOLLOW_OBJ, showTime);
			
		}else if(vx==0&&vy==0&&ax==0&&ay==0){
			cartooncontrol=new CartoonControlFactory(animationId, actionId, x,y,followBy, TYPE_FOLLOW_SCREEN, showTime);
			
		}else{
			cartooncontrol=new CartoonControlFactory(animationId, actionId, x,y, followBy,TYPE_NORMAL, showTime);
			cartooncontrol.vx=vx;
			cartooncontrol.vy=vy;
			cartooncontrol.ax=ax;
			cartooncontrol.ay=ay;
			
		}
		
		// Slots are taken from the top down, and paintAllCartoonControls also walks from the top
		// down, so a lower slot is drawn after, and over, a higher one.
		for ( int i = CARTOON_CONTROL_MAX_COUNT - 1; i >= 0; --i ) {
			if ( cartoons[i] == null ) {
				cartoons[i] = cartooncontrol;
				break;
			}
		}
	}
    /**
     * Static effect at map coordinates, converted with the camera on each paint.
     */
    public static void addACartoonControl( short animationId, short actionId, int x, int y, byte showTime ) {
        
        CartoonControlFactory cartooncontrol;
                cartooncontrol=new CartoonControlFactory(animationId, actionId, x,y,null, TYPE_FOLLOW_MAP, showTime);
        for ( int i = CARTOON_CONTROL_MAX_COUNT - 1; i >= 0; --i ) {
            if ( cartoons[i] == null ) {
                    cartoons[i] = cartooncontrol;
                    break;
            }
        }
    }
	/**
	 * Makes the same choice as the first overload, but takes endX and endY as end velocities and
	 * selects A_UNIFORM when either is non-zero. Example: vy -6, ay 1, endY 2 makes vy climb -6,
	 * -5, and so on up to 2, and then hold at 2.
	 */
	public static void addACartoonControl( short animationId, short actionId, int x, int y, int vx, int vy,
			int ax, int ay,int endX,int endY, XObject followBy, byte showTime ) {
        
        CartoonControlFactory cartooncontrol;
        if(followBy!=null){
            cartooncontrol=new CartoonControlFactory(animationId, actionId, x,y, followBy,TYPE_FOLLOW_OBJ, showTime);

        }else if(vx==0&&vy==0&&ax==0&&ay==0){
            cartooncontrol=new CartoonControlFactory(animationId, actionId, x,y,followBy, TYPE_FOLLOW_SCREEN, showTime);

        }else{
            // A non-zero end velocity pair selects A_UNIFORM; only endvy is consulted later.
            if(endX!=0||endY!=0){
                cartooncontrol=new CartoonControlFactory(animationId, actionId, x,y, followBy,TYPE_A_UNIFORM, showTime);
                cartooncontrol.endvx=endX;
                cartooncontrol.endvy=endY;
            }
            else{
                cartooncontrol=new CartoonControlFactory(animationId, actionId, x,y, followBy,TYPE_NORMAL, showTime);
                
            }
            cartooncontrol.vx=vx;
            cartooncontrol.vy=vy;
            cartooncontrol.ax=ax;
            cartooncontrol.ay=ay;
            
        }
        
        for ( int i = CARTOON_CONTROL_MAX_COUNT - 1; i >= 0; --i ) {
            if ( cartoons[i] == null ) {
                    cartoons[i] = cartooncontrol;
                    break;
            }
        }
	}

	/**
	 * On each call, every effect is moved, drawn and advanced, and its slot is nulled as soon as
	 * paint reports it done. Pool effects are drawn first, so the controlled ones appear over
	 * them.
	 */
	public static void paintAllCartoonControls( Graphics g ) {

		for ( int i = CARTOON_CONTROL_MAX_COUNT - 1; i >= 0; --i ) {
			if ( cartoons[i] != null && cartoons[i].paint(g)) {
				 cartoons[i] = null;
			}
		}

		for ( int i = CARTOON_CONTROL_CTRL_MAX_COUNT - 1; i >= 0; --i ) {
			if ( cartoonsUnderCtrl[i] != null && cartoonsUnderCtrl[i].paint(g) ) {
				 cartoonsUnderCtrl[i] = null;
			}
		}
	}
    /**
     * Puts the effect in the given controlled slot, replacing whatever is there, so id must be 0
     * to 9. Without followBy it is NORMAL with zero motion, so it stays at the screen point given.
     */
    public static void produceACartoonControl(byte id, short animationId, short actionId, int x, int y,XObject followBy, byte showTime) {
        CartoonControlFactory cartooncontrol;
        if(followBy!=null){
            cartooncontrol=new CartoonControlFactory(animationId, actionId, x, y,followBy,TYPE_FOLLOW_OBJ, showTime);
        }
     	else cartooncontrol=new CartoonControlFactory(animationId, actionId, x, y,followBy,TYPE_NORMAL, showTime);
     	cartoonsUnderCtrl[id] = cartooncontrol;
    }
    /**
     * Map-anchored variant of the overload above, stored the same way by id.
     */
    public static void produceACartoonControl(byte id, short animationId, short actionId, int showX, int showY, byte showTime) {
        CartoonControlFactory cartooncontrol=new CartoonControlFactory(animationId, actionId, showX, showY,null,TYPE_FOLLOW_MAP, showTime);
        
        cartoonsUnderCtrl[id] = cartooncontrol;
    }

}

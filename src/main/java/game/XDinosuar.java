/*
 * Drives an actor whose behaviour is picked per class through CGame.classAIIDs: a roaming creature
 * state machine (AI 24), a two-kind mine sequence (AI 25), or a routine that returns without
 * acting (AI 26). action() dispatches each tick, and every state change goes through setState,
 * which records the previous state, resets logicRunTime, refreshes face, direction and animation,
 * and reloads the move speed from the new action. Damage flows both ways: hurtObject and hurt_Hero
 * hit others on attack frames, while hurtBy lowers HP and picks the next state. The ishurt flag
 * set by the hit routines decides whether the animation skips frames after a key frame.
 */
package game;

import javax.microedition.lcdui.Graphics;

public class XDinosuar extends XObject  {

	//property[1] 移动速度
	
	//properry[2]生命　
	//properry[3] 最大生命
	//properry[6] 攻击力
	//properry[13]  被击后立即恢复几率,0-100

	//////////////////////////////////////
	public static final byte INFO_LENGTH  = 21;
	/**
	 * Size of the property array, so valid indices are 0..14.
	 */
	public static final int PRO_LENGTH   = 15;
    public static final byte ST_OBJ_SIT =	           		  	0;
    public static final byte ST_OBJ_CHANGE_RED =		  		1;
    public static final byte ST_OBJ_MOVE =		  		      	2;
    public static final byte ST_OBJ_STAND_ATTACK =				3;
	public static final byte ST_OBJ_STAND_HURT1 =   		  	4;  ///被击打状态
	public static final byte ST_OBJ_STAND_HURT2 =   		  	5;  ///被击打状态	
	public static final byte ST_OBJ_CHANGE_GREEN =		  		6;
	public static final byte ST_OBJ_RUN =		  		        7;
	public static final byte ST_OBJ_RECOVERY =		  		    8;

	public static final byte ST_OBJ_BOMB_STAND_1 =	9;
	public static final byte ST_OBJ_BOMB_BOOM_1 =	10;
	
	public static final byte ST_OBJ_BOMB_DIE_1 =	11;
	
	public static final byte ST_OBJ_BOMB_STAND_2 =	12;
	public static final byte ST_OBJ_BOMB_BOOM_2 =	13;
	
	public static final byte ST_OBJ_BOMB_DIE_2 =	14;

    
    
    /**
     * Index 14 is the last slot that fits in PRO_LENGTH; initProperty fills it from baseInfo[24].
     */
    public static final int PRO_OBJ_REDROGREEN = 14;

    
    
	/**
	 * Indexed by state value; each row's single entry is the animation action to play, so the bomb
	 * states 9..14 reuse actions 0..5, e.g. ST_OBJ_BOMB_BOOM_1 (10) plays action 1.
	 */
	public static final  short[][] ACTION_ID_MAP =	{
						            { 0 }, //静止　人状态
													{ 1 }, //1/2 静止 怪物状态
													{ 2 }, //走动
		                             { 3 },//攻击:
                                     { 4 },
                                     { 5 },
                                     { 1 },//血为0:
                                     { 6 },
                                     { 7 },
                                     { 0 },
                                     { 1 },
                                     { 2 },
                                     { 3 },
                                     { 4 },
                                     { 5 },
																};	
	/**
	 * Holds the result of the most recent hurt_Hero or hurtObject call, which may come from an
	 * earlier tick.
	 */
	boolean ishurt = false;
	//////////////////////////////
	@Override
	public void initProperty() {
		// baseInfo slots 21..24 carry this class's HP, attack, recovery chance and the slot-14
		// value.
		property = new short[PRO_LENGTH];
		
		
		for_dir=baseInfo[INFO_OBJ_DIR];
		nextFace=baseInfo[INFO_OBJ_FACE];
		
		property[PRO_OBJ_PHYSICS_ATTACK]=baseInfo[22];
	
		property[PRO_OBJ_HP]=baseInfo[21];
		// Maximum HP starts equal to the initial HP.
		property[PRO_OBJ_MAXHP]=property[PRO_OBJ_HP];
				
		property[PRO_OBJ_DEFENCE_RATE]=baseInfo[23];
		property[PRO_OBJ_REDROGREEN]=baseInfo[24];
	}

	@Override
	public void init(short[] objInfo) {
		super.init(objInfo);		
		
	}

	@Override
	public void setAction()
  	{
  		// The auto-move state has no row in ACTION_ID_MAP, so it is handled before the table
  		// lookup and plays the move action.
  		if(baseInfo[INFO_OBJ_STATE]==ST_OBJ_AUTOMOVE){
  			super.setAnimationAction((short)ST_OBJ_MOVE);
  		}else{			
  			super.setAnimationAction(ACTION_ID_MAP[baseInfo[INFO_OBJ_STATE]][0]);
  		}
  	}

	@Override
    public boolean action() {
		// Ids other than 24, 25 and 26 leave awake false; all three routines also return false.
		short AIID = CGame.classAIIDs[baseInfo[INFO_OBJ_CLASS_IDX]];
		boolean awake = false;
		switch (AIID) {
		case 24:
			awake = D_AI_Spikeweed();
			break;
		case 25:			
			awake = D_AI_Bomb();
			break;
		case 26:
			awake = D_AI_Pillar();
			break;
		}
		return awake;
	}
	private boolean D_AI_Spikeweed(){
		// When scanScript() returns true, nothing else runs this tick and logicRunTime does not
		// advance.
		if (!scanScript()){
			// Counts ticks since the last setState, which resets it to 0; doMove waits on it.
			logicRunTime++;
			
			if(isKeyFrame()){
				moveAttackDistance();
			}
			
			switch(this.baseInfo[INFO_OBJ_STATE])
			  {
			  case ST_OBJ_SIT:
			  	doSit();
				  break;
			  case ST_OBJ_CHANGE_RED:
				  doChangeRed();
				  break;
			  case ST_OBJ_MOVE:
					doMove();			 
				  break;
				case ST_OBJ_STAND_ATTACK:
					doStandAttack();
					break;
				case ST_OBJ_STAND_HURT1:
					doStandHurt();
					break;
				case ST_OBJ_STAND_HURT2:
					doStandHurt();
					break;
				case ST_OBJ_CHANGE_GREEN:
					doChangeGreen();
					break;
				case ST_OBJ_RUN:
					doRun();
					break;
				case ST_OBJ_RECOVERY:
					doRecovery();
					break;
				case ST_OBJ_AUTOMOVE:
					doAutoMove();
					break;
			  }
			// Frames are skipped only while the last hit attempt landed nothing.
			if(this.isKeyFrame() && !ishurt){
				this.asc[1]+=this.getAttackFrameSkipNum();
			}		  	
		}	
		return false;
	}
	private boolean D_AI_Pillar(){
		return false;
	}
	/**
	 * Kind 1 stands until its action ends, explodes, then dies and starts
	 * XEnemy.boss_Disappear_Timer; kind 2 waits for the hero or the global all-mines flag,
	 * explodes, then dies and decrements XEnemy.bomb_Mine_Count.
	 */
	private boolean D_AI_Bomb(){
		
		switch(this.baseInfo[INFO_OBJ_STATE])
		{
		case ST_OBJ_BOMB_STAND_1:
			if(this.isActionOver()){
				this.setState((short)ST_OBJ_BOMB_BOOM_1);
			}
			break;
		case ST_OBJ_BOMB_BOOM_1:
			if(asc[0]==3 && asc[1]==0){
				// Stopping first cuts off any sound already playing before the explosion sound
				// starts.
				CGame.sound.stopSound();
				CGame.sound.playSound(16,1);
			}
			
			if(this.isKeyFrame() && this.isAttackFrame() ){
				this.hurt_Hero();
			}
			if(this.isActionOver()){
				this.setState((short)ST_OBJ_BOMB_DIE_1);
			}
			break;
		case ST_OBJ_BOMB_DIE_1:
			if(this.isActionOver()){
				this.doDie();
				// Set to 60 only when a kind-1 mine finishes its death action.
				XEnemy.boss_Disappear_Timer=60;//装置消失
			}	
			break;
		case ST_OBJ_BOMB_STAND_2:
		{
			int dx = this.baseInfo[INFO_OBJ_X]-CGame.curHero.baseInfo[INFO_OBJ_X];
			int dy = this.baseInfo[INFO_OBJ_Y]-CGame.curHero.baseInfo[INFO_OBJ_Y];
			// Both offsets must be strictly under 32 px: dx -20 with dy 31 triggers, dx 32 does
			// not.
			if((Math.abs(dx)<32 && Math.abs(dy)<32) || XEnemy.is_All_Mine_Boom){
				this.setState((short)ST_OBJ_BOMB_BOOM_2);
			}	
		}
			break;			
		case ST_OBJ_BOMB_BOOM_2:
			if(asc[0]==3 && asc[1]==0){
				CGame.sound.stopSound();
				CGame.sound.playSound(15,1);
			}
			if(this.isKeyFrame() && this.isAttackFrame() ){
				this.hurt_Hero();
			}			
			if(this.isActionOver()){
				this.setState((short)ST_OBJ_BOMB_DIE_2);
			}	
			break;
		case ST_OBJ_BOMB_DIE_2:
			if(this.isActionOver()){
				// The guard keeps the shared mine count from going below zero.
				if(XEnemy.bomb_Mine_Count > 0){
					XEnemy.bomb_Mine_Count--;
				}
				this.doDie();
			}	
			break;
		}

		return false;
	}	
		//state inivoked:
	public void doSit()
	{

	}	
	 
	@Override
	public void doDie()
	{
		// Dead, hidden and excluded from logic; doRun applies the same three flag changes inline.
		this.setFlag(FL_DEAD);
		this.clearFlag(FL_VISIBLE);
		this.clearFlag(FL_DO_LOGIC);
	}
	
	
	@Override
	public void doMove()
	{
		 if(this.isKeyFrame() && this.isAttackFrame() ){
				this.hurtObject();
			}

		// Movement starts only on the fifth tick in the state, since setState resets logicRunTime
		// to 0 and the test is > 3.
		if(logicRunTime>3){
		  this.moveAStepTowards(baseInfo[INFO_OBJ_DIR],property[PRO_OBJ_MOVE_SPEED],property[PRO_OBJ_MOVE_SPEED]);
		}
		//人物出现在怪物前10%左右,或者随机值在1%
		if((Tools.isRectIntersect(new short[]{(short) (CGame.curHero.baseInfo[INFO_OBJ_X]-5),(short) (CGame.curHero.baseInfo[INFO_OBJ_Y]-20),
				   (short) (CGame.curHero.baseInfo[INFO_OBJ_X]+5),(short) (CGame.curHero.baseInfo[INFO_OBJ_Y])},
				   new short[]{(short) (this.baseInfo[INFO_OBJ_X]-15),(short) (this.baseInfo[INFO_OBJ_Y]-10),
						      (short) (this.baseInfo[INFO_OBJ_X]+15),(short) (this.baseInfo[INFO_OBJ_Y]+10)}) &&
                   Tools.isHappened(10, 100)) ||
                   Tools.isHappened(1, 100)){
			
           	// The hero box spans x-5..x+5 and y-20..y, this actor's box x-15..x+15 and y-10..y+10;
           	// overlap plus the roll, or the lone roll, switches to the attack state.
           	this.setState((short)ST_OBJ_STAND_ATTACK);			
		}

		// A moving actor that drifts more than 20 px past either camera edge turns back toward the
		// screen and takes the hero's Y, so it reappears on the hero's row.
		if(property[PRO_OBJ_MOVE_SPEED]>0){
  		  	if(this.baseInfo[INFO_OBJ_X] < CGame.cameraBox[0]-20){
  				nextFace=OBJ_FACE_TO_RIGHT;
  				for_dir=DIR_RIGHT;
  				setFace();
  				setDri();
  				this.baseInfo[INFO_OBJ_Y] = CGame.curHero.baseInfo[INFO_OBJ_Y];
  			}else if(this.baseInfo[INFO_OBJ_X] > CGame.cameraBox[2]+20){
  				nextFace=OBJ_FACE_TO_LEFT;
  				for_dir=DIR_LEFT;
  				setFace();
  				setDri();
  				this.baseInfo[INFO_OBJ_Y] = CGame.curHero.baseInfo[INFO_OBJ_Y];
  			}
		}
	}

	public void doRun()
  	{
    	// Runs left unconditionally and is removed once more than 40 px outside the camera on
    	// either side.
    	nextFace=OBJ_FACE_TO_LEFT;
    	for_dir=DIR_LEFT;
		setFace();
		setDri();
		moveAStepTowards(baseInfo[INFO_OBJ_DIR],property[PRO_OBJ_MOVE_SPEED],property[PRO_OBJ_MOVE_SPEED]);
		if(baseInfo[INFO_OBJ_X] < CGame.cameraBox[0]- 40 ||
    	baseInfo[INFO_OBJ_X] > CGame.cameraBox[2]+ 40){
			setFlag(FL_DEAD);
			clearFlag(FL_VISIBLE);
			clearFlag(FL_DO_LOGIC);
		}
  	}

	public void doChangeRed()
	{
		// Red change, recovery and hurt all return to moving when their action ends; the green
		// change leads to running instead, so zero HP ends in running off screen.
		if(this.isActionOver())
			{
				this.setState((short)ST_OBJ_MOVE);
			}
	}

	public void doRecovery()
	{
		if(this.isActionOver())
			{
				this.setState((short)ST_OBJ_MOVE);
			}
	}

	public void doChangeGreen()
	{
		if(this.isActionOver())
			{
				this.setState((short)ST_OBJ_RUN);
			}
	}

 	public void doStandHurt()
 	{
 		if(this.isActionOver())
			{
				this.setState((short)ST_OBJ_MOVE);
			}
		  // Keeps moving during the hurt action at the speed setState read from that action.
		  moveAStepTowards(baseInfo[INFO_OBJ_DIR],property[PRO_OBJ_MOVE_SPEED],property[PRO_OBJ_MOVE_SPEED]);
 	}

 	public void doStandAttack()
 	{
	   if(this.isKeyFrame() && this.isAttackFrame() ){
			// A reserve value above 1 on the attack frame also shakes the screen.
			int res = CGame.animations[this.baseInfo[INFO_OBJ_ANIMATION_ID]].
      		getAttackFrameReserve(this.baseInfo[INFO_OBJ_ACTION_ID],this.asc[0]);
      		if(res>1){
      			CGame.setSysShakeScreen((byte) 2, 1200);
      		}
			
			this.hurtObject();
			
			
	    }
        if(this.isActionOver())
			{
				this.setState((short)ST_OBJ_MOVE);
			}
			moveAStepTowards(baseInfo[INFO_OBJ_DIR],property[PRO_OBJ_MOVE_SPEED],property[PRO_OBJ_MOVE_SPEED]);
 	}

/////////////////////////////////////////////////////////////

	@Override
	public void doAutoMove()
	{
		autoMove2();
	}

	/**
	 * Picks a direction toward (autoMoveEndX, autoMoveEndY), fixing X before Y, takes a step,
	 * counts blocked steps, snaps onto the end point once passed, and finishes on arrival or after
	 * 4 blocked steps.
	 */
	public final void autoMove2()
    { 
    // Right is the fallback when already on the end point, which the finish test below then
    // catches.
    byte dir = DIR_RIGHT ;
    if (baseInfo[INFO_OBJ_X] < autoMoveEndX) dir = DIR_RIGHT;
    else if (baseInfo[INFO_OBJ_X] > autoMoveEndX) dir = DIR_LEFT;
    else if(baseInfo[INFO_OBJ_Y] < autoMoveEndY) dir = DIR_DOWN;
    else if(baseInfo[INFO_OBJ_Y] > autoMoveEndY) dir = DIR_UP;
    

      if (dir != baseInfo[INFO_OBJ_DIR])
      {
          this.setDirection((short)dir);
          this.nextFace = this.getFaceWithDir((short)dir);
          this.setFace();
      }
      if (!this.moveAStepTowards(baseInfo[INFO_OBJ_DIR],0,0))
      {
      	this.autoMoveDirChangeCounter++;
      }
      // snap onto the end point once it has been passed
      switch(this.baseInfo[INFO_OBJ_DIR]){
    case DIR_LEFT:
    {
    	if (dstX < this.autoMoveEndX)
    		this.baseInfo[INFO_OBJ_X] = this.autoMoveEndX;
    		
    	break;
    }
    case DIR_RIGHT:
    {
    	// E.g. heading right to end X 100 with dstX 103, X is set to 100 so the arrival test can
    	// match exactly.
    	if (dstX > this.autoMoveEndX)
    		this.baseInfo[INFO_OBJ_X] = this.autoMoveEndX;   	
    	break;
    }
    case DIR_UP:
    {
    	if (dstY < this.autoMoveEndY)
    		this.baseInfo[INFO_OBJ_Y] = this.autoMoveEndY;   	
    	break;
    }
    case DIR_DOWN:
    {
    	if (dstY > this.autoMoveEndY)
    		this.baseInfo[INFO_OBJ_Y] = this.autoMoveEndY;   	
    	break;
    }
      }
      
      // On finishing, the actor sits and faces autoEndMoveDir; the script counter drops only while
      // the flag is set, and clearing the flag keeps it from dropping twice.
      if ((this.autoMoveDirChangeCounter >= 4) 
    	|| ((this.baseInfo[INFO_OBJ_X] == this.autoMoveEndX)
    	&& (this.baseInfo[INFO_OBJ_Y] == this.autoMoveEndY))
      )
      {
    	this.setState((short)ST_OBJ_SIT) ;        
    	this.setDirection(autoEndMoveDir);
    	this.nextFace = this.getFaceWithDir(autoEndMoveDir);
    	this.setFace();//inform the front view.
    	if (this.checkFlag(FL_AUTOMOVE_IN_SCRIPT))
    	{
    		this.clearFlag(FL_AUTOMOVE_IN_SCRIPT);
    		this.autoMoveNumInScript--;	
        }

      }
	}	
	////////////////////////////////////////////////////////////////
	
	@Override
	public void paint(Graphics g, int x, int y)
	{
		Animation anim = getAnimation();
		if(anim != null)
		{
			anim.drawFrameWithNoSuit(g,  baseInfo[INFO_OBJ_ACTION_ID], asc[0], x, y, baseInfo[INFO_OBJ_FACE] == 0 ? true : false);
			if(!this.checkFlag(FL_DEAD)){
			// Face info is drawn 50 px above the position and only while the actor is not dead.
			this.showFaceInfo(g, x, y-50);
     		}
		}		
	}
	
	
	@Override
	public byte [][] getSaveInfo()
	{
		return null;
	}
	
	@Override
	public boolean canBeHurt()		
	{ 	
		// Hurt states block new hits until fewer than 3 sequence steps remain: with a count of 10,
		// only indices 8 and 9 allow a hit; an HP of -1 also blocks hits.
		return (property==null || property[PRO_OBJ_HP] != -1 ) && 
			   this.checkFlag(FL_VISIBLE) && 
			   this.checkFlag(FL_DO_LOGIC) && 
			   !this.checkFlag(FL_DEAD)&& 
			   this.baseInfo[INFO_OBJ_STATE] != ST_OBJ_CHANGE_RED &&
			   this.baseInfo[INFO_OBJ_STATE] != ST_OBJ_CHANGE_GREEN &&
			   this.baseInfo[INFO_OBJ_STATE] != ST_OBJ_RUN &&
			   (this.baseInfo[INFO_OBJ_STATE]!=ST_OBJ_STAND_HURT1 || 
			    this.getAllSquenceCount() - this.getAllSquenceIndex()< 3) &&
			   (this.baseInfo[INFO_OBJ_STATE]!=ST_OBJ_STAND_HURT2 || 
			    this.getAllSquenceCount() - this.getAllSquenceIndex()< 3);
	}

	@Override
	public boolean canBeChucked()
	{//不可投掷
		return false;
	}
	//状态设置
	@Override
	public void setState(short state)
	{
		// Speed is read last so it comes from the action setAction just chose; property must
		// already exist, so initProperty has to run first.
		preState=baseInfo[INFO_OBJ_STATE];
		baseInfo[INFO_OBJ_STATE]= state;
		logicRunTime = 0;
		setFace();
	  	setDri();
	  	setAction();
	  	property[PRO_OBJ_MOVE_SPEED]=(short)getActionVX();
	}
	
	public boolean hurt_Hero()
	{
		ishurt=false;
       short ab[] = this.getAttackBox();
       if(CGame.curHero != null             && 
         !CGame.curHero.checkFlag(FL_DEAD)             &&
          CGame.curHero.canBeHurt()          &&
          Tools.isRectIntersect(ab, CGame.curHero.getCollisionBox()))
       {
    	   
    	   // The hero is turned by its position relative to this actor, then set to the hurt state
    	   // given by the attack frame's hurt id plus 11, and damaged with no bonus.
    	   CGame.curHero.for_dir=this.getLeftOrRight(CGame.curHero.baseInfo[INFO_OBJ_X],this.baseInfo[INFO_OBJ_X]);
		   CGame.curHero.setState((short)(getAttackFrameHurtID()+11));
		   CGame.curHero.hurtBy(this,0);
		   ishurt=true;
       }	
       return ishurt;
	}
	
  private boolean hurtObject()// hurt enemy else
  {
	ishurt=false;
    final short ab[] = this.getAttackBox();
    XObject obj; 
    // Scans the on-screen actors on the same line whose collision box meets this attack box;
    // enemies are turned and moved to hurt id plus 15, destructibles are only turned, and both
    // take a 200 damage bonus.
    for(int ai=0; ai<CGame.pActorInScreen; ai++)
    {
      obj = CGame.getObject(CGame.actorInScreen[ai]);
       
      if(obj != null                                  && 
        !obj.checkFlag(FL_DEAD)                && 
        obj.canBeHurt()												  &&
		    this.isSameLine(obj)  					              &&
		  Tools.isRectIntersect(ab,obj.getCollisionBox()))
		{	
			if(obj instanceof XEnemy) {
				obj.for_dir=this.getLeftOrRight(obj.baseInfo[INFO_OBJ_X],this.baseInfo[INFO_OBJ_X]);
				obj.setState((short)(getAttackFrameHurtID()+15));
				obj.hurtBy(this,200);
				ishurt=true;
			} 
		  
		  
		  
       if (obj instanceof XDestructible) {
		  obj.for_dir=this.getLeftOrRight(obj.baseInfo[INFO_OBJ_X],this.baseInfo[INFO_OBJ_X]);
		  obj.hurtBy(this,200);
		  ishurt=true;
		  
	      }
			
      }

    }
    return ishurt;

  }	
	@Override
	public boolean hurtBy(XObject hero,int addAtt)
	{
		boolean ret = true;
		if(checkFlag(FL_DEAD)){
			ret = false;
			return ret;
		}
		 
		// An HP below zero returns true without taking damage.
		if(property[PRO_OBJ_HP] < 0) return ret;
		
		// E.g. HP 300 hit by attack 50 with a bonus of 200 leaves 50, so the actor survives into a
		// hurt or recovery state.
		property[PRO_OBJ_HP] -= hero.property[PRO_OBJ_PHYSICS_ATTACK] + addAtt;
		if(property[PRO_OBJ_HP] <= 0){
		setState((short)ST_OBJ_CHANGE_GREEN);
		
	 
		}else if(baseInfo[INFO_OBJ_STATE] == ST_OBJ_SIT){
			setState((short)ST_OBJ_CHANGE_RED);
			
		}
		else{
			for_dir = getLeftOrRight(baseInfo[INFO_OBJ_X],hero.baseInfo[INFO_OBJ_X]);
			setDri();
		 
		// The recovery chance out of 100 comes from baseInfo[23]; otherwise hurt ids below 2 use
		// the first hurt state and the rest the second.
		if(Tools.isHappened(property[PRO_OBJ_DEFENCE_RATE],100)){
			 setState((short)ST_OBJ_RECOVERY);
		 }else if(hero.getAttackFrameHurtID() < 2){
			 setState((short)ST_OBJ_STAND_HURT1);
		}else{
			 setState((short)ST_OBJ_STAND_HURT2);
	 	} 
	 }
	 
	return ret;
	}
	
	
	/**
	 * Direction from this actor to point (x, y), measured on the offset vector.
	 */
	public final short getDirFaceWith(int x,int y,int type){
		int dx = x - baseInfo[INFO_OBJ_X];
		int dy = y - baseInfo[INFO_OBJ_Y];	
		return getDirectionTo(dx,dy,type);
	}
	
	public final byte getBackDirection(int dir){
		return getCounterDirection(dir);
	}
	
	/**
	 * Splits the arcTan angle into eight buckets 32 wide from 16 to 240; angles up to 16 or above
	 * 240 give 1, e.g. 60 gives 3. Types other than 8 give -1.
	 */
	public static final short getDirectionTo(int x,int y,int type){
		int dir = Tools.arcTan(x,y); 
		switch(type){ //参数保留,现在只支持8方向
			case 8:
			{
		    	if(16   < dir && dir <= 48 ) return 7;//前面 正左
		    	if(48   < dir && dir <= 80 ) return 3;//上面 正上
		    	if(80   < dir && dir <= 112) return 6;
		    	if(112  < dir && dir <= 144) return 0;
		    	if(144  < dir && dir <= 176) return 4;
		    	if(176  < dir && dir <= 208) return 2;
		    	if(208 < dir && dir <= 240) return 5; 
		    	return 1;//后面 正右
		    }
		   default :
		   return -1;
		}
	}
	  
}

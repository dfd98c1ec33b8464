/*
 * Judges the level's outcome each tick from designer-set conditions. initProperty copies each win
 * and fail operand code and threshold from baseInfo, converting the two time limits with 60000 /
 * CGame.FPS_RATE. action() first requires the hero alive and every active win condition to hold;
 * otherwise it checks the hero's death and then each fail condition in turn, stopping at the first
 * match. A result is published in the static levelResult and the game is suspended.
 */
package game;

public class XLevel extends XObject
{
	public static final byte LR_NONE = 0;
	public static final byte LR_FAIL = -1;
	public static final byte LR_WIN = 1;
	
	
	public static final byte PRO_OBJ_CAMERA_FIRST_FOLLOW = 14;	
	public static final byte PRO_OBJ_START_FIELD = 15;	
	public static final byte PRO_OBJ_END_FIELD = 16;
	public static final byte PRO_OBJ_WEATHER = 17;
	public static final byte PRO_OBJ_WIN_HERO_DIE_OR_NOT = 18;
	public static final byte PRO_OBJ_WIN_TIME_OPRAND = 19;
	public static final byte PRO_OBJ_WIN_TIME = 20;
	public static final byte PRO_OBJ_WIN_MY_KEY_OPRAND = 21;	
	public static final byte PRO_OBJ_WIN_MY_KEY_NUM = 22;	
	public static final byte PRO_OBJ_WIN_ENEMY_KEY_OPRAND = 23;	
	public static final byte PRO_OBJ_WIN_ENEMY_KEY_NUM = 24;	
	public static final byte PRO_OBJ_WIN_ENEMY_OPRAND = 25;	
	public static final byte PRO_OBJ_WIN_ENEMY_NUM = 26;	
	public static final byte PRO_OBJ_FAIL_HERO_DIE_OR_NOT = 27;
	public static final byte PRO_OBJ_FAIL_TIME_OPRAND = 28;
	public static final byte PRO_OBJ_FAIL_TIME = 29;
	public static final byte PRO_OBJ_FAIL_MY_KEY_OPRAND = 30;	
	public static final byte PRO_OBJ_FAIL_MY_KEY_NUM = 31;	
	public static final byte PRO_OBJ_FAIL_ENEMY_KEY_OPRAND = 32;	
	public static final byte PRO_OBJ_FAIL_ENEMY_KEY_NUM = 33;	
	public static final byte PRO_OBJ_FAIL_ENEMY_OPRAND = 34;	
	public static final byte PRO_OBJ_FAIL_ENEMY_NUM = 35;		
	public static final byte PRO_LENGTH = 37;
	public static final short List_ID_equal_than = 2;
	public static final short List_ID_larger_than = 0;
	public static final short List_ID_larger_equal_than = 1;
	public static final short List_ID_smaller_than = 4;
	public static final short List_ID_smaller_equal_than = 3;
	public static final short List_ID_not_equal_than = 5;
	public static final short List_ID_no_use = -1;	
	public static final short List_ID_hero_live = 0;
	public static final short List_ID_hero_die = 1;	
	/**
	 * Static and shared, reset to LR_NONE at the start of every action call.
	 */
	public static byte levelResult;
	//////
	@Override
	public void initProperty(){
		property = new short[PRO_LENGTH];
		
		property[PRO_OBJ_CAMERA_FIRST_FOLLOW] = baseInfo[dActorClass.Index_Param_LEVEL_CAMERAFOLLOW];
		property[PRO_OBJ_START_FIELD] = baseInfo[dActorClass.Index_Param_LEVEL_STARTFIELD];
		property[PRO_OBJ_END_FIELD] = baseInfo[dActorClass.Index_Param_LEVEL_ENDFIELD];
		property[PRO_OBJ_WEATHER] = baseInfo[dActorClass.Index_Param_LEVEL_WEATHER];		
		// Zero here; action checks the hero's death directly rather than through this slot.
		property[PRO_OBJ_WIN_HERO_DIE_OR_NOT] = 0;//此处不做条件

		property[PRO_OBJ_WIN_TIME_OPRAND] = baseInfo[dActorClass.Index_Param_LEVEL_W_TIME_OP];
		// E.g. with FPS_RATE 80 a stored 1 becomes 1 * 60000 / 80 = 750; the result is cast to
		// short.
		property[PRO_OBJ_WIN_TIME] = (short)(baseInfo[dActorClass.Index_Param_LEVEL_W_TIME_TIME]*60000/CGame.FPS_RATE);
		
		property[PRO_OBJ_WIN_MY_KEY_OPRAND] = baseInfo[dActorClass.Index_Param_LEVEL_W_MYKEY_OP];
		property[PRO_OBJ_WIN_MY_KEY_NUM] = baseInfo[dActorClass.Index_Param_LEVEL_W_MYKEY_LIVENUM];
		
		property[PRO_OBJ_WIN_ENEMY_KEY_OPRAND] = baseInfo[dActorClass.Index_Param_LEVEL_W_ENEMYKEY_OP];
		property[PRO_OBJ_WIN_ENEMY_KEY_NUM] = baseInfo[dActorClass.Index_Param_LEVEL_W_ENEMYKEY_LIVENUM];	//赢条件的消灭敌人指令
				
		property[PRO_OBJ_WIN_ENEMY_OPRAND] = baseInfo[dActorClass.Index_Param_LEVEL_W_ENEMY_OP];
		property[PRO_OBJ_WIN_ENEMY_NUM] = baseInfo[dActorClass.Index_Param_LEVEL_W_ENEMY_LIVENUM];	//赢条件的消灭敌人指令
				
		
		
		property[PRO_OBJ_FAIL_HERO_DIE_OR_NOT] =  0 ; 
		
		property[PRO_OBJ_FAIL_TIME_OPRAND]=baseInfo[dActorClass.Index_Param_LEVEL_F_TIME_OP] ;
		property[PRO_OBJ_FAIL_TIME] =  (short)(baseInfo[dActorClass.Index_Param_LEVEL_F_TIME_TIME]*60000/CGame.FPS_RATE);

		property[PRO_OBJ_FAIL_MY_KEY_OPRAND]=baseInfo[dActorClass.Index_Param_LEVEL_F_MYKEY_OP] ;
		property[PRO_OBJ_FAIL_MY_KEY_NUM] =  baseInfo[dActorClass.Index_Param_LEVEL_F_MYKEY_LIVENUM]; 
		
		property[PRO_OBJ_FAIL_ENEMY_KEY_OPRAND]=baseInfo[dActorClass.Index_Param_LEVEL_F_ENEMYKEY_OP] ;
		property[PRO_OBJ_FAIL_ENEMY_KEY_NUM] =  baseInfo[dActorClass.Index_Param_LEVEL_F_ENEMYKEY_LIVENUM]; 
	
		property[PRO_OBJ_FAIL_ENEMY_OPRAND]=baseInfo[dActorClass.Index_Param_LEVEL_F_ENEMY_OP] ;
		property[PRO_OBJ_FAIL_ENEMY_NUM] =  baseInfo[dActorClass.Index_Param_LEVEL_F_ENEMY_LIVENUM]; 
	
		// The level object is never drawn.
		this.clearFlag(FL_VISIBLE);

	}
	
	
	@Override
	public void setAction()
	{
		
	}

	@Override
	public boolean action()	{
		levelResult = LR_NONE;	

    	// levelResult was set to LR_NONE just above, so this block runs on every call.
    	if(levelResult != LR_FAIL)
    	{
    	boolean result = true;
 
    	result &= !CGame.curHero.checkFlag(FL_DEAD); //人物不能死掉
		
    	// With no win operand in use the level cannot be won, though the fail checks still run.
    	if((property[PRO_OBJ_WIN_TIME_OPRAND] == List_ID_no_use) && 
    	   (property[PRO_OBJ_WIN_MY_KEY_OPRAND] == List_ID_no_use) && 
    	   (property[PRO_OBJ_WIN_ENEMY_KEY_OPRAND] == List_ID_no_use) && 
    	   (property[PRO_OBJ_WIN_ENEMY_OPRAND] == List_ID_no_use) )
    	{//必须要有一个赢条件，如果没有任意一个,就是无效
    		result = false;  
    	}
    	
    	if(result && property[PRO_OBJ_WIN_TIME_OPRAND] != List_ID_no_use){
       
    		// Each active condition passes its live value, operand code and threshold to
    		// CGame.compare and narrows result with &=.
    		result &= CGame.compare(CGame.levelTime, property[PRO_OBJ_WIN_TIME_OPRAND], property[PRO_OBJ_WIN_TIME]);
    	}
    	
    	
    	
    	if(result && property[PRO_OBJ_WIN_MY_KEY_OPRAND] != List_ID_no_use){
            // Counts living members of the key team; null slots and dead actors are skipped, and
            // the other counting loops follow the same pattern with their own lists.
            int ai = 0;
	  		int count = 0;  
    		XObject obj;
			for(ai=0; ai<CGame.pActorMyKeyTeam; ai++){			
				obj = CGame.objList[CGame.actorMyKeyTeam[ai]];
				if(obj != null){
					if(!obj.checkFlag(FL_DEAD))
					{  count ++;
					}
				}
			}
    	
    		result &= CGame.compare(count, property[PRO_OBJ_WIN_MY_KEY_OPRAND], property[PRO_OBJ_WIN_MY_KEY_NUM]);
    	}
    	
    	
    	
     if(result && property[PRO_OBJ_WIN_ENEMY_KEY_OPRAND] != List_ID_no_use){
            int ai = 0;
    		int count = 0;   	
    		XObject obj;
			for(ai=0; ai<CGame.pActorEnemyKeyTeam; ai++){			
				obj = CGame.objList[CGame.actorEnemyKeyTeam[ai]];
				if(obj != null){
					if(!obj.checkFlag(FL_DEAD))
					{  count ++;
					}
				}
			}
			
    		result &= CGame.compare(count, property[PRO_OBJ_WIN_ENEMY_KEY_OPRAND], property[PRO_OBJ_WIN_ENEMY_KEY_NUM]);
    	}
    	
     
    	if(result && property[PRO_OBJ_WIN_ENEMY_OPRAND] != List_ID_no_use){
    		int ai = 0;
    		int count = 0;
    		XObject obj;
			for(ai=0; ai<CGame.pActorEnemyTeam; ai++){
				obj = CGame.objList[CGame.actorEnemyTeam[ai]];
				if(obj != null){
					if(!obj.checkFlag(FL_DEAD))
					{  count ++;
					}
				}
			}			
    		result &= CGame.compare(count, property[PRO_OBJ_WIN_ENEMY_OPRAND], property[PRO_OBJ_WIN_ENEMY_NUM]);
    	}
    	//----------------------输局
    	if(result)
    	{//赢过
    		// All active win conditions held, so the win is recorded and the game paused.
    		levelResult = LR_WIN;
    		suspend();
    		return true;
    	}

    	// result is false here, so this reduces to the hero's death, which alone means failure.
    	result = result | CGame.curHero.checkFlag(FL_DEAD);
    	// Each fail check runs only while no earlier one has matched.
    	if(!result && property[PRO_OBJ_FAIL_TIME_OPRAND] != List_ID_no_use)
    	{
    		result = result | CGame.compare(CGame.levelTime, property[PRO_OBJ_FAIL_TIME_OPRAND], property[PRO_OBJ_FAIL_TIME]);    	
    		
    	}
    	if(!result && property[PRO_OBJ_FAIL_MY_KEY_OPRAND] != List_ID_no_use)
    	{
    		int ai = 0;
    		int count = 0;
    		XObject obj;
			for(ai=0; ai<CGame.pActorMyKeyTeam; ai++){			
				obj = CGame.objList[CGame.actorMyKeyTeam[ai]];
				if(obj != null){
					if(!obj.checkFlag(FL_DEAD))
					{  count ++;
					}
				}
			}
    		
			result = result | CGame.compare(count, property[PRO_OBJ_FAIL_MY_KEY_OPRAND], property[PRO_OBJ_FAIL_MY_KEY_NUM]); 	    		
			
    	}
    	if(!result && property[PRO_OBJ_FAIL_ENEMY_KEY_OPRAND] != List_ID_no_use)
    	{
    		int ai = 0;
    		int count = 0;  
    		XObject obj;
			for(ai=0; ai<CGame.pActorEnemyKeyTeam; ai++){			
				obj = CGame.objList[CGame.actorEnemyKeyTeam[ai]];
				if(obj != null){
					if(!obj.checkFlag(FL_DEAD))
					{  count ++;
					}
				}
			}
    		
			result = result | CGame.compare(count, property[PRO_OBJ_FAIL_ENEMY_KEY_OPRAND], property[PRO_OBJ_FAIL_ENEMY_KEY_NUM]); 	    		
			
    	}
    	if(!result && property[PRO_OBJ_FAIL_ENEMY_OPRAND] != List_ID_no_use)
    	{
    		int ai = 0;
    		int count = 0;  
    		XObject obj;
			for(ai=0; ai<CGame.pActorEnemyTeam; ai++){			
				obj = CGame.objList[CGame.actorEnemyTeam[ai]];
				if(obj != null){
					if(!obj.checkFlag(FL_DEAD))
					{  count ++;
					}
				}
			}
    		
			result = result | CGame.compare(count, property[PRO_OBJ_FAIL_ENEMY_OPRAND], property[PRO_OBJ_FAIL_ENEMY_NUM]); 	    		
			
    	}
    	
    	// Any single fail condition is enough to lose.
    	if(result)
    	{//输局了，暂停游戏
    		levelResult = LR_FAIL;
    		suspend();
    		return true;
    	}
    	}
		// Neither outcome reached this tick.
		return false;
	}

	@Override
	public byte [][] getSaveInfo()
		{
			return null;
		}
	
		@Override
		public boolean canBeHurt()		
		{ 	
			// The level object can never take damage.
			return false;
		}
		
		@Override
		public boolean canBeChucked()
		{//不可投掷
			return false;
		}
}

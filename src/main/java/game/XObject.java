/*
 * Abstract base for game objects whose per-object state lives in the short array baseInfo, indexed
 * by the INFO_OBJ_* constants, and in a property array indexed by PRO_OBJ_*. init keeps the
 * caller's array, hands the object to CGame for script setup, records the birth point and then
 * calls the subclass initProperty. Each tick, action dispatches on the state slot to a do* hook,
 * updateAnimation advances the two-slot sequence controller asc, and paint draws the current
 * action frame. Movement goes through moveAStepTowards, which tests tiles, destructibles and exact
 * collision boxes one axis at a time; UpdateTrailer instead drives position and action from
 * CGame's keyframed trailer timelines. Static switches shared by every object hold screen-effect
 * states that setRes toggles from attack-frame reserve values.
 */
package game;

import javax.microedition.lcdui.Graphics;

/**
 * 游戏中所有物体的基类
 * 操作部分
 * 动画部分
 */
public abstract class XObject {
	/**
	 * State codes stored in baseInfo[INFO_OBJ_STATE] and dispatched by action(); action() has no
	 * case for 4 or 9, and ST_OBJ_AUTOMOVE sits apart at 100.
	 */
	public static final byte ST_OBJ_STOP      = 0; //站立状态
	public static final byte ST_OBJ_MOVE      = 1; //移动状态
	public static final byte ST_OBJ_WAIT      = 2;
	public static final byte ST_OBJ_DIALOG    = 3; //对话时脚本暂停的站立状态
	public static final byte ST_OBJ_ATTACK    = 5; //攻击状态
	public static final byte ST_OBJ_HURT      = 6; //受击状态
	public static final byte ST_OBJ_DEFENCE   = 7; //格挡状态
	public static final byte ST_OBJ_DIE       = 8; //死亡状态
	public static final byte ST_OBJ_LENGHT    = 9;
	public static final byte ST_OBJ_AUTOMOVE  = 100;

	/**
	 * Slot indexes into baseInfo. Slots 10 to 13 hold the activation box, so the base layout runs
	 * 0..14 and INFO_OBJ_BASE_LENGTH is 15; an array of exactly that length has no DIR or FACE
	 * slot, which is why setDirection, setFace, paint and getCollisionBox test baseInfo.length
	 * first.
	 */
	public static final byte INFO_OBJ_CLASS_IDX     = 0; 
	public static final byte INFO_OBJ_ACTOR_ID      = 1; // 系统中唯一，防止重复加载
	public static final byte INFO_OBJ_FLAG          = 2; 
	public static final byte INFO_OBJ_STATE         = 3; 
	public static final byte INFO_OBJ_LAYER		    = 4; 
	public static final byte INFO_OBJ_SCRIPT_ID     = 5; 
	public static final byte INFO_OBJ_ANIMATION_ID  = 6; 
	public static final byte INFO_OBJ_ACTION_ID     = 7; 
	public static final byte INFO_OBJ_X             = 8; 
	public static final byte INFO_OBJ_Y             = 9; 
	public static final byte INFO_OBJ_DATA_ID       = 14; //普通角色指向脚本数据的id,宠物角色指向属性的id, 被破坏建筑的id
	public static final byte INFO_OBJ_BASE_LENGTH   = INFO_OBJ_DATA_ID+1;
	public static final byte INFO_OBJ_DIR           = 15; 
	public static final byte INFO_OBJ_FACE			= 16;
	
	/**
	 * Activation slots follow FACE at 17, 18 and 19; BELONG is 20, so a full array has
	 * INFO_OBJ_LENGTH = 21 slots.
	 */
	public static final byte INFO_OBJ_ACTIVE_TYPE   = INFO_OBJ_FACE+1; 
	public static final byte INFO_OBJ_ACTIVE_PARAM0 = INFO_OBJ_FACE+2; //根据ACTIVE_TYPE的类型来取的激活后获取的代码段ID, 掉落的道具
	public static final byte INFO_OBJ_ACTIVE_PARAM1 = INFO_OBJ_FACE+3; //根据ACTIVE_TYPE的类型来取的激活后获取的代码段ID, 掉落道具的数量
	
	public static final byte INFO_OBJ_ACITVE_X0     =10; // 动态激活区左下角x
	public static final byte INFO_OBJ_ACTIVE_Y0     =11;
	public static final byte INFO_OBJ_ACTIVE_X1     =12;
	public static final byte INFO_OBJ_ACTIVE_Y1     =13;

	public static final byte INFO_OBJ_BELONG = INFO_OBJ_ACTIVE_PARAM1+1; //角色由那个玩家的物体创建
	public static final byte INFO_OBJ_LENGTH = INFO_OBJ_BELONG+1;
	/**
	 * Bits of the flags byte inside a trailer keyframe (at FRAME_FLAG_POSITION), read only by
	 * UpdateTrailer; they are separate from the FL_ bits kept in baseInfo[INFO_OBJ_FLAG].
	 */
	static final int FLAG_FLIP_X      = 1<<0;
	static final int FLAG_HIDE        = 1<<1;
	static final int FLAG_DEACTIVATE  = 1<<2;
	static final int FLAG_KICKOFF_TRAILER = 1<<3; //结束当前时间轴的播放
	
	/**
	 * Bits of baseInfo[INFO_OBJ_FLAG]. That slot is a short, so setting FL_INVINCIBILITY (bit 15)
	 * makes it negative; checkFlag still sees the bit because sign extension to int keeps bit 15
	 * set.
	 */
	public static final int FL_flipX      = 1<<0;
	public static final int FL_CREATE     = 1<<1;
	public static final int FL_GLOBAL_LOGIC=1<<2;
	public static final int FL_DO_LOGIC   = 1<<3;
	public static final int FL_VISIBLE    = 1<<4;
	public static final int FL_NEED_SAVE  = 1<<5;
	
	public static final int FL_MY_TEAM    = 1<<6;
	public static final int FL_MY_KEY_TEAM= 1<<7;
	public static final int FL_ENEMY_TEAM = 1<<8;
	public static final int FL_ENEMY_KEY_TEAM = 1<<9;
	public static final int FL_MID_TEAM   = 1<<10;
	
	public static final int  FL_FREEZE_SQUENCE =1<<12;
	public static final int  FL_DEAD           =1<<13;
	public static final int  FL_INTO_DIE       =1<<14;
	public static final int  FL_INVINCIBILITY  =1<<15;
	
	public static final int FL_AUTOMOVE_IN_SCRIPT=1<<11;
	
	public static final byte FL_OBJ_LENGTH = 16;
	
	/**
	 * Per-class bits, looked up through CGame.classFlags by the class index slot, so every object
	 * of one class shares them.
	 */
	public static final byte FL_CLASS_IS_SYSTEM_OBJECT=1;
	public static final byte FL_CLASS_NEED_EXACT_COLLISION =2;
	public static final byte FL_CLASS_IS_HERO          =4;
	public static final byte FL_CLASS_IS_ENEMY         =8;
	public static final byte FL_CLASS_IS_BOSS          =16;
	
	/**
	 * Layout of one 9-byte trailer keyframe: bytes 0 and 1 the frame time, 2 the action id, 3 the
	 * text id, 4 and 5 x, 6 and 7 y, 8 the flags; each two-byte pair is joined by
	 * CGame.CombineShort.
	 */
	static final int FRAME_INDEX_POSITION  = 0;
	static final int ACTION_ID_POSITION    = 2;
	static final int TEXT_ID_POSITION      = 3;
	static final int FRAME_FLAG_POSITION   = 8;
	public static final int SHOW_DEC_HP_TIME=30;
	public static final int LV_LIMIT_1=40;
	public static final int LV_LIMIT_2=99;
	static final int POS_X_POSTIION        = 4;
	static final int POS_Y_POSITION        = 6;
	static final int FRAME_LENGTH          = 9;
	
	/**
	 * Move actions reuse the direction codes, so a move action can be passed straight on as a
	 * direction.
	 */
	public static final byte ACT_MOVE_LEFT  = XObject.DIR_LEFT;
	public static final byte ACT_MOVE_RIGHT = XObject.DIR_RIGHT;
	public static final byte ACT_MOVE_UP    = XObject.DIR_UP;
	public static final byte ACT_MOVE_DOWN  = XObject.DIR_DOWN;
	public static final byte ACT_MOVE_UP_LEFT    = XObject.DIR_UP_LEFT;
	public static final byte ACT_MOVE_UP_RIGHT   = XObject.DIR_UP_RIGHT;
	public static final byte ACT_MOVE_DOWN_LEFT  = XObject.DIR_DOWN_LEFT;
	public static final byte ACT_MOVE_DOWN_RIGHT = XObject.DIR_DOWN_RIGHT;
	public static final byte ACT_ATTACK     = 10;
	public static final byte ACT_EAT        = 12;
	public static final byte ACT_RIDE       = 13;
	public static final byte ACT_NONE       = 100;
	
	public static final byte AT_FOLLOW_FIELD = 0;
	public static final byte AT_ACTIVE_ZONE  = 1;
	public static final byte AT_LINK_OBJ_DIE = 2;
	public static final byte AT_TIME         = 3;
	public static final byte AT_OTHER        = 4;
	
	/**
	 * Indexes into property[]; hero_IsMaxLV reads index 0 as the level and moveAStepTowards reads
	 * the move speed as its step size.
	 */
	public static final byte PRO_OBJ_LEVEL     = 0;
	public static final byte PRO_OBJ_MOVE_SPEED= 1;
	public static final byte PRO_OBJ_HP        = 2;
	public static final byte PRO_OBJ_MAXHP     = 3;
	public static final byte PRO_OBJ_MP        = 4;
	public static final byte PRO_OBJ_MAXMP     = 5;
	public static final byte PRO_OBJ_PHYSICS_ATTACK = 6;
	public static final byte PRO_OBJ_PHYSICS_DEFENCE= 7;
	public static final byte PRO_OBJ_CRITIAL   = 8;//暴击
	public static final byte PRO_OBJ_EXP       = 9;
	public static final byte PRO_OBJ_MONEY     = 10;
	public static final byte PRO_OBJ_PPOINTS= 11;
	public static final byte PRO_LINK_PET    = 12; //宠物link表中的编号
	public static final byte PRO_OBJ_DEFENCE_RATE      = 13;
	public static final byte PRO_OBJ_LENGTH    = PRO_OBJ_DEFENCE_RATE+1;
	
	/**
	 * Layer values for baseInfo[INFO_OBJ_LAYER]; an object on LAYER_SKY skips the tile and box
	 * tests in moveAStepTowards except the X test for enemies.
	 */
	public static final short LAYER_BACK_GROUND   = 0;
	public static final short LAYER_MIDDLE        = 50;
	public static final short LAYER_SKY           = 100;
	
	/**
	 * Test modes for checkAdtnCollsion, which always picks COL_TYPE_IS_EA_TO_EA, so the
	 * point-in-box branches there are never taken.
	 */
	private static final byte COL_TYPE_IS_EA_TO_EA       =0;
	private static final byte COL_TYPE_IS_POINT_TO_EA    =1;
	
	/**
	 * Directions 0 to 3 are cardinal and 4 to 7 diagonal; the face values 0 and 1 coincide with
	 * DIR_LEFT and DIR_RIGHT, which getFaceWithDir relies on when it returns a direction as a
	 * face.
	 */
	public static final byte DIR_LEFT       = 0; //朝向左边
	public static final byte DIR_RIGHT      = 1; //朝向右边
	public static final byte DIR_UP     	= 2;
	public static final byte DIR_DOWN       = 3;
	public static final byte DIR_UP_LEFT     = 4;
	public static final byte DIR_UP_RIGHT    = 5;
	public static final byte DIR_DOWN_LEFT   = 6;
	public static final byte DIR_DOWN_RIGHT  = 7;
	public static final short OBJ_FACE_TO_LEFT  = 0;
	public static final short OBJ_FACE_TO_RIGHT = 1;
	/**
	 * scanScript reads this before and after calling CGame.scanScript to tell whether that call
	 * started a script.
	 */
	public boolean isInScriptRunning;
	/**
	 * Cursor into the playing trailer: the keyframe UpdateTrailer last matched and the timeline
	 * row it reads; a kick-off keyframe sets the timeline index to -1.
	 */
	int m_currentKeyFrameIndex;
	int m_timelineIndex;
	/**
	 * Static, so one switch pauses every object at once.
	 */
	public static boolean isAllObjectAniPause;
	public static boolean isAllObjectActPause;
	/**
	 * Count of auto moves started from a script that have not yet ended: setAutoMove adds one and
	 * the end of doAutoMove or autoMove takes it back, guarded by FL_AUTOMOVE_IN_SCRIPT so each
	 * move is counted out once.
	 */
	public static byte autoMoveNumInScript;
	
	public static final short[] DEFAULT_EXACT_COLLISION = new short[]{-10,-10,4,4}; 
	/**
	 * baseInfo slot indexes listed as the default set to save.
	 */
	public static final byte[] SAVED_INFO_DEFAULT = new byte[]{INFO_OBJ_FLAG,INFO_OBJ_STATE,INFO_OBJ_LAYER,
		INFO_OBJ_ACTION_ID,INFO_OBJ_X,INFO_OBJ_Y,INFO_OBJ_DIR,
	};
	/**
	 * The array handed to init, kept by reference, so writes here land in the caller's array too.
	 */
	public short[] baseInfo;
	public byte currentConditions[][];
	public byte currentConducts[][];
	
	/**
	 * Target point of the last moveAStepTowards call, written even when the step is blocked; the
	 * auto-move code compares it with the end point to snap onto it.
	 */
	public short dstX, dstY;
	/**
	 * Sequence controller: asc[0] is the sequence index inside the current action and asc[1] the
	 * delay tick within it; both zero means the action is at its start, which isActionOver
	 * reports.
	 */
	public short asc[] = new short[2];
	/**
	 * Staged face value that setFace copies into baseInfo[INFO_OBJ_FACE].
	 */
	public short nextFace; //下一个可以朝向（用于控制主角翻转和根人方向判断）
	public short preState;
	public boolean isObjectAniPause;//当前物体动画是否暂停
	public boolean isObjectActPause;
	public short for_dir;
	public byte curScriptConditions[];//当前脚本条件，指向脚本数据原始SRO的指针。
	public short conditionIndex;
	public short scanStartSubScriptID;
	/**
	 * Angle from the attacker to this object, set by setHurt and used by
	 * moveHurtDistance_AnyDirect for knockback.
	 */
	private int hurtAngle;
	public byte hurtID;
	public short hurtMoveDirection;				   
	/**
	 * Birth position copied from baseInfo in init, before initProperty runs.
	 */
	protected short pointerFirstBornX, pointerFirstBornY;
	public short property[];//自己的属性
	public short autoEndMoveDir;
	public short autoMoveEndY;
	public short autoMoveEndX;
	public int autoMoveDirChangeCounter;
	/**
	 * Shared buffer returned by getActivateBox; each call overwrites it, so callers that keep the
	 * box must copy it.
	 */
	public short[] tempBox = new short[4];
	/**
	 * setState stores the new state in cutInState and the old one in cutOutState;
	 * clearCutInOutState sets both to -1.
	 */
	public int cutInState;
	public int cutOutState;
	public short logicRunTime;
	public short saveDir=100;
	/**
	 * Public frame index of the icon shown above the object; -1 means none.
	 */
	public int faceIndex=-1;
	/**
	 * Exact collision box moved along with accepted steps: checkAdtnCollsion shifts it by the step
	 * and shifts it back only when the step collides.
	 */
	public short[] moveECBox=new short[4];
	/**
	 * Per-part entries, each packing iIndex into the high byte and the low byte of pIndex; setSuit
	 * fills it lazily from the animation's defaults.
	 */
	public short[]suitInfo;
	public int hero_LV_Limit=0;
	/**
	 * With the default limit 0, any non-negative level counts as the maximum until hero_LV_Limit
	 * is set.
	 */
	public boolean hero_IsMaxLV()
	{
		return property[0]>=hero_LV_Limit;
	}
	public XObject() {
	}

	/**
	 * 初始化物体信息、对应脚本、出生位置和属性
	 */
	public void init(short[] objInfo) {
		baseInfo = objInfo;
		// baseInfo must be assigned first because CGame.initObjectScript receives this object and
		// works from its slots.
		CGame.initObjectScript(this);
		pointerFirstBornX = baseInfo[INFO_OBJ_X];
		pointerFirstBornY = baseInfo[INFO_OBJ_Y];
		// Subclass properties are set up last, after the script and birth point are in place.
		initProperty();
	}
	
	/**
	 * On the first call the per-part table is copied from the animation's defaults; an object with
	 * animation id -1 keeps a null table and the call has no effect. Example: iIndex 3, pIndex 5
	 * stores 3<<8|5 = 773.
	 */
	public void setSuit(int mlgIndex,int iIndex,int pIndex)
	{
		if(suitInfo==null)
			if(baseInfo[INFO_OBJ_ANIMATION_ID]!=-1)
			{
				Animation ani=CGame.animations[baseInfo[INFO_OBJ_ANIMATION_ID]];
				suitInfo=ani.getDefaultMLGInfo();
			}
		if(suitInfo!=null)
			suitInfo[mlgIndex]=(short)(iIndex<<8|(pIndex&0xff));
	}
	/**
	 * suit holds part index, iIndex and pIndex in that order; a negative part index skips it,
	 * otherwise the same entry is written once per element of suit.
	 */
	public void putOnAPiece(int[]suit)
	{
		if(suit[0]>=0)
			for(int i=0;i<suit.length;i++)
			{
				setSuit(suit[0],suit[1],suit[2]);
			}
	}
	/**
	 * Each row is {part index, iIndex, pIndex}, applied in row order, so a later row for the same
	 * part wins.
	 */
	public void putOnASuit(short[][]suit)
	{
		for(int i=0;i<suit.length;i++)
		{
			setSuit(suit[i][0],suit[i][1],suit[i][2]);
		}
	}
	/**
	 * Subclass hooks: initProperty runs from init, and setAction runs from setState, setDirection
	 * and UpdateTrailer so the subclass can pick the action for the new state or direction.
	 */
	public abstract void initProperty();
	public abstract byte[][] getSaveInfo();
	public abstract boolean canBeHurt();
	public abstract boolean canBeChucked();
	public abstract void setAction();
	/**
	 * Screen-effect switches shared by every object, toggled by setRes and cleared by openAll.
	 */
	public static boolean BLACK_OPEN, WHITE_OPEN, SLEEP_OPEN,SLEEP2_OPEN,DIR_OPEN,RED_OPEN,SLOW_OPEN, ENLARGE_OPEN, OPENALL_OPEN, SHAKE_OPEN;
	/**
	 * Reserve values from attack frames that isAttackFrame passes to setRes.
	 */
	public static final int SYS_DIR                   =2;
	public static final int SYS_ENLARGE               =7;
	public static final int SYS_RES_RED               =13;
	public static final int SYS_RES_WHITE             =14;
	public static final int SYS_RES_BLACK             =12;
	public static final int SYS_RES_SHAKE             =8;
	public static final int SYS_RES_SLOW 			   =9;
	public static final int SYS_RES_SLEEP             =10;
	public static final int SYS_RES_SLEEP2            =11;
	public static final int SYS_RES_OPENALL           =15;
	/**
	 * 直接设置flag的某一位(或上某值)
	 * @param flag
	 */
	public final void setFlag(int flag) {
		// The compound assignment narrows back to short, so any bit of flag above bit 15 is
		// dropped.
		baseInfo[INFO_OBJ_FLAG] |= flag;
	}
	/**
	 * 直接设置flag的某位（且上flag的反码）
	 * @param flag
	 */
	public final void clearFlag(int flag) {
		baseInfo[INFO_OBJ_FLAG] &= ~flag;
	}

	/**
	 * 判断flag中的是否有flag所对应的位
	 * @param flag
	 * @return
	 */
	public final boolean checkFlag(int flag) {
		return (baseInfo[INFO_OBJ_FLAG] & flag) != 0;
	}
	/**
	 * 根据传入的classFlag判断类的属性
	 * @param classFlag
	 * @return 
	 */
	public final boolean checkClassFlag(int classFlag) {
		// The class index slot selects this object's class flags from CGame.classFlags.
		return XObject.checkClassFlag(CGame.classFlags[baseInfo[INFO_OBJ_CLASS_IDX]],classFlag);
	}
	public static final boolean checkClassFlag(int ucClassFlag, int classFlag) {
		return (ucClassFlag & classFlag) != 0;
	}

	/**
	 * Returns null both for a negative id and for an id whose slot in CGame.animations is empty;
	 * only the second case prints the diagnostic.
	 */
	public final Animation getAnimation() {
		Animation ani = null;
		int id = baseInfo[INFO_OBJ_ANIMATION_ID];
		if (id >= 0) {
			ani = CGame.animations[id];
			if (ani == null)
				System.out.println(">>ERROR：动画资源没有载入 =null!! getAnimation(): Cant paint! maybe you don't set \"Pack Anim?\" to \"No\"!! Or you dont select this animation into this scene! " +
						"Or has error in load animation" +
						"\n\tactorID=" +
						baseInfo[INFO_OBJ_ACTOR_ID] +
						"\n\tclassID=" +
						baseInfo[INFO_OBJ_CLASS_IDX]);
		}
		return ani;
	}

	/**
	 * Returns the shared tempBox, rewritten on each call.
	 */
	public final short[] getActivateBox() {
		tempBox[0]=baseInfo[INFO_OBJ_ACITVE_X0];
		tempBox[1]=baseInfo[INFO_OBJ_ACTIVE_Y0];
		tempBox[2]=baseInfo[INFO_OBJ_ACTIVE_X1];
		tempBox[3]=baseInfo[INFO_OBJ_ACTIVE_Y1];
		return tempBox;
	}
	/**
	 * Both corners move by the same amount, so the box keeps its size.
	 */
	public final void translateActivateBox(int x,int y) {
		baseInfo[INFO_OBJ_ACITVE_X0]+=x;
		baseInfo[INFO_OBJ_ACTIVE_Y0]+=y;
		baseInfo[INFO_OBJ_ACTIVE_X1]+=x;
		baseInfo[INFO_OBJ_ACTIVE_Y1]+=y;
	}
	public final void translateExactCollisionBox(int x,int y) {
		moveECBox[0]+=x;
		moveECBox[1]+=y;
		moveECBox[2]+=x;
		moveECBox[3]+=y;
	}
	/**
	 * Returns true only when a script id is set, no script is running, XTeach.IsTeaching is off,
	 * and CGame.scanScript left isInScriptRunning set.
	 */
	public final boolean scanScript() {
		if (baseInfo[INFO_OBJ_SCRIPT_ID] > -1&&!isInScriptRunning) {
			if(XTeach.IsTeaching)
				return false;
			CGame.scanScript(this);
			if(isInScriptRunning)
			{
				return true;
			}
		}
		return false;
	}
	public void clearCutInOutState() {
		cutInState = -1;
		cutOutState = -1;
	}
	public void setLayer(short layer)
	{
		baseInfo[INFO_OBJ_LAYER]=layer;
	}
				  
	/**
	 * suspend and activeMyself switch the same two flags, hiding the object and stopping its logic
	 * or restoring both.
	 */
	public void suspend() {
		clearFlag(FL_VISIBLE);
		clearFlag(FL_DO_LOGIC);
	}

	public void activeMyself() {
		setFlag(FL_VISIBLE);
		setFlag(FL_DO_LOGIC);
	}

	/**
	 * States with no case, such as 4, do nothing; the result is false on every path.
	 */
	public boolean action() {
		switch (baseInfo[INFO_OBJ_STATE]) {
		case ST_OBJ_STOP:
			doStop();
			break;
		case ST_OBJ_MOVE:
			doMove();
			break;
		case ST_OBJ_WAIT:
			doWait();
			break;
		case ST_OBJ_DIALOG:
			doDialog();
			break;
		case ST_OBJ_ATTACK:
			doAttack();
			break;
		case ST_OBJ_HURT:
			doHurt();
			break;
		case ST_OBJ_DEFENCE:
			doDefence();
			break;
		case ST_OBJ_DIE:
			doDie();
			break;
		case ST_OBJ_AUTOMOVE:
			doAutoMove();
			break;
		}
		return false;
	}

	public void doStop() {
	}

	public void doWait() {
	}

	public void doDialog() {
	}

	public void doMove() {
	}

	/**
	 * This is the state-machine form of autoMove. It does not reset the move speed. A step blocked
	 * on both axes counts toward the 4-fail give-up.
	 */
	public void doAutoMove() {
		// Picks X before Y: from (10,50) to (30,20) it walks right until x is 30, then up;
		// standing on the end point leaves the default right. Unlike autoMove it keeps the current
		// move speed.
		byte dir = DIR_RIGHT;
		if (baseInfo[INFO_OBJ_X] < autoMoveEndX) {
			dir = DIR_RIGHT;
		} else if (baseInfo[INFO_OBJ_X] > autoMoveEndX) {
			dir = DIR_LEFT;
		} else if (baseInfo[INFO_OBJ_Y] < autoMoveEndY) {
			dir = DIR_DOWN;
		} else if (baseInfo[INFO_OBJ_Y] > autoMoveEndY) {
			dir = DIR_UP;
		}
		if (dir != baseInfo[INFO_OBJ_DIR])
			setDirection(dir);
		nextFace=getFaceWithDir((short)dir);
		setFace();
		
		// moveAStepTowards returns false only when both axes are marked blocked, so a cardinal
		// step stopped by a wall on its own axis alone still returns true and does not add to the
		// counter.
		if (!moveAStepTowards(baseInfo[INFO_OBJ_DIR], 0, 0))
			autoMoveDirChangeCounter++;
		// Snaps onto the end point when the step would pass it: x 28, end 30, speed 4 gives dstX
		// 32, so x becomes 30. The test uses dstX and dstY even if the step was blocked.
		switch (baseInfo[INFO_OBJ_DIR]) {
		case DIR_LEFT:
			if (dstX < autoMoveEndX) {
				baseInfo[INFO_OBJ_X] = autoMoveEndX;
			}
			break;			    
		case DIR_RIGHT:
			if (dstX > autoMoveEndX) {
				baseInfo[INFO_OBJ_X] = autoMoveEndX;
			}
			break;
		case DIR_UP:
			if (dstY < autoMoveEndY) {
				baseInfo[INFO_OBJ_Y] = autoMoveEndY;
			}
			break;
		case DIR_DOWN:
			if (dstY > autoMoveEndY) {
				baseInfo[INFO_OBJ_Y] = autoMoveEndY;
			}
			break;
		}
		// Ends after four failed steps or on arrival, turning to autoEndMoveDir and releasing the
		// script counter once.
		if (autoMoveDirChangeCounter >= 4 || (baseInfo[INFO_OBJ_X] == autoMoveEndX && baseInfo[INFO_OBJ_Y] == autoMoveEndY)) {
			setState(ST_OBJ_STOP);
			setDirection(autoEndMoveDir);
			nextFace=getFaceWithDir(autoEndMoveDir);
			setFace();
			if (checkFlag(FL_AUTOMOVE_IN_SCRIPT)) {
				clearFlag(FL_AUTOMOVE_IN_SCRIPT);
				autoMoveNumInScript--;
			}
		}
	}

	public void doAttack() {
	}

	public void doHurt() {
	}

	public void doDefence() {
		
	}

	public void doDie() {
	}
	public byte attackID;
	void UpdateTrailer() {
		// A timeline is a byte row of 9-byte keyframes, so a length of 45 holds 5 keyframes.
		final int timelineLength = CGame.m_trailers[CGame.m_currentTrailerID][m_timelineIndex].length;	//取得时间轴的总长度
		final int keyFrameCount = timelineLength / FRAME_LENGTH;				//关键帧总数
		int offset;
		// Walks the keyframe cursor back or forward until the trailer timer equals a keyframe time
		// or falls strictly between the current and next keyframe.
		while(true) 
		{
			offset = m_currentKeyFrameIndex * FRAME_LENGTH;
			int flags = CGame.m_trailers[CGame.m_currentTrailerID][m_timelineIndex][offset + FRAME_FLAG_POSITION];
			// On an exact hit the keyframe's flags, position, text and action are applied, but
			// only when m_currentTrailerTimerX3 is a multiple of 3; the interpolation below
			// measures progress the same way, comparing X3 against keyframe times multiplied by 3.
			if (CGame.m_currentTrailerTimer == CGame.CombineShort(CGame.m_trailers[CGame.m_currentTrailerID][m_timelineIndex][offset + FRAME_INDEX_POSITION],CGame.m_trailers[CGame.m_currentTrailerID][m_timelineIndex][offset + FRAME_INDEX_POSITION + 1]))
			{
				if(CGame.m_currentTrailerTimerX3 % 3 == 0) 
				{
					// XSysTrailer objects skip the visibility and facing changes but still honour
					// the kick-off flag.
					if(!(this instanceof XSysTrailer))
					{
						if((flags&FLAG_HIDE) == FLAG_HIDE || (flags&FLAG_DEACTIVATE) == FLAG_DEACTIVATE) 
						{
							clearFlag(FL_VISIBLE);
							if((flags&FLAG_DEACTIVATE) == FLAG_DEACTIVATE)
								clearFlag(FL_DO_LOGIC);
						} else
							setFlag(FL_VISIBLE);
						// Facing is only set when the array holds the face slot, since setDri and
						// setFace would otherwise write past a 15-slot array.
						if(baseInfo.length>INFO_OBJ_FACE){
							if((flags&FLAG_FLIP_X)==FLAG_FLIP_X){
								for_dir=DIR_LEFT;
								setDri();
								nextFace=OBJ_FACE_TO_LEFT;
								setFace();
								setAction();
							}else{
								for_dir=DIR_RIGHT;
								setDri();
								nextFace=OBJ_FACE_TO_RIGHT;
								setFace();
								setAction();
							}
						}
					}
					// A kick-off keyframe ends playback for this object by clearing the timeline
					// index, before its position or action is applied.
					if((flags&FLAG_KICKOFF_TRAILER)==FLAG_KICKOFF_TRAILER)
					{
						m_timelineIndex = -1;		//把当前播放的时间轴信息置空
						return;
					}
					int new_action = CGame.m_trailers[CGame.m_currentTrailerID][m_timelineIndex][offset + ACTION_ID_POSITION]&0xff;
					baseInfo[INFO_OBJ_X] = CGame.CombineShort(CGame.m_trailers[CGame.m_currentTrailerID][m_timelineIndex][offset + POS_X_POSTIION],CGame.m_trailers[CGame.m_currentTrailerID][m_timelineIndex][offset + POS_X_POSTIION + 1]);
					baseInfo[INFO_OBJ_Y] = CGame.CombineShort(CGame.m_trailers[CGame.m_currentTrailerID][m_timelineIndex][offset + POS_Y_POSITION],CGame.m_trailers[CGame.m_currentTrailerID][m_timelineIndex][offset + POS_Y_POSITION + 1]);
					int string_id = CGame.m_trailers[CGame.m_currentTrailerID][m_timelineIndex][offset + TEXT_ID_POSITION];
					boolean isNewString = (string_id >= 0);
					// Only objects whose class AI id is 1 set the shared caption; a negative text
					// id hides it with -1.
					if(CGame.classAIIDs[baseInfo[INFO_OBJ_CLASS_IDX]] == 1) 
					{
						if(isNewString) 
							CGame.trailerShowStrID = string_id;
						else
							CGame.trailerShowStrID = -1;
					}
					// setAnimationAction restarts the action from its first sequence and clears
					// any freeze.
					setAnimationAction((short)new_action);
				}
				break;
			}
			// Stops searching when the timer is past the last keyframe or strictly between this
			// keyframe and the next.
			if(CGame.m_currentTrailerTimer > CGame.CombineShort(CGame.m_trailers[CGame.m_currentTrailerID][m_timelineIndex][timelineLength - FRAME_LENGTH + FRAME_INDEX_POSITION],CGame.m_trailers[CGame.m_currentTrailerID][m_timelineIndex][timelineLength - FRAME_LENGTH + FRAME_INDEX_POSITION + 1])
					|| (( CGame.m_currentTrailerTimer > CGame.CombineShort(CGame.m_trailers[CGame.m_currentTrailerID][m_timelineIndex][offset + FRAME_INDEX_POSITION],CGame.m_trailers[CGame.m_currentTrailerID][m_timelineIndex][offset + FRAME_INDEX_POSITION + 1])) && (CGame.m_currentTrailerTimer < CGame.CombineShort(CGame.m_trailers[CGame.m_currentTrailerID][m_timelineIndex][offset + FRAME_LENGTH + FRAME_INDEX_POSITION],CGame.m_trailers[CGame.m_currentTrailerID][m_timelineIndex][offset + FRAME_LENGTH + FRAME_INDEX_POSITION + 1]))))
			{
				break;
			}
			// Timer before this keyframe: step back; passing before the first keyframe hides the
			// object and pins the cursor at 0.
			if(CGame.m_currentTrailerTimer < CGame.CombineShort(CGame.m_trailers[CGame.m_currentTrailerID][m_timelineIndex][offset + FRAME_INDEX_POSITION],CGame.m_trailers[CGame.m_currentTrailerID][m_timelineIndex][offset + FRAME_INDEX_POSITION + 1]))
			{
				m_currentKeyFrameIndex--;
				if(m_currentKeyFrameIndex < 0)
				{
					clearFlag(FL_VISIBLE);
					m_currentKeyFrameIndex = 0;

					return;
				}
				continue;
			} else if(CGame.m_currentTrailerTimer >= CGame.CombineShort(CGame.m_trailers[CGame.m_currentTrailerID][m_timelineIndex][offset + FRAME_LENGTH + FRAME_INDEX_POSITION],CGame.m_trailers[CGame.m_currentTrailerID][m_timelineIndex][offset + FRAME_LENGTH + FRAME_INDEX_POSITION + 1]))
			{
				m_currentKeyFrameIndex++;
				continue;
			}
		}
		// Linear interpolation toward the next keyframe. Example: keyframes at time 10 with x 100
		// and at time 20 with x 160 give totalCount 30; X3 at 45 gives escape_frames 15 and x =
		// 60*15/30+100 = 130.
		if(m_currentKeyFrameIndex < keyFrameCount - 1) 
		{
			int x = CGame.CombineShort(CGame.m_trailers[CGame.m_currentTrailerID][m_timelineIndex][offset + POS_X_POSTIION],CGame.m_trailers[CGame.m_currentTrailerID][m_timelineIndex][offset + POS_X_POSTIION + 1]);
			int y = CGame.CombineShort(CGame.m_trailers[CGame.m_currentTrailerID][m_timelineIndex][offset + POS_Y_POSITION],CGame.m_trailers[CGame.m_currentTrailerID][m_timelineIndex][offset + POS_Y_POSITION + 1]);
			int nextX = CGame.CombineShort(CGame.m_trailers[CGame.m_currentTrailerID][m_timelineIndex][offset + POS_X_POSTIION + FRAME_LENGTH],CGame.m_trailers[CGame.m_currentTrailerID][m_timelineIndex][offset + POS_X_POSTIION + FRAME_LENGTH + 1]);
			int nextY = CGame.CombineShort(CGame.m_trailers[CGame.m_currentTrailerID][m_timelineIndex][offset + POS_Y_POSITION + FRAME_LENGTH],CGame.m_trailers[CGame.m_currentTrailerID][m_timelineIndex][offset + POS_Y_POSITION + FRAME_LENGTH + 1]);
			int totalCount = (CGame.CombineShort(CGame.m_trailers[CGame.m_currentTrailerID][m_timelineIndex][offset + FRAME_LENGTH + FRAME_INDEX_POSITION],CGame.m_trailers[CGame.m_currentTrailerID][m_timelineIndex][offset + FRAME_LENGTH + FRAME_INDEX_POSITION + 1])
					- CGame.CombineShort(CGame.m_trailers[CGame.m_currentTrailerID][m_timelineIndex][offset + FRAME_INDEX_POSITION],CGame.m_trailers[CGame.m_currentTrailerID][m_timelineIndex][offset + FRAME_INDEX_POSITION + 1])) * 3;
			int escape_frames = CGame.m_currentTrailerTimerX3 - CGame.CombineShort(CGame.m_trailers[CGame.m_currentTrailerID][m_timelineIndex][offset + FRAME_INDEX_POSITION],CGame.m_trailers[CGame.m_currentTrailerID][m_timelineIndex][offset + FRAME_INDEX_POSITION + 1]) * 3;
			baseInfo[INFO_OBJ_X] = (short)((nextX - x) * escape_frames / totalCount + x);
			baseInfo[INFO_OBJ_Y] = (short)((nextY - y) * escape_frames / totalCount + y);
		}
	}
	/**
	 * Heroes are drawn with their suitInfo parts, others without; the flip argument is true when
	 * the face slot is 0 or absent. The face icon sits 50 pixels above the draw point unless the
	 * object is dead.
	 */
	public void paint(Graphics g, int x, int y) {
		Animation ani;
		if ((ani = getAnimation()) != null)
		{
			if(checkClassFlag(FL_CLASS_IS_HERO))
				ani.drawFrame(g, baseInfo[INFO_OBJ_ACTION_ID], asc[0], x, y,
				(baseInfo.length>INFO_OBJ_FACE)?baseInfo[INFO_OBJ_FACE]==0:true,suitInfo);
			else
				ani.drawFrameWithNoSuit(g, baseInfo[INFO_OBJ_ACTION_ID], asc[0], x, y,
					(baseInfo.length>INFO_OBJ_FACE)?baseInfo[INFO_OBJ_FACE]==0:true);
			if(!checkFlag(FL_DEAD))
				showFaceInfo(g, x,y-50);
		}
	}

	/**
	 * Draws nothing in game state 9 or at zero HP. The bar is centred 70 pixels above the object
	 * relative to the camera, 44 pixels wide (50 for a boss); HP 30 of 120 fills 30*44/120 = 11
	 * pixels. maxHp must be non-zero since it divides. The clip is reset to 400 by 240 afterwards.
	 */
	public void showHPMPInfo(Graphics g, int hp, int maxHp) {
		if (CGame.gameState == 9)
			return;
		if (hp<=0)
			return;
		getCollisionBox();
		int x = baseInfo[INFO_OBJ_X] - CGame.cameraTX;
		int y = baseInfo[INFO_OBJ_Y] - CGame.cameraTY - 70;
		int w = 44;
		if (checkClassFlag(FL_CLASS_IS_BOSS)) {
			w = 50;
		}
		g.setColor(0x4A3642);
		g.fillRect(x - (w + 4) / 2, y - 3, w + 4, 6);
		g.setColor(0xFFDC75);
		g.fillRect(x - (w + 2) / 2, y - 2, w + 2, 4);
		g.setColor(0x4A3642);
		g.fillRect(x - (w) / 2, y - 1, w, 2);
		g.setColor(0xFF0000);
		g.fillRect(x - (w) / 2, y - 1, ((hp * w) / maxHp), 2);
		g.setClip(0,0,400, 240);
	}
	public final void setFaceInfo(int id){
		if(this.faceIndex!=id)
			this.faceIndex=id;
	}
	/**
	 * Once CGame.drawPublicFrame returns true the index goes back to -1, so later calls draw
	 * nothing until setFaceInfo sets a new icon.
	 */
	public final void showFaceInfo(Graphics g, int x,int y) {
		if(faceIndex==-1)
			return;
		else {
			if(CGame.drawPublicFrame(g, (byte) 0, faceIndex, x, y,false)){
				setFaceInfo(-1);
			}
		}
	}

	/**
	 * Default accepts every hit; subclasses override.
	 */
	public boolean hurtBy(XObject hero, int addAtt) {
		return true;
	}

	/**
	 * Tries one step of move-speed size, testing X and Y separately, and applies each axis that is
	 * free; it returns false only when both axes are blocked.
	 */
	public final boolean moveAStepTowards(int dir, int depX, int depY) {
		short x0 = baseInfo[INFO_OBJ_X];
		dstX = x0;
		short y0 = baseInfo[INFO_OBJ_Y];
		dstY = y0;
		// The object's own cell in collision layer 1 is cleared so it does not block itself, then
		// restored from value at the end; the method has a single return, after the restore.
		int value = CGame.curMap.getLayerData((byte) 1, x0, y0); //取得当前位置的格子信息
		CGame.curMap.setLayerData((byte) 1, x0, y0, (byte) -1);//从碰撞层清除自己
		if (dir != -1) {
			// A step is only taken if it stays inside the map: at x 3 with speed 4, moving left
			// fails 3 > 4 and x stays. A coordinate left unchanged at an edge counts as not
			// blocked.
			int setp=property[PRO_OBJ_MOVE_SPEED];
			switch (dir) {
			case DIR_LEFT:
				if (dstX > setp) {
					dstX -= setp;
				}
				break;
			case DIR_RIGHT:
				if (dstX < CGame.curMap.getMapWidth()-setp) {
					dstX += setp;
				}
				break;
			case DIR_UP:
				if (dstY > setp) {
					dstY -= setp;
				}
				break;
			case DIR_DOWN:
				if (dstY < CGame.curMap.getMapHeight()-setp) {
					dstY += setp;
				}
				break;
			case DIR_UP_LEFT:
				if (dstY > setp) {
					dstY -= setp;
				}
				if (dstX > setp) {
					dstX -= setp;
				}
				break;
			case DIR_UP_RIGHT:
				if (dstY > setp) {
					dstY -= setp;
				}
				if (dstX < CGame.curMap.getMapWidth()-setp) {
					dstX += setp;
				}
				break;
			case DIR_DOWN_LEFT:
				if (dstY < CGame.curMap.getMapHeight()-setp) {
					dstY += setp;
				}
				if (dstX > setp) {
					dstX -= setp;
				}
				break;
			case DIR_DOWN_RIGHT:
				if (dstY < CGame.curMap.getMapHeight() - setp) {
					dstY += setp;
				}
				if (dstX < CGame.curMap.getMapWidth() - setp) {
					dstX += setp;
				}
				break;
			}
		} else//用于受击的偏移范围
		{
			dstX += depX;
			dstY += depY;
			if (dstX <= 0) {
				dstX = 8;
			} else if (dstX >= CGame.curMap.getMapWidth()) {
				dstX = (short)(CGame.curMap.getMapWidth() - 8);
			}
			if (dstY <= 0) {
				dstY = 8;
			} else if (dstY >= CGame.curMap.getMapHeight()) {
				dstY = (short)(CGame.curMap.getMapHeight() - 8);
			}
		}
		boolean isXCollision = false;
		boolean isYCollision = false;
		
		// An enemy hit at another row tests its X step on the hurtHappendY row, and its Y test
		// runs whenever dstY differs from that row.
		int basey=y0;
		if(this instanceof XEnemy)
		{
			if(((XEnemy)this).hurtHappendY!=-1)
			{
				basey=((XEnemy)this).hurtHappendY;
			}
		}
		// Objects on LAYER_SKY skip these tests, except that enemies there still test the X step.
		if (baseInfo[INFO_OBJ_LAYER] != LAYER_SKY) {
			if (x0 != dstX)
			{
				//判断碰撞层
				if (CGame.curMap.isCollision(dstX, basey)||isColletion(dstX,basey) )
					isXCollision = true;
				else
				{
					isXCollision=false;
				}
				if(!isXCollision)
					isXCollision=checkAdtnCollsion(true,dstX-x0);
			}
			if (basey != dstY)
			{
				//判断碰撞层
				if (CGame.curMap.isCollision(x0, dstY)||isColletion(x0,dstY) )
						isYCollision = true;
					else
					{
						isYCollision=false;
					}
				if(!isYCollision)
					isYCollision=checkAdtnCollsion(false,dstY-basey);
			}
		}else
		{		
			if(this instanceof XEnemy)
			{
				if (x0 != dstX)
				{
					//判断碰撞层
					if (CGame.curMap.isCollision(dstX, y0)||isColletion(dstX,y0) )
						isXCollision = true;
					else
					{
						isXCollision=false;
					}
					if(!isXCollision)
						isXCollision=checkAdtnCollsion(true,dstX-x0);
				}		
			}
		}
		/*主角超出镜头范围时不能移动*/
		if(this instanceof XHero&&!Tools.isPointInRect(dstX,dstY, CGame.cameraBox))
		{
			isXCollision=true;
			isYCollision=true;
		}
		if(this instanceof XEnemy)
		{
		}
		// A frozen-sequence enemy cannot move at all.
		if(this instanceof XEnemy&&checkFlag(FL_FREEZE_SQUENCE))
		{
			isXCollision=true;
			isYCollision=true;
		}
		// X is applied first and Y then uses the updated X, so a diagonal step blocked on one axis
		// still slides along the other.
		if (isXCollision == false) {
			setXY(dstX, baseInfo[INFO_OBJ_Y]);
		}
		if (isYCollision == false) {
			setXY(baseInfo[INFO_OBJ_X], dstY);
		}
		CGame.curMap.setLayerData((byte) 1, x0, y0, (byte) value); //恢复碰撞信息
		return !(isXCollision&&isYCollision);
	}
	/**
	 * Only XDestructible objects in CGame.vObjDrawPos can block, and none do while the hero's
	 * checkIsCarLevel is true.
	 */
	public boolean isColletion(int x,int y)
	{
		boolean return_val=false;
		if(CGame.vObjDrawPos!=null)
			for(int i=0;i<CGame.vObjDrawPos.size();i++)
			{
				XObject obj_i=((XObject)CGame.vObjDrawPos.elementAt(i));
				if(obj_i instanceof XDestructible&&!CGame.curHero.checkIsCarLevel())
				{
					if(((XDestructible)obj_i).isXHColletion(this, x,y))
						return true;
				}
			}
		return return_val;
	}
	/**
	 * Runs only for classes with exact collision. The own box is shifted by the step on one axis
	 * and tested against the hero, then against objList from its last entry down to index 1 (index
	 * 0 is never checked); the shift is undone only on a hit, so a free step leaves the box moved
	 * with the object.
	 */
	private boolean checkAdtnCollsion(boolean isX,int delta)
	{
		boolean return_val=false;
		if(checkClassFlag(FL_CLASS_NEED_EXACT_COLLISION))
		{
			final byte colType=COL_TYPE_IS_EA_TO_EA;
			if(colType==COL_TYPE_IS_EA_TO_EA)
				translateExactCollisionBox(isX?delta:0,isX?0:delta);
			boolean hasCol=false;
			XObject obj=CGame.curHero;
			if(obj!=null && obj!=this && obj.checkFlag(FL_VISIBLE) && obj.checkClassFlag(FL_CLASS_NEED_EXACT_COLLISION))
			{
				switch(colType)
				{
				case COL_TYPE_IS_EA_TO_EA:
					if(Tools.isRectIntersect(moveECBox,obj.moveECBox))
							hasCol=true;
					
					break;
				case COL_TYPE_IS_POINT_TO_EA:
					if(Tools.isPointInRect(baseInfo[INFO_OBJ_X],baseInfo[INFO_OBJ_Y], obj.moveECBox))
						hasCol=true;
					
					break;
				}
			}
			if(!hasCol)
			{
				int idx=CGame.objList.length;
				while(--idx>0)
				{
					obj=CGame.objList[idx];
					if(obj!=null && obj!=this && obj.checkFlag(FL_VISIBLE) && obj.checkClassFlag(FL_CLASS_NEED_EXACT_COLLISION))
					{
						switch(colType)
						{
						case COL_TYPE_IS_EA_TO_EA:
							if(Tools.isRectIntersect(moveECBox,obj.moveECBox))
									hasCol=true;
							
							break;
						case COL_TYPE_IS_POINT_TO_EA:
							if(Tools.isPointInRect(baseInfo[INFO_OBJ_X],baseInfo[INFO_OBJ_Y], obj.moveECBox))
								hasCol=true;
							
							break;
						}
						if(hasCol)
							break;
					}
				}
			}
			if(hasCol)
			{
				return_val=true;
				if(colType==COL_TYPE_IS_EA_TO_EA)
					translateExactCollisionBox(isX?-delta:0,!isX?-delta:0);
			}
		}
		return return_val;
	}

	/**
	 * The sum is narrowed to short before clamping, so a total past 32767 wraps first. Example: HP
	 * 90, max 100, add 25 gives 100.
	 */
	public void addHP(int deltaHP) {
		property[PRO_OBJ_HP] += deltaHP;
		adjustHPMP();
	}
	public void addMP(int deltaMP) {
		property[PRO_OBJ_MP] += deltaMP;
		adjustHPMP();
	}
	public final void adjustHPMP() {
		if (property[PRO_OBJ_HP] < 0) {
			property[PRO_OBJ_HP] = 0;
		} else if (property[PRO_OBJ_HP] > property[PRO_OBJ_MAXHP]) {
			property[PRO_OBJ_HP] = property[PRO_OBJ_MAXHP];
		}
		if (property[PRO_OBJ_MP] < 0) {
			property[PRO_OBJ_MP] = 0;
		} else if (property[PRO_OBJ_MP] > property[PRO_OBJ_MAXMP]) {
			property[PRO_OBJ_MP] = property[PRO_OBJ_MAXMP];
		}
	}
	/**
	 * Dead either by flag or by HP at or below zero.
	 */
	public boolean isDead() {
		return checkFlag(FL_DEAD) || property[PRO_OBJ_HP] <= 0;
	}

	/**
	 * The previous state is read into cutOutState and preState before it is overwritten;
	 * logicRunTime restarts except for XBattleField, and setAction then lets the subclass pick an
	 * action for the new state.
	 */
	public void setState(short state) {
		cutInState = state;
		cutOutState = baseInfo[INFO_OBJ_STATE];
		preState = baseInfo[INFO_OBJ_STATE];
		baseInfo[INFO_OBJ_STATE] = state;
		if(!(this instanceof XBattleField))
			logicRunTime=0;
		setAction();
	}

	/**
	 * Skipped for 15-slot arrays, which lack the direction slot.
	 */
	public void setDirection(short dir) {
		if(baseInfo.length!=INFO_OBJ_DIR)
		{
			baseInfo[INFO_OBJ_DIR] = dir;
			setAction();
		}
	}
	
	/**
	 * Clears any freeze and rewinds the controller, so the new action plays from its first
	 * sequence.
	 */
	public final void setAnimationAction(short actionID) {
		if(checkFlag(FL_FREEZE_SQUENCE))
			clearFlag(FL_FREEZE_SQUENCE);
		baseInfo[INFO_OBJ_ACTION_ID] = actionID;
		asc[1] = 0;
		asc[0] = 0;
	}

	public final boolean isActionOver() {
		return asc[0] == 0 && asc[1] == 0;
	}
	public void setXY(short x, short y) {
		baseInfo[INFO_OBJ_X] = x;
		baseInfo[INFO_OBJ_Y] = y;
	}
	/**
	 * Puts the controller on the last delay tick of the last sequence; with bFreeze,
	 * updateAnimation stops advancing so the final frame holds. Needs a loaded animation, as
	 * getAnimation may return null.
	 */
	public final void setASC2End(boolean bFreeze) {
		Animation ani = getAnimation();
		short action_id=baseInfo[INFO_OBJ_ACTION_ID];
		int squenCount =ani.getSquenceCount(action_id);
		setASC((short)(squenCount-1),(short)(ani.getDelayCount(action_id, squenCount-1)-1));
		if(bFreeze)
			setFlag(FL_FREEZE_SQUENCE);
	}
	public final void setASC2Start() {
		setASC((short)0,(short)0);
	}
	public final void setASC(short s,short d){
		asc[0] = s;
		asc[1] = d;
	}
	/**
	 * System objects and frozen sequences do not advance; a negative id or unloaded animation is
	 * skipped too.
	 */
	public void updateAnimation() {
		if(!(checkClassFlag(FL_CLASS_IS_SYSTEM_OBJECT)||checkFlag(FL_FREEZE_SQUENCE)))
		{
			short animationID = baseInfo[INFO_OBJ_ANIMATION_ID];
			short actionID = baseInfo[INFO_OBJ_ACTION_ID];
			if (animationID >= 0 && actionID >= 0) {
				Animation ani = CGame.animations[animationID];
				if (ani != null) {
					ani.updateActionSquenceController(actionID, asc);
				}
			}
		}
	}
	/**
	 * Reduces the vector to the other object to one of four directions through getDirectionTo.
	 */
	public final short getDirFaceWith(XObject f){
		int dx = f.baseInfo[INFO_OBJ_X] - baseInfo[INFO_OBJ_X];
		int dy = f.baseInfo[INFO_OBJ_Y] - baseInfo[INFO_OBJ_Y];
		return getDirectionTo(dx,dy);
	}
	public final short getDirFaceWith(int x,int y) {
		int dx = x - baseInfo[INFO_OBJ_X];
		int dy = y - baseInfo[INFO_OBJ_Y];
		return getDirectionTo(dx,dy);
	}
	public final byte getBackDirection() {
		return getCounterDirection(baseInfo[INFO_OBJ_DIR]);
	}
	/**
	 * A quarter turn of the current cardinal direction; diagonal directions give -1, as does
	 * getRightDirection.
	 */
	public final byte getLeftDirection() {
		switch (baseInfo[INFO_OBJ_DIR]) {
			case XObject.DIR_LEFT:
				return XObject.DIR_DOWN;
			case XObject.DIR_RIGHT:
				return XObject.DIR_UP;
			case XObject.DIR_UP:
				return XObject.DIR_LEFT;
			case XObject.DIR_DOWN:
				return XObject.DIR_RIGHT;
		}
		return -1;
	}
	public final byte getRightDirection() {
		switch (baseInfo[INFO_OBJ_DIR]) {
			case XObject.DIR_LEFT:
				return XObject.DIR_UP;
			case XObject.DIR_RIGHT:
				return XObject.DIR_DOWN;
			case XObject.DIR_UP:
				return XObject.DIR_RIGHT;
			case XObject.DIR_DOWN:
				return XObject.DIR_LEFT;
		}
		return -1;
	}
	public static final short getDirectionTo(int x, int y) {
		return getDirection(Tools.arcTan(x, y));
	}
	/**
	 * Bands 64 wide centred on 64, 128 and 192 give down, left and up; everything else, including
	 * 0 and values from 224 up, gives right. Example: angle 100 gives left.
	 */
	private static final byte getDirection(int angle) {
		if(32 <= angle && angle <= 96) {
			return DIR_DOWN;
		} else if(96 < angle && angle <= 160) {
			return DIR_LEFT;
		} else
		{
			if(160 < angle && angle < 224)
				return DIR_UP;
			return DIR_RIGHT;
		}
	}
	/**
	 * ACT_MOVE_DOWN equals DIR_DOWN; any value outside 0 to 7 gives -1.
	 */
	public static final byte getCounterDirection(int dir) {
		switch (dir) {
			case DIR_LEFT:
				return DIR_RIGHT;
			case DIR_RIGHT:
				return DIR_LEFT;
			case DIR_UP:
				return DIR_DOWN;
			case ACT_MOVE_DOWN:
				return DIR_UP;
			case DIR_UP_LEFT:
				return DIR_DOWN_RIGHT;
			case DIR_DOWN_LEFT:
				return DIR_UP_RIGHT;
			case DIR_UP_RIGHT:
				return DIR_DOWN_LEFT;
			case DIR_DOWN_RIGHT:
				return DIR_UP_LEFT;
		}
		return -1;
	}
	/**
	 * Right and all diagonals fall through to 0.
	 */
	public static final short getDirectionAngle(int dir) {
		switch (dir) {
		case DIR_LEFT:
			return 180;
		case DIR_UP:
			return 270;
		case ACT_MOVE_DOWN:
			return 90;
		}
		return 0;
	}
	
	/**
	 * Box type 2 of the current sequence is mirrored about the object when facing left unless both
	 * x edges are 0: (5,-10,25,10) becomes (-25,-10,-5,10). The array from getBoxesInfo is changed
	 * in place.
	 */
	public short[] getAttackBox() {
		short[] attackBox = CGame.animations[baseInfo[INFO_OBJ_ANIMATION_ID]].getBoxesInfo((byte) 2,baseInfo[INFO_OBJ_ACTION_ID], asc[0]);
		if((attackBox[0] != 0 || attackBox[0] != attackBox[2]) && baseInfo[INFO_OBJ_FACE] == 0) {
			int temp = attackBox[0];
			attackBox[0] = (short)-attackBox[2];
			attackBox[2] = (short)-temp;
		}
		Tools.translate2MapCoordinate(attackBox, baseInfo[INFO_OBJ_X], baseInfo[INFO_OBJ_Y]);
		return attackBox;
	}

	/**
	 * Box type 1, or null when there is no animation. It is mirrored when the face slot is 0 or
	 * absent; an all-zero x range mirrors to itself.
	 */
	public final short[] getCollisionBox() {
		short[] collisionBox;
		if (baseInfo[INFO_OBJ_ANIMATION_ID] == -1) {
				collisionBox=null;
		} 
		else 
		{
			collisionBox = CGame.animations[baseInfo[INFO_OBJ_ANIMATION_ID]].getBoxesInfo((byte) 1,baseInfo[INFO_OBJ_ACTION_ID], asc[0]);
			if((collisionBox[0] == 0 && collisionBox[0] == collisionBox[2]) || baseInfo.length<=INFO_OBJ_FACE
					|| baseInfo[INFO_OBJ_FACE] == 0) {
				int temp = collisionBox[0];
				collisionBox[0] = (short)-collisionBox[2];
				collisionBox[2] = (short)-temp;
			}
			Tools.translate2MapCoordinate(collisionBox, baseInfo[INFO_OBJ_X], baseInfo[INFO_OBJ_Y]);
		}
		return collisionBox;
	}
	/**
	 * Only the X velocity guards against animation id -1; the Y velocity and both accelerations
	 * index CGame.animations directly.
	 */
	public int getActionVX() 
	{
		if(baseInfo[INFO_OBJ_ANIMATION_ID] == -1)
			return 0;
		Animation ani = CGame.animations[baseInfo[INFO_OBJ_ANIMATION_ID]];
		return ani.getActionVX(baseInfo[INFO_OBJ_ACTION_ID]);
	}
	public int getActionVY() 
	{
		Animation ani = CGame.animations[baseInfo[INFO_OBJ_ANIMATION_ID]];
		return ani.getActionVY(baseInfo[INFO_OBJ_ACTION_ID]);
	}
	public int getActionAX() 
	{
		Animation ani = CGame.animations[baseInfo[INFO_OBJ_ANIMATION_ID]];
		return ani.getActionAX(baseInfo[INFO_OBJ_ACTION_ID]);
	}
	public int getActionAY() 
	{
		Animation ani = CGame.animations[baseInfo[INFO_OBJ_ANIMATION_ID]];
		return ani.getActionAY(baseInfo[INFO_OBJ_ACTION_ID]);
	}
	/**
	 * Each call builds a fresh array, so callers may keep or change it.
	 */
	public short[] getDefaultAttackBox() {
		{
			short[] attackBox = new short[] {
			  -10, -10, 20, 20
			};
			Tools.translate2MapCoordinate(attackBox, baseInfo[INFO_OBJ_X], baseInfo[INFO_OBJ_Y]);
			return attackBox;
		}
	}
	public short[] getDefaultCollisionBox(){
		short[] collisionBox ;
		{
			 collisionBox = new short[] {
			  -10, -10, 20, 20
			};			
			Tools.translate2MapCoordinate(collisionBox, baseInfo[INFO_OBJ_X], baseInfo[INFO_OBJ_Y]);
		}		
		return collisionBox;
	}
	/**
	 * True only on the first delay tick of an attack sequence, so each attack frame reports once.
	 */
	public boolean isKeyFrame() {
		boolean bAttackFrame = false;
		if(baseInfo[INFO_OBJ_ANIMATION_ID] != -1)
		{
			bAttackFrame = CGame.animations[baseInfo[INFO_OBJ_ANIMATION_ID]].isAttackFrame(baseInfo[INFO_OBJ_ACTION_ID], asc[0]);
		}	
		 return (asc[1] == 0) && bAttackFrame;		
	}
	public int getAttackFrameHurtID() {
		return CGame.animations[baseInfo[INFO_OBJ_ANIMATION_ID]].getAttackFrameHurtID(baseInfo[INFO_OBJ_ACTION_ID], asc[0]);
	}
	public final int getAttackFrameSkipNum() {
		int num=0;
		num=CGame.animations[baseInfo[INFO_OBJ_ANIMATION_ID]].getAttackFrameSkipNum(baseInfo[INFO_OBJ_ACTION_ID], asc[0]);
		return num;
	}

	public int getAttackFrameMoveDistance() {
		return CGame.animations[baseInfo[INFO_OBJ_ANIMATION_ID]].getAttackFrameMoveDistance(baseInfo[INFO_OBJ_ACTION_ID], asc[0]);
	}
	/*
	 * /获得当前动作的总帧数
	 */
	public int getAllSquenceCount() {
		return CGame.animations[baseInfo[INFO_OBJ_ANIMATION_ID]].getAllSquenceCount(baseInfo[INFO_OBJ_ACTION_ID]);
	}
	/**获得当前动作的帧ID**/
	public int getAllSquenceIndex() {
		return CGame.animations[baseInfo[INFO_OBJ_ANIMATION_ID]].getAllSquenceIndex(baseInfo[INFO_OBJ_ACTION_ID], asc);
	}
	/**
	 * Reserve values 8 to 15 also change a global effect through setRes; the result is true for
	 * reserve 1 to 15 on the first delay tick.
	 */
	public boolean isAttackFrame() {
		boolean bAttackFrame = true;
		int res = CGame.animations[baseInfo[INFO_OBJ_ANIMATION_ID]].getAttackFrameReserve(baseInfo[INFO_OBJ_ACTION_ID], asc[0]);
		if(res > 7 && res < 16)
			XObject.setRes(res);
		return asc[1] == 0 && bAttackFrame && res > 0 && res < 16;
	}
	/**
	 * The angle points from the attack position to this object, so knockback pushes away from the
	 * attacker.
	 */
	public final void setHurt(int xpos, int ypos, int hurtID, short hurtMoveDirection) {
		hurtAngle = Tools.arcTan(baseInfo[INFO_OBJ_X] - xpos, baseInfo[INFO_OBJ_Y] - ypos);
		this.hurtID = (byte) hurtID;
		this.hurtMoveDirection = hurtMoveDirection;
		setState(ST_OBJ_HURT);
	}
	/**
	 * The move speed is swapped for the frame's distance and restored after one step. With
	 * DIR_OPEN the speed is negated: distance 6 facing right gives speed -6 and dstX += -6, so the
	 * object moves 6 pixels left.
	 */
	public final void moveAttackDistance() {
		short dis = (short) getAttackFrameMoveDistance();
		if (dis != 0) {
			short osp = property[PRO_OBJ_MOVE_SPEED];
			if (DIR_OPEN==true) {
				property[PRO_OBJ_MOVE_SPEED] = (short) -dis;
			}else
				property[PRO_OBJ_MOVE_SPEED] = dis;
			moveAStepTowards(baseInfo[INFO_OBJ_DIR], 0, 0);
			property[PRO_OBJ_MOVE_SPEED] = osp;
		}
	}

	/**
	 * Steps the frame's distance along hurtMoveDirection, restoring the speed afterwards.
	 */
	public final void moveHurtDistance() {
		short moveDistance = (short) getAttackFrameMoveDistance();
		if (moveDistance != 0) {
			short osp = property[PRO_OBJ_MOVE_SPEED];
			property[PRO_OBJ_MOVE_SPEED] = moveDistance;
			moveAStepTowards(hurtMoveDirection, 0, 0);
			property[PRO_OBJ_MOVE_SPEED] = osp;
		}
	}

	/**
	 * Knockback along hurtAngle through the free-offset mode of moveAStepTowards, so direction is
	 * not limited to eight ways.
	 */
	public final void moveHurtDistance_AnyDirect() {
		short dis = (short) getAttackFrameMoveDistance();
		if (dis != 0) //需要被硬直力处理
		{
			int vx = Tools.lenCos(dis, hurtAngle);
			int vy = Tools.lenSin(dis, hurtAngle);
			moveAStepTowards((byte) -1, vx, vy);
		}
	}
	
	/**
	 * The fail counter is reset before the state change so a new move starts fresh.
	 */
	public final void setAutoMove(int endX, int endY, int dir, boolean isInScript) {
		autoMoveEndX = (short) endX;
		autoMoveEndY = (short) endY;
		autoEndMoveDir = (short) dir;
		autoMoveDirChangeCounter = 0;
		setState(ST_OBJ_AUTOMOVE);
		if (isInScript) {
			setFlag(FL_AUTOMOVE_IN_SCRIPT);
			autoMoveNumInScript++;
		}
	}

	/**
	 * 向自动移动的终点移动一步
	 */
	public final void autoMove() {
		// Same steps as doAutoMove, except the move speed is forced to 4 and left at 4 afterwards.
		byte dir = DIR_RIGHT;
		if (baseInfo[INFO_OBJ_X] < autoMoveEndX) {
			dir = DIR_RIGHT;
		} else if (baseInfo[INFO_OBJ_X] > autoMoveEndX) {
			dir = DIR_LEFT;
		} else if (baseInfo[INFO_OBJ_Y] < autoMoveEndY) {
			dir = DIR_DOWN;
		} else if (baseInfo[INFO_OBJ_Y] > autoMoveEndY) {
			dir = DIR_UP;
		}
		if (dir != baseInfo[INFO_OBJ_DIR]) {
			setDirection(dir);
		}
		nextFace=getFaceWithDir((short)dir);
		setFace();
		property[PRO_OBJ_MOVE_SPEED] = 4;
		if (!moveAStepTowards(baseInfo[INFO_OBJ_DIR], 0, 0))
			autoMoveDirChangeCounter++;
		switch (baseInfo[INFO_OBJ_DIR]) {
		case DIR_LEFT:
			if (dstX < autoMoveEndX) {
				baseInfo[INFO_OBJ_X] = autoMoveEndX;
			}
			break;
		case DIR_RIGHT:
			if (dstX > autoMoveEndX) {
				baseInfo[INFO_OBJ_X] = autoMoveEndX;
			}
			break;
		case DIR_UP:
			if (dstY < autoMoveEndY) {
				baseInfo[INFO_OBJ_Y] = autoMoveEndY;
			}
			break;
		case DIR_DOWN:
			if (dstY > autoMoveEndY) {
				baseInfo[INFO_OBJ_Y] = autoMoveEndY;
			}
			break;
		}
		if (autoMoveDirChangeCounter >= 4 || (baseInfo[INFO_OBJ_X] == autoMoveEndX && baseInfo[INFO_OBJ_Y] == autoMoveEndY)) {
			setState(ST_OBJ_STOP);
			setDirection(autoEndMoveDir);
			nextFace=getFaceWithDir(autoEndMoveDir);
			setFace();
			if (checkFlag(FL_AUTOMOVE_IN_SCRIPT)) {
				clearFlag(FL_AUTOMOVE_IN_SCRIPT);
				autoMoveNumInScript--;
			}
		}
	}
	
	/**
	 * 判断自己是否属于敌方队伍
	 */
	public boolean isEnemyTeam(){
		return checkFlag(FL_ENEMY_TEAM) || checkFlag(FL_ENEMY_KEY_TEAM);
	}
	/**
	 * 判断自己是否属于我方队伍
	 */
	public boolean isMyTeam(){
		return checkFlag(FL_MY_TEAM) || checkFlag(FL_MY_KEY_TEAM);
	}
	public boolean isMidTeam() {
		return checkFlag(FL_MID_TEAM);
	}
	/**
	 * Nearest hurtable target by Manhattan distance: an enemy searches heros and the my-team list,
	 * a my-team object searches the enemy list, and any other object gets null. Ties keep the
	 * first found, and targets 10000 or more away are ignored. Example: offsets -30 and 40 give
	 * 70.
	 */
	public XObject getMyAim() {
		int min_d = 10000;
		XObject return_obj = null;
		int dxyd;
		if(isEnemyTeam()) {
			for(int id = CGame.heros.length; --id >= 0;) {
				XObject obj = CGame.heros[id];
				if(obj != null && obj.canBeHurt()) {
					dxyd = baseInfo[INFO_OBJ_X] - obj.baseInfo[INFO_OBJ_X];
					int dyd = baseInfo[INFO_OBJ_Y] - obj.baseInfo[INFO_OBJ_Y];
					if(dxyd < 0)
						dxyd = -dxyd;
					if(dyd < 0)
						dyd = -dyd;
					dxyd = dxyd + dyd;
					if(dxyd < min_d) {
						min_d = dxyd;
						return_obj = obj;
					}
				}
			}
			for(int id = CGame.pActorMyTeam;  --id  >= 0;) {
				XObject obj = CGame.objList[CGame.actorMyTeam[id]];
				if(obj != null && obj.canBeHurt()) {
					dxyd = baseInfo[INFO_OBJ_X] - obj.baseInfo[INFO_OBJ_X];
					int dyd = baseInfo[INFO_OBJ_Y] - obj.baseInfo[INFO_OBJ_Y];
					if(dxyd < 0)
						dxyd = -dxyd;
					if(dyd < 0)
						dyd = -dyd;
					dxyd = dxyd + dyd;
					if(dxyd < min_d) {
						min_d = dxyd;
						return_obj = obj;
					}
				}
			}
		} else if(isMyTeam()) {
			for(int id = CGame.pActorEnemyTeam;  --id >= 0;) {
				XObject obj = CGame.objList[CGame.actorEnemyTeam[id]];
				if(obj != null && obj.canBeHurt()) {
					dxyd = baseInfo[INFO_OBJ_X] - obj.baseInfo[INFO_OBJ_X];
					int dyd = baseInfo[INFO_OBJ_Y] - obj.baseInfo[INFO_OBJ_Y];
					if(dxyd < 0)
						dxyd = -dxyd;
					if(dyd < 0)
						dyd = -dyd;
					dxyd = dxyd + dyd;
					if(dxyd < min_d) {
						min_d = dxyd;
						return_obj = obj;
					}
				}
			}
		}
		return return_obj;
	}
	/**
	 * 转向
	 * @param face
	 * @return
	 */
	public short getOppositeFace(short face)
	{
		return (short)(face==OBJ_FACE_TO_LEFT?OBJ_FACE_TO_RIGHT:OBJ_FACE_TO_LEFT);
	}
	public short getOppositeDirWithFace(short face)
	{
		return (short)(face==OBJ_FACE_TO_LEFT?DIR_RIGHT:DIR_LEFT);
	}
	public short getDirWithFace(short face)
	{
		return (short)((face==OBJ_FACE_TO_RIGHT)?DIR_RIGHT:DIR_LEFT);
	}
	/**
	 * Diagonals return DIR_LEFT or DIR_RIGHT, which equal the face values; up, down and unknown
	 * directions give 0, facing left.
	 */
	public short getFaceWithDir(short dir)
	{
		short face = 0;
		switch (dir) {
			
		case DIR_UP_LEFT:
			return DIR_LEFT;
		case DIR_DOWN_LEFT:
			return DIR_LEFT;
		case DIR_UP_RIGHT:
			return DIR_RIGHT;
		case DIR_DOWN_RIGHT:
			return DIR_RIGHT;
		case DIR_LEFT:
			face =0;
			break;
		case DIR_RIGHT:
			face =1;
			break;
		}
		return face;
	}
	/**
	 * Same line means within 14 pixels vertically, using an enemy's hurtHappendY while it is being
	 * hurt: y 100 against 114 matches, 115 does not.
	 */
	public boolean isSameLine(XObject obj)
	{
		boolean return_var;
		if(obj instanceof XEnemy)
		{
			XEnemy obj1=(XEnemy)obj;
			short y_i=obj1.baseInfo[INFO_OBJ_Y];
			if(obj1.hurtHappendY!=-1&&obj1.beHurt)
				y_i=obj1.hurtHappendY;
			return_var=Math.abs(y_i-baseInfo[INFO_OBJ_Y])>14;
		}
		else
		{
			return_var=Math.abs(obj.baseInfo[INFO_OBJ_Y]-baseInfo[INFO_OBJ_Y])>14;
		}	
		return !return_var;
		
	}
	/**
	 * Skipped for 15-slot arrays, like setDirection.
	 */
	public void setFace() {
		if(baseInfo.length!=INFO_OBJ_DIR)
			baseInfo[INFO_OBJ_FACE] = nextFace;
	}
	/**
	 * Has no length guard; UpdateTrailer calls it only after checking the array holds the face
	 * slot.
	 */
	public void setDri()
	{
		baseInfo[INFO_OBJ_DIR] = for_dir;
	}
	/*
	 * 取得攻击力
	 */
	public short getAttackPower() {
		return property[PRO_OBJ_PHYSICS_ATTACK];	
	}
	public void addMoney(int money) 
	{	
		
	}
	/**
	 * Equal x gives a left face.
	 */
	public short getLeftOrRight(int target_x, int attacker_x) 
	{
		return (target_x > attacker_x) ? OBJ_FACE_TO_RIGHT :OBJ_FACE_TO_LEFT;
	}
	/**
	 * SLOW_OPEN resets the frame rate to 50 before it is cleared; ENLARGE_OPEN is left as is.
	 */
	public static void openAll()
	{
		SHAKE_OPEN=false;
		if(SLOW_OPEN)
		{
			CGame.FPS_RATE = 50;
		}
		SLOW_OPEN=false;
		SLEEP_OPEN=false;
		SLEEP2_OPEN=false;
		BLACK_OPEN=false;
		RED_OPEN=false;
		WHITE_OPEN=false;
		OPENALL_OPEN=false;
		DIR_OPEN=false;
	}
	/**
	 * Most codes toggle their switch; SYS_ENLARGE only sets it, shake starts a screen shake at
	 * once, and slow switches CGame.FPS_RATE between 100 and 50.
	 */
	public static void setRes(int res)
	{
		switch (res) {
		case SYS_DIR:
			DIR_OPEN=!DIR_OPEN;
			break;
		case SYS_ENLARGE:
			ENLARGE_OPEN=true;
			break;
		case SYS_RES_RED:
			RED_OPEN=!RED_OPEN;
			break;
		case SYS_RES_WHITE:
			WHITE_OPEN=!WHITE_OPEN;
			break;
		case SYS_RES_BLACK:
			BLACK_OPEN=!BLACK_OPEN;
			break;
		case SYS_RES_SHAKE:
			CGame.setSysShakeScreen(3, 400);
			break;
		case SYS_RES_SLOW:
			SLOW_OPEN=!SLOW_OPEN;
			if(SLOW_OPEN)
				CGame.FPS_RATE = 100;
			else
				CGame.FPS_RATE = 50;
			break;
		case SYS_RES_SLEEP:
			SLEEP_OPEN=!SLEEP_OPEN;
			break;
		case SYS_RES_SLEEP2:
			SLEEP2_OPEN=!SLEEP2_OPEN;
			break;
		case SYS_RES_OPENALL:
			openAll();
			break;
		}
	}
}

/*
 * Holds one hero skill's level, learned flag, hotkey slot, cooldown and spent points, and reads
 * its icon, cost, names, MP cost and affected properties from Data tables indexed by skillID. Each
 * level of a skill has its own table row, so upLevel moves skillID to the next row, while close
 * and clean step it back by level-1. Learning and upgrading spend the skill points held in
 * CGame.heros[0]'s PRO_OBJ_PPOINTS property, and each change of level is followed by
 * updatePro((byte)2). changeHotKey keeps the hero's ACTION_ORDER key rows and the other skills'
 * hotkey slots in step with this one.
 */
package game;

public class Skill {
	
	public final static int MAX_LEVEL=2;
	/**
	 * Indexed by the codes upLevel returns: 0 is UP_LEVEL_SUCC, 1 is POINTS_NOT_ENOUGH, and 2, the
	 * value of MAX_LEVEL, means the level is full.
	 */
	public final static String[] AddResult={"加点成功!","技能点不够!","等级已满!"};
	public final static int UP_LEVEL_SUCC=0;
	public final static int POINTS_NOT_ENOUGH=1;
	
	/**
	 * Key codes chosen by hotKeyIndex, which changeHotKey matches against column 0 of the hero's
	 * ACTION_ORDER rows.
	 */
	public final static int[] KEY_MAP={32,128,2048,8192};

	/**
	 * Row index into the Data tables; it rises with each upgrade, so the level-1 row is
	 * skillID-(level-1).
	 */
	private int skillID;

	private int level;//人物的技能等级信息

    private int hotKeyIndex;
    
    private int CDMaxTime; 
    private int CDTime;
    /**
     * Sum of the points spent through upLevel only, since learn does not add to it; clean refunds
     * it.
     */
    private int pointCount;

	public Skill(int skillID) {
		this(skillID,5);
	}
	
	public Skill(int skillID,int hotKeyIndex) {
		this.skillID = skillID;
		this.level = 0;
		this.hasLearn=false;
        this.pointCount=0;
        this.hotKeyIndex=hotKeyIndex;
        this.CDMaxTime=500;
        this.CDTime=0;
	}
	
	public int getSkillID(){
		return skillID;
	}
	
	public int getLevel(){
		return this.level;
	}
	public int getHotKeyIndex(){
		return this.hotKeyIndex;
	}
	public int getPointCount(){
		return this.pointCount;
	}
	
    public int getCDMaxTime(){
    	return this.CDMaxTime;
    }
    
    public int getCDTime(){
    	return this.CDTime;
    }
	

    public void setHotKeyIndex(int hotKeyIndex){
    	this.hotKeyIndex=hotKeyIndex;
    }
    
    public void setPointCount(int pointCount){
    	this.pointCount=pointCount;
    }
    
    public void setSkillID(int skillID){
    	this.skillID=skillID;
    }
    
    public void setLevel(int level){
    	this.level=level;
    }
    
    public void setHasLearn(boolean hasLearn){
    	this.hasLearn=hasLearn;
    }
    
    public void setCDMaxTime(int maxTime){
    	this.CDMaxTime=maxTime;
    }
    
    public void setCDTime(int time){
    	this.CDTime=time;
    	// Clamps at zero, so 30 less a 50 tick gives 0.
    	if(this.CDTime<0){
    		this.CDTime=0;
    	}
    }
    
    

	
	/**
	 * 判断是否学习 
	 */
	public boolean hasLearn(){
		return hasLearn;
	}
		
	public boolean hasLearn;
	
	public boolean isPassive(){
		// A value of 2 in column 1 marks a passive skill.
		return Data.SKILL_INFO[skillID][1]==2?true:false;
	}
		
	/**
	 * 获取该技能所影响的英雄属性类型
	 */
	public short[] getAffectProperty(){
		return Data.SKILL_AFFECTED_PROPERTY[skillID];
	}
	
	/**
	 * 获取习得本级技能所需要的技能点
	 */
	public int getPrice(){
		return Data.SKILL_INFO[skillID][6];
	}
	/**
	 * 获取升级所需要的技能点
	 */
	public int getUpPrice(){
		// Column 6 of the next row, which is the price of the level upLevel moves to.
		return Data.SKILL_INFO[skillID+1][6];
	}
		
	public String getName(){
		return Data.STR_SKILL_NAMES[skillID][0];
	}
	
	/**
	 * 获取图标id
	 */
	public int getIconID(){
		return Data.SKILL_INFO[skillID][0];
	}
	
	public int getRequiredPointsStart() {
		return Data.SKILL_INFO[skillID][6];
	} 
	
	public String getInfo(boolean isNextLevel){
		String tempInfo=null;
		//如果是下级技能且达到满级,直接返回提示
		if((isNextLevel)&&(skillID%10==9)){
			tempInfo="已到最高等级!";
		}else{
		  StringBuffer sBuffer=new StringBuffer();
		  sBuffer.append(isNextLevel?"下级,":"本级,");
		  sBuffer.append(Data.STR_SKILL_NAMES[isNextLevel?skillID+1:skillID][1]);
		  tempInfo=sBuffer.toString();
		}
		return tempInfo;
	}
	
	public String getInfo(){
	    StringBuffer sBuffer=new StringBuffer();
	    sBuffer.append(getInfo(false));
	    if(hasLearn()){
	    	 // The next-level text is added, after "&", only once the skill is learned.
	    	 sBuffer.append("&");
	    	 sBuffer.append(getInfo(true));
	    }
		return sBuffer.toString();
	}
	

	
	/**
	 * 开启或升级技能
	 */
	public boolean learn(){
		boolean result=false;
		//能够学习技能的前提是技能点>=技能所需的点数
		if(CGame.heros[0].property[XObject.PRO_OBJ_PPOINTS]>=getPrice()){
			CGame.heros[0].property[XObject.PRO_OBJ_PPOINTS]-=getPrice();
			level++;
			hasLearn=true;
			CGame.heros[0].updatePro((byte)2);
			result=true;
		}
		return result;
	}
	
	/**
	 * 关闭技能
	 */
	public void close(){
		if(!hasLearn){
			System.out.println("技能已经尚未开启,不能关闭!");
		}else{
			// Returns to the first-level row, e.g. skillID 12 at level 3 becomes 10.
			skillID-=(level-1);
			level=0;
			this.hasLearn=false;
			CGame.curHero.updatePro((byte)2);
		}
	}
	
	public void open(){
	  if(hasLearn){
		  System.out.println("技能已经开启过了,请不要重复开启!");
	  }else{
		  // Unlike learn, this costs no points and triggers no property update.
		  level++;
		  this.hasLearn=true;
	  }
	}
	
	/**
	 * 升级技能
	 */
	public int upLevel(){
	  	int code=-1;
		// Column 2 of -1 marks a row with no higher level.
		if (Data.SKILL_INFO[skillID][2] != -1) {
		  if (CGame.heros[0].property[XObject.PRO_OBJ_PPOINTS] < getUpPrice()) {
			code = POINTS_NOT_ENOUGH;
		  } else {
			CGame.heros[0].property[XObject.PRO_OBJ_PPOINTS] -= getUpPrice();
			// Accumulates across upgrades, e.g. costs of 2 then 3 leave 5 for clean to refund.
			pointCount=pointCount+getUpPrice();
			//视觉等级增加技能等级增加,记录的技能为升级后的下一个技能
			skillID++;
			level++;
			CGame.heros[0].updatePro((byte)2);
			code =UP_LEVEL_SUCC;
		  }
		  
		}else{//否则达到最高等级
			code=MAX_LEVEL;
		}
		return code;
	}
	
	/**
	 * 获取mp消耗
	 */
	public short getMpNeed(){
		return Data.SKILL_INFO[skillID][9];
	}

	
	/**
	 * 清除技能点的分配
	 */
	public boolean clean(){
		boolean result=false;
		// A skill at level 1 has nothing to refund, nor has one never learned (level 0).
		if(level>1){
			CGame.heros[0].property[XObject.PRO_OBJ_PPOINTS]+=pointCount;
			pointCount=0;
			// Level 3 at skillID 12 goes back to skillID 10 at level 1; the skill stays learned.
			skillID-=(level-1);
			level=1;
			CGame.curHero.updatePro((byte)2);
			result=true;
		}
		return result;
	}
	
	/**
	 * 设置热键索引
	 */
	public void changeHotKey(int newHotKeyIndex){
		if(hotKeyIndex==newHotKeyIndex){
			return;
		}
	   // Both stay at row 0 when no row from 1 upward holds the key, and the swap then writes into
	   // row 0.
	   int preKeyMapIndex=0;
	   int curkeyMapIndex=0;
	   //交换命令映射热键
	   for(int i=1;i<CGame.heros[0].ACTION_ORDER.length;i++){
		  if(CGame.heros[0].ACTION_ORDER[i][0]==KEY_MAP[newHotKeyIndex]){
	        preKeyMapIndex=i;
	      }else if(CGame.heros[0].ACTION_ORDER[i][0]==KEY_MAP[hotKeyIndex]){
		   curkeyMapIndex=i;
		 }	
	   }
	   // Swaps the two key codes so each ACTION_ORDER row keeps one key.
	   CGame.heros[0].ACTION_ORDER[preKeyMapIndex][0]=KEY_MAP[hotKeyIndex];
	   CGame.heros[0].ACTION_ORDER[curkeyMapIndex][0]=KEY_MAP[newHotKeyIndex];
	   //交换快捷键
	   for(int i=0;i<CGame.heros[0].skills.length;i++){
		  // Only the first skill that holds the target key swaps with this one. If no skill holds
		  // it, this skill takes the key alone, as ACTION_ORDER now says.
		  if(CGame.heros[0].skills[i].getHotKeyIndex()==newHotKeyIndex){
			  CGame.heros[0].skills[i].setHotKeyIndex(hotKeyIndex);
			  hotKeyIndex=newHotKeyIndex;
		     return;
		  }
	   }
	   hotKeyIndex=newHotKeyIndex;
	}

    
}

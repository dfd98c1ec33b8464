/*
 * Tracks per-save personal records and achievement rewards for the current hero, and reads
 * achievement text out of a packed string table. Records are added to or raised in
 * CGame.curHero.PERSONAL_RECORD by type index. A reward is applied to a given hero only when its
 * achievement is flagged finished and not yet collected, and those flags are always read from
 * CGame.curHero. The text getters split each table entry at '|' and '||' into name, description
 * and reward.
 */
package game;

public class Achievement {
	
	/**
	 * Indexes into CGame.curHero.PERSONAL_RECORD; PERSONAL_RECORD_MAX_NUM is the number of these
	 * slots.
	 */
	public final static byte PERSONAL_RECORD_PLAYER_TIMER=0;
	public final static byte PERSONAL_RECORD_MOST_COMBO=1;
	public final static byte PERSONAL_RECORD_FAST_LEVEL=2;
	public final static byte PERSONAL_RECORD_MAX_DAMAGE=3;
	public final static byte PERSONAL_RECORD_GODLIKE_TIMES=4;
	
	public final static byte PERSONAL_RECORD_MAX_NUM=5;
	
	/**
	 * Achievement ids 0 to 8 index ACHIEVEMENT_DESC, ACHIEVEMENT_FINISHED and hasGet;
	 * MAX_ACHIEVEMENT is their count and matches the nine table entries.
	 */
	public final static byte PLAYER_TIMER_1=0;
	public final static byte PLAYER_TIMER_2=1;
	public final static byte FAST_PASS_LEVEL=2;
	public final static byte piSa=3;
	public final static byte piSa2=4;
	public final static byte HERO_ATT=5;
	public final static byte HERO_DEF=6;
	public final static byte HERO_MP=7;
	public final static byte COMBO_1=8;
	
	
	public final static byte MAX_ACHIEVEMENT=9;
	
	
	/**
	 * Each entry is packed as name|description||reward, in the same order as the ids above; the
	 * text getters below depend on that separator layout.
	 */
	public final static String[] ACHIEVEMENT_DESC={
		/*PLAYER_TIMER_1*/					"小试牛刀|此存档游戏时间累积达到25分钟，奖励50能量管。||+50能量管",
		/*PLAYER_TIMER_2*/					"忍者|此存档游戏时间累积达到2个小时，奖励200个能量管增加1点移动。||+1点移动，+200能量管",
		/*FAST_PASS_LEVEL*/					"电光火石|30秒内结束任意关卡，增加1点移动。||+1点移动",
		/*piSa*/							"披萨杀手|吃了超过10个披萨，奖励100点生命值上限和50点能量上限||+100生命上限，+50能量上限",
		/*piSa2*/							"披萨迷|吃了超过100个披萨，减少所有技能冷却时间5秒。||减少技能冷却3秒",
		/*HERO_ATT*/						"强力龟|攻击力累积达到150，奖励5点暴击。||+5点暴击",
		/*HERO_DEF*/						"磐石龟|防御力累积达到100，奖励150点生命值上限。||+150点能量上限",
		/*HERO_MP*/							"迅捷龟|能量（总值）曾经超过180减少所有技能冷却时间4秒。||减少所有技能冷却时间4秒  ",
		/*COMBO_1*/                         "连击达人|连击数达到300以上,增加掉落披萨和能量管的可能性百分之十。||+幸运10点"};	
	
	
    /**
     * Timer and godlike counts are added on, while combo, fast-level and damage keep the larger
     * value. Only combo and fast level return true, and only when the new value is higher: with
     * 120 stored, a value of 150 stores 150 and returns true. Every other path returns false, even
     * when the record changed, and an unknown type changes nothing.
     */
    public static boolean updatePersonalRecord(byte type,int value){
    	boolean changed = true;
    	switch(type){
    	case PERSONAL_RECORD_PLAYER_TIMER:	//用于记录玩家在此存档中总共游戏时间
    		CGame.curHero.PERSONAL_RECORD[type] += value;
    		break;
    	case PERSONAL_RECORD_MOST_COMBO:	//记录最高连击数
    		if(value > CGame.curHero.PERSONAL_RECORD[type]){
    			CGame.curHero.PERSONAL_RECORD[type] = value;
    			return changed;
    		}else{
    			return false;
    		}
    	case PERSONAL_RECORD_FAST_LEVEL:
    		if(CGame.curHero.PERSONAL_RECORD[type] < value){
    			CGame.curHero.PERSONAL_RECORD[type] = value;
    			return changed;
    		}else{
    			return false;
    		}
    	case PERSONAL_RECORD_MAX_DAMAGE:	//最高一次攻击伤害
    		if(value > CGame.curHero.PERSONAL_RECORD[type]){
    			CGame.curHero.PERSONAL_RECORD[type] = value;
    		}
    		break;
    	case PERSONAL_RECORD_GODLIKE_TIMES:	//GODLIKE发生的次数
    		CGame.curHero.PERSONAL_RECORD[type] += value;
    		break;
    	}
    	return false;
    }
    
    public static boolean finishAchievement(XHero hero, byte type){
    	return false;
    }
    
    public static void getAchievementResult(XHero hero, byte type){
    	
    	// The flags come from CGame.curHero, not from hero, and nothing in this method sets
    	// hasGet, so whether a reward can be applied again is left to the caller.
    	if(!CGame.curHero.ACHIEVEMENT_FINISHED[type] || hero == null || CGame.curHero.hasGet[type]){
    		return ;
    	}
    	
    	//提示显示在英雄所在位置(baseInfo[8], baseInfo[9])
    	switch(type){
    	case PLAYER_TIMER_1:
    		if(!CGame.curHero.hasGet[type]){
    			hero.addMoney(50);
    		}
    		break;
    	case PLAYER_TIMER_2:
    		hero.addMoney(200);
    		hero.property[XObject.PRO_OBJ_MOVE_SPEED]++;//移动+1
    		CGame.tips.addElement(new GameTips(12, 1, hero.baseInfo[XObject.INFO_OBJ_X], hero.baseInfo[XObject.INFO_OBJ_Y]));
    		break;
    	case FAST_PASS_LEVEL:
    		hero.property[XObject.PRO_OBJ_MOVE_SPEED]++;//移动+1
    		CGame.tips.addElement(new GameTips(12, 1, hero.baseInfo[XObject.INFO_OBJ_X], hero.baseInfo[XObject.INFO_OBJ_Y]));
    		break;
    	case piSa:
    		if(!CGame.curHero.hasGet[type]){
    			hero.addMAXHP(100);
    			hero.addMAXMP(50,true);
    		}
    		break;
    	case piSa2:
    		if(!CGame.curHero.hasGet[type]){
    			// Subtracts 5 from each skill's current cooldown; no lower bound is applied here.
    			for(int i=0;i<hero.skills.length;i++){
    				hero.skills[i].setCDTime(hero.skills[i].getCDTime()-5);//减少技能冷却时间5
    			}
    			CGame.tips.addElement(new GameTips(14, "所有技能冷确时间-5", hero.baseInfo[XObject.INFO_OBJ_X], hero.baseInfo[XObject.INFO_OBJ_Y]));
    		}
    		break;
    	case HERO_ATT:
    		hero.property[XObject.PRO_OBJ_CRITIAL]+=5;//暴击+5
    		CGame.tips.addElement(new GameTips(14, "暴击+5", hero.baseInfo[XObject.INFO_OBJ_X], hero.baseInfo[XObject.INFO_OBJ_Y]));
    		break;
    	case HERO_DEF:
    		hero.addMAXHP(150);
    		break;
    	// Every skill loses 4 from its cooldown, as the description and the tip say.
    	case HERO_MP:
    		if(!CGame.curHero.hasGet[type]){
    			for(int i=0;i<hero.skills.length;i++){
    				hero.skills[i].setCDTime(hero.skills[i].getCDTime()-4);//减少技能冷却时间4
    			}
    		CGame.tips.addElement(new GameTips(14, "所有技能冷确时间-4", hero.baseInfo[XObject.INFO_OBJ_X], hero.baseInfo[XObject.INFO_OBJ_Y]));
    		}
    		break;
    	case COMBO_1:
    		hero.property[XHero.PRO_LUCKY]+=10;//幸运+10
    		CGame.tips.addElement(new GameTips(14, "幸运+10", hero.baseInfo[XObject.INFO_OBJ_X], hero.baseInfo[XObject.INFO_OBJ_Y]));
    		break;
    	}
    	
    }
    
    public static String getAchievementName(byte type){
    	// Takes the text before the first '|' and appends the finished or unfinished marker; an
    	// entry without '|' gives -1, and substring then throws.
    	int index_name=ACHIEVEMENT_DESC[type].indexOf("|");
    	StringBuffer sb=new StringBuffer();
    	sb.append(ACHIEVEMENT_DESC[type].substring(0, index_name));
    	sb.append((CGame.curHero.ACHIEVEMENT_FINISHED[type])?"(已达成)":"(未达成)");
    	return sb.toString();
    }

    public static String getAchievementDesc(byte type){
    	// For "A|bc||d" the start is 2 and the end is 4, giving "bc"; this relies on the first '|'
    	// coming before the '||'.
    	int index_start=ACHIEVEMENT_DESC[type].indexOf("|")+1;
    	int index_end=ACHIEVEMENT_DESC[type].indexOf("||");
    	return ACHIEVEMENT_DESC[type].substring(index_start, index_end);
    }
    
    public static String getAchievementResult(byte type){
    	// Skips both separator characters, so "A|bc||d" yields "d".
    	int index_start=ACHIEVEMENT_DESC[type].indexOf("||")+2;
    	int index_end=ACHIEVEMENT_DESC[type].length();
    	return ACHIEVEMENT_DESC[type].substring(index_start, index_end);
    }
    
    /**
     * Applies all nine rewards in id order to a newly built hero; each call does nothing unless
     * its achievement is finished and not yet collected.
     */
    public static void addAchievementResultToHero(XHero newHero){
    	getAchievementResult(newHero,PLAYER_TIMER_1);
    	getAchievementResult(newHero,PLAYER_TIMER_2);
    	getAchievementResult(newHero,FAST_PASS_LEVEL);
    	getAchievementResult(newHero,piSa);
    	getAchievementResult(newHero,piSa2);
    	getAchievementResult(newHero,HERO_ATT);
    	getAchievementResult(newHero,HERO_DEF);
    	getAchievementResult(newHero,HERO_MP);  
    	getAchievementResult(newHero,COMBO_1);  
    	
    }
}

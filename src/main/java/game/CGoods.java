/*
 * Models one inventory or shop entry (equipment, item, skill or money) as a 12-slot short array
 * `property` indexed by the PRO_* constants, plus `affectProperty`, the stat bonuses this instance
 * gives a character. Most getters switch on property[PRO_TYPE] and read the row property[PRO_ID]
 * of the matching Data table. createGoods is the factory that fills type, id, key and level
 * bounds; the shop listings build every entry through it. Upgrading runs getStoneType →
 * getStone/getStoneCount, which search hero 0's item table, → upLevel, which spends one matching
 * stone and either raises stats or swaps a box for the next id.
 */
package game;

import java.util.Enumeration;

public class CGoods{
	//商品属性
	public short[]			property = new short[12];
	/**
	 * Indexed by the IDX_PRO_* constants (0–11). For equipment and items createGoods fills it with
	 * System.arraycopy, so upgrades change only this instance and never the Data row it came from.
	 */
	public short[]			affectProperty = new short[12];	//对角色的影响列表
	//自用常量
	public final static byte	TYPE_EQUIP	= 0;
	public final static byte	TYPE_ITEM	= 1;
	public final static byte	TYPE_SKILL	= 2;
	public final static byte	TYPE_MONEY  = 3;
	//---------数据内容
	public final static byte	PRO_TYPE= 0;				//类型
	public final static byte	PRO_ID	= 1;				//ID
	public final static byte	PRO_KEY_ID= 3;				//键ID
	public final static byte	PRO_LENGTH= 12;				//属性长度
	public final static byte	PRO_LEVEL = 4;				//等级
	public final static byte	PRO_MAX_LEVEL = 5;			//最大等级
	public final static byte	PRO_COUNT= 2;				//数量
	public final static byte	PRO_PLUS= 7;				//额外属性
	public final static byte    PRO_PLUS_TYPE= 8;			//特效类型
	public final static byte    PRO_PLUS_TIME_POISON= 9;		//中毒，中电延长时间
	public final static byte    PRO_PLUS_TIME_NOVA= 10;		//冰冻延长时间
	//-----现时的属性值对应
	public final static byte	IS_PUT_ON	= 6;	//是否被穿上 true false
	/**
	 * These indices address affectProperty and the labels in infoChs in parallel.
	 */
	public final static byte	IDX_PRO_hp		= 0;
	public final static byte	IDX_PRO_maxHp	= 1;
	public final static byte	IDX_PRO_mp		= 2;
	public final static byte	IDX_PRO_maxMp	= 3;
	public final static byte	IDX_PRO_atk		= 4;
	public final static byte	IDX_PRO_def		= 5;
	public final static byte	IDX_PRO_fire_rate	= 6;
	public final static byte	IDX_PRO_fire_damage	= 7;
	public final static byte	IDX_PRO_thunder_rate	= 8;
	public final static byte	IDX_PRO_thunder_damage	= 9;
	public final static byte	IDX_PRO_ice_rate	= 10;
	public final static byte	IDX_PRO_ice_damage	= 11;

	/**
	 * Also serves as upLevel's "already at maximum" code, so 0, STONE_NOT_ENOUGH (1) and
	 * UP_LEVEL_SUCC (2) index UP_RESULT in that order.
	 */
	public final static byte	MAX_LEVEL	= 0;//最大等级

	/**
	 * One label per affectProperty slot; getAllInfo(int) looks labels up by slot index.
	 */
	public static String[] infoChs = {"生命值", "最大生命值", "体力值", "最大体力值", "攻击力",
		"防御力", "暴击率", "移动速率", "掉宝率", "攻击加成", "防御加成", "经验"};

	// 升级增益属性表
	public static final int[] PROPERTY_APPEND_BY_DIFF = {1, 3};
	public static short[] NEED_LEVEL_APPEND	= {0, 30};
	// 升级时可以增加的额外属性 [最低, 波动幅度]
	//公式为:最低+rand(波动幅度)
	private final static int plusRandom[][] = { {50, 41}, {40, 41}, {30, 31}, {
			30, 21}, {30, 26}, {30, 31}};
	public final static byte	STONE_NOT_ENOUGH= 1;//升级返回错误:石头不足
	public final static byte	UP_LEVEL_SUCC= 2;	//升级返回成功

	/**
	 * Stone categories returned by getStoneType; they index STONE_TYPE, CURRENT_PRO and
	 * STONE_RESULT in parallel.
	 */
	public final static byte ATT_STONE=0;
	public final static byte DEF_STONE=1;
	public final static byte DOU_STONE=2;
	public final static byte BOX_STONE=3;
	public final static String[] STONE_TYPE={"攻击石","防御石","暴击石","宝箱之石"};
	public final static String[] CURRENT_PRO={"攻击力","防御力","暴击率","宝箱等级"};
	public final static String[] STONE_RESULT={"攻击+10%","防御+4","暴击+2%","宝箱升一级"};
	public final static String[] UP_RESULT={"该武器已到顶级,不能升级了.","宝石不足,不能升级.","恭喜你,升级成功了!"};
	public final static int  EQUIP_MAX_COUNT = 100;//为英雄定制的最大可携带武器装备数量
	public short getType(){
		return property[PRO_TYPE];
	}

	public short getDataID(){
		return property[PRO_ID];
	}

	/**
	 * Reads column 0 of the type's name table; money and unknown types get the fallback text.
	 */
	public String getName(){
		StringBuffer buff=new StringBuffer();
		switch(property[PRO_TYPE]){
			case TYPE_EQUIP:
				buff.append(Data.STR_EQUIP_NAMES[property[PRO_ID]][0]);
				break;
			case TYPE_ITEM:
				buff.append(Data.STR_GOODS_NAMES[property[PRO_ID]][0]);
				break;
			case TYPE_SKILL:
				buff.append(Data.STR_SKILL_NAMES[property[PRO_ID]][0]);
				break;
			default:
				buff.append("未命名");
				break;
		}
		return buff.toString();
	}

	/**
	 * Column 1 of the same name tables holds the long description.
	 */
	public String getDescParticular(){
		String ret;
		switch(property[PRO_TYPE]){
			case TYPE_EQUIP:
				ret = Data.STR_EQUIP_NAMES[property[PRO_ID]][1];
				break;
			case TYPE_ITEM:
				ret = Data.STR_GOODS_NAMES[property[PRO_ID]][1];
				break;
			case TYPE_SKILL:
				ret = Data.STR_SKILL_NAMES[property[PRO_ID]][1];
				break;
			default:
				ret = "无描述";
				break;
		}
		return ret;
	}
	// 获得商品的简要描述
	public String getDescPredigest(){
		// Column 2. For items this text is also parsed as an integer elsewhere: a stone's
		// category, or a box's level and dealer ID.
		String ret;
		switch(property[PRO_TYPE]){
			case TYPE_EQUIP:
				ret = Data.STR_EQUIP_NAMES[property[PRO_ID]][2];
				break;
			case TYPE_ITEM:
				ret = Data.STR_GOODS_NAMES[property[PRO_ID]][2];
				break;
			case TYPE_SKILL:
				ret = Data.STR_SKILL_NAMES[property[PRO_ID]][2];
				break;
			default:
				ret = "无描述";
				break;
		}
		return ret;
	}

	/**
	 * Equipment and items keep the price in column 1, skills in column 6. Money and unknown types
	 * return -1.
	 */
	public short getPrice(){
		short ret;
		switch(property[PRO_TYPE]){
			case TYPE_EQUIP:
				ret = Data.EQUIP_INFO[property[PRO_ID]][1];
				break;
			case TYPE_ITEM:
				ret = Data.GOODS_INFO[property[PRO_ID]][1];
				break;
			case TYPE_SKILL:
				ret = Data.SKILL_INFO[property[PRO_ID]][6];
				break;
			default:
				ret = -1;
				break;
		}
		return ret;
	}

	/**
	 * Equipment and money are not handled and return -1.
	 */
	public short getTime(){
		short ret;
		switch(property[PRO_TYPE]){
			case TYPE_ITEM:
				ret = Data.GOODS_INFO[property[PRO_ID]][6];
				break;
			case TYPE_SKILL:
				ret = Data.SKILL_INFO[property[PRO_ID]][7];
				break;
			default:
				ret = -1;
				break;
		}
		return ret;
	}

	/**
	 * Column 3 for equipment and items, column 1 for skills. Items of detail type 4 are the stones
	 * getStone looks for, and type 2 are boxes in getAllInfo.
	 */
	public short getDetailType(){
		short ret;
		switch(property[PRO_TYPE]){
			case TYPE_EQUIP:
				ret = Data.EQUIP_INFO[property[PRO_ID]][3];
				break;
			case TYPE_ITEM:
				ret = Data.GOODS_INFO[property[PRO_ID]][3];
				break;
			case TYPE_SKILL:
				ret = Data.SKILL_INFO[property[PRO_ID]][1];
				break;
			default:
				ret = -1;
				break;
		}
		return ret;
	}

	/**
	 * The only lookup that treats money specially, giving it icon 0.
	 */
	public short getIconID(){
		short ret;
		switch(property[PRO_TYPE]){
			case TYPE_EQUIP:
				ret = Data.EQUIP_INFO[property[PRO_ID]][0];
				break;
			case TYPE_ITEM:
				ret = Data.GOODS_INFO[property[PRO_ID]][0];
				break;
			case TYPE_SKILL:
				ret = Data.SKILL_INFO[property[PRO_ID]][0];
				break;
			case TYPE_MONEY:
				ret = 0;
				break;
			default:
				ret = -1;
				break;
		}
		return ret;
	}

	/**
	 * Equality is by name only, so two copies of the same id at different levels or bonuses
	 * compare equal, and so do any two entries whose names match.
	 */
	public boolean equals(Object con){
		if(con instanceof CGoods){
			return (this == con) || (getName().equals(((CGoods)con).getName()));
		}else{
			return false;
		}
	}

	/**
	 * Raw column access; index must lie within the row. Column 2 is shown as the required level in
	 * both getAllInfo methods.
	 */
	public short getInfo(int index){
		short ret;
		switch(property[PRO_TYPE]){
			case TYPE_EQUIP:
				ret = Data.EQUIP_INFO[property[PRO_ID]][index];
				break;
			case TYPE_ITEM:
				ret = Data.GOODS_INFO[property[PRO_ID]][index];
				break;
			case TYPE_SKILL:
				ret = Data.SKILL_INFO[property[PRO_ID]][index];
				break;
			default:
				ret = -1;
				break;
		}
		return ret;
	}

	//5行性
	public short[] getFivePro(){
		// Items and money return null.
		short[] ret=null;
		switch(property[PRO_TYPE]){
			case TYPE_EQUIP:
				ret = Data.EQUIP_FIVE_PROPERTY[property[PRO_ID]];
				break;
			case TYPE_SKILL:
				ret = Data.SKILL_FIVE_PROPERTY[property[PRO_ID]];
				break;
		}
		return ret;
	}

	//对角色的影响列表
	public short[] getAffectedPro(){
		// Equipment returns this instance's own mutable array, while items and skills return the
		// Data row itself, so writing into the result changes the table for every entry with that
		// id.
		short[] ret;
		switch(property[PRO_TYPE]){
			case TYPE_EQUIP:
				ret = affectProperty;
				break;
			case TYPE_ITEM:
				ret = Data.GOODS_AFFECTED_PROPERTY[property[PRO_ID]];
				break;
			case TYPE_SKILL:
				ret = Data.SKILL_AFFECTED_PROPERTY[property[PRO_ID]];
				break;
			default:
				ret = null;
				break;

		}
		return ret;
	}

	//对角色状态的影响列表
	public short[] getAffectedState(){
		// Items read GOODS_AFFECTED_STATE; equipment and money return null.
		short[] ret=null;
		switch(property[PRO_TYPE]){

			case TYPE_ITEM:
				ret = Data.GOODS_AFFECTED_STATE[property[PRO_ID]];
				break;
			case TYPE_SKILL:
				ret = Data.SKILL_AFFECTED_PROPERTY[property[PRO_ID]];
				break;

		}
		return ret;
	}

	//创建物品并初始化属性
	public static CGoods createGoods(short type, short id){
		// Skills and money get no stat copy and keep level and maximum level at 0.
		CGoods	goods = new CGoods();
		goods.property[PRO_TYPE]= type;
		goods.property[PRO_ID]= id;
		// Type goes in the upper 4 bits and id in the lower 12, e.g. type 1, id 5 → 4096 + 5 =
		// 4101. The key stays unique only while id is below 4096.
		goods.property[PRO_KEY_ID]= (short)((type << 12) | id);
		// The array copy takes 12 values, so each Data row must have at least 12 entries.
		// Equipment ranges over levels 1–10 and items over 1–6; upLevel checks against these caps.
		if(goods.property[PRO_TYPE]== TYPE_EQUIP){
			System.arraycopy(Data.EQUIP_AFFECTED_PROPERTY[goods.property[PRO_ID]], 0, goods.affectProperty, 0, goods.affectProperty.length);
			goods.property[PRO_LEVEL]= 1;
			goods.property[PRO_MAX_LEVEL] = 10;
		}else if(goods.property[PRO_TYPE] == TYPE_ITEM){
			System.arraycopy(Data.GOODS_AFFECTED_PROPERTY[goods.property[PRO_ID]], 0, goods.affectProperty, 0, goods.affectProperty.length);
			goods.property[PRO_LEVEL]= 1;
			goods.property[PRO_MAX_LEVEL]= 6;
		}
		return goods;
	}

	/**
	 * The packed key is what dropItem uses to remove this entry from the hero's inventory.
	 */
	public short getKey(){
		return property[PRO_KEY_ID];
	}

	/**
	 * Same name test as equals, but calls getName on both arguments, so neither may be null.
	 */
	public static final boolean isTheSame(CGoods goods1, CGoods goods2){
		return goods1.getName().equals(goods2.getName());
	}

	//获得商店的物品列表
	public final static CGoods[] getShopGoods(byte shopID){

		//获得某个店的物品啊
		int equipCount = Data.DEALER_EQUIP[shopID].length;
		int goodsCount = Data.DEALER_GOODS[shopID].length;
		int skillCount = Data.DEALER_SKILL[shopID].length;
		int index = 0;
		// Each entry is a fresh instance, ordered equipment, items, skills. index runs on across
		// the three loops, so the array is filled exactly. getAllInfo also calls this to list a
		// box's possible contents.
		CGoods[] goodsArray = new CGoods[equipCount+goodsCount+skillCount];

		for(int i=0; i<equipCount; i++){
			goodsArray[index++] = createGoods(TYPE_EQUIP, Data.DEALER_EQUIP[shopID][i]);
		}
		for(int i=0; i<goodsCount; i++){
			goodsArray[index++] = createGoods(TYPE_ITEM, Data.DEALER_GOODS[shopID][i]);
		}
		for(int i=0; i<skillCount; i++){
			goodsArray[index++] = createGoods(TYPE_SKILL, Data.DEALER_SKILL[shopID][i]);
		}

		return goodsArray;
	}

	//获得商店的所有某类型的商品列表
	public final static CGoods[] getShopGoodsType(byte shopID, byte Type){

		//获得某个店的物品啊
		int equipCount = Data.DEALER_EQUIP[shopID].length;
		int goodsCount = Data.DEALER_GOODS[shopID].length;
		int skillCount = Data.DEALER_SKILL[shopID].length;
		int index = 0;
		CGoods[] goodsArray;
		// index is reset in each case, and only the chosen category is built. Money or any other
		// type yields null.
		switch(Type){
			case TYPE_EQUIP:
				index=0;
				goodsArray=new CGoods[equipCount];
				for(int i=0; i<equipCount; i++){
					goodsArray[index++] = createGoods(TYPE_EQUIP, Data.DEALER_EQUIP[shopID][i]);
				}
				break;
			case TYPE_ITEM:
				index=0;
				goodsArray=new CGoods[goodsCount];
				for(int i=0; i<goodsCount; i++){
					goodsArray[index++] = createGoods(TYPE_ITEM, Data.DEALER_GOODS[shopID][i]);
				}
				break;
			case TYPE_SKILL:
				index=0;
				goodsArray=new CGoods[skillCount];
				for(int i=0; i<skillCount; i++){
					goodsArray[index++] = createGoods(TYPE_SKILL, Data.DEALER_SKILL[shopID][i]);
				}
				break;
			default:
				goodsArray=null;
				break;

		}

		return goodsArray;
	}

	//获得宝石需求
	int getRequiredStoneNum(int newLevel){
		// Odd counts growing by two per level: newLevel 1 → 1, newLevel 3 → 5.
		return (newLevel-1)*2+1;
	}

	//获得宝石id
	int getRequiredStoneId(){
		// Ids 0, 1 and 2 map to themselves; every other id maps to 0.
		int ret=0;
		if(property[PRO_ID]== 0){
			ret=0;
		}else if(property[PRO_ID]== 1){
			ret=1;
		}else if(property[PRO_ID]== 2){
			ret=2;
		}
		return ret;
	}

	//获得武器描述
	String getWeaponDecription(){
		// Reports attack, then the sum of the three elemental damage slots, then the sum of the
		// three rate slots; e.g. fire 5, ice 3, thunder 0 damage → 8.
		StringBuffer sBuffer=new StringBuffer();
		sBuffer.append("攻击+ ");
		sBuffer.append(affectProperty[IDX_PRO_atk]);
		sBuffer.append("&特效攻击 ");
		int rate=affectProperty[IDX_PRO_fire_damage]+affectProperty[IDX_PRO_ice_damage]+affectProperty[IDX_PRO_thunder_damage];
		sBuffer.append(rate);
		sBuffer.append("&特效几率 ");
		rate=affectProperty[IDX_PRO_fire_rate]+affectProperty[IDX_PRO_ice_rate]+affectProperty[IDX_PRO_thunder_rate];
		sBuffer.append(rate);

		return sBuffer.toString();
	}

	//获得物品的所有信息--宝箱也能用
	String getAllInfo(int style){
		// style 1 opens with the required level from column 2, any other style with the name. Each
		// nonzero stat is then appended as label + value, with "&" as separator.
		StringBuffer sb=new StringBuffer();
		if(style==1){
			sb.append("  需要等级");
			sb.append(getInfo(2));
		}else{
			sb.append(getName());
		}

		for(int i=0;i<affectProperty.length;i++){
			if(affectProperty[i]!= 0){
				sb.append("&  ");
				sb.append(infoChs[i]);
				sb.append("+");
				sb.append(affectProperty[i]);
				// A percent sign is added only for fire rate, thunder rate, thunder damage and ice
				// rate.
				if(i== IDX_PRO_fire_rate || i== IDX_PRO_thunder_rate || i== IDX_PRO_thunder_damage || i== IDX_PRO_ice_rate){
					sb.append("%");
				}
			}
		}
		return sb.toString();
	}

	//获得物品的所有信息--宝箱也能用
	String getAllInfo(boolean isWeapn){
		// isWeapn switches the separator between "&" and double spaces; the content is otherwise
		// the same. Skills produce an empty string. Elemental effect text appears only for
		// equipment of detail type 0, chosen by the PRO_PLUS_TYPE that plusProperty stored.
		StringBuffer sBuffer=new StringBuffer();
		switch(getType()){
			case CGoods.TYPE_EQUIP: {
				if(isWeapn){
					sBuffer.append("需要等级");
					sBuffer.append(getInfo(2));
					if(property[PRO_PLUS] != 0){
						sBuffer.append("&除移动速率外所有属性额外都加成了");
						sBuffer.append(property[PRO_PLUS]);
						sBuffer.append("%");
						if(Data.EQUIP_INFO[property[PRO_ID]][3]==0){
							switch(property[PRO_PLUS_TYPE]){
								case 0:
									sBuffer.append("&附加毒效果,使敌人受到持续伤害,触发几率:");
									sBuffer.append(property[PRO_PLUS]);
									sBuffer.append("%");
									sBuffer.append("&持续时间:");
									sBuffer.append(property[PRO_PLUS_TIME_POISON]);
									sBuffer.append("秒");
									sBuffer.append("&每秒伤害:");
									// Poison damage per second is atk × bonus / 100, floored at 1:
									// atk 40, bonus 30 → 12; atk 3, bonus 30 → 0, shown as 1. The
									// freeze line below has no such floor.
									sBuffer.append(affectProperty[IDX_PRO_atk] * property[PRO_PLUS] / 100!= 0 ? affectProperty[IDX_PRO_atk] * property[PRO_PLUS] / 100 : 1);
									break;
								case 1:
									sBuffer.append("&附加爆炸效果,瞬间对敌人造成高额伤害,触发几率:");
									sBuffer.append(property[PRO_PLUS]);
									sBuffer.append("&造成");
									// The explosion text shows twice the current attack.
									sBuffer.append(affectProperty[IDX_PRO_atk]*2);
									sBuffer.append("点伤害.");
									break;
								case 2:
									sBuffer.append("&附加冰冻效果,一定几率使敌人冰冻,触发几率:");
									sBuffer.append(property[PRO_PLUS]);
									sBuffer.append("&持续时间:");
									sBuffer.append(property[PRO_PLUS_TIME_NOVA]);
									sBuffer.append("秒");
									sBuffer.append("&每秒伤害:");
									sBuffer.append(affectProperty[IDX_PRO_atk] * property[PRO_PLUS] / 100);
									break;
							}

						}
					}
					sBuffer.append("&");
					sBuffer.append(getDescParticular());
				}else{
					sBuffer.append(getName());
					sBuffer.append("  需要等级");
					sBuffer.append(getInfo(2));
					if(property[PRO_PLUS] != 0){
						sBuffer.append("  除移动速率外所有属性额外都加成了");
						sBuffer.append(property[PRO_PLUS]);
						sBuffer.append("%");
						if(Data.EQUIP_INFO[property[PRO_ID]][3]==0){
							switch(property[PRO_PLUS_TYPE]){
								case 0:
									sBuffer.append("  附加毒效果,使敌人受到持续伤害,触发几率:");
									sBuffer.append(property[PRO_PLUS]);
									sBuffer.append("%");
									sBuffer.append("  持续时间:");
									sBuffer.append(property[PRO_PLUS_TIME_POISON]);
									sBuffer.append("秒");
									sBuffer.append("  每秒伤害:");
									sBuffer.append(affectProperty[IDX_PRO_atk] * property[PRO_PLUS] / 100!= 0 ? affectProperty[IDX_PRO_atk] * property[PRO_PLUS] / 100 : 1);
									break;
								case 1:
									sBuffer.append("  附加爆炸效果,瞬间对敌人造成高额伤害,触发几率:");
									sBuffer.append(property[PRO_PLUS]);
									sBuffer.append("  造成");
									sBuffer.append(affectProperty[IDX_PRO_atk]*2);
									sBuffer.append("点伤害.");
									break;
								case 2:
									sBuffer.append("  附加冰冻效果,一定几率使敌人冰冻,触发几率:");
									sBuffer.append(property[PRO_PLUS]);
									sBuffer.append("  持续时间:");
									sBuffer.append(property[PRO_PLUS_TIME_NOVA]);
									sBuffer.append("秒");
									sBuffer.append("  每秒伤害:");
									sBuffer.append(affectProperty[IDX_PRO_atk] * property[PRO_PLUS] / 100);
									break;
							}

						}
					}
					sBuffer.append(" ");
					sBuffer.append(getDescParticular());
				}
				break;
			}
			case CGoods.TYPE_SKILL: {

				break;
			}
			case CGoods.TYPE_ITEM: {
				switch(getDetailType()){
					case 1:
					case 4:
						sBuffer.append(getName());
						sBuffer.append("  ");
						sBuffer.append(getDescParticular());
						break;
					case 2: {
							if(isWeapn){
								sBuffer.append("&开启此宝箱将随机获取下列物品中的一个:");
								//取得此宝箱所得物品的随机列表
								CGoods[] cGoodses=
										getShopGoods((byte) Integer.parseInt(getDescPredigest()));
								for(int i=0; i<cGoodses.length; i++){
									sBuffer.append("& ");
									sBuffer.append(cGoodses[i].getName());
								}
								sBuffer.append("& 并且,除移动速率外所有属性额外加成");
								sBuffer.append(plusRandom[Integer.parseInt(getDescPredigest())][0]);
								sBuffer.append("%到");
								sBuffer.append(plusRandom[Integer.parseInt(getDescPredigest())][0] + plusRandom[Integer.parseInt(getDescPredigest())][1]);
								sBuffer.append("%");
								sBuffer.append("&");
								sBuffer.append(getDescParticular());
							}else{
								sBuffer.append("开启此宝箱将随机获取下列物品中的一个:");
								CGoods[] cGoodses=
										getShopGoods((byte) Integer.parseInt(getDescPredigest()));
								for(int i=0; i<cGoodses.length; i++){
									sBuffer.append("  ");
									sBuffer.append(cGoodses[i].getName());
								}
								sBuffer.append("& 并且,除移动速率外所有属性额外加成");
								sBuffer.append(plusRandom[Integer.parseInt(getDescPredigest())][0]);
								sBuffer.append("%到");
								sBuffer.append(plusRandom[Integer.parseInt(getDescPredigest())][0] + plusRandom[Integer.parseInt(getDescPredigest())][1]);
								sBuffer.append("%");
								sBuffer.append(" ");
								sBuffer.append(getDescParticular());
							}
					}break;
					// Any other item detail type gets only name and description.
					default:
						sBuffer.append("  ");
						sBuffer.append(getName());
						if(isWeapn){
						sBuffer.append("&");

						}else{
							sBuffer.append(" ");
						}
						sBuffer.append(getDescParticular());
						break;
				}
			}
			break;
		}
		return sBuffer.toString();
	}




	/**
	 * newLevel selects the plusRandom row, so it must be 0–5. plusNum is the row's minimum plus
	 * Tools.getRandomInt(span). Each stat except slot 7 is scaled by (100 + plusNum) / 100 in
	 * integer arithmetic, e.g. atk 40, plusNum 50 → 60. Slot 7 carries the movement-rate label in
	 * infoChs.
	 */
	public void plusProperty(int newLevel){
		// 追加属性
		//剔除移动速率
		int plusNum=plusRandom[newLevel][0]+ Tools.getRandomInt(plusRandom[newLevel][1]);
		for(int i=0; i<affectProperty.length; i++){
			if(i != IDX_PRO_fire_damage){
				affectProperty[i]= (short) (affectProperty[i] * (plusNum + 100) / 100);
			}
		}
		property[PRO_PLUS]= (short) plusNum;
		// Only equipment of detail type 0 gets an effect type and durations, e.g. newLevel 3 →
		// poison 20 s, freeze 11 s.
		if(Data.EQUIP_INFO[property[PRO_ID]][3]== 0){
			property[PRO_PLUS_TYPE]= (short) Tools.getRandomInt(3);
			property[PRO_PLUS_TIME_POISON]= (short) ((newLevel-1)* 5+10);
			property[PRO_PLUS_TIME_NOVA]= (short) ((newLevel-1)* 3+5);
		}
	}
	public CGoods getStone(){

		// Walks hero 0's item table and returns the first item of detail type 4 whose numeric
		// short description equals this entry's stone category. Which match comes first follows
		// the enumeration order, and the result is null when none is found.
		Enumeration key=CGame.heros[0].hsItemList.keys();
		while(key.hasMoreElements()){
			CGoods tempGoods=(CGoods)CGame.heros[0].hsItemList.get(key.nextElement());
			if(tempGoods.getDetailType() != 4){
				continue;
			}
			String stoneType=tempGoods.getDescPredigest();
			if(stoneType == null || "".equals(stoneType)){
				continue;
			}
			if(Integer.parseInt(stoneType) == getStoneType()){
				return tempGoods;
			}
		}
		return null;
	}
	//获得数量--宝箱不需要
	public int getStoneCount(){

		// Counts via the hero's own tally of the found stone; no matching stone gives 0.
		CGoods stone = getStone();
		if(stone != null){
			return (int) CGame.heros[0].getWeaponCount(stone);
		}else{
			return 0;
		}
	}
	public String getMakeResult(){
		return STONE_RESULT[getStoneType()];
	}
	/**
	 * Items (boxes) always need a box stone. Equipment of detail type 0 needs attack, 1–3 defense,
	 * and 4 crit; any other detail type stays at 0, the attack stone.
	 */
	public int getStoneType(){
		//攻击石\防御石\暴击石\宝箱
		int stoneColorIndex=0;
		//宝箱
		if(getType()==CGoods.TYPE_ITEM){
			stoneColorIndex=BOX_STONE;
		}else{
			switch(getDetailType()){
				case 0:
					stoneColorIndex=ATT_STONE;
					break;
				case 1:
				case 2:
				case 3:
					stoneColorIndex=DEF_STONE;
					break;
				case 4:
					stoneColorIndex=DOU_STONE;
					break;
			}
		}
		return stoneColorIndex;
	}


	public String getMakeInfo(){
		String info="";
		int stoneColorIndex=getStoneType();
		info+="有"+STONE_TYPE[stoneColorIndex]+getStoneCount()+"个&";
		// Equipment shows level − 1 inlaid, and a box shows its numeric short description, each
		// out of max level − 1; e.g. level 4 of 10 → "3/9".
		info+="已镶嵌宝石"+( stoneColorIndex==BOX_STONE?Integer.parseInt(getDescPredigest()):(property[PRO_LEVEL]-1) )+"/"+(property[PRO_MAX_LEVEL]-1)+"个&";
		info+="当前"+CURRENT_PRO[stoneColorIndex]+"为";
		switch(stoneColorIndex){
			case ATT_STONE:
				info+=affectProperty[IDX_PRO_atk];
				break;

			case DEF_STONE:
				info+=affectProperty[IDX_PRO_def];
				break;
			case DOU_STONE:
				info+=affectProperty[IDX_PRO_fire_rate];
				break;
			case BOX_STONE:
				// A box's current grade is its description value plus one.
				info+=Integer.parseInt(getDescPredigest())+1+"级";
				break;
		}
		return info;
	}

	public int upLevel(){
		//攻击石\防御石\暴击石
		if(getType()==CGoods.TYPE_ITEM){
			// With the item cap of 6, boxes whose value is 0–4 can still upgrade. The stone count
			// is checked before anything changes.
			if(Integer.parseInt(getDescPredigest()) <property[PRO_MAX_LEVEL]-1){
				//是否有宝石
				if(getStoneCount()== 0){
					return STONE_NOT_ENOUGH;
				}else{
					// The old box is removed and a box with the next data id is added. The stone
					// is looked up again afterwards; this object is still an item, so it still
					// asks for a box stone.
					CGame.heros[0].dropItem(getKey(), 1);

					CGoods newBox=createGoods(CGoods.TYPE_ITEM,(short)(getDataID()+1));
					CGame.heros[0].addAItem(newBox, false);

					CGame.heros[0].dropItem(getStone().getKey(), 1);


					return UP_LEVEL_SUCC;
				}
			}else{
				return MAX_LEVEL;
			}
		}else{
			if(property[PRO_LEVEL] < property[PRO_MAX_LEVEL]){
				//是否有宝石
				if(getStoneCount()== 0){
					return STONE_NOT_ENOUGH;
				}else{
					// The level rises before the hero is told to recount weapon levels, so that
					// recount sees the new value.
					property[PRO_LEVEL]++;
					CGame.heros[0].updateWeaponLevel();
					switch(getStoneType()){

						case ATT_STONE:
							// Integer tenth, e.g. 45 → 49. Below 10 the attack does not grow.
							affectProperty[IDX_PRO_atk]+=affectProperty[IDX_PRO_atk]/10;
							if(property[IS_PUT_ON]== 1){
								CGame.heros[0].updatePro((byte) 1);
							}

							break;
						case DEF_STONE:
							affectProperty[IDX_PRO_def]+=4;
							if(property[IS_PUT_ON]== 1){
								CGame.heros[0].updatePro((byte) 1);
							}
							break;
						case DOU_STONE:
							affectProperty[IDX_PRO_fire_rate]+=2;
							if(property[IS_PUT_ON]== 1){
								CGame.heros[0].updatePro((byte) 1);
							}
							break;
						default:
							System.out.println("装备升级出现异常,请检查.");
					}

					// The stone is spent after the stat change; the caller gets UP_LEVEL_SUCC from
					// the final return.
					CGame.heros[0].dropItem(getStone().getKey(), 1);
				}
			}else{
				return MAX_LEVEL;
			}

		}

		return UP_LEVEL_SUCC;
	}
}

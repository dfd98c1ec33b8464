/*
 * Holds the game's constant tables, and fills the generated skill and item tables in static
 * initialisers when the class loads. Parallel arrays share one index: SKILL_INFO[i],
 * SKILL_AFFECTED_PROPERTY[i] and STR_SKILL_NAMES[i] all describe skill row i, and the same holds
 * for the equipment, item and shop tables. Rows shaped like stats use the twelve columns listed in
 * the class comment.
 */
package game;

/**
 * Static data tables of the game. Stat rows have 12 columns: 0 HP, 1 max HP, 2 MP, 3 max MP,
 * 4 attack, 5 defence, 6 crit %, 7 move speed, 8 luck, 9 attack+, 10 defence+, 11 EXP.
 */
public class Data {
	/** level formula of a stat: L^3 * a / 100 + L^2 * b / 100 + L * c / 100 + d / 100 */
	private static final short[][] HERO_FORMULA = {
		{ 0, 50, 2000, 10000 }, { 0, 50, 2000, 10000 }, { 0, 0, 500, 5000 }, { 0, 0, 500, 5000 },
		{ 0, 10, 300, 1000 }, { 0, 5, 100, 500 }, { 0, 0, 0, 500 }, { 0, 0, 0, 0 },
		{ 0, 0, 0, 0 }, { 0, 0, 0, 0 }, { 0, 0, 0, 0 }, { 100, 0, 5000, 5000 } };
	/**
	 * Worked through the formula for HP at level 10: 1000 * 0 / 100 + 100 * 20 / 100 + 10 * 1000 /
	 * 100 + 3000 / 100 = 0 + 20 + 100 + 30 = 150.
	 */
	private static final short[][] ENEMY_FORMULA = {
		{ 0, 20, 1000, 3000 }, { 0, 20, 1000, 3000 }, { 0, 0, 0, 0 }, { 0, 0, 0, 0 },
		{ 0, 5, 200, 500 }, { 0, 0, 50, 200 }, { 0, 0, 0, 0 }, { 0, 0, 0, 200 },
		{ 0, 0, 0, 0 }, { 0, 0, 0, 0 }, { 0, 0, 0, 0 }, { 0, 0, 1000, 2000 } };
	/**
	 * At level 10 HP comes to 100 * 40 / 100 + 10 * 2000 / 100 + 6000 / 100 = 40 + 200 + 60 = 300,
	 * twice the plain enemy's 150.
	 */
	private static final short[][] STRONG_ENEMY_FORMULA = {
		{ 0, 40, 2000, 6000 }, { 0, 40, 2000, 6000 }, { 0, 0, 0, 0 }, { 0, 0, 0, 0 },
		{ 0, 10, 300, 1000 }, { 0, 5, 100, 500 }, { 0, 0, 0, 500 }, { 0, 0, 0, 200 },
		{ 0, 0, 0, 0 }, { 0, 0, 0, 0 }, { 0, 0, 0, 0 }, { 0, 0, 2000, 4000 } };
	/**
	 * At level 10 HP is 100 + 500 + 300 = 900, six times the plain enemy's.
	 */
	private static final short[][] BOSS_FORMULA = {
		{ 0, 100, 5000, 30000 }, { 0, 100, 5000, 30000 }, { 0, 0, 0, 0 }, { 0, 0, 0, 0 },
		{ 0, 10, 500, 1500 }, { 0, 10, 200, 800 }, { 0, 0, 0, 500 }, { 0, 0, 0, 200 },
		{ 0, 0, 0, 0 }, { 0, 0, 0, 0 }, { 0, 0, 0, 0 }, { 0, 0, 5000, 10000 } };

	/** [role][stat][a, b, c, d]: roles 0-2 the heroes, 3 enemy, 4 strong enemy, 5 boss, 6 pet */
	public static final short[][][] ROLE_FORMULA_PARAM = { HERO_FORMULA, HERO_FORMULA, HERO_FORMULA, ENEMY_FORMULA,
			STRONG_ENEMY_FORMULA, BOSS_FORMULA, ENEMY_FORMULA };
	/** [role] = elements: none, one element, or all five */
	public static final short[][] ROLE_FIVE_PROPERTY = { {}, {}, {}, {}, {}, {}, { 0 } };
	/**
	 * Indexed by role like ROLE_FORMULA_PARAM, so the three hero roles share one name.
	 */
	public static final String[][] STR_ROLE_NAMES = { { "英雄" }, { "英雄" }, { "英雄" }, { "小兵" }, { "精英" }, { "首领" },
			{ "宠物" } };

	/** [vocation]: the first row of hero skill i is entry 2 * i */
	public static final short[][] CLASS_SKILL = { { 8, 0, 18, 0, 28, 0, 38, 0, 68, 0, 78, 0 },
			{ 8, 0, 18, 0, 28, 0, 38, 0, 68, 0, 78, 0 }, { 8, 0, 18, 0, 28, 0, 38, 0, 68, 0, 78, 0 } };

	/**
	 * [skill] = {icon, type (2 passive), -1 when it cannot be upgraded, -, -, -, price, duration, -,
	 * MP, pet state chance}. Each level is its own row and the top level is the row ending in 9, so
	 * a hero skill is rows 10 * k + 8 and 10 * k + 9; rows 40 to 61 are the pet's aid skills.
	 */
	public static final short[][] SKILL_INFO = new short[80][];
	/**
	 * One shared all-zero row that every generated skill and every plain item points at, so a
	 * write into any of those rows changes all of them.
	 */
	private static final short[] NO_PROPERTY = new short[12];
	public static final short[][] SKILL_AFFECTED_PROPERTY = new short[80][];
	/** [40 + pet skill][0] = special state, 1 gives HP per attack */
	public static final short[][] SKILL_AFFECTED_STATE = new short[80][];
	/**
	 * Each of the 80 rows is empty, so no skill carries an element.
	 */
	public static final short[][] SKILL_FIVE_PROPERTY = new short[80][0];
	public static final String[][] STR_SKILL_NAMES = new String[80][];

	static {
		for (int i = 0; i < SKILL_INFO.length; i++) {
			// Rows differ only by the icon i / 10 and the upgrade flag. For example, row 28 gets
			// {2, 1, 0, ...} and row 29 gets {2, 1, -1, ...}, so only the rows ending in 9 are
			// marked as the top level.
			SKILL_INFO[i] = new short[] { (short) (i / 10), 1, (short) (i % 10 == 9 ? -1 : 0), 0, 0, 0, 1, 0, 0, 0, 10 };
			SKILL_AFFECTED_PROPERTY[i] = NO_PROPERTY;
			// Every row is {1}, so each pet aid skill in rows 40 to 61 gives HP per attack.
			SKILL_AFFECTED_STATE[i] = new short[] { 1 };
			// Row 28 is named skill 3 level 1 and row 29 skill 3 level 2; the third name field is
			// always empty.
			STR_SKILL_NAMES[i] = new String[] { "技能" + (i / 10 + 1), "技能" + (i / 10 + 1) + "第" + (i % 10 == 9 ? 2 : 1) + "级", "" };
		}
	}

	public static final String[] SKILL_NAME_R1 = { "旋风斩", "冲锋", "重击", "怒吼", "剑气", "狂暴" };
	public static final String[] SKILL_NAME_R2 = { "火球", "冰箭", "雷击", "治疗", "流星", "护盾" };
	public static final String[] SKILL_DES = { "攻击周围的敌人", "向前冲撞敌人", "一击重创敌人", "震退周围的敌人", "远程攻击敌人",
			"短时间内攻击大增" };

	/** [equip] = {icon, price, level, slot (0 weapon, 1 armour, 2 shoes, 3 ring, 4 jade), -, effect %, effect type} */
	public static final short[][] EQUIP_INFO = { { 0, 100, 1, 0, 0, 10, 0 }, { 1, 100, 1, 1, 0, 0, -1 },
			{ 2, 80, 1, 2, 0, 0, -1 }, { 3, 150, 1, 3, 0, 0, -1 }, { 4, 150, 1, 4, 0, 0, -1 } };
	/**
	 * Column order follows the stat columns. For example, the shoes' 2 in column 7 matches their
	 * move speed +2 text.
	 */
	public static final short[][] EQUIP_AFFECTED_PROPERTY = { { 0, 0, 0, 0, 5, 0, 0, 0, 0, 0, 0, 0 },
			{ 0, 20, 0, 0, 0, 5, 0, 0, 0, 0, 0, 0 }, { 0, 0, 0, 0, 0, 0, 0, 2, 0, 0, 0, 0 },
			{ 0, 0, 0, 0, 0, 0, 5, 0, 0, 0, 0, 0 }, { 0, 0, 0, 0, 0, 0, 0, 0, 5, 0, 0, 0 } };
	public static final short[][] EQUIP_FIVE_PROPERTY = { {}, {}, {}, {}, {} };
	/** [equip] = {name, description, short description}; a weapon's is its suit number */
	public static final String[][] STR_EQUIP_NAMES = { { "木剑", "攻击力+5", "0" }, { "布甲", "生命+20 防御+5", "" },
			{ "布鞋", "移动速率+2", "" }, { "铜戒", "暴击率+5", "" }, { "玉佩", "掉宝率+5", "" } };

	/**
	 * [item] = {icon, price, level, kind (1 plain, 2 chest, 3 pet egg, 4 stone), -, -, duration}: 0
	 * red pill, 1 blue pill, 2 chest, 3 attack stone, 46 pet egg, 47 pet food, the rest plain.
	 */
	public static final short[][] GOODS_INFO = new short[48][];
	public static final short[][] GOODS_AFFECTED_PROPERTY = new short[48][];
	/**
	 * Every row has length zero, so no item sets a state.
	 */
	public static final short[][] GOODS_AFFECTED_STATE = new short[48][0];
	/** [item] = {name, description, short description}: a chest's shop, a stone's type */
	public static final String[][] STR_GOODS_NAMES = new String[48][];

	static {
		for (int i = 0; i < GOODS_INFO.length; i++) {
			// Default for every id: icon 0, price 10, level 1, kind 1. This makes the unlisted ids
			// 4 to 45 plain items.
			GOODS_INFO[i] = new short[] { 0, 10, 1, 1, 0, 0, 0 };
			GOODS_AFFECTED_PROPERTY[i] = NO_PROPERTY;
			STR_GOODS_NAMES[i] = new String[] { "杂物", "没有用处", "" };
		}
		// These assignments run after the loop, so they replace its defaults. Ids left out keep
		// the default rows.
		GOODS_INFO[0] = new short[] { 0, 20, 1, 1, 0, 0, 0 };
		GOODS_AFFECTED_PROPERTY[0] = new short[] { 50, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
		STR_GOODS_NAMES[0] = new String[] { "红药", "恢复50点生命值", "" };
		GOODS_INFO[1] = new short[] { 1, 20, 1, 1, 0, 0, 0 };
		GOODS_AFFECTED_PROPERTY[1] = new short[] { 0, 0, 30, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
		STR_GOODS_NAMES[1] = new String[] { "蓝药", "恢复30点体力值", "" };
		// Chests and stones keep the shared zero property row. Their third name field, "0", is the
		// shop or stone type named in the table's comment.
		GOODS_INFO[2] = new short[] { 2, 100, 1, 2, 0, 0, 0 };
		STR_GOODS_NAMES[2] = new String[] { "宝箱", "打开得到一件物品", "0" };
		GOODS_INFO[3] = new short[] { 3, 50, 1, 4, 0, 0, 0 };
		STR_GOODS_NAMES[3] = new String[] { "攻击石", "强化武器", "0" };
		GOODS_INFO[46] = new short[] { 4, 200, 1, 3, 0, 0, 0 };
		STR_GOODS_NAMES[46] = new String[] { "宠物蛋", "孵出一只宠物", "" };
		GOODS_INFO[47] = new short[] { 5, 10, 1, 1, 0, 0, 0 };
		GOODS_AFFECTED_PROPERTY[47] = new short[] { 20, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
		STR_GOODS_NAMES[47] = new String[] { "宠物口粮", "恢复20点生命值", "" };
	}

	/** [shop] = ids sold: equipment, items, skills */
	public static final short[][] DEALER_EQUIP = { { 0, 1 }, { 2, 3 }, { 4 }, { 0 }, { 1 }, { 2 } };
	/**
	 * Indexed by shop like DEALER_EQUIP. Shops 3 to 5 sell no items, and DEALER_SKILL lists no
	 * skills for any shop.
	 */
	public static final short[][] DEALER_GOODS = { { 0, 1 }, { 0 }, { 1 }, {}, {}, {} };
	public static final short[][] DEALER_SKILL = { {}, {}, {}, {}, {}, {} };

	/** [state: 0 poison, 1 blast, 2 freeze] = {-, damage, -, seconds} */
	public static final short[][] STATE_INFO = { { 0, 5, 0, 3 }, { 0, 20, 0, 1 }, { 0, 0, 0, 2 } };

	public static final String[] TIP_RECORD = { "空存档", "已存档", "游戏时间:" };
	public static final String[] TIP_HREO = { "变身时不能使用技能", "技能尚未学会", "技能冷却中" };
	public static final String[] TIPS_STRING = { "", "", "", "", "", "等级上限已经解开", "已经购买过了", "购买失败" };
	public static final String[] TIP_GAME = { "你现在有", "颗宝石,是否充值?" };
	public static final String[] DESCRIPTION = { "开启第二位英雄", "获得经验加倍", "解开等级上限到99级", "开启技能一", "开启技能二",
			"开启全部关卡" };
	public static final String[] BuyTips = { "确定开启第二位英雄吗?", "确定购买双倍经验吗?", "确定解开等级上限吗?", "确定开启技能一吗?",
			"确定开启技能二吗?", "确定开启全部关卡吗?", "确定原地复活吗?", "确定开启全部关卡吗?" };
	public static final String[] SucTips = { "第二位英雄已开启!", "双倍经验已开启!", "等级上限已解开!", "技能一已开启!", "技能二已开启!",
			"全部关卡已开启!", "复活成功!", "全部关卡已开启!" };
}

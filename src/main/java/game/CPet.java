/*
 * Drives a companion pet that follows the hero, fetches dropped goods, attacks on-screen enemies
 * and casts help skills. Each frame action() runs doAidSkill, checks for a level-up, lets
 * getActionType choose an order, target kind and target object, then dispatches on the current
 * state to a handler that moves the pet and changes state through setState. The static
 * GoodsPostion queue, attack_open combo mask, VS_SP run speed and petAidOpen switch are shared by
 * every CPet. openAidSkill and closeAidSkill add or remove skill bonuses in the aid property
 * slots, and getMyProperty rebuilds stats from the level formula plus those bonuses.
 */
package game;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class CPet extends XObject {
	// 常量定义
	public static final int PET_COUNT = 7; // 宠物的种类总数
	public static final int PET_TYPE_NONE = 5; //代表废物的宠物
	public static final short PET_ICON = 0;// 原宠物头像图标

	/**
	 * Each state value is used directly as an index into ACTION_ID_MAP, so a new state needs an
	 * entry at the same position there.
	 */
	public static final short PET_ST_STAND = 1, PET_ST_RUN = 2, PET_ST_PICK = 3, PET_ST_HELP = 4, PET_ST_ATTACK_1 = 5,
			PET_ST_ATTACK_2 = 6, PET_ST_ATTACK_3 = 7, PET_ST_SKILL_1 = 8,
			PET_ST_SKILL_2 = 9, PET_ST_SKILL_3 = 10, PET_ST_SKILL_4 = 11, PET_ST_SKILL_5 = 12, PET_ST_HURT_1 = 13,
			PET_ST_HURT_2 = 14, PET_ST_HURT_3 = 15, PET_ST_DELIVER = 16, PET_ST_ATT_REST = 17;

	/**
	 * Effect kinds stored in skillTypeMap; openAidSkill and closeAidSkill switch on them, and
	 * canLearnBoth is indexed by them.
	 */
	private static final byte AID_SKILL_ATT_TYPE = 0;
	private static final byte AID_SKILL_DOUBLE = 1;
	private static final byte AID_SKILL_AUTO_DRINK = 2;
	private static final byte AID_SKILL_SOS_TYPE = 3;
	private static final byte AID_SKILL_SPEED = 4;
	private static final byte AID_SKILL_DEF = 5;
	private static final byte AID_SKILL_ATT = 6;
	private static final byte AID_SKILL_EXP = 7;
	private static final byte AID_SKILL_SPECIAL = 8;

	/**
	 * Bits in the static attack_open mask; an attack-type skill sets bit 1 << value, so value 0
	 * gives FL_ATTACK_2 and value 1 gives FL_ATTACK_3.
	 */
	private static final int FL_ATTACK_2 = 1 << 0; // "二连击"
	private static final int FL_ATTACK_3 = 1 << 1; // "三连击"

	/**
	 * Orders are rewritten every frame by getActionType, which first resets the order to -1 (no
	 * order), and are read by the state handlers.
	 */
	public static final byte ORDER_PICK_UP = 0;
	public static final byte ORDER_TO_HERO_FAR = 1;
	public static final byte ORDER_ATTACK = 2;
	public static final byte ORDER_HELP = 3;
	public static final byte ORDER_TO_HERO_NEAR = 4;
	/**
	 * At this distance or more from the hero the pet is ordered to jump back; it is also the
	 * radius around the hero within which goods are fetched.
	 */
	private static final int MAX_DISTANCE_TO_HERO = 300;

	/**
	 * Stored in curTarget; doRun picks its arrival distance from it: under 30 for the hero, under
	 * 25 for an enemy, under 6 for goods.
	 */
	private static final byte TARGET_HERO = 0;
	private static final byte TARGET_ENEMY = 1;
	private static final byte TARGET_GOODS = 2;

	/**
	 * Indices into the property array beyond the slots XObject uses; PRO_LENGTH sizes the array,
	 * so a new slot must stay below it.
	 */
	public static final int PRO_PET_ROLE_EXP = 15;
	public static final int PRO_PET_ROLE_EXP_NEED = 16;
	public static final int PRO_PET_ROLE_ID = 14;
	public static final int PRO_PET_FIVE_PROPERTY = 17;
	public static final int PRO_PET_INTIMACY = 18;
	// 灵宠后面设6个属性
	public static final int PRO_PET_AID_DOUBLE = 27;
	public static final int PRO_PET_AID_SPEED = 28;
	public static final int PRO_PET_AID_DEF = 29;
	public static final int PRO_PET_AID_MAXHP = 30;
	public static final int PRO_PET_AID_ATT = 31;
	public static final int PRO_PET_AID_EXP = 32;

	public static final int PRO_PET_AID_SPECIAL = 33;// 高级属性标志位, 即灵宠拥有高级属性
	public static final int PRO_PET_AID_SPECIAL_PRO = 34;// 高级属性
	public static final int PRO_PET_AID_LOWEST_HP = 35;
	public static final int PRO_PET_AID_ADD_HP_PER_ATT = 36;
	public static final int PRO_PET_AID_OPEN = 37;// 灵宠技能打开状态
	public static final int PRO_LENGTH = 38;

	/**
	 * 22 matches the length of skillValueMap and skillTypeMap; aid skill i reads row i +
	 * PET_SKILL_START_INDEX of the skill data tables.
	 */
	public static final byte PET_AID_SKILL_COUNT = 22;
	public static final int PET_SKILL_START_INDEX = 40;

	// 动作id映射
	public static final short[] ACTION_ID_MAP = { 0, // PET_ICON
			0, // PET_ST_STAND
			2, // PET_ST_RUN
			18, // PET_ST_PICK
			45, // PET_ST_HELP
			5, // PET_ST_ATTACK_1
			6, // PET_ST_ATTACK_2
			7, // PET_ST_ATTACK_3
			11, // PET_ST_SKILL_1
			12, // PET_ST_SKILL_2
			13, // PET_ST_SKILL_3
			14, // PET_ST_SKILL_4
			15, // PET_ST_SKILL_5
			22, // PET_ST_HURT_1
			23, // PET_ST_HURT_2
			24, // PET_ST_HURT_3
			44, // PET_ST_DELIVER
			0, // PET_ST_ATT_REST
	};

	public boolean isCarryOn = false; // 是否跟随角色

	/**
	 * Static, so the combo bits are shared by all pets rather than held per instance.
	 */
	public static short attack_open;// 作为掩码标志用,开启了特殊攻击状态
	/**
	 * Goods the pet may fetch; action() drops dead entries every frame and getActionType takes the
	 * first one on the ground near the hero.
	 */
	public static Vector GoodsPostion = new Vector();
	/**
	 * Template pets that createPet clones from.
	 */
	public static Hashtable allPet = new Hashtable(7); // 作为历史使用的宠物
	/**
	 * Run speed for doRun's velocity; initProperty sets it from the action's horizontal speed, or
	 * 8 when that is zero.
	 */
	public static int VS_SP = 7;
	public static boolean petAidOpen = true;// 自动辅助功能的开关
	/**
	 * Indexed by skill type 0 to 8; a false entry (types 3 and 8) means learning one skill of that
	 * type unlearns the others of the same type.
	 */
	private static final boolean[] canLearnBoth = { true, true, true, false, true, true, true, true, false };
	// 宠物技能类型,根据技能表得出的效果类型
	// 0.普通攻击属性
	// 1.连击(增加连击类型)
	// 2.自动使用药水
	// 3.自动呼唤
	// 4.移动速度
	// 5.防御速度
	// 6.攻击速度(低级属性)
	// 7.额外经验值(增加经验获得率)
	// 8.高级属性
	public static final int[] skillValueMap = { 0, 1, 0, 1, 0, 0, 0, 1, 0, 1, 0, 1, 0, 1, 2, 3, 0, 1, 2, 3, 4, 5 };

	/**
	 * Per aid skill index, its type; skillValueMap gives its level, e.g. index 15 is type 3 with
	 * value 3, so doHelp later enters state PET_ST_SKILL_1 + 3.
	 */
	public static final int[] skillTypeMap = { 0, 0, 1, 1, 2, 7, 3, 3, 4, 4, 5, 5, 6, 6, 3, 3, 8, 8, 8, 8, 8, 8 };

	/**
	 * Searches allPet in enumeration order for a template whose slot 17 equals petType, and
	 * returns null when none matches. The baseInfo array is copied before init so the new pet can
	 * change its own state without touching the template.
	 */
	public static CPet createPet(int petType) {
		for (Enumeration ee = allPet.elements(); ee.hasMoreElements();) {
			CPet pet = (CPet) ee.nextElement();
			if (pet.property[17] == petType) {
				CPet newPet = new CPet();
				newPet.baseInfo = new short[pet.baseInfo.length];
				System.arraycopy(pet.baseInfo, 0, newPet.baseInfo, 0, pet.baseInfo.length);
				newPet.init(newPet.baseInfo);
				return newPet;
			}
		}
		return null;
	}

	@Override
	public void setState(short state) {
		// Any state passes while HP is above 10 and the aid switch is on; otherwise only stand,
		// pick, deliver, attack-rest, and run toward a non-enemy target pass. For example, at HP
		// 10 an attack request is ignored and the state stays unchanged.
		if ((property[PRO_OBJ_HP] > 10 && petAidOpen) || state == PET_ST_STAND || (state == PET_ST_RUN && curTarget != TARGET_ENEMY)
				|| state == PET_ST_PICK || state == PET_ST_DELIVER || state == PET_ST_ATT_REST) {
			// Help needs a learned SOS skill (skill_open not -1), and each entry into help takes
			// 20 MP from the hero.
			if (state == PET_ST_HELP) {
				if (skill_open == -1) {// 没学习,无特殊攻击状态
					return;
				}
				CGame.curHero.addMP(-20);// 暂时设定为放一个技能花费20MP
			}

			// The previous state is kept in cutOutState and preState before it is overwritten.
			// Move speed is then rebuilt from the new action's horizontal speed plus the speed
			// bonus, so it changes with every state.
			cutInState = state;
			cutOutState = baseInfo[INFO_OBJ_STATE];
			preState = baseInfo[INFO_OBJ_STATE];
			baseInfo[INFO_OBJ_STATE] = state;
			setAction();
			property[PRO_OBJ_MOVE_SPEED] = (short) (getActionVX() + property[PRO_PET_AID_SPEED]);

		}
	}

	@Override
	public void setAction() // 按当前状态设置动作
	{
		super.setAnimationAction(ACTION_ID_MAP[baseInfo[INFO_OBJ_STATE]]);
	}

	public CPet() {
		// Only property is allocated here; baseInfo comes later, from createPet through init.
		property = new short[PRO_LENGTH];
	}

	@Override
	public void initProperty() {
		if (this.property == null) {
			property = new short[PRO_LENGTH];
		}

		// Role id comes from baseInfo slot 17; experience and level are reset before the stats are
		// derived.
		property[PRO_PET_ROLE_ID] = baseInfo[17];
		property[PRO_PET_ROLE_EXP] = 0;
		property[PRO_OBJ_LEVEL] = 1;
		property[PRO_PET_FIVE_PROPERTY] = getFiveProperty();
		getMyProperty();
		// getMyProperty ends with adjustHPMP, so HP is set to the new maximum afterwards.
		property[PRO_OBJ_HP] = property[PRO_OBJ_MAXHP];// 由于前面改过值,所以这里须要修改
		int petFlyDis = 11;
		if (CGame.heros[0] != null) {
			// Spawn offset is a random value from getRandomInt(11) minus 5 on each axis, placing
			// the pet around the hero with zero velocity.
			short tempx = (short) (Tools.getRandomInt(petFlyDis) - petFlyDis / 2);
			short tempy = (short) (Tools.getRandomInt(petFlyDis) - petFlyDis / 2);
			baseInfo[INFO_OBJ_X] = (short) (CGame.heros[0].baseInfo[INFO_OBJ_X] + tempx);
			baseInfo[INFO_OBJ_Y] = (short) (CGame.heros[0].baseInfo[INFO_OBJ_Y] + tempy);
			m_vX = 0;
			m_vY = 0;
		}
		baseInfo[INFO_OBJ_ACTION_ID] = 1;
		VS_SP = (short) (getActionVX());
		VS_SP = (VS_SP == 0 ? 8 : VS_SP);
		setLayer((short) 0);
		// Standing always passes setState's gate, whatever the HP.
		setState(PET_ST_STAND);

	}

	/**
	 * For formula rows 1, 4, 5 and 11, computes lv^3*p1/100 + lv^2*p2/100 + lv*p3/100 + p4/100,
	 * each term divided separately. For level 2 with params {100, 0, 50, 1000}: 8 + 0 + 1 + 10 =
	 * 19. The four results become max HP, attack, defence and experience needed. Percent bonuses
	 * are applied to the freshly computed base, so repeated calls do not compound.
	 */
	private void getMyProperty() {
		short lv = property[PRO_OBJ_LEVEL];
		int lv2 = lv * lv;
		int lv3 = lv2 * lv;
		short tmpPro[] = new short[4];
		int index = 0;
		// 按等级公式计算第1、4、5、11项属性
		for (int i = 0; i < 12; i++) {
			if (i == 1 || i == 4 || i == 5 || i == 11) {
				short para_1 = Data.ROLE_FORMULA_PARAM[property[PRO_PET_ROLE_ID]][i][0];
				short para_2 = Data.ROLE_FORMULA_PARAM[property[PRO_PET_ROLE_ID]][i][1];
				short para_3 = Data.ROLE_FORMULA_PARAM[property[PRO_PET_ROLE_ID]][i][2];
				short para_4 = Data.ROLE_FORMULA_PARAM[property[PRO_PET_ROLE_ID]][i][3];
				tmpPro[index++] = (short) (lv3 * para_1 / 100 + lv2 * para_2 / 100 + lv * para_3 / 100 + para_4 / 100);
			}

		}
		// 最大生命值
		property[PRO_OBJ_MAXHP] = tmpPro[0];
		property[PRO_OBJ_MAXHP] += property[PRO_PET_AID_MAXHP];
		property[PRO_OBJ_PHYSICS_ATTACK] = tmpPro[1];
		property[PRO_OBJ_PHYSICS_ATTACK] += property[PRO_OBJ_PHYSICS_ATTACK] * property[PRO_PET_AID_ATT] / 100;
		property[PRO_OBJ_PHYSICS_DEFENCE] = tmpPro[2];
		property[PRO_OBJ_PHYSICS_DEFENCE] += property[PRO_OBJ_PHYSICS_DEFENCE] * property[PRO_PET_AID_DEF] / 100;
		property[PRO_PET_ROLE_EXP_NEED] = tmpPro[3];
		adjustHPMP();
	}

	// 设置五行属性
	public short getFiveProperty() {
		short fiveProperty;

		if (Data.ROLE_FIVE_PROPERTY[property[PRO_PET_ROLE_ID]].length == 0) {
			fiveProperty = -1;
		} else if (Data.ROLE_FIVE_PROPERTY[property[PRO_PET_ROLE_ID]].length == 5) {
			fiveProperty = (short) 5;
		} else {
			fiveProperty = Data.ROLE_FIVE_PROPERTY[property[PRO_PET_ROLE_ID]][0];
		}

		return fiveProperty;
	}

	@Override
	public byte[][] getSaveInfo() {
		return null;
	}

	@Override
	public boolean canBeHurt() {
		// Only a pet with at least 10 HP in a passive state (stand, run, pick, attack-rest) counts
		// as hurtable.
		if (property[PRO_OBJ_HP] >= 10
				&& (baseInfo[INFO_OBJ_STATE] == PET_ST_STAND || baseInfo[INFO_OBJ_STATE] == PET_ST_RUN
						|| baseInfo[INFO_OBJ_STATE] == PET_ST_PICK || baseInfo[INFO_OBJ_STATE] == PET_ST_ATT_REST))
			return true;

		return false;
	}

	public boolean isInSkillHelpState() {
		if (this.baseInfo[INFO_OBJ_STATE] == PET_ST_SKILL_1 || this.baseInfo[INFO_OBJ_STATE] == PET_ST_SKILL_2
				|| this.baseInfo[INFO_OBJ_STATE] == PET_ST_SKILL_3 || this.baseInfo[INFO_OBJ_STATE] == PET_ST_SKILL_4
				|| this.baseInfo[INFO_OBJ_STATE] == PET_ST_SKILL_5) {
			return true;
		}
		return false;
	}

	// 宠物不能被抓
	@Override
	public boolean canBeChucked() {
		return false;
	}

	/**
	 * Per-frame update; it always returns false. The aid check runs before the visibility and map
	 * test, so it fires even when the pet is hidden.
	 */
	@Override
	public boolean action() {
		// 如果存在以下的goods需要删除
		for (int i = 0; i < GoodsPostion.size(); i++) {
			Goods good = (Goods) GoodsPostion.elementAt(i);
			if (good != null && good.checkFlag(FL_DEAD)) {
				GoodsPostion.removeElementAt(i--);
			}
		}

		doAidSkill();
		if (checkFlag(FL_VISIBLE) && !checkFlag(FL_DEAD) && !CGame.curHero.bInBigMap) {
			// The level-up test reads the hero's carried pet but levels this instance.
			if (CGame.curHero.carryPet.property[PRO_PET_ROLE_EXP] >= CGame.curHero.carryPet.property[PRO_PET_ROLE_EXP_NEED]) {
				levelUp();
			}
			getActionType();
			// On key frames the attack spacing is adjusted before the state handler runs.
			if (isKeyFrame())
			{
				moveAttackDistance();// 移动的微小调整
			}
			switch (baseInfo[INFO_OBJ_STATE]) {
			case PET_ST_STAND:
				doStand();
				break;
			case PET_ST_RUN:
				doRun();
				break;
			case PET_ST_PICK:
				if (isActionOver()) {
					// After the pick animation ends, at most one pickable item is handed to the
					// hero and removed, and dead entries found on the way are pruned.
					for (int i = 0; i < GoodsPostion.size(); i++) {
						Goods good = (Goods) GoodsPostion.elementAt(i);
						if (good != null) {
							if (good.checkFlag(FL_DEAD)) {
								GoodsPostion.removeElementAt(i--);
							} else if (good.canBePickup(this)) {
								good.pickup(CGame.curHero);
								GoodsPostion.removeElementAt(i);
								break;
							}
						}
					}
					// The target point is cleared so the next run recomputes it from the target
					// object.
					targetX = 0;
					targetY = 0;
					setState(PET_ST_STAND);
				}
				break;
			case PET_ST_HELP:
				doHelp();
				break;
			case PET_ST_ATTACK_1:
			case PET_ST_ATTACK_2:
			case PET_ST_ATTACK_3:
				doAttack();
				break;
			case PET_ST_SKILL_1:
			case PET_ST_SKILL_2:
			case PET_ST_SKILL_3:
			case PET_ST_SKILL_4:
			case PET_ST_SKILL_5:
				doSkill();
				break;
			case PET_ST_HURT_1:
			case PET_ST_HURT_2:
			case PET_ST_HURT_3:
				doHurt();
				break;
			case PET_ST_DELIVER:
				doDeliver();
				break;
			case PET_ST_ATT_REST:
				doRest();
				break;
			}
			// ishurt is set by hurtEnemyS; while the last attack frame landed a hit, the frame
			// counter skip is held back.
			if (isKeyFrame() && (!ishurt)) {
				asc[1] += getAttackFrameSkipNum();
			}
		}
		return false;
	}

	boolean canAtt;

	@Override
	public void doHurt() {
		if (this.isActionOver()) {
			setState(PET_ST_STAND);
		}
	}

	@Override
	public boolean hurtBy(XObject attacker, int att) {
		int addAtt = att;
		addAtt -= this.property[PRO_OBJ_PHYSICS_DEFENCE];
		if (addAtt < 0) {
			addAtt = 0;
		}
		addHP(-addAtt);
		if (property[PRO_OBJ_HP] <= 0) {
			property[PRO_OBJ_HP] = 1;
		}
		return false;
	}

	/**
	 * When the rest animation ends, the pet stands and returns to the hero if its enemy is dead,
	 * or runs again to re-engage. A far order still teleports it beside the hero in the same
	 * frame.
	 */
	private void doRest() {
		// set state
		if (isActionOver()) {
			if (targetObject instanceof XEnemy && targetObject.checkFlag(FL_DEAD)) {
				setState(PET_ST_STAND);
				order = ORDER_TO_HERO_NEAR;
				curTarget = TARGET_HERO;
			} else {
				setState(PET_ST_RUN);
			}
		}
		// move behavier
		switch (order) {
		case ORDER_TO_HERO_FAR:
			// Places the pet 15 to the right of and 2 above the hero, turned to the hero's facing,
			// then plays the deliver animation.
			setXY((short) (CGame.curHero.baseInfo[INFO_OBJ_X] + 15), (short) (CGame.curHero.baseInfo[INFO_OBJ_Y] - 2));
			nextFace = CGame.curHero.baseInfo[INFO_OBJ_FACE];
			for_dir = getDirWithFace(nextFace);
			if (this.baseInfo[INFO_OBJ_DIR] != for_dir) {
				this.setFace();
				this.setDri();
			}
			setState(PET_ST_DELIVER);
			break;
		case ORDER_ATTACK:
			break;
		case ORDER_HELP:
			setState(PET_ST_HELP);
			break;
		case ORDER_TO_HERO_NEAR:
			break;
		}
	}

	private void doDeliver() {
		// when the current animation is over
		if (isActionOver()) {
			setState(PET_ST_STAND);
		}
	}

	/**
	 * Priority: 300 or more from heros[0] jumps back; while the hero attacks and the pet can
	 * fight, the first hurtable enemy on screen is chosen; otherwise the first goods on the ground
	 * within 300 of the hero. With an empty queue the pet only walks back once it is at least 50
	 * away.
	 */
	private void getActionType() {
		order = -1;
		if (getDistanceToHero() >= MAX_DISTANCE_TO_HERO) {
			curTarget = TARGET_HERO;
			targetObject = CGame.curHero;
			order = ORDER_TO_HERO_FAR;
			return;
		}
		// 辅助功能和自动施放魔法
		if (CGame.curHero.isInAttack() && property[PRO_OBJ_HP] > 10 && petAidOpen) {
			for (int i = 0; i < CGame.pActorInScreen; i++) {
				XObject obj = CGame.objList[CGame.actorInScreen[i]];
				if (obj != null && obj.isEnemyTeam() && obj.canBeHurt()) {
					targetObject = obj;
					curTarget = TARGET_ENEMY;
					order = ORDER_ATTACK;
					return;
				}
			}
			// With no enemy found the order stays -1, so goods are not considered while the hero
			// is attacking.
			return;
		}

		if (GoodsPostion.size() != 0) {
			for (int i = 0; i < GoodsPostion.size(); i++) {
				Goods tmpGoods = (Goods) GoodsPostion.elementAt(i);
				if (tmpGoods.baseInfo[INFO_OBJ_STATE] == Goods.ST_ON_GROUND) {
					int tmpX = CGame.curHero.baseInfo[INFO_OBJ_X] - tmpGoods.baseInfo[INFO_OBJ_X];
					int tmpY = CGame.curHero.baseInfo[INFO_OBJ_Y] - tmpGoods.baseInfo[INFO_OBJ_Y];
					if (Tools.sqrt(tmpX * tmpX + tmpY * tmpY) < MAX_DISTANCE_TO_HERO) {
						targetObject = tmpGoods;
						curTarget = TARGET_GOODS;
						order = ORDER_PICK_UP;
						return;
					}
				}
			}
		} else {
			if (getDistanceToHero() >= 50)
				order = ORDER_TO_HERO_NEAR;
		}
	}

	/**
	 * Damage is checked on every frame of the attack. When the animation ends, the combo continues
	 * through the attack flags if the pet is within 9 of targetX/targetY, or the pet runs back in.
	 * Here a finished combo ends in standing, unlike doRun, where it ends in attack-rest.
	 */
	@Override
	public void doAttack() {

		hurtEnemyS();// 是否伤害敌人

		if (isActionOver()) {
			if (targetObject instanceof XHero) {
				setState(PET_ST_STAND);
				order = ORDER_TO_HERO_NEAR;
				curTarget = TARGET_HERO;
			} else {
				if (targetObject.checkFlag(FL_DEAD)) {
					order = ORDER_TO_HERO_NEAR;
					curTarget = TARGET_HERO;
					targetObject = CGame.curHero;
				} else {
					int tmpX = baseInfo[INFO_OBJ_X] - targetX;
					int tmpY = baseInfo[INFO_OBJ_Y] - targetY;
					if (Tools.sqrt(tmpX * tmpX + tmpY * tmpY) <= 9)// 小于一定距离
					{
						switch (curAttType) {
						case 0:
							if (checkAttackFlag(FL_ATTACK_2)) {
								curAttType = 1;
								setState(PET_ST_ATTACK_2);
								break;
							}
							if (checkAttackFlag(FL_ATTACK_3)) {
								curAttType = 2;
								setState(PET_ST_ATTACK_3);
								break;
							}
							curAttType = 0;
							setState(PET_ST_STAND);
							break;
						case 1:
							if (checkAttackFlag(FL_ATTACK_3)) {
								curAttType = 2;
								setState(PET_ST_ATTACK_3);
								break;
							}
							curAttType = 0;
							setState(PET_ST_STAND);
							break;
						case 2:
							curAttType = 0;
							setState(PET_ST_STAND);
							break;
						}
					} else {
						order = ORDER_ATTACK;
						curTarget = TARGET_ENEMY;
						setState(PET_ST_RUN);

					}
				}
			}
		}
		switch (order) {
		case ORDER_TO_HERO_FAR:
			setState(PET_ST_DELIVER);
			break;
		case ORDER_ATTACK:
			break;
		case ORDER_HELP:
			setState(PET_ST_HELP);
			break;
		case ORDER_TO_HERO_NEAR:
			break;
		}
		// The pet keeps sliding a step in its facing direction at move speed during the attack.
		moveAStepTowards(baseInfo[INFO_OBJ_DIR], this.property[PRO_OBJ_MOVE_SPEED], this.property[PRO_OBJ_MOVE_SPEED]);
	}

	private void doSkill() {

		// Same hit scan as attacks, while the skill animation moves the pet forward until it ends.
		hurtEnemyS();// 是否伤害敌人

		moveAStepTowards(baseInfo[INFO_OBJ_DIR], this.property[PRO_OBJ_MOVE_SPEED], this.property[PRO_OBJ_MOVE_SPEED]);
		if (isActionOver()) {
			setState(PET_ST_STAND);
		}
	}

	/**
	 * Turns the current order into a state; with order -1 the pet keeps standing.
	 */
	private void doStand() {
		switch (order) {
		case ORDER_PICK_UP:
			setState(PET_ST_RUN);
			break;
		case ORDER_TO_HERO_FAR:
			setXY((short) (CGame.curHero.baseInfo[INFO_OBJ_X] + 15), (short) (CGame.curHero.baseInfo[INFO_OBJ_Y] - 2));
			nextFace = CGame.curHero.baseInfo[INFO_OBJ_FACE];
			for_dir = getDirWithFace(nextFace);
			if (this.baseInfo[INFO_OBJ_DIR] != for_dir) {
				this.setFace();
				this.setDri();
			}
			setState(PET_ST_DELIVER);
			break;
		case ORDER_ATTACK:
			setState(PET_ST_RUN);
			break;
		case ORDER_HELP:
			setState(PET_ST_HELP);
			break;
		case ORDER_TO_HERO_NEAR: {
			targetObject = CGame.curHero;
			curTarget = TARGET_HERO;
			setState(PET_ST_RUN);
			break;
		}
		}
	}

	/**
	 * Applies the velocity from the previous frame, then either arrives or re-aims at the target.
	 */
	private void doRun() {

		baseInfo[INFO_OBJ_X] += m_vX;
		baseInfo[INFO_OBJ_Y] += m_vY;
		int dis = getDistanceToTarget();
		// E.g. chasing an enemy 24 away: 24 < 25, so the pet stops and starts or continues a
		// combo.
		if (dis < (curTarget == TARGET_HERO ? (30 * 1) : curTarget == TARGET_ENEMY ? 25 : 6)) {
			{

				m_vX = 0;
				m_vY = 0;

				targetX = 0;
				targetY = 0;

				switch (curTarget) {
				case TARGET_HERO:
					setState(PET_ST_STAND);
					break;
				case TARGET_ENEMY:
					// With both flags set the chain runs -1 to ATTACK_1, then ATTACK_2, then
					// ATTACK_3, then attack-rest, and resets to -1. curAttType starts at 0, so the
					// first arrival takes the case 0 branch.
					switch (curAttType) {
					case -1:
						curAttType = 0;
						setState(PET_ST_ATTACK_1);
						break;
					case 0:
						if (checkAttackFlag(FL_ATTACK_2)) {
							curAttType = 1;
							setState(PET_ST_ATTACK_2);
							break;
						}
						if (checkAttackFlag(FL_ATTACK_3)) {
							curAttType = 2;
							setState(PET_ST_ATTACK_3);
							break;
						}
						curAttType = -1;
						setState(PET_ST_ATT_REST);
						break;
					case 1:
						if (checkAttackFlag(FL_ATTACK_3)) {
							curAttType = 2;
							setState(PET_ST_ATTACK_3);
							break;
						}
						curAttType = -1;
						setState(PET_ST_ATT_REST);
						break;
					case 2:
						curAttType = -1;
						setState(PET_ST_ATT_REST);
						break;
					}
					break;
				case TARGET_GOODS:
					// If the queue emptied while running, the pet turns back toward the hero
					// instead of picking.
					if (GoodsPostion.size() != 0) {
						setState(PET_ST_PICK);
					} else {
						curTarget = TARGET_HERO;
						targetObject = CGame.curHero;
						order = ORDER_TO_HERO_NEAR;
					}
					break;
				}
			}
		} else {
			if (targetObject instanceof XEnemy) {
				// The aim point is 5 left of the target; for an enemy its Y is the enemy's
				// hurtHappendY.
				targetX = targetObject.baseInfo[INFO_OBJ_X] - 5;
				targetY = ((XEnemy) targetObject).hurtHappendY;// 击打点即为足底的Y
			} else {
				targetX = targetObject.baseInfo[INFO_OBJ_X] - 5;
				targetY = targetObject.baseInfo[INFO_OBJ_Y];
			}

			int tmpDir = Tools.arcTan(targetX - baseInfo[INFO_OBJ_X], targetY - baseInfo[INFO_OBJ_Y]);
			// Velocity has length VS_SP along the aimed angle; its X sign sets the facing, 0 for
			// left.
			m_vX = Tools.lenCos(VS_SP, tmpDir);
			m_vY = Tools.lenSin(VS_SP, tmpDir);

			if (this.m_vX < 0) {
				this.baseInfo[INFO_OBJ_FACE] = 0;
			} else {
				this.baseInfo[INFO_OBJ_FACE] = 1;
			}
			for_dir = this.getDirWithFace(this.baseInfo[INFO_OBJ_FACE]);
			if (this.baseInfo[INFO_OBJ_DIR] != for_dir) {
				this.setFace();
				this.setDri();
			}
			switch (order) {
			case ORDER_PICK_UP:
				break;
			case ORDER_TO_HERO_FAR:
				break;
			case ORDER_ATTACK:
				break;
			case ORDER_HELP:
				setState(PET_ST_HELP);
				break;
			case ORDER_TO_HERO_NEAR:
				break;
			}
		}
	}

	public void doHelp() {
		// When the help animation ends the pet jumps beside the hero and enters skill state
		// skill_open + 8, so values 0 to 3 give PET_ST_SKILL_1 to PET_ST_SKILL_4.
		if (isActionOver())// 将attackType转换为对应的技能状态
		{
			setXY((short) (CGame.curHero.baseInfo[INFO_OBJ_X] + 15), (short) (CGame.curHero.baseInfo[INFO_OBJ_Y] - 2));
			setState((short) (skill_open + CPet.PET_ST_SKILL_1));
			nextFace = CGame.curHero.baseInfo[INFO_OBJ_FACE];
			for_dir = getDirWithFace(nextFace);
			if (this.baseInfo[INFO_OBJ_DIR] != for_dir) {
				this.setFace();
				this.setDri();
			}
		}
	}

	public void levelUp() {
		// Experience resets to 0, so any surplus over the requirement is dropped; stats are
		// rebuilt and HP refilled.
		property[PRO_OBJ_LEVEL]++;
		property[PRO_PET_ROLE_EXP] = 0;
		getMyProperty();
		property[PRO_OBJ_HP] = property[PRO_OBJ_MAXHP];// 由于前面改过值,所以这里须要修改
	}

	@Override
	public void paint(Graphics g, int x, int y) {
		if (checkFlag(FL_VISIBLE) && !checkFlag(FL_DEAD) && !CGame.curHero.bInBigMap) {
			{
				Animation anim = getAnimation();
				if (anim != null) {
					anim.drawFrameWithNoSuit(g, this.baseInfo[INFO_OBJ_ACTION_ID], asc[0], x, y,
							(baseInfo[INFO_OBJ_FACE] == 0) ? true : false);

					if (!checkFlag(FL_DEAD)) {
						// Face info is drawn 50 above the draw point.
						showFaceInfo(g, x, y - 50);
					}
				}
			}
		}
	}

	/**
	 * Measures to targetX/targetY, which doRun refreshes from targetObject and zeroes on arrival.
	 */
	public int getDistanceToTarget() {
		int tmpX = this.baseInfo[INFO_OBJ_X] - targetX;
		int tmpY = this.baseInfo[INFO_OBJ_Y] - targetY;

		return Tools.sqrt(tmpX * tmpX + tmpY * tmpY);
	}

	public int getDistanceToHero() {
		// Measured against heros[0], while other code uses CGame.curHero.
		int tmpX = this.baseInfo[INFO_OBJ_X] - CGame.heros[0].baseInfo[INFO_OBJ_X];
		int tmpY = this.baseInfo[INFO_OBJ_Y] - CGame.heros[0].baseInfo[INFO_OBJ_Y];

		return Tools.sqrt(tmpX * tmpX + tmpY * tmpY);
	}

	public String getName() {
		return Data.STR_ROLE_NAMES[property[CPet.PRO_PET_ROLE_ID]][0];
	}

	public void drawIcon(Graphics g, int formID, int blockID) {
		short[] block = UIdata.getBlock(formID, blockID);
		// Draws action 0 centred in the UI block, shifted by the UI offset.
		getAnimation().drawAction(g, 0, new short[] { 0, 0 }, block[0] + block[2] / 2 - UIdata.UI_offset_X, block[1] + block[3]
				/ 2 - UIdata.UI_offset_Y, false);
	}

	/**
	 * On key attack frames, checks each on-screen enemy on the same line whose collision box meets
	 * the attack box. A target in states 4 to 8 dodges with chance defence rate/3 percent, others
	 * with the full rate; dodgers go to state 9. A hit deals attack + random(10)*attack/100, e.g.
	 * 50 + 7*50/100 = 53, plays effect 30 to 32, and shakes the screen when the frame reserve
	 * exceeds 4.
	 */
	private void hurtEnemyS() {
		if (isKeyFrame()) {
			if (isAttackFrame()) {
				ishurt = false;
				for (int i = 0; i < CGame.pActorInScreen; i++) {
					XObject obj = CGame.objList[CGame.actorInScreen[i]];

					if (obj != null && isSameLine(obj) && obj.isEnemyTeam() && obj.canBeHurt()) {
						if (Tools.isRectIntersect(getAttackBox(), obj.getCollisionBox())) {
							// 躲过攻击
							if ((obj.baseInfo[INFO_OBJ_STATE] == 4
									|| obj.baseInfo[INFO_OBJ_STATE] == 5
									|| obj.baseInfo[INFO_OBJ_STATE] == 6
									|| obj.baseInfo[INFO_OBJ_STATE] == 7 || obj.baseInfo[INFO_OBJ_STATE] == 8)
									&& Tools.isHappened(obj.property[PRO_OBJ_DEFENCE_RATE] / 3, 100)

									|| (obj.baseInfo[INFO_OBJ_STATE] != 4
											&& obj.baseInfo[INFO_OBJ_STATE] != 5
											&& obj.baseInfo[INFO_OBJ_STATE] != 6
											&& obj.baseInfo[INFO_OBJ_STATE] != 7
											&& obj.baseInfo[INFO_OBJ_STATE] != 8 && Tools.isHappened(
											obj.property[PRO_OBJ_DEFENCE_RATE], 100))) {
								obj.setState((short) 9);
								continue;
							}
							obj.for_dir = getLeftOrRight(obj.baseInfo[INFO_OBJ_X], baseInfo[INFO_OBJ_X]);
							if (!(obj instanceof XDestructible)) {
								obj.setState((short) (getAttackFrameHurtID() + 13));
							}

							int reserve = CGame.animations[baseInfo[INFO_OBJ_ANIMATION_ID]].getAttackFrameReserve(baseInfo[INFO_OBJ_ACTION_ID],
									asc[0]);
							int hurt = Tools.getRandomInt(10) * property[PRO_OBJ_PHYSICS_ATTACK] / 100;
							hurt += property[PRO_OBJ_PHYSICS_ATTACK];
							obj.hurtBy(this, hurt);
							int AttCartoon = Tools.getRandomInt(3) + 30;
							CartoonControlFactory.addACartoonControl(CGame.effectAniID, (short) AttCartoon, obj.baseInfo[INFO_OBJ_X],
									obj.baseInfo[INFO_OBJ_Y], (byte) 1);
							// add shacking value
							if (reserve > 4) {
								CGame.setSysShakeScreen(5, 400);
							}
							ishurt = true;
						}
					}
				}
			}
		}
	}

	// 打开灵宠技能
	public void openAidSkill(int index) {
		// For an exclusive type, other learned skills of that type are unlearned and their skill
		// table column 6 is added to the hero's slot 33. The effect is then applied: double +3+2v,
		// auto-drink threshold 50+30v percent, SOS skill_open = v, speed +v+1, defence +10+5v,
		// attack +5+5v, experience 100+100v.
		this.skillHasLearn[index] = true;
		if (canLearnBoth[skillTypeMap[index]] == false) {
			for (int i = 0; i < PET_AID_SKILL_COUNT; i++) {
				if (skillTypeMap[i] == skillTypeMap[index] && i != index && this.skillHasLearn[i] == true) {
					this.skillHasLearn[i] = false;
					CGame.curHero.property[PRO_PET_AID_SPECIAL] += Data.SKILL_INFO[i + PET_SKILL_START_INDEX][6];
				}
			}
		}
		int value = skillValueMap[index];

		switch (skillTypeMap[index]) {
		case AID_SKILL_ATT_TYPE:
			setAttackFlag(1 << value);
			break;
		case AID_SKILL_DOUBLE:
			property[PRO_PET_AID_DOUBLE] += (short) (3 + 2 * value);
			break;
		case AID_SKILL_AUTO_DRINK:
			property[PRO_PET_AID_LOWEST_HP] = (short) (50 + 30 * value);
			break;
		case AID_SKILL_SOS_TYPE:
			skill_open = (short) (byte) value;
			break;
		case AID_SKILL_SPEED:
			property[PRO_PET_AID_SPEED] += (short) (value + 1);
			CGame.curHero.updatePro((byte) 5);
			break;
		case AID_SKILL_DEF:
			property[PRO_PET_AID_DEF] += (short) (10 + 5 * value);
			getMyProperty();
			CGame.curHero.updatePro((byte) 5);
			break;
		case AID_SKILL_ATT:
			property[PRO_PET_AID_ATT] += (short) (5 + value * 5);
			getMyProperty();
			CGame.curHero.updatePro((byte) 5);
			break;
		case AID_SKILL_EXP:
			property[PRO_PET_AID_EXP] = (short) (100 + value * 100);
			break;
		case AID_SKILL_SPECIAL:
			property[PRO_PET_AID_SPECIAL] = Data.SKILL_AFFECTED_STATE[index + PET_SKILL_START_INDEX][0];
			property[PRO_PET_AID_SPECIAL_PRO] = Data.SKILL_INFO[index + PET_SKILL_START_INDEX][10];
			if (property[PRO_PET_AID_SPECIAL] == 1) {
				// HP per attack is 20 + (v - 4)*30: value 4 gives 20, value 5 gives 50.
				property[PRO_PET_AID_ADD_HP_PER_ATT] = (short) (20 + (value - 4) * 30);
			}
			break;
		default:
			break;
		}
	}

	// 取消一个灵宠技能
	public void closeAidSkill(int index) {
		// Reverses openAidSkill per type; auto-drink goes to -100 so doAidSkill fires only at a
		// hero HP far below zero.
		this.skillHasLearn[index] = false;

		int value = skillValueMap[index];

		switch (skillTypeMap[index]) {
		case AID_SKILL_ATT_TYPE:
			clearAttackFlag(1 << value);
			break;
		case AID_SKILL_DOUBLE:
			property[PRO_PET_AID_DOUBLE] -= (short) (3 + 2 * value);
			break;
		case AID_SKILL_AUTO_DRINK:
			property[PRO_PET_AID_LOWEST_HP] = -100;
			break;
		case AID_SKILL_SOS_TYPE:
			skill_open = -1;
			break;
		case AID_SKILL_SPEED:
			property[PRO_PET_AID_SPEED] -= (short) (value + 1);
			CGame.curHero.updatePro((byte) 5);
			break;
		case AID_SKILL_DEF:
			property[PRO_PET_AID_DEF] -= (short) (10 + 5 * value);
			getMyProperty();
			CGame.curHero.updatePro((byte) 5);
			break;
		case AID_SKILL_ATT:
			property[PRO_PET_AID_ATT] -= (short) (5 + value * 5);
			getMyProperty();
			CGame.curHero.updatePro((byte) 5);
			break;
		case AID_SKILL_EXP:
			property[PRO_PET_AID_EXP] = 0;
			break;
		case AID_SKILL_SPECIAL:
			if (property[PRO_PET_AID_SPECIAL] == 1) {
				property[PRO_PET_AID_ADD_HP_PER_ATT] = 0;
			}
			property[PRO_PET_AID_SPECIAL] = -1;
			property[PRO_PET_AID_SPECIAL_PRO] = 0;
			break;
		default:
			break;
		}

	}

	/**
	 * Speed and max HP bonuses are added flat; defence and attack are percentages of the hero's
	 * own values, e.g. defence 40 with a 15 bonus adds 6.
	 */
	public void updateProCausedByPet(XHero player) {
		// 更新
		player.PROS[XHero.PRO_INDEX_SPEED] += this.property[CPet.PRO_PET_AID_SPEED];
		player.PROS[XHero.PRO_INDEX_DEF] += player.property[PRO_OBJ_PHYSICS_DEFENCE] * this.property[CPet.PRO_PET_AID_DEF] / 100;
		player.PROS[XHero.PRO_INDEX_MAX_HP] += this.property[CPet.PRO_PET_AID_MAXHP];
		player.PROS[XHero.PRO_INDEX_ATT] += player.property[PRO_OBJ_PHYSICS_ATTACK] * this.property[CPet.PRO_PET_AID_ATT] / 100;
	}

	// 主角血量低于设定比例时自动吃药
	private void doAidSkill() {
		// Uses a pill when hero HP is at or below the threshold percent of the hero's property
		// slot 3, e.g. 50 percent of 200 means at 100 HP. Slot 35 starts at 0, so until a skill
		// sets it this needs HP of 0 or less.
		if (CGame.curHero.property[PRO_OBJ_HP] <= this.property[CPet.PRO_PET_AID_LOWEST_HP]
				* CGame.curHero.property[3] / 100) {
			CGame.curHero.usePill((byte) 0);
			return;
		}

	}

	/**
	 * Clones a fresh PET_TYPE_NONE template pet on every call and draws it horizontally centred,
	 * aligned to the block's bottom edge.
	 */
	public static void drawActionInBlock(Graphics g, int action, short[] actionSequence, int formID, int blockID) {
		short[] tmpBlock = UIdata.getBlock(formID, blockID);
		CPet pet = CPet.createPet(PET_TYPE_NONE);
		pet.getAnimation().drawAction(g, action, actionSequence, tmpBlock[0] + tmpBlock[2] / 2 - UIdata.UI_offset_X, tmpBlock[1] + tmpBlock[3] - UIdata.UI_offset_Y, false);
	}

	private final void setAttackFlag(int flag) {
		attack_open |= flag;
	}

	private final void clearAttackFlag(int flag) {
		attack_open &= (~flag);
	}

	private final boolean checkAttackFlag(int flag) {
		return (attack_open & flag) != 0;
	}

	/**
	 * Set by hurtEnemyS when a hit lands; reset only on attack frames.
	 */
	private boolean ishurt;
	/**
	 * -1 when no SOS skill is learned; otherwise 0 to 3 from skillValueMap.
	 */
	public short skill_open = -1;
	/**
	 * Indexed by aid skill index, 0 to 21.
	 */
	public final boolean skillHasLearn[] = new boolean[PET_AID_SKILL_COUNT];

	private byte curTarget; // 0:hero 1:enemy 2:goods
	/**
	 * Combo step: -1 before the first blow, then 0, 1, 2 for attacks one to three.
	 */
	private byte curAttType;
	private XObject targetObject;
	public byte order;
	public int key;

	/**
	 * Per-frame displacement set in doRun and zeroed on arrival.
	 */
	public int m_vX, m_vY;
	public int targetX, targetY;

}

/*
 * Drives one enemy actor in the beat-'em-up world. initProperty fills the property array from the
 * level data in baseInfo, computes combat stats from a per-type level formula, and then either
 * starts a scripted path or enters the configured initial state. Each tick, action() picks an AI
 * routine by Actor_AIID. That routine runs the shared update (special effects, knockback arc,
 * transform trigger), follows the path until it ends, and then has getActionType choose an order
 * from distances, sensing rectangles and sticky timers. A per-state handler then turns that order
 * into setState calls, movement and hits on the hero. hurtBy applies damage and may start weapon
 * or pet special effects. Static fields are shared by every enemy and are reset whenever any enemy
 * runs initProperty.
 */
package game;

import javax.microedition.lcdui.Graphics;

public class XEnemy extends XObject {

    /**
     * Current behaviour mode chosen by getActionType, one of the *_ING values below. Together with
     * action_Timer it keeps the enemy in the same mode for several ticks instead of re-deciding
     * every tick.
     */
    byte action_State = 0;

    /**
     * Ticks left in the current action_State. getActionType sets it to 16, 6, 3 or 2 when a mode
     * is entered and counts it down while the same mode is kept. While it is above zero, no other
     * mode's rectangle test can fire.
     */
    byte action_Timer = 0;

    /**
     * State codes are stored in baseInfo[INFO_OBJ_STATE] and, up to ST_OBJ_REAPPEAR, also index
     * the rows of ACTION_ID_MAP. Their order therefore has to match that table.
     */
    public final static byte ST_OBJ_SIT = 0;

    public final static byte ST_OBJ_STAND = 1;

    public final static byte ST_OBJ_MOVE = 2;

    public final static byte ST_OBJ_RUN = 3;

    public final static byte ST_OBJ_STAND_ATTACK1 = 4;

    public final static byte ST_OBJ_STAND_ATTACK2 = 5;

    public final static byte ST_OBJ_STAND_ATTACK3 = 6;

    public final static byte ST_OBJ_RUN_ATTACK = 7;

    public final static byte ST_OBJ_JUMP_ATTACK = 8;

    public final static byte ST_OBJ_RECOVERY = 9;

    public final static byte ST_OBJ_GRASPED = 10;

    public final static byte ST_OBJ_SKILL_ATTACK = 11;

    public final static byte ST_OBJ_DIE = 12;

    /**
     * The six hurt states 13..18 are reached by arithmetic elsewhere: hurtObjS sets
     * getAttackFrameHurtID()+13, so hurt id 0 gives this state and hurt id 2 gives
     * ST_OBJ_ARI_HURT1.
     */
    public final static byte ST_OBJ_STAND_HURT1 = 13;

    public final static byte ST_OBJ_STAND_HURT2 = 14;

    public final static byte ST_OBJ_ARI_HURT1 = 15;

    public final static byte ST_OBJ_ARI_HURT2 = 16;

    public final static byte ST_OBJ_GRASPED_HURT1 = 17;

    public final static byte ST_OBJ_GRASPED_HURT2 = 18;

    public final static byte ST_OBJ_CHANGE = 19;

    public final static byte ST_OBJ_CHUCKED = 20;

    public final static byte ST_OBJ_RISE = 21;

    public final static byte ST_OBJ_REST = 22;

    public final static byte ST_OBJ_SHOOT = 23;

    public final static byte ST_OBJ_FALL_TO_GROUND = 24;

    public final static byte ST_OBJ_DISAPPEAR = 25;

    public final static byte ST_OBJ_REAPPEAR = 26;

    public final static byte INFO_LENGTH = 25;

    /**
     * Index into baseInfo of the path group to follow. A value of -1 makes initPath skip path
     * movement and go straight to PRO_PATH_INIT_STATE.
     */
    public final static byte INFO_PATH_ID = 21;

    /**
     * Index into baseInfo of the bullet type fired by doShoot. A negative value makes the shoot
     * state fall back to a melee hurtHero check.
     */
    public final static byte INFO_BULLET_ID = 22;

    /* Property */
    public final static byte PRO_INDEX_HP = 0;

    /**
     * The formula row at this index also becomes the maxHp field in updatePro. Indices 0..11
     * address the PROS array and the rows of Data.ROLE_FORMULA_PARAM.
     */
    public final static byte PRO_INDEX_MAX_HP = 1;

    public final static byte PRO_INDEX_MP = 2;

    public final static byte PRO_INDEX_MAX_MP = 3;

    /**
     * Indices from here on address the property array, which PRO_LENGTH (51) sizes in
     * initProperty. A new index must stay below it, or PRO_LENGTH has to grow.
     */
    public final static int PRO_OBJ_MAX_FALL_HP = 14;

    public final static int PRO_OBJ_FALL_HP = 15;

    /**
     * Width and height of the sight rectangle centred on the enemy, used by the chase branch of
     * getActionType. initProperty replaces values of zero or below with 600 and 200.
     */
    public final static int PRO_OBJ_SEE_WIDTH = 16;

    public final static int PRO_OBJ_SEE_HEIGHT = 17;

    /**
     * Size of the "afoul" rectangle. When the hero's foot box touches it, getActionType either
     * attacks at close range or backs the enemy away from the hero.
     */
    public final static int PRO_OBJ_AFOUL_WIDTH = 18;

    public final static int PRO_OBJ_AFOUL_HEIGHT = 19;

    public final static int PRO_OBJ_ATTACK_WIDTH = 20;

    public final static int PRO_OBJ_ATTACK_HEIGHT = 21;

    public final static int PRO_OBJ_JUMP_WIDTH = 22;

    public final static int PRO_OBJ_JUMP_HEIGHT = 23;

    public final static int PRO_OBJ_RUN_WIDTH = 24;

    public final static int PRO_OBJ_RUN_HEIGHT = 25;

    public final static int PRO_OBJ_SHOOT_WIDTH = 26;

    public final static int PRO_OBJ_SHOOT_HEIGHT = 27;

    /**
     * The *_RATE values are passed to Tools.isHappened as the chance that the matching rectangle
     * test in getActionType is allowed to switch mode.
     */
    public final static int PRO_OBJ_CHASE_RATE = 28;

    public final static int PRO_OBJ_JUMP_RATE = 29;

    public final static int PRO_OBJ_RUN_RATE = 30;

    public final static int PRO_OBJ_AFOUL_RATE = 31;

    public final static int PRO_OBJ_ATTACK_RATE = 32;

    public final static int PRO_OBJ_SHOOT_RATE = 33;

    public final static int PRO_OBJ_MOVE_SPECIALLY = 34;

    /**
     * Index into objPath of the segment being walked. doPathMove advances it when a segment has
     * run its repeat count.
     */
    public final static int PRO_NOW_PATH = 35;

    /**
     * -1 makes the path loop forever. A positive n makes doPathMove run the whole path n times in
     * total; for example, 3 runs it with PathAgainNum going 0, 1, 2, and the third end finishes
     * the path.
     */
    public final static int PRO_PATH_AGAIN = 36;

    /**
     * Stays 0 while a path is followed, which makes both AI routines call only doPathMove. It
     * becomes 1 when the path finishes, when the enemy is hurt, or when it is grasped; after that
     * the normal AI runs.
     */
    public final static int PRO_PATH_END = 37;

    public final static int PRO_PATH_INIT_STATE = 38;

    public final static int PRO_GOODS_LINKED = 39;

    public final static int PRO_GOODS_RATE = 40;

    public final static int PRO_EQUIPS_LINKED = 41;

    public final static int PRO_EQUIPS_RATE = 42;

    public final static int PRO_SHOPS_LINKED = 43;

    /**
     * Index 47 sits between PRO_ENEMY_CARRY_MONEY (46) and PRO_MONEY_RATE (48), so the indices are
     * not in declaration order. Check for clashes before adding one.
     */
    public final static int PRO_SHOPS_RATE = 47;

    public final static int PRO_ENEMY_TYPE = 44;

    public final static int PRO_ENEMY_LEVEL = 45;

    public final static int PRO_ENEMY_CARRY_MONEY = 46;

    public final static int PRO_MONEY_RATE = 48;
    
    /**
     * When it equals 1, initProperty creates showHPCartoonControl and paint draws it each frame.
     */
    public final static int PRO_SHOWHP = 49;
    
    /**
     * Holds the level data's life value minus one. hurtBy compares it with the carried pet's value
     * through Tools.getFiveReciprocity.
     */
    public final static int PRO_FIVE_PROPERTY = 50;
    
    public final static int PRO_LENGTH = 51;

    /**
     * Number of formula rows per enemy type, and the length of PROS.
     */
    public static final byte PRO_BASIC_LEN = 12;

    public static final byte PRO_INDEX_DEF = 5;

    public static final byte PRO_INDEX_ATT = 4;

    public static final byte PRO_INDEX_DOUBLE = 6;

    public static final byte PRO_INDEX_SPEED = 7;

    public static final byte PRO_INDEX_SPECIAL = 8;

    public static final byte PRO_INDEX_ATT_UP = 9;

    public static final byte PRO_INDEX_DEF_UP = 10;

    public static final byte PRO_INDEX_EXP_NEED = 11;

    /**
     * Orders are produced by getActionType each tick and consumed by doStand, doMove, doRun and
     * doStandAttack. Move orders 1..8 and run orders 9..16 cover the same eight directions in the
     * same sequence.
     */
    public final static int ORDER_STAND = 0;

    public final static int ORDER_MOVE_UP = 1;

    public final static int ORDER_MOVE_DOWN = 2;

    public final static int ORDER_MOVE_LEFT = 3;

    public final static int ORDER_MOVE_RIGHT = 4;

    public final static int ORDER_MOVE_UP_LEFT = 5;

    public final static int ORDER_MOVE_UP_RIGHT = 6;

    public final static int ORDER_MOVE_DOWN_LEFT = 7;

    public final static int ORDER_MOVE_DOWN_RIGHT = 8;

    public final static int ORDER_RUN_UP = 9;

    public final static int ORDER_RUN_DOWN = 10;

    public final static int ORDER_RUN_LEFT = 11;

    public final static int ORDER_RUN_RIGHT = 12;

    public final static int ORDER_RUN_UP_LEFT = 13;

    public final static int ORDER_RUN_UP_RIGHT = 14;

    public final static int ORDER_RUN_DOWN_LEFT = 15;

    public final static int ORDER_RUN_DOWN_RIGHT = 16;

    public final static int ORDER_JUMP_ATTACK = 17;

    public final static int ORDER_ATTACK = 18;

    public final static int ORDER_SHOOT = 19;

    // values of action_State
    public static final byte NONE_ING = 0;

    /**
     * Modes kept in action_State: AFOUL_ING backs away from or strikes a nearby hero, CHASE_ING
     * walks or runs toward it, and the rest match their orders.
     */
    public static final byte AFOUL_ING = 1;

    public static final byte CHASE_ING = 2;

    public static final byte RUN_ING = 3;

    public static final byte JUMP_ING = 4;

    public static final byte ATTACK_ING = 5;

    public static final byte SHOOT_ING = 6;

    public static final byte STAND_ING = 7;

    /**
     * Reset to ORDER_STAND at the start of every getActionType call, so a branch that sets no
     * order leaves the enemy standing for that tick.
     */
    private int order;

    // animation action for each state
    public static final short[][] ACTION_ID_MAP = { { 0 }, // ST_OBJ_SIT
            { 0 }, // ST_OBJ_STAND
            { 1 }, // ST_OBJ_MOVE
            { 2 }, // ST_OBJ_RUN
            { 3 }, // ST_OBJ_STAND_ATTACK1
            { 4 }, // ST_OBJ_STAND_ATTACK2
            { 5 }, // ST_OBJ_STAND_ATTACK3
            { 6 }, // ST_OBJ_RUN_ATTACK
            { 7 }, // ST_OBJ_JUMP_ATTACK
            { 8 }, // ST_OBJ_RECOVERY
            { 9 }, // ST_OBJ_GRASPED
            { 7 }, // ST_OBJ_SKILL_ATTACK
            { 11 }, // ST_OBJ_DIE
            { 12 }, // ST_OBJ_STAND_HURT1
            { 13 }, // ST_OBJ_STAND_HURT2
            { 14 }, // ST_OBJ_ARI_HURT1
            { 15 }, // ST_OBJ_ARI_HURT2
            { 16 }, // ST_OBJ_GRASPED_HURT1
            { 16 }, // ST_OBJ_GRASPED_HURT2
            { 17 }, // ST_OBJ_CHANGE
            { 18 }, // ST_OBJ_CHUCKED
            { 20 }, // ST_OBJ_RISE
            { 21 }, // ST_OBJ_REST
            { 22 }, // ST_OBJ_SHOOT
            { 25 }, // ST_OBJ_FALL_TO_GROUND
            { 26 }, // ST_OBJ_DISAPPEAR
            { 26 } }; // ST_OBJ_REAPPEAR

    /**
     * Shared by all enemies: set to the enemy that just spawned a substitute in create_Bomb. Every
     * initProperty call resets it to null.
     */
    public static XEnemy curEnemy_boss = null;

    public static int boss_Disappear_Timer = -1;

    /**
     * Static count of mines dropped by create_Bomb. At 10 or more it sets is_All_Mine_Boom.
     */
    public static int bomb_Mine_Count = 0;

    public static boolean is_All_Mine_Boom = false;

    /**
     * Selectors for create_Bomb: a substitute placed where this enemy stands, or a mine placed
     * just in front of it.
     */
    public final static byte BOMB_SUBSTITUTE_IDX = 0,
            BOMB_MINE_IDX = 1;

    /**
     * Set in setState when a hurt state is replaced by a substitute. The hurtBy call that hurtHero
     * or hurtObjS makes right after setState then skips its damage once. Enemy_Update_Com also
     * clears it at the next tick.
     */
    private boolean is_Create_Substitute = false;
    
    /**
     * Number of extra skill-animation passes already played. doSkillAttack ends the skill once it
     * exceeds 3.
     */
    private int skillAttTimes = 0;

    /**
     * Set by hurtBy when hp falls to half or below on the pre-transform animation.
     * Enemy_Update_Com consumes it by entering ST_OBJ_CHANGE once the enemy stands on the ground.
     */
    public boolean prepare_Change = false;

    /**
     * Run direction used by the run branch of getActionType. It only follows the hero during the
     * first ticks of a run and then stays fixed.
     */
    int dir = -1;
    
    /**
     * True while a knockback arc is in the air. Enemy_Update_Com clears it on landing.
     */
    public  boolean beHurt; 
    
    /**
     * Ground Y recorded when an airborne knockback starts, or -1 when grounded. isSameLine and the
     * loot drops in doDie use it instead of the current Y while the enemy is in the air.
     */
    public short hurtHappendY = -1;
    
    /**
     * AI routine selector read by action(), taken from CGame.classAIIDs for this actor's class.
     */
    public int Actor_AIID;

    public int hp;

    public int maxHp;

    /**
     * Raw level-formula results for the 12 basic stats, filled by updatePro.
     */
    public final short[] PROS = new short[PRO_BASIC_LEN];

    /**
     * Makes doDie spend its first call only setting this flag, so loot and removal happen on a
     * later tick.
     */
    private boolean hasDie;
    
    public short speedZ;
    
    public short speedAZ;
    
    /**
     * Tick counter for the knockback arc. The arc only advances on even values, which halves its
     * speed.
     */
    private int speedZLogicRuntime;
    
    /**
     * True when the order's direction is the exact opposite of the current direction. doMove and
     * doRun then drop to ST_OBJ_STAND so the turn goes through a standing state.
     */
    private boolean haveAthwart;
    
    /**
     * Added to 4 to pick ST_OBJ_STAND_ATTACK1..3. setState clears it whenever the enemy leaves
     * ST_OBJ_STAND.
     */
    private int  attackId;
    
    /**
     * Created only when PRO_SHOWHP is 1. paint dereferences it under the same condition.
     */
    CartoonControl showHPCartoonControl;
    
    CartoonControl dieCartoonControl;
    
    int PathAgainNum;

    /**
     * Damage-over-time effect. specialTimer drops by one each tick and, whenever it is a multiple
     * of CGame.FPS_RATE, deals specialDemage. For example, with FPS_RATE 10 and a timer of 30,
     * hits land at 20, 10 and 0, which is three hits, and the effect ends at 0.
     */
    private void doSpecial1() {
        specialTimer--;
        if (specialTimer <= 0)
            isInSpecial1 = false;
        if (specialTimer % CGame.FPS_RATE == 0)
            addHP(-specialDemage);
    }

    /**
     * The heal effect lasts only as long as its animation. Once specialCartoonControl2 reports its
     * action over, the flag clears.
     */
    private void doSpecial2() {
        isSpecialAniPlaying = specialCartoonControl2 != null
                && !specialCartoonControl2.isActionOver();
        if (!isSpecialAniPlaying)
            isInSpecial2 = false;
    }

    /**
     * Freeze effect. It holds the animation sequence and counts its timer only while the enemy is
     * on the ground (hurtHappendY == -1), so an airborne enemy keeps its freeze time until it
     * lands.
     */
    private void doSpecial3() {
        if (hurtHappendY == -1) {
            setFlag(FL_FREEZE_SQUENCE);
            specialTimer--;
            if (specialTimer <= 0) {
                clearFlag(FL_FREEZE_SQUENCE);
                isInSpecial3 = false;
            }
        }
    }

    private boolean isInSpecial1, isInSpecial2;

    private boolean isSpecialAniPlaying;

    public boolean isInSpecial3;
    /**
     * One effect animation per special type. hurtBy restarts each one via updataCartoonControl,
     * and paint draws it while the matching flag is set.
     */
    private CartoonControl specialCartoonControl1 = new CartoonControl(
            CGame.effectAniID, (short) 36, 0, 0, 0, 0, false, 0, 100);
    private CartoonControl specialCartoonControl2 = new CartoonControl(
            CGame.effectAniID, (short) 36, 0, 0, 0, 0, false, 0, 100);
    private CartoonControl specialCartoonControl3 = new CartoonControl(
            CGame.effectAniID, (short) 36, 0, 0, 0, 0, false, 0, 100);

    /**
     * Set in hurtBy as 1000 * STATE_INFO[type][3] / CGame.FPS_RATE. For example, a value of 2 with
     * FPS_RATE 100 gives 20 ticks.
     */
    int specialTimer;

    /**
     * Damage per hit for special 0. For special 1 it is a percentage of the attack value that
     * heals the hero.
     */
    int specialDemage;

    /**
     * Challenge levels override the enemy's level with the hero's level plus
     * XBattleField.batterLevel. Inside any XBattleField the level is then capped at 70, which also
     * keeps the cubic formula in updatePro within range.
     */
    @Override
    public void initProperty() {
        XObject o = CGame.getObject(baseInfo[dActorClass.Index_Param_E_BELONGTO]);
        if (o instanceof XBattleField) {
            XBattleField xb = (XBattleField) o;
            if (xb.isChallengeLevel()) {
                baseInfo[dActorClass.Index_Param_E_LEVEL] = (short) (CGame.curHero.property[PRO_OBJ_LEVEL] + XBattleField.batterLevel);
            }
            if (baseInfo[dActorClass.Index_Param_E_LEVEL] >= 70) {
                baseInfo[dActorClass.Index_Param_E_LEVEL] = 70;
            }
        }

        // A fresh array on every call, so values from an earlier initialisation of this object are
        // discarded.
        property = new short[PRO_LENGTH];
        
        for_dir = baseInfo[INFO_OBJ_DIR];
        nextFace = baseInfo[INFO_OBJ_FACE];

        property[PRO_ENEMY_LEVEL] = baseInfo[dActorClass.Index_Param_E_LEVEL];

        property[PRO_OBJ_SEE_WIDTH] = baseInfo[dActorClass.Index_Param_E_SEEW];
        property[PRO_OBJ_SEE_HEIGHT] = baseInfo[dActorClass.Index_Param_E_SEEH];
        // Level data of zero or below means "not set", so a default sight area of 600 by 200 is
        // used.
        if (property[PRO_OBJ_SEE_WIDTH] <= 0) {
            property[PRO_OBJ_SEE_WIDTH] = 600;
        }
        if (property[PRO_OBJ_SEE_HEIGHT] <= 0) {
            property[PRO_OBJ_SEE_HEIGHT] = 200;
        }
        property[PRO_OBJ_AFOUL_WIDTH] = baseInfo[dActorClass.Index_Param_E_AFOULW];
        property[PRO_OBJ_AFOUL_HEIGHT] = baseInfo[dActorClass.Index_Param_E_AFOULH];
        property[PRO_OBJ_ATTACK_WIDTH] = baseInfo[dActorClass.Index_Param_E_ATTACKW];
        property[PRO_OBJ_ATTACK_HEIGHT] = baseInfo[dActorClass.Index_Param_E_ATTACKH];
        property[PRO_OBJ_JUMP_WIDTH] = baseInfo[dActorClass.Index_Param_E_JUMPW];
        property[PRO_OBJ_JUMP_HEIGHT] = baseInfo[dActorClass.Index_Param_E_JUMPH];
        property[PRO_OBJ_RUN_WIDTH] = baseInfo[dActorClass.Index_Param_E_RUNW];
        property[PRO_OBJ_RUN_HEIGHT] = baseInfo[dActorClass.Index_Param_E_RUNH];
        property[PRO_OBJ_SHOOT_WIDTH] = baseInfo[dActorClass.Index_Param_E_SHOOTW];
        property[PRO_OBJ_SHOOT_HEIGHT] = baseInfo[dActorClass.Index_Param_E_SHOOTH];
        property[PRO_OBJ_CHASE_RATE] = baseInfo[dActorClass.Index_Param_E_CHASERATE];
        property[PRO_OBJ_AFOUL_RATE] = baseInfo[dActorClass.Index_Param_E_AFOULRATE];
        property[PRO_OBJ_ATTACK_RATE] = baseInfo[dActorClass.Index_Param_E_ATTACKRATE];
        property[PRO_OBJ_JUMP_RATE] = baseInfo[dActorClass.Index_Param_E_JUMPRATE];
        property[PRO_OBJ_RUN_RATE] = baseInfo[dActorClass.Index_Param_E_RUNRATE];
        property[PRO_OBJ_DEFENCE_RATE] = baseInfo[dActorClass.Index_Param_E_DEFENCERATE];
        property[PRO_OBJ_SHOOT_RATE] = baseInfo[dActorClass.Index_Param_E_SHOOTRATE];
        property[PRO_OBJ_MOVE_SPECIALLY] = baseInfo[dActorClass.Index_Param_E_MOVETYPE];

        property[PRO_PATH_INIT_STATE] = baseInfo[dActorClass.Index_Param_E_INITSTATE];

        property[PRO_GOODS_LINKED] = baseInfo[dActorClass.Index_Param_E_DROPGOODS];
        property[PRO_GOODS_RATE] = baseInfo[dActorClass.Index_Param_E_DROPRATE];
        property[PRO_EQUIPS_LINKED] = baseInfo[dActorClass.Index_Param_E_DROPEQUIOS];
        property[PRO_EQUIPS_RATE] = baseInfo[dActorClass.Index_Param_E_DROPRATE1];
        property[PRO_SHOPS_LINKED] = baseInfo[dActorClass.Index_Param_E_DROPSHOP];
        property[PRO_SHOPS_RATE] = baseInfo[dActorClass.Index_Param_E_DROPRATE2];

        property[PRO_ENEMY_TYPE] = baseInfo[dActorClass.Index_Param_E_TYPE];
        property[PRO_ENEMY_LEVEL] = baseInfo[dActorClass.Index_Param_E_LEVEL];
        property[PRO_ENEMY_CARRY_MONEY] = baseInfo[dActorClass.Index_Param_E_DROPMONEY];
        property[PRO_MONEY_RATE] = baseInfo[dActorClass.Index_Param_E_MONEYRATE];
        property[PRO_SHOWHP] = baseInfo[dActorClass.Index_Param_E_SHOWHP];

        // Stored one lower than the level data, matching what hurtBy passes to
        // Tools.getFiveReciprocity.
        property[PRO_FIVE_PROPERTY]= (short) (baseInfo[dActorClass.Index_Param_E_LIFE]-1);
        Actor_AIID = CGame.classAIIDs[baseInfo[INFO_OBJ_CLASS_IDX]];
        action_Timer = 0;
        action_State = 0;

        // These statics are shared by every enemy, so initialising any enemy clears the boss,
        // substitute and mine state for all of them.
        boss_Disappear_Timer = -1;

        is_Create_Substitute = false;
        
        is_All_Mine_Boom = false;

        curEnemy_boss = null;
        
        prepare_Change = false;
        
        hurtHappendY = -1;
        
        beHurt = false;

        // Must run after PRO_ENEMY_LEVEL and PRO_ENEMY_TYPE are filled, because the formula reads
        // both and also sets hp to the new maxHp.
        updatePro();

        dieCartoonControl = new CartoonControl(CGame.effectAniID,
                (short) 36, 0, 0, 0,
                0, false, 0, 100);
        if (property[PRO_SHOWHP]==1) {
            showHPCartoonControl = new CartoonControl(CGame.effectAniID,
                    (short) 36, 0, 0, 0, 0,
                    false, -1, 100);
        }
        
        // Kept last because it may call setState. setState writes into property and reads the
        // animation, so both must already be set up.
        initPath();
    }

    /**
     * Evaluates a cubic in the level for each basic stat: L³·w1/100 + L²·w2/100 + L·w3/100 +
     * w4/100, with each term divided separately. For L=10 and weights (1, 20, 300, 5000) this
     * gives 10+20+30+50 = 110. At L=70, L³ is 343000, so w1 above about 6260 would overflow int.
     * Results above 32767 are truncated by the short cast.
     */
    public void updatePro() {
        int _level = property[PRO_ENEMY_LEVEL];
        int _level2 = _level * _level;
        int _level3 = _level2 * _level;
        int w1, w2, w3, w4;
        int i = 0, type = property[PRO_ENEMY_TYPE];
        for (; i < PRO_BASIC_LEN; i++) {
            w1 = Data.ROLE_FORMULA_PARAM[type][i][0];
            w2 = Data.ROLE_FORMULA_PARAM[type][i][1];
            w3 = Data.ROLE_FORMULA_PARAM[type][i][2];
            w4 = Data.ROLE_FORMULA_PARAM[type][i][3];
            int value = (_level3 * w1 / 100 + _level2 * w2 / 100 + w3 * _level
                    / 100 + w4 / 100);
            if (i == PRO_INDEX_MAX_HP) {
                maxHp = value;
            }
            PROS[i] = (short) value;
        }
        property[PRO_INDEX_MP] = property[PRO_INDEX_MAX_MP] = PROS[PRO_INDEX_MAX_HP];
        // Every call restores full health, so calling it mid-fight heals the enemy.
        hp = maxHp;

        property[PRO_INDEX_ATT] = property[PRO_INDEX_DEF] = PROS[PRO_INDEX_MAX_MP];

        // The remaining combat properties take the raw formula rows for attack, defence, critical,
        // speed and experience.
        property[PRO_OBJ_PHYSICS_ATTACK] = PROS[PRO_INDEX_ATT];

        property[PRO_OBJ_PHYSICS_DEFENCE] = PROS[PRO_INDEX_DEF];

        property[PRO_OBJ_CRITIAL] = PROS[PRO_INDEX_DOUBLE];

        property[PRO_OBJ_MOVE_SPEED] = PROS[PRO_INDEX_SPEED];

        property[PRO_OBJ_EXP] = PROS[PRO_INDEX_EXP_NEED];
    }

    /**
     * ST_OBJ_AUTOMOVE is not part of ACTION_ID_MAP, so it uses action 1, the walk action. Any
     * other state past the end of the table keeps the current animation action.
     */
    @Override
    public void setAction() {
        if (baseInfo[INFO_OBJ_STATE] == ST_OBJ_AUTOMOVE) {
            super.setAnimationAction((short) 1);
        } else {
            if (baseInfo[INFO_OBJ_STATE] < ACTION_ID_MAP.length) {
                super.setAnimationAction(ACTION_ID_MAP[baseInfo[INFO_OBJ_STATE]][0]);
            }
        }
    }

    /**
     * Clamps hp to 0..maxHp, then spawns one floating digit per character of |deltaHP|. The sprite
     * index is the digit's character code minus 48 plus 10, or plus 20 on a critical, so '7'
     * becomes 17 or 27. Digits are spaced 15 px apart, start 20 px to one side depending on face,
     * and sit 80 px above the enemy.
     */
    @Override
    public void addHP(int deltaHP) {

        hp += deltaHP;

        if (hp < 0) {
            hp = 0;
        } else if (hp > maxHp) {
            hp = maxHp;
        }

        String strNum = String.valueOf(Math.abs(deltaHP));

        int startIndex = 10; // offset 10

        startIndex += isHurtDouble ? 10 : 0;

        for (int i = 0; i < strNum.length(); i++) {
            short index = (short) (strNum.charAt(i) + startIndex - 48);
            int x = baseInfo[INFO_OBJ_X] + i * 15 - CGame.cameraTX
                    + (baseInfo[INFO_OBJ_FACE] == 1 ? -20 : 20);
            int y = baseInfo[INFO_OBJ_Y] - 80 - CGame.cameraTY;

            CartoonControlFactory.addACartoonControl(CGame.effectAniID, index,
                    x, y, 0, 0, 0, 0, null, (byte) 1);
        }

        // A chucked enemy is excluded here because doChucked enters the death state itself once
        // its throw animation ends.
        if (hp <= 0 && baseInfo[INFO_OBJ_STATE] != ST_OBJ_CHUCKED) {
            setState(ST_OBJ_DIE);
            setFlag(FL_INTO_DIE);
        }
    }

    boolean isHurtDouble;

    boolean isHurtObjSecc;

    /**
     * AI ids 17 and 19 share the first routine. Ids 18 and 22 use the second, except that id 22
     * does nothing on level 2. Any other id leaves the enemy idle. Both routines return false, so
     * this method always returns false.
     */
    @Override
    public boolean action() {
        boolean isEnemyMoveEx = false;
        switch (Actor_AIID) {
        case 17:
            isEnemyMoveEx = Enemy_AI_1();
            break;

        case 18:
            isEnemyMoveEx = Enemy_AI_2();
            break;

        case 19:
            isEnemyMoveEx = Enemy_AI_1();
            break;

        case 22:
            if (CGame.curLevelID != 2) {
                isEnemyMoveEx = Enemy_AI_2();
            }
            break;
        }

        return isEnemyMoveEx;
    }

    /**
     * Per-tick work shared by both AI routines. It advances active special effects and the
     * knockback arc, applies sleep mode, and decides whether the transform starts. It returns
     * false only on the tick ST_OBJ_CHANGE is entered, which makes the caller skip its AI for that
     * tick.
     */
    private boolean Enemy_Update_Com() {

        if (isInSpecial1)
            doSpecial1();

        if (isInSpecial2)
            doSpecial2();

        if (isInSpecial3)
            doSpecial3();

        // Knockback arc, stepped every other tick: Y += speedZ, then speedZ += speedAZ, with the
        // acceleration forced to at least 2. Starting at Y 100 with speedZ -8 and speedAZ 2, Y
        // goes 92, 86, 82, 80, 80, 82 and so on, until it reaches 100 again and lands.
        if (beHurt ||hurtHappendY!=-1) {
            if (speedZLogicRuntime%2==0) {
                speedAZ = speedAZ <= 0 ? (short) 2 : speedAZ;
                baseInfo[INFO_OBJ_Y] += speedZ;
                speedZ += speedAZ;                
            }
            
            // On landing, Y snaps exactly to the recorded ground and both airborne markers are
            // cleared.
            if (baseInfo[INFO_OBJ_Y]>=hurtHappendY) {
                baseInfo[INFO_OBJ_Y]=hurtHappendY;
                hurtHappendY=-1;
                beHurt=false;
            }
            
            speedZLogicRuntime++;
        }        
        
        // is sleep mode
        if (SLEEP_OPEN && baseInfo[INFO_OBJ_STATE] != ST_OBJ_DIE
                && baseInfo[INFO_OBJ_STATE] != ST_OBJ_STAND_HURT1
                && baseInfo[INFO_OBJ_STATE] != ST_OBJ_STAND_HURT2
                && baseInfo[INFO_OBJ_STATE] != ST_OBJ_ARI_HURT1
                && baseInfo[INFO_OBJ_STATE] != ST_OBJ_ARI_HURT2
                && baseInfo[INFO_OBJ_STATE] != ST_OBJ_RISE
                && baseInfo[INFO_OBJ_STATE] != ST_OBJ_SKILL_ATTACK ) {
            setState(ST_OBJ_STAND);
        }

        // The substitute flag only needs to survive from setState to the hurtBy call that follows
        // it within the same hit, so it is cleared every tick.
        is_Create_Substitute = false;
        
        // The transform only starts from a grounded, standing, living enemy, so a hit that sets
        // prepare_Change mid-combo waits until the enemy is back on its feet.
        if (baseInfo[INFO_OBJ_STATE] == ST_OBJ_STAND && !checkFlag(FL_DEAD)
                && prepare_Change && hurtHappendY==-1) {
            setState(ST_OBJ_CHANGE);

            prepare_Change = false;

            return false;
        } else {
            return true;
        }
    }

    /**
     * Order of each tick: shared update, then the path takes priority, then a running script, then
     * the AI. getActionType and updataFaceAndForDir must run before the state switch, because
     * every handler reads order, for_dir and haveAthwart. logicRunTime counts ticks since the last
     * setState and drives the timed states.
     */
    private boolean Enemy_AI_1() {
        boolean isEnemyMoveEx = false;
        if (Enemy_Update_Com()) {

            if (property[PRO_PATH_END] == 0) {
                doPathMove();
                return isEnemyMoveEx;
            }

            if (scanScript()) {
                return isEnemyMoveEx;
            }
            this.logicRunTime++;
            getActionType();

            updataFaceAndForDir();
            
            // On key frames, moveAttackDistance runs before the state handler moves the enemy.
            if(isKeyFrame()){
               moveAttackDistance();
           }
            
            switch (baseInfo[INFO_OBJ_STATE]) {
            case ST_OBJ_SIT:
                doSit();
                break;
            case ST_OBJ_STAND:
                doStand();
                break;
            case ST_OBJ_MOVE:
                doMove();
                break;
            case ST_OBJ_RUN:
                doRun();
                break;
            case ST_OBJ_STAND_ATTACK1:
            case ST_OBJ_STAND_ATTACK2:
            case ST_OBJ_STAND_ATTACK3:
                doStandAttack();
                break;
            case ST_OBJ_RUN_ATTACK:
                doRunAttack();
                break;
            case ST_OBJ_JUMP_ATTACK:
                doJumpAttack();
                break;
            case ST_OBJ_RECOVERY:
                doRecovery();
                break;
            case ST_OBJ_GRASPED:
                doGrasped();
                break;
            case ST_OBJ_SKILL_ATTACK:
                doSkillAttack();
                break;
            case ST_OBJ_DIE:
                doDie();
                break;
            case ST_OBJ_STAND_HURT1:
                doStandHurt1();
                break;
            case ST_OBJ_STAND_HURT2:
                doStandHurt2();
                break;
            case ST_OBJ_ARI_HURT1:
                doAriHurt1();
                break;
            case ST_OBJ_ARI_HURT2:
                doAriHurt2();
                break;
            case ST_OBJ_GRASPED_HURT1:
            case ST_OBJ_GRASPED_HURT2:
                doGraspedHurt();
                break;
            case ST_OBJ_CHANGE:
                doChange();
                break;
            case ST_OBJ_CHUCKED:
                doChucked();
                break;
            case ST_OBJ_RISE:
                doRist();
                break;
            case ST_OBJ_REST:
                doRest();
                break;
            case ST_OBJ_SHOOT:
                doShoot();
                break;
            case ST_OBJ_FALL_TO_GROUND:
                doFallToGround();
                break;
            case ST_OBJ_REAPPEAR:
                if (this.isActionOver())
                    setState(ST_OBJ_STAND);
                break;
            case ST_OBJ_AUTOMOVE:
                doAutoMove();
                break;

            }
            
            // When a key frame passed without hitting anything, asc[1] jumps ahead by
            // getAttackFrameSkipNum. A successful hit (isHurtObjSecc) suppresses the skip.
            if( isKeyFrame() && !isHurtObjSecc)
                asc[1] += getAttackFrameSkipNum();

        }
        return isEnemyMoveEx;
    }

    /**
     * Same tick sequence as Enemy_AI_1, except that the third stand attack also lays a mine.
     */
    private boolean Enemy_AI_2() {
        boolean isEnemyMoveEx = false;
        if (Enemy_Update_Com()) {
            if (property[PRO_PATH_END] == 0) {
                doPathMove();
                return isEnemyMoveEx;
            }
            if (scanScript()) {
                return isEnemyMoveEx;
            }
            this.logicRunTime++;
            // update faceID and order
            getActionType();
            updataFaceAndForDir();
            
            if(isKeyFrame()){
               moveAttackDistance();
           }

            switch (this.baseInfo[INFO_OBJ_STATE]) {
            case ST_OBJ_SIT:
                doSit();
                break;
            case ST_OBJ_STAND:
                doStand();
                break;
            case ST_OBJ_MOVE:
                doMove();
                break;
            case ST_OBJ_RUN:
                doRun();
                break;
            case ST_OBJ_STAND_ATTACK1:
            case ST_OBJ_STAND_ATTACK2:
            case ST_OBJ_STAND_ATTACK3:
                doStandAttack();
                // The state is checked again after doStandAttack because that handler may have
                // switched state. The mine is dropped only on animation frame 3, sub-step 0, of
                // ST_OBJ_STAND_ATTACK3.
                if (this.asc[0] == 3
                        && this.asc[1] == 0
                        && this.baseInfo[INFO_OBJ_STATE] == ST_OBJ_STAND_ATTACK3) {
                    create_Bomb(BOMB_MINE_IDX);
                }
                break;
            case ST_OBJ_RUN_ATTACK:
                doRunAttack();
                break;
            case ST_OBJ_JUMP_ATTACK:
                doJumpAttack();
                break;
            case ST_OBJ_RECOVERY:
                doRecovery();
                break;
            case ST_OBJ_GRASPED:
                doGrasped();
                break;
            case ST_OBJ_SKILL_ATTACK:
                doSkillAttack();
                break;
            case ST_OBJ_DIE:
                doDie();
                break;
            case ST_OBJ_STAND_HURT1:
                doStandHurt1();
                break;
            case ST_OBJ_STAND_HURT2:
                doStandHurt2();
                break;
            case ST_OBJ_ARI_HURT1:
                doAriHurt1();
                break;
            case ST_OBJ_ARI_HURT2:
                doAriHurt2();
                break;
            case ST_OBJ_GRASPED_HURT1:
            case ST_OBJ_GRASPED_HURT2:
                doGraspedHurt();
                break;
            case ST_OBJ_CHANGE:
                doChange();
                break;
            case ST_OBJ_CHUCKED:
                doChucked();
                break;
            case ST_OBJ_RISE:
                doRist();
                break;
            case ST_OBJ_REST:
                doRest();
                break;
            case ST_OBJ_SHOOT:
                doShoot();
                break;
            case ST_OBJ_FALL_TO_GROUND:
                doFallToGround();
                break;
            case ST_OBJ_REAPPEAR:
                if (this.isActionOver())
                    setState(ST_OBJ_STAND);
                break;
            case ST_OBJ_AUTOMOVE:
                doAutoMove();
                break;

            }
            if( isKeyFrame() && !isHurtObjSecc)
                asc[1] += getAttackFrameSkipNum();
        }

        return isEnemyMoveEx;
    }

    /**
     * Waits both for the fall animation and for the knockback arc to land before rising.
     */
    private void doFallToGround() {
        if (isActionOver() && !beHurt){
            setState(ST_OBJ_RISE);
        }
    }

    /**
     * logicRunTime is reset by setState, so sitting lasts just over 40 ticks.
     */
    public void doSit() {
        if (this.logicRunTime > 40) {
            setState(ST_OBJ_STAND);
        }
    }

    public void doStand() {

        // AI 22 can break into its third attack from standing, moving or running whenever
        // Tools.isHappened(5) passes.
        if (Tools.isHappened(5) && Actor_AIID == 22) {
            setState(ST_OBJ_STAND_ATTACK3);
            return;
        }

        switch (order) {
            case ORDER_STAND:
                // With no order for more than 40 ticks, the enemy either starts walking (chance 70
                // in 100) or rests.
                if (logicRunTime > 40) {
                    if (Tools.isHappened(70, 100))
                        setState(ST_OBJ_MOVE);
                    else
                        setState(ST_OBJ_REST);
                }
                break;
            case ORDER_MOVE_RIGHT:
            case ORDER_MOVE_LEFT:
            case ORDER_MOVE_UP:
            case ORDER_MOVE_UP_LEFT:
            case ORDER_MOVE_UP_RIGHT:
            case ORDER_MOVE_DOWN:
            case ORDER_MOVE_DOWN_LEFT:
            case ORDER_MOVE_DOWN_RIGHT:
                // A move order in a new direction only turns the enemy on this tick. Moving starts
                // on the next tick, once INFO_OBJ_DIR matches for_dir.
                if (this.baseInfo[INFO_OBJ_DIR] != for_dir) {
                    setFace();
                    setDri();
                } else {
                    setState(ST_OBJ_MOVE);
                }
                break;
            case ORDER_RUN_RIGHT:
            case ORDER_RUN_LEFT:
            case ORDER_RUN_UP:
            case ORDER_RUN_UP_LEFT:
            case ORDER_RUN_UP_RIGHT:
            case ORDER_RUN_DOWN:
            case ORDER_RUN_DOWN_LEFT:
            case ORDER_RUN_DOWN_RIGHT:
                setState(ST_OBJ_RUN);
                break;

            // The skill attack needs both a passing Tools.isHappened(20) and the SKILL1 animation.
            // Otherwise attackId 0, 1 or 2 becomes stand attack 1, 2 or 3 (state 4, 5 or 6).
            case ORDER_ATTACK:
                if (Tools.isHappened(20)
                        && baseInfo[INFO_OBJ_ANIMATION_ID] == dActorClass.Animation_ID_E_1_SKILL1) {
                    skillAttTimes = 0;
                    setState(ST_OBJ_SKILL_ATTACK);
                } else {
                    setState((short) (attackId + 4));                   
                }
                break;
            case ORDER_SHOOT:
                setState(ST_OBJ_SHOOT);
                break;
        }
    }

    /**
     * Builds objPath with one row per path segment: [0] the path atom id, [1] the repeat count,
     * [2] the passes done, [3] the step index starting at 1, and [4] the animation action. The
     * first segment's animation is applied right away.
     */
    public void initPath() {
        if (this.baseInfo[INFO_PATH_ID] != -1) {
            objPath = new short[CFlyerData.pathGroupData[this.baseInfo[INFO_PATH_ID]].length][5];
            for (int i = 0; i < objPath.length; i++) {
                for (int j = 0; j < objPath[0].length; j++) {
                    objPath[i][0] = CFlyerData.pathGroupData[this.baseInfo[INFO_PATH_ID]][i][0];
                    objPath[i][1] = CFlyerData.pathGroupData[this.baseInfo[INFO_PATH_ID]][i][1];
                    objPath[i][2] = 0;
                    objPath[i][3] = 1;
                    objPath[i][4] = CFlyerData.pathGroupData[this.baseInfo[INFO_PATH_ID]][i][2];
                }
            }
            setAnimationAction(objPath[0][4]);
            property[PRO_PATH_END] = 0;
        } else {
            // No path: mark it finished and enter the configured starting state directly.
            property[PRO_PATH_END] = 1;
            setState(property[PRO_PATH_INIT_STATE]);
        }
    }

    private short[][] objPath;

    /**
     * Each tick adds the current step's (dx, dy) pair from CFlyerData.pathAtom. A position that
     * reaches or passes a map edge is pulled back to half a cell inside it. For an atom of 8
     * values (4 pairs), steps 1..3 are walked; step index 4 ends a pass and then restarts at 1 or
     * moves on.
     */
    public void doPathMove() {
        if (property[PRO_PATH_END] != 1) {
            short[][] path_base_data = CFlyerData.pathAtom;
            int pathID = objPath[property[PRO_NOW_PATH]][0];
            int pathIndex = objPath[property[PRO_NOW_PATH]][3];
            int newX = baseInfo[INFO_OBJ_X] + path_base_data[pathID][pathIndex * 2];
            int newY = baseInfo[INFO_OBJ_Y]
                    + path_base_data[pathID][pathIndex * 2 + 1];

            if (newX <= 0) {
                newX = CGame.curMap.getCellWidth() >> 1;
            } else if (newX >= CGame.curMap.getMapWidth()) {
                newX = CGame.curMap.getMapWidth()
                        - (CGame.curMap.getCellWidth() >> 1);
            }

            if (newY <= 0) {
                newY = CGame.curMap.getCellHeight() >> 1;
            } else if (newY >= CGame.curMap.getMapHeight()) {
                newY = CGame.curMap.getMapHeight()
                        - (CGame.curMap.getCellHeight() >> 1);
            }
            setXY((short) newX, (short) newY);
            // Advances to the next pair. When the index reaches the pair count, a pass is done:
            // the segment repeats until [2] reaches its count in [1], then the next segment starts
            // with its own animation.
            objPath[property[PRO_NOW_PATH]][3] = (short) (objPath[property[PRO_NOW_PATH]][3] + 1);
            if (objPath[property[PRO_NOW_PATH]][3] >= path_base_data[objPath[property[PRO_NOW_PATH]][0]].length / 2) {
                objPath[property[PRO_NOW_PATH]][2] = (short) (objPath[property[PRO_NOW_PATH]][2] + 1);
                if (objPath[property[PRO_NOW_PATH]][2] < objPath[property[PRO_NOW_PATH]][1]) {
                    objPath[property[PRO_NOW_PATH]][3] = 1;
                } else {
                    property[PRO_NOW_PATH] = (short) (property[PRO_NOW_PATH] + 1);
                    if (property[PRO_NOW_PATH] < objPath.length) {
                        objPath[property[PRO_NOW_PATH]][2] = 0;
                        setAnimationAction(objPath[property[PRO_NOW_PATH]][4]);
                    } else {
                        // After the last segment, PRO_PATH_AGAIN decides between looping forever,
                        // looping again while PathAgainNum + 1 is below it, or ending the path and
                        // handing control to the normal AI.
                        if (property[PRO_PATH_AGAIN] == -1) {
                            // repeat
                            property[PRO_NOW_PATH] = 0;
                            for (int i = 0; i < objPath.length; i++) {
                                for (int j = 0; j < objPath[0].length; j++) {
                                    objPath[i][2] = 0;
                                    objPath[i][3] = 1;
                                }
                            }
                        } else if (property[PRO_PATH_AGAIN] > PathAgainNum + 1) {
                            PathAgainNum++;
                            // repeat
                            property[PRO_NOW_PATH] = 0;
                            for (int i = 0; i < objPath.length; i++) {
                                for (int j = 0; j < objPath[0].length; j++) {
                                    objPath[i][2] = 0;
                                    objPath[i][3] = 1;
                                }
                            }
                        } else {
                            property[PRO_PATH_END] = 1;
                            setState(property[PRO_PATH_INIT_STATE]);
                        }
                    }
                }
            }
        }
    }

    /**
     * Walking stops as soon as the hero's direction reverses, via haveAthwart. Move and run orders
     * both advance one step at PRO_OBJ_MOVE_SPEED, the speed setState last took from getActionVX
     * for the current animation.
     */
    @Override
    public void doMove() {
        if (Tools.isHappened(5)
                && Actor_AIID == 22) {
            setState(ST_OBJ_STAND_ATTACK3);
            return;
        }
        if (haveAthwart){
            setState(ST_OBJ_STAND);
            return;
        }
        switch (order) {
        case ORDER_STAND:
            setState(ST_OBJ_STAND);
            break;

        case ORDER_MOVE_RIGHT:
        case ORDER_MOVE_LEFT:
        case ORDER_MOVE_UP:
        case ORDER_MOVE_UP_LEFT:
        case ORDER_MOVE_UP_RIGHT:
        case ORDER_MOVE_DOWN:
        case ORDER_MOVE_DOWN_LEFT:
        case ORDER_MOVE_DOWN_RIGHT:
            if (baseInfo[INFO_OBJ_DIR] != for_dir) {
                setFace();
                setDri();
            }
            moveAStepTowards(baseInfo[INFO_OBJ_DIR], property[PRO_OBJ_MOVE_SPEED],
                    property[PRO_OBJ_MOVE_SPEED]);
            break;
        case ORDER_RUN_RIGHT:
        case ORDER_RUN_LEFT:
        case ORDER_RUN_UP:
        case ORDER_RUN_UP_LEFT:
        case ORDER_RUN_UP_RIGHT:
        case ORDER_RUN_DOWN:
        case ORDER_RUN_DOWN_LEFT:
        case ORDER_RUN_DOWN_RIGHT:
            setState(ST_OBJ_RUN);
            break;
        case ORDER_ATTACK:
            if (Tools.isHappened(20)
                    && baseInfo[INFO_OBJ_ANIMATION_ID] == dActorClass.Animation_ID_E_1_SKILL1) {
                skillAttTimes = 0;
                setState(ST_OBJ_SKILL_ATTACK);
            } else {
                setState((short) (attackId + 4));
                
            }
            break;
        case ORDER_SHOOT:
            setState(ST_OBJ_SHOOT);
            break;
        }
        
    }

    /**
     * Like doMove, but attack orders become a running attack instead of a stand attack. Every key
     * frame of the run is also checked for contact with the hero.
     */
    public void doRun() {
        if (Tools.isHappened(5)
                && Actor_AIID == 22) {
            setState(ST_OBJ_STAND_ATTACK3);
            return;
        }
        if (haveAthwart){
            setState(ST_OBJ_STAND);
            return;
        }
        switch (order) {
        case ORDER_STAND:
            setState(ST_OBJ_STAND);
            break;
        case ORDER_MOVE_RIGHT:
        case ORDER_MOVE_LEFT:
        case ORDER_MOVE_UP:
        case ORDER_MOVE_UP_LEFT:
        case ORDER_MOVE_UP_RIGHT:
        case ORDER_MOVE_DOWN:
        case ORDER_MOVE_DOWN_LEFT:
        case ORDER_MOVE_DOWN_RIGHT:
            if (baseInfo[INFO_OBJ_DIR] != for_dir) {
                setFace();
                setDri();
            }
            moveAStepTowards(baseInfo[INFO_OBJ_DIR], property[PRO_OBJ_MOVE_SPEED],
                    property[PRO_OBJ_MOVE_SPEED]);
            break;
        case ORDER_RUN_RIGHT:
        case ORDER_RUN_LEFT:
        case ORDER_RUN_UP:
        case ORDER_RUN_UP_LEFT:
        case ORDER_RUN_UP_RIGHT:
        case ORDER_RUN_DOWN:
        case ORDER_RUN_DOWN_LEFT:
        case ORDER_RUN_DOWN_RIGHT:
            if (baseInfo[INFO_OBJ_DIR] != for_dir) {
                setFace();
                setDri();
            }
            moveAStepTowards(baseInfo[INFO_OBJ_DIR], property[PRO_OBJ_MOVE_SPEED],
                    property[PRO_OBJ_MOVE_SPEED]);
            break;
        case ORDER_ATTACK:
            setState(ST_OBJ_RUN_ATTACK);
            break;
        case ORDER_SHOOT:
            setState(ST_OBJ_SHOOT);
            break;
            }
        if( isKeyFrame() )
            hurtHero();
    }

    /**
     * Spawns a copy of the template at CGame.OBJECT_BOMB_ID, which must be an XDinosuar, and gives
     * it this enemy's physical attack and facing. A substitute is placed on the enemy in state 9
     * while the enemy itself is hidden and stops running logic. A mine is placed 21 px ahead in
     * state 12, and the tenth or any later mine sets is_All_Mine_Boom.
     */
    public void create_Bomb(int flagIdx) {
        XObject o = CGame.getObject(CGame.OBJECT_BOMB_ID);
        if (o instanceof XDinosuar) {
            XDinosuar bomb = (XDinosuar) CGame.createObject(o, false);
            if (bomb != null) {
                bomb.baseInfo[22] = property[PRO_OBJ_PHYSICS_ATTACK];
                bomb.for_dir = baseInfo[INFO_OBJ_DIR];
                bomb.nextFace = baseInfo[INFO_OBJ_FACE];
                short sx, sy;
                switch (flagIdx) {
                case BOMB_SUBSTITUTE_IDX:
                    sx = baseInfo[INFO_OBJ_X];
                    sy = baseInfo[INFO_OBJ_Y];
                    bomb.setXY(sx, sy);
                    bomb.setFlag(FL_VISIBLE);
                    bomb.setFlag(FL_DO_LOGIC);
                    bomb.setState((short) 9);
                    curEnemy_boss = this;
                    clearFlag(FL_VISIBLE);
                    clearFlag(FL_DO_LOGIC);

                    break;
                case BOMB_MINE_IDX:
                    if (baseInfo[INFO_OBJ_FACE] == 0)
                        sx = (short) (baseInfo[INFO_OBJ_X] - 21);
                    else
                        sx = (short) (baseInfo[INFO_OBJ_X] + 21);
                    sy = baseInfo[INFO_OBJ_Y];
                    bomb.setXY(sx, sy);
                    bomb.setFlag(FL_VISIBLE);
                    bomb.setFlag(FL_DO_LOGIC);
                    bomb.setState((short) 12);
                    bomb_Mine_Count++;
                    if (bomb_Mine_Count >= 10)
                        is_All_Mine_Boom = true;
                    else
                        is_All_Mine_Boom = false;
                    break;
                }
            }
        }
    }

    /**
     * for_dir is derived from the face, so the attack lunges the way the enemy is looking. The
     * next order only takes effect once the attack animation has finished, except shoot, which
     * interrupts at once.
     */
    public void doStandAttack() {
        for_dir = getDirWithFace(baseInfo[INFO_OBJ_FACE]);
        setDri();
        moveAStepTowards(baseInfo[INFO_OBJ_DIR], property[PRO_OBJ_MOVE_SPEED],
            property[PRO_OBJ_MOVE_SPEED]);
        if(isKeyFrame())
            hurtHero();
        switch (order) {
            case ORDER_STAND:
                if (this.isActionOver())
                    setState(ST_OBJ_STAND);
                break;
            case ORDER_MOVE_RIGHT:
            case ORDER_MOVE_LEFT:
            case ORDER_MOVE_UP:
            case ORDER_MOVE_UP_LEFT:
            case ORDER_MOVE_UP_RIGHT:
            case ORDER_MOVE_DOWN:
            case ORDER_MOVE_DOWN_LEFT:
            case ORDER_MOVE_DOWN_RIGHT:
                if (this.isActionOver())
                    setState(ST_OBJ_MOVE);
                if (this.baseInfo[INFO_OBJ_DIR] != for_dir) {
                    setFace();
                    setDri();
                }
                break;
            case ORDER_RUN_RIGHT:
            case ORDER_RUN_LEFT:
            case ORDER_RUN_UP:
            case ORDER_RUN_UP_LEFT:
            case ORDER_RUN_UP_RIGHT:
            case ORDER_RUN_DOWN:
            case ORDER_RUN_DOWN_LEFT:
            case ORDER_RUN_DOWN_RIGHT:
                if (this.isActionOver())
                        setState(ST_OBJ_RUN);
                if (this.baseInfo[INFO_OBJ_DIR] != for_dir) {
                    setFace();
                    setDri();
                }
                break;
            case ORDER_ATTACK:
                if (this.isActionOver())
                    setState(ST_OBJ_STAND);
                break;
            case ORDER_SHOOT:
                setState(ST_OBJ_SHOOT);
                break;
        }
    }

    /**
     * setState runs before the step, so the final step of the attack already uses the speed of the
     * stand animation.
     */
    public void doRunAttack() {
        if (this.isActionOver())
            setState(ST_OBJ_STAND);
        moveAStepTowards(this.baseInfo[INFO_OBJ_DIR], property[PRO_OBJ_MOVE_SPEED],
                property[PRO_OBJ_MOVE_SPEED]);
        if(isKeyFrame())
            hurtHero();
    }

    public void doJumpAttack() {
        if (this.isActionOver())
            setState(ST_OBJ_STAND);

        moveAStepTowards(this.baseInfo[INFO_OBJ_DIR], property[PRO_OBJ_MOVE_SPEED],
                property[PRO_OBJ_MOVE_SPEED]);
        if(isKeyFrame())
            hurtHero();
    }

    /**
     * Each time the animation ends it is replayed from frame 4. Entry resets skillAttTimes to 0,
     * and the state ends when a finished pass finds it at 4, giving five passes in all. The enemy
     * only steps while its position lies outside a 32×16 box centred on the hero.
     */
    public void doSkillAttack() {
        short heroX = CGame.curHero.baseInfo[INFO_OBJ_X];
        short heroY = CGame.curHero.baseInfo[INFO_OBJ_Y];
        if (this.isActionOver()) {
            if (skillAttTimes > 3) {
                setState(ST_OBJ_STAND);
            } else {
                this.asc[0] = 4;
                skillAttTimes++;
            }
        }

        if (this.baseInfo[INFO_OBJ_DIR] != for_dir) {
            setFace();
            setDri();
        }

        if (!Tools.isPointInRect(baseInfo[INFO_OBJ_X], baseInfo[INFO_OBJ_Y], new short[] {
                (short) (heroX - 16), (short) (heroY - 8),
                (short) (heroX + 16), (short) (heroY + 8) })) {
            moveAStepTowards(baseInfo[INFO_OBJ_DIR], 0, 0);
        }
        if(isKeyFrame())
            hurtHero();
    }

    /**
     * Faces away from the hero while recovering. When the animation ends and
     * Tools.isHappened(MOVE_SPECIALLY) passes, a roll of 0..149 picks an attack: 100 and above
     * gives attack 1, below 50 gives attack 2, and otherwise attack 3 is chosen if the jump rate
     * is non-zero. If no branch applies, the state stays and the test repeats next tick.
     */
    public void doRecovery() {
        isAttackFrame();
        // turn away from the hero
        for_dir = getOppositeDirWithFace(getFaceWithDir(getDirFaceWith(
                CGame.curHero.baseInfo[INFO_OBJ_X], CGame.curHero.baseInfo[INFO_OBJ_Y], 8)));
        setDri();

        if (this.isActionOver()) {
            if (Tools.isHappened(property[PRO_OBJ_MOVE_SPECIALLY])) {
                int roll = Tools.getRandomInt(150);
                if (roll >= 100 && property[PRO_OBJ_ATTACK_RATE] != 0)
                    setState(ST_OBJ_STAND_ATTACK1);
                else if (roll < 50 && property[PRO_OBJ_ATTACK_RATE] != 0)
                    setState(ST_OBJ_STAND_ATTACK2);
                else if (property[PRO_OBJ_JUMP_RATE] != 0)
                    setState(ST_OBJ_STAND_ATTACK3);
            } else {
                setState(ST_OBJ_STAND);
            }
        }
        moveAStepTowards(baseInfo[INFO_OBJ_DIR], property[PRO_OBJ_MOVE_SPEED],
                property[PRO_OBJ_MOVE_SPEED]);
        if(isKeyFrame())
            hurtHero();
    }

    public void doGrasped() {
        // Releases the hold after 30 ticks, or as soon as the hero no longer has an enemy
        // selected, and puts the hero back into state 0.
        if (this.logicRunTime > 30 || CGame.curHero.seleEnemyId == -1) {
            setState(ST_OBJ_STAND);
            CGame.curHero.setState((short) 0);
        }
    }

    public void doGiddy() {
        if (this.isActionOver()) {
            setState(ST_OBJ_STAND);
        }
    }

    /**
     * Removal waits for both the death animation and dieCartoonControl to finish. The hero's
     * PRO_LUCKY is added to every drop rate. The enemy keeps sliding with its move speed while
     * dying.
     */
    @Override
    public void doDie() {
        if (!hasDie) {
            hasDie = true;         
        }else{
            if (this.isActionOver() && dieCartoonControl.isActionOver()) {
                int count = -1;
                int lucky = CGame.heros[0].property[XHero.PRO_LUCKY];
                if (property[PRO_GOODS_LINKED] >=0) {
                    if (Tools.isHappened((property[PRO_GOODS_RATE]+lucky))) {                     
                        XObject o = CGame.getObject(CGame.OBJECT_ICON_ID);
                        if (o instanceof Goods) {
                            count++;
                            Goods goodObj =(Goods)(CGame.createObject(o, false));
                            if (goodObj != null) {                   
                                int x = baseInfo[INFO_OBJ_X]+ 0;
                                int y = baseInfo[INFO_OBJ_Y];

                                // An enemy killed in the air drops loot at its recorded ground
                                // line rather than mid-air.
                                if (hurtHappendY!=-1) {
                                    y=hurtHappendY;
                                }

                                // dropped on a blocked tile: drop at the hero instead
                                int layerNormalIndex = CGame.curMap.getLayerData((byte) 2,x,y);                                
                                // A value of 1 on map layer 2 at the drop point makes the goods
                                // appear at the hero's position instead.
                                if (layerNormalIndex == 1) {
                                    x = CGame.curHero.baseInfo[INFO_OBJ_X];
                                    y = CGame.curHero.baseInfo[INFO_OBJ_Y];
                                }

                                goodObj.setXY((short)x, (short)y);

                                goodObj.baseInfo[INFO_OBJ_ACTION_ID] = Data.GOODS_INFO[property[PRO_GOODS_LINKED]][0];

                                goodObj.property[Goods.PI_GOODS_TYPE] = 0;

                                goodObj.property[Goods.PI_GOODS_ID] = property[PRO_GOODS_LINKED];

                                CPet.GoodsPostion.addElement(goodObj);
                            }
                        }
                    }
                }

                if (Tools.isHappened((property[PRO_EQUIPS_RATE]+lucky))) {
                    if (property[PRO_EQUIPS_LINKED]>=0) {

                    }
                }

                // Money only drops outside challenge levels, and only when a battlefield exists.
                // One to three coins share PRO_OBJ_EXP between them with integer division, so 50
                // split three ways gives 16 each, and a value smaller than the coin count drops
                // nothing.
                if (Tools.isHappened((property[PRO_MONEY_RATE]+lucky+100)) && (CGame.curBF!=null && !CGame.curBF.isChallengeLevel())) {
                    int moneyDropCount = Tools.getRandomInt(3) + 1;
                    int carryMoney = property[PRO_OBJ_EXP]
                            / moneyDropCount;
                    if (carryMoney > 0 && moneyDropCount > 0) {
                        for (int i = 0; i < moneyDropCount; i++) {
                            XObject o = CGame.getObject(CGame.OBJECT_MONEY_ID);
                            if (o instanceof XMoney) {
                                count++;
                                XMoney goodObj = (XMoney) (CGame.createObject(o,
                                        false));
                                if (goodObj != null) {
                                    if (hurtHappendY!=-1) {
                                        goodObj.setXY(baseInfo[INFO_OBJ_X], (short) (hurtHappendY+3));
                                    }else{
                                        goodObj.setXY(baseInfo[INFO_OBJ_X], baseInfo[INFO_OBJ_Y]);
                                    }

                                    goodObj.set_CarryMoney(carryMoney);

                                    CPet.GoodsPostion.addElement(goodObj);
                                }
                            }
                        }
                    }
                }
                // Final removal: hidden, no logic, effects stopped. The kill is then credited to
                // CGame.curBF, which must be non-null at this point.
                setFlag(FL_DEAD);
                clearFlag(FL_VISIBLE);
                clearFlag(FL_DO_LOGIC);
                specialTimer = 0;
                CGame.curBF.kill_Enemy_Count++;
                CGame.curBF.updateFieldAddTime();
            }
        }
        moveAStepTowards(this.baseInfo[INFO_OBJ_DIR], property[PRO_OBJ_MOVE_SPEED],
                property[PRO_OBJ_MOVE_SPEED]);
    }

    /**
     * Ends by falling if the hit launched the enemy into the air, otherwise by standing again. A
     * key frame with a non-zero move distance replaces the move speed for the rest of the hurt.
     */
    public void doStandHurt1() {
        if (this.isActionOver()) {
            if (!beHurt) {
                setState(ST_OBJ_STAND);
            }else{              
                setState(ST_OBJ_FALL_TO_GROUND);
            }
        }
        moveAStepTowards(this.baseInfo[INFO_OBJ_DIR], getActionVX(),
                property[PRO_OBJ_MOVE_SPEED]);
        
        if(isKeyFrame() && this.getAttackFrameMoveDistance()!=0){
            property[PRO_OBJ_MOVE_SPEED]=(short) this
            .getAttackFrameMoveDistance();
        }
    }

    public void doStandHurt2() {
        if (this.isActionOver()) {
            setState(ST_OBJ_FALL_TO_GROUND);
        }
        moveAStepTowards(this.baseInfo[INFO_OBJ_DIR], property[PRO_OBJ_MOVE_SPEED],
                property[PRO_OBJ_MOVE_SPEED]);
    }

    /**
     * While flying from a heavy hit, hurtObjS lets the enemy's attack box damage other actors it
     * passes through.
     */
    public void doAriHurt1() {
        if (this.isActionOver()) {
            setState(ST_OBJ_FALL_TO_GROUND);
        }
        hurtObjS();
        moveAStepTowards(this.baseInfo[INFO_OBJ_DIR], property[PRO_OBJ_MOVE_SPEED],
                property[PRO_OBJ_MOVE_SPEED]);
    }

    public void doAriHurt2() {
        if (this.isActionOver()) {
            setState(ST_OBJ_FALL_TO_GROUND);
        }
        hurtObjS();
        moveAStepTowards(this.baseInfo[INFO_OBJ_DIR], property[PRO_OBJ_MOVE_SPEED],
                property[PRO_OBJ_MOVE_SPEED]);
    }

    /**
     * Ends by falling if still airborne, otherwise by rising.
     */
    public void doGraspedHurt() {

        if (this.isActionOver()) {
            if (beHurt) {
                setState(ST_OBJ_FALL_TO_GROUND);
            } else {
                setState(ST_OBJ_RISE);
            }
        }
    }

    /**
     * Switching the animation id before setState makes setAction pick the post-transform
     * animation's actions from now on.
     */
    public void doChange() {
        if (this.isActionOver()) {
            this.baseInfo[INFO_OBJ_ANIMATION_ID] = dActorClass.Animation_ID_E_1_CHANGE_AFTER;
            setState(ST_OBJ_STAND);
        }
    }

    /**
     * The only path to death for a thrown enemy, since addHP skips ST_OBJ_DIE while in
     * ST_OBJ_CHUCKED. The enemy also damages others while flying.
     */
    public void doChucked() {
        if (this.isActionOver()) {
            if (hp <= 0) {
                setState(ST_OBJ_DIE);
                setFlag(FL_INTO_DIE);
            } else
                setState(ST_OBJ_RISE);
        }
        hurtObjS();
        moveAStepTowards(this.baseInfo[INFO_OBJ_DIR], property[PRO_OBJ_MOVE_SPEED],
                property[PRO_OBJ_MOVE_SPEED]);
    }

    public void doRist() {
        if (this.isActionOver())
            setState(ST_OBJ_STAND);
    }

    public void doRest() {
        if (this.logicRunTime > 40) {
            setState(ST_OBJ_STAND);
        }
    }

    /**
     * On key frames, a bullet is launched from the attack box's x at the enemy's own Y, with a
     * height equal to the attack box's vertical distance from the feet. It flies left when face is
     * 0. The string argument only labels the bullet.
     */
    public void doShoot() {

        if (isKeyFrame()) {

            if (this.baseInfo[INFO_BULLET_ID] >= 0) {
                int x = getAttackBox()[0];
                int y = getAttackBox()[1];
                Bullet.add("Enemy " + baseInfo[INFO_OBJ_ACTOR_ID] + ": bulletID="
                        + this.baseInfo[INFO_BULLET_ID], this.baseInfo[INFO_BULLET_ID],
                        this.baseInfo[INFO_OBJ_FACE] == 0, x, this.baseInfo[INFO_OBJ_Y], Math.abs(y
                                - this.baseInfo[INFO_OBJ_Y]), this);
            } else {
                hurtHero();
            }
        }

        if (this.isActionOver()) {
            setState(ST_OBJ_STAND);
        }
    }

    @Override
    public void doAutoMove() {
        autoMove2();
    }

    /**
     * Moves horizontally until x matches the target, and only then vertically. The direction codes
     * are 0 left, 1 right, 2 up and 3 down.
     */
    public final void autoMove2() {
        byte _dir = 1;
        if (baseInfo[INFO_OBJ_X] < autoMoveEndX) {
            _dir = 1;
        } else if (baseInfo[INFO_OBJ_X] > autoMoveEndX) {
            _dir = 0;
        } else {
            // x already reached, only y needs adjusting
            if (baseInfo[INFO_OBJ_Y] < autoMoveEndY) {
                _dir = 3;
            } else if (baseInfo[INFO_OBJ_Y] > autoMoveEndY) {
                _dir = 2;
            }
        }

        if (_dir != baseInfo[INFO_OBJ_DIR]) {
            setDirection((short) _dir);
            nextFace = getFaceWithDir((short) _dir);
            setFace();
        }

        // A step that fails counts toward the give-up limit below.
        if (!moveAStepTowards(baseInfo[INFO_OBJ_DIR], 0, 0)) {
            autoMoveDirChangeCounter++;
        }

        // do not overshoot the end point
        switch (baseInfo[INFO_OBJ_DIR]) {
        case 0:
            if (dstX < autoMoveEndX) {
                baseInfo[INFO_OBJ_X] = autoMoveEndX;
            }
            break;
        case 1:
            if (dstX > autoMoveEndX) {
                baseInfo[INFO_OBJ_X] = autoMoveEndX;
            }
            break;
        case 2:
            if (dstY < autoMoveEndY) {
                baseInfo[INFO_OBJ_Y] = autoMoveEndY;
            }
            break;
        case 3:
            if (dstY > autoMoveEndY) {
                baseInfo[INFO_OBJ_Y] = autoMoveEndY;
            }
            break;
        default:
            break;
        }

        // arrived or stuck
        if (autoMoveDirChangeCounter >= 4
                || (baseInfo[INFO_OBJ_X] == autoMoveEndX && baseInfo[INFO_OBJ_Y] == autoMoveEndY)) {
            setState(ST_OBJ_STAND);
            setDirection(autoEndMoveDir);
            nextFace = getFaceWithDir(autoEndMoveDir);
            setFace();

            // as script event
            if (checkFlag(FL_AUTOMOVE_IN_SCRIPT)) {
                clearFlag(FL_AUTOMOVE_IN_SCRIPT);
                autoMoveNumInScript--;
            }
        }
    }

    /**
     * paint uses this to show the HP bar and face only while the enemy is being hit.
     */
    public boolean isInHurt() {
        short state = baseInfo[INFO_OBJ_STATE];
        return state == ST_OBJ_ARI_HURT1
                || state == ST_OBJ_ARI_HURT2
                || state == ST_OBJ_STAND_HURT1
                || state == ST_OBJ_STAND_HURT2
                || state == ST_OBJ_GRASPED_HURT1
                || state == ST_OBJ_GRASPED_HURT2;
     
    }

    /**
     * Draws the body, then the overlays. Effect 1 is drawn 40 px higher than the others. The death
     * effect keys off property[PRO_OBJ_HP], which hurtBy lowers only on damage above zero; the hp
     * field is not used for it.
     */
    @Override
    public void paint(Graphics g, int x, int y) {
        Animation anim = this.getAnimation();
        if (anim != null) {
            anim.drawFrameWithNoSuit(g, this.baseInfo[INFO_OBJ_ACTION_ID],
                    this.asc[0], x, y,
                    this.baseInfo[INFO_OBJ_FACE] == 0);
            if(!checkFlag(FL_DEAD)&&isInHurt()){
                showHPMPInfo(g, this.hp, this.maxHp);
                showFaceInfo(g, x, y - 50);
            }
            if (isInSpecial1) {
                specialCartoonControl1.paint(g, baseInfo[INFO_OBJ_X] - CGame.cameraTX,
                        baseInfo[INFO_OBJ_Y] - 40 - CGame.cameraTY, 100);
            }

            if (isInSpecial2) {
                specialCartoonControl2.paint(g, baseInfo[INFO_OBJ_X] - CGame.cameraTX,
                        baseInfo[INFO_OBJ_Y] - CGame.cameraTY, 100);
            }

            if (isInSpecial3) {
                specialCartoonControl3.paint(g, baseInfo[INFO_OBJ_X] - CGame.cameraTX,
                        baseInfo[INFO_OBJ_Y] - CGame.cameraTY, 100);
            }            
            if (property[PRO_OBJ_HP]<=0) {
                dieCartoonControl.paint(g, baseInfo[INFO_OBJ_X] - CGame.cameraTX, baseInfo[INFO_OBJ_Y] - CGame.cameraTY,100);
            }
            
            if (property[PRO_SHOWHP]==1) {
                showHPCartoonControl.paint(g,baseInfo[INFO_OBJ_X] - CGame.cameraTX, baseInfo[INFO_OBJ_Y] -CGame.cameraTY, 100);
            }
        }
    }

    /**
     * Enemies contribute no save data.
     */
    @Override
    public byte[][] getSaveInfo() {
        return null;
    }

    /**
     * Rejects hits during the transform (pending or playing), during recovery, during death, and
     * while hidden or not running logic.
     */
    @Override
    public boolean canBeHurt() {
        return (property == null || hp > -1) && !prepare_Change
                && checkFlag(FL_VISIBLE)
                && checkFlag(FL_DO_LOGIC)
                && !checkFlag(FL_DEAD)
                && baseInfo[INFO_OBJ_STATE] != ST_OBJ_DIE
                && baseInfo[INFO_OBJ_STATE] != ST_OBJ_CHANGE
                && baseInfo[INFO_OBJ_STATE] != ST_OBJ_RECOVERY;
                
    }

    /**
     * Throws are refused while dead, dying, flying from an air hit, or rising.
     */
    @Override
    public boolean canBeChucked() {
        return (property == null || property[PRO_OBJ_HP] != -1)
                && checkFlag(FL_VISIBLE)
                && checkFlag(FL_DO_LOGIC)
                && !checkFlag(FL_DEAD)
                && baseInfo[INFO_OBJ_STATE] != ST_OBJ_DIE
                && baseInfo[INFO_OBJ_STATE] != ST_OBJ_ARI_HURT1
                && baseInfo[INFO_OBJ_STATE] != ST_OBJ_ARI_HURT2
                && baseInfo[INFO_OBJ_STATE] != ST_OBJ_RISE;
    }

    /**
     * Always turns the face toward the hero. for_dir follows only move and run orders, so attack,
     * shoot and stand keep the previous value. Opposite pairs are 0/1, 2/3, 4/7 and 5/6, as in
     * getCounterDirection.
     */
    public void updataFaceAndForDir() {
        haveAthwart=false; 
        short dir = getDirFaceWith(CGame.curHero.baseInfo[INFO_OBJ_X],
                CGame.curHero.baseInfo[INFO_OBJ_Y], 8);
        nextFace = getFaceWithDir(dir);
        switch (order) {
        case ORDER_MOVE_UP:
        case ORDER_RUN_UP:
            for_dir = 2;
            break;
        case ORDER_MOVE_DOWN:
        case ORDER_RUN_DOWN:
            for_dir = 3;
            break;
        case ORDER_MOVE_LEFT:
        case ORDER_RUN_LEFT:
            for_dir = 0;
            break;
        case ORDER_MOVE_RIGHT:
        case ORDER_RUN_RIGHT:
            for_dir = 1;
            break;
        case ORDER_MOVE_UP_LEFT:
        case ORDER_RUN_UP_LEFT:
            for_dir = 4;
            break;
        case ORDER_MOVE_UP_RIGHT:
        case ORDER_RUN_UP_RIGHT:
            for_dir = 5;
            break;
        case ORDER_MOVE_DOWN_LEFT:
        case ORDER_RUN_DOWN_LEFT:
            for_dir = 6;
            break;
        case ORDER_MOVE_DOWN_RIGHT:
        case ORDER_RUN_DOWN_RIGHT:
            for_dir = 7;
            break;
        }
        // the wanted direction is the opposite of the current one
        if(for_dir == 2 && baseInfo[INFO_OBJ_DIR] == 3){
            haveAthwart=true;
        }else if(for_dir == 3 && baseInfo[INFO_OBJ_DIR] == 2){
            haveAthwart=true;
        }else if(for_dir == 0 && baseInfo[INFO_OBJ_DIR] == 1){
            haveAthwart=true;
        }else if(for_dir == 1 && baseInfo[INFO_OBJ_DIR] == 0){
            haveAthwart=true;
        }else if(for_dir == 4 && baseInfo[INFO_OBJ_DIR] == 7){
            haveAthwart=true;
        }else if(for_dir == 7 && baseInfo[INFO_OBJ_DIR] == 4){
            haveAthwart=true;
        }else if(for_dir == 5 && baseInfo[INFO_OBJ_DIR] == 6){
            haveAthwart=true;
        }else if(for_dir == 6 && baseInfo[INFO_OBJ_DIR] == 5){
            haveAthwart=true;
        }
    }

    /**
     * The face is locked while falling and rising so that those animations do not flip mid-way.
     */
    @Override
    public void setFace() {
        //can't setFace, if is falling, or rise
        if (baseInfo[INFO_OBJ_STATE] == ST_OBJ_FALL_TO_GROUND
                || baseInfo[INFO_OBJ_STATE] == ST_OBJ_RISE)
            return;
        super.setFace();
    }

    /**
     * Converts a direction code 0..7 into the matching move or run order. Any other value, such as
     * the initial -1 in the dir field, returns the current order unchanged.
     */
    private int set_Move_Order(int dir, boolean isrun) {
        int _order;
        switch (dir) {
        case 0:
            _order = isrun ? ORDER_RUN_LEFT : ORDER_MOVE_LEFT;
            break;
        case 1:
            _order = isrun ? ORDER_RUN_RIGHT : ORDER_MOVE_RIGHT;
            break;
        case 2:
            _order = isrun ? ORDER_RUN_UP : ORDER_MOVE_UP;
            break;
        case 3:
            _order = isrun ? ORDER_RUN_DOWN : ORDER_MOVE_DOWN;
            break;
        case 4:
            _order = isrun ? ORDER_RUN_UP_LEFT : ORDER_MOVE_UP_LEFT;
            break;
        case 5:
            _order = isrun ? ORDER_RUN_UP_RIGHT : ORDER_MOVE_UP_RIGHT;
            break;
        case 6:
            _order = isrun ? ORDER_RUN_DOWN_LEFT : ORDER_MOVE_DOWN_LEFT;
            break;
        case 7:
            _order = isrun ? ORDER_RUN_DOWN_RIGHT : ORDER_MOVE_DOWN_RIGHT;
            break;

        default:
            _order = this.order;
            break;
        }
        return _order;
    }

    /**
     * Priority chain, checked top to bottom: off-camera, afoul, chase, attack, run, shoot, idle. A
     * branch is taken either while its mode is active with timer > 0, or when the hero's 10×20
     * foot box meets that mode's rectangle, its rate roll passes and no timer is running. The
     * timer is therefore what keeps the enemy committed. dis is Tools.sqrt of the squared
     * distance.
     */
    public void getActionType() {
        order = ORDER_STAND;

        short obj_X = this.baseInfo[INFO_OBJ_X];
        short obj_Y = this.baseInfo[INFO_OBJ_Y];
        short hero_X = CGame.curHero.baseInfo[INFO_OBJ_X];
        short hero_Y = CGame.curHero.baseInfo[INFO_OBJ_Y];
        int disX = Math.abs(obj_X - hero_X);
        int disY = Math.abs(obj_Y - hero_Y);

        int dis = Tools.sqrt(Math.abs(disX * disX + disY * disY));

        // The camera box is widened by 10 px on each side. An enemy outside it always chases: a
        // first Tools.isHappened(80, 100) gives a run toward the hero, a second gives a walk, and
        // otherwise it attacks.
        if (!Tools.isPointInRect(obj_X, obj_Y,
                new short[] { (short) (CGame.cameraBox[0] - 10), CGame.cameraBox[1],
                        (short) (CGame.cameraBox[2] + 10), CGame.cameraBox[3] })) {

            if (action_Timer > 0 && action_State == CHASE_ING) {
                if (action_Timer > 0) {
                    action_Timer--;
                }
            } else {
                action_Timer = 16;
            }

            action_State = CHASE_ING;
            int dir = getDirFaceWith(hero_X, hero_Y, 8);

            if (Tools.isHappened(80, 100)) {
                if (CGame.curMap.isCollision(obj_X + 16, obj_Y)
                        || CGame.curMap.isCollision(obj_X - 16, obj_Y)) {
                    order = ORDER_MOVE_DOWN;
                }
                order = set_Move_Order(dir, true);
            } else if (Tools.isHappened(80, 100)) {
                order = set_Move_Order(dir, false);
            } else {
                order = ORDER_ATTACK;

            }
        } else if ((action_State == AFOUL_ING && action_Timer > 0)
                || (Tools.isRectIntersect(new short[] { (short)(hero_X-5), (short) (hero_Y-20), (short)(hero_X+5), hero_Y },
                        new short[] {
                                (short) (obj_X - this.property[PRO_OBJ_AFOUL_WIDTH] / 2),
                                (short) (obj_Y - this.property[PRO_OBJ_AFOUL_HEIGHT] / 2),
                                (short) (this.property[PRO_OBJ_AFOUL_WIDTH] / 2 + obj_X),
                                (short) (this.property[PRO_OBJ_AFOUL_HEIGHT] / 2 + obj_Y) })
                        && (Tools
                                .isHappened(this.property[PRO_OBJ_AFOUL_RATE]))
                        && action_Timer <= 0)) {

            // Within 32 px overall and 12 px vertically, and with Tools.isHappened(20) passing,
            // the enemy strikes for 2 ticks. Otherwise it walks directly away from the hero for 16
            // ticks.
            if (dis < 32 && disY < 12 && Tools.isHappened(20)) {
                if (action_Timer > 0 && action_State == ATTACK_ING) {
                    if (action_Timer > 0) {
                        action_Timer--;
                    }
                } else {
                    action_Timer = 2;
                }
                action_State = ATTACK_ING;
                order = ORDER_ATTACK;
                attackId = Tools.getRandomInt(3);
            } else {
                if (action_Timer > 0 && action_State == AFOUL_ING) {
                    if (action_Timer > 0) {
                        action_Timer--;
                    }
                } else {
                    action_Timer = 16;
                }
                action_State = AFOUL_ING;
                int dir = getBackDirection(getDirFaceWith(hero_X, hero_Y,
                        8));
                order = set_Move_Order(dir, false);
           }
        } else if ((action_State == CHASE_ING && action_Timer > 0)
                || (Tools.isRectIntersect(new short[] { (short)(hero_X-5), (short) (hero_Y-20), (short)(hero_X+5), hero_Y },
                        new short[] {
                                (short) (obj_X - this.property[PRO_OBJ_SEE_WIDTH] / 2),
                                (short) (obj_Y - this.property[PRO_OBJ_SEE_HEIGHT] / 2),
                                (short) (this.property[PRO_OBJ_SEE_WIDTH] / 2 + obj_X),
                                (short) (this.property[PRO_OBJ_SEE_HEIGHT] / 2 + obj_Y) })
                        && (Tools.isHappened(this.property[PRO_OBJ_CHASE_RATE]))
                        && action_Timer <= 0)) {

            // Once in chase, contact (within 16 px and 4 px vertically) switches to a 2-tick
            // attack. Otherwise it walks toward the hero for 16 ticks.
            if (dis <= 16 && disY <= 4) {
                if (action_Timer > 0 && action_State == ATTACK_ING) {
                    if (action_Timer > 0) {
                        action_Timer--;
                    }
                } else {
                    action_Timer = 2;
                }
                action_State = ATTACK_ING;
                order = ORDER_ATTACK;
                attackId = Tools.getRandomInt(3);

            } else {
                if (action_Timer > 0 && action_State == CHASE_ING) {
                    if (action_Timer > 0) {
                        action_Timer--;
                    }
                } else {
                    action_Timer = 16;
                }
                action_State = CHASE_ING;
                int dir = getDirFaceWith(hero_X, hero_Y, 8);

                order = set_Move_Order(dir, false);
            }

        } else if ((action_State == ATTACK_ING && action_Timer > 0)
                || (Tools.isRectIntersect(new short[] { (short)(hero_X-5), (short) (hero_Y-20), (short)(hero_X+5), hero_Y },
                        new short[] {
                                (short) (obj_X - this.property[PRO_OBJ_ATTACK_WIDTH] / 2),
                                (short) (obj_Y - this.property[PRO_OBJ_ATTACK_HEIGHT] / 2),
                                (short) (this.property[PRO_OBJ_ATTACK_WIDTH] / 2 + obj_X),
                                (short) (this.property[PRO_OBJ_ATTACK_HEIGHT] / 2 + obj_Y) })
                        && (Tools.isHappened(this.property[PRO_OBJ_ATTACK_RATE]))
                        && action_Timer <= 0)) {

            // At contact range this branch switches to afoul mode without setting an order, so the
            // enemy stands for this tick. Farther out it attacks for 6 ticks.
            if (dis<=16 && disY<=4) {
                if (action_Timer > 0 && action_State == AFOUL_ING) {
                    if (action_Timer > 0) {
                        action_Timer--;
                    }
                } else {
                    action_Timer = 16;
                }
                action_State = AFOUL_ING;
            }else{
                if (action_Timer > 0 && action_State == ATTACK_ING) {
                    if (action_Timer > 0) {
                        action_Timer--;
                    }
                } else {
                    action_Timer = 6;
                }
                action_State = ATTACK_ING;
                order = ORDER_ATTACK;
                attackId = Tools.getRandomInt(3);
            }
        } else if ((action_State == RUN_ING && action_Timer > 0)
                || (Tools.isRectIntersect(new short[] { (short)(hero_X-5), (short) (hero_Y-20), (short)(hero_X+5), hero_Y },
                        new short[] {
                                (short) (obj_X - this.property[PRO_OBJ_RUN_WIDTH] / 2),
                                (short) (obj_Y - this.property[PRO_OBJ_RUN_HEIGHT] / 2),
                                (short) (this.property[PRO_OBJ_RUN_WIDTH] / 2 + obj_X),
                                (short) (this.property[PRO_OBJ_RUN_HEIGHT] / 2 + obj_Y) })
                        && (Tools.isHappened(this.property[PRO_OBJ_RUN_RATE]))
                        && action_Timer <= 0)) {
            if(dis<=16 && disY<=4 ){
                if (action_Timer > 0 && action_State == ATTACK_ING) {
                    if (action_Timer > 0) {
                        action_Timer--;
                    }
                } else {
                    action_Timer = 2;
                }
                action_State = ATTACK_ING;
                order = ORDER_ATTACK;
                attackId = Tools.getRandomInt(3);
            }else{
                if (action_Timer > 0 && action_State == RUN_ING) {
                    if (action_Timer > 0) {
                        action_Timer--;
                    }
                } else {
                    action_Timer = 16;
                }
                action_State = RUN_ING;

                // the run direction is only taken at the start of a run
                if (action_Timer > 10) {
                    this.dir = getDirFaceWith(hero_X, hero_Y, 8);
                }
                order = set_Move_Order(this.dir, true);
            }

        } else if ((action_State == SHOOT_ING && action_Timer > 0)
                || (Tools.isRectIntersect(new short[] { (short)(hero_X-5), (short) (hero_Y-20), (short)(hero_X+5), hero_Y },
                        new short[] {
                                (short) (obj_X - this.property[PRO_OBJ_SHOOT_WIDTH] / 2),
                                (short) (obj_Y - this.property[PRO_OBJ_SHOOT_HEIGHT] / 2),
                                (short) (this.property[PRO_OBJ_SHOOT_WIDTH] / 2 + obj_X),
                                (short) (this.property[PRO_OBJ_SHOOT_HEIGHT] / 2 + obj_Y) })
                        && (Tools.isHappened(this.property[PRO_OBJ_SHOOT_RATE]))
                        && action_Timer <= 0)) {
            if (action_Timer > 0 && action_State == SHOOT_ING) {
                if (action_Timer > 0) {
                    action_Timer--;
                }
            } else {
                action_Timer = 6;
            }

            action_State = SHOOT_ING;

            // for_dir is aimed at the hero here, and updataFaceAndForDir leaves it alone for
            // ORDER_SHOOT.
            this.for_dir = getDirFaceWith(hero_X, hero_Y, 8);
            order = ORDER_SHOOT;

        } else {
            // With nothing triggered, a hero in contact puts the enemy into a standing afoul mode.
            // Otherwise it idles in STAND_ING for 3 ticks.
            if (dis <= 16 && disY <= 4) {
                if (action_Timer > 0 && action_State == AFOUL_ING) {
                    if (action_Timer > 0) {
                        action_Timer--;
                    }
                } else {
                    action_Timer = 16;
                }
                action_State = AFOUL_ING;
            } else {
                if (action_Timer > 0 && action_State == STAND_ING) {
                    if (action_Timer > 0) {
                        action_Timer--;
                    }
                } else {
                    action_Timer = 3;
                }
                action_State = STAND_ING;
                order = ORDER_STAND;
            }

        }
    }

    /**
     * Hurt states are filtered first. AI 22 can swap a hit for a substitute and stand instead. A
     * non-boss already staggering, falling or held, and given any hurt other than ST_OBJ_ARI_HURT1
     * or ST_OBJ_STAND_HURT2, is promoted to ST_OBJ_ARI_HURT2 so that combos launch it.
     */
    @Override
    public void setState(short state) {
        if (state==ST_OBJ_ARI_HURT1 || state==ST_OBJ_ARI_HURT2 || state==ST_OBJ_STAND_HURT1 || state==ST_OBJ_STAND_HURT2 || state==ST_OBJ_GRASPED_HURT1 || state==ST_OBJ_GRASPED_HURT2) {
            
            if( Actor_AIID == 22 && Tools.isHappened(15)){
                is_Create_Substitute = true;
                create_Bomb(BOMB_SUBSTITUTE_IDX);
                state = ST_OBJ_STAND;
            }
            
            if( this instanceof XEnemy && !checkClassFlag(FL_CLASS_IS_BOSS) && 
                state!=ST_OBJ_ARI_HURT1 && state!=ST_OBJ_STAND_HURT2 && (baseInfo[INFO_OBJ_STATE]==ST_OBJ_STAND_HURT2 ||baseInfo[INFO_OBJ_STATE]==ST_OBJ_ARI_HURT2 ||baseInfo[INFO_OBJ_STATE]==ST_OBJ_GRASPED_HURT1 ||baseInfo[INFO_OBJ_STATE]==ST_OBJ_FALL_TO_GROUND)){
                state = ST_OBJ_ARI_HURT2;
            }
        }
        preState = baseInfo[INFO_OBJ_STATE];
        baseInfo[INFO_OBJ_STATE] = state;

        // Restarts the per-state tick counter that doSit, doRest and doGrasped compare against.
        logicRunTime = 0;
        setFace();
        setDri();

        switch (preState) {
            case ST_OBJ_STAND:
                attackId=0;
                break;
        }
        switch(baseInfo[INFO_OBJ_STATE]){
            case ST_OBJ_GRASPED:
                // Being grasped ends any scripted path for good.
                property[PRO_PATH_END] = 1;
                break;
        }

        // Move speed, vertical speed and acceleration all come from the new animation action.
        // Callers therefore read PRO_OBJ_MOVE_SPEED and speedZ only after setState.
        setAction();
        property[PRO_OBJ_MOVE_SPEED] = (short) getActionVX();
        speedZ = (short) getActionVY();
        speedAZ = (short) getActionAY();

    }

    /**
     * On key attack frames, damages every on-screen actor on the same line that is on the enemy
     * team relative to this one and intersects the attack box. Its hurt state (hurt id + 13) is
     * set before hurtBy so that hurtBy sees the new animation's vertical speed. The damage
     * argument is a fifth of the hero's physical attack minus this enemy's own.
     */
    public void hurtObjS() {
        if (isKeyFrame() && isAttackFrame()) {
            for (int i = 0; i < CGame.pActorInScreen; i++) {
                XObject obj = CGame.objList[CGame.actorInScreen[i]];
                if (obj == null) {
                    continue;
                }
                if (obj != this && this.isSameLine(obj) && obj.isEnemyTeam() && obj.canBeHurt()) {
                    if (Tools.isRectIntersect(this.getAttackBox(),
                            obj.getCollisionBox())) {
                        obj.for_dir = getLeftOrRight(obj.baseInfo[INFO_OBJ_X],
                                this.baseInfo[INFO_OBJ_X]);
                        obj.nextFace = baseInfo[INFO_OBJ_FACE];
                        obj.setState((short) (getAttackFrameHurtID()+13));
                        int attack_add = CGame.curHero.property[PRO_OBJ_PHYSICS_ATTACK] / 5
                                - this.property[PRO_OBJ_PHYSICS_ATTACK];
                        obj.hurtBy(this,attack_add);
                    }
                }
            }
        }
    }

    /**
     * Actors in the mid team take hits with an attack value of 0, so only their own hurtBy rules
     * decide the outcome.
     */
    private void hurtMidObject() {
        for (int i = 0; i < CGame.pActorMidTeam; i++) {
            XObject obj = CGame.objList[CGame.actorMidTeam[i]];
            if (obj == null)
                continue;
            if (this.isSameLine(obj) && obj.canBeHurt()) {
                if (Tools.isRectIntersect(this.getAttackBox(),
                        obj.getCollisionBox())) {
                    obj.hurtBy(this, 0);
                }
            }
        }
    }

    /**
     * Two actors are on the same line when their Y values differ by at most 19. An airborne enemy
     * is judged by its recorded ground Y: at Y 70 with ground 100, against an attacker at 95, the
     * difference is 5, so they are on the same line.
     */
    @Override
    public boolean isSameLine(XObject obj) {
        boolean same = true;

        if (obj instanceof XEnemy) {
            XEnemy enemy = (XEnemy)obj;
            if (Math.abs((enemy.hurtHappendY == -1 ? enemy.baseInfo[INFO_OBJ_Y] : enemy.hurtHappendY)-baseInfo[INFO_OBJ_Y])>19) {
                same = false;
            }
        }
        else if (Math.abs(obj.baseInfo[INFO_OBJ_Y]- baseInfo[INFO_OBJ_Y])>19) {
            same = false;
        }

        return same;
    }
    /**
     * On key attack frames, checks the hero and then the carried pet. Each target hit is turned
     * toward this enemy, given a hurt state (hurt id + 11 for the hero, + 13 for the pet) and
     * damaged by this enemy's physical attack. isHurtObjSecc records any hit so the AI skips its
     * frame jump.
     */
    public void hurtHero() {
        if( isKeyFrame() && isAttackFrame() ){
            isHurtObjSecc = false;
            if (CGame.curHero != null && CGame.curHero.canBeHurt() && isSameLine(CGame.curHero)) {                
                if (Tools.isRectIntersect(getAttackBox(),
                        CGame.curHero.getCollisionBox())) {
                    CGame.curHero.for_dir = getLeftOrRight(
                            CGame.curHero.baseInfo[INFO_OBJ_X], this.baseInfo[INFO_OBJ_X]);
                    CGame.curHero.nextFace = getOppositeFace(baseInfo[INFO_OBJ_FACE]);
                    CGame.curHero.setState((short) (getAttackFrameHurtID() + 11));
                    CGame.curHero.hurtBy(this,property[PRO_OBJ_PHYSICS_ATTACK]);
                    isHurtObjSecc = true;
                }
            }

            if ((CGame.curHero.carryPet != null && CGame.curHero.carryPet
                    .canBeHurt())
                    && isSameLine(CGame.curHero.carryPet)) {
                if (Tools.isRectIntersect(getAttackBox(),
                        CGame.curHero.carryPet.getCollisionBox())) {
                    CGame.curHero.carryPet.for_dir = getLeftOrRight(
                            CGame.curHero.carryPet.baseInfo[INFO_OBJ_X], this.baseInfo[INFO_OBJ_X]);
                    CGame.curHero.carryPet.nextFace = getOppositeFace(baseInfo[INFO_OBJ_FACE]);
                    CGame.curHero.carryPet
                            .setState((short) (getAttackFrameHurtID() + 13));

                    Animation animation = CGame.animations[this.baseInfo[INFO_OBJ_ANIMATION_ID]];
                    animation.getAttackFrameReserve(this.baseInfo[INFO_OBJ_ACTION_ID],
                            this.asc[0]);

                    CGame.curHero.carryPet.hurtBy(this ,property[PRO_OBJ_PHYSICS_ATTACK]);
                    isHurtObjSecc = true;
                }
            }
            hurtMidObject();
        }
    }

    /**
     * Damage is the attack value minus physical defence. A pet whose element matchup returns 0
     * lowers it further by the pet's property[0], and any result of 0 or below still costs 1 hp;
     * for example, 50 against defence 20 costs 30. Returns true only when damage was applied and
     * no transform was triggered.
     */
    @Override
    public boolean hurtBy(XObject attacker, int addAtt) {
       boolean hurt=false;
        if (is_Create_Substitute) {
            is_Create_Substitute = false;
        } else {
            // Vertical speed comes from the hurt animation the caller just set. A non-zero value
            // on a grounded enemy starts the knockback arc and records the ground line.
            speedZ = (short) getActionVY();
            speedAZ = (short) getActionAY();            
            if (!beHurt && speedZ != 0 && hurtHappendY == -1) {
                beHurt = true; 
                speedZLogicRuntime=0;
                hurtHappendY=baseInfo[INFO_OBJ_Y];
            }
            if (!checkFlag(FL_DEAD)
                    && !checkFlag(FL_INTO_DIE)) {
                if (property[PRO_PATH_END] == 0) {
                    property[PRO_PATH_END] = 1;
                }
                int resultHurt = addAtt
                        - property[PRO_OBJ_PHYSICS_DEFENCE];
                
                if (CGame.curHero.carryPet != null && Tools.getFiveReciprocity(CGame.curHero.carryPet.property[CPet.PRO_PET_FIVE_PROPERTY], property[PRO_FIVE_PROPERTY])==0) {
                    resultHurt-=CGame.curHero.carryPet.property[0];
                }
                Achievement.updatePersonalRecord((byte) 3,
                        resultHurt);

                if (resultHurt <= 0) {
                    addHP(-1);
                } else {
                    property[PRO_OBJ_HP] -= resultHurt;
                    addHP(-resultHurt);
                }

                // Reaching half health on the pre-transform animation queues the transform and
                // skips weapon and pet effects for this hit.
                if (hp <= maxHp/2 && baseInfo[INFO_OBJ_ANIMATION_ID]==dActorClass.Animation_ID_E_1_CHANGE_BEFORE) {
                    this.prepare_Change=true;
                }else{
                    int special_probability = 0;
                    int special_type = -1;
                    // A hero attacker uses the equipped weapon's EQUIP_INFO columns 5 (chance) and
                    // 6 (effect type). A pet uses its own aid properties. The timer and damage are
                    // set whenever a type exists, even if the chance roll then fails.
                    if (attacker instanceof XHero) {
                        if(CGame.heros[0].property[XHero.PRO_INDEX_WEAPON]!=-1){
                            CGoods weapon=(CGoods)CGame.heros[0].hsEquipList.get(String.valueOf(CGame.heros[0].property[XHero.PRO_INDEX_WEAPON]));
                            special_probability = Data.EQUIP_INFO[weapon.getDataID()][5];
                            special_type = Data.EQUIP_INFO[weapon.getDataID()][6];
                        }
                    }else if(attacker instanceof CPet){
                        special_probability = attacker.property[CPet.PRO_PET_AID_SPECIAL_PRO];
                        special_type =attacker.property[CPet.PRO_PET_AID_SPECIAL];
                    }
                    if (special_type!=-1) {
                        specialTimer = (short) (1000 * Data.STATE_INFO[special_type][3] / CGame.FPS_RATE);
                        specialDemage = Data.STATE_INFO[special_type][1];
                    }
                    if (special_probability!=0 && Tools.isHappened(special_probability)) {
                        switch (special_type) {
                            case 0:
                                isInSpecial1 = true;
                                specialCartoonControl1.updataCartoonControl(
                                        CGame.effectAniID, (short) 36, 0, 0,
                                        false, -1);
                                break;
                            case 1:
                            {
                                int healAmount = 0;
                                if (attacker instanceof XHero) {
                                    // The heal is a percentage of the attack value: specialDemage
                                    // 20 with an attack of 50 restores 10 hp to the hero, and to
                                    // the pet if one is carried.
                                    healAmount = specialDemage * addAtt / 100;
                                }else if(attacker instanceof CPet){
                                    healAmount = CGame.curHero.carryPet.property[CPet.PRO_PET_AID_ADD_HP_PER_ATT]*addAtt/100;
                                }
                                CGame.curHero.addHP(healAmount);
                                if (CGame.curHero.carryPet != null) {
                                    CGame.curHero.carryPet.addHP(healAmount);
                                }
                                isInSpecial2 = true;
                                specialCartoonControl2.updataCartoonControl( CGame.effectAniID, (short) 36,
                                        0, 0, false, -1);
                            }
                            break;
                            case 2:
                                isInSpecial3 = true;
                                specialCartoonControl3.updataCartoonControl(
                                        CGame.effectAniID, (short) 36, 0, 0,
                                        false, -1);
                                break;
                            default:
                                break;
                        }
                    }
                    hurt = true;
                }
            } else {
                // A hit on an enemy already dead or dying only re-enters the death state.
                setState(ST_OBJ_DIE);
            }
        }
        return hurt;
    }

    /**
     * Both overloads take the vector from this enemy to the target and pass it to getDirectionTo.
     */
    public final short getDirFaceWith(XObject obj, int type) {
        int dx = obj.baseInfo[INFO_OBJ_X] - this.baseInfo[INFO_OBJ_X];
        int dy = obj.baseInfo[INFO_OBJ_Y] - this.baseInfo[INFO_OBJ_Y];
        return getDirectionTo(dx, dy, type);
    }

    public final short getDirFaceWith(int x, int y, int type) {
        int dx = x - this.baseInfo[INFO_OBJ_X];
        int dy = y - this.baseInfo[INFO_OBJ_Y];
        return getDirectionTo(dx, dy, type);
    }

    public final byte getBackDirection(int dir) {

        return (byte) getCounterDirection((byte) dir);
    }

    /**
     * Splits Tools.arcTan's angle into eight sectors 32 units wide starting at 16, with screen y
     * pointing down. Angles above 16 and up to 48 give 7 (down-right), 64 gives 3 (down), and 128
     * gives 0 (left). Angles of 16 or less, or above 240, give 1 (right). Only type 8 is handled;
     * any other type returns -1.
     */
    public static final short getDirectionTo(int x, int y, int type) {
        int angle = Tools.arcTan(x, y);
        int dir = -1;
        switch (type) {
        case 8:
            if (16 < angle && angle <= 48) {
                dir = 7;
            } else if (48 < angle && angle <= 80) {
                dir = 3;
            } else if (80 < angle && angle <= 112) {
                dir = 6;
            } else if (112 < angle && angle <= 144) {
                dir = 0;
            } else if (144 < angle && angle <= 176) {
                dir = 4;
            } else if (176 < angle && angle <= 208) {
                dir = 2;
            } else if (208 < angle && angle <= 240) {
                dir = 5;
            } else {
                dir = 1;
            }
            break;

        }
        return (short) dir;
    }

    /**
     * Returns the opposite of a direction code 0..7, pairing the diagonals 4/7 and 5/6. Any other
     * input returns -1.
     */
    public static final byte getCounterDirection(byte dir) {
        int counter = -1;
        switch (dir) {
        case 0:
            counter = 1;
            break;
        case 1:
            counter = 0;
            break;
        case 2:
            counter = 3;
            break;
        case 3:
            counter = 2;
            break;
        case 4:
            counter = 7;
            break;
        case 5:
            counter = 6;
            break;
        case 6:
            counter = 5;
            break;
        case 7:
            counter = 4;
            break;
        }
        return (byte) counter;
    }

}

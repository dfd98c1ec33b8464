/*
 * Runs the player hero: it turns key input into movement, attack and skill states each frame, and
 * keeps its stats, equipment, items, pets, rage and power gauge. action is the per-frame entry
 * point. It feeds new key presses to updataActionOrder, then getActionType turns held keys and
 * finished key sequences into `order`, and updataFaceAndForDir turns `order` into a wanted facing
 * and direction. The doXxx handler for the current state then reads `order` and moves to a new
 * state through setState, which checks skill rules and picks the animation through setAction.
 * hurtEnemyS deals damage on attack frames and fills rage and the power gauge that leads into the
 * transformed state, while paint draws the hero and also starts level-ups. Stats are rebuilt by
 * updatePro from a per-level formula plus equipment, passive skills and item bonuses.
 * invincibleTime, powerCount and the effect flags are static, so every XHero instance shares them.
 */
package game;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class XHero extends XObject
{
  /**
   * Order codes that getActionType writes into `order` and the doXxx handlers switch on. Each
   * running code is its walking code plus 8 in the same direction order (up 1/9, down 2/10, left
   * 3/11, right 4/12, then the diagonals 5-8/13-16), so the two blocks must stay aligned.
   * ORDER_SKILL1..6 share the values 19-24 with ST_OBJ_SKILL1..6.
   */
  public static final int   ORDER_MOVE_DOWN        = 2;
  public static final int   ORDER_MOVE_DOWN_LEFT   = 7;
  public static final int   ORDER_MOVE_DOWN_RIGHT  = 8;
  public static final int   ORDER_MOVE_LEFT        = 3;
  public static final int   ORDER_MOVE_RIGHT       = 4;
  public static final int   ORDER_MOVE_UP          = 1;
  public static final int   ORDER_MOVE_UP_LEFT     = 5;
  public static final int   ORDER_MOVE_UP_RIGHT    = 6;
  public static final int   ORDER_RUN_DOWN         = 10;
  public static final int   ORDER_RUN_DOWN_LEFT    = 15;
  public static final int   ORDER_RUN_DOWN_RIGHT   = 16;
  public static final int   ORDER_RUN_LEFT         = 11;
  public static final int   ORDER_RUN_RIGHT        = 12;
  public static final int   ORDER_RUN_UP           = 9;
  public static final int   ORDER_RUN_UP_LEFT      = 13;
  public static final int   ORDER_RUN_UP_RIGHT     = 14;
  public static final int   ORDER_JUMP             = 17;
  public static final int   ORDER_ATTACK           = 18;
  public static final int   ORDER_SKILL1           = 19;
  public static final int   ORDER_SKILL2           = 20;
  public static final int   ORDER_SKILL3           = 21;
  public static final int   ORDER_SKILL4           = 22;
  public static final int   ORDER_SKILL5           = 23;
  public static final int   ORDER_SKILL6           = 24;
  public static final int   ORDER_STAND            = 0;
  public static final int   ORDER_UP_ATTACK        = 25;
  public static final int   ORDER_DOWN_ATTACK      = 26;
  public static final int   ORDER_LEFT_ATTACK      = 27;
  public static final int   ORDER_RIGHT_ATTACK     = 28;
  public static final int   ORDER_CHANGE           = 29;
  
  /**
   * State codes stored in baseInfo[INFO_OBJ_STATE]. Each value is also a row index into
   * ACTION_ID_MAP, so any new state needs a matching row there. The skill states 19-24 form a
   * contiguous block; setState and hurtEnemyS subtract ST_OBJ_SKILL1 to get a skill index from 0
   * to 5.
   */
  public static final byte  ST_OBJ_MOVE           = 1;
  public static final byte  ST_OBJ_STAND_HURT1     = 11;
  public static final byte  ST_OBJ_STAND_HURT2     = 12;
  public static final byte  ST_OBJ_STAND_HURT3     = 15;
  public static final byte  ST_OBJ_ARI_HURT1       = 13;
  public static final byte  ST_OBJ_ARI_HURT2       = 14;
  public static final byte  ST_OBJ_RISE            = 16;
  public static final byte  ST_OBJ_DIE             = 17;
  public static final byte  ST_OBJ_DEFENCE         = 18;
  public static final byte  ST_OBJ_PICK_UP         = 26;
  public static final byte  ST_OBJ_SKILL1          = 19;
  public static final byte  ST_OBJ_SKILL2          = 20;
  public static final byte  ST_OBJ_SKILL3          = 21;
  public static final byte  ST_OBJ_SKILL4          = 22;
  public static final byte  ST_OBJ_SKILL5          = 23;
  public static final byte  ST_OBJ_SKILL6          = 24;
  public static final byte  ST_OBJ_CHANGE          = 25;
  public static final byte  ST_OBJ_STAND           = 0;
  public static final byte  ST_OBJ_STAND_ATTACK1   = 6;
  public static final byte  ST_OBJ_STAND_ATTACK2   = 7;
  public static final byte  ST_OBJ_STAND_ATTACK3   = 8;
  public static final byte  ST_OBJ_STAND_ATTACK4   = 9;
  public static final byte  ST_OBJ_STAND_ATTACK5   = 10;
  public static final byte  ST_OBJ_RUN             = 2;

  public static final byte  ST_OBJ_JUMP            = 4;
  public static final byte  ST_OBJ_JUMP_ATTACK     = 5;
  public static final byte  ST_OBJ_BACK            = 28;
  public static final byte  ST_OBJ_BACK_ATTACK     = 29;
  public static final byte  ST_OBJ_LIE             = 27;
  public static final byte  ST_OBJ_RUN_ATTACK      = 3;
  public static final byte  ST_OBJ_PARKOUR1        = 30;
  public static final byte  ST_OBJ_PARKOUR2        = 31;
  public static final byte  ST_OBJ_PARKOUR3        = 32;
  public static final byte  ST_OBJ_PARKOUR4        = 33;
  public static final byte  ST_OBJ_PARKOUR5        = 34;
  public static final byte  ST_OBJ_WIN             = 40;
  public static final byte  ST_OBJ_REST            = 41;
  public static final byte  ST_OBJ_COUNTERATTACK    = 42;
  public static final byte  ST_OBJ_INTERACTION1     = 35;
  public static final byte  ST_OBJ_INTERACTION2     = 36;
  public static final byte  ST_OBJ_INTERACTION3     = 37;
  public static final byte  ST_OBJ_INTERACTION4     = 38;
  public static final byte  ST_OBJ_INTERACTION5     = 39;
  /**
   * Maps a state code (row index) to the animation action id that setAction plays. States 0-24 map
   * to themselves, states 25-39 are shifted by 6 (ST_OBJ_CHANGE 25 plays action 31), ST_OBJ_WIN 40
   * plays 20, ST_OBJ_REST 41 plays 0 and ST_OBJ_COUNTERATTACK 42 plays 46. A state above 42 would
   * index past the table, so the auto-move state is handled separately in setAction.
   */
  public static final short[][] ACTION_ID_MAP      = {
                                                  { 0 },
                                                  { 1 },
                                                  { 2 },
                                                  { 3 },
                                                  { 4 },
                                                  { 5 },
                                                  { 6 },
                                                  { 7 },
                                                  { 8 },
                                                  { 9 },
                                                  { 10 },
                                                  { 11 },
                                                  { 12 },
                                                  { 13 },
                                                  { 14 },
                                                  { 15 },
                                                  { 16 },
                                                  { 17 },
                                                  { 18 },
                                                  { 19 },
                                                  { 20 },
                                                  { 21 },
                                                  { 22 },
                                                  { 23 },
                                                  { 24 },
                                                  { 31 },
                                                  { 32 },
                                                  { 33 },
                                                  { 34 },
                                                  { 35 },
                                                  { 36 },
                                                  { 37 },
                                                  { 38 },
                                                  { 39 },
                                                  { 40 },
                                                  { 41 },
                                                  { 42 },
                                                  { 43 },
                                                  { 44 },
                                                  { 45 },
                                                  { 20 },
                                                  { 0 },
                                                  { 46 }                         };
  
  public static final byte  ST_BIGMAP_STAND_U      = 0;
  public static final byte  ST_BIGMAP_STAND_D      = 1;
  public static final byte  ST_BIGMAP_STAND_L      = 2;
  public static final byte  ST_BIGMAP_STAND_R      = 3;
  public static final byte  ST_BIGMAP_RUN_U        = 5;
  public static final byte  ST_BIGMAP_RUN_D        = 6;
  public static final byte  ST_BIGMAP_RUN_L        = 7;
  public static final byte  ST_BIGMAP_RUN_R        = 8;
  
  /**
   * Refresh types passed to updatePro. Only TYPE_LEVEL_UP and TYPE_REVIVE refill HP and MP there.
   * TYPE_INTO_TEACH_MODE has the same value 4 as TYPE_OTHER.
   */
  public static final byte  TYPE_LEVEL_UP          = 0;          //升级
  public static final byte  TYPE_EQUIP             = 1;          //装备改变
  public static final byte  TYPE_SKILL             = 2;
  public static final byte  TYPE_LOAD_MAP          = 3;
  public static final byte  TYPE_OTHER             = 4;
  public static final byte  TYPE_PET_SKILL         = 5;
  public static final byte  TYPE_USE_ITEM          = 6;          //使用物品
  public static final byte  TYPE_INTO_TEACH_MODE   = 4;
  public static final byte  TYPE_REVIVE            = 7;          //复生
  
  /**
   * Values setState stores in showSkill_Type. Skills 2, 4 and 6 use the film effect and skills 1,
   * 3 and 5 use the background effect.
   */
  public static final byte  TYPE_EFF_BG            = 0;
  public static final byte  TYPE_EFF_FILM          = 1;
  
  /**
   * World-map action ids that actionInBigMap reads by position: entry 0 for up, 1 for down and 2
   * for both left and right. Left and right then differ only by the face flag that paint passes as
   * the mirror flag.
   */
  public static final short[] BIGMAP_ACTION_ID_MAP  = {2, 1, 0, 0, 2, 1, 0, 0};
  
  /**
   * Level ids where checkIsCarLevel returns true. In those levels the hero keeps running right,
   * and the only input read is the attack order.
   */
  public static final byte[] carLevel = {6, 13};// 闯关之旅
  public short     animationInBigMap;
  public         int[]     PERSONAL_RECORD      = new int[5];
  public         boolean[] ACHIEVEMENT_FINISHED = new boolean[9];
  public boolean[] hasGet=new boolean[9];
  /**
   * Task ids are kept as decimal strings, so a lookup must use String.valueOf of the id.
   */
  public          Vector    vTask               = new Vector();  //英雄做的任务
  
  /**
   * Vector.contains compares with equals, so adding the same id twice leaves one entry.
   */
  public final void addTask(int mid){
    if(!vTask.contains(String.valueOf(mid)))
    vTask.addElement(String.valueOf(mid));
  }
  
  
  //=============================== 装备(equip)变量 ==================================
  public static final int PUT_ON_SUCC                    = 0;
  public static final int NO_LEVEL                       = 1;
  public static final int NOT_VOCATION                   = 2;
  public static final int HAS_PUT_ON                     = 3;
  
  /**
   * Messages indexed by the int that putOnEquip returns, from PUT_ON_SUCC (0) to HAS_PUT_ON (3).
   */
  public static final String PUT_ON_RESULT[] = {
                                                 "装备成功",
                                                 "等级不够",
                                                 "这是其他职业的装备",
                                                 "这件装备你已经穿上了"
                                               };
  
  /**
   * Messages indexed by the byte that useItem returns, from USE_SUCC (0) to USE_HP_ENOUGHT (3).
   */
  public static final String USE_RESULT[] = {
    "使用成功!",
    "没有此物品!",
    "体力值已满!",
    "生命值已满!"
  };
  //============================= 道具(item)变量  =====================================
  public static final byte   USE_SUCC                      = 0;
  public static final byte   USE_NO_ITEM                   = 1;
  public static final byte   USE_MP_ENOUGHT                = 2;
  public static final byte   USE_HP_ENOUGHT                = 3;
  
  /**
   * Selectors for usePill. Red searches the item data ids created from 0 and 1, and blue searches
   * those created from 2 and 3.
   */
  public static final byte      PILL_RED                  = 0;
  public static final byte      PILL_BLUE                 = 1;
  
  public static final int       GOODS_NUM                 = 5000;
  
  //=========================属性(property)变量==========================================
  public static final byte     PRO_INDEX_HP               = 0;
  /**
   * Indices 0-11 address PROS, propertyChangeByItem and the rows of Data.ROLE_FORMULA_PARAM. Slot
   * 11 (PRO_INDEX_EXP_NEED) is never written to PROS: updatePro stores it in curNeedExp instead.
   */
  public static final byte     PRO_INDEX_MAX_HP           = 1;
  public static final byte     PRO_INDEX_MP               = 2;
  public static final byte     PRO_INDEX_MAX_MP           = 3;
  public static final byte     PRO_INDEX_ATT              = 4;
  public static final byte     PRO_INDEX_DEF              = 5;
  public static final byte     PRO_INDEX_DOUBLE           = 6;
  public static final byte     PRO_INDEX_SPEED            = 7;
  public static final byte     PRO_INDEX_SPECIAL          = 8;
  public static final byte     PRO_INDEX_ATT_UP           = 9;
  public static final byte     PRO_INDEX_DEF_UP           = 10;
  public static final byte     PRO_INDEX_EXP_NEED         = 11;
  public static final byte     PRO_INDEX_EXP              = 19;
  
  /**
   * Indices into the 34-slot property array. initProperty fills these four from baseInfo slots 23,
   * 24, 26 and 27.
   */
  public static final byte     PRO_OBJ_LIFT               = 15;
  public static final byte     PRO_OBJ_ISDRIVE            = 16;
  public static final byte     PRO_OBJ_MPDELETE           = 17;
  public static final byte     PRO_OBJ_MPRECOVERY         = 18;
  /**
   * Equipment slots 22-26 hold the hash key of the worn item, or -1 when the slot is empty. The
   * matching level slot is always 5 higher (27-31), and putOnEquip, putOffEquip and
   * updateWeaponLevel depend on that offset.
   */
  public static final byte     PRO_INDEX_WEAPON           = 22;
  public static final byte     PRO_INDEX_LORICAE          = 23;
  public static final byte     PRO_INDEX_SHOES            = 24;
  public static final byte     PRO_INDEX_RING             = 25;
  public static final byte     PRO_INDEX_JADE             = 26;
  public static final int      PRO_WEAPON_LEVEL           = 27;
  public static final int      PRO_LORICAE_LEVEL          = 28;
  public static final int      PRO_SHOES_LEVEL            = 29;
  public static final int      PRO_RING_LEVEL             = 30;
  public static final int      PRO_JADE_LEVEL             = 31;
  public static final int      PRO_LUCKY                  = 32;
  
  public static final int      PRO_OBJ_VOCATION           = 20;    // 角色职业
  public static final int      PRO_EXTRA_SPEED            = 21;
  public static final int      PRO_PROTENCIAL             = 33;
  /**
   * Size of PROS. The loops that run to PRO_BASIC_LEN - 7 walk the five equipment slots (0-4 added
   * to PRO_INDEX_WEAPON).
   */
  public static final byte     PRO_BASIC_LEN              = 12;
  public static final byte     PRO_CARTRIDGE_CLIP         = 14;
  public static final byte     PRO_LENGTH                 = 34;   //属性总个数
  
  //=========================== 角色技能变量 =================================
  public static final int      SKILL_COUNT                = 6;
  public static final int      ATTACK_COUNT               = 3;
  public static final byte     NO_SKILLCD                 = 5;
  /**
   * Frames the transformed form lasts. action counts hero_ChangeTime down during play and, when it
   * reaches 1, sends the hero back through ST_OBJ_CHANGE.
   */
  private static final int     CHANGE_TIME                = 500;

  //=========================== 怒气变量 =================================
  public static final int      HERO_MAX_RAGE_VALUE        = 64;
  public static final int      HERO_RAGE_POINT            = 8;
  public static final int      HERO_RAGE_RATE             = 8;
  /**
   * Return codes of addRage. Only HERO_RAGE_UPDATE_OK means the value actually changed.
   */
  public static final byte     HERO_RAGE_SHORTAGE         = 0;
  public static final byte     HERO_RAGE_UPDATE_OK        = 1;
  public static final byte     HERO_RAGE_IS_FULL          = 2;

  /**
   * Equipment and items are keyed by the decimal string of the goods key. Every piece of equipment
   * is a separate entry, while non-equipment items stack through property[2].
   */
  public Hashtable  hsEquipList = new Hashtable();
  public Hashtable  hsItemList = new Hashtable();
  /**
   * Pets keyed by pet.key as a string. addAPet caps the table at six entries.
   */
  public Hashtable  hsPetList = new Hashtable(7);
  /**
   * The pet currently summoned, or null. carryAPet replaces it and disbandPet clears it.
   */
  public CPet       carryPet = null;
  /**
   * Counter for pet keys. A new pet gets addPetIndex + 7, so the first pet has key 8. The counter
   * only grows, so removing a pet never frees its key for reuse.
   */
  public int        addPetIndex = 1;
  /**
   * Set each frame by updataFaceAndForDir when the wanted direction is exactly opposite the
   * current one. doMove (outside level 0) and doRun then stop to STAND instead of turning on the
   * spot.
   */
  private boolean   haveAthwart;
  /**
   * A parkour state that doRun uses when attack is pressed in a car level. Any value outside
   * ST_OBJ_PARKOUR1..4 is replaced by a random one, and doRun clears it to 0 every frame.
   */
  public short      heroNextState_InCarLevel = 0;     //在闯关之旅的关卡中，英雄进入指定的状态
  public boolean    heroIsfail_InCarLevel = false;    //用于闯关之旅的关卡中，判断英雄是否失败
  public int        hero_FailTimes_InCarLevel = 0;    //用于闯关之旅的关卡中，统计英雄失败次数
  //=========================== ACTION_INFO 各列索引
  public static int INDEX      = 0;                   //按键序列进度
  public static int LEVEL      = 1;                   //优先级
  public static int TIME       = 2;                   //按键计时
  public static int IS_CONT    = 3;                   //是否是连击动作
  public static int ORDER_ID   = 4;                   //对应的指令
  public static int KEY_DELAY  = 5;                   //连击延时
 
  /**
   * The order from the previous frame, saved at the start of getActionType.
   */
  int                  preOrder;
  /**
   * The command for this frame. It is rebuilt from scratch in every getActionType call and read by
   * every doXxx handler.
   */
  private int          order;
  Skill[]              skills = new Skill[SKILL_COUNT];
  public int           money;
  /**
   * Final computed stats, rebuilt by updatePro on each refresh.
   */
  public short[]       PROS = new short[PRO_BASIC_LEN];
  /**
   * Permanent stat bonuses from used items. They add up in useItem and are added to PROS on every
   * updatePro.
   */
  public short[]       propertyChangeByItem = new short[PRO_BASIC_LEN];
  
  /**
   * Per-battle counters reset by initBattelRecord. hurtBy adds damage taken to totalHurt, and each
   * entry into the transformed form adds one to godLikeTimes.
   */
  int                  totalHurt;
  int                  godLikeTimes;
  int                  levelLXNumber;

  /**
   * paint calls LevelUp whenever curExp reaches curNeedExp below the level cap. curNeedExp is
   * recomputed from the formula row at index 11 on each updatePro.
   */
  public int           curExp;
  public int           curNeedExp;
  /**
   * When true, action and paint go to actionInBigMap and paintInBigMap instead of the battle
   * logic.
   */
  public boolean       bInBigMap;
  /**
   * Position in ST_ATTATCK_ORDER of the current combo swing. setState sets it to 0, 1 or 2 for the
   * attack states and to 0 when the hero leaves STAND.
   */
  private int          attackId;
  /**
   * Set by hurtEnemyS when a swing hits. doStandAttack only moves to the next combo step after a
   * hit, and doRunStandAttack chains into the jump attack on a hit.
   */
  boolean              isHurtObj = false;
  /**
   * Attack presses buffered during the current swing. setState resets it to 0 on entering any
   * combo swing.
   */
  int                  attackNumber = 0;
  public boolean       firstRest = true;
  /**
   * Frames left in the transformed form. 0 means inactive; doChange sets it to CHANGE_TIME on
   * entry and back to 0 on exit.
   */
  public int           hero_ChangeTime = 0;

 /**
  * 各组合指令的按键序列。
  */
 public int[][] ACTION_ORDER = 
  {
     {  },
     { 32 },
     { 128 },
     { 2048 },
     { 8192 },
     { 16384 },
     { 32768 },
     { 262656 },
     { 262656 },
     { 260, 260 },
     { 1032, 1032 }
  };
  
 /**
  * 各组合指令的状态信息，列含义见 INDEX ~ KEY_DELAY。
  */
  public  int[][] ACTION_INFO = 
  {
    { -2,  -1,  0,  1,    0,  1 },
    { 0,    1,  0,  0,   ORDER_SKILL1,      6},
    { 0,    1,  0,  0,   ORDER_SKILL2,      6},
    { 0,    1,  0,  0,   ORDER_SKILL3,      6},        
    { 0,    1,  0,  0,   ORDER_SKILL4,      6},        
    { 0,    1,  0,  0,   ORDER_SKILL5,      6},
    { 0,    1,  0,  0,   ORDER_SKILL6,      6},
    { 0,    2,  0,  0,   ORDER_ATTACK,      1},        
    { 0,    2,  0,  1,   ORDER_ATTACK,      1},
    { 0,    1,  0,  1,   ORDER_RUN_LEFT,    6},
    { 0,    1,  0,  1,   ORDER_RUN_RIGHT,   6}
  };
  
  /**
   * Total play time, raised by fixPlayTime from paint with the cycle time of each drawn frame.
   */
  public int play_timer;
  boolean hasGetPoint;

  /**
   * Current rage from 0 to HERO_MAX_RAGE_VALUE. addRage changes it within those bounds, and hurtBy
   * rounds it down.
   */
  public int hero_RageValue;
  /**
   * Actor index chosen by getCanHurtOneEnemy, or -1. hurtBy sets that actor's state to 1 and
   * clears the index.
   */
  int   seleEnemyId = -1;
  /**
   * Set by hurtBy and cleared by paint after it spawns the hurt effect, so each hit plays the
   * effect once.
   */
  public boolean hero_IsHurt = false;

  /** 是否需要打开等级上限 */
  public boolean need_Open_LV_Limit = false;

  /**
   * Asks the animation for the hurt id of the current action and frame. hurtEnemyS adds 13 to this
   * id to pick the hurt state it puts the victim into.
   */
  @Override
  public final int getAttackFrameHurtID(){
    return CGame.animations[baseInfo[INFO_OBJ_ANIMATION_ID]].getAttackFrameHurtID(baseInfo[INFO_OBJ_ACTION_ID] , asc[0]);
  }

  /**
   * Sets up a fresh hero. It allocates property, copies base values from baseInfo, empties all
   * five equipment slots, selects the animation of the current vocation, sets the level cap,
   * builds the skills, then sets level 1 and refreshes stats. The skills must exist before
   * updatePro, because updatePro asks every skill for its level.
   */
  @Override
  public void initProperty()
  {
    property = new short[PRO_LENGTH];
    property[PRO_OBJ_LIFT]       = baseInfo[23];
    property[PRO_OBJ_ISDRIVE]    = baseInfo[24];
    property[12]                 = baseInfo[25];
    property[PRO_OBJ_MPDELETE]   = baseInfo[26];
    property[PRO_OBJ_MPRECOVERY] = baseInfo[27];
    property[XHero.PRO_OBJ_VOCATION] = 0;

    property[XHero.PRO_INDEX_WEAPON] = -1;
    property[XHero.PRO_INDEX_LORICAE] = -1;
    property[XHero.PRO_INDEX_SHOES] = -1;
    property[XHero.PRO_INDEX_RING] = -1;
    property[XHero.PRO_INDEX_JADE] = -1;

    // The animation id doubles as the form: doChange and intoNewLevMap treat ids 0/1 and 2/3 as
    // normal/transformed pairs.
    baseInfo[INFO_OBJ_ANIMATION_ID]=CGame.curHeroVocation;//设置玩家的职业
    hero_LV_Limit = 40;
    // The cap starts at 40. When message_Info[3] is 1 it is raised to 99, and LevelUp clamps to
    // whichever cap is set.
    if(MessageQQ.message_Info[3] == 1)//解开等级上限为99级
     {
         hero_LV_Limit = 99;
     }

    // The vocation slot was set to 0 just above, so the skills always come from CLASS_SKILL row 0.
    // Skill i takes entry 2i of that row, so the row needs at least 11 entries for the six skills.
    short skillCanLearn[]=Data.CLASS_SKILL[property[XHero.PRO_OBJ_VOCATION]];
    for(int i = 0 ; i < SKILL_COUNT; i++)
     {
         skills[i] = new Skill(skillCanLearn[i * 2], i);
     }
     // Runs before the level is set, so only skills whose opening level the freshly built property
     // already meets are learned here; LevelUp calls it again on every gain.
     checkOpenSkill();

     hero_RageValue = 0;
     property[PRO_OBJ_LEVEL] = 1;
     // TYPE_LEVEL_UP makes updatePro refill HP and MP to their new maxima. That is why the level
     // is set before this call.
     updatePro(XHero.TYPE_LEVEL_UP);
     baseInfo[INFO_OBJ_STATE] = ST_OBJ_STAND;

    // Syncing for_dir and nextFace with the current direction and face means the first setFace and
    // setDri calls do not turn the hero.
    for_dir = baseInfo[INFO_OBJ_DIR];
    nextFace = baseInfo[INFO_OBJ_FACE];

    // -1 means not invincible. The field is static, so this also resets it for any other XHero.
    invincibleTime = -1;
    is_Destr_Near_Hero = false;
    hero_IsHurt = false;
    firstPower = false;
    getPower = false;
    powerCount = 0;
    hero_FailTimes_InCarLevel = 0;
    heroIsfail_InCarLevel = false;
    need_Open_LV_Limit = false;
  }				

  /**
   * Copies the level value (item property[4]) of each worn item into its level slot, five slots
   * above the equipment slot. For example, a weapon in slot 22 writes slot 27.
   */
  public void updateWeaponLevel(){
  	for(int i = 0; i < PRO_BASIC_LEN - 7;i++){
  			if(property[i + PRO_INDEX_WEAPON] != -1){
	        CGoods equip = (CGoods)(hsEquipList.get(String.valueOf(property[PRO_INDEX_WEAPON + i])));
	        property[PRO_WEAPON_LEVEL + i] = equip.property[4];
  			}
  	}
  }
  
  /**
   * Re-equips each worn item by taking it off and putting it back on. This reruns the level check,
   * the stat refresh and the weapon appearance change. An item the hero no longer meets the level
   * for stays off, because putOnEquip returns NO_LEVEL and leaves the slot at -1.
   */
  public void updateWeapon(){
  	for(int i = 0; i < PRO_BASIC_LEN - 7;i++){
  			if(property[i + PRO_INDEX_WEAPON] != -1){
	        CGoods equip = (CGoods)(hsEquipList.get(String.valueOf(property[PRO_INDEX_WEAPON + i])));
	        putOffEquip(equip);
	        putOnEquip(equip);
  			}
  	}
  }
  
  /**
   * 人物属性计算
   * @param type 刷新类型，升级或复活时回满血和魔
   */
  public void updatePro(byte type)
  {
    // Rebuilds every derived stat. First the 12 formula values for the current level, then
    // equipment, passive skill and item bonuses are added, and finally the results are copied into
    // property. PROS is reallocated only if it is missing or has the wrong length, so a loaded
    // array of the right size is reused and overwritten.
    if(PROS == null || PROS.length != PRO_BASIC_LEN) PROS = new short[PRO_BASIC_LEN];
    {
      int level = property[PRO_OBJ_LEVEL];
      int level_2 = level * level;
      int level_3 = level_2 * level;
      for(int i = 0; i < PRO_BASIC_LEN; i++)
      {
        int a = Data.ROLE_FORMULA_PARAM[property[PRO_OBJ_VOCATION]][i][0];
        int b = Data.ROLE_FORMULA_PARAM[property[PRO_OBJ_VOCATION]][i][1];
        int c = Data.ROLE_FORMULA_PARAM[property[PRO_OBJ_VOCATION]][i][2];
        int d = Data.ROLE_FORMULA_PARAM[property[PRO_OBJ_VOCATION]][i][3];
        // Each term is divided by 100 on its own before summing, so small terms can truncate to
        // zero. With level 10 and coefficients a=1, b=0, c=50, d=1000 this gives 1000/100 + 0 +
        // 500/100 + 1000/100 = 25. The short cast below wraps any value above 32767.
        int temp = (level_3 * a) / 100 + (level_2 * b) / 100 + (level * c) / 100 + (d) / 100;          
        // Row 11 of the formula is the experience needed for the next level. It goes to curNeedExp
        // and leaves PROS[11] as it was before the bonuses are added.
        if(i == PRO_INDEX_EXP_NEED)
          {
          curNeedExp = temp;          
          }
        else
          PROS[i] = (short)temp;
      }
      
      // The move speed is taken before any bonus is added, so the PRO_EXTRA_SPEED line below holds
      // only the speed gained from equipment, skills and items.
      property[PRO_OBJ_MOVE_SPEED] = PROS[PRO_INDEX_SPEED];
      //__________________ < 装备属性 > __________________________________________________
      for(int i = 0; i < PRO_BASIC_LEN - 7;i++){
      	if(property[i + PRO_INDEX_WEAPON] != -1){
	        CGoods equip = (CGoods)(hsEquipList.get(String.valueOf(property[PRO_INDEX_WEAPON + i])));
	        short[] changePro = equip.getAffectedPro();
	        for(int j = 0; j < PRO_BASIC_LEN; j++)
	        {
	          PROS[j] += changePro[j];
	        }
      	}
      }
      //__________________ < 被动技能属性 > ________________________________________________________

      for(int i = 0 ; i < skills.length; i++)
      {
        // Only passive skills that have been leveled (level not 0) add their property changes.
        if(skills[i].getLevel() != 0 && skills[i].isPassive())
        {
          short[] changePro = skills[i].getAffectProperty();
          for(int j = 0; j < PRO_BASIC_LEN; j++)
          {
            PROS[j] += changePro[j];
          }
        }
      }
      
      
      //__________________ < 使用道具功能属性 > ____________________________________________________
      for(int i = 0; i < PRO_BASIC_LEN; i++)
       PROS[i] += propertyChangeByItem[i];
      //__________________ < 复制属性 > ___________________________________________________________
      property[3]     = (short)(PROS[1] + CGame.dailyGift_info[2]);
      property[PRO_OBJ_MAXMP]     = PROS[PRO_INDEX_MAX_MP];
                        
      // Equipment and item refreshes keep the current HP and MP. Only a level-up or revive sets
      // them to the new maxima.
      if(type == TYPE_LEVEL_UP || type == TYPE_REVIVE  )          //升级或复活时要刷新血和魔
      {
        property[PRO_OBJ_HP] = property[PRO_OBJ_MAXHP];
        property[PRO_OBJ_MP] = property[PRO_OBJ_MAXMP];
        }
        property[6]     = (short)(PROS[4] + CGame.dailyGift_info[0]);
        property[7]     = (short)(PROS[5] + CGame.dailyGift_info[1]);
        property[PRO_OBJ_CRITIAL]     = PROS[PRO_INDEX_DOUBLE];
        // Example: a base speed of 4 with boots adding 2 gives PROS[7] = 6 and an extra speed of
        // 2. setState then sets the move speed to (getActionVX() + 2) / 2.
        property[PRO_EXTRA_SPEED] = (short)(PROS[PRO_INDEX_SPEED] - property[PRO_OBJ_MOVE_SPEED]);
        property[PRO_LUCKY] = PROS[8];
      // adjustHPMP runs after the maxima change, so it sees the new limits.
      adjustHPMP();
    }
  }
  
  /**
   * Rebuilds the formula stats and the gift-adjusted slots 3, 6 and 7 after the daily gift values
   * change. It returns at once unless property[0] is between 1 and hero_LV_Limit. Unlike updatePro
   * it adds no equipment, passive skill or item bonuses, so those three slots hold formula value
   * plus gift until the next updatePro.
   */
  public void update_Gift_Pro()
  {
    int lv = property[0];
    if(lv <= 0 || lv > hero_LV_Limit)
      return;

    if(PROS == null || PROS.length != PRO_BASIC_LEN) PROS = new short[PRO_BASIC_LEN];
    {
      int level = property[0];
      int level_2 = level * level;
      int level_3 = level_2 * level;

      for(int i = 0; i < PRO_BASIC_LEN; i++)
      {
        int a = Data.ROLE_FORMULA_PARAM[property[PRO_OBJ_VOCATION]][i][0];
        int b = Data.ROLE_FORMULA_PARAM[property[PRO_OBJ_VOCATION]][i][1];
        int c = Data.ROLE_FORMULA_PARAM[property[PRO_OBJ_VOCATION]][i][2];
        int d = Data.ROLE_FORMULA_PARAM[property[PRO_OBJ_VOCATION]][i][3];
        int temp = (level_3 * a) / 100 + (level_2 * b) / 100 + (level * c) / 100 + (d) / 100;
        if(i == PRO_INDEX_EXP_NEED)
        {
          curNeedExp = temp;          
        }
        else
          PROS[i] = (short)temp;
      }
      
      //__________________ < 复制属性 > ___________________________________________________________
                        
          property[3]     = (short)(PROS[1] + CGame.dailyGift_info[2]);
          // Attack and defence take the gift bonuses at dailyGift_info[0] and [1], matching the
          // indices updatePro uses.
          property[6]     = (short)(PROS[4] + CGame.dailyGift_info[0]);
          property[7]     = (short)(PROS[5] + CGame.dailyGift_info[1]);
    }
  }

  /**
   * Plays animation action 1 in the auto-move state, which has no row in ACTION_ID_MAP; every
   * other state is looked up there.
   */
  @Override
  public void setAction()
  {
    if(baseInfo[INFO_OBJ_STATE] == ST_OBJ_AUTOMOVE)
    {
      super.setAnimationAction((short)1);
    }
    else
    {
      super.setAnimationAction(ACTION_ID_MAP[baseInfo[INFO_OBJ_STATE]][0]);
    }
  }

  /**
   * Static flags that setState sets when a skill state begins, telling the drawing code which
   * cut-in effect to show.
   */
  static boolean isShowSkill;
  static byte showSkill_Type;
  /**
   * Called from paint with the cycle time, so play time only grows on frames that are drawn.
   */
  public void fixPlayTime(int addTimer)
  {
    play_timer += addTimer;
  }

  int batterTime;
  /**
   * Clears the per-battle counters that hurtBy and hurtEnemyS add to.
   */
  public void initBattelRecord()
  {
    batterTime = 0;
    totalHurt = 0;
    godLikeTimes = 0;
    levelLXNumber = 0;
  }
 
  /**
   * The per-frame update, which always returns false. In order, it ticks skill cooldowns, reads
   * input into `order`, updates facing, decays the power gauge, runs the transform timer, applies
   * key-frame movement and invincibility, and then either handles a car-level failure or runs the
   * handler for the current state.
   */
  @Override
  public boolean action()
  {
    // The world map uses its own simpler movement and skips all battle logic below.
    if(bInBigMap == true)
    {
      actionInBigMap();
      return false;
    }
    //技能冷却时间
    for(int i = 0; i < skills.length; i++)
    {
      // Each skill's cooldown drops by one frame per call and stops at 0. setState refuses a skill
      // while its cooldown is above 0.
      int cdtime = skills[i].getCDTime();
      if(cdtime > 0)
      {
          cdtime--;
          skills[i].setCDTime(cdtime);
      }
    }
    
    //__________________ < 读取角色当前动作 > _________________
    if(Key.IsAnyKeyPressed()) updataActionOrder();
    // updataActionOrder runs only on frames with a key press and must come first, because
    // getActionType fires the rows that updataActionOrder has just marked complete (INDEX -1).
    getActionType();
    updataFaceAndForDir();

    // The gauge loses one point per frame, except in the win state or while either sleep flag is
    // set.
    if(baseInfo[INFO_OBJ_STATE]!= ST_OBJ_WIN && SLEEP_OPEN == false && SLEEP2_OPEN == false)
    {
      if(powerCount > 0)
      {
        powerCount--;
      }
      else
        powerCount = 0;
      
      // When decay lands exactly on a multiple of POWER_FULL the gauge empties. For example, 450
      // decays for 150 frames to 300 and then drops to 0, so each grade has to be kept up by hits.
      if(powerCount % POWER_FULL == 0)
      {
        powerCount = 0;
      }
    }
    
    // The transform timer only runs in the play state. At 1 it enters ST_OBJ_CHANGE, whose
    // doChange turns the form back at the end of the animation. Returning here skips the rest of
    // this frame's logic.
    if(hero_ChangeTime > 0 && CGame.gameState == CGame.ST_PLAY)
    {
      hero_ChangeTime--;
      if(hero_ChangeTime == 1)
      {
        setState(ST_OBJ_CHANGE);
        return false;
      }

    }

    if(isKeyFrame())
    {
      moveAttackDistance();
    }

    // Invincibility counts down to -1. canBeHurt accepts any value at or below 0.
    if(invincibleTime >= 0) invincibleTime--;
    
    // A failure flagged in a car level counts once, is cleared, and forces the first hurt state.
    // doStandHurt then sends the hero back to running in those levels.
    if(checkIsCarLevel() && heroIsfail_InCarLevel) {
	    	hero_FailTimes_InCarLevel++;
	    	heroIsfail_InCarLevel = false;
	    	setState(ST_OBJ_STAND_HURT1);
	}     
   else{
	      // Runs the handler for the current state. Skills 4, 5 and 6 all use doSkill4, and the
	      // hurt and attack variants share handlers.
	      switch(baseInfo[INFO_OBJ_STATE])
	      {
	        case ST_OBJ_STAND:
	          doStand();
	          break;
	          
	        case ST_OBJ_MOVE:
	          doMove();
	          break;
	
	        case ST_OBJ_RUN:
	          doRun();
	          break;
	          
	        case ST_OBJ_RUN_ATTACK:
	          doRunStandAttack();
	          break;
	               
	        case ST_OBJ_JUMP_ATTACK:
	          doStandJumpAttack();
	          break;
	          
	        case ST_OBJ_STAND_ATTACK1:
	        case ST_OBJ_STAND_ATTACK2:
	        case ST_OBJ_STAND_ATTACK3:
	        case ST_OBJ_STAND_ATTACK4:
	        case ST_OBJ_STAND_ATTACK5:
	          doStandAttack();
	          break;
	          
	        case ST_OBJ_STAND_HURT1:
	        case ST_OBJ_STAND_HURT2:
	        case ST_OBJ_STAND_HURT3:     
	          doStandHurt();
	          break;
	          
	        case ST_OBJ_ARI_HURT1:
	        case ST_OBJ_ARI_HURT2:
	          doAriHurt();
	          break;
	          
	        case ST_OBJ_RISE:
	          doRise();
	          break;
	          
	        case ST_OBJ_DIE:
	          doDie();
	          break;
	          
	        case ST_OBJ_SKILL1:
	          doSkill1();
	          break;
	          
	        case ST_OBJ_SKILL2:
	          doSkill2();
	          break;
	          
	        case ST_OBJ_SKILL3:
	          doSkill3();
	          break;
	          
	        case ST_OBJ_SKILL4:
	        case ST_OBJ_SKILL5:
	        case ST_OBJ_SKILL6:
	          doSkill4();
	          break;
	          
	        case ST_OBJ_CHANGE:
	          doChange();
	          break;
	          
	        case ST_OBJ_PICK_UP:
	          doCollect();
	          break;
	          
	        case ST_OBJ_PARKOUR1:
	        case ST_OBJ_PARKOUR2:
	        case ST_OBJ_PARKOUR3:
	        case ST_OBJ_PARKOUR4:
	        case ST_OBJ_PARKOUR5:
	          doParkour();
	          break;
	          
	        case ST_OBJ_WIN:
				doWin();
				break;
				
			case ST_OBJ_REST:
				doRest();
				break;
				
			case ST_OBJ_COUNTERATTACK:
				doCounterAttack();
				break;
	        
	        case ST_OBJ_AUTOMOVE:
	           doAutoMove();
	           break;
				
	      }
      
      // The frame skip is added only on key frames where no hit landed; isHurtObj may have been
      // set just now by the handler's hurtEnemyS call.
      if(isKeyFrame() && !isHurtObj)
      {
        asc[1] += getAttackFrameSkipNum();
      }
    }
      return false;
    }
	

  /**
   * In car levels standing is not allowed, so the hero is put back into running. Otherwise the
   * hero first picks up one nearby money item, then the order decides the next state. A standing
   * hero with no input goes into REST after 40 frames.
   */
  public void doStand()
  {
	if(checkIsCarLevel()) {
		setState(XHero.ST_OBJ_RUN);
	}
	else {
    //拾取金钱
    if (CPet.GoodsPostion.size() > 0) {
      // At most one money item is picked up per frame. The loop breaks right after
      // removeElementAt, so the shifted indices of the shared list are never skipped.
      for (int i = 0; i < CPet.GoodsPostion.size(); i++) {
        Goods goods = (Goods) CPet.GoodsPostion.elementAt(i);
        if (goods != null && goods instanceof XMoney &&
            goods.canBePickup(this)) {
          goods.pickup(CGame.curHero);
          CPet.GoodsPostion.removeElementAt(i);
          break;
        }
      }
    }

    switch (order) {
      case ORDER_STAND:
        // setState resets logicRunTime to 0, so this counts frames spent standing without input.
        logicRunTime++;
        if(checkIsCarLevel()) { 
        	XHero.doPickupMoney(this);
        	if(isKeyFrame())
	        {
		        //_________________________________ < 伤害计算 >____________________________________
		        adjustHPMP();
		        hurtEnemyS();
		        for_dir = getDirWithFace(baseInfo[INFO_OBJ_FACE]);
	        }
	        moveAStepTowards(DIR_RIGHT, getActionVX(), getActionVY());
        	break;
        }
        if(logicRunTime > 40){//站立超时，进入休息状态
        	this.setState( XHero.ST_OBJ_REST);
        }
        break;

      // A walking order first turns the hero when the wanted direction differs from the current
      // one, then switches to MOVE. The step itself is taken in doMove on the next frame.
      case ORDER_MOVE_UP:
      case ORDER_MOVE_DOWN:
      case ORDER_MOVE_LEFT:
      case ORDER_MOVE_RIGHT:
        if (baseInfo[INFO_OBJ_DIR] != for_dir) {
          setFace();
          setDri();
          setState(ST_OBJ_MOVE);
        } else
          setState(ST_OBJ_MOVE);
        break;
      case ORDER_RUN_UP:
      case ORDER_RUN_DOWN:
      case ORDER_RUN_LEFT:
      case ORDER_RUN_RIGHT:
        setState(ST_OBJ_RUN);
        break;

      case ORDER_JUMP:
        setState(ST_OBJ_JUMP);
        break;

      // Attack first tries to pick up any pickable goods, not only money. If one is taken, the
      // pickup animation plays instead of the first combo swing.
      case ORDER_ATTACK: {
        boolean haveGoods = false;
        for (int i = 0; i < CPet.GoodsPostion.size(); i++) {
          Goods goods = (Goods) CPet.GoodsPostion.elementAt(i);
          if (goods != null && goods.canBePickup(this)) {
            goods.pickup(CGame.curHero);
            CPet.GoodsPostion.removeElementAt(i);
            haveGoods = true;
            break;
          }
        }
        if (haveGoods == false)//没有可拾取的物品则攻击
          this.setState(ST_OBJ_STAND_ATTACK1);
        else
          setState(ST_OBJ_PICK_UP);
      }
      break;

      case ORDER_SKILL1:
          setState(ST_OBJ_SKILL1);
          break;

      case ORDER_SKILL2:
          setState(ST_OBJ_SKILL2);
          break;

      case ORDER_SKILL3:                  
          setState(ST_OBJ_SKILL3);
          break;
      case ORDER_SKILL4:              
          setState(ST_OBJ_SKILL4);
          break;

      case ORDER_SKILL5:                  
          setState(ST_OBJ_SKILL5);
          break;

      case ORDER_SKILL6:                  
          setState(ST_OBJ_SKILL6);
          break;
   }//switch (order)
   
	}
}

  /**
   * Handles walking. It picks up one money item, then stops when the wanted direction is exactly
   * reversed (outside level 0), and otherwise steps in the current direction or changes state
   * according to the order.
   */
  @Override
  public void doMove() {
    //拾取金钱
	if(CPet.GoodsPostion.size()>0){
			for(int i=0;i<CPet.GoodsPostion.size();i++){
				Goods goods = (Goods)CPet.GoodsPostion.elementAt(i);
				if(goods != null && goods instanceof XMoney && goods.canBePickup(this) ){
				  	goods.pickup(CGame.curHero); 
			        CPet.GoodsPostion.removeElementAt(i);
					break;
				}
			}
		}

    // In level 0 the hero may reverse on the spot; in every other level a reversal passes through
    // STAND first.
    if (CGame.curLevelID != 0 && haveAthwart) {
      setState(ST_OBJ_STAND);
      return;
    }
    switch (order) {
    case ORDER_STAND:
        setState(ST_OBJ_STAND);
        break;

      case ORDER_MOVE_UP:
      case ORDER_MOVE_DOWN:
      case ORDER_MOVE_LEFT:
      case ORDER_MOVE_RIGHT:
        // In car levels, walking orders only steer. The hero always advances right, collects money
        // and hits destructibles through doPickupMoney, and hurts enemies on key frames.
        if(checkIsCarLevel()) { 
	        XHero.doPickupMoney(this);
	        if(isKeyFrame())
	        {
		        //_________________________________ < 伤害计算 >____________________________________
		        adjustHPMP();
		        hurtEnemyS();
	        }
          // Up and down add a vertical step at move speed on top of the normal rightward step.
          if (baseInfo[INFO_OBJ_DIR] == DIR_UP || baseInfo[INFO_OBJ_DIR] == DIR_DOWN) {
          	moveAStepTowards(DIR_RIGHT, getActionVX(), getActionVY());
          	moveAStepTowards(baseInfo[INFO_OBJ_DIR], getActionVX(), property[PRO_OBJ_MOVE_SPEED]);
          }
          else {
	        	// Horizontal orders double the rightward step. An action speed of 3 moves the hero
	        	// 6 to the right, even for a left order.
	        	moveAStepTowards(DIR_RIGHT, 2 * getActionVX(), getActionVY());
	        	if(for_dir != DIR_LEFT)  setDri(); 
          }
        	break;
        }
        
        if (baseInfo[INFO_OBJ_DIR] != for_dir) {
          setFace();
          setDri();
        }

        moveAStepTowards(baseInfo[INFO_OBJ_DIR],
                         property[PRO_OBJ_MOVE_SPEED], property[PRO_OBJ_MOVE_SPEED]);
        break;

      case ORDER_JUMP:
        setState(ST_OBJ_JUMP);
        break;

      case ORDER_ATTACK: {
        boolean haveGoods = false;
        for (int i = 0; i < CPet.GoodsPostion.size(); i++) {
          Goods goods = (Goods) CPet.GoodsPostion.elementAt(i);
          if (goods != null && goods.canBePickup(this)) {
            goods.pickup(CGame.curHero);
            CPet.GoodsPostion.removeElementAt(i);
            haveGoods = true;
            break;
          }
        }
        if(haveGoods == false)
          this.setState(ST_OBJ_STAND_ATTACK1);
        else
          setState(ST_OBJ_PICK_UP);
      }
      break;

      case ORDER_SKILL1:
        setState(ST_OBJ_SKILL1);
        break;

      case ORDER_SKILL2:
        setState(ST_OBJ_SKILL2);
        break;

      case ORDER_SKILL3:
        setState(ST_OBJ_SKILL3);
        break;
      case ORDER_SKILL4:
        setState(ST_OBJ_SKILL4);
        break;

      case ORDER_SKILL5:
        setState(ST_OBJ_SKILL5);
        break;

      case ORDER_SKILL6:
        setState(ST_OBJ_SKILL6);
        break;
    }
  }

  /**
   * Handles running. Car levels get their own rules: the run loops, attack picks a parkour move,
   * and the hero always moves right. In other levels the hero stops on a reversal and otherwise
   * keeps running or changes state by order.
   */
  public void doRun() {
    //拾取金钱
  	if(CPet.GoodsPostion.size()>0){
  		for(int i=0;i<CPet.GoodsPostion.size();i++){
  			Goods goods = (Goods)CPet.GoodsPostion.elementAt(i);
  			if(goods != null && goods instanceof XMoney && goods.canBePickup(this) ){
			  	goods.pickup(CGame.curHero); 
		        CPet.GoodsPostion.removeElementAt(i);
			break;
  			}
  		}
  	}
  	
  	// In a car level the run restarts each time its animation ends, so the hero never leaves
  	// running without input.
  	if(checkIsCarLevel()){// 闯关之旅的特别处理
  		if(isActionOver()) {
  			setState(XHero.ST_OBJ_RUN);
  		}
  		// Attack in a car level starts a parkour state. A preset heroNextState_InCarLevel is used
  		// only if it lies in ST_OBJ_PARKOUR1..4; otherwise a random offset from getRandomInt(3) is
  		// added to ST_OBJ_PARKOUR1.
  		if(order == XHero.ORDER_ATTACK) {
  			if (heroNextState_InCarLevel < ST_OBJ_PARKOUR1
  					|| heroNextState_InCarLevel > ST_OBJ_PARKOUR4) {
  					heroNextState_InCarLevel = (short)(Tools.getRandomInt(3) + ST_OBJ_PARKOUR1);
  				}
  				setState(heroNextState_InCarLevel);  					
  		}
  		// Cleared every frame, so a preset parkour state only applies if it is set before this
  		// frame's doRun.
  		heroNextState_InCarLevel = 0;
  		for_dir = getDirWithFace(baseInfo[INFO_OBJ_FACE]);
  		moveAStepTowards(DIR_RIGHT, getActionVX(), getActionVY());
  	}

  	else {
  		if(haveAthwart) {
  			setState(ST_OBJ_STAND);
  			return ;
  		}
	  		
	    switch (order) {
	      case ORDER_STAND:
	        // With no input, a run coasts before stopping. Entering the run sets logicRunTime to
	        // 0, and each idle frame lowers it: -1, -2 ... -6, at which point the hero stands.
	        // That gives six frames of sliding, with a step on each.
	        if(logicRunTime > 0) logicRunTime = -1;
	        else logicRunTime--;
	        if(logicRunTime < -5)
	          setState(ST_OBJ_STAND);
	        moveAStepTowards(baseInfo[INFO_OBJ_DIR], property[PRO_OBJ_MOVE_SPEED], property[PRO_OBJ_MOVE_SPEED]);
	        break;			
	        
	      case ORDER_MOVE_UP:
	      case ORDER_MOVE_DOWN:
	      case ORDER_MOVE_LEFT:
	      case ORDER_MOVE_RIGHT:
	        if (baseInfo[INFO_OBJ_DIR] != for_dir)
	        {
	          setFace();
	          setDri();
	        }
	        moveAStepTowards(baseInfo[INFO_OBJ_DIR], property[PRO_OBJ_MOVE_SPEED], property[PRO_OBJ_MOVE_SPEED]);
	        break;
	
	     case ORDER_RUN_UP:			
	     case ORDER_RUN_DOWN:
	     case ORDER_RUN_LEFT:
	     case ORDER_RUN_RIGHT:      
	     if (baseInfo[INFO_OBJ_DIR] != for_dir)
	     {
	       setFace();
	       setDri();
	     }
	
	     moveAStepTowards(baseInfo[INFO_OBJ_DIR], property[PRO_OBJ_MOVE_SPEED], property[PRO_OBJ_MOVE_SPEED]);
	     break;

	     case ORDER_JUMP:
	        setState(ST_OBJ_JUMP);
	        break;
	
	     // A run attack locks the direction to the way the hero faces before the attack state
	     // starts.
	     case ORDER_ATTACK:
	        for_dir = getDirWithFace(baseInfo[INFO_OBJ_FACE]);
	        setDri();
	        setState(ST_OBJ_RUN_ATTACK);
	     break;
	
	     case ORDER_SKILL1:
	        setState(ST_OBJ_SKILL1);
	        break;
	
	     case ORDER_SKILL2:
	        setState(ST_OBJ_SKILL2);
	    break;
	
	     case ORDER_SKILL3:
	        setState(ST_OBJ_SKILL3);
	        break;
	     case ORDER_SKILL4:
	        setState(ST_OBJ_SKILL4);
	        break;
	
	     case ORDER_SKILL5:
	        setState(ST_OBJ_SKILL5);
	        break;
	
	     case ORDER_SKILL6:
	        setState(ST_OBJ_SKILL6);
	        break;
	   }
	}
   
  }

  /**
   * Jump handler. Move and run orders steer the jump and lead into walking or running when the
   * jump animation ends. Left or right on a key frame turns the hero and launches skill 3. Attack
   * on a key frame turns into a jump attack.
   */
  public void doJump() {
    switch (order) {
      case ORDER_STAND:
        if(isActionOver())
          setState(ST_OBJ_STAND);
        break;
      case ORDER_MOVE_UP:
      case ORDER_MOVE_DOWN:
      case ORDER_MOVE_UP_LEFT:
      case ORDER_MOVE_UP_RIGHT:
      case ORDER_MOVE_DOWN_LEFT:
      case ORDER_MOVE_DOWN_RIGHT:
        if(isActionOver())
          setState(ST_OBJ_MOVE);
        if (baseInfo[INFO_OBJ_DIR] != for_dir) {
          setFace();
          setDri();
        }

        moveAStepTowards(baseInfo[INFO_OBJ_DIR], property[PRO_OBJ_MOVE_SPEED], property[PRO_OBJ_MOVE_SPEED]);
        break;
      // Horizontal input changes state only on a key frame, so the turn and skill 3 start at a
      // fixed point in the jump.
      case ORDER_MOVE_LEFT:
      case ORDER_RUN_LEFT:
      case ORDER_LEFT_ATTACK:
        if(isKeyFrame())
        {
          nextFace = OBJ_FACE_TO_LEFT; for_dir = DIR_LEFT;
          setFace();
          setDri();
          setState(ST_OBJ_SKILL3);
        }

        break;
      case ORDER_MOVE_RIGHT:
      case ORDER_RUN_RIGHT:
      case ORDER_RIGHT_ATTACK:
        if(isKeyFrame())
        {
          nextFace = OBJ_FACE_TO_RIGHT; for_dir = DIR_RIGHT;
          setFace();
          setDri();
          setState(ST_OBJ_SKILL3);
        }
        break;
      case ORDER_RUN_UP:
      case ORDER_RUN_DOWN:
      case ORDER_RUN_UP_LEFT:
      case ORDER_RUN_UP_RIGHT:
      case ORDER_RUN_DOWN_LEFT:
      case ORDER_RUN_DOWN_RIGHT:
        if(isActionOver())
          setState(ST_OBJ_RUN);
        if (baseInfo[INFO_OBJ_DIR] != for_dir) {
          setFace();
          setDri();
        }

        moveAStepTowards(baseInfo[INFO_OBJ_DIR], property[PRO_OBJ_MOVE_SPEED], property[PRO_OBJ_MOVE_SPEED]);
        break;

      case ORDER_JUMP:
        if(isActionOver())
          setState(ST_OBJ_STAND);
        break;

      // The attack direction is taken from the current face, so the jump attack goes where the
      // hero looks.
      case ORDER_ATTACK:
        if(isKeyFrame())
        {
          for_dir = getDirWithFace(baseInfo[INFO_OBJ_FACE]);
          setDri();
          setState(ST_OBJ_JUMP_ATTACK);
        }
        break;

      case ORDER_SKILL1:
        if(isActionOver())
          setState(ST_OBJ_STAND);
        break;
      case ORDER_SKILL2:
        if(isActionOver())
          setState(ST_OBJ_STAND);
        break;
     case ORDER_SKILL3:
        setState(ST_OBJ_SKILL3);
        break;
    }
  }

  /**
   * Running-jump handler. Unlike doJump, the hero moves in its current direction even without
   * input and lands into RUN for any move or run order.
   */
  public void doRunJump() {
    switch (order) {
      case ORDER_STAND:
        if(isActionOver())
          setState(ST_OBJ_STAND);
        moveAStepTowards(baseInfo[INFO_OBJ_DIR], property[PRO_OBJ_MOVE_SPEED], property[PRO_OBJ_MOVE_SPEED]);
        break;
      case ORDER_MOVE_UP:
      case ORDER_MOVE_DOWN:
      case ORDER_MOVE_LEFT:
      case ORDER_MOVE_RIGHT:
      case ORDER_MOVE_UP_LEFT:
      case ORDER_MOVE_UP_RIGHT:
      case ORDER_MOVE_DOWN_LEFT:
      case ORDER_MOVE_DOWN_RIGHT:
        if(isActionOver())
          setState(ST_OBJ_RUN);
        moveAStepTowards(baseInfo[INFO_OBJ_DIR], property[PRO_OBJ_MOVE_SPEED], property[PRO_OBJ_MOVE_SPEED]);
        break;
      case ORDER_RUN_UP:
      case ORDER_RUN_DOWN:
      case ORDER_RUN_LEFT:
      case ORDER_RUN_RIGHT:
      case ORDER_RUN_UP_LEFT:
      case ORDER_RUN_UP_RIGHT:
      case ORDER_RUN_DOWN_LEFT:
      case ORDER_RUN_DOWN_RIGHT:
        if(isActionOver())
          setState(ST_OBJ_RUN);
        moveAStepTowards(baseInfo[INFO_OBJ_DIR], property[PRO_OBJ_MOVE_SPEED], property[PRO_OBJ_MOVE_SPEED]);
        break;

      case ORDER_JUMP:
        if(isActionOver())
          setState(ST_OBJ_STAND);
        break;

      case ORDER_ATTACK:
        if(isKeyFrame())
        {
          for_dir = getDirWithFace(baseInfo[INFO_OBJ_FACE]);
          setDri();
          setState(ST_OBJ_JUMP_ATTACK);
        }
        break;

      case ORDER_SKILL1:
      case ORDER_SKILL2:
      case ORDER_SKILL3:
      case ORDER_SKILL4:
      case ORDER_SKILL5:
      case ORDER_SKILL6:
        if(isActionOver())
          setState(ST_OBJ_STAND);
        break;
    }
  }

  /**
   * Runs the stand-attack combo. On each key frame it deals damage and locks the direction to the
   * face. When the swing ends, the next swing from ST_ATTATCK_ORDER starts only if the swing hit
   * and a press was buffered. Example: swing 1 hits and the player presses once, so attackNumber
   * is 1 and the end of the swing starts ST_ATTATCK_ORDER[1]; setState then sets attackId to 1 and
   * clears the buffer.
   */
  public void doStandAttack() {
    if(isKeyFrame())
    {
      adjustHPMP();
      hurtEnemyS();
      for_dir = getDirWithFace(baseInfo[INFO_OBJ_FACE]);
      setDri();
    }

    switch (order) {
      case ORDER_STAND:
        if (isActionOver()) {
          // With no input, a hit plus a buffered press moves to the next step. After the third
          // step attackId reaches ATTACK_COUNT and the combo ends in STAND; a miss ends it at
          // once.
          if(attackNumber > 0 && isHurtObj == true)
          {
            attackNumber--;
            attackId++;
            if(attackId >= ATTACK_COUNT)
            {
              attackId = 0;
              setState(ST_OBJ_STAND);
              break;
            }
            setState(ST_ATTATCK_ORDER[attackId]);
            isHurtObj = false;
          }
          else
          {
            isHurtObj = false;
            setState(ST_OBJ_STAND);
          }		
        }
        break;

      // Walking waits for the swing to finish before moving, but the facing can turn at once.
      case ORDER_MOVE_UP:
      case ORDER_MOVE_DOWN:
      case ORDER_MOVE_LEFT:
      case ORDER_MOVE_RIGHT:
        if (isActionOver())
          setState(ST_OBJ_MOVE);
        if (baseInfo[INFO_OBJ_DIR] != for_dir) {
          setFace();
          setDri();
        }
        break;
      // A run order turns the current swing straight into a run attack without waiting for the
      // animation.
      case ORDER_RUN_UP:
      case ORDER_RUN_DOWN:
      case ORDER_RUN_LEFT:
      case ORDER_RUN_RIGHT:
        setState(ST_OBJ_RUN_ATTACK);
        if (baseInfo[INFO_OBJ_DIR] != for_dir) {
          setFace();
          setDri();
        }
        break;

      case ORDER_JUMP:
        setState(ST_OBJ_JUMP);
        break;

      // Each frame with the attack order buffers one press. When the swing ends, a hit moves to
      // the next step, while a miss restarts at step 0; passing the last step also wraps to step
      // 0.
      case ORDER_ATTACK:
          attackNumber++;
            if (isActionOver()) {
              if(attackNumber > 0 && isHurtObj == true)
              {
                attackNumber--;
                attackId++;
              }
              else
                attackId = 0;
              if(attackId >= ATTACK_COUNT)
              {
                attackId = 0;
                  isHurtObj = false;
                setState(ST_ATTATCK_ORDER[attackId]);
                break;
              }
              isHurtObj = false;
              setState(ST_ATTATCK_ORDER[attackId]);
            }
          break;
      case ORDER_SKILL1:
          setState(ST_OBJ_SKILL1);
          break;


      case ORDER_SKILL2:
          setState(ST_OBJ_SKILL2);
          break;

      case ORDER_SKILL3:
          setState(ST_OBJ_SKILL3);
          break;
      case ORDER_SKILL4:
          setState(ST_OBJ_SKILL4);
          break;

      case ORDER_SKILL5:
          setState(ST_OBJ_SKILL5);
          break;

      case ORDER_SKILL6:
          setState(ST_OBJ_SKILL6);
          break;
    }
  }

  /**
   * hurtEnemyS only deals damage on key attack frames, so calling it every frame is safe for
   * timing. The hero stands again when the jump attack animation ends.
   */
  public void doStandJumpAttack()
  {
    if(isAttackFrame())
    {
    }
    hurtEnemyS();
    if(isActionOver())
      setState(ST_OBJ_STAND);
  }

  public void doRunStandAttack()
  {
    // isHurtObj is cleared before hurtEnemyS, so only a hit landed in this frame can chain into
    // the jump attack below.
    isHurtObj = false;
    { hurtEnemyS(); }
    switch (order) {
      case ORDER_STAND:
      case ORDER_MOVE_UP:
      case ORDER_MOVE_DOWN:
      case ORDER_MOVE_LEFT:
      case ORDER_MOVE_RIGHT:
      case ORDER_MOVE_UP_LEFT:
      case ORDER_MOVE_UP_RIGHT:
      case ORDER_MOVE_DOWN_LEFT:
      case ORDER_MOVE_DOWN_RIGHT:
      case ORDER_RUN_UP:
      case ORDER_RUN_DOWN:
      case ORDER_RUN_LEFT:
      case ORDER_RUN_RIGHT:
      case ORDER_RUN_UP_LEFT:
      case ORDER_RUN_UP_RIGHT:
      case ORDER_RUN_DOWN_LEFT:
      case ORDER_RUN_DOWN_RIGHT:
        if(isActionOver())
        {
          setState(ST_OBJ_STAND);
          break;
        }
        // A hit on a key frame while moving or idle turns the run attack into a jump attack;
        // otherwise the hero keeps sliding in its current direction until the animation ends.
        if(isKeyFrame() && isHurtObj == true)
        {
          isHurtObj = false;
          setState(ST_OBJ_JUMP_ATTACK);
        }
        moveAStepTowards(baseInfo[INFO_OBJ_DIR], property[PRO_OBJ_MOVE_SPEED], property[PRO_OBJ_MOVE_SPEED]);
        break;

      case ORDER_ATTACK:
          if (isActionOver())
            setState(ST_OBJ_STAND);
          break;
      case ORDER_SKILL1:
          setState(ST_OBJ_SKILL1);
          break;


      case ORDER_SKILL2:
          setState(ST_OBJ_SKILL2);
          break;

      case ORDER_SKILL3:
          setState(ST_OBJ_SKILL3);
          break;
      case ORDER_SKILL4:
          setState(ST_OBJ_SKILL4);
          break;

      case ORDER_SKILL5:
          setState(ST_OBJ_SKILL5);
          break;

      case ORDER_SKILL6:
          setState(ST_OBJ_SKILL6);
          break;
    }
  }

  /**
   * Keeps the running jump attack moving in its current direction under any movement or attack
   * order, and returns to STAND when the animation ends.
   */
  public void doRunJumpAttack()
  {
    switch (order) {
      case ORDER_STAND:
      case ORDER_MOVE_UP:
      case ORDER_MOVE_DOWN:
      case ORDER_MOVE_LEFT:
      case ORDER_MOVE_RIGHT:
      case ORDER_MOVE_UP_LEFT:
      case ORDER_MOVE_UP_RIGHT:
      case ORDER_MOVE_DOWN_LEFT:
      case ORDER_MOVE_DOWN_RIGHT:
      case ORDER_RUN_UP:
      case ORDER_RUN_DOWN:
      case ORDER_RUN_LEFT:
      case ORDER_RUN_RIGHT:
      case ORDER_RUN_UP_LEFT:
      case ORDER_RUN_UP_RIGHT:
      case ORDER_RUN_DOWN_LEFT:
      case ORDER_RUN_DOWN_RIGHT:
      case ORDER_ATTACK:
        if(isActionOver())
          setState(ST_OBJ_STAND);
        moveAStepTowards(baseInfo[INFO_OBJ_DIR], property[PRO_OBJ_MOVE_SPEED], property[PRO_OBJ_MOVE_SPEED]);
        break;

      case ORDER_SKILL1:
        if(isActionOver())
          setState(ST_OBJ_STAND);
        break;
      case ORDER_SKILL2:
        if(isActionOver())
          setState(ST_OBJ_STAND);
        break;
     case ORDER_SKILL3:
        if(isActionOver())
          setState(ST_OBJ_STAND);
        break;
    }
  }
  //<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<< 技能 <<<<<<<<<<<<<<<<<<<<<<<<<<<<<<
  public void doSkill1()
  {
    // Counts frames in the skill and deals damage on its attack frames. The state check matters
    // because hurtEnemyS can switch to ST_OBJ_CHANGE when the power gauge overflows, and returning
    // to STAND here would cancel that change.
    logicRunTime++;
    { hurtEnemyS(); }
    if(isActionOver() && baseInfo[INFO_OBJ_STATE] != XHero.ST_OBJ_CHANGE)
      setState(ST_OBJ_STAND);
  }

  public void doSkill2()
  {
    // Skills 2-4 let the hero turn during the cast when a walking order points somewhere new.
    // Damage and the end-of-animation rule are the same as in doSkill1.
    logicRunTime++;
    switch(order)
    {
      case ORDER_MOVE_DOWN:
      case ORDER_MOVE_UP:
      case ORDER_MOVE_LEFT:
      case ORDER_MOVE_RIGHT:
        if (baseInfo[INFO_OBJ_DIR] != for_dir) {
          setFace();
          setDri();
        }
    }
    { hurtEnemyS(); }
    if(isActionOver() && baseInfo[INFO_OBJ_STATE] != XHero.ST_OBJ_CHANGE)
      setState(ST_OBJ_STAND);
  }

  public void doSkill3()
  {
    // Same turning, damage and change-state guard as doSkill2.
    logicRunTime++;
        switch(order)
        {
          case ORDER_MOVE_DOWN:
          case ORDER_MOVE_UP:
          case ORDER_MOVE_LEFT:
          case ORDER_MOVE_RIGHT:
            if (baseInfo[INFO_OBJ_DIR] != for_dir) {
              setFace();
              setDri();
            }
          }
    { hurtEnemyS(); }
    if(isActionOver() && baseInfo[INFO_OBJ_STATE] != XHero.ST_OBJ_CHANGE)
      setState(ST_OBJ_STAND);
  }

  public void doSkill4()
  {
    // Handles skills 4, 5 and 6; the state value, not this method, decides which skill animation
    // plays.
    logicRunTime++;
        switch(order)
        {
          case ORDER_MOVE_DOWN:
          case ORDER_MOVE_UP:
          case ORDER_MOVE_LEFT:
          case ORDER_MOVE_RIGHT:
            if (baseInfo[INFO_OBJ_DIR] != for_dir) {
              setFace();
              setDri();
            }
          }
    { hurtEnemyS(); }
    if(isActionOver() && baseInfo[INFO_OBJ_STATE] != XHero.ST_OBJ_CHANGE)
      setState(ST_OBJ_STAND);
  }

  /**
   * Waits out the pickup animation, then stands.
   */
  public void doCollect()
  {
    if(isActionOver())
      setState(ST_OBJ_STAND);
  }
  
  /**
   * The win pose still deals damage on its attack frames before returning to STAND.
   */
  public void doWin()
  {
	  hurtEnemyS();
	  if(isActionOver())
	      setState(ST_OBJ_STAND);
  }
  /**
   * While getting up, the hero keeps moving along its current direction at move speed.
   */
  public void doRise()
  {
    if(isActionOver())
      setState(ST_OBJ_STAND);
    moveAStepTowards(baseInfo[INFO_OBJ_DIR], property[PRO_OBJ_MOVE_SPEED], property[PRO_OBJ_MOVE_SPEED]);
  }
  
  /**
   * Orders are never negative, and ORDER_STAND is 0, so any other command wakes the hero from
   * rest.
   */
  public void doRest()
  {
	  
	  if(order>0)
	  {
		  setState(ST_OBJ_STAND);
	  }
  }

  /**
   * After a standing hit, car levels return to running when the animation ends. Elsewhere the
   * second hurt state leads into RISE and the others into STAND, and the hero keeps moving in its
   * current direction during the animation.
   */
  public void doStandHurt()
  {
    if(checkIsCarLevel()) { 
    	if (isActionOver()) {
          setState(ST_OBJ_RUN);
        } 
    }
    else {
    	if (isActionOver()) {
	     if(baseInfo[INFO_OBJ_STATE]== ST_OBJ_STAND_HURT2)
	          setState(ST_OBJ_RISE);
	        else
	          setState(ST_OBJ_STAND);
	      }
	     moveAStepTowards(baseInfo[INFO_OBJ_DIR], property[PRO_OBJ_MOVE_SPEED], property[PRO_OBJ_MOVE_SPEED]);
	   }   
  }

  /**
   * An air hit ends in RISE. Pressing down while the animation is still on frame 8 or earlier
   * starts a counterattack and adds 40 frames to whatever invincibility is left; for example, 5
   * frames left becomes 45.
   */
  public void doAriHurt()
  {
    if (isActionOver()) {
      setState(ST_OBJ_RISE);
    }
    else if(order == ORDER_MOVE_DOWN || order == ORDER_RUN_DOWN)
    {
      if(asc[0] <= 8)
      {
        invincibleTime += 40;
        setState(ST_OBJ_COUNTERATTACK);
        return;
      }
    }
    moveAStepTowards(baseInfo[INFO_OBJ_DIR], property[PRO_OBJ_MOVE_SPEED], property[PRO_OBJ_MOVE_SPEED]);
  }

  /**
   * Runs when the death animation ends. In a challenge level whose challenge is not yet over, it
   * marks the challenge over; otherwise it sets the global hero_IsDie flag.
   */
  @Override
  public void doDie()
  {
    if(isActionOver())
    {
      if (CGame.curBF != null && CGame.curBF.isChallengeLevel() && !CGame.curBF.challenge_Over)
      {
        CGame.curBF.challenge_Over = true;
      }
      else
        CGame.hero_IsDie = true;
    }
  }
  
  /**
   * At the end of the change animation the form flips within its pair: 0 to 1 and 2 to 3 enter the
   * transformed form and start CHANGE_TIME frames, while 1 to 0 and 3 to 2 leave it and clear the
   * timer. isInChange reads ids 1 and 3.
   */
  public void doChange()
  {
    if(isAttackFrame())
    {

    }
    if(isActionOver())
    {
      //切换气化状态
      if(baseInfo[INFO_OBJ_ANIMATION_ID] == 0)
      {
        hero_ChangeTime = CHANGE_TIME;
        baseInfo[INFO_OBJ_ANIMATION_ID] = 1;
      }
      else if(baseInfo[INFO_OBJ_ANIMATION_ID] == 1)
      {
        hero_ChangeTime = 0;
        baseInfo[INFO_OBJ_ANIMATION_ID] = 0;
      }
      else if(baseInfo[INFO_OBJ_ANIMATION_ID] == 2)
          {
            hero_ChangeTime = CHANGE_TIME;
            baseInfo[INFO_OBJ_ANIMATION_ID] = 3;
          }
          else if(baseInfo[INFO_OBJ_ANIMATION_ID] == 3)
          {
            hero_ChangeTime = 0;
            baseInfo[INFO_OBJ_ANIMATION_ID] = 2;
          }

      setState(ST_OBJ_STAND);
    }
  }

  /**
   * Deals damage on attack frames and, when the counterattack ends, sets invincibility to 0 so the
   * hero can be hit again at once.
   */
  public void doCounterAttack()
  {
    hurtEnemyS();
    if(isActionOver())
    {
      invincibleTime = 0;
      setState(ST_OBJ_STAND);
    }
  }

  /**闯关之旅中用到，英雄跑酷时的处理
   */
  public void doParkour()
  {
    // Parkour moves in car levels return to the run loop when their animation ends, and keep the
    // forced rightward movement meanwhile.
    if(isActionOver())
    {
      setState(ST_OBJ_RUN);
    }
    for_dir = getDirWithFace(baseInfo[INFO_OBJ_FACE]);
    moveAStepTowards(DIR_RIGHT, getActionVX(), getActionVY());
  }

  /**
   * Auto-movement is delegated to autoMove2.
   */
  @Override
  public void doAutoMove() 
    {
    autoMove2(); 
    }
 /**
  * Walks toward (autoMoveEndX, autoMoveEndY) one axis at a time, X before Y. From (100, 50) toward
  * (120, 40) the hero goes right until X is 120, then up.
  */
 public final void autoMove2(){
     byte dir = DIR_RIGHT;
     if (baseInfo[INFO_OBJ_X] < autoMoveEndX)  
         dir = DIR_RIGHT;
     else if (baseInfo[INFO_OBJ_X] > autoMoveEndX)  
         dir = DIR_LEFT; 
     else if (baseInfo[INFO_OBJ_Y] < autoMoveEndY)  
         dir = DIR_DOWN; 
     else if (baseInfo[INFO_OBJ_Y] > autoMoveEndY)  
         dir = DIR_UP;
     // The direction and face are updated only when the chosen direction changes.
     if (dir != baseInfo[INFO_OBJ_DIR]) setDirection((short)dir);
     nextFace = getFaceWithDir((short)dir);
     setFace();
     // Each failed step counts toward giving up. The counter is not reset here, so four failed
     // steps end the move even if the hero is short of the target.
     if (!moveAStepTowards(baseInfo[INFO_OBJ_DIR], 0 , 0)) autoMoveDirChangeCounter ++;
     switch(baseInfo[INFO_OBJ_DIR]) 
     {
     // If the step's destination would pass the target on the axis being walked, the position
     // snaps to the target, so the exact-equality test below can succeed.
     case DIR_LEFT : if (dstX < autoMoveEndX) baseInfo[INFO_OBJ_X] = autoMoveEndX; break;
     case DIR_RIGHT : if (dstX > autoMoveEndX) baseInfo[INFO_OBJ_X] = autoMoveEndX; break;
     case DIR_UP : if (dstY < autoMoveEndY) baseInfo[INFO_OBJ_Y] = autoMoveEndY; break;
     case DIR_DOWN : if (dstY > autoMoveEndY) baseInfo[INFO_OBJ_Y] = autoMoveEndY; break;
     }
     // On arrival or after four failed steps the hero stands, turns to autoEndMoveDir, and
     // releases one script-driven auto-move if this one was started by a script.
     if (autoMoveDirChangeCounter >= 4 || (baseInfo[INFO_OBJ_X] == autoMoveEndX && baseInfo[INFO_OBJ_Y] == autoMoveEndY)) 
     {
     setState(ST_OBJ_STAND);
     setDirection(autoEndMoveDir);
     nextFace = getFaceWithDir(autoEndMoveDir);
     setFace();
     if (checkFlag(FL_AUTOMOVE_IN_SCRIPT)) 
     {
         clearFlag(FL_AUTOMOVE_IN_SCRIPT);
         autoMoveNumInScript--;
     }
     }
 
 }
 /**
  * Player for the power-gauge aura. draw_PowerEffecting switches it between the entry, gain and
  * loop actions of the current grade.
  */
 private CartoonControl powerCartoonControl1 = new CartoonControl(CGame.effectAniID,
 (short)36 , 0, 0, 0, 0, false, 0,100);
/**
 * Frames since the last level-up. It is set to 0 on the frame LevelUp fires, so the object pause
 * is not lifted on that same frame.
 */
static int levelUpRunTime;
 
 /**
  * Draws the hero each frame and also runs some per-frame logic: the level-up trigger, the end of
  * the level-up pause, the crit and hurt effects, the power gauge, and the round label in
  * challenge levels. On the world map it only adds play time and draws the plain sprite.
  */
 @Override
 public void paint(Graphics g,int mapX,int mapY )
 {
 	// While property[11] is positive, an effect cartoon is kept in controller slot 1 and created
 	// only when the slot is empty. At 0 the slot is cleared. LevelUp adds 1 to property[11] for
 	// each even level reached.
 	if(property[11] > 0){
 		if(CartoonControlFactory.cartoonsUnderCtrl[1] == null){
 			CartoonControlFactory.produceACartoonControl((byte)1, CGame.effectAniID,(short)36
 					,80, 50, null, (byte)-1);
 		}
 	}
 	else
 	{
 		CartoonControlFactory.cartoonsUnderCtrl[1] = null;
 	}
  // Play time and its personal record are updated here in paint, so they only grow on frames that
  // are drawn.
  fixPlayTime(CGame.curCycleTimer);
  Achievement.updatePersonalRecord((byte)0, CGame.curCycleTimer);
  if(bInBigMap == true){
    paintInBigMap(g, mapX, mapY);
    return;
  }else {


    Animation anim = getAnimation();
    if(anim != null)
    {
      // A face value of 0 is passed as the mirror flag, so one set of frames serves both facings.
      anim.drawFrame(
          g,
          baseInfo[INFO_OBJ_ACTION_ID],
          asc[0],
          mapX,
          mapY,
          baseInfo[INFO_OBJ_FACE] == 0,
          suitInfo);

      if(!checkFlag(FL_DEAD))
        showFaceInfo(g, mapX, mapY - 50);

      // Levels up at most once per drawn frame. LevelUp subtracts one level's need and updatePro
      // sets a new curNeedExp. Example: with 150 exp and a need of 100, the hero levels up with 50
      // left over, and the next level only comes once 50 reaches the new need.
      if (curExp >= curNeedExp&&property[0]< hero_LV_Limit)
      {
       LevelUp();
       // 升级效果
       CartoonControlFactory.produceACartoonControl((byte)0, CGame.effectAniID, (short)70, 200, 80, null, (byte)1);
       levelUpRunTime = 0;
      }

       
      //升级动画播放期间暂停所有对象
      isLevelUpAnimationPlaying = (CartoonControlFactory.cartoonsUnderCtrl[0] != null &&
                             (!(CartoonControlFactory.cartoonsUnderCtrl[0].isActionOver())));
      // The pause set by LevelUp is lifted only after the level-up cartoon in slot 0 has finished
      // and at least one frame has passed since it was spawned.
      if(isLevelUp && !isLevelUpAnimationPlaying && levelUpRunTime !=0){
        XObject.isAllObjectAniPause = false;
        isLevelUp = false;
      }

      levelUpRunTime++;
      draw_PowerEffecting(g);

      // A crit flagged by hurtEnemyS shows its effects only once the previous cartoon in slot 5
      // has finished. Until then isDouble stays set, so the effect waits for a later frame instead
      // of being dropped.
      isDoubleAnimationPlaying = CartoonControlFactory.cartoonsUnderCtrl[5] != null &&
      (!(CartoonControlFactory.cartoonsUnderCtrl[5].isActionOver()));
      if(isDouble  && !isDoubleAnimationPlaying)
      {
        int effRandom = Tools.getRandomInt(2) + 36;
        CartoonControlFactory.produceACartoonControl((byte)5, CGame.effectAniID,
                                      (short)effRandom,
                                      doubleHappendX,
                                      doubleHappendY,
                                      (byte)1);

        CartoonControlFactory.produceACartoonControl((byte)6, CGame.effectAniID, (short)38, 200, 120, null, (byte)1);

       CartoonControlFactory.produceACartoonControl((byte)8, CGame.effectAniID, (short)71, 200, 120, null, (byte)1);
       CGame.setSysShakeScreen(4,400);
        isDouble = false;

       }

      // Shows one hurt effect per hit and clears the flag that hurtBy set.
      if(hero_IsHurt)
      {
        hero_IsHurt = false;
        CartoonControlFactory.produceACartoonControl((byte)9, CGame.effectAniID, (short)72, 200, 120, null, (byte)1);
      }

      // batterLevel counts from 0, so the label shows one more than the stored value.
      if(CGame.curBF.isChallengeLevel())
      {
        g.setColor(0);
        g.fillRect(110,35,42,20);
        StringBuffer sb=new StringBuffer();
        sb.append("第");
        sb.append(XBattleField.batterLevel+1);
        sb.append("轮");
        FontDrawer.drawString(g, sb.toString(), 131, 45, 3, 0xFCFF00);
      }
      }
  }
  }
  
  /**
   * Draws the aura and bar while the gauge is above 0. The grade is powerCount / 300, capped at 4.
   * Action 55 + 3·grade is the entry, 56 + 3·grade the loop and 57 + 3·grade the gain. Example:
   * 450 is grade 1, giving entry 58, loop 59 and gain 60.
   */
  public void draw_PowerEffecting(Graphics g){
    if(powerCount > 0)
    {
      int curActionId = powerCartoonControl1.actionId;
      int gradeIndex = powerCount/POWER_FULL;
      if(gradeIndex> 4) gradeIndex = 4;
      // A gain animation may replace the current one only when it has finished or a different
      // action is showing, so rapid hits do not restart it every frame.
      boolean canSetAction = powerCartoonControl1.isActionOver() || curActionId != gradeIndex * 3 + 55;
      // firstPower wins over getPower, so a grade change always shows the entry animation first.
      if(firstPower)
      {
        firstPower = false;
        int nextActionId = gradeIndex * 3 + 55;
        powerCartoonControl1.updataCartoonControl(CGame.effectAniID, (short)nextActionId, 0, 0, false,1);
      }
      else if(getPower && canSetAction)
      {
        getPower = false;
        int nextActionId = gradeIndex * 3 + 57;
        powerCartoonControl1.updataCartoonControl(CGame.effectAniID, (short)nextActionId, 0, 0, false,1);
      }
      else if(powerCartoonControl1.isActionOver())
      {
        getPower = false;

        int nextActionId = gradeIndex * 3 + 56;
        powerCartoonControl1.updataCartoonControl(CGame.effectAniID, (short)nextActionId, 0, 0, false,1);
      }

      // Grade 4, the last before transforming, draws the aura at a different screen position from
      // the lower grades.
      if(gradeIndex ==4)
       powerCartoonControl1.paint(g, 200, 60, 100);
      else
       powerCartoonControl1.paint(g, 340, 65, 100);

      //____________________ 显示当前能量条_____________________________________________
      int showPower = powerCount%POWER_FULL;
      // The bar image is split in two: its lower half is drawn full width as the background, and
      // its upper half is cropped to the fill within the current grade. Example: 450 % 300 = 150
      // fills half the width.
      int PI_W = CGame.powerBarImage.getWidth();
      int PI_H = CGame.powerBarImage.getHeight();
      int PI_X = 400 - PI_W - 12;
      int PI_Y = 88;
      g.drawRegion( CGame.powerBarImage, 0,  PI_H/2, PI_W, PI_H - PI_H/2, 0,
          PI_X, PI_Y, Graphics.LEFT|Graphics.VCENTER);

      g.drawRegion( CGame.powerBarImage, 0, 0, showPower * PI_W/POWER_FULL , PI_H/2 - 1, 0,
                   PI_X-2, PI_Y, Graphics.LEFT|Graphics.VCENTER);
      
      
    }
  }

  /**
   * 技能背景的滚动绘制
   * @param speed 每次左移的像素
   * @param type 1为上下两条，否则为单条
   */
  public static void drawSkillBack(Graphics g, int speed, int type)
  {
    // Moves the shared static scroll offset left by `speed` and tiles two copies of the logo
    // across the 400-pixel screen. When the right edge of the second copy falls left of 400, the
    // offset moves forward one image width; with a 400-wide image an offset of -401 becomes -1.
    skillBackX -= speed;
    if(1 == type)
    {
      if(CGame.moveLogo2 != null)
      {
        if(skillBackX + CGame.moveLogo2.getWidth() * 2 < 400)
          skillBackX += CGame.moveLogo2.getWidth();
        CGame.cls(g, 0);
        int imgw = CGame.moveLogo2.getWidth();
        int imgh = CGame.moveLogo2.getHeight();
        g.drawImage(CGame.moveLogo2, skillBackX, 0, 0);
        g.drawImage(CGame.moveLogo2, skillBackX + imgw, 0, 0);
        // Type 1 also draws the strip along the bottom edge of the 240-pixel-high screen, using
        // transform 3 (the MIDP Sprite 180-degree rotation).
        g.drawRegion(CGame.moveLogo2, 0, 0, imgw, imgh, 3, skillBackX, 240 - imgh, 0);
        g.drawRegion(CGame.moveLogo2, 0, 0, imgw, imgh, 3, skillBackX + imgw, 240 - imgh, 0);
      }
    }
    else if(CGame.moveLogo1 != null)
    {
      // The single-strip variant draws over the screen without clearing it first.
      if(skillBackX + CGame.moveLogo1.getWidth() * 2 < 400)
        skillBackX += CGame.moveLogo1.getWidth();
      g.drawImage(CGame.moveLogo1, skillBackX, 0, 0);
      g.drawImage(CGame.moveLogo1, skillBackX + CGame.moveLogo1.getWidth(), 0, 0);
    }
  }
  
  
  boolean isLevelUp;
 /**
  * The three combo swings chosen by attackId. setState may turn the third into
  * ST_OBJ_STAND_ATTACK4 or 5 at random.
  */
 public static final short ST_ATTATCK_ORDER[] = {ST_OBJ_STAND_ATTACK1,
                                           ST_OBJ_STAND_ATTACK2,
                                           ST_OBJ_STAND_ATTACK3,
                                           };

  /**
   * Position of the last enemy hit, used by paint to place the crit effect.
   */
  static int doubleHappendX;
  static int doubleHappendY;
  /**
   * Static hit flags set by hurtEnemyS: isDouble marks a crit waiting for its effect in paint, and
   * isNormal marks a normal hit.
   */
  static boolean isDouble;
  static boolean isNormal;
  private static int skillBackX;

  /**
   * Static, so every XHero instance shares one invincibility countdown. action lowers it each
   * frame, and canBeHurt blocks damage while it is above 0.
   */
  public static int invincibleTime = -1;
  public static boolean is_Destr_Near_Hero = false;

  private static final int batterLevelX = 110; // X座标值
  private static final int batterLevelY = 35; // Y座标值
  private static final int batterLevelWidth = 42; //宽

  boolean isLevelUpAnimationPlaying;
  boolean isDoubleAnimationPlaying;
  boolean isNormalAnimationPlaying;
  boolean isSkillAnimationPlaying;
  
  
  /**
   * The hero returns no per-object save block.
   */
  @Override
  public byte[][] getSaveInfo()
  {
     return null;
  }

 /**
  * The hero can be damaged only if all of these hold: HP is not -1, no carried pet is in its
  * skill-help state, the hero is visible, running logic and not dead, invincibility is at or below
  * 0, no skill is being cast, and the state is not die, win, rise or change.
  */
 @Override
 public boolean canBeHurt()
 {
   return (property == null || property[PRO_OBJ_HP] != -1)
   && (carryPet == null || !carryPet.isInSkillHelpState())
     && checkFlag(FL_VISIBLE)
     && checkFlag(FL_DO_LOGIC)
     && !checkFlag(FL_DEAD) && invincibleTime <= 0 && !isInSkillAttack()
     && baseInfo[INFO_OBJ_STATE] != ST_OBJ_DIE && baseInfo[INFO_OBJ_STATE] != ST_OBJ_WIN
     && baseInfo[INFO_OBJ_STATE] != ST_OBJ_RISE && baseInfo[INFO_OBJ_STATE] != ST_OBJ_CHANGE;
 }

 /**
  * The hero cannot be grabbed in states 22-34: skills 4-6, change, pickup, lie, back, back attack
  * and all five parkour states. Every other live, visible state can be grabbed.
  */
 @Override
 public boolean canBeChucked()
 {
    return (property == null || property[PRO_OBJ_HP] != -1)
      && checkFlag(FL_VISIBLE)
      && checkFlag(FL_DO_LOGIC)
      && !checkFlag(FL_DEAD)
      && (baseInfo[INFO_OBJ_STATE] < ST_OBJ_SKILL4 || baseInfo[INFO_OBJ_STATE] > ST_OBJ_PARKOUR5);
 }
 /**
  * Turns `order` into a wanted face and a wanted direction, then checks whether that direction is
  * exactly opposite the current one. Orders with no direction (stand, attack, skills) leave
  * nextFace and for_dir unchanged.
  */
 public void updataFaceAndForDir()
 {
   // Cleared every frame, so a reversal blocks movement only on frames where it is actually
   // requested.
   haveAthwart = false;
   // The face comes only from the horizontal part of the order; pure up or down keeps the previous
   // face.
   switch(order)
    {
      case ORDER_MOVE_LEFT:
      case ORDER_MOVE_UP_LEFT:
      case ORDER_MOVE_DOWN_LEFT:
      case ORDER_RUN_LEFT:
      case ORDER_RUN_UP_LEFT:
      case ORDER_RUN_DOWN_LEFT:
        nextFace = OBJ_FACE_TO_LEFT;
        break;

      case ORDER_MOVE_RIGHT:
      case ORDER_MOVE_UP_RIGHT:
      case ORDER_MOVE_DOWN_RIGHT:
      case ORDER_RUN_RIGHT:
      case ORDER_RUN_UP_RIGHT:
      case ORDER_RUN_DOWN_RIGHT:
        nextFace = OBJ_FACE_TO_RIGHT;
        break;
    }

   // The direction keeps both parts of the order, so diagonals map to the four diagonal
   // directions.
   switch(order)
    {
      case ORDER_MOVE_UP:
      case ORDER_RUN_UP:
      {
        for_dir = DIR_UP;
        break;
      }
      case ORDER_MOVE_DOWN:
      case ORDER_RUN_DOWN:
      {
        for_dir = DIR_DOWN;
        break;
      }
      case ORDER_MOVE_LEFT:
      case ORDER_RUN_LEFT:
      {
        for_dir = DIR_LEFT;
        break;
      }
      case ORDER_MOVE_RIGHT:
      case ORDER_RUN_RIGHT:
      {
        for_dir = DIR_RIGHT;
        break;
      }

      case ORDER_MOVE_UP_LEFT:
      case ORDER_RUN_UP_LEFT:
      {
        for_dir = DIR_UP_LEFT;
        break;
      }

      case ORDER_MOVE_UP_RIGHT:
      case ORDER_RUN_UP_RIGHT:
      {
        for_dir = DIR_UP_RIGHT;
        break;
      }

      case ORDER_MOVE_DOWN_LEFT:
      case ORDER_RUN_DOWN_LEFT:
      {
        for_dir = DIR_DOWN_LEFT;
        break;
      }

      case ORDER_MOVE_DOWN_RIGHT:
      case ORDER_RUN_DOWN_RIGHT:
      {
        for_dir  = DIR_DOWN_RIGHT;
        break;
      }

    }

    //目标方向与当前方向相反
    if(for_dir == DIR_UP && baseInfo[INFO_OBJ_DIR] == DIR_DOWN)
    {
        // Example: a hero moving right whose player presses left gets for_dir LEFT against
        // direction RIGHT. haveAthwart is set, and doMove or doRun stop the hero before it turns.
        haveAthwart  =true;
    }
    else if(for_dir == DIR_DOWN && baseInfo[INFO_OBJ_DIR] == DIR_UP)
    {
       haveAthwart = true;
    }
    else if(for_dir == DIR_LEFT && baseInfo[INFO_OBJ_DIR] == DIR_RIGHT)
    {
        haveAthwart = true;
    }
    else if(for_dir == DIR_RIGHT && baseInfo[INFO_OBJ_DIR] == DIR_LEFT)
    {
        haveAthwart = true;
    }

    else if(for_dir == DIR_UP_LEFT  && baseInfo[INFO_OBJ_DIR] == DIR_DOWN_RIGHT)
    {
      haveAthwart = true;
    }
    else if(for_dir == DIR_DOWN_RIGHT  && baseInfo[INFO_OBJ_DIR] == DIR_UP_LEFT)
    {
      haveAthwart = true;
    }
    else if(for_dir == DIR_UP_RIGHT  && baseInfo[INFO_OBJ_DIR] == DIR_DOWN_LEFT)
    {
      haveAthwart = true;
    }
    else if(for_dir == DIR_DOWN_LEFT  && baseInfo[INFO_OBJ_DIR] == DIR_UP_RIGHT)
    {
      haveAthwart = true;
    }
 }

  /**
   * Rebuilds `order` for this frame. Outside the play state it is always STAND. In car levels only
   * one key mask is read, and it means attack. Elsewhere held direction keys set a walking order
   * (up, then down, left, right), and completed key sequences from ACTION_INFO can replace it by
   * priority.
   */
  public void getActionType()
  {
    preOrder = order;
    // Any game state other than play leaves the hero idle, so menus and cut-scenes never move it.
    if(CGame.gameState != CGame.ST_PLAY)
    {
      order = ORDER_STAND;
      return;
    }
    else
    {
    	int oldorderIndex = 0;
    	order = ORDER_STAND;
    	//闯关之旅时，只能跑跳
    	if(checkIsCarLevel()) {
    		// In car levels all other keys are ignored, and the run itself is driven by doRun.
    		if(Key.IsKeyHold(327680)) {
    			order = ORDER_ATTACK;
    		}
		}    		
    	else {
        // Only one direction is taken, checked in the order up, down, left, right, so holding up
        // and left walks up.
        if(Key.IsKeyHold(65)) order = ORDER_MOVE_UP;
        else if(Key.IsKeyHold(4098)) order = ORDER_MOVE_DOWN;
        else if(Key.IsKeyHold(260)) order = ORDER_MOVE_LEFT;
        else if(Key.IsKeyHold(1032)) order = ORDER_MOVE_RIGHT;
        // Row 0 has INDEX -2, so it falls into the first branch and is skipped. Its LEVEL of -1 is
        // what lets any completed row outrank a plain direction order.
        for(int i = 0; i < ACTION_INFO.length; i++)
        {
          if(ACTION_INFO[i][INDEX] != -1)
          {
            // A half-entered sequence ages one frame per call, and updataActionOrder resets TIME
            // on each correct press. Example: the run-left row has KEY_DELAY 6, so if the second
            // tap does not come within 6 frames of the first, TIME reaches 6 and the row starts
            // over.
            if(ACTION_INFO[i][INDEX] >= 0)
            {
              ACTION_INFO[i][TIME]++;
              if((ACTION_INFO[i][TIME]%ACTION_INFO[i][KEY_DELAY]) == 0)
                initActionOrder(i);
            }
            continue;
          }
          else if(order == ORDER_STAND)
          {
           // With no direction held, the first completed row sets the order.
           order = ACTION_INFO[i][ORDER_ID];
           oldorderIndex = i;
           // A continuous row whose last key is still held keeps firing every frame without being
           // reset. For example, after a double tap left, holding the key keeps producing the
           // run-left order. Without the one-key-attack option, a continuous attack row produces
           // no order and is reset.
           if(ACTION_INFO[i][IS_CONT] == 1 && Key.IsKeyHold(ACTION_ORDER[i][ACTION_ORDER[i].length - 1]))//如果是连击
           {
             if(!CGame.bOneKeyAttackOn && ACTION_INFO[i][ORDER_ID] == ORDER_ATTACK)
             {
               order = ORDER_STAND;
               initActionOrder(i);
             }
           }
           else
           {
             // On release, a continuous row fires one last time and is then reset.
             if(!CGame.bOneKeyAttackOn && ACTION_INFO[i][IS_CONT] == 1 && ACTION_INFO[i][ORDER_ID] == ORDER_ATTACK) order = ORDER_STAND;
             initActionOrder(i);
           }
          }
          else if(ACTION_INFO[i][LEVEL] > ACTION_INFO[oldorderIndex][LEVEL])//优先级更高的指令替换当前指令
          {
           // A row with a higher LEVEL takes over. The previous winner is reset, and since row 0
           // is marked -2 its reset does nothing, so a direction order is simply replaced.
           initActionOrder(oldorderIndex);
           order = ACTION_INFO[i][ORDER_ID];
           oldorderIndex = i;
           if(ACTION_INFO[i][IS_CONT] == 1 && Key.IsKeyHold(ACTION_ORDER[i][ACTION_ORDER[i].length - 1]))//如果是连击
           {
             if((!CGame.bOneKeyAttackOn && ACTION_INFO[i][ORDER_ID] == ORDER_ATTACK))
             {
               order = ORDER_STAND;
               initActionOrder(i);
             }
           }
           else
           {
             if(!CGame.bOneKeyAttackOn && ACTION_INFO[i][IS_CONT] == 1 && ACTION_INFO[i][ORDER_ID] == ORDER_ATTACK) order = ORDER_STAND;
             initActionOrder(i);
           }
          }
        }
    	}
    }
  }

  /**
   * Resets a row's sequence progress and timer, or every row when type is -1. Rows marked -2 are
   * never touched, so they stay disabled.
   */
  public void initActionOrder(int type)
  {
    if(type == -1)
    {
        for(int i = 0; i < ACTION_INFO.length; i++)
        {
          if(ACTION_INFO[i][INDEX] != -2){
            ACTION_INFO[i][INDEX] = 0;
            ACTION_INFO[i][TIME] = 0;
          }
        }
    }
    else
    {
        int i = type;
        if(ACTION_INFO[i][INDEX] != -2){
          ACTION_INFO[i][INDEX] = 0;
          ACTION_INFO[i][TIME] = 0;
        }
    }
  }

  /**
   * Advances each in-progress key sequence by one step when its next expected key is held; a row
   * whose expected key is not held starts over. Reaching the end marks the row -1 for
   * getActionType to fire. action calls this only on frames where Key.IsAnyKeyPressed() is true.
   */
  public void updataActionOrder()
  {
    for(int i = 0; i < ACTION_INFO.length; i++)
    {
      int index = ACTION_INFO[i][INDEX];
      if(index >= 0)
      {
        if(Key.IsKeyHold(ACTION_ORDER[i][index]))
        {
          ACTION_INFO[i][INDEX]++;
          ACTION_INFO[i][TIME] = 0;
          if(ACTION_INFO[i][INDEX] >= ACTION_ORDER[i].length) {
            ACTION_INFO[i][INDEX] = -1;
          }
        }
        else
          initActionOrder(i);
      }
    }
  }
  /**
   * True for the five stand-attack combo states only; jump, run and skill attacks are not
   * included.
   */
  public static boolean isAttackState(short state)
  {
    return (state == ST_OBJ_STAND_ATTACK1 || state == ST_OBJ_STAND_ATTACK2 || state == ST_OBJ_STAND_ATTACK3
        || state == ST_OBJ_STAND_ATTACK4 || state == ST_OBJ_STAND_ATTACK5);
  }

  /**
   * Switches to a new state. It resets the frame counter and facing, clears combo and target
   * fields for attack and move states, sets short invincibility for hurt, death, skill and win
   * states, checks and charges skills, flags the skill cut-in effect, picks the animation, and
   * recomputes move speed from the new action.
   */
  @Override
  public void setState(short state)
  {
    // The third combo swing varies: a random value below 50 gives ST_OBJ_STAND_ATTACK4, 100 or
    // more gives ST_OBJ_STAND_ATTACK5, and anything between keeps ST_OBJ_STAND_ATTACK3.
    if(state == ST_OBJ_STAND_ATTACK3)
    {
      int random = Tools.getRandomInt(150);
      if(random < 50)
        state = ST_OBJ_STAND_ATTACK4;
      else if(random>=100) state = ST_OBJ_STAND_ATTACK5;
    }
    cutInState = state;
    cutOutState = baseInfo[INFO_OBJ_STATE];
    openAll();
    preState = baseInfo[INFO_OBJ_STATE];
    baseInfo[INFO_OBJ_STATE] = state;
    // doStand, doRun and the skill handlers count logicRunTime from this reset.
    logicRunTime = 0;
    setFace();
    setDri();
    // Leaving STAND always restarts the combo at the first swing.
    switch(preState)
    {
      case ST_OBJ_STAND:
      {
        attackId = 0;
      }
      break;
    }
    switch(baseInfo[INFO_OBJ_STATE])
    {
      case ST_OBJ_MOVE:
        seleEnemyId = -1;
        break;

      case ST_OBJ_STAND_ATTACK1:
        attackNumber = 0;
        seleEnemyId = -1;
        attackId = 0;
        break;

      case ST_OBJ_STAND_ATTACK2:
        attackNumber = 0;
        seleEnemyId = -1;
        attackId = 1;
        break;

      case ST_OBJ_STAND_ATTACK3:
      case ST_OBJ_STAND_ATTACK4:
      case ST_OBJ_STAND_ATTACK5:
        attackNumber = 0;
        seleEnemyId = -1;
        attackId = 2;
        break;

      case ST_OBJ_STAND_HURT1:
      case ST_OBJ_ARI_HURT2:
      {
        invincibleTime = 10;
      }
      break;

      case ST_OBJ_DIE:
        invincibleTime = 10;
        break;

      // A skill is refused when the hero is transformed, the skill is not learned, it is cooling
      // down, or rage is short, checked in that order. Each refusal shows its tip and falls back
      // to STAND through a nested setState, then returns because that call has already chosen the
      // animation.
      case ST_OBJ_SKILL1:
      case ST_OBJ_SKILL2:
      case ST_OBJ_SKILL3:
      case ST_OBJ_SKILL4:
      case ST_OBJ_SKILL5:
      case ST_OBJ_SKILL6:
      {
          // The skill index is the state offset from ST_OBJ_SKILL1, 0 to 5, and it indexes
          // `skills` and the rage cost table below.
          int tmpSkill = baseInfo[INFO_OBJ_STATE]-ST_OBJ_SKILL1;
          for_dir = getDirWithFace(baseInfo[INFO_OBJ_FACE]);
          setDri();
          //各技能消耗的怒气
          final int rageChange[] = {-16, -16,  -16, -16, 0, 0};
          // Skills 1-4 cost 16 rage and 5-6 cost nothing. addRage takes the cost only when rage
          // covers it: 20 rage pays and leaves 4, while 10 rage refuses and stays 10.
          if(this.isInChange() == true)
          {
            CGame.tips.addElement(new GameTips(14, Data.TIP_HREO[0], baseInfo[INFO_OBJ_X], baseInfo[INFO_OBJ_Y]));
            setState(ST_OBJ_STAND);
            return;
          }
          else if(skills[tmpSkill].hasLearn() == false)
          {
            CGame.tips.addElement(new GameTips(14, Data.TIP_HREO[1], baseInfo[INFO_OBJ_X], baseInfo[INFO_OBJ_Y]));
            setState(ST_OBJ_STAND);
            return;
          }
          else if(skills[tmpSkill].getCDTime() > 0)
          {
            CGame.tips.addElement(new GameTips(14, Data.TIP_HREO[2], baseInfo[INFO_OBJ_X], baseInfo[INFO_OBJ_Y]));
            setState(ST_OBJ_STAND);
            return;
          }
          else if(addRage(rageChange[tmpSkill]) == HERO_RAGE_SHORTAGE)
          {
        	    // Rage is the last check, so the cost is paid only when every earlier check has
        	    // passed.
        	    CGame.tips.addElement(new GameTips(9, -1, baseInfo[INFO_OBJ_X], baseInfo[INFO_OBJ_Y]));
            setState(ST_OBJ_STAND);
            return;
          }

          // The cooldown restarts only after every check has passed, then the cast sound plays and
          // the hero gets 10 frames of invincibility.
          skills[tmpSkill].setCDTime((skills[tmpSkill].getCDMaxTime()));
          CGame.sound.playSound(14, 1);
          invincibleTime = 10;
      }
      break;

      case ST_OBJ_WIN:
        invincibleTime = 10;
        break;
    }

    // The cut-in starts only when entering from a different state, so setting the same skill state
    // again does not replay it.
    switch(baseInfo[INFO_OBJ_STATE])
    {
      case ST_OBJ_SKILL2: case ST_OBJ_SKILL4: case ST_OBJ_SKILL6:
        if(preState != cutInState)
        {
          isShowSkill = true;
          showSkill_Type = TYPE_EFF_FILM;
          CGame.sound.playSound(14, 1);
        }
        break;

      case ST_OBJ_SKILL1: case ST_OBJ_SKILL3: case ST_OBJ_SKILL5:
        if(preState != cutInState)
        {
          isShowSkill = true;
          showSkill_Type = TYPE_EFF_BG;
          CGame.sound.playSound(14, 1);
        }
        break;

      // REST keeps the cut-in flag as it is. Every state not listed here turns it off.
      case ST_OBJ_REST:
      	break;
      	
      default:
        isShowSkill = false;
        break;
    }
    setAction();
    // Move speed follows the new action's horizontal speed plus the extra speed from bonuses,
    // halved. An action speed of 6 with 2 extra gives 4.
    property[PRO_OBJ_MOVE_SPEED] = (short)((getActionVX() + property[PRO_EXTRA_SPEED]) / 2);
  }

  /**
   * Finds the first on-screen enemy on the same line whose collision box meets the hero's attack
   * box and stores its actor index in seleEnemyId. Type 0 requires canBeHurt and type 1 requires
   * canBeChucked; any other type, or no match, returns false with seleEnemyId at -1.
   */
  public boolean getCanHurtOneEnemy(int type)
  {
    seleEnemyId = -1;
    switch(type)
    {
      case 0:
      {
        for(int i = 0; i < CGame.pActorInScreen; i++)
        {
          if(CGame.objList[CGame.actorInScreen[i]] != null && isSameLine(CGame.objList[CGame.actorInScreen[i]])
              && CGame.objList[CGame.actorInScreen[i]].isEnemyTeam()
           && CGame.objList[CGame.actorInScreen[i]].canBeHurt() &&
              Tools.isRectIntersect(getAttackBox(), CGame.objList[CGame.actorInScreen[i]].getCollisionBox()))
          {
            seleEnemyId = CGame.actorInScreen[i];
            return true;
          }
        }
      }
      break;

      case 1:
      {
        for(int i = 0; i < CGame.pActorInScreen; i++)
        {
          if(CGame.objList[CGame.actorInScreen[i]] != null && isSameLine(CGame.objList[CGame.actorInScreen[i]])
              && CGame.objList[CGame.actorInScreen[i]].isEnemyTeam()
              && CGame.objList[CGame.actorInScreen[i]].canBeChucked() &&
              Tools.isRectIntersect(getAttackBox(), CGame.objList[CGame.actorInScreen[i]].getCollisionBox()))
          {
            seleEnemyId = CGame.actorInScreen[i];
            return true;
          }
        }
      }
      break;
   }

    return false;
  }

  //************** < 能量 > ************
  public static final int POWER_FULL = 300;        //满能量值
  /**
   * Each hit adds 60 to the gauge in grade 0 and 30 in higher grades. POWER_FULL (300) is the
   * width of one grade.
   */
  public static final int POWER_ADD =  60;        //加能量
  /**
   * Static animation triggers for draw_PowerEffecting: firstPower plays the entry animation of a
   * new grade, and getPower plays the gain animation within a grade.
   */
  static boolean firstPower = false;
  static boolean getPower = false;
  static int powerCount = 0;

  /**
   * Adds `value` to rage. A change that would go below 0 is refused with HERO_RAGE_SHORTAGE, and a
   * gain while already at 64 is refused with HERO_RAGE_IS_FULL. Any other change is applied and
   * clamped to 0..64, so a gain of 5 at 62 ends at 64 and still reports HERO_RAGE_UPDATE_OK.
   */
  byte addRage(int value)
  {
    byte flag = HERO_RAGE_UPDATE_OK;
    if(hero_RageValue + value < 0)
    {
        flag = HERO_RAGE_SHORTAGE;
    }
    else if(hero_RageValue >= HERO_MAX_RAGE_VALUE && value > 0)
    {
      flag = HERO_RAGE_IS_FULL;
    }
    else
      hero_RageValue += value;

    if(hero_RageValue < 0)
      hero_RageValue = 0;
    else if(hero_RageValue > HERO_MAX_RAGE_VALUE) hero_RageValue = HERO_MAX_RAGE_VALUE;
    return flag;
  }

  /**
   * Deals the hero's damage on frames that are both key frames and attack frames. Every on-screen
   * enemy whose box meets the attack box either blocks or is hurt. If anything was hit, rage, the
   * power gauge and the hit sounds are updated; the swing sounds play on every attack frame.
   */
  public void hurtEnemyS()
  {
    boolean attacksecc = false;

    if(isKeyFrame() && isAttackFrame())
    {
      for(int i = 0; i < CGame.pActorInScreen; i++)
      {
        XObject obj = CGame.objList[CGame.actorInScreen[i]];

        // Enemies in state 21 can only be hit by a run attack; every other attack skips them.
        if(obj != null && obj instanceof XEnemy && obj.baseInfo[INFO_OBJ_STATE] == 21 && baseInfo[INFO_OBJ_STATE] != ST_OBJ_RUN_ATTACK) continue;

        if(obj != null && isSameLine(obj) && obj.isEnemyTeam()
        && obj.canBeHurt() &&
           Tools.isRectIntersect(getAttackBox(), obj.getCollisionBox()))
        {
          short objState = obj.baseInfo[INFO_OBJ_STATE];
          int defenceRate = obj.property[PRO_OBJ_DEFENCE_RATE];
          boolean isInAttack = (objState == XHero.ST_OBJ_JUMP || objState == ST_OBJ_JUMP_ATTACK
              || objState == ST_OBJ_STAND_ATTACK1 || objState == ST_OBJ_STAND_ATTACK2
              || objState == ST_OBJ_STAND_ATTACK3);
          boolean canRecovery = false;
          // Blocking chance is the target's defence rate in percent, cut to a third while the
          // target is itself jumping or attacking. Only XEnemy targets can block, and not while
          // hurtHappendY is set or in state 11.
          if(((isInAttack && Tools.isHappened(defenceRate/3, 100))
            ||(!isInAttack && Tools.isHappened(defenceRate, 100))) && obj instanceof XEnemy)
          {
            canRecovery = true;
            XEnemy enemy = (XEnemy)obj;
            if(enemy.hurtHappendY != -1 || objState == 11) canRecovery = false;
          }

          if (canRecovery)
          {
            obj.setState((short)9);
          }
          else
          {
            // A hurt target turns toward the hero. Bosses, destructibles and targets in state 11
            // take damage without changing state.
            obj.for_dir = getLeftOrRight(obj.baseInfo[INFO_OBJ_X], baseInfo[INFO_OBJ_X]);
            if(!(obj instanceof XBOSS) && !(obj instanceof XDestructible) && objState != 11 )
              obj.setState((short)(getAttackFrameHurtID() + 13));
            // Damage is attack plus up to a random tenth of attack. For example, attack 50 with a
            // random 7 gives 50 + 350/100 = 53. The transformed form multiplies by 3/2 (79), a
            // crit doubles it (158), and skill 2 adds 60% (158 + 94 = 252).
            int randomAtt = Tools.getRandomInt(10) * property[PRO_OBJ_PHYSICS_ATTACK]/100;
            int resultAtt = randomAtt + property[PRO_OBJ_PHYSICS_ATTACK];
            int doubleHappen = property[PRO_OBJ_CRITIAL];

            if(isInChange() == true)   //气化时攻击力1.5倍
               resultAtt = resultAtt * 3/2;

            doubleHappendX = obj.baseInfo[INFO_OBJ_X];
            doubleHappendY = obj.baseInfo[INFO_OBJ_Y];

            // The crit chance is property[PRO_OBJ_CRITIAL] passed to Tools.isHappened. A crit
            // leaves its effect to paint; a normal hit spawns its spark here, picked from ids
            // 30-32, or 33-35 when transformed.
            if(Tools.isHappened(doubleHappen))
            {
              resultAtt <<=1;
              isDouble = true;
              isNormal = false;

              if(obj instanceof XEnemy)
              {
                XEnemy enemy = (XEnemy)obj;
                enemy.isHurtDouble = true;
              }
            }
            else
            {
              isDouble = false;
              isNormal = true;
              int effRandom = Tools.getRandomInt(3);
              if(isInChange() == true)
                  effRandom += 33;
              else
                effRandom += 30;

              CartoonControlFactory.addACartoonControl(CGame.effectAniID,
                                      (short)effRandom,
                                      doubleHappendX,
                                      doubleHappendY,
                                      (byte)1);
              if(obj instanceof XEnemy)
              {
                XEnemy enemy = (XEnemy)obj;
                enemy.isHurtDouble = false;
              }
            }

            // Skills add 40, 60, 80 or 100 percent for skills 1-4 and 120 percent for skills 5 and
            // 6, applied after the crit doubling.
            if(baseInfo[INFO_OBJ_STATE] >= XHero.ST_OBJ_SKILL1 &&
               baseInfo[INFO_OBJ_STATE] <= XHero.ST_OBJ_SKILL6)
            {
              int skillIndex = baseInfo[INFO_OBJ_STATE] - XHero.ST_OBJ_SKILL1;
              final int[] skillAddAtts = {40, 60, 80, 100, 120, 120};
              resultAtt = resultAtt + skillAddAtts[skillIndex] * resultAtt/100;
            }
            // Every target in range takes a hit, so one swing can damage several enemies.
            obj.hurtBy(this, resultAtt);
            isHurtObj = true;
            attacksecc = true;
            
          }
        }
      }
      // Rage grows by one per call that hits anything, not per target.
      if(attacksecc == true)
        addRage(1);

      // The gauge fills only outside the transformed form. An empty gauge jumps to 60 and plays
      // the grade entry. Otherwise grade 0 gains 60 and higher grades 30.
      if(attacksecc == true && isInChange() == false)
      {
        if(powerCount <=0)
        {
        powerCount += POWER_ADD;
        firstPower = true; getPower = false;
        }
      else
      {
        int perAniIndex = powerCount/POWER_FULL;
        int gain = (perAniIndex == 0 ? POWER_ADD : POWER_ADD/2);
        powerCount += gain;
        int nextAniIndex = powerCount/POWER_FULL;
        // Passing grade 4 (reaching 1500) empties the gauge and starts the change into the
        // transformed form. Example: 1490 plus 30 is 1520, which is grade 5.
        if(nextAniIndex > 4)//能量满，进入气化
        {
          powerCount = 0; setState(ST_OBJ_CHANGE);
          CGame.sound.playSound(13, 1);
          order = ORDER_CHANGE;
          godLikeTimes++;
          Achievement.updatePersonalRecord((byte)4, 1);
        }
        else if(perAniIndex < nextAniIndex)
        {
          // Crossing into a new grade snaps the gauge to the middle of that grade: 280 plus 60 is
          // 340, which becomes 450 and plays the entry animation.
          powerCount = nextAniIndex *POWER_FULL + POWER_FULL/2;
          firstPower = true; getPower = false;
        }
        else
        {
           firstPower = false;
           getPower = true;
        }
      }
      }

      // Level 2 always keeps the gauge empty.
      if(CGame.curLevelID == 2) powerCount = 0;



      // One of two hit sounds plays when something was hit; a missed first swing plays the swing
      // sound instead.
      if(isHurtObj == true) {
        if(Tools.isHappened(50))
          { CGame.sound.playSound(2, 1); }
        else
          CGame.sound.playSound(4, 1);

      }else if(baseInfo[INFO_OBJ_STATE] == ST_OBJ_STAND_ATTACK1)
        CGame.sound.playSound(1, 1);

      // The second swing always plays a vocation-specific sound, and swings 3-5 do so only with a
      // 10 percent chance.
      if(baseInfo[INFO_OBJ_STATE] == ST_OBJ_STAND_ATTACK2){
        if(CGame.curHeroVocation == 0) CGame.sound.playSound(5, 1);
        else CGame.sound.playSound(9, 1);
      } else if(baseInfo[INFO_OBJ_STATE] >= ST_OBJ_STAND_ATTACK3 &&
          baseInfo[INFO_OBJ_STATE] <= ST_OBJ_STAND_ATTACK5) {
        if(Tools.isHappened(10)){
          if(CGame.curHeroVocation == 0)
                  CGame.sound.playSound(6, 1);
          else
            CGame.sound.playSound(10, 1);
        }
      }
    }
  }

  /**
   * Applies a hit from `attacker` with `addAtt` extra attack and returns true unless the hero is
   * already dead. It does not check canBeHurt or invincibleTime, so callers must check those
   * themselves.
   */
  @Override
  public boolean hurtBy(XObject attacker, int addAtt)
  {
    boolean result = false;
    if(checkFlag(FL_DEAD)) result = false;
    else
    {
      byte heroHurtSound = 7;
      result = true;
      // Damage is attacker attack plus the bonus minus the hero's defence. A result of 0 or less
      // becomes a small random value from getRandomInt(6), so even a weak hit can still do damage.
      int demage = attacker.property[PRO_OBJ_PHYSICS_ATTACK] + addAtt
          - property[PRO_OBJ_PHYSICS_DEFENCE];
      int demage_add;

      if(demage <= 0) demage = Tools.getRandomInt(6);

      // The transformed form takes 15 percent more damage, at least 1 more: 10 becomes 11, and 40
      // becomes 46.
      if(isInChange() == true)
      {
        demage_add = (demage * 15)/100;
        if(demage_add <= 1) demage_add = 1;
        demage += demage_add;
      }

      property[PRO_OBJ_HP] -= demage;
      if(demage > 0)
      {
        // Any real damage rounds rage down to a multiple of 8, losing the partial step: 21 becomes
        // 16.
        hero_RageValue = (hero_RageValue/HERO_RAGE_RATE) * HERO_RAGE_RATE;
        CGame.sound.playSound(CGame.curHeroVocation == 0 ? heroHurtSound : 11, 1);
      }
      totalHurt += demage;
      CGame.tips.addElement(new GameTips(14, demage, baseInfo[INFO_OBJ_X] - 20, baseInfo[INFO_OBJ_Y]));
      // Reaching 0 HP starts the death state; doDie ends the run when its animation finishes.
      if(property[PRO_OBJ_HP] <= 0 )
      {
        setState(ST_OBJ_DIE);
        setFlag(FL_INTO_DIE);
      }
      // An enemy marked by getCanHurtOneEnemy is set to state 1 and released when the hero is hit.
      if(seleEnemyId != -1)
      {
        CGame.objList[seleEnemyId].setState((short)1);
        seleEnemyId = -1;
      }
      hero_IsHurt = true;
    }

    return result;
  }
  
  /**
   * Direct HP loss with no defence, tip, sound or rage change, used for fixed damage. A dead hero
   * ignores it.
   */
  public void hurt(int attack)
  {
    if(!checkFlag(FL_DEAD)){
      property[PRO_OBJ_HP] -= attack;
      if(property[PRO_OBJ_HP] <= 0 )
	      {
	        setState(ST_OBJ_DIE);
	        setFlag(FL_INTO_DIE);
	      }
      }
  }
  

  /**
   * Hits mid-team objects other than pets. The bonus attack comes from the current frame's reserve
   * value: a reserve of 3 adds (3 - 1) · 20 = 40.
   */
  private void  hurtMidObject()
  {
    for(int i = 0; i < CGame.pActorMidTeam; i++)
    {
      XObject obj = CGame.objList[CGame.actorMidTeam[i]];
      if(obj != null && !(obj instanceof CPet) && isSameLine(obj)
              && obj.canBeHurt() &&
                    Tools.isRectIntersect(getAttackBox(), obj.getCollisionBox()))
      {
        int res = CGame.animations[baseInfo[INFO_OBJ_ANIMATION_ID]].
        getAttackFrameReserve(baseInfo[INFO_OBJ_ACTION_ID], asc[0]);
        obj.hurtBy(this, (res-1)*20);
        int effRandom = Tools.getRandomInt(3) + 30;
        CartoonControlFactory.addACartoonControl(CGame.effectAniID, (short)effRandom,
                              obj.baseInfo[INFO_OBJ_X],
                              obj.baseInfo[INFO_OBJ_Y], (byte)1);

        isHurtObj = true;
      }
    }
  }
/**
 *英雄是否在攻击状态 
 */
 public boolean isInAttack(){
	 // Includes the skill states through isInSkillAttack, along with the combo, jump, run, back
	 // and counter attacks.
	 return baseInfo[INFO_OBJ_STATE] == ST_OBJ_STAND_ATTACK1 ||
	 baseInfo[INFO_OBJ_STATE] == ST_OBJ_STAND_ATTACK2 ||
	 baseInfo[INFO_OBJ_STATE] == ST_OBJ_STAND_ATTACK3 ||
	 baseInfo[INFO_OBJ_STATE] == ST_OBJ_STAND_ATTACK4 ||
	 baseInfo[INFO_OBJ_STATE] == ST_OBJ_STAND_ATTACK5 ||
	 baseInfo[INFO_OBJ_STATE] == ST_OBJ_JUMP_ATTACK   ||
	 baseInfo[INFO_OBJ_STATE] == ST_OBJ_RUN_ATTACK    ||
	 baseInfo[INFO_OBJ_STATE] == ST_OBJ_BACK_ATTACK	||
	 baseInfo[INFO_OBJ_STATE] == ST_OBJ_COUNTERATTACK	||
	 isInSkillAttack();

 }
/**
 * 是否在攻击状态(释放技能的攻击状态)
 */
 public boolean isInSkillAttack(){
	 // True for skill states 1-6; canBeHurt uses it to make casting uninterruptible.
	 return baseInfo[INFO_OBJ_STATE] == ST_OBJ_SKILL1 ||
	 baseInfo[INFO_OBJ_STATE] == ST_OBJ_SKILL2 ||
	 baseInfo[INFO_OBJ_STATE] == ST_OBJ_SKILL3 ||
	 baseInfo[INFO_OBJ_STATE] == ST_OBJ_SKILL4 ||
	 baseInfo[INFO_OBJ_STATE] == ST_OBJ_SKILL5 ||
	 baseInfo[INFO_OBJ_STATE] == ST_OBJ_SKILL6;

 }  
/**
 *  英雄是否是气化状态
 */
 public boolean isInChange(){
	 // Animation ids 1 and 3 are the transformed forms of the two vocations.
	 return baseInfo[INFO_OBJ_ANIMATION_ID] == 1 || baseInfo[INFO_OBJ_ANIMATION_ID] == 3;
 }

  /**
   * setState recomputes move speed on every state change, so a speed set here lasts only until the
   * next change.
   */
  public void setSpeed(short speed)
  {
    property[PRO_OBJ_MOVE_SPEED] = speed;
  }

  /**
   * Uses up one level's worth of experience, keeping any excess, then raises the level by one.
   */
  public void LevelUp()
  {
    curExp -= curNeedExp;
    LevelUp(1);
  }

  /**
   * 升级，相关属性及数据相应增加
   * @param level 要提升的等级数（为0表示只刷新数据，无升级效果）
   */
  public void LevelUp(int level)
  {
    // A negative count is ignored, and at or above the cap nothing changes. LevelUp(0) refreshes
    // stats without the pause effect.
    if (level < 0) return;
    if(this.property[0] < hero_LV_Limit)
    {
      int perLV = this.property[0];
      this.property[0] += level;
    
      // The level is clamped to the cap. Reaching the cap of 40 raises need_Open_LV_Limit so the
      // game can offer the higher cap.
      if(this.property[0]>=hero_LV_Limit){
      	this.property[0] = (short)hero_LV_Limit;
      	if(hero_LV_Limit == 40)//已到40级上限，需要打开更高的等级上限
      	{
      		need_Open_LV_Limit = true;
      	}
      }

      // property[11] gains one for each even level passed: from 3 to 6 the loop checks 4, 5 and 6
      // and adds 2.
      for(int i = perLV + 1; i <= this.property[0]; i++) property[11] += (i%2 == 0 ? 1 : 0);

      updatePro(TYPE_LEVEL_UP);
      // Only a real gain pauses all objects for the level-up animation; paint lifts the pause
      // afterwards.
      if(level > 0)
      {
      XObject.isAllObjectAniPause = true;//暂停所有对象
      isLevelUp = true;
      }

      checkOpenSkill();
    }
  }
   
  /**
   * Skills 0-3 open at levels 0, 10, 20 and 30. Skills 4 and 5 open only when message_Info[4] or
   * message_Info[5] is 1. A learned skill is never unlearned here.
   */
  public void checkOpenSkill(){
    //各技能的开放等级，-1表示需要另外解锁
    int[] skillOpenLV = {0, 10, 20, 30, -1, -1};
    for(int i = 0; i < skillOpenLV.length&& i < skills.length ; i++){
      if(property[PRO_OBJ_LEVEL] >= skillOpenLV[i]  && (!skills[i].hasLearn) && (skillOpenLV[i]!=-1)){
        skills[i].setHasLearn( true);
      }else if((skillOpenLV[i]==-1)&&(!skills[i].hasLearn)){
        if(i==4&&MessageQQ.message_Info[4]==1){
          skills[4].setHasLearn( true);
        }else if(i==5&&MessageQQ.message_Info[5]==1){
          skills[5].setHasLearn( true);
        }
      }
    }
  }
  /**
   * Scans the equipment keys, parsing each as an int, and returns the first whose value equals
   * `key`, or null.
   */
  public CGoods getOneEquip(int key)
  {
    Enumeration keys = hsEquipList.keys();
    while(keys.hasMoreElements())
    {
      String keyString = (String)keys.nextElement();
      if(Integer.parseInt(keyString) == key)
      {
        return (CGoods)hsEquipList.get(keyString);
      }
    }
    return null;
  }

  /**
   * 英雄添加宠物，宠物少于6只时才能添加
   * @param pet CPet
   * @return boolean
   */
  public boolean addAPet(CPet pet)
  {
    // A null pet, or a list that already holds six pets, is refused. Otherwise the pet gets the
    // next key from addPetIndex.
    boolean result = false;
    if (pet != null && hsPetList.size() < 6)
      {
    	pet.key = addPetIndex+7;
      hsPetList.put(pet.key + "", pet);
      addPetIndex++;
      result = true;
    }
    return result;
  }

  /**
   * 解散宠物
   */
  public void disbandPet(){
	// Hides the carried pet, stops its logic and marks it dead, but leaves it in hsPetList so it
	// can be carried again.
	if(carryPet!=null){
		carryPet.isCarryOn=false;
		carryPet.clearFlag(FL_VISIBLE);
	    carryPet.clearFlag(FL_DO_LOGIC);
	    carryPet.setFlag(FL_DEAD);
	    carryPet=null;
	}
  }
  
  /**
   * 召唤出宠物
   */
  public void checkPet(){
	// Brings the carried pet into the world. If its stored actor slot is out of range or holds
	// another object, it takes a new slot from getExtendActorID; if no slot is free (-1) it
	// returns and the pet stays hidden. The pet is then revived, set to state 1 and placed 10
	// pixels above the hero.
	if(carryPet!=null)
	{
		if((carryPet.baseInfo[INFO_OBJ_ACTOR_ID]>=CGame.objList.length)||(CGame.objList[carryPet.baseInfo[INFO_OBJ_ACTOR_ID]]!=carryPet)){
			int actorID = CGame.getExtendActorID();
		    if (actorID == -1)return;
			CGame.objList[actorID]=carryPet;
			carryPet.baseInfo[INFO_OBJ_ACTOR_ID]=(short)actorID;
		}
		carryPet.clearFlag(FL_DEAD);
    	carryPet.isCarryOn=true;
    	carryPet.setFlag(FL_VISIBLE);
    	carryPet.setFlag(FL_DO_LOGIC);
    	carryPet.setState((short)1);
    	carryPet.setXY(baseInfo[INFO_OBJ_X], (short)(baseInfo[INFO_OBJ_Y]-10));
	}
  }
  /**
   * 带一只宠物
   * @param pet CPet
   * @return boolean
   */
  public boolean carryAPet(CPet pet){
	  // A pet already carried is refused. Any other pet replaces the current one, which is
	  // disbanded first, and is summoned at once.
	  boolean result=false;
	  if(pet!=null&&!pet.isCarryOn){
		  if(carryPet!=null){
			  disbandPet();
		  }
		  carryPet=pet;
		  
		  checkPet();
		  result = true;
	  }
	  return result;
  }
  /**
   * 抛弃宠物
   * @param pet CPet
   * @return boolean
   */
  public boolean dropAPet(CPet pet){
    // Only a pet that is not carried can be dropped; it is removed from hsPetList and marked dead.
    // `pet` must not be null.
    boolean result =false;
    if (!pet.isCarryOn)
      {
      hsPetList.remove(pet.key + "");
      pet.isCarryOn=false;
      pet.setFlag(FL_DEAD);
      result = true;
    }
    return result;
  }

  @Override
  public void addHP(int deltaHP)
  {
    // The tip shows the requested amount; adjustHPMP runs after the change.
    property[PRO_OBJ_HP] += deltaHP;
    CGame.tips.addElement(new GameTips(0, deltaHP, baseInfo[INFO_OBJ_X],
    baseInfo[INFO_OBJ_Y]));
    adjustHPMP();
  }
  /**
   * The maximum is raised before addHP, so adjustHPMP already sees the new maximum when the same
   * amount is added to HP.
   */
  public void addMAXHP(int deltaHP)
  {
    property[PRO_OBJ_MAXHP] += deltaHP;
    addHP(deltaHP);
    CGame.tips.addElement(new GameTips(6, deltaHP, baseInfo[INFO_OBJ_X],
    baseInfo[INFO_OBJ_Y]));
  }

  /**
   * The tip is optional here, unlike addHP.
   */
  public void addMP(int deltaMP, boolean giveATip)
  {
    property[PRO_OBJ_MP] += deltaMP;
    if(giveATip)
      CGame.tips.addElement(new GameTips(1, deltaMP, baseInfo[INFO_OBJ_X], baseInfo[INFO_OBJ_Y]));

    adjustHPMP();
  }
  /**
   * The maximum is raised first, for the same reason as in addMAXHP.
   */
  public void addMAXMP(int deltaMP, boolean giveATip)
  {
    property[PRO_OBJ_MAXMP] += deltaMP;
    addMP(deltaMP, giveATip);
    if(giveATip)
    CGame.tips.addElement(new GameTips(7, deltaMP, baseInfo[INFO_OBJ_X],
    baseInfo[INFO_OBJ_Y]));
  }

  /**
   * At the level cap experience is discarded and curExp is held at 0; only positive gains show a
   * tip.
   */
  public void addEXP(int deltaEXP)
  {
    if(property[0] < hero_LV_Limit)
    {
      curExp += deltaEXP;
      if(deltaEXP > 0)
        CGame.tips.addElement(new GameTips(13, deltaEXP, baseInfo[INFO_OBJ_X],
     baseInfo[INFO_OBJ_Y]));
    }
    else
      curExp = 0;
  }

  /**
   * `money` holds the full total, and property[10] holds a copy capped at Short.MAX_VALUE. money
   * is first raised to property[10] so a value restored into the property slot is not lost. A
   * negative total becomes 0 in both.
   */
  @Override
  public void addMoney(int deltaMoney)
  {
    if(money < property[10]) money = property[10];
    money+=deltaMoney;
    if(money<Short.MAX_VALUE)
      property[10]=(short)money;
    else{
      property[10]=Short.MAX_VALUE;
    }


    if(deltaMoney > 0)
      CGame.tips.addElement(new GameTips(3, deltaMoney, baseInfo[8],
    baseInfo[9]));

    if(money < 0)   { money = 0; property[10] = 0;}
    // Any total above 99 switches the UI to screen 5 and the game to state 17.
    if(money > 99){
    	GameDoUI.setCurrent(5);
    	CGame.setState((byte)17);
    }
  }

  /**
   * Each piece of equipment is stored as its own entry with count 1. To keep keys distinct,
   * property[3] is raised by the largest key among equipment of the same data id plus 100:
   * property[3] = 5 with an existing maximum of 210 becomes 315. The method always returns true.
   */
  public boolean addAEquip(CGoods goods, boolean giveATip)
  {
    boolean result = true;
    int curMax = 0;

    Enumeration e = hsEquipList.elements();
    while(e.hasMoreElements())
    {
      CGoods g = (CGoods)e.nextElement();
      if(g.getDataID() == goods.getDataID() && g.getKey() > curMax) curMax = g.getKey();
    }

    goods.property[3] += curMax + 100;
    goods.property[2] = 1;
    hsEquipList.put(String.valueOf(goods.getKey()), goods);

    if(giveATip)
      CGame.tips.addElement(new GameTips(5, goods.getName(), baseInfo[INFO_OBJ_X], baseInfo[INFO_OBJ_Y]));

    return result;
  }

  /**
   * For non-equipment (type not 0) it returns the stack count of the first item with the same data
   * id. For equipment it counts the separate entries with that data id.
   */
  public short getWeaponCount(CGoods goods)
  {
    short count = 0;
    if(goods.getType() != 0)
    {
      Enumeration e = hsItemList.elements();
      while(e.hasMoreElements())
      {
        CGoods g = (CGoods)e.nextElement();
        if(g.getDataID() == goods.getDataID()) { count = g.property[2]; break; }
      }
    }
    else
    {
      Enumeration e = hsEquipList.elements();
      while(e.hasMoreElements())
      {
        CGoods g = (CGoods)e.nextElement();
        if(g.getDataID() == goods.getDataID()) { count++; }
      }
    }
    return count;
  }

  /**
   * Worn equipment (property[6] == 1) and negative keys are refused. Otherwise the count drops by
   * `count`, and the entry is removed when nothing is left.
   */
  public boolean dropAEquip(int key, int count)
  {
    boolean result = false;
    if(key < 0) return result;

    CGoods equip = (CGoods)hsEquipList.get(String.valueOf(key));
    if(equip != null && equip.property[6] != 1)
    {
      int num = equip.property[2] - count;
      if(num > 0){
        equip.property[2] = (short)num;
      }else hsEquipList.remove(String.valueOf(key));

      result = true;
    }
    return result;
  }

  public boolean dropAEquip(CGoods equip, int count)
  {
    return equip == null ? false: dropAEquip(equip.getKey(), count);
  }

  /**
   * Previews the stats with `equip` worn in its slot. It puts the item on CGame.curHero, copies
   * all 34 property values, then takes it off and puts back the item that was there before.
   * UIUtil.changeSpeed receives the speed difference.
   */
  public short[] getChangeInfo(CGoods equip)
  {
    int    proIndex = -1;
    // Detail types 0-4 map to the five equipment slots; any other type gets no preview.
    switch(equip.getDetailType())
    {
      case 0:
      proIndex = PRO_INDEX_WEAPON; break;

      case 1:
      proIndex = PRO_INDEX_LORICAE; break;

      case 2:
      proIndex = PRO_INDEX_SHOES; break;

      case 3:
      proIndex = PRO_INDEX_RING; break;

      case 4:
      proIndex = PRO_INDEX_JADE; break;
    }

    short[] info;
    if(proIndex != -1)
    {
      CGoods es = (CGoods)hsEquipList.get(String.valueOf(property[proIndex]));
      // With the slot empty, the item's own speed bonus is stored here, but the difference
      // measured below replaces it.
      if(es == null) UIUtil.changeSpeed = equip.getAffectedPro()[7];
      short preSpeed = PROS[7];
      if(es != null)
        CGame.curHero.putOffEquip(es);
      CGame.curHero.putOnEquip(equip);
      UIUtil.changeSpeed = (short)(PROS[7] - preSpeed);

      // The snapshot is a fresh array, so later changes to the hero do not alter the returned
      // preview.
      info = new short[PRO_LENGTH];
      for(int i = 0; i < info.length; i++)
        info[i] = CGame.curHero.property[i];

      CGame.curHero.putOffEquip(equip);
      if(es != null)
        CGame.curHero.putOnEquip(es);
    }
    else
      info = CGame.curHero.property;
    return info;
  }


  /**
   * Wears the item stored under `key`. It returns HAS_PUT_ON if the item is already worn, NO_LEVEL
   * if the hero's level is below getInfo(2), and otherwise PUT_ON_SUCC after replacing whatever
   * was in the slot. The key must be in hsEquipList and the detail type must be 0-4.
   */
  public int putOnEquip(int key)
  {
    int result = HAS_PUT_ON;
    CGoods equip = (CGoods)hsEquipList.get(String.valueOf(key));
    if(equip.property[6] != 1)
    {
      if(property[PRO_OBJ_LEVEL] < equip.getInfo(2))//等级不够
      {
      	result = NO_LEVEL;
      }
      else
			{
				int proIndex = -1;
				switch (equip.getDetailType()) {
					case 0:
						proIndex = PRO_INDEX_WEAPON;
						break;

					case 1:
						proIndex = PRO_INDEX_LORICAE;
						break;

					case 2:
						proIndex = PRO_INDEX_SHOES;
						break;

					case 3:
						proIndex = PRO_INDEX_RING;
						break;
					case 4:
						proIndex = PRO_INDEX_JADE;
						break;
				}

				// The old item is taken off first so its worn flag is cleared and its bonus
				// removed before the new key goes into the slot.
				if (property[proIndex] != -1)
					putOffEquip(property[proIndex]);

				property[proIndex] = (short) key;
				// The item's level value goes into the level slot five above the equipment slot.
				property[proIndex + 5] = equip.property[4];
				updatePro(TYPE_EQUIP);

				equip.property[6] = 1;

				//武器改变外观
				if (equip.getDetailType() == 0) {
					// Weapons also change the hero's look. The description text is parsed as a
					// number: 2305 gives 2305 / 1000 = 2 for the weapon layer and (2305 % 1000) /
					// 100 = 3 for the clothes layer. How they are applied depends on vocation.
					String equipInfo = equip.getDescPredigest();
					int equipID = Integer.parseInt(equipInfo);
					int clothesID = (equipID % 1000) / 100;

					switch (property[PRO_OBJ_VOCATION]) {
						case 0:
							setSuit(3, equipID / 1000, 0);
							break;

						case 1:
							setSuit(0, clothesID, 0);
							setSuit(2, equipID / 1000, 0);
							break;

						case 2:
							setSuit(0, equipID / 1000, 0);
							break;
					}
				}

				result = PUT_ON_SUCC;
			}
    }
    return result;
  }

  public int putOnEquip(CGoods equip)
  {
    return putOnEquip(equip.getKey());
  }

  /**
   * Empties the slot this item's detail type belongs to, clears its level slot, refreshes stats
   * and marks the item as not worn. The key must be in hsEquipList.
   */
  public boolean putOffEquip(int key)
  {
    CGoods equip = (CGoods)hsEquipList.get(String.valueOf(key));
    int proIndex = -1;
    switch(equip.getDetailType())
    {
      case 0:
      proIndex = PRO_INDEX_WEAPON; break;

      case 1:
      proIndex = PRO_INDEX_LORICAE; break;

      case 2:
      proIndex = PRO_INDEX_SHOES; break;

      case 3:
      proIndex = PRO_INDEX_RING; break;

      case 4:
      proIndex = PRO_INDEX_JADE; break;
    }

    property[proIndex] = -1;
    property[proIndex + 5] = 0;
    updatePro(TYPE_EQUIP);
    equip.property[6] = 0;
    return true;
  }

  public boolean putOffEquip(CGoods equip)
  {
    return putOffEquip(equip.getKey());
  }

  /**
   * 增加若干个道具，相同的道具叠加数量
   * @param goods CGoods
   * @param count int
   * @param giveATip boolean
   * @return boolean
   */
  public boolean addAllItem(CGoods goods, int count, boolean giveATip)
  {
    // Adds `count` to an existing stack that CGoods.isTheSame matches. Otherwise the goods object
    // itself is stored with its count raised by `count`. The method always returns true, and the
    // tip shows the added count only for a new stack.
    Enumeration e = hsItemList.keys();
    while (e.hasMoreElements()) {
      String key = (String)e.nextElement();
      CGoods g = (CGoods)hsItemList.get(key);
      if (CGoods.isTheSame(g, goods)) {
        g.property[2] += count;
        if(giveATip)
          CGame.tips.addElement(new GameTips(4, goods.getName(), baseInfo[INFO_OBJ_X], baseInfo[INFO_OBJ_Y]));
        return true;
      }
    }
    goods.property[2] += count;


    hsItemList.put(String.valueOf(goods.getKey()), goods);
    if(giveATip)
      CGame.tips.addElement(new GameTips(4, goods.getName()+"+"+count, baseInfo[INFO_OBJ_X], baseInfo[INFO_OBJ_Y]));
    return true;
  }

  public boolean addAItem(CGoods goods,  boolean giveATip){
    boolean result = true;
    // A goods with property[0] of 1 and detail type 3 is turned into a new pet for heros[0]
    // instead of an item, and the result of addAPet is returned.
    if(goods.property[0] == 1 && goods.getDetailType() == 3){
      CPet pet = CPet.createPet(-1);
      result = CGame.heros[0].addAPet(pet);

      return result;
    }

    if(goods.getDetailType() == 2){
      //为该物品找一个未被占用的键值
      short index = (short)(goods.property[3]+100);
      // Detail type 2 items never stack. The key starts at property[3] + 101 and rises until it is
      // unused: from 5 it tries 106, then 107 and so on.
      do
      {
        index++;
      }
      while(hsItemList.get(String.valueOf(index)) != null);
      goods.property[3] = index;
      goods.property[2] = 1;
      hsItemList.put(String.valueOf(goods.getKey()), goods);
      if(giveATip)
      CGame.tips.addElement(new GameTips(4, goods.getName(), baseInfo[INFO_OBJ_X], baseInfo[INFO_OBJ_Y]));
      return result;
    }else{
      Enumeration e = hsItemList.keys();
      while (e.hasMoreElements()) {
        String key = (String)e.nextElement();
        CGoods g = (CGoods)hsItemList.get(key);
        if (CGoods.isTheSame(g, goods)) {
          g.property[2] += 1;
          if(giveATip)
          CGame.tips.addElement(new GameTips(4, goods.getName(), baseInfo[INFO_OBJ_X], baseInfo[INFO_OBJ_Y]));
          return result;
        }
      }
      goods.property[2] += 1;
      hsItemList.put(String.valueOf(goods.getKey()), goods);
      if(giveATip)
      CGame.tips.addElement(new GameTips(4, goods.getName(), baseInfo[INFO_OBJ_X], baseInfo[INFO_OBJ_Y]));

      return result;
    }
  }

  /**
   * Detail types 2 and 3 are created one at a time from the data id in property[1], so each gets
   * its own key or pet. Other items stack by `num` onto a matching entry or are stored as a new
   * stack.
   */
  public boolean addItem(CGoods goods, int num,  boolean script)
  {
    if(goods.getDetailType() == 3 || goods.getDetailType() == 2){
      for(int i = 0; i < num; i++){
        CGoods tempGoods = CGoods.createGoods((short)1, goods.property[1]);
        // When a script gives data id 46 and the pet list is already full, 10 of item 47 are given
        // instead for each unit, so `num` 2 gives 20.
        if(script&&tempGoods.getDataID()==46){//宠物栏已满时改送10个宠物口粮
          if(hsPetList.size()>=6){
            CGame.isShowTips=true;
            CGame.StringTips="由于你的宠物栏已满,送你10个宠物口粮!";
            CGoods petRice = CGoods.createGoods((short)1, (short) 47);
            addItem(petRice,10,false);

          }else{
            addAItem(tempGoods, false);
          }
        }else{
          addAItem(tempGoods,  false);
        }
      }

      return true;
    }

    Enumeration e = hsItemList.keys();
    while (e.hasMoreElements()) {
      String key = (String)e.nextElement();
      CGoods g = (CGoods)hsItemList.get(key);
      if (CGoods.isTheSame(g, goods)) {
        g.property[2] += num;
        return true;
      }
    }

    goods.property[2] += num;
    hsItemList.put(String.valueOf(goods.getKey()), goods);
    return true;
  }

  /**
   * Uses one of the item under `key`. Each non-zero entry of getAffectedPro takes effect: 0 heals
   * the hero and the carried pet, 1 raises max HP, 2 restores MP, 3 raises max MP, and any other
   * index becomes a permanent bonus. It returns USE_NO_ITEM for a missing or empty stack.
   */
  public byte useItem(int key)
  {
    CGoods item =	 (CGoods)hsItemList.get(String.valueOf(key));
    if(item == null || item.property[2] <= 0) return USE_NO_ITEM;

    short[] data = item.getAffectedPro();
    for(int attrIndex = 0; attrIndex < data.length; attrIndex++)
    {
      if(data[attrIndex] != 0)
      {
        switch(attrIndex)
        {
          // Healing is refused only when both the hero and the carried pet (if any) are at full
          // HP; otherwise both receive the same amount.
          case 0:
          {
            boolean canUsePill;
            if(property[PRO_OBJ_HP] < property[PRO_OBJ_MAXHP]){
                canUsePill=true;
            }else{
                canUsePill= false;
            }

            if(carryPet != null)
              canUsePill |= (carryPet.property[PRO_OBJ_HP] < carryPet.property[PRO_OBJ_MAXHP]);
            if(!canUsePill)
              return USE_HP_ENOUGHT;

            this.addHP(data[attrIndex]);
            if(carryPet != null)
              carryPet.addHP(data[attrIndex]);
          }
          break;

          case 1:
          {
            this.addMAXHP(data[attrIndex]);
          }
          break;

          case 2:
          {
            // MP use is refused only when MP is exactly at its maximum.
            if(property[PRO_OBJ_MP] == property[PRO_OBJ_MAXMP])
              return USE_MP_ENOUGHT;

            addMP(data[attrIndex], true);
          }
          break;

          case 3:
          {
            addMAXMP(data[attrIndex], true);
          }
          break;

          // Other indices add a permanent bonus to propertyChangeByItem and refresh stats at once,
          // so the bonus survives later updatePro calls.
          default:
          {
            propertyChangeByItem[attrIndex] += data[attrIndex];
            updatePro(TYPE_USE_ITEM);
          }
          break;
        }
      }
    }

    adjustHPMP();
    if(carryPet != null) carryPet.adjustHPMP();

    // One unit is consumed only when every effect has gone through; the stack is removed when it
    // reaches 0.
    item.property[2]--;

    if(item.property[2] <= 0)
    {
      hsItemList.remove(String.valueOf(key));
    }
    return USE_SUCC;
  }

  public byte useItem(CGoods item){
      return useItem(item.getKey());
  }

  /**
   * Uses the first red (data ids from 0 and 1) or blue (2 and 3) pill found in hsItemList. It
   * returns true as soon as a match is found, whatever useItem returns; false means no matching
   * pill.
   */
  public boolean usePill(byte type)
  {
    boolean result = false;
    switch(type)
    {
      case PILL_RED:
      {
        for(short i = 0; i < 2 ; i++)
        {
          CGoods pills = CGoods.createGoods((short)1, i);
          Enumeration e = hsItemList.elements();
          while(e.hasMoreElements())
          {
            CGoods g = (CGoods)e.nextElement();
            if(g.getDataID() == pills.getDataID())
            {
                result = true;
                useItem(g);
                return result;
            }
          }
        }
      }
      break;

      case PILL_BLUE:
      {
        for(short i = 2; i < 4 ; i++)
        {
          CGoods pills = CGoods.createGoods((short)1, i);
          Enumeration e = hsItemList.elements();
          while(e.hasMoreElements())
          {
            CGoods g = (CGoods)e.nextElement();
            if(g.getDataID() == pills.getDataID())
            {
                result = true;
                useItem(g);
              return result;
            }
          }
        }
      }
      break;
    }

    return result;

  }

  /**
   * Lowers the stack under `key` by `count` and removes it when nothing is left; the stored count
   * may go negative before removal. A missing key is logged and returns false.
   */
  public boolean dropItem(int key, int count)
  {
    boolean result = false;
    CGoods item = (CGoods)hsItemList.get(String.valueOf(key));
    if(item == null)
    {
      System.out.println("丢弃的物品不存在，id =  " + (key&0x0FFF));
      return false;
    }

    int num = item.property[2] - count;

    if(num > 0){
      item.property[2] = (short)num;
    }else {
    	item.property[2] = (short)num;
    	hsItemList.remove(String.valueOf(key));
    }

    result = true;
    return result;
  }

  public boolean dropItem(CGoods item, int count)
  {
    return dropItem(item.getKey(), count);
  }

  /**
   * Returns the given hero itself, or null for null; no copy is made.
   */
  public static XHero getSavedInfo(XHero savedHero)
  {
    XHero hero = null;
    if(savedHero == null) return hero;
    hero = savedHero;

    return hero;
  }

  /**
   * Places the hero on a new map. On the world map it shows the hero, stands it on action 0 and
   * centres the camera on a 400x240 view. On a battle map it summons the pet, faces right in car
   * levels, moves the form to the current vocation's pair and records the spawn point.
   */
  public void intoNewLevMap(boolean isBigMap) {
	  if (isBigMap) {
		  bInBigMap = true;
		  setFlag(FL_VISIBLE);
		  setFlag(FL_DO_LOGIC);
		  setState(ST_OBJ_STAND);
		  setAction();
		  baseInfo[INFO_OBJ_ACTION_ID] = 0;
		  CGame.setCameraFollowBy(this, 15);
		  CGame.setCameraXY(baseInfo[INFO_OBJ_X] - 400 / 2,
		                    baseInfo[INFO_OBJ_Y] - 240 / 2);
	  }
	  else {
		  // systemVariates[6] set to -1 stops the pet from being summoned on map entry.
		  bInBigMap = false;
		  //每次进入地图时召唤出宠物
		  if(CGame.systemVariates[6] != -1)
		  checkPet();

		  if(checkIsCarLevel()) {
			  baseInfo[INFO_OBJ_DIR] = DIR_RIGHT;
			  baseInfo[INFO_OBJ_FACE] = OBJ_FACE_TO_RIGHT;
		  }

		  //按当前职业校正气化状态
		  	if(CGame.curHeroVocation == 0){
		  		// The form carries over between vocations: vocation 0 uses ids 0 and 1, vocation 1
		  		// uses 2 and 3, so a transformed id 1 becomes 3 for vocation 1.
		  		if(baseInfo[INFO_OBJ_ANIMATION_ID] == 2){
		  			baseInfo[INFO_OBJ_ANIMATION_ID] = 0;
		  		}else if(baseInfo[INFO_OBJ_ANIMATION_ID] == 3){
		  			baseInfo[INFO_OBJ_ANIMATION_ID] = 1;
		  		}
		  		
		  	}
		  	if(CGame.curHeroVocation ==1 ){
		  			if(baseInfo[INFO_OBJ_ANIMATION_ID] == 0){
			  			baseInfo[INFO_OBJ_ANIMATION_ID] = 2;
			  		}else if(baseInfo[INFO_OBJ_ANIMATION_ID] == 1){
			  			baseInfo[INFO_OBJ_ANIMATION_ID] = 3;
			  		}
		  	}
		  
		  setState(ST_OBJ_STAND);
		      pointerFirstBornX = CGame.herosBaseInfo[0][INFO_OBJ_X];
		      pointerFirstBornY = CGame.herosBaseInfo[0][INFO_OBJ_Y];
	  }
  }

  /**
   * World-map movement at a fixed speed of 4 in four directions. With no order the hero does not
   * move, and left and right share one animation told apart by the face.
   */
  public void actionInBigMap(){
    property[PRO_OBJ_MOVE_SPEED] = 4;
    if(Key.IsAnyKeyPressed()) updataActionOrder();
    getActionType();
    switch(order)
    {
      case ORDER_STAND:
        return;
      case ORDER_MOVE_UP:
        baseInfo[INFO_OBJ_ACTION_ID] = XHero.BIGMAP_ACTION_ID_MAP[0];
        for_dir = DIR_UP;
        break;
      case ORDER_MOVE_DOWN:
        baseInfo[INFO_OBJ_ACTION_ID] = XHero.BIGMAP_ACTION_ID_MAP[1];
        for_dir = DIR_DOWN;
        break;
      case ORDER_MOVE_LEFT:
        baseInfo[INFO_OBJ_ACTION_ID] = XHero.BIGMAP_ACTION_ID_MAP[2];
        for_dir = DIR_LEFT;
        nextFace = getFaceWithDir(for_dir);
        setFace();
        break;
      case ORDER_MOVE_RIGHT:
        baseInfo[INFO_OBJ_ACTION_ID] = XHero.BIGMAP_ACTION_ID_MAP[2];
        for_dir = DIR_RIGHT;
        nextFace = getFaceWithDir(for_dir);
        setFace();
       break;
   }
   if(baseInfo[INFO_OBJ_DIR] != for_dir) setDri();
   moveAStepTowards(baseInfo[INFO_OBJ_DIR], property[PRO_OBJ_MOVE_SPEED], property[PRO_OBJ_MOVE_SPEED]);
  }

  /**
   * The world map draws through the plain XObject painter, without the battle effects.
   */
  public void paintInBigMap(Graphics g, int mapX, int mapY)
  {
    super.paint(g, mapX, mapY);
  }
  
  /**
   * True when the current level id is in carLevel.
   */
  public static boolean checkIsCarLevel() {
	  for(int i = 0; i < carLevel.length ; i++) {
		if(CGame.curLevelID == carLevel[i] ) {
			return true;
		}
	  }
	  return false;
  }
  
  /**
   * Car-level collisions. Money the hero overlaps is picked up. A destructible is hit only once:
   * it is set to state 2 and the hero takes a hurt state and a hit with 50 extra attack, and
   * isHasColl stops it from hitting again.
   */
  public static void doPickupMoney(XHero hero) {
	  for(int i = 0; i < CGame.vObjDrawPos.size(); i++)
	  {
	    XObject o = (XObject)CGame.vObjDrawPos.elementAt(i);
	    // The hero's box is copied into a fresh 4-element array before the intersection test, so
	    // the test cannot change the hero's own box.
	    short[] colHero = hero.getCollisionBox();
	    short[] colHero2 = new short [4];
	    System.arraycopy(colHero,0,colHero2,0,colHero.length);

	    short[] curCol = o.getCollisionBox();
	    if(Tools.isRectIntersect(colHero2,curCol))
	    {
	      if(o instanceof XMoney)
	      {
	        ((XMoney)o).pickup(hero);	
	      }	
	      
	      if(o instanceof XDestructible)
	      {

	        o = (XDestructible)o;

	        //撞到可破坏物：物体破坏，英雄受伤
	        if(!((XDestructible)o).isHasColl )
	        {
	          o.setState((short)2);
	          hero.setState(XHero.ST_OBJ_STAND_HURT1);
	          hero.hurtBy(o, 50);
	          ((XDestructible)o).isHasColl  = true;
	        }
	      }
	    }
	  }
  }
}

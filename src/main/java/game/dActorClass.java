/*
 * Defines only short constants, with no state or methods: class IDs that tag each kind of actor,
 * slot numbers for the fields of an actor's parameter record, and animation IDs. Every parameter
 * group starts at INDEX_PARAMS_BASE (15) and counts upward for its own kind, so one number names
 * different fields in different groups; a slot has to be read through the group that matches the
 * actor's class ID. All fields are compile-time constants, which Java copies into each class that
 * uses them, so changing a value needs those classes recompiled too.
 */
package game;

public class dActorClass
{
    /**
     * Class IDs are sparse. 3, 4, 9 and 14 are not used in this file, and CLASS_ID_HERO_1 and
     * CLASS_ID_HERO_2 further down are both 0. CLASS_ID_FLYER (200) is also declared before the
     * smaller CLASS_ID_TEACH (100). A new ID therefore has to be checked against every value here,
     * not just the last one.
     */
    public final static short CLASS_ID_TRAILERCAMERA = 1;
    
    public final static short CLASS_ID_BATTLEFIELD = 2;  //战场管理类
    
    public final static short CLASS_ID_SCRIPT = 5;  //对话管理类
    
    public final static short CLASS_ID_OBJ_ICON = 6;  //拾取物品类
    
    public final static short CLASS_ID_OBJ_MONEY = 7;  //拾取金钱类
    
    public final static short CLASS_ID_ZS_BINGCHUAN = 8;
    
    public final static short CLASS_ID_ZS_PORTAL = 10;  //传送门
    
    public final static short CLASS_ID_OBJ_PET = 11;  //拾取释魂法阵
    
    public final static short CLASS_ID_ZS_RENMING = 12;  //开启副本木桩
    
    public final static short CLASS_ID_ZS_DECORATE = 13;
    
    public final static short CLASS_ID_CHEST = 15;  //宝箱
    
    public final static short CLASS_ID_MAP_DIBIAO = 16;  //交易界面
    
    public final static short CLASS_ID_MOVE_NPC = 20;  //移动NPC
    
    public final static short CLASS_ID_STAND_NPC = 21;  //静止NPC
    
    public final static short CLASS_ID_BOSS_2 = 22;  //静态Boss类
    
    public final static short CLASS_ID_MOVE_NPC_CAR = 23;  //移动NPC类
    
    public final static short CLASS_ID_SPIKEWEED = 24;  //尖刺类
    
    public final static short CLASS_ID_BOMB = 25;  //炸弹类
    
    public final static short CLASS_ID_PILLAR = 26;  //柱子类
    
    public final static short CLASS_ID_DESTRUCTIBILITY = 35;  //可破坏物类
    
    public final static short CLASS_ID_LEVEL = 50;  //游戏关卡类
    
    public final static short CLASS_ID_FLYER = 200;  //客户端飞行器
    
    public final static short CLASS_ID_TEACH = 100;  //游戏教学信息类
    
    //--------------------------信息表id
    public final static short SIGN_BASE_INFO = 0; //基本信息

    /**
     * Slots 0 through 14 come before this base, so every Index_Param_ group in this class begins
     * its own fields at 15; the enemy group reaches furthest, up to slot 56.
     */
    public final static short INDEX_PARAMS_BASE = 15;  //除ID信息外开始的索引

    //hero,child
    public final static short CLASS_ID_HERO_1 = 0;
    
    //hero
    public final static short CLASS_ID_HERO_2 = 0;
    
    /**
     * E_1, E_2 and BOSS_1 take 17, 18 and 19, between CLASS_ID_MAP_DIBIAO (16) and
     * CLASS_ID_MOVE_NPC (20). The two hero IDs just above share the value 0, so comparing class
     * IDs alone cannot separate them.
     */
    public final static short CLASS_ID_E_1 = 17;
    
    public final static short CLASS_ID_E_2 = 18;
    
    public final static short CLASS_ID_BOSS_1 = 19;
    
    //----------------------------------trailercamera
    public final static short Index_Param_TRAILERCAMERA_CAMERAFOLLOWTHIS = 15;
    //----------------------------------battlefield
    public final static short Index_Param_BATTLEFIELD_TYPE = 15;

    //----------------------------------------all_objs base info
    //方向
    public final static short Index_Param_E_DIR = 15;

    //脸朝向
    public final static short Index_Param_E_FACE_DIR = 16;

    //----------------------------------------NPC
    public final static short Index_Param_OBJ_NPC_DIR = 15;

    public final static short Index_Param_OBJ_NPC_FACE = 16;

    public final static short Index_Param_OBJ_NPC_LINKID = 17;

    /**
     * NPC slots end here at 18; slots 15 and 16 hold direction and facing, at the same positions
     * as in the enemy and boss groups.
     */
    public final static short Index_Param_OBJ_NPC_COUNT = 18;//文字串数
    
    //----------------------------------------level
    public final static short Index_Param_LEVEL_CAMERAFOLLOW = 15;

    public final static short Index_Param_LEVEL_STARTFIELD = 16;

    /**
     * Level slots run unbroken from 15 to 34. The per-scene W_ block (19 to 26) and the all-scene
     * F_ block (27 to 34) list the same eight fields in the same order, so each F_ slot equals its
     * W_ slot plus 8, e.g. W_ENEMY_OP 25 and F_ENEMY_OP 33.
     */
    public final static short Index_Param_LEVEL_ENDFIELD = 17;

    //天气指数
    public final static short Index_Param_LEVEL_WEATHER = 18;

    //是否显示此场景的时间
    public final static short Index_Param_LEVEL_W_TIME_OP = 19;

    //此场景的时间
    public final static short Index_Param_LEVEL_W_TIME_TIME = 20;

    //此场景的时候需要某个key时的显示指数
    public final static short Index_Param_LEVEL_W_MYKEY_OP = 21;

    //此场景的时候需要某个key时的显示个数
    public final static short Index_Param_LEVEL_W_MYKEY_LIVENUM = 22;

    //此场景的时候需要干掉某个key时的显示指数
    public final static short Index_Param_LEVEL_W_ENEMYKEY_OP = 23;

    //此场景的时候需要干掉某个key时的显示个数
    public final static short Index_Param_LEVEL_W_ENEMYKEY_LIVENUM = 24;

    //此场景的时候需要干掉数量某些怪时的显示指数，0－小于此数 ：1－大于此数
    public final static short Index_Param_LEVEL_W_ENEMY_OP = 25;

    //此场景的时候需要干掉数量某些怪时的显示个数
    public final static short Index_Param_LEVEL_W_ENEMY_LIVENUM = 26;

    //是否显示所有场景的时间
    public final static short Index_Param_LEVEL_F_TIME_OP = 27;

    //所有场景的时间
    public final static short Index_Param_LEVEL_F_TIME_TIME = 28;

    //所有场景的时候需要某个key时的显示指数
    public final static short Index_Param_LEVEL_F_MYKEY_OP = 29;

    //所有场景的时候需要某个key时的显示个数
    public final static short Index_Param_LEVEL_F_MYKEY_LIVENUM = 30;

    //所有场景的时候需要干掉某个key时的显示指数
    public final static short Index_Param_LEVEL_F_ENEMYKEY_OP = 31;

    //所有场景的时候需要干掉某个key时的显示个数
    public final static short Index_Param_LEVEL_F_ENEMYKEY_LIVENUM = 32;

    //所有场景的时候需要干掉数量某些怪时的显示指数，0－小于此数 ：1－大于此数
    public final static short Index_Param_LEVEL_F_ENEMY_OP = 33;

    //所有场景的时候需要干掉数量某些怪时的显示个数
    public final static short Index_Param_LEVEL_F_ENEMY_LIVENUM = 34;
    //---------------------------------------boss_3
    public final static short Index_Param_BOSS_3_INFO_OBJ_DIR = 15;

    /**
     * Boss slots 15 to 21 line up field for field with the enemy group (DIR, FACE_DIR, ACTIVETYPE,
     * ACTIVEPARAM0, ACTIVEPARAM1, BELONGTO, SHOWPATH), so code reading only those slots can serve
     * both kinds. From 22 the layouts part: boss SEEW is 22 and enemy SEEW is 25.
     */
    public final static short Index_Param_BOSS_3_INFO_OBJ_FACE_DIR = 16;

    public final static short Index_Param_BOSS_3_ACTIVETYPE = 17;

    public final static short Index_Param_BOSS_3_ACTIVEPARAM0 = 18;

    public final static short Index_Param_BOSS_3_ACTIVEPARAM1 = 19;

    public final static short Index_Param_BOSS_3_BELONGTO = 20;

    public final static short Index_Param_BOSS_3_SHOWPATH = 21;

    public final static short Index_Param_BOSS_3_SEEW = 22;

    public final static short Index_Param_BOSS_3_SEEH = 23;

    public final static short Index_Param_BOSS_3_ATTACKW = 24;

    public final static short Index_Param_BOSS_3_ATTACKH = 25;

    public final static short Index_Param_BOSS_3_SHOOTW = 26;

    public final static short Index_Param_BOSS_3_SHOOTH = 27;

    public final static short Index_Param_BOSS_3_ATTACKRATE = 28;

    public final static short Index_Param_BOSS_3_SHOOTRATE = 29;

    /**
     * Declaration order stops matching slot order here. LEVEL (31) comes before TYPE (30), and the
     * drop fields below are declared as 34, 32, 33, 35. The block still covers 15 through 41 with
     * no gap or repeat, so check numbers, not neighbours, before adding a field.
     */
    public static final short Index_Param_BOSS_3_LEVEL = 31; //等级

    public final static short Index_Param_BOSS_3_TYPE = 30;

    public final static short Index_Param_BOSS_3_DROPEQUIOS = 34; //Boss掉落装备

    public final static short Index_Param_BOSS_3_DROPGOODS = 32;

    public final static short Index_Param_BOSS_3_DROPRATE = 33; //NPC掉落物品的参照对象: 
    //0－物品与装备共同掉落，1－装备单独掉落 
    public final static short Index_Param_BOSS_3_DROPRATE1 = 35; //掉此物品的概率

    public final static short Index_Param_BOSS_3_DROPSHOP = 36;

    public final static short Index_Param_BOSS_3_DROPRATE2 = 37;

    public final static short Index_Param_BOSS_3_SHOWHP = 38; //显示血条

    public final static short Index_Param_BOSS_3_LIFE = 39;

    public final static short Index_Param_BOSS_3_DROPMONEY = 40;

    public final static short Index_Param_BOSS_3_MONEYRATE = 41;
    //------------------------------------------可攻击箱子
    public final static short Index_Param_CANATTACKBOX_HP = 15;

    /**
     * Box slots start with HP at 15 and carry no direction or facing fields, unlike the enemy,
     * boss and DICI groups.
     */
    public final static short Index_Param_CANATTACKBOX_DIE_EFFECT = 16;

    /**
     * The ten fields from DROPGOODS to MONEYRATE keep the same order in three groups, each at a
     * fixed offset: box 17 to 26, boss 32 to 41, enemy 47 to 56. MONEYRATE, for instance, is 26
     * here, 26 + 15 = 41 for the boss and 41 + 15 = 56 for the enemy.
     */
    public final static short Index_Param_CANATTACKBOX_DROPGOODS = 17;

    public final static short Index_Param_CANATTACKBOX_DROPRATE = 18;

    public final static short Index_Param_CANATTACKBOX_DROPEQUIOS = 19;

    public final static short Index_Param_CANATTACKBOX_DROPRATE1 = 20;

    public final static short Index_Param_CANATTACKBOX_DROPSHOP = 21;

    public final static short Index_Param_CANATTACKBOX_DROPRATE2 = 22;

    public final static short Index_Param_CANATTACKBOX_SHOWHP = 23;

    public final static short Index_Param_CANATTACKBOX_LIFE = 24;

    public final static short Index_Param_CANATTACKBOX_DROPMONEY = 25;

    public final static short Index_Param_CANATTACKBOX_MONEYRATE = 26;
    //------------------------------------------地刺
    public final static short Index_Param_DICI_INFO_OBJ_DIR = 15;

    public final static short Index_Param_DICI_INFO_OBJ_FACE_DIR = 16;

    public final static short Index_Param_DICI_ACTIVETYPE = 17;

    public final static short Index_Param_DICI_ACTIVEPARAM0 = 18;

    public final static short Index_Param_DICI_ACTIVEPARAM1 = 19;

    public final static short Index_Param_DICI_BELONGTO = 20; 

    /**
     * DICI matches HERO_1 field for field over slots 15 to 22, from DIR through PHYSICSATTACK. At
     * 23 they part: DICI stores DEFENCERATE there and HERO_1 stores LIFE.
     */
    public final static short Index_Param_DICI_MAXHP = 21;

    public final static short Index_Param_DICI_PHYSICSATTACK = 22;

    public final static short Index_Param_DICI_DEFENCERATE = 23;

    public final static short Index_Param_DICI_REDORGREEN = 24;

    //---------------------------------------hero_1
    public final static short Index_Param_HERO_1_INFO_OBJ_DIR = 15;

    public final static short Index_Param_HERO_1_INFO_OBJ_FACE_DIR = 16;

    public final static short Index_Param_HERO_1_ACTIVETYPE = 17;

    public final static short Index_Param_HERO_1_ACTIVEPARAM0 = 18;

    public final static short Index_Param_HERO_1_ACTIVEPARAM1 = 19;

    public final static short Index_Param_HERO_1_BELONGTO = 20; 

    /**
     * HERO_1 uses slot 21 for MAXHP, while the enemy and boss groups use 21 for SHOWPATH, so the
     * hero shares only slots 15 to 20 with them.
     */
    public final static short Index_Param_HERO_1_MAXHP = 21;

    public final static short Index_Param_HERO_1_PHYSICSATTACK = 22;

    public final static short Index_Param_HERO_1_LIFE = 23;

    public final static short Index_Param_HERO_1_DRIVE = 24;

    public final static short Index_Param_HERO_1_PET = 25;

    public final static short Index_Param_HERO_1_MPDEL = 26;

    public final static short Index_Param_HERO_1_MPRECOVERY = 27;

    /**
     * Animation IDs form a number space apart from class IDs and parameter slots. The hero entries
     * alternate base and CHANGE form, each CHANGE ID being its base plus 1 (0 and 1, 2 and 3).
     */
    public final static short Animation_ID_HERO_1 = 0;

    public final static short Animation_ID_HERO_1_CHANGE = 1;

    public final static short Animation_ID_HERO_2 = 2;

    public final static short Animation_ID_HERO_2_CHANGE = 3;

    public final static short Animation_ID_E_1_CHANGE_BEFORE = 14;

    /**
     * CHANGE_AFTER (13) is one below CHANGE_BEFORE (14), the reverse of the hero pattern above, so
     * this pair cannot be derived by adding 1 to the before ID.
     */
    public final static short Animation_ID_E_1_CHANGE_AFTER = 13;

    public final static short Animation_ID_E_1_SKILL1 = 16;

    public final static short Animation_ID_INTERFACE = 30;

    public final static short Animation_ID_CHOOSE = 31;
    //------------------------------e
    public final static short Index_Param_E_ACTIVETYPE = 17;

    public final static short Index_Param_E_ACTIVEPARAM0 = 18;

    public final static short Index_Param_E_ACTIVEPARAM1 = 19;

    public final static short Index_Param_E_BELONGTO = 20;

    public final static short Index_Param_E_SHOWPATH = 21;

    /**
     * Slot 22 is not declared in this run; Index_Param_E_BULLETID below takes it, which keeps the
     * enemy record unbroken from 15 to 56.
     */
    public final static short Index_Param_E_DEFENCERATE = 23;

    public final static short Index_Param_E_FALLHP = 24;

    /**
     * Six width/height pairs fill slots 25 to 36 in the order SEE, AFOUL, ATTACK, JUMP, RUN,
     * SHOOT, with each H one above its W.
     */
    public final static short Index_Param_E_SEEW = 25;

    public final static short Index_Param_E_SEEH = 26;

    public final static short Index_Param_E_AFOULW = 27;

    public final static short Index_Param_E_AFOULH = 28;

    public final static short Index_Param_E_ATTACKW = 29;

    public final static short Index_Param_E_ATTACKH = 30;

    public final static short Index_Param_E_JUMPW = 31;

    public final static short Index_Param_E_JUMPH = 32;

    public final static short Index_Param_E_RUNW = 33;

    public final static short Index_Param_E_RUNH = 34;

    public final static short Index_Param_E_SHOOTW = 35;

    public final static short Index_Param_E_SHOOTH = 36;

    public static final short Index_Param_E_CHASERATE = 37; //追击概率

    /**
     * After CHASERATE (37), the rates go JUMP, RUN, AFOUL, ATTACK, SHOOT over slots 38 to 42. That
     * is not the order of the width/height pairs, so a rate slot cannot be found from its pair by
     * a fixed offset.
     */
    public static final short Index_Param_E_JUMPRATE = 38;

    public static final short Index_Param_E_RUNRATE = 39;

    public static final short Index_Param_E_AFOULRATE = 40;

    public static final short Index_Param_E_ATTACKRATE = 41;

    public static final short Index_Param_E_SHOOTRATE = 42;

    public static final short Index_Param_E_MOVETYPE = 43; //移动方式

    public final static short Index_Param_E_INITSTATE = 44;

    public final static short Index_Param_E_TYPE = 45;

    public final static short Index_Param_E_LEVEL = 46; //等级

    public final static short Index_Param_E_DROPGOODS = 47;

    public final static short Index_Param_E_DROPRATE = 48; //NPC掉落物品的参照对象: 
    //0－物品与装备共同掉落，1－装备单独掉落 
    public final static short Index_Param_E_DROPEQUIOS = 49;

    public final static short Index_Param_E_DROPRATE1 = 50; //掉此物品的概率

    /**
     * DROPRATE2 (52) is declared before DROPSHOP (51); the slot numbers themselves follow the same
     * order as the box and boss drop fields.
     */
    public final static short Index_Param_E_DROPRATE2 = 52;

    public final static short Index_Param_E_DROPSHOP = 51;

    public final static short Index_Param_E_SHOWHP = 53; //显示血条

    public final static short Index_Param_E_LIFE = 54; 

    public final static short Index_Param_E_DROPMONEY = 55; //是否掉落金钱

    public final static short Index_Param_E_MONEYRATE = 56;

    //--------------------------------------E-1
    public final static short Index_Param_E_BULLETID = 22;

    //-------------------------chongwu
    //朝向
    public final static short Index_Param_OBJ_CHONGWU_INFO_OBJ_DIR = 15;

    //脸朝向
    public final static short Index_Param_OBJ_CHONGWU_INFO_OBJ_FACE_DIR = 16;

    //类型
    public final static short Index_Param_OBJ_CHONGWU_TYPE = 17;

    //---------------------------------------宝箱
    //名称
    public final static short Index_Param_BAOXIANG_NAME = 15;

    //金钱
    public final static short Index_Param_BAOXIANG_MONEY = 16;

    //物品
    public final static short Index_Param_BAOXIANG_ITEMS = 17;

    //物品数量
    public final static short Index_Param_BAOXIANG_ITEMSNUMBER = 18;

    //宝箱掉落装备
    public final static short Index_Param_BAOXIANG_EQUIPMENT = 19;

    //装备数量
    public final static short Index_Param_BAOXIANG_EQUIPMENTNUMBER = 20;
    
    //---------------------------------------拾取物品
    //类型
    public final static short Index_Param_OBJ_ICON_TYPE = 15;

    //物品数量
    public final static short Index_Param_OBJ_ICON_ITEMNUMBER = 16;
    
    //---------------------------------------金钱
    //类型
    public final static short Index_Param_OBJ_MONEY_TYPE = 15;
    
    //----------------------------------------teach
    //对话处理类ID
    public final static short Index_Param_TEACH_UITEACH = 15;

    //世界闭锁操作输入键值
    public final static short Index_Param_TEACH_LOCKKEY = 16;

    //激活对话时间
    public final static short Index_Param_TEACH_TEACHLEN = 17;

    //对话结束信息
    public final static short Index_Param_TEACH_ENDINFO = 18;

    //第一个激活对话信息
    public final static short Index_Param_TEACH_STARTINFO0 = 19;

    //指定参数控制态数组
    public final static short Index_Param_TEACH_KEYARRAY0 = 20;

    //指定参数效果1ID
    public final static short Index_Param_TEACH_EFFECT0ID = 21;

    //----------------------------------------BATTLEFIELD
    public final static short Index_Param_BATTLEFIELD_CANBACK = 16;

    /**
     * Battlefield slots continue from Index_Param_BATTLEFIELD_TYPE (15), declared near the top,
     * and fill 15 to 34 with none missing.
     */
    public final static short Index_Param_BATTLEFIELD_OBJDIEWHENDIE = 17;

    //计时显示
    public final static short Index_Param_BATTLEFIELD_HEROTIME = 18;

    public final static short Index_Param_BATTLEFIELD_LIVETIME = 19;

    public final static short Index_Param_BATTLEFIELD_NEXTFIELD = 20;

    public final static short Index_Param_BATTLEFIELD_PICKUPTIME = 21;

    /**
     * Three reward tiers of four slots follow: LEVEL, GIVEMONEY, GIVEITEMS, GIVEEQUI. A field of
     * tier n sits at 22 + 4 × (n − 1) plus its position in the tier, so GIVEITEMS3 is 22 + 8 + 2 =
     * 32.
     */
    public final static short Index_Param_BATTLEFIELD_LEVEL1 = 22;

    public final static short Index_Param_BATTLEFIELD_GIVEMONEY1 = 23;

    public final static short Index_Param_BATTLEFIELD_GIVEITEMS1 = 24;

    public final static short Index_Param_BATTLEFIELD_GIVEEQUI1 = 25;

    public final static short Index_Param_BATTLEFIELD_LEVEL2 = 26;

    public final static short Index_Param_BATTLEFIELD_GIVEMONEY2 = 27;

    public final static short Index_Param_BATTLEFIELD_GIVEITEMS2 = 28;

    public final static short Index_Param_BATTLEFIELD_GIVEEQUI2 = 29;

    public final static short Index_Param_BATTLEFIELD_LEVEL3 = 30;

    public final static short Index_Param_BATTLEFIELD_GIVEMONEY3 = 31;

    public final static short Index_Param_BATTLEFIELD_GIVEITEMS3 = 32;

    public final static short Index_Param_BATTLEFIELD_GIVEEQUI3 = 33;

    public final static short Index_Param_BATTLEFIELD_CHALLENGE = 34;

    /**
     * This is an animation ID, not a battlefield slot; its value 20 is unrelated to class ID 20 or
     * to parameter slot 20 used elsewhere.
     */
    public final static short Animation_ID_EVALUATE = 20;
    
}

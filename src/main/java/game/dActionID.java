/*
 * Defines only public static final short constants, with no methods and no state, split into
 * groups by the word after Action_ID_ (Effecting, Choose, FaceUI, Spring, BigMap, move_npc,
 * BOSS_3, e_1, System, hero1, xianjin, bomb, Destructible). Each group is numbered on its own and
 * runs without gaps from 0 to its top value; Effecting also holds -1. Because the groups reuse the
 * same small numbers, a value says nothing by itself: Spring_run, hero1_run and e_1_run are all 2.
 * Each constant is a Java compile-time constant, so a class that uses one takes its value when
 * that class is built, and every such class must be rebuilt after a number here changes.
 */
package game;

/**
 * Any constant here can serve as a switch case label, but two constants with the same value cannot
 * both label one switch, because Java rejects duplicate labels. One switch therefore has to draw
 * its labels from a single group, and even then the BigMap walk and stand pairs cannot be mixed.
 */
public class dActionID {
	
	/**
	 * No effect action: -1 lies outside the group's 0..72, so no played action matches it.
	 */
	public static final short Action_ID_Effecting_none = -1;
	/**
	 * The three num blocks give each digit 0 to 9 a value of 10 times (block minus 1) plus the
	 * digit. For example, num2_7 is 10 + 7 = 17 and num3_0 is 20, so digit d of block b is
	 * 10(b-1)+d, with no gap up to 29.
	 */
	public static final short Action_ID_Effecting_num1_0 = 0;
	public static final short Action_ID_Effecting_num1_1 = 1;
	public static final short Action_ID_Effecting_num1_2 = 2;
	public static final short Action_ID_Effecting_num1_3 = 3;
	public static final short Action_ID_Effecting_num1_4 = 4;
	public static final short Action_ID_Effecting_num1_5 = 5;
	public static final short Action_ID_Effecting_num1_6 = 6;
	public static final short Action_ID_Effecting_num1_7 = 7;
	public static final short Action_ID_Effecting_num1_8 = 8;
	public static final short Action_ID_Effecting_num1_9 = 9;
	public static final short Action_ID_Effecting_num2_0 = 10;
	public static final short Action_ID_Effecting_num2_1 = 11;
	public static final short Action_ID_Effecting_num2_2 = 12;
	public static final short Action_ID_Effecting_num2_3 = 13;
	public static final short Action_ID_Effecting_num2_4 = 14;
	public static final short Action_ID_Effecting_num2_5 = 15;
	public static final short Action_ID_Effecting_num2_6 = 16;
	public static final short Action_ID_Effecting_num2_7 = 17;
	public static final short Action_ID_Effecting_num2_8 = 18;
	public static final short Action_ID_Effecting_num2_9 = 19;
	public static final short Action_ID_Effecting_num3_0 = 20;
	public static final short Action_ID_Effecting_num3_1 = 21;
	public static final short Action_ID_Effecting_num3_2 = 22;
	public static final short Action_ID_Effecting_num3_3 = 23;
	public static final short Action_ID_Effecting_num3_4 = 24;
	public static final short Action_ID_Effecting_num3_5 = 25;
	public static final short Action_ID_Effecting_num3_6 = 26;
	public static final short Action_ID_Effecting_num3_7 = 27;
	public static final short Action_ID_Effecting_num3_8 = 28;
	public static final short Action_ID_Effecting_num3_9 = 29;
	/**
	 * Two attack blocks of three follow the digits at 30 to 35, then the critical block of three
	 * at 36 to 38. Within each block the suffix 1 to 3 adds 0 to 2 to the block's first value, so
	 * attack2_2 is 33 + 1 = 34.
	 */
	public static final short Action_ID_Effecting_attack1_1 = 30;
	public static final short Action_ID_Effecting_attack1_2 = 31;
	public static final short Action_ID_Effecting_attack1_3 = 32;
	public static final short Action_ID_Effecting_attack2_1 = 33;
	public static final short Action_ID_Effecting_attack2_2 = 34;
	/**
	 * The icon block takes 45 to 54 in a fixed order: four directions (left, right, up, down),
	 * then system, attack and skill1 to skill4. skillk is 50 + k, so skill3 is 53.
	 */
	public static final short Action_ID_Effecting_attack2_3 = 35;
	public static final short Action_ID_Effecting_critical_1 = 36;
	public static final short Action_ID_Effecting_critical_2 = 37;
	public static final short Action_ID_Effecting_critical_3 = 38;
	public static final short Action_ID_Effecting_little_boss = 39;
	public static final short Action_ID_Effecting_arrow = 40;
	public static final short Action_ID_Effecting_dizzy_before = 41;
	public static final short Action_ID_Effecting_dizzy_ing = 42;
	public static final short Action_ID_Effecting_dizzy_after = 43;
	public static final short Action_ID_Effecting_mission_pass = 44;
	/**
	 * Five grade blocks of three run from 55 to 69, and gradek_j is 55 + 3(k-1) + (j-1). Traced
	 * for grade3_2: 55 + 6 + 1 = 62. For grade5_3: 55 + 12 + 2 = 69, the last grade value before
	 * level_up.
	 */
	public static final short Action_ID_Effecting_icon_left = 45;
	public static final short Action_ID_Effecting_icon_right = 46;
	public static final short Action_ID_Effecting_icon_up = 47;
	public static final short Action_ID_Effecting_icon_down = 48;
	public static final short Action_ID_Effecting_icon_system = 49;
	public static final short Action_ID_Effecting_icon_attack = 50;
	public static final short Action_ID_Effecting_icon_skill1 = 51;
	public static final short Action_ID_Effecting_icon_skill2 = 52;
	public static final short Action_ID_Effecting_icon_skill3 = 53;
	public static final short Action_ID_Effecting_icon_skill4 = 54;
	public static final short Action_ID_Effecting_grade1_1 = 55;
	public static final short Action_ID_Effecting_grade1_2 = 56;
	public static final short Action_ID_Effecting_grade1_3 = 57;
	public static final short Action_ID_Effecting_grade2_1 = 58;
	public static final short Action_ID_Effecting_grade2_2 = 59;
	public static final short Action_ID_Effecting_grade2_3 = 60;
	public static final short Action_ID_Effecting_grade3_1 = 61;
	public static final short Action_ID_Effecting_grade3_2 = 62;
	public static final short Action_ID_Effecting_grade3_3 = 63;
	public static final short Action_ID_Effecting_grade4_1 = 64;
	public static final short Action_ID_Effecting_grade4_2 = 65;
	public static final short Action_ID_Effecting_grade4_3 = 66;
	public static final short Action_ID_Effecting_grade5_1 = 67;
	public static final short Action_ID_Effecting_grade5_2 = 68;
	public static final short Action_ID_Effecting_grade5_3 = 69;
	/**
	 * These three close the Effecting group at 72, its highest value. An entry added after them
	 * would take 73 and fall outside the 0 to 72 range that the none constant's comment relies on.
	 */
	public static final short Action_ID_Effecting_level_up = 70;
	public static final short Action_ID_Effecting_screen_cri = 71;
	public static final short Action_ID_Effecting_screen_hurt = 72;
	
	/**
	 * The Choose group starts again at 0, so its values coincide with Effecting values: LOCKED_1
	 * and Effecting_num1_0 are both 0. The group then runs without a gap up to 38.
	 */
	public static final short Action_ID_Choose_LOCKED_1 = 0;
	public static final short Action_ID_Choose_LOCKED_2 = 1;
	public static final short Action_ID_Choose_UNLOCKING = 2;
	public static final short Action_ID_Choose_BackGround = 3;
	/**
	 * Each of the twelve LV entries has a pair of values: LVnn_1 is 4 + 2(nn-1) and LVnn_2 is one
	 * more. For example, LV07_1 is 4 + 12 = 16 and LV07_2 is 17, so LV12_2 ends the run at 27.
	 */
	public static final short Action_ID_Choose_LV01_1 = 4;
	public static final short Action_ID_Choose_LV01_2 = 5;
	public static final short Action_ID_Choose_LV02_1 = 6;
	public static final short Action_ID_Choose_LV02_2 = 7;
	public static final short Action_ID_Choose_LV03_1 = 8;
	public static final short Action_ID_Choose_LV03_2 = 9;
	public static final short Action_ID_Choose_LV04_1 = 10;
	public static final short Action_ID_Choose_LV04_2 = 11;
	public static final short Action_ID_Choose_LV05_1 = 12;
	public static final short Action_ID_Choose_LV05_2 = 13;
	public static final short Action_ID_Choose_LV06_1 = 14;
	public static final short Action_ID_Choose_LV06_2 = 15;
	public static final short Action_ID_Choose_LV07_1 = 16;
	public static final short Action_ID_Choose_LV07_2 = 17;
	public static final short Action_ID_Choose_LV08_1 = 18;
	public static final short Action_ID_Choose_LV08_2 = 19;
	public static final short Action_ID_Choose_LV09_1 = 20;
	public static final short Action_ID_Choose_LV09_2 = 21;
	public static final short Action_ID_Choose_LV10_1 = 22;
	public static final short Action_ID_Choose_LV10_2 = 23;
	public static final short Action_ID_Choose_LV11_1 = 24;
	public static final short Action_ID_Choose_LV11_2 = 25;
	public static final short Action_ID_Choose_LV12_1 = 26;
	public static final short Action_ID_Choose_LV12_2 = 27;
	/**
	 * Cover_Act and Cover_Sit take 28 and 29. The two hero pairs then follow the same pairing as
	 * the LV entries: Heron_m is 30 + 2(n-1) + m, so Hero2_1 is 30 + 2 + 1 = 33.
	 */
	public static final short Action_ID_Choose_Cover_Act = 28;
	public static final short Action_ID_Choose_Cover_Sit = 29;
	public static final short Action_ID_Choose_Hero1_0 = 30;
	public static final short Action_ID_Choose_Hero1_1 = 31;
	public static final short Action_ID_Choose_Hero2_0 = 32;
	public static final short Action_ID_Choose_Hero2_1 = 33;
	/**
	 * These five carry their value in their name and nothing else, so the name must be kept equal
	 * to the number if either is changed.
	 */
	public static final short Action_ID_Choose_34 = 34;
	public static final short Action_ID_Choose_35 = 35;
	public static final short Action_ID_Choose_36 = 36;
	public static final short Action_ID_Choose_37 = 37;
	public static final short Action_ID_Choose_38 = 38;
	
	
	
	/**
	 * The FaceUI constants are declared out of numeric order: Mission is 0, the move entries
	 * declared further down hold 1 to 5, and the attack entries resume at 6. Sorted by value, the
	 * group covers 0 to 20 with no gap and no repeat.
	 */
	public static final short Action_ID_FaceUI_Mission = 0;
	public static final short Action_ID_FaceUI_Attack_Stand = 6;
	public static final short Action_ID_FaceUI_Attack_Action=7;
	
	/**
	 * Skillk is 7 + k, so Skill1 through Skill4 take 8 to 11, directly after Attack_Action at 7.
	 */
	public static final short Action_ID_FaceUI_Skill1 = 8;
	public static final short Action_ID_FaceUI_Skill2 = 9;
	public static final short Action_ID_FaceUI_Skill3 = 10;
	public static final short Action_ID_FaceUI_Skill4 = 11;
	
	/**
	 * Face_k is 12 + k for k from 0 to 7. For example, Face_5 is 17, and Face_7 at 19 leaves 20
	 * for Daily_Gift.
	 */
	public static final short Action_ID_FaceUI_Face_0 = 12;
	public static final short Action_ID_FaceUI_Face_1 = 13;
	public static final short Action_ID_FaceUI_Face_2 = 14;
	public static final short Action_ID_FaceUI_Face_3 = 15;
	public static final short Action_ID_FaceUI_Face_4 = 16;
	public static final short Action_ID_FaceUI_Face_5 = 17;
	public static final short Action_ID_FaceUI_Face_6 = 18;
	public static final short Action_ID_FaceUI_Face_7 = 19;
	
	public static final short Action_ID_FaceUI_Daily_Gift = 20;
	
	/**
	 * These five fill the values 1 to 5 between Mission and Attack_Stand. Stand comes first, then
	 * left, right, up and down.
	 */
	public static final short Action_ID_FaceUI_Move_Stand = 1;
	public static final short Action_ID_FaceUI_Move_Left = 2;
	public static final short Action_ID_FaceUI_Move_Right = 3;
	public static final short Action_ID_FaceUI_Move_Up = 4;
	public static final short Action_ID_FaceUI_Move_Down = 5;
	
	/**
	 * The Spring group runs from 0 to 46 with every value used once, in declaration order. Some
	 * entries are declared public final static rather than public static final; the modifier order
	 * makes no difference in Java.
	 */
	public static final short Action_ID_Spring_stand = 0;
	
	public static final short Action_ID_Spring_move = 1;
	public final static short Action_ID_Spring_run = 2;
	
	public static final short Action_ID_Spring_jump = 3;
	public static final short Action_ID_Spring_run_jump= 4;
	
	/**
	 * Attack entries take 5 to 10, followed by the five skill entries at 11 to 15. The third skill
	 * constant is named skil13, and code that refers to it must use that spelling.
	 */
	public static final short Action_ID_Spring_stand_attack1 = 5;
	public static final short Action_ID_Spring_stand_attack2 = 6;
	public static final short Action_ID_Spring_stand_attack3 = 7;
	public static final short Action_ID_Spring_stand_jump_attack = 8;
	public static final short Action_ID_Spring_run_stand_attack = 9;
	public static final short Action_ID_Spring_run_jump_attack = 10;
	public static final short Action_ID_Spring_skill1= 11;
	public static final short Action_ID_Spring_skill2 = 12;
	public static final short Action_ID_Spring_skil13=13;
	public static final short Action_ID_Spring_skill4=14;
	public static final short Action_ID_Spring_skill5=15;
	public static final short Action_ID_Spring_grasp_attack3=16;
	public static final short Action_ID_Spring_chuck=17;
	public static final short Action_ID_Spring_collect=18;		
	public static final short Action_ID_Spring_win =19;
	public static final short Action_ID_Spring_rest = 20;		
	public static final short Action_ID_Spring_rise = 21;		
	/**
	 * Hurt and grasp reactions occupy 22 to 30. The two die entries are 31 and 34, with
	 * untiledState and fall_hurt between them, so the die values are not adjacent.
	 */
	public static final short Action_ID_Spring_stand_hurt1 = 22;		
	public static final short Action_ID_Spring_stand_hurt2 = 23;		
	public static final short Action_ID_Spring_stand_hurt3 = 24;
	public static final short Action_ID_Spring_ari_hurt1 = 25;
	public static final short Action_ID_Spring_ari_hurt2 = 26;
	public static final short Action_ID_Spring_grasped = 27;
	public static final short Action_ID_Spring_grasped_hurt1 = 28;
	public static final short Action_ID_Spring_grasped_hurt2 = 29;
	public static final short Action_ID_Spring_fire_hurt1=30;
	public static final short Action_ID_Spring_die1=31;
	public static final short Action_ID_Spring_untiledState=32;
	public static final short Action_ID_Spring_fall_hurt=33;
	public static final short Action_ID_Spring_die2=34;
	public static final short Action_ID_Spring_fuhuo=35;
	public static final short Action_ID_Spring_attackall=36;
	public	static final short Action_ID_Spring_trun=37;
	public static final short Action_ID_Spring_levelup=38;
	/**
	 * This entry keeps the value 39 in sequence, so everything from 40 to 46 keeps its number.
	 */
	public static final short Action_ID_Spring__buyong2_=39;
	public static final short Action_ID_Spring_rest2=40;
	public static final short Action_ID_Spring_ganga=41;
	public static final short Action_ID_Spring_shengqi=42;
	public static final short Action_ID_Spring_xingfen=43;
	public static final short Action_ID_Spring_chuansong=44;
	public static final short Action_ID_Spring_xiaoshi=45;
	public static final short Action_ID_Spring_copy_of_rest=46;
	
	
	
	/**
	 * BigMap_Role has three directions only: left, down and up, each holding 0 to 2 in that order.
	 */
	public static final short Action_ID_BigMap_Role_left_walk = 0;
	public static final short Action_ID_BigMap_Role_down_walk = 1;
	public static final short Action_ID_BigMap_Role_up_walk = 2;
	
	/**
	 * The stand constants repeat the walk values exactly, so left_walk and left_stand are both 0.
	 * A stored value does not tell walking from standing, and code comparing against one will also
	 * match the other.
	 */
	public static final short Action_ID_BigMap_Role_left_stand = 0;
	public static final short Action_ID_BigMap_Role_down_stand= 1;
	public static final short Action_ID_BigMap_Role_up_stand = 2;
	
	/**
	 * The move_npc group holds three values, 0 to 2.
	 */
	public static final short Action_ID_move_npc_stand = 0;
	public static final short Action_ID_move_npc_stop = 1;
	public static final short Action_ID_move_npc_move = 2;
	
	/**
	 * The BOSS_3 group runs from 0 to 10. attackreadyk is 1 + k and attackk is 4 + k, so each
	 * attack sits three above its ready entry; attackready2 is 3 and attack2 is 6.
	 */
	public static final short Action_ID_BOSS_3_stand = 0;
	public static final short Action_ID_BOSS_3_wait = 1;
	public static final short Action_ID_BOSS_3_attackready1 = 2;
	public static final short Action_ID_BOSS_3_attackready2 = 3;
	public static final short Action_ID_BOSS_3_attackready3 = 4;
	public static final short Action_ID_BOSS_3_attack1 = 5;
	public static final short Action_ID_BOSS_3_attack2 = 6;
	public static final short Action_ID_BOSS_3_attack3 = 7;
	public static final short Action_ID_BOSS_3_die = 8;
	/**
	 * The CG attack entries come after die and take 9 and 10, the top of the group.
	 */
	public static final short Action_ID_BOSS_3_CG_attack1 = 9;
	public static final short Action_ID_BOSS_3_CG_attack2 = 10;

	/**
	 * The e_1 group covers 0 to 26, but the value 19 is declared last, after appear at 26. Entries
	 * 0 to 18 run in order, then the numbering jumps to 20.
	 */
	public static final short Action_ID_e_1_stand = 0;  //站立
	public static final short Action_ID_e_1_move  = 1; //小碎步
	public static final short Action_ID_e_1_run   = 2; //跑
	public static final short Action_ID_e_1_attack1 = 3; //攻击1
	public static final short Action_ID_e_1_attack2 = 4; //攻击2
	public static final short Action_ID_e_1_attack3 = 5; //攻击3
	public static final short Action_ID_e_1_run_attack = 6; //跑攻
	public static final short Action_ID_e_1_jump_attack = 7; //跳跃攻击
	public static final short Action_ID_e_1__buyong_recovery = 8;
	public static final short Action_ID_e_1_grasp = 9; //抓取
	public static final short Action_ID_e_1__buyong_giddy = 10; //眩晕
	public static final short Action_ID_e_1_die = 11;  
	public static final short Action_ID_e_1_stand_hurt1 = 12;  // 站立被击1
	public static final short Action_ID_e_1_stand_hurt2 = 13;  // 站立被击2
	public static final short Action_ID_e_1_air_hurt1 = 14;  //空中被击
	public static final short Action_ID_e_1_grasp_hurt1 = 15;  // 被抓取击打1
	public static final short Action_ID_e_1_grasp_hurt2 = 16;  // 被抓取击打2
	public static final short Action_ID_e_1_change = 17;               //变身

	public static final short Action_ID_e_1_chucked = 18;      //被摔
	/**
	 * The jump from chucked at 18 to up at 20 is closed by the last entry of the group, which
	 * holds 19.
	 */
	public static final short Action_ID_e_1_up                = 20; 
	public static final short Action_ID_e_1_wait = 21;
	public static final short Action_ID_e_1__buyong_shoot_attack = 22;//蓄力攻击
	public static final short Action_ID_e_1__buyong_win = 23;//胜利
	public static final short Action_ID_e_1__buyong_lie= 24;//躺下
	public static final short Action_ID_e_1_fall_ground = 25;//倒地
	public static final short Action_ID_e_1_appear = 26;//出场
	/**
	 * This entry supplies the only value missing between 18 and 20, so the e_1 group has no gap
	 * and no repeat.
	 */
	public static final short Action_ID_e_1__buyong_fall_hurt = 19;



	/**
	 * The System group holds five values, 0 to 4.
	 */
	public static final short Action_ID_System_script = 0;
	public static final short Action_ID_System_trailer = 1;
	public static final short Action_ID_System_camera = 2;
	public static final short Action_ID_System_level = 3;
	public static final short Action_ID_System_system = 4;
	
	/**
	 * The hero1 group runs from 0 to 46 in declaration order with every value used once. The five
	 * attack entries are attackk = 5 + k, so attack5 is 10.
	 */
	public static final short Action_ID_hero1_stand=0;
	public static final short Action_ID_hero1_move=1;
	public static final short Action_ID_hero1_run=2;
	public static final short Action_ID_hero1_run_attack=3;
	public static final short Action_ID_hero1_jump=4;
	public static final short Action_ID_hero1_jump_attack=5;
	public static final short Action_ID_hero1_attack1=6;
	public static final short Action_ID_hero1_attack2=7;
	public static final short Action_ID_hero1_attack3=8;
	public static final short Action_ID_hero1_attack4=9;
	public static final short Action_ID_hero1_attack5=10;

	/**
	 * Hurt, rise and die entries take 11 to 17. stand_hurt3 is 15, after the two ari_hurt entries
	 * rather than next to stand_hurt2.
	 */
	public static final short Action_ID_hero1_stand_hurt1=11;
	public static final short Action_ID_hero1_stand_hurt2=12;
	public static final short Action_ID_hero1_ari_hurt1=13;
	public static final short Action_ID_hero1_ari_hurt2=14;
	public static final short Action_ID_hero1_stand_hurt3=15;
	public static final short Action_ID_hero1_rise=16;
	public static final short Action_ID_hero1_die=17;

	public static final short Action_ID_hero1_defence=18;
	/**
	 * skillk is 18 + k for k from 1 to 12. For example, skill7 is 25 and skill12 is 30.
	 */
	public static final short Action_ID_hero1_skill1=19;
	public static final short Action_ID_hero1_skill2=20;
	public static final short Action_ID_hero1_skill3=21;
	public static final short Action_ID_hero1_skill4=22;
	public static final short Action_ID_hero1_skill5=23;
	public static final short Action_ID_hero1_skill6=24;
	public static final short Action_ID_hero1_skill7=25;
	public static final short Action_ID_hero1_skill8=26;
	public static final short Action_ID_hero1_skill9=27;
	public static final short Action_ID_hero1_skill10=28;
	public static final short Action_ID_hero1_skill11=29;
	public static final short Action_ID_hero1_skill12=30;

	public static final short Action_ID_hero1_change=31;
	public static final short Action_ID_hero1_pickup=32;
	public static final short Action_ID_hero1_lie=33;
	public static final short Action_ID_hero1_back=34;
	public static final short Action_ID_hero1_backattack=35;

	/**
	 * parkourk is 35 + k and interactionk is 40 + k. For example, parkour5 is 40 and interaction3
	 * is 43, so counterattack at 46 ends the group.
	 */
	public static final short Action_ID_hero1_parkour1=36;
	public static final short Action_ID_hero1_parkour2=37;
	public static final short Action_ID_hero1_parkour3=38;
	public static final short Action_ID_hero1_parkour4=39;
	public static final short Action_ID_hero1_parkour5=40;

	public static final short Action_ID_hero1_interaction1=41;
	public static final short Action_ID_hero1_interaction2=42;
	public static final short Action_ID_hero1_interaction3=43;

	public static final short Action_ID_hero1_interaction4=44;
	public static final short Action_ID_hero1_interaction5=45;
	public static final short Action_ID_hero1_counterattack= 46;


	
	//小怪物的---仙尸-----开始
	public static final short Action_ID_xianjin_luoshi_sit=0;
	/**
	 * This group runs from 0 to 7, beginning with the sit entry declared just above at 0.
	 */
	public static final short Action_ID_xianjin_luoshi_changecolor=1;
	public static final short Action_ID_xianjin_luoshi_move=2;
	public static final short Action_ID_xianjin_luoshi_attack=3;
	public static final short Action_ID_xianjin_luoshi_hurt1=4;
	public static final short Action_ID_xianjin_luoshi_hurt2=5;
	public static final short Action_ID_xianjin_luoshi_run=6;
	public static final short Action_ID_xianjin_luoshi_recovery=7;
	
	/**
	 * The bomb group has two sets of three, in stand, boom and die order. The second set is the
	 * first plus 3, so boom_2 is 1 + 3 = 4.
	 */
	public static final short Action_ID_bomb_stand_1=0;			//炸弹躺着一动不动
	public static final short Action_ID_bomb_boom_1=1;			//炸弹直立爆炸
	public static final short Action_ID_bomb_die_1 =2;			//炸弹消失,
	public static final short Action_ID_bomb_stand_2=3;			//炸弹直立一动不动
	public static final short Action_ID_bomb_boom_2=4;			//炸弹在地上爆炸
	public static final short Action_ID_bomb_die_2=5;			//炸弹消失,	
	
	
	/**
	 * Destructible object k has stand at 3(k-1), hurt one above it and die two above it. For
	 * object 4: stand 9, hurt 10, die 11.
	 */
	public static final short Action_ID_Destructible_1_stand =0;		//1号可破坏物体站立状态
	public static final short Action_ID_Destructible_1_hurt =1;			//1号可破坏物体受伤状态
	public static final short Action_ID_Destructible_1_die =2;			//1号可破坏物体死亡状态		
	public static final short Action_ID_Destructible_2_stand =3;		//2号可破坏物体站立状态
	public static final short Action_ID_Destructible_2_hurt =4;			//2号可破坏物体受伤状态
	public static final short Action_ID_Destructible_2_die =5;			//2号可破坏物体死亡状态		
	public static final short Action_ID_Destructible_3_stand =6;		//3号可破坏物体站立状态
	public static final short Action_ID_Destructible_3_hurt =7;			//3号可破坏物体受伤状态
	public static final short Action_ID_Destructible_3_die =8;			//3号可破坏物体死亡状态		
	public static final short Action_ID_Destructible_4_stand =9;		//4号可破坏物体站立状态
	public static final short Action_ID_Destructible_4_hurt =10;		//4号可破坏物体受伤状态
	public static final short Action_ID_Destructible_4_die =11;			//4号可破坏物体死亡状态		
	public static final short Action_ID_Destructible_5_stand =12;		//5号可破坏物体站立状态
	public static final short Action_ID_Destructible_5_hurt =13;		//5号可破坏物体受伤状态
	public static final short Action_ID_Destructible_5_die =14;			//5号可破坏物体死亡状态		
	/**
	 * The sixth object ends the group at 17. A seventh object would follow the same rule and take
	 * 18 to 20.
	 */
	public static final short Action_ID_Destructible_6_stand =15;		//6号可破坏物体站立状态
	public static final short Action_ID_Destructible_6_hurt =16;		//6号可破坏物体受伤状态
	public static final short Action_ID_Destructible_6_die =17;			//6号可破坏物体死亡状态	
}

/*
 * Runs the in-game menu screens as a set of static frames. curFrame picks which frame's handlers
 * run. doLogic reads keys, doPointer handles touches and paint draws, and each one switches on
 * curFrame to reach the handler for that frame. setCurrent changes frames: it runs the exit
 * handler of the frame being left, then the init handler of the new one. Many touch handlers pass
 * a key code to ctrl.keyPressed, so the key logic in the matching do handler makes the actual
 * change. The frames share static state such as the tip flag, the menu tab selection, the
 * save-slot selection and the shop selection.
 */
package game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * All members are static. The constructor only runs the init handler for Form_property and leaves
 * curFrame unchanged.
 */
public class GameDoUI {
    public static final short Form_SKILL = 2;

    public static final short Form_property = 1;

    /**
     * Frame ids are used by setCurrent, doLogic, doPointer and paint. They also index UIdata form
     * data, because drawFrame reads UIdata.m_formData[frameID].
     */
    public static final short Form_mainMenu = 0;
    public static final short CONTROL_FORM = 0;
    public static final short CONTROL_TB = 1;
    public static final short CONTROL_LB = 2;
    public static final short CONTROL_BT = 3;
    public static final short CONTROL_SB = 4;
    public static final short CONTROL_OR = 5;
    /**
     * Frame left by the last setCurrent call. exitFrame runs on it only when it differs from the
     * new curFrame.
     */
    private static int preFrame;
    /**
     * Chooses the handler set used by doLogic, doPointer, paint and exit. It starts at 1
     * (Form_property) before any setCurrent call.
     */
    public static int curFrame = 1;
    // frame ids that setCurrent accepts without a warning
    private static int[] frameManager = { 0, 1, 2, 3, 6, 4, 9, 7, 10 };
    public final static int[] CUR_POS_IN_MAP = { 80, 96, 0, 0, 80, 96, 80, 96,
	    80, 96, 58, 44, 58, 44, 76, 68, 58, 44, 76, 68, 76, 68, 76, 68, 58,
	    44, 100, 20, 100, 20, 100, 20, 109, 55, 100, 20, 91, 50, 80, 96, 35,
	    86, 35, 86, 35, 86, 91, 50, 91, 50, 91, 50, 91, 50, 109, 55, 109,
	    55, 100, 20, 100, 20, 100, 20, 100, 20, 100, 20 };
    public static final short B_mainMenu_tb1 = 1;
    public static final short B_mainMenu_tb2 = 2;
    public static final short B_mainMenu_tb3 = 3;
    public static final short B_mainMenu_tb4 = 4;
    public static final short B_mainMenu_tb5 = 5;
    public static final short B_mainMenu_tb6 = 6;
    public static final short B_mainMenu_tb7 = 7;
    public static final short B_mainMenu_tb8 = 8;
    public static final short B_mainMenu_tb9 = 9;
    /**
     * Tab indices of the menu pages. selectMenu and nextSelectMenu each hold one of these, and
     * they are also positions in PosIndex.
     */
    public static final int SELECT_PROPERTY = 0;
    public static final int SELECT_SKILL = 1;
    public static final int SELECT_STATISTICS = 2;
    public static final int SELECT_SYSTEM = 3;

    /**
     * Ring size for LEFT/RIGHT tab cycling in doLogic_Common. Example: LEFT from SELECT_PROPERTY
     * gives (0 + 4 - 1) % 4 = 3, which is SELECT_SYSTEM.
     */
    public static final int SELECT_COUNT = 4;
    public static int selectMenu = 0;

    /**
     * Tab requested by a key or a touch. doLogic_Common switches frames only when this differs
     * from selectMenu, and then copies it across. The frame therefore changes one logic tick after
     * the request.
     */
    public static int nextSelectMenu = 0;
    public static final short Form_jiangli = 5;
    /**
     * Ordered steps of the reward screen. drawForm_jiangli tests E_curStep with ">", so each later
     * step keeps drawing everything the earlier steps revealed.
     */
    public static final byte E_SHOW_FORM = 0;
    public static final byte E_SHOW_RECORD = 1;
    public static final byte E_SHOW_STAR = 2;
    public static final byte E_SHOW_TITLE = 3;
    public static final byte E_SHOW_REWARD = 4;
    public static final byte E_SHOW_FINISH = 5;
    public static final short B_jiangli_bt1 = 2;
    public static final short B_jiangli_bt2 = 3;
    public static final short B_jiangli_bt3 = 4;
    public static final short B_jiangli_bt4 = 5;
    public static final short B_jiangli_bt5 = 1;
    public static final short B_jiangli_or3 = 6;
    public static final short B_jiangli_tb1 = 7;
    public static final short B_jiangli_or4 = 8;

    /**
     * Current reveal step. It is only advanced inside drawForm_jiangli, so the reveal moves at the
     * rate paint is called.
     */
    private static byte E_curStep;
    public final static byte MAP_FIRST_BASE = 0;
    public final static byte MAP_FIRST_ALL = 1;
    /**
     * Highlighted save slot, from 0 to RECORD_COUNT - 1. The record id is this value plus one.
     */
    private static byte select_archive;

    /**
     * True while the delete-confirmation dialog is shown. It blocks UP/DOWN and slot touches until
     * the dialog is confirmed or cancelled.
     */
    public static boolean confirmDelRecord;
    /**
     * Stays at PREPARE while the slot frame slides in. doForm_archive and pointerForm_archive
     * ignore input until it becomes ARCHIVE_SELECT_ARCHIVE.
     */
    public static byte archiveFirstState;
    public static final byte ARCHIVE_SELECT_ARCHIVE_PREPARE = 0;
    public static final byte ARCHIVE_SELECT_ARCHIVE = 1;
    /**
     * Number of save slots. The UP/DOWN wrap arithmetic and the Record.savedHeroTemp indexing
     * depend on it.
     */
    public static final byte RECORD_COUNT = 3;
    /**
     * Both state fields are compared against the SYSTEM_* constants. SYSTEM_SET_BASE has the same
     * value as SYSTEM_RECORD (0) and SYSTEM_SHOW_HELP the same as SYSTEM_SETTING (1). Assigning
     * either SET constant to curSystemFirstState therefore selects the record page or the setting
     * page.
     */
    public static final byte SYSTEM_RECORD = 0;
    public static final byte SYSTEM_SETTING = 1;
    public static final byte SYSTEM_TO_CHOOSELV = 3;
    public static final byte SYSTEM_TO_MAINMUNE = 4;
    public static final byte SYSTEM_SET_BASE = 0;
    public static final byte SYSTEM_SHOW_HELP = 1;
    public static final byte SYSTEM_SET_MUSIC = 2;
    public static byte curSystemFirstState;
    public static byte curSystemSecondState;

    public static final short B_xuanren_tb1 = 4;
    public static final short B_xuanren_tb2 = 5;
    public static final short B_xuanren_tb3 = 6;
    public static final short B_xuanren_or1 = 1;
    public static final short B_xuanren_or2 = 2;
    public static final short B_xuanren_or3 = 3;

    /**
     * Cleared by exitForm_map, together with CartoonControlFactory slot 7.
     */
    static Image mapImage;

    public static byte mapFirstState;
    public static byte mapSecondState;
    /**
     * While this is true, most do handlers only wait for SOFT_RIGHT or key 327680 to dismiss the
     * tip. doPointer clears it on any touch.
     */
    public static boolean isShowTip;
    public static String tip = "";
    public static String archiveConfirmTempString = null;
    static int tipLogicTimer;

    /**
     * initForm_jiangli clamps this to 0..4. It is also the number of stars drawn and it picks the
     * title animation action.
     */
    public static int evaluateLevel = 0;
    private static int show_Record_Step = 0;
    private static int show_Level_Step = 0;
    private static int reward_count = 0;

    /**
     * Frame cursor pair passed to Animation.updateActionSquenceController1. Element 0 is the frame
     * drawn for e_ActionId.
     */
    static short[] evalueteASC = new short[2];
    /**
     * Title action. It is evaluateLevel - 1 while the title plays, then evaluateLevel + 3 once it
     * ends. Example: level 2 plays action 1, then shows frame 0 of action 5.
     */
    static short e_ActionId = 0;


    public static final short B_System_tb1 = 1;
    public static final short B_System_tb2 = 2;
    public static final short B_System_tb3 = 3;
    public static final short B_System_tb4 = 4;
    public static final short Form_System = 4;

    public static final short B_property_tb1 = 1;

    public static final short B_skill_tb1 = 1;

    public static final short B_skill_tb2 = 2;

    public static final short B_skill_tb3 = 3;

    public static final short Form_pets = 3;
    public static final short Form_shifo = 11;

    public static final short B_shifo_or1 = 1;

    public static final short B_shifo_tb1 = 2;

    public static final short B_shifo_bt1 = 3;

    public static final short B_shifo_bt2 = 4;

    public static final short B_shifo_bt3 = 5;
    public static final short Form_map = 6;
    public static final short Form_xtanchu = 7;
    public static final short B_xtanchu_or1 = 1;
    public static final short B_xtanchu_or2 = 2;
    public static final short B_xtanchu_tb2 = 4;
    public static final short B_xtanchu_sb1 = 5;
    public static final short B_xtanchu_tb1 = 3;

    /**
     * Loaded once by initForm_mainMenu and kept for later visits. Each bar is skipped in drawing
     * while its image is null.
     */
    private static Image ui_HP_Bar = null;
    private static Image ui_MP_Bar = null;
    private static Image ui_EXP_Bar = null;

    public static final short Form_xuanren = 8;



    public static final short Form_cundang = 9;

    public static final short B_cundang_tb1 = 6;

    public static final short B_cundang_tb2 = 7;

    public static final short B_cundang_tb3 = 8;

    public static final short B_cundang_or1 = 1;

    public static final short B_cundang_or4 = 5;

    public static final short B_cundang_bt1 = 2;

    public static final short B_cundang_bt2 = 3;

    public static final short B_cundang_bt3 = 4;

    public static final short B_cundang_bt4 = 9;

    public static final short B_cundang_bt5 = 10;
    public static final byte MAP_SHOW_BASE = 0;

    public static final byte MAP_FUNCTION = 1;
    private static int mapShowCenterX;
    private static int mapShowCenterY;
    public static final short Form_jifei = 10;
    public static final short B_jifei_or1 = 1;
    public static final short B_jifei_tb4 = 2;
    public static final short B_jifei_tb5 = 3;
    public static final short B_jifei_tb6 = 4;
    public static final short B_jifei_tb7 = 5;
    public static final short B_jifei_tb8 = 6;
    public static final short B_jifei_tb9 = 7;
    public static final short B_jifei_tb1 = 8;
    public static final short B_jifei_tb2 = 9;
    public static final short B_jifei_tb3 = 10;
    public static final short B_jifei_tb10 = 11;
    public static final short B_jifei_tb11 = 12;
    public static final short B_jifei_tb12 = 13;
    public static final short B_jifei_tb13 = 14;
    public static final short B_jifei_tb14 = 15;
    public static final short B_jifei_tb15 = 16;

    /**
     * The shop is a 2 by 3 grid, so curBuyIndex cycles through 6 items. Items with an index below
     * BUY_COL_COUNT (the first row) show their description at the bottom of the screen; the others
     * show it at the top.
     */
    public static final int BUY_ROW_COUNT = 2;
    public static final int BUY_COL_COUNT = 3;
    public static final int BUY_TOTAL_COUNT = BUY_ROW_COUNT * BUY_COL_COUNT;
    /**
     * Item indices. doFormBuy maps each one to charge_type index + 1, so the values run from 1 to
     * 6.
     */
    public static final byte BUY_HERO2 = 0;
    public static final byte BUY_DUOBLE_EXP = 1;
    public static final byte BUY_OPEN_LIMIT = 2;
    public static final byte BUY_SKILL1 = 3;
    public static final byte BUY_SKILL2 = 4;
    public static final byte BUY_LEVEL = 5;

    /**
     * -1 means no item is selected. The first confirm press or direction press then selects
     * BUY_HERO2 instead of acting.
     */
    private static int curBuyIndex = -1;

    /**
     * Result of MessageQQ.get_ChargeInfo_QQ. Values 2 and 3 open a message; any other value
     * switches the game to state 19. initFormBuy and message dismissal reset it to -1.
     */
    private static int do_ChargeState = 0;

    /**
     * Decides how the archive frame behaves. TYPE_NEW_GAME starts a game in an empty slot and
     * allows deletes. Any other value continues a saved slot.
     */
    public static byte loadGameType;
    public static final byte TYPE_NEW_GAME = 0;
    public static final byte TYPE_CONTINUE_GAME = 1;


    static int charge_type = 0;

    /**
     * While true, doFormBuy closes the message on any key and resets the charge state. Drawing
     * shows popString in frame 11.
     */
    private static boolean isPopString = false;

    private static String popString = "";

    private static boolean isForGems = false;

    public GameDoUI() {
	initFrame(Form_property);
    }

    public static void initForm_archive() {
	select_archive = 0;
	archiveFirstState = ARCHIVE_SELECT_ARCHIVE_PREPARE;
    }

    public static void exitForm_archive() {
    }

    /**
     * Dismissing a tip takes the whole tick. Otherwise the selection logic runs only in
     * ARCHIVE_SELECT_ARCHIVE, and it handles at most one key per tick through the else-if chain.
     */
    public static void doForm_archive() {
	if (isShowTip) {
	    if ((Key.IsKeyPressed(Key.SOFT_RIGHT))
		    || (Key.IsKeyPressed(327680))) {
		isShowTip = false;
		tip = "";
	    }
	} else {
	    // Set before the key checks, so every Record call in this tick uses the slot that was
	    // highlighted when the tick started.
	    Record.RECORD_CUR_ID = (byte) (select_archive + 1);
	    switch (archiveFirstState) {
	    case ARCHIVE_SELECT_ARCHIVE:
		if (Key.IsKeyPressed(Key.UP)
			&& !confirmDelRecord) {
		    // Wraps upward. Example: slot 0 becomes (0 + 3 - 1) % 3 = 2.
		    select_archive = (byte) ((select_archive + RECORD_COUNT - 1) % RECORD_COUNT);
		} else if (Key.IsKeyPressed(Key.DOWN)
			&& !confirmDelRecord) {
		    select_archive = (byte) ((select_archive + 1) % RECORD_COUNT);
		} else if (Key.IsKeyPressed(Key.NUM0)) {
		    if ((loadGameType == TYPE_NEW_GAME)
			    && (Record.savedHeroTemp[Record.RECORD_CUR_ID - 1] != null)) {
			archiveConfirmTempString = "确认删除该存档？";
			confirmDelRecord = true;
		    }
		} else if (Key.IsKeyPressed(327680)) {
		    if (loadGameType == TYPE_NEW_GAME) {
			if (confirmDelRecord) {
			    // Confirming while the dialog is up deletes the record and closes the dialog. No
			    // game starts in that tick.
			    Record.deleteRMS(Record.RECORD_CUR_ID);
			    archiveConfirmTempString = null;
			    confirmDelRecord = false;
			    return;
			}
			// An empty slot in new-game mode starts a fresh run: level 0, vocation 0, one opened
			// level. The public record 1 is read before initLoad_newGame.
			if (Record.savedHeroTemp[Record.RECORD_CUR_ID - 1] == null) {
			    UI_1.exitStart_Continue();
			    CGame.sound.playSound(17, 1);
			    CGame.curLevelID = 0;
			    Record.readFromRMS(Record.DB_PUB, 1);
			    CGame.FPS_RATE = 50L;
			    CGame.opend_LevelCount = 1;
			    CGame.curHeroVocation = 0;
			    CGame.initLoad_newGame(CGame.curLevelID);
			    return;
			}
			// A used slot in new-game mode is not overwritten; the player sees a tip instead.
			tip = "此存档已经使用！";
			isShowTip = true;
			return;
		    }
		    if (Record.savedHeroTemp[Record.RECORD_CUR_ID - 1] == null) {
			tip = "当前存档为空！";
			isShowTip = true;
			return;
		    }
		    UI_1.exitStart_Continue();
		    CGame.sound.playSound(17, 1);
		    // The slot's scene and role records are read, then public record 1. initLoad_continue
		    // receives CGame.curLevelID as it stands after these reads.
		    Record.readFromRMS(Record.DB_SCE, Record.RECORD_CUR_ID);
		    Record.readFromRMS(Record.DB_ROL, Record.RECORD_CUR_ID);
		    Record.readFromRMS(Record.DB_PUB, 1);
		    CGame.FPS_RATE = 50L;
		    CGame.initLoad_continue(CGame.curLevelID);
		} else if (Key.IsKeyPressed(Key.SOFT_RIGHT)) {
		    if ((loadGameType == TYPE_NEW_GAME) && (confirmDelRecord) == true) {
			archiveConfirmTempString = null;
			confirmDelRecord = false;
			return;
		    }
		    UI_1.exitStart_Continue();
		    CGame.sound.playSound(18, 1);
		}
		break;
	    default:
		break;
	    }
	}
    }

    /**
     * Turns touches into key codes for doForm_archive: 5 on a tip or on the already highlighted
     * slot, 48 on the delete block, and 6 or 7 on the dialog and back blocks.
     */
    public static void pointerForm_archive(CGame ctrl, int x, int y) {
	if (isShowTip) {
	    ctrl.keyPressed(5);
	} else {
	    switch (archiveFirstState) {
	    case ARCHIVE_SELECT_ARCHIVE:
		if (loadGameType == TYPE_NEW_GAME) {
		    if (confirmDelRecord) {
			// While the delete dialog is open, only its two buttons respond. The return swallows
			// every other touch.
			if (UIUtil.isPointerInBlock(Form_shifo, 3, x, y)) {
			    ctrl.keyPressed(6);
			} else if (UIUtil.isPointerInBlock(Form_shifo, 4, x, y))
			    ctrl.keyPressed(7);
			return;
		    }
		    if (UIUtil.isPointerInBlock(Form_mainMenu, 9, x, y)) {
			ctrl.keyPressed(48);
		    }
		}
		if (UIUtil.isPointerInBlock(Form_cundang, 9, x, y)) {
			ctrl.keyPressed(7);
			return;
		}
		// The first touch on a slot highlights it and plays sound 19. A second touch on the same
		// slot sends the confirm key 5.
		for (byte i = 0; i < RECORD_COUNT; i++) {
		    if (UIUtil.isPointerInBlock(Form_cundang, i + 2, x, y)
			    && !confirmDelRecord) {
			if (select_archive == i)
			    ctrl.keyPressed(5);
			else {
			    select_archive = i;
			    CGame.sound.playSound(19, 1);
			}
			return;
		    }
		}
		break;
	    default:
		break;
	    }
	}
    }

    public static void drawForm_archive(Graphics g) {
	switch (archiveFirstState) {
	case ARCHIVE_SELECT_ARCHIVE_PREPARE:
	    // drawMoveFrame returns true when the slide-in has finished. That is the only path out of
	    // PREPARE.
	    if (UIUtil.drawMoveFrame(g, Form_cundang, 1, 0, 0, 0, 11)) {
		archiveFirstState = ARCHIVE_SELECT_ARCHIVE;
	    }
	    break;
	case ARCHIVE_SELECT_ARCHIVE:
	    drawFrame(g, Form_cundang);
	    UIdata.drawSLAni(g, Form_cundang, select_archive + 2, false);
	    if (loadGameType == TYPE_NEW_GAME) {
		UIdata.drawBlock(g, Form_mainMenu, 9);
	    }
	    // The text colour marks the highlighted slot. Record.recordInfo needs at least three
	    // entries.
	    for (int i = 0; i < 3; i++) {
		short[] block = UIdata.getBlock(Form_cundang, i + 2);
		UITools.drawStrInRect(g, Record.recordInfo[i], block[0]
			- UIdata.UI_offset_X, block[1] - UIdata.UI_offset_Y,
			block[2], block[3], Graphics.VCENTER | Graphics.HCENTER,
			2, select_archive == i ? 0xeaff : 0x8080);
	    }
	    if (loadGameType == TYPE_NEW_GAME) {
		UIdata.drawProString(g, "点击删除存档", Form_cundang, 6, Graphics.TOP
			| Graphics.HCENTER, 0xff0000, -1);
		// The confirmation dialog is drawn over the slots. Its text rectangle is inset 10 px
		// horizontally and 5 px vertically inside block 1.
		if (confirmDelRecord) {
		    drawFrame(g, Form_shifo);

		    short[] block = UIdata.getBlock(Form_shifo, 1);
		    UITools.drawStrInRect(g, archiveConfirmTempString, block[0]
			    - UIdata.UI_offset_X + 10, block[1]
			    - UIdata.UI_offset_Y + 5, block[2] - 20,
			    block[3] - 30, Graphics.VCENTER | Graphics.HCENTER,
			    0, 0xf2fb);
		}
	    }
	    // The tip is drawn last so it sits on top of the frame and the dialog.
	    if (isShowTip) {
		UIUtil.promptString(g, tip);
	    }
	    break;
	}
    }


    private static void initForm_Map() {
    }

    private static void exitForm_map() {
	mapImage = null;
	CartoonControlFactory.cartoonsUnderCtrl[7] = null;
    }

    /**
     * LEFT or key 32 opens Form_pets, and RIGHT or key 128 opens Form_System. DOWN and key 327680
     * are caught by an empty branch, so they take no action and skip the later tests.
     */
    public static void doForm_Map() {
	if (isShowTip) {
	    if ((Key.IsKeyPressed(Key.SOFT_RIGHT))
		    || (Key.IsKeyPressed(327680))) {
		isShowTip = false;
		tip = "";
	    }
	} else {
	    switch (mapFirstState) {
	    case MAP_FIRST_BASE:
		if (Key.IsKeyPressed(Key.DOWN)
			|| Key.IsKeyPressed(327680)) {
		} else if (Key.IsKeyPressed(Key.SOFT_RIGHT)) {
		    CGame.setState(CGame.preState);
		} else if (Key.IsKeyPressed(Key.LEFT)
			|| Key.IsKeyPressed(32)) {
		    setCurrent(Form_pets);
		} else if (Key.IsKeyPressed(Key.RIGHT)
			|| Key.IsKeyPressed(128)) {
		    setCurrent(Form_System);
		}
		break;
	    default:
		break;
	    }
	}
    }

    private static void pointerForm_Map(CGame ctrl, int x, int y) {
    }

    public static void drawForm_Map(Graphics g) {
    }

    private static void initForm_Pets() {
    }

    private static void exitForm_Pets() {
    }

    public static void doForm_Pets() {
    }

    private static void pointerForm_Pets(CGame ctrl, int x, int y) {
    }

    public static void drawForm_Pets(Graphics g) {
    }

    /**
     * Resets the reveal. The reward is fixed here, so changes to evaluateLevel or
     * CGame.CL_curIndex after this point do not change it.
     */
    public static void initForm_jiangli() {
	E_curStep = E_SHOW_FORM;
	if (evaluateLevel < 0)
	    evaluateLevel = 0;
	else if (evaluateLevel > 4)
	    evaluateLevel = 4;
	// Integer formula. Example: evaluateLevel 3 with CL_curIndex 1 gives 3 * 100 * 3 / 2 = 450
	// experience. Level 0 gives 0.
	reward_count = (evaluateLevel * 100 * (CGame.CL_curIndex + 2)) / 2;
	show_Record_Step = 0;
	show_Level_Step = 0;
	evalueteASC[0] = 0;
	evalueteASC[1] = 0;
    }

    public static void get_Reward() {
	CGame.curHero.addEXP(reward_count);
    }

    /**
     * Input is ignored until the reveal reaches E_SHOW_FINISH. Key 327680 then grants the
     * experience, resets the battle record and returns to play.
     */
    public static void doForm_jiangli() {
	if (E_curStep == E_SHOW_FINISH) {
	    if (Key.IsKeyPressed(327680)) {
		// reward_count was computed at init, so clearing the battle record right after does not
		// change the reward.
		get_Reward();
		CGame.curHero.initBattelRecord();
		CGame.setState(CGame.ST_PLAY);
	    }
	}
    }

    /**
     * Turns a touch on block 1 into key code 53.
     */
    public static void pointerForm_jiangli(CGame ctrl, int x, int y) {
	if (UIUtil.isPointerInBlock(Form_jiangli, 1, x, y))
		ctrl.keyPressed(53);
    }

    /**
     * Draws the reward screen and also advances it: each case of the switch moves E_curStep
     * forward when its animation ends.
     */
    public static void drawForm_jiangli(Graphics g) {
	// Splits batterTime into the three numbers shown with the hour, minute and second labels.
	int h = Tools.getTime((byte) 2, CGame.curHero.batterTime);
	int m = Tools.getTime((byte) 1, CGame.curHero.batterTime);
	int s = Tools.getTime((byte) 0, CGame.curHero.batterTime);

	Animation ani = CGame.animations[20];
	// Steps already passed are drawn in full every frame. The switch below animates only the
	// current step.
	if (E_curStep > E_SHOW_FORM)
	    UIdata.drawBlock(g, Form_jiangli, 1);
	if (E_curStep > E_SHOW_RECORD) {
	    Tools.afficheSmall(g, "" + CGame.curHero.totalHurt, 145, 84, dConfig.ANCHOR_LT, 0xff00,-1);
	    Tools.afficheSmall(g, h + "时" + m + "分" + s + "秒", 145, 110, dConfig.ANCHOR_LT, 0xff00,-1);
	    Tools.afficheSmall(g, "" + CGame.curHero.godLikeTimes, 145, 138, dConfig.ANCHOR_LT, 0xff00,-1);
	}
	if (E_curStep > E_SHOW_STAR) {
	    for (int i = 0; i < evaluateLevel; i++)
		UIdata.drawBlock(g, Form_jiangli, i + 2);
	}
	if (E_curStep > E_SHOW_TITLE) {
	    if (evaluateLevel > 0&&ani!=null) {
		ani.drawFrame(g, e_ActionId, 0, 300, 100, false);
	    }
	}
	if (E_curStep > E_SHOW_REWARD) {
	    Tools.afficheSmall(g, reward_count + "经验值", 300, 157, dConfig.ANCHOR_HT, 0xff00ff,-1);
	}

	switch (E_curStep) {
	case E_SHOW_FORM:
	    if (UIUtil.drawMoveBlock(g, Form_jiangli, 1,
		    0, 0, 0, 0, 0,
		    16, true, true)) {
		E_curStep = E_SHOW_RECORD;
	    }
	    break;
	case E_SHOW_RECORD:
	    // show_Record_Step counts paint calls, and every 10 calls reveal one more line. Calls
	    // 10–19 show the damage, calls 20–29 add the time, calls 30–39 add the third value, and
	    // from call 40 the step moves to stars.
	    int step = show_Record_Step++ / 10;
	    if (step > 0) {
		Tools.afficheSmall(g, "" + CGame.curHero.totalHurt, 145, 84, dConfig.ANCHOR_LT, 0xff00,-1);
	    }
	    if (step > 1) {
		Tools.afficheSmall(g, h + "时" + m + "分" + s + "秒", 145, 110, dConfig.ANCHOR_LT, 0xff00,-1);
	    }
	    if (step > 2) {
		Tools.afficheSmall(g, "" + CGame.curHero.godLikeTimes, 145, 138, dConfig.ANCHOR_LT, 0xff00,-1);
	    }
	    if (step > 3)
		E_curStep = E_SHOW_STAR;
	    break;
	case E_SHOW_STAR:
	    // With zero stars, the screen goes straight to the title step.
	    if (evaluateLevel < 1) {
		E_curStep = E_SHOW_TITLE;
		break;
	    }
	    // Stars before show_Level_Step are drawn in place, and the star at show_Level_Step slides
	    // in. Later stars are not drawn yet. When the last star lands, the title action
	    // evaluateLevel - 1 is chosen.
	    for (int i = 0; i < evaluateLevel; i++) {
		if (i <= show_Level_Step) {
		    if (i < show_Level_Step)
			UIdata.drawBlock(g, Form_jiangli, i + 2);
		    else if (UIUtil.drawMoveBlock(g, Form_jiangli, i + 2,
			    0, 0, 0, 0, 13, 13, false, false)) {
			show_Level_Step++;
			if (show_Level_Step >= evaluateLevel) {
			    E_curStep = E_SHOW_TITLE;
			    e_ActionId = (short) (evaluateLevel - 1);
			}
		    }
		}
	    }
	    break;
	case E_SHOW_TITLE:
	    // Plays the title until updateActionSquenceController1 returns true. It then switches to
	    // the resting action 4 ids higher. With no animation or no stars, this step is skipped.
	    if (ani != null&&evaluateLevel>0) {
		ani.drawFrame(g, e_ActionId, evalueteASC[0], 300, 100,
			false);
		if (ani.updateActionSquenceController1(e_ActionId, evalueteASC)) {
		    E_curStep = E_SHOW_REWARD;
		    e_ActionId = (short) (evaluateLevel - 1 + 4);
		}
	    } else {
		E_curStep = E_SHOW_REWARD;
	    }
	    break;
	case E_SHOW_REWARD:
	    // E_SHOW_REWARD lasts one paint call. The reward text then comes from the ">
	    // E_SHOW_REWARD" check above.
	    E_curStep = E_SHOW_FINISH;
	    break;
	case E_SHOW_FINISH:

	    break;
	}
    }

    public static void exitForm_jiangli() {
    }


    public static void initForm_mainMenu() {

	// The images are loaded only when their fields are still null.
	if (ui_HP_Bar == null)
	    ui_HP_Bar = Tools.loadImage("uiHPbar", ui_HP_Bar);
	if (ui_MP_Bar == null)
	    ui_MP_Bar = Tools.loadImage("uiMPbar", ui_MP_Bar);
	if (ui_EXP_Bar == null)
	    ui_EXP_Bar = Tools.loadImage("uiEXPbar", ui_EXP_Bar);

	selectMenu = 0;
	nextSelectMenu = 0;	
	// Resets the shown position of every UIUtil mouse image to (0, 0).
	for (int i = 0; i < UIUtil.MOUSE_IMAGES.length; i++) {
		UIUtil.mouseShowPosX[i] = 0;
		UIUtil.mouseShowPosY[i] = 0;
	}
	// Because of this nested call, setCurrent(Form_mainMenu) ends with curFrame at Form_property.
	// It sets preFrame to 0 and runs exitForm_mainMenu and initForm_property before the outer call
	// returns.
	setCurrent(Form_property);
    }

    public static void exitForm_mainMenu() {
    }

    public static void doForm_mainMenu() {
	if (Key.IsKeyPressed(327680)) {
	    switch (selectMenu) {
	    case SELECT_PROPERTY:
		setCurrent(Form_property);
		break;
	    case SELECT_STATISTICS:
		// curSystemFirstState is assigned after setCurrent, so it overrides what initForm_system
		// chose. doLogic_Common assigns it before the call instead.
		setCurrent(Form_System);
		curSystemFirstState = SYSTEM_SET_BASE;
		break;
	    case SELECT_SYSTEM:
		setCurrent(Form_System);
		curSystemFirstState = SYSTEM_SHOW_HELP;
		break;
	    default:
		break;
	    }
	}
	// doLogic_Common still runs in the same tick, even after a confirm key has switched frames.
	doLogic_Common();
    }

    private static void pointerForm_mainMenu(CGame ctrl, int x, int y) {

	pointer_Common(ctrl, x, y);

    }

    public static void drawForm_mainMenu(Graphics g) {
	UI_DrawBackGround(g);
	UIdata.drawBlock(g, Form_mainMenu, 3);
    }

    public static void updateForm_mainMenu() {
    }


    /**
     * A pending tab request is applied first and uses up the tick. Otherwise SOFT_RIGHT returns to
     * play, and LEFT/RIGHT only set nextSelectMenu, so the frame changes on the next tick.
     */
    private static void doLogic_Common() {
	if (nextSelectMenu != selectMenu) {
	    switch (nextSelectMenu) {
	    case SELECT_PROPERTY:
		setCurrent(Form_property);
		break;
	    case SELECT_STATISTICS:
		// Set before setCurrent so initForm_system keeps it. Value 0 leads to the record page and
		// value 1 to the setting page.
		curSystemFirstState = SYSTEM_SET_BASE;
		setCurrent(Form_System);
		break;
	    case SELECT_SYSTEM:
		curSystemFirstState = SYSTEM_SHOW_HELP;
		setCurrent(Form_System);
		break;
	    case SELECT_SKILL:
		setCurrent(Form_SKILL);
		break;
	    }
	    selectMenu = nextSelectMenu;
	} else if (Key.IsKeyPressed(Key.SOFT_RIGHT)) {
	    CGame.setState(CGame.ST_PLAY);
	    CGame.sound.playSound(18, 1);
	} else if (Key.IsKeyPressed(Key.RIGHT)) {
	    nextSelectMenu = (selectMenu + 1) % SELECT_COUNT;
	    CGame.sound.playSound(19, 1);
	} else if (Key.IsKeyPressed(Key.LEFT)) {
	    nextSelectMenu = (selectMenu + SELECT_COUNT - 1) % SELECT_COUNT;
	    CGame.sound.playSound(19, 1);
	}
    }

    // blocks of frame 0 holding the menu tabs, in SELECT_* order
    static int[] PosIndex = {5, 6, 7, 8};

    /**
     * A touch on a tab other than the current one queues it in nextSelectMenu; a touch on the
     * current tab does nothing. Block 4 sends key code 7 when no tab was hit.
     */
    private static void pointer_Common(CGame ctrl, int x, int y) {
        for (int i = 0; i < PosIndex.length; i++) {
	    if (UIUtil.isPointerInBlock(Form_mainMenu, PosIndex[i],
	    	x, y)) {
		if (i != selectMenu) {
		    nextSelectMenu = i;
		    CGame.sound.playSound(19, 1);
		}
		return;
	    }
	}
	if (UIUtil.isPointerInBlock(Form_mainMenu, 4, x, y)) {
	    ctrl.keyPressed(7);
	}
    }

    /**
     * Vocation 0 and 1 each have their own background block. Under it are the HP bar, the rage
     * icons and the experience bar with its text.
     */
    private static void UI_DrawBackGround(Graphics g) {
	if (CGame.curHeroVocation == 0) {
	    UIdata.drawBlock(g, Form_mainMenu, 1);
	} else if (CGame.curHeroVocation == 1) {
	    UIdata.drawBlock(g, Form_mainMenu, 2);
	}


	if (ui_HP_Bar != null) {
	    // Multiplies before dividing to keep integer precision. Example: HP 50 of 200 on a 120 px
	    // bar shows 50 * 120 / 200 = 30 px.
	    int showLen = CGame.curHero.property[XObject.PRO_OBJ_HP] * ui_HP_Bar.getWidth()
		    / CGame.curHero.property[XObject.PRO_OBJ_MAXHP];

	    g.drawRegion(ui_HP_Bar, 0, 0, showLen, ui_HP_Bar.getHeight(), 0, 42,
		    174, 0);
	}
	if (ui_MP_Bar != null) {
	    // The rage row starts two icon widths plus 6 px left of the HP bar's centre, where the HP
	    // bar is drawn at x 42. Example: HP bar 120 px and icon 10 px gives 60 + 42 - 20 - 6 = 76.
	    int sx = (( ui_HP_Bar.getWidth()) / 2 + 42)
		    - 2 * ui_MP_Bar.getWidth() - 6;
	    int sy = 184;
	    // Each half icon is worth 8 rage. Example: rage 40 gives 5 halves, drawn as 2 full icons
	    // and then one half-width icon.
	    int ragepoint = CGame.curHero.hero_RageValue / 8;
	    for (int i = 0; i < ragepoint / 2; i++) {
		g.drawRegion(ui_MP_Bar, 0, 0, ui_MP_Bar.getWidth(), ui_MP_Bar
			.getHeight(), 0, sx, sy, 0);
		sx += ui_MP_Bar.getWidth() + 4;
	    }
	    if (ragepoint % 2 != 0)
		g.drawRegion(ui_MP_Bar, 0, 0, ui_MP_Bar.getWidth() / 2, ui_MP_Bar
			.getHeight(), 0, sx, sy, 0);
	}
	if (ui_EXP_Bar != null) {
	    // Same proportional crop as the HP bar, using curExp over curNeedExp. The numbers are
	    // written at (60, 191).
	    int showLen = CGame.curHero.curExp * ui_EXP_Bar.getWidth()
		    / CGame.curHero.curNeedExp;

	    g.drawRegion(ui_EXP_Bar, 0, 0, showLen, ui_EXP_Bar.getHeight(), 0,
		    42, 192, 0);
	    UIUtil.drawStringNumInPos(g, CGame.curHero.curExp + " / "
		    + CGame.curHero.curNeedExp, 60, 191);

	}
    }

    public static void initForm_property() {
    }

    public static void exitForm_property() {
    }

    public static void doForm_property() {
	if (isShowTip) {
	    if ((Key.IsKeyPressed(Key.SOFT_RIGHT))
		    || (Key.IsKeyPressed(327680))) {
		isShowTip = false;
	    }
	} else {
	    doLogic_Common();
	}
    }

    private static void pointerForm_property(CGame ctrl, int x, int y) {
	pointer_Common(ctrl, x, y);

    }

    /**
     * Draws HP/max, physical attack, physical defence and critical in one column centred at x 320.
     * The rows start at y 70 and are 29 px apart.
     */
    public static void drawForm_property(Graphics g) {
	UI_DrawBackGround(g);
	UIdata.drawBlock(g, Form_property, 1);
	// Runs before any stat is read, so the strings use the values left by adjustHPMP.
	CGame.curHero.adjustHPMP();
	int h = 70;
	int x = 320;

	int Color = 0xff00;
	int hframe = 29;
	int anchor = Graphics.TOP | Graphics.HCENTER;
	String str = (CGame.curHero.property[XObject.PRO_OBJ_HP] + "/" + CGame.curHero.property[XObject.PRO_OBJ_MAXHP]);
	Tools.afficheSmall(g, str, x, h, anchor, Color, -1);
	h += hframe;
	str = CGame.curHero.property[XObject.PRO_OBJ_PHYSICS_ATTACK] + "";
	Tools.afficheSmall(g, str, x, h, anchor, Color, -1);
	h += hframe;
	str = CGame.curHero.property[XObject.PRO_OBJ_PHYSICS_DEFENCE] + "";
	Tools.afficheSmall(g, str, x, h, anchor, Color, -1);
	h += hframe;
	str = CGame.curHero.property[XObject.PRO_OBJ_CRITIAL] + "";
	Tools.afficheSmall(g, str, x, h, anchor, Color, -1);

    }


    public static void updateForm_property() {

    }

    /**
     * Sets up six skills. Vocation 0 previews with animations[0] and other vocations with
     * animations[2]. The preview cursor restarts at {0, 1}.
     */
    public static void initForm_SKILL() {
	select_SkillIndex = 0;
	select_SkillCount = 6;
	if (CGame.curHeroVocation == 0)
	    heroAni = CGame.animations[0];
	else
	    heroAni = CGame.animations[2];
	skillShow[0] = 0;
	skillShow[1] = 1;
    }

    public static void exitForm_SKILL() {
	select_SkillIndex = 0;
	skillShow[0] = 0;
	skillShow[1] = 1;
    }

    public static void doForm_SKILL() {
	if (isShowTip) {
	    if ((Key.IsKeyPressed(Key.SOFT_RIGHT))
		    || (Key.IsKeyPressed(327680))) {
		isShowTip = false;
	    }
	} else {
	    // UP and DOWN wrap through the skills and restart the preview, for example from index 0 UP
	    // goes to 5. Any other key goes to the shared tab logic.
	    if (Key.IsKeyPressed(Key.UP)) {
		select_SkillIndex = (select_SkillIndex + select_SkillCount - 1)
			% select_SkillCount;
		skillShow[0] = 0;
		skillShow[1] = 1;
	    } else if (Key.IsKeyPressed(Key.DOWN)) {
		select_SkillIndex = (select_SkillIndex + 1) % select_SkillCount;
		skillShow[0] = 0;
		skillShow[1] = 1;
	    } else
		doLogic_Common();
	}
    }

    /**
     * Skill cells are tested before the tabs, so a touch on a cell never reaches pointer_Common.
     * The modulo keeps the index below select_SkillCount.
     */
    private static void pointerForm_SKILL(CGame ctrl, int x, int y) {
	for (int i = 0; i < skillPoint_pos.length; i++) {
	    if (Tools.isPointInRect(x, y, skillPoint_pos[i])) {
		select_SkillIndex = i % select_SkillCount;
		return;
	    }
	}
	pointer_Common(ctrl, x, y);
    }

    public static void drawForm_SKILL(Graphics g) {
	UI_DrawBackGround(g);
	if (CGame.curHeroVocation == 0)
	    UIdata.drawBlock(g, Form_SKILL, 1);
	else
	    UIdata.drawBlock(g, Form_SKILL, 2);
	// The highlight block is drawn at the offset of the selected cell taken from skill_Pos_x and
	// skill_Pos_y.
	UIdata.drawBlockInPos(g, Form_SKILL, 3,
		skill_Pos_x[select_SkillIndex], skill_Pos_y[select_SkillIndex]);
	if (heroAni != null) {
	    // Skill i plays animation action i + 19, so actions 19 to 24 are used. The cursor is
	    // updated before the frame is drawn.
	    int actionid = (select_SkillIndex + 19);
	    heroAni.updateActionSquenceController((short) actionid, skillShow);
	    heroAni.drawFrame(g, (short) actionid, skillShow[0], 270, 183, false);
	}



	int nx = 275;
	int ny = 69;
	// The skill name table depends on the vocation. The description table is shared by all
	// vocations.
	if (CGame.curHeroVocation == 0)
	    Tools.afficheSmall(g, Data.SKILL_NAME_R1[select_SkillIndex], nx, ny,
		    Graphics.VCENTER | Graphics.HCENTER, 0xff0000,-1);
	else
	    Tools.afficheSmall(g, Data.SKILL_NAME_R2[select_SkillIndex], nx, ny,
		    Graphics.VCENTER | Graphics.HCENTER, 0xff0000,-1);
	Tools.afficheSmall(g, Data.SKILL_DES[select_SkillIndex], 275,
		209, Graphics.VCENTER | Graphics.HCENTER,
		0xff00,-1);
    }

    public static void updateForm_SKILL() {
    }

    /**
     * Keeps the help or record first state as it is and turns any other value into SYSTEM_RECORD.
     * The second state always restarts at SYSTEM_SET_BASE.
     */
    public static void initForm_system() {
		if ((curSystemFirstState != SYSTEM_SHOW_HELP)
		&& (curSystemFirstState != SYSTEM_RECORD)) {
		    curSystemFirstState = SYSTEM_RECORD;
		}
		curSystemSecondState = SYSTEM_SET_BASE;
    }

    public static void exitForm_system() {
    }

    /**
     * The record page and the base setting page only use the shared tab logic. The two
     * confirmation sub-states accept SOFT_LEFT to go ahead and SOFT_RIGHT to go back to the base
     * page.
     */
    public static void doForm_system() {
	if (isShowTip) {
	    if ((Key.IsKeyPressed(Key.SOFT_RIGHT))
		    || (Key.IsKeyPressed(327680))) {
		isShowTip = false;
	    }
	} else {
	    switch (curSystemFirstState) {
	    case SYSTEM_RECORD:
			doLogic_Common();
			break;
	    case SYSTEM_SETTING:
		    switch (curSystemSecondState) {
		    case SYSTEM_SET_BASE:
			doLogic_Common();
			break;
		    case SYSTEM_SHOW_HELP:
			break;
		    case SYSTEM_TO_CHOOSELV:
				if (Key.IsKeyPressed(Key.SOFT_LEFT)) {
				    CGame.setState(CGame.ST_PLAY);
				    // Returns to play and runs initLoad_Common with fixed arguments.
				    CGame.initLoad_Common(0, 0, 0, 1,
					    true);
				} else if (Key.IsKeyPressed(Key.SOFT_RIGHT))
				    curSystemSecondState = SYSTEM_SET_BASE;
			    break;
		    case SYSTEM_TO_MAINMUNE:
				if (Key.IsKeyPressed(Key.SOFT_LEFT)) {
				    // Tears down the running game before showing the main menu page.
				    CGame.destoryGameRun();
				    UI_1.MM_State = UI_1.MM_STATE_PAGE;
				    CGame.setState(CGame.ST_MAIN_MENU);
				} else if (Key.IsKeyPressed(Key.SOFT_RIGHT))
				    curSystemSecondState = SYSTEM_SET_BASE;
			    break;
		    case SYSTEM_SET_MUSIC:
				break;
		    }
		    break;
	    }
	}
    }

    /**
     * On the base setting page, touches are tested against fixed rectangles: help, level choice,
     * main menu, music on and music off. Any other touch falls back to the tab logic.
     */
    private static void pointerForm_system(CGame ctrl, int x, int y) {
	switch (curSystemFirstState) {
	case SYSTEM_RECORD:
	    pointer_Common(ctrl, x, y);
	    break;
	case SYSTEM_SETTING:
	    switch (curSystemSecondState) {
	    case SYSTEM_SET_BASE:
			if (Tools.isPointInRect(x, y, new short[] { 230, 65, 300, 95 })) {
			    curSystemSecondState = SYSTEM_SHOW_HELP;
			    UI_1.MM_State = UI_1.MM_STATE_HELP_PAGE;
			    UI_1.initHelpAbout(CGame.str_help[0]);
			} else if (Tools.isPointInRect(x, y, new short[] { 230, 150, 300,
				180 })) {
				curSystemSecondState = SYSTEM_TO_CHOOSELV;
			} else if (Tools.isPointInRect(x, y, new short[] { 230, 195, 300,
				225 })) {
				curSystemSecondState = SYSTEM_TO_MAINMUNE;
			} else if (Tools.isPointInRect(x, y, new short[] { 170, 110, 240,
				140 })
				&& !CGame.bMusicOn) {
			    // Music can only be switched on when it is off. The track is curLevelID % 3 + 2;
			    // for example, level 4 plays track 3.
			    CGame.bMusicOn = true;
			    SoundManager2.playSound(CGame.curLevelID % 3
				    + 2);
			} else if (Tools.isPointInRect(x, y, new short[] { 290, 110, 360,
				140 })
				&& CGame.bMusicOn) {
			    CGame.bMusicOn = false;
			    SoundManager2.stopSound();
			    SoundManager.stopAllSound();
			} else
			    pointer_Common(ctrl, x, y);
			

			break;
	    case SYSTEM_SHOW_HELP:
		// On the help page only block 4 responds. It closes help and restores the menu page state.
		if (UIUtil.isPointerInBlock(Form_mainMenu, 4, x, y)) {
			curSystemSecondState = SYSTEM_SET_BASE;
			UI_1.MM_State = UI_1.MM_STATE_PAGE;
			UI_1.exitHelpAbout();
		}
		break;
	    case SYSTEM_TO_CHOOSELV:
	    case SYSTEM_TO_MAINMUNE:
		// Both dialog blocks are checked separately, so a touch inside both would send key codes 6
		// and 7.
		if (UIUtil.isPointerInBlock(Form_shifo, 3, x, y)) {
			ctrl.keyPressed(6);
		}
		if (UIUtil.isPointerInBlock(Form_shifo, 4, x, y)) {
			ctrl.keyPressed(7);
		}
		break;
	    }
	    break;
	}

    }

    /**
     * The record page shows two PERSONAL_RECORD values, then play_timer and PERSONAL_RECORD[0] as
     * time strings, at y 72, 100, 130 and 157. The setting page shows the music state and any open
     * sub-page.
     */
    public static void drawForm_system(Graphics g) {
	UI_DrawBackGround(g);
	switch (curSystemFirstState) {
	case SYSTEM_RECORD:

	    int x = 270;
	    UIdata.drawBlock(g, Form_System, 1);
	    Tools.afficheSmall(g, CGame.curHero.PERSONAL_RECORD[3] + "", x, 72,
		    Graphics.TOP | Graphics.LEFT, 0xff00,-1);
	    Tools.afficheSmall(g, CGame.curHero.PERSONAL_RECORD[4] + "", x, 100,
		    Graphics.TOP | Graphics.LEFT, 0xff00,-1);

	    int hour = Tools.getTime((byte) 2, CGame.curHero.play_timer);
	    int min = Tools.getTime((byte) 1, CGame.curHero.play_timer);
	    int sec = Tools.getTime((byte) 0, CGame.curHero.play_timer);
	    Tools.afficheSmall(g, hour + "时" + min + "分" + sec + "秒", x, 130,
		    Graphics.TOP | Graphics.LEFT, 0xff00,-1);
	    hour = Tools.getTime((byte) 2, CGame.curHero.PERSONAL_RECORD[0]);
	    min = Tools.getTime((byte) 1, CGame.curHero.PERSONAL_RECORD[0]);
	    sec = Tools.getTime((byte) 0, CGame.curHero.PERSONAL_RECORD[0]);
	    Tools.afficheSmall(g, hour + "时" + min + "分" + sec + "秒", x, 157,
		    Graphics.TOP | Graphics.LEFT, 0xff00,-1);
	    break;
	case SYSTEM_SETTING:
	    UIdata.drawBlock(g, Form_System, 2);
	    // Block 3 is drawn when music is on and block 4 when it is off.
	    if (CGame.bMusicOn)
		UIdata.drawBlock(g, Form_System, 3);
	    else
		UIdata.drawBlock(g, Form_System, 4);
	    switch (curSystemSecondState) {
	    case SYSTEM_SHOW_HELP:
		UI_1.drawHelpAbout(g);
		break;
	    case SYSTEM_TO_CHOOSELV:
		drawFrame(g, Form_shifo);
		UIdata.drawTxt(g, "是否要返回选关？", Form_shifo,
			2, Graphics.VCENTER | Graphics.HCENTER, 0xf2fb, -1,
			0);
		break;
	    case SYSTEM_TO_MAINMUNE:
		drawFrame(g, Form_shifo);
		UIdata.drawTxt(g, "是否要返回主菜单？", Form_shifo,
			2, Graphics.VCENTER | Graphics.HCENTER, 0xf2fb, -1,
			0);
		break;
	    }
	    break;
	}
    }



    /**
     * Runs the current frame's exit handler without changing curFrame.
     */
    public static void exit() {
	exitFrame(curFrame);
	tipLogicTimer = 0;
    }

    /**
     * Frame ids with no case do nothing in this tick.
     */
    public static void doLogic() {
	switch (curFrame) {
	case Form_mainMenu:
	    doForm_mainMenu();
	    break;
	case Form_property:
	    doForm_property();
	    break;
	case Form_System:
	    doForm_system();
	    break;
	case Form_pets:
	    doForm_Pets();
	    break;
	case Form_jiangli:
	    doForm_jiangli();
	    break;
	case Form_SKILL:
	    doForm_SKILL();
	    break;
	case Form_map:
	    doForm_Map();
	    break;
	case Form_cundang:
	    doForm_archive();
	    break;
	case Form_jifei:
	    doFormBuy();
	    break;
	default:
	    break;
	}
    }


    /**
     * A touch while a tip is open clears the tip here and also sends key code 5. The frame handler
     * is not called in that case.
     */
    public static void doPointer(CGame ctrl, int x, int y) {
	if (isShowTip) {
	    isShowTip = false;
	    ctrl.keyPressed(5);
	} else {
	    switch (curFrame) {
		case Form_mainMenu:
		    pointerForm_mainMenu(ctrl, x, y);
		    break;
		case Form_property:
		    pointerForm_property(ctrl, x, y);
		    break;
		case Form_System:
		    pointerForm_system(ctrl, x, y);
		    break;
		case Form_pets:
		    pointerForm_Pets(ctrl, x, y);
		    break;
		case Form_jiangli:
		    pointerForm_jiangli(ctrl, x, y);
		    break;
		case Form_SKILL:
		    pointerForm_SKILL(ctrl, x, y);
		    break;
		case Form_map:
		    pointerForm_Map(ctrl, x, y);
		    break;
		case Form_jifei:
		    pointerForm_Buy(ctrl, x, y);
		    break;
		default:
		    break;
	    }
	}
    }

    public static void paint(Graphics g) {
	switch (curFrame) {
	    case Form_mainMenu:
		drawForm_mainMenu(g);
		break;
	    case Form_property:
		drawForm_property(g);
		break;
	    case Form_System:
		drawForm_system(g);
		break;
	    case Form_pets:
		drawForm_Pets(g);
		break;
	    case Form_jiangli:
		drawForm_jiangli(g);
		break;
	    case Form_SKILL:
		drawForm_SKILL(g);
		break;
	    case Form_map:
		drawForm_Map(g);
		break;
	    case Form_cundang:
		drawForm_archive(g);
		break;
	    case Form_jifei:
		drawFormBuy(g);
		break;
	    default:
		break;
	}
    }


    /**
     * Draws every block of the frame, from index 0 up to the length of its UIdata form data.
     */
    public static void drawFrame(Graphics g, int frameID) {
	int length = UIdata.m_formData[frameID].length;
	for (int i = 0; i < length; i++) {
	    UIdata.drawBlock(g, frameID, i);
	}
    }

    /**
     * Uses the first two values of the target block as the position for the whole frame.
     */
    public static void drawFrameInBlock(Graphics g, int frameID,
	    int posFrameID, int posBlockID) {
	short[] block = UIdata.getBlock(posFrameID, posBlockID);
	drawFrameInPos(g, frameID, block[0], block[1]);
    }

    public static void drawFrameInPos(Graphics g, int frameID, int x, int y) {
	for (int i = 0; i < UIdata.m_formData[frameID].length; i++) {
	    UIdata.drawBlockInPos(g, frameID, i, x, y);
	}
    }


    /**
     * Switching to an id missing from frameManager still happens, after a warning is printed.
     * Choosing the frame that is already current skips exitFrame but runs initFrame again, which
     * resets that frame.
     */
    public static void setCurrent(int frameID) {
	boolean exist = false;
	for (int i = 0; i < frameManager.length; i++) {
	    if (frameManager[i] == frameID) {
		exist = true;
		preFrame = curFrame;
		curFrame = frameID;
		break;
	    }
	}
	if (!exist) {
	    System.out.println("frameManager中不含值为" + frameID + "的Frame,请检查!");
	    preFrame = curFrame;
	    curFrame = frameID;
	}
	if (preFrame != curFrame) {
	    exitFrame(preFrame);
	}
	initFrame(curFrame);
    }

    /**
     * Ids with no case run no exit handler.
     */
    private static void exitFrame(int frameID) {
	switch (frameID) {
	case Form_mainMenu:
	    exitForm_mainMenu();
	    break;
	case Form_property:
	    exitForm_property();
	    break;
	case Form_System:
	    exitForm_system();
	    break;
	case Form_pets:
	    exitForm_Pets();
	    break;
	case Form_jiangli:
	    exitForm_jiangli();
	    break;
	case Form_SKILL:
	    exitForm_SKILL();
	    break;
	case Form_map:
	    exitForm_map();
	    break;
	case Form_cundang:
	    exitForm_archive();
	    break;
	case Form_jifei:
	    exitFormBuy();
	    break;
	}
    }

    private static void initFrame(int frameID) {
	switch (frameID) {
	case Form_mainMenu:
	    initForm_mainMenu();
	    break;
	case Form_property:
	    initForm_property();
	    break;
	case Form_System:
	    initForm_system();
	    break;
	case Form_pets:
	    initForm_Pets();
	    break;
	case Form_jiangli:
	    initForm_jiangli();
	    break;
	case Form_SKILL:
	    initForm_SKILL();
	    break;
	case Form_map:
	    initForm_Map();
	    break;
	case Form_cundang:
	    initForm_archive();
	    break;
	case Form_jifei:
	    initFormBuy();
	    break;
	default:
	    break;
	}
    }


    public static Animation heroAni = null;

    /**
     * Preview cursor for the skill animation, passed to updateActionSquenceController. Element 0
     * is the frame drawn. Every change of selection resets it to {0, 1}.
     */
    public static short[] skillShow = new short[2];

    public static int select_SkillIndex = 0;

    public static int select_SkillCount = 6;

    /**
     * Touch areas of the six skill cells, in select_SkillIndex order. The first three are in the
     * left column and the last three at x 330.
     */
    private static final short[][] skillPoint_pos = { { 177, 67, 217, 107 },
	{ 177, 113, 217, 153 }, { 177, 159, 217, 199 },
	{ 330, 67, 370, 107 }, { 330, 113, 370, 153 },
	{ 330, 159, 370, 199 } };

    /**
     * Highlight offsets. They step 46 px down and 153 px across, the same spacing as
     * skillPoint_pos.
     */
    private static final int[] skill_Pos_x = { 73, 73, 73, 226, 226, 226 };

    private static final int[] skill_Pos_y = { -74, -28, 18, -74, -28, 18 };

    /**
     * Every buy frame opens with nothing selected, no message and no charge in progress.
     */
    private static void initFormBuy() {
	curBuyIndex = -1;
	isPopString = false;
	do_ChargeState = -1;
	charge_type = -1;
	popString = "";
	isForGems = false;
    }

    /**
     * Uses three modal layers, checked in order: the gems dialog, a pop message, then the item
     * grid. On the grid, key 65536 returns to CGame.preDoUI, key 393216 buys, and keys 4 and 8
     * move the selection.
     */
    private static void doFormBuy() {
	if (isForGems) {
	    if ((Key.IsKeyPressed(327680))) {
		MessageQQ.into_LT_Charge(1);
		isForGems = false;
	    }
	    if ((Key.IsKeyPressed(131072))) {
		isForGems = false;
	    }
	} else if (isPopString) {
	    if (Key.IsAnyKeyPressed()) {
		isPopString = false;
		do_ChargeState = -1;
		charge_type = -1;
	    }
	} else {
	    if (Key.IsKeyPressed(65536)) {
		CGame.setState(CGame.preDoUI);
		CGame.FirstPreDoUI = true;
	    }
	    if (Key.IsKeyPressed(393216)) {
		if (curBuyIndex >= 0 && curBuyIndex <= BUY_TOTAL_COUNT) {
		    switch (curBuyIndex) {
			case BUY_HERO2:
			    charge_type = 1;
			    break;
			case BUY_DUOBLE_EXP:
			    charge_type = 2;
			    break;
			case BUY_OPEN_LIMIT:
			    charge_type = 3;
			    break;
			case BUY_SKILL1:
			    charge_type = 4;
			    break;
			case BUY_SKILL2:
			    charge_type = 5;
			    break;
			case BUY_LEVEL:
			    charge_type = 6;
			    break;
			default:
			    break;
		    }
		    // charge_type is curBuyIndex + 1 for items 0 to 5. Result 2 shows tip 5 for the
		    // open-limit item and tip 6 for other items. Result 3 shows tip 7.
		    do_ChargeState = MessageQQ.get_ChargeInfo_QQ(charge_type);
		    if (do_ChargeState == 2) {
			isPopString = true;
			if (curBuyIndex == BUY_OPEN_LIMIT) {
			    popString = Data.TIPS_STRING[5];
			} else {
			    popString = Data.TIPS_STRING[6];
			}
		    } else if (do_ChargeState == 3) {
			isPopString = true;
			popString = Data.TIPS_STRING[7];
		    } else {
			CGame.setState((byte) 19);
		    }
		} else {
		    curBuyIndex = BUY_HERO2;
		}
	    } else if (Key.IsKeyPressed(4)) {
		if (curBuyIndex >= 0 && curBuyIndex <= BUY_TOTAL_COUNT) {
		    // Wraps backward. Example: index 0 becomes (0 + 6 - 1) % 6 = 5.
		    curBuyIndex = (curBuyIndex + BUY_TOTAL_COUNT - 1)
			    % BUY_TOTAL_COUNT;
		} else {
		    curBuyIndex = BUY_HERO2;
		}
	    } else if (Key.IsKeyPressed(8)) {
		if (curBuyIndex >= 0 && curBuyIndex <= BUY_TOTAL_COUNT) {
		    curBuyIndex = (curBuyIndex + 1) % BUY_TOTAL_COUNT;
		} else {
		    curBuyIndex = BUY_HERO2;
		}
	    }
	}
    }

    /**
     * Touch checks are made in priority order. First the gems dialog buttons, then blocks 8 and 9
     * of frame 10 (even over a message). Next any touch on a message, then block 10, which opens
     * charging. Last are item blocks 11 to 16: the first touch selects an item, and a second touch
     * on the same item sends key 5.
     */
    private static void pointerForm_Buy(CGame ctrl, int x, int y) {
	if (isForGems) {
	    if (Tools.isPointInRect(x, y, new short[] { 110, 140, 170, 165 })) {
		ctrl.keyPressed(6);
	    }
	    if (Tools.isPointInRect(x, y, new short[] { 230, 140, 290, 165 })) {
		ctrl.keyPressed(7);
	    }
	} else if (UIUtil.isPointerInBlock(10, 8, x, y))
	{
	    ctrl.keyPressed(7);
	} else if (UIUtil.isPointerInBlock(10, 9, x, y)) {
	    ctrl.keyPressed(6);
	} else if (isPopString) {
	    ctrl.keyPressed(6);
	} else if (UIUtil.isPointerInBlock(10, 10, x, y)) {
	    MessageQQ.into_LT_Charge(1);
	} else {
	    for (int i = 0; i < BUY_TOTAL_COUNT; i++) {
		if (UIUtil.isPointerInBlock(10, i + 11, x, y)) {
		    if (curBuyIndex == i) {
			ctrl.keyPressed(5);
		    } else {
			curBuyIndex = i;
		    }
		}
	    }
	}
    }

    private static void drawFormBuy(Graphics g) {


	// Item i is highlighted by drawing block i + 2. Block 1 is drawn when nothing is selected.
	if (curBuyIndex >= 0 && curBuyIndex <= BUY_TOTAL_COUNT)
	    UIdata.drawBlock(g, 10, curBuyIndex + 2);
	else
	    UIdata.drawBlock(g, 10, 1);

	if (MessageQQ.Diamonds_Count >= 0) {
	}

	if (isPopString) {
	    UIdata.drawBlock(g, 11, 1);
	    UIdata.drawStringInBlock(g, popString, 11, 2, Graphics.VCENTER
		    | Graphics.LEFT, 3, 0xffffff);
	}
	
	// First-row items put their description in a dark strip at the bottom, y 210 to 240.
	// Second-row items use a strip at the top, y 0 to 30.
	if (curBuyIndex >= 0 && curBuyIndex < BUY_TOTAL_COUNT) {
		if(curBuyIndex<BUY_COL_COUNT){
			Tools.fillPolygon(g, 0, 210, 400, 240, 0xaa000000);
			
			FontDrawer.drawString(g, Data.DESCRIPTION[curBuyIndex], 200, 225, Graphics.VCENTER| Graphics.HCENTER, 0xaaaaaa);
		}else{
			Tools.fillPolygon(g, 0, 0, 400, 30, 0xaa000000);
			
			FontDrawer.drawString(g, Data.DESCRIPTION[curBuyIndex], 200, 15, Graphics.VCENTER| Graphics.HCENTER, 0xaaaaaa);
		}
	}

	// The dialog text is built from TIP_GAME[0], the current diamond count and TIP_GAME[1], and is
	// wrapped inside a fixed rectangle.
	if (isForGems) {
	    g.drawImage(CGame.dialogBlock, 200, 120, Graphics.VCENTER| Graphics.HCENTER);
	    String str = Data.TIP_GAME[0] + MessageQQ.Diamonds_Count
		    + Data.TIP_GAME[1];
	    UITools.drawStrInRect(g, str, 110, 72, 185, 70,
		    Graphics.LEFT | Graphics.VCENTER, 3, 0xffffff);
	}
    }

    private static void exitFormBuy() {
    }
}

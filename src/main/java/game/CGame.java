/*
 * Runs the game on one canvas whose thread calls doLogic then paint each frame, both dispatched on
 * the static gameState that setState changes through exit and enter hooks. Nearly all state is
 * static and shared with the other game classes: the actor table objList, the team and draw lists
 * that sortActors rebuilds, the camera, and the level's scripts and trailers. A level loads over
 * two frames. initLoad_Common shows ST_LOADING, then loadLevel clears the old level, parses the
 * level file, builds the map and places the hero. doPlay then runs scripts, the trailer, actors,
 * bullets and camera before checking death, victory and menu keys.
 */
package game;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import com.cn.quademex.plugin.cz.CheckOut;

/**
 * The game's canvas: its thread runs one frame every FPS_RATE milliseconds (the current state's
 * logic, then its paint), it routes keys and touches to the current screen, and it loads the
 * levels.
 *
 * Level data: one text file a level, /bin/level<N>.txt (UTF-8), read only by loadLevelData. One
 * record a line, numbers separated by spaces, '#' starts a comment line:
 *   m <map index in map.bin> <scene flags>
 *   a <baseInfo...>            an actor: slot 0 class id (= AI id, dActorClass.CLASS_ID_*), slot 1
 *                              actor id, then the XObject.INFO_OBJ_* slots and the class's params;
 *                              the class 0 actor is the hero's start, actors 1, 2 and 3 the goods,
 *                              money and bomb that enemies copy (OBJECT_*_ID)
 *   s <script id> <condition> <command> <argument> [<command> <argument>]...
 *                              condition 0: the hero inside the actor's activate box (runs once),
 *                              1: the same and OK pressed (runs each time); commands: 0 say level
 *                              string n, 1 enter level n, 2 activate actor n, 3 name speaker string n
 *   t <camera actor id> <actor id> <keyframe bytes...>
 *                              one timeline of the trailer that the camera starts (9 bytes a
 *                              keyframe, as XObject.UpdateTrailer reads them)
 *   l <text>                   the next level string (levelStrings)
 */
public class CGame extends Canvas implements Runnable
{
	/**
	 * doLogic and paint treat states 8 and 9 like ST_PLAY; doTrailer switches to 9 while a trailer
	 * plays.
	 */
	public static final byte ST_LOGO = 0;
	public static final byte ST_MAIN_MENU = 2;
	public static final byte ST_LOADING = 3;
	public static final byte ST_PLAY = 4;
	public static final byte ST_GAME_OVER = 5;
	public static final byte ST_STORY = 6;
	public static final byte ST_PAUSE = 7;
	public static final byte ST_ACTIVE = 10;
	public static final byte ST_GAME_UI = 17;
	public static final byte ST_MESSAGE = 19;
	public static final byte ST_EXIT = 100;

	/**
	 * Length of objList and of every actor index list below.
	 */
	public static final int MAX_ACTOR = 128;
	public static final int SCREEN_W = dConfig.S_WIDTH;
	public static final int SCREEN_H = dConfig.S_HEIGHT;
	public static final boolean isCheckJarRunOnEmulator = true;
	public static final boolean s_isCreatAllModuleImage = false;
	public static final short effectAniID = 8;
	public static final int equipIconAniID = 10;
	public static final int OBJECT_ICON_ID = 1;
	public static final int OBJECT_MONEY_ID = 2;
	public static final int OBJECT_BOMB_ID = 3;
	/**
	 * Length of Map.mapMLGs when loadLevel first creates it.
	 */
	public static int mapMLGCount = 2;

	public static boolean isRunning = true;
	/**
	 * Frame length in milliseconds that run sleeps toward; setSysShakeScreen also uses it to turn
	 * a time into frames.
	 */
	public static long FPS_RATE = dConfig.FPS_RATE;
	/**
	 * Measured length of the last loop pass, sleep included.
	 */
	public static int curCycleTimer;
	public static byte gameState = -1;
	public static byte preState;
	public static byte preDoUI;
	public static boolean FirstPreDoUI;
	/**
	 * Frames since the last setState; it does not count while the canvas is hidden.
	 */
	public static int gameStateTimer;
	public static int levelTime;
	public static boolean isDelay;
	private static boolean isPaused;

	/**
	 * Top-left of the view in map coordinates, kept inside the map by updateCamera.
	 */
	public static int cameraTX, cameraTY;
	public static short[] cameraBox = new short[4];
	/**
	 * The view grown by 60 pixels on every side; an actor whose point lies in it counts as on
	 * screen.
	 */
	public static short[] cameraNearScreenBox = new short[4];
	private static XObject cameraFollow;
	private static int cameraSpeed = 15;
	private static int shakeAmplitude, shakeFrames;
	private static boolean mapForceUpdate;
	/**
	 * Taken from the level file's m record.
	 */
	public static int sceneFlag;

	public static XHero curHero;
	public static XHero[] heros;
	public static short[][] herosBaseInfo;
	public static byte curHeroVocation;
	public static int choose_Hero_Index;
	public static boolean hero_IsDie;
	public static boolean bOneKeyAttackOn;
	public static int[] dailyGift_info = new int[3];

	public static Map curMap;
	/**
	 * Indexed by animation id and filled from animation.bin in the constructor.
	 */
	public static Animation[] animations = new Animation[32];
	/**
	 * Image groups that Animation.draw resolves mlg ids against.
	 */
	public static ContractionMLG[] aniMlgs = new ContractionMLG[64];
	public static ContractionMLG[] CGaniMlgs = new ContractionMLG[16];
	public static short actionId;

	/**
	 * Indexed by actor id: level actors sit at their own id, spawned ones at the first free slot
	 * above 0, and the hero at 0.
	 */
	public static XObject[] objList = new XObject[MAX_ACTOR];
	/**
	 * Maps a class id to the id createObject switches on; the constructor makes it the identity.
	 */
	public static short[] classAIIDs = new short[256];
	public static byte[] classFlags = new byte[256];
	public static short[] actorShells = new short[125];
	public static Vector vObjDrawPos = new Vector();
	/**
	 * Each list holds actor ids, and its p counter is the number of valid entries; sortActors
	 * refills them all every frame.
	 */
	public static short[] actorInScreen = new short[MAX_ACTOR];
	public static int pActorInScreen;
	public static short[] actorMyTeam = new short[MAX_ACTOR];
	public static int pActorMyTeam;
	public static short[] actorMyKeyTeam = new short[MAX_ACTOR];
	public static int pActorMyKeyTeam;
	public static short[] actorEnemyTeam = new short[MAX_ACTOR];
	public static int pActorEnemyTeam;
	public static short[] actorEnemyKeyTeam = new short[MAX_ACTOR];
	public static int pActorEnemyKeyTeam;
	public static short[] actorMidTeam = new short[MAX_ACTOR];
	public static int pActorMidTeam;
	public static XBattleField curBF;

	/**
	 * loadLevel writes the opened level count into entry 9.
	 */
	public static short[] systemVariates = new short[100];
	public static byte[] svType = new byte[100];
	/**
	 * [script id] = the whole s record: id, condition, then command and argument pairs.
	 */
	private static short[][] scripts;
	/**
	 * The actor whose script is running; while it is set, scanScript starts no other script.
	 */
	private static XObject scriptObject;
	private static short[] scriptRunning;
	/**
	 * Index of the next command in scriptRunning; commands begin at 2, after the id and condition.
	 */
	private static int scriptStep;
	/**
	 * Level string shown as a dialog; while it is 0 or more, runScript waits for a key.
	 */
	private static int dialogStringID = -1;
	/**
	 * [trailer][timeline] = keyframe bytes; trailerActorIDs holds each timeline's actor and
	 * trailerCameraIDs each trailer's camera.
	 */
	public static byte[][][] m_trailers;
	private static short[][] trailerActorIDs;
	private static short[] trailerCameraIDs;
	public static int m_currentTrailerID = -1;
	/**
	 * The trailer that doTrailer last started; when it differs from m_currentTrailerID, doTrailer
	 * starts the new one.
	 */
	private static int startedTrailerID = -1;
	public static XSysTrailer m_currentTrailerCamera;
	public static int m_currentTrailerTimer;
	/**
	 * Counts frames within a trailer; m_currentTrailerTimer is this count divided by 3.
	 */
	public static int m_currentTrailerTimerX3;
	public static int trailerShowStrID = -1;
	public static String[] levelStrings = new String[0];
	public static String dlgName = "";
	public static int quest;
	public static int missionStatus;
	public static int taskRightEndX;
	public static boolean isShowTips;
	public static String StringTips;
	private static int tipsTimer;
	public static Vector tips = new Vector();

	public static byte curLevelID;
	public static int CL_curIndex;
	/**
	 * Course levels 1..opend_LevelCount can be entered; open_LV_Info marks any other level opened
	 * by purchase.
	 */
	public static int opend_LevelCount = 1;
	public static boolean[] open_LV_Info = new boolean[8];
	/**
	 * loadLevel takes these over on the loading frame.
	 */
	private static int loadLevelID;
	private static boolean loadContinue;
	/**
	 * Set once per win, so the reward screen opens only once; destoryGameRun clears it.
	 */
	private static boolean levelWon;

	public static SoundManager sound;
	public static boolean bMusicOn = true;

	public static Image gameBG, help, isexit, yesImage1, yesImage2, noImage1, noImage2, optionMusic, dialogCoverImage,
			dialogBlock, ImgDlgName, processImage, powerBarImage, moveLogo1, moveLogo2, move, NumImage_0, NumImage_1,
			NumImage_2;
	public static String[] m_showString;
	public static String[] str_help = { dConfig.STR_HELP };
	public static String[] str_About = { "关于&动作游戏&版本 1.0&*" };

	public static ActiveUtil au;
	public static CheckOut ckout;
	public static boolean buyMessageStart;

	public CGame()
	{
		// Builds the class tables, creates sound and UI helpers, loads animations, missions,
		// images and the shared record, then enters ST_LOGO. The frame thread starts last, so it
		// only begins after all of this is loaded.
		setFullScreenMode(dConfig.FULL_SCREEN_MODE);
		// Every class id maps to itself.
		for (int i = 0; i < classAIIDs.length; i++)
			classAIIDs[i] = (short) i;
		classFlags[dActorClass.CLASS_ID_HERO_1] = XObject.FL_CLASS_IS_HERO;
		classFlags[dActorClass.CLASS_ID_E_1] = classFlags[dActorClass.CLASS_ID_E_2] = XObject.FL_CLASS_IS_ENEMY;
		classFlags[dActorClass.CLASS_ID_BOSS_1] = classFlags[dActorClass.CLASS_ID_BOSS_2] = XObject.FL_CLASS_IS_ENEMY | XObject.FL_CLASS_IS_BOSS;
		classFlags[dActorClass.CLASS_ID_TRAILERCAMERA] = classFlags[dActorClass.CLASS_ID_BATTLEFIELD] = classFlags[dActorClass.CLASS_ID_SCRIPT] = XObject.FL_CLASS_IS_SYSTEM_OBJECT;
		classFlags[dActorClass.CLASS_ID_LEVEL] = classFlags[dActorClass.CLASS_ID_TEACH] = XObject.FL_CLASS_IS_SYSTEM_OBJECT;
		FontMgr.initFont();
		sound = new SoundManager();
		new SoundManager2();
		new MessageQQ();
		ckout = CheckOut.getInstance();
		au = new ActiveUtil(SCREEN_W, SCREEN_H);
		au.initProperty(true, false, CMIDlet.midlet);
		ActiveUtil.initKey(1, 2, 6, 7, 0);
		try
		{
			// Only the count at the head of animation.bin is read here, to build ids 0..n-1;
			// loadRoleAnimation is then given the file by name.
			DataInputStream dis = getFileStream("animation.bin");
			int[] ids = new int[dis.readShort()];
			for (int i = 0; i < ids.length; i++)
				ids[i] = i;
			UI_1.loadRoleAnimation("animation.bin", ids, animations, aniMlgs);
			// Missions and then mission groups are read from the same stream, so their order must
			// match the file.
			dis = getFileStream("mission.bin");
			Mission.loadMissions(dis);
			MissionGroup.loadMissionGroups(dis);
		}
		catch (Exception e)
		{
			// A failed load leaves the rest of these tables empty and carries on with the images.
			e.printStackTrace();
		}
		gameBG = Tools.loadImage("gameBG", false);
		help = Tools.loadImage("help", false);
		isexit = Tools.loadImage("isexit", false);
		yesImage1 = Tools.loadImage("yesImage1", false);
		yesImage2 = Tools.loadImage("yesImage2", false);
		noImage1 = Tools.loadImage("noImage1", false);
		noImage2 = Tools.loadImage("noImage2", false);
		dialogBlock = Tools.loadImage("dialogBlock", false);
		ImgDlgName = Tools.loadImage("ImgDlgName", false);
		processImage = Tools.loadImage("processImage", false);
		powerBarImage = Tools.loadImage("powerBarImage", false);
		moveLogo1 = Tools.loadImage("moveLogo1", false);
		moveLogo2 = Tools.loadImage("moveLogo2", false);
		move = Tools.loadImage("move", false);
		NumImage_0 = Tools.loadImage("NumImage_0", false);
		NumImage_1 = Tools.loadImage("NumImage_1", false);
		NumImage_2 = Tools.loadImage("NumImage_2", false);
		Record.readFromRMS(Record.DB_PUB, 1);
		setState(ST_LOGO);
		new Thread(this).start();
	}

	public void run()
	{
		// Clearing isRunning ends the loop after the current pass; destroyApp then follows.
		while (isRunning)
		{
			long start = System.currentTimeMillis();
			// While the canvas is hidden the loop keeps its pace but runs neither logic nor paint,
			// and gameStateTimer stands still.
			if (!isPaused)
			{
				if (isDelay)
				{
					// Clears keys once on request, so presses from before the delay are dropped.
					isDelay = false;
					Key.initKey();
				}
				Key.update();
				try
				{
					doLogic();
					repaint();
					// serviceRepaints waits for the pending paint, so a frame's logic and drawing
					// never overlap.
					serviceRepaints();
				}
				catch (Exception e)
				{
					// An exception ends only this pass's logic or paint; the loop carries on.
					e.printStackTrace();
				}
				gameStateTimer++;
			}
			long elapsed = System.currentTimeMillis() - start;
			try
			{
				// Sleeps away the rest of the frame; a frame slower than FPS_RATE is followed at
				// once, with no catch-up.
				if (elapsed < FPS_RATE)
					Thread.sleep(FPS_RATE - elapsed);
			}
			catch (InterruptedException e)
			{
			}
			curCycleTimer = (int) (System.currentTimeMillis() - start);
		}
		CMIDlet.midlet.destroyApp(true);
	}

	/**
	 * Leaves the current state and enters the new one; the state left is kept in preState.
	 */
	public static void setState(byte state)
	{
		// The first move from the logo to the main menu goes to ST_ACTIVE while the game is not
		// bought; doLogic moves on to the menu once ActiveUtil.ChangeFlag is set.
		if (state == ST_MAIN_MENU && gameState == ST_LOGO && !ActiveUtil.hasBuyGame)
			state = ST_ACTIVE;
		// Exit hooks of the old state run before gameState changes. A move to ST_MESSAGE skips the
		// menu and UI exits, so they resume without being set up again.
		switch (gameState)
		{
		case ST_LOGO:
			GUtil.exit_TEAM_LOGO();
			break;
		case ST_MAIN_MENU:
			if (state != ST_MESSAGE)
				UI_1.exitMainMenu();
			break;
		case ST_STORY:
			UI_1.exitGameStory();
			break;
		case ST_GAME_UI:
			if (state != ST_MESSAGE)
				GameDoUI.exit();
			break;
		case ST_EXIT:
			GUtil.exit_Game_Exit();
			break;
		}
		// Kept so that ST_MESSAGE can paint the screen underneath and the enter hooks can tell a
		// resume from a fresh start.
		preState = gameState;
		gameState = state;
		gameStateTimer = 0;
		switch (state)
		{
		case ST_LOGO:
			GUtil.init_TEAM_LOGO();
			break;
		case ST_MAIN_MENU:
			if (preState != ST_MESSAGE)
				UI_1.initMainMenu();
			break;
		case ST_STORY:
			UI_1.initGameStory();
			break;
		case ST_PLAY:
			// Music restarts only when resuming from pause, since loadLevel starts it for a new
			// level; three tracks cycle by level, so level 4 plays track 3.
			if (preState == ST_PAUSE && bMusicOn)
				SoundManager2.playSound(curLevelID % 3 + 2);
			break;
		case ST_EXIT:
			GUtil.init_Game_Exit();
			break;
		case ST_ACTIVE:
			ActiveUtil.initActive();
			break;
		}
	}

	private void doLogic()
	{
		switch (gameState)
		{
		case ST_LOGO:
			GUtil.do_TEAM_LOGO();
			break;
		case ST_ACTIVE:
			ActiveUtil.keyActive();
			if (ActiveUtil.ChangeFlag)
				setState(ST_MAIN_MENU);
			break;
		case ST_MAIN_MENU:
			UI_1.doMainMenu();
			break;
		case ST_STORY:
			UI_1.doGameStory();
			break;
		case ST_LOADING:
			// Loading waits one frame after entering ST_LOADING, so the loading screen is painted
			// before the blocking load.
			if (gameStateTimer > 0)
				loadLevel();
			break;
		case ST_PLAY:
		case 8:
		case 9:
			doPlay();
			break;
		case ST_GAME_OVER:
			if (Key.IsKeyPressed(393216 | 65536))
			{
				// The level is torn down before the menu, so no actor of it outlives the game
				// over.
				destoryGameRun();
				setState(ST_MAIN_MENU);
			}
			break;
		case ST_PAUSE:
			if (Key.IsKeyPressed(327680))
				setState(ST_PLAY);
			else if (Key.IsKeyPressed(Key.SOFT_RIGHT))
				setState(GUtil.GST_RETURNMM);
			break;
		case ST_GAME_UI:
			GameDoUI.doLogic();
			// The reward screen may switch back to play; after a win that loads level 0 again and
			// keeps the hero.
			if (gameState == ST_PLAY && levelWon)
				initLoad_Common(0, 0, 0, 1, true);
			break;
		case GUtil.GST_MOREGAME:
			GUtil.do_MoreGame();
			break;
		case GUtil.GST_RETURNMM:
			GUtil.doGameMenuOption();
			break;
		case ST_EXIT:
			GUtil.do_Game_Exit();
			break;
		}
	}

	protected void paint(Graphics g)
	{
		// The clip is reset because the previous frame's drawing may have narrowed it.
		g.setClip(0, 0, SCREEN_W, SCREEN_H);
		switch (gameState)
		{
		case ST_LOGO:
			GUtil.draw_TEAM_LOGO(g);
			break;
		case ST_ACTIVE:
			ActiveUtil.drawActive(g);
			break;
		case ST_MAIN_MENU:
			UI_1.drawMainMenu(g);
			break;
		case ST_STORY:
			UI_1.drawGameStory(g);
			break;
		case ST_LOADING:
			cls(g, 0);
			FontDrawer.drawString(g, "载入中...", SCREEN_W / 2, SCREEN_H / 2, dConfig.ANCHOR_HT, 0xFFFFFF);
			break;
		case ST_PLAY:
		case 8:
		case 9:
			drawPlay(g);
			break;
		case ST_GAME_OVER:
			cls(g, 0);
			FontDrawer.drawString(g, "游戏结束", SCREEN_W / 2, SCREEN_H / 2, dConfig.ANCHOR_HT, 0xFF0000);
			drawOption(g, "确定", "返回", 0xFFFFFF, 0);
			break;
		case ST_PAUSE:
			drawPlay(g);
			// Play is drawn first, then dimmed with a translucent black layer.
			Tools.fillPolygon(g, 0, 0, SCREEN_W, SCREEN_H, 0xAA000000);
			FontDrawer.drawString(g, "暂停", SCREEN_W / 2, SCREEN_H / 2, dConfig.ANCHOR_HT, 0xFFFFFF);
			drawOption(g, "继续", "主菜单", 0xFFFFFF, 0);
			break;
		case ST_GAME_UI:
			GameDoUI.paint(g);
			if (XTeach.IsTeaching)
				XTeach.curTeach.drawTeaching(g);
			break;
		case ST_MESSAGE:
			// A message is drawn over the screen it was opened from.
			if (preState == ST_GAME_UI)
				GameDoUI.paint(g);
			else
				drawPlay(g);
			MessageQQ.draw_Message(g, (short) SCREEN_W, (short) SCREEN_H);
			break;
		case GUtil.GST_MOREGAME:
			GUtil.draw_MoreGame(g);
			break;
		case GUtil.GST_RETURNMM:
			GUtil.drawMenuOption(g);
			break;
		case ST_EXIT:
			GUtil.draw_Game_Exit(g);
			break;
		}
	}

	public void keyPressed(int keyCode)
	{
		// Negative codes are folded to their absolute value before any routing.
		keyCode = Math.abs(keyCode);
		if (gameState == ST_MESSAGE)
			MessageQQ.key_Message(keyCode);
		else if (gameState == ST_ACTIVE)
			ActiveUtil.setKey(keyCode);
		else if (!XTeach.IsTeaching || gameState != ST_PLAY || XTeach.curTeach.do_keyArray(keyCode))
			Key.keyPressed(keyCode);
	}

	public void keyReleased(int keyCode)
	{
		Key.keyReleased(keyCode);
	}

	public void pointerPressed(int x, int y)
	{
		switch (gameState)
		{
		case ST_MAIN_MENU:
		case ST_EXIT:
			UI_1.doPointer(this, x, y);
			break;
		case ST_GAME_UI:
			GameDoUI.doPointer(this, x, y);
			break;
		case ST_MESSAGE:
			MessageQQ.pointMessage(this, x, y);
			break;
		case ST_ACTIVE:
			ActiveUtil.pointerActive(x, y);
			break;
		default:
			// the soft keys, at the bottom corners where their labels are drawn
			if (y >= SCREEN_H - 40 && (x < 40 || x >= SCREEN_W - 40))
				keyPressed(x < 40 ? 6 : 7);
			break;
		}
	}

	public void pointerReleased(int x, int y)
	{
		// Any pointer release clears every key, including those a touch pressed as soft keys.
		Key.releaseAll();
	}

	public void hideNotify()
	{
		// While hidden the frame loop idles; sound stops, keys clear, and play drops into pause so
		// it does not carry on when shown again.
		isPaused = true;
		SoundManager2.stopSound();
		SoundManager.stopAllSound();
		Key.initKey();
		if (gameState == ST_PLAY)
			setState(ST_PAUSE);
	}

	public void showNotify()
	{
		isPaused = false;
		// Only the main menu restarts its music here; play resumes its music when pause is left.
		if (bMusicOn && gameState == ST_MAIN_MENU)
			SoundManager2.playSound(1);
	}

	/**
	 * True when the platform reports the values an Android emulator gives.
	 */
	public static boolean isJarRunOnEmulator()
	{
		// Concatenating with an empty string turns a missing field into the text null, so the
		// string tests never throw.
		String fingerprint = android.os.Build.FINGERPRINT + "";
		String hardware = android.os.Build.HARDWARE + "";
		String product = android.os.Build.PRODUCT + "";
		return fingerprint.startsWith("generic") || fingerprint.startsWith("unknown") || fingerprint.indexOf("emulator") >= 0
				|| hardware.equals("goldfish") || hardware.equals("ranchu") || product.indexOf("sdk") >= 0
				|| product.indexOf("emulator") >= 0;
	}

	public static DataInputStream getFileStream(String name)
	{
		// Every data file is looked up under /bin/.
		return new DataInputStream(Tools.getResourceAsStream("/bin/" + name));
	}

	// ------------------------------------------------------------------ levels

	public static void init_GAME_DoUI()
	{
		Record.readRecordInfo();
	}

	/**
	 * A new game first shows the story; the story screen calls this again when it ends.
	 */
	public static void initLoad_newGame(int levelID)
	{
		// A new game passes here twice: first from the menu, which drops the hero and shows the
		// story, then from the story screen, which loads the level without a kept hero.
		if (gameState == ST_STORY)
			initLoad_Common(levelID, 0, 0, 0, false);
		else if (gameState != ST_LOADING)
		{
			curHero = null;
			setState(ST_STORY);
		}
	}

	public static void initLoad_continue(int levelID)
	{
		// The saved hero of the current record slot, whose number counts from 1.
		curHero = XHero.getSavedInfo(Record.savedHeroTemp[Record.RECORD_CUR_ID - 1]);
		Achievement.addAchievementResultToHero(curHero);
		initLoad_Common(levelID, 0, 0, 0, true);
	}

	/**
	 * Shows the loading screen and loads the level on the next frame; isContinue keeps the hero.
	 */
	public static void initLoad_Common(int levelID, int x, int y, int type, boolean isContinue)
	{
		// Only the level and the keep flag are stored; loadLevel does the work on the next frame.
		loadLevelID = levelID;
		loadContinue = isContinue;
		setState(ST_LOADING);
	}

	private static void loadLevel()
	{
		// The hero to keep is taken before destoryGameRun clears the actor table.
		XHero hero = loadContinue ? curHero : null;
		destoryGameRun();
		curLevelID = (byte) loadLevelID;
		// The level data comes first because it supplies the map index and the hero's start
		// record.
		int mapID = loadLevelData(curLevelID);
		Map.setMapDrawMode(curLevelID);
		// Map image groups are created once and reused by later levels.
		Map.mapMLGs = (Map.mapMLGs == null) ? new ContractionMLG[mapMLGCount] : Map.mapMLGs;
		curMap = new Map();
		curMap.loadLevelMap(mapID, "map.bin");
		curHero = (hero == null) ? new XHero() : hero;
		heros = new XHero[] { curHero };
		objList[0] = curHero;
		// A new hero starts from a copy of the start record; a kept hero only moves to the start
		// and keeps its stats.
		if (hero == null)
			curHero.init(herosBaseInfo[0].clone());
		else
			curHero.setXY(herosBaseInfo[0][XObject.INFO_OBJ_X], herosBaseInfo[0][XObject.INFO_OBJ_Y]);
		hero = curHero;
		// The hero is always actor 0 and starts outside any trailer timeline.
		hero.baseInfo[XObject.INFO_OBJ_ACTOR_ID] = 0;
		hero.m_timelineIndex = -1;
		hero.intoNewLevMap(curLevelID == 0);
		setCameraFollowBy(hero, 15);
		// Centres the hero at once so the view does not scroll over from the old level;
		// setCameraXY also clamps the view to the map.
		setCameraXY(hero.baseInfo[XObject.INFO_OBJ_X] - SCREEN_W / 2, hero.baseInfo[XObject.INFO_OBJ_Y] - SCREEN_H / 2);
		systemVariates[9] = (short) opend_LevelCount;
		// Team and draw lists are built before the first play frame.
		sortActors();
		// Entering level 0 saves the game.
		if (curLevelID == 0)
			saveGame();
		if (bMusicOn)
			SoundManager2.playSound(curLevelID % 3 + 2);
		Key.initKey();
		setState(ST_PLAY);
	}

	/**
	 * Reads /bin/level<N>.txt (format in the class comment) and creates its actors; returns the
	 * map index.
	 */
	private static int loadLevelData(int levelID)
	{
		int mapID = 0;
		Vector actors = new Vector(), scriptList = new Vector(), trailerList = new Vector(), strings = new Vector();
		try
		{
			InputStream is = Tools.getResourceAsStream("/bin/level" + levelID + ".txt");
			// The whole file is read in one call sized by available().
			byte[] data = new byte[is.available()];
			is.read(data);
			String[] lines = new String(data, "UTF-8").split("\n");
			for (int i = 0; i < lines.length; i++)
			{
				String line = lines[i].trim();
				if (line.length() == 0 || line.charAt(0) == '#')
					continue;
				// String records keep everything after the tag, spaces included, so they are taken
				// before the numeric split.
				if (line.charAt(0) == 'l')
				{
					strings.addElement(line.substring(1).trim());
					continue;
				}
				// Other records are split on runs of spaces and parsed as shorts. A word that is
				// not a number throws, and the catch ends the read with the records gathered so
				// far.
				String[] words = line.substring(1).trim().split(" +");
				short[] values = new short[words.length];
				for (int j = 0; j < words.length; j++)
					values[j] = Short.parseShort(words[j]);
				// Records with other letters are ignored.
				switch (line.charAt(0))
				{
				case 'm':
					mapID = values[0];
					sceneFlag = values[1];
					break;
				case 'a':
					actors.addElement(values);
					break;
				case 's':
					scriptList.addElement(values);
					break;
				case 't':
					trailerList.addElement(values);
					break;
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// Level strings are numbered in file order, and scripts, dialogs and trailers refer to
		// them by that number.
		levelStrings = new String[strings.size()];
		strings.copyInto(levelStrings);
		// Scripts are stored at their own id, so a later record with the same id replaces an
		// earlier one; ids must be below 64.
		scripts = new short[64][];
		for (int i = 0; i < scriptList.size(); i++)
		{
			short[] s = (short[]) scriptList.elementAt(i);
			scripts[s[0]] = s;
		}
		// the timelines of one camera make one trailer, in the order of the file
		trailerCameraIDs = new short[trailerList.size()];
		int count = 0;
		for (int i = 0; i < trailerList.size(); i++)
		{
			short camera = ((short[]) trailerList.elementAt(i))[0];
			// Consecutive records of one camera count once: cameras 5, 5, 7 give the trailers [5,
			// 7].
			if (count == 0 || trailerCameraIDs[count - 1] != camera)
				trailerCameraIDs[count++] = camera;
		}
		m_trailers = new byte[count][][];
		trailerActorIDs = new short[count][];
		for (int t = 0; t < count; t++)
		{
			Vector timelines = new Vector();
			// Every record of this camera, in file order, becomes one timeline.
			for (int i = 0; i < trailerList.size(); i++)
				if (((short[]) trailerList.elementAt(i))[0] == trailerCameraIDs[t])
					timelines.addElement(trailerList.elementAt(i));
			m_trailers[t] = new byte[timelines.size()][];
			trailerActorIDs[t] = new short[timelines.size()];
			for (int k = 0; k < timelines.size(); k++)
			{
				short[] v = (short[]) timelines.elementAt(k);
				// Entry 1 is the actor that plays the timeline; the rest become keyframe bytes,
				// each value cut to its low 8 bits, so 200 becomes -56.
				trailerActorIDs[t][k] = v[1];
				m_trailers[t][k] = new byte[v.length - 2];
				for (int j = 2; j < v.length; j++)
					m_trailers[t][k][j - 2] = (byte) v[j];
			}
		}
		for (int i = 0; i < actors.size(); i++)
		{
			short[] info = (short[]) actors.elementAt(i);
			// The hero record is kept for loadLevel instead of being created here; a later hero
			// record replaces an earlier one.
			if (info[0] == dActorClass.CLASS_ID_HERO_1)
				herosBaseInfo = new short[][] { info };
			else
				createObject(info, false);
		}
		return mapID;
	}

	private static void saveGame()
	{
		// Saves the role and scene records of the current slot, then the shared record.
		Record.saveToRMS(Record.DB_ROL, Record.RECORD_CUR_ID);
		Record.saveToRMS(Record.DB_SCE, Record.RECORD_CUR_ID);
		Record.saveToRMS(Record.DB_PUB, 1);
	}

	/**
	 * Tears the running level down: actors, bullets, effects, tips, trailer, teaching and map.
	 */
	public static void destoryGameRun()
	{
		// Resets what a level owns but keeps curHero, level progress and the loaded animations;
		// destroyGame also drops the hero.
		SoundManager2.stopSound();
		Bullet.destroyAll();
		XTeach.clearTeaching();
		for (int i = 0; i < CartoonControlFactory.cartoonsUnderCtrl.length; i++)
			CartoonControlFactory.cartoonsUnderCtrl[i] = null;
		// objList and vObjDrawPos are replaced with new empty ones rather than cleared.
		objList = new XObject[MAX_ACTOR];
		vObjDrawPos = new Vector();
		tips.removeAllElements();
		pActorInScreen = pActorMyTeam = pActorMyKeyTeam = pActorEnemyTeam = pActorEnemyKeyTeam = pActorMidTeam = 0;
		curBF = null;
		m_currentTrailerCamera = null;
		m_currentTrailerID = startedTrailerID = trailerShowStrID = -1;
		scriptObject = null;
		dialogStringID = -1;
		hero_IsDie = levelWon = isShowTips = false;
		levelTime = 0;
		// curMap is released only if a level was loaded.
		if (curMap != null)
		{
			curMap.destroy();
			curMap.destoryBuffer();
		}
		curMap = null;
	}

	public static void destroyGame()
	{
		destoryGameRun();
		curHero = null;
	}

	// ------------------------------------------------------------------ actors

	public static XObject getObject(int actorID)
	{
		return (actorID >= 0 && actorID < objList.length) ? objList[actorID] : null;
	}

	public static int getExtendActorID()
	{
		// Slot 0 belongs to the hero, so the search starts at 1; -1 means all other slots are
		// taken.
		for (int i = 1; i < objList.length; i++)
			if (objList[i] == null)
				return i;
		return -1;
	}

	/**
	 * A copy of a template actor (a drop, a bomb, a spawned enemy) in a free slot, active.
	 */
	public static XObject createObject(XObject template, boolean isInScript)
	{
		if (template == null)
			return null;
		// The template's baseInfo is cloned, so the copy gets its own actor id without changing
		// the template.
		XObject obj = createObject(template.baseInfo.clone(), true);
		if (obj != null)
		{
			// Templates may be dead, since doPlay keeps dead actors at ids 1..3, so the copy is
			// revived and activated at once.
			obj.clearFlag(XObject.FL_DEAD);
			obj.activeMyself();
		}
		return obj;
	}

	/**
	 * Creates the actor of baseInfo's class; a new actor takes a free slot, a level's actor its
	 * own id.
	 */
	public static XObject createObject(short[] baseInfo, boolean isNew)
	{
		// A level actor overwrites whatever holds its id; a new actor gets null when no slot is
		// free.
		int actorID = isNew ? getExtendActorID() : baseInfo[XObject.INFO_OBJ_ACTOR_ID];
		if (actorID < 0)
			return null;
		XObject obj;
		// The class goes through classAIIDs before the type is chosen; class 88 becomes an
		// XParticle and any unlisted class a Decorate.
		switch (classAIIDs[baseInfo[XObject.INFO_OBJ_CLASS_IDX]])
		{
		case dActorClass.CLASS_ID_TRAILERCAMERA:
			obj = new XSysTrailer();
			break;
		case dActorClass.CLASS_ID_BATTLEFIELD:
			obj = new XBattleField();
			break;
		case dActorClass.CLASS_ID_SCRIPT:
			obj = new XSysScript();
			break;
		case dActorClass.CLASS_ID_OBJ_ICON:
			obj = new Goods();
			break;
		case dActorClass.CLASS_ID_OBJ_MONEY:
			obj = new XMoney();
			break;
		case dActorClass.CLASS_ID_CHEST:
			obj = new Treasure();
			break;
		case dActorClass.CLASS_ID_E_1:
		case dActorClass.CLASS_ID_E_2:
			obj = new XEnemy();
			break;
		case dActorClass.CLASS_ID_BOSS_1:
		case dActorClass.CLASS_ID_BOSS_2:
			obj = new XBOSS();
			break;
		case dActorClass.CLASS_ID_MOVE_NPC:
		case dActorClass.CLASS_ID_STAND_NPC:
		case dActorClass.CLASS_ID_MOVE_NPC_CAR:
			obj = new XNpc();
			break;
		case dActorClass.CLASS_ID_SPIKEWEED:
		case dActorClass.CLASS_ID_BOMB:
		case dActorClass.CLASS_ID_PILLAR:
			obj = new XDinosuar();
			break;
		case dActorClass.CLASS_ID_DESTRUCTIBILITY:
			obj = new XDestructible();
			break;
		case dActorClass.CLASS_ID_LEVEL:
			obj = new XLevel();
			break;
		case dActorClass.CLASS_ID_TEACH:
			obj = new XTeach();
			break;
		case 88:
			obj = new XParticle();
			break;
		default:
			obj = new Decorate();
			break;
		}
		// The id is written into baseInfo before init, so the actor knows its own slot.
		baseInfo[XObject.INFO_OBJ_ACTOR_ID] = (short) actorID;
		obj.m_timelineIndex = -1;
		objList[actorID] = obj;
		obj.init(baseInfo);
		// The first battlefield created in a level becomes curBF.
		if (obj instanceof XBattleField && curBF == null)
			curBF = (XBattleField) obj;
		return obj;
	}

	public static void initObjectScript(XObject obj)
	{
		obj.isInScriptRunning = false;
	}

	/**
	 * Starts the object's script when its condition holds: the hero in the object's activate box,
	 * and for condition 1 OK pressed as well.
	 */
	public static void scanScript(XObject obj)
	{
		// A script id at or past the table length means no script.
		short[] script = (scripts == null || obj.baseInfo[XObject.INFO_OBJ_SCRIPT_ID] >= scripts.length) ? null
				: scripts[obj.baseInfo[XObject.INFO_OBJ_SCRIPT_ID]];
		// Only one script runs at a time, only in play, and only once the hero's point is inside
		// the actor's activate box.
		if (script == null || scriptObject != null || curHero == null || gameState != ST_PLAY
				|| !Tools.isPointInRect(curHero.baseInfo[XObject.INFO_OBJ_X], curHero.baseInfo[XObject.INFO_OBJ_Y], obj.getActivateBox())
				|| (script[1] == 1 && !Key.IsKeyPressed(262656)))
			return;
		// A condition-0 script clears the actor's script id, so it fires once.
		if (script[1] == 0)
			obj.baseInfo[XObject.INFO_OBJ_SCRIPT_ID] = -1;
		// Keys are cleared so that the press which started the script does not act in it.
		Key.initKey();
		obj.isInScriptRunning = true;
		scriptObject = obj;
		scriptRunning = script;
		scriptStep = 2;
	}

	/**
	 * Runs the commands of the running script; a line of text waits for a key.
	 */
	private static void runScript()
	{
		// A dialog line holds the script until UI_1 allows input and one of the masked keys is
		// pressed.
		if (dialogStringID >= 0)
		{
			if (!UI_1.DialogKeyControl || !Key.IsKeyPressed(262656 | 65536 | 131072))
				return;
			dialogStringID = -1;
		}
		// Commands run back to back in one frame until a dialog line or the end of the script.
		while (scriptObject != null && dialogStringID < 0)
		{
			// A last command without an argument counts as the end.
			if (scriptStep + 1 >= scriptRunning.length)
			{
				scriptObject.isInScriptRunning = false;
				scriptObject = null;
				return;
			}
			int argument = scriptRunning[scriptStep + 1];
			switch (scriptRunning[scriptStep])
			{
			case 0:
				dialogStringID = argument;
				// The dialog restarts its opening frames and blocks keys until UI_1 allows them
				// again.
				UI_1.DialogDrawFrameCount = 8;
				UI_1.DialogKeyControl = false;
				break;
			case 1:
				// The script ends before the level change, because loading replaces every actor.
				scriptObject.isInScriptRunning = false;
				scriptObject = null;
				enterLevel(argument);
				return;
			case 2:
				if (getObject(argument) != null)
					getObject(argument).activeMyself();
				break;
			case 3:
				dlgName = levelStrings[argument];
				UI_1.dlgNameFrameCount = 100;
				break;
			}
			// Each command and its argument take two entries.
			scriptStep += 2;
		}
	}

	/**
	 * Enters course level levelID from the world map; a level not yet opened offers its purchase.
	 */
	private static void enterLevel(int levelID)
	{
		// Course level n uses open_LV_Info[n - 1].
		CL_curIndex = levelID - 1;
		// The level is open when n is within opend_LevelCount or marked as bought. Otherwise a
		// purchase message opens when the charge query returns CHARGE_ERROR; any other result
		// shows the tip string.
		if (levelID <= opend_LevelCount || open_LV_Info[CL_curIndex])
			initLoad_Common(levelID, 0, 0, 0, true);
		else if (MessageQQ.get_ChargeInfo_QQ(MessageQQ.MESSAGE_OPEN_LEVEL) == MessageQQ.CHARGE_ERROR)
		{
			buyMessageStart = true;
			MessageQQ.into_Message(MessageQQ.MESSAGE_OPEN_LEVEL, true);
		}
		else
		{
			isShowTips = true;
			StringTips = MessageQQ.tipString;
		}
	}

	public static int getTrailerIDByCameraID(int cameraID)
	{
		// A trailer's index is its camera's position in trailerCameraIDs; -1 when the camera has
		// no timelines.
		for (int i = 0; i < trailerCameraIDs.length; i++)
			if (trailerCameraIDs[i] == cameraID)
				return i;
		return -1;
	}

	public static short CombineShort(byte high, byte low)
	{
		// low is masked so its sign does not spill into the high byte: (1, -1) gives 0x01FF, which
		// is 511.
		return (short) ((high << 8) | (low & 0xff));
	}

	public static boolean compare(int value, int operator, int reference)
	{
		switch (operator)
		{
		case XLevel.List_ID_larger_than:
			return value > reference;
		case XLevel.List_ID_larger_equal_than:
			return value >= reference;
		case XLevel.List_ID_equal_than:
			return value == reference;
		case XLevel.List_ID_smaller_equal_than:
			return value <= reference;
		case XLevel.List_ID_smaller_than:
			return value < reference;
		case XLevel.List_ID_not_equal_than:
			return value != reference;
		}
		// An unknown operator gives false.
		return false;
	}

	// ------------------------------------------------------------------ play

	private static void doPlay()
	{
		// Nothing runs until a map is loaded.
		if (curMap == null)
			return;
		levelTime++;
		// A tip stays for about 40 frames, then hides.
		if (isShowTips && ++tipsTimer > 40)
		{
			isShowTips = false;
			tipsTimer = 0;
		}
		if (scriptObject != null)
			runScript();
		if (XTeach.IsTeaching)
			XTeach.curTeach.do_Teaching();
		doTrailer();
		// Cleared each frame; an actor may set it during its action, and it is checked after the
		// loop.
		XLevel.levelResult = XLevel.LR_NONE;
		for (int i = 0; i < objList.length; i++)
		{
			XObject obj = objList[i];
			if (obj == null)
				continue;
			// Dead actors are removed, except the hero, the templates at ids 1..3 and actors still
			// held by a trailer timeline.
			if (obj.checkFlag(XObject.FL_DEAD) && obj != curHero && i > OBJECT_BOMB_ID && obj.m_timelineIndex < 0)
			{
				objList[i] = null;
				continue;
			}
			if (!obj.checkFlag(XObject.FL_DO_LOGIC))
			{
				// An inactive actor whose active type is AT_ACTIVE_ZONE wakes when the hero's
				// point enters its activate box; other inactive actors only wait.
				if (obj.baseInfo.length > XObject.INFO_OBJ_ACTIVE_TYPE && obj.baseInfo[XObject.INFO_OBJ_ACTIVE_TYPE] == XObject.AT_ACTIVE_ZONE
						&& !obj.checkFlag(XObject.FL_DEAD) && Tools.isPointInRect(curHero.baseInfo[XObject.INFO_OBJ_X], curHero.baseInfo[XObject.INFO_OBJ_Y], obj.getActivateBox()))
					obj.activeMyself();
				continue;
			}
			if (obj instanceof XTeach && XTeach.curTeach != obj && !XTeach.IsTeaching)
				((XTeach) obj).setTeachingObj(obj);
			// Actors in a trailer timeline follow it instead of their own logic.
			if (obj.m_timelineIndex >= 0 && m_currentTrailerCamera != null)
				obj.UpdateTrailer();
			else
				obj.action();
			// Decorate animations are not advanced here.
			if (!XObject.isAllObjectAniPause && !(obj instanceof Decorate))
				obj.updateAnimation();
		}
		Bullet.action();
		updateCamera();
		sortActors();
		// An actor or the trailer may have changed state this frame, and the checks below apply
		// only to play.
		if (gameState != ST_PLAY)
			return;
		if (hero_IsDie)
		{
			// A dead hero opens the revive message; when that message does not take over, the game
			// is over.
			MessageQQ.get_ChargeInfo_QQ(MessageQQ.MESSAGE_HERO_REVIVE);
			MessageQQ.into_Message(MessageQQ.MESSAGE_HERO_REVIVE, true);
			if (gameState != ST_MESSAGE)
			{
				hero_IsDie = false;
				setState(ST_GAME_OVER);
			}
		}
		else if (XLevel.levelResult == XLevel.LR_WIN && !levelWon)
		{
			levelWon = true;
			// Winning course level n opens level n + 1: CL_curIndex is n - 1, so the count becomes
			// at least n + 1.
			opend_LevelCount = Math.max(opend_LevelCount, CL_curIndex + 2);
			// Rates 0..4 by health left: 75 of 100 HP rates 3.
			GameDoUI.evaluateLevel = 4 * curHero.property[XObject.PRO_OBJ_HP] / curHero.property[XObject.PRO_OBJ_MAXHP];
			GameDoUI.setCurrent(GameDoUI.Form_jiangli);
			setState(ST_GAME_UI);
		}
		else if (XLevel.levelResult == XLevel.LR_FAIL)
			setState(ST_GAME_OVER);
		else if (Key.IsKeyPressed(Key.SOFT_RIGHT))
		{
			GameDoUI.setCurrent(GameDoUI.Form_mainMenu);
			setState(ST_GAME_UI);
		}
		else if (Key.IsKeyPressed(Key.SOFT_LEFT))
		{
			// Remembers play as the screen the UI returns to.
			preDoUI = ST_PLAY;
			GameDoUI.setCurrent(GameDoUI.Form_jifei);
			setState(ST_GAME_UI);
		}
	}

	/**
	 * Plays the trailer that a trailer camera switched to: each of its actors follows its
	 * timeline, three sub-steps a trailer tick, until every timeline has ended.
	 */
	private static void doTrailer()
	{
		if (m_currentTrailerCamera == null || m_currentTrailerID < 0)
			return;
		// On the first frame of a new trailer, each timeline's actor gets its index and is
		// rewound, then the state switches to 9, which still runs doPlay.
		if (startedTrailerID != m_currentTrailerID)
		{
			startedTrailerID = m_currentTrailerID;
			m_currentTrailerTimer = m_currentTrailerTimerX3 = 0;
			for (int k = 0; k < trailerActorIDs[m_currentTrailerID].length; k++)
			{
				XObject obj = getObject(trailerActorIDs[m_currentTrailerID][k]);
				if (obj != null)
				{
					obj.m_timelineIndex = k;
					obj.m_currentKeyFrameIndex = 0;
				}
			}
			setState((byte) 9);
		}
		boolean playing = false;
		for (int k = 0; k < trailerActorIDs[m_currentTrailerID].length; k++)
		{
			XObject obj = getObject(trailerActorIDs[m_currentTrailerID][k]);
			// An actor finishes by setting its m_timelineIndex below 0; a missing actor counts as
			// finished.
			playing |= obj != null && obj.m_timelineIndex >= 0;
		}
		if (!playing)
		{
			// The camera that started the trailer is retired along with it.
			m_currentTrailerCamera.setFlag(XObject.FL_DEAD);
			m_currentTrailerCamera.clearFlag(XObject.FL_DO_LOGIC);
			m_currentTrailerCamera = null;
			trailerShowStrID = -1;
			setState(ST_PLAY);
			return;
		}
		m_currentTrailerTimerX3++;
		// The trailer clock advances once every three frames: after 7 frames it reads 2.
		m_currentTrailerTimer = m_currentTrailerTimerX3 / 3;
	}

	/**
	 * Rebuilds the on-screen and team lists, and the draw list in depth order (by y).
	 */
	private static void sortActors()
	{
		Vector draw = new Vector();
		pActorInScreen = pActorMyTeam = pActorMyKeyTeam = pActorEnemyTeam = pActorEnemyKeyTeam = pActorMidTeam = 0;
		for (int i = 0; i < objList.length; i++)
		{
			XObject obj = objList[i];
			// Dead actors join no list.
			if (obj == null || obj.checkFlag(XObject.FL_DEAD))
				continue;
			if (obj.checkFlag(XObject.FL_MY_TEAM))
				actorMyTeam[pActorMyTeam++] = (short) i;
			if (obj.checkFlag(XObject.FL_MY_KEY_TEAM))
				actorMyKeyTeam[pActorMyKeyTeam++] = (short) i;
			if (obj.checkFlag(XObject.FL_ENEMY_TEAM))
				actorEnemyTeam[pActorEnemyTeam++] = (short) i;
			if (obj.checkFlag(XObject.FL_ENEMY_KEY_TEAM))
				actorEnemyKeyTeam[pActorEnemyKeyTeam++] = (short) i;
			if (obj.checkFlag(XObject.FL_MID_TEAM))
				actorMidTeam[pActorMidTeam++] = (short) i;
			// Invisible actors and system objects still join teams but are neither on screen nor
			// drawn.
			if (!obj.checkFlag(XObject.FL_VISIBLE) || obj.checkClassFlag(XObject.FL_CLASS_IS_SYSTEM_OBJECT))
				continue;
			// Only the actor's point is tested, not its size.
			if (Tools.isPointInRect(obj.baseInfo[XObject.INFO_OBJ_X], obj.baseInfo[XObject.INFO_OBJ_Y], cameraNearScreenBox))
				actorInScreen[pActorInScreen++] = (short) i;
			int at = draw.size();
			// Each actor goes after every actor with an equal or smaller y, so actors lower on
			// screen draw on top and ties keep table order.
			while (at > 0 && ((XObject) draw.elementAt(at - 1)).baseInfo[XObject.INFO_OBJ_Y] > obj.baseInfo[XObject.INFO_OBJ_Y])
				at--;
			draw.insertElementAt(obj, at);
		}
		// The list is replaced whole, never changed in place.
		vObjDrawPos = draw;
	}

	public static void setCameraFollowBy(XObject obj, int speed)
	{
		cameraFollow = obj;
		// Largest step in pixels per axis per frame that updateCamera makes toward the followed
		// actor.
		cameraSpeed = speed;
	}

	public static void setCameraXY(int x, int y)
	{
		cameraTX = x;
		cameraTY = y;
		updateCamera();
		// The view may have jumped, so the map is fully redrawn on the next paint.
		mapForceUpdate = true;
	}

	private static void updateCamera()
	{
		// Moves toward centring the target by at most cameraSpeed per axis: 40 pixels off at speed
		// 15 takes three frames (15, 15, 10). Nothing follows on a state's first frame.
		if (cameraFollow != null && gameStateTimer > 0)
		{
			cameraTX += Math.max(-cameraSpeed, Math.min(cameraSpeed, cameraFollow.baseInfo[XObject.INFO_OBJ_X] - SCREEN_W / 2 - cameraTX));
			cameraTY += Math.max(-cameraSpeed, Math.min(cameraSpeed, cameraFollow.baseInfo[XObject.INFO_OBJ_Y] - SCREEN_H / 2 - cameraTY));
		}
		// A map smaller than the screen pins that axis at 0.
		cameraTX = Math.max(0, Math.min(cameraTX, curMap.getMapWidth() - SCREEN_W));
		cameraTY = Math.max(0, Math.min(cameraTY, curMap.getMapHeight() - SCREEN_H));
		cameraBox[0] = (short) cameraTX;
		cameraBox[1] = (short) cameraTY;
		cameraBox[2] = (short) (cameraTX + SCREEN_W);
		cameraBox[3] = (short) (cameraTY + SCREEN_H);
		cameraNearScreenBox[0] = (short) (cameraTX - 60);
		cameraNearScreenBox[1] = (short) (cameraTY - 60);
		cameraNearScreenBox[2] = (short) (cameraTX + SCREEN_W + 60);
		cameraNearScreenBox[3] = (short) (cameraTY + SCREEN_H + 60);
	}

	public static void setSysShakeScreen(int amplitude, int time)
	{
		shakeAmplitude = amplitude;
		// Milliseconds to frames: 500 ms at 50 ms a frame is 10 frames of shaking.
		shakeFrames = (int) (time / FPS_RATE);
	}

	private static void drawPlay(Graphics g)
	{
		if (curMap == null)
			return;
		int x = cameraTX, y = cameraTY;
		// Shake moves only the drawn view, sideways, alternating plus and minus the amplitude, and
		// counts down here in paint.
		if (shakeFrames > 0)
		{
			shakeFrames--;
			x += (shakeFrames % 2 == 0) ? shakeAmplitude : -shakeAmplitude;
		}
		curMap.updateMap(x, y, mapForceUpdate);
		// The forced redraw asked for by setCameraXY happens once.
		mapForceUpdate = false;
		curMap.paintMap(g, x, y);
		curMap.drawBuildLevel(g, x, y);
		CartoonControlFactory.paintAllCartoonControls(g);
		// A tip is dropped once its paint returns true; walking backward keeps the remaining
		// indices valid during removal.
		for (int i = tips.size() - 1; i >= 0; i--)
			if (((GameTips) tips.elementAt(i)).paint(g))
				tips.removeElementAt(i);
		// The clip is reset after map and cartoon drawing, before the status bar.
		g.setClip(0, 0, SCREEN_W, SCREEN_H);
		if (gameState == ST_PLAY && curHero != null)
		{
			g.setColor(0x000000);
			g.fillRect(4, 4, 104, 10);
			g.setColor(0xFF0000);
			// The bar is 100 pixels wide at full health; the divisor is kept at least 1.
			g.fillRect(6, 6, 100 * curHero.property[XObject.PRO_OBJ_HP] / Math.max(1, curHero.property[XObject.PRO_OBJ_MAXHP]), 6);
			FontDrawer.drawString(g, "Lv" + curHero.property[XObject.PRO_OBJ_LEVEL] + "  EXP " + curHero.curExp + "/" + curHero.curNeedExp, 112, 3, dConfig.ANCHOR_LT, 0xFFFFFF);
			drawOption(g, "商店", "菜单", 0xFFFFFF, 0);
		}
		if (trailerShowStrID >= 0 && trailerShowStrID < levelStrings.length)
			FontDrawer.drawString(g, levelStrings[trailerShowStrID], SCREEN_W / 2, 40, dConfig.ANCHOR_HT, 0xFFFFFF);
		if (dialogStringID >= 0 && dialogStringID < levelStrings.length)
		{
			UI_1.showDialog(g, UI_1.DLG_TYPE_LEFT);
			if (dlgName.length() > 0)
				UI_1.ShowdlgName(g, UI_1.DLG_TYPE_LEFT);
			// The dialog text appears only once UI_1 allows keys.
			if (UI_1.DialogKeyControl)
				FontDrawer.drawString(g, levelStrings[dialogStringID], 20, 190, dConfig.ANCHOR_LT, 0xFFFFFF);
		}
		if (isShowTips && StringTips != null)
			FontDrawer.drawString(g, StringTips, SCREEN_W / 2, 60, dConfig.ANCHOR_HT, 0xFFFF00);
		if (XTeach.IsTeaching)
			XTeach.curTeach.drawTeaching(g);
	}

	// ------------------------------------------------------------------ drawing helpers

	public static void cls(Graphics g, int color)
	{
		g.setClip(0, 0, SCREEN_W, SCREEN_H);
		g.setColor(color);
		g.fillRect(0, 0, SCREEN_W, SCREEN_H);
	}

	public static void drawOption(Graphics g, String left, String right, int color, int borderColor)
	{
		// Soft key labels sit in the bottom corners, where pointerPressed takes touches as soft
		// keys.
		FontDrawer.drawString(g, left, 4, SCREEN_H - 2, dConfig.ANCHOR_LB, color);
		FontDrawer.drawString(g, right, SCREEN_W - 4, SCREEN_H - 2, dConfig.ANCHOR_RB, color);
	}

	public static void drawLogoBack(Graphics g)
	{
		g.drawImage(moveLogo1, 0, 0, dConfig.ANCHOR_LT);
	}

	/**
	 * Draws the shared face animation's action; true when the action has ended.
	 */
	public static boolean drawPublicFrame(Graphics g, byte type, int action, int x, int y, boolean loop)
	{
		Animation ani = animations[effectAniID];
		// Without the shared animation the action counts as ended at once.
		if (ani == null)
			return true;
		// Each sequence shows for two calls. With 3 sequences the sixth call returns true and
		// resets the counter, unless loop is set. The counter is shared by all callers.
		ani.drawFrameWithNoSuit(g, action, publicFrameCounter / 2 % Math.max(1, ani.getSquenceCount(action)), x, y, false);
		if (++publicFrameCounter < 2 * ani.getSquenceCount(action) || loop)
			return false;
		publicFrameCounter = 0;
		return true;
	}

	private static int publicFrameCounter;

	/**
	 * The daily gift: a little attack, defence and health for good, kept in the shared record.
	 */
	public static void get_DailyGift()
	{
		// Each claim adds 2, 2 and 20 to the stored totals, has the hero update from them, and
		// saves them in the shared record.
		dailyGift_info[0] += 2;
		dailyGift_info[1] += 2;
		dailyGift_info[2] += 20;
		if (curHero != null)
			curHero.update_Gift_Pro();
		Record.saveToRMS(Record.DB_PUB, 1);
	}
}

/*
 * Runs the main menu and its sub pages as a state machine keyed by MM_State. doMainMenu handles
 * keys for the current page, doPointer maps screen taps onto the same transitions, and
 * drawMainMenu paints the page. Each page has an init/exit pair that loads images and resets
 * curIndex, while preIndex remembers which menu row to restore on return. The class also draws
 * dialog windows that open over several frames, plays a scrolling story intro with a fade, loads
 * hero animations on a background thread that reports progress through loadRoleProcess, and keeps
 * two hashtables of stored goods. All of this state is static, so every caller shares one copy.
 */
package game;

import java.io.DataInputStream;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class UI_1 {

	public UI_1() {

	}

	public static final int DLG_BLOCK_BACK_COLOR = 0;

	final public static int DLG_TYPE_OP_2 = 0x00050000;
	final public static int DLG_TYPE_OP_3 = 0x00050002;
	/**
	 * DLG_TYPE_LEFT has the same value as DLG_TYPE_OP_2, so getDialogBlock returns DLG_RECT[0] for
	 * both and ShowdlgName treats an OP_2 request as a left-side name tag.
	 */
	final public static int DLG_TYPE_LEFT = 0x00050000, DLG_TYPE_RIGHT = 0x00050001, DLG_TYPE_PROMPT = 0x00050003;
	/**
	 * Set to true by showWindow once the window has reached its full height.
	 */
	public static boolean DialogKeyControl = false;
	public static final String TWITTER = "http://twitter.example/gamestudio";    // twitter
	public static final String TXQQ_TWITTER = "http://tqq.example/gamestudio"; // QQ
	public static final String SINA_TWITTER = "http://weibo.example/gamestudio";
	public static final String FACEBOOK = "http://facebook.example/gamestudio";

	/**
	 * IDs of hero animations still missing, built by loadSelectRoleAnimation and read by its
	 * loader thread.
	 */
	public static int[] loadAniID;

	public static byte MM_State;
	public static final byte MM_STATE_PAGE = 0;
	public static final byte MM_STATE_START_GAME = 1;
	public static final byte MM_STATE_START_QQ = 2;
	public static final byte MM_STATE_CONTIUNE = 3;
	public static final byte MM_STATE_SETUP_PAGE = 4;
	public static final byte MM_STATE_HELP_PAGE = 5;
	public static final byte MM_STATE_ABOUT_PAGE = 6;
	public static final byte MM_STATE_WONDERFUL = 7;
	public static final byte MM_STATE_EXIT_PAGE = 8;

	public static MIDlet midlet;

	// main menu

	private static boolean bOptionsRunning;
	/**
	 * The two negative option values do not match any row index of options_MainMenu.
	 */
	public static final byte OPTIONS_MM_MORE_GAME = -3;
	public static final byte OPTIONS_MM_WONDERFUL = -7;
	/**
	 * The non-negative values are row positions in options_MainMenu and in the imgOptionsChar
	 * strip.
	 */
	public static final byte OPTIONS_MM_START_GAME = 0, OPTIONS_MM_QQ = 2, OPTIONS_MM_CONTIUNE = 1, OPTIONS_MM_SETUP = 3, OPTIONS_MM_HELP = 4, OPTIONS_MM_ABOUT = 5, OPTIONS_MM_EXIT = 6;

	private static final int optionsPos_y = 200;

	/**
	 * A vertical strip of option labels, each charImgHeight pixels tall, cut by curIndex in
	 * drawOptionsChar.
	 */
	public static Image imgOptionsChar;

	/**
	 * navigateMenu skips empty entries, so rows 2, 7 and 8 can never be selected with the keys.
	 */
	public static String[] options_MainMenu = { "开始游戏", "继续游戏", "", "设置", "帮助", "关于", "退出", "", "" };

	public static boolean bInRoleLoading = false;

	/**
	 * Tap rectangles for the main page, tested in order by doPointer: 0 start, 1 continue, 2
	 * setup, 3 about, 4 help; hits on 5 and 6 do nothing.
	 */
	private static final short[][] MM_POINTER_POS = { { 270, 165, 400, 197 }, { 270, 200, 400, 232 }, { 0, 190, 50, 240 }, { 350, 20, 400, 69 }, { 350, 70, 400, 119 }, { 16, 14, 56, 56 }, { 80, 14, 120, 54 } }; // x1 y1
	/**
	 * Text lines shown per help or about page.
	 */
	private static final int ROW_NUMBER = 6;
	/**
	 * curIndex is shared by every page as the menu row, the music choice or the help page number;
	 * preIndex stores the menu row to restore when a sub page exits.
	 */
	public static int curIndex, preIndex;

	/**
	 * loadRoleProcess is incremented once per finished loader phase, four times on a full run;
	 * loadRoleShowProcess is the percentage drawn on screen.
	 */
	public static byte loadRoleProcess;
	public static byte loadRoleShowProcess;

	/**
	 * True during the second, confirming step of the setup page.
	 */
	private static boolean isShowIfMusic;

	private static Image[] wonderfulImage = new Image[2];
	private static final int WONDER_URL_COUNT = 2;

	private static int wonderfulIndex;

	public static int[] HeroAniID = new int[] { 0, 2 };

	/**
	 * Setting bOptionsRunning makes doOptionsPage ignore keys until drawOptionsChar has cleared it
	 * on the first drawn frame.
	 */
	public static void initMainMenu() {
		curIndex = 0;
		bOptionsRunning = true;
		imgOptionsChar = Tools.loadImage("optionsChar", imgOptionsChar);
		// Stops all playing sound before starting track 1, so the menu music does not overlap
		// earlier audio.
		SoundManager.stopAllSound();
		SoundManager2.stopSound();
		SoundManager2.playSound(1);

		initCG();
		System.gc();
	}

	public static void exitMainMenu() {
		exitCG();
		imgOptionsChar = null;
		SoundManager2.stopSound();
	}

	public static void doMainMenu() {
		switch (MM_State) {
		case MM_STATE_PAGE:
			doOptionsPage();
			break;
		case UI_1.MM_STATE_CONTIUNE:
		case UI_1.MM_STATE_START_GAME:
			doStart_Continue();
			break;
		case MM_STATE_SETUP_PAGE:
			doSetUp();
			break;
		case MM_STATE_HELP_PAGE:
		case MM_STATE_ABOUT_PAGE:
			doHelpAbout();
			break;
		case MM_STATE_WONDERFUL:
			doWonderful();
			break;
		case MM_STATE_EXIT_PAGE:
			// The exit page leaves the menu at once by switching the game state.
			CGame.setState(CGame.ST_EXIT);
			break;
		}
	}

	/**
	 * Sub pages forward taps to ctrl as synthetic key presses, so their key handlers do the actual
	 * work.
	 */
	public static void doPointer(CGame ctrl, int x, int y) {
		switch (MM_State) {
		case MM_STATE_PAGE:
			if (Tools.isPointInRect(x, y, MM_POINTER_POS[0])) {
				GameDoUI.loadGameType = 0;
				preIndex = 0;
				MM_State = UI_1.MM_STATE_START_GAME;
				initStart_Continue();
			} else if (Tools.isPointInRect(x, y, MM_POINTER_POS[1])) {
				GameDoUI.loadGameType = 1;
				preIndex = 1;
				MM_State = UI_1.MM_STATE_CONTIUNE;
				initStart_Continue();
			} else if (Tools.isPointInRect(x, y, MM_POINTER_POS[2])) {
				preIndex = 3;
				MM_State = UI_1.MM_STATE_SETUP_PAGE;
				initSetUp();
			} else if (Tools.isPointInRect(x, y, MM_POINTER_POS[3])) {
				preIndex = 5;
				MM_State = UI_1.MM_STATE_ABOUT_PAGE;
				initHelpAbout(CGame.str_About[0]);
			} else if (Tools.isPointInRect(x, y, MM_POINTER_POS[4])) {
				preIndex = 4;
				MM_State = UI_1.MM_STATE_HELP_PAGE;
				initHelpAbout(CGame.str_help[0]);
			} else if (Tools.isPointInRect(x, y, MM_POINTER_POS[5])) {
			} else if (Tools.isPointInRect(x, y, MM_POINTER_POS[6])) {
			}
			break;
		case UI_1.MM_STATE_START_GAME:
		case UI_1.MM_STATE_CONTIUNE:
			GameDoUI.pointerForm_archive(ctrl, x, y);
			break;
		case MM_STATE_SETUP_PAGE:
			// The setup tap rectangles are built anew on every call rather than kept in a table.
			if (Tools.isPointInRect(x, y, new short[] { 140, 120, 180, 240 })) {
				CGame.bMusicOn = true;
				SoundManager2.playSound(1);
			} else if (Tools.isPointInRect(x, y, new short[] { 260, 120, 300, 160 })) {
				CGame.bMusicOn = false;
				SoundManager2.stopSound();
				CGame.sound.stopAllSound();
			} else if (Tools.isPointInRect(x, y, new short[] { 330, 210, 400, 240 })) {
				exitSetUp();
			}
			break;
		case MM_STATE_HELP_PAGE:
		case MM_STATE_ABOUT_PAGE:
			if (Tools.isPointInRect(x, y, new short[] { 171, 185, 201, 215 })) {
				ctrl.keyPressed(3);
			} else if (Tools.isPointInRect(x, y, new short[] { 199, 185, 229, 215 })) {
				ctrl.keyPressed(4);
			} else if (Tools.isPointInRect(x, y, new short[] { 330, 210, 400, 240 })) {
				ctrl.keyPressed(7);
			}
			break;
		case MM_STATE_EXIT_PAGE:
			if (Tools.isPointInRect(x, y, new short[] { 0, 214, 30, 240 })) {
				ctrl.keyPressed(6);
			} else if (Tools.isPointInRect(x, y, new short[] { 374, 214, 399, 238 })) {
				ctrl.keyPressed(7);
			}
			break;
		}
	}

	public static void drawMainMenu(Graphics g) {
		switch (MM_State) {
		case MM_STATE_PAGE:
			drawOptionsPage(g);
			break;
		case UI_1.MM_STATE_CONTIUNE:
		case UI_1.MM_STATE_START_GAME:
			drawStart_Continue(g);
			break;
		case MM_STATE_SETUP_PAGE:
			drawSetUp(g);
			break;
		case MM_STATE_HELP_PAGE:
		case MM_STATE_ABOUT_PAGE:
			drawHelpAbout(g);
			break;
		case MM_STATE_WONDERFUL:
			drawWonderful(g);
			break;
		}
	}

	/**
	 * Only the first image is loaded here; the other is loaded when the user pages to it.
	 */
	private static void initWonderful() {
		wonderfulImage = new Image[WONDER_URL_COUNT];
		wonderfulIndex = 0;
		wonderfulImage[wonderfulIndex] = Tools.loadImage("wonder" + (wonderfulIndex + 1), wonderfulImage[wonderfulIndex]);
	}

	/**
	 * Leaves wonderfulImage null, so initWonderful must run before drawWonderful is called again.
	 */
	private static void exitWonderful() {
		for (int i = 0; i < WONDER_URL_COUNT; i++) {
			wonderfulImage[i] = null;
		}
		wonderfulImage = null;

		MM_State = MM_STATE_PAGE;
	}

	/**
	 * The left soft key only pauses for 100 ms; both LEFT and RIGHT advance the index modulo
	 * WONDER_URL_COUNT, so with 2 images index 1 becomes (1 + 1) % 2 = 0 and loads "wonder1".
	 */
	private static void doWonderful() {
		if (Key.IsKeyPressed(Key.SOFT_LEFT)) {
			try {
				Thread.sleep(100);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		} else if (Key.IsKeyPressed(Key.SOFT_RIGHT)) {
			exitWonderful();
		} else if (Key.IsKeyPressed(Key.LEFT)) {
			wonderfulIndex++;
			wonderfulIndex %= WONDER_URL_COUNT;
			wonderfulImage[wonderfulIndex] = Tools.loadImage("wonder" + (wonderfulIndex + 1), wonderfulImage[wonderfulIndex]);
		} else if (Key.IsKeyPressed(Key.RIGHT)) {
			wonderfulIndex++;
			wonderfulIndex %= WONDER_URL_COUNT;
			wonderfulImage[wonderfulIndex] = Tools.loadImage("wonder" + (wonderfulIndex + 1), wonderfulImage[wonderfulIndex]);
		}
	}

	private static void drawWonderful(Graphics g) {
		CGame.cls(g, 0x000000);

		g.drawImage(wonderfulImage[wonderfulIndex], 200, 1, Graphics.HCENTER | Graphics.TOP);
		CGame.drawOption(g, "下载", "返回", 240895, 0xFFFFFFFF);

		Tools.afficheSmall(g, "<<", 186, 200, dConfig.ANCHOR_RB, 0x808080, 0xFFFFFF);
		// The page number is shown 1-based between the two arrow marks.
		Tools.afficheSmall(g, String.valueOf(wonderfulIndex + 1), 200, 200, dConfig.ANCHOR_HB, 0x808080, 0xFFFFFF);
		Tools.afficheSmall(g, ">>", 214, 200, dConfig.ANCHOR_LB, 0x808080, 0xFFFFFF);
	}

	public static void initStart_Continue() {
		CGame.init_GAME_DoUI();
		GameDoUI.initForm_archive();
		bInRoleLoading = false;
	}

	/**
	 * Restores the menu row that was chosen before the archive page opened.
	 */
	public static void exitStart_Continue() {
		curIndex = preIndex;
		MM_State = MM_STATE_PAGE;
		bInRoleLoading = false;
	}

	/**
	 * Archive form input is handled only while no role loading is in progress.
	 */
	public static void doStart_Continue() {
		if (!bInRoleLoading) {
			GameDoUI.doForm_archive();
		}
	}

	public static void drawStart_Continue(Graphics g) {
		CGame.cls(g, 0x000000);
		// Clearing the flag here means the else branch, the archive form, is the one drawn on each
		// frame.
		bInRoleLoading = false;

		if (bInRoleLoading) {
			int PROCESS_MAX = 99;

			// The displayed percentage rises by 2 per frame and is held at 99, so 98 + 2 = 100
			// becomes 99.
			loadRoleShowProcess += 2;
			if (loadRoleShowProcess >= 100) {
				loadRoleShowProcess = 99;
			}
			StringBuffer sb = new StringBuffer();
			sb.append("职业载入中");
			sb.append(loadRoleShowProcess > 100 ? PROCESS_MAX : loadRoleShowProcess);
			sb.append("%");
			FontDrawer.drawString(g, sb.toString(), 200, 222, dConfig.ANCHOR_HB, 0xFFFFFF);
			// The bar is the left part of processImage scaled by the percentage, e.g. 50 shows
			// half the image width.
			g.drawRegion(CGame.processImage, 0, 0, loadRoleShowProcess * CGame.processImage.getWidth() / 100, CGame.processImage.getHeight(), 0, 200 - CGame.processImage.getWidth() / 2, 225, dConfig.ANCHOR_LT);
		} else {
			if (CGame.moveLogo1 != null) {
				CGame.drawLogoBack(g);
			}
			XHero.drawSkillBack(g, 5, 0);
			GameDoUI.drawForm_archive(g);
		}
	}

	/**
	 * Collects the IDs for hero slots 0 and 1 whose animations are still null, so already loaded
	 * heroes are not read again; if only slot 1 is empty, loadAniID becomes {HeroAniID[1]} = {2}.
	 */
	private static void loadSelectRoleAnimation() {
		loadRoleProcess = 0;
		loadRoleShowProcess = 0;

		int[] tmpLoadAniID = new int[2];
		int count = 0;
		for (int i = 0; i < 2; ++i) {
			if (CGame.animations[i] == null)
				tmpLoadAniID[count++] = HeroAniID[i];
		}
		loadAniID = new int[count];
		System.arraycopy(tmpLoadAniID, 0, loadAniID, 0, count);

		// Loading runs on its own thread so the draw loop can keep showing progress meanwhile.
		new Thread() {
			public void run() {
				loadRoleAnimation("animation.bin", loadAniID, CGame.animations, CGame.aniMlgs);
			};
		}.start();
	}

	static public final int HERO_MAX_LOAD_PROCESS = 4;

	/**
	 * Reads a file of two short counts, aniCount + 1 int offsets, the animation records, then
	 * mlgCount + 1 offsets and the MLG records; the difference between neighbouring offsets gives
	 * a record's size for skipping. aniLoadIDs must be in ascending order, because animIndex
	 * advances only on a match.
	 */
	public static void loadRoleAnimation(String fileName, int[] aniLoadIDs, Animation[] anims, ContractionMLG[] mlgs) {
		try {
			DataInputStream dis = CGame.getFileStream(fileName);
			// A bitset with one bit per MLG slot, 64 per long; 70 slots need 70 / 64 + 1 = 2
			// longs.
			long[] flag = new long[mlgs.length / 64 + 1];

			short aniCount = dis.readShort();
			short mlgCount = dis.readShort();

			int[] offset = new int[aniCount + 1];
			for (int j = 0; j < offset.length; ++j) {
				offset[j] = dis.readInt();
			}

			loadRoleProcess++;

			int animIndex = 0;
			for (int i = 0; i < anims.length; i++) {
				if (aniLoadIDs.length > 0 && i == aniLoadIDs[animIndex]) {
					anims[i] = Animation.read(dis);
					animIndex++;
					// animIndex is held on the last ID, so once that ID has been read it cannot
					// match again as i keeps growing.
					if (animIndex >= aniLoadIDs.length - 1)
						animIndex = aniLoadIDs.length - 1;
				} else if (i < aniCount) {
					// Records past aniCount are neither read nor skipped.
					dis.skip(offset[i + 1] - offset[i]);
				}
			}

			loadRoleProcess++;

			offset = new int[mlgCount + 1];
			for (int i = 0; i < offset.length; ++i) {
				offset[i] = dis.readInt();
			}

			// Each loaded animation sets the bits of the MLGs it uses, which decides below which
			// MLG records are read.
			for (int i = 0; i < anims.length; ++i) {
				if (anims[i] != null) {
					anims[i].getMLGFlag(flag);
				}
			}

			loadRoleProcess++;
			
			for (int i = 0; i < mlgs.length && i < offset.length - 1; ++i) {
				// Slot i is tested at bit i % 64 of word i / 64, e.g. slot 70 is bit 6 of flag[1];
				// it is read only when it is both needed and still empty, and skipped otherwise.
				if ((flag[i / 64] & (1l << (i % 64))) != 0 && mlgs[i] == null) {
					mlgs[i] = ContractionMLG.read(dis);
				} else {
					dis.skip(offset[i + 1] - offset[i]);
				}
			}

			loadRoleProcess++;

			bInRoleLoading = false;

			dis.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * Keys are read only when bOptionsRunning is false, which gives one drawn frame between a menu
	 * move and the next input; key code 327680 confirms the current row here and on the setup
	 * page.
	 */
	public static void doOptionsPage() {
		if (!bOptionsRunning) {
			curIndex = navigateMenu(options_MainMenu, curIndex);
			if (Key.IsKeyPressed(327680)) {
				switch (curIndex) {
				case OPTIONS_MM_START_GAME:
	                // When the emulator check is on and reports an emulator, a message is printed
	                // and the menu stays on the main page.
	                if (CGame.isCheckJarRunOnEmulator) {		                
		                if(CGame.isJarRunOnEmulator()) {
		                	System.out.println("请在真机上运行！");
		                } else {
		        			GameDoUI.loadGameType = 0;
		        			preIndex = 0;
		        			MM_State = MM_STATE_START_GAME;
		        			initStart_Continue();
		                }
	                } else {
	        			GameDoUI.loadGameType = 0;
	        			preIndex = 0;
	        			MM_State = MM_STATE_START_GAME;
	        			initStart_Continue();
	                }
					break;
				case OPTIONS_MM_CONTIUNE: {
	                if (CGame.isCheckJarRunOnEmulator) {		                
		                if(CGame.isJarRunOnEmulator()) {
		                	System.out.println("请在真机上运行！");
		                } else {
		        			GameDoUI.loadGameType = 1;
		        			preIndex = 1;
		        			MM_State = MM_STATE_CONTIUNE;
		        			initStart_Continue();
		                }
	                } else {
	        			GameDoUI.loadGameType = 1;
	        			preIndex = 1;
	        			MM_State = MM_STATE_CONTIUNE;
	        			initStart_Continue();
	                }
				}
					break;
				// Stops the game loop and asks the platform to open MoreURL; a
				// ConnectionNotFoundException is ignored, and isRunning is left false.
				case OPTIONS_MM_QQ:

					try {
						CGame.isRunning = false;
						CMIDlet.midlet.platformRequest(CGame.au.MoreURL);
					} catch (ConnectionNotFoundException e) {
					}

					break;
				case OPTIONS_MM_SETUP:
					preIndex = 3;
					MM_State = MM_STATE_SETUP_PAGE;
					initSetUp();
					break;
				case OPTIONS_MM_HELP: // 4
					preIndex = 4;
					MM_State = MM_STATE_HELP_PAGE;
					initHelpAbout(CGame.str_help[0]);
					break;
				case OPTIONS_MM_ABOUT: // 5
					preIndex = 5;
					MM_State = MM_STATE_ABOUT_PAGE;
					initHelpAbout(CGame.str_About[0]);
					break;
				case OPTIONS_MM_EXIT: // 6
					preIndex = 6;
					MM_State = MM_STATE_EXIT_PAGE;
					break;
				case OPTIONS_MM_WONDERFUL: // -7
					preIndex = -7;
					MM_State = MM_STATE_WONDERFUL;
					initWonderful();
					break;
				}
			}
		}
	}

	public static void drawOptionsPage(Graphics g) {
		drawCG(g);
		drawOptionsChar(g);
	}

	/**
	 * Cuts row curIndex out of the label strip, e.g. curIndex 3 starts at source y 3 * 23 = 69,
	 * and skips drawing on the frame right after a move.
	 */
	private static void drawOptionsChar(Graphics g) {

		if (!bOptionsRunning) {
			g.drawRegion(imgOptionsChar, 0, charImgHeight * (curIndex), imgOptionsChar.getWidth(), charImgHeight, 0, 200, optionsPos_y, Graphics.HCENTER | Graphics.VCENTER);
		}
		// Clearing the flag here lets doOptionsPage accept keys again after one frame.
		bOptionsRunning = false;
	}

	/**
	 * Number of pages in the current help or about text, set by initHelpAbout.
	 */
	public static int pages = 0;

	private static int charImgHeight = 23;

	/**
	 * Selects row 0 when music is on and row 1 when it is off; the music image is loaded only once
	 * and kept.
	 */
	public static void initSetUp() {
		if (CGame.bMusicOn) {
			curIndex = 0;
		} else {
			curIndex = 1;
		}
		if (CGame.optionMusic == null)
			CGame.optionMusic = Tools.loadImage("music", CGame.optionMusic);
	}

	public static void exitSetUp() {
		curIndex = preIndex;
		MM_State = MM_STATE_PAGE;
	}

	private static final String[] SETUPINFO = { "声音开启", "声音关闭" };

	/**
	 * In the first step, moving the selection already sets bMusicOn; confirming moves to the
	 * second step, where a second confirm starts or stops sound and leaves the page, and the right
	 * soft key returns to the first step.
	 */
	public static void doSetUp() {
		if (!isShowIfMusic) {
			curIndex = navigateMenu(SETUPINFO, curIndex);
			CGame.bMusicOn = curIndex == 0 ? true : false;
			if (Key.IsKeyPressed(327680)) {
				isShowIfMusic = true;
			} else if (Key.IsKeyPressed(Key.SOFT_RIGHT)) {
				exitSetUp();
			}
		} else {
			if (Key.IsKeyPressed(327680)) {
				if (CGame.bMusicOn) {
					SoundManager2.playSound(1);
				} else {
					CGame.sound.stopAllSound();
				}
				exitSetUp();
				isShowIfMusic = false;
			} else if (Key.IsKeyPressed(Key.SOFT_RIGHT)) {
				isShowIfMusic = false;
			}
		}

	}

	public static void drawSetUp(Graphics g) {
		CGame.cls(g, 0x000000);
		g.drawImage(CGame.gameBG, 0, 0, 0);

		g.drawImage(CGame.optionMusic, 150, 100, Graphics.HCENTER | Graphics.VCENTER);

		// The yes/no image pairs are swapped to show which choice is active.
		if (CGame.bMusicOn) {
			g.drawImage(CGame.yesImage1, 160, 140, Graphics.HCENTER | Graphics.VCENTER);
			g.drawImage(CGame.noImage2, 280, 140, Graphics.HCENTER | Graphics.VCENTER);
		} else {
			g.drawImage(CGame.yesImage2, 160, 140, Graphics.HCENTER | Graphics.VCENTER);
			g.drawImage(CGame.noImage1, 280, 140, Graphics.HCENTER | Graphics.VCENTER);
		}
		UIdata.drawBlockInPos(g, 9, 8, 2, 5);
	}

	/**
	 * Wraps the text to a width of 380 and rounds the page count up, e.g. 13 lines give (13 - 1) /
	 * 6 + 1 = 3 pages, and 0 lines still give 1 page.
	 */
	public static void initHelpAbout(String info) {
		CGame.m_showString = null;
		CGame.m_showString = Tools.breakLongMsg(info, dConfig.F_SMALL_DEFAULT, 380);
		pages = (CGame.m_showString.length - 1) / ROW_NUMBER + 1;
		curIndex = 0;
	}

	public static void exitHelpAbout() {
		MM_State = MM_STATE_PAGE;
		CGame.m_showString = null;
		curIndex = preIndex;
	}

	/**
	 * Paging is clamped to the range 0 to pages - 1.
	 */
	public static void doHelpAbout() {
		if (Key.IsKeyPressed(Key.SOFT_RIGHT)) {
			exitHelpAbout();
		}
		if (Key.IsKeyPressed(Key.RIGHT)) {
			if (curIndex < pages - 1) {
				curIndex++;
			}
		} else if (Key.IsKeyPressed(Key.LEFT)) {
			if (curIndex > 0) {
				curIndex--;
			}
		}
	}

	public static void drawHelpAbout(Graphics g) {
		// Wraps an out-of-range page back into range, e.g. with 3 pages, 3 becomes 0 and -1
		// becomes 2; pages is never 0 after initHelpAbout.
		if (curIndex >= pages || curIndex < 0) {
			curIndex = (curIndex + pages) % pages;
		}
		int start = curIndex * ROW_NUMBER;
		// Only the about page draws its text lines; the help page shows a prepared image instead.
		if (MM_State == MM_STATE_ABOUT_PAGE) {
			g.drawImage(CGame.gameBG, 0, 0, 0);
			for (int i = 0; i < ROW_NUMBER; i++) {
				if (start + i >= CGame.m_showString.length) {
					break;
				}
				// Lines are spaced 23 pixels apart starting at y 50.
				Tools.afficheSmall(g, CGame.m_showString[start + i], 200, 50 + i * 23, dConfig.ANCHOR_HB, 0xFFFFFF, -1);
			}
		}

		if (MM_State == MM_STATE_HELP_PAGE) {
			g.drawImage(CGame.help, 0, 0, 0);
		}
		// The arrows are hidden on the first and on the last page.
		if (curIndex != 0) {
			Tools.afficheSmall(g, "<<", 186, 200, dConfig.ANCHOR_RB, 0x808080, 0xFFFFFF);
		}
		if (curIndex != pages - 1) {
			Tools.afficheSmall(g, ">>", 214, 200, dConfig.ANCHOR_LB, 0x808080, 0xFFFFFF);
		}

		UIdata.drawBlockInPos(g, 9, 8, 2, 5);
	}

	/**
	 * Key 10 moves down and key 5 moves up, wrapping around and skipping null or empty entries;
	 * e.g. in options_MainMenu, down from 1 lands on empty row 2 and continues to 3. The parameter
	 * hides the curIndex field, and the new value reaches it only through the return value.
	 */
	public static int navigateMenu(String[] menu, int curIndex) {
		if (Key.IsKeyPressed(10)) { // 下
			curIndex = (curIndex + 1) % menu.length;
			while (menu[curIndex] == null || menu[curIndex].equals("")) {
				curIndex = (++curIndex) % menu.length;
			}
			SoundManager2.playSound(1);
			// Marks a move so the next doOptionsPage call ignores keys until the next frame has
			// been drawn.
			bOptionsRunning = true;
		} else if (Key.IsKeyPressed(5)) {
			curIndex = (curIndex - 1 + menu.length) % menu.length;
			while (menu[curIndex] == null || menu[curIndex].equals("")) {
				curIndex = (--curIndex) % menu.length;
			}
			bOptionsRunning = true;
			SoundManager2.playSound(1);
		}

		return curIndex;
	}

	public static final int MAX_SELECT_HERO_NUM = 2;

	static Image imgDlg;
	/**
	 * The current half-height of an opening dialog window, grown by showWindow.
	 */
	public static int DialogDrawFrameCount = 8;
	public static int COLOR_WIN_BODY = 0xe30d002c;
	public static int COLOR_WIN_BODER1 = 0xffffff, COLOR_WIN_BODER2 = 0x252437;
	public static byte dlgNameFrameCount = 0;
	/**
	 * A dlgNameFrameCount value of 100 tells ShowdlgName to restart the name-tag slide.
	 */
	public static byte dlgNameNeedInit = 100;
	/**
	 * Each entry pairs a window rectangle with a name-tag rectangle, using indexes 1 to 4 as x, y,
	 * width and height; the prompt entry holds only the window.
	 */
	private static int[][][] DLG_RECT = { { { -1, 8, 178, 384, 60 }, { -1, 2, 160, 103, 16 } }, { { -1, 8, 178, 384, 60 }, { -1, 295, 160, 103, 16 } }, { { -1, 0, 182, 400, 58 }, { -1, 0, 166, 16, 16 } }, { { -1, 14, 80, 372, 80 } }};
	private static byte showEftFlag;
	private static final byte alpha_speed = 5;
	private static short alpha = 0xFF;

	/**
	 * Both stores are keyed by the string form of the goods key.
	 */
	public static Hashtable store_ItemList = new Hashtable();
	public static Hashtable store_EquipList = new Hashtable();

	/**
	 * Searches the stored items for an equal goods and adds num to its count in property[2];
	 * otherwise it sets the count to num and stores the new goods. Both paths return true.
	 */
	public static boolean addAItem(CGoods goods, int num) {
		Enumeration e = store_ItemList.keys();
		String key;
		CGoods item;
		while (e.hasMoreElements()) {
			key = (String) (e.nextElement());
			item = (CGoods) store_ItemList.get(key);

			if (CGoods.isTheSame(item, goods)) {
				item.property[2] += num;
				return true;
			}
		}
		goods.property[2] = (short) num;
		store_ItemList.put(String.valueOf(goods.getKey()), goods);
		return true;
	}

	/**
	 * Equipment is not stacked; storing a goods with an existing key replaces the earlier entry.
	 */
	public static boolean addAEquip(CGoods goods) {
		store_EquipList.put(String.valueOf(goods.getKey()), goods);
		return true;
	}

	/**
	 * Animation 0 is loaded from the resource file only once, but the player is reset to action 0
	 * at position (200, 120) on every call.
	 */
	public static void initCG() {
		UIdata.loadUI();

		if (CGanimations == null) {
			CGanimations = new AniData[1];
		}
		if (CGPlayer == null) {
			AniData.loadAnimation("/bin/res.bin", new int[] {0}, CGanimations, CGame.CGaniMlgs);
			CGPlayer = new AniPlayer(CGanimations[0]);
		}
		CGPlayer.setAnimAction(0);
		CGPlayer.actionSequenceDuration = CGPlayer.actionSequenceID = 0;
		CGPlayer.setSpriteX(200);
		CGPlayer.setSpriteY(120);
	}

	public static void exitCG() {
		if (CGanimations != null)
			AniData.releaseAni(new int[] {0}, CGanimations, CGame.CGaniMlgs);
		CGanimations = null;
		CGPlayer = null;
		System.gc();
	}

	static AniData[] CGanimations;
	static AniPlayer CGPlayer;

	/**
	 * The MLG table is set before drawing so the player draws with the intro's images; once
	 * testAniPlayFlag(4) holds during action 0, it switches to action 1.
	 */
	public static void drawCG(Graphics g) {
		CGame.cls(g, 0x000000);
		AniData.setMlgs(CGame.CGaniMlgs);
		CGPlayer.drawFrame(g);
		CGPlayer.updateAnimation();
		if (CGPlayer.testAniPlayFlag(4)) {
			if (CGPlayer.actionID == 0) {
				CGPlayer.setAnimAction(1);
			}
		}
	}

	public static final void showDialog(Graphics g, int type) {
		showWindow(g, getDialogBlock(type)[0]);
	}

	/**
	 * Slides the name tag in over three frames: a left tag goes through -2, -1, 0 half-widths and
	 * a right tag through 2, 1, 0, then stays at 0. With width 103, halfW is 51, so a left tag
	 * starts 102 pixels to the left.
	 */
	public static void ShowdlgName(Graphics g, int type) {
		int[] dlgName = getDialogBlock(type)[1];
		switch (type) {
			case DLG_TYPE_LEFT:
				if (dlgNameFrameCount == dlgNameNeedInit) {
					dlgNameFrameCount = -2;
				} else {
					dlgNameFrameCount = ++dlgNameFrameCount < 0 ? dlgNameFrameCount : 0;
				}
				break;
			case DLG_TYPE_RIGHT:
				if (dlgNameFrameCount == dlgNameNeedInit) {
					dlgNameFrameCount = 2;
				} else {
					dlgNameFrameCount = --dlgNameFrameCount > 0 ? dlgNameFrameCount : 0;
				}
				break;
		}
		int halfW = dlgName[3] >> 1;

		g.drawImage(CGame.ImgDlgName, dlgName[1] + dlgNameFrameCount * halfW, dlgName[2] + dlgName[4], Graphics.LEFT | Graphics.BOTTOM);
		// Three dark copies offset by one pixel form an outline, and the yellow copy drawn last
		// sits on top.
		FontDrawer.drawString(g, CGame.dlgName, (dlgName[1] + halfW) + dlgNameFrameCount * halfW + 1, dlgName[2], dConfig.ANCHOR_HT, 0);
		FontDrawer.drawString(g, CGame.dlgName, (dlgName[1] + halfW) + dlgNameFrameCount * halfW, dlgName[2] + 1, dConfig.ANCHOR_HT, 0);
		FontDrawer.drawString(g, CGame.dlgName, (dlgName[1] + halfW) + dlgNameFrameCount * halfW + 1, dlgName[2] + 1, dConfig.ANCHOR_HT, 0);
		FontDrawer.drawString(g, CGame.dlgName, (dlgName[1] + halfW) + dlgNameFrameCount * halfW, dlgName[2], dConfig.ANCHOR_HT, 0xFFFF00);
	}

	/**
	 * Any type without a case, and DLG_TYPE_PROMPT's missing tag, must not reach code that indexes
	 * the result, since unknown types return null.
	 */
	public static final int[][] getDialogBlock(int type) {
		int[][] dialog = null;
		switch (type) {
			case DLG_TYPE_OP_2:
				dialog = DLG_RECT[0];
				break;
			case DLG_TYPE_OP_3:
				dialog = DLG_RECT[2];
				break;
			case DLG_TYPE_PROMPT:
				dialog = DLG_RECT[3];
				break;
			case DLG_TYPE_RIGHT:
				dialog = DLG_RECT[1];
				break;
			default:
				dialog = null;
				break;
		}
		return dialog;
	}

	/**
	 * Draws a box centred on the dialog's vertical midline with half-height DialogDrawFrameCount,
	 * growing 16 per frame up to half the dialog height. For height 60 the half-heights run 8, 24,
	 * 30, and the next call sets DialogKeyControl.
	 */
	public static final void showWindow(Graphics g, int[] dialog) {
		Tools.fillPolygon(g, dialog[1] - 4, dialog[2] + (dialog[4] >> 1) - DialogDrawFrameCount - 2, (dialog[3] + 8), (DialogDrawFrameCount << 1), COLOR_WIN_BODY);
		g.setColor(COLOR_WIN_BODER1);
		// The light border lies one pixel outside the filled area, and the dark one lies just
		// inside it.
		g.drawRect((dialog[1] - 4) - 1, (dialog[2] + (dialog[4] >> 1) - DialogDrawFrameCount - 2) - 1, (dialog[3] + 8) + 1, (DialogDrawFrameCount << 1) + 1);
		g.setColor(COLOR_WIN_BODER2);
		g.drawRect(dialog[1] - 4, dialog[2] + (dialog[4] >> 1) - DialogDrawFrameCount - 2, (dialog[3] + 8) - 1, (DialogDrawFrameCount << 1) - 1);

		if (DialogDrawFrameCount < dialog[4] >> 1) {
			DialogDrawFrameCount += 16;
			DialogDrawFrameCount = DialogDrawFrameCount < (dialog[4] >> 1) ? DialogDrawFrameCount : ((dialog[4] >> 1));
		} else {
			DialogKeyControl = true;
		}
	}

	/**************** 游戏的故事内容 *****************/

	private static Image story_1;
	/**
	 * storyCurState is 0 while the text scrolls and 1 once it has finished or been skipped.
	 */
	private static byte storyCurState;
	private static int storyCounter;
	private static int storyHeight;

	private static final String storyInfo_1 = "自从上次挫败脑子博士的阴谋之后，纽约四侠已经过上了一段平静的日子，他们的老师也准备度过他的108岁生日，不过铁面侠和钢叉侠可不会闲着……";

	public static void exitGameStory() {
		story_1 = null;
		storyCurState = 0;
	}

	public static void initGameStory() {

		story_1 = Tools.loadImage("story_1", story_1);
		CGame.dialogCoverImage = Tools.loadImage("dialogCover", CGame.dialogCoverImage);
	}

	/**
	 * NUM0 skips ahead and restarts the fade; from then on, every call starts loading a new game.
	 */
	public static void doGameStory() {
		if (Key.IsKeyPressed(Key.NUM0)) {
			alpha = 0xFF;
			showEftFlag = 1;
			storyCounter = 0;
			storyCurState++;
		}
		if (storyCurState >= 1) {
			CGame.initLoad_newGame(0);
		}
	}

	public static void drawGameStory(Graphics g) {
		CGame.cls(g, 0x000000);
		switch (storyCurState) {
		case 0:
			// The text starts at y offset 120 and moves up one pixel per frame; storyHeight is the
			// height returned by drawScrollString.
			storyHeight = Tools.drawScrollString(g, storyInfo_1, 120 - ++storyCounter, new short[] {-1, 20, 140, 360, 80}, dConfig.ANCHOR_HT, 0xFFCE78);
			if (CGame.dialogCoverImage != null) {
				g.drawImage(CGame.dialogCoverImage, 200, 140, Graphics.HCENTER | Graphics.TOP);
				// transform 3 draws the cover rotated by 180 degrees
				g.drawRegion(CGame.dialogCoverImage, 0, 0, CGame.dialogCoverImage.getWidth(), CGame.dialogCoverImage.getHeight(), 3, 200, 220, Graphics.HCENTER | Graphics.BOTTOM);
			}
			// Scrolling ends once the counter reaches the text height less the 80-pixel box.
			if (storyCounter >= storyHeight - 80) {
				storyCounter = 0;
				storyCurState = 1;
				showEftFlag = 1;
			}
			g.drawImage(story_1, 200, 60, Graphics.HCENTER | Graphics.VCENTER);

			break;
		case 1:
			CGame.initLoad_newGame(0);
			break;
		}

		// The overlay fades by 5 per frame from 255 with alpha in the colour's top byte; it
		// reaches 0 after 51 frames and stops on the next frame, when alpha goes negative.
		switch (showEftFlag) {
		case 1:
			alpha -= alpha_speed;
			if (alpha >= 0)
				Tools.fillPolygon(g, 0, 0, 400, 240, alpha << 24);
			else {
				showEftFlag = -1;
			}
			break;
		}
	}
}

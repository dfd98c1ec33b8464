/*
 * Runs the logo sequence shown before the main menu, the exit and "more games" prompt screens, and
 * text drawing helpers, all as static state driven by CGame's frame loop. initG reads the
 * midlet-url and midlet-star properties, loads the logo images and sets G_LOGO_STATE to 1.
 * drawGLogo then moves from state 1 to 2 to 3: state 2 waits for a key that sets CGame.bMusicOn,
 * and state 3 steps index through logoInfo until the table runs out, when exitG releases the
 * images and the game switches to the main menu. The exit and more-games screens share urlImg and
 * isExit, and their do_ methods read Key presses to either return to CGame.preState or stop the
 * game and open G_URL.
 */
package game;

import java.io.IOException;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GUtil {
	private static int m_iCmccLogoX;
	private static int m_iCmccLogoY;
	public static final byte GST_MOREGAME = 55;
	public static final byte GST_RETURNMM = 56;
	public static Image G_bg;
	public static Image G_logo1;
	public static Image G_soundAsk;
	public static Image G_imgStar;
	/**
	 * Pixel gap between star cells in drawGLogoStars; it stays 0 until initG sets it to 2.
	 */
	private static int m_iStarRange;
	public static Image[] G_logo;
	public static Image transImg1;
	public static Image transImg2;
	static Image urlImg = null;
	static boolean isdestoryGame = false;
	static boolean isExit = false;
	/**
	 * Margin in pixels between the screen edges and the soft-key labels on the exit screen.
	 */
	static short LINE_H = 5;
	/**
	 * Half of this is the y of the middle prompt line, and the other lines sit 29 pixels above and
	 * below it; with 290 that gives y values of 116, 145 and 174.
	 */
	static int mainMenuStringY = 290;
	static String urlStr;
	public static boolean showPromptString = false;
	static int m_gameCounter = 0;
	static int index = 0;

	public static String PromptString = null;

	public static int m_iStar = 0;

	public static String G_URL = "http://portal.example/gamecms/go/jpgd";
	
	/**
	 * 1 shows the logo, 2 adds the sound question and 3 plays the logoInfo animation; drawGLogo
	 * draws nothing else for any other value.
	 */
	public static byte G_LOGO_STATE = 0;
	public static int G_stars = 3;
	public static int sleeptime = 30;
	/**
	 * Centre x of each of the three animation columns; initG overwrites these with 84, 200 and
	 * 316.
	 */
	static int[] widoff = { 35, 88, 140 };
	static int[] heioff0 = { 16, 14, 5, 1, -3, -2, 2 };
	static int[] heioff2 = { 16, 12, 2, -8, -12 };
	static int[] heioff1 = { 18, 15, -2, 0 };
	
	/**
	 * Each row is one animation frame holding three (image index, y offset) pairs for columns 0 to
	 * 2, followed by one or two values that drawGLogo_3 never reads. The rows copy the heioff
	 * values and sleeptime when the class initialises.
	 */
	static int[][] logoInfo = {               // index,heioff  
		{ 2, heioff0[6], 0, heioff0[6], 1, heioff0[6], 300 },
		{ 2, heioff0[2], 0, heioff0[2], 1, heioff0[2], sleeptime },
		{ 2, heioff0[1], 0, heioff0[1], 1, heioff0[1], sleeptime },
		{ 2, heioff0[0], 0, heioff0[0], 1, heioff0[0], sleeptime, 2 },
		
		{ -1, heioff1[0], -1, heioff1[0], -1, heioff1[0], sleeptime },
		{ -1, heioff1[0], 5, heioff1[0], -1, heioff1[0], sleeptime },
		{ -1, heioff1[0], 5, heioff1[1], -1, heioff1[0], sleeptime },
		{ -1, heioff1[0], 5, heioff1[2], -1, heioff1[0], sleeptime },
		{ -1, heioff1[0], 5, heioff1[3], -1, heioff1[0], sleeptime },
		{ -1, heioff1[0], 5, heioff1[0], -1, heioff1[0], sleeptime },
		{ -1, heioff1[0], 5, heioff1[1], 5, heioff1[0], sleeptime, 1 },
		{ -1, heioff1[0], 5, heioff1[2], 5, heioff1[1], sleeptime },
		
		{ 5, heioff1[0], 5, heioff1[3], 5, heioff1[2], sleeptime },
		{ 5, heioff1[1], 5, heioff1[0], 5, heioff1[3], sleeptime },
		{ 5, heioff1[2], 5, heioff1[1], 5, heioff1[0], sleeptime },
		{ 5, heioff1[3], 5, heioff1[2], 5, heioff1[1], sleeptime },
		{ 5, heioff1[0], 5, heioff1[3], 5, heioff1[2], sleeptime },
		{ 5, heioff1[1], 5, heioff1[0], 5, heioff1[3], sleeptime },
		
		{ 5, heioff1[2], 2, heioff0[0], 5, heioff1[0], sleeptime },
		{ 5, heioff1[3], 2, heioff0[1], 5, heioff1[1], sleeptime },
		{ 5, heioff1[0], 2, heioff0[2], 5, heioff1[2], sleeptime },
		{ 5, heioff1[1], 2, heioff0[3], 5, heioff1[3], sleeptime },
		{ 5, heioff1[2], 2, heioff0[4], 5, heioff1[0], sleeptime },
		{ 5, heioff1[3], 2, heioff0[5], 5, heioff1[1], sleeptime },
		
		{ 3, heioff0[0], 2, heioff0[6], 5, heioff1[2], sleeptime },
		{ 3, heioff0[1], 2, heioff0[6], 5, heioff1[3], sleeptime },
		{ 3, heioff0[2], 2, heioff0[6], 5, heioff1[0], sleeptime },
		{ 3, heioff0[3], 2, heioff0[6], 5, heioff1[1], sleeptime },
		{ 3, heioff0[4], 2, heioff0[6], 5, heioff1[2], sleeptime },
		{ 3, heioff0[5], 2, heioff0[6], 5, heioff1[3], sleeptime },
		
		{ 4, heioff0[0], 2, heioff0[6], 3, heioff0[6], sleeptime },
		{ 4, heioff0[1], 2, heioff0[6], 3, heioff0[6], sleeptime },
		{ 4, heioff0[2], 2, heioff0[6], 3, heioff0[6], sleeptime },
		{ 4, heioff0[6], 2, heioff0[6], 3, heioff0[6], 800 },
		

	};

	long lastTime = 0L;
	int hei5 = 72;

	
	public GUtil() {
		G_URL = CMIDlet.midlet.getAppProperty("midlet-url");
		if (G_URL == null || G_URL.trim().length() == 0) {
			G_URL = "http://portal.example/gamecms/go/jpgd";
		}

		// If midlet-star is missing or not a number, m_iStar stays 0, and drawGLogoStars then
		// centres the logo and draws no stars.
		try {
			m_iStar = Integer.parseInt(CMIDlet.midlet
					.getAppProperty("midlet-star"));
		} catch (Exception e) {
		}

		System.out.println("m_iStar:" + m_iStar);
		 
		// initG reads midlet-url again and also reads midlet-star into G_stars.
		initG();
	}

	/**
	 * Does nothing once isdestoryGame is set. With isExit false it shows the quit question, where
	 * the right soft key means yes; with isExit true it shows the more-games image and text, where
	 * the left soft key confirms and the right soft key quits, matching do_Game_Exit.
	 */
	public static void draw_Game_Exit(Graphics g) {// 画游戏结束框
		try {
			if (urlImg == null) {
				urlImg = Image.createImage("/bin/sp/moreGame.png");
			}
		} catch (IOException ex) {
		}
		if (!isdestoryGame) {
			g.setClip(0, 0, CGame.SCREEN_W, CGame.SCREEN_H);
			CGame.cls(g, 0);
			if (isExit) {
				g.drawImage(urlImg, CGame.SCREEN_W / 2, CGame.SCREEN_H / 2,
						Graphics.VCENTER | Graphics.HCENTER);
				g.setColor(0xffffff);
				afficheSmall(g, " 更多精彩游戏", CGame.SCREEN_W / 2, mainMenuStringY
						/ 2 - 20 - 9, Graphics.TOP | Graphics.HCENTER, 0xff0000,0xffffff);
				afficheSmall(g, "尽在游戏频道", CGame.SCREEN_W / 2, mainMenuStringY
						/ 2, Graphics.TOP | Graphics.HCENTER, 0xff0000,0xffffff);
				afficheSmall(g, " wap.games.example", CGame.SCREEN_W / 2, mainMenuStringY
						/ 2 + 20+9, Graphics.TOP | Graphics.HCENTER, 0xff0000,0xffffff);
				
				drawArtFont(g, "确认", LINE_H, CGame.SCREEN_H - LINE_H, 0,
						0xff0000, Graphics.BOTTOM | Graphics.LEFT);
				drawArtFont(g, "退出", CGame.SCREEN_W - LINE_H, CGame.SCREEN_H
						- LINE_H, 0, 0xff00, Graphics.BOTTOM | Graphics.RIGHT);
			} else {
				CGame.cls(g, 0);
				drawArtFont(g, "确认退出", CGame.SCREEN_W / 2, CGame.SCREEN_H / 2, 0, 0xffffff, Graphics.BOTTOM | Graphics.HCENTER);
				drawArtFont(g, "是", CGame.SCREEN_W - LINE_H, CGame.SCREEN_H
						- LINE_H, 0, 0xff0000, Graphics.BOTTOM | Graphics.RIGHT);
				drawArtFont(g, "否", LINE_H, CGame.SCREEN_H - LINE_H, 0,
						0xff00, Graphics.BOTTOM | Graphics.LEFT);
			}
		}
	}

	public static void init_Game_Exit() {
	}

	public static void exit_Game_Exit() {
		urlImg = null;
	}

	/**
	 * Works in two stages. While isExit is false, the right soft key or OK moves on to the second
	 * stage and the left soft key returns to the previous state. In the second stage, the right
	 * soft key stops the loop and the left soft key stops it and opens G_URL.
	 */
	public static void do_Game_Exit() {
		if (!isExit) {
			if (Key.IsKeyPressed(Key.SOFT_RIGHT) || Key.IsKeyPressed(Key.OK)) {
				isExit = true;
				try {
					// The game is torn down only when this screen was entered from pause, and any
					// failure during that teardown is ignored.
					if (CGame.preState == CGame.ST_PAUSE) {
						CGame.destroyGame();
					}
				} catch (Exception E) {
				}
			} else if (Key.IsKeyPressed(Key.SOFT_LEFT)) {
				Key.initKey();
				UI_1.MM_State = UI_1.MM_STATE_PAGE;
				CGame.setState(CGame.preState);
			}
		}
		else if (isExit) {
			if (Key.IsKeyPressed(Key.SOFT_RIGHT)) {
				CGame.isRunning = false;
			} else if (Key.IsKeyPressed(Key.SOFT_LEFT)) {
				try {
					// isRunning is cleared before the request, so the loop still stops if
					// platformRequest throws and the exception is dropped.
					CGame.isRunning = false;
					CMIDlet.midlet.platformRequest(G_URL);
				} catch (final ConnectionNotFoundException cnfe) {
				}
			}
		}
	}

	/**
	 * Left soft key or OK stops the game and asks the platform to open G_URL. Right soft key goes
	 * back to CGame.preState.
	 */
	public static void do_MoreGame() {// 进入更多游戏的连接
		if (Key.IsKeyPressed(Key.SOFT_LEFT) || Key.IsKeyPressed(Key.OK)) {
			Key.initKey();
			try {
				CGame.isRunning = false;
				CMIDlet.midlet.platformRequest(G_URL);
			} catch (final ConnectionNotFoundException cnfe) {
			}
		} else if (Key.IsKeyPressed(Key.SOFT_RIGHT)) {
			Key.initKey();
			CGame.setState(CGame.preState);
		}
	}

	// 进入更多游戏的显示
	public static void draw_MoreGame(Graphics g) {
		CGame.cls(g, 0);
		// Loads through Tools.loadImage, whereas draw_Game_Exit uses Image.createImage; both
		// methods share urlImg, which exit_Game_Exit clears.
		if (urlImg == null) {
			urlImg = Tools.loadImage("sp/moreGame", false);
		}
		g.drawImage(urlImg, CGame.SCREEN_W / 2, CGame.SCREEN_H / 2,
				Graphics.VCENTER | Graphics.HCENTER);
		g.setColor(0xff00);
		afficheSmall(g, " 你确定访问", CGame.SCREEN_W / 2, mainMenuStringY / 2 - 20
				- 9, Graphics.TOP | Graphics.HCENTER, 0xff0000,0xffffff);
		afficheSmall(g, "游戏频道", CGame.SCREEN_W / 2, mainMenuStringY / 2,
				Graphics.TOP | Graphics.HCENTER, 0xff0000,0xffffff);

		afficheSmall(g, " 并退出游戏?", CGame.SCREEN_W / 2, mainMenuStringY / 2 + 20
				+ 9, Graphics.TOP | Graphics.HCENTER, 0xff0000,0xffffff);

		g.setColor(0xff00);
		g.drawString("确定", 2, CGame.SCREEN_H - 23, Graphics.BOTTOM
				| Graphics.LEFT);
		g.drawString("返回", CGame.SCREEN_W - 2, CGame.SCREEN_H - 23,
				Graphics.BOTTOM | Graphics.RIGHT);
	}

	/**
	 * Passing x == -1 centres the text using the width from dConfig.F_SMALL_DEFAULT; for example,
	 * on a 240-pixel screen a 60-pixel string gets x = 90. A negative backgroundColor skips the
	 * outline, which is four copies of the text offset by one pixel.
	 */
	public static void afficheSmall(Graphics g, String str, int x, int y,
			int align, int ForegroundColor, int backgroundColor) {
		if (x == -1) {
			x = (CGame.SCREEN_W - dConfig.F_SMALL_DEFAULT.stringWidth(str)) / 2;
		}
	
		if (backgroundColor >= 0) {
			g.setColor(backgroundColor);
			g.drawString(str, x + 1, y, align);
			g.drawString(str, x - 1, y, align);
			g.drawString(str, x, y + 1, align);
			g.drawString(str, x, y - 1, align);
 
		}
		g.setColor(ForegroundColor);
		g.drawString(str, x, y, align);
	}

	public static void drawGLogo(Graphics g) {
		CGame.cls(g, 0);
		switch (G_LOGO_STATE) {
		case 1:
			drawGLogo_1(g);
			break;
		case 2:
			drawGLogo_2(g);
			break;
		case 3:
			drawGLogo_3(g);

			// m_gameCounter is not reset here, so once it passes 17, index advances on every draw.
			// When index reaches the row count, exitG sets it back to 0 and the main menu takes
			// over.
			m_gameCounter++;
			if (m_gameCounter > 17) {
				++index;
				if (index >= logoInfo.length) {
					exitG();
					CGame.setState(CGame.ST_MAIN_MENU);
				}
			}

			
			break;
		}

	}

	public static void drawGLogo_1(Graphics g) {
		// Subtraction binds tighter than the shift, so x = (SCREEN_W - w) / 2 and y = (SCREEN_H /
		// 2 - h) / 2; for example, with SCREEN_H 320 and h 60, y = 50.
		g.drawImage(G_logo1, CGame.SCREEN_W - G_logo1.getWidth() >> 1,
				CGame.SCREEN_H / 2 - G_logo1.getHeight() >> 1,
				Graphics.TOP | Graphics.LEFT);
		drawGLogoStars(g, G_stars);
		// m_gameCounter is advanced by do_TEAM_LOGO.
		if (m_gameCounter >= 20) {
			m_gameCounter = 0;
			G_LOGO_STATE = 2;

		}
	}

	public static void drawGLogo_2(Graphics g) {
		g.drawImage(G_logo1, CGame.SCREEN_W - G_logo1.getWidth() >> 1,
				CGame.SCREEN_H / 2 - G_logo1.getHeight() >> 1,
				Graphics.TOP | Graphics.LEFT);
		drawGLogoStars(g, G_stars);
		g.drawImage(G_soundAsk, CGame.SCREEN_W / 2, CGame.SCREEN_H,
				Graphics.BOTTOM | Graphics.HCENTER);
		// Either key leads to state 3 with the counter reset; only the value of bMusicOn differs.
		if (Key.IsKeyPressed(327680)) {
			CGame.bMusicOn = true;
			G_LOGO_STATE = 3;
			m_gameCounter = 0;

		} else if (Key.IsKeyPressed(Key.SOFT_RIGHT)) {
			CGame.bMusicOn = false;
			G_LOGO_STATE = 3;
			m_gameCounter = 0;

		}
	}

	/**
	 * Column x comes from widoff, except that image index 3 uses column 0's x and 4 uses column
	 * 2's x. Index -1 skips the column. For example, row 0 column 0 draws G_logo[2] at x 84, y 2 +
	 * 120 = 122.
	 */
	public static void drawGLogo_3(Graphics g) {
		g.drawImage(G_bg, CGame.SCREEN_W / 2, CGame.SCREEN_H / 2,
				Graphics.HCENTER | Graphics.VCENTER);
		 
          
		for (int i = 0; i < 3; i++) {
			if(logoInfo[index][2 * i] !=-1)
			{
				int columnX = widoff[i];
				if (logoInfo[index][2 * i] == 3)
					columnX = widoff[0];
				else if (logoInfo[index][2 * i] == 4)
					columnX = widoff[2];
				if (logoInfo[index][2 * i] == 5) {
					// Shifts the transition images in columns 1 and 2 one pixel left.
					int[] jiaozhengx = { 0, -1, -1 };
					// For image index 5, the offset picks the picture: heioff1[0] gives transImg1,
					// heioff1[1] gives G_logo[5], heioff1[2] gives transImg2, and heioff1[3] draws
					// nothing.
					if (logoInfo[index][2 * i + 1] == heioff1[0])
						g.drawImage(transImg1,
								columnX + jiaozhengx[i],
								CGame.SCREEN_H / 2, Graphics.HCENTER
										| Graphics.VCENTER);
					else if (logoInfo[index][2 * i + 1] == heioff1[1])
						g
								.drawImage(G_logo[logoInfo[index][2 * i]], columnX,
										CGame.SCREEN_H / 2,
										Graphics.HCENTER | Graphics.VCENTER);
					else if (logoInfo[index][2 * i + 1] == heioff1[2])
						g.drawImage(transImg2, columnX + jiaozhengx[i],
								CGame.SCREEN_H / 2, Graphics.HCENTER
										| Graphics.VCENTER);
				} else { // 非标志性人物

					g.drawImage(G_logo[logoInfo[index][2 * i]], columnX,
							logoInfo[index][2 * i + 1] + 60 * 2,
							Graphics.HCENTER | Graphics.VCENTER);
				}
			}
		}

	}

	/**
	 * The star image holds two cells side by side. The first m_iStar slots out of five show the
	 * left cell and the rest show the right cell. pos_x centres the logo plus five half-widths
	 * across the screen.
	 */
	public static void drawGLogoStars(Graphics g, int star_count) {
		int pos_x = 0, pox_y = 0;
		int aStar_W = (G_imgStar.getWidth() / 2);

		// 星星定位策略

		pos_x = (CGame.SCREEN_W - G_logo[2].getWidth() - aStar_W * 5) / 2;
		pox_y = (G_logo[2].getHeight()) / 2 + CGame.SCREEN_H / 2;

		if (m_iStar == 0) {
			g.drawImage(G_logo[2], CGame.SCREEN_W / 2,
					(G_logo[2].getHeight()) / 2 + CGame.SCREEN_H / 2,
					Graphics.VCENTER | Graphics.HCENTER);

		} else {
			g.drawImage(G_logo[2], pos_x, (G_logo[2].getHeight()) / 2
					+ CGame.SCREEN_H / 2, Graphics.VCENTER | Graphics.LEFT);
			for (int i = 0; i < 5; ++i) {
				// Slot i sits at logoW + pos_x + range + (range + halfW) * i; for example, with
				// logoW 100, pos_x 40, range 2 and halfW 10, slots 0 and 1 fall at 142 and 154.
				drawImage(((G_logo[2].getWidth() + pos_x) + (m_iStarRange + (G_imgStar
						.getWidth() >> 1)) * i)
						+ (m_iStarRange), pox_y - 7,
						(i >= m_iStar) ? (G_imgStar.getWidth() >> 1) : 0, 0, g);

			}
		}

	}

	/**
	 * Clips to one half-width cell and shifts the image left by xx so the chosen cell shows
	 * through, then restores the full-screen clip.
	 */
	private static void drawImage(int x, int y, int xx, int yy, Graphics g) {
		int w = G_imgStar.getWidth() >> 1;
		int h = G_imgStar.getHeight();
		g.setClip(x, y, w, h);
		g.drawImage(G_imgStar, x - xx, y - yy, Graphics.TOP | Graphics.LEFT);
		g.setClip(0, 0, CGame.SCREEN_W, CGame.SCREEN_H);

	}

	public static void initG() {
		// 主界面更多游戏的字体显示
		if (UI_1.options_MainMenu[2] == null || UI_1.options_MainMenu[2].equals("")) {
			UI_1.options_MainMenu[2] = "更多游戏";
		}

		String url = CMIDlet.midlet.getAppProperty("midlet-url");
		// A blank or missing property keeps the current G_URL.
		G_URL = (url == null || url.trim().length() == 0) ? G_URL : url;

		String stars = CMIDlet.midlet.getAppProperty("midlet-star");
		// A non-numeric midlet-star value leaves G_stars as it was.
		try {
			G_stars = (stars == null) ? G_stars : Integer.parseInt(stars);
		} catch (Exception e) {
		}

		G_LOGO_STATE = 1;
		
		// An exception in any load skips the rest of this block, including the widoff and star-gap
		// assignments.
		try {
			G_logo=new Image[6];
			G_logo1 = Tools.loadImage("G_logo1", false);
			G_soundAsk = Tools.loadImage("G_soundAsk", false);
			G_imgStar = Tools.loadImage("G_imgStar", false);
			G_bg = Tools.loadImage("G_bg", false);
			transImg1 = Tools.loadImage("transImg1", false);
			transImg2 = Tools.loadImage("transImg2", false);
			// Loads the images G_logo0 through G_logo5.
			for (int i = 0; i < G_logo.length; i++)
				G_logo[i] = Tools.loadImage("G_logo" + i, false);

			widoff[1]=200;
			widoff[0]=84;
			widoff[2]=316;
			//星星定位策略
			m_iCmccLogoX = (CGame.SCREEN_W  - m_iStarRange * 5
					- G_logo[2].getWidth() - m_iStarRange) >> 1;
			m_iCmccLogoY = CGame.SCREEN_H / 2 ;
			m_iStarRange = 2; 
		} catch (Exception ex) {
		}
	}

	/**
	 * Drops every logo image and resets index so that a later initG starts from row 0, then sleeps
	 * 600 ms on the calling thread.
	 */
	public static void exitG() {
		G_logo1 = null;
		G_soundAsk = null;
		G_imgStar = null;
		G_bg = null;
		transImg1 = null;
		transImg2 = null;
		for (int i = 0; i < G_logo.length; i++) {
			G_logo[i] = null;
		}
		G_logo = null;
		index = 0;
		try {
			Thread.sleep(600);
		} catch (InterruptedException ex) {
		}
	}

	/**
	 * Advances the counter that drawGLogo_1 and animation state 3 test.
	 */
	public static void do_TEAM_LOGO() {
		m_gameCounter++;
	}

	public static void draw_TEAM_LOGO(Graphics g) {
		// drawGLogo clears the screen to black right after this fill.
		CGame.cls(g, 0xffffff);
		GUtil.drawGLogo(g);
	}

	public static void init_TEAM_LOGO() {
		initG();
	}

	public static void exit_TEAM_LOGO() {
	}

	// 制作双重字体的效果

	public static void drawDualString(Graphics g, String str, int x, int y,
			int anchor, int insideColor, int borderColor) {
		if (borderColor >= 0) {
			g.setColor(borderColor);
			g.drawString(str, x + 1, y, anchor);
			g.drawString(str, x - 1, y, anchor);
			g.drawString(str, x, y + 1, anchor);
			g.drawString(str, x, y - 1, anchor);
		}

		g.setColor(insideColor);
		g.drawString(str, x, y, anchor);

	}

	/** 显示美工字体 */
	public static void drawArtFont(Graphics g, String str, int x, int y,
			int edgeColor, int mainColor, int anchor) {
		int preColor = g.getColor();
		g.setColor(edgeColor);
		g.drawString(str, x - 1, y, anchor);
		g.drawString(str, x + 1, y, anchor);
		g.drawString(str, x, y - 1, anchor);
		g.drawString(str, x, y + 1, anchor);
		g.setColor(mainColor);
		g.drawString(str, x, y, anchor);
		g.setColor(preColor);
	}
	// 游戏中的菜单

	public static void doGameMenuOption()// 进入主菜单
	{
		// Left soft key ends the running game and opens the main menu; right soft key goes to
		// pause. The two keys are checked independently.
		if (Key.IsKeyPressed(Key.SOFT_LEFT)) {
			CGame.destoryGameRun();
			CGame.setState(CGame.ST_MAIN_MENU);
		}
		if (Key.IsKeyPressed(Key.SOFT_RIGHT)) {
			CGame.setState(CGame.ST_PAUSE);
		}
		
	}
	
	public static void drawMenuOption(Graphics g){
		CGame.cls(g, 0);
		Tools.afficheSmall(g, "是否返回主菜单", 
				CGame.SCREEN_W/2, CGame.SCREEN_H/2, 
				Graphics.BOTTOM|Graphics.HCENTER, 0x3acff, -1);
		
		// Labels sit at the bottom corners, on the same sides as the keys handled in
		// doGameMenuOption.
		g.drawString("确定", 0, CGame.SCREEN_H, Graphics.BOTTOM|Graphics.LEFT);
		g.drawString("返回", CGame.SCREEN_W, CGame.SCREEN_H, Graphics.BOTTOM|Graphics.RIGHT);
		
	}

}

/*
 * Runs a mobile game's startup logo sequence, a paid-activation dialog and an exit screen as
 * static routines that share static state. The constructor stores the screen size, reads the
 * dialog texts and URLs from a bundled resource, loads the saved purchase flag, and loads the logo
 * images and sound. The host feeds input through setKey or the pointer helpers into curkeyCode,
 * then calls a key method, which consumes the code and moves the state flags, and then a paint
 * method, which reads those flags. The purchase request runs on a background thread that writes
 * m_showString and the result flags, which the paint loop picks up. Finishing a screen sets
 * ChangeFlag for the caller to act on.
 */
package game;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

public class ActiveUtil {
	/**
	 * Screen size, assigned by the constructor; every layout position and clip rectangle here is
	 * derived from these two values.
	 */
	public static int S_WIDTH;
	public static int S_HEIGHT;
	private static String conStr;

	/**
	 * Logo phase dispatched by paintLogo: 0 splash images, 1 sound prompt, 2 rolling animation;
	 * drawGLogo1, drawGLogo2 and keyLogo advance it.
	 */
	public static int curState = 0;
	public static boolean MusicFlag = false;
	public static boolean isKG90N = false;
	public static boolean couldOpenURL = false;
	/**
	 * Pending key code. The key methods read its absolute value and reset it to 0, so each press
	 * is handled once.
	 */
	public static int curkeyCode = 0;
	/**
	 * Vertical text scroll offset, 0 or negative; moveMsg keeps it within [-moveOffset, 0].
	 */
	static int counter = 0;
	/**
	 * Amount by which the wrapped text is taller than the text box; scrolling and the scrollbar
	 * are enabled only while it is positive.
	 */
	static int moveOffset = 0;
	/**
	 * Frames drawn in logo phase 0; drawSmall gives each of its four images a 20-frame slot.
	 */
	public static int logoCount = 0;

	/**
	 * Set when the current screen is finished; the caller polls it to move on.
	 */
	public static boolean ChangeFlag = false;
	/**
	 * Current row of logoInfo, advanced once per drawGLogo frame.
	 */
	public static int index = 0;

	/**
	 * A 10x10 ARGB pixel buffer filled with one colour; its first element doubles as the cache key
	 * for imageTemp in fillPolygon.
	 */
	private static int[] tempRGBColor = new int[100];
	private static Image imageTemp = null;

	/**
	 * Status value parsed from the last server reply and appended to the failure message; doFee
	 * substitutes "-1" when it is empty.
	 */
	private static String stateCode = "";

	static boolean isExit = false;

	public static boolean isRunning = true;

	/**
	 * True when the logo sound player was created; gates the sound prompt and playback.
	 */
	public static boolean MusicOn = false;

	public static Image m_imgStar;
	static Image needSound;

	public static int m_iStarRange;
	public static int m_iRollPicRange;
	public static int m_iRollerRange;
	public static int m_iCmccLogoX;
	public static int m_iCmccLogoY;
	public static Image m_imgCmccIcon;

	public static MIDlet midlet;
	public static int KEY_UP;
	public static int KEY_DOWN;
	public static int KEY_SOFT_LEFT;
	public static int KEY_SOFT_RIGHT;
	/**
	 * 0 makes the left soft key confirm and the right one cancel; any other value swaps them, both
	 * in keyActive and in the labels from checkConfirm.
	 */
	private static int keymodeType;

	public static int m_iStar = 0;
	public static int sleeptime = 40;
	/**
	 * X centres of the three animation columns; initG overwrites them for recognised screen sizes.
	 */
	static int[] widoff = { 35, 88, 140 };
	static int[] heioff0 = { 16, 14, 5, 1, -3, -2, 2 };
	static int[] heioff2 = { 16, 12, 2, -8, -12 };
	static int[] heioff1 = { 18, 15, -2, 0 };
	/**
	 * One row per animation frame. Pairs (0,1), (2,3), (4,5) give each of three columns an image
	 * selector and a y offset: -1 draws nothing, 3 and 4 draw in the first or last column, and 5
	 * draws a transition image chosen by the offset.
	 */
	static int[][] logoInfo = { 
			{ 2, heioff0[6], 0, heioff0[6], 1, heioff0[6],500}, 
			{ 2, heioff0[2], 0,	heioff0[2], 1, heioff0[2], sleeptime}, 
			{ 2, heioff0[1], 0,	heioff0[1], 1, heioff0[1], sleeptime }, 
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
			{ 5, heioff1[0], 5, heioff1[3], 5,	heioff1[2], sleeptime}, 
			{ 5, heioff1[1], 5, heioff1[0], 5,	heioff1[3], sleeptime}, 
			{ 5, heioff1[2], 2, heioff0[0], 5,	heioff1[0], sleeptime}, 
			{ 5, heioff1[3], 2, heioff0[1], 5,	heioff1[1], sleeptime}, 
			{ 5, heioff1[0], 2, heioff0[2], 5,	heioff1[2], sleeptime}, 
			{ 5, heioff1[1], 2, heioff0[3], 5,	heioff1[3], sleeptime}, 
			{ 5, heioff1[2], 2, heioff0[4], 5,	heioff1[0], sleeptime}, 
			{ 5, heioff1[3], 2, heioff0[5], 5,	heioff1[1], sleeptime}, 
			{ 3, heioff0[0], 2, heioff0[6], 5,	heioff1[2], sleeptime}, 
			{ 3, heioff0[1], 2, heioff0[6], 5,	heioff1[3], sleeptime}, 
			{ 3, heioff0[2], 2, heioff0[6], 5,	heioff1[0], sleeptime}, 
			{ 3, heioff0[3], 2, heioff0[6], 5,	heioff1[1], sleeptime}, 
			{ 3, heioff0[4], 2, heioff0[6], 5,	heioff1[2], sleeptime}, 
			{ 3, heioff0[5], 2, heioff0[6], 5,	heioff1[3], sleeptime}, 
			{ 4, heioff0[0], 2, heioff0[6], 3, heioff0[6], sleeptime}, 
			{ 4, heioff0[1], 2, heioff0[6], 3, heioff0[6], sleeptime}, 
			{ 4, heioff0[2], 2, heioff0[6], 3, heioff0[6], sleeptime}, 
			{ 4, heioff0[6], 2, heioff0[6], 3,heioff0[6],1000} 
	};

	public static String MoreURL;
	public static String ActiveURL;

	public static javax.microedition.media.Player GLogoPlayer = null;

	/**
	 * hadBuyGame is set from the server status; hasBuyGame is the persisted purchase flag, loaded
	 * at start and saved after a successful activation.
	 */
	public static boolean hadBuyGame = false;
	public static boolean hasBuyGame = false;

	/**
	 * Dialog state flags; keyActive and checkConfirm test them in the same priority order, so the
	 * first true flag in that order decides both keys and labels.
	 */
	public static boolean dobuyGame = false;
	public static boolean buyGameSuc = false;
	public static boolean buyGameFailed = false;
	public static boolean isActiving = false;
	public static boolean isConfirm = false;
	/**
	 * Record store name; record 1 holds a single boolean, hasBuyGame.
	 */
	private static String RECODE_NAME = "ACTIVE";
	public static Image bg1;

	public static String m_showString;
	public static int ACTIVE_WIDTH;
	public static int ACTIVE_HIGHT;
	final static byte m_t = 10;
	/**
	 * Dialog top-left and cached [x, y, w, h] rectangles for the dialog and its text area,
	 * computed on the first drawActive call.
	 */
	static int pos_x, pos_y;
	static int[] block;
	static int[] textBlock;
	static Image border_Image;

	public static String ConFirmInfo;
	public static String buyGameInfo;
	public static String buyGameSucInfo;
	public static String hadbuyGameSucInfo;
	public static String buyGameFailedInfo;

	public static String GameName;
	public static String GameVendor;
	public static String Price;
	static Image urlImg;
	public static Image gamelogo;
	public static Image soundask;
	public static Image[] logo;
	public static Image transImg1;
	public static Image transImg2;

	public static final byte GST_TEAM_LOGO_G_1 = 0;
	public static final byte GST_TEAM_LOGO_G_2 = 1;
	public static final byte GST_TEAM_LOGO_G_3 = 2;
	/**
	 * Read last from the resource; when true the activation request sends the device platform
	 * property as User-Agent.
	 */
	public static boolean agent;

	long lastTime = 0L;
	int hei5 = 72;

	/**
	 * The screen size must be stored before initActiveData, which derives the dialog size, and
	 * before initG, which chooses the layout; widths below 176 take the small-screen branch with
	 * four splash images instead of the rolling animation.
	 */
	public ActiveUtil(int S_WIDTH, int S_HEIGHT) {
		this.S_WIDTH = S_WIDTH;
		this.S_HEIGHT = S_HEIGHT;

		initActiveData();
		initG((S_WIDTH < 176) ? true : false);
	}

	public static void paintLogo(Graphics g) {

		switch (curState) {
		case 0:
			drawGLogo1(g, (S_WIDTH < 176) ? true : false);
			break;

		case 1:
			drawGLogo2(g);
			break;

		case 2:
			drawGLogo(g);
			break;
		default:
			break;
		}

	}

	/**
	 * Draws the activation dialog centred on the screen. For a 240x320 screen the dialog is
	 * 220x300 at (10,10) and the text area is (25,30,190,250), inset 15 left, 20 top and 30 at the
	 * bottom.
	 */
	public static void drawActive(Graphics g) {
		cls(g, 0);
		if (pos_x == 0 || pos_y == 0) {
			pos_x = (S_WIDTH - ACTIVE_WIDTH) / 2;
			pos_y = (S_HEIGHT - ACTIVE_HIGHT) / 2;
		}
		if (block == null) {
			block = new int[4];
			block[0] = pos_x;
			block[1] = pos_y;
			block[2] = ACTIVE_WIDTH;
			block[3] = ACTIVE_HIGHT;
		}
		drawBack(g, block);

		if (textBlock == null) {
			textBlock = new int[4];
			textBlock[0] = block[0] + 15;
			textBlock[1] = block[1] + 20;
			textBlock[2] = block[2] - 30;
			textBlock[3] = block[3] - 50;
		}
		if (m_showString != null) {
			// Passed as the anchor: 17 is Graphics.TOP|Graphics.HCENTER, so the waiting message is
			// centred while activation runs; 0 leaves lines at the left edge.
			int btnh = (isActiving) ? 17 : 0;
			// Text height minus box height, for example 252 - 250 = 2, which makes moveOffset
			// positive and enables scrolling.
			moveOffset = drawVScrollString(g, m_showString, counter,
					textBlock, btnh, 0xffaf00) - textBlock[3];
		}

		if (moveOffset > 0) {
			// Bar track sits 3 px right of the text area, 6 px wide and 15 px shorter than it.
			int[] barArea = { textBlock[0] + textBlock[2] + 3,
					textBlock[1] + 5, 6, textBlock[3] - 15 };
			drawScrollBar(g, barArea);
		}
		// drawVScrollString left the clip at the text area, so it is reset before the labels are
		// drawn at the dialog's bottom corners.
		g.setClip(0, 0, S_WIDTH, S_HEIGHT);

		// temp[0] goes bottom-left and temp[1] bottom-right; both are null when no dialog flag is
		// set, and then nothing is drawn.
		String[] temp = checkConfirm();
		if (temp[0] != null) {
			drawArtFont(g, temp[0], pos_x + 5,
					(pos_y + ACTIVE_HIGHT) - 5,
					Graphics.BOTTOM | Graphics.LEFT, 0xffaf00, 0);
		}
		if (temp[1] != null) {
			drawArtFont(g, temp[1], pos_x + ACTIVE_WIDTH
					- 5, pos_y - 5
					+ ACTIVE_HIGHT, Graphics.BOTTOM | Graphics.RIGHT,
					0xffaf00, 0);
		}
	}

	/**
	 * Draws the track, a thumb a quarter of the track high and two arrow triangles whose height
	 * equals the bar width. The thumb's top moves over the other three quarters in proportion to
	 * -counter/moveOffset: track 235, counter -25, moveOffset 50 gives 25*176/50 = 88 px.
	 * drawActive calls this only while moveOffset is positive, which keeps the divisor non-zero.
	 */
	private static void drawScrollBar(Graphics g, int[] block) {
		g.setColor(0xffcf00);
		g.setClip(0, 0, S_WIDTH, S_HEIGHT);
		g.drawRect(block[0], block[1], block[2], block[3]);
		g.fillRect(block[0], block[1]
				+ Math.abs(counter * (block[3] * 3 / 4) / moveOffset), block[2],
				block[3] / 4);
		g.fillTriangle(block[0], block[1] - 1, block[0] + block[2] / 2,
				block[1] - block[2] - 1, block[0] + block[2], block[1] - 1);
		g.fillTriangle(block[0], block[1] + block[3] + 2, block[0] + block[2]
				/ 2, block[1] + block[3] + block[2] + 2,
				block[0] + block[2], block[1] + block[3] + 2);
	}

	/**
	 * When the text overflows, scroll keys are consumed first. Otherwise OK on the info text moves
	 * to confirmation and cancel leaves; OK on confirmation starts doFee and cancel restarts;
	 * after success only cancel leaves; after failure OK retries and cancel restarts. While
	 * isActiving, only scrolling responds.
	 */
	public static void keyActive() {
		int realCode = Math.abs(curkeyCode);
		curkeyCode = 0;

		if (realCode != 0) {
			if (moveOffset > 0) {
				if (moveMsg(realCode)) {
					return;
				}
			}
			int KEY_OK;
			int KEY_CANCEL;
			if (keymodeType == 0) {
				KEY_OK = KEY_SOFT_LEFT;
				KEY_CANCEL = KEY_SOFT_RIGHT;
			} else {
				KEY_OK = KEY_SOFT_RIGHT;
				KEY_CANCEL = KEY_SOFT_LEFT;
			}
			if (!isActiving) {
				if (dobuyGame) {
					if (realCode == KEY_OK) {
						counter = 0;
						isConfirm = true;
						m_showString = ConFirmInfo;
						dobuyGame = false;
					} else if (realCode == KEY_CANCEL) {
						counter = 0;
						ChangeFlag = true;
					}
				} else if (isConfirm) {
					if (realCode == KEY_OK) {
						isConfirm = false;
						counter = 0;
						doFee();
					} else if (realCode == KEY_CANCEL) {
						initActive();
					}
				} else if (buyGameSuc || hadBuyGame) {
					if (realCode == KEY_CANCEL) {
						counter = 0;
						ChangeFlag = true;
					}
				} else if (buyGameFailed) {
					if (realCode == KEY_OK) {
						buyGameFailed = false;
						counter = 0;
						doFee();
					} else if (realCode == KEY_CANCEL) {
						initActive();
					}
				}
			}
		}
	}

	/**
	 * Runs the request on a background thread so painting continues. isActiving is set first to
	 * block keys and blank the labels, and the thread waits 5 s after the reply before showing a
	 * result. A server status of already bought counts as success, and both success paths persist
	 * hasBuyGame.
	 */
	private static void doFee() {
		try {
			Thread t = new Thread() {
				public void run() {
					isActiving = true;
					m_showString = "请稍等游戏激活中...";
					buyGameSuc = connActiveGame();
					try {
						sleep(5000);
					} catch (Exception e) {
					}
					// Folds the already-bought case into success, so buyGameFailed is exactly its
					// inverse.
					buyGameSuc = (buyGameSuc || hadBuyGame) ? true : false;
					isActiving = false;
					buyGameFailed = buyGameSuc ? false : true;

					if (hadBuyGame) {
						m_showString = null;
						m_showString = hadbuyGameSucInfo;
						hasBuyGame = true;
						saveToData();
					} else if (buyGameSuc) {
						hasBuyGame = true;
						saveToData();

						m_showString = null;
						m_showString = buyGameSucInfo;
					} else {
						if (stateCode.equals("")) {
							stateCode = "-1";
						}
						m_showString = buyGameFailedInfo + "(状态码: "
								+ stateCode + ")";
					}
					dobuyGame = false;
				}
			};
			t.start();
		} catch (Exception e) {
		}
	}

	/**
	 * Up ('2', KEY_UP, 't') adds 10 and clamps at 0; down ('8', KEY_DOWN, 'b') subtracts 10 and
	 * clamps at -moveOffset. With moveOffset 25, down goes 0, -10, -20, -25 and up goes back -15,
	 * -5, 0. Returning true stops keyActive from also treating the key as a soft key.
	 */
	private static boolean moveMsg(int keyCode) {
		boolean moved = false;
		if (keyCode == '2' || keyCode == KEY_UP || keyCode == 't') {
			counter = ((counter + 10) < 0) ? counter + 10 : 0;
			moved = true;
		} else if (keyCode == '8' || keyCode == KEY_DOWN
				|| keyCode == 'b') {
			counter = ((-counter < (moveOffset - 10))) ? (counter - 10)
					: (-moveOffset);
			moved = true;
		}
		return moved;
	}

	/**
	 * Acts only in phase 1 with sound available: left turns sound on and plays it, right skips it,
	 * and both move to phase 2.
	 */
	public static void keyLogo() {
		int realKode = Math.abs(curkeyCode);
		curkeyCode = 0;
		if (MusicOn) {
			if (curState == 1) {
				if (realKode == KEY_SOFT_LEFT) {
					MusicFlag = true;
					playLogoSound();
					curState = 2;
				} else if (realKode == KEY_SOFT_RIGHT) {
					MusicFlag = false;
					curState = 2;
				}
			}
		}
	}

	/**
	 * Large screens show the game logo centred in the upper half with logo[2] below it and move to
	 * phase 1 after 10 frames. Small screens delegate to drawSmall, which finishes through
	 * ChangeFlag instead of changing curState.
	 */
	private static void drawGLogo1(Graphics g, boolean isSmall) {
		logoCount++;

		if (isSmall) {
			drawSmall(g);
		} else {
			cls(g, 0x0);
			g.drawImage(gamelogo, (S_WIDTH - gamelogo.getWidth()) >> 1,
					((S_HEIGHT / 2 - gamelogo.getHeight()) >> 1),
					Graphics.TOP | Graphics.LEFT);

			int posy = ((S_HEIGHT / 2 - gamelogo.getHeight()) >> 1)
					+ gamelogo.getHeight() + (logo[2].getHeight() / 2);

			g.drawImage(logo[2], S_WIDTH / 2 - 10, posy + 20,
					Graphics.TOP | Graphics.HCENTER);

			int logoY = m_iCmccLogoY + ((logo[2].getHeight() - m_imgStar.getHeight()) >> 1);

			for (int j = 0; j < 5; j++) {
			}
			if (logoCount > 10) {
				curState = 1;
			}
		}
	}

	/**
	 * Draws one half-width cell of the m_imgStar strip by clipping to the cell and shifting the
	 * source image by (xx, yy).
	 */
	private static void drawImage(int x, int y, int xx, int yy, Graphics g) {
		int w = m_imgStar.getWidth() >> 1;
		int h = m_imgStar.getHeight();
		g.setClip(x, y, w, h);
		g.drawImage(m_imgStar, x - xx, y - yy, Graphics.TOP | Graphics.LEFT);
		g.setClip(0, 0, S_WIDTH, S_HEIGHT);
	}

	/**
	 * Shows logo[0..3] for 20 frames each, the first two on black and the last two on white. A
	 * missing image adds 20 to logoCount, so the following checks in the same frame already skip
	 * to the next slot.
	 */
	private static void drawSmall(Graphics g) {
		cls(g, 0x0);
		if (logoCount < 20) {
			if (logo[0] != null)
				g.drawImage(logo[0], S_WIDTH / 2, S_HEIGHT / 2,
						Graphics.VCENTER | Graphics.HCENTER);
			else
				logoCount += 20;
		}
		if (logoCount >= 20 && logoCount < 40) {
			if (logo[1] != null)
				g.drawImage(logo[1], S_WIDTH / 2, S_HEIGHT / 2,
						Graphics.VCENTER | Graphics.HCENTER);
			else
				logoCount += 20;
		}
		if (logoCount >= 40 && logoCount < 60) {
			if (logo[2] != null) {
				cls(g, 0xffffff);
				g.drawImage(logo[2], S_WIDTH / 2, S_HEIGHT / 2,
						Graphics.VCENTER | Graphics.HCENTER);
			} else
				logoCount += 20;
		}
		if (logoCount >= 60 && logoCount < 80) {
			if (logo[3] != null) {
				cls(g, 0xffffff);
				g.drawImage(logo[3], S_WIDTH / 2, S_HEIGHT / 2,
						Graphics.VCENTER | Graphics.HCENTER);
			} else
				logoCount += 20;
		}
		// At 80 frames the images are released and the screen reports it is done.
		if (logoCount >= 80) {
			exitG();
			ChangeFlag = true;
		}
	}

	/**
	 * The sound prompt is shown only when a player exists and the prompt image is loaded;
	 * otherwise the phase skips straight to the animation.
	 */
	private static void drawGLogo2(Graphics g) {
		if (MusicOn) {
			if (soundask != null)
				g.drawImage(soundask, 0, S_HEIGHT, Graphics.BOTTOM
						| Graphics.LEFT);
			else
				curState = 2;
		} else {
			curState = 2;

		}
	}

	/**
	 * The clip is reset before filling so the whole screen is cleared, whatever clip the last
	 * drawing left.
	 */
	private static void cls(Graphics g, int color) {
		g.setColor(color);
		g.setClip(0, 0, S_WIDTH, S_HEIGHT);
		g.fillRect(0, 0, S_WIDTH, S_HEIGHT);
	}

	/**
	 * Draws one logoInfo row per call at y = offset + 100 + m_iRollerRange. Row 0, {2,2,0,2,1,2},
	 * draws logo[2], logo[0] and logo[1] at the three widoff columns. A selector of 0 or 1 with
	 * offset heioff0[2] sleeps 500 ms on the calling thread, so row 1 pauses for one second. After
	 * the last row the images are released, it waits 1 s and sets ChangeFlag.
	 */
	private static void drawGLogo(Graphics g) {
		g.drawImage(bg1, S_WIDTH / 2, S_HEIGHT / 2, Graphics.VCENTER
				| Graphics.HCENTER);

		int columnX = 0;
		for (int i = 0; i < 3; i++) {
			try {
				if (logoInfo[index][i * 2] == GST_TEAM_LOGO_G_1
						|| logoInfo[index][i * 2] == GST_TEAM_LOGO_G_2)
					if (logoInfo[index][i * 2 + 1] == heioff0[2])
						Thread.sleep(500);
			} catch (Exception e) {
			}
			if (logoInfo[index][i * 2] != -1) {
				columnX = widoff[i];
				if (logoInfo[index][i * 2] == 3)
					columnX = widoff[0];
				else if (logoInfo[index][i * 2] == 4)
					columnX = widoff[2];

				if (logoInfo[index][i * 2] == 5) {
					// Per-column x correction for the transition images; an offset of heioff1[3]
					// draws nothing for selector 5.
					int[] jiaozhengx={0,-1,-1};
					if (logoInfo[index][i * 2 + 1] == heioff1[0]) {
						g.drawImage(transImg1, jiaozhengx[i]+columnX, m_iRollPicRange+73, Graphics.TOP | Graphics.HCENTER);
					}			
					else if (logoInfo[index][i * 2 + 1] == heioff1[1]) {
						g.drawImage(logo[logoInfo[index][i * 2]], columnX, m_iRollerRange+100, Graphics.VCENTER | Graphics.HCENTER);						
					}
					else if (logoInfo[index][i * 2 + 1] == heioff1[2]) {
						g.drawImage(transImg2, jiaozhengx[i]+columnX, m_iRollPicRange+72, Graphics.TOP | Graphics.HCENTER);						
					}
				} else {							
					g.drawImage(logo[logoInfo[index][i * 2]],
							columnX, logoInfo[index][i * 2 + 1]+100+m_iRollerRange,
							Graphics.VCENTER | Graphics.HCENTER);
				}
			}
		}

		index++;
		if (index >= logoInfo.length) {
			exitG();
			try {
				Thread.sleep(1000);
				ChangeFlag = true;
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Draws the outline by stamping the text one pixel left, right, up and down in edgeColor, then
	 * the text itself on top; a negative edgeColor skips the outline, and the previous colour is
	 * restored.
	 */
	public final static void drawArtFont(Graphics g, String str, int x, int y,
			int anchor, int mainColor, int edgeColor) {
		int preColor = g.getColor();
		if (edgeColor >= 0) {
			g.setColor(edgeColor);
			g.drawString(str, x - 1, y, anchor);
			g.drawString(str, x + 1, y, anchor);
			g.drawString(str, x, y - 1, anchor);
			g.drawString(str, x, y + 1, anchor);
		}
		g.setColor(mainColor);
		g.drawString(str, x, y, anchor);
		g.setColor(preColor);
	}

	public static void drawBack(Graphics g, int[] block) {
		fillBack(g, block[0], block[1], block[2], block[3]);
		g.setColor(0xa6a6a6);
		g.drawRect(block[0], block[1], block[2], block[3]);
	}

	public static void fillBack(Graphics g, int x, int y, int w, int h) {
		fillPolygon(g, x, y, w, h, 0x850b4c19);
		g.setColor(0x1b4c69);
		g.drawRoundRect(x + 1, y + 1, w - 2, h - 2, 2, 2);
		g.setColor(0x482038);
		g.drawRoundRect(x + 2, y + 2, w - 4, h - 4, 2, 2);
		g.setColor(0x482038);
		g.drawRoundRect(x + 5, y + 5, w - 10, h - 10, 2, 2);
		g.drawLine(x + 5, y + 12, w - 10, y + 12);
		g.drawLine(x + 5, y + 19, w * 2 / 3, y + 19);
		g.drawLine(x + 12, y + 5, x + 12, h - 10);
	}

	/**
	 * Tiles a 10x10 translucent image over the area, with the clip cutting off tiles that overhang
	 * the right or bottom edge; a 220x300 area takes 22 by 30 tiles. The tile image is rebuilt
	 * only when the requested colour differs from the cached one.
	 */
	public final static void fillPolygon(Graphics g, int x, int y, int w, int h,
			int alphaColor) {
		int len = 0;
		int height = 0;
		g.setClip(x, y, w, h);
		if (tempRGBColor[0] != alphaColor) {
			imageTemp = null;
			for (int i = tempRGBColor.length - 1; i >= 0; i--) {
				tempRGBColor[i] = alphaColor;
			}
			imageTemp = Image
					.createRGBImage(tempRGBColor, 10, 10, true);
		}
		while (height < h) {
			while (len < w) {
				g.drawImage(imageTemp, x + len, y + height, Graphics.TOP
						| Graphics.LEFT);
				len += 10;
			}
			len = 0;
			height += 10;
		}
		g.setClip(0, 0, S_WIDTH, S_HEIGHT);
	}

	/**
	 * Wraps and draws the text inside block, shifted by counter. Character widths add up until the
	 * line is wider than the block, or until '&' or '|' forces a break without drawing the
	 * separator. Each line advances by font height plus 5, and the return value is the height of
	 * all lines, including those clipped out of view. Twelve lines in a 16-px font give 252, which
	 * the caller compares with the box height.
	 */
	public static int drawVScrollString(Graphics g, String str, int counter,
			int[] block, int anchor, int color) {
		int i = block[0];
		int sy = block[1];
		int max_width = block[2];
		int cur_width = 0;
		String line_buf = null;
		int total_height = 0;

		int space = 5;
		int ps = 0;
		int pe = 0;
		int sx;
		g.setClip(block[0], block[1], block[2], block[3]);
		for (int i1 = 0; i1 < str.length(); i1++) {
			cur_width += g.getFont().stringWidth(new Character(str.charAt(i1)).toString());
			if (str.charAt(i1) == '&' || str.charAt(i1) == '|') {
				// A forced break stores the segment here; it is drawn during the next ordinary
				// character's iteration, because drawing happens only in the else branch.
				line_buf = str.substring(ps, i1 - 1 + 1);
				ps = i1 + 1;
				pe = ps;
				cur_width = 0;
			} else {
				if (cur_width > max_width) {
					// step back so the overflowing character starts the next line
					i1--;
					pe = i1;
					line_buf = str.substring(ps, pe + 1);
					cur_width = 0;
					ps = i1 + 1;
				} else if (i1 == str.length() - 1) {

					pe = (str.length() - 1);
					line_buf = str.substring(ps, pe + 1);
					cur_width = 0;
				}
				if (line_buf != null) {
					sx = getXY(block, anchor)[0];
					g.setColor(color);
					g.drawString(line_buf, sx, sy + counter, anchor);
					sy += g.getFont().getHeight() + space;
					total_height = sy;
					line_buf = null;
				}
			}
		}
		return total_height - block[1];
	}

	/**
	 * Turns an anchor into the drawString point inside block: BOTTOM moves to the bottom edge,
	 * HCENTER to the middle, RIGHT to the right edge; 17 gives x = block[0] + block[2]/2.
	 */
	public static int[] getXY(int[] block, int anchor) {
		int[] p = { block[0], block[1] };
		if ((anchor & Graphics.BOTTOM) != 0) {
			p[1] += block[3];
		}
		if ((anchor & Graphics.HCENTER) != 0) {
			p[0] += block[2] >> 1;
		} else if ((anchor & Graphics.RIGHT) != 0) {
			p[0] += block[2];
		}
		return p;
	}

	/**
	 * Returns the left and right soft-key labels for the current dialog state, swapped when
	 * keymodeType is not 0. While activating both are empty strings, so nothing visible is drawn;
	 * when no flag matches both stay null.
	 */
	private static String[] checkConfirm() {
		String[] temp = new String[2];
		if (isConfirm) {
			if (keymodeType == 0) {
				temp[0] = "确认";
				temp[1] = "返回";
			} else {
				temp[0] = "返回";
				temp[1] = "确认";
			}
		} else if (isActiving) {
			temp[0] = "";
			temp[1] = "";
		} else if (dobuyGame) {
			if (keymodeType == 0) {
				temp[0] = "确认";
				temp[1] = "返回";
			} else {
				temp[0] = "返回";
				temp[1] = "确认";
			}
		} else if (hadBuyGame || buyGameSuc) {
			if (keymodeType == 0) {
				temp[0] = "";
				temp[1] = "返回";
			} else {
				temp[0] = "返回";
				temp[1] = "";
			}
		} else if (buyGameFailed) {
			if (keymodeType == 0) {
				temp[0] = "重试";
				temp[1] = "返回";
			} else {
				temp[0] = "返回";
				temp[1] = "重试";
			}
		}

		return temp;
	}

	/**
	 * Sends a GET to ActiveURL with timeouts enabled. On HTTP 200 it reads the whole body and
	 * extracts the values after "status=" and "hRet=", each ending at a carriage return. Success
	 * requires the hRet value to equal "0". Any exception or other response returns false and
	 * leaves stateCode and hadBuyGame as they were.
	 */
	private static boolean connActiveGame() {
		HttpConnection http = null;
		InputStream is = null;
		boolean isOK = false;
		try {
			http = (HttpConnection) Connector.open(ActiveURL,
					Connector.READ, true);
			http.setRequestMethod(HttpConnection.GET);
			if (agent) {
				http.setRequestProperty("User-Agent", System.getProperty(
						"microedition.platform"));
			}
			http.setRequestProperty("Accept-Charset", "UTF-8");
			http.setRequestProperty("X-Online-Host", "gmp.i139.cn:80");
			http.setRequestProperty("Content-Type", "text/xml");
			http.setRequestProperty("Accept", "*/*");
			if (http.getResponseCode() == HttpConnection.HTTP_OK) {
				is = http.openInputStream();
				conStr = getResult(is);
				is.close();
				http.close();

				stateCode = substr(conStr, "status=", "\r");
				hadBuyGame = stateCode.equals("1301");
				isOK = substr(conStr, "hRet=", "\r").equals("0");
			}
		} catch (Exception e) {

		} finally {
			try {
				if (is != null) {
					is.close();
				}
				if (http != null) {
					http.close();
				}
			} catch (Exception e) {
			}
		}
		return isOK;
	}

	/**
	 * Returns the text between the first beginKey and the next endKey, or "" when either is
	 * missing: keys "b=" and "\r" on "a=5\rb=7\r" give "7". The endKey search starts one character
	 * past the value, so on "x=\ry=2\r" the key "x=" yields "\ry=2" rather than an empty value.
	 */
	public static String substr(String original, String beginKey, String endKey) {

		int beginIndex = original.indexOf(beginKey);
		if (beginIndex > -1) {
			beginIndex += beginKey.length();
		}
		int endIndex = original.indexOf(endKey, beginIndex + 1);

		String x = "";
		if (beginIndex > -1 && endIndex > -1) {
			x = original.substring(beginIndex, endIndex);
		}

		return x;
	}

	/**
	 * Reads to end of stream and casts each byte to a char, with no charset decoding.
	 */
	private static String getResult(InputStream is) throws IOException {
		StringBuffer sb = new StringBuffer();
		int ch;
		while ((ch = is.read()) != -1) {
			sb.append((char) ch);
		}
		return sb.toString();
	}

	/**
	 * With no pending key it just reports isRunning. On the plain exit screen, left cancels via
	 * ChangeFlag and right stops; on the more-games screen, left opens MoreURL and right stops and
	 * drops the image. The return value is false once the program should end.
	 */
	public static boolean keyExit() {
		boolean flag;
		int KeyCode = Math.abs(curkeyCode);
		curkeyCode = 0;

		if (KeyCode == 0) {
			flag = isRunning;
		} else {

			if (!isExit) {
				if (KeyCode == KEY_SOFT_LEFT) {
					ChangeFlag = true;
				} else if (KeyCode == KEY_SOFT_RIGHT) {
					isRunning = false;
				}
			} else {
				if (KeyCode == KEY_SOFT_LEFT) {
					openMoreGame();
				} else if (KeyCode == KEY_SOFT_RIGHT) {
					isRunning = false;
					urlImg = null;
				}
			}

			flag = isRunning;
		}
		return flag;
	}

	/**
	 * The more-games image is loaded on first use. Its three text lines are bottom-anchored at the
	 * screen centre plus (font height + 1) per line, and the soft-key labels are drawn black with
	 * coloured outlines. The other screen uses CGame images at fixed coordinates that do not scale
	 * with S_WIDTH.
	 */
	public static void drawExit(Graphics g) {
		if (isRunning) {
			cls(g, 0x0);
			if (urlImg == null) {
				urlImg = loadImage("/bin/sp/moreGame.png");
			}
			int i;
			String[] lines = new String[3];
			g.setColor(0xffffff);
			if (isExit) {
				g.drawImage(urlImg, S_WIDTH / 2, S_HEIGHT / 2,
						Graphics.VCENTER | Graphics.HCENTER);
				lines[0] = "更多精彩游戏";
				lines[1] = "尽在游戏频道";
				lines[2] = "wap.moregames.example";
				for (i = 0; i < lines.length; i++) {
					g
							.drawString(lines[i], S_WIDTH / 2, S_HEIGHT / 2
									+ (g.getFont().getHeight() + 1) * i,
									Graphics.HCENTER | Graphics.BOTTOM);
				}
				drawArtFont(g, "确认", 5, S_HEIGHT - 5, Graphics.BOTTOM
						| Graphics.LEFT, 0x000000, 0xff0000);
				drawArtFont(g, "退出", S_WIDTH - 5, S_HEIGHT - 5, Graphics.BOTTOM
						| Graphics.RIGHT, 0x000000, 0x00ff00);
			} else {
				g.drawImage(CGame.gameBG, 0, 0, 0);
				g.drawImage(CGame.isexit, 150, 70, Graphics.HCENTER
						| Graphics.VCENTER);
				g.drawImage(CGame.yesImage1, 160, 160, Graphics.BOTTOM
						| Graphics.RIGHT);
				g.drawImage(CGame.noImage1, 240, 160, Graphics.BOTTOM
						| Graphics.LEFT);
			}
		}

	}

	/**
	 * Returns the dialog to its first step, the purchase info; used at start and on cancel from
	 * confirmation or failure.
	 */
	public static void initActive() {
		m_showString = null;
		m_showString = buyGameInfo;
		dobuyGame = true;
		counter = 0;
		isConfirm = false;
		buyGameSuc = false;
		hadBuyGame = false;
		buyGameFailed = false;
	}

	/**
	 * isKG90N later decides whether openMoreGame also ends the MIDlet.
	 */
	public void initProperty(boolean isOpenURL, boolean isKG90N, MIDlet midlet) {
		this.couldOpenURL = isOpenURL;
		this.isKG90N = isKG90N;
		this.midlet = midlet;
	}

	/**
	 * Must be called before any key handling, because every key comparison here uses these codes.
	 */
	public static void initKey(int up, int down, int softleft, int softright,
			int type) {
		KEY_UP = up;
		KEY_DOWN = down;
		KEY_SOFT_LEFT = softleft;
		KEY_SOFT_RIGHT = softright;
		keymodeType = type;
	}

	/**
	 * Turns taps in 30x30 zones at the dialog's bottom corners into soft-key codes for keyActive.
	 * Bounds are exclusive: for a 240x320 screen the left zone is x 11..39, y 281..309.
	 */
	public static void pointerActive(int x, int y) {
		if (x > (pos_x + 0) && x < (pos_x + 30)) {
			if (y > (pos_y + ACTIVE_HIGHT - 30)
					&& y < (pos_y + ACTIVE_HIGHT)) {
				curkeyCode = KEY_SOFT_LEFT;
			}
		}
		if (x > (pos_x + ACTIVE_WIDTH - 30)
				&& x < (pos_x + ACTIVE_WIDTH)) {
			if (y > (pos_y + ACTIVE_HIGHT - 30)
					&& y < (pos_y + ACTIVE_HIGHT)) {
				curkeyCode = KEY_SOFT_RIGHT;
			}
		}
	}

	/**
	 * Same mapping for the screen's 40x40 bottom corners, used by the exit and logo screens.
	 */
	public static void pointerBottom(int x, int y) {
		if (x < 40) {
			if (y > (S_HEIGHT - 40) && y < (S_HEIGHT)) {
				curkeyCode = KEY_SOFT_LEFT;
			}
		}
		if (x > (S_WIDTH - 40) && x < S_WIDTH) {
			if (y > (S_HEIGHT - 40) && y < (S_HEIGHT)) {
				curkeyCode = KEY_SOFT_RIGHT;
			}
		}
	}

	/**
	 * Loads the sound first so MusicOn is known for both branches. Large screens pick column
	 * positions and vertical shifts for recognised heights, other sizes keep the defaults, then
	 * the star and six logo images are loaded. m_iCmccLogoX centres a row of five half-width stars
	 * plus logo[2]. Any exception ends the remaining setup silently, leaving later images null.
	 */
	private static void initG(boolean isSmall) {
		try {
			MusicOn = loadGlogoSound();
			if (!isSmall) {
				logo = new Image[6];
				switch (ActiveUtil.S_HEIGHT) {
				case 208:
					if (ActiveUtil.S_WIDTH == 208) {
						widoff[0] = 40;
						widoff[1] = 102;
						widoff[2] = 165;
					}
					break;
				case 360:
					widoff[0] = 110;
					widoff[1] = 180;
					widoff[2] = 250;
					m_iRollerRange = 88;
					m_iRollPicRange = 88;
					break;
				case 240:
					widoff[0] = 75;
					widoff[1] = 160;
					widoff[2] = 245;
					m_iRollerRange = 20;
					break;
				case 320:
				case 310:
				case 309:
				case 308:
				case 307:
					widoff[0] = 49;
					widoff[1] = 120;
					widoff[2] = 190;
					m_iRollerRange = 58;
					m_iRollPicRange = 38;
					break;
				default:
					break;
				}
				m_imgStar = Tools.loadImage("G_imgStar", false);
				for (int i = 0; i < logo.length; i++) {
					logo[i] = Tools.loadImage("G_logo" + i, false);
				}
				m_iStarRange = 2;// 点间距离
				m_iCmccLogoX = (S_WIDTH - (m_iStarRange + m_imgStar.getWidth() / 2)
						* 5 - logo[2].getWidth() - m_iStarRange) >> 1;				
				m_iCmccLogoY = S_HEIGHT>>1;
			} else {
				logo = new Image[4];
				for (int i = 0; i < logo.length; i++) {
					StringBuffer sb = new StringBuffer();
					sb.append("/sp/logo_");
					sb.append(i);
					sb.append(".png");
					logo[i] = loadImage(sb.toString());
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Returns null on any failure; drawSmall relies on that null to skip an image's slot.
	 */
	private static Image loadImage(String name) {
		Image img = null;
		try {
			img = Image.createImage(name);
		} catch (Exception e) {
		}
		return img;
	}

	/**
	 * The result becomes MusicOn, so a missing or unplayable sound disables the sound prompt.
	 */
	public static boolean loadGlogoSound() {
		try {
			GLogoPlayer = Manager.createPlayer(Tools
					.getResourceAsStream("/bin/sp/logo_soud.wav"),
					"audio/wav");
		} catch (Exception e) {
		}
		return (GLogoPlayer != null) ? true : false;
	}

	/**
	 * Plays the sound once and does nothing while it is already started.
	 */
	private static void playLogoSound() {
		if (MusicOn) {
			try {
				if (GLogoPlayer != null
						&& GLogoPlayer.getState() != javax.microedition.media.Player.STARTED) {
					GLogoPlayer.setLoopCount(1);
					GLogoPlayer.start();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Drops the logo images and the player so they can be collected; logo must still be non-null
	 * on entry because the loop reads logo.length.
	 */
	public static void exitG() {
		gamelogo = null;
		soundask = null;
		m_imgStar = null;
		bg1 = null;
		for (int i = 0; i < logo.length; i++) {
			logo[i] = null;
		}
		logo = null;
		transImg1 = null;
		transImg2 = null;
		m_imgCmccIcon = null;
		GLogoPlayer = null;
	}

	/**
	 * The dialog is 20 px smaller than the screen in each direction. The resource fields are read
	 * before the persisted flag.
	 */
	private void initActiveData() {
		ACTIVE_WIDTH = S_WIDTH - 20;
		ACTIVE_HIGHT = S_HEIGHT - 20;
		DataInputStream dis = new DataInputStream(Tools
				.getResourceAsStream("/bin/active.bin"));
		readData(dis);
		readFromData();
	}

	/**
	 * The resource must hold eight UTF strings in exactly this order followed by one boolean. The
	 * two dialog texts use '|' as the line break drawVScrollString understands. If reading fails
	 * partway, the later fields stay null and agent stays false.
	 */
	private void readData(DataInputStream dis) {
		try {

			GameName = dis.readUTF();
			GameVendor = dis.readUTF();
			Price = dis.readUTF();
			buyGameSucInfo = dis.readUTF();
			hadbuyGameSucInfo = dis.readUTF();
			buyGameFailedInfo = dis.readUTF();
			MoreURL = dis.readUTF();
			ActiveURL = dis.readUTF();
			{
				StringBuffer sb1 = new StringBuffer();
				sb1.append("游戏名称：");
				sb1.append(GameName);
				sb1.append("|服务提供商：");
				sb1.append(GameVendor);
				sb1.append("|资费说明：");
				sb1.append(Price);
				sb1
						.append("元|点击确认按钮确认购买。一次激活，终身使用，激活需联网，请确认你的联网方式为cmwap，如您曾激活过本游戏则此次激活不扣费");
				buyGameInfo = sb1.toString();
			}
			{
				StringBuffer sb2 = new StringBuffer();
				sb2.append("尊敬的客户，您即将购买：|");
				sb2.append("游戏名称：");
				sb2.append(GameName);
				sb2.append("|服务提供商：");
				sb2.append(GameVendor);
				sb2.append("|资费说明：");
				sb2.append(Price);
				sb2.append("元|点击确认按钮确认购买。|中国移动");
				ConFirmInfo = sb2.toString();
			}
			agent = dis.readBoolean();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Opens the store, creating it with a one-byte placeholder record when missing so record id 1
	 * exists. It then overwrites record 1 with hasBuyGame, the layout readFromData expects.
	 */
	private static void saveToData() {
		RecordStore rs = null;
		try {
			rs = RecordStore.openRecordStore(RECODE_NAME, false);
		} catch (Exception e) {
		}
		if (rs == null) {
			try {
				rs = RecordStore.openRecordStore(RECODE_NAME, true);
				byte[] b = new byte[] { (byte) 0 };
				rs.addRecord(b, 0, b.length);
			} catch (Exception e) {
			}
		}
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);
			try {
				dos.writeBoolean(hasBuyGame);
			} catch (Exception e) {
			}
			dos.close();
			byte[] sav = baos.toByteArray();
			rs.setRecord(1, sav, 0, sav.length);
			rs.closeRecordStore();
			baos.close();
		} catch (Exception ex) {
			ex.printStackTrace();

		}
	}

	/**
	 * A missing store means not bought; a read error leaves hasBuyGame unchanged.
	 */
	public void readFromData() {
		RecordStore rs = null;
		try {
			rs = RecordStore.openRecordStore(RECODE_NAME, false);
		} catch (Exception e) {
		}
		if (rs == null) {
			hasBuyGame = false;
		} else {
			try {
				byte[] load = rs.getRecord(1);
				DataInputStream dos = new DataInputStream(
						new ByteArrayInputStream(load));
				hasBuyGame = dos.readBoolean();
				dos.close();
				rs.closeRecordStore();
			} catch (Exception e) {
			}
		}
	}

	private static void openMoreGame() {
		openMoreGame(isKG90N);
	}

	/**
	 * When flag is true, a background thread requests MoreURL, waits 3 s and destroys the MIDlet.
	 * Otherwise it requests the URL on the caller's thread and stops through isRunning.
	 */
	public static void openMoreGame(boolean flag) {
		if (flag) {
			Thread thr = new Thread() {
				public void run() {
					try {
						midlet.platformRequest(MoreURL);
						sleep(3000);
						midlet.notifyDestroyed();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			};

			thr.start();
		} else {
			try {
				midlet.platformRequest(MoreURL);
			} catch (Exception e) {
				e.printStackTrace();
			}
			urlImg = null;
			isRunning = false;
		}
	}

	/**
	 * Stores the raw code; negative codes work because every key handler takes the absolute value.
	 */
	public static void setKey(int keycode) {
		curkeyCode = keycode;
	}

}

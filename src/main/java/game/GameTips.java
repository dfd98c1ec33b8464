/*
 * Shows floating captions next to the hero. Each instance is one tip placed 25 pixels left of and
 * 55 pixels above CGame.curHero and stacked below the tips still alive through the shared
 * tipCount. paint runs once per frame: it first slides the tip up to saveY, then draws a caption
 * row, image digits and optional text. After that the tip either rises for FRAME_COUNT frames or,
 * for ADD_MONEY, moves toward the screen point (moneyX, moneyY). A true return means the tip is
 * finished and tipCount has been decremented.
 */
package game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class GameTips {

	// 显示的状态
	public static byte tipCount;
	public static short strH = 15;
	public static short numH = 20;

	//------------------------------------
	public static final  byte ADD_HP = 0;
	public static final  byte ADD_MP = 1;	
	public static final  byte ADD_SKILL_NOCD = 2;
	public static final  byte ADD_MONEY = 3;
	public static final  byte ADD_ITEM = 4;
	public static final  byte ADD_EQIPS = 5;
	public static final  byte ADD_MAXHP = 6;
	public static final  byte ADD_MAXMP= 7;
	

	// 不够。
	public static final  byte HP_NOT_ENOUGH = 8;
	public static final  byte MP_NOT_ENOUGH = 9;

	// 人物提升的属性。
	public static final  byte TASK_ATTACK = 10;
	public static final  byte TASK_DEFEND = 11;
	public static final  byte TASK_SPEED = 12;
	public static final  byte TASK_EXP = 13;
	// 只显示数字。
	public static final  byte ONLY_NUM = 14;
	/**
	 * Indexed by tip type, this is the x offset of the digits to the right of the caption.
	 */
	public final static int[] TIP_OFFSETX = {35, 35, 37, 45, 56, 56, 56, 56, 56, 56,
			35, 35, 35, 35, 0};
	public final static int FRAME_COUNT = 12;

	// ---------------------------
	public static Image numImage = Tools.loadImage("suzi", false);

	public static Image tipImage = Tools.loadImage("tishiwenzi", false);

	int TIP_TYPE;

	/**
	 * Screen-space target that ADD_MONEY tips travel toward.
	 */
	public static short moneyX = 200, moneyY = 23;

	int num;

	int x;
	
	public int saveY;
	
	int y;

	int frame;

	String showStr = "";

	/**
	 * speedAY is 0, so a tip rises 5 pixels per frame.
	 */
	int speedY = -5;

	int speedAY = 0;

	public int moneySpeedY;
	public int moneySpeedX;

	//---------------------------------
	public GameTips(int TIP_TYPE, int num, int x, int y) {
		this.TIP_TYPE = TIP_TYPE;
		this.num = num;
		this.x = CGame.curHero.baseInfo[XObject.INFO_OBJ_X] - 25;
		saveY = CGame.curHero.baseInfo[XObject.INFO_OBJ_Y] - 55;
		this.y = saveY + tipCount * numH;
		tipCount++;
	}

	public boolean canShowNextTip()
	{
		return true;
	}

	public GameTips(int TIP_TYPE, String showStr, int x, int y) {
		this.TIP_TYPE = TIP_TYPE;
		this.showStr = showStr;
		this.x = CGame.curHero.baseInfo[XObject.INFO_OBJ_X] - 25;
		saveY = CGame.curHero.baseInfo[XObject.INFO_OBJ_Y] - 55;
		this.y = saveY + tipCount * strH;
		tipCount++;
	}

	/**
	 * Subtracting 48 turns a digit character into its sheet column. For example, 305 with HCENTER
	 * is 21 pixels wide and shifts x left by 10.
	 */
	public static void draw_ImgNum(Graphics g, int num, int x, int y,
			int anchor, int index) {
		// 数字字符串
		String numstr = num + "";
		// 字符数量
		int numLen = numstr.length();

		int numImageW = 7;
		int numImageH = 10;

		// 对x和y的锚点修改
		// TOP LEFT 默认
		if ((anchor & Graphics.HCENTER) != 0) {
			x -= (numLen * numImageW)/2;
		}
		
		if ((anchor & Graphics.RIGHT) != 0) {
			x -= (numLen * numImageW);
		}
		// vertical
		if ((anchor & Graphics.VCENTER) != 0) {
			y -= 5;
		}
		if ((anchor & Graphics.BOTTOM) != 0) {
			y -= numImageH;
		}
		for (int i = 0; i < numLen; i++) {
			g.drawRegion(numImage,
					numImageW * (numstr.charAt(i) - 48), 
					 index==0?0:numImageH,
					numImageW, numImageH, Sprite.TRANS_NONE, x + numImageW * i,
					y, 0);
		}

	}

	public boolean paint(Graphics g) {
		// 还没回到起始高度时先上移，不绘制。
		if (y > saveY) {
			if (TIP_TYPE == ONLY_NUM)
				y -= strH;
			else
				y -= numH;
			return false;
		}
		// 如果有图片。
		if (TIP_TYPE != ONLY_NUM)
			g.drawRegion(tipImage, 0, TIP_TYPE*13, 56, 13, Sprite.TRANS_NONE,
					x-CGame.cameraTX, y-CGame.cameraTY, 0);
		// 是否有数字
		if (num > 0) {
			// Picks digit row 0 or 1 at random on every frame.
			int random = Tools.getRandomInt(10) % 2;
			draw_ImgNum(g, num, x + TIP_OFFSETX[TIP_TYPE]-CGame.cameraTX, y+2-CGame.cameraTY,
					Graphics.TOP | Graphics.LEFT, random);
		}
		// 是否有FONT。
		if (!showStr.equals(""))
			Tools.afficheSmall(g, showStr, 
					(TIP_TYPE==ADD_ITEM || TIP_TYPE==ADD_EQIPS)?(x + 58-CGame.cameraTX):(x + 34-CGame.cameraTX), 
					y-CGame.cameraTY+1, 0, 
					(TIP_TYPE==ADD_ITEM)?0xffadf9:0xaddfff, 
					(TIP_TYPE==ADD_ITEM)?0x5c0537:0x51c5c);
		// 位置跳动
		if (TIP_TYPE == GameTips.ADD_MONEY) {
			return doGetMoneyPath() ;
		} else {
			frame++;
			// Ends after FRAME_COUNT moving frames.
			if (frame <= FRAME_COUNT) {
				y += speedY;
				if (speedY != -1)
					speedY += speedAY;
			}
			// 到达到画数完成
			else {
				tipCount--;
				return true;
			}
		}
		return false;
	}

	/**
	 * Moves one fifth of the remaining distance per call; for example, screen x 100 toward 200
	 * steps by 20. It finishes when y is within 5 pixels of moneyY or above the camera top,
	 * whether or not x has arrived.
	 */
	public boolean doGetMoneyPath() {
		boolean isY = false;   
		//当前坐标和显示坐标相差5以上的话就接着走
		if( Math.abs(x-CGame.cameraTX - moneyX)>=5)
		{
			moneySpeedX =  (moneyX - (x-CGame.cameraTX))/5 ; //一共走5次左右
			x += moneySpeedX;
		}
		if(Math.abs(y-CGame.cameraTY - moneyY)>=5 && y>=CGame.cameraTY)
		{
			moneySpeedY =  (moneyY - (y-CGame.cameraTY))/5; //一共走5次左右
			y += moneySpeedY;
		}else 
			isY = true;   //表示画面中的钱已经显示出来
		if(isY)
		{
			tipCount--;
			return true;
		}
		return false;
	}

}

/*
 * Holds the built-in block tables of the UI forms and draws them. drawBlockInPos fills a block
 * with its COLORS entry and a border, or outlines it, then writes its m_formText label. It then
 * draws its children from first to last, recursing, and outlines the highlighted one. Every
 * drawing method subtracts UI_offset_X and UI_offset_Y, which loadUI resets to zero, so all forms
 * shift together. drawStringInBlock, drawProString and drawSLAni use a block only for its
 * rectangle, to place wrapped text, one line of text or a blinking outline.
 */
package game;

import javax.microedition.lcdui.Graphics;

/**
 * The UI forms of GameDoUI, UI_1 and MessageQQ on the 400x240 screen. Each block is {x, y, w, h,
 * colour, first child, last child, highlighted child}: colour indexes COLORS (-1 draws only the
 * label, -2 only an outline), and drawing a block also draws its children. Form ids: 0 in-game
 * menu, 1 property, 2 skill, 4 system, 5 reward, 9 save slots, 10 shop, 11 yes/no.
 */
public class UIdata {
	/**
	 * Subtracted from every block's x and y in each drawing method here, so changing it moves all
	 * forms at once.
	 */
	public static int UI_offset_X = 0;
	public static int UI_offset_Y = 0;

	static final int[] COLORS = { 0x102040, 0x203858, 0x382050, 0x304860, 0x804040, 0x3c7840, 0x102010, 0x201010,
			0xc8a020, 0x405878, 0x000000 };
	static final int BORDER_COLOR = 0xd0d0d0;
	static final int HIGHLIGHT_COLOR = 0xffff00;
	static final int TEXT_COLOR = 0xffffff;

	/**
	 * Indexed [form][block][slot]. Children run from slot 5 to slot 6 inclusive, so 0 and -1 give
	 * an empty range, and -1 in slot 7 matches no child. A child range must stay inside its form
	 * and must never reach a block that contains it, or drawing recurses without end.
	 */
	public static short[][][] m_formData = {
		{ // 0 in-game menu: backgrounds with the close button and the tabs, main page, delete
			{ 0, 0, 400, 240, 0, 0, -1, -1 },
			{ 0, 0, 400, 240, 1, 4, 8, -1 },
			{ 0, 0, 400, 240, 2, 4, 8, -1 },
			{ 170, 36, 222, 160, 3, 0, -1, -1 },
			{ 362, 4, 34, 24, 4, 0, -1, -1 },
			{ 10, 4, 60, 24, 9, 0, -1, -1 },
			{ 75, 4, 60, 24, 9, 0, -1, -1 },
			{ 140, 4, 60, 24, 9, 0, -1, -1 },
			{ 205, 4, 60, 24, 9, 0, -1, -1 },
			{ 4, 208, 66, 26, 4, 0, -1, -1 } },
		{ // 1 property
			{ 0, 0, 0, 0, -1, 0, -1, -1 },
			{ 170, 60, 222, 124, 3, 2, 5, -1 },
			{ 180, 70, 80, 16, -1, 0, -1, -1 },
			{ 180, 99, 80, 16, -1, 0, -1, -1 },
			{ 180, 128, 80, 16, -1, 0, -1, -1 },
			{ 180, 157, 80, 16, -1, 0, -1, -1 } },
		{ // 2 skill: panels of the two heroes, the selection, the six skills
			{ 0, 0, 0, 0, -1, 0, -1, -1 },
			{ 170, 36, 222, 200, 6, 4, 9, -1 },
			{ 170, 36, 222, 200, 7, 4, 9, -1 },
			{ 104, 141, 40, 40, -2, 0, -1, -1 },
			{ 177, 67, 40, 40, 9, 0, -1, -1 },
			{ 177, 113, 40, 40, 9, 0, -1, -1 },
			{ 177, 159, 40, 40, 9, 0, -1, -1 },
			{ 330, 67, 40, 40, 9, 0, -1, -1 },
			{ 330, 113, 40, 40, 9, 0, -1, -1 },
			{ 330, 159, 40, 40, 9, 0, -1, -1 } },
		{ // 3
			{ 0, 0, 0, 0, -1, 0, -1, -1 } },
		{ // 4 system: records, settings, music on and off marks
			{ 0, 0, 0, 0, -1, 0, -1, -1 },
			{ 170, 60, 222, 124, 3, 5, 8, -1 },
			{ 160, 56, 232, 180, 3, 9, 13, -1 },
			{ 170, 110, 70, 30, -2, 0, -1, -1 },
			{ 290, 110, 70, 30, -2, 0, -1, -1 },
			{ 180, 72, 85, 16, -1, 0, -1, -1 },
			{ 180, 100, 85, 16, -1, 0, -1, -1 },
			{ 180, 130, 85, 16, -1, 0, -1, -1 },
			{ 180, 157, 85, 16, -1, 0, -1, -1 },
			{ 230, 65, 70, 30, 9, 0, -1, -1 },
			{ 170, 110, 70, 30, 5, 0, -1, -1 },
			{ 290, 110, 70, 30, 4, 0, -1, -1 },
			{ 230, 150, 70, 30, 9, 0, -1, -1 },
			{ 230, 195, 70, 30, 9, 0, -1, -1 } },
		{ // 5 reward: panel, four stars
			{ 0, 0, 0, 0, -1, 0, -1, -1 },
			{ 40, 50, 320, 150, 3, 6, 8, -1 },
			{ 150, 160, 24, 24, 8, 0, -1, -1 },
			{ 180, 160, 24, 24, 8, 0, -1, -1 },
			{ 210, 160, 24, 24, 8, 0, -1, -1 },
			{ 240, 160, 24, 24, 8, 0, -1, -1 },
			{ 60, 84, 80, 16, -1, 0, -1, -1 },
			{ 60, 110, 80, 16, -1, 0, -1, -1 },
			{ 60, 138, 80, 16, -1, 0, -1, -1 } },
		{ // 6
			{ 0, 0, 0, 0, -1, 0, -1, -1 } },
		{ // 7
			{ 0, 0, 0, 0, -1, 0, -1, -1 } },
		{ // 8
			{ 0, 0, 0, 0, -1, 0, -1, -1 } },
		{ // 9 save slots
			{ 0, 0, 400, 240, 0, 0, -1, -1 },
			{ 40, 16, 320, 176, 3, 0, -1, -1 },
			{ 60, 30, 280, 46, 10, 0, -1, -1 },
			{ 60, 82, 280, 46, 10, 0, -1, -1 },
			{ 60, 134, 280, 46, 10, 0, -1, -1 },
			{ 0, 0, 0, 0, -1, 0, -1, -1 },
			{ 100, 192, 200, 16, -1, 0, -1, -1 },
			{ 0, 0, 0, 0, -1, 0, -1, -1 },
			{ 326, 208, 66, 26, 4, 0, -1, -1 },
			{ 326, 208, 66, 26, 4, 0, -1, -1 } },
		{ // 10 shop: the page with item i highlighted is block i + 2
			{ 0, 0, 400, 240, 0, 0, -1, -1 },
			{ 0, 0, 400, 240, 0, 8, 16, -1 },
			{ 0, 0, 400, 240, 0, 8, 16, 11 },
			{ 0, 0, 400, 240, 0, 8, 16, 12 },
			{ 0, 0, 400, 240, 0, 8, 16, 13 },
			{ 0, 0, 400, 240, 0, 8, 16, 14 },
			{ 0, 0, 400, 240, 0, 8, 16, 15 },
			{ 0, 0, 400, 240, 0, 8, 16, 16 },
			{ 304, 206, 90, 28, 5, 0, -1, -1 },
			{ 6, 206, 90, 28, 4, 0, -1, -1 },
			{ 90, 168, 90, 26, 5, 0, -1, -1 },
			{ 20, 36, 110, 60, 9, 0, -1, -1 },
			{ 145, 36, 110, 60, 9, 0, -1, -1 },
			{ 270, 36, 110, 60, 9, 0, -1, -1 },
			{ 20, 102, 110, 60, 9, 0, -1, -1 },
			{ 145, 102, 110, 60, 9, 0, -1, -1 },
			{ 270, 102, 110, 60, 9, 0, -1, -1 } },
		{ // 11 yes/no: box, text, yes (where the shop's charge button is), no
			{ 0, 0, 0, 0, -1, 0, -1, -1 },
			{ 60, 40, 280, 160, 3, 0, -1, -1 },
			{ 70, 50, 260, 100, -1, 0, -1, -1 },
			{ 90, 168, 90, 26, 5, 0, -1, -1 },
			{ 220, 168, 90, 26, 4, 0, -1, -1 } } };

	/** The word shown on a block, null for none. */
	static final String[][] m_formText = {
		{ null, null, null, null, "关闭", "属性", "技能", "统计", "系统", "删除" },
		{ null, null, "生命", "攻击", "防御", "暴击" },
		{ null, null, null, null, "1", "2", "3", "4", "5", "6" },
		{ null },
		{ null, null, null, null, null, "总伤害", "变身次数", "本档时间", "总时间", "帮助", "音乐开", "音乐关", "选关", "主菜单" },
		{ null, null, "★", "★", "★", "★", "总伤害", "用时", "变身次数" },
		{ null },
		{ null },
		{ null },
		{ null, null, null, null, null, null, null, null, "返回", "返回" },
		{ null, null, null, null, null, null, null, null, "购买", "返回", "充值", "英雄", "双倍经验", "等级上限", "技能一", "技能二", "关卡" },
		{ null, null, null, "是", "否" } };

	/** The forms are built in, so there is nothing to read. */
	public static void loadUI() {
		UI_offset_X = 0;
		UI_offset_Y = 0;
	}

	/**
	 * Returns the stored row itself, so writing into it changes what every later draw of that
	 * block uses.
	 */
	public static short[] getBlock(int form, int block) {
		return m_formData[form][block];
	}

	public static void drawBlock(Graphics g, int form, int block) {
		drawBlockInPos(g, form, block, 0, 0);
	}

	/** Draws the block moved by (dx, dy), then its children, the highlighted one outlined. */
	public static void drawBlockInPos(Graphics g, int form, int block, int dx, int dy) {
		short[] b = m_formData[form][block];
		int x = b[0] - UI_offset_X + dx;
		int y = b[1] - UI_offset_Y + dy;
		// A block with no width or height returns here, before its label and its children are
		// drawn. This is why the all-zero block 0 of a form draws nothing.
		if (b[2] <= 0 || b[3] <= 0) {
			return;
		}
		// A colour of 0 or more fills the block and frames it in BORDER_COLOR. A colour of -2
		// draws only the double highlight outline. A colour of -1 draws neither, leaving the label
		// alone.
		if (b[4] >= 0) {
			g.setColor(COLORS[b[4]]);
			g.fillRect(x, y, b[2], b[3]);
			g.setColor(BORDER_COLOR);
			// drawRect covers width + 1 by height + 1 pixels, so w - 1 and h - 1 keep the frame on
			// the fill's edge. A 34 by 24 block is framed from x to x + 33.
			g.drawRect(x, y, b[2] - 1, b[3] - 1);
		} else if (b[4] == -2) {
			drawOutline(g, x, y, b[2], b[3], HIGHLIGHT_COLOR);
		}
		// A label row shorter than its form counts as no label for the blocks past its end, so the
		// two tables need not match in length.
		String text = block < m_formText[form].length ? m_formText[form][block] : null;
		if (text != null) {
			// A label-only block gets its text at its top-left corner through Tools.afficheSmall.
			// Every other block centres its text both ways with drawStrInRect.
			if (b[4] == -1) {
				Tools.afficheSmall(g, text, x, y, Graphics.TOP | Graphics.LEFT, TEXT_COLOR, -1);
			} else {
				UITools.drawStrInRect(g, text, x, y, b[2], b[3], Graphics.VCENTER | Graphics.HCENTER, 0, TEXT_COLOR);
			}
		}
		// Children are drawn after the parent so they cover it, all moved by the same dx, dy. The
		// slot 7 outline goes on after that child so the child's fill does not hide it. In shop
		// block 4, for example, child 13 is outlined.
		for (int i = b[5]; i <= b[6]; i++) {
			drawBlockInPos(g, form, i, dx, dy);
			if (i == b[7]) {
				short[] c = m_formData[form][i];
				drawOutline(g, c[0] - UI_offset_X + dx, c[1] - UI_offset_Y + dy, c[2], c[3], HIGHLIGHT_COLOR);
			}
		}
	}

	/**
	 * Two nested rectangles give a frame two pixels thick inside the w by h area. The outer one
	 * covers w by h, and the inner one starts one pixel in and covers w - 2 by h - 2.
	 */
	private static void drawOutline(Graphics g, int x, int y, int w, int h, int color) {
		g.setColor(color);
		g.drawRect(x, y, w - 1, h - 1);
		g.drawRect(x + 1, y + 1, w - 3, h - 3);
	}

	/** A blinking outline on the selected block. */
	public static void drawSLAni(Graphics g, int form, int block, boolean b) {
		// The colour flips every 250 ms of wall-clock time. At 1000 ms the quotient 4 is even and
		// gives HIGHLIGHT_COLOR; at 1250 ms the quotient 5 gives the other colour. No dx, dy shift
		// applies here.
		short[] r = m_formData[form][block];
		drawOutline(g, r[0] - UI_offset_X, r[1] - UI_offset_Y, r[2], r[3],
				(System.currentTimeMillis() / 250) % 2 == 0 ? HIGHLIGHT_COLOR : 0xff8000);
	}

	/**
	 * Wraps str across the block's width. The anchor also places the whole wrapped block
	 * vertically, unlike drawProString, which places a single line.
	 */
	public static void drawStringInBlock(Graphics g, String str, int form, int block, int anchor, int gap, int color) {
		short[] b = m_formData[form][block];
		UITools.drawStrInRect(g, str, b[0] - UI_offset_X, b[1] - UI_offset_Y, b[2], b[3], anchor, gap, color);
	}

	/** One line of text placed in the block by the anchor. */
	public static void drawTxt(Graphics g, String str, int form, int block, int anchor, int color, int borderColor, int extra) {
		drawProString(g, str, form, block, anchor, color, borderColor);
	}

	public static void drawProString(Graphics g, String str, int form, int block, int anchor, int color, int borderColor) {
		short[] b = m_formData[form][block];
		int x = b[0] - UI_offset_X;
		int y = b[1] - UI_offset_Y;
		// Moves x to the block's left edge, middle or right edge, and then moves y so that one
		// font height sits at the top, middle or bottom.
		if ((anchor & Graphics.HCENTER) != 0) {
			x += b[2] / 2;
		} else if ((anchor & Graphics.RIGHT) != 0) {
			x += b[2];
		}
		if ((anchor & Graphics.VCENTER) != 0) {
			// Example: a 16-pixel-high block with a 12-pixel font puts the text's top at y + 2.
			y += (b[3] - g.getFont().getHeight()) / 2;
		} else if ((anchor & Graphics.BOTTOM) != 0) {
			y += b[3] - g.getFont().getHeight();
		}
		// Only the horizontal anchor bits are kept, since y is already the text's top. LEFT is
		// used when neither HCENTER nor RIGHT is set.
		int hAnchor = anchor & (Graphics.HCENTER | Graphics.RIGHT);
		Tools.afficheSmall(g, str, x, y, Graphics.TOP | (hAnchor == 0 ? Graphics.LEFT : hAnchor), color, borderColor);
	}
}

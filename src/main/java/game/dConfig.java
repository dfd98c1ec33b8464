/*
 * Collects fixed settings for a MIDP game: frame rate, the 400×240 screen size and its halves,
 * device mode switches, help text, colours, drawing anchors and fonts. Every field is static
 * final. The Font objects and the baseline offset are built when the class is first initialized,
 * through the lcdui Font API, so loading this class needs a MIDP runtime.
 */
package game;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class dConfig
{

    ///////////////////////////////////////////////////////系统///////////////////////////////////////////////////////
    /**
     * 帧率
     */
    public static final byte FPS_RATE = 50;
    //横宽常量，横屏之后需调换
    public static final short S_WIDTH = 400;
    /**
     * This is written as a literal rather than S_WIDTH / 2, so it must be changed together with
     * S_WIDTH; the same holds for S_HEIGHT_HALF and S_HEIGHT.
     */
    public static final short S_WIDTH_HALF = 200;
    //竖长常量，横屏之后需调换
    public static final short S_HEIGHT = 240;
    //竖长常量，横屏之后需调换
    public static final short S_HEIGHT_HALF = 120;
    /**
     * 全屏模式
     */
    public static final boolean FULL_SCREEN_MODE = true;
    /**
     * gameMode and keyMode below each take one of these two values; both are set to MODE_NOKIA
     * here.
     */
    public static final byte MODE_NOKIA = 0;
    public static final byte MODE_MOTO = 1;
    //特定游戏模式，与键盘不同的设备
    public static final byte gameMode = MODE_NOKIA;
    //特定键值方式，所有的键值都转用其他键值
    public static final byte keyMode = MODE_NOKIA;
    //使用过缩放图片
    public static final boolean useEnlargeImage = false;

    /**
     * Entries are joined with '&' and the text ends with '*'; keep these markers when editing the
     * text.
     */
    public static final String STR_HELP = "主菜单操作：&方向键—移动选项&左软键—确定&"
            + "右软键—返回&&游戏操作：&方向键或(1,3,7,9,2,4,6,8键)—控制主角移动&"
            + "连续按2下方向键或(连续按2下1,3,7,9,2,4,6,8键)—控制主角跑动&"
            + "中间键或(5键)—攻击&跑动下按攻击键—跑攻击&*";

    public static final int HZW_COLOR_NORAL_EQUIP_TEXT = 0x0000f2fb;
    //文本高亮色
    public static final int HZW_COLOR_TEXT_HIGH_LIGHT = 0x0000eaff;
    public static final int HZW_COLOR_BLUE_EQUIP_TEXT = 0x00ffce78;
    public static final int HZW_COLOR_BLUE_EQUIP_BACK = 0x00ffce78;
    public static final int HZW_COLOR_TIP_TEXT = 0x0000f2fb;
    public static final int HZW_COLOR_TEXT_NOMAL = 0x00008080;
    //hpbar 金属光泽　舒展 
    public static final int HZW_COLOR_HPBAR = 0x00690e0e;
    //经验
    public static final int HZW_COLOR_EXP = 0x0008fb2a;
    //主线UI 
    public static final int HZW_COLOR_MISSION_NAME = 0x008b5dff;
    public static final int HZW_COLOR_MISSION_BORDER = 0x00a0c2d6;
    public static final int HZW_COLOR_MISSION_NOMAL = 0x00008080;
    public static final int HZW_COLOR_MISSION_HIGH_LIGHT = 0x0000eaff;

    /**
     * Lets code pick an anchor by a small index: 0 is top-left, 1 is bottom-centre and 2 is
     * top-centre, so index 1 equals ANCHOR_HB. MIDP anchors OR one horizontal constant with one
     * vertical constant.
     */
    public static final int[] ANCHOR_TABLE = new int[]
    {
        Graphics.LEFT | Graphics.TOP, Graphics.HCENTER | Graphics.BOTTOM, Graphics.HCENTER | Graphics.TOP
    };
    public static final int ANCHOR_HT = Graphics.HCENTER | Graphics.TOP;
    public static final int ANCHOR_HV = Graphics.HCENTER | Graphics.VCENTER;
    public static final int ANCHOR_HB = Graphics.HCENTER | Graphics.BOTTOM;
    /**
     * MIDP accepts BASELINE for drawing text but rejects it for drawing images, so use this anchor
     * only with string drawing.
     */
    public static final int ANCHOR_HB_LINE = Graphics.HCENTER | Graphics.BASELINE;
    public static final int ANCHOR_LV = Graphics.LEFT | Graphics.VCENTER;
    public static final int ANCHOR_LT = Graphics.LEFT | Graphics.TOP;
    public static final int ANCHOR_LB = Graphics.LEFT | Graphics.BOTTOM;
    public static final int ANCHOR_RT = Graphics.RIGHT | Graphics.TOP;
    public static final int ANCHOR_RB = Graphics.RIGHT | Graphics.BOTTOM;
    public static final int ANCHOR_RV = Graphics.RIGHT | Graphics.VCENTER;

    /**
     * The table has sixteen entries, so a 4-bit index from 0 to 15 selects a colour; any other
     * index throws ArrayIndexOutOfBoundsException.
     */
    public static final int[] SD_COLOR_TABLE = new int[]
    {
        0xffff, 0x000000, 0x0000ff, 0xff00ff,
        0x808080, 0x008000, 0x00ff00, 0x800000,
        0x000080, 0x808000, 0x800080, 0xff0000,
        0xC0C0C0, 0x008080, 0xffffff, 0xffff00,
    };

    public static final int DEFAULT_WATER_COLOR = 0x7e;

    //颜色
    public static final int COLOR_BLACK = 0x000000;
    public static final int COLOR_BLUE = 0x0000ff;
    public static final int COLOR_CYAN = 0x00ffff;
    public static final int COLOR_GRAY = 0x808080;
    public static final int COLOR_GREEN = 0x00ff00;
    public static final int COLOR_ORANGE = 0xff658d;
    public static final int COLOR_PURPLE = 0xff00ff;
    public static final int COLOR_RED = 0xff0000;
    public static final int COLOR_WHITE = 0xffffff;
    public static final int COLOR_YELLOW = 0xffff00;
    public static final int COLOR_DARKRED = 0xa80000;
    // GAME
    public static final int SF_HEIGHT = 20;
    public static final int SF_WIDTH = 14;
    /**
     * getFont returns the closest font the handset offers, so metrics vary by device; the baseline
     * offset below is measured from this font rather than fixed.
     */
    public static final Font F_SMALL_DEFAULT = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
    public static final Font F_SMALL_DEFAULT1 = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    public static final Font F_MIDDLE = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
    public static final Font F_LARGE = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE);
    public static final int COLOR_HP = 0xff0000;
    public static final int COLOR_MP = 0x0000ff;
    /**
     * If this is passed to Graphics.setColor, the top byte is ignored, so it draws the same as
     * 0xffffff.
     */
    public static final int COLOR_TEXT_OUTER = 0xffffffff;
    public static final int COLOR_TEXT = 0xffcc77;
    public static final int COLOR_EXP = 0x00fff600;
    public static final int COLOR_BORDER = 0x2e2619;
    public static final int CUSTOM_FONT_COLOR = 0x84f68c;
    /**
     * fontdelta
     */
    private static final int SF_BASELINE_POS = F_SMALL_DEFAULT.getBaselinePosition();
    /**
     * Static fields initialize in textual order, so SF_BASELINE_POS works only while
     * F_SMALL_DEFAULT stays declared above it. The value is computed at run time, so it is not
     * inlined into other classes; a font with baseline 13 gives 3.
     */
    public static final int SF_DELTA_BASELINE = SF_BASELINE_POS - 10;
}

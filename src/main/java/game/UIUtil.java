/*
 * Static drawing helpers for a form-based UI. Most methods fetch a block rectangle with
 * UIdata.getBlock, shift it by UIdata.UI_offset_X/Y into screen space, and draw digit strips,
 * icons, bars, scrolling text or hit tests there. Numbers are drawn by slicing glyphs out of strip
 * images by character code, 7 pixels per digit for NumImage_0. The mouse trail, moving block,
 * moving frame and both horizontal scrolls keep their progress in static fields and advance one
 * step per call, so each expects one call per frame and only one running instance at a time.
 */
package game;

import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class UIUtil {
    /**
     * End y of drawMoveBlock's motion (the block centre), set together with blockEX further down.
     */
    private static int blockEY;
    public static final int FULL_ALPHA = 255;
    /**
     * Current text offset for drawHScrollString; a negative value pushes the text right of the
     * clip's left edge.
     */
    private static short hScrollStrOffset = 0;
    /** 水平roll条显示的位置 */
    static int HScrollOffsetX = 0;
    /** 水平Roll条滚动计时器 */
    static long HScrollTimer = 0;
    public static final long H_SCROLL_WAIT_TIME = 1500;
    /**
     * Read once when the class initializes, so CGame.animations must already hold the equip icon
     * animation by then.
     */
    static Animation equipAnim = CGame.animations[CGame.equipIconAniID];
    /**
     * Scratch holder for the last block fetched; several methods overwrite it, so its contents are
     * only valid right after the fetch.
     */
    static short[] tmpBlock = new short[4];
    static Image[] MOUSE_IMAGES = new Image[4];
    static Image MOUSE_IMAGE;
    private static String hScrollStr = "";

    static {
        // The mouse sheet is cut into four equal-width frames side by side; any remainder of
        // width/4 is dropped. The sheet reference is cleared afterwards, so only the frames stay.
        MOUSE_IMAGE = Tools.loadImage("mouse", false);
        int one_width = MOUSE_IMAGE.getWidth() / MOUSE_IMAGES.length;
        int one_height = MOUSE_IMAGE.getHeight();
        for (int i = 0; i < MOUSE_IMAGES.length; i++) {
            MOUSE_IMAGES[i] = Image.createImage(MOUSE_IMAGE, i * one_width, 0, one_width, one_height, 0);
        }
        MOUSE_IMAGE = null;
    }

    public static void drawWeaponIcon(Graphics g, int formID, int blockID, int key) {
        if (key != -1) {
            // The key is looked up as a string in hero 0's equipment table; a key of -1 means the
            // slot is empty and nothing is drawn.
            CGoods equip = (CGoods) CGame.heros[0].hsEquipList.get(String.valueOf(key));
            // A nonzero property 7 highlights the slot with a filled background before the icon
            // goes on top.
            if (equip.property[7] != 0) {
                short[] block = UIdata.getBlock(formID, blockID);
                g.setColor(0xffce78);
                g.fillRect(block[0] - UIdata.UI_offset_X, block[1] - UIdata.UI_offset_Y, block[2], block[3]);
            }
            drawIconInBlock(g, formID, blockID, equip.getIconID());
        }
    }

    public static void drawIconInBlock(Graphics g, int formID, int blockIndex, int iconID) {
        if (iconID != -1) {
            tmpBlock = UIdata.getBlock(formID, blockIndex);
            // The icon is centred on the block: for block {100,200,40,30} with zero offsets it
            // lands at (120,215).
            int x = tmpBlock[0] + tmpBlock[2] / 2 - UIdata.UI_offset_X;
            int y = tmpBlock[1] + tmpBlock[3] / 2 - UIdata.UI_offset_Y;
            equipAnim.drawFrame(g, iconID, 0, x, y, false);
        }
    }

    public static void promptString(Graphics g, String str) {
        // With no current hero, messages starting with this fixed prefix are suppressed entirely.
        if (CGame.curHero == null) {
            if (str.startsWith("\u4f60\u5df2\u83b7\u5f97")) {
                return;
            }
        }

        // Draws a 400x40 band from y=100 to 140 with a two-pixel line at top and bottom; the text
        // is centred in the 320x38 area inside it.
        Tools.fillPolygon(g, 0, 100, 400, 40, 0xd0292429);
        g.setColor(0xABE53C);
        g.drawLine(0, 100, 400, 100);
        g.drawLine(0, 101, 400, 101);
        g.drawLine(0, 139, 400, 139);
        g.drawLine(0, 140, 400, 140);
        UITools.drawStrInRect(g, str, 40, 101, 320, 38, dConfig.ANCHOR_HV, 2, 0xffcc77);

    }

    private static short[] changeProperty = new short[34];

    /** 角色属性变化 */
    public static void drawPropertyChange(Graphics g, CGoods curGoods, int formID, int blockID, boolean onlyShowBase) {
        // Base values for hero 0 go into blocks blockID..blockID+5; the last four use the +3/+4
        // nudge of drawImageNumInBlockWithDeviation.
        drawImageNumInBlock(g, CGame.heros[0].property[XObject.PRO_OBJ_MAXHP], formID, blockID);
        drawImageNumInBlock(g, CGame.heros[0].property[XObject.PRO_OBJ_MAXMP], formID, blockID + 1);
        drawImageNumInBlockWithDeviation(g, CGame.heros[0].property[XObject.PRO_OBJ_PHYSICS_ATTACK], formID, blockID + 2,
                true);
        drawImageNumInBlockWithDeviation(g, CGame.heros[0].property[XObject.PRO_OBJ_PHYSICS_DEFENCE], formID, blockID + 3,
                true);
        drawImageNumInBlockWithDeviation(g, CGame.heros[0].PROS[7], formID,
                blockID + 4, true);
        drawImageNumInBlockWithDeviation(g, CGame.heros[0].property[XObject.PRO_OBJ_CRITIAL], formID,
                blockID + 5, true);

        if (curGoods == null || onlyShowBase) {
            return;
        }

        // The preallocated array is replaced by whatever getChangeInfo returns, and the loop below
        // reads 34 entries of it.
        changeProperty = null;
        changeProperty = CGame.heros[0].getChangeInfo(curGoods);

        int count = 0;
        for (int i = 0; i < 34; i++) {
            // Only properties 3, 5, 6, 7 and 8 are shown, and count advances only for them. Counts
            // 0-3 map to blocks blockID+6..+9, and count 4 skips to blockID+11.
            if (i != 3 && i != 5 && i != 6 && i != 7
                    && i != 8) {
                continue;
            }

            // The comparison is against curHero while the base values come from heros[0]. The sign
            // marks whether the new value is lower, and the digits are the new value itself, not
            // the difference.
            if (changeProperty[i] != CGame.curHero.property[i]) {
                drawColorNumInBlock(g,
                        (changeProperty[i] < CGame.curHero.property[i] ? "-" : "+") + changeProperty[i], formID, (count
                                == 4 ? 5 : count) + (blockID + 6));
            }
            count++;
        }

        // Speed changes are shown separately from changeSpeed. For example, a base speed of 5 with
        // changeSpeed -2 draws "-3" in red at blockID+10.
        if (curGoods.getAffectedPro()[7] != 0 && changeSpeed != 0) {
            drawColorNumInBlock(g, (changeSpeed < 0 ? "-" : "+")
                    + (CGame.heros[0].PROS[7] + changeSpeed), formID,
                    blockID + 10);
        }
    }

    // 当前页面，总页数
    public static void drawScrollBar(Graphics g, int formID, int blockID, int curPage, int pageCount) {
        // The marker moves down (height-6) pixels across the pages. For example, with height 106,
        // curPage 2 and pageCount 5, it sits 100*2/5 = 40 pixels below the top. pageCount must not
        // be zero.
        short[] block = UIdata.getBlock(formID, blockID);
        int posy = block[1] - UIdata.UI_offset_Y + (block[3] - 6) * curPage / pageCount;
        g.drawImage(CGame.move, block[0] - UIdata.UI_offset_X, posy, 0);
    }

    /**
     * Speed delta that drawPropertyChange adds to hero 0's base speed; it is public and set by
     * other code.
     */
    public static short changeSpeed = 0;

    public static boolean mustUpdatePro = false;

    public static void drawScrollBar(Graphics g, int[] position, int cur, int max) {
        // The thumb height is height/max-3 and its top is (height-2)*cur/max+2 below the frame.
        // For example, height 100, max 4 and cur 1 give a thumb at +26 that is 22 tall.
        g.setColor(0xffffff);
        g.drawRect(position[0], position[1], position[2], position[3]);
        g.fillRect(position[0] + 2, position[1] + (position[3] - 2) * cur / max + 2, position[2] - 3, (position[3] / max
                - 3));
    }

    /** 进度条 */
    public static void drawProcessBar(Graphics g, int formID, int blockIndex, int totalLength, int curLength, int bgCol,
            int foreCol, int height, boolean changeY) {
        // curLength is reduced by 2 so the bar fits inside the one-pixel white border. With total
        // 100 and cur 50, bgCol fills 48 px from x+1, foreCol fills 50 px from x+49, and column
        // x+99 stays white.
        tmpBlock = UIdata.getBlock(formID, blockIndex);
        int x = tmpBlock[0] + 3 - UIdata.UI_offset_X;
        int y = (changeY ? 6 : 0) + tmpBlock[1] - UIdata.UI_offset_Y;

        if (curLength > 2) {
            curLength -= 2;
        }

        g.setColor(0xffffff);
        g.fillRect(x, y, totalLength, height);
        g.setColor(bgCol);
        g.fillRect(x + 1, y + 1, curLength, height - 2);
        g.setColor(foreCol);
        g.fillRect(x + 1 + curLength, y + 1, totalLength - curLength - 2, height - 2);
    }

    public static void drawImageNumInBlock(Graphics g, int num, int formID, int blockIndex) {
        drawImageNumInBlockWithDeviation(g, num, formID, blockIndex, false);
    }

    /**
     * Red and green digit strips in 7x7 cells; the sign glyph sits at x=70 in each.
     */
    static Image UI_NUM_RED = Tools.loadImage("UI_shuzired", false);
    static Image UI_NUM_GREEN = Tools.loadImage("UI_shuzigreen", false);

    /** 画红色或绿色的变化值 */
    private static void drawColorNumInBlock(Graphics g, String levelStr, int formID, int blockIndex) {
        // levelStr must be non-empty and start with its sign: '-' selects the red strip, anything
        // else the green one. The sign glyph is drawn at x and every later character is drawn as a
        // digit.
        int i;
        tmpBlock = UIdata.getBlock(formID, blockIndex);
        int x = tmpBlock[0] + 3 - UIdata.UI_offset_X;
        int y = tmpBlock[1] + 4 - UIdata.UI_offset_Y;

        Image numImage;

        // 绘制正负号
        if (levelStr.charAt(0) == '-') {
            numImage = UI_NUM_RED;
            g.drawRegion(numImage, 70, 0, 7, 7, 0, x, y, dConfig.ANCHOR_LT);
        } else {
            numImage = UI_NUM_GREEN;
            g.drawRegion(numImage, 70, 0, 7, 7, 0, x, y, dConfig.ANCHOR_LT);
        }
        // 绘制数字
        for (i = 1; i < levelStr.length(); i++) {
            // Each character is mapped to its cell by its code minus 48. For example, "+12" draws
            // '1' from source x 7 at x+7 and '2' from source x 14 at x+14.
            g.drawRegion(numImage, (levelStr.charAt(i) - 48) * 7, 0, 7, 7, 0, x + i * 7, y, dConfig.ANCHOR_LT);
        }

    }

    public static void drawStringNumInBlock(Graphics g, String str, int formID, int blockIndex) {
        tmpBlock = UIdata.getBlock(formID, blockIndex);
        int x = tmpBlock[0] - UIdata.UI_offset_X;
        // Unlike the image-number path, the text is raised 3 px above the block top.
        int y = tmpBlock[1] - UIdata.UI_offset_Y - 3;
        drawStringNumInPos(g, str, x, y);
    }

    public static void drawStringNumInPos(Graphics g, String str, int x, int y) {
        for (int i = 0; i < str.length(); i++) {
            // Spaces draw nothing but still take their 7 px slot, because the position is i*7.
            if (str.charAt(i) == ' ')
                continue;
            // '/' uses a narrower 5 px glyph at source x 70; every other character is treated as a
            // digit.
            g.drawRegion(CGame.NumImage_0,
                    str.charAt(i) == '/' ? 70 : (str.charAt(i) - 48) * 7, 0,
                    str.charAt(i) == '/' ? 5 : 7, 7, 0, x + i * 7, y, dConfig.ANCHOR_LT);
        }
    }

    public static void drawStrNumImage_1(Graphics g, String str, int x, int y, int anchor) {
        int sx = x, sy = y, sw, sh;
        int imgw = CGame.NumImage_1.getWidth();
        int imgh = CGame.NumImage_1.getHeight();
        // The anchor math uses width/16 per character, while drawing below uses a fixed 13 px
        // cell, so centring is exact only when the strip is 208 px wide.
        sw = imgw / 16;
        sh = imgh;
        int str_length = str.length();

        if ((anchor & Graphics.HCENTER) != 0)
            sx = x - str_length * sw / 2;
        if ((anchor & Graphics.RIGHT) != 0)
            sx = x - str_length * sw;
        // VCENTER and BOTTOM move the start point down by half or all of the image height.
        if ((anchor & Graphics.VCENTER) != 0)
            sy = y + imgh / 2;
        if ((anchor & Graphics.BOTTOM) != 0)
            sy = y + imgh;
        for (int i = 0; i < str_length; i++) {
            sw = 13;
            int index;
            // Glyph order in the strip is 0-9, '/' at 10, '+' 11, '-' 12, '*' 13 and ':' 15. A
            // space advances 13 px without drawing, and other characters are skipped without
            // advancing.
            if (str.charAt(i) >= '0' && str.charAt(i) <= '9')
                index = str.charAt(i) - '0';
            else {
                switch (str.charAt(i)) {
                case '+':
                    index = 11;
                    break;

                case '-':
                    index = 12;
                    break;

                case '*':
                    index = 13;
                    break;

                case '/':
                    index = 10;
                    break;

                case ':':
                    index = 15;
                    break;

                case ' ':
                    sx += 13;
                    continue;
                default:
                    continue;
                }
            }
            g.drawRegion(CGame.NumImage_1, index * 13, 0, sw, sh, 0, sx, sy, Graphics.LEFT | Graphics.TOP);
            sx += sw;
        }
    }

    public static void drawStrNumImage_2(Graphics g, String str, int x, int y, int anchor) {
        int sx = x, sy = y, sw, sh;
        CGame.NumImage_2.getWidth();
        int imgh = CGame.NumImage_2.getHeight();
        // Glyphs are 16 px wide but the pen advances only 10 px, so neighbouring digits overlap by
        // 6 px. Non-digits advance the pen without drawing.
        sw = 10;
        sh = imgh;
        int str_length = str.length();

        if ((anchor & Graphics.HCENTER) != 0)
            sx = x - str_length * sw / 2;
        if ((anchor & Graphics.RIGHT) != 0)
            sx = x - str_length * sw;
        if ((anchor & Graphics.VCENTER) != 0)
            sy = y + imgh / 2;
        if ((anchor & Graphics.BOTTOM) != 0)
            sy = y + imgh;
        for (int i = 0; i < str_length; i++) {
            int index;
            if (str.charAt(i) >= '0' && str.charAt(i) <= '9') {
                index = str.charAt(i) - '0';
                g.drawRegion(CGame.NumImage_2, index * 16, 0, 16, sh, 0, sx, sy, Graphics.LEFT | Graphics.TOP);
            }
            sx += sw;
        }
    }

    public static void drawImageNumInBlockWithDeviation(Graphics g, int num, int formID, int blockIndex,
            boolean changeY) {
        tmpBlock = UIdata.getBlock(formID, blockIndex);
        // changeY nudges the number 3 px right and 4 px down inside the block.
        int x = (changeY ? tmpBlock[0] + 3 : tmpBlock[0]) - UIdata.UI_offset_X;
        int y = (changeY ? tmpBlock[1] + 4 : tmpBlock[1]) - UIdata.UI_offset_Y;
        drawImageNumInPos(g, num, x, y);
    }

    public static void drawImageNumInPos(Graphics g, int num, int x, int y) {
        // Negative values are clamped to 0. Digits are 7 px apart, so 125 draws at x, x+7 and
        // x+14.
        String levelStr = String.valueOf(num < 0 ? 0 : num);

        for (int i = 0; i < levelStr.length(); i++) {
            g
                    .drawRegion(CGame.NumImage_0, (levelStr.charAt(i) - 48) * 7, 0, 7, 7, 0, x + i * 7, y, Graphics.LEFT
                            | Graphics.TOP);
        }
    }

    /**
     * 绘制图片
     *
     * @param g
     * @param numImage
     * @param numberCount 图片上数字的总数
     * @param num
     * @param x
     * @param y
     * @param xInteval x轴间隔
     */
    public static void drawImageNumInPos(Graphics g, Image numImage, int numberCount, int num, int x, int y, int xInteval) {
        // The glyph width is image width / numberCount, and each digit advances width-xInteval.
        // For example, a 100-px strip with 10 digits and xInteval 2 steps 8 px. Each character of
        // num is mapped as a digit.
        String levelStr = String.valueOf(num);
        int width = numImage.getWidth() / numberCount;

        for (int i = 0; i < levelStr.length(); i++) {
            g.drawRegion(numImage, (levelStr.charAt(i) - 48) * width, 0, width, numImage.getHeight(), 0, x
                    + (width - xInteval) * i, y, Graphics.LEFT | Graphics.TOP);
        }
    }

    /**
     * Screen positions of the four mouse trail frames; drawMoveMouse pulls them toward their
     * targets.
     */
    public static int[] mouseShowPosX = new int[4];
    public static int[] mouseShowPosY = new int[4];

    public static void drawMoveMouse(Graphics g, int formID, int blockID) {
        short[] block = UIdata.getBlock(formID, blockID);

        // The loop draws back to front, and each frame is drawn before it moves, so what shows is
        // the previous step. Frame 0 chases a point at 3/5 width and 4/5 height of the block.
        // Frame i chases frame i-1's position from the last call, so the trail lags one step per
        // frame.
        for (int i = MOUSE_IMAGES.length - 1; i > -1; i--) {
            g.drawImage(MOUSE_IMAGES[i], mouseShowPosX[i], mouseShowPosY[i], 0);
            int endX = block[0] + block[2] * 3 / 5 - UIdata.UI_offset_X;
            int endY = block[1] + block[3] * 4 / 5 - UIdata.UI_offset_Y;

            if (i != 0) {
                endX = mouseShowPosX[i - 1];
                endY = mouseShowPosY[i - 1];
            }

            if (mouseShowPosX[i] != endX) {
                // Each step closes half the gap, and when half the remaining gap rounds to 0 it
                // snaps. For example, from 0 toward 10 it goes 5, 7, 8, 9, 10.
                mouseShowPosX[i] += (endX - mouseShowPosX[i]) / 2;
                if ((endX - mouseShowPosX[i]) / 2 == 0) {
                    mouseShowPosX[i] = endX;
                }
            }

            if (mouseShowPosY[i] != endY) {
                mouseShowPosY[i] += (endY - mouseShowPosY[i]) / 2;
                if ((endY - mouseShowPosY[i]) / 2 == 0) {
                    mouseShowPosY[i] = endY;
                }
            }
        }
    }

    private static int blockSX = 0;

    private static int blockSY = 0;

    private static int blockEX = 0;

    private static int blockVX = 0;

    private static int blockVY = 0;

    private static int blockAX = 10;

    private static int blockAY = 10;

    private static boolean isFirstEnter = true;

    /**
     * The motion state is latched on the first call and only reset when the block reaches its end,
     * so every call until then continues the same motion whatever arguments are passed.
     */
    public static boolean drawMoveBlock(Graphics g, int frameID, int blockID, int sx, int sy, int vx, int vy, int ax,
            int ay, boolean isBounce, boolean isShake) {
        short[] block = UIdata.getBlock(frameID, blockID);
        if (isFirstEnter) {
            isFirstEnter = false;
            // The end point is the block centre. An axis with zero velocity and acceleration
            // starts at its end and never moves.
            blockEX = block[0] + block[2] / 2;
            blockEY = block[1] + block[3] / 2;
            blockSX = sx;
            blockSY = sy;

            if (vx == 0 && ax == 0) {
                blockSX = blockEX;
            }

            if (vy == 0 && ay == 0) {
                blockSY = blockEY;
            }

            blockVX = vx;
            blockVY = vy;
            blockAX = ax;
            blockAY = ay;
        }
        // The block is drawn shifted by its current distance from the end point.
        UIdata.drawBlockInPos(g, frameID, blockID, blockSX - blockEX, blockSY - blockEY);

        if (blockSX != blockEX) {
            // Without bounce, a step that would pass the end snaps straight to it; with bounce it
            // overshoots and is reflected below.
            if (isBounce || !(blockVX > 0 && blockSX + blockVX > blockEX || blockVX < 0 && blockSX + blockVX < blockEX)) {
                blockSX += blockVX;
                blockVX += blockAX;
            } else {
                blockSX = blockEX;
            }
            // A gap under 5 px snaps to the end, which also stops small oscillations.
            if (Math.abs(blockSX - blockEX) < 5) {
                blockSX = blockEX;
            }
            // An overshoot is mirrored about the end, the velocity is reversed and cut to a third,
            // and the acceleration is halved plus 2. For example, EX 100, SX 90, VX 20 and AX 10
            // step to 110, then reflect to 90 with VX -10 and AX 7.
            if (blockVX > 0 && blockSX > blockEX && blockAX > 0) {
                if (isShake) {
                    CGame.setSysShakeScreen(3, 400);
                }
                blockSX = blockEX - (blockSX - blockEX);
                blockVX = -blockVX / 3;
                blockAX = blockAX / 2 + 2;
            } else if (blockVX < 0 && blockSX < blockEX && blockAX < 0) {
                if (isShake) {
                    CGame.setSysShakeScreen(3, 400);
                }
                blockSX = blockEX - (blockSX - blockEX);
                blockVX = -blockVX / 3;
                blockAX = blockAX / 2 + 2;
            }
        }

        if (blockSY != blockEY) {
            if (isBounce || !(blockVY > 0 && blockSY + blockVY > blockEY || blockVY < 0 && blockSY + blockVY < blockEY)) {
                blockSY += blockVY;
                blockVY += blockAY;
            } else {
                blockSY = blockEY;
            }
            if (Math.abs(blockSY - blockEY) < 5) {
                blockSY = blockEY;
            }
            if (blockVY > 0 && blockSY > blockEY && blockAY > 0) {
                if (isShake) {
                    CGame.setSysShakeScreen(3, 400);
                }
                blockSY = blockEY - (blockSY - blockEY);
                // The vertical rebound keeps only a fifth of the speed, damping faster than the
                // horizontal one.
                blockVY = -blockVY / 5;
                blockAY = blockAY / 2 + 2;
            } else if (blockVY < 0 && blockSY < blockEY && blockAY < 0) {
                if (isShake) {
                    CGame.setSysShakeScreen(3, 400);
                }
                blockSY = blockEY - (blockSY - blockEY);
                blockVY = -blockVY / 5;
                blockAY = blockAY / 2 + 2;
            }
        }

        // Returns true exactly once per motion and re-arms the start latch for the next one.
        if (blockSX == blockEX && blockSY == blockEY) {
            isFirstEnter = true;
            return true;
        }
        return false;
    }

    private static int frameShowPosX = 0;
    private static int frameShowPosY = 0;
    private static int frameEndPosX = 0;
    private static int frameEndPosY = 0;
    private static int frameX = 0;
    private static int frameY = 0;
    private static int frameAX = 10;
    private static int frameAY = 10;
    private static boolean isFirst = true;

    public static boolean drawMoveFrame(Graphics g, int frameID, int blockID, int vx, int vy, int ax, int ay) {
        short[] block = UIdata.getBlock(frameID, blockID);
        if (isFirst) {
            // The start is the block centre minus half of a fixed 480x800 screen. A block of
            // exactly that size starts at 0, which is the end, so the first call returns true.
            frameShowPosX = block[2] / 2 - 480 / 2;
            frameShowPosY = block[3] / 2 - 800 / 2;
            frameEndPosX = 0;
            frameEndPosY = 0;
            isFirst = false;
            frameX = vx;
            frameAX = ax;
            frameY = vy;
            frameAY = ay;
        }

        // Only one axis moves: vertical if ay is nonzero, else horizontal if ax is nonzero. With
        // both zero nothing is drawn and false is returned every call.
        if (ay != 0) {
            GameDoUI.drawFrameInPos(g, frameID, 0, frameShowPosY);
            if (frameShowPosY == frameEndPosY) {
                isFirst = true;
                return true;
            }
            frameShowPosY += frameY;
            frameY += frameAY;
            // The shake is requested on every call whose next step would reach or pass the end,
            // not just once.
            if (frameShowPosY + frameY >= frameEndPosY) {
                CGame.setSysShakeScreen(3, 400);
            }
            // After the end is passed, the velocity is forced to a fixed -12 rebound; the
            // overshoot is clamped only when it is smaller than the current velocity.
            if (frameShowPosY > frameEndPosY) {
                if (frameShowPosY - frameEndPosY < frameY) {
                    frameShowPosY = frameEndPosY;
                }
                frameY = -12;
            }
        } else if (ax != 0) {
            GameDoUI.drawFrameInPos(g, frameID, frameShowPosX, 0);
            if (frameShowPosX == frameEndPosX) {
                isFirst = true;
                return true;
            }
            frameShowPosX += frameX;
            frameX += frameAX;
            if (frameShowPosX + frameX >= frameEndPosX) {
                CGame.setSysShakeScreen(3, 400);
            }
            // As on the vertical path, a small overshoot is clamped onto the end position before
            // the rebound.
            if (frameShowPosX >= frameEndPosX) {
                if (frameShowPosX - frameEndPosX < frameX) {
                    frameShowPosX = frameEndPosX;
                }
                frameX = -12;
            }
        }
        return false;
    }

    /**
     * 透明矩形
     *
     * @param g
     * @param rgb 颜色
     * @param alpha 设定的透明度，0-100
     */
    public static void renderAlphaRect(Graphics g, int rgb, int x, int y, int w, int h, int alpha) {
        // Alpha 0-100 is scaled into the top byte; for example, 50 gives 127, or 0x7F000000. rgb
        // is ORed in, so its own top byte must be zero.
        int a = ((alpha * FULL_ALPHA) / 100 << 24); // 将0-100的值转换成0-255
        int argb = (a | rgb);

        renderRectEX(DirectUtils.getDirectGraphics(g), x, y, w, h, 0, 0, argb);
    }

    private static void renderRectEX(DirectGraphics g, int x, int y, int w, int h, int x_offset, int y_offset, int argb) {
        // The corners run clockwise from the top-left, and the offsets are passed through to
        // DirectGraphics.fillPolygon, which takes the ARGB colour directly.
        int xPoints[] = { x, x + w, x + w, x };
        int yPoints[] = { y, y, y + h, y + h };
        int nPonits = 4;
        g.fillPolygon(xPoints, x_offset, yPoints, y_offset, nPonits, argb);
    }

    /**
     * H-Scroll特效
     *
     * @param g
     * @param str
     * @param formID
     * @param blockID
     * @param color
     * @param BGcolor
     */
    public static void drawHScrollStrInBlock(Graphics g, String str, int formID, int blockID, int color, int BGcolor) {
        // 放在一个block中
        short[] block = UIdata.getBlock(formID, blockID);
        // The block is converted to screen coordinates. The clip set below stays in place after
        // the call, so the caller must restore it.
        Rect r = new Rect(block[0] - UIdata.UI_offset_X, block[1] - UIdata.UI_offset_Y, block[2], block[3]);

        if (str != null && !str.equals("")) {
            boolean scrolling = false;
            // Text scrolls only after the wait has passed and only if its estimated width (12 px
            // per character) exceeds the block. Otherwise it is drawn at offset 0.
            if (System.currentTimeMillis() - HScrollTimer >= H_SCROLL_WAIT_TIME) {
                if (str.length() * 12 > r.w) {
                    scrolling = true;
                }
            }

            int offset;
            offset = scrolling ? HScrollOffsetX : 0;
            g.setClip(r.x0, r.y0, r.w - 3, r.h);
            FontDrawer.drawDualString(g, str, r.x0 - offset, r.y0, Graphics.LEFT | Graphics.TOP, color, BGcolor);

            // 滚动偏移量
            if (scrolling) {
                // HScrollOffsetX is shared by every caller and is not reset when the string
                // changes. It moves 3 px per call and, once past the text width, restarts at
                // -width so the text re-enters from the right.
                HScrollOffsetX += 3;

                // 超出字符串宽度后从区域右侧重新开始
                if (HScrollOffsetX > FontMgr.stringWidth(str)) {
                    HScrollOffsetX = (short) -r.w;
                }
            }
        }
    }

    /**
     * 根据源图片按倍数放大, 值为0xffffffff的像素不复制
     *
     * @param src 源图片
     * @param multiple 放大的倍数
     *
     * @return 放大后的图片
     */
    public static Image enlargeImage(final Image src, final int multiple) {
        // Nearest-neighbour upscaling: destination pixel (i,j) copies source pixel (i/multiple,
        // j/multiple). Source pixels equal to 0xffffffff are left as 0, which becomes fully
        // transparent because createRGBImage processes alpha.
        final int srcW = src.getWidth();
        final int srcH = src.getHeight();

        // 将rgb数组转化成rgb矩阵
        final int[] rgbSrcData = new int[srcW * srcH];
        // Source pixels are read into a flat array and then split into rows; the output is
        // flattened back the same way for createRGBImage.
        src.getRGB(rgbSrcData, 0, srcW, 0, 0, srcW, srcH);
        int[][] rowSrcData = new int[srcH][srcW];
        for (int i = 0; i < srcH; i++) {
            System.arraycopy(rgbSrcData, i * srcW, rowSrcData[i], 0, srcW);
        }

        // 目标图片的相关参数
        final int dstW = srcW * multiple;
        final int dstH = srcH * multiple;
        int[][] rowDstData = new int[dstH][dstW];
        // 根据数据进行放大
        for (int i = 0; i < dstH; ++i) {
            for (int j = 0; j < dstW; ++j) {
                if (rowSrcData[i / multiple][j / multiple] != 0xffffffff) {
                    rowDstData[i][j] = rowSrcData[i / multiple][j / multiple];
                }
            }
        }
        final int[] outDstData = new int[dstW * dstH];
        for (int i = 0; i < dstH; i++) {
            System.arraycopy(rowDstData[i], 0, outDstData, i * dstW, dstW);
        }

        return Image.createRGBImage(outDstData, dstW, dstH, true);
    }

    public static boolean isPointerInBlock(int formID, int blockID, int x, int y) {
        short[] block = UIdata.getBlock(formID, blockID);
        // The block is converted to screen coordinates and passed as left, top, right and bottom
        // edges rather than width and height.
        return Tools.isPointInRect(x, y, block[0] - UIdata.UI_offset_X, block[1] - UIdata.UI_offset_Y, block[2]
                + block[0] - UIdata.UI_offset_X, block[3] + block[1] - UIdata.UI_offset_Y);
    }

    public static boolean isPointerInOffsetBlock(int showFormID, int showBlockID, int posFrameID, int posBlockID, int x,
            int y) {
        short[] showBlock = UIdata.getBlock(showFormID, showBlockID);
        short[] posBlock = UIdata.getBlock(posFrameID, posBlockID);
        // The point is first made relative to posBlock's raw top-left, with no UI offset applied
        // to it, then tested against showBlock in screen coordinates.
        return Tools.isPointInRect(x - posBlock[0], y - posBlock[1], showBlock[0] - UIdata.UI_offset_X, showBlock[1]
                - UIdata.UI_offset_Y, showBlock[2] + showBlock[0] - UIdata.UI_offset_X, showBlock[3] + showBlock[1]
                - UIdata.UI_offset_Y);
    }

    /**
     * H-Scroll 特效,<br/>
     * 字符串改变时从半个区域宽度处开始滚动
     *
     * @param g 画笔
     * @param str 字符串
     * @param r 限制范围
     * @param color 前景色
     * @param BGcolor 背景色
     */
    public static final void drawHScrollString(Graphics g, String str, Rect r, int color, int BGcolor) {
        // Uses its own state, separate from drawHScrollStrInBlock, and scrolls at once with no
        // wait or width check.
        if (str == null || str.equals("")) {
            return;
        }

        // A new string restarts at half the rect width; for r.w 200 the text first appears at
        // x0+101. hScrollStr starts empty, so the first non-empty string always restarts.
        if (!hScrollStr.equals(str)) {
            hScrollStrOffset = (short) -(r.w / 2);
            hScrollStr = str;
        }
        // The clip is saved and restored around the draw, unlike drawHScrollStrInBlock.
        pushClip(g);
        g.setClip(r.x0, r.y0, r.w - 3, r.h);
        FontDrawer.drawDualString(g, str, r.x0 - hScrollStrOffset + 1, r.y0, Graphics.LEFT | Graphics.TOP, color, BGcolor);

        hScrollStrOffset += 3;
        if (hScrollStrOffset > FontMgr.stringWidth(str)) {
            hScrollStrOffset = (short) -(r.w);
        }
        popClip(g);
    }

    /**
     * A single save slot: a second pushClip before popClip overwrites the first saved clip.
     */
    private static int preX, preY, preCW, preCH, preColor;

    public static final void pushClip(Graphics g) {
        preX = g.getClipX();
        preY = g.getClipY();
        preCW = g.getClipWidth();
        preCH = g.getClipHeight();
    }

    public static final void popClip(Graphics g) {
        g.setClip(preX, preY, preCW, preCH);
    }
}

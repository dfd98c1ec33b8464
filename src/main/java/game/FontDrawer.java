/*
 * Routes text drawing either to the bitmap font in FontMgr or, when bUseFontLib is false, to the
 * MIDP Graphics font, adapting anchors for the latter.
 */
package game;

import javax.microedition.lcdui.Graphics;

public class FontDrawer {
	
public static boolean bUseFontLib = true;
	
	public static final byte FONT_HEIGHT = 12;
	
	public static final byte FONT_WIDTH = 12;
	
	public static void drawString(Graphics g, String str, int x, int y,
			int anchor, int color) {
		if (bUseFontLib) {
			drawStringByFontLib(g, str, x, y, anchor, color);
		} else {
			g.setColor(color);
			// MIDP text drawing rejects VCENTER, so vertically centred anchors are turned into TOP
			// with y raised by a fixed 10 pixels.
			switch( anchor )
			{
				case Graphics.VCENTER | Graphics.HCENTER:
					y -= 10;
					anchor = Graphics.TOP | Graphics.HCENTER;
					break;
				case Graphics.VCENTER | Graphics.LEFT:
					y -= 10;
					anchor = Graphics.TOP | Graphics.LEFT;
					break;
				case Graphics.VCENTER | Graphics.RIGHT:
					y -= 10;
					anchor = Graphics.TOP | Graphics.RIGHT;
					break;
				default:
					break;
			}
			g.drawString(str, x, y, anchor);
		}
	}

	public static void drawString(Graphics g, StringBuffer str, int x, int y,
			int anchor, int color) {
		drawString(g, str.toString(), x, y, anchor, color);
	}	
	public static void drawStringByFontLib(Graphics g, String str, int x, int y,
			int anchor, int color) {		
		FontMgr.drawString(g,str,x,y,anchor,color,-1,FontMgr.TYPE_NOMAL);				
	}
	
	/**
	 * @param borderColor -1标识无边线
	 */
	public static void drawDualString(Graphics g, String str, int x, int y, int anchor, int insideColor, int borderColor){		
		if( bUseFontLib ){
			FontMgr.drawString( g, str, x, y, anchor, insideColor, borderColor, borderColor == -1 ? FontMgr.TYPE_NOMAL : FontMgr.TYPE_DUAL );					
		}
		else{
			// Same anchor conversion but using the real font height: VCENTER lifts y by half the
			// height, BOTTOM by the full height, then TOP is used.
			if(( anchor & Graphics.VCENTER ) != 0 )
			{
				y -= g.getFont( ).getHeight( ) / 2;
				anchor = ( anchor & ( ~Graphics.VCENTER )) | Graphics.TOP;
			}
			else
			if(( anchor & Graphics.BOTTOM ) != 0 )
			{
				y -= g.getFont( ).getHeight( );
				anchor = ( anchor & ( ~Graphics.BOTTOM )) | Graphics.TOP;
			}
			// A non-negative border colour draws the text four times, offset by one pixel left,
			// right, down and up, and the inside colour is then drawn on top, giving a one-pixel
			// outline.
			if(borderColor >= 0){
				g.setColor(borderColor);
				g.drawString(str, x + 1, y, anchor);
				g.drawString(str, x - 1, y, anchor);
				g.drawString(str, x, y + 1, anchor);
				g.drawString(str, x, y - 1, anchor);
			}
			g.setColor(insideColor);
			g.drawString(str, x, y, anchor);
		}
	}
	
	public static void drawTransitionString(Graphics g, String str,int x,int y,int anchor){
		FontMgr.drawString( g, str, x, y, anchor, -1, -1, FontMgr.TYPE_TRANSITION );
	}
	
}

/*
 * Loads a bitmap font of sorted character codes and glyph bitmaps, and draws strings by
 * rasterising glyphs into a shared 4444 ARGB pixel buffer that is blitted through Nokia
 * DirectGraphics. initFont must run first, since width, lookup and drawing all read fontSize,
 * fontInf and fontLibPixel. FontDrawer calls drawString with an anchor, which is converted to a
 * top-left offset before dispatching to a plain, outlined or per-row-coloured rasteriser. Every
 * rasteriser advances half the font size for characters below 127 and the full size otherwise,
 * matching stringWidth.
 */
package game;

import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import java.io.DataInputStream;

import javax.microedition.lcdui.Graphics;

import lt.melvinor.GRAS;

public class FontMgr {
	private static String FONT_PATH = "/bin/font.bin";
	
	public static byte fontSize;
	
	/**
	 * 字库中各字符的Unicode表
	 */
	private static short[] fontInf;
	
	/**
	 * 字库点阵
	 */
	private static byte[] fontLibPixel;
	
	/**
	 * 初始化字库 
	 *
	 */
	public static void initFont(){
		if(FontDrawer.bUseFontLib){
			// Reads a one-byte glyph size, a short count, that many character codes and then the
			// glyph bitmaps. Any exception is caught and only printed.
			DataInputStream dis = new DataInputStream(Tools.getResourceAsStream(FONT_PATH));
			try {								
				fontSize = dis.readByte();	
				short fontsNum = dis.readShort();				
				fontInf = new short[fontsNum];
				int i;
				for( i = 0;i < fontsNum;i++ ){
					fontInf[i] = dis.readShort();					
				}
				// Each glyph row takes ((fontSize - 1) >> 3) + 1 bytes; for fontSize 12 that is 2
				// bytes per row and 24 bytes per glyph.
				int fontPixelLength = fontSize * ((( fontSize - 1 ) >> 3 ) + 1);//每个一字的点阵
				fontLibPixel = new byte[fontsNum * fontPixelLength];				
				for( i = 0;i < fontsNum;i++ ){
					GRAS.read(dis, fontLibPixel);
				}				
				dis.close();				
			} catch (Exception e) {
				System.out.println("字库初始化失败！");
			}						
		}
	}			
	
	/**
	 * 计算string的显示区域宽度
	 * @param str 
	 * @return 显示区域宽度
	 */
	public static final int stringWidth(String str){
		// Example with fontSize 12: "A中" measures 6 + 12 = 18 pixels, and null gives 0.
		int width = 0;
		if (str == null) return width;
		if(!FontDrawer.bUseFontLib){
			width = dConfig.F_SMALL_DEFAULT.stringWidth(str);
		}else{
			for(int i = str.length() - 1; i >= 0; i--){
				if(str.charAt(i) < 127){
					width += (fontSize >> 1);
				}else{
					width += (fontSize);
				}
			}
		}
		return width;
	}
	
	/**
	 * 计算string的显示区域高度
	 * @return 显示区域高度
	 */
	private final int stringHeight(){
		return fontSize + 2;
	}
	
	
	protected static void drawRGB(Graphics g,int[]rgbData,int offset,int scanlength,int x,int y,int width,int height,boolean processAlpha){
		g.drawRGB(rgbData, offset, scanlength,x, y, width, height, processAlpha);
	}
	
	protected static void draw4444ARGB( Graphics g, short[]rgbData,
			int offset, int scanlength, int x, int y,
			int width, int height)
	{
		DirectGraphics dg = null;
		
		boolean isCanvas = false;
		 
		if(isCanvas != false){
			
		} else {
			dg = DirectUtils.getDirectGraphics(g);
		}
		dg.drawPixels(rgbData, true, offset, scanlength, x, y, width, height, 0, DirectGraphics.TYPE_USHORT_4444_ARGB);		
	}
	
	/**
	 * 将32位argb颜色转化为4444格式
	 */
	protected static short conversion4444Color(int color){
		// A zero alpha byte is treated as fully opaque, then each 8-bit channel keeps its top 4
		// bits; 0x00FF8040 becomes 0xF884.
		if((color &  0xff000000) == 0)
			color = color | 0xff000000;
		int alp = (((color &  0xff000000) >>> 24) >> 4);
		int red = (((color &  0xff0000) >> 16) >> 4);
		int green = (((color &  0xff00) >> 8) >> 4);
		int blue = ((color &  0xff) >> 4);		
		return (short)((alp << 12) | (red << 8) | (green << 4) | blue);		
	}
	
	/**
	 * FontDrawer中使用
	 */
	protected static final byte TYPE_NOMAL = 0x00;
	
	protected static final byte TYPE_DUAL = 0x01;
	
	protected static final byte TYPE_TRANSITION = 0x02;
	
	private static short[] strRGB;
	
	/**
	 * Shifts the anchor point to the top-left corner of the text box before rasterising; color2 is
	 * used only by the outlined style.
	 */
	protected static void drawString( Graphics g, String str, int x, int y, int anchor, int color, int color2 , byte drawType )
	{
		int strW = stringWidth( str );
		int xPos = x - getXOffset( anchor, strW );
		int yPos = y - getYOffset( anchor, fontSize );
		switch( drawType )
		{
		case TYPE_NOMAL :
			drawString(g,str, xPos, yPos , color);
			break;
		case TYPE_DUAL :
			drawDualString(g, str, xPos, yPos , color, color2);
			break;	
		case TYPE_TRANSITION :
			drawTransitionString(g, str, xPos, yPos);
			break;
		}				
	}
	
	/**
	 * HCENTER subtracts half the width, RIGHT the full width, and any other anchor nothing; a
	 * width of 36 centred gives 18.
	 */
	private final static int getXOffset( int anchor,int w)
	{
		if(( anchor & Graphics.HCENTER ) != 0 )
			w >>= 1;
		else
		if(( anchor & Graphics.RIGHT ) == 0 )
			w = 0;
			return w;
	}

	/**
	 * VCENTER and BASELINE both subtract half the height, BOTTOM the full height, and TOP nothing.
	 */
	private final static int getYOffset( int anchor, int h )
	{
		if(( anchor & Graphics.VCENTER ) != 0 )
			h >>= 1;
		else
		if(( anchor & Graphics.BOTTOM ) == 0 )
			if(( anchor & Graphics.BASELINE ) != 0 )
				h >>= 1;
			else
				h = 0;
		return h;
	}
	
	/**
	 * Builds a buffer of fontSize rows by stringWidth columns and blits it once; untouched entries
	 * stay 0, which in 4444 ARGB is fully transparent. offset is the x where the current glyph
	 * starts.
	 */
	protected static void drawString(Graphics g,String string,int x,int y,int color) {				
		int offset = 0;
		int pre_strUnicode = -1;
		int strlen = string.length();
		int scanLength = stringWidth(string);
		strRGB = null;
		strRGB = new short[fontSize * scanLength];	
		short curColor = conversion4444Color(color);
		for( int m = 0;m < strlen;m++ ){	
			if( m != 0 )
				pre_strUnicode = string.charAt( m - 1 );
			int cur_strUnicode = string.charAt(m);
			int fontLibPos = binarySearch((short)cur_strUnicode);
			if( pre_strUnicode == -1 )
				offset = 0;
			else{				
				if( pre_strUnicode < 127 )
					offset += (fontSize >> 1);
				else
					offset += fontSize;
			}			
			int bytesPerRow = ((( fontSize - 1 ) >> 3 ) + 1);//每行字节数 
			for( int j = fontSize - 1;j >= 0;j-- ){				
				int y0 = j * scanLength;
				for( int i = 0;i < bytesPerRow;i++ ){
					int _pos = j * bytesPerRow + i;
					for(int k = 0;k < 8;k++){
						// The last byte of a row holds only fontSize - 8 real columns; for
						// fontSize 12, bits 4 to 7 of the second byte are skipped.
						if(bytesPerRow - 1 == i && k >= (fontSize - 8))
							continue;
						// Glyphs are addressed with a stride of fontSize * 2 bytes, which equals
						// the stored glyph size when each row has two bytes, as for fontSize 9 to
						// 16.
						int pos = (fontSize << 1) * fontLibPos + _pos;
						if((fontLibPixel[pos] & (128 >> k)) != 0){
							int x0 = (i << 3) + k;
							pos = x0 + y0 + offset;	
								strRGB[pos] = curColor;												
						}			
					}					
				}				
			}
		}
		draw4444ARGB(g, strRGB, 0, scanLength, x, y, scanLength, fontSize);	
	}
	
	protected static void drawDualString(Graphics g,String string,int x,int y, int inColor, int bgColor){				
		int offset = 0;
		int pre_strUnicode = -1;
		int strlen = string.length();
		int scanLength = stringWidth(string);
		strRGB = null;
		strRGB = new short[fontSize * scanLength];	
		short insideColor = conversion4444Color(inColor);
		short borderColor = conversion4444Color(bgColor);
		for( int m = 0;m < strlen;m++ ){
			if( m != 0 )
				pre_strUnicode = string.charAt( m - 1 );
			int cur_strUnicode = string.charAt(m);
			if( pre_strUnicode == -1 )
				offset = 0;
			else{				
				if( pre_strUnicode < 127 )
					offset += (fontSize >> 1);
				else
					offset += fontSize;
			}			
			int fontLibPos = binarySearch((short)cur_strUnicode);
			int bytesPerRow = ((( fontSize - 1 ) >> 3 ) + 1);//每行字节数 
			for( int j = 0;j < fontSize;j++ ){				
				int y0 = j * scanLength;
				for( int i = 0;i < bytesPerRow;i++ ){
					int _pos = j * bytesPerRow + i;
					for(int k = 0;k < 8;k++){
						if(bytesPerRow - 1 == i && k >= (fontSize - 8))
							continue;						
						int pos = (fontSize << 1) * fontLibPos + _pos;
						if((fontLibPixel[pos] & (128 >> k)) != 0){
							int x0 = (i << 3) + k;
							pos = x0 + y0 + offset;												
							strRGB[pos] = insideColor;
							// Each lit pixel paints any still-transparent neighbour to the left,
							// right, above and below with the border colour. Glyph pixels written
							// later overwrite border pixels, but border pixels never overwrite
							// glyph pixels.
							if((k > 0 || i > 0 || bytesPerRow == 1) && strRGB[pos - 1] == 0){
								strRGB[pos - 1] = borderColor;
							}
							if((i < bytesPerRow - 1 || k < (fontSize - 9)) && strRGB[pos + 1] == 0){
								strRGB[pos + 1] = borderColor;
							}
							if((pos - scanLength > 0) && strRGB[pos - scanLength] == 0){
								strRGB[pos - scanLength] = borderColor;
							}
							if((pos + scanLength < strRGB.length) && strRGB[pos + scanLength] == 0){
								strRGB[pos + scanLength] = borderColor;
							}
						}			
					}					
				}				
			}
		}
		draw4444ARGB(g, strRGB, 0, scanLength, x, y, scanLength, fontSize);	
	}
	
	/**
	 * Row colours for drawTransitionString, indexed by glyph row, so a fontSize above 12 would
	 * index past the table. Each entry is narrowed to its low 16 bits when stored as a pixel.
	 */
	protected static final int[] TRANSITION_COLOR_TABLE = {
		12320512,11206417,10092322,8978227,7864132,6750037,
		5635942,4521847,3407752,2293657,1179562,65467
	};
	
	protected static void drawTransitionString(Graphics g,String str,int x,int y) {				
		int offset = 0;
		int pre_strUnicode = -1;
		int strlen = str.length();
		int scanLength = stringWidth(str);
		strRGB = null;
		strRGB = new short[fontSize * scanLength];	
		for( int m = 0;m < strlen;m++ ){
			if( m != 0 )
				pre_strUnicode = str.charAt( m - 1 );
			int cur_strUnicode = str.charAt(m);
			if( pre_strUnicode == -1 )
				offset = 0;
			else{				
				if( pre_strUnicode < 127 )
					offset += (fontSize >> 1);
				else
					offset += fontSize;
			}			
			int fontLibPos = binarySearch((short)cur_strUnicode);
			int bytesPerRow = ((( fontSize - 1 ) >> 3 ) + 1);//每行字节数 
			for( int j = 0;j < fontSize;j++ ){				
				int y0 = j * scanLength;
				for( int i = 0;i < bytesPerRow;i++ ){
					int _pos = j * bytesPerRow + i;
					for(int k = 0;k < 8;k++){
						if(bytesPerRow - 1 == i && k >= (fontSize - 8))
							continue;						
						int pos = (fontSize << 1) * fontLibPos + _pos;
						if((fontLibPixel[pos] & (128 >> k)) != 0){
							int x0 = (i << 3) + k;
							pos = x0 + y0 + offset;												
							strRGB[pos] = (short)TRANSITION_COLOR_TABLE[j];
						}			
					}					
				}				
			}
		}
		draw4444ARGB(g, strRGB, 0, scanLength, x, y, scanLength, fontSize);	
	}
	
	/**
	 * 字库查询
	 * @param strUnicode 需要被查找的字符
	 * @return  fontInf中找到的位置
	 */
	private static int binarySearch(short strUnicode) {
		// Searches fontInf, which must be sorted ascending by signed short value, so characters
		// from U+8000 up compare as negative. If the code is absent, the index last probed is
		// returned, and -1 is returned only when fontInf is empty.
		int start = 0;
		int end = fontInf.length - 1;
		int pos = -1;
		for(;start <= end;) {
			pos = (start + end) >> 1;
			if (fontInf[pos] == strUnicode) break;
			if (fontInf[pos] > strUnicode) end = pos - 1;
			else if (fontInf[pos] < strUnicode) start = pos + 1;
		}
		return pos;
	}
}

/*
 * Stores a rectangle as 16-bit corners and size, and getXY turns a Graphics anchor into the point
 * on its edge or centre that the anchor names.
 */
package game;

import javax.microedition.lcdui.Graphics;

public class Rect{
	short x0, y0;
	short x1, y1;
	short w, h;
	
	public Rect(int x, int y, int w, int h) {
		x0 = (short)x;
		y0 = (short)y;
		x1 = (short)(x+w);
		y1 = (short)(y+h);
		this.w = (short)w;
		this.h = (short)h;
	}
	
	public short[] getXY(int anchor){
		short[] p = new short[]{x0, y0};
		// Anchors not listed, such as TOP|LEFT, return the top-left corner. Example: Rect(10, 20,
		// 30, 40) with VCENTER|HCENTER gives (25, 40).
		switch(anchor){
		case Graphics.VCENTER | Graphics.HCENTER:
			p[0] += w >> 1;
			p[1] += h >> 1;
			break;
		case Graphics.VCENTER | Graphics.LEFT:
			p[1] += h >> 1;
			break;
		case Graphics.BASELINE | Graphics.HCENTER:
			p[0] += w >> 1;
			p[1] += (h >> 1) + dConfig.SF_DELTA_BASELINE;
			break;
		case Graphics.VCENTER | Graphics.RIGHT:
			p[0] += w;
			p[1] += h >> 1;
			break;
		case Graphics.TOP | Graphics.HCENTER:
			p[0] += w >> 1;
			break;
		case Graphics.TOP | Graphics.RIGHT:
			p[0] += w;
			break;
		case Graphics.BOTTOM | Graphics.LEFT:
			p[1] += h;
			break;
		case Graphics.BOTTOM | Graphics.HCENTER:
			p[0] += w >> 1;
			p[1] += h;
			break;
		case Graphics.BOTTOM | Graphics.RIGHT:
			p[0] += w;
			p[1] += h;
			break;
		}
		return p;
	}
}

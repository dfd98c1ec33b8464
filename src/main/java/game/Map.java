/*
 * Holds one level's tile map as four byte grids (ground, build, physics, bullet) of widthByTile ×
 * heightByTile cells, loads it from a packed binary resource, and draws it. loadLevelMap reads the
 * grids and the item and module tables that turn a cell code into a module of a ContractionMLG. It
 * then loads or frees ContractionMLG entries so that mapMLGs holds those this level references.
 * For drawing, updateMap and mappedDraw paint tiles into a static wrap-around buffer image,
 * paintMap copies the visible part to the screen, and drawBuildLevel paints objects and bullets
 * found through codes in the build and bullet grids. Static fields such as the buffer, bitsets and
 * draw lists are shared by every Map instance.
 */
package game;

import java.io.DataInputStream;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import lt.melvinor.GRAS;

public class Map
{

	/**
	 * Bitset of the ContractionMLG entries currently loaded: entry i is bit i % 64 of word i / 64,
	 * so entry 70 is bit 6 of word 1. Allocated on the first loadLevelMap and updated by each
	 * later one.
	 */
	public static long[] mlgFlag;
	/**
	 * Bitset, same layout as mlgFlag, of the entries releaseAllMLG destroyed; loadMLG reads back
	 * exactly these.
	 */
	private static long[] currentLoadFlag;

	/**
	 * One byte per cell, row-major (index = row * widthByTile + col). Ground codes are read
	 * unsigned; in the build grid -1 means empty, 0 and up are build items, and -127..-2 name an
	 * object slot.
	 */
	private byte[] groundData;
	private byte[] buildData;
	private byte[] phyData;
	/**
	 * Not read from the file; sized like phyData, it holds -127..-88 in cells where a bullet sits.
	 */
	private byte[] bulletData;

	private static final int CAMERA_LEFT = 0;
	private static final int CAMERA_TOP = 0;

	private short width;
	private short height;
	private byte cellWidth;
	private byte cellHeight;
	private String name;
	private int widthByTile;
	private int heightByTile;

	public static byte objPositionIndex;
	/**
	 * Cell indices; clearBuildDrawPosInfo zeroes the physics cell at each of the first
	 * objPositionIndex entries.
	 */
	public static short[] objPositionList = new short[126];

	public static byte[] objDrawShellIDListOffsets = new byte[126];
	/**
	 * Five entries per object slot: slot n owns indices n*5 .. n*5+4, and
	 * objDrawShellIDListOffsets[n] says how many are in use. Values below 125 index
	 * CGame.actorShells, the rest are hero index + 125.
	 */
	public static short[] objDrawShellIDList = new short[630];

	public int m_mapTotalWidthByPixel;
	public int m_mapTotalHeightByPixel;
	private byte mapItemIndex;
	private byte buildItemIndex;

	private byte[] mi_moduleData;
	private byte[] mi_itemData;
	private short[][] mi_moduleID;
	private short[] mi_mlg;
	private byte mi_mlgCount;
	private byte[] bi_moduleData;
	private byte[] bi_itemData;
	private short[][] bi_moduleID;
	private short[] bi_mlg;
	private static short pTopLayer;
	private static short pMidLayer;
	public static ContractionMLG mapMLGs[];
	private byte bi_mlgCount;
	public static Image midLayerImg;
	public static int multilayer_w, multilayer_h;

	private static int endRow;
	private static int endCol;
	private static int topLeftX;
	private static int topLeftY;

	public static final byte SCENE_FLAG_1 = 0x01;
	public static final byte SCENE_FLAG_2 = 0x02;
	public static final byte SCENE_FLAG_3 = 0x04;
	public static final byte SCENE_FLAG_4 = 0x08;

	public static final byte MAP_LAYER_GROUND = 0x00;

	public static final byte MAP_LAYER_BUILD = 0x01;

	public static final byte MAP_LAYER_DATA = 0x02;

	public static final byte MAP_LAYER_BULLET = 0x03;

	public static final byte OBJ_IN_BUILD_DATA_BASE = -2;

	/**
	 * Deferred draws as (actor id, screen x, screen y) triples, filled by drawBuildLevel and
	 * painted after the back-ground pass; pMidLayer counts shorts, not triples.
	 */
	private static short[] midLayer = new short[125];

	/**
	 * Same triples for objects on the sky layer, painted after the middle layer.
	 */
	private static short[] topLayer = new short[125];

	/**
	 * Deferred sky bullets as (bullet index, screen x, screen y) triples, painted last.
	 */
	private static int[] bulletInSky = new int[45];

	private static short bulletInSkyPointer;
	public static boolean ismultilayer = true;
	/**
	 * Wrap-around image caching tiles: map pixel p lands at buffer pixel p % bufferWidth (or
	 * bufferHeight), so scrolling only redraws cells that enter.
	 */
	private static Image buffer;

	private static Graphics bg;

	private static int bufferWidth;
	private static int bufferHeight;

	/**
	 * Inclusive tile range last drawn into the buffer by updateMap, used to find newly entered
	 * columns and rows.
	 */
	private static int m_prevX0;
	private static int m_prevY0;
	private static int m_prevX1;
	private static int m_prevY1;
	/**
	 * Cells needed to cover the screen, set by initMap.
	 */
	private static byte screenWidthByTile;
	private static byte screenHeightByTile;
	public static byte LAYER_GROUND = 0x00;
	public static byte LAYER_BULID = 0x01;
	public static byte LAYER_PHY = 0x02;
	public static boolean bShowMap = true;

	/**
	 * Stores the camera's top-left in map pixels for the object pass and converts it to a start
	 * cell plus a non-positive sub-cell offset; for x = 50 with 16-pixel cells the start column is
	 * 3 and the offset -2.
	 */
	public void drawBuildLevel(Graphics g, int x, int y)
	{
		topLeftX = x;
		topLeftY = y;
		drawBuildLevel(g, y / cellHeight, x / cellWidth, -(x % cellWidth), -(y % cellHeight));
	}

	/**
	 * Scans the visible cells of buildData and bulletData, paints back-ground objects and ground
	 * bullets at once, and queues the rest; the final passes then paint CGame.vObjDrawPos, the
	 * middle layer, the sky layer and sky bullets, each over the earlier. The queue pointers are
	 * reset first because the arrays are static and reused every frame.
	 */
	private void drawBuildLevel(Graphics g, int row, int col, int x, int y)
	{
		bulletInSkyPointer = pMidLayer = pTopLayer = 0;
		XObject obj;
		int screenStartRow = row;
		int screenStartCol = col;
		int temp;
		int sx, sy;
		int oID;
		int rowTemp_i;
		int posIndex;
		// endRow and endCol are exclusive; cells outside the map are skipped, not clamped, so a
		// camera partly off the map still draws what is on it.
		endRow = (row += screenHeightByTile);
		endCol = (col += screenWidthByTile);
		Bullet bullet;
		for (int i = screenStartRow; i < endRow; i++)
		{
			if (i < 0)
				continue;
			if (i < heightByTile)
			{
				rowTemp_i = widthByTile * i;
				for (int j = screenStartCol; j < endCol; j++)
				{
					if (j < 0)
						continue;
					if (j >= widthByTile)
						break;
					posIndex = rowTemp_i + j;// 取的数字
					// 如果为 si8类型的负数，代表物件以及子弹
					// buildData[posIndex]==-1 代表空地
					if ((temp = buildData[posIndex]) != -1)
					{
						if (temp > -1)
						{
							sx = ((j - screenStartCol) * cellWidth + x);
							sy = ((i - screenStartRow) * cellHeight + y);
							// 下面是通过数字绘制地图上的物件
							if (!XObject.BLACK_OPEN)
							{
								drawBuild(g, sx, sy, temp);
							}
						}
						else if (temp > -128)// 对应 -128~ 0的编号 负数
						{
							// Object codes run -2 down to -127, giving slots 0 to 125; for example
							// -5 gives slot 3, whose entries start at objDrawShellIDList[15].
							oID = (-temp) - 2;
							for (int index = 0; index < objDrawShellIDListOffsets[oID]; index++)
							{
								temp = objDrawShellIDList[oID * 5 + index];
								// 小于125为普通物件，否则为英雄
								if (temp < 125)
									obj = CGame.objList[CGame.actorShells[temp]];
								else
									obj = CGame.heros[temp - 125];
								// Objects are placed by their own pixel position relative to the
								// camera, not by the cell they were found in.
								sx = (obj.baseInfo[XObject.INFO_OBJ_X] - topLeftX);
								sy = (obj.baseInfo[XObject.INFO_OBJ_Y] - topLeftY);
								switch (obj.baseInfo[XObject.INFO_OBJ_LAYER])
								{
									case XObject.LAYER_BACK_GROUND:
										obj.paint(g, sx, sy);
										break;
									case XObject.LAYER_SKY:
										topLayer[pTopLayer++] = obj.baseInfo[XObject.INFO_OBJ_ACTOR_ID];
										topLayer[pTopLayer++] = (short) sx;
										topLayer[pTopLayer++] = (short) sy;
										break;
									default:
										midLayer[pMidLayer++] = obj.baseInfo[XObject.INFO_OBJ_ACTOR_ID];
										midLayer[pMidLayer++] = (short) sx;
										midLayer[pMidLayer++] = (short) sy;
										break;
								}
							}
						}
					}
					// 子弹编号为 -127~ -88
					temp = bulletData[posIndex];
					// Codes -127..-88 give bullet indices 0..39 through temp + 127; a
					// ground-flagged bullet is painted now, others are queued for the sky pass.
					if (temp < -87)// 此处是子弹
					{
						oID = temp + 127;
						bullet = Bullet.bullets[oID];
						if ((bullet.property[Bullet.PRO_FLAG] & Bullet.FLAG_ON_GROUND) == Bullet.FLAG_ON_GROUND)
						{
							Bullet.bullets[oID].paint(g,
									Bullet.bullets[oID].property[Bullet.PRO_X] - topLeftX,
									Bullet.bullets[oID].property[Bullet.PRO_Y] - topLeftY);
						}
						else
						{
							bulletInSky[bulletInSkyPointer++] = oID;
							bulletInSky[bulletInSkyPointer++] = Bullet.bullets[oID].property[Bullet.PRO_X]
									- topLeftX;
							bulletInSky[bulletInSkyPointer++] = Bullet.bullets[oID].property[Bullet.PRO_Y]
									- topLeftY;
						}

					}
				}
			}
		}
		// These objects are painted every frame whatever cells are visible.
		for (int i = 0; i < CGame.vObjDrawPos.size(); i++)
		{
			XObject o = (XObject) CGame.vObjDrawPos.elementAt(i);
			sx = (o.baseInfo[XObject.INFO_OBJ_X] - topLeftX);
			sy = (o.baseInfo[XObject.INFO_OBJ_Y] - topLeftY);
			o.paint(g, sx, sy);

		}
		for (int i = 0; i < pMidLayer; i += 3)
		{
			// A negative id here is drawn as build item -(id + 1), so -1 draws build 0; other ids
			// are looked up through CGame.getObject and skipped when it returns null.
			if (midLayer[i] < 0)
				drawBuild(g, midLayer[i + 1], midLayer[i + 2], -(midLayer[i] + 1));
			else
			{
				XObject o = CGame.getObject(midLayer[i]);
				if (o != null)
					o.paint(g, midLayer[i + 1], midLayer[i + 2]);
			}
		}
		for (int i = 0; i < pTopLayer; i += 3)
		{
			XObject o = CGame.getObject(topLayer[i]);
			if (o != null)
				o.paint(g, topLayer[i + 1], topLayer[i + 2]);
		}
		for (int i = 0; i < bulletInSkyPointer;)
		{
			// The three post-increments read index, x and y in that order, left to right.
			Bullet.bullets[bulletInSky[i++]].paint(g, bulletInSky[i++], bulletInSky[i++]);
		}
	}

	private void drawBuild(Graphics g, int x, int y, int bID)
	{

	}

	/**
	 * Reads level aLevelID from /bin/fileName in one forward pass: size and grids, ground item
	 * table, build item table, then ContractionMLG data. Each dis.skip is relative to the current
	 * position, so offsets are read first and the bytes before and after the wanted entry are
	 * skipped; an entry must occupy exactly the span between consecutive offsets. Any exception
	 * ends the load quietly, and initMap runs only when the whole stream was read.
	 */
	public void loadLevelMap(int aLevelID, String fileName)
	{
		long[] mapMlgFlag;
		long[] releasef;
		long[] loadf;
		try
		{
			// mlgFlag persists across levels so the next load can compare the old and new sets.
			if (mlgFlag == null)
				mlgFlag = new long[(CGame.mapMLGCount / 64) + 1];
			mapMlgFlag = new long[mlgFlag.length];
			releasef = new long[mlgFlag.length];
			loadf = new long[mlgFlag.length];
			InputStream is = Tools.getResourceAsStream("/bin/" + fileName);
			DataInputStream dis = new DataInputStream(is);
			try
			{
				int i, j, k, moduleCount;
				int mapItemIndex, buildItemIndex;
				int[] fileOffset;
				// The header's count byte gives count + 1 int offsets, which must be consumed to
				// reach the level table.
				fileOffset = new int[dis.readByte() + 1];
				for (i = 0; i < fileOffset.length; i++)
				{
					fileOffset[i] = dis.readInt();
				}

				int[] levelOffset;
				int levelCount = dis.readByte();
				levelOffset = new int[levelCount + 1];
				for (i = 0; i < levelOffset.length; i++)
				{
					levelOffset[i] = dis.readInt();
				}
				// Offsets are cumulative from the end of this table, so skipping
				// levelOffset[aLevelID] lands on the wanted level.
				dis.skip(levelOffset[aLevelID]);

				{

					// Only the low 8 bits of each size are kept, so a map is at most 255 cells per
					// side.
					widthByTile = (short) (dis.readShort() & 0xff);
					heightByTile = (short) (dis.readShort() & 0xff);
					cellWidth = dis.readByte();
					cellHeight = dis.readByte();
					width = (short) (widthByTile * cellWidth);
					height = (short) (heightByTile * cellHeight);
					m_mapTotalWidthByPixel = (short) (widthByTile * cellWidth);
					m_mapTotalHeightByPixel = (short) (heightByTile * cellHeight);
					mapItemIndex = dis.readByte();
					buildItemIndex = dis.readByte();
					groundData = new byte[widthByTile * heightByTile];
					GRAS.read(dis, groundData);
					buildData = new byte[widthByTile * heightByTile];
					GRAS.read(dis, buildData);
					phyData = new byte[widthByTile * heightByTile];
					GRAS.read(dis, phyData);
					// Java zero-fills the new array, so the bullet grid starts with no bullets.
					bulletData = new byte[phyData.length];
				}

				// Skips the levels after this one, which holds only if this level used exactly
				// levelOffset[aLevelID+1] - levelOffset[aLevelID] bytes.
				dis.skip(levelOffset[levelCount] - levelOffset[aLevelID + 1]);
				{
					int[] mapItemOffset;
					int mapItemCount = dis.readByte() & 0xFF;
					mapItemOffset = new int[mapItemCount + 1];
					for (i = 0; i < mapItemOffset.length; i++)
					{
						mapItemOffset[i] = dis.readInt();
					}
					// mapItemIndex picks the ground item set for this level; the build item set
					// below follows the same skip, read, skip pattern.
					dis.skip(mapItemOffset[mapItemIndex]);
					{
						{
							mi_mlgCount = dis.readByte();
							mi_mlg = new short[mi_mlgCount];
							mi_moduleID = new short[mi_mlgCount][];
							for (i = 0; i < mi_mlgCount; i++)
							{
								mi_mlg[i] = dis.readShort();
								// 标记本地图用到的MLG
								mapMlgFlag[mi_mlg[i] / 64] |= (1L << (mi_mlg[i] % 64));
							}
							for (j = 0; j < mi_mlgCount; j++)
							{
								moduleCount = dis.readShort();
								mi_moduleID[j] = new short[moduleCount];
								for (k = 0; k < moduleCount; k++)
								{
									mi_moduleID[j][k] = dis.readShort();
								}
							}
							{
								int mapItemModuleCount;
								mapItemModuleCount = dis.readByte() & 0xff;
								// Two bytes per entry: module data holds (MLG id, offset in that
								// MLG) and item data holds (module id, flip).
								mi_moduleData = new byte[mapItemModuleCount << 1];
								GRAS.read(dis, mi_moduleData);
								int mapItemItemCount = dis.readByte() & 0xff;
								mi_itemData = new byte[mapItemItemCount << 1];
								GRAS.read(dis, mi_itemData);
							}
						}
					}
					dis.skip(mapItemOffset[mapItemCount] - mapItemOffset[mapItemIndex + 1]);
					{
						int buildItemCount = dis.readByte() & 0xff;
						int[] buildItemOffset = new int[buildItemCount + 1];
						for (i = 0; i < buildItemOffset.length; i++)
						{
							buildItemOffset[i] = dis.readInt();
						}
						dis.skip(buildItemOffset[buildItemIndex]);
						{
							int buildItemModuleCount;
							bi_mlgCount = dis.readByte();
							bi_mlg = new short[bi_mlgCount];
							bi_moduleID = new short[bi_mlgCount][];
							for (i = 0; i < bi_mlgCount; i++)
							{
								bi_mlg[i] = dis.readShort();
								mapMlgFlag[bi_mlg[i] / 64] |= (1L << (bi_mlg[i] % 64));

							}
							for (j = 0; j < bi_mlgCount; j++)
							{
								moduleCount = dis.readShort();
								bi_moduleID[j] = new short[moduleCount];
								for (k = 0; k < moduleCount; k++)
								{
									bi_moduleID[j][k] = dis.readShort();
								}
							}
							{
								buildItemModuleCount = dis.readByte() & 0xff;
								bi_moduleData = new byte[buildItemModuleCount << 1];
								GRAS.read(dis, bi_moduleData);
								int buildItemItemCount = dis.readByte() & 0xff;
								bi_itemData = new byte[buildItemItemCount << 1];
								GRAS.read(dis, bi_itemData);
							}
						}
						dis.skip(buildItemOffset[buildItemCount] - buildItemOffset[buildItemIndex + 1]);
					}
				}
				{
					int[] mlgOs;
					{
						// Cumulative offsets of every ContractionMLG, so entry i spans mlgOs[i+1]
						// - mlgOs[i] bytes.
						mlgOs = new int[CGame.mapMLGCount + 1];
						for (i = 0; i < mlgOs.length; i++)
						{
							mlgOs[i] = dis.readInt();
						}
					}
					// 计算需要释放和需要加载的MLG
					for (i = 0; i < mlgFlag.length; i++)
					{
						// releasef = old AND NOT new, loadf = new AND NOT old; for old 0110 and
						// new 0011 this gives release 0100, load 0001 and a new mlgFlag of 0011,
						// so entries used by both levels are kept without rereading.
						releasef[i] = (mlgFlag[i] ^ mapMlgFlag[i]) & mlgFlag[i];
						loadf[i] = (mlgFlag[i] ^ mapMlgFlag[i]) & mapMlgFlag[i];
						mlgFlag[i] |= loadf[i];
						mlgFlag[i] &= ~releasef[i];
					}
					// Entries are destroyed before any are read, and mapMLGs must already have
					// CGame.mapMLGCount slots.
					for (i = 0; i < CGame.mapMLGCount; i++)
					{
						if ((releasef[i / 64] & (1L << (i % 64))) != 0)
						{
							mapMLGs[i].destroy();
							mapMLGs[i] = null;
						}
					}
					// The blobs follow one another in the stream, so this loop must run in
					// ascending order, reading each wanted entry and skipping every other.
					for (i = 0; i < CGame.mapMLGCount; i++)
					{
						if ((loadf[i / 64] & (1L << (i % 64))) != 0)
						{
							mapMLGs[i] = ContractionMLG.read(dis);
							if (CGame.s_isCreatAllModuleImage)
							{
								mapMLGs[i].getAllModuleImage(true);
							}
						}
						else
						{
							dis.skip(mlgOs[i + 1] - mlgOs[i]);
						}
					}

					dis.close();
					initMap();
				}

			}
			catch (Exception e)
			{

			}
		}
		catch (Exception e)
		{

		}

	}

	/**
	 * Destroys each loaded ContractionMLG of the current map and records which were loaded in
	 * currentLoadFlag so loadMLG can restore the same set; currentLoadFlag is allocated only here,
	 * so this must run before loadMLG.
	 */
	public static final void releaseAllMLG()
	{
		currentLoadFlag = new long[(CGame.mapMLGCount / 64) + 1];
		for (int i = 0; i < CGame.mapMLGCount; i++)
		{
			if (CGame.curMap.mapMLGs[i] != null)
			{
				CGame.curMap.mapMLGs[i].destroy();
				CGame.curMap.mapMLGs[i] = null;
				currentLoadFlag[i / 64] |= (1L << (i % 64));
			}
		}
	}

	/**
	 * Reopens map.bin, skips fileOffset[3] bytes past the header to the ContractionMLG offset
	 * table, then reads the entries flagged in currentLoadFlag and skips the others; errors are
	 * printed.
	 */
	public static final void loadMLG()
	{
		int[] mlgOs;
		int i;
		try
		{
			DataInputStream dis = CGame.getFileStream("map.bin");
			int[] fileOffset = new int[dis.readByte() + 1];
			for (i = 0; i < fileOffset.length; i++)
			{
				fileOffset[i] = dis.readInt();
			}
			dis.skip(fileOffset[3]);
			{
				mlgOs = new int[CGame.mapMLGCount + 1];
				for (i = 0; i < mlgOs.length; i++)
				{
					mlgOs[i] = dis.readInt();
				}
			}
			for (i = 0; i < CGame.mapMLGCount; i++)
			{
				if ((currentLoadFlag[i / 64] & (1L << (i % 64))) != 0)
				{
					CGame.curMap.mapMLGs[i] = ContractionMLG.read(dis);
				}
				else
				{
					dis.skip(mlgOs[i + 1] - mlgOs[i]);
				}
			}
			dis.close();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	private void initMap()
	{
		// Screen size over cell size, rounded up, plus one for a camera that is not cell-aligned;
		// 180 pixels over 16-pixel cells gives 11, 12 after rounding, 13 in all.
		screenWidthByTile = (byte) (CGame.SCREEN_W / cellWidth);
		screenHeightByTile = (byte) (CGame.SCREEN_H / cellHeight);
		if ((CGame.SCREEN_W % cellWidth) != 0)
		{
			screenWidthByTile++;
		}
		if ((CGame.SCREEN_H % cellHeight) != 0)
		{
			screenHeightByTile++;
		}

		screenWidthByTile++;
		screenHeightByTile++;

		initBuffer();
	}

	public int getLayerData(byte layerID, int x, int y)
	{
		// x and y must lie inside the map; an index outside the grid throws
		// ArrayIndexOutOfBoundsException.
		int pos = ((y / cellHeight) * widthByTile) + (x / cellWidth);
		return getLayerData(layerID, pos);
	}

	public int gerLayerDataByGrid(byte layerID, int gx, int gy)
	{
		int pos = ((widthByTile * gy) + gx);
		return getLayerData(layerID, pos);
	}

	/**
	 * Ground codes come back unsigned (0..255); other layers keep the sign that marks empty cells,
	 * objects and bullets; an unknown layer gives -1.
	 */
	public int getLayerData(byte layerID, int pos)
	{
		switch (layerID)
		{
			case MAP_LAYER_GROUND:
				return groundData[pos] & 0xff;
			case MAP_LAYER_BUILD:
				return buildData[pos];
			case MAP_LAYER_BULLET:
				return bulletData[pos];
			case MAP_LAYER_DATA:
				return phyData[pos];
		}
		return -1;
	}

	/**
	 * Returns the cell index written, cast to short, which callers can pass back to
	 * setLayerData(byte, short, byte).
	 */
	public short setLayerData(byte layer, int x, int y, byte value)
	{
		int pos = ((y / cellHeight) * widthByTile) + (x / cellWidth);
		setLayer(layer, value, pos);
		return (short) pos;
	}

	public short setLayerDataByGrid(byte layer, int gx, int gy, byte value)
	{
		int pos = ((widthByTile * gy) + gx);
		setLayer(layer, value, pos);
		return (short) pos;
	}

	public short setLayerData(byte layer, short pos, byte value)
	{
		setLayer(layer, value, (int) pos);
		return (short) pos;
	}

	private void setLayer(byte layer, byte value, int pos)
	{
		switch (layer)
		{
			case MAP_LAYER_GROUND:
				groundData[pos] = value;
				break;
			case MAP_LAYER_BUILD:
				buildData[pos] = value;
				break;
			case MAP_LAYER_BULLET:
				bulletData[pos] = value;
				break;
			case MAP_LAYER_DATA:
				phyData[pos] = value;
				break;
		}
	}

	public boolean isCollision(int x, int y)
	{
		// A point whose cell index falls outside the grid counts as a collision; inside it, only
		// physics value 1 blocks.
		int index = ((y / cellHeight) * widthByTile) + (x / cellWidth);
		if (index < 0 || index >= groundData.length)
		{
			return true;
		}
		return (phyData[index] == 1 ? true : false);
	}

	/**
	 * Fills the cells covered by colbox (x0, y0, x1, y1 in map pixels) with phy and returns
	 * whether it wrote. Edges round to the nearest cell boundary: with 16-pixel cells, x0 = 20 and
	 * x1 = 40 give columns 1 and 2. A box too thin to cross a rounded boundary, as x0 = 26, x1 =
	 * 30, takes the one cell holding its start. Empty or wholly off-map boxes, and arrays not of
	 * length 4, write nothing.
	 */
	public boolean setPhyDate_box(short[] colbox, byte phy)
	{

		int startx, endx;
		int starty, endy;
		boolean written = false;
		if (colbox.length == 4)
		{
			startx = (colbox[0] + cellWidth / 2) / cellWidth;
			endx = (colbox[2] + cellWidth / 2) / cellWidth;
			starty = (colbox[1] + cellHeight / 2) / cellHeight;
			endy = (colbox[3] + cellHeight / 2) / cellHeight;
			if (startx == endx && colbox[0] != colbox[2])
			{
				startx = colbox[0] / cellWidth;
				endx = startx + 1;
			}
			if (starty == endy && colbox[1] != colbox[3])
			{
				starty = colbox[1] / cellHeight;
				endy = starty + 1;
			}

			if (startx > widthByTile || endx <= 0 || starty > heightByTile || endy <= 0 || startx == endx
					|| starty == endy)
			{
				return written;
			}

			if (startx < 0)
			{
				startx = 0;
			}
			if (endx > widthByTile)
			{
				endx = widthByTile;
			}
			if (starty < 0)
			{
				starty = 0;
			}
			if (endy > heightByTile)
			{
				endy = heightByTile;
			}

			for (int i = starty; i < endy; i++)
			{
				for (int j = startx; j < endx; j++)
				{
					phyData[widthByTile * i + j] = phy;
				}
			}
			written = true;
		}
		return written;
	}

	/**
	 * Drops this level's grids and item tables; the ContractionMLG entries and the static buffer
	 * are left as they are.
	 */
	public void destroy()
	{

		groundData = null;
		buildData = null;
		phyData = null;
		bulletData = null;
		mi_mlg = null;
		mi_moduleID = null;
		mi_moduleData = null;
		mi_itemData = null;
		bi_mlg = null;
		bi_moduleID = null;
		bi_moduleData = null;
		bi_itemData = null;
	}

	/**
	 * Copies the visible window of the buffer to the screen, draws cells over it with drawGround
	 * at the unscaled camera in multilayer mode, then applies full-screen black, red or white
	 * fills, red on even and white on odd values of CGame.gameStateTimer so they flash.
	 */
	public void paintMap(Graphics g, int x, int y)
	{
		int realCamerY = y;
		int realCamerX = x;
		if (ismultilayer)
		{
			// Maps the camera from the map's pixel range onto the background range; with
			// multilayer_w 464, SCREEN_W 240 and an 800-pixel map, x = 561 scales to 224 * 561 /
			// 561 = 224.
			x = (multilayer_w - CGame.SCREEN_W) * x / (m_mapTotalWidthByPixel + 1 - CGame.SCREEN_W);
			y = (multilayer_h - CGame.SCREEN_H) * y / (m_mapTotalHeightByPixel + 1 - CGame.SCREEN_H);
		}
		int modY1 = 0, modY0, modX0, modX1;
		modX0 = x % bufferWidth;
		modX1 = (x + CGame.SCREEN_W) % bufferWidth;
		if (ismultilayer)
		{
			// Past the bottom of the background, modY0 is pinned and modY1 stays 0, which selects
			// the split-row branches below with a zero-height second strip.
			if (y >= multilayer_h - CGame.SCREEN_H)
			{
				modY0 = multilayer_h - CGame.SCREEN_H;
			}
			else
			{
				modY0 = y;
				modY1 = (y + CGame.SCREEN_H) % bufferHeight;
			}
		}
		else
		{
			modY0 = y % bufferHeight;
			modY1 = (y + CGame.SCREEN_H) % bufferHeight;
		}
		if (bShowMap)
		{
			// When the window wraps past the buffer's right or bottom edge, modX1 <= modX0 (or
			// modY1 <= modY0) and it is copied in two or four pieces; with bufferWidth 256, x =
			// 200 and SCREEN_W 240, modX1 = 184, so 56 columns come from buffer x 200 and 184 from
			// buffer x 0, placed at screen x 56.
			if (modX1 > modX0)
			{
				if (modY1 > modY0)
				{
					copyFromBackImage(g, modX0, modY0, CGame.SCREEN_W, CGame.SCREEN_H, 0, 0);
				}
				else
				{
					copyFromBackImage(g, modX0, modY0, CGame.SCREEN_W, CGame.SCREEN_H - modY1, 0, 0);
					copyFromBackImage(g, modX0, 0, CGame.SCREEN_W, modY1, 0, CGame.SCREEN_H - modY1);
				}
			}
			else
			{
				if (modY1 > modY0)
				{
					copyFromBackImage(g, modX0, modY0, CGame.SCREEN_W - modX1, CGame.SCREEN_H, 0, 0);
					copyFromBackImage(g, 0, modY0, modX1, CGame.SCREEN_H, CGame.SCREEN_W - modX1, 0);
				}
				else
				{
					copyFromBackImage(g, modX0, modY0, CGame.SCREEN_W - modX1, CGame.SCREEN_H - modY1, 0, 0);
					copyFromBackImage(g, modX0, 0, CGame.SCREEN_W - modX1, modY1, 0, CGame.SCREEN_H - modY1);
					copyFromBackImage(g, 0, modY0, modX1, CGame.SCREEN_H - modY1, CGame.SCREEN_W - modX1, 0);
					copyFromBackImage(g, 0, 0, modX1, modY1, CGame.SCREEN_W - modX1, CGame.SCREEN_H - modY1);
				}
			}
		}
		if (ismultilayer && bShowMap)
		{

			int startGY = (short) (realCamerY / cellHeight);
			int startGX = (short) (realCamerX / cellWidth);

			int offsetY = (byte) (realCamerY % cellHeight);
			int offsetX = (byte) (realCamerX % cellWidth);

			drawGround(g, startGX, startGY, offsetX, offsetY);

		}
		if (XObject.BLACK_OPEN)
		{
			g.setColor(0);
			g.setClip(0, 0, CGame.SCREEN_W, CGame.SCREEN_H);
			g.fillRect(0, 0, CGame.SCREEN_W, CGame.SCREEN_H);
		}
		if (XObject.RED_OPEN && CGame.gameStateTimer % 2 == 0)
		{
			g.setColor(0XFF0000);
			g.setClip(0, 0, CGame.SCREEN_W, CGame.SCREEN_H);
			g.fillRect(0, 0, CGame.SCREEN_W, CGame.SCREEN_H);
		}
		if (XObject.WHITE_OPEN && CGame.gameStateTimer % 2 == 1)
		{
			g.setColor(0XFFFFFF);
			g.setClip(0, 0, CGame.SCREEN_W, CGame.SCREEN_H);
			g.fillRect(0, 0, CGame.SCREEN_W, CGame.SCREEN_H);
		}
	}

	public static boolean testSceneFlag(byte Mode)
	{
		// True when any bit of Mode is set in CGame.sceneFlag.
		return (CGame.sceneFlag & Mode) != 0 ? true : false;
	}

	public static void setMapDrawMode(int levelId)
	{
		// Scene flags 2 or 3 switch on multilayer drawing with a fixed 464 × 320 background;
		// otherwise midLayerImg is dropped.
		if (testSceneFlag(SCENE_FLAG_2) || testSceneFlag(SCENE_FLAG_3))
		{
			ismultilayer = true;
			multilayer_w = (464);
			multilayer_h = (320);

		}
		else
		{
			ismultilayer = false;
			midLayerImg = null;
		}

	}

	/**
	 * Draws cell codes straight to g from cell (startGX, startGY), shifted by the sub-cell offset;
	 * ground cells only outside multilayer mode, build cells in both. Loop bounds are inclusive to
	 * cover partial cells the offset exposes, and the method returns at the first row below the
	 * map since rows only increase.
	 */
	private void drawGround(Graphics g, int startGX, int startGY, int offsetX, int offsetY)
	{
		int moduleID, flip;
		int groundCode;
		int for1End;
		int for2End;

		// The screen rounded up to whole cells, divided by the cell size, gives the row and column counts.
		for1End = startGY + (((CGame.SCREEN_H % cellHeight == 0 ? CGame.SCREEN_H : ((CGame.SCREEN_H / cellHeight) + 1) * cellHeight) / cellHeight));
		for2End = (startGX) + ((CGame.SCREEN_W % cellWidth == 0 ? CGame.SCREEN_W : ((CGame.SCREEN_W / cellWidth) + 1) * cellWidth) / cellWidth);

		int rowTemp, dX, dY, buildCode;
		for (int i = startGY; i <= for1End; i++)
		{
			if (i < 0)
				continue;
			if (i >= heightByTile)
			{
				return;
			}
			rowTemp = widthByTile * i;

			for (int j = (startGX); j <= for2End; j++)
			{
				if (j < 0)
					continue;
				if (j >= widthByTile)
					break;

				dX = ((j - startGX) * cellWidth - offsetX);
				dY = ((i - startGY) * cellHeight - offsetY);
				// The byte widens with its sign; -1 stays the empty marker and any other value is
				// read as 0..255.
				groundCode = groundData[rowTemp + j];

				if (groundCode != -1)
					groundCode &= 0xff;
				if (!ismultilayer && (groundCode) > -1)
				{

					// Code 3 reads module and flip from mi_itemData[6] and [7]; module 5 then
					// reads MLG id and offset from mi_moduleData[10] and [11].
					moduleID = mi_itemData[groundCode << 1];
					flip = mi_itemData[(groundCode << 1) + 1];
					int MLGID = mi_moduleData[moduleID << 1];
					int offsetID = (mi_moduleData[(moduleID << 1) + 1]);
					mapMLGs[MLGID].drawModule(g, offsetID, dX, dY, (byte) (Graphics.TOP | Graphics.LEFT), flip);
				}
				buildCode = buildData[rowTemp + j];
				if (buildCode != -1)
					buildCode &= 0xff;
				if ((buildCode) > -1)
				{
					moduleID = (bi_itemData[buildCode << 1]);
					moduleID &= 0xff;
					flip = bi_itemData[(buildCode << 1) + 1];
					int MLGID = bi_moduleData[moduleID << 1];
					int offsetID = (bi_moduleData[(moduleID << 1) + 1]);
					offsetID &= 0xff;
					mapMLGs[MLGID].drawModule(g, offsetID, dX, dY, (byte) (Graphics.TOP | Graphics.LEFT), flip);
				}
			}
		}
	}

	private void initBuffer()
	{
		int bw;
		// Width is the screen rounded up to whole cells plus one spare cell; height is the same
		// when not cell-aligned and screen plus two cells when it is. With 16-pixel cells a 240 ×
		// 300 screen gives 256 × 320.
		if (CGame.SCREEN_W % cellWidth == 0)
			bw = CGame.SCREEN_W + cellWidth;
		else
			bw = (CGame.SCREEN_W / cellWidth + 2) * cellWidth;
		int bh;
		if (CGame.SCREEN_H % cellHeight == 0)
			bh = CGame.SCREEN_H + cellHeight * 2;
		else
			bh = (CGame.SCREEN_H / cellHeight + 2) * cellHeight;
		// The buffer is rebuilt when either dimension changes.
		if (bw == bufferWidth && bh == bufferHeight)
			return;
		// A new buffer is filled black; an unchanged size keeps the old image and its contents.
		bufferWidth = bw;
		bufferHeight = bh;
		buffer = Image.createImage(bufferWidth, bufferHeight);
		clearBuffer();
	}

	public void clearBuffer()
	{
		// bg is the Graphics that mappedDraw draws into, so buffer must exist before this runs.
		bg = buffer.getGraphics();
		bg.setColor(0);
		bg.fillRect(0, 0, bufferWidth, bufferHeight);
	}

	public void destoryBuffer()
	{
		// Zeroed sizes make the next initBuffer create a new image even for an unchanged screen.
		bufferHeight = 0;
		bufferWidth = 0;
		bg = null;
		buffer = null;
	}

	private void copyFromBackImage(Graphics g, int modX, int modY, int w, int h, int screenX, int screenY)
	{
		// Clips to the destination rectangle and draws the whole buffer shifted so buffer point
		// (modX, modY) lands on (screenX, screenY); only the clipped part shows, and the clip is
		// reset to the full screen afterwards.
		g.setClip(screenX, screenY, w, h);
		g.drawImage(buffer, screenX - modX, screenY - modY, Graphics.LEFT | Graphics.TOP);
		g.setClip(0, 0, CGame.SCREEN_W, CGame.SCREEN_H);
	}

	public int getMapWidth()
	{
		return width;
	}

	public int getMapHeight()
	{
		return height;
	}

	public int getCellWidth()
	{
		return cellWidth;
	}

	public int getCellHeight()
	{
		return cellHeight;
	}

	public void clearBuildDrawPosInfo()
	{
		// Walks the recorded positions last to first, writing 0 to the physics grid at each;
		// objPositionIndex is not reset here.
		for (int i = CGame.curMap.objPositionIndex; --i >= 0;)
		{
			setLayerData(CGame.curMap.MAP_LAYER_DATA, CGame.curMap.objPositionList[i], (byte) 0);
		}
	}

	/**
	 * Keeps the buffer in step with the camera: force redraws the whole visible tile range,
	 * otherwise only columns and rows that entered since the last call are drawn. The range is
	 * inclusive; with 16-pixel cells and a 240-pixel screen alignedX1 = alignedX0 + 15, 16
	 * columns, exactly the 256-pixel buffer width.
	 */
	public void updateMap(int cameraX, int cameraY, boolean force)
	{
		if (ismultilayer)
		{
			// The same scaling as paintMap's.
			cameraX = (multilayer_w - CGame.SCREEN_W) * cameraX / (m_mapTotalWidthByPixel + 1 - CGame.SCREEN_W);
			cameraY = (multilayer_h - CGame.SCREEN_H) * cameraY / (m_mapTotalHeightByPixel + 1 - CGame.SCREEN_H);
		}
		final int alignedX0 = cameraX / cellWidth;
		final int alignedX1 = alignedX0 + ((cellWidth + CGame.SCREEN_W - 1) / cellWidth);
		final int alignedY0 = cameraY / cellHeight;
		final int alignedY1 = (CGame.SCREEN_H / cellHeight) + (alignedY0) + 1;
		if (force)
		{
			mappedDraw(alignedX0, alignedY0, alignedX1, alignedY1);
			m_prevX0 = alignedX0;
			m_prevY0 = alignedY0;
			m_prevX1 = alignedX1;
			m_prevY1 = alignedY1;
		}

		// 只重画新进入缓冲区的列
		if (m_prevX0 != alignedX0 || m_prevX1 != alignedX1)
		{

			int start, end;

			// Moving right from columns 2..17 to 3..18 draws column 18 only (prevX1 + 1 to X1);
			// moving left to 1..16 draws column 1 only (X0 to prevX0 - 1).
			if (m_prevX0 < alignedX0)
			{
				start = m_prevX1 + 1;
				end = alignedX1;
			}
			else
			{
				start = alignedX0;
				end = m_prevX0 - 1;
			}

			mappedDraw(start, alignedY0, end, alignedY1);
			m_prevX0 = alignedX0;
			m_prevX1 = alignedX1;
		}

		// 只重画新进入缓冲区的行
		if (m_prevY0 != alignedY0 || m_prevY1 != alignedY1)
		{
			int start, end;

			if (m_prevY0 < alignedY0)
			{
				start = m_prevY1 + 1;
				end = alignedY1;
			}
			else
			{
				start = alignedY0;
				end = m_prevY0 - 1;
			}
			mappedDraw(alignedX0, start, alignedX1, end);
			m_prevY0 = alignedY0;
			m_prevY1 = alignedY1;
		}
	}

	/**
	 * Clamps the inclusive tile rectangle to the map, then draws each cell's ground code, and
	 * outside multilayer mode its build code, into the buffer at (tile × cell size) modulo the
	 * buffer size.
	 */
	public void mappedDraw(int tileX0, int tileY0, int tileX1, int tileY1)
	{
		int id = 0;

		int layer_id = 0;
		int moduleID;
		int posX;
		int posY;
		if (tileX0 < 0)
		{
			tileX0 = 0;
		}

		if (tileY0 < 0)
		{
			tileY0 = 0;
		}

		if (tileX1 >= widthByTile)
		{
			tileX1 = widthByTile - 1;
		}

		if (tileY1 >= heightByTile)
		{
			tileY1 = heightByTile - 1;
		}
		// Positions start at the wrapped offset and wrap again by subtraction as they step,
		// matching what paintMap reads.
		posY = (tileY0 * cellHeight) % bufferHeight;
		for (int j = tileY0; j <= tileY1; j++)
		{
			posX = (tileX0 * cellWidth) % bufferWidth;

			for (int i = tileX0; i <= tileX1; i++)
			{
				// Only passes 0 and 1 change id; on pass 2 neither drawing branch matches.
				for (layer_id = 0; layer_id < 3; layer_id++)
				{
					int tile_index = widthByTile * j + i;
					if (layer_id == LAYER_GROUND)
					{
						id = groundData[tile_index];
						// Codes below -1 are read unsigned, so only -1 counts as empty.
						if (id < -1)
						{
							id &= 0xff;
						}
					}
					else if (layer_id == LAYER_BULID)
					{
						id = buildData[tile_index];
						if (id < -1)
						{
							id &= 0xff;
						}
					}
					if (id >= 0)
					{
						if (layer_id == MAP_LAYER_GROUND)
						{

							try
							{
								int itemIndex;
								int flip;
								moduleID = ((mi_itemData[itemIndex = (id << 1)] & 0xff));
								flip = mi_itemData[(itemIndex) + 1];
								int MLGID = mi_moduleData[moduleID << 1];
								int offsetID = (mi_moduleData[(moduleID << 1) + 1] & 0xff);
								mapMLGs[MLGID].drawModule(bg, offsetID, posX, posY, (byte) (Graphics.TOP | Graphics.LEFT), flip);
							}
							catch (Exception e)
							{

								// A lookup failure is printed and only this cell is skipped.
								e.printStackTrace();
							}

						}
						else if (layer_id == MAP_LAYER_BUILD)// 建筑物 对应地编
						{
							if (!ismultilayer)
							{
								moduleID = (bi_itemData[id << 1] & 0xff);
								int flip = bi_itemData[(id << 1) + 1];
								int MLGID = bi_moduleData[moduleID << 1];
								int offsetID = (bi_moduleData[(moduleID << 1) + 1] & 0xff);
								mapMLGs[MLGID].drawModule(bg, offsetID, posX, posY, (byte) (Graphics.TOP | Graphics.LEFT), flip);
							}

						}
					}
				}
				posX += cellWidth;
				if (posX >= bufferWidth)
				{
					posX -= bufferWidth;
				}
			}
			posY += cellHeight;
			if (posY >= bufferHeight)
			{
				posY -= bufferHeight;
			}
		}
	}
}

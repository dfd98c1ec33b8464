/*
 * Checks two ways the map limits actors, without the game's loop running. A walker past the right
 * edge is clamped and turned around, and an auto-mover steps toward its target. A third case
 * pushes an item dropped on a wall to a free cell beside it. Both tests build level 1's map with
 * level1Map and store it in CGame.curMap, the shared static that the actors read for map size and
 * collision.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.cn.quademex.MIDPTestRunner;

import game3.en.Play;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** How actors move and are placed on level 1's map, outside the game's loop. */
@RunWith(MIDPTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class ActorsOnTheMapTest {

	/**
	 * A Play.Player is built before the map loads, as DataFilesTest also does. The static
	 * image-group fields are reset so that each load fills them again instead of keeping a
	 * previous test's groups.
	 */
	private static Map level1Map() {
		new Play.Player();
		Map.mlgFlag = null;
		Map.mapMLGs = new ContractionMLG[CGame.mapMLGCount];
		Map map = new Map();
		map.loadLevelMap(1, "map.bin");
		return map;
	}

	@Test
	public void aWalkerTurnsAtTheRightEdgeAndAnAutoMoveHeadsForItsTarget() {
		Map map = level1Map();
		CGame.curMap = map;
		XNpc npc = new XNpc();
		npc.baseInfo = new short[40];
		npc.property = new short[40];
		// The walker starts four pixels past the right edge. checkPosition is expected to clamp x
		// back to the map width and flip its facing from right to left.
		npc.baseInfo[8] = (short) (map.getMapWidth() + 4);
		npc.baseInfo[15] = XObject.DIR_RIGHT;
		npc.checkPosition();
		assertEquals(map.getMapWidth(), npc.baseInfo[8]);
		assertEquals(XObject.DIR_LEFT, npc.baseInfo[15]);

		XTeach mover = new XTeach(); // an object with the plain auto-move
		mover.baseInfo = new short[40];
		mover.property = new short[40];
		mover.property[XObject.PRO_OBJ_MOVE_SPEED] = 4;
		mover.setXY((short) 80, (short) 160); // a free cell
		mover.baseInfo[15] = XObject.DIR_LEFT;
		mover.autoMoveEndX = 120;
		mover.autoMoveEndY = 160;
		// With speed 4 and a target at x 120, one doAutoMove step takes x from 80 to 84 toward the
		// target, even though the mover faces left.
		mover.doAutoMove();
		assertEquals(84, mover.baseInfo[8]);
	}

	@Test
	public void anItemDroppedOnAWallMovesToAFreeCellBesideIt() {
		Map map = level1Map();
		CGame.curMap = map;
		int c = map.getCellWidth();
		// the bottom wall: the row below is off the map, its own row is wall, the row above floor
		int x = 10 * c + c / 2;
		int y = map.getMapHeight() - c / 2;
		Goods item = new Goods();
		item.baseInfo = new short[40];
		item.setXY((short) x, (short) y);
		// setXY is expected to move the item one cell right and one cell up. With 16-pixel cells,
		// (168, H - 8) becomes (184, H - 24), which must be a free cell.
		assertEquals(x + c, item.baseInfo[8]);
		assertEquals(y - c, item.baseInfo[9]);
		assertFalse(map.isCollision(item.baseInfo[8], item.baseInfo[9]));
	}
}

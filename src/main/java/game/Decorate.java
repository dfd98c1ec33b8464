/*
 * Renders a non-interactive scene object and runs one of two small behaviours chosen by its
 * class's AI ID. One behaviour picks an action frame from a script variable; the other stamps the
 * object's collision box into the current map once. action() dispatches the behaviour and then
 * scans scripts. paint() or paint2() draws the current frame and advances the animation itself
 * when neither logic flag is set.
 */
package game;

import javax.microedition.lcdui.Graphics;

public class Decorate extends XObject {

	boolean isTransform = false;

	public Decorate() {
	}

	public Decorate(boolean isTransform) {
		this.isTransform = isTransform;
	}

	public boolean canBeChucked() {
		return false;
	}

	public boolean canBeHurt() {
		return false;
	}

	public byte[][] getSaveInfo() {

		return null;
	}

	public void initProperty() {
		hasSetCollision = false;
	}

	public void setAction() {
	}

	/**
	 * Objects whose class AI ID is 12 are hidden while gameState is 8 or 9. The face info is drawn
	 * 50 pixels above the anchor unless the object is dead.
	 */
	public void paint(Graphics g, int x, int y) {
		if ((12 == CGame.classAIIDs[baseInfo[INFO_OBJ_CLASS_IDX]])
				&& ((CGame.gameState == 8) || (CGame.gameState == 9))) {
			return;
		}
		Animation anim = getAnimation();
		if (anim == null) {
			return;
		}
		// baseInfo[7] holds the current action index, and checkFlag(FL_flipX) is passed as the draw
		// call's last argument.
		anim.drawFrameWithNoSuit(g, baseInfo[INFO_OBJ_ACTION_ID], asc[0], x, y, checkFlag(FL_flipX));
		if (!checkFlag(FL_DEAD)) {
			showFaceInfo(g, x, y - 50);
		}		
		if (!checkFlag(FL_DO_LOGIC) && !checkFlag(FL_GLOBAL_LOGIC)) {
			updateAnimation();
		}		
	}
	
	/**
	 * 画动画
	 */
	public void paint2(Graphics g, int x, int y) {		
		if ((12 == CGame.classAIIDs[baseInfo[INFO_OBJ_CLASS_IDX]])
				&& ((CGame.gameState == 8) || (CGame.gameState == 9))) {
			return;
		}
		Animation anim = getAnimation();
		if (anim == null) {
			return;
		}
		anim.drawFrameWithNoSuit2(g, baseInfo[INFO_OBJ_ACTION_ID], asc[0], x, y, checkFlag(FL_flipX));
		if (!checkFlag(FL_DEAD)) {
			showFaceInfo(g, x, y - 50);
		}		
		if (!checkFlag(FL_DO_LOGIC) && !checkFlag(FL_GLOBAL_LOGIC)) {
			updateAnimation();
		}
	}

	public boolean action() {
		int AIID = CGame.classAIIDs[baseInfo[INFO_OBJ_CLASS_IDX]];
		switch (AIID) {
		case 16:
			ai_map_tar();
			break;
		case 13:
			ai_Col_Decorate();
			break;
		}
		scanScript();
		return false;
	}

	public void setDirection(short dir) {
	}

	public void setFace() {
	}

	/**
	 * 根据 baseInfo[15] 与系统变量9 的大小关系选择动作 baseInfo[7]
	 */
	public void ai_map_tar() {
		// Example: with system variable 9 at 5, baseInfo[15] = 3 selects action 2, 5 selects
		// action 1 and 7 selects action 0.
		if (baseInfo[15] == CGame.systemVariates[9])
		{
			if (baseInfo[INFO_OBJ_ACTION_ID] != 1)
				baseInfo[INFO_OBJ_ACTION_ID] = 1;
		} else if (baseInfo[15] < CGame.systemVariates[9])
		{
			if (baseInfo[INFO_OBJ_ACTION_ID] != 2)
				baseInfo[INFO_OBJ_ACTION_ID] = 2;
		} else if (baseInfo[15] > CGame.systemVariates[9])
		{
			if (baseInfo[INFO_OBJ_ACTION_ID] != 0)
				baseInfo[INFO_OBJ_ACTION_ID] = 0;
		}
	}

	/**
	 * Copies the collision box into a fresh four-short array and registers it with the current map
	 * as type 1. The flag is set only on success, so a failed registration is retried on the next
	 * action() call, and initProperty clears it so the box is registered again. The box must hold
	 * at most four values or arraycopy throws.
	 */
	public void ai_Col_Decorate() {
		if (!hasSetCollision) {
			short[] colbox = getCollisionBox();
			short[] copy_colbox = new short[4];
			System.arraycopy(colbox, 0, copy_colbox, 0, colbox.length);
			if (CGame.curMap.setPhyDate_box(copy_colbox, (byte) 1)) {
				hasSetCollision = true;
			}
		}
	}

	boolean hasSetCollision = false;

}

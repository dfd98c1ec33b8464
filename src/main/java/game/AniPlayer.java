/*
 * Holds one sprite's playback of an AniData animation. setAnimAction rewinds to the start of an
 * action. updateAnimation steps the {sequence, tick} controller through the Animation and latches
 * FLAG_ACTION_OVER when the action wraps. drawFrame renders the current sequence at the stored
 * sprite position.
 */
package game;

import javax.microedition.lcdui.Graphics;

/** Plays an AniData at a sprite position; flag 4 tells that the action has played through. */
public class AniPlayer {
	public static final int FLAG_ACTION_OVER = 4;

	AniData data;
	public int actionID;
	public int actionSequenceID;
	public int actionSequenceDuration;
	int spriteX;
	int spriteY;
	int aniPlayFlag;

	public AniPlayer(AniData data) {
		this.data = data;
		setAnimAction(0);
	}

	public void setAnimAction(int action) {
		actionID = action;
		actionSequenceID = 0;
		actionSequenceDuration = 0;
		// The over flag stays set across later loops of the action until this clears it.
		aniPlayFlag &= ~FLAG_ACTION_OVER;
	}

	public void setSpriteX(int x) {
		spriteX = x;
	}

	public void setSpriteY(int y) {
		spriteY = y;
	}

	public void drawFrame(Graphics g) {
		data.animation.draw(g, AniData.mlgs, actionID, actionSequenceID, spriteX, spriteY, false, null);
	}

	public void updateAnimation() {
		// Packs the two counters into the array the controller updates in place, then copies them
		// back below.
		short[] asc = { (short) actionSequenceID, (short) actionSequenceDuration };
		if (data.animation.updateActionSquenceController1(actionID, asc)) {
			aniPlayFlag |= FLAG_ACTION_OVER;
		}
		actionSequenceID = asc[0];
		actionSequenceDuration = asc[1];
	}

	public boolean testAniPlayFlag(int flag) {
		return (aniPlayFlag & flag) != 0;
	}
}

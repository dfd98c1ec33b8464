/*
 * Reads an animation's slots, frames and actions from a big-endian stream into flat short tables,
 * then answers queries by (action, sequence). The queries cover which frame to draw, its boxes,
 * its timing and its attack columns. draw resolves each module of a frame through its slot and an
 * optional suit to an image group, mirroring it for flipX. The controller methods step a
 * {sequence, tick} pair through the action's delays. Lookups clamp or default out-of-range actions
 * and sequences instead of indexing past the tables.
 */
package game;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

/**
 * An animation: actions, each a list of timed sequences showing frames, each frame a list of
 * modules drawn from image groups (ContractionMLG, found by id in CGame.aniMlgs at draw time). The
 * origin is the foot point and the art faces right. Body read from animation.bin and res.bin
 * (big-endian):
 *
 * <pre>
 * byte  slotCount                        image group slots (heroes have at least 4)
 * slotCount x { byte pieceCount; pieceCount x short mlgId }
 *                                        a suit entry (piece << 8 | palette) picks the piece
 * short frameCount
 * frameCount x {
 *   byte  moduleCount
 *   moduleCount x { byte slot, short module, short dx, short dy, byte transform }
 *   short collision[4], short attack[4]  {x1, y1, x2, y2}; all 0 for none
 * }
 * short actionCount
 * actionCount x {
 *   short vx, vy, ax, ay
 *   short sequenceCount
 *   sequenceCount x { short frame, byte delay, byte reserve, byte hurtID, byte skipNum,
 *                     short moveDistance }
 *                                        reserve 0 plain, 1..7 attack, 8..15 screen effects
 * }
 * </pre>
 *
 * A sequence controller asc is {sequence, tick}; it wraps to {0, 0} when the action ends.
 */
public class Animation {
	/**
	 * Column offsets inside one sequence record of actionSequences; SEQ_LEN is the record stride.
	 */
	private static final int SEQ_FRAME = 0;
	private static final int SEQ_DELAY = 1;
	private static final int SEQ_RESERVE = 2;
	private static final int SEQ_HURT_ID = 3;
	private static final int SEQ_SKIP_NUM = 4;
	private static final int SEQ_MOVE_DISTANCE = 5;
	private static final int SEQ_LEN = 6;

	/** [slot][piece] = mlg id */
	short[][] slots;
	/** [frame] = modules, 5 shorts each: slot, module, dx, dy, transform */
	short[][] frameModules;
	/** [frame] = collision box then attack box */
	short[][] frameBoxes;
	/** [action] = vx, vy, ax, ay */
	short[][] actionSpeeds;
	/** [action] = sequences, SEQ_LEN shorts each */
	short[][] actionSequences;

	public static Animation read(DataInputStream dis) throws IOException {
		Animation ani = new Animation();
		// Slot and piece counts are read as signed bytes, while the module count below is masked
		// to 0..255.
		ani.slots = new short[dis.readByte()][];
		for (int i = 0; i < ani.slots.length; i++) {
			ani.slots[i] = new short[dis.readByte()];
			for (int j = 0; j < ani.slots[i].length; j++) {
				ani.slots[i][j] = dis.readShort();
			}
		}
		int frameCount = dis.readShort();
		ani.frameModules = new short[frameCount][];
		ani.frameBoxes = new short[frameCount][8];
		for (int i = 0; i < frameCount; i++) {
			// Each module takes 5 shorts, so a frame with 3 modules gets an array of 15.
			short[] modules = ani.frameModules[i] = new short[(dis.readByte() & 0xff) * 5];
			for (int j = 0; j < modules.length; j += 5) {
				// Slot and transform are sign-extended bytes; draw skips a negative or unknown
				// slot.
				modules[j] = dis.readByte();
				modules[j + 1] = dis.readShort();
				modules[j + 2] = dis.readShort();
				modules[j + 3] = dis.readShort();
				modules[j + 4] = dis.readByte();
			}
			// The 8 shorts are the collision box followed by the attack box, which getBoxesInfo
			// copies out at offset 0 or 4.
			for (int j = 0; j < 8; j++) {
				ani.frameBoxes[i][j] = dis.readShort();
			}
		}
		int actionCount = dis.readShort();
		ani.actionSpeeds = new short[actionCount][4];
		ani.actionSequences = new short[actionCount][];
		for (int i = 0; i < actionCount; i++) {
			for (int j = 0; j < 4; j++) {
				ani.actionSpeeds[i][j] = dis.readShort();
			}
			// 4 sequences need 24 entries; getSquenceCount divides by SEQ_LEN to get 4 back.
			short[] seq = ani.actionSequences[i] = new short[dis.readShort() * SEQ_LEN];
			for (int j = 0; j < seq.length; j += SEQ_LEN) {
				seq[j + SEQ_FRAME] = dis.readShort();
				// The four byte columns are sign-extended into shorts; the getters below raise
				// negative values to 0.
				seq[j + SEQ_DELAY] = dis.readByte();
				seq[j + SEQ_RESERVE] = dis.readByte();
				seq[j + SEQ_HURT_ID] = dis.readByte();
				seq[j + SEQ_SKIP_NUM] = dis.readByte();
				seq[j + SEQ_MOVE_DISTANCE] = dis.readShort();
			}
		}
		return ani;
	}

	/** Sets the bit of every image group this animation uses. */
	public void getMLGFlag(long[] flag) {
		// Ids are packed 64 to a long: id 70 sets bit 6 of flag[1]. Negative ids and ids past the
		// array are skipped.
		for (int i = 0; i < slots.length; i++) {
			for (int j = 0; j < slots[i].length; j++) {
				int m = slots[i][j];
				if (m >= 0 && m / 64 < flag.length) {
					flag[m / 64] |= 1L << (m % 64);
				}
			}
		}
	}

	/** One entry per slot, piece 0 and palette 0. */
	public short[] getDefaultMLGInfo() {
		// Every entry is 0, which draw decodes as piece 0.
		return new short[slots.length];
	}

	public void drawFrame(Graphics g, int action, int seq, int x, int y, boolean flipX) {
		draw(g, CGame.aniMlgs, action, seq, x, y, flipX, null);
	}

	public void drawFrame(Graphics g, int action, int seq, int x, int y, boolean flipX, short[] suit) {
		draw(g, CGame.aniMlgs, action, seq, x, y, flipX, suit);
	}

	/**
	 * Like drawFrame without a suit: every slot draws its piece 0.
	 */
	public void drawFrameWithNoSuit(Graphics g, int action, int seq, int x, int y, boolean flipX) {
		draw(g, CGame.aniMlgs, action, seq, x, y, flipX, null);
	}

	public void drawFrameWithNoSuit2(Graphics g, int action, int seq, int x, int y, boolean flipX) {
		draw(g, CGame.aniMlgs, action, seq, x, y, flipX, null);
	}

	/** Draws the sequence asc[0] of the action, then advances asc by one tick. */
	public void drawAction(Graphics g, int action, short[] asc, int x, int y, boolean flipX) {
		// Drawing comes before the advance, so the first call shows the sequence asc[0] as it was
		// passed in.
		draw(g, CGame.aniMlgs, action, asc[0], x, y, flipX, null);
		updateActionSquenceController(action, asc);
	}

	/** Draws the frame shown by (action, seq) at (x, y), mirrored about x when flipX. */
	void draw(Graphics g, ContractionMLG[] mlgs, int action, int seq, int x, int y, boolean flipX, short[] suit) {
		// An action without sequences yields -1, which the frame check turns into drawing nothing.
		int frame = getSequenceValue(action, seq, SEQ_FRAME);
		if (mlgs == null || frame < 0 || frame >= frameModules.length) {
			return;
		}
		short[] modules = frameModules[frame];
		for (int i = 0; i < modules.length; i += 5) {
			int slot = modules[i];
			if (slot < 0 || slot >= slots.length || slots[slot].length == 0) {
				continue;
			}
			// The piece sits in the suit entry's high byte and the low byte is ignored here:
			// 0x0201 selects piece 2. A piece outside the slot falls back to 0.
			int piece = (suit != null && slot < suit.length) ? suit[slot] >> 8 : 0;
			if (piece < 0 || piece >= slots[slot].length) {
				piece = 0;
			}
			int mlgId = slots[slot][piece];
			ContractionMLG mlg = (mlgId >= 0 && mlgId < mlgs.length) ? mlgs[mlgId] : null;
			// Module indexes are checked against mlg.modules with a stride of 4, so module 5 needs
			// at least 24 entries.
			if (mlg == null || mlg.modules == null || modules[i + 1] * 4 >= mlg.modules.length) {
				continue;
			}
			int transform = modules[i + 4];
			int dx = modules[i + 2];
			// Mirroring about x: a module at dx 10 with width 20 spans 10..30 and moves to
			// -30..-10, so its new left edge is -dx - w.
			if (flipX) {
				// the module's drawn width is its height when it is turned by 90 degrees
				int w = transform >= 4 ? mlg.getModuleHeight(modules[i + 1]) : mlg.getModuleWidth(modules[i + 1]);
				dx = -dx - w;
				// Pairs the transforms as 0 with 2, 1 with 3, 4 with 5 and 6 with 7, so the
				// module's picture is mirrored along with its position.
				transform ^= transform >= 4 ? 1 : 2;
			}
			mlg.drawModule(g, modules[i + 1], x + dx, y + modules[i + 3], Graphics.TOP | Graphics.LEFT, transform);
		}
	}

	/** Advances one tick; after the last tick of the last sequence asc is back at {0, 0}. */
	public void updateActionSquenceController(int action, short[] asc) {
		// An out-of-range sequence, which includes every sequence of an action with no sequences,
		// resets asc without counting a tick.
		int count = getSquenceCount(action);
		if (asc[0] < 0 || asc[0] >= count) {
			asc[0] = 0;
			asc[1] = 0;
			return;
		}
		asc[1]++;
		// The delay is at least 1, so a zero delay still shows its sequence for one tick. With
		// delays {2, 1}, asc goes {0,0}, {0,1}, {1,0}, {0,0}.
		if (asc[1] >= getDelayCount(action, asc[0])) {
			asc[1] = 0;
			asc[0]++;
			if (asc[0] >= count) {
				asc[0] = 0;
			}
		}
	}

	/** Advances one tick and tells whether the action has just played through. */
	public boolean updateActionSquenceController1(int action, short[] asc) {
		updateActionSquenceController(action, asc);
		// {0, 0} also follows the reset of an out-of-range asc, so this is true on every call for
		// an action with no sequences.
		return asc[0] == 0 && asc[1] == 0;
	}

	/** type 1 collision, 2 attack: a new {x1, y1, x2, y2} box, all 0 when there is none. */
	public short[] getBoxesInfo(byte type, int action, int seq) {
		// A new array on each call, so the caller may keep or change it.
		short[] box = new short[4];
		int frame = getSequenceValue(action, seq, SEQ_FRAME);
		// Type 1 copies entries 0..3 and type 2 entries 4..7; any other type leaves all zeros.
		if (frame >= 0 && frame < frameBoxes.length && (type == 1 || type == 2)) {
			System.arraycopy(frameBoxes[frame], (type - 1) * 4, box, 0, 4);
		}
		return box;
	}

	/**
	 * An unknown action has speed 0 on every axis.
	 */
	private int getActionSpeed(int action, int index) {
		if (action < 0 || action >= actionSpeeds.length) {
			return 0;
		}
		return actionSpeeds[action][index];
	}

	public int getActionVX(int action) {
		return getActionSpeed(action, 0);
	}

	public int getActionVY(int action) {
		return getActionSpeed(action, 1);
	}

	public int getActionAX(int action) {
		return getActionSpeed(action, 2);
	}

	public int getActionAY(int action) {
		return getActionSpeed(action, 3);
	}

	public int getSquenceCount(int action) {
		if (action < 0 || action >= actionSequences.length) {
			return 0;
		}
		return actionSequences[action].length / SEQ_LEN;
	}

	/** Column of the sequence, the last sequence standing in for one past the end; -1 if none. */
	private int getSequenceValue(int action, int seq, int column) {
		int count = getSquenceCount(action);
		if (count == 0) {
			return -1;
		}
		// With 3 sequences, seq 5 reads sequence 2 and seq -1 reads sequence 0.
		if (seq >= count) {
			seq = count - 1;
		} else if (seq < 0) {
			seq = 0;
		}
		return actionSequences[action][seq * SEQ_LEN + column];
	}

	/** Ticks the sequence lasts, at least 1. */
	public int getDelayCount(int action, int seq) {
		// A missing action yields -1 here, which also becomes 1.
		return Math.max(1, getSequenceValue(action, seq, SEQ_DELAY));
	}

	/** Ticks the whole action lasts. */
	public int getAllSquenceCount(int action) {
		int sum = 0;
		// Delays {3, 0, 2} add up to 3 + 1 + 2 = 6, because each zero delay counts as 1.
		for (int i = getSquenceCount(action) - 1; i >= 0; i--) {
			sum += getDelayCount(action, i);
		}
		return sum;
	}

	/** Ticks of the action already played at asc. */
	public int getAllSquenceIndex(int action, short[] asc) {
		// Full delays of the sequences before asc[0] plus the ticks spent in the current one:
		// delays {3, 2} at asc {1, 1} give 3 + 1 = 4.
		int sum = asc[1];
		for (int i = Math.min(asc[0], getSquenceCount(action)) - 1; i >= 0; i--) {
			sum += getDelayCount(action, i);
		}
		return sum;
	}

	public boolean isAttackFrame(int action, int seq) {
		return getAttackFrameReserve(action, seq) != 0;
	}

	public int getAttackFrameReserve(int action, int seq) {
		// Negative bytes and missing actions read as 0, so such a sequence is not an attack frame.
		return Math.max(0, getSequenceValue(action, seq, SEQ_RESERVE));
	}

	public int getAttackFrameHurtID(int action, int seq) {
		return Math.max(0, getSequenceValue(action, seq, SEQ_HURT_ID));
	}

	public int getAttackFrameSkipNum(int action, int seq) {
		return Math.max(0, getSequenceValue(action, seq, SEQ_SKIP_NUM));
	}

	public int getAttackFrameMoveDistance(int action, int seq) {
		// Unlike the byte columns, the move distance keeps its sign.
		return getSquenceCount(action) == 0 ? 0 : getSequenceValue(action, seq, SEQ_MOVE_DISTANCE);
	}
}

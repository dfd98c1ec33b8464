/*
 * Turns raw key codes into bit masks and keeps three masks: keys held, keys pressed since the last
 * update, and keys pressed in the current frame. update moves the new presses into the frame mask
 * and clears them. A press made between two updates is therefore reported by IsKeyPressed for
 * exactly one frame, even if the key was already released.
 */
package game;

/**
 * Key state read by the screens and the hero, as bit masks: 1 up, 2 down, 4 left, 8 right,
 * 16 << d digit d, 16384 '*', 32768 '#', 65536 left soft, 131072 right soft, 262144 OK.
 *
 * Entry points for CGame:
 *   Key.keyPressed(int code)  from CGame.keyPressed, raw codes (1 up, 2 down, 3 left, 4 right,
 *                             5 OK, 6 left soft, 7 right soft, '0'-'9', '*', '#'; negative codes
 *                             are taken by their size)
 *   Key.keyReleased(int code) from CGame.keyReleased
 *   Key.releaseAll()          from CGame.pointerReleased (touch presses have no release)
 *   Key.update()              once per logic frame, before the frame's logic: the keys pressed
 *                             since the last update count as pressed for this frame only
 */
public class Key {
	public static final int UP = 1;
	public static final int DOWN = 2;
	public static final int LEFT = 4;
	public static final int RIGHT = 8;
	public static final int NUM0 = 16;
	public static final int STAR = 16384;
	public static final int POUND = 32768;
	public static final int SOFT_LEFT = 65536;
	public static final int SOFT_RIGHT = 131072;
	public static final int OK = 262144;

	/** the latest raw key code */
	public static int m_fastCurrentKey;
	/** keys down now */
	private static int m_holdKey;
	/** keys that went down since the last update */
	private static int m_newKey;
	/** keys that went down before this frame's update */
	private static int m_pressedKey;

	/** Mask of a raw code; '5' also counts as OK, as the reward form's touch sends it. */
	public static int getKeyMask(int code) {
		// Negative codes are taken by their size, so -5 maps to OK just as 5 does.
		code = Math.abs(code);
		switch (code) {
		case 1:
			return UP;
		case 2:
			return DOWN;
		case 3:
			return LEFT;
		case 4:
			return RIGHT;
		case 5:
			return OK;
		case 6:
			return SOFT_LEFT;
		case 7:
			return SOFT_RIGHT;
		case 42:
			return STAR;
		case 35:
			return POUND;
		case 53:
			// '5' sets both digit 5 (16 << 5 = 512) and OK, so one press answers either query.
			return (NUM0 << 5) | OK;
		}
		if (code >= 48 && code <= 57) {
			// '7' is 55 and gives 16 << 7 = 2048. Digit 9 gives 8192, below STAR, so no two keys
			// share a bit.
			return NUM0 << (code - 48);
		}
		return 0;
	}

	public static void keyPressed(int code) {
		m_fastCurrentKey = code;
		int mask = getKeyMask(code);
		m_holdKey |= mask;
		// Release does not clear this mask, so a tap shorter than a frame still counts at the next
		// update.
		m_newKey |= mask;
	}

	public static void keyReleased(int code) {
		m_holdKey &= ~getKeyMask(code);
	}

	public static void releaseAll() {
		m_holdKey = 0;
	}

	public static void update() {
		m_pressedKey = m_newKey;
		m_newKey = 0;
	}

	/** True during the one frame after any key of mask went down. */
	public static boolean IsKeyPressed(int mask) {
		return (m_pressedKey & mask) != 0;
	}

	/** True while any key of mask is down, and in the frame it was pressed. */
	public static boolean IsKeyHold(int mask) {
		// Because the frame mask is included, a key pressed and released before the update still
		// reads as held for that one frame.
		return ((m_holdKey | m_pressedKey) & mask) != 0;
	}

	public static boolean IsAnyKeyPressed() {
		return m_pressedKey != 0;
	}

	/** Forgets every key, so the press being handled is not handled again. */
	public static void initKey() {
		m_holdKey = 0;
		m_newKey = 0;
		m_pressedKey = 0;
	}
}

/*
 * Key codes and names. UP through POUND (0–12) index NAME_KEYS, where index 4 reads "SELECT" for
 * FIRE and indexes 13–16 name diagonals that have no int constant. POWER, SENSOR_SWITCH,
 * MUTE_SWITCH and URL index SPECIAL_KEYS, a separate code space: POWER and UP are both 0.
 */
package com.cn.quademex.util;

public interface NamedAndSpecialKeys {
	public static final int UP = 0;
	public static final int DOWN = 1;
	public static final int LEFT = 2;
	public static final int RIGHT = 3;
	public static final int FIRE = 4;
	public static final int GAME_A = 5;
	public static final int GAME_B = 6;
	public static final int GAME_C = 7;
	public static final int GAME_D = 8;
	public static final int SOFT1 = 9;
	public static final int SOFT2 = 10;
	public static final int ASTERISK = 11;
	public static final int POUND = 12;
	
	public static final String NAME_KEYS[] = {
		"UP", "DOWN", "LEFT", "RIGHT", "SELECT",
		"GAME_A", "GAME_B", "GAME_C", "GAME_D",
		"SOFT1", "SOFT2", "ASTERISK", "POUND",
		"UP_LEFT", "UP_RIGHT", "DOWN_LEFT", "DOWN_RIGHT"
	};
	
	public static final int POWER = 0;
	public static final int SENSOR_SWITCH = 1;
	public static final int MUTE_SWITCH = 2;
	/**
	 * URL is 8, the last SPECIAL_KEYS entry; indexes 3–7 have names but no constant.
	 */
	public static final int URL = 8;
	public static final String SPECIAL_KEYS[] = {
		"POWER", "SENSOR_SWITCH", "MUTE_SWITCH", "SEND", "END",
		"HOME", "CLEAR", "VIB_SWITCH", "URL"
	};
}

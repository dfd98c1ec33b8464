package game;

/** Flight paths of enemies and particle groups. */
public class CFlyerData {
	/** [path][segment] = {atom, repeat count, action}: path 0 flies right and back, walking */
	public static short[][][] pathGroupData = {
		{ { 0, 8, 1 }, { 1, 8, 1 } } };

	/** [atom] = (dx, dy) pairs, pair 0 not applied */
	public static short[][] pathAtom = {
		{ 0, 0, 4, 0, 4, 0, 4, 0 },
		{ 0, 0, -4, 0, -4, 0, -4, 0 } };

	/** [transmitter][j][0] = particle group */
	public static short[][][] flyBulletGroup = {};

	/** [group][particle] = {-, animation, action, -, angle, speed, death action, ax, ay, dx, dy, flags} */
	public static short[][][] bulletGroupData = {};
}

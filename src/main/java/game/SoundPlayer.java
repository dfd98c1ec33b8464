/*
 * One static flag, on from class load until some code sets it false.
 */
package game;

/** Music switch that SoundManager1 plays by. */
public class SoundPlayer {
	public static boolean m_isMusicOn = true;
}

/*
 * Keeps a level's kill count and, on challenge fields, the round number in the static batterLevel,
 * shared by all instances. The field never moves, cannot be hurt or thrown, and saves nothing.
 * action only adds one to logicRunTime per call.
 */
package game;

/**
 * The battlefield manager (actor class 2) of a level: it counts the enemies killed on it, and on a
 * challenge field (parameter slot 34 not 0) every KILLS_PER_ROUND kills start the next round.
 * logicRunTime, which setState leaves alone for this class, is the time spent on the field.
 */
public class XBattleField extends XObject {
	public static final int KILLS_PER_ROUND = 10;

	/** the challenge round, from 0 */
	public static int batterLevel;

	public int kill_Enemy_Count;
	/** set by the hero's first death in a challenge */
	public boolean challenge_Over;

	public XBattleField() {
	}

	public void initProperty() {
		property = new short[PRO_OBJ_LENGTH];
		property[PRO_OBJ_HP] = 1;
		kill_Enemy_Count = 0;
		challenge_Over = false;
		logicRunTime = 0;
		if (isChallengeLevel()) {
			batterLevel = 0;
		}
	}

	/**
	 * The length is tested first, so a parameter array too short to hold slot 34 counts as no
	 * challenge instead of throwing.
	 */
	public boolean isChallengeLevel() {
		return baseInfo.length > dActorClass.Index_Param_BATTLEFIELD_CHALLENGE
				&& baseInfo[dActorClass.Index_Param_BATTLEFIELD_CHALLENGE] != 0;
	}

	/** Called after each kill on the field. */
	public void updateFieldAddTime() {
		// Expects kill_Enemy_Count to be raised for this kill already: counts 10, 20 and 30 each
		// add one round. A count of 0 also passes the test.
		if (isChallengeLevel() && kill_Enemy_Count % KILLS_PER_ROUND == 0) {
			batterLevel++;
		}
	}

	public boolean action() {
		logicRunTime++;
		return false;
	}

	public byte[][] getSaveInfo() {
		return null;
	}

	public boolean canBeHurt() {
		return false;
	}

	public boolean canBeChucked() {
		return false;
	}

	public void setAction() {
	}
}

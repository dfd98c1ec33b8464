/*
 * A breakable obstacle whose HP comes from its parameters at init. hurtBy takes at least 1 HP per
 * hit and, at zero, switches to the broken state instead of dying. action then waits for the break
 * animation to end before zeroing HP and flagging it dead. While the object is intact,
 * isXHColletion tests a mover's collision box at a proposed position against this object's box.
 */
package game;

/**
 * A destructible object (actor class 35): it blocks movers while intact, takes hurt until its HP
 * (parameter slot 15) is gone, and is then broken (state 2, action 1) and removed once the break
 * has played.
 */
public class XDestructible extends XObject {
	public static final short ST_BROKEN = 2;

	/** set once the hero has run into it on a car level, so that the hit counts once */
	public boolean isHasColl;

	public XDestructible() {
	}

	public void initProperty() {
		property = new short[PRO_OBJ_LENGTH];
		// A missing or non-positive parameter gives 1 HP, so one hit of any strength breaks the
		// object.
		property[PRO_OBJ_MAXHP] = baseInfo.length > dActorClass.Index_Param_CANATTACKBOX_HP ? baseInfo[dActorClass.Index_Param_CANATTACKBOX_HP] : 1;
		if (property[PRO_OBJ_MAXHP] <= 0) {
			property[PRO_OBJ_MAXHP] = 1;
		}
		property[PRO_OBJ_HP] = property[PRO_OBJ_MAXHP];
		isHasColl = false;
		setState(ST_OBJ_STOP);
	}

	public byte[][] getSaveInfo() {
		return null;
	}

	public boolean canBeHurt() {
		return baseInfo[INFO_OBJ_STATE] != ST_BROKEN && !isDead();
	}

	public boolean canBeChucked() {
		return false;
	}

	public void setAction() {
		setAnimationAction((short) (baseInfo[INFO_OBJ_STATE] == ST_BROKEN ? 1 : 0));
	}

	public boolean hurtBy(XObject attacker, int att) {
		if (!canBeHurt()) {
			return false;
		}
		// Math.max makes a zero or negative attack still take 1 HP.
		property[PRO_OBJ_HP] -= Math.max(1, att);
		if (property[PRO_OBJ_HP] <= 0) {
			// HP is set back to 1 while the break plays. action sets it to 0 later, when the
			// object is removed.
			property[PRO_OBJ_HP] = 1;
			setState(ST_BROKEN);
		}
		return true;
	}

	public boolean action() {
		// Removal also needs logicRunTime above 0 once the animation is over. The post-increment
		// raises it each time the first two tests pass.
		if (baseInfo[INFO_OBJ_STATE] == ST_BROKEN && isActionOver() && logicRunTime++ > 0) {
			property[PRO_OBJ_HP] = 0;
			setFlag(FL_DEAD);
		}
		return false;
	}

	/** True if the mover, standing at (x, y), would overlap this intact object. */
	public boolean isXHColletion(XObject mover, int x, int y) {
		if (mover == this || !canBeHurt()) {
			return false;
		}
		short[] box = mover.getCollisionBox();
		if (box == null) {
			return false;
		}
		// Shifts the mover's box by the distance from its current position to (x, y), so a planned
		// move is tested before it is made.
		Tools.translate2MapCoordinate(box, x - mover.baseInfo[INFO_OBJ_X], y - mover.baseInfo[INFO_OBJ_Y]);
		return Tools.isRectIntersect(box, getCollisionBox());
	}
}

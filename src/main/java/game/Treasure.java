/*
 * A treasure object that copies its name, money, goods and equipment values from baseInfo into a
 * short property array, and reports that it can neither be thrown nor hurt.
 */
package game;

public class Treasure extends XObject {

	public static final int PRO_LENGTH = 20;
	// 名称
	public static final int PRO_NAME = 14;
	// 金钱
	public static final int PRO_MONEY = 15;
	// 物品
	public static final int PRO_GOODS = 16;
	// 物品数量
	public static final int PRO_GOODS_COUNT = 17;
	// 装备
	public static final int PRO_EQUIP = 18;
	// 装备数量
	public static final int PRO_EQUIP_COUNT = 19;

	public Treasure() {
		super();
	}

	@Override
	public byte[][] getSaveInfo() {
		return null;
	}

	@Override
	public void initProperty() {
		// Length 20 covers indexes 14 to 19; slots 0 to 13 stay zero.
		property = new short[PRO_LENGTH];
		// Each property slot reads the next baseInfo index, e.g. PRO_NAME 14 takes baseInfo[15].
		property[PRO_NAME] = baseInfo[PRO_NAME + 1];
		property[PRO_MONEY] = baseInfo[PRO_MONEY + 1];
		property[PRO_GOODS] = baseInfo[PRO_GOODS + 1];
		property[PRO_GOODS_COUNT] = baseInfo[PRO_GOODS_COUNT + 1];
		property[PRO_EQUIP] = baseInfo[PRO_EQUIP + 1];
		property[PRO_EQUIP_COUNT] = baseInfo[PRO_EQUIP_COUNT + 1];
	}

	@Override
	public void setAction() {

	}

	@Override
	public boolean canBeChucked() {
		return false;
	}

	@Override
	public boolean canBeHurt() {
		return false;
	}

}

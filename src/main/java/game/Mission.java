/*
 * Keeps story missions in a static table indexed by mission ID. loadMissions reads records from a
 * binary stream into that table, and getAwardInfo turns one mission's optional awards into a
 * display string. Award fields that a record leaves out keep INVALIDATE_VALUE, and getAwardInfo
 * checks for it to skip them. loadMissions must therefore run before any entry of missions is
 * read.
 */
package game;

import java.io.DataInputStream;

/**
 * Содержит в себе структуру задания.
 * 
 */
public class Mission {

    /**
     * Sizes missions. The stream's mission ID is a byte used directly as the index, so only IDs 0
     * to 126 fit.
     */
    public static final byte COUNT_SYSTEM_TASK = (byte) 127; // 127 (1 byte)

    public static final byte TASK_VALUE_NOT_RECEIVED = (byte) 0; // 任务未接

    public static final byte TASK_VALUE_RECEIVED_NOT_ACCOMPLISHED = (byte) 1; // 已接未完成

    public static final byte TASK_VALUE_ACCOMPLISHED_NOT_SUBMITED = (byte) 99; // 已完成未交

    public static final byte TASK_VALUE_SUBMITED = (byte) 100; // 已完成已交

    public static final byte TYPE_SM_MAIN_LINE = (byte) 0; // 主线

    public static final byte TYPE_SM_BRANCH_LINE = (byte) 1; // 支线

    public static final byte TYPE_SM_HIDE_LINE = (byte) 2; // 隐藏线

    public static final byte TYPE_SM_ASSISTANT_LINE = (byte) 3; // 辅助线

    /**
     * Equals Short.MIN_VALUE and marks an absent award. Any award index, goodsID or equipID
     * holding it is skipped by getAwardInfo.
     */
    public static final short INVALIDATE_VALUE = (short) -32768;

    // 剧情任务数据
    public static Mission[] missions = new Mission[COUNT_SYSTEM_TASK];

    public static int maskMissionID = -1;

    public static String PRE_TASK_INTRO = "目标:";

    public static String PRE_TASK_AWARD = "";

    public String name; // 任务名称

    public String desc; // 任务描述

    public String acceptDlg; // 接此任务时的对白

    public String putInDlg;

    /**
     * 类型
     */
    public byte type = (byte) -1;

    /**
     * 奖励属性索引
     */
    public short awardPropertyIndex0 = INVALIDATE_VALUE;

    public short awardPropertyIndex1 = INVALIDATE_VALUE;

    public byte awardPropertyCondition0;

    public byte awardPropertyCondition1;

    public short awardPropertyValue0;

    public short awardPropertyValue1;

    // 物品装备奖励参数
    public short goodsID = INVALIDATE_VALUE; // 见CGoods中的ID

    public short goodsValue;

    public short equipID = INVALIDATE_VALUE; // 见CGoods中的ID

    public short equipValue;

  public short value;


    /**
     * 奖励信息文本
     * 
     * @return 奖励信息
     */
    public String getAwardInfo() {
        // Each present award adds a label, then its value and a '|' separator. For example, index0
        // = 9 with value 50 plus an item award with goodsValue 2 gives "经验值+50|<item name> * 2|".
        StringBuffer awardInfo = new StringBuffer();

        if (awardPropertyIndex0 != INVALIDATE_VALUE) { // 对于有awardProperty0的物品，有效
            switch (awardPropertyIndex0) {
            case 0:
                awardInfo.append("等级");
                awardInfo.append("+");
                break;
            case 2:
                awardInfo.append("生命值");
                awardInfo.append("+");
                break;
            case 3:
                awardInfo.append("最大生命值");
                awardInfo.append("+");
                break;
            case 4:
                awardInfo.append("体力值");
                awardInfo.append("+");
                break;
            case 5:
                awardInfo.append("最大体力值");
                awardInfo.append("+");
                break;
            case 9:
                awardInfo.append("经验值");
                awardInfo.append("+");
                break;

            case 10:
                awardInfo.append("能量管");
                awardInfo.append("+");
                break;
            default:
                break;
            }
            // An index outside the listed cases still appends its value, only without a label or
            // '+'. So index 1 with value 7 gives "7|".
            awardInfo.append(awardPropertyValue0 + "|");
        }

        if (awardPropertyIndex1 != INVALIDATE_VALUE) { // 对于有awardProperty1的物品，有效
            switch (awardPropertyIndex1) {
            case 0:
                awardInfo.append("等级");
                awardInfo.append("+");
                break;
            case 2:
                awardInfo.append("生命值");
                awardInfo.append("+");
                break;
            case 3:
                awardInfo.append("最大生命值");
                awardInfo.append("+");
                break;
            case 4:
                awardInfo.append("体力值");
                awardInfo.append("+");
                break;
            case 5:
                awardInfo.append("最大体力值");
                awardInfo.append("+");
                break;
            case 9:
                awardInfo.append("经验值");
                awardInfo.append("+");
                break;
            case 10:
                awardInfo.append("能量管");
                awardInfo.append("+");
                break;
            default:
                break;
            }
            awardInfo.append(awardPropertyValue1 + "|");
        }

        if (goodsID != INVALIDATE_VALUE) { // 物品奖励
            // A goods object is created only to read its display name. The item table and the
            // equip table are asked separately.
            CGoods goods = CGoods.createGoods(CGoods.TYPE_ITEM, goodsID);
            awardInfo.append(goods.getName());
            awardInfo.append(" * ");
            awardInfo.append(goodsValue);
            awardInfo.append("|");
        }
        if (equipID != INVALIDATE_VALUE) {
            CGoods goods = CGoods.createGoods(CGoods.TYPE_EQUIP, equipID);
            awardInfo.append(goods.getName());
            awardInfo.append(" * ");
            awardInfo.append(equipValue);
            awardInfo.append("|");
        }

        // The message is used only when no award block added text.
        if (awardInfo.length() == 0) {
            awardInfo.append("没有奖励!");
        }
        // trim removes only whitespace, so the trailing '|' of the last award stays in the result.
        return awardInfo.toString().trim();
    }

    /**
     * Returns desc alone. A null desc yields the text "null", because StringBuffer.append writes
     * that for a null String.
     */
    public String getTaskInfo() {
        StringBuffer sb = new StringBuffer();
        sb.append(desc);
        return sb.toString();
    }

    /**
     * Per record the stream holds a byte ID, a byte type and four UTF strings, then four optional
     * blocks, each led by a flag byte. The reads must follow this exact order, or every later
     * field shifts. A repeated ID replaces the earlier mission. The table is not cleared, so IDs
     * absent from the stream keep any earlier entry.
     */
    public static void loadMissions(DataInputStream dis) throws Exception {
        int count = dis.readShort();
        for (int i = 0; i < count; i++) {
            byte missionID = dis.readByte();
            byte type = dis.readByte();
            missions[missionID] = new Mission();
            missions[missionID].type = type;
            missions[missionID].name = dis.readUTF();
            missions[missionID].desc = dis.readUTF();
            missions[missionID].acceptDlg = dis.readUTF();
            missions[missionID].putInDlg = dis.readUTF();
            // Only a flag of 1 reads the block: a short index, a byte condition and a short value.
            // Any other flag keeps the defaults.
            if (dis.readByte() == 1) {
                missions[missionID].awardPropertyIndex0 = dis.readShort();
                missions[missionID].awardPropertyCondition0 = dis.readByte();
                missions[missionID].awardPropertyValue0 = dis.readShort();
            }
            if (dis.readByte() == 1) {
                missions[missionID].awardPropertyIndex1 = dis.readShort();
                missions[missionID].awardPropertyCondition1 = dis.readByte();
                missions[missionID].awardPropertyValue1 = dis.readShort();
            }
      // Item award block: a short goods ID, then a short count.
      if (dis.readByte()==(byte)1){
        missions[missionID].goodsID=dis.readShort();
        missions[missionID].goodsValue=dis.readShort();
      }
      if (dis.readByte()==(byte)1){
        missions[missionID].equipID=dis.readShort();
        missions[missionID].equipValue=dis.readShort();
      }
        }
    }
}

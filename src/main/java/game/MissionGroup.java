package game;

import java.io.DataInputStream;

public class MissionGroup {

    public static MissionGroup[] missionGroup;

    public static short missionGroupSize; // 任务组的个数

    public static final int MAX_GROUP_COUNT = 10; // 最多可有10组

    public static final int MISSION_GROUP_CAPACITY = 15; // 每组最多15个任务

    public byte[] group = new byte[MISSION_GROUP_CAPACITY];

    public short size = 0; // 当前组数量

    public byte id;

    public String name;

    public String desc;

    public MissionGroup() {
        // -1 marks an empty slot, so unused slots cannot be confused with mission ID 0.
        for (int i = 0; i < MISSION_GROUP_CAPACITY; i++)
            group[i] = (byte) -1;
    }

    /**
     * Resets the array and missionGroupSize, so loading twice counts again from 0. More than 10
     * groups, or more than 15 missions in one group, overflows the arrays.
     */
    public static void loadMissionGroups(DataInputStream dis) throws Exception {
        missionGroup = new MissionGroup[MAX_GROUP_COUNT];
        missionGroupSize = 0;

        int count = dis.readShort();
        for (int i = 0; i < count; i++) {
            MissionGroup mg = missionGroup[missionGroupSize++] = new MissionGroup();
            mg.id = dis.readByte();
            mg.name = dis.readUTF();
            mg.desc = dis.readUTF();
            int mc = dis.readShort();
            for (int j = 0; j < mc; j++) {
                mg.group[mg.size++] = dis.readByte();
            }
        }
    }
}

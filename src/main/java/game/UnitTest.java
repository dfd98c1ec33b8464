/*
 * Loads test setup data from the binary resource /bin/unitTest.bin and later writes it into the
 * game's task and variable arrays. The resource holds a map id, then a count and that many
 * index/value short pairs for tasks, then the same for variables. loadUnitTestData must succeed
 * before setUnitTestData can do anything, because until then the static pair arrays stay null and
 * nothing is written.
 */
package game;

import java.io.DataInputStream;

/**
 * 用作单元测试的程序，
 */
public final class UnitTest {

    private static short[] systemTasks_test;
    
    /**
     * 变量任务数据
     */
    private static short[] systemVariates_test;

    public static short testlevelID=0;//测试地图ID

    /**
     * 加载测试数据 /bin/unitTest.bin
     */
    public static boolean loadUnitTestData() {
        // Stays false whenever any read throws, because the exception is swallowed; fields read
        // before the failure keep their new values.
        boolean result = false;

        try {
            DataInputStream dis = new DataInputStream(Tools.getResourceAsStream("/bin/unitTest.bin"));

            testlevelID = dis.readShort();//测试地图ID
            
            short tasksCount = dis.readShort();
            if (tasksCount > 0) {
                // Each counted entry is an index/value pair, so a count of 3 reads 6 shorts; a
                // count of zero or less leaves the array as it was.
                systemTasks_test = new short[tasksCount * 2];
                for (int i = 0; i < systemTasks_test.length; i++) {
                    systemTasks_test[i] = dis.readShort();
                }
            }

            short varCount = dis.readShort();
            if (varCount > 0) {
                systemVariates_test = new short[varCount * 2];
                for (int i = 0; i < systemVariates_test.length; i++) {
                    systemVariates_test[i] = dis.readShort();
                }
            }
            dis.close();
            result = true;
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * 设置地图、任务、变量数据
     */
    public static void setUnitTestData(short tasks[], short variates[]) {
        if (systemTasks_test != null) {
            for (int i = 0; i < systemTasks_test.length; i += 2) {
                short index = systemTasks_test[i];
                short value = systemTasks_test[i + 1];

                // Indices come straight from the file, so one outside the target array throws
                // ArrayIndexOutOfBoundsException.
                tasks[index] = value;
            }
        }

        if (systemVariates_test != null) {
            for (int i = 0; i < systemVariates_test.length; i += 2) {
                short index = systemVariates_test[i];
                short value = systemVariates_test[i + 1];

                variates[index] = value;
            }
        }
    }

    
}

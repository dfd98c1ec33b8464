/*
 * Holds game-wide settings as interface fields, which are implicitly public static final and can
 * be used unqualified by any implementing class.
 */
package game;

/**
 * 游戏常量
 */
public interface dGame
{
    // //////// processEngine////////
    public final static boolean MAP_USE_BUFFER = true;
    final static int MAX_NUM_BULLET = 40;
    // 游戏开始时的关卡
    final static int GAME_START_LEVEL = 0;
    //使用面向用户获取
    final static boolean FACE_SHOW_ALWAYS = true;
    //游戏中同时显示子弹个数
    final static byte BULLET_NUM_IN_SKY = 45;
    
    //MAP
    final static byte MAP_MAX_NUM_ACTOR_IN_CELL = 5;
    final static byte MAP_PHY_NONE = 0x0;
    final static byte MAP_PHY_CANT_MOVE_ON = 0x1;
    final static byte MAP_PHY_CANT_JUMP_ON = 0x2;
    final static byte MAP_PHY_WATER = 0x3;
    
    /**
     * Each map layer has its own empty marker: 0xFF for ground, -1 for build and 0 for data. As
     * bytes, -1 and 0xFF share the same bits.
     */
    final static short MAP_LAYER_GROUND_NONE_DATA = 0xFF;
    final static byte MAP_LAYER_BUILD_NONE_DATA = -1;
    final static byte MAP_LAYER_DATA_NONE_DATA = 0;

}

package game;

/**
 * Every flag here is a compile-time constant, so code guarded by a false flag is removed from the
 * build.
 */
public class dDebug
{

    //release vision
    public static final boolean releaseVision = true;
    //-------------------------------------const----
    //show error info
    public final static boolean showErrorInfo = false;
    //show debug info
    public final static boolean showDebugInfo = false;
    
    //------------------------------------tool----
    //DRAW MAP GRID
    public final static boolean drawMapGrid = false;
    //DRAW THE ACTOR SCRIPT ID,DRAW ON ACTOR
    public final static boolean drawScriptID = false;
    //DRAW EVENY ACTOR INFORMATION
    public final static boolean drawActorID = false;
    //DRAW MEMORY SIZE
    public final static boolean drawMemoryInfo = false;

    /*  
     * 调试模式
     */
    
    /*
     * 显示动画上所有的数据，碰撞，掉血，出去？
     */     
    public static final boolean isShowBox = false;
    public static final boolean drawZ = false;
    //主角生命无限
    public static final boolean isHeroInvincibility = false;
    //主角穿墙
    public static final boolean isHeroNoCollision = false;
    //搜索地址实现过程对话,是否绘制搜索路径
    public static final boolean isRespondPointAction = false;
    //DRAW SHELL ID AND ITS DRAW LIST OFFSET
    public final static boolean drawDrawShellIDAndDrawListOffset = false;
    //DRAW OBJECT FOOT POINT
    public final static boolean drawObjectFootPoint = false;
    public final static boolean drawDataValue = false;
    public final static boolean drawBuildValue = false;
    public final static boolean drawBuildObjectValue = false;
    public final static boolean drawEnemyBoxes = false;
    public final static boolean drawAttackBound = false;
    public final static boolean drawActiveBox = false;
    public final static boolean drawCollisionBound = false;

    //assert
    public static void _assert(boolean value, String errorMessage)
    {
        // With showDebugInfo false, this method never checks anything and never throws, so the
        // assertion has no effect in this build.
        if (showDebugInfo)
        {
            if (!value)
            {
                // Error rather than Exception, so the usual catch(Exception) handlers do not
                // absorb a failed assertion.
                throw new Error(errorMessage);
            }
        }
    }
}

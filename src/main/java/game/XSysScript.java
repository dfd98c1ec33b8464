/*
 * Scene helper that exists only to run its script: action scans the script on each call, and the
 * object has no properties, animation or save data, and can be neither hurt nor thrown.
 */
package game;

public class XSysScript extends XObject
{
    
    /**
     * 场景辅助程序初始化
     */
    public void initProperty()
    {
    }
    
    
    public void setAction()
    {
    }
    
    public byte[][] getSaveInfo()
    {
        return null;
        
    }
    
 /**
     * 本对象，是否可被其他对象攻击
     */

    public boolean canBeHurt()
    {
        return false;

    }
    
    /**
     * 执行脚本
     */
    public boolean action()
    {
        scanScript();

        return false;
    }
    
    /**
     * 本对象，是否可被其他对象拿着砸
     */
    public boolean canBeChucked()
    {
        return false;
    }
    
}

/*
 * Trigger for a trailer camera. On each tick, action checks whether this object should take over
 * as CGame.m_currentTrailerCamera, either because active was called or because the hero's position
 * lies inside its activate box. Taking over looks up the trailer id from this object's actor id.
 * It also retires any previous camera by setting its timeline index to -1, flagging it dead and
 * clearing its logic and visible flags.
 */
package game;

public class XSysTrailer extends XObject
{
    /**
     * 事件触发
     */
    private boolean                 bActived;

    public void initProperty()
    {
        // nothing todo
    }

    public void setAction()
    {
        // nothing todo
    }

    public byte[][] getSaveInfo()
    {
        // A default save record followed by an empty extra-data block.
        byte[][] res = new byte[2][];
        res[0] = XObject.SAVED_INFO_DEFAULT;
        res[1] = new byte[0];
        
        return res;
    }

    public boolean canBeHurt()
    {
        return false;
    }

    /**
     * if camera contain hero rect then active it
     */
    public void active()
    {
        // Once set, the hero-position test is bypassed; nothing in this class clears it.
        bActived = true;
    }
    
    /**
     * 激活后切换为当前镜头
     */
    public boolean action()
    {
        // True only on the tick this object becomes the current camera; false while it is already
        // current or not yet triggered.
        boolean result = true;
        
        if (CGame.m_currentTrailerCamera != this)
        {
            XHero hero = CGame.curHero;
            short[] activeBox = getActivateBox();
            if (bActived || Tools.isPointInRect(hero.baseInfo[INFO_OBJ_X], hero.baseInfo[INFO_OBJ_Y], activeBox))
            {
                // switch current trailer then set old trailer to be deleted
                if (null == CGame.m_currentTrailerCamera || CGame.m_currentTrailerCamera == this)
                {
                    CGame.m_currentTrailerID = CGame.getTrailerIDByCameraID(baseInfo[INFO_OBJ_ACTOR_ID]);
                    CGame.m_currentTrailerCamera = this;
                }
                else
                {
                	CGame.m_currentTrailerCamera.m_timelineIndex = -1;
                    CGame.m_currentTrailerCamera.setFlag(FL_DEAD);
                    CGame.m_currentTrailerCamera.clearFlag(FL_DO_LOGIC);
                    CGame.m_currentTrailerCamera.clearFlag(FL_VISIBLE);
                    
                    CGame.m_currentTrailerID = CGame.getTrailerIDByCameraID(baseInfo[INFO_OBJ_ACTOR_ID]);
                    CGame.m_currentTrailerCamera = this;
                }
            }
            else
            {
                result = false;
            }
        }
        else
        {
            result = false;
        }
        return result;
    }

    public boolean canBeChucked()
    {
        return false;
    }
}

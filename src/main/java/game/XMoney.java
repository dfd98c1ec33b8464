/*
 * Money pickup that pops out on a random arc, lands, then homes in on the current hero and turns
 * its carried value into experience on contact. setAction seeds the arc when the state becomes
 * ST_DROP. action then advances the states each tick: ST_DROP lands into ST_ON_GROUND, which at
 * once becomes ST_FLY. Reaching the hero calls pickup, which hides the coin and flags it dead.
 * paint draws only the ground, drop, fly and blinking die states, so a picked-up coin is no longer
 * drawn.
 */
package game;

import javax.microedition.lcdui.Graphics;

public class XMoney extends Goods
{
    /**
     * Amount handed to the hero as experience by pickup. initProperty resets it to 0, so a value
     * set before initProperty is lost.
     */
    private int carryMoney_Value = 0;

    public int speedZ; // 下落速度

    public int speedAZ;// 重力加速度

    public int hurtHappendY;

    public static final byte PRO_LENGTH = 15;

    public static final int GROUND_TO_FLY_TIME = 20;

    int speedX = 2;

    public void initProperty()
    {
        property = new short[PRO_LENGTH];
        property[PI_GOODS_TYPE] = 0;

        // 层次高于人物,能遮盖人,保证一定在可见范围内
        setLayer(LAYER_SKY);

        baseInfo[INFO_OBJ_STATE] = ST_ON_GROUND;

        carryMoney_Value = 0;
    }

    public void setAction()
    {

        // speedZ starts at the random value minus 18, and gravity adds 2 per tick. For example, r
        // of 4 gives steps of -14, -12 … +14, which sum to zero after 15 ticks, so the coin comes
        // back down to the starting Y held in hurtHappendY.
        if (baseInfo[INFO_OBJ_STATE] == ST_DROP)
        {
            dropTime = 0;
            int r = Tools.getRandomInt(9);
            speedZ = r-18;
            speedAZ = 2;
            
            int r1 = Tools.getRandomInt(5);
            // The sideways sign is chosen by the vertical random value r: r of 4 or less negates
            // r1. doDrop subtracts speedX from X.
            if(r <= 4){ 
                r1 = -r1;
            }
            
            
            speedX = r1;
            // 速度角度

            if (speedZ != 0)
            {
                hurtHappendY = baseInfo[INFO_OBJ_Y];
            } // end if
        }

        // ST_PICKUP keeps whatever animation it has; every other state plays animation action 0.
        if ( ST_PICKUP != baseInfo[INFO_OBJ_STATE])
        {
            setAnimationAction( (short) 0);
        }
    }

    public void set_CarryMoney(int v)
    {
        carryMoney_Value = v;
    }

    public void setXY(short x, short y)
    {
        super.setXY(x, y);
    }

    public int get_CarryMoney()
    {
        return carryMoney_Value;
    }

    public void pickup(XHero obj)
    {

        // A value of 1 in message_Info[2] doubles the experience, e.g. a carried value of 30 gives
        // 60.
        if (MessageQQ.message_Info[2] == 1)
        {
            obj.addEXP(carryMoney_Value * 2);
        }
        else
        {
            obj.addEXP(carryMoney_Value);
        }

        CGame.gameStateTimer = 0;

        clearFlag(FL_VISIBLE);

        clearFlag(FL_DO_LOGIC);

        setFlag(FL_DEAD);

        setState(ST_PICKUP);
    }

    public void paint(Graphics g, int cx, int cy)
    {
        switch (baseInfo[INFO_OBJ_STATE])
        {
        case ST_ON_GROUND:
            super.paint(g, cx, cy);
            break;
        case ST_DROP:
            super.paint(g, cx, cy);
            break;
        case ST_DIE:
            if (logicRunTime % 3 == 0)
            {
                super.paint(g, cx, cy);
            }
            break;
        case ST_FLY:
            super.paint(g, cx, cy);
            break;
        default:
            break;
        } // end switch
    }

    
    public boolean action()
    {
        switch (baseInfo[INFO_OBJ_STATE])
        {
        // A coin resting on the ground never waits; the next tick sends it flying toward the hero.
        case ST_ON_GROUND:
            setState(ST_FLY);
            break;
        case ST_DROP:
            doDrop();
            break;
        case ST_DIE:
            doDie();
            break;
        case ST_FLY:
            doFly();
            break;
        default:
            break;
        } // end switch
        return false;
    }

    public void doDrop()
    {
        // 重力作用,主角移动
        if (baseInfo[INFO_OBJ_Y] + speedZ >= 0)
        {
            // 地面只能同方向移动,同步
            baseInfo[INFO_OBJ_X] -= speedX;
            baseInfo[INFO_OBJ_Y] += speedZ;
            speedZ += speedAZ;
        }
        // end if

        if (baseInfo[INFO_OBJ_Y] >= hurtHappendY)
        {
            baseInfo[INFO_OBJ_Y] = (short)hurtHappendY;
            setState(ST_ON_GROUND);
        } // end if
    }
    

    public void doFly()
    {
        int heroX = CGame.curHero.baseInfo[INFO_OBJ_X];
        // -40 调整钱上飞到角色中心
        int heroY = CGame.curHero.baseInfo[INFO_OBJ_Y]-40;
        int disX = heroX - baseInfo[INFO_OBJ_X];
        int disY = heroY - baseInfo[INFO_OBJ_Y];
        int speed = 10;
        int speedX = 0;
        int speedY = 0;
        int speedRatio = 8;
        // Per-axis speed: beyond 80 pixels the coin covers an eighth of the gap (160 away gives
        // 20). Between 10 and 80 it moves a fixed 10 toward the hero, and under 10 that axis
        // stops.
        if(Math.abs(disX) > 10 *speedRatio  )
        {
            speedX = disX/speedRatio;// 控制初始速度
        }
        else if(Math.abs(disX) < speed)
        {
            speedX=0;
        }
        else if(disX > 0)
        {
            speedX = speed;
        }
        else
        {
            speedX = -speed;
        }
        
        if(Math.abs(disY) > 10 *speedRatio  )
        {
            speedY = disY/speedRatio;// 控制初始速度
        }
        else if(Math.abs(disY) < speed)
        {
            speedY=0;
        }
        else if(disY > 0)
        {
            speedY = speed;
        }
        else
        {
            speedY = -speed;
        }
        // Pickup happens once the coin lies inside a 20 by 20 box around the raised hero point;
        // otherwise the coin takes the step computed above.
        short[] rect = { (short)(heroX-10),(short)(heroY-10),(short)(heroX+10),(short)(heroY+10)};
        if(Tools.isPointInRect(baseInfo[INFO_OBJ_X],baseInfo[INFO_OBJ_Y], rect))
        {
            pickup(CGame.curHero);
        }
        else
        {
            baseInfo[INFO_OBJ_X] += speedX;
            baseInfo[INFO_OBJ_Y] += speedY;
        }

    }
    public void doDie()
    {
        // logicRunTime counts die ticks here, so removal waits for more than 10 ticks and the end
        // of the animation. Meanwhile paint shows the coin only on every third count.
        if ((logicRunTime++) > 10)
        {
            if (isActionOver())
            {
                clearFlag(FL_VISIBLE);
                clearFlag(FL_DO_LOGIC);
                setFlag(FL_DEAD);
            }
        }
        
        
    }// end over
}

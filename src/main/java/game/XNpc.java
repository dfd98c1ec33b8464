/*
 * Scripted background characters: a walker that wanders inside the map, a standing figure, and a
 * car that drives toward the screen centre, stops to unload enemy copies and drives off the map.
 * action picks the behaviour from CGame.classAIIDs by class index. Every behaviour first yields to
 * scanScript and runs its own state machine only when that returns false. State changes go through
 * setState, and setAction maps the new state to an animation through ACTION_ID_MAP and refreshes
 * the move speed from it. A dying object plays out its animation, then is hidden and flagged dead.
 */
package game;

import javax.microedition.lcdui.Graphics;

public class XNpc extends XObject
{
    public static final byte
    ST_OBJ_STAND = 0,// 站立
    ST_OBJ_STOP = 1,// 停止
    ST_OBJ_MOVE = 2, // 移动
    ST_OBJ_APPEAR = 3,
    ST_OBJ_DISAPPEAR = 4,
    ST_OBJ_DIE = 5;

    /**
     各状态对应的动画ID *
     [0]:ST_OBJ_STAND  *
     [1]:ST_OBJ_STOP    *
     [2]:ST_OBJ_MOVE    *
     [3]:ST_OBJ_APPEAR  *
     [4]:ST_OBJ_DISAPPEAR *
     [5]:ST_OBJ_DIE    *
    
     */
    public final static short[][] ACTION_ID_MAP =
    {
    { 0 },
    { 1 },
    { 2 },
    { 0 },
    { 0 },
    { 0 }

    };

    // 攻击英雄间隔计时
    public int hurtHero_timer = 0; // 0 表示可以攻击

    // 攻击间隔
    public static final int hurthero_interval = 15;

    /**
     * Becomes true once create_LinkObj has spawned the car's cargo. While true, the car neither
     * stops near the camera centre again nor spawns twice. A failed spawn leaves it false, so the
     * next key frame in ST_OBJ_STOP retries.
     */
    public boolean has_CreateObj = false;


    /**
     * Scratch direction chosen by doAutoMove on each tick.
     */
    byte dir = 0;
    
    public void initProperty()
    {

        property = new short[PRO_OBJ_LENGTH];

        // The starting speed is the current animation's horizontal velocity, falling back to 2
        // when that is 0.
        property[PRO_OBJ_MOVE_SPEED] = (short) getActionVX();

        property[PRO_OBJ_PHYSICS_ATTACK] = 0;

        if (property[PRO_OBJ_MOVE_SPEED] == 0)
        {
            property[PRO_OBJ_MOVE_SPEED] = 2;
        } // end if

        // 缺省原始攻击方向
        baseInfo[INFO_OBJ_DIR] = 1;
        baseInfo[INFO_OBJ_FACE] = 1;
        setState(ST_OBJ_STAND);

        has_CreateObj = false;
    } // end over initProperty

    public boolean action()
    {
        boolean result = false;
        // Only AI ids 20, 21 and 23 have behaviour. Any other id leaves the object idle, and
        // action returns false.
        int AIID = CGame.classAIIDs[baseInfo[INFO_OBJ_CLASS_IDX]];
        switch (AIID)
        {
        case 20: //move_NPC_AI
            result = move_NPC_AI();
            break;
        case 21: //stand_NPC_AI
            result = stand_NPC_AI();
            break;
        case 23: //car_NPC_AI
            result = car_NPC_AI();
            break;
        default:
            break;
        }


        return result;
    } // end over action

    private boolean stand_NPC_AI()
    {
        if (scanScript())
        {
        }

        return false;

    }

    private boolean car_NPC_AI()
    {
        // The car's target point is 200 pixels right of the camera X, e.g. a cameraTX of 100 puts
        // it at 300.
        short camera_cx = (short) (CGame.cameraTX + 200);
        if (scanScript())
        {
        }
        else
        {
            updataFaceAndForDir();
            hurtHero();

            switch (baseInfo[INFO_OBJ_STATE])
            {
            case ST_OBJ_STAND:
                // 根据镜头中心调整车的行驶方向
                if(baseInfo[INFO_OBJ_X] > camera_cx && baseInfo[INFO_OBJ_DIR] == 1){
                    baseInfo[INFO_OBJ_DIR] = 0;
                }else if(baseInfo[INFO_OBJ_X] < camera_cx && baseInfo[INFO_OBJ_DIR] == 0){
                    baseInfo[INFO_OBJ_DIR] = 1;
                }
                if (isActionOver())
                {
                    setState(ST_OBJ_MOVE);
                } // end if
                break;
            case ST_OBJ_STOP:
                // Spawning waits for the key frame of the stop animation and succeeds at most
                // once.
                if (isKeyFrame() && has_CreateObj == false)
                { // 在此产生物体

                    has_CreateObj = create_LinkObj();
                    // 创建失败时重复尝试
                } // end if
                doStop();
                break; // end switch
            case ST_OBJ_MOVE:
                doMove();

                // Within 30 pixels of the target the car stops to unload, e.g. X 280 against a
                // target of 300. After a successful unload it drives past the target without
                // stopping.
                if ((Math.abs(baseInfo[INFO_OBJ_X] - camera_cx) < 30) && has_CreateObj == false)
                {
                    setState(ST_OBJ_STOP);
                } // end if

                // The car dies only when it leaves the map in the direction it is driving, so a
                // car still entering from outside is kept.
                if ((baseInfo[INFO_OBJ_X] < 0 && baseInfo[INFO_OBJ_DIR] == 0) || (baseInfo[INFO_OBJ_X] > CGame.curMap.getMapWidth() &&
                baseInfo[INFO_OBJ_DIR] == 1))
                { // 走出地图
                    setState(ST_OBJ_DIE);
                } // end if

                break; // end switch
            case ST_OBJ_APPEAR:
            case ST_OBJ_DISAPPEAR:
                if (isActionOver())
                {
                    setState(ST_OBJ_STAND);
                } // end if
                break; // end switch
            case ST_OBJ_DIE:
                doDie();
                break;
                // 100: 自动移动状态
            case ST_OBJ_AUTOMOVE:
                doAutoMove();
                break;
            } // end switch
        } // end if
        return false;
    }

    private boolean move_NPC_AI()
    {
        if (scanScript())
        {
        }
        else
        {
            //防止越过地图边界
            checkPosition();
            switch (baseInfo[INFO_OBJ_STATE])
            {
            case ST_OBJ_STAND:
                doStand();
                break; // end switch
            case ST_OBJ_STOP:
            case ST_OBJ_APPEAR:
            case ST_OBJ_DISAPPEAR:
                if (isActionOver())
                {
                    setState(ST_OBJ_STAND);
                } // end if
                break; // end switch
            case ST_OBJ_MOVE:
                doMove();
                break; // end switch
            case ST_OBJ_DIE:
                doDie();
                break; // end switch
            case ST_OBJ_AUTOMOVE:
                doAutoMove();
                break;
            } // end switch
        } // end if
        return false;
    } // end over move_NPC_AI

    public void checkPosition()
    {
        //防止越过地图边界
        if ((baseInfo[INFO_OBJ_X] < 0) && (baseInfo[INFO_OBJ_DIR] == 0))
        {
            baseInfo[INFO_OBJ_DIR] = 1;
            baseInfo[INFO_OBJ_FACE] = 1; // 方向复位

            setState(ST_OBJ_STAND);
        } // end if
        else if ((baseInfo[INFO_OBJ_X] > CGame.curMap.getMapWidth()) &&
        (baseInfo[INFO_OBJ_DIR] == 1))
        {
            // Past the right edge a walker is held at the edge and turned to face left.
            baseInfo[INFO_OBJ_X] = (short) CGame.curMap.getMapWidth();
            baseInfo[INFO_OBJ_DIR] = 0;
            baseInfo[INFO_OBJ_FACE] = 0; // 方向复位

            setState(ST_OBJ_STAND);

        } // end if
    }

    // 通过状态,设置动画
    public void setAction()
    {
        // Auto-moving reuses the move animation and keeps the speed doAutoMove set. Every other
        // state indexes the six rows of ACTION_ID_MAP, so it must lie in 0 to 5, and the move
        // speed is reloaded from the new animation.
        if (baseInfo[INFO_OBJ_STATE] == ST_OBJ_AUTOMOVE)
        {
            super.setAnimationAction(ACTION_ID_MAP[2][0]);
        }
        else
        {
            super.setAnimationAction(ACTION_ID_MAP[baseInfo[INFO_OBJ_STATE]][0]);
            property[PRO_OBJ_MOVE_SPEED] = (short) getActionVX();
        } //


    } // end over setAction

    public boolean hurtBy(XObject hero, int addAtt)
    {
        return false;
    } // end over hurtBy

    public void doStand()
    {
        if (isActionOver())
        {
            int r = Tools.getRandomInt(100);
            // When the idle animation ends, a random value divisible by 3 starts walking;
            // otherwise the stand state is set again.
            if (r % 3 == 0)
            {
                setState(ST_OBJ_MOVE);
            } // end if
            else
            {
                setState(baseInfo[INFO_OBJ_STATE]);
            } // end else
        } // end if
    } // end over

    /** 动作结束 缺省操作 **/
    public void doStop()
    {
        if (isActionOver())
        {
            setState(ST_OBJ_MOVE);
        } // end if

    }

    /** 动作进行中 缺省操作 **/
    public void doMove()
    {
        // 修正因方向引起的移动
        if (property[PRO_OBJ_MOVE_SPEED] == 0)
        {
            property[PRO_OBJ_MOVE_SPEED] = 2;
        }
        // Only directions 0 and 1 change X; any other direction leaves the position unchanged.
        if (baseInfo[INFO_OBJ_DIR] == 0 /*DIR_LEFT */)
        {
            baseInfo[INFO_OBJ_X] -= property[PRO_OBJ_MOVE_SPEED];
        }
        else if (baseInfo[INFO_OBJ_DIR] == 1 /* DIR_RIGHT */)
        {
            baseInfo[INFO_OBJ_X] += property[PRO_OBJ_MOVE_SPEED];
        }

    }

    /** 动作结束 缺省操作 **/
    public void doRun()
    {
        if (isActionOver())
        {
            /** 跑结束后进入移动状态  */
            setState(ST_OBJ_MOVE);

            baseInfo[INFO_OBJ_DIR] = 1;
            baseInfo[INFO_OBJ_FACE] = 1; //正方向
        }

    }

    private boolean hurtObject()
    {
        return false;
    }
    
    
    private void hurtHero()
    {
        
        if (hurtHero_timer > 0)
        {
            hurtHero_timer--;
        } // end if
        
        // A hit needs all of these: a non-empty attack box (left below right, top below bottom)
        // that overlaps the hero's collision box, a hero that is alive and can be hurt, and an
        // expired cooldown.
        short[] this_attbox = getAttackBox();
        short[] hero_colbox = CGame.curHero.getCollisionBox();
        
        
        if (this_attbox[0] < this_attbox[2] && this_attbox[1] < this_attbox[3]
                && Tools.isRectIntersect(hero_colbox, this_attbox) && CGame.curHero != null
                && !CGame.curHero.checkFlag(FL_DEAD) && CGame.curHero.canBeHurt() && hurtHero_timer ==
                0)
                {
                    CGame.curHero.for_dir = this.getLeftOrRight(CGame.curHero.baseInfo[INFO_OBJ_X],
                    this.baseInfo[INFO_OBJ_X]);
        
                    // The hero's hurt state is derived from this object's current attack frame:
                    // its hurt id plus 11.
                    CGame.curHero.setState( (short) (getAttackFrameHurtID() + 11));
        
                    CGame.curHero.hurtBy(this, 100);
                    
                    // The cooldown is decremented at the top of each call, before the test, so a
                    // hero who stays in the box is hit again exactly 15 ticks later.
                    hurtHero_timer = hurthero_interval;
                }
                
        
    }

    /** 本对象，是否可被其他对象攻击 **/
    public boolean canBeHurt()
    {
        return false;
    }

    public byte[][] getSaveInfo()
    {
        return null;

    }

    /** 本对象，是否可被其他对象拿着砸 **/
    public boolean canBeChucked()
    {
        return false;
    }

    /**
     * Reads the linked object id and the spawn count from extra parameter slots in baseInfo, then
     * creates that many copies of the linked object. Returns false only when the slots are
     * missing, the id is negative or the count is not positive. Otherwise it returns true, even if
     * no copy was an XEnemy.
     */
    public boolean create_LinkObj()
    {
        int index; // 关联物体ID
        int count; // 产生数量

        XObject linkObj;
        XObject cobj;
        int sx;
        int sy;

        int r;
        boolean ret = false;

        if (baseInfo.length <= dActorClass.Index_Param_OBJ_NPC_COUNT)
        {
            return ret;
        } // end if

        index = baseInfo[dActorClass.Index_Param_OBJ_NPC_LINKID];
        count = baseInfo[dActorClass.Index_Param_OBJ_NPC_COUNT];

        /** 找到对应ID物体，产生 */
        if (index < 0 || count <= 0)
        {
            return ret;
        } // end if

        //向本物体位置周围产生复制品
        linkObj = CGame.getObject(index);

        int i = 0;
        // The post-increment test runs the body exactly count times, e.g. count 3 tests i at 0, 1
        // and 2.
        while (i++ < count)
        {

            cobj = CGame.createObject(linkObj, false);

            // Only XEnemy copies are placed and activated below; any other copy is left as
            // createObject returned it.
            if (cobj instanceof XEnemy)
            {
                XEnemy monsterLinkObj = (XEnemy)cobj;

                // 在NPC附近随机位置产生
                r = Tools.getRandomInt(50);
                // Copies are spread horizontally around the NPC's X and placed a few pixels above
                // its Y. Each starts in the stop state with the NPC's direction and facing.
                sx = baseInfo[INFO_OBJ_X] + r - 25;

                // 地面
                r = Tools.getRandomInt(12);
                sy = baseInfo[INFO_OBJ_Y] - r - 4;

                monsterLinkObj.for_dir = baseInfo[INFO_OBJ_DIR];
                monsterLinkObj.nextFace = baseInfo[INFO_OBJ_FACE];

                monsterLinkObj.setXY( (short) sx, (short) sy);
                monsterLinkObj.clearFlag(FL_DEAD);
                monsterLinkObj.setFlag(FL_VISIBLE);
                monsterLinkObj.setFlag(FL_DO_LOGIC);
                monsterLinkObj.setState(ST_OBJ_STOP);
            } // end

        } // end while

        ret = true;

        return ret;

    } // end

    public void updataFaceAndForDir()
    {
        // Direction codes 0, 4 and 6 set face 0, and codes 1, 5 and 7 set face 1. Any other code
        // keeps the current facing.
        switch (baseInfo[INFO_OBJ_DIR])
        {
        case 0:
        case 4:
        case 6:
            baseInfo[INFO_OBJ_FACE] = 0;

            break;
        case 1:
        case 5:
        case 7:
            baseInfo[INFO_OBJ_FACE] = 1;
            break;
        default:
            break;
        } //
    } //

    public void paint(Graphics g, int cx, int cy)
    {
        boolean flip = true;//翻转标志,直接影响渲染效果

        // Nothing is drawn while BLACK_OPEN, RED_OPEN or WHITE_OPEN is set.
        if (BLACK_OPEN || RED_OPEN || WHITE_OPEN)
        {
            return;
        } // end if

        Animation animation = getAnimation();

        if (animation != null)
        {
            // Objects with more than 16 baseInfo entries are flipped by their facing value, with
            // face 0 drawn flipped. Shorter ones use the FL_flipX flag instead.
            if (baseInfo.length > 16)
            {
                flip = baseInfo[INFO_OBJ_FACE] != 0 ? false : true;
            }
            else
            {
                flip = checkFlag(FL_flipX);
            } //

            animation.drawFrameWithNoSuit(g, baseInfo[7], asc[0], cx,
            cy, flip);

            // 已删除的对象不显示头部提示
            if (!checkFlag(FL_DEAD))
            {
                showFaceInfo(g, cx, cy - 50);
            }
        } // end if

    } // end paint

    /**
     * 自动移动到目标点
     */
    public void doAutoMove()
    {
        // X is settled before Y: the NPC walks horizontally until X equals autoMoveEndX, then
        // vertically. Once at the target, dir stays 1.
        dir = 1;
        
        if(baseInfo[INFO_OBJ_X] < autoMoveEndX )
        {
            dir = 1;
        }
        else if(baseInfo[INFO_OBJ_X] > autoMoveEndX )
        {
            dir = 0;
        }
        else if(baseInfo[INFO_OBJ_Y] < autoMoveEndY )
        {
            dir = 3;
        }
        else if(baseInfo[INFO_OBJ_Y] > autoMoveEndY )
        {
            dir = 2;
        }
        
        if(dir != baseInfo[INFO_OBJ_DIR])
        {
            setDirection(dir);
        }
        
        nextFace = getFaceWithDir(dir);
        setFace();
        //行走
        property[PRO_OBJ_MOVE_SPEED] = 8;
        // A blocked step counts toward giving up; four blocked steps end the walk wherever the NPC
        // stands.
        if(!moveAStepTowards(baseInfo[INFO_OBJ_DIR], 0, 0))
        {
            autoMoveDirChangeCounter ++;
        }
        
        // If dstX or dstY has passed the target in the walking direction, that coordinate is
        // snapped onto the target, so the exact-arrival test below can succeed.
        switch(baseInfo[INFO_OBJ_DIR])
        {
        case 0:
            if(dstX < autoMoveEndX)
            {
                baseInfo[INFO_OBJ_X] = autoMoveEndX;
            }
            break;
        case 1:
            if(dstX > autoMoveEndX)
            {
                baseInfo[INFO_OBJ_X] = autoMoveEndX;
            }
            break;    
        case 2:
            if(dstY < autoMoveEndY)
            {
                baseInfo[INFO_OBJ_Y] = autoMoveEndY;
            }
            break;
        case 3:
            if(dstY > autoMoveEndY)
            {
                baseInfo[INFO_OBJ_Y] = autoMoveEndY;
            }
            break;    
        }
        
        // On arrival, or after four blocked steps, the NPC stops and turns to autoEndMoveDir. If a
        // script started the walk, it also releases its count in autoMoveNumInScript.
        if(autoMoveDirChangeCounter >= 4 || (baseInfo[INFO_OBJ_X] == autoMoveEndX && baseInfo[INFO_OBJ_Y] == autoMoveEndY))
        {
           setState(ST_OBJ_STOP); 
           setDirection(autoEndMoveDir);
           nextFace = getFaceWithDir(autoEndMoveDir);
           setFace();
           // 恢复持有计数
           if(checkFlag(FL_AUTOMOVE_IN_SCRIPT))
           {
               clearFlag(FL_AUTOMOVE_IN_SCRIPT);
               autoMoveNumInScript --;
           }
        }
    }
    
    /**
     * 动画结束后标记删除
     */
    public void doDie()
    {
        // Removal waits for the die animation to finish; until then the object keeps drawing and
        // running logic.
        if (isActionOver())
        {
            setFlag(FL_DEAD);// 设置可删除
            clearFlag(FL_VISIBLE);
            clearFlag(FL_DO_LOGIC);
        }

    }
    
}

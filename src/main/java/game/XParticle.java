/*
 * Effect particles that are spawned in groups from CFlyerData tables and moved by velocity plus
 * acceleration. creatParticle builds one object per particle row next to an actor. Each frame,
 * paint first calls updatePos, which moves the particle and removes it once it leaves the camera
 * box or its animation ends, while action itself does nothing. Per-particle motion data lives in
 * property slots 21 to 28 of the 29-slot array that initProperty allocates.
 */
package game;

import javax.microedition.lcdui.Graphics;

// 每一个特效粒子的实体
public class XParticle extends XObject
{
    private final static short PARTICLE_CLASS_INDEX         = 88;

    private static final byte PRO_V_X                       = 21;
    private static final byte PRO_V_Y                       = 22;
    private static final byte PRO_A_X                       = 23;
    private static final byte PRO_A_Y                       = 24;
    private static final byte PRO_OWNER                     = 25;
    private static final byte PRO_PARTICLE_ID               = 26;
    private static final byte PRO_DIE_EFFID                 = 27;
    private static final byte PRO_PARTICLE_FLAG             = 28;
    private static final byte PRO_LEN                       = 29;

    /**
     * Bit flags kept in PRO_PARTICLE_FLAG; of these, only FLAG_PARTICLE_CYCLE is tested in this
     * class.
     */
    private static final byte FLAG_PARTICLE_BAK             = 0x01;
    private static final byte FLAG_PARTICLE_NODIE           = 0x02;
    private static final byte FLAG_PARTICLE_FOLLOW          = 0x04;
    private static final byte FLAG_PARTICLE_PAYMENT         = 0x08;
    private static final byte FLAG_PARTICLE_CYCLE           = 0x10;
    private static final byte FLAG_PARTICLE_COLLIDE         = 0x20;
    
    
    public void initProperty()
    {
        property = new short[ PRO_LEN ];
    }

 // check particle if has a given flag.
    public boolean checkParticleFlag(int flag){
        return (property[PRO_PARTICLE_FLAG] & flag) != 0;
    }

 // 产生一组particles
    public static void creatParticle(short transmitterID, XObject actor)
    {
        // A transmitter is a list of rows whose first entry names a particle group, and each row
        // of that group describes one particle.
        short[][] tempTransmitterInfo = CFlyerData.flyBulletGroup[transmitterID];
        
        for(int j=0; j < tempTransmitterInfo.length;j++)
        {
            short tempParticleGroupID = tempTransmitterInfo[j][0];
        
            short[][] tempParticleInfo = CFlyerData.bulletGroupData[tempParticleGroupID];
            
            for(byte i = 0; i < tempParticleInfo.length; i++)
            {
                //cache relative data from the particle data.
                short[] tempInfo = tempParticleInfo[i];
                
                //reset baseInfo.
                short[] baseInfo = new short[ INFO_OBJ_BASE_LENGTH ];
                // copy base from actor.
                baseInfo[ INFO_OBJ_FLAG ] = actor.baseInfo[INFO_OBJ_FLAG];
                baseInfo[ INFO_OBJ_CLASS_IDX ] = PARTICLE_CLASS_INDEX;
                baseInfo[ INFO_OBJ_SCRIPT_ID ] = -1;
                
                baseInfo[ INFO_OBJ_ANIMATION_ID ] = tempInfo[1];
                baseInfo[ INFO_OBJ_ACTION_ID ] = tempInfo[2];
                // Row entries 9 and 10 are offsets from the actor's position.
                baseInfo[ INFO_OBJ_X ] = (short)( tempInfo[9] + actor.baseInfo[INFO_OBJ_X] );
                baseInfo[ INFO_OBJ_Y ] = (short)( tempInfo[10] + actor.baseInfo[INFO_OBJ_Y] );
                
                // create object
                XObject tempObj =  CGame.createObject(baseInfo, true);
        
                // If no object can be created, spawning stops for the whole transmitter, including
                // any groups not yet reached.
                if(tempObj == null)
                {
                    return;
                }
        
                //init it's property.
                tempObj.initProperty();
        
                tempObj.setFlag( FL_VISIBLE );
                tempObj.setFlag( FL_DO_LOGIC );
        
                //property parse, full it.
                tempObj.property[ PRO_V_X ] = (short)Tools.lenCos( tempInfo[5], ( tempInfo[4] * 256 ) / 360 );
                tempObj.property[ PRO_V_Y ] = (short)Tools.lenSin( tempInfo[5], ( tempInfo[4] * 256 ) / 360 );
                tempObj.property[ PRO_V_Y ] = (short) -tempObj.property[ PRO_V_Y ];
        
                tempObj.property[ PRO_A_X ] = tempInfo[7];
                tempObj.property[ PRO_A_Y ] = tempInfo[8];
        
                //use actor to set, for easy to do something while the creator is died.
                tempObj.property[ PRO_OWNER ] = actor.baseInfo[INFO_OBJ_ACTOR_ID];
                tempObj.property[ PRO_PARTICLE_ID ] = tempParticleGroupID;
                tempObj.property[ PRO_DIE_EFFID ] = tempInfo[6];
        
                tempObj.property[ PRO_PARTICLE_FLAG ] = tempInfo[11];
            }
        }
    }

    public boolean action()
    {
        return true;
    }

    public boolean updatePos()
    {
        // 超出镜头范围则消亡
        if( !Tools.isRectIntersect( getCollisionBox(), CGame.cameraBox ) )
        {
            die();
        }
        else
        {
            // Non-cycling particles keep moving but die as soon as their animation finishes.
            // Cycling ones move and attack until their state becomes ST_OBJ_DIE, then only play
            // out that animation.
            if( !checkParticleFlag(FLAG_PARTICLE_CYCLE) )
            {
                // 处理移动
                doDie();
                doMove();
            }
            else
            {
                switch (baseInfo[INFO_OBJ_STATE])
                {
                    case ST_OBJ_DIE:
                        doDie();
                        break;
                    default:
                        doMove();
                        doAttack();
                        break;
                }
            }
        }

        return true;
    }

    public void doDie()
    {
        if ( isActionOver() )
        {
            // 清死亡
            die();

        } // end if
    } // end doDie

    public void die()
    {
        clearFlag(FL_VISIBLE);
        clearFlag(FL_DO_LOGIC);
        setFlag(FL_DEAD);
    }

    public void doMove()
    {
        // Position advances by the old velocity before acceleration is added, e.g. a Y velocity of
        // -4 with acceleration 1 moves Y by -4, -3, then -2.
        baseInfo[INFO_OBJ_X] += property[ PRO_V_X ];
        baseInfo[INFO_OBJ_Y] += property[ PRO_V_Y ];

        property[ PRO_V_X ] += property[ PRO_A_X ];
        property[ PRO_V_Y ] += property[ PRO_A_Y ];
    }

    public void doAttack()
    {

    }

    public void setAction()
    {
        switch(baseInfo[INFO_OBJ_STATE])
        {
            case ST_OBJ_DIE:
                // A die effect id of -1 leaves the current animation playing.
                if(property[ PRO_DIE_EFFID ] != -1)
                {
                    super.setAnimationAction(property[ PRO_DIE_EFFID ]);
                }
                break;
            default:
                super.setAnimationAction( baseInfo[INFO_OBJ_ACTION_ID] );
                break;

        }
    }

    public void paint(Graphics g, int cx, int cy)
    {
    	// Movement and removal run from paint rather than action, so a particle's motion is tied
    	// to it being painted.
    	updatePos();
        super.paint(g, cx, cy);
    }

    /** 本对象，是否可被其他对象拿着砸 **/
    public boolean canBeChucked()
    {
        return false;
    } // end canBeChucked

    /** 本对象，是否可被其他对象攻击 **/
    public boolean canBeHurt()
    {
        return false;
    }

    public byte[][] getSaveInfo()
    {
        return null;
    }


}

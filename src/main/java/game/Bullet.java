/*
 * Runs a fixed pool of projectiles through static state. Each Bullet keeps its data in the
 * property array, indexed by the PRO_ constants, and a PRO_SHELL_ID of -1 marks a free slot. The
 * add overloads claim the lowest free slot and move inactiveHead on to the next free one, and
 * destroy hands slots back. Each call to action(), one tick, animates every live bullet, deals
 * damage through attack, moves it with dropAction and the camera and collision checks, and kills
 * it through setToDie. While a bullet lives, a marker derived from its slot index sits in map
 * layer 3 at its cell, and it is cleared on a move or on destroy.
 */
package game;

import javax.microedition.lcdui.Graphics;

public class Bullet
{
    /**
     * Per-bullet state, read and written by index with the PRO_ constants; the constructor
     * allocates PRO_LENGTH entries.
     */
    public int       property[];

    /**
     * Gravity applied per tick squared by dropAction; it is negative, so height falls.
     */
    private static final int G              = -8;

    /**
     * Live bullet count: add increments it and destroy decrements it.
     */
    public static int     bulletCount       = 0  ;


    /**
     * Slot index in bullets while live, -1 while free; destroyAll, action and the free-slot scan
     * in add test only its sign.
     */
    public static final byte PRO_SHELL_ID     = 0;
    public static final byte PRO_STATE        = 1;
    public static final byte PRO_FLAG         = 2;
    public static final byte PRO_ANIMATION_ID = 3;
    public static final byte PRO_ACTION_ID    = 4;
    public static final byte PRO_DIE_ACTION_ID= 5;
    public static final byte PRO_X            = 6;
    public static final byte PRO_Y            = 7;
    public static final byte PRO_Z            = 8;
    public static final byte PRO_VX           = 9;
    public static final byte PRO_VY           = 10;
    public static final byte PRO_VZ           = 11;
    public static final byte PRO_ANGLE_A      = 12;
    public static final byte PRO_ANGLE_V      = 13;
    public static final byte PRO_ATK          = 14;
    public static final byte PRO_IS_PHY_ATK  = 15;
    public static final byte PRO_EXPLODE_TIME = 16;
    private static final byte PRO_LENGTH     = 17;

    public static final byte ST_MOVE          = 0;
    public static final byte ST_DIE           = 1;


    /**
     * Bits combined in PRO_FLAG. IN_SKY lets a bullet pass map collision. ON_GROUND stops it at
     * colliding cells and refuses a spawn on a layer-1 tile above -1. The ATTACK_ bits choose
     * which target groups attack checks.
     */
    public static final int FLAG_IN_SKY       = 0x01;
    public static final int FLAG_ON_GROUND    = 0x02;
    public static final int FLAG_ATTACK_HERO  = 0x04;
    public static final int FLAG_ATTACK_ENEMY = 0x08;
    public static final int FLAG_ATTACK_GOODS = 0x10;
    public static final int FLAG_MIRROR       = 0x20;

    /**
     * Target masks that the bID overload picks from the attacker's class: hero shots hit enemies
     * and goods, enemy shots hit heroes and goods, and any other attacker hits all three.
     */
    public static final int TYPE_BULLET   = FLAG_IN_SKY | FLAG_ATTACK_ENEMY | FLAG_ATTACK_GOODS;
    public static final int TYPE_BULLET_2 = FLAG_IN_SKY | FLAG_ATTACK_HERO | FLAG_ATTACK_GOODS;
    public static final int TYPE_BULLET_3 = FLAG_IN_SKY | FLAG_ATTACK_HERO | FLAG_ATTACK_ENEMY | FLAG_ATTACK_GOODS;

    /**
     * Rows are indexed by bID. Columns 0 to 5 give action, die action, vx (negated when mirrored),
     * vy, vz and explode time, and column 7 gives the hurt id.
     */
    public static final byte[][] BULLET_DEF = {
        {36, 36, 12, 0, 0, -1, 127 , 2},
        {36, 36, 12, 0, 0, -1, 0 , 0},
        {36, 36, 12, 0, 0, -1, 0 , 0},
        {36, 36, 12, 0, 4, 0, 20 , 6},
        {36, 36, 12, 0, 0, -1, 0 , 2},
    };

    /**
     * Ticks since the last setDrop; dropAction's gravity term grows with it.
     */
    int time;
    int dropTimes;
    /**
     * When non-zero, a bullet with vz 0 still falls while above ground; only the attack overload
     * sets it, to 1 for a grenade.
     */
    private int mass;
    /**
     * Ticks left before the bullet dies, or -1 when no countdown runs; while it is 0 or more the
     * bullet neither moves nor attacks.
     */
    private int explodeTimer;
    /**
     * False until the first landing, which triggers one bounce; the next landing starts the
     * countdown or kills the bullet.
     */
    private boolean isFirstOnGround;

    /**
     * Two-entry playback state advanced by Animation; entry 0 is passed as the frame to draw and
     * to box lookups.
     */
    public short[] actionSquenceController = new short[2];

    /**
     * Candidate position computed by dropAction; action copies it into PRO_X and PRO_Y only if the
     * screen and collision checks pass.
     */
    int newX;
    int newY;

    /**
     * Attacker credited through hurtBy on every hit.
     */
    private XObject objAttack;

    private String name;

    public static Bullet bullets[];
    /**
     * Lowest free slot index, or MAX_NUM_BULLET when the pool is full; add claims it and destroy
     * can lower it.
     */
    private static int    inactiveHead;

    /**
     * One shared value, set by the bID overload and read by attack for every bullet, so the latest
     * such add decides the hurt-state offset for all of them.
     */
    public static int hurtId = 0;

    static {
        // Every slot is built once here and starts free, so add never allocates.
        bullets = new Bullet[dGame.MAX_NUM_BULLET];
        
        for (int i = 0; i < dGame.MAX_NUM_BULLET; i++) {
            bullets[i] = new Bullet();
            bullets[i].property[PRO_SHELL_ID] = -1;
        }
        inactiveHead = 0;
    }

    public Bullet() {
        property = new int[PRO_LENGTH];
    }

    /**
     * Frees each live slot directly, skipping die animations and clearing their layer-3 markers.
     */
    public static void destroyAll() {
        for (int i = 0; i < dGame.MAX_NUM_BULLET; i++) {
            if (bullets[i].property[PRO_SHELL_ID] >= 0) {
                bullets[i].destroy();
            }
        }
    }

    /**
     * Picks the target mask from the attacker's class, fills action, velocity and explode time
     * from BULLET_DEF, and sets damage to the attacker's physics attack plus 5. Example: bID 3
     * mirrored gives action and die action 36, vx -12, vy 0, vz 4, explode time 0 and hurtId 6.
     * objAttack must be non-null, since its property array is read.
     */
    public static Bullet add(String name ,int bID, boolean mirror , int x, int y, int z, XObject objAttack) {
        int type;
        if(objAttack instanceof XEnemy)type = TYPE_BULLET_2;
        else if(objAttack instanceof XHero)type =TYPE_BULLET;
            else type = TYPE_BULLET_3;
        hurtId = BULLET_DEF[bID][7];
        return add(
                name,
                mirror? type | FLAG_MIRROR:type,
                CGame.effectAniID,
                BULLET_DEF[bID][0],
                BULLET_DEF[bID][1],
                x,y,z,
                mirror?-BULLET_DEF[bID][2]:BULLET_DEF[bID][2],
                BULLET_DEF[bID][3],
                BULLET_DEF[bID][4],
                BULLET_DEF[bID][5],
                objAttack,
                objAttack.property[XObject.PRO_OBJ_PHYSICS_ATTACK]+5);
    }
    
    /**
     * Wraps the base add and, when it succeeds, sets damage, marks the damage physical and resets
     * mass and the bounce flag, which the base add leaves as the slot's last use set them. A
     * non-null name is needed, because equals is called on it.
     */
    public static Bullet add(String name, int flag, int animationID, int actionID, int dieActionID,
    		int x, int y, int z, int vx, int vy, int vz, int explodeTimer, XObject objAttack, int attack) {
    	
    	Bullet b = add(name, flag, animationID, actionID, dieActionID, x, y, z, vx, vy, vz, explodeTimer, objAttack);

    	
    	if( b != null ){
    		
    		b.property[Bullet.PRO_ATK] = attack;
    		b.property[Bullet.PRO_IS_PHY_ATK] = 1;
    		
    		b.mass = 0;
    		b.isFirstOnGround = false;
    		
    		// Only a bullet named grenade gets mass, so it falls from a height even when launched
    		// with vz 0.
    		if( name.equals("grenade") ) {
    			b.mass = 1;
    		}
    	}

    	return b;
    }

    /**
     * Returns null when the pool is full, or when a ground bullet would start on a cell whose
     * layer-1 value is above -1.
     */
    public static Bullet add(String name, int flag, int animationID, int actionID, int dieActionID,
            int x, int y, int z, int vx, int vy, int vz, int explodeTimer, XObject objAttack) {
        if (Bullet.inactiveHead == dGame.MAX_NUM_BULLET) {
            return null;
        }

        if(((flag & FLAG_ON_GROUND) == FLAG_ON_GROUND)&&
            CGame.curMap.getLayerData((byte) 1, x, y) > -1){
            return null;
        }

        Bullet bullet = bullets[inactiveHead];

        bullet.name = name;

        bullet.property[PRO_SHELL_ID] = inactiveHead;
        bullet.property[PRO_STATE] = ST_MOVE;
        bullet.property[PRO_FLAG] = flag;
        bullet.property[PRO_ANIMATION_ID] = animationID;
        bullet.property[PRO_ACTION_ID] = actionID;
        bullet.property[PRO_DIE_ACTION_ID] = dieActionID;
        bullet.property[PRO_X] = x;
        bullet.property[PRO_Y] = y;
        // setDrop also zeroes time, so gravity starts fresh for this shot.
        bullet.setDrop(z, vx, vy, vz);
        bullet.property[PRO_EXPLODE_TIME] = explodeTimer;
        bullet.dropTimes = 0;
        bullet.objAttack = objAttack;
        // -1 means no countdown; PRO_EXPLODE_TIME only becomes a countdown at the second landing.
        bullet.explodeTimer = -1;

        // Moves inactiveHead to the next free slot after the claimed one, or to MAX_NUM_BULLET if
        // there is none. Only higher slots need scanning, since the head was the lowest free one.
        // Example: with head 1 claimed, slot 2 live and slot 3 free, the head goes to 2, then to
        // 3, and the scan stops.
        ++inactiveHead;
        for (int k = inactiveHead; k < dGame.MAX_NUM_BULLET; k++) {
            if (bullets[k].property[PRO_SHELL_ID] < 0) {
                inactiveHead = k;
                break;
            }
            ++inactiveHead;
        }

        ++bulletCount;
        return bullet;
    }

    /**
     * With no die action (-1) the slot is freed at once; otherwise the die action plays and
     * action() frees the slot when it ends.
     */
    public void setToDie() {
        if (property[PRO_DIE_ACTION_ID] == -1) {
            destroy();
        } else {
            property[PRO_ACTION_ID] = property[PRO_DIE_ACTION_ID];
            property[PRO_STATE] = ST_DIE;
        }
    }

    private void destroy() {
        // Keeps inactiveHead at the lowest free index; this must read the slot id before it is
        // overwritten with -1 below.
        if ( property[PRO_SHELL_ID] < inactiveHead) {
            inactiveHead = property[PRO_SHELL_ID];
            if(property[PRO_SHELL_ID]<0)System.out.println("destroy(): error!");
        }
        property[PRO_SHELL_ID] = -1;
        name = null;
        objAttack = null;
        --bulletCount;
        // Clears the bullet's layer-3 marker at its last position.
        CGame.curMap.setLayerData((byte) 3, property[PRO_X], property[PRO_Y], (byte)0);
    }

    /**
     * action() takes zero in both entries as the end of the die action.
     */
    private boolean isActionOver() {
        return (actionSquenceController[0] == 0) &&
            (actionSquenceController[1] == 0);
    }

    private void updateAnimation() {
        Animation anim = CGame.animations[property[PRO_ANIMATION_ID]];
        anim.updateActionSquenceController((short)property[PRO_ACTION_ID], actionSquenceController);
    }

    /**
     * Draws at the given screen point raised by the bullet's height z. While a countdown runs,
     * shows it in red above the sprite as explodeTimer*50/1000, so 400 ticks show 20.
     */
    public void paint(Graphics g, int cameraX, int cameraY) {
        int y = cameraY - property[PRO_Z];
        Animation anim = CGame.animations[property[PRO_ANIMATION_ID]];
        anim.drawFrame(g, property[PRO_ACTION_ID], actionSquenceController[0],
                cameraX, y, (property[PRO_FLAG] & FLAG_MIRROR) == FLAG_MIRROR);
        if (explodeTimer >= 0) {
        	g.setColor(0xff0000);
        	g.drawString(String.valueOf(explodeTimer*50/1000), cameraX, y-10, Graphics.BOTTOM|Graphics.HCENTER);
        }
    }

    private void setDrop(int dropZ, int vx, int vy, int vz) {
        property[PRO_Z] = dropZ;

        property[PRO_VX] = vx;
        property[PRO_VY] = vy;
        property[PRO_VZ] = vz;
        time = 0;
    }

    /**
     * Position moves by v each tick, and z by vz*time + G*time*time/2 less its value a tick before,
     * with time counted since the last setDrop. z is landed once it, or its next step, reaches 0
     * or below, which also resets all velocities.
     */
    private boolean dropAction() {
        boolean isOnGround = false;

        newX = property[PRO_X];
        newY = property[PRO_Y];
        ++time;
        if (property[PRO_VX] != 0) {
            newX += property[PRO_VX];
        }
        if (property[PRO_VY] != 0) {
            newY += property[PRO_VY];
        }
        // By precedence this reads vz != 0 || (z > 0 && mass > 0): a massless bullet with vz 0
        // keeps its height and never lands here.
        if (property[PRO_VZ] != 0 || property[PRO_Z] > 0 && mass > 0) {
            // Worked step: vz 3 at time 1 adds 3 + (-8*1>>1) = -1, at time 2 adds 3 + (-8*3>>1) = -9.
            property[PRO_Z] += property[PRO_VZ] + ((G * (2 * time - 1)) >> 1);
            if (property[PRO_Z] <= 0 || property[PRO_VZ] + ((G * (2 * time + 1)) >> 1)+ property[PRO_Z] <= 0) {
                isOnGround = true;
                setDrop(0, 0, 0, 0);
            }
        }
        return isOnGround;
    }

    /**
     * Walks slots 39 down to 0. For each live bullet, in order: advance the animation, then let a
     * running countdown only tick down, let a dying bullet deal damage until its action ends,
     * start dying on a hit, and otherwise move it, handle landing and run the screen and collision
     * checks.
     */
    public static void action() {
        for (int i = 39; i >= 0; --i) {
            if (bullets[i].property[PRO_SHELL_ID] >= 0) {
                Bullet bullet = bullets[i];
                bullet.updateAnimation();
                if(bullet.explodeTimer >= 0){
                	bullet.explodeTimer --;
                	// The bullet dies when the countdown passes 0, so an explode time of 0 gives
                	// one tick.
                	if(bullet.explodeTimer == -1)bullet.setToDie();
                	continue;
                }
                if(bullet.property[PRO_STATE] == ST_DIE){
                    // The result is ignored here, so a dying bullet keeps hurting whatever
                    // overlaps it on each tick.
                    attack(bullet);
                    if (bullet.isActionOver()) {
                        bullet.destroy();
                    }
                    continue;
                }
                if(attack(bullet)){
                        bullet.setToDie();
                        continue;
                }

                if(bullet.dropAction()  ){
                	if( !bullet.isFirstOnGround ) {
                		bullet.isFirstOnGround = true;
                		// Bounce from height 30 with vz 3, drifting 2 per tick on x and y: z goes
                		// 29, 20, 3, and the lookahead lands it on the third tick.
                		bullet.setDrop(30, 2, 2, 3);
                	}
                	else {
                		if( bullet.property[PRO_EXPLODE_TIME] == -1 ) {
                			bullet.setToDie();
                			continue;
                		}
                		else {
                			// Converts at 1000/50, that is 20 ticks per unit, so 2 gives 40 ticks;
                			// the bullet still moves on this tick.
                			bullet.explodeTimer = bullet.property[PRO_EXPLODE_TIME] * 1000 / 50;
                		}
                	}
                }

                // Outside the near-screen box the bullet dies. A sky bullet ignores map collision,
                // a ground bullet dies on a colliding cell, and one with neither flag dies.
                if (Tools.isPointInRect(bullet.newX, bullet.newY, CGame.cameraNearScreenBox)) {
                    if(((bullet.property[PRO_FLAG] & FLAG_IN_SKY) == FLAG_IN_SKY)||
                       (((bullet.property[PRO_FLAG] & FLAG_ON_GROUND) == FLAG_ON_GROUND) &&
                        !CGame.curMap.isCollision(bullet.newX , bullet.newY))){
                        // move the bullet's marker on layer 3 to its new cell
                        CGame.curMap.setLayerData((byte) 3, bullet.property[PRO_X], bullet.property[PRO_Y], (byte)0);
                        bullet.property[PRO_X] = bullet.newX;
                        bullet.property[PRO_Y] = bullet.newY;
                        // Marker is the slot index minus 127; slot 5 writes -122.
                        CGame.curMap.setLayerData((byte) 3, bullet.property[PRO_X], bullet.property[PRO_Y], (byte)(bullet.property[PRO_SHELL_ID] - 127));
                    } else {
                        bullet.setToDie();
                    }
                }
                else {
                	bullet.setToDie();
                }
            }
        }
    }

    /**
     * Tests the current frame's type-2 box, placed at the bullet's map x and y minus z, against
     * targets within half a cell of the bullet's y; a 16-wide cell allows a gap below 8. Every
     * overlapping hero that can be hurt is hit and set to state hurtId+11. Only the first enemy is
     * hit, with state hurtId+13. The first destructible hit ends the method with true. Facing
     * comes from getDirWithFace with 1 when vx is positive, else 0.
     */
    private static boolean attack(Bullet bullet) {
        boolean isDestroy = false;
        short[] attackBound = CGame.animations[bullet.property[PRO_ANIMATION_ID]].getBoxesInfo((byte) 2, bullet.property[PRO_ACTION_ID], bullet.actionSquenceController[0]);
        Tools.translate2MapCoordinate(attackBound, bullet.property[PRO_X], bullet.property[PRO_Y] - bullet.property[PRO_Z]);
        if((bullet.property[PRO_FLAG] & FLAG_ATTACK_HERO) == FLAG_ATTACK_HERO){
            for (int ll = 0; ll < CGame.heros.length; ll++) {
                short bs[] = CGame.heros[ll].getCollisionBox();
                if((Math.abs(CGame.heros[ll].baseInfo[XObject.INFO_OBJ_Y] - bullet.property[PRO_Y]) < (CGame.curMap.getCellWidth() >> 1)) &&
                    Tools.isRectIntersect(attackBound,bs) &&
                    CGame.heros[ll].canBeHurt()){
                        if (bullet.property[PRO_VX] > 0)
                            CGame.heros[ll].for_dir = CGame.heros[ll].getDirWithFace((short)1);
                        else
                            CGame.heros[ll].for_dir = CGame.heros[ll].getDirWithFace((short)0);

                        CGame.heros[ll].setState((short)(Bullet.hurtId + 11));
                        CGame.heros[ll].hurtBy(bullet.objAttack, bullet.property[PRO_ATK]);
                        isDestroy = true;
                    }
            }
        }

        if((bullet.property[PRO_FLAG] & FLAG_ATTACK_ENEMY) == FLAG_ATTACK_ENEMY){
            for (int ll = 0; ll < CGame.pActorInScreen; ll++) {
                XObject obj = CGame.objList[CGame.actorInScreen[ll]];
                if (obj == null  ||
                    obj.checkFlag(XObject.FL_DEAD) ||
                    !obj.canBeHurt() ||
                    (Math.abs(obj.baseInfo[XObject.INFO_OBJ_Y] - bullet.property[PRO_Y]) >= (CGame.curMap.getCellWidth() >> 1))) {
                    continue;
                } else {
                    short bs[] = obj.getCollisionBox();
                    
                    if (Tools.isRectIntersect(attackBound, bs)&&
                    	obj instanceof XEnemy) {
                        if (bullet.property[PRO_VX] > 0)
                            obj.for_dir = obj.getDirWithFace((short) 1);
                        else
                            obj.for_dir = obj.getDirWithFace((short) 0);

                        obj.setState((short)(Bullet.hurtId + 13));
                        obj.hurtBy(bullet.objAttack, bullet.property[PRO_ATK]);
                        isDestroy = true;
                        break;
                    }
                }
            }
        }

        if((bullet.property[PRO_FLAG] & FLAG_ATTACK_GOODS) == FLAG_ATTACK_GOODS){
            for (int ll = 0; ll < CGame.pActorInScreen; ll++) {
                XObject obj = CGame.objList[CGame.actorInScreen[ll]];
                if (obj == null ||
                    obj.checkFlag(XObject.FL_DEAD) ||
                    !obj.canBeHurt() ||
                    (Math.abs(obj.baseInfo[XObject.INFO_OBJ_Y] - bullet.property[PRO_Y]) >= (CGame.curMap.getCellWidth() >> 1))){
                    continue;
                }else {
                    short bs[] = obj.getCollisionBox();
                    if (Tools.isRectIntersect(attackBound, bs) &&
                        obj instanceof XDestructible) {
                        if (bullet.property[PRO_VX] > 0)
                            obj.for_dir = obj.getDirWithFace((short) 1);
                        else
                            obj.for_dir = obj.getDirWithFace((short) 0);


                        obj.hurtBy(bullet.objAttack, bullet.property[PRO_ATK]);
                        return true;
                    }
                }
            }
        }
        return isDestroy;
    }
}

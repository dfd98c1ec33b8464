/*
 * A boss enemy whose stats come from a per-type polynomial in its level and whose behaviour is a
 * state machine stepped by action(). When a state's body animation ends, getActionType tests the
 * hero's collision box against two rectangles centred on the boss and picks a ready state. That
 * ready state snapshots the hero's position and switches to an attack. Each attack's effect is
 * then drawn and hit-tested from paint() through its own animation counter and draw flag. Damage
 * from these effects is therefore applied while painting, at the snapshotted position, and not
 * inside action().
 */
package game;

import javax.microedition.lcdui.Graphics;

public class XBOSS extends XObject {

    /**
     * Order values match the state values one to one; getActionType picks an order and then maps
     * it to setState.
     */
    public static final int ORDER_STAND = 0;//站

    public static final int ORDER_WAIT = 1;//走

    public static final int ORDER_READY1 = 2;//发现人

    public static final int ORDER_READY2 = 3;//准备攻击2     

    public static final int ORDER_READY3 = 4;

    public static final int ORDER_ATTACK1 = 5;//攻击1

    public static final int ORDER_ATTACK2 = 6;//攻击2

    public static final int ORDER_ATTACK3 = 7;

    public static final int ORDER_DIE = 8;
    public static final byte ST_OBJ_STAND = 0;//站
    public static final byte ST_OBJ_WAIT = 1;//走
    public static final byte ST_OBJ_READY1 = 2;//发现人
    public static final byte ST_OBJ_READY2 = 3;//准备攻击2     
    public static final byte ST_OBJ_READY3 = 4;
    public static final byte ST_OBJ_ATTACK1 = 5;//攻击1
    public static final byte ST_OBJ_ATTACK2 = 6;//攻击2
    public static final byte ST_OBJ_ATTACK3 = 7;
    public static final byte ST_OBJ_DIE = 8;
    /**
     * Indices into PROS, which updatePro fills from the formula table for this enemy type.
     */
    public static final byte PRO_INDEX_HP = 0;//气血
    public static final byte PRO_INDEX_MAX_HP = 1;//气血
    public static final byte PRO_INDEX_MP = 2;//灵气
    public static final byte PRO_INDEX_MAX_MP = 3;//灵气上限
    public static final byte PRO_INDEX_ATT = 4;//攻击力
    public static final byte PRO_INDEX_DEF = 5;//防御力
    public static final byte PRO_INDEX_DOUBLE = 6;//暴击率
    public static final byte PRO_INDEX_SPEED = 7;//速度
    public static final byte PRO_INDEX_SPECIAL = 8;//特殊技能
    public static final byte PRO_INDEX_ATT_UP = 9;//攻击力成长
    public static final byte PRO_INDEX_DEF_UP = 10;//防御力成长
    public static final byte PRO_INDEX_EXP_NEED = 11;//所需经验
    public static final byte PRO_BASIC_LEN = 12;//基本属性
    //敌人指针， 属性指针， 技能属性，物品掉落,
    public static final int PRO_ENEMY_TYPE = 22;
    public static final int PRO_ENEMY_LEVEL = 23;
    public static final int PRO_GOODS_LINKED = 24;
    public static final int PRO_GOODS_RATE = 25;
    public static final int PRO_EQUIPS_LINKED = 26;
    public static final int PRO_EQUIPS_RATE = 27;
    public static final int PRO_SHOPS_LINKED = 28;
    public static final int PRO_SHOPS_RATE = 29;
    public static final int PRO_SHOWHP = 30;//要恢复的HP ，怪 人物
    public static final int PRO_REFLASH = 31;
    public static final int PRO_ENEMY_CARRY_MONEY = 32;
    public static final int PRO_MONEY_RATE = 33;
    public static final int PRO_LENGTH = 34;//属性
    public static final int PRO_OBJ_SEE_WIDTH = 14;//可视宽度
    public static final int PRO_OBJ_SEE_HEIGHT = 15;// 可视高
    public static final int PRO_OBJ_ATTACK1_WIDTH = 16;//攻击1宽度
    public static final int PRO_OBJ_ATTACK1_HEIGHT = 17;//攻击1高度
    public static final int PRO_OBJ_ATTACK2_WIDTH = 18;//攻击2宽度
    public static final int PRO_OBJ_ATTACK2_HEIGHT = 19;//攻击2高度
    public static final int PRO_OBJ_ATTACK1_PROBABILITY = 20;//攻击1概率
    public static final int PRO_OBJ_ATTACK2_PROBABILITY = 21;//攻击2概率    
    //------------------------
    public final short[] PROS = new short[PRO_BASIC_LEN];
    //--------------------------------------------------
    private static final int FRAME_DELAY = 4;
    //------------------------------------------
    private boolean ishurt = false;
    /**
     * Hero positions captured when a ready state ends; each attack is drawn and hit-tested at
     * these fixed points, so the hero moving afterwards does not move the attack.
     */
    private short heroHurt1X = 0, heroHurt1Y = 0;
    private short heroHurt2X = 0, heroHurt2Y = 0;
    private short heroHurt3X = 0, heroHurt3Y = 0;
    /**
     * Boss-to-hero distance at the end of ready 1, used to scale each attack-1 segment's step
     * along that line.
     */
    private int hurtDis = 0;
    
    private boolean isDrawAttack2;
    private boolean isDrawAttack3 = false;
    
    private boolean isDrawAttack1 = false;
    /**
     * Per-effect animation counters: element 0 is the frame passed to drawing and box lookups, and
     * both elements being zero counts as finished.
     */
    private short[] attack2asc = new short[2];
    private short[] attack3asc = new short[2];
    /**
     * One counter per attack-1 segment, one row for each of the attack1MaxCount segments.
     */
    private short[][] asc4Attack1 = new short[12][2];
    
    private int order;
    private static final int attack1MaxCount=12;
    /**
     * Maps each state value to an animation action id; attack states bypass it in setAction.
     */
    public static final short[][] ACTION_ID_MAP = {
        {0}, {1}, {2}, {3}, {4},
        {5}, {6}, {7},
        {8}
    };

    public XBOSS() {
    }

    /**
     * Each stat is a*L³/100 + b*L²/100 + c*L/100 + d/100, truncating each term separately. For
     * example, at level 10 with a=1, b=20, c=300, d=5000 the terms are 10 + 20 + 30 + 50 = 110.
     * Results above the short range wrap on the cast.
     */
    private void updatePro() {
        int level = property[PRO_ENEMY_LEVEL];
        int level_2 = level * level;
        int level_3 = level_2 * level;
        for (int i = 0; i < PRO_BASIC_LEN; i++) {
            int a = Data.ROLE_FORMULA_PARAM[property[PRO_ENEMY_TYPE]][i][0];
            int n1 = a * level_3 / 100;
            int b = Data.ROLE_FORMULA_PARAM[property[PRO_ENEMY_TYPE]][i][1];
            int n2 = b * level_2 / 100;
            int c = Data.ROLE_FORMULA_PARAM[property[PRO_ENEMY_TYPE]][i][2];
            int n3 = c * level / 100;
            int d = Data.ROLE_FORMULA_PARAM[property[PRO_ENEMY_TYPE]][i][3];
            int n4 = (d / 100);
            int value = (n1 + n2 + n3 + n4);
            PROS[i] = (short) value;
        }
        // property 使用 XObject 的下标布局
        property[PRO_OBJ_HP] = PROS[PRO_INDEX_MAX_HP];
        property[PRO_OBJ_MAXHP] = PROS[PRO_INDEX_MAX_HP];
        property[PRO_OBJ_MP] = PROS[PRO_INDEX_MAX_MP];
        property[PRO_OBJ_MAXMP] = PROS[PRO_INDEX_MAX_MP];
        property[PRO_OBJ_PHYSICS_ATTACK] = PROS[PRO_INDEX_ATT];
        property[PRO_OBJ_PHYSICS_DEFENCE] = PROS[PRO_INDEX_DEF];
        property[PRO_OBJ_CRITIAL] = PROS[PRO_INDEX_DOUBLE];
        property[PRO_OBJ_MOVE_SPEED] = PROS[PRO_INDEX_SPEED];
    }

    @Override
    public void initProperty() {
        // Must run before updatePro, which reads the enemy type and level from the slots copied
        // here.
        property = new short[PRO_LENGTH];
        for (int i = 0; i < 20; i++) {
            property[PRO_OBJ_SEE_WIDTH + i] = baseInfo[22 + i];
        }

        updatePro();
        baseInfo[INFO_OBJ_STATE] = ST_OBJ_WAIT;

    }

    @Override
    public boolean canBeChucked() {
        return false;
    }

    @Override
    public boolean canBeHurt() {
        // The boss takes hits in every state except the death state.
        return baseInfo[INFO_OBJ_STATE] != ST_OBJ_DIE;
    }

    @Override
    public void doDie() {
        // Waits for the death animation to finish before marking the boss dead, hidden and
        // excluded from logic.
        if (isActionOver()) {
            setFlag(FL_DEAD);
            clearFlag(FL_VISIBLE);
            clearFlag(FL_DO_LOGIC);
        }
    }

    @Override
    public boolean hurtBy(XObject obj, int d_value) {
        // Subtracts the damage, then spawns one effect cartoon per decimal digit of its magnitude,
        // passing the digit plus 11. For example, 205 passes 13, 11 and 16 at x offsets 0, 15 and
        // 30, 52 units above the boss. Returns false once HP reaches zero or below, after
        // switching to the death state.
        property[PRO_OBJ_HP] -= d_value;
        String hp = String.valueOf(Math.abs(d_value));
        int s = 11;
        for (int i = 0; i < hp.length(); i++) {
            CartoonControlFactory.addACartoonControl(CGame.effectAniID, (short) (hp.charAt(i) + s - '0'),
                    baseInfo[INFO_OBJ_X] + i * 15 - CGame.cameraTX,
                    baseInfo[INFO_OBJ_Y] + (byte) -52 - CGame.cameraTY,
                    (byte) 0, (byte) 0, (byte) 0, (byte) 0, null, (byte) 1);
        }
        if (property[PRO_OBJ_HP] <= 0) {
            setState(ST_OBJ_DIE);
            return false;
        }

        return true;
    }

    @Override
    public byte[][] getSaveInfo() {
        return null;
    }

    /**
     * 设置状态
     */
    public void setState(byte st) {
        // setAction reads the new state, so the state must be stored before the face, direction
        // and action are refreshed.
        preState = baseInfo[INFO_OBJ_STATE];
        baseInfo[INFO_OBJ_STATE] = st;
        setFace();
        setDri();
        setAction();
    }

    @Override
    public void setAction() {
        // All three attack states use body action 1; the attacks' effects are drawn separately as
        // actions 5, 6 and 7 from paint.
        if (baseInfo[INFO_OBJ_STATE] == ST_OBJ_ATTACK1 || baseInfo[INFO_OBJ_STATE] == ST_OBJ_ATTACK2 || baseInfo[INFO_OBJ_STATE] == ST_OBJ_ATTACK3) {
            super.setAnimationAction((short) 1);
        } else if (baseInfo[INFO_OBJ_STATE] < ACTION_ID_MAP.length) {
            super.setAnimationAction((short) (ACTION_ID_MAP[baseInfo[INFO_OBJ_STATE]][0]));
        }
    }

    @Override
    public boolean action() {
        // While scanScript reports true, the state logic is skipped for this tick.
        if (scanScript()) {

            return false;
        }
        if (isAttackFrame()) {

        }
        switch (baseInfo[INFO_OBJ_STATE]) {
            case ST_OBJ_STAND:
                doStand();
                break;
            case ST_OBJ_WAIT:
                doWait();
                break;
            case ST_OBJ_READY1:
                doReady1();
                break;
            case ST_OBJ_READY2:
                doReady2();
                break;
            case ST_OBJ_READY3:
                doReady3();
                break;
             case ST_OBJ_ATTACK1:
                doAttack1();
               break;
            case ST_OBJ_ATTACK2:
                doAttack2();
                break;
            case ST_OBJ_ATTACK3:
                doAttack3();
                break;
            case ST_OBJ_DIE:
                doDie();
                break;
        }
        if (isKeyFrame()) {
            moveAttackDistance();
        }

        return false;
    }

    /**
     * Only the boss's own body animation is checked here, so a new state may be chosen while the
     * attack's effect is still being drawn.
     */
    private void doAttack3() {
        if (isActionOver(asc)) {
            getActionType();
        }
    }

    private void doAttack2() {
        if (isActionOver(asc)) {
            getActionType();
        }
    }

    private void doAttack1() {
        if (isActionOver()) {
            getActionType();
        }
    }

    //站停
    @Override
    public void doWait() {
        if (isActionOver()) {
            getActionType();
        }
    }

    /**
     * Damage lands only on a frame that is both a key frame and an attack frame, with a hurtable
     * hero within 14 units vertically of the effect's y whose box meets the effect's attack box.
     * The hero is then pushed away from the boss, turned to face it, and put in the state numbered
     * hurt id plus 11, and the boss's physical attack is applied as damage.
     */
    private void hurtHero(short frameID, short[] asc, short x, short y) {
        if (isKeyFrame(frameID, asc) && isAttackFrame(frameID, asc)) {
            ishurt = false;
            if (CGame.curHero != null && CGame.curHero.canBeHurt() && isSameLine(CGame.curHero, y)) {
                short[] attackRect = getAttackBox(frameID, asc, x, y);
                if (Tools.isRectIntersect(attackRect, CGame.curHero.getCollisionBox())) {
                    CGame.curHero.for_dir = getLeftOrRight(CGame.curHero.baseInfo[INFO_OBJ_X], baseInfo[INFO_OBJ_X]);
                    CGame.curHero.nextFace = getOppositeFace(baseInfo[INFO_OBJ_FACE]);
                                    CGame.curHero.setState((short)( getAttackFrameHurtID(frameID, asc)+11));
                    CGame.curHero.hurtBy(this, property[PRO_OBJ_PHYSICS_ATTACK]);
                    ishurt = true;

                }
            }
        }
    }

    /**
     * Re-arms the attack-3 effect at the hero's current position even if an earlier one is still
     * drawing.
     */
    private void doReady3() {
        if (isActionOver()) {
            isDrawAttack3 = true;
            heroHurt3X = CGame.curHero.baseInfo[INFO_OBJ_X];
            heroHurt3Y = CGame.curHero.baseInfo[INFO_OBJ_Y];
            setState(ST_OBJ_ATTACK3);

        }
    }

    private void doReady2() {
        if (isActionOver()) {
            isDrawAttack2 = true;
            heroHurt2X = CGame.curHero.baseInfo[INFO_OBJ_X];
            heroHurt2Y = CGame.curHero.baseInfo[INFO_OBJ_Y];
            setState(ST_OBJ_ATTACK2);

        }
    }

    private void doReady1() {
        if (isActionOver()) {
            isDrawAttack1 = true;
            heroHurt1X = CGame.curHero.baseInfo[INFO_OBJ_X];
            heroHurt1Y = CGame.curHero.baseInfo[INFO_OBJ_Y];
            int dx = Math.abs(baseInfo[INFO_OBJ_X] - CGame.curHero.baseInfo[INFO_OBJ_X]);
            int dy = Math.abs(baseInfo[INFO_OBJ_Y] - CGame.curHero.baseInfo[INFO_OBJ_Y]);
            // hurtDis is used as a divisor in drawAttack1, so it is at least 1; a hero standing
            // exactly on the boss has no offset to divide.
            hurtDis = Math.max(1, Tools.sqrt(dx * dx + dy * dy));
            // Restarts the segment window: no segment is live yet, and attackEnd counts paints
            // from 1.
            attackStart = 0;
            attackEnd = 1;
            setState(ST_OBJ_ATTACK1);
        }
    }


    //站立 停留
    private void doStand() {
        if (isActionOver()) {
            getActionType();
        }
    }

    /**
     * Each rectangle spans the full configured width and height centred on the boss; with width
     * 100 at x=200 it runs from 150 to 250. The attack-2 rectangle is tested first and leads to
     * ready 3. Otherwise the attack-1 rectangle leads to ready 1 or ready 2, chosen by
     * Tools.isHappened on the attack-1 probability, but only while no attack-1 effect is drawing.
     * In every other case the boss stands.
     */
    private void getActionType() {
        order = ORDER_STAND;
        short[] attackBoxRect1 = {(short) (baseInfo[INFO_OBJ_X] - property[PRO_OBJ_ATTACK1_WIDTH] / 2),
            (short) (baseInfo[INFO_OBJ_Y] - property[PRO_OBJ_ATTACK1_HEIGHT] / 2),
            (short) (baseInfo[INFO_OBJ_X] + property[PRO_OBJ_ATTACK1_WIDTH] / 2),
            (short) (baseInfo[INFO_OBJ_Y] + property[PRO_OBJ_ATTACK1_HEIGHT] / 2)};
        short[] attackBoxRect2 = {(short) (baseInfo[INFO_OBJ_X] - property[PRO_OBJ_ATTACK2_WIDTH] / 2),
            (short) (baseInfo[INFO_OBJ_Y] - property[PRO_OBJ_ATTACK2_HEIGHT] / 2),
            (short) (baseInfo[INFO_OBJ_X] + property[PRO_OBJ_ATTACK2_WIDTH] / 2),
            (short) (baseInfo[INFO_OBJ_Y] + property[PRO_OBJ_ATTACK2_HEIGHT] / 2)};
        if (Tools.isRectIntersect(CGame.curHero.getCollisionBox(), attackBoxRect2)) {
            order = ORDER_READY3;
        } else if (Tools.isRectIntersect(CGame.curHero.getCollisionBox(), attackBoxRect1) && !isDrawAttack1) {
            if (Tools.isHappened(property[PRO_OBJ_ATTACK1_PROBABILITY])) {
                order = ORDER_READY1;
            } else {
                order = ORDER_READY2;
            }

        }

        switch (order) {
            case ORDER_READY1:
                setState(ST_OBJ_READY1);
                break;
            case ORDER_READY2:
                setState(ST_OBJ_READY2);
                break;
            case ORDER_READY3:
                setState(ST_OBJ_READY3);
                break;
            default:

                setState(ST_OBJ_STAND);
        }

    }

    /**
     * Draws the body first, then every active attack effect on top, then face info 50 units above
     * unless the boss is dead.
     */
    @Override
    public void paint(Graphics g, int offX, int offY) {
        Animation ani = getAnimation();
        ani.drawFrameWithNoSuit(g, baseInfo[INFO_OBJ_ACTION_ID], asc[0], offX, offY, baseInfo[INFO_OBJ_FACE] == 0);
  if(isDrawAttack1)
            drawAttack1(g);

        if(isDrawAttack2)
            drawAttack2(g);

        if(isDrawAttack3)
            drawAttack3(g);
        if (!checkFlag(FL_DEAD)) {
            showFaceInfo(g, offX, offY - 50);
        }

    }
    
    
        /**
         * Hit-tests with the current counter before drawing at the snapshotted hero position in
         * screen coordinates; the end check runs only after the counter has been advanced.
         */
        private void drawAttack2(Graphics g) {
        hurtHero((short) 6, attack2asc, heroHurt2X, heroHurt2Y);
        Animation ani = getAnimation();
        ani.drawFrameWithNoSuit(g, 6, attack2asc[0], heroHurt2X - CGame.cameraTX, heroHurt2Y - CGame.cameraTY, baseInfo[INFO_OBJ_FACE] == 0);
        ani.updateActionSquenceController((short) 6, attack2asc);
        if (isActionOver(attack2asc)) {
            isDrawAttack2 = false;
          

        }

    }

    private void drawAttack3(Graphics g) {
        hurtHero((short) 7, attack3asc, heroHurt3X, heroHurt3Y);
        Animation ani = getAnimation();
        ani.drawFrameWithNoSuit(g, 7, attack3asc[0], heroHurt3X - CGame.cameraTX, heroHurt3Y - CGame.cameraTY, baseInfo[INFO_OBJ_FACE] == 0);
        ani.updateActionSquenceController((short) 7, attack3asc);
        if (isActionOver(attack3asc)) {
            isDrawAttack3 = false;          
        }

    }
/**
 * attackStart is the first segment still playing, and attackEnd/FRAME_DELAY is how many segments
 * have been released.
 */
int attackStart;
int attackEnd = 1;
    private void drawAttack1(Graphics g) {
        Animation ani = getAnimation();
        // The cap of attack1MaxCount*FRAME_DELAY (48) limits the loop to the attack1MaxCount
        // segments. Segment i first appears once attackEnd reaches 4(i+1), and attackEnd is 4 on
        // the third paint.
        if (attackEnd < attack1MaxCount*FRAME_DELAY) {
           attackEnd++;
        }
        // Once attackStart reaches attack1MaxCount-1, the flag is cleared so later paints skip
        // this method; this call still draws the remaining segment.
        if(attackStart==attack1MaxCount-1)
            isDrawAttack1=false;
        // 沿朝向主角的直线依次绘制各段攻击
        for (int i = attackStart; i < (attackEnd / FRAME_DELAY); i++) {
            // Segment i sits i*20 units along the boss-to-hero line, shifted by -60 in x and +20
            // in y. For a hero 100 units to the right on the same row (hurtDis 100), i=3 gives x =
            // boss x + 60 - 60 = boss x.
            int x = baseInfo[INFO_OBJ_X] + ((heroHurt1X-baseInfo[INFO_OBJ_X]) * 20 * i/hurtDis) - 60;
            int y = baseInfo[INFO_OBJ_Y] + ((heroHurt1Y-baseInfo[INFO_OBJ_Y]) * 20 * i/hurtDis) + 20;
            hurtHero((short) 5, asc4Attack1[i], (short)x , (short)y );

            ani.drawFrameWithNoSuit(g,  5, asc4Attack1[i][0], x - CGame.cameraTX, y - CGame.cameraTY, baseInfo[INFO_OBJ_FACE] == 0);
            ani.updateActionSquenceController((short) 5, asc4Attack1[i]);
            // A finished segment raises attackStart, so later loops start past it; segments are
            // assumed to finish in release order.
            if(isActionOver(asc4Attack1[i]))
                attackStart++;
        }
    }

    public boolean isActionOver(short[] asc) {
        return (asc[0] == 0 && asc[1] == 0)?true:false;
    }

    /**
     * 获得攻击矩形数据
     *
     * @param actionID 动作序列ID
     * @param asc 计数器
     * @return 攻击碰撞盒
     */
    public short[] getAttackBox(short actionID, short[] asc, short x, short y) {
        // Reads box type 2 for the given frame. When the boss faces 0 the x edges are negated and
        // swapped, so -10..30 becomes -30..10. The box is then translated to map coordinates at
        // x,y.
        short[] s = CGame.animations[baseInfo[INFO_OBJ_ANIMATION_ID]].getBoxesInfo((byte) 2, actionID, asc[0]);
        if ((s[0] != 0 || s[0] != s[2])
                && baseInfo[INFO_OBJ_FACE] == 0) {
            int t = s[0];
            s[0] = (short) -s[2];
            s[2] = (short) -t;
        }
        Tools.translate2MapCoordinate(s, x, y);
        return s;
    }

    /**
     * 是否是受击帧
     *
     * @param actionID 动作序列ID
     * @param asc 计数器
     */
    public boolean isKeyFrame(short actionID, short[] asc) {
        boolean isAF = CGame.animations[baseInfo[INFO_OBJ_ANIMATION_ID]].isAttackFrame(actionID, asc[0]);
        // True only on the first tick of a frame (asc[1] == 0) that the animation marks as an
        // attack frame.
        return (asc[1] == 0) && isAF;
    }

    /**
     * 是否是攻击帧
     *
     * @param actionID 动作序列ID
     * @param asc 计数器
     */
    public boolean isAttackFrame(short actionID, short[] asc) {

        int reserve = CGame.animations[baseInfo[INFO_OBJ_ANIMATION_ID]].getAttackFrameReserve(actionID, asc[0]);
        // Stores the frame's reserve value before the test, whatever the result.
        setRes(reserve);
        // Reserve values from 1 to 7 inclusive count as attack frames; the test also requires the
        // first tick of the frame.
        return (asc[1] == 0) && ((reserve > 0 && reserve < 8));
    }
//------------------------------------------

    /**
     * 是否在同一直线，攻击是否受影响用
     */
    public boolean isSameLine(XObject obj, short y) {
        // The test is inclusive, so a vertical gap of exactly 14 still counts as the same line.
        if (Math.abs(obj.baseInfo[INFO_OBJ_Y] - y) <= 14) {
            return true;
        }
        return false;
    }

    /**
     * 获得攻击帧的受击ID
     */
    public int getAttackFrameHurtID(short actionID, short[] asc) {
        return CGame.animations[baseInfo[INFO_OBJ_ANIMATION_ID]].getAttackFrameHurtID(actionID, asc[0]);
    }
}

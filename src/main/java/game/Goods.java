package game;

import javax.microedition.lcdui.Graphics;

/**
 * Ground item dropped in the world: it falls in ST_DROP, waits in ST_ON_GROUND to be picked up,
 * then blinks in ST_DIE before being flagged for removal.
 */
public class Goods
  extends XObject
{

  public static final byte PI_GOODS_TYPE = 14;
  public static final byte PI_GOODS_ID = 15;
  public static final byte TYPE_EXPENDABLE = 0;
  public static final byte TYPE_NORMAL_WEAPON = TYPE_EXPENDABLE + 1;
  public static final byte TYPE_OTHER_ITEM = TYPE_NORMAL_WEAPON + 1;

  public static final byte PRO_LENGTH = 16;

  public static final short PICK_UP_MAX_TIME = 400;

  public static final byte B_FALSE = 0;
  public static final byte B_TRUE = 1;

  /**
   * The Constant ACTION_ID_ON_GROUND.
   */
  public static final byte ACTION_ID_ON_GROUND = 0;
  /**
   * The Constant ACTION_ID_DIE.
   */
  public static final byte ACTION_ID_DIE = 2;
  /**
   * The Constant ACTION_ID_DROP.
   */
  public static final byte ACTION_ID_DROP = 1;
  /**
   * The Constant ACTION_ID_THROW.
   */
  public static final byte ACTION_ID_THROW = 3;

  public static final byte ItemLevel_1 = 6;
  public static final byte ItemLevel_2 = 7;
  public static final byte ItemLevel_3 = 8;
  public static final byte ItemLevel_4 = 9;
  public static final byte EquipLevel_5 = 10;
  public static final byte EquipLevel_6 = 11;

  public static final byte ST_ON_GROUND = 0;
  public static final byte ST_DROP = 1;
  public static final byte ST_DIE = 2;
  public static final byte ST_PICKUP = 3;
  public static final byte ST_FLY = 4;
  /**
   * Property keys in table order; the goods type and ID keys (14 and 15) sit at positions 5 and 1.
   */
  public static final byte[] PRO_KEY_LIST = new byte[]
    {-1, PI_GOODS_ID, 2, 3,
    100, PI_GOODS_TYPE, ItemLevel_1, ItemLevel_2, ItemLevel_3
    , ItemLevel_4,
    EquipLevel_5, EquipLevel_6
  };

  public static CGoods tempItem = null;
  public static int ranItemID = 0;
  short dropTime = 0;

    public String name;

    public String desc;

    /**
     * The speed a z.
     */
    public int speedAZ;

    /**
     * The speed z.
     */
    public int speedZ;

    /**
     * The hurt happend y.
     */
    public int hurtHappendY;

  public int getActionIDBase() {
    return 4;
  }

  public byte[][] getSaveInfo() {
    return null;
  }
    public void initProperty() {
        property = new short[PRO_LENGTH];
        property[PI_GOODS_TYPE] = 0;
        property[PI_GOODS_ID] = 0;
        setLayer((short) 0);
        baseInfo[INFO_OBJ_STATE] = ST_ON_GROUND;
    }

    /**
     * Sets the xy.
     *
     * @param x the x
     * @param y the y
     */
    public void setXY(short x, short y) {
        // Clamp into the map first, then pull back half a cell from any edge that was passed, so
        // the item never sits outside the map.
        if (x < 0) {
            x = (short) (CGame.curMap.getCellWidth() >> 1);
        }
        if (x > CGame.curMap.getMapWidth()) {
            x = (short) (CGame.curMap.getMapWidth()
                    - (CGame.curMap.getCellWidth() >> 1));
        }
        if (y < 0) {
            y = (short) (CGame.curMap.getCellHeight() >> 1);
        }
        if (y > CGame.curMap.getMapHeight()) {
            y = (short) (CGame.curMap.getMapHeight() -
                    (CGame.curMap.getCellHeight() >> 1));
        }

        int cw = CGame.curMap.getCellWidth();
        int ch = CGame.curMap.getCellHeight();

        // keep the item away from the left and right screen edges
        if (x <= CGame.cameraTX && x > CGame.cameraTX - (cw << 1)) {
            x = (short) (CGame.cameraTX + (cw >> 1));
        } else if (x >= CGame.cameraTX + CGame.SCREEN_W
                && x < CGame.cameraTX + CGame.SCREEN_W + (cw << 1)) {
            x = (short) (CGame.cameraTX + CGame.SCREEN_W
                    - (cw >> 1));
        }

        // search the surrounding cells for a free spot
        if (CGame.curMap.isCollision(x, y)) {
            x += cw;
            y += ch;

            boolean bFound = false;

            for (int i = 0; i < 3; i++) {
                for (int j = 0; j < 3; j++) {
                    if (i != 1 || j != 1) {
                        if (!CGame.curMap.isCollision(x, y)) {
                            bFound = true;
                            break;
                        }
                    }
                    x -= cw;
                }

                if (bFound)
                {
                    break;
                }
                x += cw * 3;
                y -= ch;
            }
        }

        // Position is fixed before the flags are set and the fall starts, since drop() enters
        // ST_DROP, which reads baseInfo[9] as the landing height.
        super.setXY(x, y);

        setFlag(FL_DO_LOGIC);

        setFlag(FL_VISIBLE);

        drop(2, 2, 10);
    }

    /**
     * Sets the action.
     */
    public void setAction() {
        switch (baseInfo[INFO_OBJ_STATE]) {
        case ST_ON_GROUND:
            baseInfo[INFO_OBJ_LAYER] = LAYER_BACK_GROUND;
            break;
        case ST_DROP: {
            dropTime = 0;
            // speedZ starts between -18 and -10, so the item rises first and the acceleration of 2
            // brings it back down. It lands at the y it had on entering the state.
            speedZ = Tools.getRandomInt(9) - 18;
            speedAZ = 2;
            hurtHappendY = baseInfo[INFO_OBJ_Y];
            baseInfo[INFO_OBJ_LAYER] = LAYER_SKY;
        }
        break;
        }
    }

    /**
     * Sets the state.
     *
     * @param state the state
     */
    public void setState(short state) {
        super.setState(state);
    }

    /**
     * Pickup.
     *
     * @param hero the hero
     */
    public void pickup(XHero hero) {
    boolean canPickUp = false;
    // Expendables heal a fraction of property[3]: ID 0 gives one fifth, ID 1 two fifths. Any other
    // expendable ID heals nothing but is still consumed.
    if (property[Goods.PI_GOODS_TYPE] == Goods.TYPE_EXPENDABLE) {
      if (property[Goods.PI_GOODS_ID] == 0) {
        hero.addHP(hero.property[PRO_OBJ_MAXHP] / 5);
      }
      else if(property[PI_GOODS_ID] == 1) {
        hero.addHP(hero.property[PRO_OBJ_MAXHP] *2 / 5);
      }
      canPickUp = true;
    }
    else if (property[Goods.PI_GOODS_TYPE] == Goods.TYPE_NORMAL_WEAPON) {
      tempItem = CGoods.createGoods(CGoods.TYPE_EQUIP,
                                    property[Goods.PI_GOODS_ID]);
      hero.addAEquip(tempItem, true);
      canPickUp = true;
    }
    else if (property[Goods.PI_GOODS_TYPE] == Goods.TYPE_OTHER_ITEM) {
      tempItem = CGoods.createGoods(CGoods.TYPE_ITEM,
                                    property[Goods.PI_GOODS_ID]);

      // Only this branch can refuse a pickup: it goes into the first hero's bag, not into the hero
      // passed in. Every ID except 8 and 9 is also used at once, once adding it succeeded.
      canPickUp = CGame.heros[0].addAItem(tempItem, true);
      if (canPickUp && property[Goods.PI_GOODS_ID] != 8
          &&property[Goods.PI_GOODS_ID] != 9) {
        hero.useItem(tempItem);
      }
    }

    // On success the item stops taking part in collision and logic, and flag 8192 marks it for
    // removal, matching the end of ST_DIE.
    if (canPickUp) {
      clearFlag(FL_VISIBLE);
      clearFlag(FL_DO_LOGIC);
      setFlag(FL_DEAD);

    }
  }

    /**
     * Drop.
     *
     * @param vx the vx
     * @param vy the vy
     * @param vz the vz
     */
    public void drop(int vx, int vy, int vz) {
        setFlag(FL_VISIBLE);
        setState(Goods.ST_DROP);
    }

    /**
     * Attack.
     *
     * @param mirror boolean
     * @param x int
     * @param y int
     * @param z int
     */
    public void attack(boolean mirror, int x, int y, int z) {
    }

    /*
     * (non-Javadoc)
     *
     * @see game.XObject#canBeHurt()
     */
    public boolean canBeHurt() {
        return false;
    }

    /*
     * (non-Javadoc)
     *
     * @see game.XObject#canBePickup(game.XObject)
     */
    public boolean canBePickup(XObject obj) {
        // Only a resting item can be picked up, and only when the picker's position point lies
        // inside this item's collision box.
        return baseInfo[INFO_OBJ_STATE] == ST_ON_GROUND && Tools.isPointInRect(
                obj.baseInfo[INFO_OBJ_X], obj.baseInfo[INFO_OBJ_Y], getCollisionBox());
    }

    /*
     * (non-Javadoc)
     *
     * @see game.XObject#doDie()
     */
    public void doDie() {
    }

  public boolean action() {
    // dropTime counts frames since the last drop; once it reaches 400 and the item is not already
    // dying, it starts to die wherever it is.
    dropTime++;
    if (dropTime >= PICK_UP_MAX_TIME && baseInfo[INFO_OBJ_STATE] != ST_DIE) {
      setState(ST_DIE);
    }
    else {
      switch (baseInfo[INFO_OBJ_STATE]) {
        case ST_DROP:
          // The height update is skipped when it would go below zero; speedZ keeps changing, so
          // the item turns and falls back.
          if (baseInfo[INFO_OBJ_Y] + speedZ >= 0) {
            baseInfo[INFO_OBJ_Y] += speedZ;
          }
          speedZ += speedAZ;
          if (baseInfo[INFO_OBJ_Y] >= hurtHappendY) {
            baseInfo[INFO_OBJ_Y] = (short) hurtHappendY;
            setState(ST_ON_GROUND);
          }
          break;
        case ST_DIE:
          // Removal waits more than 10 logic ticks and for the die animation to finish, so the
          // blink in paint stays visible.
          if (logicRunTime++ > 10 && isActionOver()) {
            clearFlag(FL_VISIBLE);

            clearFlag(FL_DO_LOGIC);
            setFlag(FL_DEAD);
            // remove this item from the pet's goods list
            for (int i = 0; i < CPet.GoodsPostion.size(); i++) {
              Goods goods = (Goods) CPet.GoodsPostion.elementAt(i);
              // Matching uses hashCode, so two items that shared a hash would be confused. Only
              // the first match is removed.
              if (goods != null && goods.hashCode() == hashCode()) {
                CPet.GoodsPostion.removeElementAt(i);
                break;
              }
            }
          }
          break;
      }
    }
    return false;
  }

    /**
     * Paint.
     *
     * @param g          the g
     * @param offsetArrX the offset arr x
     * @param offsetArrY the offset arr y
     */
    public void paint(Graphics g, int offsetArrX, int offsetArrY) {
        switch (baseInfo[INFO_OBJ_STATE]) {
        case ST_ON_GROUND:
            super.paint(g, offsetArrX, offsetArrY);
            break;
        case ST_DROP:
            super.paint(g, offsetArrX, offsetArrY);
            break;
        case ST_PICKUP:
            break;
        case ST_DIE:
            // While dying the item is drawn on every third tick to make it blink. In ST_PICKUP it
            // is not drawn at all.
            if (logicRunTime % 3 == 0) {
                super.paint(g, offsetArrX, offsetArrY);
            }
            break;
        case ST_FLY:
            super.paint(g, offsetArrX, offsetArrY);
            break;
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see game.XObject#canBeChucked()
     */
    public boolean canBeChucked() {
        return false;
    }

    /**
     * Hurt.
     */
    public void hurt() {
    }
}

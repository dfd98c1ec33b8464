/*
 * Runs a scripted tutorial. initProperty unpacks per-step triples from baseInfo: a prompt string
 * index, a string index whose characters form the required key sequence, and an effect id.
 * setTeachingObj makes an instance the shared curTeach and, on first activation, loads the first
 * step's key sequence. do_keyArray moves through that sequence as keys arrive and advances steps
 * until Teachend is set. drawTeaching shows the prompt or step animation each frame and, once the
 * end is reached, calls clear, which resets the static IsTeaching flag and marks the object dead.
 */
package game;

import javax.microedition.lcdui.Graphics;

public class XTeach extends XObject{
	public static XTeach curTeach = new XTeach();
	public static boolean IsTeaching;
	int curTeachIndex=0;
	
	public boolean ISLOCK_KEY;
	public boolean ISUI_TEACH;
	public short[] teachInfo;
	int[] curKeyArray;
	int curKeyIndex;
	public short teachLen;
	public short endInfo;
	public boolean Teachend;
	public CartoonControl[] cartoonControls;
	
	public static final byte PRO_OBJ_START_INFO=0;
	public static final byte PRO_OBJ_KEYARRAY_INFO=1;
	public static final byte PRO_OBJ_EFFECTID=2;
	public byte CartoonControlLen;
	public void initProperty(){
		ISLOCK_KEY=baseInfo[dActorClass.Index_Param_TEACH_LOCKKEY]==1;
		ISUI_TEACH=baseInfo[dActorClass.Index_Param_TEACH_UITEACH]==1;
		teachLen=baseInfo[dActorClass.Index_Param_TEACH_TEACHLEN];
		// One slot per step plus one spare. A step with a positive effect id fills its own slot, so
		// index CartoonControlLen, counting every step, is the spare slot left free.
		cartoonControls=new CartoonControl[1+teachLen];
		endInfo=baseInfo[dActorClass.Index_Param_TEACH_ENDINFO];
		 // Each step uses three shorts at i*3 plus a PRO_OBJ_ offset, so step 2 fills slots 6, 7
		 // and 8.
		 teachInfo=new short[teachLen*3];
		for(int i=0;i<teachLen;i++){
			teachInfo[0+i*3]=baseInfo[dActorClass.Index_Param_TEACH_STARTINFO0+(i*3+PRO_OBJ_START_INFO)];
			teachInfo[1+i*3]=baseInfo[dActorClass.Index_Param_TEACH_STARTINFO0+(i*3+PRO_OBJ_KEYARRAY_INFO)];
			teachInfo[2+i*3]=baseInfo[dActorClass.Index_Param_TEACH_STARTINFO0+(i*3+PRO_OBJ_EFFECTID)];
			if(teachInfo[i*3+2]>0)
			{
				cartoonControls[i]=new CartoonControl(CGame.effectAniID, teachInfo[i*3+2], 200, 120, 0, 0, false,(byte)-1,100);
			}
			CartoonControlLen++;
		}
	}
	
	public static int drawTeachingColor = 3143407;
	public static int counter = 0;
	static Animation anim = null;
	static short[] actionSquenceController = new short[7];
	
	public int addCartoonControl(
			short animation, short action, int x, int y, int offsetx, int offsety ,boolean isGetXY,byte times,int layer) {
		// Takes the first null slot and returns its index, or returns -1 when every slot is taken.
		for (int j = 0; j < cartoonControls.length; j++) {
			if (cartoonControls[j] == null) {
				cartoonControls[j] = new CartoonControl(animation, action, x, y, offsetx,
						offsety, isGetXY,times,layer);
				return j;
			}
		}
		return -1;
	}
	public void delCartoonControl(int i){
		if (cartoonControls[i] != null) {
			cartoonControls[i] = null;
		}
	}
	public void delAllCartoonControl(){
		for (int j = cartoonControls.length; --j > 0;) {
			delCartoonControl(j);
		}
		cartoonControls=null;
	}
	@Override
	public byte[][] getSaveInfo() {
		return null;
	}

	@Override
	public void setAction() {
		
	}
	public void setTeachingObj(XObject xo){
		XTeach teach = (XTeach) xo;
		curTeach = teach;
		// Only an activation made while IsTeaching is false loads a key array. Later calls just
		// swap curTeach and keep the current sequence.
		if (!IsTeaching) {
			IsTeaching = true;
			upCurKeyArray();
		}
	}
	void do_Teaching() {
		// Once every step has been passed, the object takes itself out of logic without releasing
		// its cartoon controls.
		if (curTeachIndex >= teachLen) {
			// 离开教学 直接remove
			setFlag(FL_DEAD);
			clearFlag(FL_DO_LOGIC);
		}
	}
	public boolean canBeHurt() {
		return false;
	}
	public boolean canBeChucked() {
		return false;
	}
	int keyTimer;	
	
	public void drawTeaching(Graphics g){
		if (ISUI_TEACH) {
			int pos_y;
			if (CGame.gameState == CGame.ST_GAME_UI) {
				pos_y= 30;
			} else {
				pos_y= 200;
			}
			
			// The text colour toggles every seventh call, because counter is reset only after the
			// post-incremented value exceeds 5.
			if(counter++ >5){
				counter=0;
				
				drawTeachingColor=( drawTeachingColor ==3143407?-1:3143407 );
			}
			Tools.fillPolygon(g, 0, pos_y, 400, 22, -1409286144);
			
			StringBuffer sb = new StringBuffer();
			if (Teachend) {
				
				// After Teachend, the end message is drawn until keyTimer passes 10, and then the
				// banner switches off. keyTimer is also used by the key-reset timer in
				// do_keyArray.
				if(++keyTimer > 10){
					ISUI_TEACH=false;
				}else{
					sb.append(CGame.levelStrings[endInfo]);
					FontDrawer.drawString(g, sb.toString(), 200, pos_y+5, 17, drawTeachingColor);
				}
				
			}else{
				
				sb.append(CGame.levelStrings[teachInfo[curTeachIndex*3+0]]);
				FontDrawer.drawString(g, sb.toString(), 200, pos_y+5, 17, drawTeachingColor);
			
				if (teachInfo[curTeachIndex * 3 + 2] != -1) {

					anim=CGame.animations[9];
					// The step's effect id plus 102 selects the action in animation 9.
					// actionSquenceController carries the frame state between calls.
					anim.drawFrame(
							g,
							teachInfo[curTeachIndex * 3
							          + 2] + 102, // 当前动作序号，索引偏移102
							actionSquenceController[0],// 当前动作帧动作显示帧
							200,
							120, false);
					anim.updateActionSquenceController(CGame.actionId,
							actionSquenceController);
				}
				anim=null;
				/*** 挂载动画显示 **/
				if (cartoonControls[CartoonControlLen] != null) {
					cartoonControls[CartoonControlLen].paint(g, 100, 1, 100);
				}
			}
		} else if (Teachend) {
			if (cartoonControls[CartoonControlLen] != null) {
				cartoonControls[CartoonControlLen].paint(g, 200, 120, 100);
				if (cartoonControls[CartoonControlLen].isActionOver()) {
					clear();
				}
			} else {
				clear();
			}

		} else {
			if (cartoonControls[curTeachIndex] != null) {
				cartoonControls[curTeachIndex].paint(g, 200, 70, 100);
			}
		}
	}
		void upCurKeyArray() {
			curKeyArray = getKeyArray();
		}

		int[] getKeyArray() {
			int len = CGame.levelStrings[teachInfo[curTeachIndex * 3+ 1]]
					.length();
			int[] arr = new int[len];
			for (int i = 0; i < len; i++) {
				arr[i] = CGame.levelStrings[teachInfo[curTeachIndex * 3
						+ 1]].charAt(i);
				// Character codes 97 and 98 become 6 and 7. This lets them match keyId values 6
				// and 7, which the switch in do_keyArray leaves unchanged.
				if(arr[i]==97){
					arr[i] = 6;
				}
				if(arr[i]==98){
					arr[i] = 7;
				}
			}
			return arr;
		}

		boolean do_keyArray(int keyId) {
			if (Teachend) {
				return true;
			}
			
			// Key ids 1 to 5 are turned into the digit characters used in the sequence strings, so
			// id 1 must match a '2'.
			switch(keyId){
			case 1:
				keyId = '2';
				break;
			case 2:
				keyId = '8';
				break;
			case 3:
				keyId = '4';
				break;
			case 4:
				keyId = '6';
				break;
			case 5:
				keyId = '5';
				break;
			}
			
			// Without the UI banner, the sequence position resets on every sixth call, so the keys
			// must be entered within that window.
			if (!ISUI_TEACH) {
				keyTimer++;
				if (keyTimer >= 3 * 2) {
					keyTimer = 0;
					curKeyIndex = 0;
				}
			}
			// For a sequence of length 3, the third match resets curKeyIndex to 0 and increments
			// curTeachIndex. After the last step it sets Teachend; otherwise it loads the next key
			// array.
			if (keyId == curKeyArray[curKeyIndex]) {
				curKeyIndex++;
				if (curKeyIndex == curKeyArray.length) {
					curKeyIndex = 0;
					curTeachIndex++;
					if (curTeachIndex >= teachLen) {
						Teachend = true;
					}else{
						upCurKeyArray();
					}
				}
			} else{
				// A wrong key leaves the position unchanged. Only this branch can return false,
				// and only when ISLOCK_KEY is set.
				if (ISLOCK_KEY) {
					return false;
				} else {
					return true;
				}
			}
			return true;
		}
		void clear(){
			// Resetting the static flag lets a later setTeachingObj load a fresh key array.
			IsTeaching = false;
			setFlag(FL_DEAD);
			clearFlag(FL_DO_LOGIC);
			delAllCartoonControl();
		}
		static void clearTeaching(){
			IsTeaching = false;
		}
	}

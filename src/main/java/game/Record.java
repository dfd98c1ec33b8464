/*
 * Saves and loads game progress in MIDP record stores, with one record per save slot and record
 * ids running from 1 to NUM_RMS_RECORD. saveToRMS turns live game state into bytes with
 * getRMSBytes and writes them with saveRMSBytes. readFromRMS fetches bytes with readRMSBytes and
 * passes them to parseRMSBytes, so the two byte layouts must match field by field and in the same
 * order. Hero data goes to DB_ROL, level and mission progress to DB_SCE, and currency, message,
 * gift, level-open and shop data to DB_PUB. Loaded heroes land in savedHeroTemp and slot labels in
 * recordInfo, both indexed by record id minus one.
 */
package game;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Enumeration;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;
import javax.microedition.rms.RecordStoreNotFoundException;

public class Record{
	/**
	 * Slot count: savedHeroTemp and recordInfo have this length, so slot ids 1 to 3 map to indexes
	 * 0 to 2.
	 */
	public static final byte NUM_RMS_RECORD			= 3;
	
	public static final byte RECORD_ID_0			= 1;
	public static final byte RECORD_ID_1			= 2;
	public static final byte RECORD_ID_2			= 3;
	
	public static final String DB_ROL				= "RMS_RZSG_ROL";
	public static final String DB_SCE				= "RMS_RZSG_SEN";
	public static final String DB_PUB				= "RMS_RZSG_PUB";
	public static final String DB_CFG				= "RMS_RZSG_CFG";
	
	public static byte RECORD_CUR_ID = 1;
	/**
	 * Hero per slot as last loaded or saved; a null entry gets the empty-slot label TIP_RECORD[0].
	 */
	public static XHero[] savedHeroTemp = new XHero[NUM_RMS_RECORD];
	public static String[] recordInfo;
	
	/**
	 * True when DB_ROL holds at least one record. Slots cleared by deleteRMS(int) still count,
	 * because they keep a one-byte record. A missing store or any RecordStoreException yields
	 * false.
	 */
	public static boolean bHadSaveRecord(){
		boolean isHaveLevel;
		try{
			RecordStore rs = RecordStore.openRecordStore(DB_ROL, false);
			if(rs != null && rs.getNumRecords() > 0)
				isHaveLevel = true;
			else isHaveLevel = false;
			rs.closeRecordStore();
		}
		catch (RecordStoreFullException e){
			isHaveLevel = false;
		}
		catch(RecordStoreNotFoundException e){
			isHaveLevel = false;
		}
		catch(RecordStoreException e){
			isHaveLevel = false;
		}
		return isHaveLevel;
	}
	
	/**
	 * Removes the hero, scene and config stores entirely; DB_PUB is left in place.
	 */
	public static void deleteAll(){
		try{
			deleteRMS(DB_ROL);
			deleteRMS(DB_SCE);
			deleteRMS(DB_CFG);
		}
		catch(Exception e){
		}
	}
	
	/**
	 * Opening with false throws when the store does not exist, and the catch ignores that. The
	 * store is closed first because MIDP refuses to delete a record store that is still open.
	 */
	public static void deleteRMS(String dbName){
		try{
			RecordStore rs = RecordStore.openRecordStore(dbName, false);
			if(rs != null){
				rs.closeRecordStore();
				RecordStore.deleteRecordStore(dbName);
			}
		}
		catch(Exception e){
		}
	}
	
	/**
	 * Clears one slot without deleting records. The cached hero and label are reset, and the
	 * slot's record in DB_ROL and DB_SCE becomes the single byte 0, which readFromRMS treats as
	 * empty. Record ids therefore stay in place for later setRecord calls. Any exception is
	 * swallowed.
	 */
	public static void deleteRMS(int recordID){
		try {
			recordInfo[recordID-1] = Data.TIP_RECORD[0];
			savedHeroTemp[recordID-1] = null;
			
			RecordStore rs = RecordStore.openRecordStore(DB_ROL, false);
			if (rs != null && rs.getNumRecords() >= recordID){
				rs.setRecord(recordID, new byte[]{0}, 0, 1);
			}
			rs.closeRecordStore();
			
			rs = RecordStore.openRecordStore(DB_SCE, false);
			if (rs != null && rs.getNumRecords() >= recordID){
				rs.setRecord(recordID, new byte[]{0}, 0, 1);
			}
			rs.closeRecordStore();
		} 
		catch (Exception e) {
		}
	}
	
	/**
	 * Builds the record body for dbName from live state, writing through dos into baos and
	 * returning its bytes. Variable-length arrays and tables are written with an int count first.
	 * ACTION_ORDER, personal records and achievements have no count, because the reader takes
	 * their sizes from a new XHero and the Achievement constants. DB_CFG returns an empty array,
	 * and any other name returns null.
	 */
	private static byte[] getRMSBytes(String dbName, int recordID, ByteArrayOutputStream baos, DataOutputStream dos)  throws Exception {
		byte[] data = null;
		int i = 0;
		if(dbName.equals(DB_ROL)){
			//-----------存档:exp
			dos.writeInt(CGame.curHero.curExp);
			dos.writeInt(CGame.curHero.curNeedExp);
			dos.writeInt(CGame.curHero.money);
			
			dos.writeInt(CGame.curHero.hero_ChangeTime);
			dos.writeInt(CGame.curHero.hero_RageValue);
			dos.writeInt(CGame.curHero.hero_LV_Limit);
			
			//-----------存档:基本属性
			dos.writeInt(CGame.curHero.property.length);
			for(i = 0; i < CGame.curHero.property.length; i++){
				dos.writeShort(CGame.curHero.property[i]);
			}
			
			//----------存档:装备属性
			Enumeration e = CGame.curHero.hsEquipList.keys();
			dos.writeInt(CGame.curHero.hsEquipList.size());
			while(e.hasMoreElements()){							//基本属性、加成属性
				CGoods equip = (CGoods) CGame.curHero.hsEquipList.get(e.nextElement());
				Tools.saveArrayShort1(equip.property, dos);
				Tools.saveArrayShort1(equip.affectProperty, dos);
			}
			
			//-----------存档:道具
			e = CGame.curHero.hsItemList.keys();
			dos.writeInt(CGame.curHero.hsItemList.size());
			while(e.hasMoreElements()){
				CGoods item = (CGoods) CGame.curHero.hsItemList.get(e.nextElement());			
				Tools.saveArrayShort1(item.property, dos);
			}
			
			//-----------存档: 技能
			dos.writeInt(CGame.curHero.skills.length);
			for(i = 0; i < CGame.curHero.skills.length; i++){
				Skill skill = CGame.curHero.skills[i];
				dos.writeShort(skill.getSkillID());
				dos.writeShort(skill.getLevel());
				dos.writeBoolean(skill.hasLearn());
				dos.writeShort(skill.getPointCount());
				dos.writeShort(skill.getHotKeyIndex());
				dos.writeShort(skill.getCDMaxTime());
			}
			
			//-----------存档:基本信息
			dos.writeInt(CGame.curHero.baseInfo.length);
			for(i = 0; i < CGame.curHero.baseInfo.length; i++){
				dos.writeShort(CGame.curHero.baseInfo[i]);
			}
			
			//-----------存档:成长值
			dos.writeInt(CGame.curHero.PROS.length);
			for(i = 0; i < CGame.curHero.PROS.length; i++){
				dos.writeShort(CGame.curHero.PROS[i]);
			}
			
			//-----------存档:物品改变的主角属性
			dos.writeInt(CGame.curHero.propertyChangeByItem.length);
			for(i = 0; i < CGame.curHero.propertyChangeByItem.length; i++){
				dos.writeShort(CGame.curHero.propertyChangeByItem[i]);
			}
			
			//-----------存档:宠物
			e = CGame.curHero.hsPetList.keys();
			// addPetIndex is written before the pet count, and the reader reads it at the same
			// point.
			dos.writeInt(CGame.curHero.addPetIndex);
			dos.writeInt(CGame.curHero.hsPetList.size());
			while(e.hasMoreElements()){
				String keyStr = (String) e.nextElement();						
				CPet pet = (CPet) CGame.curHero.hsPetList.get(keyStr);
				// Pet keys must be decimal strings, since they are stored as ints and turned back
				// into strings on load.
				dos.writeInt(Integer.parseInt(keyStr));
				Tools.saveArrayShort1(pet.property, dos);
				Tools.saveArrayShort1(pet.baseInfo, dos);
					
				dos.writeInt(pet.skillHasLearn.length);
				for(i  = 0; i < pet.skillHasLearn.length; i++){
					dos.writeBoolean(pet.skillHasLearn[i]);
				}
			}
			//-----------存档：当前出击宠物
			if(CGame.curHero.carryPet != null){
				dos.writeInt(CGame.curHero.carryPet.key);
			}
			else {
				// 0 means no carried pet. On load it resolves to null unless some pet is stored
				// under key 0.
				dos.writeInt(0);
			}
			//-----------存档：战斗中队员可用动作
			for (i = 0; i < CGame.curHero.ACTION_ORDER.length; i++) {
				Tools.saveArrayInt1(CGame.curHero.ACTION_ORDER[i], dos);
			}
			//-----------存档：宠物辅助
			dos.writeBoolean(CPet.petAidOpen);
			//-----------存档：一键攻击
			dos.writeBoolean(CGame.bOneKeyAttackOn);	
			
			//-----------存档：游戏纪录
			for(i = 0; i < Achievement.PERSONAL_RECORD_MAX_NUM; i++){
				dos.writeInt(CGame.curHero.PERSONAL_RECORD[i]);
			}
			//-----------存档：成就   是否完成、是否领取
			for(i = 0; i < Achievement.MAX_ACHIEVEMENT; i++){
				dos.writeBoolean(CGame.curHero.ACHIEVEMENT_FINISHED[i]);
				dos.writeBoolean(CGame.curHero.hasGet[i]);
			}
			
			// Takes all bytes written so far; dos needs no flush because DataOutputStream writes
			// straight into baos.
			data = baos.toByteArray();
		}
		else if(dbName.equals(DB_SCE)){
			//----------存档:关卡
			dos.writeByte(CGame.curLevelID);
			dos.writeInt(CGame.opend_LevelCount);
			dos.writeInt(CGame.CL_curIndex);
			
			dos.writeInt(CGame.choose_Hero_Index);
			//-----------存档:新手引导任务ID
			dos.writeInt(CGame.quest);
			
			//-----------存档:系统变量
			dos.writeInt(100);
			for(i = 0; i < 100; i++){
				dos.writeShort(CGame.systemVariates[i]);
			}
			
			//-----------存档:任务变量
			dos.writeInt(Mission.missions.length);
			for(i = 0; i < Mission.missions.length; i++){
				if(Mission.missions[i] != null){
					dos.writeShort(Mission.missions[i].value);
				}
			}
			
			// The live hero object itself is cached for this slot and its label refreshed while
			// the bytes are built, before the store write is attempted.
			savedHeroTemp[recordID-1] = CGame.curHero;
			checkRecordInfo((byte)recordID);
			
			data = baos.toByteArray();
		}
		else if(dbName.equals(DB_PUB)){
			dos.writeInt(MessageQQ.Diamonds_Count);
			
			//消息接收生命
			dos.writeInt(MessageQQ.message_Info.length);
			for(i = 0; i < MessageQQ.message_Info.length; i++){
				dos.writeInt(MessageQQ.message_Info[i]);
			}
			
			//每日礼包领取时间
			dos.writeInt(CGame.dailyGift_info.length);
			for(i = 0; i < CGame.dailyGift_info.length; i++){
				dos.writeInt(CGame.dailyGift_info[i]);
			}
			
			//开放关卡信息
			dos.writeInt(CGame.open_LV_Info.length);
			for(i = 0; i < CGame.open_LV_Info.length; i++){
				dos.writeBoolean(CGame.open_LV_Info[i]);
			}
			
			//商店商品列表
			Enumeration e = UI_1.store_ItemList.keys();
			dos.writeInt(UI_1.store_ItemList.size());
			while(e.hasMoreElements()){
				CGoods item = (CGoods) UI_1.store_ItemList.get(e.nextElement());
				Tools.saveArrayShort1(item.property, dos);
			}
			
			e = UI_1.store_EquipList.keys();
			dos.writeInt(UI_1.store_EquipList.size());
			while(e.hasMoreElements()){
				CGoods equip = (CGoods) UI_1.store_EquipList.get(e.nextElement());
				Tools.saveArrayShort1(equip.property, dos);
				Tools.saveArrayShort1(equip.affectProperty, dos);
			}
			
			data = baos.toByteArray();
		}
		else if(dbName.equals(DB_CFG)){
			data = baos.toByteArray();
		}
		return data;
	}
	
	/**
	 * Reads the fields in exactly the order getRMSBytes wrote them. DB_ROL fills savedHeroTemp
	 * and the live pet-aid and one-key-attack settings, while the other stores write straight
	 * into live game state.
	 */
	private static boolean parseRMSBytes(String dbName, int recordID, DataInputStream dis)  throws Exception {
		int i = 0, j = 0;
		if(dbName.equals(DB_ROL)){
			int tempHeroID = recordID - 1;
			// The slot is replaced with a fresh XHero before any read, so a read that throws
			// partway leaves a partly filled hero in savedHeroTemp.
			savedHeroTemp[tempHeroID] = null;			
			//-----------存档:保存数据
			savedHeroTemp[tempHeroID] = new XHero();
			savedHeroTemp[tempHeroID].curExp = dis.readInt();
			savedHeroTemp[tempHeroID].curNeedExp = dis.readInt();
			savedHeroTemp[tempHeroID].money = dis.readInt();
			
			savedHeroTemp[tempHeroID].hero_ChangeTime = dis.readInt();
			savedHeroTemp[tempHeroID].hero_RageValue = dis.readInt();
			savedHeroTemp[tempHeroID].hero_LV_Limit = dis.readInt();
			
			//-----------存档:基本属性
			int size = dis.readInt();
			// An existing property array is reused, so the saved count must not exceed its length;
			// only a null array is sized from the save.
			if(savedHeroTemp[tempHeroID].property == null){
				savedHeroTemp[tempHeroID].property = new short[size];
			}
			for (i = 0; i < size; i++) {
				savedHeroTemp[tempHeroID].property[i] = dis.readShort();
			}
			//-----------存档:装备
			size = dis.readInt();
			for (i = 0; i < size; i++) {
				CGoods equip = new CGoods();
				equip.property = Tools.readArrayShort1(dis);
				equip.affectProperty = Tools.readArrayShort1(dis);
				
				// Items are keyed by getKey() as a string, so two saved entries with the same key
				// collapse into one.
				savedHeroTemp[tempHeroID].hsEquipList.put(equip.getKey() +"", equip);
			}
			//-----------存档:道具				
			size = dis.readInt();
			for (i = 0; i < size; i++) {
				CGoods item = new CGoods();
				item.property = Tools.readArrayShort1(dis);
						
				savedHeroTemp[tempHeroID].hsItemList.put(item.getKey() +"", item);
			}
			
			//-----------存档: 技能
			int skillSize = dis.readInt();
			for(i = 0; i <skillSize; i++){
				// Skills are stored into the skills array of the new XHero, which must already
				// hold at least skillSize entries.
				Skill skill = new Skill(i);
				skill.setSkillID(dis.readShort());
				skill.setLevel(dis.readShort());
				skill.setHasLearn(dis.readBoolean());
				skill.setPointCount(dis.readShort());
				skill.setHotKeyIndex(dis.readShort());
				skill.setCDMaxTime(dis.readShort());
				savedHeroTemp[tempHeroID].skills[i] = skill;
			}
			//-----------存档:基本信息 				
			size = dis.readInt();				
			// Unlike property, baseInfo, PROS and propertyChangeByItem are always reallocated to
			// the saved size.
			savedHeroTemp[tempHeroID].baseInfo = new short[size];	
			for(i = 0; i < size; i++){
				savedHeroTemp[tempHeroID].baseInfo[i] = dis.readShort();
			}				
			//-----------存档:成长值		
			size = dis.readInt();
			savedHeroTemp[tempHeroID].PROS = new short[size];
			for(i = 0; i < size; i++){
				savedHeroTemp[tempHeroID].PROS[i] = dis.readShort();
			}
			//-----------存档:物品改变的主角属性
			size = dis.readInt();
			savedHeroTemp[tempHeroID].propertyChangeByItem = new short[size];
			for(i = 0; i < size; i++){
				savedHeroTemp[tempHeroID].propertyChangeByItem[i] = dis.readShort();
			}
			//-----------存档:宠物
			savedHeroTemp[tempHeroID].addPetIndex = dis.readInt();
			
			size = dis.readInt();
			for(i = 0; i < size; i++){
				int key = dis.readInt();
				CPet tmpPet = new CPet();
				tmpPet.key = key;
				tmpPet.property = Tools.readArrayShort1(dis);
				tmpPet.baseInfo = Tools.readArrayShort1(dis);					
				int length = dis.readInt();
				// The skillHasLearn array of a new CPet must be at least as long as the saved
				// length.
				for(j = 0; j < length; j++){
					tmpPet.skillHasLearn[j] = dis.readBoolean();
				}
				savedHeroTemp[tempHeroID].hsPetList.put( key +"", tmpPet);
			}
			int tempCarryPetKey = dis.readInt();
			// Looks the carried pet up among the pets just loaded. For example, a saved key 5
			// finds the pet put under "5", and 0 finds none unless a pet has key 0.
			savedHeroTemp[tempHeroID].carryPet = (CPet)savedHeroTemp[tempHeroID].hsPetList.get(String.valueOf(tempCarryPetKey));
			//-----------存档：战斗中队员可用动作	
			for (i = 0; i < savedHeroTemp[tempHeroID].ACTION_ORDER.length; i++) {
				savedHeroTemp[tempHeroID].ACTION_ORDER[i] =Tools.readArrayInt1(dis);
			}
			//-----------存档：宠物辅助
			CPet.petAidOpen	= dis.readBoolean();
			//-----------存档：一键攻击
			CGame.bOneKeyAttackOn = dis.readBoolean();
			//-----------存档：游戏纪录
			for(i = 0; i < Achievement.PERSONAL_RECORD_MAX_NUM; i++){
				savedHeroTemp[tempHeroID].PERSONAL_RECORD[i] = dis.readInt();
			}
			//-----------存档：成就   是否完成、是否领取
			for(i = 0; i < Achievement.MAX_ACHIEVEMENT; i++){
				savedHeroTemp[tempHeroID].ACHIEVEMENT_FINISHED[i] = dis.readBoolean();
				savedHeroTemp[tempHeroID].hasGet[i] = dis.readBoolean();
			}
		}
		else if(dbName.equals(DB_SCE)){
			//-----------存档:关卡
			CGame.curLevelID = dis.readByte();
			//-----------存档:		开放的关卡数
			CGame.opend_LevelCount = dis.readInt();
			//-----------存档:选择的关卡
			CGame.CL_curIndex = dis.readInt();
			CGame.choose_Hero_Index = dis.readInt();
			//-----------存档:新手引导任务ID
			CGame.quest = dis.readInt();
			// A positive guide quest id also restores the mission mask, mission status and
			// taskRightEndX; zero or less leaves them untouched.
			if(CGame.quest > 0){
				Mission.maskMissionID = CGame.quest;
				CGame.missionStatus = 2;
				CGame.taskRightEndX = 194;
			}
			//-----------存档:系统变量
			int size = dis.readInt();	
			// Writes straight into systemVariates, which must hold at least the saved count (100
			// as written).
			for(i = 0; i < size; i++){
				CGame.systemVariates[i] = dis.readShort();
			}
			//-----------存档:任务变量
			size = dis.readInt();
			for(i = 0; i < size; i++){
				if(Mission.missions[i] != null){
					Mission.missions[i].value = dis.readShort();
				}
			}
		}
		else if(dbName.equals(DB_PUB)){
			MessageQQ.Diamonds_Count = dis.readInt();
			
			//消息接收生命
			int messagesize = dis.readInt();
			
			// Arrays are reallocated only when missing or of a different length; otherwise the
			// saved values overwrite the existing array in place.
			if(MessageQQ.message_Info == null || MessageQQ.message_Info.length != messagesize){
				MessageQQ.message_Info = new int[messagesize];
			}
			
			for(i = 0; i < messagesize; i++){
				MessageQQ.message_Info[i] = dis.readInt();
			}
			
			//每日礼包领取时间
			int giftcount = dis.readInt();
			
			if(CGame.dailyGift_info == null || CGame.dailyGift_info.length != giftcount){
				CGame.dailyGift_info = new int[giftcount];
			}
			
			for(i = 0; i < giftcount; i++){
				CGame.dailyGift_info[i] = dis.readInt();
			}
			
			//开放关卡信息
			int lvcount = dis.readInt();
			if(CGame.open_LV_Info == null || CGame.open_LV_Info.length != lvcount){
				CGame.open_LV_Info = new boolean[lvcount];
			}
			
			for(i = 0; i < lvcount; i++){
				CGame.open_LV_Info[i] = dis.readBoolean();
			}
			
			//商店商品列表
			int size = dis.readInt();
			// Loaded shop entries are put into the existing tables without clearing them, so
			// entries with the same key are replaced and others remain.
			if(size > 0){
				for (i = 0; i < size; i++) {
					CGoods item = new CGoods();
					item.property = Tools.readArrayShort1(dis);
					UI_1.store_ItemList.put(item.getKey() +"", item);
				}
			}
			
			size = dis.readInt();
			if(size > 0){
				for (i = 0; i < size; i++) {
					CGoods equip = new CGoods();
					equip.property = Tools.readArrayShort1(dis);
					equip.affectProperty = Tools.readArrayShort1(dis);
					UI_1.store_EquipList.put(equip.getKey() +"", equip);
				}
			}
		}
		else if(dbName.equals(DB_CFG)){
			
		}
		// The result is always true; failures reach readFromRMS as exceptions.
		return true;
	}
	
	/**
	 * Returns false on any exception while building the data, or when the store write fails.
	 */
	public static boolean saveToRMS(String dbName, int recordID){
		boolean ok;
		try{
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);
			byte[] data = getRMSBytes(dbName, recordID, baos, dos);
			ok = saveRMSBytes(dbName, recordID, data);
			baos.close();
		}
		catch (Exception ex){
			ok = false;
			ex.printStackTrace();
		}
		return ok;
	}

	/**
	 * True when a stored body was found and parsed. A missing record, a body of one byte or fewer
	 * (the cleared-slot marker or the empty DB_CFG body), or any exception gives false. When the
	 * body is missing or too short, parsing is skipped and existing state is left as it was.
	 */
	public static boolean readFromRMS(String dbName, int recordID){
		boolean ok = true;
		byte[] data;
		try{
			data = readRMSBytes(dbName, recordID);
			if(data != null && data.length > 1){
				DataInputStream dis = new DataInputStream(new ByteArrayInputStream(data));
				parseRMSBytes(dbName, recordID, dis);
				dis.close();
			}
			else{
				ok = false;
			}
		}
		catch (Exception ex){
			ok = false;
			ex.printStackTrace();
		}
		return ok;
	}

	/**
	 * Creates the store if needed and pads it with one-byte placeholder records until recordID
	 * exists, since setRecord needs an existing id. Example: saving slot 3 into an empty store
	 * adds records 1, 2 and 3, then overwrites record 3. The store is closed in finally even if
	 * setRecord throws, and saved becomes true only after setRecord returns.
	 */
	private static boolean saveRMSBytes(String dbName, int recordID, byte[] data){
		boolean saved = false;
		try{
			RecordStore rs = RecordStore.openRecordStore(dbName, true);
			if (rs != null){
				while(rs.getNumRecords() < recordID) {
					rs.addRecord(new byte[]{0},0,1);
				}
				try{
					rs.setRecord(recordID, data, 0, data.length);
					saved = true;
				}
				finally{
					rs.closeRecordStore();
				}
			}
		}
		catch (Exception ex){
			ex.printStackTrace();
		}
		return saved;
	}

	/**
	 * Returns the raw record, or null when the store has fewer than recordID records or any
	 * exception occurs.
	 */
	private static byte[] readRMSBytes(String dbName, int recordID){
		byte[] record = null;
		try{
			// Opening with true creates the store if it is missing.
			RecordStore rs = RecordStore.openRecordStore(dbName, true);
			if (rs != null){
				if(rs.getNumRecords() < recordID){
					record = null;
				}
				else{
					record = rs.getRecord(recordID);
				}
				rs.closeRecordStore();
			}
		}
		catch (Exception ex){
			ex.printStackTrace();
			record = null;
		}
		return record;
	}
	
	/**
	 * Loads every slot's hero and builds its label. DB_PUB is read again on each pass, which
	 * re-adds the store lists each time. The live pet-aid and one-key-attack settings, which
	 * DB_ROL also holds, are kept as they were.
	 */
	public static final void readRecordInfo(){
		if(recordInfo == null){
			recordInfo = new String[NUM_RMS_RECORD];
		}
		boolean petAidOpen = CPet.petAidOpen, oneKeyAttackOn = CGame.bOneKeyAttackOn;
		for(int i = 0; i < NUM_RMS_RECORD; i++){
			readFromRMS(Record.DB_ROL, i + 1);
			readFromRMS(Record.DB_PUB, 1);
			// readFromRMS does not clear savedHeroTemp, so a slot with nothing stored keeps
			// whatever it held before, such as a hero cached by an earlier save.
			if(savedHeroTemp[i] == null){
				recordInfo[i] = Data.TIP_RECORD[0];
			}
			else{
				StringBuffer sb = new StringBuffer();
				// The play-timer entry is split by Tools.getTime with selectors 2, 1 and 0, and
				// each part is followed by the hour, minute and second characters after the
				// TIP_RECORD[1] & TIP_RECORD[2] prefix.
				int playtime = savedHeroTemp[i].PERSONAL_RECORD[Achievement.PERSONAL_RECORD_PLAYER_TIMER];
				sb.append(Data.TIP_RECORD[1]);
				sb.append("&" + Data.TIP_RECORD[2]);
				sb.append(Tools.getTime((byte)2,playtime));
				sb.append("时");
				sb.append(Tools.getTime((byte)1,playtime));
				sb.append("分");
				sb.append(Tools.getTime((byte)0,playtime));
				sb.append("秒");
				recordInfo[i]  = sb.toString();
			}
		}
		CPet.petAidOpen = petAidOpen;
		CGame.bOneKeyAttackOn = oneKeyAttackOn;
	}
	
	/**
	 * Rebuilds one slot's label from savedHeroTemp in the same format as readRecordInfo. recordID
	 * is 1-based, and recordInfo must already have been created.
	 */
	public static final void checkRecordInfo(byte recordID){
		int tempHeroID = recordID - 1;
		if(savedHeroTemp[tempHeroID] == null){
			recordInfo[tempHeroID] = Data.TIP_RECORD[0];
		}
		else{
			StringBuffer sb = new StringBuffer();
			int playtime = savedHeroTemp[tempHeroID].PERSONAL_RECORD[Achievement.PERSONAL_RECORD_PLAYER_TIMER];
			sb.append(Data.TIP_RECORD[1]);
			sb.append("&" + Data.TIP_RECORD[2]);
			sb.append(Tools.getTime((byte)2,playtime));
			sb.append("时");
			sb.append(Tools.getTime((byte)1,playtime));
			sb.append("分");
			sb.append(Tools.getTime((byte)0,playtime));
			sb.append("秒");
			recordInfo[tempHeroID]  = sb.toString();
		}
	}
}

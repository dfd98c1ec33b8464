/*
 * Static helpers for rewards and activation, backed by game state in MessageQQ and Record.
 * gift_type selects both the reward addGift grants and the label getGiftType returns. activeBySms
 * loads the message data, clears CGame.buyMessageStart and saves both the record and the message
 * data. destroy notifies the application manager of destruction and then of exit.
 */
package com.cn.quademex.plugin.cz;

import com.cn.quademex.core.JavaApplicationManager;

import game.CGame;
import game.MessageQQ;
import game.Record;

public class Gift 
{
	public static int gift_type = 1;
	public static int gift_count = 0;
	
	
	/**
	 * 添加赠送道具
	 * @param payValue
	 */
	public void addGift(int payValue)
	{
		// Only type 1 grants anything, through CGame.get_DailyGift; payValue is not used.
		switch ( gift_type )
		{
			case 1:
				CGame.get_DailyGift();
				break;
		
			default:
				break;
		}
	}	
	
	/**
	 * 通过短信方式激活并保存数据
	 */
	public void activeBySms()
	{
		new MessageQQ();
		MessageQQ.readMessageData();
		CGame.buyMessageStart = false;
		Record.saveToRMS("RMS_RZSG_PUB", 1);
		MessageQQ.saveMessageData();
	}
	
	/**
	 * 确认退出后结束游戏
	 */
	public static void destroy()
	{
		JavaApplicationManager.getInstance().notifyDestroyed();
		JavaApplicationManager.getInstance().notifyExit();
	}
	
	/**
	 *是否已单独激活礼包 
	 */
	public boolean isActGame()
	{
		return MessageQQ.isBuyLevel[6];
	}
	
	public String getGiftType()
	{
		String type = null;
		
		switch ( gift_type )
		{
			case 1:
				type = "小金币";
				break;
			case 2:
				type = "水晶";
				break;			
			// Any gift_type other than 1 or 2 uses this label.
			default:
				type = "乐币";
				break;
		}
		
		return type;
	}
	/**
	 * 增加钻石数量并保存
	 */
	public static void giveGift(int gift)
	{

		// Adds to the in-memory count, then saves the public record.
		MessageQQ.Diamonds_Count += gift;
		Record.saveToRMS("RMS_RZSG_PUB", 1);
		
	}

}

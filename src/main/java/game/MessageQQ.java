/*
 * Handles in-game purchases. At construction it loads billing configuration from a bundled binary
 * resource, builds SMS contents and per-type prices, restores purchase counters from a record
 * store, and obtains the LTCharge instance. A purchase either spends Diamonds_Count through
 * do_Charge, or runs through a confirmation screen. On that screen, get_ChargeInfo_QQ checks
 * whether the item can still be bought, and key_Message starts the external charge through
 * CGame.ckout on OK. Once sendstate reads 1 or -1, key_Message applies the reward in do_QQ_charge,
 * and draw_Message renders the result. All state is static and shared with CGame, so the
 * constructor must run before any static method that reads the loaded arrays.
 */
package game;

import com.cn.quademex.plugin.cz.LTCharge;
import com.qq.sms.QQSMS;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.RecordStore;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

public class MessageQQ
{
	/**
	 * Obtained in init_LT_Charge. into_Message hands it the fee and success text, and
	 * sendMessageCancel asks it for the next tip.
	 */
	public static LTCharge ltChg;
    private static final int cpid = 93;
	public static int charge_state;

	public static final  byte FLAG_QQ  		    = 0;
	public static final  byte FLAG_NOMAL        = 1;
	public static final  byte FLAG_UPDATE       = 2;
	public static final  byte FLAG_SINA   	    = 3;

	/**
	 * Read as the last int of the resource in readMessageInfo and compared with FLAG_QQ (0) and
	 * FLAG_SINA (3) to choose how contents, addresses and payloads are built. It keeps its default
	 * of 0 if reading fails earlier.
	 */
	public static int CHANNEL_FLAG;
	final static byte m_t = 10;

	public static String[] CONTENTS;
	public static String[] strContents;
	public static String[] strRecommand;
	public static String[] strServices;

	public static int curRealKeyCode;

	/**
	 * Number, PassWord and NUM are parallel by index: NUM[i] is strDecrypt(Number[i],
	 * PassWord[i]), and only index 0 is used when sending.
	 */
	public static String[] Number;
	public static String[] PassWord;
	public static String[] NUM;
	public static String[] channel;
	/**
	 * Indexed by messageIndex to pick the fee code requested in QQ fee mode.
	 */
	public static int[] doIndex;

	/**
	 * One row per fee entry. checkTextInfo fills [0] with the message count and [1] with the
	 * per-message price, and requestSMS receives [1].
	 */
	public static int[][] intCount;      //调用SDK要用到
	public static int charge_type;

	/**
	 * Price per purchase type, indexed by the type passed to into_Message and by the text index in
	 * checkTextInfo.
	 */
	public static int[] fee;    //消费数组

	/**
	 * Only price[0] is read, as the unit price a fee is split into. checkTextInfo does nothing
	 * when it is 0 or less.
	 */
	public static int[]   price;   //SDK用到得参数
	public static boolean[]   boolValid;   //SDK用
	/**
	 * Jagged: each row holds its own count of int pairs read from the resource.
	 */
	public static int[][][] intResult;
	public static String[] strUpdate;
	public static String[] strTexts;

	/**
	 * Text shown by draw_Message. get_ChargeInfo_QQ fills it from Data.BuyTips when the item can
	 * be bought.
	 */
	public static String tipString = "";

	/**
	 * Display states of the confirmation screen. draw_Message tests isSending, then isSendOK, then
	 * isSendNotOK, so only the first true flag is shown.
	 */
	private static boolean isSending   = false;

	private static boolean isSendOK    = false;

	private static boolean isSendNotOK = false;

	/**
	 * Set when key_Message starts a charge, so that a later sendstate of 1 or -1 is consumed
	 * exactly once.
	 */
	private static boolean isSMS;

	/**
	 * Allows only one CGame.ckout.startCharge per dialog. It is reset by get_ChargeInfo_QQ and
	 * after a success.
	 */
	private static boolean RunOnce = true;

	/**
	 * 1 means success and -1 means failure to key_Message. draw_Message sets it back to 0 while
	 * the idle prompt is shown.
	 */
	public static int sendstate = 0;
	/**
	 * Result codes shared by do_Charge and get_ChargeInfo_QQ are CHARGE_SECCESS 0,
	 * DIAMONDS_SHORTAGE 1, HAS_CHARGED 2, HAS_FULL 3 and CHARGE_ERROR -1.
	 */
	public static final byte HAS_CHARGED = 2;
	public static int fee_type;
	public static final byte HAS_FULL = 3;
	public static final byte MESSAGE_CHARGE = 0;
	public static final byte CHARGE_ERROR = -1;
	/**
	 * Nine flags that saveMessageData and readMessageData persist in order.
	 */
	public static boolean isBuyLevel[] = new boolean[9];

	/**
	 * The MESSAGE_* constants cover indices 0 to 8, which index message_Info, message_Fee,
	 * message_index and sendTimes.
	 */
	public static final byte MESSAGE_TYPE_COUNT = 9;
	public static final byte MESSAGE_GAME_REGIDIT = 0;
	public static final byte MESSAGE_OPEN_HERO2 = 1;
	public static final byte MESSAGE_OPEN_LIMIT = 3;
	public static final byte MESSAGE_OPEN_SKILL5 = 4;
	public static final byte MESSAGE_OPEN_SKILL6 = 5;
	public static final byte MESSAGE_BUY_LEVEL = 6;
	public static final byte MESSAGE_HERO_REVIVE = 7;
	public static final byte MESSAGE_OPEN_LEVEL = 8;
	public static final byte CHARGE_WILL_WASTE = 3;
	public static final byte MESSAGE_DOUBLE_EXP = 2;
	public static final byte MESSAGE_FREE = 1;

    public static final byte TYPE_COUNT = MESSAGE_TYPE_COUNT;
    public static final byte TYPE_PET = 0;
    public static final byte TYPE_WAREHOUSE = 1;
    public static final byte TYPE_OPEN_MATERIAL = 2;
    public static final byte TYPE_STONE = 3;
    public static final byte TYPE_LEVEL = 4;
    public static final byte TYPE_BREAK_MAXLEVEL = 5;
    public static final byte TYPE_START = 6;
    public static final byte TYPE_REVIVE = 7;
    public static final byte TYPE_CLEARPOINT = 8;
    /**
     * (byte)256 is 0, so this is -6, outside the 0 to 8 range. sendSuccessLogic adds 30000 money
     * when messageIndex equals it.
     */
    public static final byte TYPE_MONEY = (byte)256 - 6; // 30000

	public static final int SEND_SMS_MIN_TIME = 150;

	private static byte gameTime;

	public static String[] SMS;

	private static QQSMS mQQSms;         //SDK

	private static short pos_y = 0;

	static String sendstr;
	private static boolean isDoFeeMode = false;
    /** 累计消费 */
    public static short total_consumer = 0;
	/** 钻石数量 */
	public static int Diamonds_Count = 10;
	/**
	 * Purchase record per type. 1 marks a one-time unlock, index 6 accumulates bought levels (+3
	 * per purchase), and index 7 counts revives.
	 */
	public static int[] message_Info = new int[9];
	/**
	 * Diamond cost per type, checked by do_Charge. For example, MESSAGE_OPEN_HERO2 costs 15 and
	 * MESSAGE_HERO_REVIVE costs 3.
	 */
	public static int[] message_Fee = {
		0, 15, 10, 10, 5, 5, 10, 3, 2
	};
	/**
	 * Maps charge_type to the id passed to CGame.ckout.startCharge. For example,
	 * MESSAGE_OPEN_HERO2 (1) maps to 2 and MESSAGE_BUY_LEVEL (6) maps to 6.
	 */
	public static int[] message_index = {
		0, 2, 5, 7, 3, 4, 6, 8, 1
	};

	private static String[][] QQMsgIndex = {
		{"1", "关卡"}, {"2", "特殊道具"},
		{"3", "特殊技能"}, {"4", "快速升级"}
	};

	private static int text_color = 16776960;
	private static int text_color2 = 16776960;

	/**
	 * Resource parsed by readMessageInfo.
	 */
	private static String STR_MESSAGE_FILE = "/bin/l1.bin";

	public static final byte CHARGE_SECCESS = 0;

	public static final byte DIAMONDS_SHORTAGE = 1;    // 钻石不足

	/**
	 * Record store for the purchase counters. Record 1 holds the whole block.
	 */
	private static String STR_RMS = "SJL_FEE_SG";
	
	public static final String[] SMS_NAME = {
			"宠物辅助", "开启仓库", "开启素材兑换",  "购买宝箱之石",
			"购买等级", "突破等级上限", "激活游戏", "死亡复活",
			"技能洗点"
	};
	
	/**
	 * Success texts with '&'-separated segments, indexed like SMS_NAME. into_Message passes the
	 * entry for the chosen type to ltChg.setPrice.
	 */
	public static final String[] SMS_SUCC_INTRO = {
		    "您已经购买了&宠物辅助！&游戏已存档！&现在宠物可以帮您自动拾取物品了！",
		    "您已经成功开启仓库！&游戏已存档！&所有武将均可使用，现在可以使用仓库和其他武将通用装备了！",
		    "您已经成功激活素材兑换功能！&游戏已存档！&所有武将均可使用，现在可以将素材兑换成金钱了！",
		    "您获取了&宝箱之石*5！&游戏已存档！&现在可以去背包查看了！",
		    "您的等级提升了10级！&游戏已存档！&现在可以去技能栏查看更新的技能点了！",
		    "您已经成功激活等级上限！&游戏已存档！&现在所有武将都不受等级上限的约束了！",
		    "您已经成功激活正版游戏&超级忍者神龟！&游戏已存档！&现在可以继续后续的关卡了！",
		    "死亡复活购买成功!&游戏已存档！&主角将进入一段无敌时间，&现在您可以继续游戏了！",
		    "您已经成功开启洗点功能&游戏已存档！现在可以技能洗点了！"
	};

	public static final boolean[] isBuyOnce = {
		    true, true, true, false,
		    false, false, true, true,
		    false, true
	};

	/**
	 * Type chosen by into_Message. It selects the doIndex entry, the intCount row, the boolValid
	 * entry and the branch taken in sendSuccessLogic and sendMessageCancel.
	 */
	public static byte messageIndex = 0;

	/**
	 * One counter per type, persisted with the other counters. into_Message zeroes the entry when
	 * the purchase is not permanent.
	 */
	private static byte[] sendTimes = new byte[MESSAGE_TYPE_COUNT];

	private static int messageSendIndex = 0;
    /**
     * Key codes that key_Message compares against. pointMessage feeds the same codes for touches.
     */
    private static int KEY_OK = 6; //SDK

    private static int KEY_CANCEL = 7; //SDK

	private static MessageConnection conn = null;

	/**
	 * msg_address records where the last message was addressed, and msg_str records the exception
	 * text when a send fails.
	 */
	public static String msg_address = null;//短信接收的号码
	public static String msg_str = null;//发送失败时的异常信息
	public static MessageConnection msg_conn = null;

	/**
	 * Order matters here. isDoFeeMode must be set before getSMSInfo and checkTextInfo branch on
	 * it, and readMessageInfo must load the arrays and CHANNEL_FLAG they read.
	 */
	public MessageQQ()//构造函数
	{
		mQQSms = new QQSMS(CMIDlet.midlet);
		isDoFeeMode = mQQSms.getFeeMode() == 1;

		readMessageInfo();
		getSMSInfo();

		readMessageData();

		checkTextInfo();

		init_LT_Charge();
	}

	/**
	 * Prefixes every content string with channel[0]. On the QQ channel outside fee mode, SDK
	 * channel ids, term and QQ are added as well, while in QQ fee mode and on the SINA channel
	 * contents stay as loaded.
	 */
	private void getSMSInfo()
	{
		switch (CHANNEL_FLAG)
		{
			case 0:
			{
			    if (!isDoFeeMode)
			    {
                    for (int i=0; i<strContents.length;i++)
                    {
                        // For content "X" the result is channel[0] + first + " " + second + " " +
                        // inter + " " + term + " " + qq + " X", with no space between channel[0]
                        // and the first channel id.
                        strContents[i]=channel[0]+mQQSms.getChannelFirst()+" "+mQQSms.getChannelSecond()+" "+mQQSms.getInterChannel()
                                +" "+mQQSms.getTerm()+" "+mQQSms.getQQ()+" "+strContents[i];
                        System.out.println("strContents["+i+"] "+strContents[i]);
                    }

			    }
                break;
			}

			case 3:
			{
				break;
			}
			default:
			{
                for(int i = 0; i < strContents.length; i++){
                    strContents[i]=channel[0]+strContents[i];
                    System.out.println("strContents["+i+"] "+strContents[i]);
                }
				break;
			}
		}
	}

	/**
	 * Replaces the placeholders S, N and P in each strTexts entry, stores N and P in intCount, and
	 * appends strServices[0]. Only the first digit of each number is substituted. For example,
	 * with a fee of 15 and price[0] of 10, S becomes '1', N = 15/10 = 1 and P = '1'. strTexts must
	 * not be longer than fee or intCount.
	 */
	public static void checkTextInfo()
	{
		if (price[0] > 0)
		{
			for(int i=0;i<strTexts.length;i++)
			{
		        if(isDoFeeMode)
		        {
		            // In fee mode a single message carries the whole fee, so N is 1 and P equals
		            // the fee.
		            char tempc = (""+fee[i]).charAt(0);
		            strTexts[i] = strTexts[i].replace('S', tempc);
		    		int snum = 1;
		    		tempc = (""+snum).charAt(0);
		    		strTexts[i] = strTexts[i].replace('N', tempc);
		    		intCount[i][0] = snum;

		    		int p = fee[i];
		    		tempc = (""+p).charAt(0);
		    		strTexts[i] = strTexts[i].replace('P', tempc);
		    		intCount[i][1] = p;

		    		strTexts[i] = strTexts[i] + strServices[0];

		            System.out.println("texts["+i+"]="+strTexts[i]);
		        }
		        else
		        {
		        char tempc = (""+fee[i]).charAt(0);
				strTexts[i] = strTexts[i].replace('S', tempc);
				int snum = 0;
				// Fees below the unit price go in one message at the fee itself. Otherwise integer
				// division applies: a fee of 25 with price 10 gives N=2, P=10.
				if(fee[i]<price[0])snum = 1;
				else snum = fee[i]/price[0];
				tempc = (""+snum).charAt(0);
				strTexts[i] = strTexts[i].replace('N', tempc);
				intCount[i][0] = snum;

				int p;
				if(fee[i]<price[0])p = fee[i];
				else p = price[0];
				tempc = (""+p).charAt(0);
				strTexts[i] = strTexts[i].replace('P', tempc);
				intCount[i][1] = p;

				strTexts[i] = strTexts[i] + strServices[0];

                System.out.println("texts["+i+"]="+strTexts[i]);

		        }
			}
		}
	}

	/**
	 * The resource is a fixed sequence of sections. Each section is an int count followed by that
	 * many UTF strings, ints or booleans. An exception stops parsing, leaving later fields unset
	 * and CHANNEL_FLAG unchanged.
	 */
	private void readMessageInfo()
	{
		DataInputStream dis = new DataInputStream(Tools.getResourceAsStream(
				STR_MESSAGE_FILE));
		try
		{
			int len = dis.readInt();
			Number = new String[len];
			for (int i = 0; i < len; i++)
				Number[i] = dis.readUTF();

			// The PassWord count must not exceed the Number count, because NUM pairs them by
			// index.
			len = dis.readInt();
			PassWord = new String[len];
			NUM = new String[len];
			for (int i = 0; i < len; i++)
			{
				PassWord[i] = dis.readUTF();
				NUM[i] = strDecrypt(Number[i], PassWord[i]);
			}

			len = dis.readInt();
			channel = new String[len];
			for (int i = 0; i < len; i++)
				channel[i] = dis.readUTF();

			len = dis.readInt();
			strContents = new String[len];
			for (int i = 0; i < len; i++)
			{
				strContents[i] = dis.readUTF();
			}

			len = dis.readInt();
			price = new int[len];
			for (int i = 0; i < len; i++)
			{
				price[i] = dis.readInt();
			}

			len = dis.readInt();
			fee = new int[len];
			// Sized from the fee count here and filled later by checkTextInfo.
			intCount = new int[len][2];
			for (int i = 0; i < len; i++) {
                fee[i] = dis.readInt();
			}

			len = dis.readInt();
			doIndex = new int[len];
			for (int i = 0; i < len; i++) {
                doIndex[i] = dis.readInt();
            }

			len = dis.readInt();
			boolValid = new boolean[len];
			for (int i = 0; i < len; i++)
			{
				boolValid[i] = dis.readBoolean();
			}
			len = dis.readInt();
			intResult = new int[len][][];
			for (int i = 0; i < len; i++)
			{
				int l = dis.readInt();
				intResult[i] = new int[l][2];
				for (int j = 0; j < intResult[i].length; j++)
				{
					for (int k = 0; k < intResult[i][j].length; k++)
					{
						intResult[i][j][k] = dis.readInt();
					}
				}
			}

			len = dis.readInt();
			strServices = new String[len];
			for (int i = 0; i < len; i++)
				strServices[i] = dis.readUTF();

			len = dis.readInt();
			strUpdate = new String[len];
			for (int i = 0; i < len; i++)
				strUpdate[i] = dis.readUTF();

			len = dis.readInt();
			strTexts = new String[len];
			for (int i = 0; i < len; i++)
			{
				strTexts[i] = dis.readUTF();
			}

			len = dis.readInt();
			strRecommand = new String[len];
			for (int i = 0; i < len; i++)
			{
				strRecommand[i] = dis.readUTF();
				// Entries beginning with '#' are stored as null.
				if (strRecommand[i].charAt(0) == '#') strRecommand[i] = null;
			}

			// Because '#'-prefixed entries were nulled above, this copies either null or the first
			// link into the main menu's third option. The exception is a link that holds '#' after
			// its first character.
			if ((strRecommand[0] == null) || strRecommand[0].indexOf("#") == -1)
			{
				UI_1.options_MainMenu[2] = strRecommand[0];
			}

			CHANNEL_FLAG = dis.readInt();
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

    /**
     * XORs each byte of the text with every password byte in turn, so every byte ends up XORed
     * with the XOR of all password bytes. Applying it again with the same password restores the
     * bytes. Both conversions use the platform default encoding.
     */
    private static final String strDecrypt(String _text, String _password)
	{
		byte[] a = _text.getBytes();
		byte[] b = _password.getBytes();
		for (int i = 0; i < a.length; i++)
		{
			for (int j = 0; j < b.length; j++)
			{
				a[i] = (byte) (b[j] ^ a[i]);
			}
		}
		return new String(a);
	}

	/**
	 * Sends strContents[index] to NUM[0]. sendSMSMessage returns its address on success, and
	 * NUM[0] equals strDecrypt(Number[0], PassWord[0]), so pass stays true only when the send did
	 * not fail. A returned "false" or any exception yields false. All three channel branches run
	 * the same check.
	 */
	public static boolean isMessagePass(int index)
	{
		try
		{
			boolean pass = true;
			switch (CHANNEL_FLAG)
			{
				case FLAG_QQ:
				{
					if (!sendSMSMessage(NUM[0], strContents[index]).equals(strDecrypt(Number[0], PassWord[0])))
					{
						pass = false;
					}
					break;
				}
				case FLAG_SINA:
				{
					if (!sendSMSMessage(NUM[0], strContents[index]).equals(strDecrypt(Number[0], PassWord[0])))
					{
						pass = false;
					}
					break;
				}
				default:
				{
					if (!sendSMSMessage(NUM[0], strContents[index]).equals(strDecrypt(Number[0], PassWord[0])))
					{
						pass = false;
					}
					break;
				}
			}
			return pass;
		} catch (Exception localException)
		{
			return false;
		}
	}

	static int test = 0;

	/**
	 * On the QQ channel, the address is _number plus SMS[1] from the SDK. In fee mode the payload
	 * is the code from getDoFeeCode(doIndex[messageIndex], cpid); otherwise it is the requestSMS
	 * code, a space, and _message. Other channels send _message to _number unchanged. Returns
	 * _number on success, or "false" after storing the exception text in msg_str.
	 */
	private static String sendSMSMessage(String _number, String _message)
	{
		try
		{
			Thread.sleep(100);
			TextMessage msg = null;
			switch (CHANNEL_FLAG)
			{
				case FLAG_QQ:
				{
                    if (isDoFeeMode)
                    {
                        // test records how far the steps got. It starts at 1 and adds 2, 3, 4 and
                        // 5, reaching 15 once the payload is set.
                        test = 1;
                        SMS = mQQSms.getDoFeeCode(doIndex[messageIndex], cpid);

                        msg_address = _number + SMS[1];
                        test = test + 2;
                        conn = (MessageConnection) Connector.open(_number + SMS[1]);
                        test = test + 3;
                        msg = (TextMessage) conn.newMessage("text");
                        test = test + 4;
                        msg.setPayloadText(SMS[0]);
                        test = test + 5;
                    }
                    else
                    {
                        test = 1;
                        SMS = mQQSms.requestSMS(intCount[messageIndex][1]);
                        msg_address = _number + SMS[1];
                        test = test + 2;
                        conn = (MessageConnection) Connector.open(_number + SMS[1]);
                        test = test + 3;
                        msg = (TextMessage) conn.newMessage("text");
                        test = test + 4;
                        msg.setPayloadText(SMS[0] + " " + _message);
                        test = test + 5;
                    }
					break;
				}
				case FLAG_SINA:
				{
					break;
				}
				default:
				{
                    test = 1;
                    conn = (MessageConnection) Connector.open(_number);
                    msg_address = _number;
                    test = test + 2;
                    msg = (TextMessage) conn.newMessage("text");
                    test = test + 3;
                    msg.setPayloadText(_message);
                    test = test + 4;
                    test = test + 5;
					break;
				}
			}
			// Any exception from opening, sending or closing lands in the catch below.
			conn.send(msg);
			conn.close();
			return _number;
		} catch (Exception ex)
		{
			msg_str = ex.getMessage();
			ex.printStackTrace();
			_number = "false";
		}
		return _number;
	}

	/**
	 * Opens the link at httpId unless it starts with '#'. Exceptions are only printed.
	 */
	public static void platformRequest(int httpId)
	{
		try
		{
			if (!strRecommand[httpId].startsWith("#"))
				CMIDlet.midlet.platformRequest(strRecommand[httpId]);
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * Pauses the game around the platform request. platformRequest returns true when the MIDlet
	 * must exit before handling the request, in which case CGame.isRunning stays false.
	 * Key.initKey at the end drops keys pressed meanwhile.
	 */
	public static void platformRequest(String url, boolean bAddPhoneInfo)
	{
		if ((url == null) || ("".equals(url)))
		{
			return;
		}
		CGame.isRunning = false;
		try
		{
			Thread.sleep(200);
			String str = null;
			if (!bAddPhoneInfo)
			{
				str = url;
			}
			else
			{
				if (CHANNEL_FLAG == 0)
				{
					str = url + mQQSms.getTerm();
				}
			}
			CGame.isRunning = !CMIDlet.midlet.platformRequest(str);
			Thread.sleep(200);
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
		Key.initKey();
	}

	/**
	 * Resets the screen flags, scroll counter and send step counter, then gives ltChg the fee and
	 * success text and reloads the counters. When boolValid allows the type, it moves to state 19
	 * with a delay. type must index fee, SMS_SUCC_INTRO and boolValid.
	 */
	public static void into_Message(byte type, boolean isBuyForever)
	{
		messageIndex = type;
		Key.initKey();
        Key.m_fastCurrentKey = 0;
		counter = 0;
		isSendNotOK = false;
		isSendOK = false;
		isSending = false;
		test = 0;
		ltChg.setPrice(fee[type], SMS_SUCC_INTRO[messageIndex]);
		readMessageData();
		if (boolValid[messageIndex])
		{
			if (isBuyForever)
			{
                CGame.setState((byte) 19);
                CGame.isDelay = true;
				if (messageIndex == MESSAGE_BUY_LEVEL) {

				}
			}
			else
			{
				// Non-permanent purchases restart their send count.
				sendTimes[messageIndex] = 0;
                CGame.setState((byte) 19);
                CGame.isDelay = true;
			}
		}
	}

	/**
	 * Must run before into_Message, into_LT_Charge or sendMessageCancel use ltChg.
	 */
	static void init_LT_Charge() {
        ltChg = LTCharge.getInstance();
	}
	/**
	 * 0 starts a charge, 1 shows the offers wall, and any other value is ignored.
	 */
	public static void into_LT_Charge(int chargeIndex) {
        switch (chargeIndex) {
		case 0:
            ltChg.startCharge();
			break;
		case 1:
            LTCharge.showOffersWall();
			break;
		default:
			break;
		}
	}

	/**
	 * 玩家充值的逻辑部分代码。
	 * @return 购买提示, 0=成功
	 */
	public static int do_Charge(int message_type) {
		// message_type must be 0 to 8, because message_Fee is indexed before the switch.
		XHero hero = CGame.curHero;
		int tips = CHARGE_SECCESS;
		// The shortage found here can be replaced below: an owned item reports HAS_CHARGED and a
		// maxed hero reports HAS_FULL instead. For example, with 10 diamonds an unowned
		// MESSAGE_OPEN_HERO2 (cost 15) returns DIAMONDS_SHORTAGE.
		if(Diamonds_Count < message_Fee[message_type]) {
			tips = DIAMONDS_SHORTAGE;
		}
        switch (message_type) {
        case MESSAGE_GAME_REGIDIT:
        case MESSAGE_OPEN_HERO2:
        case MESSAGE_DOUBLE_EXP:
        	if(message_Info[message_type] == 1) {
    			tips = HAS_CHARGED;
    			break;
        	}
            if (tips == CHARGE_SECCESS) {
            	message_Info[message_type] = 1;
            }
            break;

        case MESSAGE_OPEN_LIMIT:
        	if(message_Info[message_type] == 1) {
    			tips = HAS_CHARGED;
    			break;
        	}
            if (tips == CHARGE_SECCESS) {
                // Raises the level cap to 99 and saves the role record at once.
                hero.hero_LV_Limit = 99;
                message_Info[3] = 1;
                Record.saveToRMS("RMS_RZSG_ROL", Record.RECORD_CUR_ID);
            }
            break;

        case MESSAGE_OPEN_SKILL5:
        case MESSAGE_OPEN_SKILL6:
        	if(message_Info[message_type] == 1) {
    			tips = HAS_CHARGED;
    			break;
        	}
            if (tips == CHARGE_SECCESS) {
            	message_Info[message_type] = 1;
                CGame.curHero.checkOpenSkill();
            }

            break;

        case MESSAGE_BUY_LEVEL:
        	if(CGame.curHero.hero_IsMaxLV()) {
                tips = HAS_FULL;
                break;
            }
            if (tips == CHARGE_SECCESS) {
                // Grants three levels and adds 3 to the bought-level total.
                CGame.curHero.LevelUp(3);
                message_Info[6] += 3;
                Record.saveToRMS("RMS_RZSG_ROL", Record.RECORD_CUR_ID);
            }
       	break;

        case MESSAGE_HERO_REVIVE:
			// Only counts the revive here. The hero itself is restored elsewhere, for example by
			// doRevive.
			if(tips == CHARGE_SECCESS) {
				message_Info[7]++;
			}
			break;

        case MESSAGE_OPEN_LEVEL:
        	if(CGame.open_LV_Info[CGame.CL_curIndex]) {
        		tips = HAS_CHARGED;
        		break;
        	}
			if(tips == CHARGE_SECCESS) {
				CGame.open_LV_Info[CGame.CL_curIndex] = true;
			}
			break;

        default:
            tips = CHARGE_ERROR;
            break;
        }
        // Diamonds are deducted only if every check kept CHARGE_SECCESS, and the public record is
        // then saved. For example, 10 diamonds minus a revive (3) leaves 7.
        if(tips == CHARGE_SECCESS) {
        	Diamonds_Count -= message_Fee[message_type];
            Record.saveToRMS("RMS_RZSG_PUB", 1);
        }
        return tips;
    }

	/**
	 * Decides whether the confirmation screen may offer the item. charge_state starts as
	 * CHARGE_ERROR, which here means buyable, and becomes HAS_CHARGED or HAS_FULL when it is not.
	 * fee_type groups the types but does not affect the result.
	 */
	public static int get_ChargeInfo_QQ(int message_type)
	{
		// Re-arms the OK key so the new dialog can start one charge.
		RunOnce = true;
		charge_type = message_type;
		switch (charge_type)
		{
				case MESSAGE_OPEN_HERO2:
				case MESSAGE_OPEN_LIMIT:
				case MESSAGE_HERO_REVIVE:
					fee_type = 1;
					break;
				case MESSAGE_DOUBLE_EXP:
				case MESSAGE_BUY_LEVEL:
					fee_type = 3;
					break;
				case MESSAGE_OPEN_SKILL5:
				case MESSAGE_OPEN_SKILL6:
					fee_type = 2;
					break;
				case MESSAGE_OPEN_LEVEL:
					fee_type = 0;
					break;
		default:
            break;
		}
		charge_state = CHARGE_ERROR;
        switch (message_type) {
        case MESSAGE_OPEN_HERO2:
        case MESSAGE_DOUBLE_EXP:
            if (message_Info[message_type] == 1) {
    			charge_state = HAS_CHARGED;
            }
            break;

        case MESSAGE_OPEN_LIMIT:
            if (message_Info[message_type] == 1) {
    			charge_state = HAS_CHARGED;
            }
            break;

        case MESSAGE_OPEN_SKILL5:
        case MESSAGE_OPEN_SKILL6:
            if (message_Info[message_type] == 1) {
    			charge_state = HAS_CHARGED;
            }
            break;

        case MESSAGE_BUY_LEVEL:
        	if(CGame.curHero.hero_IsMaxLV()) {
                charge_state = HAS_FULL;
            }
            break;

        case MESSAGE_HERO_REVIVE:
            break;

        case MESSAGE_OPEN_LEVEL:
        	if(CGame.open_LV_Info[CGame.CL_curIndex]) {
                charge_state = HAS_CHARGED;
            }
            break;

        default:
            charge_state = CHARGE_ERROR;
            break;
        }

        if(charge_state == CHARGE_ERROR) {
           // BuyTips is indexed from type 1. For example, MESSAGE_HERO_REVIVE (7) reads
           // BuyTips[6].
           tipString = Data.BuyTips[charge_type-1];
        }
		return charge_state;
	}//end  charge

	/**
	 * Drives the confirmation screen on each key. It handles scrolling first, then dismisses a
	 * shown result, and otherwise applies a pending sendstate or starts or cancels the charge. A
	 * charge result is therefore only applied when this method runs after sendstate changes.
	 */
	public static void key_Message(int keyCode)    //SDK
	{
        Key.m_fastCurrentKey = 0;
		Key.initKey();
		// While there is content to scroll (moveOffset > 0), key 1 and KEY_CANCEL scroll and are
		// consumed.
		if ((moveOffset > 0) && moveMsg(keyCode))
		{
			return;
		}
		// Once a result is shown, OK or cancel returns to the previous state.
		if (isSendOK)
		{
			isSending = false;
			if ((keyCode == KEY_OK) || (keyCode == KEY_CANCEL))
			{
				isSendOK = false;
				RunOnce = true;
				CGame.setState(CGame.preState);
			}
		}
		else if (isSendNotOK)
		{
			isSending = false;
			if ((keyCode == KEY_OK) || (keyCode == KEY_CANCEL))
			{
				isSendNotOK = false;
				CGame.setState(CGame.preState);
			}
		}
		else
		{
			// Success applies the reward through do_QQ_charge before the success text is shown.
			// Clearing isSMS ensures the same result is not applied twice.
			if(sendstate == 1 && isSMS){
				isSMS = false;
				do_QQ_charge();
				isSendOK = true;
				isSending = false;
				RunOnce = true;
			}else if(sendstate == -1 && isSMS){
				isSMS = false;
				isSendNotOK = true;
				isSending = false;
			}else if (keyCode == KEY_OK){
				CGame.isDelay = true;
				if(RunOnce){
					isSMS = true;
					isSending = true;
		 			// Starts the external charge with the id mapped from charge_type. For example,
		 			// MESSAGE_BUY_LEVEL uses 6.
		 			CGame.ckout.startCharge(message_index[charge_type]);
		 			RunOnce = false;
				}
			}

	        // Cancel leaves only while no charge is in progress. Cancelling a revive clears
	        // hero_IsDie and enters state 5, not the previous state.
	        if (keyCode == KEY_CANCEL) {
	            if (!isSending) {
	                if (charge_type == MESSAGE_HERO_REVIVE) {
	                    CGame.hero_IsDie = false;
	                    CGame.setState((byte) 5);
	                } else {
	                    CGame.isDelay = true;
	                    CGame.setState(CGame.preState);
	                }
	                isSendNotOK = false;
	                isSendOK = false;
	                isSending = false;
	                Key.initKey();
	            }
	        }
		}

		curRealKeyCode = 0;
	} //处理购买的结果

	/**
	 * Applies the reward for charge_type after a successful external charge and saves the records.
	 * Unlike do_Charge, MESSAGE_OPEN_LEVEL opens every level and revive restores the hero at once.
	 * MESSAGE_GAME_REGIDIT has no case here.
	 */
	private static void do_QQ_charge(){
        XHero hero = CGame.curHero;
        int message_type = charge_type;
		switch (message_type) {
		case MESSAGE_OPEN_HERO2:
		case MESSAGE_DOUBLE_EXP:
			message_Info[message_type] = 1;
			Record.saveToRMS("RMS_RZSG_PUB",1);
			Record.saveToRMS("RMS_RZSG_ROL",Record.RECORD_CUR_ID);
			break;

		case MESSAGE_OPEN_LIMIT:
			hero.hero_LV_Limit = 99;
			message_Info[3] = 1;
			Record.saveToRMS("RMS_RZSG_ROL",Record.RECORD_CUR_ID);
			Record.saveToRMS("RMS_RZSG_PUB",1);
			break;

		case MESSAGE_OPEN_SKILL5:
		case MESSAGE_OPEN_SKILL6:
			message_Info[message_type] = 1;
			CGame.curHero.checkOpenSkill();
			Record.saveToRMS("RMS_RZSG_PUB",1);
			Record.saveToRMS("RMS_RZSG_ROL",Record.RECORD_CUR_ID);
			break;

		case MESSAGE_BUY_LEVEL:
			CGame.curHero.LevelUp(3);
			message_Info[6] += 3;
			Record.saveToRMS("RMS_RZSG_ROL",Record.RECORD_CUR_ID);
			Record.saveToRMS("RMS_RZSG_PUB",1);
			break;

		case MESSAGE_HERO_REVIVE:
			message_Info[7]++;
			doRevive();
			CGame.hero_IsDie = false;
			Record.saveToRMS("RMS_RZSG_PUB",1);
			Record.saveToRMS("RMS_RZSG_ROL",Record.RECORD_CUR_ID);
			break;

		case MESSAGE_OPEN_LEVEL:
			message_Info[message_type] = 1;
			for(int i = 0; i < CGame.open_LV_Info.length; i++) {
				CGame.open_LV_Info[i] = true;
			}
            Record.saveToRMS("RMS_RZSG_PUB",1);
			break;
		}
	}

    /**
     * Draws one of four texts into block 11, in the same priority as the flags. The success text
     * is Data.SucTips[charge_type - 1].
     */
    public static void draw_Message(Graphics g, short width, short height)  //SDK
    {
        if (isSending) {
        	UIdata.drawBlock(g, 11, 1);
            tipString = "付费中，请稍候...";
    		UIdata.drawStringInBlock(g, tipString, 11, 2, 6, 3, 0xffffff);
        }
        else if (isSendOK) {
            GameDoUI.drawFrame(g, 11);
            tipString = Data.SucTips[charge_type - 1];
    		UIdata.drawStringInBlock(g, tipString, 11, 2, 6, 3, 0xffffff);
        }
        else if (isSendNotOK) {
        	GameDoUI.drawFrame(g, 11);
            tipString = "购买失败!";
    		UIdata.drawStringInBlock(g, tipString, 11, 2, 6, 3, 0xffffff);
        }

        else {
        	// Clearing sendstate while the prompt is idle keeps an old result from being applied
        	// once OK starts a new charge.
        	sendstate = 0;
        	GameDoUI.drawFrame(g, 11);
            if (sendstr == null) {
                sendstr = "获取信息失败！";
            }

    		// The idle prompt shows the tipString prepared by get_ChargeInfo_QQ.
    		UIdata.drawStringInBlock(g, tipString, 11, 2, 6, 3, 0xffffff);
        }

    }

    /**
     * counter is the scroll position, kept between -moveOffset and 0.
     */
    static int moveOffset = 0;
    static int counter = 0;
    /**
     * Key 1 scrolls up by 10, stopping at 0. KEY_CANCEL scrolls down by 10, stopping at
     * -moveOffset. With moveOffset 25 the steps are 0, -10, -20, then -25, because 20 >= 15 snaps
     * to the limit.
     */
    private static boolean moveMsg(int keyCode)
    {
    	boolean keyHandled = false;
        if (keyCode == 1)
        {
        	counter += 10;
        	// 滚动偏移不超过顶部
        	if ((counter) > 0) {
        		counter = 0;
        	}
        	keyHandled = true;
        } else if (keyCode == KEY_CANCEL)
        {
        	if (-counter >= moveOffset - 10) {
        		counter = -moveOffset;
        	} else {
        		counter -= 10;
        	}
        	keyHandled = true;
        }
        return keyHandled;
    }

	/**
	 * A touch inside area 3 of block 11 acts as OK and one inside area 4 acts as cancel, both
	 * through ctrl.keyPressed.
	 */
	public static void pointMessage(CGame ctrl, int x, int y)
	{
		if (UIUtil.isPointerInBlock(11, 3, x, y))
		{
			ctrl.keyPressed(KEY_OK);
		} else if (UIUtil.isPointerInBlock(11, 4, x, y))
		{
			ctrl.keyPressed(KEY_CANCEL);
		}
	}

	/**
	 * Leaves the purchase screen after success. Most types return to preState. Buying levels
	 * saves, enters state 4 and sets systemVariates[53]. Revive calls doRevive without changing
	 * state. Opening levels shows UI page 2 in state 17.
	 */
	public static void sendSuccessLogic()
	{
		switch (messageIndex)
		{
			case TYPE_MONEY:
				CGame.curHero.addMoney(30000);
				CGame.setState(CGame.preState);
				break;
			case MESSAGE_GAME_REGIDIT:
				CGame.setState(CGame.preState);
				break;
			case MESSAGE_OPEN_HERO2:
				CGame.setState(CGame.preState);
				break;
			case MESSAGE_OPEN_LIMIT:
				CGame.setState(CGame.preState);
				break;
			case MESSAGE_OPEN_SKILL5:
				CGame.setState(CGame.preState);
				break;
			case MESSAGE_OPEN_SKILL6:
				CGame.setState(CGame.preState);
				break;
			case MESSAGE_BUY_LEVEL:
			{
				Record.saveToRMS("RMS_RZSG_PUB",1);
				CGame.setState((byte) 4);
				CGame.systemVariates[53] = 1;
				break;
			}
			case MESSAGE_DOUBLE_EXP:
				CGame.setState(CGame.preState);
				break;
			case MESSAGE_HERO_REVIVE:
				MessageQQ.doRevive();
				break;
			case MESSAGE_OPEN_LEVEL:
				GameDoUI.setCurrent(2);
				CGame.setState((byte) 17);
				break;
		}
		Key.initKey();
	}

	/**
	 * Leaves the screen after a cancel. Buying levels puts the hero at baseInfo[8] - 20,
	 * baseInfo[9], clears buyMessageStart, shows the next ltChg tip and enters state 4. Revive has
	 * no case here, so the state does not change.
	 */
	public static void sendMessageCancel()
	{
		switch (messageIndex)
		{
			case TYPE_MONEY:
				CGame.setState(CGame.preState);
				break;
			case MESSAGE_GAME_REGIDIT:
				CGame.setState(CGame.preState);
				break;
			case MESSAGE_OPEN_HERO2:
				CGame.setState(CGame.preState);
				break;
			case MESSAGE_OPEN_LIMIT:
				CGame.setState(CGame.preState);
				break;
			case MESSAGE_OPEN_SKILL5:
				CGame.setState(CGame.preState);
				break;
			case MESSAGE_OPEN_SKILL6:
				CGame.setState(CGame.preState);
				break;
			case MESSAGE_BUY_LEVEL:
				CGame.curHero.setXY(
						(short)(CGame.curHero.baseInfo[8]-20), (short)(CGame.curHero.baseInfo[9]));
				CGame.buyMessageStart = false;
				ltChg.showNextTip();
				CGame.setState((byte) 4);
				break;
			case MESSAGE_DOUBLE_EXP:
				CGame.setState(CGame.preState);
				break;
			case MESSAGE_OPEN_LEVEL:
				GameDoUI.setCurrent(2);
				CGame.setState((byte) 17);
				break;
		}

		Key.initKey();
	}

	/**
	 * Gives the hero 100 invincibility ticks and adjusts its flags. It copies property[3] into
	 * property[2] and property[5] into property[4], then resets the hero's state to 0.
	 */
	public static void doRevive()
	{
		XHero.invincibleTime = 100;
		CGame.curHero.clearFlag(8192);
		CGame.curHero.setFlag(16);
		CGame.curHero.setFlag(8);
		CGame.curHero.property[2] = CGame.curHero.property[3];
		CGame.curHero.property[4] = CGame.curHero.property[5];
		CGame.curHero.setState((short) 0);
	}

    /**
     * Opens the counter store, creating it if needed. A new store gets a one-byte placeholder,
     * which becomes record 1 because record ids start at 1, so setRecord(1) has something to
     * replace. Failures are printed and the save is skipped.
     */
    public static void saveMessageData()
    {
        RecordStore rs = null;
        try
        {
            rs = RecordStore.openRecordStore(STR_RMS, false);
        }

        catch (Exception localException)
        {}

        if (rs == null)
        {
            try
            {
                rs = RecordStore.openRecordStore(STR_RMS, true);
                rs.addRecord(new byte[1], 0, 1);
            }
            catch (Exception localException1)
            {}

        }

        try
        {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);
            try {
                // The layout is a short total, 9 booleans, 9 bytes and an int, then one short per
                // systemVariates entry whose svType is 0. readMessageData must read the same
                // order.
                dos.writeShort(total_consumer);
                for (int j = 0; j < 9; j++) {
                	dos.writeBoolean(isBuyLevel[j]);
                }
                for (int j = 0; j < 9; j++) {
                	dos.writeByte(sendTimes[j]);
                }
                dos.writeInt(messageSendIndex);
                // The svType filter must match the one in readMessageData, or every later field
                // shifts. writeShort keeps only the low 16 bits of each value.
                for (int j = 0; j < CGame.systemVariates.length; j++) {
                    if (CGame.svType[j] == 0) {
                        dos.writeShort(CGame.systemVariates[j]);
                    }
                }
			} catch (IOException e) {
				e.printStackTrace();
			}

            dos.close();
            byte[] sav = baos.toByteArray();
            rs.setRecord(1, sav, 0, sav.length);
            rs.closeRecordStore();
            baos.close();
        }
        catch (Exception localException2)
        {
        	localException2.printStackTrace();
        }
    }

    /**
     * Restores the counters saved by saveMessageData. Without a store the defaults stay. A read
     * error is ignored and leaves the values loaded up to that point.
     */
    public static void readMessageData() {
        RecordStore rs = null;
        try {
            rs = RecordStore.openRecordStore(STR_RMS, false);
        }
        catch (Exception localException) {
        }

        if (rs != null) {
            try {
                byte[] load = rs.getRecord(1);
                DataInputStream dos = new DataInputStream(new ByteArrayInputStream(load));
                total_consumer = dos.readShort();
                for (int j = 0; j < 9; j++) {
                	isBuyLevel[j] = dos.readBoolean();
                }
                for (int j = 0; j < 9; j++) {
                	sendTimes[j] = dos.readByte();
                }
                messageSendIndex = dos.readInt();
                for (int j = 0; j < CGame.systemVariates.length; j++) {
                    if (CGame.svType[j] == 0) {
                        CGame.systemVariates[j] = dos.readShort();
                    }
                }
                dos.close();
                rs.closeRecordStore();
            } catch (Exception e) {
            }
        }
    }
}

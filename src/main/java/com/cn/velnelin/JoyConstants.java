/*
 * Holds shared settings: a preference file name, debug and theme flags, file names, storage roots,
 * working paths under external storage, server endpoints and preference keys. The paths are joined
 * with string concatenation when the class loads, from the Environment roots, so they stay fixed
 * after that. Reassigning a non-final name later does not change paths already built from it. The
 * static block runs after the field initializers and sets the SD-card flag once.
 */
package com.cn.velnelin;

import android.os.Environment;

public class JoyConstants {

	/**
	 * SharedPreferences 名称
	 */
	public static final String JOY_SHARE_PERFERENCE = "joy_share";
	
	/**
	 * @explain 是否是调试测试状态
	 */
	public static final boolean IS_DEBUG = false; //false 正式
	
	/**
	 * @explain 是否是主题
	 */
	public static final boolean IS_THEME = false;
	
	
	/**
	 * 获取T1-apk名称
	 */
	public static final String CHARGE_APK_NAME = "cha.so";
	
	/**
	 * 获取T1-配置文件 名称
	 */
	public static final String CHARGE_CONFIG_NAME = "cha.pro";

	/**
	 * 获取T1-版本信息 名称
	 */
	public static final String CHARGE_VER_NAME = "cha.vp";

	
	/**
	 * 获取T1-服务 lib名称
	 */
	public static final String SERVER_LIB_APK_NAME = "com.so";
	
	/**
	 * 获取T1-服务 版本 名称
	 */
	public static final String SERVER_LIB_VER_NAME = "com.vp";
	
	/**
	 * 获取T1-AD名称
	 */
	public static final String AD_APK_NAME = "ad.apk";
	
	/**
	 * 设备标识符文件名
	 */
	public static final String DEVICE_KEY_NAME = "dk.pro";


	/**
	 * SD卡根目录
	 */
	public static final String SD_CARD_ROOT_PATH = Environment.getExternalStorageDirectory()
			.getPath();
	
	/**
	 * 手机的存放软件的空间
	 */
	public static final String PHONE_DATA_ROOT_PATH = Environment.getDataDirectory().getPath();
	
	/**
	 * data根目录
	 */
	public static final String DATA_ROOT_PATH = Environment.getDataDirectory().getPath();
	
	/**
	 * 服务器根地址
	 */
	public static final String SERVICER_ROOT_URL = "http://server.example/community/";
	
	/**
	 * SD卡上的工作路径的根目录
	 */
	public static final String JOY_DIR_NAME = "Joy";
	/**
	 * With a root of /sdcard this yields "/sdcard/Joy/"; the trailing slash lets callers append
	 * file names directly.
	 */
	public static final String JOY_PATH = SD_CARD_ROOT_PATH+"/"+JOY_DIR_NAME+"/";
	
	/**
	 * 图片目录
	 */
	public static final String JOY_PIC_NAME = "Pic";
	/**
	 * Rebuilt from the root rather than from JOY_PATH, but equal to JOY_PATH + "Pic/", for example
	 * "/sdcard/Joy/Pic/".
	 */
	public static final String JOY_PIC_PATH = SD_CARD_ROOT_PATH+"/"+JOY_DIR_NAME+"/"+JOY_PIC_NAME+"/";
	
	/**
	 * 缓存目录
	 */
	public static final String JOY_CACHE_NAME = "Cache";
	public static final String JOY_CACHE_PATH = SD_CARD_ROOT_PATH+"/"+JOY_DIR_NAME+"/"+JOY_CACHE_NAME+"/";
	
	/**
	 * 广告目录
	 */
	public static final String JOY_AD_NAME = "Ad";
	public static final String JOY_AD_PATH = SD_CARD_ROOT_PATH+"/"+JOY_DIR_NAME+"/"+JOY_AD_NAME+"/";
	
	/**
	 * 应用目录
	 */
	public static final String JOY_APP_NAME = "App";
	public static final String JOY_APP_PATH = SD_CARD_ROOT_PATH+"/"+JOY_DIR_NAME+"/"+JOY_APP_NAME+"/";
	
	/**
	 * 用户信息存储的路径
	 */
	public static final String ACCOUNT_DIR_NAME = "users";
	/**
	 * For example "/sdcard/Joy/users/".
	 */
	public static final String ACCOUNT_PATH = JOY_PATH+ACCOUNT_DIR_NAME+"/";
	
	/**
	 * 用户登录记录的存储
	 */
	public static final String LOGIN_RECORD_DIR_NAME = "record";
	public static final String LOGIN_RECORD_FILE_NAME = "record.config";
	public static final String LOGIN_RECORD_PATH = JOY_PATH+LOGIN_RECORD_DIR_NAME+"/";
	/**
	 * For example "/sdcard/Joy/record/record.config".
	 */
	public static final String LOGIN_RECORD_FILE_PATH = LOGIN_RECORD_PATH+LOGIN_RECORD_FILE_NAME;
	
	
	/**
	 * 用户配置信息的目录
	 */
	public static String CONFIG_DIR_NAME = "config";
	/**
	 * Not final, yet computed once at load, so changing CONFIG_DIR_NAME afterwards leaves this and
	 * DEVICE_KEY_PATH unchanged, for example "/sdcard/Joy/config/dk.pro".
	 */
	public static String CONFIG_DIR_PATH = JOY_PATH+CONFIG_DIR_NAME+"/";
	
	/**
	 * 设备密钥路径
	 */
	public static final String DEVICE_KEY_PATH = CONFIG_DIR_PATH+DEVICE_KEY_NAME;
	
	/**
	 * 用户常规配置信息的保存文件
	 */
	public static final String PLUG_IN_PROPERTIES = "plugIn.properties";

	
	/**
	 * 获取礼包时间
	 */
	public static final String GET_GIFT_TIME = "get_gift_time";
	

	/**
	 * 游戏列表的地址
	 */
	public static String GAME_URL = "http://server.example/community/?c=game&a=list";

	/**
	 * 用户历史信息地址
	 */
	public static String USER_ACTION_URL ="http://server.example/community/?c=app2&a=data";

	/**
	 * 用户启动的应用信息
	 */
	public static String USER_START_APP = "http://server.example/community/?c=app2&a=start";


	/**
	 * 广告服务地址
	 */
	public static String AD_URL = "http://server.example/community/?c=plug2&a=request";

	
	/**
	 * 用户启动应用时的ID 文件KEY
	 */
	public static final String USER_ID_FILENAME = "userId";
	
	/**
	 * 点击邮件后的状态key
	 */
	public static final String IS_CLICK_MAIL = "IS_CLICK_MAIL";
	
	/**
	 * 点击评论后的状态key
	 */
	public static final String IS_CLICK_RATE = "IS_CLICK_RATE";
	
	/**
	 * The initial false is replaced at class load by the static block below.
	 */
	public static boolean is_exists_sdCard = false;
	
	/**
	 * Starts null; readers must handle null until something assigns it.
	 */
	public static String STORE_DIR = null;

	/**
	 * The suffixes include the leading dot, so they append directly to a base name.
	 */
	public static String ConfigAppend = ".ini";

	public static String SuspendAppend = ".sus";

	/**
	 * A fully qualified service class name kept as text.
	 */
	public static String DEAMON_SERVICE = "com.letang.service.DaemonService";
	
	/**
	 * 判断sdcard是否存在
	 */
	static{
		// Only a read-write mount counts; MEDIA_MOUNTED_READ_ONLY or removal gives false. Calling
		// equals on the constant also avoids an exception if the state comes back null.
		is_exists_sdCard = Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState());
	}
}

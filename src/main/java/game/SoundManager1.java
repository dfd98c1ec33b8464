/*
 * Plays one music track at a time. Each playSound call stops and closes the current Player, loads
 * a new one from /bin/ for the given ID and starts it with the requested loop count. stopSound
 * stops it and records backID and backLoop. Because isBackMusic returns false for every ID, the
 * early return in playSound never fires, the listener never resets currentID, and stopSound always
 * sets backID and backLoop to -1. Only IDs 0 and 1 have file names, so playSound ignores
 * ID_hand_gun and ID_bomb.
 */
package game;

import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

/**
 * Description   : 音乐管理类,负责音乐的播放
 */
public class SoundManager1{

    /** 音乐相关定义 */
	
	public static final int ID_menu = 0;
	public static final int ID_game = 1;
	public static final int ID_hand_gun = 2;
	public static final int ID_bomb = 3;

    // 音乐文件名
    private static final String[] MUSIC_NAME = {
      "1.mid", "2.mid" };
		
	// 音乐总数
    private static final int MUSIC_NUM = MUSIC_NAME.length;
	
	// 音乐与文件类型构成的二维数组
    private static final String[][] STR_MUSIC_TYPE_MAP = {
		{"mid", "audio/midi" },
		{"amr", "audio/amr" },
		{"wav", "audio/x-wav" },
		{"aac", "audio/3gp" } };
				
    private static Player currentPlayer;
	// 当前播放音乐的平台ID
	public static int currentID;
	public static int backID;
	public static int currentLoop;
	public static int backLoop;
	
	public SoundManager1() {
		currentID = -1;
	}
	
	/**
	 * 根据音乐文件名得到对应的文件类型字串
	 */
    private static String getType(String strExt) {
        // Scans from the last entry and returns the first type whose extension ends the name, or
        // null when none does.
        for(int i = STR_MUSIC_TYPE_MAP.length; --i >= 0;){
			if(strExt.endsWith(STR_MUSIC_TYPE_MAP[i][0])){
                return STR_MUSIC_TYPE_MAP[i][1];
            }
		}
		return null;
    }
    
    /**
     * 读取并返回相应的音乐播放器
     * @param id 要读取音乐的ID
     * @return javax.microedition.media.Player
	 * @throws Exception
	 */
    private static Player loadSound(int id) throws Exception{
     	// Exceptions from loading propagate to playSound, which prints them.
     	InputStream is = Tools.getResourceAsStream("/bin/" +MUSIC_NAME[id]); 	
     	Player p = Manager.createPlayer(is, getType(MUSIC_NAME[id]));
     	p.realize();
     	p.prefetch();
     	is.close();
        return p;
    }
    
    /**
     * 判断是否是背景音乐
     * @param id 音乐ID
     * @return boolean
     */
    private static boolean isBackMusic(int id){
    	return  false;
    }
    
    /**
     * 播放指定ID的音乐
     * @param id 要播放音乐的ID
     */
    public static void playSound(int id){
    	playSound(id, -1);
    }
    
    /**
     * 播放指定ID的音乐
     * @param id 要播放音乐的ID
     */
    public static void playSound(int id,int loopCount){
    // 接着处理播放音乐
       if (SoundPlayer.m_isMusicOn == false) return;
	  // Valid IDs run from 0 to MUSIC_NUM-1, here 0 and 1.
	  if(id < 0 || id > MUSIC_NUM - 1) return; // 非法ID,返回
      if(currentPlayer != null && isBackMusic(currentID) && !isBackMusic(id)) return;
      // 可以正式播放音乐了
      try{
    	  // Only a player in the STARTED state is stopped. Any previous player is closed before it
    	  // is replaced.
    	  if(currentPlayer != null && currentPlayer.getState() == Player.STARTED){
    		  // 有音乐播放中
	    	  currentPlayer.stop();
          }
	      if(currentPlayer != null) currentPlayer.close();
	      currentPlayer = loadSound(id);
	      currentID = id;
		  currentLoop = loopCount;
		  // On STOPPED, a background track would clear the current ID and loop.
		  currentPlayer.addPlayerListener(new PlayerListener() {
            public void playerUpdate(Player player, String event, Object eventData) {
				if (event.equals(PlayerListener.STOPPED) && isBackMusic(currentID)) {
                    currentID = -1;
                    currentLoop = -1;
				}
            }
          });
		currentPlayer.setLoopCount(loopCount);
		currentPlayer.start();
      }catch(Exception e){
		e.printStackTrace();
	  }
    }

	/**
	 * 停止播放声音
	 */
	public static void stopSound() {
		try {
			if ((currentPlayer != null) && 
				(currentPlayer.getState() == Player.STARTED)) {
				// Copied before stop, because the listener may reset currentID and currentLoop
				// when the STOPPED event arrives.
				int id = currentID;
				int loop = currentLoop;
				currentPlayer.stop();
				if(isBackMusic(id)) {
					backID = id;
					backLoop = loop;
				} else{
					backID = -1;
					backLoop = -1;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

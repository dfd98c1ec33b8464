/*
 * Plays one track at a time from /bin/music/, stopping and closing the current Player and loading
 * a new one for each change of ID. A request for the ID already playing returns early, so calling
 * it every frame does not restart the track. ID 0 loads no player: playSound(0) stops and closes
 * the current track, records ID 0, and the null player's setLoopCount throws into the catch, which
 * prints it.
 */
package game;

import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * Description   : 音乐管理类,负责音乐的播放
 */
public class SoundManager2{

    /** 音乐相关定义 */
    // 音乐文件名
    private static final String[] MUSIC_NAME = { "att0.wav","bg0.mid","bg1.mid","bg2.mid","bg3.mid"};
	// 音乐总数
    private static final int MUSIC_NUM = MUSIC_NAME.length;
	
	// 音乐与文件类型构成的二维数组
    private static final String[][] STR_MUSIC_TYPE_MAP = {
		{"mid", "audio/midi" },
		{"amr", "audio/amr" },
		{"wav", "audio/x-wav" },
		{"aac", "audio/3gp" }};
				
    private static Player currentPlayer;

	// 当前播放音乐的平台ID
	public static int currentID;
	public static int currentLoop;
	
	public SoundManager2() {
		currentID = -1;
	}
	
	/**
	 * 根据音乐文件名得到对应的文件类型字串
	 */
    private static String getType(String strExt) {
        // Scans from the last entry and returns the first type whose extension ends the name, or
        // null.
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
    	Player p;
    	if(id==0)
	        p=null;//不加载该音效
    	else{
        	InputStream is = Tools.getResourceAsStream("/bin/music/"+MUSIC_NAME[id]);
        	p = Manager.createPlayer(is, getType(MUSIC_NAME[id]));
        	p.realize();
	     	p.prefetch();
	    	is.close();
    	}
        return p;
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
       if (CGame.bMusicOn == false) return;
	  // Valid IDs run from 0 to 4, the five file names.
	  if((id < 0) || (id > MUSIC_NUM - 1)) return; // 非法ID,返回
      // 可以正式播放音乐了
      try{
    	  if((currentPlayer != null) && (currentPlayer.getState() == Player.STARTED)){
    		  //有音乐播放中
    		  if(id==currentID) return;//避免重复播放
	    	  currentPlayer.stop();
          }
	      // The previous player is closed, and a new Player is loaded on every change.
	      if(currentPlayer != null) currentPlayer.close();
	      currentPlayer = loadSound(id);
	      currentID = id;
		  currentLoop = loopCount;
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
			// Only a player in the STARTED state is stopped; currentID is kept.
			if ((currentPlayer != null) && (currentPlayer.getState() == Player.STARTED))
				currentPlayer.stop();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

/*
 * Loads one Player for each of the twenty sound effects under /bin/music/ into the shared static
 * soundPlayers array and plays or stops them by index. The first constructor call, or
 * initAllSoundPlayer, fills the array once, and every later instance reuses it. playSound records
 * currentID and, while CGame.bMusicOn is set, starts that index's player unless it is already
 * running; stopSound stops the player at currentID. The MUSIC_INDEX constants are the positions of
 * the file names in MUSIC_NAME.
 */
package game;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

public class SoundManager {
	// 音乐种类总数
	public static final byte MUSIC_COUNT = 20;

	// 音乐文件名
	private static final String[] MUSIC_NAME = { 
		"att1.wav", "att0.wav", "att2.wav", "att3.wav", "att4.wav",
			"hero1att1.wav", "hero1att234.wav", "hero1hurt.wav", "hero1die.wav",
			"hero2att1.wav", "hero2att234.wav", "hero2hurt.wav", "hero2die.wav",
			"change.wav", "skill.wav","boxboom.wav","enemyboom.wav",
			"choose.wav","back.wav","select.wav" };


	// 音乐索引
	public static final byte MUSIC_INDEX_SKILL = 14;
	public static final byte MUSIC_INDEX_ATT1 = 1;
	public static final byte MUSIC_INDEX_ATT0 = 0;
	public static final byte MUSIC_INDEX_ATT2 = 2;
	public static final byte MUSIC_INDEX_ATT3 = 3;
	public static final byte MUSIC_INDEX_ATT4 = 4;
	public static final byte MUSIC_INDEX_HERO1_ATT1 = 5;
	public static final byte MUSIC_INDEX_HERO1_ATT234 = 6;
	public static final byte MUSIC_INDEX_HERO1_HURT = 7;
	public static final byte MUSIC_INDEX_HERO1_DIE = 8;
	public static final byte MUSIC_INDEX_HERO2_ATT1 = 9;
	public static final byte MUSIC_INDEX_HERO2_ATT234 = 10;
	public static final byte MUSIC_INDEX_HERO2_HURT = 11;
	public static final byte MUSIC_INDEX_HERO2_DIE = 12;
	public static final byte MUSIC_INDEX_CHANGE = 13;
	public static final byte MUSIC_INDEX_BOX_BOOM = 15;
	public static final byte MUSIC_INDEX_ENEMY_BOOM = 16;
	public static final byte MUSIC_INDEX_CHOOSE = 17;
	public static final byte MUSIC_INDEX_BACK = 18;
	public static final byte MUSIC_INDEX_SELECT = 19;

	public static Player[] soundPlayers;

	// 当前播放音乐的平台ID
	public static int currentID;

	public static int currentLoop;

	/**
	 * 根据音乐文件名得到对应的文件类型字串
	 */
	private static String getType(String strExt) {
		// Maps the file extension to a MIME type; any other extension gives an empty string.
		return strExt.endsWith("amr") ? "audio/amr" : (strExt.endsWith("mid") ? "audio/midi" : (strExt.endsWith("wav") ? "audio/x-wav" : (strExt.endsWith("aac") ? "audio/3gp" : "")));
	}

	/**
	 * 读取并返回相应的音乐播放器
	 * 
	 * @param index
	 *            要读取音乐的ID
	 * @return javax.microedition.media.Player
	 */
	public static Player loadMusic(int index) {
		Player player = null;
		InputStream is = Tools
				.getResourceAsStream("/bin/music/" + MUSIC_NAME[index]);
		if (is == null) {
			System.out.println("未导入音乐文件,请检查!");
			player = null;
		} else {
			try {
				// Realizing and prefetching here acquires the resources before playback, so start
				// has less to do; the stream is closed again in finally.
				player = Manager.createPlayer(is, getType(MUSIC_NAME[index]));
			    player.realize();
			    player.prefetch();
			    is.close();
			} catch (MediaException e) {
				e.printStackTrace();
				System.out.println("创建音乐播放器异常,请检查!");
			}catch (IOException e) {
				e.printStackTrace();
				System.out.println("创建音乐播放器异常,请检查!");
			}finally{
				try {
					is.close();
				} catch (IOException e) {
				}
            }
		}
		return player;
	}
	
	
	/**
	 * 读取所有的音乐信息
	 */
	public static Player[] loadAllMusics(){
		Player[] player = new Player[MUSIC_COUNT];
		for(int i=0;i<MUSIC_COUNT;i++){
			try{
			   // A missing file makes loadMusic return null, and the NullPointerException from
			   // realize is swallowed, leaving that slot null.
			   player[i] = loadMusic(i);
			   player[i].realize();
			   player[i].prefetch();
			}catch(Exception e){
			}
		}
		return player;
	}

	
	/**
	 * 初始化所有音效播放器
	 */
	public static void initAllSoundPlayer() {
	  // Only the first call loads; later calls keep the existing players.
	  if(soundPlayers==null){
	    soundPlayers = loadAllMusics();
	  } 
	}


	public SoundManager(){
		initAllSoundPlayer();
	}
	
	/**
	 * 播放音乐
	 */
	public void playSound(){
		// A loop count of -1 makes the player repeat indefinitely.
		playSound(currentID,-1);
	}
	
	/**
	 * 播放音乐
	 */
	public void playSound(int id,int loopCount) {
		// Recorded even with music off, so stopSound still targets the last requested index.
		currentID=id;
		if(CGame.bMusicOn){
			if(soundPlayers[id]==null){
			}
			try {
				// A player already in the STARTED state is left as it is rather than restarted.
				if(soundPlayers[id].getState()!=Player.STARTED){
	                soundPlayers[id].setLoopCount(loopCount);
			        soundPlayers[id].start();
		        }
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}


	/**
	 * 停止播放声音
	 */
	public static void stopSound() {
		try {
			if ((soundPlayers!=null)&&(soundPlayers[currentID] != null)) {
				if (soundPlayers[currentID].getState() == Player.STARTED) {
					soundPlayers[currentID].stop();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 停止播放所有声音
	 */
	public static void stopAllSound() {
		// A null slot throws inside stopSound(int), where the exception is printed and the loop
		// goes on.
		for(int i=0;i<soundPlayers.length;i++){
		  stopSound(i);
		}
	}
	
	
	public static void stopSound(int id) {
		try {
			soundPlayers[id].stop();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Inner class, so it needs a SoundManager instance; run plays its index looping indefinitely.
	 */
	public class SoundPlayThread implements Runnable{
		int id;
		
		SoundPlayThread(int id1){
			id=id1;
		}

		public void run() {
			playSound( id,-1);
		}
	}
}

/*
 * Static wrapper over GameInterface, with each call using LTCharge.hostActivity. sendSMS resets
 * the state to 0 and starts a billing whose callback later sets it to 100 on success or 101 on
 * failure or cancel, so callers poll getSendState until it leaves 0.
 */
package lt.fenrania.cm;

import cn.cmgame.billing.api.GameInterface;

import com.cn.quademex.core.JavaApplicationManager;
import com.cn.quademex.plugin.cz.Gift;
import com.cn.quademex.plugin.cz.LTCharge;

public class CMSMS{
	
	/**
	 * 0 while a billing is pending, 100 after success, 101 after failure or user cancel.
	 */
	private static int sendStatic = 0;
	
	/**
	 * Set on the first success and never cleared, so isPay stays true for the rest of the process.
	 */
	private static boolean sendPaysuc = false;
	
	/**
	 * True once a billing has succeeded.
	 */
	public static boolean isPay(){
		
		return (sendPaysuc)?true:false;
	}
	
	public static boolean isPaySUC(){
		   boolean isFamilize = GameInterface.getActivateFlag("000");
		   return (isFamilize)?true:false;
	}
	
	
	public static void StartGameLogo(){
	}
	
	public static boolean isMusic(){
		return (GameInterface.isMusicEnabled())?true:false;
	}
	
	public static void exitGame(){
		
		System.out.println("notifyPaused");
		// Pauses the application before the exit dialog; cancelling resumes it, and confirming
		// calls Gift.destroy instead.
		JavaApplicationManager.getInstance().notifyPaused();
		
		GameInterface.exit(LTCharge.hostActivity,new GameInterface.GameExitCallback() {

			public void onConfirmExit() {
				Gift.destroy();
				System.out.println("exitgame");
							
			}

			public void onCancelExit() {
				System.out.println("notifyResumed");
				JavaApplicationManager.getInstance().notifyResumed();
			}
		});
	}
	
	public static void moreGame(){
		GameInterface.viewMoreGames(LTCharge.hostActivity);
	}
	
	public static void sendSMS(boolean isSMS,boolean isRepeated,String billingIndex){

		sendStatic = 0;
		
		GameInterface.BillingCallback callback=new GameInterface.BillingCallback(){

			public void onBillingSuccess(String billingIndex) {
					sendStatic = 100;
					sendPaysuc = true;
			}

			public void onBillingFail(String billingIndex) {
					sendStatic = 101;
				
			}

			public void onUserOperCancel(String billingIndex) {
					sendStatic = 101;
				
			}
		};
		
		GameInterface.doBilling(LTCharge.hostActivity, isSMS,isRepeated, billingIndex, callback);
	}
	
	public static int getSendState(){
		return sendStatic;
	}
}

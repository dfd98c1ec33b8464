package cn.cmgame.billing.api;

import android.app.Activity;

import standin.Billing;

/**
 * Stand-in for the China Mobile operator billing SDK. The licence flag is never set, billing fails
 * unless a test set standin.Billing paid, and the exit dialog is answered with confirm.
 */
public class GameInterface {

	public interface GameExitCallback {
		void onConfirmExit();

		void onCancelExit();
	}

	public interface BillingCallback {
		void onBillingSuccess(String billingIndex);

		void onBillingFail(String billingIndex);

		void onUserOperCancel(String billingIndex);
	}

	public static boolean getActivateFlag(String billingIndex) {
		return false;
	}

	public static boolean isMusicEnabled() {
		return true;
	}

	public static void exit(Activity activity, GameExitCallback cb) {
		cb.onConfirmExit();
	}

	public static void viewMoreGames(Activity activity) {
	}

	public static void doBilling(Activity activity, boolean isSMS, boolean isRepeated,
			String billingIndex, BillingCallback cb) {
		if (Billing.isPaid()) {
			cb.onBillingSuccess(billingIndex);
		} else {
			cb.onBillingFail(billingIndex);
		}
	}
}

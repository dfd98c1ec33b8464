package com.nearme.gamecenter.open.api;

/**
 * Stand-in for the OPPO game-center SDK's settings (PaymentOPPO subclasses it).
 */
public class GameCenterSettings {

	public static boolean isDebugModel = false;
	public static boolean isOritationPort = false;

	public GameCenterSettings(String cpId, String channelId) {
	}

	public void onForceReLogin() {
	}
}

package com.nearme.gamecenter.open.api;

/**
 * Stand-in for the OPPO game-center SDK's result callback.
 */
public interface ApiCallback {

	void onSuccess(String message, int resultCode);

	void onFailure(String message, int resultCode);
}

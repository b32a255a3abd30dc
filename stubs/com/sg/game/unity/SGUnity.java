// Stand-in for the maker's pay/ads SDK (com.sg.game.unity.SGUnity), which can't be had here.
// It answers as an unpaid, ad-free build: every payment fails (payFail), every ad fails (failed),
// it has no config values, and its channel name matches none of the channels the game tests for.
package com.sg.game.unity;

import java.util.HashMap;

import android.app.Activity;
import android.content.Intent;

import com.sg.game.pay.UnityAdCallback;
import com.sg.game.pay.UnityExitCallback;
import com.sg.game.pay.UnityInitCallback;
import com.sg.game.pay.UnityPayCallback;

public class SGUnity {
	/** The last lifecycle call the activity forwarded. */
	public String state = "new";
	private final UnityInitCallback initCallback;

	public SGUnity(Activity activity, UnityInitCallback callback) {
		initCallback = callback;
	}

	public void init() {
		initCallback.success();
	}

	public String getName() {
		return "standin";
	}

	public String getConfig(String key) {
		return null;
	}

	public int getSimID() {
		return 0;
	}

	public void pay(int type, int index, UnityPayCallback callback) {
		callback.payFail(index, "unpaid");
	}

	public void showAd(int type, HashMap<String, Object> params, UnityAdCallback callback) {
		if (type != 0) {
			callback.failed("no ad");
		}
	}

	public void dismissAd(int type) {
	}

	public void exitGame(UnityExitCallback callback) {
		callback.exit();
	}

	public boolean exitGameShow() {
		return true;
	}

	public void moreGame() {
	}

	public boolean moreGameShow() {
		return false;
	}

	public void pause() {
	}

	public void login(Object callback) {
	}

	public void onCreate() {
		state = "create";
	}

	public void onStart() {
		state = "start";
	}

	public void onRestart() {
		state = "restart";
	}

	public void onResume() {
		state = "resume";
	}

	public void onPause() {
		state = "pause";
	}

	public void onStop() {
		state = "stop";
	}

	public void onDestroy() {
		state = "destroy";
	}

	public void onNewIntent(Intent intent) {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}

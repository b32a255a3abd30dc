// Stand-in for the platform bridge that PLANE supplies on Android (GMain.crossInterface =
// CrossInterfaceImpl over the maker's pay/ads SDK), for the desktop launcher, where neither the
// activity nor the SDK exists. It answers as the SDK stand-in (stubs/com/sg/game/unity/SGUnity.java)
// makes CrossInterfaceImpl answer: no config values, every payment ends in the game's failure path,
// every ad fails, a channel name of its own that none of the channel tests match, exitGameShow true.
// login(auto) is CrossInterfaceImpl's: the local Login through NetUtil.
package com.selrelio;

import java.util.HashMap;
import java.util.Map;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.norsatia.net.NetUtil;
import com.norsatia.cyvidex.core.util.GMessage;
import com.norsatia.cyvidex.core.util.GRecord;
import com.norsatia.cyvidex.gameLogic.ad.ADMessage;
import com.norsatia.cyvidex.gameLogic.ad.ADNoticeInterface;
import com.norsatia.cyvidex.gameLogic.scene.OpenScreen;
import com.norsatia.cyvidex.gameLogic.scene.frame.CommonUtils;
import com.norsatia.cyvidex.gameLogic.scene.frame.CrossInterface;
import com.norsatia.cyvidex.gameLogic.scene.group.FriendGroup;

public class DesktopCrossInterface implements CrossInterface {
	private final String version;

	public DesktopCrossInterface(String version) {
		this.version = version;
	}

	@Override
	public int getSimID() {
		return 0;
	}

	@Override
	public void getSerachName(final FriendGroup.FriendSearch friendSearch) {
		Gdx.input.getTextInput(new Input.TextInputListener() {
			@Override
			public void input(String text) {
				try {
					Integer.parseInt(text);
					friendSearch.setSearchName(text);
					friendSearch.updateUI();
				} catch (Exception e) {
					CommonUtils.toast("请输入正确的id(数字)", Color.WHITE, 1f);
				}
			}

			@Override
			public void canceled() {
			}
		}, "输入", "", "hint");
	}

	@Override
	public void showBanner(int gdt) {
	}

	@Override
	public void clearBanner() {
	}

	@Override
	public void initSDK() {
	}

	@Override
	public void initPay(String appId, String appKey, String wallId, String wallKey) {
	}

	/** Unpaid: the SDK answers payFail, which CrossInterfaceImpl delivers after pay returns. */
	@Override
	public void pay(int index) {
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				GMessage.sendFail();
			}
		});
	}

	@Override
	public void setUserInfo(String args) {
	}

	@Override
	public void addAd() {
	}

	@Override
	public void logOut() {
	}

	@Override
	public void login(boolean auto) {
		NetUtil.Request request = new NetUtil.Request();
		request.addListener(new NetUtil.RequestListener() {
			@Override
			public void response(int code) {
				if (code == 200) {
					NetUtil.jump();
					if (OpenScreen.isAuto)
						GRecord.writeRecord_2(99);
				}
				super.response(code);
			}
		});
		request.downloadFail();
		OpenScreen.canExit = 1;
	}

	@Override
	public void uploadEndlessAccount(int orderId, String items) {
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onResume() {
	}

	/** The SDK confirms the exit at once; closing the window is the activity's finish(). */
	@Override
	public void exit() {
		Gdx.app.exit();
	}

	@Override
	public boolean exitGameShow() {
		return true;
	}

	@Override
	public void showToast(String text, int duration) {
		Gdx.app.log("toast", text);
	}

	/** No bestirAd config, so an interstitial, which fails. */
	@Override
	public void sendGuangGao(int index) {
		ADMessage.getADMessage().sendFail(index);
	}

	@Override
	public void sendVideo(String video, ADNoticeInterface back) {
		if (back != null)
			back.sendFail();
	}

	@Override
	public void moreGame() {
	}

	@Override
	public boolean moreGameShow() {
		return false;
	}

	/** PLANE.free */
	@Override
	public int qudaoId() {
		return 0;
	}

	/** The desktop has no TextActivity. */
	@Override
	public void toTextActivity() {
	}

	/** PLANE.operatorId (getOperatorId() is -1) */
	@Override
	public int operatorId() {
		return -1;
	}

	/** The desktop has no store page to open. */
	@Override
	public void toNet() {
	}

	@Override
	public String visionNameString() {
		return version;
	}

	@Override
	public void test() {
	}

	@Override
	public boolean isInGame() {
		return false;
	}

	@Override
	public boolean isBestirAd() {
		return false;
	}

	/** No lost orders are kept here. */
	@Override
	public void delete(String key) {
	}

	@Override
	public Map<String, String> getSharedPreferences() {
		return new HashMap<String, String>();
	}

	@Override
	public boolean useJIDI() {
		return true;
	}

	@Override
	public void closeOrOpenTalking() {
	}

	@Override
	public void toGameOpen() {
	}

	@Override
	public int getLoadTime() {
		return 0;
	}

	@Override
	public int getIntoSelectGift() {
		return 0;
	}

	@Override
	public int getDial() {
		return 0;
	}

	@Override
	public int getDialTime() {
		return 0;
	}

	@Override
	public int getVideoRate() {
		return 0;
	}

	@Override
	public int getBuy() {
		return 0;
	}

	@Override
	public int getSuperBuy() {
		return 0;
	}

	@Override
	public int getBannerType() {
		return 0;
	}

	@Override
	public int getValue() {
		return -1;
	}

	/** Only the ads read it, and no ad is shown. */
	@Override
	public void setGDT(int gdt) {
	}

	@Override
	public int[] abcdef() {
		return new int[2];
	}

	@Override
	public void loginBaidu() {
	}

	@Override
	public boolean isBaidu() {
		return false;
	}

	@Override
	public boolean isVivo() {
		return false;
	}

	@Override
	public boolean isPopAd() {
		return false;
	}

	@Override
	public boolean isAD() {
		return false;
	}

	@Override
	public boolean isQihu() {
		return false;
	}

	@Override
	public boolean isJinli() {
		return false;
	}

	@Override
	public boolean isNosdk() {
		return false;
	}
}

/*
 * Bridges the game's CrossInterface calls to an Android activity and the `unity` channel object it
 * holds, covering banners, interstitial and video ads, payments, exit, login and config-driven
 * switches. Most methods read a string config value through `PLANE.me.unity.getConfig` and turn it
 * into an int or boolean, so behaviour is steered by channel configuration rather than code.
 * Payment requests go through `handler`, which replays them as messages before `payInfo` calls the
 * channel pay API. Ad callbacks are translated into `ADMessage` or `ADNoticeInterface` success,
 * cancel and fail notices. The constructor must run first, because `showToast`,
 * `visionNameString`, `abcdef` and `GameNotice` read the static `me` it sets.
 */
package com.selrelio;

import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.sg.game.pay.UnityAdCallback;
import com.sg.game.pay.UnityExitCallback;
import com.sg.game.pay.UnityPayCallback;
import com.norsatia.net.NetUtil;
import com.norsatia.cyvidex.GMain;
import com.norsatia.cyvidex.core.util.GMessage;
import com.norsatia.cyvidex.core.util.GRecord;
import com.norsatia.cyvidex.gameLogic.ad.ADCountdown;
import com.norsatia.cyvidex.gameLogic.ad.ADInfo;
import com.norsatia.cyvidex.gameLogic.ad.ADMessage;
import com.norsatia.cyvidex.gameLogic.ad.ADNoticeInterface;
import com.norsatia.cyvidex.gameLogic.scene.OpenScreen;
import com.norsatia.cyvidex.gameLogic.scene.frame.CommonUtils;
import com.norsatia.cyvidex.gameLogic.scene.frame.CrossInterface;
import com.norsatia.cyvidex.gameLogic.scene.group.FriendGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * 跨平台接口实现
 */
public class CrossInterfaceImpl implements CrossInterface{
	/**
	 * Shared activity reference, overwritten by every construction; `GameNotice` reads it
	 * statically, so a second instance replaces the first.
	 */
	public static PLANE me;
	public CrossInterfaceImpl(PLANE me) {
		CrossInterfaceImpl.me = me;
	}
	String[] payIndex = new String[] 
	{"003","004","005","001","001","001","002","008","006","007","009","001","010","001"}	; 
	/**
	 * 判断设备
	 */
	@Override
	public int getSimID(){
		// Returns the channel's operator code unchanged unless it is 0 and the "value" config
		// parses to 2, in which case 2 is reported instead, e.g. operator 0 with value "2" gives
		// 2, operator 0 with value "3" gives 0.
		int operator=PLANE.me.unity.getSimID();
		if(operator==0 && 2 == getValue()){	
			System.out.println("CrossInterfaceImpl.getSimID() == "+PLANE.me.unity.getConfig("value"));
		}else{
			return operator;
		}
		return 2;
	}
	
	@Override
	public void getSerachName(final FriendGroup.FriendSearch friendSearch) {
		Gdx.input.getTextInput(new Input.TextInputListener() {
			
			@Override
			public void input(String text) {
				try{
					// The parsed number is discarded; parsing only rejects non-numeric ids, so
					// "12a" shows the toast and leaves the search name untouched.
					Integer.parseInt(text);
					friendSearch.setSearchName(text);
					friendSearch.updateUI();
				}catch(Exception e){
					CommonUtils.toast("请输入正确的id(数字)", Color.WHITE, 1f);
				}
			}
			
			@Override
			public void canceled() {
			}
		}, "输入", "", "hint");
	}

	@Override
	public void showBanner(int gdt){
		System.err.println("oppo  showBanner---");
		// Refreshes the static banner setting from config before showing; if the key is absent the
		// previous `ADInfo.kbz1` is kept.
		if ( PLANE.me.unity.getConfig("kbz1") !=null ) {
			ADInfo.kbz1 = Integer.valueOf(PLANE.me.unity.getConfig("kbz1"));
		}

		UnityAdCallback unityCallBack = new UnityAdCallback() {
			@Override
			public void failed(String message) {
			}

			@Override
			public void close() {
			}

			@Override
			public void completed() {
			}

			@Override
			public void click() {
			}
		};
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("activity",PLANE.me);
		params.put("container", PLANE.blank);
		params.put("gdt", gdt);
		// Ad type 0 is the banner slot, the same slot `clearBanner` dismisses.
		PLANE.me.unity.showAd(0,params,unityCallBack);
	}
	/**
	 * Cached banner type for `getBannerType`; starts at 0 and keeps its last value when the config
	 * key disappears.
	 */
	int kbz1 ;

	@Override
	public void clearBanner(){
		System.err.println("clearBanner-----------");
		PLANE.me.unity.dismissAd(0);
	}

	@Override
	public void initSDK() {
	}
	@Override
	public void initPay(String appId, String appKey, String wallId, String wallKey){
	}

	@Override
	public void pay(int index) { 
		// The index travels as `Message.what`, so `payInfo` runs later on the thread whose Looper
		// was current when this object was built, not on the caller's thread.
		handler.sendEmptyMessage(index);
	}
	
	/**
	 * Created with the no-argument Handler constructor, which binds to the Looper of the
	 * constructing thread; `test` also posts through it.
	 */
	public Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			int index=msg.what;
			payInfo(index);
		};
	};
	
	public void payInfo(int index) {
		// Every failure and cancel callback maps to the same `GMessage.sendFail`, so the game
		// cannot tell a cancelled purchase from a failed one.
		PLANE.me.unity.pay(99, index, new UnityPayCallback() {
			
			@Override
			public void paySuccess(int index) {
				GMessage.sendSuccess();
			}
			
			@Override
			public void payFail(int index, String msg) {
				GMessage.sendFail();
			}
			
			@Override
			public void payCancel(int index) {
				GMessage.sendFail();
			}
		});
		if (isFail != null && !isFail.equals("")&&Integer.valueOf(isFail)==1) 
		{
			GMessage.sendFail();
		}
	}
	String isFail="";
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
		NetUtil.Request request  = new NetUtil.Request();
		request.addListener(new NetUtil.RequestListener() {
			@Override
			public void response(int code) {
				if(code == 200) {
					NetUtil.jump();
					if(OpenScreen.isAuto)
						GRecord.writeRecord_2(99);
				}
				super.response(code);
			}
		});
		// The listener above forwards every code to the superclass; only code 200 triggers
		// `NetUtil.jump`, plus writing record 99 when `OpenScreen.isAuto` is set.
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

	@Override
	public void exit() {
		 System.err.println("exit");
		 // Shutdown happens only through the channel's confirm callback: `finish` closes the
		 // activity, then `System.exit(0)` ends the process; cancel leaves the game running.
		 PLANE.me.unity.exitGame(new UnityExitCallback(){
			 @Override
			 public void exit(){
				 CrossInterfaceImpl.me.finish();
				 System.exit(0);
			 }
			 @Override
			 public void cancel(){
				
			 }
		 });
	}
	
	@Override
	public boolean exitGameShow() {
		return PLANE.me.unity.exitGameShow();
	}
	
	@Override
	public void showToast(String text ,int duration){
		Toast.makeText(me, text, duration).show();
	}
	
	@Override
	public void sendGuangGao(final int index) {
		System.out.println("FeePay.sendGuangGao()111111");
		String video = "GroupIndex";
		// Maps the ad slot to a video tag: 4 and 9 give "fuhuo", 7 gives "lucky", 0, 1, 2, 5 and 8
		// give "shop", any other index keeps "GroupIndex".
		switch (index) {
			case 4:
			case 9:
				video = "fuhuo";
				break;
			case 7:
				video = "lucky";
				break;
			case 1:
			case 0:
			case 2:
			case 5:
			case 8:
				video = "shop";
			default:
				break;
		}
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("activity", PLANE.me);
		params.put("container", PLANE.me);
		params.put("rect",  new float[]{0, 0, 0, 0});
		params.put("gdt", this.gdt);
		params.put("video", video);
		// 1: interstitial, 2: video
		int type = 1;
		// Video is chosen only when both the "bestirAd" config is "1" and `ADInfo` currently flags
		// video; otherwise an interstitial is shown.
		if (GMain.crossInterface.isBestirAd() && ADInfo.isVideoAD()) {
				type = 2;
		}
		System.out.println("FeePay.sendGuangGao()adType:"+type);
		UnityAdCallback unityCallBack = null;
		switch (type) {
		case 2:{
			System.out.println("FeePay.sendGuangGao() TYPE_VIDEO");
			// Clearing the flag here means the next call falls back to an interstitial unless
			// something sets it again.
			ADInfo.setVideoAD(false);
			unityCallBack = new UnityAdCallback() {
				
				@Override
				public void failed(String message) {
					ADMessage.getADMessage().sendFail(index);
				
				}
				
				@Override
				public void completed() {
				}
				
				@Override
				public void close() {
					ADMessage.getADMessage().sendCancel(index);
				}
				
				@Override
				public void click() {
					// Success is reported on click, not on `completed`, which is left empty; slot
					// 8 additionally resets the ad countdown to 3599 seconds.
					ADMessage.getADMessage().sendSuccess(index);
					if (8 == index) {
						ADCountdown.setCurSec(3599);
					}
					System.out.println("FeePay.sendGuangGao(...).new UnityAdCallback() {...}.click()");
				}
			};
			break;}
		case 1:
			System.out.println("FeePay.sendGuangGao() TYPE_INTERSTITIAL");
			unityCallBack = new UnityAdCallback() {
				
				@Override
				public void failed(String message) {
					ADMessage.getADMessage().sendFail(index);

				}
				
				@Override
				public void completed() {
				}
				
				@Override
				public void close() {
					ADMessage.getADMessage().sendCancel(index);
				}
				
				@Override
				public void click() {
					ADMessage.getADMessage().sendSuccess(index);
				}
			};
			break;
		default:
			break;
		}
		
		
		// `type` can only be 1 or 2 here, so the callback passed is always one of the two built
		// above.
		PLANE.me.unity.showAd(type,params,unityCallBack);
	}
	

	@Override
	public void sendVideo(String video , final ADNoticeInterface back) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("activity", PLANE.me);
		params.put("container", PLANE.me);
		params.put("rect", new float[]{0, 0, 0, 0});
		params.put("gdt", gdt);
		params.put("video", video);
		// Always requests a video ad regardless of `isBestirAd`; every callback is null-guarded,
		// so a null `back` just ignores the outcome.
		int type = 2;
		System.out.println("FeePay.sendGuangGao() TYPE_VIDEO");
		UnityAdCallback unityCallBack = new UnityAdCallback() {

			@Override
			public void failed(String message) {
				if (back!=null) back.sendFail();
			}

			@Override
			public void completed() {
			}

			@Override
			public void close() {
				if (back!=null) back.sendCancel();
			}

			@Override
			public void click() {
				if (back!=null) back.sendSuccess();
			}
		};

		PLANE.me.unity.showAd(type, params, unityCallBack);
	}


	@Override
	public void moreGame(){
		PLANE.me.unity.moreGame();
	}
	
	@Override
	public boolean moreGameShow() {
		return PLANE.me.unity.moreGameShow();
	}
	
	@Override
	public int qudaoId() {
		return PLANE.free;
	}
	@Override
	public void toTextActivity() {
		me.handler.sendEmptyMessage(0);
	}
	
	@Override
	public int operatorId() {
		return PLANE.operatorId;
	}

	@Override
	public void toNet() {
		Gdx.net.openURI("http://openbox.mobilem.360.cn/index/d/sid/3086254");
	}
	
	@Override
	public String visionNameString() {
		PackageManager pm = me.getPackageManager();
		String ret = null;
		try {
			// Any lookup failure or empty version name yields "" rather than null, so callers can
			// concatenate the result directly.
			ret = pm.getPackageInfo(me.getName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if(TextUtils.isEmpty(ret)) {
			ret = "";
		}
		return ret;
	}
	
	@Override
	public void test() {
		// Posting through `handler` makes the pause run on the handler's thread rather than the
		// caller's.
		handler.post(new Runnable() {
			@Override
			public void run() {
				PLANE.me.unity.pause();
			}
		});
	}

	@Override
	public boolean isInGame() {
		return "1".equals(PLANE.me.unity.getConfig("inGame"));
	}
	
	@Override
	public boolean isBestirAd() {
		return "1".equals(PLANE.me.unity.getConfig("bestirAd"));
	}
	
	@Override
	public void delete(String key) {
		// Removes one entry from the "lost_order" store; `commit` writes synchronously, so the
		// removal is on disk when the method returns.
		SharedPreferences settings = PLANE.me.getSharedPreferences(
				"lost_order", 0);
		settings.edit().remove(key).commit();
	}
	
	@Override
	public Map<String, String> getSharedPreferences() {
		System.out.println("============pay_request_ids============="+PLANE.me.getSharedPreferences("pay_request_ids", 0).getAll());
		// The "pay_request_ids" store is only printed; the map returned comes from "lost_order".
		@SuppressWarnings("unchecked")
		Map<String, String> ret = (Map<String, String>) PLANE.me
				.getSharedPreferences("lost_order", 0).getAll();
		return ret;
	}
	
	@Override
	public boolean useJIDI() {
		return PLANE.free==0;
	}

	@Override
	public void closeOrOpenTalking() {
	}
	
	@Override
	public void toGameOpen() {

	}
	@Override
	public int getLoadTime(){
		// Each getter returns 0 when its key is missing; a present but non-numeric value makes
		// `Integer.valueOf` throw NumberFormatException.
		return PLANE.me.unity.getConfig("loadTime") != null?Integer.valueOf(PLANE.me.unity.getConfig("loadTime")):0;
	}
	@Override
	public int getIntoSelectGift(){
		return PLANE.me.unity.getConfig("startgame") != null?Integer.valueOf(PLANE.me.unity.getConfig("startgame")):0;
	}
	@Override
	public int getDial(){
		return PLANE.me.unity.getConfig("dial") != null?Integer.valueOf(PLANE.me.unity.getConfig("dial")):0;
	}
	@Override
	public int getDialTime(){
		return PLANE.me.unity.getConfig("dialTime") != null?Integer.valueOf(PLANE.me.unity.getConfig("dialTime")):0;
	}
	@Override
	public int getVideoRate(){
		return PLANE.me.unity.getConfig("videoRate")!=null?Integer.valueOf(PLANE.me.unity.getConfig("videoRate")):0;
	}
	@Override
	public int getBuy(){
		return PLANE.me.unity.getConfig("buy")!=null?Integer.valueOf(PLANE.me.unity.getConfig("buy")):0;
	}
	@Override
	public int getSuperBuy(){
		return PLANE.me.unity.getConfig("superBuy")!=null?Integer.valueOf(PLANE.me.unity.getConfig("superBuy")):0;
	}
	@Override
	public int getBannerType(){
		// Same refresh-or-keep rule as in `showBanner`, but stored in the instance field instead
		// of `ADInfo`.
		if (PLANE.me.unity.getConfig("kbz1") !=null) {
			kbz1 = Integer.valueOf(PLANE.me.unity.getConfig("kbz1"));
		}
		return kbz1;
	}
	
	@Override
	public int getValue() {
		// Returns -1 both when "value" is missing and when it is not a number, e.g. "abc" gives
		// -1, "2" gives 2.
		int result = -1;
		String value= PLANE.me.unity.getConfig("value");
		if (value != null) {
			try {
				result = Integer.parseInt(value);
			} catch (NumberFormatException e) {
			}
		}
		return result;
	}

	@Override
	public void setGDT(int gdt) {
		this.gdt = gdt;
	}
	public int gdt = 1; 
	@Override
	public int[] abcdef() {
		// Only element 0 is ever set; element 1 stays 0 from array creation.
		int[] ret = new int[2];
		String valueA = me.unity.getConfig("ab");
		if (valueA == null) {
			ret[0] =0;
		} else {
			ret[0] = Integer.valueOf(valueA);
		}
		// Two channel names force element 0 back to 0 whatever the "ab" config holds.
		if (me.unity.getName().equals("cmcc") || me.unity.getName().equals("switch")) {
			ret[0] = 0;
		}

		return ret;
	}

	@Override
	public void loginBaidu() {
		PLANE.me.unity.login(null);
	}

	@Override
	public boolean isBaidu() {
		return PLANE.me.unity.getName().equals("baidu") ;
	}

	@Override
	public boolean isVivo() {
		return PLANE.me.unity.getName().equals("vivo") ;
	}

	@Override
	public boolean isPopAd() {
		// True only when "ad360" is 1 and "value" is 2; any other combination, including a missing
		// "value" (-1), gives false.
		if (isAD()) {
			return getValue()==2;
		}else{
			return false;
		}
	}
	@Override
	public boolean isAD() {
		return (PLANE.me.unity.getConfig("ad360") !=null ? Integer.parseInt(PLANE.me.unity.getConfig("ad360")) : 0) == 1;
	}

	@Override
	public boolean isQihu() {
		return PLANE.me.unity.getName().equals("qihu");
	}

	@Override
	public boolean isJinli() {
		return PLANE.me.unity.getName().equals("oppo");
	}
	@Override
	public boolean isNosdk() {
		return PLANE.me.unity.getName().equals("nosdk");
	}
}

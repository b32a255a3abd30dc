/*
 * Wraps the game's HTTP calls and the client state they share. Each send method of the nested
 * Request class passes the static session to HttpClient and targets the game, config or check
 * server. Its response handler writes the returned entity strings into local game data, then sets
 * the shared netCode and over flags. A per-frame update service, registered by the Request
 * constructor, watches over and hands netCode to updateUI. updateUI shows or hides the loading
 * view, reacts to error ranges and calls the instance's RequestListener. Start-up runs initNet,
 * checkConfig, a verify call that fills urlGame and session, then a login before other game
 * requests; the outer class also holds VIP level math, a queue of order award actions, the
 * post-login screen choice and the depot-full purchase dialog.
 */
package com.norsatia.net;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;
import com.sg.garrobex.FileClient;
import com.sg.garrobex.HttpClient;
import com.sg.garrobex.entity.FriendView;
import com.sg.garrobex.entity.StaticShopEndlessGoods;
import com.sg.garrobex.entity.StaticShopGoods;
import com.sg.garrobex.entity.StaticVipLevel;
import com.sg.garrobex.entity.UserActive;
import com.sg.garrobex.entity.UserData;
import com.sg.garrobex.entity.UserDataExtend;
import com.sg.garrobex.entity.UserDayStatistics;
import com.sg.garrobex.entity.UserDepotCore;
import com.sg.garrobex.entity.UserDepotEquipment;
import com.sg.garrobex.entity.UserDepotMaterial;
import com.sg.garrobex.entity.UserDepotResource;
import com.sg.garrobex.entity.UserEndless;
import com.sg.garrobex.entity.UserEndlessGoods;
import com.sg.garrobex.entity.UserEquipment;
import com.sg.garrobex.entity.UserEquipmentCore;
import com.sg.garrobex.entity.UserFriend;
import com.sg.garrobex.entity.UserMedal;
import com.sg.garrobex.entity.UserPlaneShopStatus;
import com.sg.garrobex.entity.UserShop;
import com.sg.garrobex.entity.UserShopEndless;
import com.sg.garrobex.entity.UserSign7;
import com.sg.garrobex.entity.UserStory;
import com.sg.garrobex.entity.UserStoryPattern;
import com.sg.garrobex.entity.UserTaskProgress;
import com.sg.garrobex.entity.UserTeamer;
import com.sg.garrobex.entity.UserVip;
import com.sg.garrobex.request.AddFriendRequest;
import com.sg.garrobex.request.AddFriendToMailRequest;
import com.sg.garrobex.request.BossFightRequest;
import com.sg.garrobex.request.BossResultRequest;
import com.sg.garrobex.request.BuyDiamondRequest;
import com.sg.garrobex.request.BuyExpCoreRequest;
import com.sg.garrobex.request.BuyGoldRequest;
import com.sg.garrobex.request.BuyPlaneRequest;
import com.sg.garrobex.request.BuySuperExpCoreRequest;
import com.sg.garrobex.request.BuyVitalityRequest;
import com.sg.garrobex.request.CancelOrderRequest;
import com.sg.garrobex.request.ClientBaseRequest;
import com.sg.garrobex.request.CompleteTaskRequest;
import com.sg.garrobex.request.ConfigRequest;
import com.sg.garrobex.request.CoreAdvancedRequest;
import com.sg.garrobex.request.CoreLevelUpRequest;
import com.sg.garrobex.request.CoreResRequest;
import com.sg.garrobex.request.CreateOrderRequest;
import com.sg.garrobex.request.DeleteFriendRequest;
import com.sg.garrobex.request.DepotSoldResRequest;
import com.sg.garrobex.request.DesktopVerifyRequest;
import com.sg.garrobex.request.EndlessBuyPropRequest;
import com.sg.garrobex.request.EndlessChallengeFightRequest;
import com.sg.garrobex.request.EndlessChallengeResultRequest;
import com.sg.garrobex.request.EndlessShopBuyRequest;
import com.sg.garrobex.request.EquipAdvancedRequest;
import com.sg.garrobex.request.EquipLevelUpRequest;
import com.sg.garrobex.request.EquipProtectRequest;
import com.sg.garrobex.request.EquipResRequest;
import com.sg.garrobex.request.ExchangeCodeRequest;
import com.sg.garrobex.request.ExpandDepotRequest;
import com.sg.garrobex.request.GainAwardRequest;
import com.sg.garrobex.request.GetActiveAwardRequest;
import com.sg.garrobex.request.GetFriendListRequest;
import com.sg.garrobex.request.GetMailListRequest;
import com.sg.garrobex.request.GetTeamerRequest;
import com.sg.garrobex.request.HttpFailedHandle;
import com.sg.garrobex.request.LoginRequest;
import com.sg.garrobex.request.MarketBuyRequest;
import com.sg.garrobex.request.OpenStoryRankRequest;
import com.sg.garrobex.request.RankingCapacityRequest;
import com.sg.garrobex.request.RankingEndlessRequest;
import com.sg.garrobex.request.RankingRechargeRequest;
import com.sg.garrobex.request.ReadMailRequest;
import com.sg.garrobex.request.ReceiveOrderRequest;
import com.sg.garrobex.request.ReceiveVitalityAllRequest;
import com.sg.garrobex.request.ReceiveVitalityRequest;
import com.sg.garrobex.request.RecommendFriendRequest;
import com.sg.garrobex.request.RefurbishEndlessShopRequest;
import com.sg.garrobex.request.RefurbishMarketRequest;
import com.sg.garrobex.request.ReplacePhotoRequest;
import com.sg.garrobex.request.SearchFriendRequest;
import com.sg.garrobex.request.SendVitalityToFriendRequest;
import com.sg.garrobex.request.ServerNoticeRequest;
import com.sg.garrobex.request.SignIn7Request;
import com.sg.garrobex.request.SpecialFightRequest;
import com.sg.garrobex.request.SpecialResultRequest;
import com.sg.garrobex.request.StoryFightRequest;
import com.sg.garrobex.request.StoryResultRequest;
import com.sg.garrobex.request.StoryWipeoutRequest;
import com.sg.garrobex.request.TeamerAdvancedRequest;
import com.sg.garrobex.request.TeamerFightRequest;
import com.sg.garrobex.request.TeamerTrainRequest;
import com.sg.garrobex.request.VerifyMiRequest;
import com.sg.garrobex.request.VerifyRequest;
import com.sg.zalteZo.request.ResponseState;
import com.norsatia.cyvidex.GMain;
import com.norsatia.cyvidex.core.util.GLayer;
import com.norsatia.cyvidex.core.util.GRecord;
import com.norsatia.cyvidex.core.util.GSound;
import com.norsatia.cyvidex.core.util.GStage;
import com.norsatia.cyvidex.gameLogic.game.CharmPlayer;
import com.norsatia.cyvidex.gameLogic.game.GEntityManager;
import com.norsatia.cyvidex.gameLogic.game.GFriend;
import com.norsatia.cyvidex.gameLogic.game.GFriendexpand;
import com.norsatia.cyvidex.gameLogic.game.GPlayData;
import com.norsatia.cyvidex.gameLogic.game.GTask;
import com.norsatia.cyvidex.gameLogic.game.GUserData;
import com.norsatia.cyvidex.gameLogic.game.PowerRankingPlayer;
import com.norsatia.cyvidex.gameLogic.game.item.GameAward;
import com.norsatia.cyvidex.gameLogic.scene.CGScreen;
import com.norsatia.cyvidex.gameLogic.scene.LoadingScreen;
import com.norsatia.cyvidex.gameLogic.scene.MainMenuScreen;
import com.norsatia.cyvidex.gameLogic.scene.OpenScreen;
import com.norsatia.cyvidex.gameLogic.scene.frame.BtnClickAdapter;
import com.norsatia.cyvidex.gameLogic.scene.frame.CommonUtils;
import com.norsatia.cyvidex.gameLogic.scene.frame.CoordTools;
import com.norsatia.cyvidex.gameLogic.scene.frame.DebugTools;
import com.norsatia.cyvidex.gameLogic.scene.frame.DialogManager;
import com.norsatia.cyvidex.gameLogic.scene.frame.MainUI;
import com.norsatia.cyvidex.gameLogic.scene.frame.OtherData;
import com.norsatia.cyvidex.gameLogic.scene.frame.UIFrameImpl;
import com.norsatia.cyvidex.gameLogic.scene.frame.ranking.RankingEndLessPlayer;
import com.norsatia.cyvidex.gameLogic.scene.frame.teach.UITeach;
import com.norsatia.cyvidex.gameLogic.scene.group.AdvanceGroup;
import com.norsatia.cyvidex.gameLogic.scene.group.BlackShopGroup;
import com.norsatia.cyvidex.gameLogic.scene.group.BossRankAcountGroup;
import com.norsatia.cyvidex.gameLogic.scene.group.EMailGroup;
import com.norsatia.cyvidex.gameLogic.scene.group.EndLessShopGroup;
import com.norsatia.cyvidex.gameLogic.scene.group.RankSelectGroup;
import com.norsatia.cyvidex.gameLogic.scene.group.SpecialRankAcountGroup;
import com.norsatia.cyvidex.gameTest.Test;

import java.util.ArrayList;

public class NetUtil {
	
	
	public static String[] gifStrings;
	
	public static String[] awards_temp2 = new String[1];
	
	/**
	 * Queue of award actions built by orderScuess; it runs the first entry at once and leaves any
	 * later entry here for callers of getOrderRunnables.
	 */
	private static Array<Runnable> orderRunnables = new Array<>(1);
	
	private static final int VIP_LIMIT = 13 + 10;
	/**
	 * 1rmb等于多少点vip经验
	 */
	private static final int VIP_RMB_TO_EXP = 10;
	
	/**
	 * 连接游戏服务器地址（不带/ ） www.baidu.com:80
	 */
	public static String urlGame;
	
	/**
	 * 连接配置服务器
	 */
	public static String urlConfig = "192.168.1.200:13300";
	
	/**
	 * 请求超时时间 单位ms
	 */
	public final static int timeout = 10000;

	/**
	 * Installed package version, given to the package FileClient in checkConfig next to the
	 * version the config server reports.
	 */
	public static int baseVersionCode = 5000;
	public static String baseVersinoName = "v1.1.0";
	
	/**
	 * 检测服务器地址 http://www.baidu.com:80
	 */
	public static String urlCheck = "";
	
	/**
	 * Server session id, set by the DesktopLogin, checkToken and checkSession responses and passed
	 * to every game request; it is zero until one of them succeeds.
	 */
	private static long session = 0;
	/**
	 * Player id; DesktopLogin sends it, downloadFail overwrites it with the id from the login
	 * response, and setOrder passes it to initPay as text.
	 */
	public static int userid = 10000;
	/**
	 * Preferences key under which downloadFail stores the player id.
	 */
	private static String key = "userid";
	
	public static int packType = 0;
	
	/**
	 * 成功后清除
	 */
	public static void clearOrderRunnable() {
		// orderScuess calls this before queueing new actions, so actions left over from an earlier
		// order are dropped rather than run with the new one.
		orderRunnables.clear();
	}
	
	public static Array<Runnable> getOrderRunnables() {
		return orderRunnables;
	}
	/**
	 * Appends one action to the order queue; the result is true in every case.
	 */
	public static boolean addOrderScuess(Runnable ordersRunnable) {
		orderRunnables.add(ordersRunnable);
		return true;
	}
	
	/**
	 * Adds the experience to the stored total, stores the new total, then recomputes the level
	 * from the static VIP table.
	 */
	public static boolean addExpUpVipLevel(int vipExp) {
		int vipLevel = GUserData.getUserData().getVipLv();
		vipExp += GUserData.getUserData().getVipExp();
		GUserData.getUserData().setVipExp(vipExp);
		// Entry i+1 of the table holds the threshold for level i, so the scan starts one past the
		// first entry and stops at the first threshold above the total. With thresholds 0, 100 and
		// 300 at indices 1 to 3 and a total of 150, levels 0 and 1 are reached, 300 breaks the
		// loop, and the level becomes 1.
		for (int i = 0; i + 1 < CommonUtils.getStaticVipLevel().length; i++) {
			StaticVipLevel t = CommonUtils.getStaticVipLevel()[i + 1];
			//需要配置正确的vip表
			if (t == null) continue;
			if (t.getNeedExp() > vipExp) {
				break;
			}
			vipLevel = i;
		}
		// If no entry is reached, the level read before the scan is written back unchanged.
		GUserData.getUserData().setVipLv(vipLevel);
		// The result is false in every case; callers read the new level from GUserData instead.
		return false;
	}
	
	public static boolean addRmbUpVipLevel(double rmb) {
		// Money becomes experience at VIP_RMB_TO_EXP points per unit, and the cast truncates: 12.5
		// gives 125 points, 0.09 gives 0.
		return addExpUpVipLevel((int) (rmb*VIP_RMB_TO_EXP));
	}

	public static int getPackType() {
		return packType;
	}
	
	public static void setPackType(int packType) {
		NetUtil.packType = packType;
	}
	
	public static void setUserid(int userid) {
		NetUtil.userid = userid;
	}
	
	public static void setUrlCheck(String urlCheck) {
		NetUtil.urlCheck = urlCheck;
	}
	
	public static String getDownLoadPath() {
		// Local storage root, used as the download folder for the notice and package files that
		// checkConfig sets up.
		return Gdx.files.getLocalStoragePath();
	}
	
	public static String[] getGifStrings() {
		return gifStrings;
	}
	public static void setGifStrings(String[] gifStrings) {
		NetUtil.gifStrings = gifStrings;
	}
	
	/**
	 * Must run before requests are sent: it registers the award handlers and installs the failure
	 * handler that routes server error codes into updateUI.
	 */
	public static void initNet() {
		GameAward.registAwardHandler();
		Request.initFailHandle();
	}
	
	public static boolean isHttpConnect() {
		// Delegates to netDeviceCheck; while the implementation below is in place this returns
		// false, so getFriendList signals success without a request and checkEmailList sends
		// nothing.
		return netDeviceCheck.check();
	}

	/**
	 * Connectivity probe behind isHttpConnect; it is package-visible and not final, so code in the
	 * same package can replace it.
	 */
	static HttpClient.NetDeviceCheck netDeviceCheck = new HttpClient.NetDeviceCheck() {
		
		@Override
		public boolean check() {
			return false;
		}
	};
	
	public static boolean isDeskTop = false;
	
	/**
	 * Chooses which branch of jump runs: when true, the highest stage reached decides the screen;
	 * when false, the CG flag and the tutorial steps decide it.
	 */
	public static boolean isTeachA = false;
	
	public static boolean isTeachA() {
		return isTeachA;
	}
	
	/**
	 * Opens the first screen after login from the tutorial flags and story progress, and starts
	 * menu music on every path that does not open the CG screen.
	 */
	public static void jump() {
		int stage = GUserData.getUserData().getMaxRank();
		
		if(!isTeachA()) {
			// Without the CG watched, the CG screen opens. Otherwise the chain of tutorial steps
			// picks a menu tab: step 9 missing opens MAINMENU, step 11 missing opens MYPLANE, 12
			// or 15 missing opens MAINMENU, 16 missing opens ACCOUNT, 17 missing opens MYPLANE,
			// and steps 9 through 17 all done open MAINMENU.
			if (GUserData.getUserData().passCG()) {
				if(UITeach.hasTeach(9)) {
					if(UITeach.hasTeach(11)) {
						if(UITeach.hasTeach(12)) {
							if(UITeach.hasTeach(15)) {
								if(UITeach.hasTeach(16)) {
									if(UITeach.hasTeach(17)) {
										if(UITeach.hasTeach(18)) {
											if(UITeach.hasTeach(19)) {
												GMain.me.setScreen(new MainMenuScreen(MainUI.MAINMENU));
											} else {
												GMain.me.setScreen(new MainMenuScreen(MainUI.MAINMENU));
											}
										} else {
											GMain.me.setScreen(new MainMenuScreen(MainUI.MAINMENU));
										}
									} else {
										GMain.me.setScreen(new MainMenuScreen(MainUI.MYPLANE));
									}
								} else {
									GMain.me.setScreen(new MainMenuScreen(MainUI.ACCOUNT));
								}
							} else {
								GMain.me.setScreen(new MainMenuScreen(MainUI.MAINMENU));
							}
						} else {
							GMain.me.setScreen(new MainMenuScreen(MainUI.MAINMENU));
						}
					} else {
						GMain.me.setScreen(new MainMenuScreen(MainUI.MYPLANE));
					}
				} else {
					GMain.me.setScreen(new MainMenuScreen(MainUI.MAINMENU));
				}
			} else {
				GMain.me.setScreen(new CGScreen());
			}
			// Music starts only once the CG has been watched, so the CG screen runs without menu
			// music.
			if (GUserData.getUserData().passCG()) {
				GSound.initMusic(GSound.MUSIC_MENU);
				GSound.playMusic();
			}
		} else {
			// At max stage 1 the CG screen opens without music; any other stage starts menu music
			// before the screen is chosen.
			if(stage != 1) {
				GSound.initMusic(GSound.MUSIC_MENU);
				GSound.playMusic();

				// Stage 2 with tutorial step 1 not yet done opens the upgrade tab.
				if(stage == 2 && isTeachA() && !UITeach.hasTeach(1)) {
					GMain.me.setScreen(new MainMenuScreen(MainUI.UPGRADE));
				} else {
					
					// On this branch isTeachA is true, so stage 3 with step 3 done and step 4
					// still pending opens MYPLANE, and every other stage opens MAINMENU.
					if(isTeachA() || UITeach.hasTeach(11)) {
						if(stage == 3) {
							if((isTeachA() && UITeach.hasTeach(3) && !UITeach.hasTeach(4)) 
									|| (!isTeachA() && UITeach.hasTeach(16) && !UITeach.hasTeach(17))) {
								GMain.me.setScreen(new MainMenuScreen(MainUI.MYPLANE));
							} else {
								GMain.me.setScreen(new MainMenuScreen(MainUI.MAINMENU));
							}
						} else {
							GMain.me.setScreen(new MainMenuScreen(MainUI.MAINMENU));
						}
					} else {
						GMain.me.setScreen(new MainMenuScreen(MainUI.UPGRADE));
					}
				}
			} else {
				GMain.me.setScreen(new CGScreen());
			}
		}
	}
	
	/**
	 * One instance per call: the constructor shows the loading view and starts watching the shared
	 * flags, a send method fires the HTTP call, and the listener set on the instance receives the
	 * outcome. netCode and over are static, so creating a new Request resets the flags for any
	 * request still pending, and only one result can be tracked at a time.
	 */
	public static class Request {
		
		/**
		 * Captured at construction; downloadFail uses otherData to store the week ranking and
		 * messages.
		 */
		private GUserData userData = GUserData.getUserData();
		private OtherData otherData = OtherData.instance();
		
		/**
		 * Result of the latest request: 200 on success, a server code from the failure handler, or
		 * -100 for maintenance. It is volatile, so a write made on another thread is seen by the
		 * frame update.
		 */
		static volatile int netCode;
		/**
		 * Id of the current payment order: setOrder stores it, and orderScuess and orderFail send
		 * it back.
		 */
		private static long orderId = 0;
		/**
		 * Sent along with each redeem code in getAwardsByCode; the array holds no entries here.
		 */
		public static String[] ExchangeCode = new String[] {
			
		};
		/**
		 * Single static hook shared by all requests; the update service calls it after each
		 * request that finishes with 200, and each addTeachListener call replaces the previous
		 * hook.
		 */
		private static TeachListener tListener;
		
		public static void addTeachListener(TeachListener tListener) {
			Request.tListener = tListener;
		}
		
		public static void initFailHandle() {
			
			// Every failed request lands here: the server code is stored and over is raised, so on
			// the next frame updateUI routes the code through its error ranges.
			HttpClient.setFailedHandle(new HttpFailedHandle() {
				
				@Override
				public void handle(Class<? extends ClientBaseRequest> c, int code) {
					
					netCode = code;
					over = true;
				}
			});
		}
		
		private String urString;
		private RequestListener listener;
		
		/**
		 * updateUI reads the listener only when the update service sees over. A listener set right
		 * after the send method, as checkEmailList does, still takes effect if it is set before
		 * the frame that handles the result.
		 */
		public void addListener(RequestListener listener) {
			this.listener = listener;
			System.err.println("this.listener=="+this.listener);
		}
		
		public void DesktopLogin() {
			
			// Sends the current userid to the check server; the game server address and session
			// that come back are used by every later game request.
			HttpClient.sendRequest(new DesktopVerifyRequest(0, userid) {
				
				public void responseHandle(String urlGame, long session) {
					NetUtil.urlGame = urlGame;
					NetUtil.session = session;
					
					netCode = 200;
					over = true;
				};
			}, urlCheck, timeout);
		};
		
		public void setUrString(String urString) {
			this.urString = urString;
		}
		
		public String getUrString() {
			return urString;
		}

		/**
		 * Shared completion flag: the constructor clears it, and every response or failure handler
		 * raises it.
		 */
		static volatile boolean over = false;
		public Request() {
			
			// Each frame the service checks over; once it is raised, the service shows the result,
			// ends the timer started below and, on 200, fires the teach listener. It returns over
			// itself, which is false while the request is pending.
			GStage.registerUpdateService("net", new GStage.GUpdateService() {
				
				@Override
				public boolean update(float delta) {
					if (over) {
						updateUI(netCode);
						
						DebugTools.timeEnd();
						if (tListener != null && netCode == 200) {
							tListener.doSomthing();
						}
					}
					return over;
				}
			});
			
			DebugTools.timeBegin();
			
			// Reset before the loading view is shown, so a flag left raised by an earlier request
			// is not taken as this request's result.
			over = false;
			// Shows the loading view; the listener is still null at this point, so no callback
			// fires for -200.
			updateUI(-200);
		}
		
		/**
		 * -100 维护中，-200 请求中，200 成功，其余为错误码
		 */
		public void updateUI(int netCode) {
			
			NetView nvi = NetView.getInstance();
			
			System.err.println("updateUI code==="+netCode);
			// -100 replaces the loading view with the maintenance tip, -200 shows the loading
			// view, and 200 hides it. All three then fall through to listener.response.
			switch (netCode) {
			case -100:
				nvi.remove();
			    kbzTip tip = new kbzTip(conString);
			    GStage.addToLayer(GLayer.top, tip);
				break;
			case -200:
				nvi.show(0);
				break;
			case 200:
				nvi.remove();
				break;
			default:
				// Codes 100 to 199 send the player back to the opening screen and skip the
				// listener.
				if (netCode < 200 && netCode >= 100) {
					nvi.remove();
					GMain.me.setScreen(new OpenScreen());
					CommonUtils.toast(ResponseState.get(netCode).getMessage(), Color.WHITE, 1F);
					return;
				}else if (netCode < 300 && netCode >= 200) {
					nvi.remove();
					CommonUtils.toast(ResponseState.get(netCode).getMessage(), Color.WHITE, 1F);
					login();
					return;
				}else if (netCode < 400 && netCode >= 300) {
					nvi.remove();
					
					if (netCode != ResponseState.DEPOT_FULL.getCode()
							&& netCode != ResponseState.VITALITY_ENOUGH.getCode()) {
						CommonUtils.toast(ResponseState.get(netCode).getMessage(), Color.WHITE, 1F);
					}
					
					if (listener != null) {
						listener.failed(Request.netCode);
					}
					
					if (netCode == ResponseState.DEPOT_FULL.getCode()) {
						NetUtil.buyExpandDepot(netCode);
					}
					
					if (netCode == ResponseState.VITALITY_ENOUGH.getCode()) {
						UIFrameImpl.buyEnergy();
					}
					return;
				}else if (netCode < 500 && netCode >= 400) {
					nvi.remove();
					CommonUtils.toast(ResponseState.get(netCode).getMessage(), Color.WHITE, 1F);
					NetUtil.reTry();
					return;
				}
				// Any other code, such as 500 or above or a negative code other than -100 and
				// -200, reaches the listener's response just as a success does.
				break;
			}
			
			System.err.println("listener===="+this.listener);
			if (listener != null) {
				// Passes the static Request.netCode, which holds the same value as the parameter
				// when updateUI runs from the update service.
				listener.response(Request.netCode);
			}
		}
		
		public static long getOrderId() {
			return orderId;
		}
		public static void setOrderId(long orderId) {
			Request.orderId = orderId;
		}
		
		/**
		 * Sends the stored session to the game server but applies none of the returned data; it
		 * only signals success. updateUI calls this for codes 201 to 299.
		 */
		public void login() {
			
			CommonUtils.getPrefbs().getInteger(key,-1);
			
			HttpClient.sendRequest(new LoginRequest(session) {
				
				@Override
				public void responseHandle(int userid, String[] taskProgress, String[] depotEquipment,
						String[] depotResource, String[] depotMaterial,
						String[] storyPatterns, String[] teamers, String[] messages,
						String planeShopStatus, String dayStatistics,
						String endlessGoods, String equipment, String endless,
						String battleModel, String sign7, String story,
						String userData,String vip, String active, String shop,
						String medal, int weekRanking) {
					
					over = true;
					netCode = 200;
					
				}
			}, urlGame, timeout);
		}
		
		/**
		 * Asks the config server for the notice and only signals success; it is static, so it sets
		 * the shared flags without any instance listener of its own.
		 */
		public static void getNotice() {
			HttpClient.sendRequest(new ServerNoticeRequest(0) {
				
				@Override
				public void responseHandle(String notice) {
					
					netCode = 200;
					over = true;
				}
			}, urlConfig, timeout);
		}
		
		/**
		 * Full login: every entity string in the response is written into local data, and the
		 * player id is kept.
		 */
		public void downloadFail() {
			Preferences user = CommonUtils.getPrefbs();
			user.getInteger(key,-1);
			System.err.println("downloadfail====================start==");
			HttpClient.sendRequest(new LoginRequest(session) {
				
				@SuppressWarnings("unchecked")
				public void responseHandle(int userid, String[] taskProgress, String[] depotEquipment,
						String[] depotResource, String[] depotMaterial,
						String[] storyPatterns, String[] teamers, String[] messages,
						String planeShopStatus, String dayStatistics,
						String endlessGoods, String equipment, String endless,
						String battleModel, String sign7, String story,
						String userData,String vip, String active, String shop,
						String medal, int weekRanking) {
					
					// Task state is reset first, then each entity string is applied through the
					// entity manager by its class.
					GTask.resetTask();
					GEntityManager.update(UserTaskProgress[].class, taskProgress);
					GEntityManager.update(UserDepotEquipment[].class, depotEquipment);
					GEntityManager.update(UserDepotResource[].class, depotResource);
					GEntityManager.update(UserDepotMaterial[].class, depotMaterial);
					GEntityManager.update(UserVip.class, vip);
					GEntityManager.update(UserStoryPattern[].class, storyPatterns);
					GEntityManager.update(UserTeamer[].class, teamers);
					GEntityManager.update(UserPlaneShopStatus.class, planeShopStatus);
					GEntityManager.update(UserDayStatistics.class, dayStatistics);
					GEntityManager.update(UserEndlessGoods.class, endlessGoods);
					GEntityManager.update(UserEquipment.class, equipment);
					GEntityManager.update(UserEndless.class, endless);
					GEntityManager.update(UserSign7.class, sign7);
					GEntityManager.update(UserStory.class, story);
					GEntityManager.update(UserData.class, userData);
					GEntityManager.update(UserActive.class, active);
					GEntityManager.update(UserShop.class, shop);
					GEntityManager.update(UserMedal.class, medal);
					
					// Week ranking and messages go to OtherData rather than to entity storage.
					otherData.initWeekRanking(weekRanking);
					otherData.initMessageDatas(messages);
					
					// The id is kept in memory and in preferences; flush writes it out before
					// success is signalled.
					NetUtil.userid = userid;
					user.putInteger(key,userid);
					user.flush();
					
					over = true;
					netCode = 200;
					
				}
			}, urlGame, timeout);
			System.err.println("fail == end");
		}
		
		public void getAwardsByCode(String attach) {
			// Sends the code together with ExchangeCode and adds any granted awards.
			HttpClient.sendRequest(new ExchangeCodeRequest(session, attach, ExchangeCode) {
				
				@Override
				public void responseHandle(final String[] awards) {
					GameAward.addAward(awards);
					
					netCode = 200;
					over = true;
				}
			}, urlGame, timeout);
		}
		
		public void checkConfig() {
			// First step of start-up: asks the config server for the package and notice versions
			// and for the check server address.
			HttpClient.sendRequest(new ConfigRequest() {
				
				@Override
				public void responseHandle(int apkVersionCode,String apkVersionName, String apkDownloadUrl, String apkFileName, String checkServer,
								int serverNoticeVersion, String serverNoticeFileName,String serverNoticeDownloadUrl){
					// A version code of -1 marks maintenance: the version name becomes the tip
					// text, and -100 makes updateUI show the tip. The listener still gets a
					// response call with -100.
					if (apkVersionCode == -1) {
						//维护中
						conString = apkVersionName;
						netCode = -100;
						over = true;
					}else {
						// Otherwise two file clients, one for the notice and one for the package,
						// feed a download view on the top layer; the package client also gets
						// baseVersionCode and baseVersinoName.
						FileClient serverNotice = new FileClient(serverNoticeDownloadUrl, getDownLoadPath(), "daydayup_notice", serverNoticeFileName, serverNoticeVersion);
						FileClient apk = new FileClient(apkDownloadUrl, apkFileName, getDownLoadPath(), "daydayup", baseVersionCode, baseVersinoName, apkVersionCode, apkVersionName);
						
						DownLoadView downLoadView = new DownLoadView(serverNotice, apk);
						GStage.addToLayer(GLayer.top, downLoadView);

						// checkToken, DesktopLogin and checkSession send to this address.
						urlCheck = checkServer;
						
						netCode = 200;
						over = true;
					}
				}

			}, urlConfig, timeout);
		}
		
		public void checkToken(String token) {
			// Verifies a platform token; the response supplies the game server address and session
			// for all later requests, plus user info passed to crossInterface.
			HttpClient.sendRequest(new VerifyRequest(0, token) {
				
				@Override
				public void responseHandle(String urlGame, long session,
						String userInfo) {
					NetUtil.urlGame = urlGame;
					NetUtil.session = session;
					GMain.crossInterface.setUserInfo(userInfo);
					
					netCode = 200;
					over = true;
				}
			}, urlCheck, timeout);
		}
		
		public void endlessProp(short propId) {
			// This and the following fight-start calls (endless, boss, special, story) each apply
			// UserData and UserEndlessGoods from the response, then signal success.
			HttpClient.sendRequest(new EndlessBuyPropRequest(session, propId) {
				
				@Override
				public void responseHandle(String goodsEntity, String userDataEntity) {
					
					GEntityManager.update(UserData.class, userDataEntity);
					GEntityManager.update(UserEndlessGoods.class, goodsEntity);
					
					netCode = 200;
					over = true;
				}
			}, urlGame, timeout);
		}
		
		public void endlessAttack(int round) {
			HttpClient.sendRequest(new EndlessChallengeFightRequest(session, round) {
				
				@Override
				public void responseHandle(String goodsEntity, String userDataEntity) {
					
					GEntityManager.update(UserData.class, userDataEntity);
					GEntityManager.update(UserEndlessGoods.class, goodsEntity);
					
					netCode = 200;
					over = true;
				}
			}, urlGame, timeout);
		}		
		
		public void bossRankAttack(byte chapterId) {
			
			HttpClient.sendRequest(new BossFightRequest(session, chapterId) {
				
				@Override
				public void responseHandle(int chapterId, String goodsEntity, String userDataEntity) {
					
					GEntityManager.update(UserData.class, userDataEntity);
					GEntityManager.update(UserEndlessGoods.class, goodsEntity);
					netCode = 200;
					over = true;
				}
			}, urlGame, timeout);
		}
		
		public void specialRankAttack(byte chapterId) {
			HttpClient.sendRequest(new SpecialFightRequest(session, chapterId) {
				
				@Override
				public void responseHandle(String goodsEntity, String userDataEntity) {
					
					GEntityManager.update(UserData.class, userDataEntity);
					GEntityManager.update(UserEndlessGoods.class, goodsEntity);
					netCode = 200;
					over = true;
				}
			}, urlGame, timeout);
		}
		
		public void storyAttack(byte chapterId) {
			HttpClient.sendRequest(new StoryFightRequest(session, chapterId) {
				
				@Override
				public void responseHandle(String goodsEntity, String userDataEntity) {
					
					GEntityManager.update(UserData.class, userDataEntity);
					GEntityManager.update(UserEndlessGoods.class, goodsEntity);
					netCode = 200;
					over = true;
				}
			}, urlGame, timeout);
		}

		public void endlessAccount(final int time, final int physical, final int kill, final int round, final int[] buyProperty) {
			
			// The request receives physical before time, the reverse of this method's own
			// parameter order, followed by kill, round and the bought items.
			HttpClient.sendRequest(new EndlessChallengeResultRequest(session, physical, time, kill, round, buyProperty) {
				
				@Override
				public void responseHandle(String[] awards, int round, String userDataEntity, String goodsEntity, String endlessEntity,
						String statisticsEntity) {
					String[] awards_temp = new String[awards.length];
					GameAward.addAward(awards);
					GEntityManager.update(UserData.class, userDataEntity);
					GEntityManager.update(UserEndless.class, endlessEntity);
					GEntityManager.update(UserEndlessGoods.class, goodsEntity);
					GEntityManager.update(UserDayStatistics.class, statisticsEntity);
					
					// The round returned by the server is stored through setRankPassGold.
					GPlayData.setRankPassGold(round);
					
					netCode = 200;
					over = true;
					
				}
			}, urlGame, timeout);
		}
		
		public void storyAccount(byte chapterId, int rank, int star, int enemyNum, int startNum) {
			
			HttpClient.sendRequest(new StoryResultRequest(session, chapterId, rank, star, enemyNum, startNum) {
				
				@Override
				public void responseHandle(String[] awards, int gold, String shopEndlessGoodsEntity,
						String userDataEntity) {
					// getAwardItems is read right after addAward, and that list is stored as the
					// pass award together with the returned gold.
					GameAward.addAward(awards);
					GPlayData.setRankPassAward(GameAward.getAwardItems());
					GPlayData.setRankPassGold(gold);
					GEntityManager.update(UserData.class, userDataEntity);
					GEntityManager.update(UserEndlessGoods.class, shopEndlessGoodsEntity);
					
					over = true;
					netCode = 200;
				}
			}, urlGame, timeout);
		}
		
		public void specialRankAccount(byte chapterId, int rank, int star, int enemyNum) {
			
			HttpClient.sendRequest(new SpecialResultRequest(session, chapterId, rank, star, enemyNum) {
				
				@Override
				public void responseHandle(String[] awards, int gold, String shopEndlessGoodsEntity,
						String userDataEntity) {
					// The result group's success flag is whether any award came back; an empty
					// array marks the run as failed.
					SpecialRankAcountGroup.setSuccees(awards.length != 0);
					GameAward.addAward(awards);
					GPlayData.setRankPassAward(GameAward.getAwardItems());
					GPlayData.setRankPassGold(gold);
					GEntityManager.update(UserData.class, userDataEntity);
					GEntityManager.update(UserEndlessGoods.class, shopEndlessGoodsEntity);
					
					over = true;
					netCode = 200;
				}
			}, urlGame, timeout);
		}
		
		public void bossRankAccount(byte chapterId, int rank, int star, int enemyNum) {
			
			HttpClient.sendRequest(new BossResultRequest(session, chapterId, rank, star, enemyNum) {
				
				@Override
				public void responseHandle(String[] awards, int gold, String shopEndlessGoodsEntity,
						String userDataEntity) {
					// Same rule as the special account: no awards means the boss result counts as
					// failed.
					BossRankAcountGroup.setSuccees(awards.length != 0);
					GameAward.addAward(awards);
					GPlayData.setRankPassAward(GameAward.getAwardItems());
					GPlayData.setRankPassGold(gold);
					GEntityManager.update(UserData.class, userDataEntity);
					GEntityManager.update(UserEndlessGoods.class, shopEndlessGoodsEntity);
					
					over = true;
					netCode = 200;
				}
			}, urlGame, timeout);
		}
		
		public void GainAward(String[] classify) {
			// GainAward, addGold and getAward2 send the same GainAwardRequest and only add the
			// returned awards; getAward below does the same and also toasts them.
			HttpClient.sendRequest(new GainAwardRequest(session, classify) {
				
				@Override
				public void responseHandle(String[] awards) {
					
					GameAward.addAward(awards);
					
					netCode = 200;
					over = true;
					
				}
			}, urlGame, timeout);
		}
		
		public void addGold(String[] classify) {
			HttpClient.sendRequest(new GainAwardRequest(session, classify) {
				
				@Override
				public void responseHandle(String[] awards) {
					
					GameAward.addAward(awards);
					
					netCode = 200;
					over = true;
					
				}
			}, urlGame, timeout);
		}
		
		public void getAward2(String[] classify){
			HttpClient.sendRequest(new GainAwardRequest(session, classify) {
				
				@Override
				public void responseHandle(String[] awards) {
					
					GameAward.addAward(awards);
					
					netCode = 200;
					over = true;
					
				}
			}, urlGame, timeout);
		}
		
		public void getFriendReward(long friendViewId) {
			
			// Receives vitality from a friend's mail. Success is signalled even when the returned
			// code is not OK; that case only shows a toast with the state's message.
			HttpClient.sendRequest(new ReceiveVitalityRequest(session, friendViewId) {
				
				@Override
				public void responseHandle(String[] awards, String[] friendViewId, int code) {
					
					GameAward.addAward(awards);
					
					netCode = 200;
					over = true;
					
					ResponseState rs = ResponseState.get(code);
					if (rs != ResponseState.OK) {
						CommonUtils.toast(rs.getMessage(), Color.WHITE, 1F );
					}
					
					EMailGroup.updateOne();
					
					ResponseState.FRIEND_ADD_SUCCESS.getCode();
					// A non-empty id list is turned into message data ids and handed to the mail
					// group; with an empty list the mail group keeps its entries.
					if(friendViewId.length != 0){
						EMailGroup.changeMessageData(OtherData.OtherDataUtil.getMessageDataID(friendViewId));
					}
					
					
				}
			}, urlGame, timeout);
		}
		
		public void getMailReward(long friendViewId) {
			
			// Reads one mail, adds its awards, and refreshes the mail group before over is raised.
			HttpClient.sendRequest(new ReadMailRequest(session, friendViewId) {
				
				@Override
				public void responseHandle(String[] awards) {
					
					GameAward.addAward(awards);
					
					netCode = 200;
					
					EMailGroup.updateOne();
					
					over = true;
					
				}
			}, urlGame, timeout);
		}
		
		public void getMailAddFriend(long friendViewId) {
			
			HttpClient.sendRequest(new AddFriendToMailRequest(session, friendViewId) {
				
				@Override
				public void responseHandle() {
					
					
					netCode = 200;
					over = true;
					
				}
			}, urlGame, timeout);
		}
		/**
		 * 批量领取体力
		 */
		public void getMailItem_yijian(){
			HttpClient.sendRequest(new ReceiveVitalityAllRequest(session) {
				
				@Override
				public void responseHandle(String[] awards, String[] list, int code) {
					
					
					GameAward.addAward(awards);
					
					netCode = 200;
					over = true;
					
					// The toast shows the amount from the first award, taken as the text after its
					// first '@': 'A@30' gives '体力 +30'. Nothing is shown when either array is
					// empty, though the awards are still added.
					if(list.length != 0 && awards.length != 0){
						String temp = awards[0].split("@")[0];
						CommonUtils.toast("体力 +"+awards[0].substring(temp.length()+1,awards[0].length()), Color.CYAN,1f);
						EMailGroup.updateSrengthList(list);
					}
					
					
				}
			}, urlGame, timeout);
		}
		
		public void recommendFriends() {
			// Replaces the stored friend views with the server's recommendations.
			HttpClient.sendRequest(new RecommendFriendRequest(session) {
				
				@Override
				public void responseHandle(String[] friendViews) {
					
					GFriend.clearFriends();
					GEntityManager.update(FriendView[].class, friendViews);
					
					netCode = 200;
					over = true;
				}
			}, urlGame, timeout);
		}
		
		public void addFriend(int id) {
			HttpClient.sendRequest(new AddFriendRequest(session, id) {
				
				@Override
				public void responseHandle() {
					netCode = 200;
					over = true;
				}
			}, urlGame, timeout);
		}
		
		public void buyEnergy() {
			// Applies day statistics and user data from the response; updateUI calls
			// UIFrameImpl.buyEnergy separately on VITALITY_ENOUGH.
			HttpClient.sendRequest(new BuyVitalityRequest(session) {
				
				
				@Override
				public void responseHandle(String userDataEntity, String dayStaticsEntity) {
			
					GEntityManager.update(UserDayStatistics.class, dayStaticsEntity);
					
					GEntityManager.update(UserData.class, userDataEntity);
					
					netCode = 200;
					over = true;
				}
			}, urlGame, timeout);
		}
		
		public void getMailList() {
			// Loads the mail list into the mail group; checkEmailList sends this request.
			HttpClient.sendRequest(new GetMailListRequest(session) {
				
				@Override
				public void responseHandle(String[] messageEntity) {
					
					EMailGroup.initMessageData(messageEntity);
					
					netCode = 200;
					over = true;
				}
			}, urlGame, timeout);
		}
		
		
		
		public void deleteFriend(int id) {
			HttpClient.sendRequest(new DeleteFriendRequest(session, id) {
				
				@Override
				public void responseHandle() {
					
					
					netCode = 200;
					over = true;
				}
			}, urlGame, timeout);
		}
		
		public void buyPlane(byte planeId) {
			// The awards come back as a single string, which is added before the new user data is
			// applied.
			HttpClient.sendRequest(new BuyPlaneRequest(session, planeId) {
				@SuppressWarnings("unchecked")
				@Override
				public void responseHandle(String awards, String userDataEntity) {
					
					if(!Test.closeTalkingdata){
						String[] names = {"","幻影煞星","烈刃猛禽","电掣旋风"};
						double[] prices = {0,480.0,680.0,880.0};
					}
					
					GameAward.addAward(awards);
					
					GEntityManager.update(UserData.class, userDataEntity);
					
					netCode = 200;
					over = true;
				}
			}, urlGame, timeout);
		}
		
		/**
		 * @param characterId 人物id
		 */
		public void buyCharacter(byte characterId) {
			HttpClient.sendRequest(new GetTeamerRequest(session, characterId) {
				
				@Override
				public void responseHandle(String userDataEntity) {
					
					GEntityManager.update(UserData.class, userDataEntity);
					if(!Test.closeTalkingdata){
						String[] names = {"","巴特利","薇拉","奈亚","琉璃"};
						double[] prices = {0,1000.0,2000.0,3000.0,4000.0};
					}
					netCode = 200;
					over = true;
				}
			}, urlGame, timeout);
		}
		
		public void characterAdvance(byte characterId) {
			HttpClient.sendRequest(new TeamerAdvancedRequest(session, characterId) {
				
				@Override
				public void responseHandle(String teamerEntity) {
					
					GEntityManager.update(UserTeamer.class, teamerEntity);
					
					netCode = 200;
					over = true;
				}
			}, urlGame, timeout);
		}
		
		public void characterTrain(byte characterId) {
			HttpClient.sendRequest(new TeamerTrainRequest(session, characterId) {

				@Override
				public void responseHandle(String teamerEntity, String userDataEntity) {
					
					GEntityManager.update(UserData.class, userDataEntity);
					GEntityManager.update(UserTeamer.class, teamerEntity);
					
					netCode = 200;
					over = true;
				}
			}, urlGame, timeout);
		}
		
		public void characterLaunch(byte characterId) {
			// Launching a teamer returns only user data, which replaces the local copy.
			HttpClient.sendRequest(new TeamerFightRequest(session, characterId) {
				
				@Override
				public void responseHandle(String userDataEntity) {
					
					GEntityManager.update(UserData.class, userDataEntity);
					
					netCode = 200;
					over = true;
				}
			}, urlGame, timeout);
		}
		
		public void buyWujingGood(int goodId) {
			// Buys from the endless shop; the returned user data string is applied as
			// UserDataExtend, not UserData.
			HttpClient.sendRequest(new EndlessShopBuyRequest(session, goodId) {
				
				@Override
				public void responseHandle(String[] awards, String userDataEntity) {
					
					GameAward.addAward(awards);
					GEntityManager.update(UserDataExtend.class, userDataEntity);
					
					netCode = 200;
					over = true;
				}
			}, urlGame, timeout);
		}
		
		public void refreshWujing(final byte counter) {
			// Rebuilds the endless shop: each goods string becomes one StaticShopEndlessGoods in
			// server order, and the whole list replaces the group's data, so an empty array
			// empties the shop.
			HttpClient.sendRequest(new RefurbishEndlessShopRequest(session, counter) {
				
				@Override
				public void responseHandle(String[] shopEndlessGoodsEntity, String userShopEndlessEntity,
						String userDataEntity) {
					
					GEntityManager.update(UserShopEndless.class, userShopEndlessEntity);
					GEntityManager.update(UserData.class, userDataEntity);
					
					ArrayList<StaticShopEndlessGoods> list = new ArrayList<>();
					for (int i = 0; i < shopEndlessGoodsEntity.length; i++) {
						StaticShopEndlessGoods e = new StaticShopEndlessGoods(shopEndlessGoodsEntity[i]);
						list.add(e);
					}
					EndLessShopGroup.SellItemDataUtil.initData(list);
					
					
					netCode = 200;
					over = true;
				}
			}, urlGame, timeout);
		}
		/**
		 * 购买黑市
		 * @param goodId
		 */
		public void buyBlackGood(int goodId) {
			HttpClient.sendRequest(new MarketBuyRequest(session, goodId) {
				
				@Override
				public void responseHandle(String[] awards, String userDataEntity) {
					
					GEntityManager.update(UserData.class, userDataEntity);
					netCode = 200;
					
					GameAward.addAward(awards);
					over = true;
				}
			}, urlGame, timeout);
		}
		/**
		 * 刷新黑市
		 * @param counter
		 */
		public void refreshBlackShop(final byte counter) {
			
			// Same pattern for the black market: the shop state and user data are applied, then
			// each goods string is parsed in order and the list replaces the group's data.
			HttpClient.sendRequest(new RefurbishMarketRequest(session, counter) {
				
				@Override
				public void responseHandle(String[] shopGoodsEntity, String userShopEntity,
						String userDataEntity) {
					GEntityManager.update(UserShop.class, userShopEntity);
					GEntityManager.update(UserData.class, userDataEntity);
					ArrayList<StaticShopGoods> list = new ArrayList<>();
					for (int i = 0; i < shopGoodsEntity.length; i++) {
						StaticShopGoods e = new StaticShopGoods(shopGoodsEntity[i]);
						list.add(e);
					}
					BlackShopGroup.SellItemDataUtil.initData(list);
					
					netCode = 200;
					over = true;
				}
			}, urlGame, timeout);
		};
		
		public void coreequipmentAdvance(int equipcoreId, int[] materialEquipCoreId) {
			HttpClient.sendRequest(new CoreAdvancedRequest(session, equipcoreId, materialEquipCoreId) {
				
				@Override
				public void responseHandle(String depotEquipmentEntity, String userDataEntity) {
					
					// Before the server's depot entity is applied, the target core's upgrade
					// materials and then the core itself are removed from the local bag.
					GUserData.getUserData().getBagCoreByFlag(equipcoreId).removeUpgradeResource();
					GUserData.getUserData().removeFromBag(equipcoreId);
					GEntityManager.update(UserDepotCore.class, depotEquipmentEntity);
					GEntityManager.update(UserData.class, userDataEntity);
					
					netCode = 200;
					over = true;
				}
			}, urlGame, timeout);
		}
		
		public void equipmentAdvance(int equipmentId, int[] materialEquipmentId) {
			HttpClient.sendRequest(new EquipAdvancedRequest(session, equipmentId, materialEquipmentId) {
				
				@Override
				public void responseHandle(String depotEquipmentEntity, String userDataEntity) {
					// Unlike the core version, only the upgrade materials are removed locally; the
					// equipment itself is not taken out of the bag.
					GUserData.getUserData().getBagEquipByFlag(equipmentId).removeUpgradeResource();
					GEntityManager.update(UserDepotEquipment.class, depotEquipmentEntity);
					GEntityManager.update(UserData.class, userDataEntity);
					
					netCode = 200;
					over = true;
				}
			}, urlGame, timeout);
		}
		
		public void equipmentLevelup(int equipmentBagId, int[] materialEquipmentId) {
			HttpClient.sendRequest(new EquipLevelUpRequest(session, equipmentBagId, materialEquipmentId) {
				
				@Override
				public void responseHandle(String depotEquipmentEntity, String userDataEntity) {
					
					// Both returned strings go to AdvanceGroup instead of the entity manager;
					// corementLevelup does the same for cores.
					AdvanceGroup.initUpgradeEntity(depotEquipmentEntity, userDataEntity);
					
					netCode = 200;
					over = true;
				}
			}, urlGame, timeout);
		}
		
		public void corementLevelup(int coreFlag, int[] materialCoreFlag) {
			HttpClient.sendRequest(new CoreLevelUpRequest(session, coreFlag, materialCoreFlag) {
				
				@Override
				public void responseHandle(String depotCoreEntity, String userDataEntity) {
					
					AdvanceGroup.initUpgradeEntity(depotCoreEntity, userDataEntity);
					
					netCode = 200;
					over = true;
				}
			}, urlGame, timeout);
		}
		
		public void equipmentProtect(int equipmentFlag, boolean isProtect) {
			HttpClient.sendRequest(new EquipProtectRequest(session, equipmentFlag, isProtect) {
				
				@Override
				public void responseHandle() {
					
					netCode = 200;
					over = true;
				}
			}, urlGame, timeout);
		}
		
		public void equip(int equipmentFlag) {
			HttpClient.sendRequest(new EquipResRequest(session, equipmentFlag) {
				
				@Override
				public void responseHandle(String equipmentEntity) {
					
					GEntityManager.update(UserEquipment.class, equipmentEntity);
					
					netCode = 200;
					over = true;
				}
			}, urlGame, timeout);
		}
		
		public void equipCore(int equipcoreFlag) {
			HttpClient.sendRequest(new CoreResRequest(session, equipcoreFlag) {
				
				@Override
				public void responseHandle(String equipentityEntity) {
					
					// The returned core entity is parsed here and given to GUserData directly
					// instead of going through the entity manager.
					UserEquipmentCore x = new UserEquipmentCore(equipentityEntity);
					GUserData.getUserData().updateData(x);
					
					netCode = 200;
					over = true;
				}
			}, urlGame, timeout);
		}
		
		public void headPhoto(int id) {
			HttpClient.sendRequest(new ReplacePhotoRequest(session, id) {
				
				@Override
				public void responseHandle(String userdataEntity) {
					
					netCode = 200;
					over = true;
				}
			}, urlGame, timeout);
		}
		
		public void openChapter(byte chapterId) {
			HttpClient.sendRequest(new OpenStoryRankRequest(session, chapterId) {
				
				@Override
				public void responseHandle(String storyEntity, String userDataEntity) {
					
					GEntityManager.update(UserData.class, userDataEntity);
					GEntityManager.update(UserStory.class, storyEntity);
					
					netCode = 200;
					over = true;
				}
			}, urlGame, timeout);
		}
		
		public void storyWipeout(byte chapterId) {
			HttpClient.sendRequest(new StoryWipeoutRequest(session, chapterId) {
				
				@Override
				public void responseHandle(String[] awards, int diamond, String userDataEntity,
						String storyEntity) {
					
					// The diamond amount goes into the pass gold slot, and the rank select group's
					// key count display is refreshed through its static instance.
					GameAward.addAward(awards);
					GEntityManager.update(UserData.class, userDataEntity);
					GEntityManager.update(UserStory.class, storyEntity);
					GPlayData.setRankPassAward(GameAward.getAwardItems());
					GPlayData.setRankPassGold(diamond);
					RankSelectGroup.rsGroup.updatekeyNumUI();
					over = true;
					netCode = 200;
				}
			}, urlGame, timeout);
		}
		
		public void orderScuess() {
			// Claims the order stored by setOrder. The queue is cleared, then up to two actions
			// are queued, one for the normal awards and one for the gift awards; each adds its
			// awards, toasts them and applies user data.
			HttpClient.sendRequest(new ReceiveOrderRequest(session, orderId) {				
				@Override
				public void responseHandle(final String[] awards,final String[] gifAwards, final String userDataEntity) {
					clearOrderRunnable();
						if(awards.length!=0){
							addOrderScuess(new Runnable() {

								@Override
								public void run() {
									GameAward.addAward(awards);
									CommonUtils.toastAward(GameAward.getAwardItems());
									GEntityManager.update(UserData.class, userDataEntity);
								}
							
							});
						}
						if(gifAwards.length!=0){
							addOrderScuess(new Runnable() {

								@Override
								public void run() {
									GameAward.addAward(gifAwards);
									CommonUtils.toastAward(GameAward.getAwardItems());
									GEntityManager.update(UserData.class, userDataEntity);
								}
								
							});
						}
							
						
					
						// Only the head of the queue runs here; with both arrays non-empty the
						// gift action stays queued for a later caller of getOrderRunnables.
						if (getOrderRunnables().size > 0 ) {
							getOrderRunnables().get(0).run();
							getOrderRunnables().removeIndex(0);
						}
					netCode = 200;
					over = true;
				}
			},urlGame,timeout);
		}
		
		public static void buyDiamond(int id ) {
			// Static, unlike most send methods, so it can be called without an instance; it still
			// sets the shared flags.
			HttpClient.sendRequest(new BuyDiamondRequest(session, id) {
				
				@Override
				public void responseHandle(String userDataEntity) {
					
					GEntityManager.update(UserData.class, userDataEntity);
					netCode = 200;
					over = true;
				}
			}, urlGame, timeout);
		}
		
		public void treasureHunt1() {
			// treasureHunt1 and treasureHunt10 differ only in the request type; both add the
			// awards and apply user data.
			HttpClient.sendRequest(new BuyExpCoreRequest(session) {
				
				@Override
				public void responseHandle(String[] awards, String userDataEntity) {
					GameAward.addAward(awards);
					GEntityManager.update(UserData.class, userDataEntity);
					
					netCode = 200;
					over = true;
				}
			}, urlGame, timeout);
		}
		
		public void treasureHunt10() {
			HttpClient.sendRequest(new BuySuperExpCoreRequest(session) {
				
				@Override
				public void responseHandle(String[] awards, String userDataEntity) {
					GameAward.addAward(awards);
					GEntityManager.update(UserData.class, userDataEntity);
					
					netCode = 200;
					over = true;
				}
			}, urlGame, timeout);
		}
		
		public void expandDepot() {
			
			HttpClient.sendRequest(new ExpandDepotRequest(session) {
				
				@Override
				public void responseHandle(final String userData) {//UserData
					
					GEntityManager.update(UserData.class, userData);
					netCode = 200;
					over = true;

				}
			},urlGame,timeout);
		}
		
		public void land7() {
			
			HttpClient.sendRequest(new SignIn7Request(session) {
				
				@SuppressWarnings("unchecked")
				@Override
				public void responseHandle(String[] awards, String sign7Entity) {
					
					GameAward.addAward(awards);
					GEntityManager.update(UserSign7.class, sign7Entity);
					
					netCode = 200;
					over = true;
				}
			},urlGame,timeout);
		}
		
		public void doubleLand7() {
			
			HttpClient.sendRequest(new SignIn7Request(session) {
				
				@SuppressWarnings("unchecked")
				@Override
				public void responseHandle(String[] awards, String sign7Entity) {
					
					String dayAward[] = null;
					GEntityManager.update(UserSign7.class, sign7Entity);
					
					switch (GUserData.getUserData().getLoginDays()) {
					case 1:
						dayAward = new String[] {"Gold@4000"};
						break;
					case 2:
						dayAward = new String[] {"Fragment@2@20"};
						break;
					case 3:
						dayAward = new String[] {"Equipment@2@-1@1", "Equipment@2@-1@1", "Fragment@2@20"};
						break;
					case 4:
						dayAward = new String[] {"Diamond@400"};
						break;
					case 5:
						dayAward = new String[] {"Gold@4000", "Equipment@51@-1@1", "Equipment@51@-1@1"};
						break;
					case 6:
						dayAward = new String[] {"Fragment@2@40"};
						break;
					case 7:
						dayAward = new String[] {"Gold@576", "Equipment@3@-1@1", "Equipment@3@-1@1"};
						break;

					default:
						break;
					}
					
					GameAward.addAward(dayAward);
					
					netCode = 200;
					over = true;
					
				}
			},urlGame,timeout);
		}
		
		public void buyGold(byte goldId) {
			HttpClient.sendRequest(new BuyGoldRequest(session, goldId) {
				
				@Override
				public void responseHandle(String userDataEntity) {
					if(!Test.closeTalkingdata){
						String[] names = {"金币800","金币4800","金币10000","金币60000","金币128000","金币300000"};
						double[] prices = {10.0,50.0,100.0,500.0,1000.0,2000.0};
					}

					GEntityManager.update(UserData.class, userDataEntity);
					netCode = 200;
					over = true;
				}
			}, urlGame, timeout);
		}
		
		public void getAward(String[] classify){
			
			HttpClient.sendRequest(new GainAwardRequest(session, classify) {
				
				@Override
				public void responseHandle(String[] awards) {
					
					GameAward.addAward(awards);
					
					CommonUtils.toastAward(GameAward.getAwardItems());
					
					netCode = 200;
					over = true;
					
				}
			},urlGame,timeout);
		}
				
		public void checkSession(long sessionId, String session_key) {
			
			HttpClient.sendRequest(new VerifyMiRequest(1, sessionId, session_key) {
				
				@Override
				public void responseHandle(String urlGame, long session) {
					
					NetUtil.urlGame = urlGame;
					NetUtil.session = session;
					
					netCode = 200;
					over = true;
				}
			}, urlCheck, timeout);
		}
		
		public void setOrder(short productId) {
			
			HttpClient.sendRequest(new CreateOrderRequest(session, 0, productId) {
				
				@Override
				public void responseHandle(String payUrl, long orderId) {
					
					NetUtil.Request.setOrderId(orderId);
					setUrString(payUrl);
					
					netCode = 200;
					over = true;

					GMain.crossInterface.initPay("0"+productId, getUrString(), Long.toString(NetUtil.Request.getOrderId()), Integer.toString(userid));
				}
			}, urlGame, timeout);
		}
		
		public void orderFail() {
			
			HttpClient.sendRequest(new CancelOrderRequest(session, orderId) {
				
				@Override
				public void responseHandle() {
					netCode = 200;
					over = true;
				}
			}, urlGame, timeout);
		}
		
		public void getFriendList() {
			
			// When isHttpConnect reports no connection, success is signalled at once without a
			// request, so listeners get 200 while the friend data stays as it was.
			if (NetUtil.isHttpConnect()) {
				HttpClient.sendRequest(new GetFriendListRequest(session) {
					
					@Override
					public void responseHandle(String[] friendViews, String[] userFriends) {
						
						GFriend.clearFriends();
						GEntityManager.update(FriendView[].class, friendViews);
						
						// Each user friend string is parsed, in order, into the array handed to
						// GFriendexpand; an empty response clears nothing there beyond what
						// updateData does with an empty array.
						UserFriend[] friends = new UserFriend[userFriends.length];
						
						for (int i = 0; i < userFriends.length; i++) {
							UserFriend uF  = new UserFriend(userFriends[i]);
							friends[i] = uF;
						}
						
						GFriendexpand.updateData(friends);
						
						netCode = 200;
						over = true;
					}
				}, urlGame, timeout);
				
			}else {
				netCode = 200;
				over = true;
			}
		}
		
		public void getFriendListLeader() {
			
			HttpClient.sendRequest(new GetFriendListRequest(session) {
				
				@Override
				public void responseHandle(String[] friendViews, String[] userFriends) {
					
					GFriend.clearFriends();
					GEntityManager.update(FriendView[].class, friendViews);
					
					UserFriend[] friends = new UserFriend[userFriends.length];
					
					for (int i = 0; i < userFriends.length; i++) {
						UserFriend uF  = new UserFriend(userFriends[i]);
						friends[i] = uF;
					}
					
					GFriendexpand.updateData(friends);
					
					netCode = 200;
					over = true;
				}
			}, urlGame, timeout);
		}
		public void getEndLessListLeader() {
			
			HttpClient.sendRequest(new RankingEndlessRequest(session) {
				
				@Override
				public void responseHandle(String[] friendViews, int rankNum) {
					
					RankingEndLessPlayer.clearFriends();
					GUserData.getUserData().setEndLessRankNum(rankNum);
					
					FriendView[] friends = new FriendView[friendViews.length];
					
					for (int i = 0; i < friendViews.length; i++) {
						FriendView uF  = new FriendView(friendViews[i]);
						friends[i] = uF;
					}
					
					RankingEndLessPlayer.updateData(friends);
					
					netCode = 200;
					over = true;
				}
			}, urlGame, timeout);
		}
		public void getCharmPlayerList() {
			
			HttpClient.sendRequest(new RankingRechargeRequest(session) {
				
				@Override
				public void responseHandle(String[] friendViews, int rankNum) {
					
					CharmPlayer.clearFriends();
					GUserData.getUserData().setCharmRankNum(rankNum);
					
					FriendView[] friends = new FriendView[friendViews.length];
					
					for (int i = 0; i < friendViews.length; i++) {
						FriendView uF  = new FriendView(friendViews[i]);
						friends[i] = uF;
					}
					
					CharmPlayer.updateData(friends);
					
					netCode = 200;
					over = true;
				}
			}, urlGame, timeout);
		}
		
		public void getPowerRankingList() {
			
			HttpClient.sendRequest(new RankingCapacityRequest(session) {
				
				@Override
				public void responseHandle(String[] friendViews, int rankNum) {
					
					PowerRankingPlayer.clearFriends();
					GUserData.getUserData().setPowerRankNum(rankNum);
					
					FriendView[] friends = new FriendView[friendViews.length];
					
					for (int i = 0; i < friendViews.length; i++) {
						FriendView uF  = new FriendView(friendViews[i]);
						friends[i] = uF;
					}
					
					PowerRankingPlayer.updateData(friends);
					
					netCode = 200;
					over = true;
				}
			}, urlGame, timeout);
		}
		/**
		 * 历练
		 */
		public void CompleteTask(final int id) {
			HttpClient.sendRequest(new CompleteTaskRequest(session, id) {

				@Override
				public void responseHandle(String[] awards) {
					// Statistics are recorded with the task id before the awards are added; the
					// timeout here is the literal 10000, equal to the timeout field.
					Test.gameTaskCompleteGetRewordStatistical(id);
					GameAward.addAward(awards);
					netCode = 200;
					over = true;
				}

			}, urlGame, 10000);
		}
		
		public void CompleteActive(final int id) {
			HttpClient.sendRequest(new GetActiveAwardRequest(session, id) {
			/**
			 * 活跃
			 * @param awards 奖励
			 * @param userActiveEntity 活跃对象数据
			 */
				@Override
				public void responseHandle(String[] awards, String userActiveEntity) {
					// Same statistics call with an extra label, then the awards and the active
					// entity are applied.
					Test.gameTaskCompleteGetRewordStatistical(id,"活跃");
					GameAward.addAward(awards);
					GEntityManager.update(UserActive.class, userActiveEntity);
					netCode = 200;
					over = true;
				}

			}, urlGame, 10000);
		}

		public void searchName(int id) {
			
			HttpClient.sendRequest(new SearchFriendRequest(session, id) {
				
				@Override
				public void responseHandle(String friendViewEntity) {
					
					GFriend.clearFriends();
					GEntityManager.update(FriendView[].class, friendViewEntity);
					
					netCode = 200;
					over = true;
				}
				
			}, urlGame, 10000);
		}
		
		public void sendVitality(int selectId) {
			// Only the updated friend entry comes back, and it is merged through GFriendexpand.
			HttpClient.sendRequest(new SendVitalityToFriendRequest(session, selectId) {
				
				@Override
				public void responseHandle(String friendEntity) {
					GFriendexpand.updateData(new UserFriend(friendEntity));
					
					netCode = 200;
					over = true;
				}
			}, urlGame, 10000);
		}
		
		public void sell(int type, int[] is) {
			// The type is narrowed to a byte, so values outside -128 to 127 wrap; for example, 300
			// becomes 44.
			HttpClient.sendRequest(new DepotSoldResRequest(session, (byte)type, is) {
				
				@Override
				public void responseHandle(String userDataEntity) {
					
					netCode = 200;
					over = true;
					GEntityManager.update(UserData.class, userDataEntity);
				}
			}, urlGame, 10000);
		}
	}
	
	/**
	 * Callbacks from updateUI: response for 200, -100, -200 and codes outside the handled ranges,
	 * and failed for codes 300 to 399. Both do nothing unless overridden.
	 */
	public static abstract class RequestListener {
		
		public void response(int code) {}
		
		public void failed(int code) {}

	}
	
	/**
	 * Called after each request that finishes with 200, once updateUI has run.
	 */
	public static abstract class TeachListener {
		public void doSomthing() {}
	}
	
	/**
	 * Text of the maintenance tip; checkConfig replaces it with the version name the server sends
	 * during maintenance.
	 */
	public static String conString="kbz";
	public static int isContinue = -1;
	
	public static void loginCustomSever() {
		GMain.me.setScreen(new LoadingScreen());
	}
	
	public static void closeNet() {
		HttpClient.close();
	}
	
	public static void reTry() {
		// updateUI calls this for codes 400 to 499.
		HttpClient.retryRequest();
	}
	
	public void showWeihu() {
	    // Shows the same tip as the -100 case of updateUI, but leaves the loading view in place.
	    kbzTip tip = new kbzTip(conString);
	    GStage.addToLayer(GLayer.top, tip);
	}
	
	public static void checkEmailList(RequestListener listener) {
		// Sends only after the tutorial is over and with a connection; the listener is added after
		// sending and is read when the update service handles the result.
		if (!GUserData.teachend) return;
		if (isHttpConnect()) {
			
			Request request = new Request();
			request.getMailList();
			request.addListener(listener);
		}
	}
	
	/**
	 * 购买扩充仓库
	 */
	public static void buyExpandDepot(int param) {
		// The dialog appears only for the depot-full code while the bag limit is below 400; at 400
		// or more, the toast below is shown instead, whatever the code.
		if(param == ResponseState.DEPOT_FULL.getCode() && GUserData.getUserData().getBagMax()<400){

			final DialogManager.SimpleDialog dialog = DialogManager.getInstance().CreateSimpleDialog();
			final Label label = CommonUtils.getTextBitmap("仓库已满", Color.WHITE, 1f);
			dialog.addActor(label);
			CoordTools.centerTo(dialog, label);
			label.moveBy(0, -50);
			dialog.setTxt("是否花费▲[YELLOW]X50[]扩充10点仓库上限？");
			dialog.getTxt().moveBy(0, 30);
			dialog.getBtnBuy().addListener(new BtnClickAdapter() {
				
				@Override
				public void onClick(InputEvent event) {
					// Diamonds are checked locally before sending, and the 50 are subtracted only
					// after the server answers 200, followed by writing the record.
					if (GUserData.getUserData().getDiamond()>= 50) {
						label.remove();
                    	Request request = new Request();
                    	request.addListener(new RequestListener() {
                    		
                    		@Override
                    		public void response(int code) {
                    			if (code == 200) {
                    				GUserData.getUserData().setDiamond(GUserData.getUserData().getDiamond()-50);
                    				GRecord.writeRecorddata(0);
                    				CommonUtils.toast("扩充上限成功！", Color.WHITE, 1F);
                    				GRecord.writeRecord(0);
                    				dialog.exitAction();
                    			}
                    			// For any code other than 200 the dialog stays open, since the
                    			// default response does nothing.
                    			super.response(code);
                    		}
                    	});
                    	request.expandDepot();
					}else {
						DialogManager.getInstance().CreateDiamondldNotEnough();
					}
				}
			});
			dialog.getBtnCancle().addListener(new BtnClickAdapter() {
				
				@Override
				public void onClick(InputEvent event) {
					// Cancel removes the label and closes the dialog without sending a request.
					label.remove();
					dialog.exitAction();
				}
			});
		}
		if(GUserData.getUserData().getBagMax()>=400)
		CommonUtils.toast("仓库已满！请清理仓库。", Color.WHITE, 1F);
	}
}

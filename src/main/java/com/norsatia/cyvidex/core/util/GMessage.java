/*
 * Handles what happens around an in-app payment. send stores the chosen product index in payIndex
 * and calls the platform pay method, first showing a two-button payment chooser on one channel
 * setting. The success methods wait a short stage delay, then ask the server to grant the item
 * strings for payIndex. On a 200 response they credit the product's price through addRmb and set
 * per-product flags on the user data. sendFail may retry once; otherwise it shows the failure
 * toast, may swap the equipped plane, and runs callbacks queued by RankSelectGroup and GPlayUI.
 * All state is static and shared: payIndex, comefrom, buyFirst, channalID and two runnable queues
 * exposed to callers.
 */
package com.norsatia.cyvidex.core.util;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.sg.db.entity.UserVip;
import com.sg.jalriro.db.cache.SessionManager;
import com.norsatia.net.NetUtil;
import com.norsatia.cyvidex.GMain;
import com.norsatia.cyvidex.gameLogic.game.GUserData;
import com.norsatia.cyvidex.gameLogic.scene.OpenScreen;
import com.norsatia.cyvidex.gameLogic.scene.frame.BtnClickListener;
import com.norsatia.cyvidex.gameLogic.scene.frame.CommonUtils;
import com.norsatia.cyvidex.gameLogic.scene.frame.DialogManager;
import com.norsatia.cyvidex.gameLogic.scene.frame.ManageGroup;
import com.norsatia.cyvidex.gameLogic.scene.frame.SimpleButton;
import com.norsatia.cyvidex.gameLogic.scene.group.LoginGroup;
import com.norsatia.cyvidex.gameLogic.scene.group.RankSelectGroup;
import com.norsatia.cyvidex.gameLogic.scene.mainScene.GPlayUI;
import com.norsatia.cyvidex.gameLogic.scene.mainScene.GScene;
import com.norsatia.cyvidex.gameTest.Test;

public class GMessage {
	/**
	 * Source value set by callers through setComefrom. The success paths test it for 2 and 0,
	 * sendFail tests it for 0, and every failure that is not retried resets it to 0.
	 */
	static byte comefrom=0;
	/**
	 * Stays 0 until sendFail makes its one automatic retry and sets it to 1. The next failure that
	 * is not retried sets it back to 0, so a run of failures gets at most one retry.
	 */
	static byte buyFirst=0;
	/**
	 * Channel selector compared with the constants below. CHANNAL_UC shortens every stage delay in
	 * this class: 0.1s instead of 0.6s, 0.2s instead of 1s, and 0s instead of 0.5s.
	 * CHANNAL_JINLIYOUXIDATING, together with OpenScreen.isPayWay == 2, makes send show the method
	 * chooser.
	 */
	public static int channalID=0;
	/**
	 * Channel ids compared against channalID. The values run from 0 to 39, and no constant takes
	 * 33.
	 */
	public static final int CHANNAL_YINGYONGBAO = 0;
	public static final int CHANNAL_YOUXIZHONGXIN = 1;
	public static final int CHANNAL_YINGYONGSHICHANG = 2;
	public static final int CHANNAL_QQLIULANQI = 3;
	public static final int CHANNAL_OPPO = 4;
	public static final int CHANNAL_LESHIYINGYONG = 5;
	public static final int CHANNAL_MEIZU = 6;
	public static final int CHANNAL_MUZHIWAN = 7;
	public static final int CHANNAL_WANDOUJIA = 8;
	public static final int CHANNAL_DANGLE = 9;
	public static final int CHANNAL_WIFI = 10;
	public static final int CHANNAL_91SJZHUSHOU =11;
	public static final int CHANNAL_BAIDUTIEBA =12;
	public static final int CHANNAL_DUOKU =13;
	public static final int CHANNAL_BAIDUSHOUJIZHUSHOU =14;
	public static final int CHANNAL_UC =15;
	public static final int CHANNAL_4399 =16;
	public static final int CHANNAL_ANZHI =17;
	public static final int CHANNAL_YINGYONGHUI =18;
	public static final int CHANNAL_ZHUOYISHICHANG =19;
	public static final int CHANNAL_SOUHUSHIPIN =20;
	public static final int CHANNAL_360 =21;
	public static final int CHANNAL_PPTV =22;
	public static final int CHANNAL_HUAWEI =23;
	public static final int CHANNAL_JINLIAORUAN =24;
	public static final int CHANNAL_JINLIYOUXIDATING =25;
	public static final int CHANNAL_KUGOU =26;
	public static final int CHANNAL_SANXING =27;
	public static final int CHANNAL_SOUGOU =28;
	public static final int CHANNAL_XIAOMI =29;
	public static final int CHANNAL_LIANXIANGLESHANGDIAN =30;
	public static final int CHANNAL_LIANXIANGYOUXIZHONGXIN =31;
	public static final int CHANNAL_MEITU =32;
	public static final int CHANNAL_BUBUGAO =34;
	public static final int CHANNAL_IQIYI =35;
	public static final int CHANNAL_YOUKU =36;
	public static final int CHANNAL_KUPAI =37;
	public static final int CHANNAL_ALI =38;  
	public static final int CHANNAL_SHIPINBAN =39;    

	/**
	 * Holds at most one runnable, because addChangeIcon clears the array before adding.
	 * sendSuccess(String) runs that runnable after a successful order report.
	 */
	private static Array<Runnable> runnables=new Array<Runnable>();
	public static byte getComefrom() {
			return comefrom;
	}
	public static void setComefrom(byte source) {
		comefrom = source;
	}
	
	/**
	 * Product indices stored in payIndex and used to index BUY_NAME and BUY_PRICE.
	 * PAY_Diamonds1200_200 and PAY_Diamonds2800_600 reuse 12 and 13, so every test for 12 or 13
	 * also matches PAY_Gifts_1MRevive and PAY_Gifts_2YRevive.
	 */
	public static final int PAY_Diamonds600=0;
	public static final int PAY_Diamonds1200_50=1;
	public static final int PAY_Diamonds2800_200=2;
	public static final int PAY_Diamonds6000=3;
	public static final int PAY_Diamonds12000=4;
	public static final int PAY_Gifts_15Yuan=5;
	public static final int PAY_Gifts_30Yuan=6;
	public static final int PAY_Gifts_10Yuan=7;
	public static final int PAY_Gifts_Greenhand=8;
	public static final int PAY_Gifts_Revive=9;
	public static final int PAY_VIP=10;
	public static final int PAY_BOOM=11;
	public static final int PAY_Gifts_1MRevive=12;
	public static final int PAY_Gifts_2YRevive=13;
	public static final int PAY_Diamonds32800=14;
	public static final int PAY_Diamonds1200_200=12;
	public static final int PAY_Diamonds2800_600=13;
	
	/**
	 * Read when the delayed grant runnable and its response listener run, not when the purchase
	 * starts. It must stay unchanged from send until those callbacks finish, or another product's
	 * items and price are applied.
	 */
	public static int payIndex;
	
	/**
	 * Display names indexed by payIndex, 17 entries. Each success method passes the name, with the
	 * highest rank, to Test.gameBuyClick before anything else.
	 */
	public static final String[] BUY_NAME = new String[]{
			"600钻石",        //0
			"1200钻石",        //1
			"2800钻石",        //2
			"",          //3
			"",          //4
			"超值礼包",          //5
			"土豪礼包",          //6
			"闯关礼包",          //7
			"新手礼包",          //8
			"复活礼包",          //9
			"VIP礼包",          //10
			"超值礼包",          //11
			"首次复活礼包",          //12
			"",
			"",
			"",
			 ""
			 };
	public static final double[] BUY_isTrueDiamonds = new double[]{60,100,315,1060,2160
		,100,3660,7260,  14480
		};
    public static   String[] nameString=new String[]{
    	 "TOOL3",//600钻石 
    	 "TOOL4",//1200钻石
    	 "TOOL5", //2800钻石
    	 "0",
    	 "0",
    	 "TOOL1",// 超值
    	 "TOOL2",
    	 "TOOL8",
    	 "TOOL6",
    	 "TOOL7",
    	 "TOOL9",//VIP
    	 "TOOL1",//超值
    	 "TOOL10" //首次复活礼包
    };
	
	/**
	 * Prices as strings, indexed by payIndex, 15 entries (0 to 14). addRmb parses the entry with
	 * Double.valueOf, so addRmb only works for an index in that range.
	 */
	public static final String[] BUY_PRICE = new String[]{ 
		"6",
		"12",
		"28",
		"60",
		"120",
		"15",
		"30",
		"10",
		"0",
		"8",
		"6",
		"15",
		"0",
		"0",
		"328"

	  };
	
	
	public static final String[] BUY_PRICE_TEST = new String[]{ 
		 "1",
		 "1",
		 "1",
		 "1",
		 "1",
		 "1",
		 "1",
		 "1",
		 "1",

	  };
	
	/**
	 * Follow-up actions queued by the PAY_Gifts_30Yuan success path through addOrderScuess.
	 * Nothing in this class runs them; callers read them through getOrderRunnables and empty them
	 * with clearOrderRunnable.
	 */
	private static Array<Runnable> orderRunnables=new Array<Runnable>(1);
	String[] str = {"16,17,18,0,0,14,15,21,19,20,22,0,23,0,0,0"};
	/**
	 * Replaces any stored icon runnable with run and always returns true.
	 */
	public static boolean addChangeIcon(Runnable run){
		runnables.clear();
		runnables.add(run);
		return true;
	}
	public static boolean addOrderScuess(Runnable run){
		orderRunnables.add(run);
		return true;
	}
	public static void clearOrderRunnable(){
		orderRunnables.clear();
	}
	public static Array<Runnable> getOrderRunnables() {
		return orderRunnables;
	}
	public static Array<Runnable> getRunnables() {
		return runnables;
	}
	/**
	 * Returns the first stored runnable without removing it, so the same runnable runs again on
	 * each later successful report. An empty Array has no element 0, so callers must check
	 * getRunnables().size first, as sendSuccess(String) does.
	 */
	public static Runnable popChangeIcon(){
		return runnables.get(0);
	}
	/**
	 * Success handler that records the purchase, reports it, and schedules the server grant after
	 * a stage delay. Unlike sendSuccess() it does not restart login, does not touch the LoginGroup
	 * or RankSelectGroup queues, and credits PAY_VIP whenever the grant returns 200.
	 */
	public static void sendsucceshuawei(){
	       	System.err.println("进入发送");
			// The bought flag and the report are set before any server call, so they stay set even
			// if the later grant request fails.
			GUserData.getUserData().setGoumaiguomeiyou(1);
			Test.gameBuyClick(BUY_NAME[payIndex],GUserData.getUserData().getMaxRank());
			// Gift indices 5, 6, 8, 9, 10, 12 and 13 take this branch and get gift-specific
			// follow-up. Every other index goes to the diamond branch, which calls addRmb after
			// any 200 response.
			if ( payIndex==10 || payIndex==8 || payIndex==9 || payIndex==6 || payIndex==5 || payIndex==12 || payIndex==13) {
				// The grant is added to the stage as a delayed action: 0.1s for CHANNAL_UC, 0.6s
				// otherwise. It therefore runs only when the stage acts past that delay.
				GStage.getStage().addAction(Actions.delay(channalID == CHANNAL_UC ? 0.1f : 0.6f, Actions.run(new Runnable() {
					@Override
					public void run() {
						NetUtil.Request request = new NetUtil.Request();
						// strings stays null unless one of the ifs below matches. They are
						// separate ifs rather than else-ifs, and each gift index matches at most
						// one.
						String[] strings = null;
						if (payIndex == 5) {
							
							 strings = new String[] {
									"Diamond@1000",
									"Gold@40000",
									"EndlessGoods@04@5",
									"Card@5"
								};
							 // setTeach1 is set while the request is built, before the server has
							 // answered.
							 GUserData.setTeach1(1);
						}if (payIndex == 9) {
							
							 strings = new String[] {
									  "Gold@40000",
									  "EndlessGoods@04@3",
									  "Card@2"
								};
						}
						if (payIndex == 6) {
							 strings = new String[] {
									"Diamond@2450",
									"Gold@80000",
									"EndlessGoods@04@10",
									"Card@10"
								};
						}
						if (payIndex == 8) {
							
							 strings = new String[] {
									"Diamond@288",
									"Gold@01000",
									"EndlessGoods@04@1",
									"Material@10@-1",
								};
						}
						
						if (payIndex == 12) {
							
							 strings = new String[] {
									 "Gold@5000",
									 "EndlessGoods@04@1"
								};
						}
						if (payIndex == 13) {
							
							 strings = new String[] {
									 "Gold@15000",
									 "EndlessGoods@04@1",
									 "Card@1"
								};
						}
						if (payIndex == 10) {
							strings = new String[] {
									"Diamond@100",
									"Gold@10000",
									"Equipment@18@-1@1",
									"EndlessGoods@04@5",
									
								};
						}
						request.getAward(strings);
						request.addListener(new NetUtil.RequestListener() {
							@Override
							public void response(int status) {
								// Any non-200 status shows the failure toast and applies nothing
								// locally: no price credit and no flags.
								if(status != 200){
									CommonUtils.toast("购买失败", Color.WHITE, 1);
									return;
								} else {
									// PAY_Gifts_30Yuan gets this special handling only while
									// getCurPlaneProperty() is not 1. With property 1 it falls to
									// the final else and is credited like the plain gifts.
									if(payIndex == 6 && GUserData.getUserData().getCurPlaneProperty() != 1){
										addRmb();//加充值
										DialogManager.updateLvlUp();
										
										// With property 0 and comefrom 2, the property becomes 1
										// at once. Any other case, such as property 0 from another
										// source or property 2, defers the plane change into an
										// order runnable that the caller runs later.
										if (GUserData.getUserData().getCurPlaneProperty() == 0 && getComefrom() == 2 ) {
											GUserData.getUserData().setCurPlaneProperty(1);
											GRecord.writeRecorddata(0);
										}else{
											// The queued runnable reads getCurPlaneProperty when
											// it runs, which may be later than this response.
											addOrderScuess(new Runnable() {
												@Override
												public void run() {
													switch (GUserData.getUserData().getCurPlaneProperty()) {
													case 0:
														GUserData.getUserData().setCurPlaneProperty(1);
														GRecord.writeRecorddata(0);
														break;
													case 2:
														{
														NetUtil.Request request = new NetUtil.Request();
														// If the equipped plane is not id 8, the gifted
														// plane 23 is only granted and equipped. If it is id
														// 8, the old plane is also sold and a gold
														// adjustment is sent back.
														if(GUserData.getUserData().getEquip((byte) 0).getId() != 8) {
															// 土豪礼包赠飞机
															request.getAward(new String[] {
																"Equipment@23@-1@9"
															});
															request.addListener(new NetUtil.RequestListener() {
																public void response(int statusCode) {
																	if (statusCode == 200) {
																		// 穿上土豪礼包赠送的飞机
																		int id = GUserData.getUserData().getBagPlaneEquip((byte) 0, (byte) 23).getFlag();
																		NetUtil.Request request = new NetUtil.Request();
																		request.equip(id);
																		request.addListener(new NetUtil.RequestListener() {
																			public void response(int statusCode) {
																				if (statusCode == 200) {
																					GUserData.getUserData().getGold();
																					GScene.getUserPlane().updateUserEquip();
																				}
																				super.response(statusCode);
																			}
																		});
																	}
																	super.response(statusCode);
																}
															});
														} else {
															// 土豪礼包赠飞机
															request.getAward(new String[] {
																"Equipment@23@-1@9"
															});
															request.addListener(new NetUtil.RequestListener() {
																public void response(int statusCode) {
																	if (statusCode == 200) {
																		// 穿上土豪礼包赠送的飞机
																		int id = GUserData.getUserData().getBagPlaneEquip((byte) 0, (byte) 23).getFlag();
																		NetUtil.Request request = new NetUtil.Request();
																		request.equip(id);
																		request.addListener(new NetUtil.RequestListener() {
																			public void response(int statusCode) {
																				if (statusCode == 200) {
																					// 卖掉旧的飞机
																					int goldnum = GUserData.getUserData().getGold();
																					NetUtil.Request request = new NetUtil.Request();
																					request.sell(0, new int[] {
																						GUserData.getUserData().getBagPlaneItemFlag(0, (byte) 8)
																					});
																					request.addListener(new NetUtil.RequestListener() {
																						public void response(int statusCode) {
																							// 按照金币领取的币
																							NetUtil.Request request = new NetUtil.Request();
																							int gold = GUserData.getUserData().getGold();
																							request.addGold(new String[] {
																								"Gold@" + (goldnum - gold)
																							});
																							request.addListener(new NetUtil.RequestListener() {
																								public void response(int statusCode) {
																									super.response(statusCode);
																								}
																							});
																						}
																					});
																					GScene.getUserPlane().updateUserEquip();
																				}
																				super.response(statusCode);
																			}
																		});
																	}
																	super.response(statusCode);
																}
															});
														}
														break;
														}
													default:
														break;
													}
													// These lines run right after the requests above are
													// issued, not after they respond. The property is
													// therefore 1 and saved even if a request later
													// fails. For case 0 they repeat what the case
													// already did.
													GUserData.getUserData().setCurPlaneProperty(1);
													GRecord.writeRecorddata(0);
												}
											});

										}
									}else if (payIndex == 8) {
										// The newcomer gift's flags and price credit wait a
										// further 0.2s for CHANNAL_UC, or 1s otherwise, after the
										// 200 response.
										GStage.getStage().addAction(Actions.delay(GMessage.channalID == GMessage.CHANNAL_UC ? 0.2f : 1, Actions.run(new Runnable() {				
											@Override
											public void run() {	
												GUserData.getUserData().setNewBuy(1);
												GUserData.getUserData().setBuyCurstu(1);
												addRmb();
												DialogManager.updateLvlUp();
											}
										})));
									}else if (payIndex == 10){
										GUserData.getUserData().setDoubleReward(1);
										addRmb();
										DialogManager.updateLvlUp();
									}else {
									
										addRmb();
										// getComfrom on the user data is a different value from
										// this class's comefrom field; a value of 3 there sets the
										// rank gift flag and saves it.
										if(GUserData.getUserData().getComfrom() == 3){
											GUserData.getUserData().setBcdfRankGift(1);
											GRecord.writeRecorddata(0);
										}
										DialogManager.updateLvlUp();
										// Index 12 adds one to the stored die count and saves it,
										// so a count of 2 becomes 3.
										if(payIndex == 12){
											GUserData.getUserData().setDieNum(GUserData.getUserData().getDieNum()+1);
											GRecord.writeRecorddata(0);
										}
										
									}
								}
								
							}
						});
					}
				})));
			}else {
				// Diamond branch: it uses the same delay rule, and after any 200 response it
				// credits the price and updates the level. Only indices 8 and 10 get extra steps.
				GStage.getStage().addAction(Actions.delay(channalID == CHANNAL_UC ? 0.1f : 0.6f, Actions.run(new Runnable() {
					@Override
					public void run() {
						NetUtil.Request request = new NetUtil.Request();
						String[] strings = null;
						// Each diamond pack sends its base amount and its bonus as two separate
						// items; index 1 sends 1200 and then 50.
						if (payIndex == 0) {
							 strings = new String[] {
									"Diamond@600"
								};
						}
						if (payIndex == 1) {
							 strings = new String[] {
									"Diamond@1200",
									"Diamond@50"
								};
						}
						if (payIndex == 2) {
							 strings = new String[] {
									"Diamond@2800",
									"Diamond@200"
								};
						}
						if (payIndex == 3) {
							 strings = new String[] {
									"Diamond@6000",
									"Diamond@1500"
								};
						}
						if (payIndex == 7) {
							 strings = new String[] {
									"EndlessGoods@04@15",
									"Card@10"
								};
						}
						
						if (payIndex == 4) {
							
							 strings = new String[] {
									"Diamond@12000",
									"Diamond@3600"
								};
						}
						if (payIndex == 8) {
							strings = new String[] {
								"Diamond@288",
								"Gold@01000",
								"EndlessGoods@04@1",
								"Material@10@-1"
									};
						}
						if (payIndex == 10) {
							 strings = new String[] {
										"Diamond@100",
										"Gold@10000",
										"Equipment@18@-1@1",
										"EndlessGoods@04@5"
									};
						}
						if (payIndex == 12) {
							strings = new String[] {
									"Diamond@1200",
									"Diamond@200"
								};
						}
						if (payIndex == 13) {
							strings = new String[] {
									"Diamond@2800",
									"Diamond@600"
								};
						}
						if (payIndex == 14) {
							strings = new String[] {
									"Diamond@32800",
									"Diamond@32800"
								};
						}
						request.getAward(strings);
						request.addListener(new NetUtil.RequestListener() {
							@Override
							public void response(int status) {
								if(status != 200){
									CommonUtils.toast("购买失败", Color.WHITE, 1);							
								}else{
									if(payIndex == 10){
										GUserData.getUserData().setDoubleReward(1);
									}
									if (payIndex == 8) {
										GStage.getStage().addAction(Actions.delay(GMessage.channalID == GMessage.CHANNAL_UC ? 0.2f : 1, Actions.run(new Runnable() {				
											@Override
											public void run() {	
												GUserData.getUserData().setNewBuy(1);
												GUserData.getUserData().setBuyCurstu(1);																		
											}
										})));
									}
									addRmb();
									DialogManager.updateLvlUp();
								}
								
							}
						});
					}
				})));
			}
		
	}
	/**
	 * Adds BUY_PRICE[payIndex] to the VIP progress through NetUtil and to the day's running total.
	 * It then copies the VIP exp and level from the user data into the session's UserVip entity
	 * and saves the record. For index 6, "30" parses to 30.0; with 12 already recorded for the
	 * day, setAddRmbOneDay receives (int)(30.0 + 12) = 42.
	 */
	public static void addRmb() {
		double addVipIcon = Double.valueOf(BUY_PRICE[payIndex]);
		NetUtil.addRmbUpVipLevel(addVipIcon);
		GUserData.getUserData().setAddRmbOneDay((int) (addVipIcon + GUserData.getUserData().getAddRmbOneDay()));
		// The UserVip entity from session 0L is changed in place. Its getters are called with no
		// null check, so the entity must be present.
		UserVip vip = (UserVip) SessionManager.getSession(0L).getEntity(UserVip.class);
		vip.setVipExp(GUserData.getUserData().getVipExp());
		// beforejinjie becomes 1 if the entity was at level 1 before the copy, and becomes 2 only
		// if it is at level 2 after the copy. Only that 1-to-2 step calls
		// updateDateUserStroyPattern: 1 to 2 triggers it, 1 to 3 does not.
		int beforejinjie = 0;
		if(vip.getVipLevel() == 1){
			beforejinjie = 1;
		}
		vip.setVipLevel((byte) GUserData.getUserData().getVipLv());
		if(beforejinjie == 1 && vip.getVipLevel() == 2){
			beforejinjie = 2;
		}
		if(beforejinjie == 2){
			GUserData.getUserData().updateDateUserStroyPattern();
		}
		GRecord.writeRecorddata(0);
	}
	/**
	 * Main success handler. If OpenScreen.isGiftOver is set, it first clears the flag and calls
	 * login(false). It then sets the bought flag, reports the purchase and schedules the delayed
	 * grant in the same way as sendsucceshuawei, choosing items with switch statements.
	 */
	public static void sendSuccess(){
		if(OpenScreen.isGiftOver){
			OpenScreen.isGiftOver = false;
			GMain.crossInterface.login(false);
		}
		GUserData.getUserData().setGoumaiguomeiyou(1);
		Test.gameBuyClick(BUY_NAME[payIndex],GUserData.getUserData().getMaxRank());
		if ( payIndex==10 || payIndex==8 || payIndex==9 || payIndex==6 || payIndex==5 || payIndex==12 || payIndex==13) {
			GStage.getStage().addAction(Actions.delay(channalID == CHANNAL_UC ? 0.1f : 0.6f, Actions.run(new Runnable() {
				@Override
				public void run() {
					NetUtil.Request request = new NetUtil.Request();
					String[] strings = null;
					switch (payIndex) {
					case PAY_Gifts_15Yuan:
						 strings = new String[] {
								"Diamond@1000",
								"Gold@40000",
								"EndlessGoods@04@5",
								"Card@5"
							};GUserData.setTeach1(1);break;
					case PAY_Gifts_Revive:
						 strings = new String[] {
								  "Gold@40000",
								  "EndlessGoods@04@3",
								  "Card@2"
							};break;
					case PAY_Gifts_30Yuan:
						 strings = new String[] {
								"Diamond@2450",
								"Gold@80000",
								"EndlessGoods@04@10",
								"Card@10"
							};break;
					case PAY_Gifts_Greenhand:
						strings = new String[] {
								"Diamond@288",
								"Gold@01000",
								"EndlessGoods@04@1",
								"Material@10@-1",
							};break;
					case PAY_Gifts_1MRevive:
						 strings = new String[] {
								 "Gold@5000",
								 "EndlessGoods@04@1"
							};break;
					case PAY_Gifts_2YRevive:
						 strings = new String[] {
								 "Gold@15000",
								 "EndlessGoods@04@1",
								 "Card@1"
							};break;

					case PAY_VIP:
						strings = new String[] {
								"Diamond@100",
								"Gold@10000",
								"Equipment@18@-1@1",
								"EndlessGoods@04@5",
								
							};break;
							
					}
					
					request.getAward(strings);
					request.addListener(new NetUtil.RequestListener() {
						@Override
						public void response(int status) {
							if(status != 200){
								CommonUtils.toast("购买失败", Color.WHITE, 1);
								return;
							} else {
								if(payIndex == PAY_Gifts_30Yuan && GUserData.getUserData().getCurPlaneProperty() != 1){
									addRmb();//加充值
									DialogManager.updateLvlUp();
									
									if (GUserData.getUserData().getCurPlaneProperty() == 0 && getComefrom() == 2 ) {
										GUserData.getUserData().setCurPlaneProperty(1);
										GRecord.writeRecorddata(0);
										return;
									}else{
										addOrderScuess(new Runnable() {
											@Override
											public void run() {
												switch (GUserData.getUserData().getCurPlaneProperty()) {
												case 0:
													GUserData.getUserData().setCurPlaneProperty(1);
													GRecord.writeRecorddata(0);
													break;
												case 2:
													{
													NetUtil.Request request = new NetUtil.Request();
													if(GUserData.getUserData().getEquip((byte) 0).getId() != 8) {
														// 土豪礼包赠飞机
														request.getAward(new String[] {
															"Equipment@23@-1@9"
														});
														request.addListener(new NetUtil.RequestListener() {
															public void response(int statusCode) {
																if (statusCode == 200) {
																	// 穿上土豪礼包赠送的飞机
																	int id = GUserData.getUserData().getBagPlaneEquip((byte) 0, (byte) 23).getFlag();
																	NetUtil.Request request = new NetUtil.Request();
																	request.equip(id);
																	request.addListener(new NetUtil.RequestListener() {
																		public void response(int statusCode) {
																			if (statusCode == 200) {
																				GUserData.getUserData().getGold();
																				GScene.getUserPlane().updateUserEquip();
																			}
																			super.response(statusCode);
																		}
																	});
																}
																super.response(statusCode);
															}
														});
													} else {
														// 土豪礼包赠飞机
														request.getAward(new String[] {
															"Equipment@23@-1@9"
														});
														request.addListener(new NetUtil.RequestListener() {
															public void response(int statusCode) {
																if (statusCode == 200) {
																	// 穿上土豪礼包赠送的飞机
																	int id = GUserData.getUserData().getBagPlaneEquip((byte) 0, (byte) 23).getFlag();
																	NetUtil.Request request = new NetUtil.Request();
																	request.equip(id);
																	request.addListener(new NetUtil.RequestListener() {
																		public void response(int statusCode) {
																			if (statusCode == 200) {
																				// 卖掉旧的飞机
																				int goldnum = GUserData.getUserData().getGold();
																				NetUtil.Request request = new NetUtil.Request();
																				request.sell(0, new int[] {
																					GUserData.getUserData().getBagPlaneItemFlag(0, (byte) 8)
																				});
																				request.addListener(new NetUtil.RequestListener() {
																					public void response(int statusCode) {
																						// 按照金币领取的币
																						NetUtil.Request request = new NetUtil.Request();
																						int gold = GUserData.getUserData().getGold();
																						request.addGold(new String[] {
																							"Gold@" + (goldnum - gold)
																						});
																						request.addListener(new NetUtil.RequestListener() {
																							public void response(int statusCode) {
																								super.response(statusCode);
																							}
																						});
																					}
																				});
																				GScene.getUserPlane().updateUserEquip();
																			}
																			super.response(statusCode);
																		}
																	});
																}
																super.response(statusCode);
															}
														});
													}
													break;
													}
												default:
													break;
												}
												// After the plane handling, the first
												// RankSelectGroup order runnable is run and removed,
												// but only if comefrom is 0 when this runnable
												// executes.
												GUserData.getUserData().setCurPlaneProperty(1);
												GRecord.writeRecorddata(0);
												if(getComefrom() == 0){
													if(RankSelectGroup.getOrderRunnables().size>0){
														RankSelectGroup.getOrderRunnables().get(0).run();
														RankSelectGroup.getOrderRunnables().removeIndex(0);
													}

												}
											}
										});

									}
									
								}else if (payIndex == PAY_Gifts_Greenhand) {
									GStage.getStage().addAction(Actions.delay(channalID == CHANNAL_UC ? 0.2f : 1, Actions.run(new Runnable() {				
										@Override
										public void run() {	
											GUserData.getUserData().setNewBuy(1);
											GUserData.getUserData().setBuyCurstu(1);
											addRmb();
											DialogManager.updateLvlUp();
										}
									})));
								}else if (payIndex == PAY_VIP){
									// PAY_VIP success is applied only when LoginGroup has a queued
									// runnable. The first one is run, the queue is emptied, then
									// double reward is set and the price credited. With an empty
									// queue, a 200 response changes nothing locally.
									if (LoginGroup.getOrderRunnables().size > 0) {
										LoginGroup.getOrderRunnables().get(0).run();
										LoginGroup.getOrderRunnables().clear();
										GUserData.getUserData().setDoubleReward(1);
										addRmb();
										DialogManager.updateLvlUp();
									}
								}else {
									addRmb();//加充值
									if(GUserData.getUserData().getComfrom() == 3){
										GUserData.getUserData().setBcdfRankGift(1);
										GRecord.writeRecorddata(0);
									}
									DialogManager.updateLvlUp();
									if(payIndex == PAY_Gifts_1MRevive){
										GUserData.getUserData().setDieNum(GUserData.getUserData().getDieNum()+1);
										GRecord.writeRecorddata(0);
									}
									
								}
							}
							
						}
					});
				}
			})));
		}else {
			GStage.getStage().addAction(Actions.delay(channalID == CHANNAL_UC ? 0.1f : 0.6f, Actions.run(new Runnable() {
				@Override
				public void run() {
					NetUtil.Request request = new NetUtil.Request();
					String[] strings = null;
					switch (payIndex) {
					case PAY_Diamonds600:
						strings = new String[] {
							"Diamond@600"
						};break;
					case PAY_Diamonds1200_50:
						strings = new String[] {
							"Diamond@1200",
							"Diamond@50"
						};break;
					case PAY_Diamonds2800_200:
						strings = new String[] {
							"Diamond@2800",
							"Diamond@200"
						};break;
					case PAY_Diamonds6000:
						strings = new String[] {
							"Diamond@6000",
							"Diamond@1500"
						};break;
					// The 12000 pack sends a 6400 bonus here, while sendsucceshuawei sends 3600
					// for the same index.
					case PAY_Diamonds12000:
						strings = new String[] {
							"Diamond@12000",
							"Diamond@6400"
						};break;
					case PAY_Gifts_10Yuan:
						strings = new String[] {
								"EndlessGoods@04@15",
								"Card@10"
							};break;
					case PAY_Gifts_Greenhand:
						strings = new String[] {
							"Diamond@288",
							"Gold@01000",
							"EndlessGoods@04@1",
							"Material@10@-1"
						};break;
						
					case PAY_VIP:
						strings = new String[] {
							"Diamond@100",
							"Gold@10000",
							"Equipment@18@-1@1",
							"EndlessGoods@04@5"
						};break;
						
					case PAY_Gifts_1MRevive:
						strings = new String[] {
							"Diamond@1200",
							"Diamond@200"
						};break;
					case PAY_Gifts_2YRevive:
						strings = new String[] {
								"Diamond@2800",
								"Diamond@600"
							};break;
							
					case PAY_Diamonds32800:
						strings = new String[] {
									"Diamond@32800",
									"Diamond@32800"
								};break;
					}
					request.getAward(strings);
					request.addListener(new NetUtil.RequestListener() {
						@Override
						public void response(int status) {
							if(status != 200){
								CommonUtils.toast("购买失败", Color.WHITE, 1);							
							}else{
								// Only Greenhand and PAY_VIP get extra steps. In this branch the
								// LoginGroup check does not gate the credit, so addRmb and
								// updateLvlUp below run for every index on a 200 response.
								switch (payIndex) {
								case PAY_Gifts_Greenhand:
									GStage.getStage().addAction(Actions.delay(channalID == CHANNAL_UC ? 0.2f : 1, Actions.run(new Runnable() {				
										@Override
										public void run() {	
											GUserData.getUserData().setNewBuy(1);
											GUserData.getUserData().setBuyCurstu(1);																		
										}
									})));
									break;
								case PAY_VIP:
									if (LoginGroup.getOrderRunnables().size > 0) {
										LoginGroup.getOrderRunnables().get(0).run();
										LoginGroup.getOrderRunnables().clear();
										GUserData.getUserData().setDoubleReward(1);
									}
									break;
								
								}
								addRmb();
								DialogManager.updateLvlUp();
							}
							
						}
					});
				}
			})));
		}

	}
	/**
	 * Reports the order through orderScuess. On a 200 response it runs the stored change-icon
	 * runnable if one is set; any other status shows the failure toast. No items or price are
	 * applied here.
	 */
	public static void sendSuccess(String s) {
		NetUtil.Request request = new NetUtil.Request();
		request.orderScuess();
		request.addListener(new NetUtil.RequestListener() {
			@Override
			public void response(int status) {
				if(status != 200){
					CommonUtils.toast("购买失败", Color.WHITE, 1);
				}else if(getRunnables().size > 0){
					popChangeIcon().run();
				}
			}
		});
	}
	/**
	 * Stores index in payIndex first, so the success and fail handlers later read it. It then
	 * either calls pay directly or builds a chooser overlay with two payment buttons.
	 */
	public static void send(int index) {
		payIndex = index;
		if(channalID == CHANNAL_JINLIYOUXIDATING && OpenScreen.isPayWay == 2){
			// id keeps the index the chooser was opened for. Each button writes it back to
			// payIndex before paying, so a send for another product in between does not change
			// what the button buys.
			final int id = index;
			final ManageGroup payGroup=new ManageGroup();
			TextureAtlas atlas = GAssetsManager.getTextureAtlas("ui/ui_pay.pack");
			TextureRegionDrawable payGroundReg = new TextureRegionDrawable((TextureRegion) atlas.findRegion("new_qdkz"));
			final Image payGroundImg = new Image(payGroundReg);
			payGroup.addActor(payGroundImg);
			// The background is centred on the game area. The buttons sit 100 px left and right of
			// centre and 50 px above; their small icons are 30 px below centre and the selection
			// image is 75 px below.
			payGroundImg.setPosition(GMain.gameWidth()/2, GMain.gameHeight()/2, Align.center);
			
			TextureRegion zhibaoReg = new TextureRegion((TextureRegion)atlas.findRegion("new_ico_zhifubao"));			
			final SimpleButton zhifubao=new SimpleButton(zhibaoReg).create()
			.setListener(new BtnClickListener() {		
				@Override
				public void onDown(InputEvent event) {		
				}
				@Override
				public void onUp(InputEvent event) {	
				}
				@Override
				public void onClick(InputEvent event) {		
					// This button records method 1 on OpenScreen and the other records 2, before
					// the platform pay call. The overlay is removed when either button is clicked.
					OpenScreen.mPayMethod = 1;
					payGroup.remove();
					payIndex = id;
					GMain.crossInterface.pay(payIndex);
				}	
			});
			payGroup.addActor(zhifubao);
			zhifubao.setPosition(GMain.gameWidth()/2 -100, GMain.gameHeight()/2 +50, Align.center);
			
			TextureRegion xuazeReg = new TextureRegion((TextureRegion)atlas.findRegion("new_xuanze"));
			
			Image xuanze=new Image(xuazeReg);
			xuanze.setPosition(GMain.gameWidth()/2, GMain.gameHeight()/2 -75, Align.center);
			payGroup.addActor(xuanze);

			TextureRegion ico_zhifubao2Reg = new TextureRegion((TextureRegion)atlas.findRegion("new_ico_zhifubao2"));			
			Image ico_zhifubao2=new Image(ico_zhifubao2Reg);
			ico_zhifubao2.setPosition(GMain.gameWidth()/2-100, GMain.gameHeight()/2 -30, Align.center);
			payGroup.addActor(ico_zhifubao2);
			
			TextureRegion ico_weixin2Reg = new TextureRegion((TextureRegion)atlas.findRegion("new_ico_weixin2"));			
			Image ico_weixin2=new Image(ico_weixin2Reg);
			ico_weixin2.setPosition(GMain.gameWidth()/2+100, GMain.gameHeight()/2 -30, Align.center);
			payGroup.addActor(ico_weixin2);
			
			TextureRegion weixinReg = new TextureRegion((TextureRegion)atlas.findRegion("new_ico_weixin"));			
			final SimpleButton weixin=new SimpleButton(weixinReg).create()
			.setListener(new BtnClickListener() {		
				@Override
				public void onDown(InputEvent event) {		
				}
				@Override
				public void onUp(InputEvent event) {	
				}
				@Override
				public void onClick(InputEvent event) {		
					OpenScreen.mPayMethod = 2;
					payIndex = id;
					GMain.crossInterface.pay(payIndex);
					payGroup.remove();
				}	
			});
			payGroup.addActor(weixin);
			weixin.setPosition(GMain.gameWidth()/2 +100, GMain.gameHeight()/2 +50, Align.center);
			
			// The overlay goes on the top layer; only the two buttons' onClick handlers remove it.
			GStage.addToLayer(GLayer.top,payGroup);
		}else {
			GMain.crossInterface.pay(payIndex);
		}
	}
	
	/**
	 * Handles a failed payment. It either retries once, or gives up, shows the toast and runs
	 * queued follow-ups that depend on which product failed.
	 */
	public static void sendFail() {
		
		
		// There is one automatic retry, and only when OpenScreen.isCaseA is 1, the operator id is
		// 0 and no retry has happened yet. send(payIndex) repeats the same product, including the
		// chooser overlay when that channel condition holds.
		if(OpenScreen.isCaseA == 1 && GMain.crossInterface.operatorId() == 0 && buyFirst == 0){
			// first failure: retry the payment once
			buyFirst = 1;
			send(payIndex);
		}else {
			// isFirstRank is 1 only when the current rank is 1 and isCaseA is non-zero. It is
			// fixed here and read later by the delayed runnable below.
			int  isFirstRank = ((GUserData.getUserData().getCurRank() == 1
					  && OpenScreen.isCaseA != 0 ) ? 1:0);
			buyFirst = 0;
			if(OpenScreen.isGiftOver){
				OpenScreen.isGiftOver = false;
				GMain.crossInterface.login(false);
			}
			CommonUtils.toast("购买失败", Color.WHITE, 1);
			// The plane swap below runs only for PAY_Gifts_30Yuan with comefrom 0 and a queued
			// RankSelectGroup runnable. comefrom is read here, before it is reset to 0 further
			// down.
			if (payIndex==6&&comefrom==0) {
				if (RankSelectGroup.getOrderRunnables().size > 0) {
					GStage.getStage().addAction(Actions.delay(channalID == CHANNAL_UC ? 0.0f : 0.5f, Actions.run(new Runnable() {
					@Override
					public void run() {
						// The swap needs all of these: highest rank exactly 4, isFirstRank not
						// set, and isChangePlane not yet 1.
						if (GUserData.getUserData().getMaxRank() == 4) {
							 if (!( isFirstRank==1)) {
								if ( GUserData.getUserData().getIsChangePlane() != 1) {
									
									// If plane 23 is equipped, plane 8 is granted and equipped,
									// the old plane is sold, the gold difference is sent and its
									// bag entry is removed. Otherwise only the bag entry for plane
									// 23 is removed.
									if (GUserData.getUserData().getEquip((byte) 0).getId() == 23) {
										NetUtil.Request request = new NetUtil.Request();
										request.getAward(new String[] {
											"Equipment@8@-1@1"
										});
										request.addListener(new NetUtil.RequestListener() {
											public void response(int statusCode) {
												if (statusCode == 200) {
													// plid is read in the grant response, before plane 8
													// is equipped, so it still holds the old plane's id
													// for the sale and the bag removal.
													short plid = GUserData.getUserData().getEquip((byte) 0).getId();
													int id = GUserData.getUserData().getBagPlaneEquip((byte) 0, (byte) 8).getFlag();
													NetUtil.Request request = new NetUtil.Request();
													request.equip(id);
													request.addListener(new NetUtil.RequestListener() {
														public void response(int statusCode) {
															if (statusCode == 200) {
																// 卖掉旧的飞机
																int goldnum = GUserData.getUserData().getGold();
																NetUtil.Request request = new NetUtil.Request();
																request.sell(0, new int[] {
																	GUserData.getUserData().getBagPlaneItemFlag(0, (byte)plid)
																});
																request.addListener(new NetUtil.RequestListener() {
																	public void response(int statusCode) {
																		// 按照金币领取的币
																		NetUtil.Request request = new NetUtil.Request();
																		int gold = GUserData.getUserData().getGold();
																		request.addGold(new String[] {
																			"Gold@" + (goldnum - gold)
																		});
																		request.addListener(new NetUtil.RequestListener() {
																			public void response(int statusCode) {
																				// 这是卖旧飞机
																				GUserData.getUserData().removeBagPlaneItem(0, (byte)plid);
																				super.response(statusCode);
																			}
																		});
																	}
																});
																
																GScene.getUserPlane().updateUserEquip();
															}
															
															super.response(statusCode);
														}
													});
												}
												super.response(statusCode);
											}
										});
										// These set isChangePlane to 1 and the property to 2 as
										// soon as the grant is sent, without waiting for its
										// answer. A later PAY_Gifts_30Yuan success with property 2
										// therefore takes the plane-23 path in the success
										// handlers.
										GUserData.getUserData().setIsChangePlane(1);
										GUserData.getUserData().setCurPlaneProperty(2);
										GRecord.writeRecorddata(0);
									}else {
										GUserData.getUserData().removeBagPlaneItem(0, (byte)23);
										GUserData.getUserData().setIsChangePlane(1);
										GUserData.getUserData().setCurPlaneProperty(2);
										GRecord.writeRecorddata(0);
									}
								}
								   
							}
		
						}

						// The first queued RankSelectGroup runnable is run and removed whether or
						// not the swap took place.
						if(RankSelectGroup.getOrderRunnables().size>0){
								RankSelectGroup.getOrderRunnables().get(0).run();
								RankSelectGroup.getOrderRunnables().removeIndex(0);
						}
					}
				})));
				}
			}
			// comefrom is cleared for every failure that is not retried, after the check above has
			// used it.
			comefrom = 0;
			
			
			// For revive indices 9, 12 and 13 with GPlayUI's queue non-empty, the entry at index 1
			// is run after 0.5s (0s for CHANNAL_UC), and then the queue is cleared.
			if(payIndex == 9 || payIndex == 12 || payIndex == 13){
				if(GPlayUI.getOrderRunnables().size>0){
					System.out.println("000GMessage.sendFail()复活失败进来了吗????");
					GStage.getStage().addAction(Actions.delay(channalID == CHANNAL_UC ? 0.0f : 0.5f, Actions.run(new Runnable() {
					@Override
					public void run() {
					GPlayUI.getOrderRunnables().get(1).run();
					GPlayUI.clearOrderRunnable();
					System.out.println("111GMessage.sendFail()复活失败进来了吗????");
					}
					})));
				}else {
					System.out.println("3333GMessage.sendFail()复活失败进来了吗????");
				}
			}else if(payIndex == PAY_Gifts_15Yuan || payIndex == PAY_Gifts_1MRevive){
				GScene.pauseGame(false);
				System.out.println("222GMessage.sendFail()支付失败进来了吗????");
			}				
		}

		
	}
		


	/**
	 * Passes the text and model straight to the cross-platform interface's showToast.
	 */
	public static void toast(String s,int model){
		GMain.crossInterface.showToast(s, model);
	}
}

/*
 * Builds and shows the game's popups: yes/no prompts for shortages and exiting, a shop dialog for
 * buying gold and diamonds, and a VIP level-up effect. One shared DialogManager instance creates
 * each popup and adds it to the top stage layer, where the popup removes itself after its exit
 * animation. SimpleDialog gives a masked panel with text, a buy button and a cancel button, and
 * callers attach their own listeners to those buttons. ListDialog hosts a sliding list chosen by
 * its type: 0 builds gold rows paid in diamonds, and any other value builds the diamond panel.
 * Each purchase goes either through a network request or to GMessage.send with a numeric code,
 * depending on OpenScreen.isCaseA and on user-data source flags set just before.
 */
package com.norsatia.cyvidex.gameLogic.scene.frame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.norsatia.net.NetUtil;
import com.norsatia.cyvidex.GMain;
import com.norsatia.cyvidex.core.exSprite.GNumSprite;
import com.norsatia.cyvidex.core.exSprite.particle.GParticleSprite;
import com.norsatia.cyvidex.core.exSprite.particle.GParticleSystem;
import com.norsatia.cyvidex.core.util.GAssetsManager;
import com.norsatia.cyvidex.core.util.GLayer;
import com.norsatia.cyvidex.core.util.GMessage;
import com.norsatia.cyvidex.core.util.GRecord;
import com.norsatia.cyvidex.core.util.GStage;
import com.norsatia.cyvidex.gameLogic.ad.ADInfo;
import com.norsatia.cyvidex.gameLogic.ad.ADMessage;
import com.norsatia.cyvidex.gameLogic.ad.ADNoticeInterface;
import com.norsatia.cyvidex.gameLogic.game.GStrRes;
import com.norsatia.cyvidex.gameLogic.game.GTask;
import com.norsatia.cyvidex.gameLogic.game.GUserData;
import com.norsatia.cyvidex.gameLogic.game.item.Icon;
import com.norsatia.cyvidex.gameLogic.game.item.Item;
import com.norsatia.cyvidex.gameLogic.scene.OpenScreen;
import com.norsatia.cyvidex.gameLogic.scene.group.RankSelectGroup;
import com.norsatia.cyvidex.gameLogic.scene.group.VIPGroup;
import com.norsatia.cyvidex.gameLogic.scene.group.widget.SlidingList;
import com.norsatia.cyvidex.gameTest.Test;

import java.util.ArrayList;

public class DialogManager {
	/**
	 * Created eagerly, and getInstance returns this same object every time.
	 */
	private static DialogManager dm = new DialogManager();

	public static DialogManager getInstance() {
		return dm;
	}
	/**
	 * Shared callback list. addOrderScuess appends without a duplicate check and always returns
	 * true, and clearOrderRunnable empties the list.
	 */
	private static Array<Runnable> orderRunnables = new Array<Runnable>(1);
	public static Array<Runnable> getOrderRunnables() {
		return orderRunnables;
	}
	public static boolean addOrderScuess(Runnable runnable) {
		orderRunnables.add(runnable);
		return true;
	}
	public static void clearOrderRunnable() {
		orderRunnables.clear();
	}
	
	/**
	 * Starts true. updateUi sets it to false once the first level-10 VIP task is finished, and no
	 * code here sets it back to true.
	 */
	private boolean isFrist=true;
	
	/**
	 * Asks "Not enough diamonds, buy diamonds?". If the platform reports no SDK, it only shows a
	 * one-second toast and returns. Buy opens the shop in diamond mode (type 1) before closing the
	 * prompt, and cancel only closes it.
	 */
	public void CreateDiamondldNotEnough() {
		if(GMain.crossInterface.isNosdk()){CommonUtils.toast("钻石不足", Color.WHITE, 1);return;}
		final SimpleDialog tmp = DialogManager.getInstance().CreateSimpleDialog();
		tmp.setTxt("钻石[RED]不足[]，是否购买钻石？");
		tmp.getBtnBuy().addListener(new BtnClickAdapter() {
			@Override
			public void onClick(InputEvent event) {
				DialogManager.getInstance().CreateListDialog(1);
				tmp.exitAction();
			}
		});
		tmp.getBtnCancle().addListener(new BtnClickAdapter() {
			@Override
			public void onClick(InputEvent event) {
				tmp.exitAction();
			}
		});
	}
	/**
	 * Same flow for an insufficient VIP level. Buy also opens the diamond shop (type 1), which
	 * matches the prompt's offer to recharge to raise the VIP level.
	 */
	public void CreateVipLvNotEnough() {
		if(GMain.crossInterface.isNosdk()){CommonUtils.toast("VIP等级不足", Color.WHITE, 1);return;}
		final SimpleDialog tmp = DialogManager.getInstance().CreateSimpleDialog();
		tmp.setTxt("VIP等级[RED]不足[]，是否充值提升VIP等级？");
		tmp.getBtnBuy().addListener(new BtnClickAdapter() {
			@Override
			public void onClick(InputEvent event) {
				DialogManager.getInstance().CreateListDialog(1);
				tmp.exitAction();
			}
		});
		tmp.getBtnCancle().addListener(new BtnClickAdapter() {
			@Override
			public void onClick(InputEvent event) {
				tmp.exitAction();
			}
		});
	}
	/**
	 * Returns null when UIFrameImpl.exitIsShow is already true, so callers must check for null.
	 * This method only reads the flag, and both buttons reset it to false.
	 */
	public SimpleDialog CreateExitDialog() {
		if(UIFrameImpl.exitIsShow==false){
			final SimpleDialog tmp = DialogManager.getInstance().CreateSimpleDialog();
			tmp.getBtnCancle().addListener(new BtnClickAdapter() {
				@Override
				public void onClick(InputEvent event) {
					UIFrameImpl.exitIsShow=false;
					tmp.exitAction();
					super.onClick(event);
				}
			});
			tmp.setTxt("是否退出游戏？");
			tmp.getBtnBuy().addListener(new BtnClickAdapter() {
				@Override
				public void onClick(InputEvent event) {
					super.onClick(event);
					UIFrameImpl.exitIsShow=false;
					// Asks the platform to exit first, then starts the closing animation.
					CommonUtils.getCrossInterface().exit();
					tmp.exitAction();
				}
			});
			return tmp;
		}
		return null;
	}

	/**
	 * Unlike the diamond prompt, Buy here never opens the shop list. It can only stack a gift
	 * group, and it always closes the prompt.
	 */
	public void CreateGoldNotEnough() {
		if(GMain.crossInterface.isNosdk()){CommonUtils.toast("金币不足", Color.WHITE, 1);return;}
		final SimpleDialog tmp = DialogManager.getInstance().CreateSimpleDialog();
		tmp.setTxt("金币[RED]不足[]，是否购买金币？");
		tmp.getBtnBuy().addListener(new BtnClickAdapter() {
			@Override
			public void onClick(InputEvent event) {
				// Requires isCaseA of 1, 2, 3 or 5, less than 50 spent today, a max rank of at
				// least 4, and a rank-gift flag of 0. For example, isCaseA 4 fails this test, so
				// the tap only closes the prompt.
				if(
						(OpenScreen.isCaseA==1||OpenScreen.isCaseA==2||OpenScreen.isCaseA==3||OpenScreen.isCaseA==5)&&(GUserData.getUserData().getAddRmbOneDay()<50&&GUserData.getUserData().getMaxRank()>=4&&GUserData.getUserData().getBcdfRankGift()==0)){
					OpenScreen.opencase5=1;
					GUserData.getUserData().setComfrom(1);
					GMessage.setComefrom((byte) 1);
					RankSelectGroup.GiftGroup group = new RankSelectGroup.GiftGroup(4);
					GUserData.getUserData().setBuy30yuanshoumai(2);
					GStage.addToLayer(GLayer.top, group);
				}
				tmp.exitAction();
			}
		});
		tmp.getBtnCancle().addListener(new BtnClickAdapter() {
			@Override
			public void onClick(InputEvent event) {
				tmp.exitAction();
			}
		});
	}
	/**
	 * Adds a ListDialog of type i to the top layer and returns it. Under a similar check (isCaseA
	 * 1 to 4, under 50 spent today, max rank at least 4), it also sets the source flags. It then
	 * either requests ad 6 or stacks gift group 4 above the shop.
	 */
	public ListDialog CreateListDialog(int i) {
		Image bgImage=new Image();  
		ListDialog dialog =new  ListDialog(i);
		GStage.addToLayer(GLayer.top, dialog);
		if(
					(OpenScreen.isCaseA==1||OpenScreen.isCaseA==2||OpenScreen.isCaseA==3||OpenScreen.isCaseA==4)&&(GUserData.getUserData().getAddRmbOneDay()<50&&GUserData.getUserData().getMaxRank()>=4)){
					OpenScreen.opencase5=1;
					GUserData.getUserData().setComfrom(1);
					GMessage.setComefrom((byte)1);
					RankSelectGroup.GiftGroup group = new RankSelectGroup.GiftGroup(4);
					GUserData.getUserData().setBuy30yuanshoumai(2);

					// When the random-pay ad switch is on, the ad request replaces showing the
					// gift group. The group built above is added to the stage only in the else
					// branch.
					if(ADInfo.isADSubRandomPayOpen())
					{
						// All three callbacks are empty, so the ad's result has no effect here.
						ADMessage.sendAD(6, new ADNoticeInterface() {
							@Override
							public void sendSuccess() {

							}

							@Override
							public void sendFail() {

							}

							@Override
							public void sendCancel() {

							}
						});

					}
					else
					{
                        GStage.addToLayer(GLayer.top, group);
					}


				}
		return dialog;
	}
	

	/**
	 * A full-screen shop popup. Its type is fixed at construction, so switching tabs closes this
	 * dialog and builds a new one.
	 */
	public static class ListDialog extends ManageGroup {

		
		protected Actor mask;
		private UI ui;
		private int type;
		public ListDialog(int i) {
			type = i;

			initUI();
			initActions();
		}

		/**
		 * Only waits 0.3 s and then detaches the group; unlike SimpleDialog, it runs no fade or
		 * scale.
		 */
		public void exitAction() {

			addAction(Actions.sequence(Actions.delay(0.3f),
					Actions.removeActor()));
		}

		/**
		 * Fades the mask to 85% opacity over 0.2 s. It must run after initUI, which creates the
		 * mask.
		 */
		protected void initActions() {

			mask.addAction(Actions.alpha(0.85f, 0.2f));
			CommonUtils.setOrigin(ui, 0, 0);

		}

		/**
		 * The mask is added before ui, so it sits underneath and only receives taps outside the
		 * panel; any such tap closes the dialog.
		 */
		protected void initUI() {
			
			mask = CommonUtils.createImgMask(0.0f);
			addActor(mask);
			CommonUtils.fullScreen(this);
			CommonUtils.fullScreen(mask);
			mask.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					exitAction();
					super.clicked(event, x, y);
				}
			});
			
			ui = new UI();
			addActor(ui);
			CoordTools.horizontalCenter(ui);
			// Centred horizontally and then raised by 130.
			ui.moveBy(0, 130);

			final RankSelectGroup.GiftGroup group = new RankSelectGroup.GiftGroup(4);

			// This flag is set to 2 every time a shop dialog is built, whatever its type. Ad 6 is
			// requested only while the random-pay ad switch is on.
			GUserData.getUserData().setBuy30yuanshoumai(2);
			if(ADInfo.isADSubRandomPayOpen())
			{
				System.err.println("这里是商城!");
				ADMessage.sendAD(6, new ADNoticeInterface() {
					@Override
					public void sendSuccess() {

					}

					@Override
					public void sendFail() {

					}

					@Override
					public void sendCancel() {

					}
				});

			}

		}

		/**
		 * The shop panel: a 706-high background, two tab buttons, a close button and one
		 * SlidingList. The constructor first calls the manager's updateUi.
		 */
		class UI extends Group {
			private Image bgTop;
			/**
			 * Selects the DiamoundGroup layout and the list offset in updateUI. At its starting
			 * value of 0, the six-row layout and the 5-pixel offset are used.
			 */
			int buydiamondtype= 0;
			private TextureAtlas atlas;
			private Image bg;
			private Image buygold;
			private Image buyDiamondImage;
			private SimpleButton btnClose;
			private Image imgTop;
			private SlidingList list;
			public UI() {
				DialogManager.getInstance().updateUi();
				atlas = GAssetsManager.getTextureAtlas("ui/dialog.pack");
				bg = new Image(atlas.findRegion("16"));
				bg.setHeight(706);
				setBounds(0, 0, 472, 706);
				addActor(bg);
				
				
				// The up and down regions trade places with type, so each tab has a different face
				// in each mode.
				buygold = new SimpleButton(atlas.findRegion(
						type != 0 ? "104" : "105"))
						.create().setDownImage(atlas.findRegion(type != 0 ? "105":"104"));
				buygold.addListener(new ClickListener() {
					public void clicked(InputEvent event, float x, float y) {
						super.clicked(event, x, y);
						// Acts only in diamond mode: it closes this dialog and opens a type-0 one.
						// Tapping the tab of the current mode does nothing.
						if (type == 1) {
							exitAction();
							DialogManager.getInstance().CreateListDialog(0);
						}
					};
				});
				addActor(buygold);
				CoordTools.locateTo(bg, buygold, 10, -buygold.getHeight() + 20);

				buyDiamondImage = new SimpleButton(atlas.findRegion(
						type != 0 ? "106" : "107"))
						.create().setDownImage(atlas.findRegion(type != 0
								? "107" : "106"));
				buyDiamondImage.addListener(new ClickListener() {
					public void clicked(InputEvent event, float x, float y) {
						super.clicked(event, x, y);
						// The mirror case: it acts only in gold mode and opens a type-1 dialog.
						if (type == 0) {
							exitAction();
							DialogManager.getInstance().CreateListDialog(1);
						}
					};
				});
				addActor(buyDiamondImage);
				// Offset by the gold tab's width so the two tabs sit side by side.
				CoordTools.locateTo(bg, buyDiamondImage, 10 + buygold.getWidth(), -buyDiamondImage.getHeight() + 20);

				btnClose = new SimpleButton(atlas.findRegion("02")).create();
				
				btnClose.setListener(new BtnClickAdapter() {
					@Override
					public void onClick(InputEvent event) {
						exitAction();
					}
				});
				addActor(btnClose);
				// Insets the close button 13 from the right edge and 18 from the top.
				CoordTools.MarginInnerRightTo(this, btnClose, 13);
				CoordTools.MarginInnerTopTo(this, btnClose, 18);

				// Inside this branch type is 0, so every [type] index picks the first row: six
				// gold amounts with their diamond costs. For example, index 2 gives 10000 gold for
				// 100 diamonds, and the type passed to each BuyItem is 0.
				if (type == 0) {
					ArrayList<SlidingList.SlidingItem> list = new ArrayList<SlidingList.SlidingItem>();
					int [][] iconNums = {{800, 4800, 10000, 60000, 128000, 300000},{100,100,100,200,500,1000,2000,0}};
					int [][] diamondNums = {{10, 50, 100, 500, 1000, 2000},{12880,6480,250,3280,1980, 980, 300 , 60}};
					String []topNames = {"2","17"};
					imgTop = new Image(atlas.findRegion(topNames[type]));
					CoordTools.horizontalCenterTo(this, imgTop);
					imgTop.setY(50);
					for (int i = 0; i < diamondNums[type].length; i++) {
						list.add(new BuyItem(i,type == 0?type:(i==2?3:type), iconNums[type][i], diamondNums[type][i], list));
					}
					this.list = new SlidingList(480, 430, 5, list);
					addActor(this.list);
					CoordTools.horizontalCenterTo(this, this.list);
					this.list.setY(210);
					
					// The title is added after the list so it draws on top of it.
					addActor(imgTop);
				} else {
					 // setY overwrites the vertical shift applied in updateUI, so on the first
					 // build the list sits at y 55 whatever buydiamondtype is.
					 updateUI();
					this.list.setY(55);
				}
				
			}
			/**
			 * Both the sub-pay ad switch and the platform's flag must be true.
			 */
			private boolean isOpenAD()
			{
				return ADInfo.isADSubPayOpen() && GMain.crossInterface.isBestirAd();
			}
			/**
			 * Detaches any previous list, then builds a new one holding a single DiamoundGroup
			 * page. The vertical shift is 160 when buydiamondtype is 1 and 105 for any other
			 * value.
			 */
			public void updateUI() {
				if(list!=null) {
					removeActor(this.list);
				}
				
				 ArrayList<SlidingList.SlidingItem> list = new ArrayList<SlidingList.SlidingItem>();
				 list.add(new DiamoundGroup() );
				 this.list = new SlidingList(480, 525, 5, list);
				 addActor(this.list);
				 CoordTools.horizontalCenterTo(this, this.list);
				 this.list.moveBy(0, 100 +(buydiamondtype == 1?60:5));
			}
			
			/**
			 * One tall clipped page (480 by 720) holding two promo buttons and the diamond rows.
			 * isMove mirrors the list's scroll state each frame, so taps during a drag are
			 * ignored.
			 */
			public class DiamoundGroup extends SlidingList.SlidingItem
			{
				boolean isMove = false;
				public DiamoundGroup() {
					setBounds(0, 0, 480, 720);
					setClipArea(0, 0, 480, 720);
					if(buydiamondtype != 0)
					{
						final Image rmb15=new SimpleButton(atlas.findRegion("108")).create().addListener(new BtnClickAdapter() {

							@Override
							public void onClick(InputEvent event) {
								if(isMove){
									return;
								}
								// With isCaseA 0 or 4, the gift group 3 popup is shown in-game.
								// Otherwise message 5 goes out. Both paths first mark the shop as
								// the source.
								if(OpenScreen.isCaseA==0||OpenScreen.isCaseA==4){
									//这里购买对话框
									GUserData.getUserData().setComfromShop(1);
									final RankSelectGroup.GiftGroup group = new RankSelectGroup.GiftGroup(3);
									GStage.addToLayer(GLayer.top, group);
									
								}else {
									GUserData.getUserData().setComfromShop(1);
									GMessage.send(5);
								}
								super.onClick(event);
							}

						});
						// Pop-in animation with the origin set to the centre. Scale starts at 0.1
						// and grows by 1 to 1.1 over 0.2 s. After a 0.2 s delay it shrinks by 0.1
						// back to 1.0 over 0.1 s.
						rmb15.moveBy(26,0);
						rmb15.setScale(0.1f);
						rmb15.setOrigin(rmb15.getWidth()/2, rmb15.getHeight()/2);
						addActor(rmb15);
						rmb15.addAction(Actions.scaleBy(1f,1f,0.2f));
						rmb15.addAction(Actions.delay(0.2f,Actions.run(new Runnable() {

							@Override
							public void run() {
								rmb15.addAction(Actions.scaleBy(-0.1f,-0.1f,0.1f));
							}
						})));
						String s ="";
						// A SIM id of 0 selects the "109yd" region, and any other id uses "109".
						if(GMain.crossInterface.getSimID()==0){
							s="109yd";
						}else{
							s ="109";
						}
						final Image rmb30=new SimpleButton(atlas.findRegion(s)).create().addListener(new BtnClickAdapter() {

							@Override
							public void onClick(InputEvent event) {
								if(isMove){
									return;
								}
		
								// Both paths set the same source flags and the 2 flag. Cases 0 and
								// 4 show gift group 4, and other cases send message 6.
								if(OpenScreen.isCaseA==0||OpenScreen.isCaseA==4){
									//这里购买对话框
									GMessage.setComefrom((byte)1);
									GUserData.getUserData().setComfromShop(1);
									GUserData.getUserData().setComfrom(1);
									RankSelectGroup.GiftGroup group = new RankSelectGroup.GiftGroup(4);
									GUserData.getUserData().setBuy30yuanshoumai(2);
									GStage.addToLayer(GLayer.top, group);
								
									
								}else {
									GMessage.setComefrom((byte)1);
									GUserData.getUserData().setComfromShop(1);
									GUserData.getUserData().setComfrom(1);
									GUserData.getUserData().setBuy30yuanshoumai(2);
									GMessage.send(6);
								}
								super.onClick(event);
							}

						});
						rmb30.moveBy(26,150);
						rmb30.setScale(0.1f);
						rmb30.setOrigin(rmb30.getWidth()/2, rmb30.getHeight()/2);
						addActor(rmb30);
						rmb30.addAction(Actions.scaleBy(1f,1f,0.2f));
						rmb30.addAction(Actions.delay(0.2f,Actions.run(new Runnable() {

							@Override
							public void run() {
								rmb30.addAction(Actions.scaleBy(-0.1f,-0.1f,0.1f));
							}
						})));
						// Each row is {diamonds, bonus, price}. The four rows land at y 300, 370,
						// 440 and 510, below the buttons at 0 and 150.
						int [][] diamondNums = {{1200, 200, 12}, {2800, 600, 28}, {6000, 1500, 60}, {12000, 3600, 120}};
						for (int i = 0; i < diamondNums.length; i++) {
							DiamondItem item = new DiamondItem(diamondNums[i][0], diamondNums[i][1], diamondNums[i][2]);
							addActor(item);
							item.moveBy(36, i * 70 + 300);
						}
					}
					else
					{
						// Without the ad switch, this branch builds the same shop button as above.
						// With it, the button shows an ad region and gets no click listener here.
						Image rmb15 =null;
						if(!isOpenAD())
						{
							rmb15=new SimpleButton(atlas.findRegion("108")).create().addListener(new BtnClickAdapter() {

								@Override
								public void onClick(InputEvent event) {
									if(isMove){
										return;
									}
									if(OpenScreen.isCaseA==0||OpenScreen.isCaseA==4){
										//这里购买对话框
										GUserData.getUserData().setComfromShop(1);
										final RankSelectGroup.GiftGroup group = new RankSelectGroup.GiftGroup(3);
										GStage.addToLayer(GLayer.top, group);

									}else {
										GUserData.getUserData().setComfromShop(1);
										GMessage.send(5);
									}
									super.onClick(event);
								}

							});
						}
						else
						{
							rmb15= new SimpleButton(ADMessage.getAD2TextureRegion("ggshangchen1")).create();

						}



						rmb15.moveBy(26,0);
						rmb15.setScale(0.1f);
						rmb15.setOrigin(rmb15.getWidth()/2, rmb15.getHeight()/2);
						addActor(rmb15);
						rmb15.addAction(Actions.scaleBy(1f,1f,0.2f));
						// rmb15 is assigned in two branches, so it is not effectively final. The
						// anonymous Runnable needs this final copy.
						final Image t_rmb15 =rmb15;
						rmb15.addAction(Actions.delay(0.2f,Actions.run(new Runnable() {

							@Override
							public void run() {
								t_rmb15.addAction(Actions.scaleBy(-0.1f,-0.1f,0.1f));
							}
						})));
						// Sets up the ad button's timing on this page at (360, 110). The ad image
						// above is still placed and animated like the normal button.
						if(isOpenAD()){
							ADMessage.initADButton4Time(360,110,0,this);
						}

						String s ="";
						if(GMain.crossInterface.getSimID()==0){
							s="109yd";
						}else{
							s ="109";
						}
						final Image rmb30=new SimpleButton(atlas.findRegion(s)).create().addListener(new BtnClickAdapter() {

							@Override
							public void onClick(InputEvent event) {
								if(isMove){
									return;
								}
		
								if(OpenScreen.isCaseA==0||OpenScreen.isCaseA==4){
									//这里购买对话框
									GMessage.setComefrom((byte)1);
									GUserData.getUserData().setComfromShop(1);
									GUserData.getUserData().setComfrom(1);
									RankSelectGroup.GiftGroup group = new RankSelectGroup.GiftGroup(4);
									GUserData.getUserData().setBuy30yuanshoumai(2);
									GStage.addToLayer(GLayer.top, group);
								
									
								}else {
									GMessage.setComefrom((byte)1);
									GUserData.getUserData().setComfromShop(1);
									GUserData.getUserData().setComfrom(1);
									GUserData.getUserData().setBuy30yuanshoumai(2);
									GMessage.send(6);
								}
								super.onClick(event);
							}

						});
						rmb30.moveBy(26,150);
						rmb30.setScale(0.1f);
						rmb30.setOrigin(rmb30.getWidth()/2, rmb30.getHeight()/2);
						addActor(rmb30);
						rmb30.addAction(Actions.scaleBy(1f,1f,0.2f));
						rmb30.addAction(Actions.delay(0.2f,Actions.run(new Runnable() {

							@Override
							public void run() {
								rmb30.addAction(Actions.scaleBy(-0.1f,-0.1f,0.1f));
							}
						})));
						// Six rows, the last at 5*70+300 = 650, which stays inside the 720-high
						// clip.
						int [][] diamondNums = {{600, 0, 6}, {1200, 50, 12}, {2800, 200, 28}, {6000, 1500, 60}, {12000, 6400, 120}, {32800, 32800, 328}};
						for (int i = 0; i < diamondNums.length; i++) {
							DiamondItem item = new DiamondItem(diamondNums[i][0], diamondNums[i][1], diamondNums[i][2]);
							addActor(item);
							item.moveBy(36, i * 70 + 300);
						}
					}
				}

				@Override
				public void act(float delta) {
					super.act(delta);
					// Here list is the enclosing UI's SlidingList, not a local variable.
					isMove = list.isMove();
				}

			}
			/**
			 * A gold row paid in diamonds. per supplies the bonus percentage shown for each id,
			 * and priceNum is the diamond cost checked and deducted for each id.
			 */
			class BuyItem extends SlidingList.SlidingItem {
				private Icon icon;
				private SimpleButton btn;
				private int[] per = {0, 20, 25, 50, 60, 88};
				private int[] priceNum = {10,50,100,500,1000,2000};
				private GNumSprite price;
				private Label type1txt;
				 private Label txt;
				 private GNumSprite num;
				 private int typeItem;
				 private int id;
				 private int numIcon = 0;
				 private int numDiamond = 0;
				 BuyItem me;
				private ArrayList<SlidingList.SlidingItem> items;
				 public BuyItem(int id,int type, int numIcon, int numDiamond, ArrayList<SlidingList.SlidingItem> items) {
					 me=this;
					 this.items = items;
					 this.id = id;
					 this.typeItem = type;
					 this.numIcon = numIcon;
					 this.numDiamond = numDiamond;
					 bg = new Image(atlas.findRegion("03" ));
					 // Type 0 uses a 61-high background in a 67-high row, and every other type
					 // uses 76 for both.
					 bg.setHeight(type != 0 ? 76 : 61);
					 setBounds(0, 0, 392, type == 0 ? 67 : 76);
					 addActor(bg);
				
					icon = Item.newItem(4, type)
							.getIconCopy(type == 0 ? 's' : 'x');
					addActor(icon);
					icon.setPosition(10, 5);
					// For example, id 0 gives "800金币" (800 gold), and id 3 gives "60000金币(已多送50%)"
					// (60000 gold, 50% extra already included). This label shows only for type 0,
					// while txt shows only for other types.
					type1txt = CommonUtils.getTextBitmap(numIcon + (type == 0 && id == 0? "金币" : (type == 0 ? "金币(已多送" + per[id] + "%)" : "钻石")), Color.YELLOW, 1);
					if(type != 0) type1txt.setVisible(false);
					 txt = CommonUtils.getTextBitmap(GStrRes.valueOf("shopInfo"+id).get(), Color.YELLOW, 0.8f);
					 if(type == 0) txt.setVisible(false);
					 btn = new SimpleButton(atlas.findRegion(type != 0 ? "05":"04")).create().addListener(new BtnClickListener(){
						@Override
						public void onClick(InputEvent event) {
							// Switches on the constructor's type parameter. Only case 0 performs a
							// purchase.
							switch(type){
							case 0:
								// The balance is checked against priceNum, not numDiamond. A short
								// balance opens the diamond prompt instead of sending a request.
								if(GUserData.getUserData().getDiamond() < priceNum[id]){
									DialogManager.getInstance().CreateDiamondldNotEnough();
									return;
								}
								// On status 200 the local diamond count drops by priceNum[id] and
								// is saved. The noble bonus toast shows numIcon*extra/100
								// truncated, so 4800 gold with an extra of 10 gives 480.
								NetUtil.Request request = new NetUtil.Request();
								request.buyGold((byte)(BuyItem.this.id));
								request.addListener(new NetUtil.RequestListener() {
									@Override
									public void response(int request) {
										if (request == 200) {
											GUserData.getUserData().setDiamond(
													GUserData.getUserData().getDiamond()
															- priceNum[id]);
											GRecord.writeRecorddata(0);

											CommonUtils.toast(
													"获得●[YELLOW]X" + numIcon + "[]",
													Color.WHITE, 1F);
											CommonUtils.toast("贵族额外获得●[YELLOW]X"
													+ (int) (numIcon
													* (GUserData.getUserData().getExchange_gold_extra() * 1.0f / 100))
													+ "[]", Color.WHITE, 1F);
											Test.gameSuccessStatistical(numIcon,"商店金币");
										}
										super.response(request);
									}
								});
								break;
							case 1:
								break;
							case 3:
								break;
							}
						}
						// The price digits turn grey while pressed and return to white on release.
						@Override
						public void onDown(InputEvent event) {
							price.setColor(Color.GRAY);
						}
						@Override
						public void onUp(InputEvent event) {
							price.setColor(Color.WHITE);
						}
	

					});
					 addActor(btn);
					 btn.setPosition(285, 0);
					
					 // Type 0 shows numDiamond as is, and other types show a tenth of it, so 12880
					 // displays as 1288.
					 price = new GNumSprite(atlas.findRegion("06"), type==0?numDiamond:numDiamond/10, -4);
					 addActor(price);
					 price.setPosition(314, 20);
					 		// The text for id 7 is shifted 40 further right.
					 		txt.setPosition(70 + (id == 7 ? 40 : 0), 50);
							addActor(txt);
						type1txt.setPosition(70, 25);
						addActor(type1txt);
						
					
				}
				 public BuyItem getMe() {
						return me;
					}
			}
			
			 /**
			  * A diamond row: the amount, a bonus badge only when songnum > 0, a buy button and
			  * the price digits.
			  */
			 public class DiamondItem  extends ManageGroup {
				Image bgImage=new Image(atlas.findRegion("03"));
				Label numSprite;
				Icon icon;
				Image buyImage;
				GNumSprite priceGNumSprite;
				Image image110;
				Label songnumSprite;
				Label jiageLabel;
				public DiamondItem(int diamondnum,int songnum,int price) {
					addActor(bgImage);
					numSprite=CommonUtils.getTextBitmap(diamondnum+"钻石", Color.WHITE, 1);
					addActor(numSprite);
					numSprite.moveBy(70, 25);
					icon = Item.newItem(4, 1)
							.getIconCopy('s');
					addActor(icon);
					icon.setPosition(10, 5);
					if(songnum>0){
						image110=new Image(atlas.findRegion("110"));
						addActor(image110);
						CoordTools.locateTo(numSprite, image110, 85,-5);
						songnumSprite=CommonUtils.getTextBitmap(""+songnum, Color.WHITE, 1);
						addActor(songnumSprite);
						CoordTools.locateTo(image110, songnumSprite, 40,5);
					}
					buyImage=new SimpleButton(atlas.findRegion("111")).create().setMode(1);
					addActor(buyImage);
					CoordTools.locateTo(bgImage, buyImage, 285,10);
					buyImage.addListener(new ClickListener(){
						public void clicked(InputEvent event,float x,float y){
							super.clicked(event, x, y);
							// Clicks are ignored while the list is scrolling. The VIP level is
							// recorded before buying so updateLvlUp can later detect a change.
							if(!list.isMove()){
								DialogManager.setLastVipLv();
								// With isCaseA 0 or 4, a confirmation dialog comes first. Other
								// cases send the purchase code straight away.
								if(OpenScreen.isCaseA==0||OpenScreen.isCaseA==4){	
								final	SimpleDialog tmp = new SimpleDialog();
								GStage.addToLayer(GLayer.top, tmp);
									//获取说送颗数，以及金额。
									int songBase=0,priceBase=6;
									switch (diamondnum) {
									case 1200:
											songBase=50;priceBase=12;
										break;
									case 2800:
										songBase=200;priceBase=28;
										break;
									case 6000:
										songBase=1500;priceBase=60;
										break;
									case 12000:
										songBase=3600;priceBase=120;
										break;
									case 32800:
										songBase=12800;priceBase=328;
										break;

									}
									String diamounstring="";
									if(songBase!=0){diamounstring="(送"+songBase+"钻石)";}
									tmp.setTxt("是否花费"+priceBase+"元购买"+diamondnum+"钻石"+diamounstring);			
									tmp.getTxt().setScale(0.8f);
									tmp.getBtnBuy().addListener(new BtnClickAdapter() {
										@Override
										public void onClick(InputEvent event) {
											// Maps the row to a message code. For 1200 and 2800
											// the bonus also decides the code: 1200/50 sends 1,
											// 1200/200 sends 12, 2800/200 sends 2 and 2800/600
											// sends 13. Any other combination sends nothing. This
											// listener does not close the dialog.
											switch (diamondnum) {
											case 600:
												GUserData.getUserData().setComfromShop(1);
												GMessage.send(0);
												break;
											case 1200:
												GUserData.getUserData().setComfromShop(1);
												switch (songnum) {
												case 50:
													GMessage.send(1);
													break;
												case 200:
													GMessage.send(12);
													break;
												default:
													break;
												}
												break;
											case 2800:
												GUserData.getUserData().setComfromShop(1);
												switch (songnum) {
												case 200:
													GMessage.send(2);
													break;
												case 600:
													GMessage.send(13);
													break;
												default:
													break;
												}
												break;
											case 6000:
												GUserData.getUserData().setComfromShop(1);
												GMessage.send(3);
												break;
											case 12000:
												GUserData.getUserData().setComfromShop(1);
												GMessage.send(4);
												break;
											case 32800:
												GUserData.getUserData().setComfromShop(1);
												GMessage.send(14);
												break;

											default:
												break;
											}
											

										}
									});
									// The buttons are spread 170 apart each way and buy gets a new
									// face. In case 4 buy shifts again, and cancel becomes a small
									// close icon scaled to 0.4 and moved up into the corner.
									tmp.getBtnBuy().moveBy(-170, 0);
									TextureAtlas textureAtlas = GAssetsManager
											.getTextureAtlas("ui/dialog.pack");
									tmp.getBtnBuy().setDrawable(
											new TextureRegionDrawable(textureAtlas
													.findRegion("09")));
									tmp.getBtnCancle().addListener(new BtnClickAdapter(){

										@Override
										public void onClick(InputEvent event) {
											tmp.exitAction();
										}

									});
									tmp.getBtnCancle().moveBy(170, 0);
									if(OpenScreen.isCaseA == 4)
									{
										tmp.getBtnBuy().moveBy(90, 10);
										tmp.getBtnCancle().setDrawable(
												new TextureRegionDrawable(textureAtlas
														.findRegion("02")));
										tmp.getBtnCancle().setScale(0.4f);
										tmp.getBtnCancle().moveBy(103, -90);
	
									}
								}else{
								// The same code mapping as the confirmation path, sent without
								// asking.
								switch (diamondnum) {
								case 600:
									GUserData.getUserData().setComfromShop(1);
									GMessage.send(0);
									break;
								case 1200:
									GUserData.getUserData().setComfromShop(1);
									switch (songnum) {
									case 50:
										GMessage.send(1);
										break;
									case 200:
										GMessage.send(12);
										break;
									default:
										break;
									}
									break;
								case 2800:
									GUserData.getUserData().setComfromShop(1);
									switch (songnum) {
									case 200:
										GMessage.send(2);
										break;
									case 600:
										GMessage.send(13);
										break;
									default:
										break;
									}
									break;
								case 6000:
									GUserData.getUserData().setComfromShop(1);
									GMessage.send(3);
									break;
								case 12000:
									GUserData.getUserData().setComfromShop(1);
									GMessage.send(4);
									break;
								case 32800:
									GUserData.getUserData().setComfromShop(1);
									GMessage.send(14);
									break;

								default:
									break;
								}
									}
							}
						};
					});
					priceGNumSprite=new GNumSprite(atlas.findRegion("06"), price, 0);
					addActor(priceGNumSprite);
					CoordTools.locateTo(buyImage, priceGNumSprite, 50, 10);
					priceGNumSprite.setTouchable(Touchable.disabled);
				}
				
			 }
		}
		 
	 
}

	/**
	 * Reads the first of the level-10 VIP tasks. libGDX's Array.get throws if that array is empty.
	 */
	public void updateUi() {
		Array<GTask> array = GTask.getVipTask((byte)10);
		new GTask();
		if (array.get(0).isFinish()) {
			isFrist=false;
		}
	}
	
	/**
	 * Both start at -1 until first recorded. setLastVipLv runs before a diamond purchase, and
	 * updateLvlUp fills newVipLv and compares the two.
	 */
	public static int lastVipLv = -1;
	public static int newVipLv = -1;
	public  static void setLastVipLv() {
		lastVipLv = GUserData.getUserData().getVipLv();
		
	}
	public static void setNewVipLv() {
		newVipLv = GUserData.getUserData().getVipLv();
	}
	/**
	 * Runs only below VIPGroup.openVipLevel. It does not update lastVipLv, so every call shows the
	 * effect again until setLastVipLv runs; for example, a last level of 2 and a current level of
	 * 3 shows it each time.
	 */
	public static void updateLvlUp() {
		if(GUserData.getUserData().getVipLv() < VIPGroup.openVipLevel){
			setNewVipLv();
			if(lastVipLv != newVipLv){
				TextureAtlas TA = GAssetsManager.getTextureAtlas("ui/dialog.pack");
				final Image bg = new Image(TA.findRegion("lvupback"));
				final GParticleSprite pIcon = new GParticleSystem("vip/UI42_VIP_levelup.px", 1, 1).create(0, 0);
				pIcon.setLoop(false);
				CoordTools.center(bg);
				CommonUtils.setParticleState(bg, pIcon, 0, 35);
				bg.moveBy(0, 35);
				// The banner and the particle are both removed after 2.5 s through the banner's
				// action.
				bg.addAction(Actions.delay(2.5f, Actions.run(new Runnable() {
					public void run() {
						bg.remove();
						pIcon.remove();
					}
				})));
				
				GStage.addToLayer(GLayer.top, bg);
				GStage.addToLayer(GLayer.top, pIcon);
				
			}
			// Refreshes the VIP panel. Any exception from the lookup or the refresh is swallowed.
			try {
				UIFrameImpl.get_vipGroup().ui.updata();
			} catch (Exception e) {
				
			}
		}
	}
	/**
	 * Returns an already-shown dialog with no button listeners. Callers attach them, and the mask
	 * relies on the cancel button's listener.
	 */
	public SimpleDialog CreateSimpleDialog() {
		SimpleDialog dialog = new SimpleDialog();
		GStage.addToLayer(GLayer.top, dialog);
		return dialog;
	}

	/**
	 * A dimmed full-screen overlay around a centred 374 by 178 panel that opens with a quick
	 * vertical stretch.
	 */
	public static class SimpleDialog extends ManageGroup {

		private UI ui;
		protected Actor mask;

		private Image bg;
		private SimpleButton btnCancle;
		private SimpleButton btnBuy;
		private Label txt;
	
		public SimpleDialog() {
			initUI();
			initActions();
		}

		/**
		 * Stops catching the back key, fades the mask, and collapses the panel vertically in 0.1
		 * s. Removal waits 0.3 s so both animations finish first.
		 */
		public void exitAction() {

			Gdx.input.setCatchBackKey(false);
			mask.addAction(Actions.alpha(0.0f, 0.2f));
			ui.addAction(Actions.scaleTo(1, 0, 0.1f));
			addAction(Actions.sequence(Actions.delay(0.3f),
					Actions.removeActor()));
		}

		public Image getBg() {
			return bg;
		}

		public SimpleButton getBtnBuy() {
			return btnBuy;
		}

		public SimpleButton getBtnCancle() {
			return btnCancle;
		}

		public Label getTxt() {
			return txt;
		}

		public UI getUi() {
			return ui;
		}

		/**
		 * Mask to 30% opacity. The panel's vertical scale goes from 0.2 to 1 in 0.1 s.
		 */
		protected void initActions() {
			mask.addAction(Actions.alpha(0.3f, 0.2f));
			CommonUtils.setOrigin(ui, 0, 0);
			ui.setScaleY(0.2f);
			ui.addAction(Actions.scaleTo(1, 1, 0.1f));

		}

		protected void initUI() {
			mask = CommonUtils.createImgMask(0.0f);
			addActor(mask);
			CommonUtils.fullScreen(this);
			CommonUtils.fullScreen(mask);
			mask.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					// A tap outside the panel runs the cancel button's listener, so it needs one
					// attached before the user can tap.
					btnCancle.getListener().onClick(event);
					super.clicked(event, x, y);
				}
			});

			ui=new UI();
			addActor(ui);
			// Added after the mask, so the panel draws above it and takes its own taps.
			CoordTools.center(ui);
			
		}

		public void setBg(Image bg) {
			this.bg = bg;
		}

		public void setTxt(String s) {
			txt.setText(s);
			
		}

		public void setUi(UI ui) {
			this.ui = ui;
		}

		public class UI extends Group {

			private TextureAtlas ATLAS;
			
			public UI() {
				initRes();
				
				initUI();
			}

			/**
			 * Registers the atlas for disposal at the end, after loading it.
			 */
			private void initRes() {
				
				ATLAS = GAssetsManager.getTextureAtlas("ui/dialog.pack");
				DisposeTools.addATLASToDisposeWhileEnd("ui/dialog.pack");
			}

			private void initUI() {

				bg = new Image(ATLAS.findRegion("07"));
				// The background is filled to the group first, then the group is given its 374 by
				// 178 size.
				CommonUtils.fill(this, bg);
				setBounds(0, 0, 374, 178);
				addActor(bg);
				btnCancle = new SimpleButton(ATLAS.findRegion("08")).create();
				btnBuy  = new SimpleButton(ATLAS.findRegion("10")).create();
				addActor(btnBuy);
				addActor(btnCancle);
				// Cancel is placed on the left at x 38, and buy on the right at x 200.
				btnCancle.setPosition(38,90);
				btnBuy.setPosition(200,90);

				txt = CommonUtils.getTextBitmap("", Color.WHITE, 1.0f);
				addActor(txt);
				txt.setBounds(10,30,350,70);
				// centered horizontally, aligned to the top
				txt.setAlignment(3);
			}
		}
	}

	 

}

/*
 * Shows a full-screen mail panel that lists messages of two kinds, system mail (type 0) and friend
 * stamina gifts (type 1), and lets the player claim each one or add its sender as a friend. The
 * constructor first requests the friend list, and only when that reply arrives does it build the
 * dimming mask, the inner UI group and the header labels and start the opening animation. Message
 * data sits in static lists shared by every instance: datas holds all messages, and initData
 * splits it by type and refreshes the two count tips. Each claim button queues one follow-up
 * Runnable in orderRunnables before sending its request, and updateOne later runs that entry and
 * empties the queue.
 */
package com.norsatia.cyvidex.gameLogic.scene.group;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.norsatia.net.NetUtil;
import com.norsatia.cyvidex.core.util.GAssetsManager;
import com.norsatia.cyvidex.gameLogic.game.GFriend;
import com.norsatia.cyvidex.gameLogic.game.GUserData;
import com.norsatia.cyvidex.gameLogic.game.item.GameAward;
import com.norsatia.cyvidex.gameLogic.game.item.Icon;
import com.norsatia.cyvidex.gameLogic.game.item.Item;
import com.norsatia.cyvidex.gameLogic.scene.frame.BtnClickAdapter;
import com.norsatia.cyvidex.gameLogic.scene.frame.CommonUtils;
import com.norsatia.cyvidex.gameLogic.scene.frame.CoordTools;
import com.norsatia.cyvidex.gameLogic.scene.frame.DisposeTools;
import com.norsatia.cyvidex.gameLogic.scene.frame.ManageGroup;
import com.norsatia.cyvidex.gameLogic.scene.frame.OtherData;
import com.norsatia.cyvidex.gameLogic.scene.frame.OtherData.MessageData;
import com.norsatia.cyvidex.gameLogic.scene.frame.SimpleButton;
import com.norsatia.cyvidex.gameLogic.scene.frame.UIFrameImpl;
import com.norsatia.cyvidex.gameLogic.scene.group.widget.SlidingList;

import java.util.ArrayList;

public class EMailGroup extends ManageGroup{

	/**
	 * Shows limit minus used stamina claims; it is only created in initUI while emailType is
	 * TYPE_STRENGTH, which is the default at construction.
	 */
	static Label timeCount; //领取体力次数//

	private Actor mask;
	/**
	 * Reassigned on every construction; updateSrengthList rebuilds the list through whichever
	 * instance was built last.
	 */
	private static UI ui;
	/**
	 * Set at the end of the constructor; updateTip adds the tips to this group, so initData needs
	 * an instance to exist.
	 */
	static EMailGroup me;

	/**
	 * Compared with MessageData.getType(); initData and initList route messages by these two
	 * codes.
	 */
	private static final byte TYPE_SYSTEM = 0;
	private static final byte TYPE_STRENGTH = 1;

	/**
	 * Selected tab; initList builds rows for this type, and any value other than TYPE_SYSTEM is
	 * treated as TYPE_STRENGTH.
	 */
	private int emailType = TYPE_STRENGTH;
	
	/**
	 * Static tips reused across instances; updateTip moves them onto the current group on each
	 * call.
	 */
	private static Tip tiliTip = new Tip();  			/*フレンド体力Tip*/
	private static Tip xitongTip = new Tip();  			/*システムメールTip*/
	private static SimpleButton yijian;  		/*一键领取*/
	
	/**
	 * Holds the type-0 messages of datas; rebuilt by initData.
	 */
	private static ArrayList<OtherData.MessageData> datas_type0 = new ArrayList<>();
	/**
	 * Holds the type-1 messages of datas; rebuilt by initData.
	 */
	private static ArrayList<OtherData.MessageData> datas_type1 = new ArrayList<>();
	private static ArrayList<OtherData.MessageData> datas = new ArrayList<>();	
	public static int emailNum = 0;  	/*メールの数*/

	/**
	 * Each claim click clears this before adding, so it normally holds only the latest click's
	 * follow-up.
	 */
	private static Array<Runnable> orderRunnables = new Array<>(1);

	/**
	 * mask and ui stay null until the friend-list reply arrives, because they are built inside the
	 * callback, while me is assigned at once.
	 */
	public EMailGroup(){
		NetUtil.Request request = new NetUtil.Request();
		request.getFriendListLeader();
		request.addListener(new NetUtil.RequestListener(){
			@Override
			public void response(int code) {
				initUI();
				initActions();
				super.response(code);
			}
		});


		me = this;
	}

	/**
	 * Always returns true; the queued Runnable runs only when updateOne is called.
	 */
	public static boolean addOrderScuess(Runnable orderScuess) {
		orderRunnables.add(orderScuess);

		return true;
	}

	/**
	 * Marks only the first message from that sender as state 1, the non-zero state that
	 * MessageItem shows as the add-friend form, then re-splits the lists. With two messages from
	 * sender 7, only the earlier one in datas changes.
	 */
	public static ArrayList<OtherData.MessageData> changeMessageData(int senderID) {
		for(OtherData.MessageData data : datas) {
			if(data.getSenderId() == senderID) {
				data.setState((byte)1);
				break;
			}
		}
		initData();
		return datas;
	}

	public static void clearOrderRunnable() {
		orderRunnables.clear();
	}
	
	/**
	 * Linear scan of the friend array by user id; MessageItem uses the result to pick its detail
	 * text and claim flow.
	 */
	public boolean checkFriend(int userID) {
		for(GFriend gframe : GFriend.getFrindArray()) {
			if(userID == gframe.getUserId()) {
				return true;
			}
		}
		
		return false;
	}

	public static int getEmailNum() {
		return emailNum;
	}

	public static Array<Runnable> getOrderRunnables() {
		return orderRunnables;
	}

	/**
	 * The mask fades from 0 to 0.8 alpha in 0.2s while ui, with its origin at its bottom-left
	 * corner, grows from 0.2 to full height in 0.1s, so it unfolds upward from its bottom edge.
	 */
	private void initActions() {
		mask.addAction(
				alpha(0.8f, 0.2f)
		);

		CommonUtils.setOrigin(ui, 0, 0);
		ui.setScaleY(0.2f);
		ui.addAction(
				scaleTo(1,1,0.1f)
		);
	}

	/**
	 * Messages with any other type code land in neither list; the tips are refreshed from the new
	 * sizes.
	 */
	public static void initData() {
		datas_type0.clear();
		datas_type1.clear();

		for(OtherData.MessageData data : datas) {
			if(data.getType() == TYPE_SYSTEM)
				datas_type0.add(data);

			if(data.getType() == TYPE_STRENGTH)
				datas_type1.add(data);
		}

		updateTip();
	}

	/**
	 * Replaces datas and updates both counters but does not re-split it, so initData must run
	 * before the tips or tabs reflect it.
	 */
	public static void initMessageData(String... queries) {
		datas = OtherData.getAllMessage(queries);
		setEmailNum(datas.size());
		UIFrameImpl.setEmailTipNum(datas.size());
	}

	private void initUI() {
		// The mask starts fully transparent so initActions can fade it in, and clicking it closes
		// the panel.
		mask = CommonUtils.createImgMask(0f);
		addActor(mask);
		CommonUtils.fullScreen(this);
		CommonUtils.fullScreen(mask);
		mask.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				exitAction();
				super.clicked(event, x, y);
			}

		});

		ui = new UI();
		addActor(ui);
		CoordTools.center(ui);

		Label title = CommonUtils.getTextBitmap("邮件请及时领取，7日后邮件过期。",
				Color.CYAN, 0.7f);
		addActor(title);
		title.setPosition(30, 700);

		// Remaining claims are limit minus used, for example limit 10 and used 3 give 7.
		if(emailType == TYPE_STRENGTH) {
			timeCount = CommonUtils.getTextBitmap("今天还可以领取" + (GUserData.getUserData().getReceiveVitalityLimit() -
					GUserData.getUserData().getReceiveVitality()) + "次",Color.WHITE,0.9f);
			addActor(timeCount);
			timeCount.setPosition(30,670);
		}
	}

	/**
	 * Shows the award toast and refreshes the remaining-claims text from the user data.
	 */
	public static void noFriendGetItem() {
		CommonUtils.toastAward(GameAward.getAwardItems());
		timeCount.setText("今天还可以领取" + (GUserData.getUserData().getReceiveVitalityLimit() -
				GUserData.getUserData().getReceiveVitality()) + "次");
	}

	public static void setEmailNum(int num) {
		emailNum = num;
	}
	
	// Runs the first pending action queued by a claim button, then drops the queue
	public static void updateOne() {
		// Index 0 is the entry queued by the latest claim click, since each click clears the queue
		// first.
		getOrderRunnables().get(0).run();
		clearOrderRunnable();
	}
	
	/**
	 * Replaces datas from OtherData.changeMessage, updates both counters, re-splits the lists and
	 * rebuilds the rows for the current tab.
	 */
	public static void updateSrengthList(String ... queries) {
		datas = OtherData.changeMessage(queries);
		setEmailNum(datas.size());
		UIFrameImpl.setEmailTipNum(datas.size());
		initData();
		ui.updateList();
	}
	
	/**
	 * The stamina tip sits at (100, 70) and the system tip at (240, 70) in group coordinates, each
	 * hidden when its list is empty. scene2d's addActor detaches an actor from its previous
	 * parent, so repeated calls move the tips rather than duplicating them.
	 */
	public static void updateTip(){
		if(datas_type1.size()<=0){
			tiliTip.setVisible(false);
		}else {
			tiliTip.setPosition(100, 70);
			tiliTip.setVisible(true);
			tiliTip.showNum(true);
			tiliTip.setNum(datas_type1.size());
		}
		
		if(datas_type0.size()<=0){
			xitongTip.setVisible(false);
		}else {
			xitongTip.setPosition(240, 70);
			xitongTip.setVisible(true);
			xitongTip.setNum(datas_type0.size());
			xitongTip.showNum(true);
		}
		
		me.addActor(tiliTip);
		me.addActor(xitongTip);
	}

	/**
	 * The mask fades out in 0.2s and ui collapses to zero height in 0.1s; the group removes itself
	 * after 0.3s, once both have finished.
	 */
	protected void exitAction() {
		mask.addAction(alpha(0.0f, 0.2f));
		ui.addAction(scaleTo(1,0,0.1f));
		addAction(sequence(
				delay(0.3f),
				Actions.removeActor()
		));
	}

	/**
	 * Inner panel sized to the atlas background region, holding the close button, the two tabs,
	 * the one-click claim button and the scrolling message list.
	 */
	class UI extends Group{

		private TextureAtlas atlas = GAssetsManager.getTextureAtlas("ui/email.pack");
		private Image bg;
		private SlidingList list;

		private SimpleButton btnClose;
		private SimpleButton btnStrength;
		private SimpleButton btnSystem;
		/**
		 * One list row per message; the state copied at construction decides the button art, the
		 * detail text and which request a click sends.
		 */
		class MessageItem extends SlidingList.SlidingItem {

			private Icon icon;
			private Label title;
			private Label detail;
			private Label time;
			private Actor btnGet;
			private Image bg;

			private MessageData data;
			private byte state;
			private byte type;
			private int id;
			private Array<Item> items;

			/**
			 * Self-reference so the nested Runnables can remove this row from the list.
			 */
			MessageItem messageItem = this;

			public MessageItem(MessageData d) {
				data = d;
				state = (byte)data.getState();
				initUI();
			}

			private void initUI() {
				bg = new Image(atlas.findRegion("03"));
				addActor(bg);

				bg.addListener(new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						super.clicked(event, x, y);
					}

				});
				CommonUtils.fill(this, bg);

				time = CommonUtils.getTextBitmap(data.getDate().toLocaleString(), Color.WHITE, 0.7f);
				
				items = data.getRewards();
				// A message with no rewards gets the default icon; otherwise the first reward's
				// icon is shown, and its number feeds the stamina title.
				if(items.size < 1) {
					icon = Item.getDefaultIcon('s');
				} else {
					icon = items.get(0).getIconCopy('s');
				}
				
				icon.showNum(true);
				icon.setCanShowDetail();

				type = (byte)data.getType();
				id = data.getSenderId();
				title = CommonUtils.getTextBitmap(type == 0 ? data.getTitle() :
						id + "赠送您" + icon.getNum() + "点体力", Color.WHITE, 0.8f);


				boolean isFriend = checkFriend(id);

				// System messages show their own detail; stamina messages from non-friends show
				// one of two prompts chosen by state; stamina messages from friends show an empty
				// line.
				detail = CommonUtils.getTextBitmap(type == 0 ? data.getDetail() : !isFriend ?
						(state != 0 ? "可加为好友，赠送他体力" : "领取体力并加他为好友吧~") : "", Color.CYAN, 0.7f);

				btnGet = new SimpleButton(atlas.findRegion(state!=0?"06":"14")).create().addListener(new BtnClickAdapter(){
					public void onClick(InputEvent event){
						// Clearing first keeps the queue down to this click's follow-up only.
						clearOrderRunnable();

						if(type == TYPE_STRENGTH) {
							if(isFriend) {
								addOrderScuess(new Runnable() {
									public void run(){
										// The nested delays remove the row and its data 1.5s after
										// the follow-up runs.
										bg.addAction(delay(1, Actions.run(new Runnable() {
											public void run() {
												bg.addAction(delay(0.5f, Actions.run(new Runnable() {
													public void run() {
														list.removeItem(messageItem);
														datas.remove(data);
													}
												})));

											}

										})));
									}
								});

							} else {
								addOrderScuess(new Runnable() {
									public void run(){
										// Fetches the friend list again; if the sender is now a
										// friend the row floats a gain and is removed after 0.5s,
										// otherwise update rebuilds it in its state-1 form.
										NetUtil.Request request = new NetUtil.Request();
										request.getFriendListLeader();
										request.addListener(new NetUtil.RequestListener(){
											public void response(int code) {
												if(checkFriend(id)) {
													addStreng("体力 +2", 1);

													bg.addAction(
															(delay(0.5f,
																	Actions.run(new Runnable() {
																		public void run() {
																			list.removeItem(messageItem);
																			datas.remove(data);
																		}
																	})))
													);

												} else {
													update();
												}

												super.response(code);
											}
										});
									}
								});
							}
						} else if(type == TYPE_SYSTEM) {
							// System mail is removed at once when the follow-up runs.
							addOrderScuess(new Runnable() {
								public void run(){
									list.removeItem(messageItem);
									datas.remove(data);
								}
							});
						}

						// A non-zero state sends the add-friend mail request, and a 200 reply
						// removes the row and refreshes the remaining-claims text. State 0 instead
						// sends a reward request chosen by type.
						NetUtil.Request request = new NetUtil.Request();
						if(state != 0) {
							request.getMailAddFriend(data.getIncrementId());
							request.addListener(new NetUtil.RequestListener(){
								@Override
								public void response(int code) {
									if(code == 200) {
										list.removeItem(messageItem);
										datas.remove(data);
										timeCount.setText("今天还可以领取" + (GUserData.getUserData().getReceiveVitalityLimit() -
												GUserData.getUserData().getReceiveVitality()) + "次");
									}

									super.response(code);
								}
							});
						} else {
							// A type other than 0 or 1 selects no request before the listener is
							// attached.
							switch(type) {
								case TYPE_SYSTEM: {
									request.getMailReward(data.getIncrementId());
									break;
								}
								case TYPE_STRENGTH: {
									request.getFriendReward(data.getIncrementId());
									break;
								}
							}
							request.addListener(new NetUtil.RequestListener() {
								public void response(int code) {
									// On 200 the row is not removed here; only the gain float or
									// award toast is shown and the counts re-split, leaving
									// removal to the queued Runnable.
									if(code == 200) {
										if(type == TYPE_STRENGTH) {
											addStreng("体力 +2", 1);
										} else {
											CommonUtils.toastAward(GameAward.getAwardItems());
										}
										initData();
										timeCount.setText("今天还可以领取" + (GUserData.getUserData().getReceiveVitalityLimit() -
												GUserData.getUserData().getReceiveVitality()) + "次");
									}
									super.response(code);
								}
							});
						}
					}
				});

				// The floating label starts hidden and flattened to zero height, so addStreng's
				// scale-up pops it into view.
				str = CommonUtils.getShadowTextBitmapShadow("", Color.CYAN, 1);
				str.setScaleY(0);
				addActor(title);
				addActor(detail);
				addActor(time);
				addActor(btnGet);
				addActor(icon);
				addActor(str);
				str.setVisible(false);

				title.setPosition(88, 17);
				detail.setPosition(88, 34);
				time.setPosition(88, 58);
				CoordTools.verticalCenterTo(bg, btnGet);
				// Rows in a non-zero state place the button 20 units further left, at x 306
				// instead of 326.
				btnGet.setX(326 + (state != 0 ? -20 : 0));
				icon.setPosition(20, 19);
			}

			Label str;
			/**
			 * Places the label relative to the button at offset (10, -10), then scales it up over
			 * 0.3s, moves it 30 units down the y axis while fading it, and finally detaches it
			 * from the row.
			 */
			public void addStreng(String str_, float delay) {
				CoordTools.locateTo(btnGet, str, 10, -10);
				str.setVisible(true);
				str.setText(str_);

				str.addAction(
						sequence(
								scaleTo(1, 1, 0.3f, Interpolation.exp5Out),
								parallel(
										Actions.moveBy(0, -30, 0.3f),
										alpha(0, 0.3f)
								),
								Actions.removeActor()
						)
				);
			}

			/**
			 * clear drops every child and action, then the row is rebuilt with state 1 so it shows
			 * the add-friend button and prompt, followed by a gain float.
			 */
			public void update() {
				clear();
				state = 1;
				initUI();
				addStreng("体力 +2", 1);
			}
		}

		public UI() {
			// Registers the atlas for disposal when the scene ends, since each row also draws from
			// it.
			DisposeTools.addATLASToDisposeWhileEnd("ui/email.pack");

			bg = new Image(atlas.findRegion("01"));
			addActor(bg);
			setBounds(0,0,bg.getWidth(),bg.getHeight());

			btnClose = new SimpleButton(atlas.findRegion("02")).create().setListener(new BtnClickAdapter(){
				public void onClick(InputEvent event){
					// Sends the list check with no listener, then plays the exit animation.
					NetUtil.checkEmailList(null);
					getEmailNum();
					EMailGroup.this.exitAction();
				}
			});
			addActor(btnClose);
			CoordTools.MarginInnerRightTo(this, btnClose, 8);
			CoordTools.MarginInnerTopTo(this, btnClose, 18);

			// Switches to the stamina tab: shows the claim count and the one-click button, swaps
			// both tab images and rebuilds the rows once the list check returns 200.
			btnStrength = new SimpleButton(atlas.findRegion("2")).create().setListener(new BtnClickAdapter(){
				public void onClick(InputEvent event) {
					//button backGround change
					emailType = TYPE_STRENGTH;
					timeCount.setVisible(true);
					yijian.setVisible(true);
					btnStrength.setDrawable(new TextureRegionDrawable(atlas.findRegion("2")));
					btnSystem.setDrawable(new TextureRegionDrawable(atlas.findRegion("3")));
					NetUtil.checkEmailList(new NetUtil.RequestListener(){
						public void response(int code){
							if(code == 200){
								initList(emailType != TYPE_SYSTEM ? TYPE_STRENGTH : TYPE_SYSTEM);
							}
							super.response(code);
						}
					});
				}
			});
			addActor(btnStrength);
			CoordTools.MarginInnerRightTo(this, btnStrength, 330);
			CoordTools.MarginInnerTopTo(this, btnStrength, -30);


			// Mirror of the stamina tab for system mail, hiding the claim count and the one-click
			// button.
			btnSystem = new SimpleButton(atlas.findRegion("3")).create().setListener(new BtnClickAdapter(){
				public void onClick(InputEvent event) {
					//button backGround change
					emailType = TYPE_SYSTEM;
					timeCount.setVisible(false);
					yijian.setVisible(false);
					btnSystem.setDrawable(new TextureRegionDrawable(atlas.findRegion("4")));
					btnStrength.setDrawable(new TextureRegionDrawable(atlas.findRegion("1")));
					NetUtil.checkEmailList(new NetUtil.RequestListener(){
						public void response(int code){
							if(code == 200){
								initList(emailType != TYPE_SYSTEM ? TYPE_STRENGTH : TYPE_SYSTEM);
							}
							super.response(code);
						}
					});
				}
			});

			addActor(btnSystem);
			CoordTools.MarginInnerRightTo(this, btnSystem, 200);
			CoordTools.MarginInnerTopTo(this, btnSystem, -30);

			// Sends the one-click claim request; its reply only reaches the base listener.
			yijian = new SimpleButton(atlas.findRegion("5")).create().setListener(new BtnClickAdapter(){
				public void onClick(InputEvent event) {
					NetUtil.Request request = new NetUtil.Request();
					request.getMailItem_yijian();
					request.addListener(new NetUtil.RequestListener(){
						@Override
						public void response(int code) {
							super.response(code);
						}
					});
				}
			});
			addActor(yijian);
			yijian.setPosition(320, 560);
		
			// Initial load: the rows are built only after the first list check returns 200.
			NetUtil.checkEmailList(new NetUtil.RequestListener(){
				public void response(int code){
					if(code == 200){
						initList(emailType != TYPE_SYSTEM ? TYPE_STRENGTH : TYPE_SYSTEM);
					}
					super.response(code);
				}
			});
		}

		/**
		 * Clears the old list's children, re-splits datas and builds a fresh 414 by 480 list at
		 * (30, 50) holding only the rows of the requested type.
		 */
		private void initList(int type) {
			if(list!=null){
				list.clear();
			}

			datas_type0.clear();
			datas_type1.clear();
			ArrayList<SlidingList.SlidingItem> items = new ArrayList<SlidingList.SlidingItem>();
			initData();

			if(type != TYPE_SYSTEM){
				for(int i = 0; i < datas_type1.size(); i++) {
					MessageData data = datas_type1.get(i);
					items.add(new MessageItem(data));
				}
			}else{
				for(int i = 0; i < datas_type0.size(); i++) {
					MessageData data = datas_type0.get(i);
					items.add(new MessageItem(data));
				}
			}
			
			list = new SlidingList(414, 480, 0, items);
			addActor(list);
			list.setPosition(30,50);
		}

		/**
		 * Rebuilds the rows for whichever tab is currently selected.
		 */
		public void updateList() {
			initList(emailType != TYPE_SYSTEM ? TYPE_STRENGTH : TYPE_SYSTEM);
		}
	}

}

/*
 * Builds the endless-mode shop screen: a grid of six goods cards, a header showing the endless
 * currency, a diamond-paid refresh button and a countdown to the next refresh. Goods come from a
 * server list that SellItemDataUtil.initData copies into a static array, and updateItemsUI wraps
 * each entry in a SellItem card. The countdown is static state: initTime loads it after a
 * successful buy or refresh, and act shows it and lowers it every frame. initFrame builds the
 * table before the header because header widgets are placed relative to it, and initParticles
 * needs the refresh button that initTop creates.
 */
package com.norsatia.cyvidex.gameLogic.scene.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.sg.garrobex.entity.StaticShopEndlessGoods;
import com.norsatia.net.NetUtil;
import com.norsatia.cyvidex.GMain;
import com.norsatia.cyvidex.core.exSprite.GNumSprite;
import com.norsatia.cyvidex.core.exSprite.particle.GParticleSprite;
import com.norsatia.cyvidex.gameLogic.game.GData;
import com.norsatia.cyvidex.gameLogic.game.GEndlessShop;
import com.norsatia.cyvidex.gameLogic.game.GUserData;
import com.norsatia.cyvidex.gameLogic.game.item.Equip;
import com.norsatia.cyvidex.gameLogic.game.item.Icon;
import com.norsatia.cyvidex.gameLogic.game.item.Item;
import com.norsatia.cyvidex.gameLogic.scene.frame.BtnClickAdapter;
import com.norsatia.cyvidex.gameLogic.scene.frame.CommonUtils;
import com.norsatia.cyvidex.gameLogic.scene.frame.CoordTools;
import com.norsatia.cyvidex.gameLogic.scene.frame.DialogManager;
import com.norsatia.cyvidex.gameLogic.scene.frame.DisposeTools;
import com.norsatia.cyvidex.gameLogic.scene.frame.MainUI;
import com.norsatia.cyvidex.gameLogic.scene.frame.ManageGroup;
import com.norsatia.cyvidex.gameLogic.scene.frame.SimpleButton;
import com.norsatia.cyvidex.gameLogic.scene.frame.SoundManager;
import com.norsatia.cyvidex.gameLogic.scene.frame.UIFrameImpl;

import java.util.ArrayList;
import java.util.Calendar;

public class EndLessShopGroup extends UIFrameGroupImpl {
	/**
	 * One goods card, built entirely in the constructor from its SellItemData and the shop atlas;
	 * its buy button sends a request keyed by the data id and, on status 200, swaps the button for
	 * a bought marker.
	 */
	static class SellItem extends ManageGroup {
		private Image bg;
		private SimpleButton btnBuy;
		private Icon icon;
		private Image imgHasBuy;
		
		private String name;
		private Label nameActor;
		private Actor numBg;
		private GParticleSprite pBtn;
		private GParticleSprite pKuang;
		private GNumSprite price;
		private SellItemData itemData;
		private GNumSprite txt;
		private TextureAtlas atlas;
		
		public SellItem(TextureAtlas atlas, SellItemData itemData){
			this.atlas = atlas;
			this.itemData = itemData;
			initUI();
			index++;
		}
		int index;
		/**
		 * Attaches the frame particle to this card and lets CommonUtils set its state relative to
		 * the card.
		 */
		private void setParticle(){
			pKuang = GData.getNewParticleSprite("ui_HeiShi_Kuang");
			addActor(pKuang);
			CommonUtils.setParticleState(this, pKuang);
		}
		
		/**
		 * The price number sits in its own group that is later centred on the buy button and made
		 * untouchable, so it reads as the button's label while taps still reach the button.
		 */
		private void initUI(){
			bg = new Image(atlas.findRegion("09"));
			addActor(bg);
			CommonUtils.fill(this, bg);
			
			//价格
			price = new GNumSprite(atlas.findRegion("10"),itemData.getPrice(),0);
			
			ManageGroup group = new ManageGroup();
			group.addActor(price);
			
			CoordTools.verticalCenterTo(group, price);
			CoordTools.MarginInnerLeftTo(this, price, -10);
			
			GUserData data = GUserData.getUserData();
			
			//name
			name = ((Item)itemData.getItem()).getName();
			nameActor = CommonUtils.getTextBitmap(name,Color.WHITE,0.9f);
			addActor(nameActor);
			CoordTools.centerTo(this, nameActor);
			// The name label is centred on the card and then raised 44 units above the centre.
			nameActor.moveBy(0,44);
			
			//btnBuy
			btnBuy = new SimpleButton(atlas.findRegion("08")).create().addListener(
					new BtnClickAdapter(){
						@Override
						public void onClick(InputEvent event) {
							// Only status 200 changes the card: it updates the shared currency
							// sprite, marks the data bought, hides the button and overlays the
							// bought image. super.response runs for every status.
							final NetUtil.Request request =new NetUtil.Request();
							request.buyWujingGood(itemData.getId());
							request.addListener(new NetUtil.RequestListener() {
								@Override 
								public void response(int success) {
									if(success==200){
										CommonUtils.toast("购买成功", Color.WHITE, 1.0f);
										// The static sprite is created in the outer group's
										// initTop, so this update assumes the header has been
										// built.
										endlessMoneyGNumSprite.setNum(GUserData.getSportsGold());
										itemData.setHasBuy(true);
										btnBuy.setVisible(false);
										imgHasBuy = new Image(atlas.findRegion("11"));
										addActor(imgHasBuy);
										CoordTools.locateTo(btnBuy, imgHasBuy, 0, 0);
										// Restarts the on-screen countdown from the refresh time
										// left stored in the user's endless shop.
										SellItemDataUtil.initTime();
									}
									super.response(success);
								}
							});
							
						}
					}
			);
			
			btnBuy.setName("btn");
			addActor(btnBuy);
			
			//icon
			icon = itemData.getItem().getIconCopy('L');
			icon.setCanShowDetail();
			icon.setScale(0.7f);
			addActor(icon);
			// Equipment icons hide their level badge inside the shop.
			if(icon instanceof Equip.EquipIcon){
				Equip.EquipIcon icon1 = (Equip.EquipIcon) icon;
				icon1.showLevel(false);
			}
			
			CoordTools.horizontalCenterTo(this, btnBuy);
			CoordTools.MarginInnerBottomTo(this, btnBuy, -25);
			
			// Centring happens before the group is added, and disabling touch lets clicks pass
			// through the price to the button beneath.
			CoordTools.centerTo(btnBuy, group);
			addActor(group);
			group.setTouchable(Touchable.disabled);
			
			CoordTools.centerTo(this, icon);
			// The icon is centred on the card and then moved 15 units right.
			icon.moveBy(15, 0);
			
			// A strip one third of the icon's height, aligned to the icon's bottom edge, holds the
			// quantity number.
			numBg = CommonUtils.createImgMask(0);
			numBg.setBounds(0, 0, icon.getWidth(), icon.getHeight()/3);
			CoordTools.horizontalCenterTo(icon,numBg);
			CoordTools.MarginInnerBottomTo(icon,numBg,0);
			addActor(numBg);
			txt = new GNumSprite(atlas.findRegion("10"),itemData.getNum(),0);
			addActor(txt);
			CoordTools.MarginInnerRightTo(numBg, txt, 35);
			CoordTools.MarginInnerBottomTo(numBg, txt, 35);
			// A quantity of 1 hides the number but leaves the strip shown.
			if(itemData.getNum()==1)
				txt.setVisible(false);

			// Restores the bought state from the data, so a table rebuilt after a refresh shows
			// earlier purchases.
			if(itemData.isHasBuy()){
				btnBuy.setVisible(false);
				imgHasBuy = new Image(atlas.findRegion("11"));
				addActor(imgHasBuy);
				CoordTools.locateTo(btnBuy, imgHasBuy, 0, 0);
			}
		}
		/**
		 * priceType 0 charges gold and any other value charges diamonds. The check is strict, so a
		 * balance equal to the price passes. With price 50 and 30 diamonds it shows the not-enough
		 * dialog, returns false and deducts nothing; with 50 diamonds it deducts locally and
		 * returns true.
		 */
		protected boolean checkPrice(){
			GUserData userData = GUserData.getUserData();
			if(itemData.getPriceType()!=0){
				if(userData.getDiamond()<itemData.getPrice()){
					DialogManager.getInstance().CreateDiamondldNotEnough();
					return false;
				}
				userData.addDiamond(-itemData.getPrice());
				return true;
			}else{
				if(userData.getGold()<itemData.getPrice()){
					DialogManager.getInstance().CreateGoldNotEnough();
					return false;
				}
				userData.addGold(-itemData.getPrice());
				return true;
			}
		}
	}
	
	/**
	 * Plain holder for one shop slot; initData sets id to the slot index, and the buy request
	 * sends that id.
	 */
	static class SellItemData
	{
		private int id;
		private Icon.IconInterface item;
		private int 		num;			//数量
		private int 		price;
		private int 		priceType;		//0 金币, 其他 钻石
		private boolean hasBuy;
		public int getId() {
			return id;
		}
		public Icon.IconInterface getItem() {
			return item;
		}
		public int getNum() {
			return num;
		}
		public int getPrice() {
			return price;
		}
		public int getPriceType() {
			return priceType;
		}
		public boolean isHasBuy() {
			return hasBuy;
		}
		public void setHasBuy(boolean hasBuy) {
			this.hasBuy = hasBuy;
		}
		public void setId(int id) {
			this.id = id;
		}
		public void setItem(Icon.IconInterface item) {
			this.item = item;
		}
		public void setNum(int num) {
			this.num = num;
		}
		public void setPrice(int price) {
			this.price = price;
		}
		public void setPriceType(int priceType) {
			this.priceType = priceType;
		}
		
	}
	/**
	 * Static store of the shop slots, shared by every EndLessShopGroup instance and read whenever
	 * the card table is rebuilt.
	 */
	public static class SellItemDataUtil
	{
		private static SellItemData[] datas = new SellItemData[ITEM_COUNT];
		public static SellItemData[] getDatas() {
			return datas;
		}
		/**
		 * Builds today's 15:00:00 and returns six hours (21,600,000 ms) minus the time elapsed
		 * since then. At 16:30 the elapsed time is 5,400,000 ms, so it returns 16,200,000 ms (4.5
		 * h). Before 15:00 the elapsed time is negative, so the result exceeds six hours.
		 */
		public static long getTime(){
			Calendar c = Calendar.getInstance();
			c.set(Calendar.HOUR_OF_DAY, 15);
			c.set(Calendar.MINUTE, 0);
			c.set(Calendar.SECOND, 0);
			c.getTime();
			return (3600*24/4*1000) - (System.currentTimeMillis()-c.getTimeInMillis());
		}
		/**
		 * Slot i takes goods i from the list and its bought flag from the user's endless shop at
		 * the same index. A list longer than ITEM_COUNT overruns the array. A shorter one leaves
		 * null slots, which updateItemsUI passes to SellItem.
		 */
		public static void initData(ArrayList<StaticShopEndlessGoods> lst){
			GEndlessShop endLessShop = GUserData.getUserData().getEndLessShop();
			for(int i=0;i<lst.size();i++){
				datas[i]=new SellItemData();
				datas[i].setHasBuy(endLessShop.getBuyStatus(i));
				byte type = lst.get(i).getType();
				short id = lst.get(i).getId();
				Item item = Item.newItem(type, id);
				datas[i].setItem(Item.newItem(type, id));
				datas[i].setPriceType(lst.get(i).getPayType());
				datas[i].setPrice(lst.get(i).getPrice());
				datas[i].setNum(lst.get(i).getNumber());
				// The id is the slot index, not the goods id from the list.
				datas[i].setId(i);
			}
		}
		
		/**
		 * Both fields get the same value; act counts preEndTime down.
		 */
		public static void initTime(){
			preRefreshTime = GUserData.getUserData().getEndLessShop().getRefreshTimeLeft();
			preEndTime =preRefreshTime;
		}
		/**
		 * Maps an hour of the day (0 to 23) to the start of its six-hour window. For example, 10
		 * falls through to r=9, 16 keeps the default 15, and both 1 and 22 give 21.
		 */
		static int timeRange(int l){
			int r=15;
			if(l<3 || l >= 21){
				r =21;
			}else{
				if(l>=9){
					if(l<15) r=9;
				}else{
					r = 3;
				}
			}
			return r;
		}
	}
	/**
	 * Six cards, laid out as two rows of three because updateItemsUI starts a new row at index 3.
	 */
	private static final int ITEM_COUNT = 6;
	private static long preRefreshTime=0;
	private static long preEndTime=0;
	/**
	 * Static so that SellItem, a static nested class, can update the balance after a purchase.
	 */
	static GNumSprite endlessMoneyGNumSprite;
	private static boolean needRefresh=true;
	
	private static boolean[] buyStatus=new boolean[ITEM_COUNT];
	private TextureAtlas atlasBG;
	private TextureAtlas atlasUI;
	private SimpleButton backButton;
	private Image bg;
	
	private Image bottom;
	private SimpleButton btnRefresh;
	private static int[] time= {3,9,15,21};
	private Image endBg;
	
	private GNumSprite endTime;
	private Label freshText;
	private Image imgKuang;
	private Image imgRole;
	private Image imgTalkBg;
	
	boolean isStop;
	private int leftHour;
	private int leftMin;
	private int leftSec;
	private Image line;
	private GParticleSprite pBtn;
	private TextureAtlas publicAtlas;
	private Table tab;
	
	
	private Image title;
	private Image top;
	private StringBuffer timeString = new StringBuffer();
	private Label txt;
	String ATLAS_ENDLESSSHOP = "ui/endlessshop.pack";
	
	/**
	 * Vertical offset added to most header positions in initTop.
	 */
	int kbzY = 67;
	private UIFrameImpl screen;
	
	public EndLessShopGroup(UIFrameImpl screen){
		this.screen=screen;
	}
	/**
	 * The bottom frame sits at y 620, lowered by the screen delta, and ignores touches.
	 */
	private void initBottom(){
		bottom = new Image(publicAtlas.findRegion("kuang6"));
		addActor(bottom);
		bottom.setY(620-CommonUtils.getScreenDelta());
		bottom.setTouchable(Touchable.disabled);
	}
	/**
	 * Several header widgets are placed relative to tab, so updateItemsUI must have run first.
	 */
	private void initTop(){
		line =new Image(publicAtlas.findRegion("kuang2"));
		line.setPosition(0, 135);
		line.setHeight(484);
		addActor(line);
		
		top = new Image(publicAtlas.findRegion("kuang1")); 
		title = new Image(atlasUI.findRegion("01"));
		addActor(top);
		addActor(title);
		top.setPosition(GMain.gameWidth()/2, kbzY+135, Align.center);
		title.setPosition(GMain.gameWidth()/2, kbzY+98, Align.center);
		line.setTouchable(Touchable.disabled);
		top.setTouchable(Touchable.disabled);

		imgRole = new Image(atlasUI.findRegion("02"));
		addActor(imgRole);
		CoordTools.MarginTopTo(tab, imgRole, -29-kbzY);
		
		endBg = new Image(atlasUI.findRegion("03"));
		addActor(endBg);
		CoordTools.MarginInnerLeftTo(tab, endBg, 296);
		CoordTools.MarginInnerTopTo(tab, endBg, kbzY+-135);
		
		// Starts from GUserData.getSportsGold and is refreshed by the buy callback.
		endlessMoneyGNumSprite = new GNumSprite(atlasUI.findRegion("10"),GUserData.getSportsGold(),0);
		addActor(endlessMoneyGNumSprite);
		CoordTools.MarginInnerLeftTo(tab, endlessMoneyGNumSprite, 360);
		CoordTools.MarginInnerTopTo(tab, endlessMoneyGNumSprite, (kbzY-115));
		
		imgTalkBg = new Image(atlasUI.findRegion("4"));
		
		txt = CommonUtils.getTextBitmap("快去兑换吧~竞技币不够的话，\n可以去无尽模式获得噢~", Color.CYAN, 0.8f);
		addActor(imgTalkBg);
		CoordTools.MarginRightTo(imgRole, imgTalkBg, -40);
		CoordTools.MarginInnerTopTo(imgRole, imgTalkBg, 50);
		addActor(txt);
		CoordTools.locateTo(imgTalkBg, txt, 61, 25);
		// Flow: a toast when no refreshes remain, otherwise a confirm dialog. Confirm checks for
		// at least 100 diamonds locally, closes the dialog and sends refreshWujing. On status 200
		// the cards are rebuilt from the current slot data and the countdown restarts.
		btnRefresh = new SimpleButton(atlasUI.findRegion("04")).create().addListener(
				new BtnClickAdapter(){
					@Override
					public void onClick(InputEvent event) {
						SoundManager.sure();
						int refreshLeft = GUserData.getUserData().getEndLessShop().getRefreshLeft();
						if(refreshLeft>0)
						{
							final DialogManager.SimpleDialog tmp = DialogManager.getInstance().CreateSimpleDialog();
							tmp.setTxt("是否消耗▲[YELLOW]X100[]刷新商品？\n(本日剩余次数[YELLOW]"+refreshLeft+"[]次)");
							final GUserData data = GUserData.getUserData();
							tmp.getBtnBuy().addListener(new BtnClickAdapter() {
								@Override
								public void onClick(InputEvent event) { 
									if(data.getDiamond()>=100) 
									{
										tmp.exitAction();
										 final NetUtil.Request request = new NetUtil.Request();
										 request.refreshWujing((byte)1);
										 request.addListener(new NetUtil.RequestListener() {
											 @Override 
											public void response(int success) {
											 if(success == 200)
											 {
												 updateItemsUI(); 
												 CommonUtils.toast("商品已经刷新！", Color.WHITE, 1.0f); 
												 SellItemDataUtil.initTime();
											 }
											super.response(success);
											}
										});
									} 
									else 
									{
										DialogManager.getInstance().CreateDiamondldNotEnough();
									} 
								}
							});
							tmp.getBtnCancle().addListener(new BtnClickAdapter() {
								@Override 
								public void onClick(InputEvent event) {
									tmp.exitAction();
								}
							});
						}
						else{
							CommonUtils.toast("刷新次数已经用完", Color.WHITE, 1.0f);
						}
					}
				}
		);
		addActor(btnRefresh);
		CoordTools.MarginBottomTo(imgTalkBg, btnRefresh, 5);
		// Keeps the vertical placement from MarginBottomTo but fixes x at 290.
		btnRefresh.setX(290);

		// act replaces this text with the formatted countdown every frame.
		endTime = new GNumSprite(atlasUI.findRegion("05"),"10:10",":",-3,0);
		addActor(endTime);
		endTime.setPosition(105,(247-CommonUtils.getScreenDelta()+kbzY));
	}
	/**
	 * Removes any previous table and builds six fresh cards from the static slot data, so card
	 * state always comes from the data at build time.
	 */
	private void updateItemsUI(){
		if(tab!=null)
			tab.remove();
		
		tab = new Table();
		for(int i=0;i<ITEM_COUNT;i++)
		{
			if(i==3)
				tab.row();
			tab.add(new SellItem(atlasUI,SellItemDataUtil.getDatas()[i]));
		}
		tab.setPosition(0, 238);
		addActor(tab);
		tab.setWidth(GMain.gameWidth());
		tab.setHeight(500);
		CommonUtils.reSizeTabPad(tab, -7, -7, 95, -5-CommonUtils.getScreenDelta()/5-20-20);
		tab.pack();
		tab.layout();
	}
	@Override
	public void act(float delta) {
		super.act(delta);
		// Splits the remaining milliseconds into h:m:s each frame. For example, preEndTime
		// 5,025,000 gives 1 h, 23 min and 45 s, shown as "01:23:45". The hour always gets a
		// leading "0", and the remaining time is clamped at zero.
		if(preEndTime<0) preEndTime = 0;
		// Each unit is taken from what remains after subtracting the larger units, so the minutes
		// and seconds stay below 60.
		leftHour = (int)( preEndTime/3600000);
		leftMin = (int)( (preEndTime-(leftHour*60*60*1000))/(60*1000));
		leftSec = (int)( (preEndTime-(leftHour*60*60*1000)-(leftMin*60*1000))/(1000));
		
		timeString.setLength(0);
		
		timeString.append("0"+leftHour+":");
		if(leftMin>=10)
			timeString.append((leftMin)+":");
		else
			timeString.append("0"+(leftMin)+":");
		if(leftSec<=0) leftSec = 0;
		if(leftSec>=10)
			timeString.append(leftSec);
		else
			timeString.append("0"+leftSec);
		endTime.setNum(timeString.toString());
		// Decreasing after display means the first frame shows the full value loaded by initTime.
		preEndTime -= delta*1000;
	}
	
	@Override
	public void initAction() {
		super.initAction();
		
	}
	@Override
	public void initBackground() {
	}
	@Override
	public void initButton() {
		super.initButton();
	}
	/**
	 * Switches the shared screen chrome for this shop. It sets the background from atlasBG, hides
	 * the shop button and its particle, shows the option and treasure buttons, and shows VIP only
	 * when crossInterface is not in nosdk mode. atlasBG must already be loaded by initRes.
	 */
	@Override
	public void initConfig() {
		super.initConfig();
		setUIID(MainUI.ENDLESSSHOP);
		screen.setImgBg(new TextureRegionDrawable(atlasBG.findRegion("bg")));
		screen.getShopBtn().setVisible(false);
		screen.getOptionBtn().setVisible(true);
		screen.getTreasureBtn().setVisible(true);
		if(!GMain.crossInterface.isNosdk())
		screen.getVipBtn().setVisible(true);
		screen.getpShop().setVisible(false);
	}
	@Override
	public void initData() {
		super.initData();
	}
	/**
	 * Build order: card table, header, bottom frame, a frame image under the table, then the back
	 * button placed relative to the table.
	 */
	@Override
	public void initFrame() {
		super.initFrame();
		updateItemsUI();
		initTop();
		initBottom();
		imgKuang = new Image(atlasUI.findRegion("6"));
		addActor(imgKuang);
		imgKuang.setTouchable(Touchable.disabled);
		CoordTools.MarginBottomTo(tab, imgKuang, 0);
		
		backButton = new SimpleButton(atlasUI.findRegion("8"));
		backButton.setDownImage(atlasUI.findRegion("7"));
		backButton = new SimpleButton(atlasUI.findRegion("8")).setMode(1).setDownImage(atlasUI.findRegion("7")).create().addListener(
			new BtnClickAdapter() {
				@Override
				public void onClick(InputEvent event) {
					// Back returns to the BLESSGROUP screen.
					screen.setUI(MainUI.BLESSGROUP);
				}
			}
		);
		addActor(backButton);
		CoordTools.MarginInnerLeftTo(tab, backButton, 357);
		CoordTools.MarginInnerTopTo(tab,backButton, 485);
		
	}

	
	@Override
	public void initListener() {
		super.initListener();

	}
	@Override
	public void initParticles() {
		pBtn = GData.getNewParticleSprite("ui_HeiShi_AnNiu");
		addActor(pBtn);
		CommonUtils.setParticleState(btnRefresh, pBtn);
		pBtn.getEffect().setFlip(false, true);
		pBtn.moveBy(0, 2);
	}
	@Override
	public void initRes() {
		super.initRes();
		publicAtlas = CommonUtils.getPublicAtlas();
		atlasUI =getTextureAtlas(ATLAS_ENDLESSSHOP);
		DisposeTools.addATLASToDisposeWhileEnd(ATLAS_ENDLESSSHOP);
		atlasBG = getTextureAtlas("ui/ui_treasure_bg.pack");
		DisposeTools.addATLASToDisposeWhileEnd("ui/ui_treasure_bg.pack");
	}
	@Override
	public void initTeach() {}
	@Override
	public void whenRemove() {
	}
}

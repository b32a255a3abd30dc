/*
 * Builds a full-screen warehouse panel for scene2d, with a row of category tabs, a clipped pager
 * of items, and action buttons for equipping, selling and expanding storage. A caller constructs
 * it, calls create() once, then usually calls setCheckPageId or limitPageExpect to pick a tab.
 * Checking a tab in the inner CheckItem class swaps the pager and sets which buttons show. It also
 * records caseID, which the click handler and sell logic then use to choose casts and requests.
 * Server requests go through NetUtil, and local user data, the pager and the labels are updated
 * only when the response code is 200.
 */
package com.norsatia.cyvidex.gameLogic.scene.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.norsatia.net.NetUtil;
import com.norsatia.cyvidex.GMain;
import com.norsatia.cyvidex.core.exSprite.particle.GParticleSprite;
import com.norsatia.cyvidex.core.util.GAssetsManager;
import com.norsatia.cyvidex.core.util.GClipGroup;
import com.norsatia.cyvidex.core.util.GRecord;
import com.norsatia.cyvidex.gameLogic.game.GData;
import com.norsatia.cyvidex.gameLogic.game.GUserData;
import com.norsatia.cyvidex.gameLogic.game.item.Core;
import com.norsatia.cyvidex.gameLogic.game.item.Equip;
import com.norsatia.cyvidex.gameLogic.game.item.ExpItem;
import com.norsatia.cyvidex.gameLogic.game.item.Item;
import com.norsatia.cyvidex.gameLogic.scene.frame.BtnClickAdapter;
import com.norsatia.cyvidex.gameLogic.scene.frame.BtnClickListener;
import com.norsatia.cyvidex.gameLogic.scene.frame.CommonUtils;
import com.norsatia.cyvidex.gameLogic.scene.frame.CoordTools;
import com.norsatia.cyvidex.gameLogic.scene.frame.DialogManager;
import com.norsatia.cyvidex.gameLogic.scene.frame.DisposeTools;
import com.norsatia.cyvidex.gameLogic.scene.frame.SimpleButton;
import com.norsatia.cyvidex.gameLogic.scene.frame.SoundManager;
import com.norsatia.cyvidex.gameLogic.scene.group.pager.Pager;
import com.norsatia.cyvidex.gameLogic.scene.group.pager.PagerGridMetr;
import com.norsatia.cyvidex.gameLogic.scene.group.pager.PagerGridPlane;
import com.norsatia.cyvidex.gameLogic.scene.group.widget.AbsCheckItem;
import com.norsatia.cyvidex.gameLogic.scene.group.widget.CheckGroup;

public class WareHouseGroupMenu extends Group implements BtnClickListener
{

	
	/*
	 * 统计实例个数
	 */
	static private int count = 0;
	
	private SimpleButton cancleBtn;

	private CheckGroup titleGroup;


	
	private Pager pager;
	
	private Group context;
	
	/**
	 * Filled only by prEquip; nothing else in this class reads it.
	 */
	private Equip[] tmpEquips;

	/**
	 * Public and not final; compared against TYPE to choose the full warehouse layout (ALL) or the
	 * equip-picker layout (ONLYEQUIP).
	 */
	public static int ALL = 0;
	public static int ONLYEQUIP = 1;
	
	public int TYPE;
	
	public WareHouseGroupMenu(Group context,int type)
	{
		count++;
		
		initRes();
		
		this.context = context;
		
		CommonUtils.fullScreen(this);
		
		TYPE = type;
		
	}
	
	/**
	 * Used only in ONLYEQUIP mode, as the index into the tab arrays and as the caseID when a tab
	 * is checked.
	 */
	private byte equipType;
	
	public WareHouseGroupMenu(Group context,int type , byte euipType)
	{
		count++;
	
		initRes();
	    this.context = context;
		
		CommonUtils.fullScreen(this);
		
		TYPE = type;
		
		this.equipType = euipType;
	}
	
	/**
	 * Category of the checked tab: the tab's name in ALL mode, equipType otherwise. It selects the
	 * pager kind, the item cast used when selling, and the Core-versus-Equip path of the equip
	 * button.
	 */
	public int caseID ;
	
	private TextureAtlas ATLASHouse;

	private TextureAtlas ATLASIcon;
	
	/**
	 * Refreshed every frame by updatePriceUI while selling, so values set through the setters are
	 * overwritten during sell mode.
	 */
	private Array<Item> selectItems = new Array<Item>();
	
	private int numNow = 0;
    private int numMax = 100;
    
    /**
     * Origin saved by setActionScale so that setOutActionscale shrinks toward the same point it
     * grew from.
     */
    private float scaleX;
    private float scaleY;
    
    private Actor mask;

    /**
     * Skips an item that is already present, comparing with equals, so one item is never listed
     * twice.
     */
    public void addToSell(Item item)
    {
    	if(!selectItems.contains(item, false))
    	{
    		selectItems.add(item);
    	}
    }

	
	/**
	 * Both atlases are registered with DisposeTools, so they are released at the end rather than
	 * by this group.
	 */
	private void initRes()
	{

		ATLASHouse  = GAssetsManager.getTextureAtlas("ui/ui_warehouse.pack");
		ATLASIcon = GAssetsManager.getTextureAtlas("ui/ui_icon.pack");
		
		DisposeTools.addATLASToDisposeWhileEnd("ui/ui_icon.pack");
		DisposeTools.addATLASToDisposeWhileEnd("ui/ui_warehouse.pack");
		
	}
	
	public Pager getCurPager()
	{
		return pager;
	}

	
	private Image base1;

	private Image base2;

	private Image base3;

	private Image imgBg;

	private SimpleButton extBtn;

	private SimpleButton sellBtn;

	private SimpleButton sureBtn;


	private void setButton()
	{
		
		// Each button gets a base image; the two "18" bases sit under extBtn and sellBtn, and "19"
		// sits under sureBtn.
		base1 = new Image(ATLASHouse.findRegion("18"));
		base2 = new Image(ATLASHouse.findRegion("18"));
		base3 = new Image(ATLASHouse.findRegion("19"));
		
		addActor(base1);
		addActor(base2);
		addActor(base3);
		
		cancleBtn = new SimpleButton(ATLASHouse.findRegion("20"))
		.setMode(1)
		.setDownImage(ATLASHouse.findRegion("21"))
		.setListener(this)
		.create();
		addActor(cancleBtn);
		
		extBtn = new SimpleButton(ATLASHouse.findRegion("22"))
		.setMode(1)
		.setDownImage(ATLASHouse.findRegion("23"))
		.setListener(this)
		.create();
		addActor(extBtn);
		
		sellBtn = new SimpleButton(ATLASHouse.findRegion("24"))
		.setMode(1)
		.setDownImage(ATLASHouse.findRegion("25"))
		.setListener(this)
		.create();
		addActor(sellBtn);
		
		sureBtn = new SimpleButton(ATLASHouse.findRegion("26"))
		.setMode(1)
		.setDownImage(ATLASHouse.findRegion("27"))
		.setListener(this)
		.create();
		
		equipBtn = new SimpleButton(ATLASHouse.findRegion("70"))
		.setMode(1)
		.setDownImage(ATLASHouse.findRegion("71"))
		.setListener(this)
		.create();
		
		addActor(sureBtn);
		addActor(equipBtn);

		
		// extBtn, sellBtn and sureBtn form a row 95 from the bottom, each 10 to the right of the
		// previous one. cancleBtn takes extBtn's spot and is shown only in sell mode.
		CoordTools.MarginScreenLeft(extBtn, 50);
		CoordTools.MarginScreenBottom(extBtn, 95);
		CoordTools.MarginRightTo(extBtn, sellBtn, 10);
		CoordTools.MarginScreenBottom(sellBtn, 95);
		CoordTools.MarginRightTo(sellBtn, sureBtn, 10);
		CoordTools.MarginScreenBottom(sureBtn, 95);
		
		CoordTools.MarginScreenLeft(cancleBtn, 50);
		CoordTools.MarginScreenBottom(cancleBtn, 95);
		
		// Each base is centred on its button, then nudged a few pixels so it lines up with the
		// button art.
		CoordTools.centerTo(extBtn, base1);
		base1.moveBy(-3, 17);
		CoordTools.centerTo(sellBtn, base2);
		base2.moveBy(-2, 16);
		CoordTools.centerTo(sureBtn, base3);
		base3.moveBy(-3, 15);
		
		// equipBtn shares sureBtn's position, and the visibility rules below show at most one of
		// them at a time.
		CoordTools.centerTo(sureBtn, equipBtn);
		
		
		// The capacity label reads "current/max" from user data, e.g. 37 items with a limit of 100
		// gives "37/100". It is refreshed after a sale or an expansion.
		numNow = GUserData.getUserData().getBag().size;
		
		numMax = GUserData.getUserData().getBagMax();
		
		txtItemNum = CommonUtils.getTextBitmap("仓库容量:", Color.WHITE, 1);
		txtNum = CommonUtils.getTextSystem(numNow + "/" + numMax,Color.YELLOW);
		txtNum.setWidth(80);
		
		addActor(txtItemNum);
		addActor(txtNum);
		
		CoordTools.MarginTopTo(extBtn, txtItemNum, -5);
		CoordTools.MarginTopTo(extBtn, txtNum, -5);
		
		txtItemNum.moveBy(30, 0);
		CoordTools.MarginRightTo(txtItemNum, txtNum, 10);
		
		cancleBtn.setVisible(false);
		
		// ONLYEQUIP is a picker, so only the confirm button stays; ALL shows equipBtn in sureBtn's
		// place.
		if(TYPE == ONLYEQUIP)
		{
			sureBtn.setVisible(true);
			base2.setVisible(false);
			base3.setVisible(false);
			base1.setVisible(false);
			extBtn.setVisible(false);
			sellBtn.setVisible(false);
			equipBtn.setVisible(false);
			
			
		}
		
		if(TYPE == ALL)
		{
			
			equipBtn.setVisible(true);
			
		}
		
	}
	
	private SimpleButton equipBtn;

	private void initBg()
	{
		// Added first in create, so it is drawn beneath every later actor. onClick swaps its
		// drawable between "80" and "81" as sell mode toggles.
		imgBg = new Image(ATLASHouse.findRegion("80"));
		addActor(imgBg);
		imgBg.setPosition(3, 112);
	}
	
	private String[] titles2;

	private CheckItem[] imgTitles;
	

	
	/**
	 * titles holds the region of each tab's checked image and titles2 the region of its unchecked
	 * image. ALL builds all five tabs in a row. ONLYEQUIP builds just the tab at index equipType,
	 * so the other slots of imgTitles stay null, which is why the loops over imgTitles skip nulls.
	 */
	private void setCheck()
	{
		titleGroup = new CheckGroup();
		
		String[] titles = null;
		
		if(TYPE == ALL)
		{

			titles = new String[]{"61","62","63","52","53"};
			titles2 = new String[]{"1-1","1-2","1-3","2","3"};
			
		}
		
		if(TYPE == ONLYEQUIP)
		{
			titles = new String[]{"61","62","62","63"};
			titles2 = new String[]{"1-1","1-2","1-2","1-3"};
		}
		
		imgTitles = new CheckItem[titles.length];
		
		if(TYPE == ALL)
		{
		
			for (int i = 0; i < titles.length; i++)
			{
				
				Image img = new Image(ATLASHouse.findRegion(titles[i]));
				Image img2 = null;
				
				if(titles2[i] != null)
				{
					img2 = new Image(ATLASHouse.findRegion(titles2[i]));
				}
				
				
				
				imgTitles[i] = new CheckItem(img, img2);
				
				titleGroup.addActor(imgTitles[i]);
				
				// From the second tab on, each one is placed right after the previous one at the
				// same height.
				if(i != 0)
				{	
					CoordTools.MarginRightTo(imgTitles[i-1], imgTitles[i], 0);
					imgTitles[i].setY(imgTitles[i-1].getY());
				}
				
			}
			
		}
		else
		{
			if(TYPE == ONLYEQUIP)
			{	
				Image img = new Image(ATLASHouse.findRegion(titles[equipType]));
				Image img2 = null ;
				
				
				
				if(titles2[equipType] != null)
				{
					img2 = new Image(ATLASHouse.findRegion(titles2[equipType]));
				}
				
				imgTitles[equipType] = new CheckItem(img, img2);
				
				titleGroup.addActor(imgTitles[equipType]);

				
			}
			
		}
		
		
		titleGroup.setPosition(10, 92);
		
	}
 
	
	/**
	 * One tab: img shows when checked, and img2 (if given) shows when unchecked. A particle effect
	 * marks the checked state, and checking rebuilds the pager and button visibility for the tab's
	 * category.
	 */
	class CheckItem extends AbsCheckItem
	{

		private GUserData userdata;

		Image img;

		Image img2;

		CheckItem(Image img , Image img2)
		{
			
			addActor(img);
			
			if(img2 != null)
			{	
				addActor(img2);
			}
			
			this.img = img;
			this.img2 = img2;
			
			// Takes its size from the checked image so the tab's hit area matches that image.
			setBounds(0, 0 ,img.getWidth()/2*2,img.getHeight()/2*2);
			
			img.setVisible(true);
			
			if(img2 != null)
			{	
				img2.setVisible(false);
				
				CoordTools.centerTo(this, img2);
			}
			
			initParticles();
		}
		
		private GParticleSprite pXuanka;
		
		private void initParticles()
		{
			pXuanka = GData.getNewParticleSprite("ui_all_XuanKa");
			pXuanka.setTransform(true);
			pXuanka.setOriginY(getHeight()/7);
			pXuanka.setPosition(getWidth()/2, getHeight()/2 + 2);
			addActor(pXuanka);
			
		}
		
		/**
		 * Clears the old pager before building a new one, so only the current category is shown.
		 * In ALL mode the caseID comes from Integer.parseInt(getName()), so each tab's name must
		 * be a decimal index or a NumberFormatException is thrown.
		 */
		@Override
		public void checked()
		{	
			pagerGroup.clear();
			img.setVisible(true);
			
			pXuanka.setVisible(true);
			
			if(img2 == null)
			{
				img.setColor(Color.WHITE);
			}
			else
			{	
				img2.setVisible(false);
			}
			userdata = GUserData.getUserData();
       
			caseID = 0;
			if(TYPE != ALL)
			{
				caseID = equipType;
			}
			else
			{	
				caseID = Integer.parseInt(getName());
			}
			
			// In ALL mode the cases map to pager kinds 0→10, 1→11, 2→12, 4→1 and 5→13, while 3
			// uses PagerGridMetr with 2. Cases 3 and 4 hide the equip button, and case 3 also
			// hides the sell button.
			switch (caseID)
			{
			case 0:
				
				if(TYPE == ALL)
				{	
					pager = new PagerGridPlane(ATLASHouse, ATLASIcon, pagerGroup.getWidth(), pagerGroup.getHeight(), 10).create();
					equipBtn.setVisible(true);
					sellBtn.setVisible(true);
					base2.setVisible(true);
					extBtn.setVisible(true);
					base1.setVisible(true);
					
				}
				
				base3.setVisible(true);
			
				
				break;

			case 1:
				
				if(TYPE == ALL)
				{	
					pager = new PagerGridPlane(ATLASHouse, ATLASIcon, pagerGroup.getWidth(), pagerGroup.getHeight(), 11).create();
				
					equipBtn.setVisible(true);
					sellBtn.setVisible(true);
					base2.setVisible(true);
					extBtn.setVisible(true);
					base1.setVisible(true);
				}
				
				base3.setVisible(true);
				break;
				
			case 2:
				
				if(TYPE == ALL)
				{	
					pager = new PagerGridPlane(ATLASHouse, ATLASIcon, pagerGroup.getWidth(), pagerGroup.getHeight(), 12).create();
					equipBtn.setVisible(true);
					sellBtn.setVisible(true);
					base2.setVisible(true);
					extBtn.setVisible(true);
					base1.setVisible(true);
					
				}
	
				base3.setVisible(true);
				break;
				
			case 3:
				
				if(TYPE == ALL)
				{	
					 pager = new PagerGridMetr(ATLASHouse, ATLASIcon, pagerGroup.getWidth(), pagerGroup.getHeight(), 2).create();
					 sureBtn.setVisible(false);
					 sellBtn.setVisible(false);
					 base2.setVisible(false);
					 extBtn.setVisible(true);
					 base1.setVisible(true);
					 base3.setVisible(false);
					 equipBtn.setVisible(false);	 
				}
				else
				{
					base3.setVisible(true);
					
				}
				
				break;
				
				
			case 4:
				
				if(TYPE == ALL)
				{
					pager = new PagerGridPlane(ATLASHouse, ATLASIcon, pagerGroup.getWidth(), pagerGroup.getHeight(),1).create();
				
					 sureBtn.setVisible(false);
					 base3.setVisible(false);
					 sellBtn.setVisible(true);
					 base2.setVisible(true);
					 extBtn.setVisible(true);
					 base1.setVisible(true);
					 equipBtn.setVisible(false);
					
				}
				else
				{
					base3.setVisible(true);
				}
				
				
				break;
				
			case 5:
				
				if(TYPE == ALL)
				{	
					pager = new PagerGridPlane(ATLASHouse, ATLASIcon, pagerGroup.getWidth(), pagerGroup.getHeight(), 13).create();
					equipBtn.setVisible(true);
					 sellBtn.setVisible(true);
					 base2.setVisible(true);
					 extBtn.setVisible(true);
					 base1.setVisible(true);
				}
				else
				{
					base3.setVisible(true);
				}
			
				break;
					

			default:
				break;
			}
			
			// ONLYEQUIP builds the pager here, after the switch, as kind caseID+10; e.g. equipType
			// 1 gives 11, the same kind ALL uses for its second tab.
			if(TYPE == ONLYEQUIP)
			{
				pager = new PagerGridPlane(ATLASHouse, ATLASIcon, pagerGroup.getWidth(), pagerGroup.getHeight(), Integer.parseInt("" + (caseID + 10))).create();
			}
			
			pagerGroup.addActor(pager);
			
		}
		
		/**
		 * Resets the particle's vertical scale and hides it. It then greys a tab that has no
		 * second image, or swaps to the unchecked image.
		 */
		@Override
		public void unChecked()
		{
			
			pXuanka.setScaleY(1);
			pXuanka.setVisible(false);
			
			if(img2 == null)
			{
				img.setColor(Color.GRAY);
			}
			else
			{
				img.setVisible(false);
				img2.setVisible(true);
			}
			
		}
	}


	private GParticleSprite pEquip;
	private GParticleSprite pExt;
	private GParticleSprite pSell;
	private GParticleSprite pCancle;
	private GParticleSprite pSure;

	/**
	 * Each button gets a looping particle; act copies each button's state to its particle every
	 * frame, so particles follow visibility changes made elsewhere.
	 */
	private void initParticles()
	{
		
		pEquip = GData.getNewParticleSprite("ui_cangku_AnNiuHuang");
		pExt = GData.getNewParticleSprite("ui_cangku_AnNiuLv");
		pSell = GData.getNewParticleSprite("ui_cangku_AnNiuLv");
		pCancle = GData.getNewParticleSprite("ui_cangku_AnNiuLv");
		pSure = GData.getNewParticleSprite("ui_cangku_AnNiuLv");
		pEquip.setLoop(true);
		pExt.setLoop(true);
		pSell.setLoop(true);
		pSure.setLoop(true);
		pCancle.setLoop(true);
		addActor(pEquip);
		addActor(pExt);
		addActor(pSell);
		addActor(pCancle);
		addActor(pSure);
		
	}
	
	@Override
    public void act(float delta)
    {
  
		CommonUtils.setParticleState(equipBtn, pEquip);
		CommonUtils.setParticleState(extBtn, pExt);
		CommonUtils.setParticleState(sellBtn, pSell);
		CommonUtils.setParticleState(sureBtn, pSure);
		CommonUtils.setParticleState(cancleBtn, pCancle);
		
        // While selling, the total price is recomputed every frame from the pager's current
        // selection.
        if(canSell)
        {
        	updatePriceUI();
        }
		super.act(delta);
    }
	private void setListener()
	{
		
		// Plays the confirm sound on any click inside the group; the gesture listener only passes
		// events through to its superclass.
		this.addListener(new ClickListener(){

			@Override
			public void clicked(InputEvent event, float x, float y)
			{
				
				SoundManager.sure();
				
				super.clicked(event, x, y);
			}
		
		});
		
		// gesture group
		this.addListener(new ActorGestureListener(){
			

			
			@Override
			public void fling(InputEvent event, float velocityX, float velocityY, int button)
			{	
				
				super.fling(event, velocityX, velocityY, button);
			}
			
			@Override
			public void pan(InputEvent event,
					float x, float y, float deltaX, float deltaY)
			{	
				super.pan(event, x, y, deltaX, deltaY);
			}

		});


		
	}
	

	/**
	 * A 420×570 clipped area hides pager content outside its bounds, and the tab row sits 40 above
	 * it. Screens shorter than 820 scale the pager to 0.97 around its horizontal centre.
	 */
	private void setPager()
	{
		pagerGroup = new GClipGroup();
		
		pagerGroup.setBounds(0, 0, 420, 570);
		pagerGroup.setClipArea(0, 0, 420, 570);

		addActor(pagerGroup);
		addActor(titleGroup);

		pagerGroup.setTransform(false);

		CoordTools.centerTo(this, pagerGroup);
		
		CoordTools.MarginBottomTo(titleGroup, pagerGroup, 40);
	
		
		if(GMain.gameHeight() < 820){
			
			pagerGroup.setTransform(true);
			pagerGroup.setOriginX(pagerGroup.getWidth()/2);
			pagerGroup.setScale(0.97f);
		}


	}
	
	
	
	/**
	 * The call order matters. The background goes first so it draws underneath. setCheck must
	 * build titleGroup before setPager adds it. setButton must create txtItemNum before setTxt
	 * aligns to it. Particles are added after the buttons so they draw on top.
	 */
	public WareHouseGroupMenu create()
	{
		selectItems = null;
		selectItems = new Array<Item>();
		
		initBg();
		setCheck();
		setPager();
		setButton();
		setListener();
		initParticles();
		setTxt();
		return this;
	}
	
	@Override
	protected void finalize()
	{
		
		count--;
	}
	
	@Override
	public void onDown(InputEvent event){}

	@Override
	public void onUp(InputEvent event)
	{
		
	}

	
	/**
	 * Both helpers cast pager to PagerGridPlane, so they throw ClassCastException when the current
	 * tab is the PagerGridMetr one (case 3 in ALL mode).
	 */
	public void clickCore()
	{
		
		((PagerGridPlane)pager).coreSelectItem();
	}
	
	public void clickEquip()
	{
		
		((PagerGridPlane)pager).equipSelectItem();
	}
	
	
	
	private boolean canSell = false;
	
	private Label txtItemNum;
	
	public boolean isCanSell()
	{
		
		return canSell;
	}

	
	private Label txtNum;

	private int currentId;
	
	/**
	 * Two-step sell state: 0 means the next setCanSell(true) only enters selection mode, and 1
	 * means the next call sends the sale. The cancel button resets it to 0.
	 */
	private int iCount = 0;
	
	/**
	 * The iCount == 1 branch is checked before the iCount == 0 branch increments, so entering sell
	 * mode never also sells. The first sell click sets pager mode 2 and shows the price label; the
	 * second sends the sale.
	 */
	public void setCanSell(boolean canSell)
	{
		this.canSell = canSell;
		
		if(canSell)
		{
		if(iCount == 1)
		{
			
			
			Array<Item> items = pager.getSelectedItems();
			
			// An empty selection shows a toast and returns without a request, leaving sell mode
			// active.
			if(items.size == 0)
			{
				CommonUtils.toast("请选择要出售的物品", Color.WHITE, 1);
				return;
				
			}
			
			// Each selected item's flag is read using the class implied by caseID: Equip below 3,
			// ExpItem for 4, Core for 5. The flags are then sent with caseID to the server.
			int[] flags = new int[items.size];
			
			if(caseID < 3)
			{
				//普通装备
				for (int i = 0; i < items.size; i++)
				{
					
					Equip equip = ((Equip)items.get(i));
					flags[i] = equip.getFlag();
					
				}
				
			}
			else
			{
				if(caseID == 4)
				{
					
					for (int i = 0; i < items.size; i++)
					{
						ExpItem expItem = ((ExpItem)items.get(i));
						flags[i] = expItem.getFlag();
						
					}
					
				}
				
				
				if(caseID == 5)
				{
					
					for (int i = 0; i < items.size; i++)
					{
						
						
						Core core = ((Core)items.get(i));
						flags[i] = core.getFlag();
						
					}
					
					
				}
			}
			
			
		    //服务器做出售检测
			NetUtil.Request re = new NetUtil.Request();
			re.sell(caseID, flags);
			re.addListener(new NetUtil.RequestListener()
			{
				@Override
				public void response(int code)
				{
					// Only a 200 response changes local state. The pager removes the sold items,
					// the bag drops them, the pager is rebuilt in the mode the current canSell
					// gives, and the capacity label is refreshed.
					if(code == 200)
					{
					pager.sell();
					
					GUserData.getUserData().sellBagItem(pager.getSelectedItems());
					
					pager.create();
					
					pager.setMode(canSell ? 2 : 1);
					
					priceStatic.setVisible(true);
					numNow = GUserData.getUserData().getBag().size;
					txtNum.setText(numNow + "/" + numMax);
					
					if(pager.getSelectedItems().size != 0)
					{
						CommonUtils.toast("出售成功", Color.WHITE, 1);
					}
					}
					
					super.response(code);
				}
			});
			
			}
			
			if(iCount == 0)
			{	
				pager.setMode(canSell ? 2 : 1);
				iCount++;
				
				priceStatic.setVisible(true);
			}
		}
		else
		{
			
			// Leaving sell mode sets the pager back to mode 1 and hides the total price.
			pager.setMode(canSell ? 2 : 1);
			priceStatic.setVisible(false);
		}
		
	}

	private GClipGroup pagerGroup;

	private Label priceStatic;

	
	private void setTxt()
	{
		priceStatic = CommonUtils.getTextBitmap("总价格：", Color.WHITE, 1);
		addActor(priceStatic);
		addActor(priceStatic);
		
		priceStatic.setVisible(false);
		
		CoordTools.MarginInnerTopTo(txtItemNum, priceStatic, 0);
		
		priceStatic.setX(190);
		priceStatic.setWidth(300);
		
		
	}

	/**
	 * The page id is passed to CheckGroup as a string, matching the tab names that checked()
	 * parses back into caseID.
	 */
	public WareHouseGroupMenu setCheckPageId(int pageId)
	{
		titleGroup.setCheck(""+pageId);
		currentId = pageId;
		return this;
	}
	
	/**
	 * Like setCheckPageId, but also disables touch on every tab so the player cannot switch away
	 * from the chosen page.
	 */
	public WareHouseGroupMenu limitPageExpect(int pageId)
	{
		titleGroup.setCheck(""+pageId);
		currentId = pageId;
		
		for (CheckItem item : imgTitles)
		{
			if(item != null)
			{
				item.setTouchable(Touchable.disabled);
			}
		}
		
		return this;
	}
	
	
	@Override
	public void onClick(InputEvent event)
	{
    
		Actor target = event.getTarget();
		
		// Entering sell mode disables and greys the tabs so the category cannot change mid-sale.
		// It also clears the single selection and swaps the background to the sell variant.
		if(target.equals(sellBtn))
		{
		
			SoundManager.sure();
			extBtn.setVisible(false);
			sureBtn.setVisible(false);
			cancleBtn.setVisible(true);
			base3.setVisible(false);
		
			setCanSell(true);
			equipBtn.setVisible(false);
			
			for (CheckItem item : imgTitles)
			{
				if(item == null)
					continue;
				item.setTouchable(Touchable.disabled);
				item.img2.setColor(Color.GRAY);
			}
			
			((PagerGridPlane)pager).setSelectItem(null);
			imgBg.setDrawable(new TextureRegionDrawable(ATLASHouse.findRegion("81")));
			
		}
		
		// Restores the normal layout; equipBtn and base3 return only in ALL mode and not on case
		// 4, matching what checked() shows for that tab.
		if(target.equals(cancleBtn))
		{
			SoundManager.sure();
			extBtn.setVisible(true);
			sureBtn.setVisible(false);
			
			if(TYPE == ALL)
			{	
				if(caseID != 4)
				{	
					equipBtn.setVisible(true);
					base3.setVisible(true);
				}
				
				sureBtn.setVisible(false);
				
			}
			
			
			imgBg.setDrawable(new TextureRegionDrawable(ATLASHouse.findRegion("80")));
			cancleBtn.setVisible(false);
			setCanSell(false);
			for (CheckItem item : imgTitles)
			{
				if(item == null)
					continue;
				item.setTouchable(Touchable.enabled);
				item.img2.setColor(Color.WHITE);
			}
			
			iCount = 0;
		}
		
		if(target.equals(extBtn))
		{
			
			
			SoundManager.sure();
			
			final DialogManager.SimpleDialog dialog = DialogManager.getInstance().CreateSimpleDialog();
			dialog.setTxt("是否花费▲[YELLOW]X50[]扩充10点仓库上限？");
			
			dialog.getBtnBuy().addListener(new BtnClickAdapter(){
				
				@Override
				public void onClick(InputEvent event)
				{
					// The diamond balance is checked locally before sending the request, and again
					// the 50 are deducted only after a 200 response. For example, 120 diamonds
					// become 70, then the capacity label is re-read from user data.
					if(GUserData.getUserData().getDiamond() >= 50)
					{
						
						NetUtil.Request re = new NetUtil.Request();
						re.addListener(new NetUtil.RequestListener(){
							@Override
							public void response(int code) {
								if(code == 200)
								{	
									
									GUserData.getUserData().setDiamond( GUserData.getUserData().getDiamond() - 50);
									GRecord.writeRecorddata(0);
									
									numNow = GUserData.getUserData().getBag().size;
									numMax = GUserData.getUserData().getBagMax();
									txtNum.setText(numNow + "/" + numMax);
									
									CommonUtils.toast("扩充上限成功！", Color.WHITE, 1);
									GRecord.writeRecord(0);
									
									dialog.exitAction();
								}
								
								super.response(code);
							}
						});
						
						re.expandDepot();
						
					}
					else
					{
						
						DialogManager.getInstance().CreateDiamondldNotEnough();
						
					}
					
				}
				
			});
			
			dialog.getBtnCancle().addListener(new BtnClickAdapter(){

				@Override
				public void onClick(InputEvent event)
				{	
					
					dialog.exitAction();
				}
				
			});
			
			
		}
		
		if(target.equals(sureBtn))
		{	
			SoundManager.sure();
			
			// Only ONLYEQUIP acts on sureBtn. It needs a selected item, sends its Equip flag, and
			// on success refreshes the owner, which must be a MyPlaneGroup or the casts throw,
			// then fades the panel out.
			if(TYPE == ONLYEQUIP)
			{	
				
				if(((PagerGridPlane)pager).getSelectItem() == null)
				{
					CommonUtils.toast("请选择装备", Color.WHITE, 1);
					return;
				}
				
				final int selectFlag = ((Equip)((PagerGridPlane)pager).getSelectItem().getItem()).getFlag();
				
				
				NetUtil.Request re = new NetUtil.Request();
				re.equip(selectFlag);  //请求装备， 装备的flag值将传向服务器进行相应的操作
				
				re.addListener(new NetUtil.RequestListener(){
					@Override
					public void response(int code) {
						if(code == 200)
						{	
							clickEquip();
							((MyPlaneGroup) context).initEquip();
							((MyPlaneGroup) context).setPlan();
							((MyPlaneGroup)context).initPlanInfo();
							
							
							setOutAction();
							
						}
						
						super.response(code);
					}
				});
				
			}
		}
		
    	
		if(target.equals(equipBtn))
		{
			
				// Core equipping (case 5) is blocked until max rank exceeds 56: a rank of 56 gets
				// the toast, while 57 proceeds.
				if(caseID == 5 && GUserData.getUserData().getMaxRank() <= 56)
				{
					
					CommonUtils.toast("五十六关开启!", Color.WHITE, 1);
					return;
					
				}
				
				SoundManager.sure();
				
				if(((PagerGridPlane)pager).getSelectItem() == null)
				{
					CommonUtils.toast("请选择装备", Color.WHITE, 1);
					return;
				}
			
				// The selected item is cast to Core for case 5 and to Equip otherwise. The flag
				// goes to equipCore or equip, and the pager's local equip helper runs on a 200
				// response.
				Item item = ((PagerGridPlane)pager).getSelectItem().getItem();
				
				if(caseID == 5)
				{
					final int selectFlag = ((Core)item).getFlag();
				
					NetUtil.Request re = new NetUtil.Request();
					re.equipCore(selectFlag);  //请求装备， 装备的flag值将传向服务器进行相应的操作
					
					re.addListener(new NetUtil.RequestListener(){
						@Override
						public void response(int code)
						{
							if(code == 200)
							{	
								clickCore();
								
								
							}
							
							super.response(code);
						}
					});
					
				}
				
				else
				{
					
					final int selectFlag = ((Equip)item).getFlag();
					
					
					NetUtil.Request re = new NetUtil.Request();
					re.equip(selectFlag);  //请求装备， 装备的flag值将传向服务器进行相应的操作
					
					re.addListener(new NetUtil.RequestListener(){
						@Override
						public void response(int code) {
							if(code == 200)
							{	
								clickEquip();
								
							}
							
							super.response(code);
						}
					});
					
				}
		 
		}

	}
	
	public void setCurItems(Equip equip)
	{
		
	}

	/**
	 * 仓库打开时的动作
	 */
	public void setAction()
	{
		
		// Fades in from fully transparent over 0.2 seconds.
		CommonUtils.setAlpha(this, 0);
		addAction(Actions.alpha(1, 0.2f));
		
	}
	
	public void setActionScale(float x , float y)
	{	
		this.scaleX = x;
		this.scaleY = y;
		
		// Grows from near-zero scale to full size over 0.3 seconds around the given point, which
		// is stored for the matching exit animation.
		setScale(0.001f);
		setOrigin(x, y);
		addAction(Actions.scaleTo(1, 1, 0.3f));
		
	}
	
	public void setOutAction()
	{
		
		CommonUtils.setAlpha(this, 1);
		
		// Fades out over 0.2 seconds, then removes the group from its parent.
		addAction(Actions.sequence(Actions.alpha(0,0.2f),Actions.removeActor()));
		
	}
	
	public void setOutActionscale()
	{

		CommonUtils.setAlpha(this, 1);
		setOrigin(scaleX, scaleY);
		// Collapses vertically toward the stored origin while tinting yellow, both over 0.2
		// seconds, then removes the group.
		addAction(Actions.sequence(Actions.parallel(Actions.scaleTo(1, 0.001f, 0.2f),Actions.color(Color.YELLOW, 0.2f)),Actions.removeActor()));
	}
		
	public void updatePriceUI()
	{

		int totalProce = 0;
		
		// The pager's sell() return value is used as the current selection, and prices are summed;
		// e.g. items priced 30 and 45 show a total of 75.
		selectItems = pager.sell();
		
		if(selectItems.size != 0)
		{	
			
			for (Item item : selectItems)
			{
				totalProce += item.getPrice();
			}
		}
		
		priceStatic.setText("总价格：●[YELLOW] " + totalProce + "[]");
	}
	
	
	public int getCurrentId()
	{
		
		return currentId;
	}


	public void setCurItems(Array<Item> selectItems)
	{
		this.selectItems = selectItems;
	}

	public Array<Item> getSelectItems()
	{
		
		return selectItems;
	}
	
	public void setSelectItems(Array<Item> selectItems)
	{
		this.selectItems = selectItems;
	}
	
	public void setCurItem(Equip equip)
	{
		
		((PagerGridPlane)pager).setCurItem(equip);
	}
	
	/**
	 * Every argument is cast to Equip, so passing any other Item subtype throws
	 * ClassCastException.
	 */
	public void prEquip(Item... equip)
	{
		
		
		tmpEquips = new Equip[equip.length];
		
		for (int i = 0; i < tmpEquips.length; i++)
		{
			
			tmpEquips[i] = (Equip)equip[i];
			
		}
		
		
	}
	
	
	
}

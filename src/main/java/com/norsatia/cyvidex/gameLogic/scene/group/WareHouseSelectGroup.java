/*
 * Modal picker over an AdvanceGroup for choosing an Equip or Core item to upgrade or advance. The
 * constructor loads atlases and stores type and context; create() must then be called. It builds a
 * mask and panel, a clipped pager area, one or two tabs depending on type, the buttons and
 * capacity text. It also adds listeners, puts the group on the top layer, checks tab 0 and may
 * start a tutorial. Checking a tab maps type and tab to a mode, pushes that mode into the context
 * and replaces the pager. The confirm button sends the selected item to the context sub-group for
 * the context's current mode and fades out.
 */
package com.norsatia.cyvidex.gameLogic.scene.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.norsatia.net.NetUtil;
import com.norsatia.cyvidex.core.exSprite.particle.GParticleSprite;
import com.norsatia.cyvidex.core.util.GAssetsManager;
import com.norsatia.cyvidex.core.util.GClipGroup;
import com.norsatia.cyvidex.core.util.GLayer;
import com.norsatia.cyvidex.core.util.GStage;
import com.norsatia.cyvidex.gameLogic.game.GData;
import com.norsatia.cyvidex.gameLogic.game.GUserData;
import com.norsatia.cyvidex.gameLogic.game.item.Core;
import com.norsatia.cyvidex.gameLogic.game.item.Equip;
import com.norsatia.cyvidex.gameLogic.scene.frame.BtnClickListener;
import com.norsatia.cyvidex.gameLogic.scene.frame.CommonUtils;
import com.norsatia.cyvidex.gameLogic.scene.frame.CoordTools;
import com.norsatia.cyvidex.gameLogic.scene.frame.DisposeTools;
import com.norsatia.cyvidex.gameLogic.scene.frame.ManageGroup;
import com.norsatia.cyvidex.gameLogic.scene.frame.SimpleButton;
import com.norsatia.cyvidex.gameLogic.scene.frame.SoundManager;
import com.norsatia.cyvidex.gameLogic.scene.frame.teach.UITeach;
import com.norsatia.cyvidex.gameLogic.scene.group.pager.Pager;
import com.norsatia.cyvidex.gameLogic.scene.group.pager.PagerGridSelect;
import com.norsatia.cyvidex.gameLogic.scene.group.widget.AbsCheckItem;
import com.norsatia.cyvidex.gameLogic.scene.group.widget.CheckGroup;

/**
 * <p/>
 * 玩家仓库界面  升级界面那个一键升级
 */
public class WareHouseSelectGroup extends ManageGroup implements BtnClickListener {

	/**
	 * titleGroup and pager exist only after create(), so setCheckPageId, limitPageExpect and
	 * getCurPager are not usable before it.
	 */
	public WareHouseSelectGroup(AdvanceGroup context,int type) {
        initRes();
        this.type=type;
        this.context = context;
        CommonUtils.fullScreen(this);

    }
	
	private void initRes(){
		ATLASHouse = GAssetsManager.getTextureAtlas("ui/ui_warehouse.pack");
		ATLASIcon = GAssetsManager.getTextureAtlas("ui/ui_icon.pack");

        DisposeTools.addATLASToDisposeWhileEnd("ui/ui_icon.pack");
        DisposeTools.addATLASToDisposeWhileEnd("ui/ui_warehouse.pack");
	}

    private void initTeach(){
        // Both conditionals pick tutorial 1 when isTeachA is true and 11 otherwise, so the id
        // checked and the id run always match.
        if(!UITeach.hasTeach(!NetUtil.isTeachA() ? 11 : 1)){
            final UITeach teach = new UITeach(NetUtil.isTeachA() ? 1 : 11);
            teach.begin();

            teach.delay(0.3f);
            teach.blackBg(0.8f);
            // pager is assigned only in CheckItem.checked(), and this runs at the end of create(),
            // after tab 0 has been checked.
            teach.pointTo(pager.getHouseitems()[2], pager.getTempitem1()[0]);
            teach.setTeshu(2);
            teach.newCommand(new UITeach.CustomAction() {
                @Override
                public void handle(float delta) {
                    // Selects grid item 2, then ends the command so the tutorial moves on to
                    // pointing at the confirm button.
                    pager.selectItem(2);
                    teach.endCommand();
                }
            });

            teach.delay(0.3f);
            teach.pointTo(equipBtn, true);

            teach.end();
        }
    }

    
    private Image imgBg;

    private SimpleButton closeBtn;
    private SimpleButton equipBtn;
    private SimpleButton extBtn;
    private Label txtNum;
    private Label txtItemNum;
    private GParticleSprite  pEquip;
    private CheckItem[] imgTitles;
    private String[]  titles2 ;
    private GClipGroup pagerGroup ;
    private CheckGroup titleGroup;
    private Image base1;
    private Image base2;
    private Image base3;

    private TextureAtlas ATLASIcon;
    private TextureAtlas ATLASHouse;
    private int currentId;
    private PagerGridSelect pager;
    private Actor mask;
    private int type;
    /**
     * These defaults are overwritten in setButton from the bag size and bag maximum.
     */
    private int numNow = 10;
    private int numMax = 100;

    /**
     * Each holds the last item of its kind that was confirmed; confirming one kind leaves the
     * other field at its earlier value.
     */
    private Equip selectItem1;
    private Core selectCoreItem ;
    
    //升级界面的
    private AdvanceGroup context;
    private Array<Equip> items1;
    private boolean canSell=false;
    private int i=0;
    /**
     * Tab index parsed from the checked CheckItem's name.
     */
    private int caseID;
    
    private void setBg(){
        // Added before the panel, so the mask draws underneath it and covers the rest of the
        // screen.
        mask = CommonUtils.createImgMask(0.8f);
        addActor(mask);
        //装备设置背景
        imgBg = new Image(ATLASHouse.findRegion("28"));
        addActor(imgBg);
        CoordTools.center(imgBg);
    }

    private void setButton(){

        //部分按钮
        closeBtn = new SimpleButton(ATLASHouse.findRegion("5")).addListener(this).create();
        addActor(closeBtn);
        // imgBg must already be placed, so setBg has to run before setButton.
        CoordTools.MarginInnerRightTo(imgBg,closeBtn,15);
        CoordTools.MarginInnerTopTo(imgBg,closeBtn,19);

        base1=new Image(ATLASHouse.findRegion("18"));
        base2=new Image(ATLASHouse.findRegion("18"));
        base3=new Image(ATLASHouse.findRegion("19"));
        addActor(base1);
        addActor(base2);
        addActor(base3);

        extBtn = new SimpleButton(ATLASHouse.findRegion("22"))
        					.setMode(1).setDownImage(ATLASHouse.findRegion("23"))
        					.setListener(this).create();
        addActor(extBtn);
        equipBtn = new SimpleButton(ATLASHouse.findRegion("26"))
                .setMode(1).setDownImage(ATLASHouse.findRegion("27"))
                .setListener(this).create();
        addActor(equipBtn);
        
        CoordTools.MarginInnerLeftTo(imgBg, extBtn,40);
        CoordTools.MarginInnerBottomTo(imgBg,extBtn,40);
        CoordTools.MarginRightTo(extBtn,equipBtn,10);
        CoordTools.MarginInnerBottomTo(imgBg,equipBtn,40);
        
        // Each base image is centred on its button and then nudged by a small fixed offset.
        CoordTools.centerTo(extBtn, base1);
        base1.moveBy(-3,17);
        CoordTools.centerTo(equipBtn, base3);
        base3.moveBy(-3,15);

        // Capacity is shown as used/max, for example 37 items in a bag of 100 shows "37/100".
        this.numNow= GUserData.getUserData().getBag().size;
        this.numMax= GUserData.getUserData().getBagMax();

        txtItemNum=CommonUtils.getTextBitmap("\u4ed3\u5e93\u5bb9\u91cf:", Color.WHITE, 1f);
        txtNum = CommonUtils.getTextSystem(numNow + "/" + numMax,Color.YELLOW);

        addActor(txtItemNum);
        addActor(txtNum);

        // extBtn serves only as a layout anchor for the labels; it is hidden at the end of this
        // method.
        CoordTools.MarginTopTo(extBtn,txtItemNum,15);
        CoordTools.MarginTopTo(extBtn,txtNum,15);
        txtItemNum.moveBy(30,0);
        CoordTools.MarginRightTo(txtItemNum,txtNum,10);

        //装备现在是一个了
        equipBtn.setVisible(true);

        base2.setVisible(false);
        base1.setVisible(false);
        extBtn.setVisible(false);

    }

    private void setCheck(){
        String[]  titles;
        titleGroup = new CheckGroup();
        // Types 0 and 2 get one tab; any other type gets two, the first using regions "82"/"83".
        if(type ==0 ||type==2){
            titles = new String[]{"99"};
            titles2 = new String[]{"98"};
        }else{
            titles = new String[]{"82","99"};
            titles2 = new String[]{"83","98"};
        }

        imgTitles = new CheckItem[titles.length];
        for (int i=0;i<titles.length;i++){
            Image checkImg1 = new Image(ATLASHouse.findRegion(titles[i]));
            // Each tab gets its checked image plus an optional second image that CheckItem shows
            // while unchecked.
            Image checkImg2 = titles2[i]==null?null:new Image(ATLASHouse.findRegion(titles2[i]));
            imgTitles[i] = new CheckItem(checkImg1,checkImg2);
            titleGroup.addActor(imgTitles[i]);
            // Each tab after the first sits directly right of the previous one, on the same y.
            if(i!=0){
            	CoordTools.MarginRightTo(imgTitles[i-1],imgTitles[i],0);
                imgTitles[i].setY(imgTitles[i-1].getY());
            }
        }
        CoordTools.MarginInnerLeftTo(imgBg,titleGroup, 10);
        CoordTools.MarginInnerTopTo(imgBg,titleGroup, 15);
        addActor(titleGroup);
        
    }
    
    private void setInfo(){
    }

    private void setListener(){
    	addListener(new ClickListener(){

			@Override
			public void clicked(InputEvent event, float x, float y) {
				event.getTarget();
				SoundManager.sure();
				super.clicked(event, x, y);
			}
    		
    	});
    	addListener(new ActorGestureListener(){
			@Override
			public void fling(InputEvent event, float velocityX,
					float velocityY, int button) {
				super.fling(event, velocityX, velocityY, button);
			}

			@Override
			public void pan(InputEvent event, float x, float y,
					float deltaX, float deltaY) {
				super.pan(event, x, y, deltaX, deltaY);
			}
    	});
    }

    private void setPager(){
    	pagerGroup = new GClipGroup();
    	pagerGroup.setBounds(0, 0, 420, 570);
    	// The clip area matches the bounds, so pager content scrolled outside 420x570 is not
    	// drawn.
    	pagerGroup.setClipArea(0, 0, 420, 570);
        addActor(pagerGroup);
        CoordTools.centerTo(imgBg,pagerGroup);
        CoordTools.MarginInnerTopTo(imgBg,pagerGroup,65);
    }

    private void initParticles(){
        pEquip=GData.getNewParticleSprite("ui_cangku_AnNiuHuang");
        pEquip.setLoop(true);
        addActor(pEquip);
    }
    
    @Override
    public void act(float delta) {
        // Re-positions the looping particle on the confirm button every frame, so it follows the
        // button's moves.
        if(pEquip != null)
            CommonUtils.setParticleState(equipBtn,pEquip);
        super.act(delta);
    }

    public void create(){
        setBg();
        setPager();
        setCheck();
        setInfo();
        setButton();
        setListener();
        
        // The group is added to the stage layer before the tab check, so the pager built by that
        // check sits in a live hierarchy.
        GStage.addToLayer(GLayer.top, this);
        initParticles();
        setCheckPageId(0);

        initTeach();
    }
    
    public Pager getCurPager(){
        return pager;
    }

    public int getCurrentId() {
        return currentId;
    }

    public boolean isCanSell() {
        return canSell;
    }


    /**
     * Checks the given tab, then disables touch on every tab so the player cannot switch away from
     * it.
     */
    public WareHouseSelectGroup limitPageExpect(int key){
        titleGroup.setCheck(key + "");
        currentId = key;
        for (CheckItem checkItem : imgTitles) {
            checkItem.setTouchable(Touchable.disabled);
        }
        return this;
    }

    @Override
    public void onClick(InputEvent e) {
        Actor act = e.getTarget();
        SoundManager.sure();
        if(act.equals(equipBtn)){
            // With nothing selected, the group just fades out without notifying the context.
            if(pager.getSelectItem()!=null){
                if(pager.getSelectItem().getItem() instanceof Equip){
                    selectItem1 = (Equip)pager.getSelectItem().getItem();
                }else if(pager.getSelectItem().getItem() instanceof Core){
                    selectCoreItem = ( Core)pager.getSelectItem().getItem();
                }
                // The mode was set on the context by checked(). Modes 0 and 1 take the Equip; 2
                // and 3 take the Core. Any other mode forwards nothing but still fades out.
                switch (context.getMode()){
                    case 0:
                        context.getUiGroupUpdate().updateCurItem(selectItem1);
                        context.initTeach2();
                    break;
                    case 1:
                        context.getUiGroupAdvance().updateUI(selectItem1);
                        break;
                    case 2:
                        context.getCoreuiGroupUpdate().updateCurItem(selectCoreItem);

                        break;
                    case 3:
                        context.getCoreuiGroupAdvance().updateUI(selectCoreItem);
                }
                setOutAction();
            }else{
                setOutAction();
            }
        }
        if(act.equals(closeBtn)){
            setOutAction();
        }
    }

    @Override
    public void onDown(InputEvent e) {

    }

    @Override
    public void onUp(InputEvent e) {
    }

    public void setAction(){
    	// Fades in from fully transparent to opaque over 0.3 s.
    	CommonUtils.setAlpha(this,0);
    	this.addAction(Actions.alpha(1,0.3f));
    }
    
    /**
     * 设置选中哪一页
     * @param i 页码
     */
    public WareHouseSelectGroup setCheckPageId(int i){
        titleGroup.setCheck(i + "");
        currentId = i;
        return this;
    }

    public void setOutAction(){
    	CommonUtils.setAlpha(this,1);
    	// Fades out over 0.3 s, then removes the group from its parent.
    	this.addAction(Actions.sequence(Actions.alpha(0,0.3f),Actions.removeActor()));
    	
    }
    
    /**
     * Tab in titleGroup; its name, set when added to the CheckGroup, is parsed as the tab index.
     */
    class CheckItem extends AbsCheckItem{

        private GUserData userdata;
        Image img,img2;
        CheckItem(Image img,Image img2){
            this.addActor(img);
            if(img2!=null)this.addActor(img2);
            this.img = img;
            this.img2 = img2;
            this.setBounds(0,0,img.getWidth(),img.getHeight());

            img.setVisible(true);
            if(img2!=null){
                img2.setVisible(false);
                CoordTools.centerTo(this,img2);
            }
        }

        @Override
        public void checked() {
            // Clearing pagerGroup drops the previous pager before a new one is added, so only one
            // pager is ever shown.
            WareHouseSelectGroup.this.pagerGroup.clear();
            img.setVisible(true);
            // A one-image tab shows its state by tint (white when checked, gray when unchecked); a
            // two-image tab swaps images.
            if(img2==null)
            img.setColor(Color.WHITE);
            else
            img2.setVisible(false);
            // The name must be an integer string; otherwise parseInt throws NumberFormatException.
            caseID = Integer.parseInt(getName());
            int mode =0;

            // 按界面类型和选中的页签决定模式
            switch(type){
                case 0:
                    switch (caseID){
                        case 0:
                            mode=0;
                            break;
                        default:
                            mode=2;
                            break;
                    }
                    break;
                case 1:
                    switch (caseID){
                        case 0:
                            mode=2;
                            break;
                        default:
                            mode=0;
                            break;
                    }
                    break;
                case 2:
                    switch (caseID){
                        case 0:
                            mode=1;
                            break;
                        default:
                            mode=3;
                            break;
                    }
                    break;
                case 3:
                    switch (caseID){
                        case 0:
                            mode=3;
                            break;
                        default:
                            mode=1;
                            break;
                    }
                    break;
                default:
                    mode=0;
                    break;

            }
            // Both the initial and the current mode on the context are set, so onClick later
            // routes by this tab's choice.
            context.setModeInit(mode);
            context.setMode(mode);

            int mode1 = 0;
            // Translates the mode into the pager's own mode value: 0 stays 0 and 1 stays 1, 2
            // becomes 13 and 3 becomes 14. For example, type 1 with tab 0 gives mode 2 and a pager
            // built with 13.
            switch (mode){
                case 0:
                    mode1=0;
                    break;
                case 1:
                    mode1=1;
                    break;
                case 2:
                    mode1=13;
                    break;
                case 3:
                    mode1=14;
                    break;
                default:
                    mode1=0;
                    break;
            }
            userdata = GUserData.getUserData();
            // The pager is sized to pagerGroup, 420x570, and replaces the shared pager field read
            // by onClick and the tutorial.
            pager = new PagerGridSelect(ATLASHouse,ATLASIcon, WareHouseSelectGroup.this.pagerGroup.getWidth(), pagerGroup.getHeight(),mode1);
            pager.create();
            pagerGroup.addActor(pager);

        }

        @Override
        public void unChecked() {
            // Gray tint for a single-image tab; otherwise the checked image is hidden and its
            // alternate shown.
            if(img2==null)
            img.setColor(Color.GRAY);
            else{
                img.setVisible(false);
                img2.setVisible(true);
            }

        }
    }
}

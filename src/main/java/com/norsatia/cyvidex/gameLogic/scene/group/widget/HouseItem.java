/*
 * Builds one inventory tile for an Item as a scene2d group. create() stacks the background,
 * selection frame, icon, lock and equipped badges, check boxes, text labels and a quality glow, in
 * that draw order. The constructor only records the item and a kind code in type (0 equip, 1
 * resource, 2 exp item, 3 core), which setTxt and setMode branch on. setMSize, if used, must run
 * before create, because setBg and setIcon read size, bgName and isMSize. After creation, setMode,
 * checked and unChecked switch which indicators show, and the update methods resync the badges
 * with the item's own state.
 */
package com.norsatia.cyvidex.gameLogic.scene.group.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.norsatia.cyvidex.core.exSprite.GNumSprite;
import com.norsatia.cyvidex.core.exSprite.particle.GParticleSprite;
import com.norsatia.cyvidex.core.util.GLayer;
import com.norsatia.cyvidex.core.util.GStage;
import com.norsatia.cyvidex.gameLogic.flyer.bullet.PEffectGroup;
import com.norsatia.cyvidex.gameLogic.game.GData;
import com.norsatia.cyvidex.gameLogic.game.GUserData;
import com.norsatia.cyvidex.gameLogic.game.item.Core;
import com.norsatia.cyvidex.gameLogic.game.item.Equip;
import com.norsatia.cyvidex.gameLogic.game.item.ExpItem;
import com.norsatia.cyvidex.gameLogic.game.item.Icon;
import com.norsatia.cyvidex.gameLogic.game.item.Item;
import com.norsatia.cyvidex.gameLogic.game.item.Resource;
import com.norsatia.cyvidex.gameLogic.scene.frame.CommonUtils;
import com.norsatia.cyvidex.gameLogic.scene.frame.CoordTools;
import com.norsatia.cyvidex.gameLogic.scene.frame.ManageGroup;
import com.norsatia.cyvidex.gameLogic.scene.group.ItemInfoGroup;
import com.norsatia.cyvidex.gameLogic.scene.mainScene.GScene;

public class HouseItem extends AbsCheckTableItem{
    private GParticleSprite pItemMax;
    private float DELAY =0.3f;
    private Label txtName=null;
    private Label txtSkill=null;
    private Label txtAttr=null;
    private Label txtAttrNum=null;
    private Label txtPrice=null;

    private float delaytime =DELAY;
    /**
     * Clicks counted since the last unChecked; in L size a second click while checked opens the
     * info popup.
     */
    private int clickCount=0;
    /**
     * True once a pan or fling starts and reset on each touch down, so a drag that ends on the
     * tile is not treated as a click.
     */
    protected boolean isPan;

    private Icon icon;
    private TextureAtlas ATLASUI;
    private ManageGroup stateGroup;
    private Item item;
    private Image imgselect;
    private Image imgCheck;
    private Image imgUnCheck;
    private Image imgEquip;
    private Image imgLock;
    private Image imgBg;
    /**
     * Icon size code passed to getIconCopy; setMSize changes it to 'M' together with the
     * background region name.
     */
    private char size='L';
    private String bgName="17";
    private boolean isLock;
    private boolean isEquiped;
    private boolean isMSize;
    private boolean isShow;

    /**
     * Kind code set in the constructor: 0 Equip, 1 Resource, 2 ExpItem, 3 Core.
     */
    private int type;


    @Override
    public void act(float delta) {
        super.act(delta);

    }

    /**
     * The instanceof tests run in turn, so for an item matching several classes the last matching
     * test wins; an item matching none keeps the int default 0.
     */
    public HouseItem(TextureAtlas ATLASUI, TextureAtlas atlasNum, Item item) {
        this.ATLASUI=ATLASUI;
        this.stateGroup=new ManageGroup();
        stateGroup.setPosition(0,0);
        // Disabled so this top overlay layer never takes touches meant for the tile itself.
        stateGroup.setTouchable(Touchable.disabled);
        this.item=item;
        if(item instanceof Equip){
            type=0;
        }
        if(item instanceof ExpItem){
            type=2;
        }
        if(item instanceof Resource){
            type=1;
        }

        if(item instanceof Core){
            type=3;
        }
    }


    /**
     * Adds a glow only to L-size tiles: quality 3 gets the purple effect, quality 2 the blue one,
     * any other quality none, and pItemMax then stays null. create calls this last, so the effect
     * group is drawn above every other child.
     */
    private void initParticles(){

        PEffectGroup pEffectGroup=new PEffectGroup();
        this.addActor(pEffectGroup);
        if(!isMSize){
            if(item.getQuality()==3){


                pItemMax= GData.getNewParticleSprite("itemlightpurple");
                pEffectGroup.addActor(pItemMax);                   //加了特效
                CommonUtils.setParticleState(this,pItemMax, -2, -20);

            }
            else if(item.getQuality()==2){

                pItemMax= GData.getNewParticleSprite("itemlightblue");
                pEffectGroup.addActor(pItemMax);
                CommonUtils.setParticleState(this,pItemMax, -2, -20);

            }
        }
    }

    private void setBg(){

        imgBg=new Image(ATLASUI.findRegion(bgName));
        this.addActor(imgBg);
        // The tile's size comes from the background region, so all later child positions are
        // relative to that area.
        this.setBounds(0,0,imgBg.getWidth(),imgBg.getHeight());

        if(!isMSize){
            imgselect=new Image(ATLASUI.findRegion("34"));
        }else {
            imgselect=new Image(ATLASUI.findRegion("34-2"));
            CommonUtils.setAlpha(imgBg,0);
            CommonUtils.setAlpha(imgselect,0);  // 默认不显示
        }

        CoordTools.centerTo(imgBg,imgselect);
        if(!isMSize){
            // Small offset that lines the L-size selection frame up with the background art.
            imgselect.moveBy(-1,-6);
        }
        this.addActor(imgselect);
        // Stays hidden until checked() runs in mode 1.
        imgselect.setVisible(false);

    }


    private void setIcon(){

        // Takes an icon copy in the size code chosen before create.
        icon=item.getIconCopy(this.size);
        if(!isMSize){
            icon.setPosition(9, 10);
        }else {
            icon.setPosition(13,12);
        }

        imgLock=new Image(ATLASUI.findRegion("66"));
        // Add order sets draw order: icon over background, lock badge over icon, then equip badge,
        // check boxes and stateGroup on top.
        this.addActor(icon);


        this.addActor(imgLock);

        CoordTools.centerTo(icon, imgLock);
        imgLock.moveBy(30,-12);  //调整位置
        imgLock.setVisible(false);

        imgEquip=new Image(ATLASUI.findRegion("8"));
        this.addActor(imgEquip);  //显示


        imgCheck=new Image(ATLASUI.findRegion("7"));
        // Both check images share one position; setMode and checked/unChecked decide which one
        // shows.
        imgCheck.setPosition(8,86);
        imgUnCheck=new Image(ATLASUI.findRegion("6"));
        imgUnCheck.setPosition(8,86);
        this.addActor(imgCheck);
        this.addActor(imgUnCheck);
        this.addActor(stateGroup);

    }

    private void setLitener(){


        // Tracks whether the current touch became a drag, so the click listener below can ignore
        // it.
        this.addListener(new ActorGestureListener(){

            @Override
            public void fling(InputEvent event, float velocityX, float velocityY, int button) {
                isPan=true;
                super.fling(event, velocityX, velocityY, button);
            }

            @Override
            public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
                isPan=true;
                super.pan(event, x, y, deltaX, deltaY);
            }

            @Override
            public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
                isPan=false;
                super.touchDown(event, x, y, pointer, button);
            }
        });


        this.addListener(new ClickListener(){

            @Override
            public void clicked(InputEvent event, float x, float y) {

                // In mode 2 and after a drag the click ends here, so neither opens the info popup.
                if(mode==2||isPan){
                    return;
                }
                if (!isMSize){
                    clickCount++;
                    // Example: the first click makes clickCount 1 and nothing opens; a second
                    // click while isChecked is true makes it 2 and opens ItemInfoGroup on the top
                    // layer. unChecked sets the count back to 0.
                    if(clickCount>=2&&isChecked){
                        GStage.addToLayer(GLayer.top, new ItemInfoGroup(HouseItem.this).create().setAction());
                    }
                    super.clicked(event, x, y);

                }else {
                   // M-size tiles open the info popup on every click, with no checked state
                   // needed.
                   GStage.addToLayer(GLayer.top, new ItemInfoGroup(HouseItem.this).create().setAction());
                }

            }
        });
    }

    /**
     * Only M-size tiles show a count; the cast means an M-size tile must hold a Resource, or a
     * ClassCastException is thrown.
     */
    private void setNum(){

        if(isMSize){

            GNumSprite item = new GNumSprite(ATLASUI.findRegion("65"),  ((Resource)(Resource)this.item).getNum(), -2);
            this.addActor(item);
            item.setAnchor(8);
            item.setPosition(87, 87);
        }
    }

    /**
     * Rebuilds the labels from the item's current values; removing the old ones first lets showExp
     * call this again without leaving stale labels on the tile. In M size no labels are built, so
     * the label fields stay null.
     */
    private void setTxt(){


        if(txtAttr !=null) txtAttr.remove();
        if(txtAttrNum !=null) txtAttrNum.remove();
        if(txtName !=null) txtName.remove();
        if(txtPrice !=null) txtPrice.remove();
        if(txtSkill !=null) txtSkill.remove();


        // Resources (type 1) get only the name label; the other kinds add an attribute row and a
        // price label.
        if(!isMSize){

            txtName= CommonUtils.getTextBitmap(item.getName(), Color.WHITE,0.75f);
            txtName.setPosition(7, 124);
            txtName.setWidth(126);
            this.addActor(txtName);

            // Cores show an attack row with their power, plus a price label that starts hidden.
            if(type==3){

                Core coreItem=(Core)item;


                txtAttr= CommonUtils.getTextBitmap("攻击", Color.WHITE,.75f);
                txtAttrNum= CommonUtils.getTextBitmap(coreItem.getPower() + "", Color.YELLOW,.75f);


                CoordTools.MarginBottomTo(txtName, txtAttr, 3);

                txtAttr.setX(7);
                CoordTools.centerOffestTo(txtAttr, txtAttrNum, 0, 0);

                CoordTools.MarginRightTo(txtAttr, txtAttrNum, 2);
                this.addActor(txtAttr);
                this.addActor(txtAttrNum);



               // The [YELLOW]...[] pair is libGDX colour markup around the price number.
               txtPrice=CommonUtils.getTextBitmap("价格 ●[YELLOW]"+item.getPrice()+"[]", Color.WHITE,.75f);
                this.addActor(txtPrice);
              //改位置
                txtPrice.setX(7);

                CoordTools.MarginBottomTo(txtName,txtPrice,2);

                // Hidden here; setMode(2) shows it instead of the attack row.
                txtPrice.setVisible(false);

                txtPrice.setWidth(80);
                // With showExp(true) the same label shows the experience value in place of the
                // price and widens from 80 to the name width of 126.
                if(isShow){
                    txtPrice.setText("经验值 [YELLOW]"+coreItem.getExp()+"[]");
                    txtPrice.setWidth(126);
                }
            }

            // Equips add a green skill line beside the name, then the same attack row and price
            // label as cores.
            if(type==0){

                Equip equipItem=(Equip) this.item;


                txtSkill= CommonUtils.getTextBitmap(equipItem.getSkill(), Color.GREEN, .75f);
                txtAttr= CommonUtils.getTextBitmap("攻击", Color.WHITE,.75f);
                txtAttrNum= CommonUtils.getTextBitmap(equipItem.getPower() + "", Color.YELLOW,.75f);



                CoordTools.centerTo(txtName, txtSkill);
                CoordTools.MarginInnerRightTo(imgBg, txtSkill, 2);
                CoordTools.MarginBottomTo(txtName, txtAttr,3);

                txtAttr.setX(7);
                CoordTools.centerOffestTo(txtAttr, txtAttrNum, 0, 0);

                CoordTools.MarginRightTo(txtAttr,txtAttrNum,2);
                this.addActor(txtSkill);
                this.addActor(txtAttr);
                this.addActor(txtAttrNum);


                txtPrice=CommonUtils.getTextBitmap("价格 ●[YELLOW]"+item.getPrice()+"[]", Color.WHITE,.75f);
                this.addActor(txtPrice);
                txtPrice.setX(7);
                CoordTools.MarginBottomTo(txtName, txtPrice,2);

                txtPrice.setVisible(false);

                txtPrice.setWidth(80);
                if(isShow){
                    txtPrice.setText("经验值 [YELLOW]"+equipItem.getExp()+"[]");
                    txtPrice.setWidth(126);
                }
            }

            // Exp items use the attribute row for their experience value rather than an attack
            // figure.
            if(type==2){

                ExpItem expItem=(ExpItem) this.item;
                txtAttr= CommonUtils.getTextBitmap("经验值 ", Color.WHITE,.75f);
                txtAttrNum= CommonUtils.getTextBitmap(expItem.getExp() + "", Color.YELLOW,.75f);


                CoordTools.MarginBottomTo(txtName, txtAttr, 2);
                txtAttr.setX(7);
                CoordTools.centerOffestTo(txtAttr, txtAttrNum, 0, 0);

                CoordTools.MarginRightTo(txtAttr, txtAttrNum, -18);
                this.addActor(txtAttr);
                this.addActor(txtAttrNum);


                txtPrice=CommonUtils.getTextBitmap("价格 ●[YELLOW]"+item.getPrice()+"[]", Color.WHITE,.75f);
                this.addActor(txtPrice);
                txtPrice.setX(7);
                CoordTools.MarginBottomTo(txtName,txtPrice,2);

                txtPrice.setVisible(false);

                txtPrice.setWidth(80);
                if(isShow){
                    txtPrice.setText("经验值 [YELLOW]"+expItem.getExp()+"[]");
                    txtPrice.setWidth(126);
                }

            }





        }
    }

    /**
     * setBg must run first, since it creates imgBg and sets the bounds that later layout uses;
     * setMode(1) needs the images and labels built by setBg, setIcon and setTxt; the badges are
     * synced from the item only after all of them exist.
     */
    public HouseItem create(){

        setBg();   //base
        setIcon(); //base
        setTxt();
        setNum();
        setMode(1);
        setLitener();

        // Cores read their coreed and locked flags; other items go through the Equip checks, which
        // leave both badges hidden unless the item is an Equip.
        if(!(item instanceof Core)){
            updateEquip();
            updateLock();
        }else {
            updateCore();
            updateCoreLock();
        }

       initParticles();
        return this;
    }


    public void setAction(){

    }


    public void setIcon(Icon icon) {
        this.icon = icon;
    }

    public int getPrice(){
        return item.getPrice();
    }

    /**
     * isEquiped is refreshed only for Equip items; for others its current value, false unless set
     * earlier, decides the badge.
     */
    public void updateEquip(){
        if(item instanceof Equip){
            isEquiped=((Equip)item).isEquiped();
        }
        imgEquip.setVisible(isEquiped);
    }

    public void updateCore(){
        if(item instanceof Core){
            isEquiped=((Core)item).isCoreed();
        }
        imgEquip.setVisible(isEquiped);
    }


    /**
     * Same pattern as updateEquip, for the lock badge.
     */
    public void updateLock(){
        if(item instanceof Equip){
            isLock=((Equip)item).isLocked();
        }

        imgLock.setVisible(isLock);
    }

    public void updateCoreLock(){
        if(item instanceof Core){
            isLock=((Core)item).isLocked();
        }

        imgLock.setVisible(isLock);
    }



    /**
     * Precondition: the item is an Equip, or the cast throws; it becomes the user's equip and the
     * player plane is refreshed.
     */
    public void equipedMe(){   //装备
        GUserData.getUserData().setEquip((Equip) item);
        GScene.getUserPlane().updateUserEquip();
    }

    /**
     * Precondition: the item is a Core, or the cast throws; it becomes the user's core and the
     * player plane is refreshed.
     */
    public void coreMe(){      //镶核心
        GUserData.getUserData().setCore((Core)item);
        GScene.getUserPlane().updateUserCore();
    }

    public boolean isEquiped() {
        return isEquiped;
    }

    public boolean isLock() {
        return isLock;
    }

    /**
     * Changes only the item's lock state; isLock and imgLock are left as they are, so call
     * updateLock or updateCoreLock afterwards to refresh the badge. Items that are neither Equip
     * nor Core are ignored.
     */
    public void setLock(boolean b) {

        if(item instanceof com.norsatia.cyvidex.gameLogic.game.item.Equip){
            if(b==false){
                ((Equip)item).unlock();
            }else {
                ((Equip)item).lock();
            }
        }else if(item instanceof com.norsatia.cyvidex.gameLogic.game.item.Core){
            if(b==false){
                ((Core)item).unlock();
            }else {
                ((Core)item).lock();
            }
        }

    }

    public Icon getIcon() {
        return this.icon;
    }

    public Item getItem() {
        return item;
    }

    /**
     * Call before create: switches to M icons, the M background region and the count display
     * instead of labels.
     */
    public void setMSize(){
        isMSize=true;
        this.size='M';
        this.bgName="33";
    }


    /**
     * Clears the checked flag and the click count; mode 1 hides the selection frame, mode 2 shows
     * the empty check box, and other modes change nothing visible.
     */
    @Override
    public void unChecked() {
        clickCount=0;
        isChecked=false;
        switch (mode){
            case 1:
                imgselect.setVisible(false);
                break;
            case 2:
                imgCheck.setVisible(false);
                imgUnCheck.setVisible(true);
                break;
            case 3:
                break;
            case 4:
                break;
            default:break;
        }
    }

    /**
     * Mirror of unChecked: mode 1 shows the selection frame, mode 2 shows the ticked box, and the
     * click count is left unchanged.
     */
    @Override
    public void checked() {
        isChecked=true;
        switch (mode){
            case 1:
                imgselect.setVisible(true);
                break;
            case 2:
                imgCheck.setVisible(true);
                imgUnCheck.setVisible(false);
                break;
            case 3:
                break;
            case 4:
                break;
            default:break;
        }
    }

    @Override
    public void setMode(int mode) {
        // Mode 1 hides every selection indicator and shows the attribute row; mode 2 shows the
        // empty check box and swaps the attribute row for the price. The label branch assumes L
        // size, the only size in which these labels exist.
        switch (mode){
            case 1:
                imgselect.setVisible(false);
                imgCheck.setVisible(false);
                imgUnCheck.setVisible(false);
                if(type==0||type==2||type==3){     //资源类不显示属性
                    txtAttr.setVisible(true);
                    txtAttrNum.setVisible(true);
                    txtPrice.setVisible(false);
                }
                break;
            case 2:
                imgselect.setVisible(false);
                imgCheck.setVisible(false);
                imgUnCheck.setVisible(true);
                if(type==0||type==2||type==3){     //资源类不显示属性
                    txtAttr.setVisible(false);
                    txtAttrNum.setVisible(false);
                    txtPrice.setVisible(true);
                }

                break;
            case 3:

                break;
            case 4:

                break;
            default:break;
        }
        super.setMode(mode);
    }


    /**
     * Stores the flag and rebuilds the labels so the price label switches between price and
     * experience value.
     */
    public void showExp(boolean b){
        isShow=b;
        setTxt();
    }

    public Label getTxtName() {
        return txtName;
    }
}

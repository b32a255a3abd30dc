/*
 * Shows ad popups and buttons built from libGDX actors and turns each ad outcome into awards and
 * UI changes. A click calls sendAD, which keeps only the newest ADNoticeInterface callback. It
 * then blocks further sends for 0.6 seconds and passes the id to
 * GMain.crossInterface.sendGuangGao. The outcome returns through the singleton's sendSuccess,
 * sendFail or sendCancel, which wait another 0.6 seconds, grant awards through successAD, close an
 * id 9 popup and then call the stored callback. Static flags and fields carry state between these
 * steps. Artwork comes from a Texture cache keyed by file name.
 */
package com.norsatia.cyvidex.gameLogic.ad;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.ObjectMap;
import com.norsatia.net.NetUtil;
import com.norsatia.cyvidex.GMain;
import com.norsatia.cyvidex.core.exSprite.GNumSprite;
import com.norsatia.cyvidex.core.util.GAssetManagerImpl;
import com.norsatia.cyvidex.core.util.GAssetsManager;
import com.norsatia.cyvidex.core.util.GLayer;
import com.norsatia.cyvidex.core.util.GRecord;
import com.norsatia.cyvidex.core.util.GStage;
import com.norsatia.cyvidex.gameLogic.game.GUserData;
import com.norsatia.cyvidex.gameLogic.scene.OpenScreen;
import com.norsatia.cyvidex.gameLogic.scene.frame.CommonUtils;
import com.norsatia.cyvidex.gameLogic.scene.mainScene.GMap;

import java.util.Calendar;

/**
 * Stage group used as a singleton; only its three outcome methods and act are instance members,
 * and all other behaviour is static.
 */
public class ADMessage extends Group {
    /**
     * Holds at most one callback, because sendAD clears it before adding; delayToDo reads it with
     * peek, so an outcome always reaches the most recently registered callback.
     */
    private static Array<ADNoticeInterface> noticeArrays = new Array(1);
    private static ADMessage me;
    /**
     * Set when sendAD issues a request and cleared after 0.6 seconds by that call's timer or by
     * delayToDo; while it is true, sendAD still replaces the callback but does not send.
     */
    private static boolean isSendStart = false;
    /**
     * Set by a cancel outcome before the callback runs, so a tipsDoubleGold call made from that
     * callback shows its tip; tipsDoubleGold clears it, so one cancel gives at most one tip.
     */
    static boolean isOpenDouble = false;
    /**
     * Chooses ggtips1 instead of ggtips2 in tipsDoubleGold, which resets it to false after reading
     * it.
     */
    public static boolean isOnceGet = false;

    /**
     * Built only through getADMessage, so the instance joins the top layer once.
     */
    public ADMessage() {
        GStage.addToLayer(GLayer.top,this);
    }

    public static void accountAD(){
        // The popup appears only when all three checks pass; otherwise nothing is added.
        if(ADInfo.isADSubPayOpen()) {
            if(OpenScreen.isCaseA!=0){
                if(GMain.crossInterface.isBestirAd()) {
                    // Shows the payid 9 popup on the max layer with empty callbacks, so only the
                    // popup's own award and close logic runs.
                    GStage.addToLayer(GLayer.max, initActivityGiftAD(9, new ADNoticeInterface() {
                        @Override
                        public void sendFail() {

                        }

                        @Override
                        public void sendCancel() {

                        }

                        @Override
                        public void sendSuccess() {

                        }
                    }));
                }
            }
        }
    }

    /**
     * Builds a full-screen popup with a mask behind the "xc" art and one button; tapping the
     * button grants the award list, sets the active-gift flag, saves the record and removes the
     * popup.
     */
    public static void activeGift(){
        TextureRegion texRegion = getAD2TextureRegion("xc");
        final Group activegroup = new Group();
        // The mask is added first so it draws beneath the art and button.
        activegroup.addActor((Image) CommonUtils.createImgMask(0.8F));
        Image image = new Image(texRegion);
        float centerX = image.getWidth() / 2;
        float centerY = image.getHeight() / 2;
        activegroup.addActor(image);

        activegroup.setSize(image.getWidth(), image.getHeight());

        texRegion = getAD2TextureRegion("ggbutton0");
        Image image1 = new Image(texRegion);
        // activegroup is never positioned, so these offsets are measured from its parent's origin.
        image1.setPosition(centerX,280f+centerY);
        activegroup.addActor(image1);

        image1.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                String[] datalist = {"Diamond@200","Gold@800","EndlessGoods@04@2","Card@10"};
                new NetUtil.Request().getAward(datalist);
                // The flag and the record are saved before the popup is removed, so the award
                // cannot be claimed again from the same popup.
                GUserData.setActiveGift(true);
                GRecord.writeRecorddata(0);
                if(activegroup!=null){
                    activegroup.remove();
                    activegroup.clear();
                }
            }
        });
        GStage.addToLayer(GLayer.max,activegroup);
    }

    /**
     * Holds the most recently built initActivityGiftAD popup; the close listener, the success
     * handler and remoreGroup all act on this field, not on the popup they were created with.
     */
    static Group group;
    /**
     * Handles a popup closed without watching: id 0 grants the list and clears the holiday flag,
     * id 9 grants the same list, id 1 only saves, and any other id does nothing.
     */
    public static void cancelAD(int id) {
        switch (id) {
            case 0:
                String[] dataList = {"Diamond@10", "Gold@50", "EndlessGoods@04@1", "Card@1"};
                new NetUtil.Request().getAward(dataList);
                GUserData.setADHolidayGift(false);
                GRecord.writeRecorddata(0);
                break;
            case 9:
                String[] dataList1 = {"Diamond@10", "Gold@50", "EndlessGoods@04@1", "Card@1"};
                new NetUtil.Request().getAward(dataList1);
                GRecord.writeRecorddata(0);
                break;
            case 1:
                GRecord.writeRecorddata(0);
                break;
        }
    }

    /**
     * Applies an ad outcome after 0.6 seconds: isSuccess 0 means success, 1 cancel and 2 fail, as
     * passed by the three instance methods at the end of the class.
     */
    private static void delayToDo(final int id , final int isSuccess){
        System.out.println("ADMessage.delayToDo()");
        final Actor tempActor = new Actor();
        tempActor.setBounds(0, 0, GMain.gameWidth(), GMain.gameHeight());
        tempActor.addAction(Actions.delay(0.6f, Actions.run(new Runnable() {
            @Override
            public void run() {
                switch (isSuccess){
                    case 0 :
                        System.err.println("sendSuccess!");
                        // On success the award is granted and the popup closed before the callback
                        // runs, so the callback sees the updated data.
                        successAD(id);
                        remoreGroup(id);
                        noticeArrays.peek().sendSuccess();
                        break;
                    case 1 :
                        System.err.println("sendCancel!");
                        // Set before the callback so that a tipsDoubleGold call made from
                        // sendCancel finds it true.
                        isOpenDouble = true;
                        remoreGroup(id);
                        noticeArrays.peek().sendCancel();
                        break;
                    case 2 :
                        System.err.println("sendFail!");
                        remoreGroup(id);
                        noticeArrays.peek().sendFail();
                        break;
                }
                // Clears the send guard as well, so a new sendAD can proceed once the outcome has
                // been handled.
                isSendStart = false;
                GStage.removeActor(tempActor);
            }

        }
        )));
        GStage.addToLayer(GLayer.top,tempActor);
    }

    /**
     * Textures stay in this map for the class's lifetime, keyed by file name under particle/logo.
     */
    private static final ObjectMap<String, Texture> ad2Textures = new ObjectMap<String, Texture>();

    /**
     * Loads particle/logo/<key>.png on first use and returns the cached Texture on later calls
     * with the same key.
     */
    private static Texture loadAD2Texture(String textureKey) {
        Texture texture = ad2Textures.get(textureKey);
        if (texture == null) {
            texture = new Texture(GAssetManagerImpl.reolver.resolve("particle/logo/"+textureKey+".png"));
            ad2Textures.put(textureKey, texture);
        }
        return texture;
    }

    /**
     * Wraps the whole cached texture in a new AtlasRegion, flipped vertically like
     * getAD2TextureRegion; GNumSprite takes this type.
     */
    public static TextureAtlas.AtlasRegion getAD2AtlasRegion(String textureKey) {
        Texture texture = loadAD2Texture(textureKey);
        TextureAtlas.AtlasRegion region = new TextureAtlas.AtlasRegion(texture, 0, 0, texture.getWidth(), texture.getHeight());
        region.flip(false,true);
        return region;
    }

    /**
     * Every call returns a new region over the Texture for this key from particle/logo, which is
     * loaded once and kept for reuse. The region is flipped vertically before it is returned.
     */
    public static TextureRegion getAD2TextureRegion(String textureKey){
        Texture texture = loadAD2Texture(textureKey);
        TextureRegion region = new TextureRegion(texture);
        region.flip(false,true);
        return region;
    }

    /**
     * Lazily creates the singleton; the constructor puts it on the top layer, so later calls
     * return that same staged instance.
     */
    public static ADMessage getADMessage(){
        if(me==null){
            me = new ADMessage();
        }
        return me;
    }

    /**
     * Picks the shop button frame: 2 (ggbutton0) when SHOWNUM at this count is false; otherwise 1
     * (ggbutton3) when getBtn_Click_Or_Watch is 1 and 0 (ggbutton4) for any other value.
     */
    private static int getBtnImageNum(int bADCount){
        int imageCell = 2;
        if(!ADInfo.SHOWNUM[bADCount]){
            int lastIndex = ADInfo.SHOWNUM.length-1;
        }else {
            if(ADInfo.getBtn_Click_Or_Watch()==0){
                imageCell = 0;
            }else if(ADInfo.getBtn_Click_Or_Watch()==1){
                imageCell = 1;
            }else {
                imageCell = 0;
            }
        }
       return imageCell;
    }

    /**
     * Starts from ggbutton2 when getBtn_Click_Or_Watch is 0 and from ggbutton1 otherwise; ids 4
     * and 9 replace that with their own art, and X and Y are used unchanged.
     */
    public static Image initADButton(int id,float X,float Y){
        TextureRegion lingquBtnregion = getAD2TextureRegion("ggbutton2");
        if (ADInfo.getBtn_Click_Or_Watch() == 0) {
            lingquBtnregion = getAD2TextureRegion("ggbutton2");
        } else {
            lingquBtnregion = getAD2TextureRegion("ggbutton1");
        }

        switch (id){
            case 4:
                lingquBtnregion = getAD2TextureRegion("ggfuhuo1");
                X=X+0;
                Y=Y+0;
                break;
            case 9:
                lingquBtnregion = getAD2TextureRegion("gkqingqudouble");
                break;
        }
        Image lingquBtnActor = new Image(lingquBtnregion);
        lingquBtnActor.setPosition(X,Y);
        return lingquBtnActor;
    }

    /**
     * Builds a five-frame button that sends ad id 8 when clicked. Frames 1 and 2 are the ready
     * states and frames 3 and 4 are the countdown states, with the odd or even choice depending on
     * whether getBtn_Click_Or_Watch is 0. The countdown disables touch until its Runnable switches
     * back to a ready frame.
     */
    public static void initADButton4Time(float x, float y, int align, Group group) {
        final Group thisGroup = new Group();

        final ActorSprite button = new ActorSprite(new TextureRegion[]{
                getAD2TextureRegion("ggbutton0"),
                getAD2TextureRegion("ggbutton6"),
                getAD2TextureRegion("ggbutton5"),
                getAD2TextureRegion("ggbutton6a"),
                getAD2TextureRegion("ggbutton5a")
        });
        thisGroup.setSize(button.getWidth(), button.getHeight());
        thisGroup.setPosition(x, y, align);
        thisGroup.addActor(button);

        // A countdown already running from an earlier success starts the button disabled, so
        // reopening the screen does not skip the wait.
        if (ADCountdown.getCurSec() > 0) {
            if(ADInfo.getBtn_Click_Or_Watch()==0) {
                button.setTexture(3);
            }else {
                button.setTexture(4);
            }
            button.setTouchable(Touchable.disabled);
            ADCountdown.showADCountdown(thisGroup, button.getX(Align.center), button.getY(Align.center), new Runnable() {
                @Override
                public void run() {
                    if(ADInfo.getBtn_Click_Or_Watch()==0) {
                        button.setTexture(1);
                    }else {
                        button.setTexture(2);
                    }
                    button.setTouchable(Touchable.enabled);
                }
            });
        } else {
            if(ADInfo.getBtn_Click_Or_Watch()==0) {
                button.setTexture(1);
            }else {
                button.setTexture(2);
            }
            button.setTouchable(Touchable.enabled);
        }

        button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                sendAD(8, new ADNoticeInterface() {
                    @Override
                    public void sendSuccess() {
                        if(ADInfo.getBtn_Click_Or_Watch()==0) {
                            button.setTexture(3);
                        }else {
                            button.setTexture(4);
                        }
                        button.setTouchable(Touchable.disabled);
                        ADCountdown.showADCountdown(thisGroup, button.getX(Align.center), button.getY(Align.center), new Runnable() {
                            @Override
                            public void run() {
                                if(ADInfo.getBtn_Click_Or_Watch()==0) {
                                    button.setTexture(1);
                                }else {
                                    button.setTexture(2);
                                }
                                button.setTouchable(Touchable.enabled);
                            }
                        });
                    }
                    @Override
                    public void sendFail() {

                    }
                    @Override
                    public void sendCancel() {

                    }
                });
            }
        });

        // With a null group the button is built but not placed anywhere.
        if (group != null) {
            group.addActor(thisGroup);
        }
    }

    /**
     * Returns a group holding one scaled "ggfree" image that sends ad id 1 and forwards each
     * outcome to noticeAdapter when it is not null.
     */
    public static Group initADFreeGift(float x,float y,final ADNoticeInterface noticeAdapter){
        Image image = new Image(getAD2TextureRegion("ggfree"));
        Group group = new Group();
        group.addActor(image);
        image.setScale(0.85f);
        image.setPosition(x+65,y-10);
        image.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // getTapCount above 1 means a rapid repeat tap, which is ignored so one burst of
                // taps sends a single request.
                if(getTapCount()<=1) {
                    sendAD(1, new ADNoticeInterface() {
                        @Override
                        public void sendSuccess() {
                            if (noticeAdapter != null) {
                                noticeAdapter.sendSuccess();
                            }
                        }
                        @Override
                        public void sendFail() {
                            if (noticeAdapter != null) {
                                noticeAdapter.sendFail();
                            }
                        }
                        @Override
                        public void sendCancel() {
                            if (noticeAdapter != null) {
                                noticeAdapter.sendCancel();
                            }
                        }
                    });
                }
            }
        });
        return group;
    }

    /**
     * Builds the masked gift popup for payid and stores it in the static group. Confirming sends
     * an ad with that payid. Closing calls cancelAD and then notifies noticeAdapter.sendCancel.
     * For payid 9 the "15" image also confirms, and a separate "tapskip" image closes the popup.
     */
    public static Group initActivityGiftAD(final int payid, final ADNoticeInterface noticeAdapter){
        TextureRegion texRegion = getAD2TextureRegion("gg_once");
        switch (payid){
            case 0:
                texRegion = getAD2TextureRegion("gg_once");
                break;
            case 1:
            case 9:
                texRegion = getAD2TextureRegion("gg_double");
                // The warning art is used once: the flag is cleared here, so the next payid 1 or 9
                // popup shows gg_double again.
                if (GMap.isWarningAD){
                    texRegion = getAD2TextureRegion("gg_double1");
                    GMap.isWarningAD = false;
                }
                break;
            case 4:
                texRegion = GAssetsManager.getTextureAtlas("ui/ui_gift.pack").findRegion("7");
                break;
        }
        // Replaces any earlier popup reference, so building a second popup before closing the
        // first leaves the first unreachable through this field.
        group = new Group();
        Image image = (Image) CommonUtils.createImgMask(0.8F);
        group.addActor(image);
        final Group receive = new Group();
        Image image1 = new Image(texRegion);
        final float centerX = image1.getWidth() / 2;
        final float centerY = image1.getHeight() / 2;
        receive.addActor(image1);
        receive.setSize(image1.getWidth(), image1.getHeight());

        Image image2 = initADButton(payid,50+centerX,300+centerY);
        receive.addActor(image2);

        Image image3 = new Image(GAssetsManager.getTextureAtlas("ui/ui_gift.pack").findRegion("15"));
        receive.addActor(image3);
        if (payid != 9) {
            image3.setPosition(-200 + centerX, 30 + centerY);
        } else {
            // For payid 9 the image sits 40 pixels higher because it becomes a second confirm
            // button rather than the close control.
            image3.setPosition(-200 + centerX, 30 + centerY+40);
        }
        image3.setScale(1.5f);

        ClickListener listenerSure = new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if(getTapCount()<=1) {
                        sendAD(payid, new ADNoticeInterface() {
                            @Override
                            public void sendSuccess() {
                                if (group!=null) {
                                    System.out.println("group have---");
                                    group.remove();
                                    group.clear();
                                }
                                    if (noticeAdapter != null) {
                                        noticeAdapter.sendSuccess();
                                    }
                            }

                            @Override
                            public void sendFail() {
                                if(group!=null) {
                                    group.remove();
                                }
                                noticeAdapter.sendFail();
                            }

                            @Override
                            public void sendCancel() {
                                // Payids 0, 5 and 7 set isOnceGet and fall through to case 1, so
                                // all four show the tip inside receive. With isOnceGet set, the
                                // tip uses ggtips1. Payid 9 grants the award list instead.
                                switch (payid) {
                                    case 0:
                                    case 5:
                                    case 7:
                                        isOnceGet = true;
                                    case 1:
                                        tipsDoubleGold(centerX, centerY, receive);
                                        break;
                                    case 9:
                                        String[] dataList = {"Diamond@10", "Gold@50", "EndlessGoods@04@1", "Card@1"};
                                        new NetUtil.Request().getAward(dataList);
                                        break;
                                }
                            }
                        });
                }
            }
        };

        // Closing removes the popup, grants the cancelAD award for payid and then notifies the
        // caller, in that order.
        ClickListener listenerClose = new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if(getTapCount()<=1) {
                    group.remove();
                    cancelAD(payid);
                    if (noticeAdapter != null) {
                        noticeAdapter.sendCancel();
                    }
                }
            }
        };
        System.out.println("PopUp.createPopWindows() sure,X:"+image2.getX()+",Y:"+image2.getY());
        System.out.println("PopUp.createPopWindows() close,X:"+image3.getX()+",Y:"+image3.getY());
        image2.addListener(listenerSure);
        if (payid != 9) {
            image3.addListener(listenerClose);
        }else {
            image3.addListener(listenerSure);
        }

        // Only payid 9 gets a separate skip control, because its "15" image was given the confirm
        // listener above.
        if (9 == payid) {
            TextureRegion texRegion1 = getAD2TextureRegion("tapskip");
            Image image4 = new Image(texRegion1);
            receive.addActor(image4);
            image4.setPosition(55f + centerX, 30 + centerY + 330f);
            image4.addListener(listenerClose);
        }

        // Alignment 0 has neither left/right nor top/bottom bits, so libGDX centres receive on
        // this point: 100 pixels below the stage centre.
        receive.setPosition(GMain.gameWidth()/2,GMain.gameHeight()/2-100,0);
        group.addActor(receive);
        return group;
    }

    /**
     * Shop-button state shared between initShopADButton and setShow; only the last built shop
     * button is tracked, and setShow needs initShopADButton to have run first.
     */
    private static ActorSprite bg;
    private static GNumSprite left, right;
    private static Group buttonGroup;
    private static int bADCount;
    /**
     * Builds the shop ad button with two number sprites over a three-frame background, refreshing
     * it through setShow after each outcome.
     */
    public static void initShopADButton(float x, float y, int align, Group group) {
        buttonGroup = new Group();

        // 判断是否是新的一天
        if (GUserData.getShowShopADTime() != Calendar.getInstance().get(Calendar.DAY_OF_YEAR)) {
            // The count restarts whenever the stored day differs from the current DAY_OF_YEAR.
            GUserData.setShowShopADCount(0);
            GUserData.setShowShopADTime(Calendar.getInstance().get(Calendar.DAY_OF_YEAR));
        }

        bADCount =  ADInfo.getShowShopADCount();
        // 括号 + 免费标签
        TextureRegion textureRegion4 = getAD2TextureRegion("ggbutton4");
        TextureRegion textureRegion3 = getAD2TextureRegion("ggbutton3");
        // 广告按钮
        TextureRegion textureRegion1 = getAD2TextureRegion("ggbutton0");

        bg = new ActorSprite(new TextureRegion[]{ textureRegion4, textureRegion3, textureRegion1});
        buttonGroup.setSize(bg.getWidth(), bg.getHeight());
        buttonGroup.setPosition(x, y, align);
        buttonGroup.addActor(bg);

        float bgCenterX = bg.getWidth()/2;
        float bgCenterY = bg.getHeight()/2;

        TextureAtlas.AtlasRegion atlasRegion = getAD2AtlasRegion("ggshangchen2");
        // Falls back to 0 when the count is past the end of LNUM; setShow then sets the real left
        // and right values.
        left = new GNumSprite(atlasRegion, bADCount  < ADInfo.LNUM.length ? ADInfo.LNUM[bADCount]:0, -1, (byte) 0);
        left.setPosition(bgCenterX - 22, bgCenterY);
        buttonGroup.addActor(left);

        right = new GNumSprite(atlasRegion, bADCount  < ADInfo.LNUM.length ? ADInfo.LNUM[bADCount]:0, -1, (byte) 0);
        right.setPosition(bgCenterX + 8, bgCenterY);
        buttonGroup.addActor(right);

        setShow();

        buttonGroup.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if(getTapCount()<=1) {
                // When SHOWNUM is true at this count, a tap sends ad id 2. Otherwise successAD(3)
                // is applied at once, which raises the count and grants the case 8 list without
                // any ad.
                if (ADInfo.SHOWNUM[bADCount]) {
                        sendAD(2, new ADNoticeInterface() {
                            @Override
                            public void sendSuccess() {
                                setShow();
                            }

                            @Override
                            public void sendFail() {
                            }

                            @Override
                            public void sendCancel() {
                                // A cancel still refreshes the button, then sets isOnceGet so the
                                // centred stage tip uses ggtips1.
                                setShow();
                                isOnceGet = true;
                                tipsDoubleGold(GMain.gameWidth()/2,GMain.gameHeight()/2,null);
                            }
                        });
                } else {
                    successAD(3);
                    setShow();
                }
                }
            }
        });

        group.addActor(buttonGroup);
    }

    /**
     * Rereads the daily count and shows the button only while the count is below SHOWNUM.length -
     * 1. For example, with five entries, counts 0 to 3 show the button and 4 hides it.
     */
    private static void setShow() {
        bADCount = ADInfo.getShowShopADCount();
        if (bADCount < ADInfo.SHOWNUM.length-1) {
            buttonGroup.setVisible(true);
            bg.setTexture(getBtnImageNum(bADCount));
            left.setNum(ADInfo.LNUM[bADCount]);
            right.setNum(ADInfo.RNUM[bADCount]);
            left.setVisible(ADInfo.SHOWNUM[bADCount]);
            right.setVisible(ADInfo.SHOWNUM[bADCount]);
        } else {
            buttonGroup.setVisible(false);
        }
    }
    /**
     * Grants the award for a successful id and always writes record 0 afterwards. Id 2 only raises
     * the shop count. Id 3 raises it and falls through into case 8's award list. Ids outside the
     * cases only save.
     */
    public static void successAD(int id){
        switch (id){
            case 0 :
                String[] dataList = {"Diamond@10","Gold@50","EndlessGoods@04@1","Card@1"};
                new NetUtil.Request().getAward(dataList);
                GUserData.setADHolidayGift(false);
                break;
            case 1:
                String[] data = {"Gold@800"};
                new NetUtil.Request().getAward(data);
                ADInfo.setDailyADGiftclose(true);
                break;
            case 2:
                ADInfo.setShowShopADCount(ADInfo.getShowShopADCount()+1);
                break;
            case 3:
                ADInfo.setShowShopADCount(ADInfo.getShowShopADCount()+1);
            case 8:
                String[] dataList7 = {"Diamond@10","Gold@50","EndlessGoods@04@1","Card@1"};
                new NetUtil.Request().getAward(dataList7);
                break;
            case 7:
                String[] dataList71 = {"Diamond@10","Gold@50","EndlessGoods@04@1","Card@1"};
                new NetUtil.Request().getAward(dataList71);
                break;
            case 9:
                String[] dataList1 = {"Diamond@20","Gold@100","EndlessGoods@04@2","Card@2"};
                new NetUtil.Request().getAward(dataList1);
                break;
        }
        GRecord.writeRecorddata(0);
        System.err.println("43214ADInfo.getShowShopADCount() == "+ ADInfo.getShowShopADCount());
    }

    /**
     * Despite their names, the first two parameters are the point the tip and mask are centred on.
     * When isOpenDouble is set, the method shows a mask, tip art and a full-size touch catcher.
     * These go into group, or onto the stage top layer when group is null. A tap or a 5-second
     * timer removes all three.
     */
    public static void tipsDoubleGold(float gameWidth,float gameHeight,Group group){
        if(isOpenDouble) {
            isOpenDouble = false;
            TextureRegion texRegion =getAD2TextureRegion(!isOnceGet?"ggtips2":"ggtips1");
            Image adGiftImg = new Image(texRegion);
            isOnceGet = false;
            // For example, a centre of (360, 640) and a 200 by 100 image put the image's corner at
            // (260, 590).
            adGiftImg.setPosition(gameWidth - adGiftImg.getWidth() / 2, gameHeight - adGiftImg.getHeight() / 2);
            // The mask and image ignore touch so that taps reach allTouch, which is added last and
            // so sits on top.
            adGiftImg.setTouchable(Touchable.disabled);
            final Image mengban = (Image) CommonUtils.createImgMask(0.8F);
            mengban.setVisible(true);
            mengban.setPosition(gameWidth - mengban.getWidth() / 2, gameHeight - mengban.getHeight() / 2);
            mengban.setTouchable(Touchable.disabled);
            final Image imageGroup = adGiftImg;
            final Group allTouch = new Group();
            allTouch.setSize(mengban.getWidth(), mengban.getHeight());
            allTouch.addListener(new ClickListener(){
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    if(getTapCount()<=1) {
                        if(group!=null) {
                            group.removeActor(imageGroup);
                            group.removeActor(mengban);
                            group.removeActor(allTouch);
                        }else {
                            GStage.removeActor(mengban);
                            GStage.removeActor(imageGroup);
                            GStage.removeActor(allTouch);
                        }
                    }
                }
            });
            if(group!=null){
                group.addActor(mengban);
                group.addActor(imageGroup);
                group.addActor(allTouch);
            }else {
                GStage.addActor(mengban, GLayer.top);
                GStage.addActor(imageGroup, GLayer.top);
                GStage.addActor(allTouch, GLayer.top);
            }
            // The timer removes the same three actors as a tap; it is attached to the image, so it
            // stops if a tap removes the image first.
            imageGroup.addAction(Actions.delay(5, Actions.run(new Runnable() {
                @Override
                public void run() {
                    if(group!=null){
                        group.removeActor(imageGroup);
                        group.removeActor(mengban);
                        group.removeActor(allTouch);
                    }else {
                        GStage.removeActor(mengban);
                        GStage.removeActor(imageGroup);
                        GStage.removeActor(allTouch);
                    }
                }
            })));
        }else {
            System.out.println("ADMessage.tipsDoubleGold() 不进提示");
        }
    }

    /**
     * Registers the callback and, unless a send is already pending, marks listed ids as video ads
     * when isBestirAd is true. It then raises the 0.6 second guard and calls sendGuangGao(id). Ids
     * 3 and 6 are not listed, so they never set the video flag.
     */
    public static void sendAD(int id,ADNoticeInterface adNoticeInterface){
        if(noticeArrays.size!=0){
            noticeArrays.clear();
        }
        // The callback is replaced even when the guard blocks the send, so a pending outcome goes
        // to this newer callback.
        noticeArrays.add(adNoticeInterface);
        if (!isSendStart ) {
            if(GMain.crossInterface.isBestirAd()) {
                switch (id) {
                    case 0:
                    case 1:
                    case 2:  //商店起始界面中间免费点击看广告
                    case 4:  //复活界面看广告复活
                    case 5:
                    case 7:
                    case 8:    //等待时间看广告
                    case 9:    //领取翻倍
                    case 10:
                    case 11:
                        ADInfo.setVideoAD(true);
                        break;
                }
            }
            isSendStart = true;
            final Actor tempActor = new Actor();
            tempActor.setBounds(0, 0, GMain.gameWidth(), GMain.gameHeight());
            // Clears the guard after 0.6 seconds even when no outcome arrives, so a lost reply
            // does not block later sends.
            tempActor.addAction(Actions.delay(0.6f, Actions.run(new Runnable() {
                @Override
                public void run() {
                    isSendStart = false;
                    GStage.removeActor(tempActor);
                }
            })));
            GStage.addToLayer(GLayer.top, tempActor);
            GMain.crossInterface.sendGuangGao(id);
        }
    }

    @Override
    public void act(float delta) {
        // Reapplies z-index 101 before every act so the singleton keeps its order in the layer as
        // other actors are added.
        super.setZIndex(101);
        super.act(delta);
    }

    /**
     * Only id 9 closes the stored popup, clearing its children as well.
     */
    public static void remoreGroup(int id){
        if(9==id&&group!=null) {
            System.out.println("group have---");
            group.remove();
            group.clear();
        }
    }

    /**
     * Instance entry points for ad outcomes; each defers to delayToDo with 0 for success, 2 for
     * fail and 1 for cancel.
     */
    public void sendSuccess(int id) {
        delayToDo( id , 0);
    }

    public void sendFail(int id) {
        delayToDo(id,2);
    }

    public void sendCancel(int id) {
        delayToDo(id,1);
    }

}

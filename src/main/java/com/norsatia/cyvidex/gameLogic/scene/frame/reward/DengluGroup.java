/*
 * Builds a seven-row login-reward panel in which each row shows one day's reward icons and a
 * claimed or pending marker, and a claim button appears only on the row that can be claimed now.
 * The group creates one DengluItem per day, stacks them in a Table, and then gives each row a
 * staggered slide-in and fade. Each DengluItem wraps a DengluItemBg, which draws the row, and a
 * SimpleButton, which grants the rewards. Every decision about day and gift state reads
 * DengluUtils static state, so DengluUtils.initDengluRewards must have loaded at least seven days
 * before this group is built.
 */
package com.norsatia.cyvidex.gameLogic.scene.frame.reward;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.norsatia.cyvidex.GMain;
import com.norsatia.cyvidex.core.exSprite.GNumSprite;
import com.norsatia.cyvidex.gameLogic.game.GUserData;
import com.norsatia.cyvidex.gameLogic.game.item.Icon;
import com.norsatia.cyvidex.gameLogic.scene.frame.BtnClickAdapter;
import com.norsatia.cyvidex.gameLogic.scene.frame.CommonUtils;
import com.norsatia.cyvidex.gameLogic.scene.frame.ManageGroup;
import com.norsatia.cyvidex.gameLogic.scene.frame.SimpleButton;

import java.util.ArrayList;

public class DengluGroup extends ManageGroup {

    /**
     * Rows in day order: index i holds day i+1. initItems fills this list.
     */
    private ArrayList<DengluItem> items;
    /**
     * The inner classes look up their regions here, so it must be set before initItems runs.
     */
    private TextureAtlas atlas;

    public ArrayList<DengluItem> getItems() {
        return items;
    }
    /**
     * Draws one row at fixed pixel offsets from the actor's position: the background, a label, the
     * day number, the first icon of each reward group and the claim marker.
     */
    class DengluItemBg extends Actor{
        private TextureAtlas.AtlasRegion bg;
        private TextureAtlas.AtlasRegion txt;
        private TextureAtlas.AtlasRegion getMark;
        private TextureAtlas.AtlasRegion geted;
        private GNumSprite dayNum;
        /**
         * Holds one inner list per reward group of the day. Only element 0 of each group is ever
         * drawn.
         */
        private ArrayList<ArrayList<Icon>> icons=new ArrayList<ArrayList<Icon>>();
        private int day;

        public DengluItemBg(int day){
            this.day=day;
            // getDengluDayNum also resets DengluUtils' gift state, so building each row re-reads
            // the login status. Only the row whose day equals the current login count gets the
            // highlighted regions and a getMark; on the other rows getMark stays null and draw
            // skips it.
            if(DengluUtils.getDengluDayNum()== day){
                bg=atlas.findRegion("44");
                txt=atlas.findRegion("46");
                getMark=atlas.findRegion("49");
                dayNum=new GNumSprite(atlas.findRegion("28"),day,0);
            }else{
                bg=atlas.findRegion("43");
                txt=atlas.findRegion("45");
                dayNum=new GNumSprite(atlas.findRegion("27"),day,0);
            }
            // The size comes from the background region, so the row's Table cell matches the
            // background.
            setBounds(0,0,bg.getRotatedPackedWidth(),bg.getRegionHeight());
            // getDengluRewardsByDay reads index day-1, so day must run from 1 to the number of
            // loaded days.
            for (int i=0;i<DengluUtils.getDengluRewardsByDay(day).size();i++){
                icons.add(new ArrayList<Icon>());
                for (int j=0;j<DengluUtils.getDengluRewardsByDay(day).get(i).size;j++){
                    icons.get(i).add(DengluUtils.getDengluRewardsByDay(day).get(i).get(j).getIconCopy('s'));
                    icons.get(i).get(j).showNum(true);
                    // Each icon shows its count and is enlarged by 0.05 over whatever scale it
                    // started with.
                    icons.get(i).get(j).setScale(icons.get(i).get(j).getScaleX()+0.05f);
                }
            }
            updataUI();
        }

        @Override
        public void draw(Batch batch, float parentAlpha) {
            // Multiplying by parentAlpha lets the fade action on the parent DengluItem reach this
            // drawing.
            Color c=getColor();
            batch.setColor(c.r,c.g,c.b,c.a*parentAlpha);
            batch.draw(bg,getX(),getY());
            batch.draw(txt,getX()+15,getY()+12);
            if(geted!=null){
                batch.draw(geted,getX()+335,getY()+30);
            }
            if (getMark!=null){
                batch.draw(getMark,getX()+30,getY()+40);
            }
            dayNum.setPosition(getX()+88,getY()+16);
            dayNum.draw(batch,parentAlpha);
            // Groups sit 58 px apart starting 150 px in: group 0 is at x+150 and group 2 at x+266.
            for (int i=0;i<icons.size();i++){
                icons.get(i).get(0).setPosition(getX()+150+i*58,getY()+13);
                icons.get(i).get(0).draw(batch,parentAlpha);
            }
            super.draw(batch, parentAlpha);
        }


        /**
         * Any day at or before the current login count gets region "42" and any later day gets
         * "29". For example, with a count of 3, days 1 to 3 get one marker and days 4 to 7 the
         * other. This runs at construction and again after a claim.
         */
        public void updataUI(){
            if(DengluUtils.getDengluDayNum()>= day){
                geted=atlas.findRegion("42");
            }else if(DengluUtils.getDengluDayNum()< day){
                geted=atlas.findRegion("29");
            }
        }

    }

    /**
     * The atlas is assigned before initItems because the rows look up their regions during
     * construction.
     */
    public DengluGroup(TextureAtlas atlas) {
        items = new ArrayList<DengluItem>();
        this.atlas=atlas;
        initItems();
        initActions();
    }

    /**
     * Each row starts transparent and jumps 200 px right, since moveBy without a duration is
     * instant. It then waits 0.1 s times its index and fades in over 0.3 s while sliding back 200
     * px over 0.2 s. Row 0 waits 0 s and row 6 waits 0.6 s. The two moves cancel, so each row ends
     * at its layout position.
     */
    private void initActions() {
        int delay=0;
        SequenceAction sequenceAction;
        for (DengluItem item:items){
            CommonUtils.setAlpha(item,0f);
            sequenceAction=Actions.sequence(Actions.delay(0.01f),Actions.moveBy(200,0)
                    ,Actions.delay(delay * 0.1f)
                    , Actions.parallel(Actions.alpha(1, 0.3f)
                            , Actions.moveBy(-200, 0, 0.2f)));
            item.addAction(sequenceAction);
            delay++;
        }
    }

    private void initItems() {
        Table table=new Table();
        // The count of seven is fixed, so the rewards data must supply at least seven days or
        // getDengluRewardsByDay throws.
        for (int i=0;i<7;i++){
            items.add(new DengluItem(i+1));
            table.add(items.get(i));
            table.row();
        }
        // The table's height shrinks by the screen delta, so the rows fit above the rest of the
        // screen.
        table.setBounds(0,0, GMain.gameWidth(),555-CommonUtils.getScreenDelta());
        CommonUtils.reSizeTabPad(table,0,0,0,-8);
        table.layout();
        CommonUtils.fill(this,table);
        this.addActor(table);
        // The downward shift comes after layout() so that the layout call does not reset it.
        table.moveBy(0,-20);
    }

    /**
     * One row group that combines the drawn background with the claim button at (328,15).
     */
    public class DengluItem extends ManageGroup {
        private DengluItemBg bg;
        private SimpleButton btnGet;
        private int state=0;

        public DengluItem(final int day){
            bg=new DengluItemBg(day);
            addActor(bg);
            setBounds(0,0,bg.getWidth(),bg.getHeight());

            btnGet=new SimpleButton(atlas.findRegion("14")).addListener(new BtnClickAdapter() {
                @Override
                public void onClick(InputEvent event) {
                    // The order matters. First the rewards are granted and the user's login day is
                    // updated. The gift state is forced to 2, the button is hidden and the reward
                    // list is shown as a toast. Finally updataUI re-reads the login count, which
                    // now includes the update, to refresh the marker.
                    DengluUtils.getDengluRewards(day);
                    GUserData.getUserData().updateLoginDay();
                    DengluUtils.setGiftState(2);
                    btnGet.setVisible(false);
                    CommonUtils.toast(DengluUtils.getIntro(day).toString(), Color.WHITE,2.0f);
                    bg.updataUI();
                }
            }).create();
            btnGet.setPosition(328,15);
            // The button shows only on the next day's row, where day-1 equals the current count,
            // and only while the state is 1. getDengluDayNum always runs first, which refreshes
            // GiftState before getGiftState reads it. For example, with a count of 2 and state 1,
            // only the day 3 row shows the button.
            if(DengluUtils.getDengluDayNum() != day-1 || DengluUtils.getGiftState() !=1){
                btnGet.setVisible(false);
            }else{
                btnGet.setVisible(true);
            }
            addActor(btnGet);
        }

        public SimpleButton getBtnGet() {
            return btnGet;
        }
    }
}

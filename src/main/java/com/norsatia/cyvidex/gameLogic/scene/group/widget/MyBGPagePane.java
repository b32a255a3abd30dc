/*
 * Holds a list of pages stacked and centred in a fixed-size group and animates between them one at
 * a time. addPages fills the list and puts an empty pane-sized actor at index 0; every page starts
 * hidden and fully transparent. nextPage and prePage move currentIndex with wrap-around, slide the
 * old page out and the new one in over DELAY seconds, and switch visibility around the slides.
 */
package com.norsatia.cyvidex.gameLogic.scene.group.widget;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.norsatia.cyvidex.gameLogic.scene.frame.CommonUtils;
import com.norsatia.cyvidex.gameLogic.scene.frame.CoordTools;

import java.util.LinkedList;

public class MyBGPagePane extends Group {

    private static final float DELAY = 0.3f;

    private float space;

    /**
     * Index of the current page; starts at 0, the blank page.
     */
    private int currentIndex;

    LinkedList<Actor> pageList = new LinkedList<>();

    public MyBGPagePane(int w, int h) {

        setBounds(0, 0, w, h);
        this.setTouchable(Touchable.enabled);

    }


    /**
     * The name is the actor's toString plus its list index; for example the third page added gets
     * the suffix 2.
     */
    private void addPage(Actor actor) {
        actor.setVisible(false);
        CommonUtils.setAlpha(actor, 0);
        pageList.add(actor);
        addActor(actor);
        CoordTools.centerInnerParent(actor);
        actor.setName(actor.toString() + (pageList.size()-1));
    }

    /**
     * Shows only the page at index and hides all others; matching is by reference, so an actor
     * added twice would show in both slots.
     */
    private void showPage(int index) {
        for (int i = 0; i < pageList.size(); i++) {
           if(pageList.get(i)!=pageList.get(index)){
               pageList.get(i).setVisible(false);
           }else {
               pageList.get(i).setVisible(true);
           }
        }
    }


    @Override
    public void act(float delta) {
        super.act(delta);
    }



    /**
     * 批量添加控件
     * @param actors  所有控件。其中第一个位置用一个空"page"代替
     */
    public void addPages(Actor[] actors) {

        // Index 0 is replaced by a blank actor the size of the pane, so actors[0] itself is never
        // added.
        for (int i = 0; i < actors.length; i++) {

            if(i!=0){
                addPage(actors[i]);
            }else {
                Actor actor=new Actor();
                actor.setBounds(0,0,this.getWidth(),this.getHeight());
                addPage(actor);
            }



        }

    }

    public Action getLeftInAction() {
        // Example with a width of 600: the page jumps to x -300 while transparent, then moves to x
        // -75 and fades in over 0.3 s. Every in and out action rests at x -75, which overrides the
        // centring done in addPage.
        return Actions.sequence(Actions.alpha(0), Actions.moveTo(-getWidth() / 2, 0), Actions.parallel(Actions.moveTo(-75, 0,  DELAY), Actions.alpha(1, DELAY)));
    }

    public Action getLeftOutAction() {
        return Actions.sequence(Actions.alpha(1), Actions.moveTo(-75, 0), Actions.parallel(Actions.moveTo(-getWidth() / 2, 0,  DELAY), Actions.alpha(0, DELAY)));
    }

    public Action getRightInAction() {
        return Actions.sequence(Actions.alpha(0), Actions.moveTo(getWidth() / 2, 0), Actions.parallel(Actions.moveTo(-75, 0,  DELAY), Actions.alpha(1, DELAY)));
    }

    public Action getRightOutAction() {
        return Actions.sequence(Actions.alpha(1), Actions.moveTo(-75, 0), Actions.parallel(Actions.moveTo(getWidth() / 2, 0,  DELAY), Actions.alpha(0, DELAY)));
    }


    /**
     * Needs at least one page, or get throws IndexOutOfBoundsException. Example with 3 pages:
     * index 2 wraps to 0. The old page is hidden only after its slide out ends, and the new one is
     * made visible before it slides in from the right.
     */
    public void nextPage(){
        int cai=currentIndex;
        if(currentIndex<pageList.size()-1){
            currentIndex+=1;
        }else {
            currentIndex=0;
        }
        pageList.get(cai).addAction(Actions.sequence(getLeftOutAction(), Actions.visible(false)));
        pageList.get(currentIndex).addAction(Actions.sequence(Actions.visible(true), getRightInAction()));
    }

    /**
     * Reverse of nextPage: index 0 wraps to the last page, which slides in from the left.
     */
    public void prePage(){
        int cai=currentIndex;
        if(currentIndex>0){
            currentIndex-=1;
        }else {
            currentIndex=pageList.size()-1;
        }
        pageList.get(cai).addAction(Actions.sequence(getRightOutAction(), Actions.visible(false)));
        pageList.get(currentIndex).addAction(Actions.sequence(Actions.visible(true), getLeftInAction()));
    }
}

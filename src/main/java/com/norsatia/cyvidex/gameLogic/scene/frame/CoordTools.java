/*
 * Computes and applies positions for scene2d actors: margins against another actor or the game
 * area, placement just off or inside the screen, centering, and placement by fractions of the
 * screen. Throughout, y grows downward: an actor's top edge is getY and its bottom edge is getY
 * plus height, and the game area runs from 0 to GMain.gameWidth() and 0 to GMain.gameHeight().
 * Methods that move an actor change it in place and return it for chaining. The get variants
 * compute the same target as a new Vector2 and leave the actor where it is.
 */
package com.norsatia.cyvidex.gameLogic.scene.frame;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;
import com.norsatia.cyvidex.GMain;
import com.norsatia.cyvidex.core.exSprite.particle.GParticleSprite;

public class CoordTools {

    //贴着顶部摆放，自己可以越过这个范围。(perhapsOutScreen)
    public static Actor MarginTopTo(Actor control, Actor aim, float margin) {
        // Puts aim wholly above control's top edge with a margin gap; e.g. control y 200, aim
        // height 50 and margin 10 give aim y 140.
        aim.setY(getActorTop(control)-aim.getHeight()-margin);
        return aim;
    }

    //贴着底部摆放，自己可以越过这个范围。(perhapsOutScreen)
    public static Actor MarginBottomTo(Actor control, Actor aim, float margin) {
        // Bottom edge is y plus height here, so aim starts margin below control.
        aim.setY(getActorBottom(control)+margin);
        return aim;
    }

    //贴着顶部摆放，自己可以越过这个范围。(perhapsOutScreen)
    public static Actor MarginInnerTopTo(Actor control, Actor aim, float margin) {
        // Inner variant: aim's top sits margin inside control's top edge.
        aim.setY(getActorTop(control)+margin);
        return aim;
    }

    //贴着底部摆放，自己可以越过这个范围。(perhapsOutScreen)
    public static Actor MarginInnerBottomTo(Actor control, Actor aim, float margin) {
        // Aligns aim's bottom margin inside control's bottom; control y 100 and height 300, aim
        // height 40, margin 5 give y 355.
        aim.setY(getActorBottom(control)-aim.getHeight()-margin);
        return aim;
    }

    public static Actor MarginInnerLeftTo(Actor control, Actor aim, float margin) {
        aim.setX(control.getX() + margin);
        return aim;
    }

    public static Actor MarginLeftTo(Actor control, Actor aim, float margin) {
        // Places aim fully left of control, leaving margin between aim's right edge and control's
        // left edge.
        aim.setX(control.getX() - aim.getWidth() - margin);
        return aim;
    }

    public static Actor MarginRightTo(Actor control, Actor aim, float margin) {
        aim.setX(getActorRight(control) + margin);
        return aim;
    }

    public static Actor MarginInnerRightTo(Actor control, Actor aim, float margin) {
        // Aligns aim's right edge margin inside control's right edge.
        aim.setX(getActorRight(control) - aim.getWidth() - margin);
        return aim;
    }

    //自己可以越出顶部范围
    public static Actor MarginScreenTop(Actor control, float margin) {
        control.setY(margin);
        return control;
    }

    //贴着底部摆放，自己可以越过这个范围。
    public static Actor MarginScreenBottom(Actor control, float margin) {
        // Target y is gameHeight minus own height minus margin, e.g. 720, 100 and 20 give 600; the
        // next line prints that value and the margin to standard error.
        control.setY(getInnerScreenBottom(control).y-margin);
        System.err.println("getInnerScreenBottom(actor).y:"+getInnerScreenBottom(control).y+"+++++++++"+margin);
        return control;
    }

    public static Actor MarginScreenLeft(Actor control, float margin) {
        control.setX(margin);
        return control;
    }

    public static Actor MarginScreenRight(Actor control, float margin) {
        // Right edge ends margin inside the screen: gameWidth minus own width minus margin.
        control.setX(getInnerScreenRight(control).x-margin);
        return control;
    }




    /**
     * @param control 比较的位置的基准。
     * @param aim     移动的对象。
     * @param offsetX 偏移量x
     * @param offsetY 偏移量y
     */
    public static Actor locateTo(Actor control, Actor aim, float offsetX, float offsetY) {

        // Offsets apply to control's corner, not its center, and aim's size is ignored.
        aim.setPosition(control.getX() + offsetX, control.getY() + offsetY);
        return aim;
    }

    /**
     * 要求元素的中点移动到Control上面去偏移一定的距离。
     *
     * @param control 比较的位置的基准。
     * @param aim     移动的对象。
     * @param offsetX 偏移量x
     * @param offsetY 偏移量y
     */
    public static Actor locateToByCenter(Actor control, Actor aim, float offsetX, float offsetY) {

        // Centers aim on control's corner plus offset and truncates toward zero: control at (100,
        // 50), aim 31 by 21 and zero offsets give (84.5, 39.5), stored as (84, 39).
        aim.setPosition((int) (control.getX() + offsetX - aim.getWidth() / 2), (int) (control.getY() + offsetY - aim.getHeight() / 2));
        return aim;
    }

    //贴着顶部摆放，自己可以越过这个范围。
    public static Actor setOutScreenTop(Actor obj) {
        // A y of minus height leaves the actor just above the visible top.
        obj.setY(-obj.getHeight());
        return obj;
    }

    //贴着顶部摆放，不可以越过这个范围。（不能越出屏幕）
    public static Actor setInnerScreenTop(Actor obj) {
        obj.setY(0);
        return obj;
    }

    //贴着底部摆放，自己可以越出底部范围
    public static Actor setOutScreenBottom(Actor obj) {
        // Top edge on the bottom boundary, so the actor is just out of view below.
        obj.setY(GMain.gameHeight());
        return obj;
    }

    //贴着底部摆放，不可以越出底部范围（不能越出屏幕）
    public static Actor setInnerScreenBottom(Actor obj) {
        obj.setY(GMain.gameHeight() - obj.getHeight());
        return obj;
    }
    public static Vector2 getInnerScreenBottom(Actor obj) {
        return new Vector2(obj.getX(),GMain.gameHeight() - obj.getHeight());
    }
    //自己可以越出左边范围
    public static Actor setOutScreenLeft(Actor obj) {
        obj.setX(-obj.getWidth());
        return obj;
    }

    //贴着左边摆放，不可以越出左边范围（不能越出屏幕）
    public static Actor setInnerScreenLeft(Actor obj) {
        obj.setX(0);
        return obj;
    }

    //自己可以越出右边范围
    public static Actor setOutScreenRight(Actor obj) {
        obj.setX(GMain.gameWidth());
        return obj;
    }

    //贴着右边摆放，不可以越出右边范围（不能越出屏幕）
    public static Actor setInnerScreenRight(Actor obj) {
        obj.setX(GMain.gameWidth()-obj.getWidth());
        return obj;
    }
    public static Vector2 getInnerScreenRight(Actor obj) {
        return new Vector2(GMain.gameWidth() - obj.getWidth(),obj.getY());
    }

    public static Actor horizontalCenterTo(Actor control, Actor aim) {
        // Only x is targeted, control's center truncated to an int; y reuses aim's current center
        // y.
        aim = setPositionByCenter(aim, (int) (control.getX() + control.getWidth() / 2), getActorCenterY(aim));
        return aim;
    }

    public static Actor verticalCenterTo(Actor control, Actor aim) {
        aim = setPositionByCenter(aim, getActorCenterX(aim), control.getY() + control.getHeight() / 2);
        return aim;
    }

    public static Actor verticalCenter(Actor aim) {
        aim = setPositionByCenter(aim, getActorCenterX(aim), GMain.gameHeight() / 2);
        return aim;
    }

    public static Actor horizontalCenter(Actor aim) {
        aim = setPositionByCenter(aim, GMain.gameWidth() / 2, getActorCenterY(aim));
        return aim;
    }


    public static Actor centerTo(Actor control, Actor aim) {
        // Order matters: verticalCenterTo reads aim's center x after this move, so it keeps the
        // horizontal result.
        aim = horizontalCenterTo(control, aim);
        return verticalCenterTo(control, aim);
    }


    public static Actor center(Actor aim) {
        aim = horizontalCenter(aim);
        return verticalCenter(aim);
    }

    //相对控制者偏移做参照，
    public static Actor centerOffestTo(Actor control, Actor aim, int offsetX, int offsetY) {

        // Return values are ignored because both calls move aim in place; the offsets go to
        // CommonUtils.moveBy only after centering.
        horizontalCenterTo(control, aim);
        verticalCenterTo(control, aim);
        CommonUtils.moveBy(aim, offsetX, offsetY);
        return aim;
    }


    //默认对齐，居中
    public static void centerInnerParent(Actor action) {
        // getParent() is dereferenced directly, so the actor must already have a parent;
        // Align.center makes the given point the actor's center.
        action.setPosition(action.getParent().getWidth() / 2, action.getParent().getHeight() / 2, Align.center);
    }

    public static void localByPer(Actor control, float x, float y) {
        localByPerX(control, x);
        localByPerY(control, y);
    }

    public static void localByPerX(Actor ac, float moveX) {
        // moveX is a fraction of game width; 0.25 of 800 gives x 200.
        ac.setX(GMain.gameWidth() * moveX);
    }

    public static void localByPerY(Actor ac, float moveY) {
        ac.setY(GMain.gameHeight() * moveY);
    }

    public static Actor setParticleToCenter(Actor control,
                                            GParticleSprite particle, float offsetX, float offsetY) {
        // Unlike setPositionByCenter, the particle's own size is not subtracted and nothing is
        // truncated.
        particle.setPosition(control.getX() + control.getWidth() / 2 + offsetX,
                control.getY() + control.getHeight() / 2 + offsetY);
        return particle;
    }

    public static Actor setPositionByCenter(Actor ac, float x, float y) {
        // Turns a wanted center into a corner by subtracting half the size, then truncates to int;
        // getPositionByCenter below does the same math without truncating or moving.
        ac.setPosition((int) (x - ac.getWidth() / 2), (int) (y - ac.getHeight() / 2));
        return ac;
    }
    public static Vector2 getPositionByCenter(Actor ac, float x, float y) {
        return new Vector2(x - ac.getWidth() / 2, y - ac.getHeight() / 2);
    }
    public static float getActorCenterX(Actor ac) {
        // Not truncated, whereas getActorCenterY is.
        return ac.getX()+ac.getWidth()/2;
    }
    public static Vector2 getMarginLeftTo(Actor control,Actor child,float margin){
        return new Vector2(control.getX()-child.getWidth()-margin,child.getY());
    }
    public static Vector2 getMarginRightTo(Actor control,Actor child,float margin){
        return new Vector2((getActorRight(control))+margin,child.getY());
    }
    public static Vector2 getMarginInnerLeftTo(Actor control,Actor child,float margin){
        return new Vector2(control.getX() + margin,child.getY());
    }

    public static Vector2 getMarginInnerRightTo(Actor control,Actor child,float margin){
        return new Vector2(getActorRight(control)-child.getWidth()-margin,child.getY());
    }
    public static Vector2 getMarginTopTo(Actor control,Actor child,float margin){
        // control.getY() is control's top edge, matching MarginTopTo.
        return new Vector2(child.getX(),control.getY()-child.getHeight()-margin);
    }
    public static Vector2 getMarginBottomTo(Actor control,Actor child,float margin){
        return new Vector2(child.getX(),getActorBottom(control)+margin);
    }

    public static float getActorBottom(Actor ac) {
        return ac.getY()+ac.getHeight();
    }

    public static float getActorRight(Actor ac) {
        return ac.getX()+ac.getWidth();
    }
    public static float getActorCenterSelfX(Actor ac) {
        // Half width in the actor's own coordinates, independent of its position.
        return ac.getWidth() / 2;
    }

    public static float getActorLeft(Actor ac) {
        return ac.getX();
    }

    public static float getActorCenterSelfY(Actor ac) {
        return ac.getHeight() / 2;
    }

    public static float getActorTop(Actor ac) {
        return ac.getY();
    }

    public static float getActorCenterY(Actor ac) {
        // The cast truncates the center to a whole number though the method returns float.
        return (int)(ac.getY()+ac.getHeight()/2);
    }

    public static Vector2 getOutScreenLeft(Actor obj) {
        return new Vector2(-obj.getWidth(),obj.getY());
    }


    public static Vector2 getOutScreenTop(Actor obj) {
        return new Vector2(obj.getX(),-obj.getHeight());
    }

    public static Vector2 getOutScreenRight(Actor obj) {
        return new Vector2(GMain.gameWidth(),obj.getY());
    }
    public static Vector2 getOutScreenBottom(Actor obj) {
        return new Vector2(obj.getX(),GMain.gameHeight());
    }

    public static Vector2 getMarginScreenTop(Actor obj,float margin) {
        return new Vector2(obj.getX(),margin);
    }
    public static Vector2 getMarginScreenBottom(Actor obj,float margin) {
        return new Vector2(obj.getX(),getInnerScreenBottom(obj).y - margin);
    }
    public static Vector2 getInnerScreenTop(Actor obj) {
        return new Vector2(obj.getX(),0);
    }

    public static Vector2 getMarginScreenLeft(Actor obj,float margin){
        return new Vector2(margin,obj.getY());
    }
    public static Vector2 getMarginScreenRight(Actor obj,float margin){
        return new Vector2(getInnerScreenRight(obj).x-margin,obj.getY());
    }
    public static Vector2 getInnerScreenLeft(Actor obj) {
        return new Vector2(0,obj.getY());
    }
    public static Vector2 getMarginInnerTopTo(Actor control,Actor child,float margin){
        return new Vector2(child.getX(),control.getY() + margin);
    }
    public static Vector2 getMarginInnerBottomTo(Actor control,Actor child,float margin){
        return new Vector2(child.getX(),getActorBottom(control)-child.getHeight()-margin);
    }
    public static Vector2 getCenter(Actor ac){
        // Each helper builds a full corner; only x from the horizontal one and y from the vertical
        // one are kept.
        return new Vector2(getHorizontalCenter(ac).x,getVerticalCenter(ac).y);
    }

    public static Vector2 getHorizontalCenter(Actor ac){
        return getPositionByCenter(ac, GMain.gameWidth() / 2, getActorCenterY(ac));
    }
    public static Vector2 getVerticalCenter(Actor ac){
        return getPositionByCenter(ac, getActorCenterX(ac), GMain.gameHeight() / 2);
    }
    public static Vector2 getCenterTo(Actor control,Actor child){
        return new Vector2(getHorizontalCenterTo(control,child).x,getVerticalCenterTo(control,child).y);
    }
    public static Vector2 getHorizontalCenterTo(Actor control,Actor child){
        return getPositionByCenter(child, (int) (control.getX() + control.getWidth() / 2), getActorCenterY(child));
    }
    public static Vector2 getVerticalCenterTo(Actor control,Actor child){
        return getPositionByCenter(child, getActorCenterX(child), control.getY() + control.getHeight() / 2);
    }
}

/*
 * Scene2d Group that limits both drawing and touch hits to a rectangle. draw() wraps the normal
 * child drawing in begin() and end(). These flush the batch and push or pop a clip with
 * Actor.clipBegin and clipEnd, so only the children's sprites are clipped. When isFollow is set,
 * the stored rectangle is offset by the group's position so it moves with the group. Clipping
 * stays off while either clip size is zero.
 */
package com.norsatia.cyvidex.core.util;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;

public class GClipGroup extends Group {
    float clipX, clipY, clipW, clipH;
    private boolean isClipSuccess = false;
    private boolean isFollow = true;

    public GClipGroup(){
        super();

    }
    public GClipGroup(boolean isFollow){
        super();
        this.isFollow = isFollow;
    }

    public void begin(Batch batch){
        if (isClipping()){
            // Ending and restarting the batch draws the sprites already queued, so the clip only
            // affects this group's children.
            batch.end();
            batch.begin();
            isClipSuccess = clipBegin(clipX + (isFollow?getX():0), clipY + (isFollow ? getY(): 0), clipW, clipH);
        }
    }
    public void draw(Batch batch, float parentAlpha){
        begin(batch);
        super.draw(batch, parentAlpha);
        end(batch);
    }
    public void end(Batch batch){
        // clipEnd pops what clipBegin pushed, so it runs only after a successful begin to keep the
        // clip stack balanced.
        if (isClipping() && isClipSuccess){
            clipEnd();
            batch.end();
            batch.begin();
        }
    }
    public Actor hit(float x, float y, boolean touchable){
        if (touchable && getTouchable() == Touchable.disabled){
            return null;
        }
        // Without isFollow the stored rectangle is fixed, so it is moved into local space: group
        // x=100 and clipX=150 give cx=50.
        float cx = clipX - (isFollow ? 0 : getX());
        float cy = clipY - (isFollow ? 0 : getY());
        // Only hits inside the clip area reach the children
        if (!isClipping() ||
                !(x < cx || y < cy || x > cx + clipW || y > cy + clipH)) {
           return super.hit(x, y, touchable);

        }
        return null;
    }
    public boolean isClipping(){
        // Any nonzero width and height, even negative ones, count as clipping.
        return clipW != 0 && clipH != 0;
    }
    public void resetClipArea(){
        clipX = clipY = clipW = clipH = 0;
    }
    public void setCenterPosition(float x, float y){
        // Subtracting half the size puts (x, y) at the center: width 40 and height 20 centered on
        // (100, 100) give position (80, 90).
        float px = x -getWidth() / 2;
        float py = y - getHeight() / 2;
        if (getX() != px || getY() != py){
            setX(px);
            setY(py);
            positionChanged();
        }
    }
    public void setClipArea(float x ,float y , float w, float h){
        clipX = x;
        clipY = y;
        clipW = w;
        clipH = h;
    }
    /**
     * Only changes how the stored clip coordinates are read; the clip rectangle itself is not
     * converted.
     */
    public void setFollow(boolean isFollow){
        this.isFollow = isFollow;
    }
}

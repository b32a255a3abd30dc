/*
 * Scrolls a texture region left without end: act shifts the inner image by speed per second and
 * wraps x, and the image draws a second copy one width to the right to fill the gap.
 */
package com.norsatia.cyvidex.gameLogic.scene.group.widget;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.norsatia.cyvidex.gameLogic.scene.frame.ManageGroup;

/**
 *  自动循环滚动的图片，用于滚动背景
 */
public class AutoLoopImage extends ManageGroup {

    private TextureRegion region;

    private Image bg;

    private float speed = 60;

    public AutoLoopImage(TextureRegion region){
        this.region = region;
        initImg();
    }

    private void initImg(){
        bg = new Image(region){
            @Override
            public void draw(Batch batch, float parentAlpha) {
                float x = getX();
                float width = getWidth();
                //绘制一个
                super.draw(batch, parentAlpha);

                //绘制另一个
                setX(width + x);
                super.draw(batch, parentAlpha);
                // Restores x so act keeps wrapping from the first copy.
                setX(x);
            }
        };
        addActor(bg);
    }

    public void act(float delta){
        // Float % keeps the dividend's sign, so x wraps within one width: width 100, x -80, speed
        // 60 and delta 0.5 give -110 % 100 = -10.
        bg.setX((bg.getX() - speed * delta) % bg.getWidth());
        super.act(delta);
    }

    public void setSpeed(float s){
        speed = s;
    }
}

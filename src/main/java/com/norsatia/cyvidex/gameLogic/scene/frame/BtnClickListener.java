/*
 * Three button callbacks, each receiving the scene2d InputEvent behind it.
 */
package com.norsatia.cyvidex.gameLogic.scene.frame;

import com.badlogic.gdx.scenes.scene2d.InputEvent;

/**
 * SimpleButton的回调：按下、抬起、点击.
 */
public interface BtnClickListener {
    void onClick(InputEvent event);

    void onDown(InputEvent event);

    void onUp(InputEvent event);
}

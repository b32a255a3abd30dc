/*
 * All three callbacks do nothing, so a listener overrides only the ones it needs.
 */
package com.norsatia.cyvidex.gameLogic.scene.frame;

import com.badlogic.gdx.scenes.scene2d.InputEvent;

/**
 * BtnClickListener的空实现，只覆盖需要的回调.
 */
public class BtnClickAdapter implements BtnClickListener {
    @Override
    public void onClick(InputEvent event) {
    }

    @Override
    public void onDown(InputEvent event) {
    }

    @Override
    public void onUp(InputEvent event) {
    }
}

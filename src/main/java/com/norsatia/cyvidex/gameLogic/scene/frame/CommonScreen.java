/*
 * Screen base with empty lifecycle methods, so subclasses override only what they need. It passes
 * atlas lookups to the shared asset manager and adds actors to a stage layer through GStage.
 */
package com.norsatia.cyvidex.gameLogic.scene.frame;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.norsatia.cyvidex.core.util.GAssetsManager;
import com.norsatia.cyvidex.core.util.GLayer;
import com.norsatia.cyvidex.core.util.GScreen;
import com.norsatia.cyvidex.core.util.GStage;

/**
 * 基本的屏幕结构
 */
public class CommonScreen extends GScreen{
    @Override
    public void dispose() {

    }

    @Override
    public void run(float delta) {

    }

    @Override
    public void init() {

    }

    public TextureAtlas getTextureAtlas(String name) {
        return GAssetsManager.getTextureAtlas(name);
    }

    public void addToLayer(GLayer layer,Actor actor){
        GStage.addToLayer(layer,actor);
    }
}

/*
 * Base scene2d group that keeps a static count of instances, which goes up in the constructor and
 * down when the collector finalizes one. It gets atlases from the shared asset manager. remove
 * runs the subclass's whenRemove hook only from the second call onward.
 */
package com.norsatia.cyvidex.gameLogic.scene.frame;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.norsatia.cyvidex.core.util.GAssetsManager;

/**
 * 基础的组
 */
public abstract class CommonGroup extends Group {
    private static int count = 0;
    boolean isAdd = true;

    public CommonGroup(){

        count++;
    }

    @Override
    protected void finalize() {
        count--;

    }
    // 获得资源
    public TextureAtlas getTextureAtlas(String name) {
        return GAssetsManager.getTextureAtlas(name);
    }

    abstract public void whenRemove();

    @Override
    public boolean remove() {
        // The first remove only clears isAdd, and each later one calls whenRemove first; so a
        // group that is removed, added and removed again gets the hook only the second time.
        if (!isAdd) {
            whenRemove();
            return super.remove();
        } else {
            isAdd = false;
            return super.remove();
        }
    }
}

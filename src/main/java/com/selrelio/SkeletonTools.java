/*
 * Static helpers for the Spine runtime that share one renderer set to premultiplied alpha.
 * createSkeletonData loads a named atlas synchronously, records the name, and reads the matching
 * JSON at a given scale, while free and freeAll register atlases with DisposeTools and drop the
 * names. drawSkeleton renders, then restores standard alpha blending on the batch.
 */
package com.selrelio;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.norsatia.cyvidex.core.util.GAssetManagerImpl;
import com.norsatia.cyvidex.core.util.GAssetsManager;
import com.norsatia.cyvidex.gameLogic.scene.frame.DisposeTools;

import java.util.HashSet;
import java.util.Set;

public final class SkeletonTools {

    public static SkeletonRenderer skeletonRenderer;
    /**
     * Names whose atlases were loaded through createSkeletonData; a set, so loading the same name
     * twice keeps one entry.
     */
    private static Set<String> spineNames;

    static {
        skeletonRenderer = new SkeletonRenderer();
        skeletonRenderer.setPremultipliedAlpha(true);
        spineNames = new HashSet<>();
    }

    /** 创建动画状态数据 */
    public static AnimationStateData createAnimationStateData(SkeletonData data) {
        return new AnimationStateData(data);
    }

    /** 加载图集并读取骨骼数据 */
    public static SkeletonData createSkeletonData(String name, float rate) {
        GAssetsManager.loadTextureAtlas("spine/" + name + ".atlas", false);
        // finishLoading blocks until the queued atlas is loaded, so getTextureAtlas can return it
        // on the next line.
        GAssetsManager.finishLoading();
        TextureAtlas atlas = GAssetsManager.getTextureAtlas("spine/" + name + ".atlas");
        DisposeTools.addATLASToDisposeWhileEnd("spine/" + name + ".atlas");
        spineNames.add(name);
        SkeletonJson skeletonJson = new SkeletonJson(atlas);

        // Scale multiplies every coordinate read from the JSON; a rate of 0.5 halves all bone and
        // attachment sizes.
        skeletonJson.setScale(rate);
        return skeletonJson.readSkeletonData(GAssetManagerImpl.reolver.resolve("spine/" + name + ".json"));
    }

    public static void drawSkeleton(Batch batch, Skeleton skeleton) {
        skeletonRenderer.draw(batch, skeleton);
        // With premultiplied alpha the renderer leaves a different blend function on the batch, so
        // the standard one is restored for later draws.
        batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
    }

    /** 释放骨骼数据 */
    public static void free(String name) {
        DisposeTools.addATLASToDisposeWhileEnd("spine/" + name + ".atlas");
        // Removing a name that was never added has no effect.
        spineNames.remove(name);
    }

    public static void freeAll() {
        for (String spineName : spineNames) {
            DisposeTools.addATLASToDisposeWhileEnd("spine/" + spineName + ".atlas");
        }
        // Cleared after the loop, because removing entries while iterating a HashSet with for-each
        // would throw.
        spineNames.clear();
    }

    public static void setMix(AnimationStateData stateData, String currentAnimationName, String nextAnimationName, float mix) {

        Animation fromAni = null;
        fromAni = stateData.getSkeletonData().findAnimation(currentAnimationName);
        Animation toAni = null;
        toAni = stateData.getSkeletonData().findAnimation(nextAnimationName);

        // If either name is missing from the skeleton data, no mix is set and nothing is reported.
        if (fromAni != null && toAni != null) {
            stateData.setMix(fromAni, toAni, mix);
        }
    }
}

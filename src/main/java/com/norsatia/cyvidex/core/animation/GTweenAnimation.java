/*
 * Holds a tween-engine accessor for scene2d actors and a SpriteCache field; the accessor reports
 * zero values and sets nothing, so tweens through it leave actors unchanged.
 */
package com.norsatia.cyvidex.core.animation;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.graphics.g2d.SpriteCache;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class GTweenAnimation {

    class ActorAccessor implements TweenAccessor<Actor> {

        @Override
        public int getValues(Actor target, int tweenType, float[] returnValues) {
            return 0;
        }

        @Override
        public void setValues(Actor target, int tweenType, float[] newValues) {

        }
    }

    SpriteCache cache;
}

package com.norsatia.cyvidex.core.exSprite.particle;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;

/**
 * 粒子精灵，播放一个粒子效果，效果的发射点就是精灵的位置。
 * <p>
 * Particles live in the frame the sprite is drawn in (its parents' offsets included, as a
 * Group without transform draws its children), so particles already emitted stay where they
 * are when the sprite moves, unless the emitter is "attached". The effect is drawn in that frame
 * and does not take the sprite's own scale or rotation (see {@link #scaleEffect}).
 */
public class GParticleSprite extends Group implements Pool.Poolable
{
    private final ParticleEffect effect;

    /** The system this pooled sprite came from while it is in use; null once freed. */
    GParticleSystem system;

    /** Got from create(): freed by freeAll, and by itself when the effect has finished. */
    boolean managed;

    private boolean pooled;

    /**
     * 独立的粒子精灵，不属于任何粒子系统。
     *
     * @param effectFile 粒子文件，图片在粒子文件旁边
     */
    public GParticleSprite(String effectFile)
    {
        this(new ParticleEffect(GParticleSystem.loadEffect(effectFile, null)));
    }

    GParticleSprite(ParticleEffect effect)
    {
        this.effect = effect;
        effect.reset();
    }

    /**
     * Takes the sprite out of the pool for a new user: the effect restarts with the emitter
     * settings of the system's prototype.
     */
    void obtain(GParticleSystem system, ParticleEffect prototype, boolean additive, boolean managed)
    {
        this.system = system;
        this.managed = managed;
        pooled = true;
        effect.reset();
        effect.setFlip(false, false);
        Array<ParticleEmitter> emitters = effect.getEmitters();
        Array<ParticleEmitter> from = prototype.getEmitters();
        for (int i = 0; i < emitters.size; i++)
        {
            emitters.get(i).setContinuous(from.get(i).isContinuous());
            emitters.get(i).setAdditive(additive || from.get(i).isAdditive());
        }
    }

    @Override
    public void act(float delta)
    {
        super.act(delta);
        float x = getX(), y = getY();
        for (Group parent = getParent(); parent != null && !parent.isTransform(); parent = parent.getParent())
        {
            x += parent.getX();
            y += parent.getY();
        }
        effect.setPosition(x, y);
        effect.update(delta);
        if (managed && system != null && system.isAutoFree() && effect.isComplete())
        {
            free();
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha)
    {
        // Alpha 0 hides the effect (CommonUtils.showParticle); particle colours come from the
        // effect itself.
        if (getColor().a * parentAlpha > 0)
        {
            effect.setPosition(getX(), getY());
            effect.draw(batch);
        }
        super.draw(batch, parentAlpha);
    }

    /**
     * 释放精灵：从父节点移除，属于粒子系统的精灵回到系统的池中。
     */
    public void free()
    {
        remove();
        if (system != null)
        {
            GParticleSystem owner = system;
            system = null;
            owner.free(this);
        }
    }

    public ParticleEffect getEffect()
    {
        return effect;
    }

    /**
     * @return 粒子（就是精灵自己，效果见{@link #getEffect()}）
     */
    public GParticleSprite getParticle()
    {
        return this;
    }

    /**
     * @return 是否还在播放：效果未结束，池中的精灵还没有被释放
     */
    public boolean isActive()
    {
        return (!pooled || system != null) && !effect.isComplete();
    }

    @Override
    public void reset()
    {
        clear();
        setPosition(0, 0);
        setScale(1);
        setRotation(0);
        setVisible(true);
        getColor().set(1, 1, 1, 1);
    }

    /**
     * 缩放粒子效果，负数为镜像。
     */
    public void scaleEffect(float scaleX, float scaleY)
    {
        effect.scaleEffect(scaleX, scaleY);
    }

    /**
     * @param additive 是否叠加混合
     */
    public void setAdditive(boolean additive)
    {
        for (ParticleEmitter emitter : effect.getEmitters())
        {
            emitter.setAdditive(additive);
        }
    }

    /**
     * @param loop 是否循环播放
     */
    public void setLoop(boolean loop)
    {
        for (ParticleEmitter emitter : effect.getEmitters())
        {
            emitter.setContinuous(loop);
        }
    }
}

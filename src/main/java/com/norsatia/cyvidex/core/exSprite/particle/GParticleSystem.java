package com.norsatia.cyvidex.core.exSprite.particle;

import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.Pool;
import com.norsatia.cyvidex.core.util.GAssetsManager;
import com.norsatia.cyvidex.core.util.GRes;

/**
 * 粒子系统：一个粒子文件的粒子精灵池。每个系统按粒子文件名登记，getGParticleSystem(file)可以取回。
 * <p>
 * The effect itself is taken from GAssetsManager on first use (a system may be built before its
 * effect is queued for loading); a missing effect is then loaded at once.
 */
public class GParticleSystem
{
    private static final ObjectMap<String, GParticleSystem> systems = new ObjectMap<String, GParticleSystem>();

    private final String file;

    /** Atlas of the images, or null when the images lie next to the particle file. */
    private final String atlasName;

    private ParticleEffect effect;

    private final Pool<GParticleSprite> pool;

    /** Sprites handed out and not yet freed. */
    private final Array<GParticleSprite> sprites = new Array<GParticleSprite>(false, 16);

    private boolean autoFree = true;

    private boolean additive;

    /**
     * @param file    粒子文件，图片在粒子文件旁边
     * @param initial 池的初始容量
     * @param max     池中最多保留的精灵数
     */
    public GParticleSystem(String file, int initial, int max)
    {
        this(file, null, initial, max);
    }

    /**
     * @param file      粒子文件
     * @param atlasName 图片所在的图集
     * @param initial   池的初始容量
     * @param max       池中最多保留的精灵数
     */
    public GParticleSystem(String file, String atlasName, int initial, int max)
    {
        this.file = file;
        this.atlasName = atlasName;
        pool = new Pool<GParticleSprite>(initial, max)
        {
            @Override
            protected GParticleSprite newObject()
            {
                return new GParticleSprite(new ParticleEffect(getEffect()));
            }
        };
        systems.put(file, this);
    }

    public static GParticleSystem getGParticleSystem(String file)
    {
        return systems.get(file);
    }

    /**
     * 释放所有粒子系统中自动管理的精灵（{@link #create()}得到的）。
     */
    public static void freeAll()
    {
        for (GParticleSystem system : systems.values())
        {
            for (int i = system.sprites.size - 1; i >= 0; i--)
            {
                GParticleSprite sprite = system.sprites.get(i);
                if (sprite.managed)
                {
                    sprite.free();
                }
            }
        }
    }

    /**
     * The loaded effect of a particle file, with its images flipped for the y-down stage.
     */
    static ParticleEffect loadEffect(String file, String atlasName)
    {
        if (!GAssetsManager.isLoaded(GRes.getParticlePath(file)))
        {
            if (atlasName != null)
            {
                GAssetsManager.loadParticleEffectAsTextureAtlas(file, atlasName);
            }
            else
            {
                GAssetsManager.loadParticleEffect(file);
            }
            GAssetsManager.finishLoading();
        }
        ParticleEffect effect = GAssetsManager.getParticleEffect(file);
        GAssetsManager.initParticle(effect);
        return effect;
    }

    private ParticleEffect getEffect()
    {
        if (effect == null)
        {
            effect = loadEffect(file, atlasName);
        }
        return effect;
    }

    /**
     * @return 自动管理的精灵，效果结束时自动释放（除非setAutoFree(false)）
     */
    public GParticleSprite create()
    {
        return obtain(true);
    }

    public GParticleSprite create(float x, float y)
    {
        GParticleSprite sprite = create();
        sprite.setPosition(x, y);
        return sprite;
    }

    /**
     * @return 新的精灵，由调用者负责释放
     */
    public GParticleSprite getNewObject()
    {
        return obtain(false);
    }

    private GParticleSprite obtain(boolean managed)
    {
        GParticleSprite sprite = pool.obtain();
        sprite.obtain(this, getEffect(), additive, managed);
        sprites.add(sprite);
        return sprite;
    }

    void free(GParticleSprite sprite)
    {
        if (sprites.removeValue(sprite, true))
        {
            pool.free(sprite);
        }
    }

    boolean isAutoFree()
    {
        return autoFree;
    }

    public GParticleSystem setAutoFree(boolean autoFree)
    {
        this.autoFree = autoFree;
        return this;
    }

    /**
     * @param additive 是否加入叠加混合组：之后得到的精灵都用叠加混合
     */
    public void setToAdditiveGroup(boolean additive)
    {
        this.additive = additive;
    }

    /**
     * 销毁系统：释放它所有的精灵并取消登记。效果资源由GAssetsManager管理，不在这里释放。
     */
    public void dispose()
    {
        for (int i = sprites.size - 1; i >= 0; i--)
        {
            sprites.get(i).free();
        }
        pool.clear();
        if (systems.get(file) == this)
        {
            systems.remove(file);
        }
        effect = null;
    }
}

/*
 * Keeps one libGDX Pool per class in a static map and can also track every object it has handed
 * out, so freeAll can return them all at once. get looks up or lazily creates a class's pool.
 * newObject builds instances by reflection through a no-arg constructor. When autoFree is set,
 * obtain and newObject record handed-out objects in objectList, and free removes them. The freeMin
 * field tracks the lowest free count seen, and saveAllFreeMin writes it with each pool's cap to a
 * local text file.
 */
package com.norsatia.cyvidex.gameLogic.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.Pool;
import com.norsatia.cyvidex.gameLogic.flyer.base.FlyerType;

import java.lang.reflect.Constructor;

/**
 * 可访问已经分配到的所有对象
 *
 * @param <T> 需要管理的类型
 */
public class GPool<T> extends Pool<T> {

    /**
     * 所有缓冲池
     */
    private static final ObjectMap<Class, GPool> typePools = new ObjectMap<>();

    /**
     * 将所有的GPool的对象释放掉
     */
    public static void freeAll() {
        for (GPool pools : typePools.values()) {
            @SuppressWarnings("unchecked")
            Array<Object> objectList = pools.objectList;
            // Walks backwards because free() removes each object from this same list; a forward
            // walk would skip entries.
            for (int i = objectList.size; --i >= 0; ) {
                pools.free(objectList.get(i));
            }
        }
    }

    /**
     * 获取特定类型的缓冲池
     *
     * @param type FlyerType
     * @return 缓冲池
     */
    public static <T> GPool<T> get(FlyerType type) {
        return get(type.getClassType(), type.getPoolMaxSize(), false);
    }

    /**
     * 获取特定类型的缓冲池
     *
     * @param type  FlyerType
     * @param debug 是否记录已分配的对象
     * @return 缓冲池
     */
    public static <T> GPool<T> get(FlyerType type, boolean debug) {
        return get(type.getClassType(), type.getPoolMaxSize(), debug);
    }

    /**
     * 获取特定类型的缓冲池
     *
     * @param c       类型
     * @param freeMin 未使用对象的最小数量
     * @return 缓冲池
     */
    public static <T> GPool<T> get(Class c, int freeMin) {
        return get(c, freeMin, false);
    }

    /**
     * 获取特定类型的缓冲池
     *
     * @param c        类型
     * @param freeMin  未使用对象的最小数量
     * @param autoFree 是否记录已分配的对象
     * @return 缓冲池
     */
    @SuppressWarnings("unchecked")
    public static <T> GPool<T> get(Class c, int freeMin, boolean autoFree) {
        // Only the first call for a class creates the pool, so its freeMin and autoFree hold;
        // arguments on later calls are ignored.
        GPool<T> pool = typePools.get(c);
        if (pool == null) {
            pool = new GPool<>(c, freeMin, autoFree);
            typePools.put(c, pool);
        }
        return pool;
    }

    /**
     * 此方法用来创建每个GPool的freeMin文件
     */
    public static void saveAllFreeMin() {
        FileHandle poolFile = Gdx.files.local("GPoolInfo.txt");
        ObjectMap<Class, GPool> typePools = GPool.typePools;
        ObjectMap.Values<GPool> values = typePools.values();
        poolFile.writeString("\r\n_________GPool__________\r\n\r\n", false);
        for (GPool pool : values) {
            // findKey with identity comparison recovers the class each pool was stored under.
            Class key = typePools.findKey(pool, true);
            poolFile.writeString(key.getName() + "  ___  " + pool.freeMin + " / " + pool.max + "\r\n", true);
        }
    }

    /**
     * 所有使用的对象
     */
    Array objectList = new Array();

    /**
     * 空闲对象数的最小值
     */
    private int freeMin = 0;

    private final Class<T> type;

    /**
     * 是否记录已分配的对象
     */
    private boolean autoFree = true;


    private GPool(FlyerType type, boolean debug) {
        this(type.getClassType(), type.getPoolMaxSize(), debug);
    }

    private GPool(Class type, int freeMin, boolean autoFree) {
        // libGDX Pool takes an initial capacity and a maximum, so at most freeMin idle objects are
        // kept and any more passed to free are dropped.
        super(freeMin, freeMin);

        this.freeMin = freeMin;
        this.type = type;
        this.autoFree = autoFree;

        typePools.put(type, this);
        // Prewarms half the limit, for example 10 objects when freeMin is 20. newObject records
        // each one and free removes it again, so objectList starts empty.
        for (int i = 0; i < freeMin / 2; ++i) {
            free(newObject());
        }
    }

    /**
     * 加到对象列表，以便在清除的时候用到
     */
    private void addToList(T object) {
        if (autoFree) {
            objectList.add(object);
        }
    }

    /**
     * 释放对象
     *
     * @param object 需要被释放的对象
     */
    @Override
    public void free(T object) {
        if (object instanceof Actor) {
            Actor actor = (Actor) object;
            actor.clearActions();
            actor.clearListeners();
        }
        // Clearing an actor's actions and listeners first keeps a reused actor from running
        // leftovers from its last use.
        super.free(object);

        // Removes by identity, so an object never recorded here, as in a pool without autoFree, is
        // simply not found.
        objectList.removeValue(object, true);
    }

    /**
     * 新建对象
     */
    @Override
    protected T newObject() {
        try {
            // If Class.newInstance fails, the code falls back to the public no-arg constructor and
            // then to a declared one made accessible; with neither present it throws.
            T object = type.newInstance();
            addToList(object);
            return object;
        } catch (Exception ex) {
            Constructor<T> constructor;
            try {
                constructor = type.getConstructor((Class[]) null);
            } catch (Exception ex1) {
                try {
                    constructor = type.getDeclaredConstructor((Class[]) null);
                    constructor.setAccessible(true);
                } catch (NoSuchMethodException e) {
                    throw new RuntimeException("Class cannot be created (missing no-arg constructor): " + type.getName());
                }
            }
            try {
                T object = constructor.newInstance();
                addToList(object);
                return object;
            } catch (Exception ex1) {
                throw new GdxRuntimeException("Unable to create new instance: " + type.getName(), ex1);
            }
        }
    }

    @Override
    public T obtain() {
        int free = getFree();
        // freeMin becomes a low-water mark of idle objects at obtain time, which saveAllFreeMin
        // later reports.
        freeMin = Math.min(free, freeMin);
        T object = super.obtain();
        // An object made by newObject is already recorded there.
        if (free > 0) {
            addToList(object);
        }
        return object;
    }
}

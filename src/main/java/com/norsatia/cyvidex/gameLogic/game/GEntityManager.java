/*
 * Builds entity objects from strings by reflection and passes them to the overload of
 * GUserData.updateData that takes that type. For an array class, every string becomes one element
 * and a single typed array is passed in one call. For other classes, each string gets its own
 * constructor call and update. Any exception is printed and swallowed, and earlier updates in the
 * same call stay applied.
 */
package com.norsatia.cyvidex.gameLogic.game;

import com.badlogic.gdx.utils.Array;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public class GEntityManager {
    /**
     * Captured once when this class is initialized, so later updates go to that GUserData
     * instance.
     */
    static GUserData user = GUserData.getUserData();
    public static void update(Class clazz, String... args){
        try{
            String value;
            Class c = clazz.getComponentType();
            if(c != null){
                Array array = new Array();
                for(int i=0; i<args.length; i++){
                    Constructor cons = c.getConstructor(String.class);
                    array.add(cons.newInstance(args[i]));
                }
                // toArray with the component class yields an array of that exact type, matching
                // the updateData parameter found by getMethod.
                Object[] arr=array.toArray(c);
                Method updateData = GUserData.class.getMethod("updateData", clazz);
                updateData.invoke(user, new Object[]{arr});
            }else{
                for(int i=0; i<args.length; i++){
                    value = args[i];
                    Constructor cons = clazz.getConstructor(String.class);
                    Object entity = cons.newInstance(value);
                    Method updateData = GUserData.class.getMethod("updateData", clazz);
                    updateData.invoke(user, entity);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}

/*
 * Holds two static award tables, one for the seven-day rewards and one for the activity rewards,
 * each read from a JSON asset. init must run before any getter, since the getters index these
 * arrays directly. Each entry keeps a display name and an award string, and the Item getters
 * expand that string through GameAward.parseAwards on every call. init also registers an
 * HttpClient handler that forwards each received UserActive entity to GUserData.
 */
package com.norsatia.cyvidex.gameLogic.game;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.sg.garrobex.HttpClient;
import com.sg.garrobex.entity.UserActive;
import com.norsatia.cyvidex.core.util.GAssetManagerImpl;
import com.norsatia.cyvidex.core.util.GRes;
import com.norsatia.cyvidex.gameLogic.game.item.GameAward;
import com.norsatia.cyvidex.gameLogic.game.item.Item;

/**
 * 每日奖励
 * */
public class GDailyAwards {
    private static AwardsData[] weekData;
    private static AwardsData[] activeData;

    public static void init(){
        weekData = load("7_dayAward");
        activeData = load("activeAward");
        // Server pushes of UserActive are applied straight to the shared user data.
        HttpClient.registUpdateEntity(UserActive.class, new HttpClient.UpdateEntity<UserActive>() {
            @Override
            public void update(UserActive userActive) {
                GUserData.getUserData().updateData(userActive);
            }
        });
    }

    public static String getWeekName(int dayIndex){
        return weekData[dayIndex].name;
    }

    /**
     * dayIndex is a 0-based position in the JSON "day" array; out-of-range values throw.
     */
    public static String getWeekAwards(int dayIndex){
        return weekData[dayIndex].awards;
    }

    public static Array<Item> getWeekAwardsItem(int dayIndex){
        String str = getWeekAwards(dayIndex);
        return GameAward.parseAwards(str);
    }

    public static String getActiveName(int index){
        return activeData[index].name;
    }

    public static String getActiveAwards(int index){
        return activeData[index].awards;
    }

    public static Array<Item> getActiveAwardsItem(int index){
        String str = getActiveAwards(index);
        return GameAward.parseAwards(str);
    }

    /**
     * Resolves the task path plus ".json", expects a top-level "day" array and copies each
     * element's "name" and "awards" strings in order.
     */
    private static AwardsData[] load(String assetName){
        String fileName = GRes.getTaskPath(assetName)+".json";
        FileHandle handle = GAssetManagerImpl.reolver.resolve(fileName);
        JsonValue jsonValue = new JsonReader().parse(handle);
        JsonValue value = jsonValue.get("day");
        AwardsData[] awardsDatas = new AwardsData[value.size];
        JsonValue jsonItem;
        for(int i=0; i<value.size; i++){
            jsonItem = value.get(i);
            awardsDatas[i] = new AwardsData();
            awardsDatas[i].name = jsonItem.getString("name");
            awardsDatas[i].awards = jsonItem.getString("awards");
        }
        return awardsDatas;
    }

    public static class AwardsData{
        String name;
        String awards;
    }
}

/*
 * Holds the login-reward table and the claim status as static state. initDengluRewards parses a
 * JSON asset into per-day lists of item arrays, and the other methods index that list by 1-based
 * day to grant a day's items or build a text summary. getDengluDayNum queries the user data and,
 * as a side effect, sets GiftState to 1 when a gift day is available and to 2 otherwise. Callers
 * should therefore call it before reading getGiftState.
 */
package com.norsatia.cyvidex.gameLogic.scene.frame.reward;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.norsatia.cyvidex.core.util.GAssetManagerImpl;
import com.norsatia.cyvidex.gameLogic.game.GUserData;
import com.norsatia.cyvidex.gameLogic.game.item.Item;

import java.util.ArrayList;

public class DengluUtils {

    /**
     * Holds the last value from getDengluDayNum or setDengluNum.
     */
    private static int day;
    private static int GiftState=1;
    /**
     * The outer index is day-1, the middle list holds one entry per reward, and each Array holds
     * the items from Item.newItems.
     */
    private static ArrayList<ArrayList<Array<Item>>> dengluRewards = new ArrayList<ArrayList<Array<Item>>>();

    /**
     * A return of -1 from checkLoginGiftDay means nothing can be claimed, and the count then falls
     * back to the total login days.
     */
    public static int getDengluDayNum() {
        day= GUserData.getUserData().checkLoginGiftDay();
        if(day!=-1){
            //可以领取
            GiftState=1;
        }else {
            //不可以领取
            GiftState=2;
            day= GUserData.getUserData().getLoginDays();
        }
        return day;
    }

    /**
     * Grants every item of every entry for the day, then sets the state to 2 until getDengluDayNum
     * recomputes it.
     */
    public static void getDengluRewards(int day){
        for(Array<Item> items:getDengluRewardsByDay(day)){
            for(Item item:items){
                item.add2Bag();
            }
        }
        GiftState=2;
    }

    public static ArrayList<Array<Item>> getDengluRewardsByDay(int day){
        // Day 1 maps to index 0. Day 0, or a day past the list size, throws
        // IndexOutOfBoundsException.
        return dengluRewards.get(day-1);
    }

    public static int getGiftState(){
        return GiftState;
    }

    /**
     * Produces "name*num" pairs separated by commas. For example, two items give "A*10,B*1", with
     * the trailing comma removed by deleteCharAt. A day with no items leaves the buffer empty, and
     * deleteCharAt(-1) then throws StringIndexOutOfBoundsException.
     */
    public static StringBuffer getIntro(int day){
        StringBuffer stringBuffer=new StringBuffer();
        for(int i = 0; i< getDengluRewardsByDay(day).size(); i++){
            for (int j=0;j< getDengluRewardsByDay(day).get(i).size;j++){
                stringBuffer.append(getDengluRewardsByDay(day).get(i).get(j).getName()+"*"+ getDengluRewardsByDay(day).get(i).get(j).getNum()+",");
            }
        }
        stringBuffer.deleteCharAt(stringBuffer.length()-1);
        return stringBuffer;
    }

    /**
     * The JSON is a top-level array with one element per day, and element 1 of each day holds the
     * reward triples passed to Item.newItems. Results are appended without clearing, so a second
     * call adds another set of days after the first.
     */
    public static void initDengluRewards(){
        ArrayList<ArrayList<int[]>> rewards=new ArrayList<ArrayList<int[]>>();

        // 读取信息
        JsonReader reader = new JsonReader();
        JsonValue activeValue =reader.parse(GAssetManagerImpl.reolver.resolve("data/tasks/denglu.json"));

        for (int i=0;i<activeValue.size;i++){
            JsonValue task = activeValue.get(i);
            JsonValue RewardSet=task.get(1);
            rewards.add(new ArrayList<int[]>());
            for (int j=0;j<RewardSet.size;j++){
                JsonValue Reward=RewardSet.get(j);
                rewards.get(i).add(new int[]{Reward.getInt(0),Reward.getInt(1),Reward.getInt(2)});
            }
        }

        // The second pass turns each triple into items, keeping the same day and entry order.
        for (int i=0;i<rewards.size();i++){
            dengluRewards.add(new ArrayList<Array<Item>>());
            for (int j=0;j<rewards.get(i).size();j++){
                dengluRewards.get(i).add(Item.newItems(rewards.get(i).get(j)[0],rewards.get(i).get(j)[1],rewards.get(i).get(j)[2]));
            }
        }
    }

    public static void setDengluNum(int dengluNum) {
        DengluUtils.day = dengluNum;
    }


    public static void setGiftState(int giftState) {
        GiftState = giftState;
    }
}

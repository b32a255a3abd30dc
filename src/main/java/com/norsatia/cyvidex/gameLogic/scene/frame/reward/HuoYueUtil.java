/*
 * Runs the daily-activity system. Tasks loaded from JSON listen to GameCounter and track today's
 * progress, capped at a maximum. Points are the sum of each task's activePoint multiplied by its
 * progress, and reward tiers (ActiveExchange) become reachable once the points meet a tier's
 * condition. Tier states are mirrored into the five-slot static states array, which is what gets
 * saved and loaded. The expected order is loadData to build tasks and tiers, then readState, then
 * initHuoYue to push the saved states into the tiers.
 */
package com.norsatia.cyvidex.gameLogic.scene.frame.reward;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.norsatia.cyvidex.core.util.GAssetManagerImpl;
import com.norsatia.cyvidex.gameLogic.game.item.Item;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class HuoYueUtil {

    /**
     * One reward tier. checkState only ever sets state 0 or 1, and any other value arrives through
     * setState.
     */
    static class ActiveExchange{
        private ArrayList<Array<Item>> rewards=new ArrayList<Array<Item>>();
        private int state;
        private int condition;
        private int id;

        public ActiveExchange(int id,int condition,ArrayList<Array<Item>> reward) {
            this.id=id;
            this.condition=condition;
            this.rewards=reward;
        }

        /**
         * Grants the items but leaves the state unchanged.
         */
        public void addReward2Bag(){
            for (Array<Item> items:rewards){
                for (Item item:items){
                    item.add2Bag();
                }
            }
        }

        /**
         * Below the condition the state becomes 0, and from 0 it becomes 1 once the points are
         * enough. Any other state is kept while the points still suffice. For example, with a
         * condition of 50 and 60 points, state 0 becomes 1 and state 2 stays 2, while 40 points
         * reset either to 0. The write to states[id] requires id to be between 0 and 4.
         */
        public void checkState(){
            if(pointCount()<condition){
                state=0;
            }
            if(state ==0 && pointCount()>=condition){
                state=1;
            }
            states[id]=state;
        }

        public int getCondition() {  return condition; }

        public int getId() { return id; }

        /**
         * Stops scanning a group at the first item of type 7, skipping it and the rest of that
         * group. If nothing is appended, deleteCharAt(-1) throws.
         */
        public String getRewardInfo() {
            StringBuffer stringBuffer=new StringBuffer();
            for (int i=0;i<rewards.size();i++){
                for (int j=0;j<rewards.get(i).size;j++){
                    if(rewards.get(i).get(j).getItemType()== 7)break;
                    stringBuffer.append(rewards.get(i).get(j).getName()+"*"+rewards.get(i).get(j).getNum()+",");
                }

            }
            stringBuffer.deleteCharAt(stringBuffer.length()-1);
            return stringBuffer.toString();
        }

        public ArrayList<Array<Item>> getRewards() {
            return rewards;
        }

        public int getState() {
            return state;
        }

        public void setCondition(int condition) { this.condition = condition; }

        public void setId(int id) { this.id = id; }

        public void setRewards(ArrayList<Array<Item>> rewards) { this.rewards = rewards; }

        /**
         * Also mirrors the state into the shared states array.
         */
        public void setState(int state) { this.state = state; states[id]=this.state; }

    }

    /**
     * The constructor registers the task with GameCounter, so every loaded task updates on each
     * counter change, daily reset and readData.
     */
    static class ActiveTask implements GameCounter.CountListener {
        private int type;
        private int curTime=0;
        private int challengeMax;
        private int activePoint;
        private String intro;

        public ActiveTask(int type, int challengeMax, int activePoint, String intro) {
            this.type=type;
            this.challengeMax=challengeMax;
            this.activePoint=activePoint;
            this.intro=intro;
            GameCounter.getInstance().addListener(this);
            GameCounter.getInstance();
        }

        /**
         * Progress is capped at challengeMax, so a max of 3 and a count of 5 give 3. Every tier is
         * then rechecked because the total points may have changed.
         */
        private void setCurTime(int curTime) {
            if(curTime>challengeMax){
                this.curTime=challengeMax;
            }else {
                this.curTime = curTime;
            }
            updateRewards();
        }

        /**
         * Reads today's row. Type 0 uses CHUANGGUAN, 1 uses WUJIN, 2 uses ZBJINJIE plus ZBSHENGJI
         * and 3 uses ZHANQIANBUJI. Any other type leaves curTime unchanged.
         */
        private void updateData(int[][] count) {
            switch (type){
                case 0:
                    setCurTime(count[GameCounter.TODAY][GameCounter.CHUANGGUAN]);
                    break;
                case 1:
                    setCurTime(count[GameCounter.TODAY][GameCounter.WUJIN]);
                    break;
                case 2:
                    setCurTime(count[GameCounter.TODAY][GameCounter.ZBJINJIE]+count[GameCounter.TODAY][GameCounter.ZBSHENGJI]);
                    break;
                case 3:
                    setCurTime(count[GameCounter.TODAY][GameCounter.ZHANQIANBUJI]);
                    break;
            }
        }

        /**
         * Iterates the outer static rewards list.
         */
        private void updateRewards(){
            for (ActiveExchange activeExchange:rewards){
                activeExchange.checkState();
            }
        }

        public int getActivePoint() {
            return activePoint;
        }

        public int getChallengeMax() {
            return challengeMax;
        }

        public int getCurTime() {
            return curTime;
        }

        public String getIntro() {
            return intro;
        }

        public int getType() {
            return type;
        }

        @Override
        public void handle(int[][] count) {
            updateData(count);
        }

        public void setActivePoint(int activePoint) {
            this.activePoint = activePoint;
        }

        public void setChallengeMax(int challengeMax) {
            this.challengeMax = challengeMax;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public void setType(int type) {
            this.type = type;
        }

    }

    private static ArrayList<ActiveTask> tasks =new ArrayList<ActiveTask>();
    private static ArrayList<ActiveExchange> rewards =new ArrayList<ActiveExchange>();
    /**
     * Indexed by ActiveExchange id. Its length of 5 sets how many ints readState and writeState
     * move.
     */
    private static int[] states =new int[5];

    public static ArrayList<ActiveExchange> getRewards() {
        return rewards;
    }

    public static ArrayList<ActiveTask> getTasks() {
        return tasks;
    }

    /**
     * Pushes the saved states into the first five tiers by list position, so rewards must hold at
     * least five entries or get throws.
     */
    public static void initHuoYue(){
        for (int i=0;i<states.length;i++){
            rewards.get(i).setState(states[i]);
        }
    }
    /**
     * Element 0 of huoyue.json holds the tasks and element 1 the reward tiers. Both lists are
     * appended without clearing, so a second call duplicates the tasks and their GameCounter
     * listeners.
     */
    public static void loadData(){
        JsonReader reader=new JsonReader();
        JsonValue huoyue=reader.parse(GAssetManagerImpl.reolver.resolve("data/tasks/huoyue.json"));
        loadTask(huoyue.get(0));
        loadRewards(huoyue.get(1));
    }

    /**
     * Each tier entry is laid out as [id, condition, [item triples]].
     */
    private static void loadRewards(JsonValue jsonValue) {
        for(int i=0;i<jsonValue.size;i++){
            JsonValue task=jsonValue.get(i);
            int id=task.getInt(0);
            int condition=task.getInt(1);
            JsonValue rewardSet=task.get(2);
            ArrayList<Array<Item>> Reward=new ArrayList<Array<Item>>();
            for(int j=0;j<rewardSet.size;j++){
                JsonValue reward=rewardSet.get(j);
                Reward.add(Item.newItems(reward.getInt(0),reward.getInt(1),reward.getInt(2)));
            }
            rewards.add(new ActiveExchange(id,condition,Reward));
        }
    }

    /**
     * Each task entry is laid out as [type, challengeMax, activePoint, intro].
     */
    private static void loadTask(JsonValue jsonValue) {
        for (int i=0;i<jsonValue.size;i++){
            JsonValue task=jsonValue.get(i);
            tasks.add(new ActiveTask(task.getInt(0),task.getInt(1),task.getInt(2),task.getString(3)));
        }
    }

    /**
     * For example, a task worth 5 points with progress 3 plus a task worth 10 with progress 1
     * gives 25.
     */
    public static int pointCount() {
        int point=0;
        for (ActiveTask task :tasks){
            point=point+task.getActivePoint()*task.getCurTime();
        }
        return point;
    }

    /**
     * Fills only the states array, and initHuoYue copies it into the tiers.
     */
    public static void readState(DataInputStream dis) throws IOException {
        for (int i=0;i<states.length;i++){
            states[i]= dis.readInt();
        }
    }

    /**
     * Zeroes only the states array, and each tier keeps its own state field until setState or
     * checkState runs.
     */
    public static void resetState() {
        for (int i=0;i<states.length;i++){
            states[i]=0;
        }
    }

    public static void writeState(DataOutputStream dos) throws IOException {
        for (int state:states){
            dos.writeInt(state);
        }
    }
}

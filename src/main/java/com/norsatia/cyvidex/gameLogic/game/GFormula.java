/*
 * Holds the game's numeric formulas: enemy attack, hp and rewards that grow with level from a
 * binary table, and the player experience curve. Enemy data is read once into a static array
 * indexed by enemy id. The experience helpers are pure integer polynomials, where getTotalExp(n)
 * sums getExp over levels 2 to n.
 */
package com.norsatia.cyvidex.gameLogic.game;

import java.io.DataInputStream;
import java.io.IOException;

public class GFormula {
    public static class EnemyFormula {
        short gemS;
        short gemM;
        short gemL;
        int baseScore;
        int baseLv;
        int baseAttack;
        int deltaAttack1;
        int deltaAttack2;
        int baseHp;
        int deltaHp1;
        int deltaHp2;
        /**
         * The stream order differs from the field order; it must match the data file exactly.
         */
        public void loadData(DataInputStream dis) throws IOException{
            baseLv = dis.readInt();
            baseAttack = dis.readInt();
            deltaAttack1 = dis.readInt();
            deltaAttack2 = dis.readInt();
            baseHp = dis.readInt();
            deltaHp1 = dis.readInt();
            deltaHp2 = dis.readInt();
            baseScore = dis.readInt();
            gemS = (short)dis.readShort();
            gemM = (short)dis.readShort();
            gemL = (short)dis.readShort();
        }

        public int getAttack(int lv){
            lv -= baseLv;
            // baseLv 1, baseAttack 100, deltaAttack1 50, deltaAttack2 3 at lv 11 give
            // 100+500/10+300/10 = 180; below baseLv the linear term turns negative.
            return baseAttack + lv*deltaAttack1/10 + lv*lv*deltaAttack2/10;
        }
        public int getHp(int lv){
            lv -= baseLv;
            return baseHp + lv*deltaHp1/10 + lv*lv*deltaHp2/10;
        }
        public int getScore(){
            return baseScore;
        }

        public short getGemS() {
            return gemS;
        }

        public short getGemM() {
            return gemM;
        }

        public short getGemL() {
            return gemL;
        }
    }

    private static EnemyFormula[] enemyFormula;

    public static EnemyFormula getEnemyFormula(int id){
        return enemyFormula!=null ? enemyFormula[id] : null;
    }

    /**
     * An IOException is dropped silently, which can leave later entries null.
     */
    public static void loadEnemyFormula(DataInputStream dis){
        try {
            short len = dis.readShort();
            enemyFormula = new EnemyFormula[len];
            for(int i=0; i<len; i++){
                enemyFormula[i] = new EnemyFormula();
                enemyFormula[i].loadData(dis);
            }
        } catch (IOException e) {
        }
    }

    /**
     * 等级提升所需经验
     * 由等级和总升级经验计算
     * */
    public static int getNextExp(int level, int totalExp){
        // Level 2 with 50 exp gives getExp(3) - 50 = 166 - 50 = 116.
        return getExp(level+1) - totalExp;
    }

    /** exp
     * f(x) = 3x^2 + 71x - 74
     * */
    public static int getExp(int level){
        // Levels below 2 need nothing; level 2 needs 12+142-74 = 80 and level 3 needs 166.
        if(level<2){
            return 0;
        }
        return level*3*level + level*71 - 74;
    }

    /**
     * 取得积累经验 f(x) = x^3 + 37x^2 - 38x
     * */
    public static int getTotalExp(int level){
        if(level<2){
            return 0;
        }
        // Level 3 gives (9+111-38)*3 = 246 = 80+166; int overflow begins past about level 1270.
        return (level*level + level*37 - 38)*level;

    }

    public static int getTotalExp(int leftLevel, int leftExp, int rightLevel){
        if(leftLevel>=rightLevel || rightLevel<2){
            return 0;
        }else{
            // Left level 2 holding 30 exp and right level 3 give 246-80-30 = 136, floored at 0.
            int exp = getTotalExp(rightLevel) - getTotalExp(leftLevel) - leftExp;
            return Math.max(0, exp);
        }
    }

    /**
     * 需要的积累星值
     * */
    public static int getCoreNextExp(int level, int totalExp){
        // 80% of the next level's requirement: level 2 gives 166*0.8 = 132.8, then totalExp is
        // subtracted and the result truncated toward zero.
        return (int)(getExp(level+1)*0.8f - totalExp);
    }
}

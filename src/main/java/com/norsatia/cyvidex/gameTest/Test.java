/*
 * Builds event records for a statistics hook: each public method turns a game event (level start,
 * failure, win, menu and shop clicks, upgrades, task rewards, gold amounts) into one key/value
 * pair and hands it to initMap. initMap replaces the shared map with a fresh one holding just that
 * pair unless closeTalkingdata is set. Callers assign rank and endlessOrConfirm directly, and
 * gameStartStatistical must run before the fail and win reports, which do nothing while stringRank
 * is null. choiceEndlessAndThrough maps a gold amount to a range label for the gold overload of
 * gameSuccessStatistical.
 */
package com.norsatia.cyvidex.gameTest;

import java.util.HashMap;
import java.util.Map;

public class Test {
    /**
     * When true, initMap returns at once and map keeps whatever it last held.
     */
    public static boolean closeTalkingdata = false;

    public static int rank;

    public static String endlessOrConfirm;
    private static String stringRank;
    /**
     * Holds only the latest event; null until the first initMap call.
     */
    static Map<String, Object> map;

    static String stringGold;

    /**
     * Only name1 and name2 end up in the map, as key and value; the previous map is dropped on
     * each call.
     */
    public static void initMap(String value, String name1, String name2) {
        if (!closeTalkingdata) {
            map = new HashMap<String, Object>();
            map.put(name1, name2);
            return;
        }
        return;
    }

    /**
     * 游戏关卡等级统计
     */
    public static void gameStartStatistical() {
        // The rank is captured here, so later fail and win reports use this snapshot even if rank
        // changes afterwards.
        stringRank = String.valueOf(rank);
        initMap("开始游戏", "rank", stringRank);
    }

    /*
     * 游戏失败统计
     */
    public static void gameFailStatistical() {
        if (stringRank != null) {
            // Failures are not reported in endless mode, when endlessOrConfirm equals "无尽"; the
            // win report has no such check.
            if (!"无尽".equals(endlessOrConfirm)) {
                initMap("游戏失败", "rank", stringRank);
            }

        } else {
            return;
        }

    }

    /*
     * 游戏胜利
     */
    public static void gameSuccessStatistical() {
        if (stringRank != null) {
            initMap("游戏胜利", "rank", stringRank);

        } else {
            return;
        }
    }

    /**
     * 选择主菜单按钮
     */
    public static void gameMenuClick(String name) {
        initMap(name, "name", name);
    }

    /**
     * 秘宝祈福界面
     */
    public static void gameBlessGroupStatistical(String name) {
        initMap(name, "name", name);

    }

    /**
     * 商店购买按钮
     */
    public static void gameBuyClick(String value, int count) {
        // The count, not the item, is stored as the value, under the key "name".
        initMap(value, "name", String.valueOf(count));
    }

    /*
     * 无尽商店和闯关商店
     */

    public static void gameEndlessOrComfirm(String name) {
        // Nothing is recorded until endlessOrConfirm has been set.
        if (endlessOrConfirm != null) {
            initMap(name, "name", endlessOrConfirm);
        } else {
            return;
        }

    }

    /**
     * 点击升级按钮统计
     *
     * @param name
     *            点击的升级名字
     */
    public static void gameUpgradeByNameStatistical(String value, String name) {
        initMap(value, "name", name);
    }

    /**
     * 点击秘宝探索按钮
     */

    public static void gameTreasureHunt(String name) {
        initMap(name, "name", name);
    }

    /**
     * 秘宝探索的选择统计
     */
    public static void gameBlessGroupStatistical(String name, String value) {
        initMap(name, "name", value);
    }

    /**
     * 游戏成功后统计第几个任务完成状态
     */
    public static void gameTaskCompleteGetRewordStatistical(int score) {

        String taskString = String.valueOf(score);
        // Score 3 produces the value "任务=3".
        initMap("任务奖励", "name", "任务=".concat(taskString));

    }

    /**
     * 无尽模式或者闯关模式统计第几个任务完成状态
     */
    public static void gameTaskCompleteGetRewordStatistical(int score,
                                                            String value) {

        String taskString = String.valueOf(score);
        // value must not be null, since concat is called on it; value "无尽" with score 2 gives
        // "无尽任务=2".
        initMap("任务奖励", "name", value.concat("任务=").concat(taskString));
    }

    /**
     * 金币数量区间
     */
    public static String choiceEndlessAndThrough(int param, int score) {
        String stringEndlessAndThrough;
        // param 1 selects the stage buckets and param 2 the endless ones; any other param, or a
        // negative score, returns null, and each match also stores the label in stringGold.
        switch (param) {
            /**
             * 闯关金币统计
             */
            case 1:
                // Upper bounds are inclusive: 30 gives "0-30", 31 gives "31-50", 95 gives
                // "81-110", 191 gives ">190".
                if (score >= 0 && score <= 30) {
                    stringGold = "0-30";
                    stringEndlessAndThrough = stringGold;
                    return stringEndlessAndThrough;

                } else if (score > 30 && score <= 50) {
                    stringGold = "31-50";
                    stringEndlessAndThrough = stringGold;
                    return stringEndlessAndThrough;
                } else if (score > 50 && score <= 80) {
                    stringGold = "51-80";
                    stringEndlessAndThrough = stringGold;
                    return stringEndlessAndThrough;
                } else if (score > 80 && score <= 110) {
                    stringGold = "81-110";
                    stringEndlessAndThrough = stringGold;
                    return stringEndlessAndThrough;
                } else if (score > 110 && score <= 130) {
                    stringGold = "111-130";
                    stringEndlessAndThrough = stringGold;
                    return stringEndlessAndThrough;

                } else if (score > 130 && score <= 160) {
                    stringGold = "131-160";
                    stringEndlessAndThrough = stringGold;
                    return stringEndlessAndThrough;
                } else if (score > 160 && score <= 190) {
                    stringGold = "161-190";
                    stringEndlessAndThrough = stringGold;
                    return stringEndlessAndThrough;
                } else if (score > 190) {
                    stringGold = ">190";
                    stringEndlessAndThrough = stringGold;
                    return stringEndlessAndThrough;
                } else {
                    return null;
                }

            /**
             * 无尽金币统计
             */
            case 2:
                // After the first two buckets the ranges are 200 wide: 1250 falls in "1101-1300",
                // 2000 in ">1900".
                if (score >= 0 && score <= 100) {
                    stringGold = "0-100";
                    stringEndlessAndThrough = stringGold;
                    return stringEndlessAndThrough;
                } else if (score > 100 && score <= 300) {
                    stringGold = "101-300";
                    stringEndlessAndThrough = stringGold;
                    return stringEndlessAndThrough;
                } else if (score > 300 && score <= 500) {
                    stringGold = "301-500";
                    stringEndlessAndThrough = stringGold;
                    return stringEndlessAndThrough;
                } else if (score > 500 && score <= 700) {
                    stringGold = "501-700";
                    stringEndlessAndThrough = stringGold;
                    return stringEndlessAndThrough;

                } else if (score > 700 && score <= 900) {
                    stringGold = "701-900";
                    stringEndlessAndThrough = stringGold;
                    return stringEndlessAndThrough;
                } else if (score > 900 && score <= 1100) {
                    stringGold = "901-1100";
                    stringEndlessAndThrough = stringGold;
                    return stringEndlessAndThrough;
                } else if (score > 1100 && score <= 1300) {
                    stringGold = "1101-1300";
                    stringEndlessAndThrough = stringGold;
                    return stringEndlessAndThrough;

                } else if (score > 1300 && score <= 1500) {
                    stringGold = "1301-1500";
                    stringEndlessAndThrough = stringGold;
                    return stringEndlessAndThrough;

                } else if (score > 1500 && score <= 1700) {
                    stringGold = "1501-1700";
                    stringEndlessAndThrough = stringGold;
                    return stringEndlessAndThrough;

                } else if (score > 1700 && score <= 1900) {
                    stringGold = "1701-1900";
                    stringEndlessAndThrough = stringGold;
                    return stringEndlessAndThrough;

                } else if (score > 1900) {
                    stringGold = ">1900";
                    stringEndlessAndThrough = stringGold;
                    return stringEndlessAndThrough;

                } else {
                    return null;

                }
        }
        return null;
    }

    /**
     * 商店金币和钻石统计
     */
    public static void gameSuccessStatistical(int score, String value) {

        // A null value throws NullPointerException in the string switch, and an unmatched value
        // records nothing; the two gold cases can store a null value when the score is negative.
        switch (value) {
            case "闯关金币":
                initMap("闯关金币", "gold", choiceEndlessAndThrough(1, score));
                break;
            case "无尽金币":
                initMap(value, "gold", choiceEndlessAndThrough(2, score));
                break;
            case "商店金币":
                initMap(value, "gold", "购买".concat(String.valueOf(score))
                        .concat("金币"));

                break;
            case "商店钻石":
                initMap(value, "diamonds", "购买".concat(String.valueOf(score))
                        .concat("钻石"));

                break;

        }
    }

}

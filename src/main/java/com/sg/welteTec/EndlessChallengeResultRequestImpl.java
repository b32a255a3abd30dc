/*
 * Settles a finished endless run. It validates the report and charges vitality, revive diamonds
 * and diamonds for any shortfall in goods 4. It updates the best and weekly scores, consumes the
 * endless goods and bless, pays gold from the score, and grants the box rewards reported in types
 * within daily limits. Every rejection returns before any entity is written, because all setters
 * run after the last check. The collected awards are applied by MultiAward.getAwards, and every
 * changed entity is sent back.
 */
package com.sg.welteTec;

import com.sg.fenrato.Award;
import com.sg.dalvoVia.ActivityPropAward;
import com.sg.dalvoVia.EquipmentAward;
import com.sg.dalvoVia.RandomFragmentAward;
import com.sg.db.entity.StaticEquipmentInfo;
import com.sg.db.entity.UserData;
import com.sg.db.entity.UserDayStatistics;
import com.sg.db.entity.UserEndless;
import com.sg.db.entity.UserEndlessGoods;
import com.sg.db.entity.UserShop;
import com.sg.zalteZo.request.EndlessChallengeResultRequest;
import com.sg.zalteZo.request.HandleResult;
import com.sg.zalteZo.request.RequestEvent;
import com.sg.zalteZo.request.ResponseState;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.SessionManager;
import com.sg.jalriro.db.cache.UserSession;
import com.sg.synerel.Vip;

import java.util.Collection;

public class EndlessChallengeResultRequestImpl extends EndlessChallengeResultRequest {

    // 体力消耗
    private final int VITALITY_ONE = 10;
    /**
     * This cost applies to any fightType other than 0 and matches the challenge fight pre-check.
     */
    private final int VITALITY_OTHER = 5;

    /**
     * These are indices into the types array reported with the result; LENGTH is the minimum
     * length needed to read them all.
     */
    private final int BOX_ENDLESS = 0;
    private final int BOX_FRAGMENT = 1;
    private final int BOX_CAPABILITY = 2;
    private final int CHALLENGE_SUCCESS = 3;
    private final int RED_PACKET = 4;
    private final int LENGTH = 5;

    @Override
    public HandleResult requestHandle(long entityId, int fightType, int number4, int reLive, int score, int[] types) {
        UserSession session = SessionManager.getSession(entityId);
        if (session != null) {
            if (RequestUtil.checkNegative(score, number4, reLive)) {
                return error(ResponseState.REQUEST_PARAMS_ERROR);
            }
            RequestUtil.refurbishVitality(session);
            UserData userData = DataManager.getUserData(session);
            UserShop userShop = DataManager.getUserShop(session);
            // A score above 1,000,000 from a player whose capacity is under 2000 is refused as a
            // result error.
            if (userData.getCapacity() < 2000 && score > 1000000) {
                return error(ResponseState.RESULT_ERROR);
            }
            UserEndless userEndless = DataManager.getUserEndless(session);
            UserDayStatistics userDayStatistics = DataManager.getUserDayStatistics(session);

            byte boxCount = userDayStatistics.getBoxCount();
            int fragmentBoxCount = userDayStatistics.getFragmentBoxCount();
            int capabilityBoxCount = userDayStatistics.getCapabilityBoxCount();

            int diamond = userData.getDiamond();
            int gold = userData.getGold();
            short vitality = userData.getVitality();
            int maxNumber = userEndless.getEndlessMaxScore();
            int weekMax = userEndless.getEndlessWeekScore();
            int vitalityCost = fightType == 0 ? VITALITY_ONE : VITALITY_OTHER;
            if (vitality < vitalityCost) {
                RequestUtil.logD("EndlessFightRequestImpl.requestHandle() 体力不足");
                return error(ResponseState.RESULT_ERROR);
            }
            if (RequestUtil.isDepotFull(session, userData.getDepotLimit())) {
                RequestUtil.logD("EndlessFightRequestImpl.requestHandle() 仓库已满");
                return error(ResponseState.RESULT_ERROR);
            }
            // Best and weekly scores only move up: a lower score keeps the stored value.
            maxNumber = score <= maxNumber ? maxNumber : score;
            weekMax = score <= weekMax ? weekMax : score;

            UserEndlessGoods userEndlessGoods = DataManager.getUserEndlessGoods(session);

            short bless = userEndlessGoods.getBlessType();
            // Per-run counts of goods 1, 2, 3 and 5; goods 4 is kept apart because the reported
            // number4 is spent from it.
            short[] numbers = {
                    (short) userEndlessGoods.getNumber1(), (short) userEndlessGoods.getNumber2(),
                    (short) userEndlessGoods.getNumber3(), (short) userEndlessGoods.getNumber5() };
            short number = userEndlessGoods.getNumber4();
            // Revive cost is reLive*(reLive+1)*10: no revives cost nothing, 1 costs 20 and 2 cost
            // 60. It is computed as a double, so the comparison with diamonds happens before the
            // int cast.
            double costValue = (reLive + 1.0) * reLive * 10;
            int cost = (int) costValue;
            RequestEvent requestEvent;
            if (costValue > diamond) {
                return error(ResponseState.RESULT_ERROR);
            } else {
                vitality = (short) (vitality - vitalityCost);
                requestEvent = new RequestEvent(session);
                requestEvent.addEventData("diamond", cost);
                requestEvent.addEventData("vitality", vitalityCost);
                diamond = diamond - cost;
            }
            // number4 is how many of goods 4 the run used. If that exceeds the stock, each missing
            // one costs 10 diamonds and the stock drops to 0; with 3 in stock and 5 used, 20
            // diamonds are charged.
            int rest = number - number4;
            if (rest < 0) {
                // The shortfall is widened to long so the product with 10 cannot overflow int
                // before the diamond check.
                long v = Math.abs((long) number - number4);
                cost = (int) (v * 10);
                if (v * 10 > diamond) {
                    return error(ResponseState.RESULT_ERROR);
                } else {
                    rest = 0;
                    diamond = diamond - cost;
                    requestEvent.addEventData("diamond", cost);
                }
            }
            number = (short) rest;
            int multiple = 1;
            // The bless type's thousands digit picks the effect. Digits 1, 3 and 4 add one to
            // goods 2, 1 and 3 respectively. Digit 2 sets a gold multiple of 2 when the bless is
            // exactly 2000, and 3 otherwise. A reset bless of -1 gives -1/1000 = 0, so it has no
            // effect.
            switch (bless / 1000) {
                case 1: {
                    numbers[1] = (short) (numbers[1] + 1);
                }
                    break;
                case 2: {
                    multiple = bless != 2000 ? 3 : 2;
                }
                    break;
                case 3: {
                    numbers[0] = (short) (numbers[0] + 1);
                }
                    break;
                case 4: {
                    numbers[2] = (short) (numbers[2] + 1);
                }
                    break;
                default:
                    break;
            }
            // Each per-run count drops by one, never below 0, so a count added by the bless
            // survives this settlement.
            for (int i = 0; i < numbers.length; i++) {
                numbers[i] = (short) Math.max(0, numbers[i] - 1);
            }

            int level = RequestUtil.getUserLevel(session, userData);
            int vipGold = Vip.getEndlessExtraGold(session);
            // Gold is score divided by player level, times the bless multiple, plus the VIP
            // percentage, then doubled when the dynamic endless value is positive. For score 5000,
            // level 10, multiple 2 and VIP 20 the steps give 500, 1000, 1200, and 2400 if doubled.
            int goldAdd = (score / level);
            goldAdd = goldAdd * multiple;
            goldAdd = goldAdd * vipGold / 100 + goldAdd;
            if (RequestUtil.getDynamicEndless() > 0) {
                goldAdd = goldAdd + goldAdd;
            }

            gold = gold + goldAdd;
            Award.MultiAward multiAward = new Award.MultiAward();
            int boxLimit = Vip.getEndlessBoxLimit(session);
            int fragmentBoxLimit = Vip.getFragmentBoxLimit(session);
            int capabilityBoxLimit = Vip.getCapabilityBoxLimit(session);
            // Box rewards are granted only when types has at least LENGTH entries; otherwise the
            // daily box counters keep their stored values.
            if (types != null && types.length >= LENGTH) {
                int equipCount = types[BOX_ENDLESS];
                int fragmentCount = types[BOX_FRAGMENT];
                int capabilityCount = types[BOX_CAPABILITY];
                int challengeSuccess = types[CHALLENGE_SUCCESS];
                int activityCount = types[RED_PACKET];

                Collection<StaticEquipmentInfo> values = DataManager.getStaticEquipmentInfo().values();
                byte box = boxCount;
                // An equipment box counts against the daily limit only when the probability draw
                // yields an id other than -1. The loop stops at the first successful draw once the
                // limit is reached.
                for (int i = 0; i < equipCount; i++) {
                    short id = RequestUtil.getProbabilityEquipId(values);
                    if (id != -1) {
                        if (box >= boxLimit) {
                            break;
                        } else {
                            box++;
                        }
                        multiAward.addAward(new EquipmentAward(id, -1, 1));
                    }
                }
                // Fragment and capability boxes each stop as soon as their daily counter meets its
                // VIP limit.
                for (int i = 0; i < fragmentCount; i++) {
                    if (fragmentBoxCount < fragmentBoxLimit) {
                        fragmentBoxCount++;
                        multiAward.addAward(new RandomFragmentAward(1));
                    } else {
                        break;
                    }
                }
                for (int i = 0; i < capabilityCount; i++) {
                    if (capabilityBoxCount < capabilityBoxLimit) {
                        capabilityBoxCount++;
                        multiAward.addAward(RequestUtil.getCapacityBox());
                    } else {
                        break;
                    }
                }

                // All red packets go into one activity prop award, and the extended user data is
                // appended to the response.
                if (activityCount > 0) {
                    multiAward.addAward(new ActivityPropAward(0, activityCount));
                    requestEvent.appendResponseEntity(DataManager.getUserDataExtend(session));
                }

                userDayStatistics.setBoxCount(box);
                userDayStatistics.setFragmentBoxCount(fragmentBoxCount);
                userDayStatistics.setCapabilityBoxCount(capabilityBoxCount);

                if (challengeSuccess != 0) {
                    requestEvent.addEventData("challenge", 1);
                }
            }

            // The shop entity joins the response only when startDisplayMarket returns 0.
            if (RequestUtil.startDisplayMarket(userShop) == 0) {
                requestEvent.appendResponseEntity(userShop);
            }

            userData.setDiamond(diamond);
            userData.setVitality(vitality);
            userData.setGold(gold);

            userEndless.setEndlessMaxScore(maxNumber);
            userEndless.setEndlessWeekScore(weekMax);

            // The bless is reset to -1, so it applies to one settled run only.
            userEndlessGoods.setBlessType((short) -1);
            userEndlessGoods.setNumber1(numbers[0]);
            userEndlessGoods.setNumber2(numbers[1]);
            userEndlessGoods.setNumber3(numbers[2]);
            userEndlessGoods.setNumber5(numbers[3]);
            userEndlessGoods.setNumber4(number);

            // Awards are applied after the user entities are updated, and the event then gets the
            // earned gold and the score, not the balances.
            String[] saveLoot = multiAward.getAwards(requestEvent);
            requestEvent.addEventData("gold", goldAdd);
            requestEvent.addEventData("score", score);
            return success(requestEvent, saveLoot, goldAdd, userData.toString(), userEndlessGoods.toString(), userEndless.toString(), userDayStatistics.toString());
        } else {
            return error(ResponseState.RE_LOGION);
        }

    }

}

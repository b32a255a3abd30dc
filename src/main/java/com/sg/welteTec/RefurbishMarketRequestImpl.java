/*
 * Serves the market's six goods slots with the same three modes as the endless shop. Manual
 * rerolls use each item's manual probability, and natural rerolls use its grid probability. The
 * sixth slot reuses a randomly picked group from grids 1 to 5. Every mode is refused once six
 * whole hours have passed since the special-offer appear time. A stored result count of 1 forces a
 * reroll. RequestUtil.updateMarket runs on the shop record before any of its fields are read.
 */
package com.sg.welteTec;

import com.sg.db.entity.StaticShopGoods;
import com.sg.db.entity.UserData;
import com.sg.db.entity.UserShop;
import com.sg.zalteZo.request.HandleResult;
import com.sg.zalteZo.request.RefurbishMarketRequest;
import com.sg.zalteZo.request.RequestEvent;
import com.sg.zalteZo.request.ResponseState;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.SessionManager;
import com.sg.jalriro.db.cache.UserSession;
import com.sg.synerel.Vip;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class RefurbishMarketRequestImpl extends RefurbishMarketRequest {
	/** 不刷新，直接返回当前商品 */
	private final byte GAIN = 0;
	/** 手动刷新 */
	private final byte MANUAL = 1;
	/** 到达刷新时间点的自然刷新 */
	private final byte NATURE = 2;

	/** 手动刷新消耗的钻石 */
	private static final int DIAMOND = 100;
	/** 格子数量 */
	private static final int GRID = 6;
	/** 特惠商品出现后可刷新的小时数 */
	private static final int HOUR = 6;
	/** 一个小时的毫秒值*/
	private final int TIME = 3600 * 1000;

	/** 混乱数组*/
	private void randmon(List<StaticShopGoods> origin, List<StaticShopGoods> random) {
		random.clear();
		while (origin.size() > 0) {
			random.add(origin.remove(RequestUtil.random(origin.size() - 1)));
		}
	}

	/** 添加当前格子的商品进临时背包 */
	private void addGroupToTemp(Collection<StaticShopGoods> group,
			List<StaticShopGoods> temp, boolean nature) {
		int total = 0;
		for (StaticShopGoods g : group) {
			// The nature flag selects which weight is summed; probabilityGoods must use the same
			// weight so that its cumulative walk matches this total.
			if (!nature) {
				total += g.getManualProbability();
			} else {
				total += g.getGridProbability();
			}
		}
		StaticShopGoods p = probabilityGoods(group, total, nature);
		if (p != null) {
			temp.add(p);
		}
	}

	/**
	 * 刷新
	 * 临时背包，每次刷新刷新获得的6个物品
	 */
	private void refresh(List<Collection<StaticShopGoods>> list, List<StaticShopGoods> temp, boolean nature) {
		temp.clear();
		for (Collection<StaticShopGoods> group : list) {
			addGroupToTemp(group, temp, nature);
		}
	}

	/** 分组，按格子1~5分组，再随机取前面的一组作为第6组 */
	private static void grouping(Collection<StaticShopGoods> list, List<Collection<StaticShopGoods>> groups) {
		if (list != null) {
			groups.clear();
			for (int i = 1; i < GRID; i++) {
				groups.add(getGridGoods(list, i));
			}
			// RequestUtil.random(4) picks one of the first five groups. The same collection is
			// added again, so the sixth slot draws independently from that grid's goods.
			groups.add(groups.get(RequestUtil.random(GRID - 1 - 1)));
		}
	}

	/** 从服务器的缓存中找到同一格子的商品 */
	private static Collection<StaticShopGoods> getGridGoods(Collection<StaticShopGoods> temp, int grid) {
		List<StaticShopGoods> list = new ArrayList<>();
		for (StaticShopGoods item : temp) {
			if (item.getGrid() == grid) {
				list.add(item);
			}
		}
		return list;
	}

	/** 获得并返回一个商品 */
	private StaticShopGoods probabilityGoods(Collection<StaticShopGoods> p, int total, boolean nature) {
		StaticShopGoods get = null;
		if (p != null) {
			int n = RequestUtil.random(1, total);
			int c = 0;
			for (StaticShopGoods g : p) {
				if (!nature) {
					c += g.getManualProbability();
				} else {
					c += g.getGridProbability();
				}
				if (c >= n) {
					get = g;
					break;
				}
			}
		}
		return get;
	}
	
	private String[] getStrings(List<StaticShopGoods> array) {
		String[] strings = new String[array.size()];
		for (int i = 0; i < strings.length; i++) {
			strings[i] = array.get(i).toString();
		}
		return strings;
	}
	
	/** 按isArray中的id从pool取商品放入toList中，有查不到的id则清空toList */
	private void setArrayToList(Map<Integer, StaticShopGoods> pool, int[] isArray, List<StaticShopGoods> toList) {
		toList.clear();
		StaticShopGoods g;
		for (int i = 0; i < isArray.length; i++) {
			g = pool.get(isArray[i]);
			if (g == null) {
				toList.clear();
				break;// 从配置文件中查询不到id
			}
			toList.add(g);
		}
	}
	/** 从toList中取值放入isArray中，toList值不为空 */
	private int[] setListToArray(List<StaticShopGoods> toList) {
		int[] isArray = new int[6];
		for (int i = 0; i < isArray.length; i++) {
			isArray[i] = toList.get(i).getGoodsId();
		}
		return isArray;
	}

	@Override
	public HandleResult requestHandle(long session, byte refresh) {
		UserSession us = SessionManager.getSession(session);
		if (us != null) {
			Date now = new Date();// 服务器当前时间
			UserData ud = DataManager.getUserData(us);
			int diamond = ud.getDiamond();
			UserShop us0 = DataManager.getUserShop(us);
			RequestUtil.updateMarket(us, us0);
			byte buyStatus = us0.getBuyStatus();// 购买免费商品状态
			byte refreshCount = us0.getRefreshCount();// 刷新次数
			Date appearonTime = us0.getAppearTime();// 特惠商品出现时间
			Date refreshTime = us0.getRefreshTime();// 刷新时间
			Calendar today = Calendar.getInstance();
			
			// A result count of 1 turns a GAIN request into NATURE, so the stored goods are
			// rerolled; a MANUAL request stays manual and is still charged.
			if (us0.getResultCount() == 1) {
				if (refresh == MANUAL) {
					refresh = MANUAL;
				} else {
					refresh = NATURE;
				}
			}

			final int shopRefreshLimit = Vip.getShopRefreshLimit(us);
			/** 是用于返回成功请求的事件信息集 */
			RequestEvent event = new RequestEvent(us);
			/** 刷新，钻石价格预判断 */
			if (refresh == MANUAL) {
				if (diamond < DIAMOND) {
					return error(ResponseState.DIAMOND_NOT_ENOUGH);
				}
				if (refreshCount >= shopRefreshLimit) {
					return error(ResponseState.COUNT_USED_UP);
				}
				/** 手动刷新扣除钻石 */
				event.addEventData("diamond", DIAMOND);
				diamond -= DIAMOND;
				// Setting the refresh time to now stops the refresh-point check below from turning
				// this paid refresh into a natural one.
				refreshTime = now;
			}

			// Integer division counts whole hours. With an appear time of 10:00, a request at
			// 15:59 gives 5 and passes, while one at 16:00 gives 6 and is refused. The diamond
			// deduction above exists only in a local variable, so nothing is charged here.
			if ((int) ((now.getTime() - appearonTime.getTime()) / TIME) >= HOUR) {
				return error(ResponseState.ALREADY_LIMIT);
			}

			/** 时间 */
			today.setTime(now);
			int hour = RequestUtil.timeRange(today.get(Calendar.HOUR_OF_DAY));
			RequestUtil.format(today);
			today.set(Calendar.HOUR_OF_DAY, hour);

			Calendar old = Calendar.getInstance();
			old.setTime(refreshTime);
			// If the current refresh point is later than the stored refresh time, the request
			// becomes a natural refresh stamped with the current time.
			if (today.after(old)) {
				refresh = NATURE;
				refreshTime = now;
			}
			hour += HOUR;
			today.set(Calendar.HOUR_OF_DAY, hour);

			/** groups用于将配置文件中的商品按格子分组 */
			ArrayList<Collection<StaticShopGoods>> groups = new ArrayList<>(GRID-1);
			Map<Integer, StaticShopGoods> pool = DataManager.getStaticShopGoods();
			grouping(pool.values(), groups);

			ArrayList<StaticShopGoods> temp = new ArrayList<>(GRID);// 中间临时存放
			ArrayList<StaticShopGoods> bag = new ArrayList<>(GRID);// 返回数据
			/** 当前保存的6个商品id */
			int[] random = {us0.getGoods0(), us0.getGoods1(), us0.getGoods2(), us0.getGoods3(), us0.getGoods4(), us0.getGoods5()};
			switch(refresh) {
				case GAIN: { /** 不刷新，直接返回当前的随机结果 */
					setArrayToList(pool, random, bag);
					// GAIN and MANUAL set now to refreshTime so that the value stored below is the
					// existing time (GAIN) or the manual refresh moment; NATURE stores the current
					// time.
					now = refreshTime;
				} break;
				case MANUAL: { /** 手动刷新 */
					refresh(groups, temp, false);// 随机6个，存入temp
					randmon(temp, bag);// 混乱顺序，从temp获取，将混乱结果存入bag
					random = setListToArray(bag);// 混乱后的bag重新赋值给随机数组

					refreshCount++;// 手动刷新，次数+1
					buyStatus = 0;// 重置购买状态
					now = refreshTime;

				} break;
				case NATURE: { /** 自然刷新，刷新时间记为当前时间 */
					refresh(groups, temp, true);
					randmon(temp, bag);
					random = setListToArray(bag);
					buyStatus = 0;// 重置购买状态
				} break;
				default: {
					return error(ResponseState.REQUEST_PARAMS_ERROR);
				}
			}
			ud.setDiamond(diamond);// 已经扣除了需要扣除的钻石
			us0.setRefreshCount(refreshCount);
			// now holds the refresh time chosen by the switch. The appear time is written back
			// unchanged.
			us0.setRefreshTime(now);
			us0.setAppearTime(appearonTime);
			us0.setBuyStatus(buyStatus);
			us0.setResultCount((byte) GAIN);
			us0.setGoods0((short) random[0]);
			us0.setGoods1((short) random[1]);
			us0.setGoods2((short) random[2]);
			us0.setGoods3((short) random[3]);
			us0.setGoods4((short) random[4]);
			us0.setGoods5((short) random[5]);
			return success(event, getStrings(bag), us0.toString(), ud.toString());
		} else {
			return error(ResponseState.USER_NOT_EXIST);
		}
	}
}

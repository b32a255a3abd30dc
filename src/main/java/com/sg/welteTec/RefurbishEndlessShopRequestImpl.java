/*
 * Serves the endless shop's six goods slots in one of three modes. The first mode returns the
 * stored goods. The second rerolls them for 100 diamonds, within a VIP-based refresh limit. The
 * third rerolls them for free once the current refresh point is later than the stored refresh
 * time. A reroll groups the configured goods by grid 1 to 6, draws one item per grid weighted by
 * its grid probability, and shuffles the six draws. The resulting goods ids, refresh count,
 * refresh time and reset purchase status are then written back to the user's shop record.
 */
package com.sg.welteTec;

import com.sg.db.entity.StaticShopEndlessGoods;
import com.sg.db.entity.UserData;
import com.sg.db.entity.UserShopEndless;
import com.sg.zalteZo.request.HandleResult;
import com.sg.zalteZo.request.RefurbishEndlessShopRequest;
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

public class RefurbishEndlessShopRequestImpl extends RefurbishEndlessShopRequest {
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

	/** 混乱数组*/
	private void randmon(List<StaticShopEndlessGoods> origin, List<StaticShopEndlessGoods> random) {
		// Repeatedly removes an element at a RequestUtil.random index from origin, so origin ends
		// up empty and random holds the elements in the drawn order.
		random.clear();
		while (origin.size() > 0) {
			random.add(origin.remove(RequestUtil.random(origin.size() - 1)));
		}
	}

	/** 添加当前格子的商品进临时背包 */
	private void addGroupToTemp(Collection<StaticShopEndlessGoods> group,
			List<StaticShopEndlessGoods> temp, boolean nature) {
		// The weights always come from grid probability in this class; the nature flag is passed
		// through but does not change the choice.
		int total = 0;
		for (StaticShopEndlessGoods g : group) {
			total += g.getGridProbability();
		}
		StaticShopEndlessGoods p = probabilityGoods(group, total, nature);
		if (p != null) {
			temp.add(p);
		}
	}

	/**
	 * 刷新
	 * 临时背包，每次刷新刷新获得的6个物品
	 */
	private void refresh(List<Collection<StaticShopEndlessGoods>> list, List<StaticShopEndlessGoods> temp, boolean nature) {
		temp.clear();
		for (Collection<StaticShopEndlessGoods> group : list) {
			addGroupToTemp(group, temp, nature);
		}
	}

	/** 分组，按格子将配置中的商品分为6组 */
	private static void grouping(Collection<StaticShopEndlessGoods> list, List<Collection<StaticShopEndlessGoods>> groups) {
		if (list != null) {
			groups.clear();
			// Builds exactly six groups, for grids 1 through 6; a grid with no configured goods
			// gives an empty group.
			for (int i = 1; i <= GRID; i++) {
				groups.add(getGridGoods(list, i));
			}
		}
	}

	/** 从服务器的缓存中找到同一格子的商品 */
	private static Collection<StaticShopEndlessGoods> getGridGoods(Collection<StaticShopEndlessGoods> temp, int grid) {
		List<StaticShopEndlessGoods> list = new ArrayList<>();
		for (StaticShopEndlessGoods item : temp) {
			if (item.getGrid() == grid) {
				list.add(item);
			}
		}
		return list;
	}

	/** 获得并返回一个商品 */
	private StaticShopEndlessGoods probabilityGoods(Collection<StaticShopEndlessGoods> p, int total, boolean nature) {
		StaticShopEndlessGoods get = null;
		if (p != null) {
			// Walks the cumulative weights until they reach n. With weights 3, 5, 2 (total 10) and
			// n = 6, the running sums are 3 and then 8, so the second item is picked.
			int n = RequestUtil.random(1, total);
			int c = 0;
			for (StaticShopEndlessGoods g : p) {
				c += g.getGridProbability();
				if (c >= n) {
					get = g;
					break;
				}
			}
		}
		return get;
	}
	
	private String[] getStrings(List<StaticShopEndlessGoods> array) {
		String[] strings = new String[array.size()];
		for (int i = 0; i < strings.length; i++) {
			strings[i] = array.get(i).toString();
		}
		return strings;
	}
	
	/** 按isArray中的id从pool取商品放入toList中，有查不到的id则清空toList */
	private void setArrayToList(Map<Integer, StaticShopEndlessGoods> pool, int[] isArray, List<StaticShopEndlessGoods> toList) {
		toList.clear();
		StaticShopEndlessGoods g;
		// A single id missing from the pool empties the whole list, so the client receives no
		// goods rather than a partial set.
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
	private int[] setListToArray(List<StaticShopEndlessGoods> toList) {
		// Reads exactly six entries, so toList must hold one item per grid; a shorter list throws
		// IndexOutOfBoundsException.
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
			UserShopEndless ec = DataManager.getUserShopEndless(us);
			byte buyStatus = ec.getBuyStatus();// 购买免费商品状态
			int refreshCount = ec.getRefreshCount();// 刷新次数
			Date refreshTime = ec.getRefreshTime();// 刷新时间
			final int shopEndlessRefreshLimit = Vip.getShopEndlessRefreshLimit(us);
			RequestEvent event = new RequestEvent(us);
			/** 刷新，钻石预判断 */
			if (refresh == MANUAL) {
				if (diamond < DIAMOND) {
					return error(ResponseState.DIAMOND_NOT_ENOUGH);
				}
				if (refreshCount >= shopEndlessRefreshLimit) {
					return error(ResponseState.COUNT_USED_UP);
				}
				/** 手动刷新扣除钻石 */
				diamond -= DIAMOND;
				event.addEventData("diamond", DIAMOND);
			}

			/** 时间 */
			Calendar today = Calendar.getInstance();
			today.setTime(now);
			// today becomes the current refresh point: the current date with its hour replaced by
			// RequestUtil.timeRange of the current hour. Once that point is later than the stored
			// refresh time, the mode is forced to NATURE and the point is stored, so each point
			// triggers only one natural refresh.
			int hour = RequestUtil.timeRange(today.get(Calendar.HOUR_OF_DAY));
			RequestUtil.format(today);
			today.set(Calendar.HOUR_OF_DAY, hour);

			Calendar old = Calendar.getInstance();
			old.setTime(refreshTime);
			if (today.after(old)) {
				refreshTime = today.getTime();
				refresh = NATURE;
			}

			/** groups用于将配置文件中的商品按格子分组 */
			ArrayList<Collection<StaticShopEndlessGoods>> groups = new ArrayList<>(GRID-1);
			Map<Integer, StaticShopEndlessGoods> pool = DataManager.getStaticShopEndlessGoods();
			grouping(pool.values(), groups);

			ArrayList<StaticShopEndlessGoods> temp = new ArrayList<>(GRID);// 中间临时存放
			ArrayList<StaticShopEndlessGoods> bag = new ArrayList<>(GRID);// 返回数据
			/** 当前保存的6个商品id */
			int[] random = {ec.getGoods0(), ec.getGoods1(), ec.getGoods2(), ec.getGoods3(), ec.getGoods4(), ec.getGoods5()};
			// The mode constants are final bytes with constant initializers, so they are valid
			// case labels. Any other mode value returns an error before any record is written.
			switch(refresh) {
				case GAIN: { /** 不刷新，直接返回当前的随机结果 */
					setArrayToList(pool, random, bag);
				} break;
				case MANUAL: { /** 手动刷新 */
					refresh(groups, temp, false);// 随机6个，存入temp
					randmon(temp, bag);// 混乱顺序，从temp获取，将混乱结果存入bag
					random = setListToArray(bag);// 混乱后的bag重新赋值给随机数组

					refreshCount++;// 手动刷新，次数+1
					buyStatus = 0;// 重置购买状态

				} break;
				case NATURE: { /** 到达刷新时间点时的自然刷新 */
					refresh(groups, temp, true);
					randmon(temp, bag);
					random = setListToArray(bag);
					buyStatus = 0;// 重置购买状态
				} break;
				default: {
					return error(ResponseState.REQUEST_PARAMS_ERROR);
				}
			}
			// The counter and goods ids are narrowed to byte and short when stored. The result
			// count is reset to GAIN after every successful request.
			ud.setDiamond(diamond);// 已经扣除了需要扣除的钻石
			ec.setRefreshCount((byte) refreshCount);
			ec.setRefreshTime(refreshTime);
			ec.setBuyStatus(buyStatus);
			ec.setResultCount((byte) GAIN);
			ec.setGoods0((short) random[0]);
			ec.setGoods1((short) random[1]);
			ec.setGoods2((short) random[2]);
			ec.setGoods3((short) random[3]);
			ec.setGoods4((short) random[4]);
			ec.setGoods5((short) random[5]);
			return success(event, getStrings(bag), ec.toString(), ud.toString());
		} else {
			return error(ResponseState.RE_LOGION);
		}
	}
}

/*
 * Grants fragments for a randomly drawn teamer, picked from the static fragment probability table
 * by its first weight column. If the player has no UserTeamer for that id, a placeholder with star
 * 1 and unlocked 1 is added before the fragment count is raised. The template Fragment is cloned
 * per call, so the event data and returned string carry the drawn id while toString describes the
 * random award.
 */
package com.sg.dalvoVia;

import com.sg.fenrato.Award;
import com.sg.fenrato.data.Fragment;
import com.sg.fenrato.data.RandomFragment;
import com.sg.db.entity.StaticProbabilityFragment;
import com.sg.db.entity.UserTeamer;
import com.sg.zalteZo.request.RequestEvent;
import com.sg.zalteZo.request.Session;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.UserSession;

import java.util.Map;
import java.util.Random;

public class RandomFragmentAward implements Award {

	private Random random = new Random();
	// 获得随机碎片
	private RandomFragment randomFragment;
	// 获得的碎片
	private Fragment fragment;

	/**
	 * <pre>
	 * 随机获得一个碎片
	 * </pre>
	 */
	public RandomFragmentAward(int type) {
		randomFragment = new RandomFragment(type);
		fragment = new Fragment(-1, type);
	}

	/**
	 * Same cumulative-weight draw as the other random awards: the first row whose running sum
	 * exceeds the roll is chosen, and a zero total makes nextInt throw.
	 */
	private int getRandomFragmentId(Map<Short, StaticProbabilityFragment> fragmentMap) {
		int rnd = 0;
		int count = 0;
		for (StaticProbabilityFragment probability : fragmentMap.values()) {
			count += probability.getProbability1();
		}
		int nextInt = random.nextInt(count);
		for (StaticProbabilityFragment probability : fragmentMap.values()) {
			rnd += probability.getProbability1();
			if (nextInt < rnd) {
				return probability.getFragmentId();
			}
		}
		return -1;
	}

	@Override
	public boolean check(Session session) {
		// TODO 基本信息检查
		return true;
	}

	@Override
	public String getAward(RequestEvent event) {
		UserSession session = (UserSession) event.getSession();
		
		// 随机碎片配置
		Map<Short, StaticProbabilityFragment> fragmentMap = DataManager.getStaticProbabilityFragment();
		// 碎片Id
		byte temp = (byte) getRandomFragmentId(fragmentMap);

		
		Map<Byte, UserTeamer> teamerMap = DataManager.getUserTeamer(session);
		UserTeamer teamer = teamerMap.get(temp);
		// 判断用户是否已有该英雄
		if (teamer == null) {
			// 添加
			teamer = new UserTeamer();
			teamer.setUserId(session.getUserId());
			teamer.setTeamerId(temp);
			teamer.setStar((byte) 1);
			teamer.setUnlocked((byte) 1);
			teamerMap.put(temp, teamer);
		}
		int fragmentSize = teamer.getFragment() + this.fragment.getAmount();
		// Clamped before the cast, so a stored 32760 plus an amount of 10 becomes 32767.
		teamer.setFragment((short) (fragmentSize>Short.MAX_VALUE?Short.MAX_VALUE:fragmentSize));
		
		Fragment fragment2 = (Fragment) fragment.clone();
		fragment2.setType(temp);
		for (int i = 0; i < fragment2.getAmount(); i++) {
			event.addEventData("fragment", temp);
		}
		return fragment2.toString();
	}

	@Override
	public String toString() {
		return randomFragment.toString();
	}

}

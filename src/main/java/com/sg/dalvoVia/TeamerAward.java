/*
 * Grants a teamer through the player's cached teamer map, with three outcomes: a new record, an
 * unlock of a record that held only fragments, or a fixed 10 fragments for a teamer already owned.
 * In this code an unlocked value of 0 marks an owned teamer, while records created by
 * RandomFragmentAward carry 1.
 */
package com.sg.dalvoVia;

import com.sg.fenrato.Award;
import com.sg.fenrato.data.Fragment;
import com.sg.fenrato.data.Teamer;
import com.sg.db.entity.UserTeamer;
import com.sg.zalteZo.request.RequestEvent;
import com.sg.zalteZo.request.Session;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.UserSession;

import java.util.Map;

/**
 * <pre>
 *   USer获得一个队员
 * </pre>
 */
public class TeamerAward implements Award {

	// 获得一个英雄
	private Teamer teamer;
	// 碎片数量
	private final short fragment = 10;

	/**
	 * <pre>
	 * 获得一个英雄
	 * </pre>
	 */
	public TeamerAward(int teamerId, int level) {
		teamer = new Teamer((byte) teamerId, level);
	}

	@Override
	public boolean check(Session session) {
		return true;
	}

	@Override
	public String getAward(RequestEvent event) {
		UserSession session = (UserSession) event.getSession();
		Map<Byte, UserTeamer> teamerMap = DataManager.getUserTeamer(session);

		byte teamerId = teamer.getTeamerId();
		byte level = (byte) teamer.getLevel();

		UserTeamer userTeamer = teamerMap.get(teamerId);
		if (userTeamer == null) {
			// 添加英雄
			userTeamer = new UserTeamer();
			userTeamer.setUserId(session.getUserId());
			userTeamer.setTeamerId(teamerId);
			userTeamer.setStar((byte) 1);
			userTeamer.setUnlocked((byte) 0);
			userTeamer.setLevel(level);
			teamerMap.put(teamerId, userTeamer);
		} else {
			// An owned teamer is not duplicated; its fragment count rises by 10, clamped to
			// Short.MAX_VALUE, and ten "fragment" events are emitted.
			if (userTeamer.getUnlocked() == 0) {
				//已经拥有，转为碎片
				int fragmentSize = userTeamer.getFragment() + this.fragment;
				userTeamer.setFragment((short) (fragmentSize > Short.MAX_VALUE ? Short.MAX_VALUE : fragmentSize));

				for (int i = 0; i < fragment; i++) {
					event.addEventData("fragment", teamerId);
				}
				return this.toFragmentString();

			} else {
				//解锁
				userTeamer.setUnlocked((byte) 0);
				userTeamer.setLevel(level);
				
				event.addEventData("teamer", teamerId);
				return this.toString();
			}
		}
		
		event.addEventData("teamer", teamerId);
		return this.toString();
	}

	/**
	 * Uses the literal 10, matching the fragment field, so the reported string agrees with what
	 * was added.
	 */
	public String toFragmentString(){
		return new Fragment(teamer.getTeamerId(), 10).toString();
	}
	
	@Override
	public String toString() {
		return teamer.toString();
	}

}

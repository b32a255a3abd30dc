/*
 * Grants fragments of one teamer: getAward finds or creates the user's UserTeamer for that id,
 * adds the amount capped at Short.MAX_VALUE, adds one "fragment" event entry per unit, and returns
 * the Fragment text.
 */
package com.sg.dalvoVia;

import com.sg.fenrato.Award;
import com.sg.fenrato.data.Fragment;
import com.sg.db.entity.UserTeamer;
import com.sg.zalteZo.request.RequestEvent;
import com.sg.zalteZo.request.Session;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.UserSession;

import java.util.Map;

/**
 * <pre>
 *   指定英雄的碎片奖励
 * </pre>
 */
public class FragmentAward implements Award {

	// 碎片
	private Fragment fragment;

	public FragmentAward(int teamerId, int amount) {
		fragment = new Fragment(teamerId, amount);
	}

	@Override
	public boolean check(Session session) {
		return true;
	}

	@Override
	public String getAward(RequestEvent event) {
		UserSession session = (UserSession) event.getSession();
		// The type is narrowed to byte to match the map's Byte keys; autoboxing lets the lookup
		// match on value.
		byte teamerId = (byte) fragment.getType();

		Map<Byte, UserTeamer> teamerMap = DataManager.getUserTeamer(session);
		UserTeamer teamer = teamerMap.get(teamerId);
		// 用户没有该英雄时, 添加一个只收集碎片的记录(与RandomFragmentAward相同)
		if (teamer == null) {
			teamer = new UserTeamer();
			teamer.setUserId(session.getUserId());
			teamer.setTeamerId(teamerId);
			teamer.setStar((byte) 1);
			teamer.setUnlocked((byte) 1);
			teamerMap.put(teamerId, teamer);
		}
		int fragmentSize = teamer.getFragment() + fragment.getAmount();
		// Caps the total instead of letting it wrap: 32760 fragments plus 20 gives 32780, which is
		// stored as 32767.
		teamer.setFragment((short) (fragmentSize > Short.MAX_VALUE ? Short.MAX_VALUE : fragmentSize));

		// One "fragment" entry per fragment unit.
		for (int i = 0; i < fragment.getAmount(); i++) {
			// Entries follow the requested amount, not the capped gain, so 20 units produce 20
			// entries.
			event.addEventData("fragment", teamerId);
		}
		return this.toString();
	}

	@Override
	public String toString() {
		return fragment.toString();
	}

}

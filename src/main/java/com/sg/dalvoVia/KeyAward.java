/*
 * Grants story keys: check always passes; getAward raises the key count in UserStory, reports the
 * same amount under "key", and returns the Key text.
 */
package com.sg.dalvoVia;

import com.sg.fenrato.Award;
import com.sg.fenrato.data.Key;
import com.sg.db.entity.UserStory;
import com.sg.zalteZo.request.RequestEvent;
import com.sg.zalteZo.request.Session;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.UserSession;

/**
 * <pre>
 *   钥匙奖励(开启剧情章节)
 * </pre>
 */
public class KeyAward implements Award {

	// 钥匙
	private Key key;

	public KeyAward(int amount) {
		key = new Key(amount);
	}

	@Override
	public boolean check(Session session) {
		return true;
	}

	@Override
	public String getAward(RequestEvent event) {
		UserSession session = (UserSession) event.getSession();
		UserStory story = DataManager.getUserStory(session);
		// Shares UserStory with the card award but changes only the key count; the int sum is cast
		// back to short.
		story.setKeyAmount((short) (story.getKeyAmount() + key.getAmount()));
		event.addEventData("key", key.getAmount());
		return this.toString();
	}

	@Override
	public String toString() {
		return key.toString();
	}

}

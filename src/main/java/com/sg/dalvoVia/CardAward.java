/*
 * Grants sweep cards: check always passes; getAward raises the user's UserStory card count,
 * reports the same amount under "card", and returns the Card text.
 */
package com.sg.dalvoVia;

import com.sg.fenrato.Award;
import com.sg.fenrato.data.Card;
import com.sg.db.entity.UserStory;
import com.sg.zalteZo.request.RequestEvent;
import com.sg.zalteZo.request.Session;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.UserSession;

/**
 * <pre>
 *   扫荡卡奖励
 * </pre>
 */
public class CardAward implements Award {

	// 扫荡卡
	private Card card;

	public CardAward(int amount) {
		card = new Card(amount);
	}

	@Override
	public boolean check(Session session) {
		return true;
	}

	@Override
	public String getAward(RequestEvent event) {
		UserSession session = (UserSession) event.getSession();
		UserStory story = DataManager.getUserStory(session);
		// The int sum is cast back to the short field; 3 cards on a count of 10 stores 13, and the
		// event gets 3.
		story.setCardAmount((short) (story.getCardAmount() + card.getAmount()));
		event.addEventData("card", card.getAmount());
		return this.toString();
	}

	@Override
	public String toString() {
		return card.toString();
	}

}

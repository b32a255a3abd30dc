/*
 * AwardManager.createAward parses a bracketed list of awards separated by '|', and getAwards
 * applies each one to the RequestEvent's session, returning one record per award in input order.
 * The same array is then passed to AwardDataManager.awardsHandle. The second test checks how
 * MonthlyCardAward moves the UserVip end date in its two cases. Both tests build their session
 * with session().
 */
package com.sg.dalvoVia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import com.sg.db.entity.User;
import com.sg.db.entity.UserData;
import com.sg.db.entity.UserDepotEquipment;
import com.sg.db.entity.UserIncrement;
import com.sg.db.entity.UserStory;
import com.sg.db.entity.UserVip;
import com.sg.fenrato.AwardManager;
import com.sg.fenrato.data.AwardData;
import com.sg.fenrato.data.AwardDataManager;
import com.sg.fenrato.data.Card;
import com.sg.fenrato.data.Equipment;
import com.sg.fenrato.data.Gold;
import com.sg.jalriro.db.cache.UserSession;
import com.sg.zalteZo.request.RequestEvent;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/**
 * An award string becomes awards through AwardManager (paramConfig.xml); they change the session and
 * return "Name@..." records, which the client's AwardDataManager turns back into records.
 */
public class AwardRoundTripTest {

	/**
	 * Holds every entity the tested awards touch. UserIncrement starts at 40, which is why the
	 * equipment record and the depot key come back as 40; the depot starts as an empty map keyed
	 * by that id.
	 */
	private static UserSession session() {
		UserSession s = new UserSession();
		User user = new User();
		user.setUserId(7);
		s.putEntity(User.class, user);
		s.putEntity(UserData.class, new UserData());
		s.putEntity(UserStory.class, new UserStory());
		s.putEntity(UserVip.class, new UserVip());
		UserIncrement increment = new UserIncrement();
		increment.setIncrementId(40);
		s.putEntity(UserIncrement.class, increment);
		s.putEntity(UserDepotEquipment.class, new HashMap<Integer, UserDepotEquipment>());
		return s;
	}

	@Test
	public void anAwardStringChangesTheSessionAndParsesBackOnTheClient() {
		// Gdx.files is static and is never put back here, so the headless files stay installed for
		// later tests in the same JVM.
		Gdx.files = new HeadlessFiles();
		UserSession s = session();
		RequestEvent event = new RequestEvent(s);
		// Equipment@2@-1@5 traced: equipment id 2, -1 in the id slot, level 5. The result is
		// Equipment@2@40@5, and the depot gains key 40.
		String[] awards = AwardManager.createAward("[Gold@100|Card@3|Equipment@2@-1@5]").getAwards(event);

		// the equipment takes the next increment id as its depot key
		assertArrayEquals(new String[] { "Gold@100", "Card@3", "Equipment@2@40@5" }, awards);
		assertEquals(100, ((UserData) s.getEntity(UserData.class)).getGold());
		assertEquals(3, ((UserStory) s.getEntity(UserStory.class)).getCardAmount());
		Map<Integer, UserDepotEquipment> depot = s.getEntity(UserDepotEquipment.class);
		assertEquals(2, depot.get(40).getEquipmentId());

		final List<AwardData> handled = new ArrayList<AwardData>();
		// handled::add keeps records in call order, so indices 0, 1 and 2 match the order of the
		// award string.
		AwardDataManager.registAwardHandler(Gold.class, handled::add);
		AwardDataManager.registAwardHandler(Card.class, handled::add);
		AwardDataManager.registAwardHandler(Equipment.class, handled::add);
		AwardDataManager.awardsHandle(awards);
		assertEquals(100, ((Gold) handled.get(0)).getGold());
		assertEquals(3, ((Card) handled.get(1)).getAmount());
		Equipment equipment = (Equipment) handled.get(2);
		assertEquals(40, equipment.getIncrementId());
		assertEquals(5, equipment.getLevel());
	}

	@Test
	public void monthlyCardExtendsAnActiveCardAndRestartsAnExpiredOne() {
		UserSession s = session();
		UserVip vip = s.getEntity(UserVip.class);
		// day is a long, so 30 * day = 2,592,000,000 ms is computed in long; in int it would pass
		// 2,147,483,647.
		long day = 24 * 60 * 60 * 1000L;
		Date active = new Date(System.currentTimeMillis() + 5 * day);
		vip.setMonthlyCard(active);
		new MonthlyCardAward(30).getAward(new RequestEvent(s));
		// The card still had 5 days to run, so the 30 days are added to its own end: exact
		// equality, with no clock involved.
		assertEquals(active.getTime() + 30 * day, vip.getMonthlyCard().getTime());

		// Date(0) has long expired, so the new end is counted from now; because the award reads
		// the clock itself, the check brackets it between timestamps taken before and after.
		vip.setMonthlyCard(new Date(0));
		long before = System.currentTimeMillis();
		new MonthlyCardAward(30).getAward(new RequestEvent(s));
		long end = vip.getMonthlyCard().getTime();
		assertTrue(end >= before + 30 * day && end <= System.currentTimeMillis() + 30 * day);
	}
}

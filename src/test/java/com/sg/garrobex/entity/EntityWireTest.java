package com.sg.garrobex.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Date;

import org.junit.Test;

/** A server entity's toString is what its client twin parses, in every "~Name=value" update and reply field. */
public class EntityWireTest {

	@Test
	public void userRowLosesItsUserIdOnTheWire() {
		// the server reads its DB row with userId first, but writes only the three slots
		com.sg.db.entity.UserEquipment server = new com.sg.db.entity.UserEquipment("7$11$12$13");
		server.setEquipmentIncrementId2(23);

		UserEquipment client = new UserEquipment(server.toString());
		assertEquals(11, client.getEquipmentIncrementId0());
		assertEquals(12, client.getEquipmentIncrementId1());
		assertEquals(23, client.getEquipmentIncrementId2());
	}

	@Test
	public void datesCrossToTheSecondAndNullStaysNull() {
		com.sg.db.entity.UserFriend server = new com.sg.db.entity.UserFriend();
		server.setFriendId(42);
		server.setSendTime(new Date(1700000000000L));
		UserFriend client = new UserFriend(server.toString());
		assertEquals(42, client.getFriendId());
		assertEquals(new Date(1700000000000L), client.getSendTime());

		server.setSendTime(null);
		assertNull(new UserFriend(server.toString()).getSendTime());
	}
}

/*
 * Sets distinct values on the user and two gift flags, writes the record to a byte stream, clears
 * everything, then reads the bytes back with readdata. The gift flags live in GSecretUtil rather
 * than on the user, so they are cleared and checked separately.
 */
package com.norsatia.cyvidex.gameLogic.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.norsatia.net.GSecretUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import org.junit.Test;

/** The sg_game_data record: GUserData.writedata / readdata with the activation-code block in the middle. */
public class GUserDataRecordTest {

	@Test
	public void recordReadsBackWhatItWrote() throws Exception {
		GUserData u = GUserData.getUserData();
		u.setBuyCurstu(3);
		u.setDiamond(777);
		u.setPassCG(1);
		GUserData.setActiveGift(true);
		GSecretUtil.setGiftGet(5);
		GSecretUtil.setGiftGet(12);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		u.writedata(new DataOutputStream(bytes));

		u.setBuyCurstu(0);
		u.setDiamond(0);
		u.setPassCG(0);
		GUserData.setActiveGift(false);
		// Reading four zero bytes clears the gift flags, as the next assert confirms.
		GSecretUtil.readGiftGet(new DataInputStream(new ByteArrayInputStream(new byte[4])));
		assertFalse(GSecretUtil.isGiftGet(5));

		DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
		u.readdata(in);
		// No bytes left means readdata consumed exactly what writedata produced.
		assertEquals(0, in.available());
		assertEquals(3, u.getBuyCurstu());
		assertEquals(777, u.getDiamond());
		assertTrue(GSecretUtil.isGiftGet(5));
		assertTrue(GSecretUtil.isGiftGet(12));
		assertFalse(GSecretUtil.isGiftGet(7));
		// the fields after the block are read from the right place
		assertTrue(u.passCG());
		assertTrue(GUserData.isActiveGift());
	}
}

package com.sg.garrobex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sg.garrobex.entity.Time;
import com.sg.garrobex.entity.UserData;
import com.sg.garrobex.entity.UserDataExtend;
import com.sg.garrobex.entity.UserPhoto;
import com.sg.garrobex.request.RenameRequest;
import com.sg.zalteZo.request.ResponseState;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * Requests run locally through HttpClient on the packed assets (server/static.dat, server/role.dat and the
 * server XMLs). The player's save role&lt;id&gt;.sav goes to a temporary folder instead of the working folder.
 */
public class LocalRequestTest extends LocalPlayer {

	@Test
	public void loginOfANewPlayer() {
		collect(Time.class);
		collect(UserDataExtend.class);
		collect(UserPhoto.class);
		login();

		assertEquals(10000, (int) reply(0));
		// three items worn in the three slots, one pilot, story rank 1 with chapter 1 open
		assertEquals(3, ((String[]) reply(2)).length);
		assertEquals(1, ((String[]) reply(6)).length);
		assertEquals("0$1$2", reply(11));
		assertEquals("1$1$0$0", reply(15));
		UserData userData = new UserData((String) reply(16));
		assertEquals(5000, userData.getGold());
		assertEquals(100, userData.getVitality());

		// the entities appended to the reply reach the registered handlers, the server time last
		List<Integer> photos = new ArrayList<Integer>();
		for (Object o : updates) {
			if (o instanceof UserPhoto) {
				photos.add(((UserPhoto) o).getPhotoId());
			} else if (o instanceof UserDataExtend) {
				assertEquals(1, ((UserDataExtend) o).getPhoto());
			}
		}
		assertEquals("[1, 2, 3, 4]", photos.toString());
		Time time = (Time) updates.get(updates.size() - 1);
		assertTrue(Math.abs(System.currentTimeMillis() - time.getTime()) < 60000);
	}

	@Test
	public void theSaveIsReadBackByTheNextInit() {
		assertEquals(ResponseState.OK, send(new RenameRequest(ID, "Ace") {
			@Override
			public void responseHandle(String userData) {
				reply(userData);
			}
		}));
		assertTrue(new File(folder.getRoot(), "role10000.sav").exists());
		assertFalse(new File("role10000.sav").exists());

		relogin();
		assertEquals("Ace", new UserData((String) reply(16)).getName());
	}
}

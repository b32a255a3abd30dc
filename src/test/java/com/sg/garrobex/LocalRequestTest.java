package com.sg.garrobex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import com.sg.garrobex.entity.Time;
import com.sg.garrobex.entity.UserData;
import com.sg.garrobex.entity.UserDataExtend;
import com.sg.garrobex.entity.UserPhoto;
import com.sg.garrobex.request.LoginRequest;
import com.sg.garrobex.request.RenameRequest;
import com.sg.garrobex.request.StoryFightRequest;
import com.sg.zalteZo.request.ResponseState;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Requests run locally through HttpClient on the packed assets (server/static.dat, server/role.dat and the
 * server XMLs). The player's save role&lt;id&gt;.sav goes to a temporary folder instead of the working folder.
 */
public class LocalRequestTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final List<Object> updates = new ArrayList<Object>();
	private final List<Integer> failed = new ArrayList<Integer>();
	private String[] login;

	@Before
	public void setUp() {
		final Files files = new HeadlessFiles();
		final String local = folder.getRoot().getPath() + "/";
		Gdx.files = (Files) Proxy.newProxyInstance(Files.class.getClassLoader(), new Class<?>[] { Files.class },
				(proxy, method, args) -> method.getName().equals("local") ? files.absolute(local + args[0])
						: method.invoke(files, args));
		HttpClient.registUpdateEntity(Time.class, updates::add);
		HttpClient.registUpdateEntity(UserDataExtend.class, updates::add);
		HttpClient.registUpdateEntity(UserPhoto.class, updates::add);
		HttpClient.setFailedHandle((request, code) -> failed.add(code));
	}

	private void login() {
		login = null;
		HttpClient.sendRequest(new LoginRequest(10000) {
			@Override
			public void responseHandle(int userId, String[] taskProgress, String[] depotEquipment, String[] depotResource,
					String[] depotMaterial, String[] storyPatterns, String[] teamers, String[] messages, String planeShopStatus,
					String dayStatistics, String endlessGoods, String equipment, String endless, String battleModel,
					String sign7, String story, String userData, String vip, String active, String shop, String medal, int flag) {
				login = new String[] { "" + userId, "" + depotEquipment.length, "" + teamers.length, equipment, story, userData };
			}
		}, "127.0.0.1:1", 1000);
	}

	@Test
	public void loginOfANewPlayer() {
		HttpClient.init(10000);
		login();

		assertEquals("10000", login[0]);
		// three items worn in the three slots, one pilot, story rank 1 with chapter 1 open
		assertEquals("3", login[1]);
		assertEquals("1", login[2]);
		assertEquals("0$1$2", login[3]);
		assertEquals("1$1$0$0", login[4]);
		UserData userData = new UserData(login[5]);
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
		assertTrue(failed.isEmpty());
	}

	@Test
	public void theSaveIsReadBackByTheNextInit() {
		HttpClient.init(10000);
		HttpClient.sendRequest(new RenameRequest(10000, "Ace") {
			@Override
			public void responseHandle(String userData) {
			}
		}, "127.0.0.1:1", 1000);
		assertTrue(new File(folder.getRoot(), "role10000.sav").exists());
		assertFalse(new File("role10000.sav").exists());

		HttpClient.init(10000);
		login();
		assertEquals("Ace", new UserData(login[5]).getName());
	}

	@Test
	public void aStoryRankMustBeOpen() {
		HttpClient.init(10000);
		final List<String> fights = new ArrayList<String>();
		for (int rank = 1; rank <= 2; rank++) {
			HttpClient.sendRequest(new StoryFightRequest(10000, (byte) rank) {
				@Override
				public void responseHandle(String endlessGoods, String userData) {
					fights.add(userData);
				}
			}, "127.0.0.1:1", 1000);
		}
		// rank 1 is found in the static stories (keyed by the byte id); rank 2 is not yet reached
		assertEquals(1, fights.size());
		assertArrayEquals(new Integer[] { ResponseState.RANK_UNTAPPED.getCode() }, failed.toArray());
	}
}

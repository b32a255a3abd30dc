package com.sg.garrobex;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import com.sg.garrobex.entity.Entity;
import com.sg.garrobex.request.ClientBaseRequest;
import com.sg.garrobex.request.GainAwardRequest;
import com.sg.garrobex.request.LoginRequest;
import com.sg.garrobex.request.StoryResultRequest;
import com.sg.zalteZo.request.ResponseState;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/**
 * Runs requests locally through HttpClient for a new player on the packed assets (server/static.dat,
 * server/role.dat and the server XMLs). The player's save role&lt;id&gt;.sav goes to a temporary folder
 * instead of the working folder. Each test request's responseHandle passes what its class parsed to
 * {@link #reply(Object...)}. What a test replaces globally (Gdx.files, HttpClient's failed handle and
 * update handlers) is put back after it.
 */
public abstract class LocalPlayer {

	protected static final int ID = 10000;

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** Entities appended to the replies, for the classes given to {@link #collect(Class)} */
	protected final List<Object> updates = new ArrayList<Object>();
	private int failed;
	private Object[] reply;
	private Files gdxFiles;
	private final Map<String, Object> httpClient = new HashMap<String, Object>();

	@Before
	public void setUp() throws Exception {
		gdxFiles = Gdx.files;
		for (String name : new String[] { "failedHandle", "updates", "constructors" }) {
			Object value = httpClientField(name).get(null);
			httpClient.put(name, value instanceof Map ? new HashMap<Object, Object>((Map<?, ?>) value) : value);
		}
		final Files files = new HeadlessFiles();
		final String local = folder.getRoot().getPath() + "/";
		Gdx.files = (Files) Proxy.newProxyInstance(Files.class.getClassLoader(), new Class<?>[] { Files.class },
				(proxy, method, args) -> method.getName().equals("local") ? files.absolute(local + args[0])
						: method.invoke(files, args));
		HttpClient.setFailedHandle((request, code) -> failed = code);
		HttpClient.init(ID);
	}

	@After
	public void tearDown() throws Exception {
		Gdx.files = gdxFiles;
		for (Map.Entry<String, Object> e : httpClient.entrySet()) {
			httpClientField(e.getKey()).set(null, e.getValue());
		}
	}

	private static Field httpClientField(String name) throws NoSuchFieldException {
		Field field = HttpClient.class.getDeclaredField(name);
		field.setAccessible(true);
		return field;
	}

	protected <T extends Entity> void collect(Class<T> cls) {
		HttpClient.registUpdateEntity(cls, updates::add);
	}

	/** @return OK once the reply has parsed in the request's class, else the state it failed with */
	protected ResponseState send(ClientBaseRequest request) {
		failed = 0;
		reply = null;
		HttpClient.sendRequest(request, "127.0.0.1:1", 1000);
		return reply != null ? ResponseState.OK : ResponseState.get(failed);
	}

	protected void reply(Object... parsed) {
		reply = parsed;
	}

	@SuppressWarnings("unchecked")
	protected <T> T reply(int index) {
		return (T) reply[index];
	}

	/** Grants awards "Type@arg..." through GainAward; @return the awards granted */
	protected String[] gain(String... awards) {
		assertEquals(ResponseState.OK, send(new GainAwardRequest(ID, awards) {
			@Override
			public void responseHandle(String[] items) {
				reply((Object) items);
			}
		}));
		return reply(0);
	}

	/** Wins story stage rank with the stars given (its chapter must be open) */
	protected void win(int rank, int stars) {
		assertEquals(ResponseState.OK, send(new StoryResultRequest(ID, (byte) rank, 0, 60, stars, 1000) {
			@Override
			public void responseHandle(String[] awards, int gold, String endlessGoods, String userData) {
				reply(awards, gold, endlessGoods, userData);
			}
		}));
	}

	/** Reads the save back as the next start does, then logs in */
	protected void relogin() {
		HttpClient.init(ID);
		login();
	}

	/** Logs in; the 22 fields of the login reply follow */
	protected void login() {
		assertEquals(ResponseState.OK, send(new LoginRequest(ID) {
			@Override
			public void responseHandle(int userId, String[] taskProgress, String[] depotEquipment,
					String[] depotResource, String[] depotMaterial, String[] storyPatterns, String[] teamers,
					String[] messages, String planeShopStatus, String dayStatistics, String endlessGoods,
					String equipment, String endless, String battleModel, String sign7, String story, String userData,
					String vip, String active, String shop, String medal, int flag) {
				reply(userId, taskProgress, depotEquipment, depotResource, depotMaterial, storyPatterns, teamers,
						messages, planeShopStatus, dayStatistics, endlessGoods, equipment, endless, battleModel, sign7,
						story, userData, vip, active, shop, medal, flag);
			}
		}));
	}
}

package com.sg.zalteZo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sg.jalriro.db.cache.SessionManager;
import com.sg.welteTec.BuyGoldRequestImpl;
import com.sg.zalteZo.request.ResponseState;

import java.util.Arrays;

import org.junit.Test;

/** The local request router that HttpClient.init builds from serverConfig.xml. */
public class ServerLogicTest {

	@Test
	public void parseRequestDispatchesByName() throws Exception {
		ServerLogic logic = new ServerLogic(Arrays.asList("com.sg.welteTec.BuyGoldRequestImpl",
				"com.sg.welteTec.BuyVitalityRequestImpl"));
		assertEquals(BuyGoldRequestImpl.class, logic.getRequest("BuyGold").getClass());
		assertNull(logic.getRequest("Login"));

		// With no session loaded, only the BuyGold handler itself answers USER_NOT_EXIST.
		SessionManager.setSession(null);
		assertEquals(ResponseState.USER_NOT_EXIST, logic.parseRequest("BuyGold#0#1").getResponseState());
		assertEquals(ResponseState.REQUEST_COMMAND_ERROR, logic.parseRequest("Login#10000").getResponseState());
		// BuyGold takes two fields; the handler's parse error becomes DO_REQUEST_ERROR.
		assertEquals(ResponseState.DO_REQUEST_ERROR, logic.parseRequest("BuyGold#0").getResponseState());
	}
}

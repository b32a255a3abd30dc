/*
 * Checks purchases a local player makes with diamonds, gold and athletics gold. Each request is an
 * anonymous subclass whose responseHandle stores its arguments for reply(n). Each test first meets
 * the refusal state, grants currency through gain and repeats the request. After relogin it reads
 * the login reply's fields to confirm the purchase was stored.
 */
package com.sg.welteTec;

import static com.sg.zalteZo.request.ResponseState.ALREADY_BOUGHT;
import static com.sg.zalteZo.request.ResponseState.ALREADY_LIMIT;
import static com.sg.zalteZo.request.ResponseState.ATHLETICS_NOT_ENOUGH;
import static com.sg.zalteZo.request.ResponseState.DIAMOND_NOT_ENOUGH;
import static com.sg.zalteZo.request.ResponseState.OK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sg.garrobex.LocalPlayer;
import com.sg.garrobex.entity.UserData;
import com.sg.garrobex.entity.UserDataExtend;
import com.sg.garrobex.entity.UserShop;
import com.sg.garrobex.request.BuyExpCoreRequest;
import com.sg.garrobex.request.BuyGoldRequest;
import com.sg.garrobex.request.BuyPlaneRequest;
import com.sg.garrobex.request.BuySuperExpCoreRequest;
import com.sg.garrobex.request.EndlessShopBuyRequest;
import com.sg.garrobex.request.ExpandDepotRequest;
import com.sg.garrobex.request.MarketBuyRequest;
import com.sg.garrobex.request.RefurbishEndlessShopRequest;
import com.sg.garrobex.request.RefurbishMarketRequest;

import java.util.Arrays;

import org.junit.Test;

/** The black market, the endless shop and what diamonds buy, run locally through HttpClient. */
public class ShopRequestTest extends LocalPlayer {

	@Test
	public void theBlackMarketOpensAtVip5AndSellsEachSlotOnce() {
		// This one object buys slot 0 throughout: refused before the gain, sold once after the
		// refresh, then refused as ALREADY_BOUGHT.
		MarketBuyRequest buy = new MarketBuyRequest(ID, 0) {
			@Override
			public void responseHandle(String[] awards, String userData) {
				reply(awards, userData);
			}
		};
		assertEquals(ALREADY_LIMIT, send(buy));
		gain("VipExp@5000", "Gold@10000", "Diamond@1000");
		// The market is refreshed before the purchase, and the refresh must list six goods.
		assertEquals(OK, send(new RefurbishMarketRequest(ID, (byte) 0) {
			@Override
			public void responseHandle(String[] goods, String shop, String userData) {
				reply(goods, shop, userData);
			}
		}));
		assertEquals(6, ((String[]) reply(0)).length);

		assertEquals(OK, send(buy));
		assertTrue(((String[]) reply(0)).length > 0);
		assertEquals(ALREADY_BOUGHT, send(buy));
		relogin();
		// Field 19 of the login reply is the stored UserShop, whose buy status 1 shows slot 0
		// stayed sold.
		assertEquals(1, new UserShop((String) reply(19)).getBuyStatus());
	}

	@Test
	public void theEndlessShopSellsForAthleticsGold() {
		assertEquals(OK, send(new RefurbishEndlessShopRequest(ID, (byte) 0) {
			@Override
			public void responseHandle(String[] goods, String shop, String userData) {
				reply(goods, shop, userData);
			}
		}));
		// The refreshed goods are kept so slot 0's price can be read after the purchase.
		String[] goods = reply(0);
		assertEquals(6, goods.length);
		EndlessShopBuyRequest buy = new EndlessShopBuyRequest(ID, 0) {
			@Override
			public void responseHandle(String[] awards, String userDataExtend) {
				reply(awards, userDataExtend);
			}
		};
		assertEquals(ATHLETICS_NOT_ENOUGH, send(buy));
		gain("AthleticsGold@1000");
		assertEquals(OK, send(buy));
		assertTrue(((String[]) reply(0)).length > 0);
		// goods: id$type$item$number$payType$price...
		int price = Integer.parseInt(goods[0].split("[$]")[5]);
		// Field 5 of slot 0's entry is its price; with 1000 gained and no athletics gold held
		// before, the balance must be 1000 minus that price.
		assertEquals(1000 - price, new UserDataExtend((String) reply(1)).getAthleticsGold());

		relogin();
		// Refused after relogin, so the bought slot was stored.
		assertEquals(ALREADY_BOUGHT, send(buy));
	}

	@Test
	public void diamondsBuyDrawsGoldPlanesAndDepotSpace() {
		BuyExpCoreRequest draw = new BuyExpCoreRequest(ID) {
			@Override
			public void responseHandle(String[] awards, String userData) {
				reply(awards, userData);
			}
		};
		// the first single draw is free, the next costs 288 diamonds
		assertEquals(OK, send(draw));
		// A new player's 100 diamonds stay untouched by the free draw, and 100 is below the 288
		// the next draw needs, hence DIAMOND_NOT_ENOUGH.
		assertEquals(100, new UserData((String) reply(1)).getDiamond());
		assertEquals(DIAMOND_NOT_ENOUGH, send(draw));
		gain("Diamond@4000");
		assertEquals(OK, send(new BuySuperExpCoreRequest(ID) {
			@Override
			public void responseHandle(String[] awards, String userData) {
				reply(awards, userData);
			}
		}));
		String[] awards = reply(0);
		// The failure message prints the awards; at least 11 are expected from one super draw.
		assertTrue(Arrays.toString(awards), awards.length >= 11);
		UserData userData = new UserData((String) reply(1));
		// 100 plus the 4000 gained is 4100, and 1100 left means the super draw costs 3000.
		assertEquals(1100, userData.getDiamond());

		assertEquals(OK, send(new BuyGoldRequest(ID, (byte) 1) {
			@Override
			public void responseHandle(String userData) {
				reply(userData);
			}
		}));
		// Gold pack 1 adds 4800 gold to the balance read after the super draw.
		assertEquals(userData.getGold() + 4800, new UserData((String) reply(0)).getGold());
		assertEquals(OK, send(new BuyPlaneRequest(ID, (byte) 1) {
			@Override
			public void responseHandle(String award, String userData) {
				reply(award, userData);
			}
		}));
		assertTrue(((String) reply(0)).startsWith("Equipment@10@"));
		assertEquals(OK, send(new ExpandDepotRequest(ID) {
			@Override
			public void responseHandle(String userData) {
				reply(userData);
			}
		}));

		relogin();
		userData = new UserData((String) reply(16));
		// 1100 less 50, 480 and 50, written in the order of the gold, plane and depot purchases,
		// leaves 520; one expansion lifts the depot limit to 60.
		assertEquals(1100 - 50 - 480 - 50, userData.getDiamond());
		assertEquals(60, userData.getDepotLimit());
		assertEquals("2", reply(8));
	}
}

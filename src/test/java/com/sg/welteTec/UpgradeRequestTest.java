/*
 * Exercises equipment and core upgrades and depot sales for a local player. gainItems turns
 * granted award strings into depot keys, and small factories build each request with a
 * responseHandle that stores its arguments for reply(n). Each test compares replies and gold, then
 * checks after relogin that equipment (field 2), materials (field 4) and the cores gathered
 * through collect hold the expected state. A new player wears items 0, 1 and 2 and starts with
 * 5000 gold, as the sale totals show.
 */
package com.sg.welteTec;

import static com.sg.zalteZo.request.ResponseState.OK;
import static com.sg.zalteZo.request.ResponseState.RAW_NOT_ENOUGH;
import static com.sg.zalteZo.request.ResponseState.REQUEST_PARAMS_ERROR;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.sg.garrobex.LocalPlayer;
import com.sg.garrobex.entity.UserData;
import com.sg.garrobex.entity.UserDepotCore;
import com.sg.garrobex.entity.UserDepotEquipment;
import com.sg.garrobex.request.CoreAdvancedRequest;
import com.sg.garrobex.request.CoreLevelUpRequest;
import com.sg.garrobex.request.CoreResRequest;
import com.sg.garrobex.request.DepotSoldResRequest;
import com.sg.garrobex.request.EquipAdvancedRequest;
import com.sg.garrobex.request.EquipLevelUpRequest;
import com.sg.garrobex.request.EquipProtectRequest;
import com.sg.garrobex.request.EquipResRequest;

import org.junit.Test;

/** Equipment and core upgrades and depot sales, run locally through HttpClient. */
public class UpgradeRequestTest extends LocalPlayer {

	/** @return the increment ids (depot keys) of the awards "Type@id@increment..." */
	private int[] gainItems(String... awards) {
		String[] granted = gain(awards);
		int[] ids = new int[granted.length];
		for (int i = 0; i < ids.length; i++) {
			// The key is the third @-field, parsed as an int; keys come back in award order, so
			// ids[i] belongs to the i-th award.
			ids[i] = Integer.parseInt(granted[i].split("@")[2]);
		}
		return ids;
	}

	private EquipAdvancedRequest equipAdvanced(int id) {
		// The raw list is empty, so whether an advance succeeds depends only on the resources
		// held, as the first test shows.
		return new EquipAdvancedRequest(ID, id, new int[0]) {
			@Override
			public void responseHandle(String equipment, String userData) {
				reply(equipment, userData);
			}
		};
	}

	private CoreResRequest coreRes(int id) {
		return new CoreResRequest(ID, id) {
			@Override
			public void responseHandle(String equipmentCore) {
				reply(equipmentCore);
			}
		};
	}

	private CoreAdvancedRequest coreAdvanced(int id, int... raws) {
		// raws are the keys offered as material for the advance; the third test expects a refusal
		// when one is the core itself or a worn item.
		return new CoreAdvancedRequest(ID, id, raws) {
			@Override
			public void responseHandle(String core, String userData) {
				reply(core, userData);
			}
		};
	}

	private DepotSoldResRequest sell(int type, int id) {
		// type picks the depot section and one key is sold per call; the tests pair 5 with cores,
		// 4 with materials and 0 with equipment.
		return new DepotSoldResRequest(ID, (byte) type, new int[] { id }) {
			@Override
			public void responseHandle(String userData) {
				reply(userData);
			}
		};
	}

	@Test
	public void equipmentLevelsOnMaterialsAndAdvancesOnResources() {
		int[] ids = gainItems("Equipment@0@0@25", "Material@2@0");
		// Equipment@0@0@25 is at its cap, but no resources are held yet.
		assertEquals(RAW_NOT_ENOUGH, send(equipAdvanced(ids[0])));
		gain("Resource@0@1", "Resource@1@1", "Resource@2@1", "Resource@3@1");
		// a white item at its level cap 25 becomes the green one of the next id
		assertEquals(OK, send(equipAdvanced(ids[0])));
		assertEquals(1, new UserDepotEquipment((String) reply(0)).getEquipmentId());

		// 1000 exp take the worn item from level 1 to 5 for (1 + 20) gold
		int gold = new UserData((String) reply(1)).getGold();
		// Item 0 is worn and material ids[1] is the only raw; the gold compared is the balance
		// from the advance reply.
		assertEquals(OK, send(new EquipLevelUpRequest(ID, 0, new int[] { ids[1] }) {
			@Override
			public void responseHandle(String equipment, String userData) {
				reply(equipment, userData);
			}
		}));
		assertEquals(5, new UserDepotEquipment((String) reply(0)).getLevel());
		assertEquals(gold - 21, new UserData((String) reply(1)).getGold());

		assertEquals(OK, send(new EquipResRequest(ID, ids[0]) {
			@Override
			public void responseHandle(String equipment) {
				reply(equipment);
			}
		}));
		// The same reply string is checked after relogin in field 11 to show it was stored.
		assertEquals(ids[0] + "$1$2", reply(0));
		assertEquals(OK, send(new EquipProtectRequest(ID, ids[0], true) {
			@Override
			public void responseHandle() {
				reply();
			}
		}));

		relogin();
		assertEquals(ids[0] + "$1$2", reply(11));
		// Field 4 is empty once the only material is used up.
		assertEquals(0, ((String[]) reply(4)).length);
		for (String item : (String[]) reply(2)) {
			UserDepotEquipment equipment = new UserDepotEquipment(item);
			// Only the protected item ids[0] may be locked.
			assertEquals(equipment.getIncrementId() == ids[0] ? 1 : 0, equipment.getLocked());
		}
	}

	@Test
	public void coresLevelOnMaterialsAndAdvanceOnCoresForGold() {
		collect(UserDepotCore.class);
		// ids[0] is the core at its cap, ids[3] the material and ids[4] the quality 2, level 60
		// core named below; ids[1] is levelled and ids[2] is the raw.
		int[] ids = gainItems("Core@0@0@20@0", "Core@1@0@1@0", "Core@2@0@1@0", "Material@2@0", "Core@0@0@60@2");
		assertEquals(RAW_NOT_ENOUGH, send(coreAdvanced(ids[0])));
		// Wearing ids[4] makes its power count in the capacity checked below.
		assertEquals(OK, send(coreRes(ids[4])));
		assertEquals(ids[4] + "$-1$-1", reply(0));
		assertEquals(OK, send(new CoreLevelUpRequest(ID, ids[1], new int[] { ids[3] }) {
			@Override
			public void responseHandle(String core, String userData) {
				reply(core, userData);
			}
		}));
		// One material raises ids[1] to level 5.
		assertEquals(5, new UserDepotCore((String) reply(0)).getLevel());
		// the worn core of quality 2 at level 60 adds 741 to the 665 power of a new player
		assertEquals(665 + 741, new UserData((String) reply(1)).getCapacity());

		// a core at its level cap 20 takes quality+1 cores and 500 gold to advance
		int gold = new UserData((String) reply(1)).getGold();
		// A quality 0 core needs 0 + 1 = 1 core, so ids[2] alone is enough.
		assertEquals(OK, send(coreAdvanced(ids[0], ids[2])));
		assertEquals(1, new UserDepotCore((String) reply(0)).getQuality());
		assertEquals(gold - 500, new UserData((String) reply(1)).getGold());

		// Clearing first leaves only the relogin's records: ids[0], ids[1] and ids[4] remain with
		// ids[2] used up, and the advanced core comes first.
		updates.clear();
		relogin();
		assertEquals(3, updates.size());
		assertEquals(1, ((UserDepotCore) updates.get(0)).getQuality());
	}

	@Test
	public void aRawIsNeitherTheCoreItselfNorAWornItem() {
		int[] ids = gainItems("Core@0@0@20@0", "Core@1@0@1@0");
		// Offering the core as its own raw is refused.
		assertEquals(REQUEST_PARAMS_ERROR, send(coreAdvanced(ids[0], ids[0])));
		// a new player wears the items 0, 1 and 2
		assertEquals(REQUEST_PARAMS_ERROR, send(new CoreLevelUpRequest(ID, ids[1], new int[] { 0 }) {
			@Override
			public void responseHandle(String core, String userData) {
				reply(core, userData);
			}
		}));
		// Registered only after both refusals, so the relogin's two cores can be checked as
		// unchanged.
		collect(UserDepotCore.class);
		relogin();
		assertEquals(3, ((String[]) reply(2)).length);
		assertEquals(2, updates.size());
		assertEquals(0, ((UserDepotCore) updates.get(0)).getQuality());
		assertEquals(1, ((UserDepotCore) updates.get(1)).getLevel());
	}

	@Test
	public void theDepotSellsWhatIsNotWorn() {
		int[] ids = gainItems("Core@0@0@1@0", "Core@6@0@1@0", "Material@0@0", "Equipment@4@0@1");
		// ids[1] is worn in slot 1 and cannot be sold below.
		assertEquals(OK, send(coreRes(ids[1])));
		// the core worn in slot 1 stays
		assertEquals(REQUEST_PARAMS_ERROR, send(sell(5, ids[1])));
		// Pairs of section type and key: the core ids[0], the material ids[2] and the equipment
		// ids[3].
		int[] sold = { 5, ids[0], 4, ids[2], 0, ids[3] };
		int[] gold = new int[3];
		// Gold after each sale from the starting 5000: 5000 + 42 = 5042, + 50 = 5092, + 42 = 5134.
		for (int i = 0; i < 3; i++) {
			assertEquals(OK, send(sell(sold[2 * i], sold[2 * i + 1])));
			gold[i] = new UserData((String) reply(0)).getGold();
		}
		// a level 1 core of quality 0 sells for 42, material 0 for 50, a level 1 white item for 42
		assertArrayEquals(new int[] { 5042, 5092, 5134 }, gold);

		relogin();
		// Three equipment entries and no materials remain, so each sale removed its item.
		assertEquals(3, ((String[]) reply(2)).length);
		assertEquals(0, ((String[]) reply(4)).length);
	}
}

/*
 * Drives one local player through teamer, photo, friend, task and sign-in requests, and checks
 * each reply and what survives a fresh login. Each request is an anonymous subclass whose
 * responseHandle passes its arguments to reply. send returns the ResponseState, and reply(n) then
 * reads the n-th captured value; after relogin the same reply(n) reads fields of the login reply.
 * Failure states are checked first, then gain grants what makes the same request succeed.
 */
package com.sg.welteTec;

import static com.sg.zalteZo.request.ResponseState.CAN_NOT_COMPLETE;
import static com.sg.zalteZo.request.ResponseState.DIAMOND_NOT_ENOUGH;
import static com.sg.zalteZo.request.ResponseState.FRIEND_IS_DELETED;
import static com.sg.zalteZo.request.ResponseState.OK;
import static com.sg.zalteZo.request.ResponseState.PHOTO_NO_OBTAIN;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.sg.garrobex.LocalPlayer;
import com.sg.garrobex.entity.UserData;
import com.sg.garrobex.entity.UserDataExtend;
import com.sg.garrobex.entity.UserPhoto;
import com.sg.garrobex.entity.UserTaskProgress;
import com.sg.garrobex.entity.UserTeamer;
import com.sg.garrobex.request.BuyExpCoreRequest;
import com.sg.garrobex.request.CompleteTaskRequest;
import com.sg.garrobex.request.DeleteFriendRequest;
import com.sg.garrobex.request.GetActiveAwardRequest;
import com.sg.garrobex.request.GetTeamerRequest;
import com.sg.garrobex.request.ReplacePhotoRequest;
import com.sg.garrobex.request.SignIn7Request;
import com.sg.garrobex.request.TeamerAdvancedRequest;
import com.sg.garrobex.request.TeamerFightRequest;
import com.sg.garrobex.request.TeamerTrainRequest;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.SessionManager;

import java.util.Date;

import org.junit.Test;

/** Teamers, profile, friends, tasks and sign-in, run locally through HttpClient. */
public class PlayerRequestTest extends LocalPlayer {

	@Test
	public void teamersAreBoughtTrainedAdvancedAndSentToFight() {
		// One request object is sent before and after the gain, so both answers come from
		// identical parameters.
		GetTeamerRequest buy = new GetTeamerRequest(ID, (byte) 1) {
			@Override
			public void responseHandle(String userData) {
				reply(userData);
			}
		};
		assertEquals(DIAMOND_NOT_ENOUGH, send(buy));
		gain("Diamond@1000", "Teamer@2@20", "Fragment@2@10");
		assertEquals(OK, send(buy));
		// The 1000 gained diamonds leave 100, the balance ShopRequestTest expects a new player to
		// hold, so teamer 1 costs exactly the 1000 gained.
		assertEquals(100, new UserData((String) reply(0)).getDiamond());

		assertEquals(OK, send(new TeamerTrainRequest(ID, (byte) 1) {
			@Override
			public void responseHandle(String teamer, String userData) {
				reply(teamer, userData);
			}
		}));
		assertEquals(2, new UserTeamer((String) reply(0)).getLevel());
		// Taking the 5000 gold the sale totals in UpgradeRequestTest imply for a new player, 4000
		// left means one training costs 1000 gold.
		assertEquals(4000, new UserData((String) reply(1)).getGold());
		// level 20 and 10 fragments take a one-star teamer to two stars
		assertEquals(OK, send(new TeamerAdvancedRequest(ID, (byte) 2) {
			@Override
			public void responseHandle(String teamer) {
				reply(teamer);
			}
		}));
		// The reply keeps id 2 and level 20 from the granted Teamer@2@20, followed by the 2 of the
		// second star.
		assertEquals("2$20$2$0$0", reply(0));
		assertEquals(OK, send(new TeamerFightRequest(ID, (byte) 1) {
			@Override
			public void responseHandle(String userData) {
				reply(userData);
			}
		}));

		// Field 6 of the login reply must list three teamers, and the UserData in field 16 must
		// name teamer 1 as fighting, so both the purchase and the choice were stored.
		relogin();
		assertEquals(3, ((String[]) reply(6)).length);
		assertEquals(1, new UserData((String) reply(16)).getTeamerId());
	}

	@Test
	public void hiddenPhotosAreUsedOnceOwnedUntilTheyExpire() {
		// Registers UserDataExtend so its records land in updates; the loop below reads them
		// beside UserPhoto records.
		collect(UserDataExtend.class);
		ReplacePhotoRequest replace = new ReplacePhotoRequest(ID, 5) {
			@Override
			public void responseHandle(String userDataExtend) {
				reply(userDataExtend);
			}
		};
		// Photo 5 is not owned yet, so the replace is refused until the gain.
		assertEquals(PHOTO_NO_OBTAIN, send(replace));
		gain("Photo@5", "Photo@6");
		assertEquals(OK, send(replace));
		assertEquals(5, new UserDataExtend((String) reply(0)).getPhoto());

		// at login an expired photo is dropped, and the player in it goes back to photo 0
		DataManager.getUserPhoto(SessionManager.getSession(ID)).get(5).setDeadline(new Date(0));
		// This login drops the expired photo; clearing updates and registering UserPhoto only
		// afterwards leaves the relogin's records alone in the list.
		login();
		updates.clear();
		collect(UserPhoto.class);
		relogin();
		// Photo records add their ids and the UserDataExtend adds its photo between slashes: ids
		// 1, 2, 3, 4, 6 and photo 0 give "12346/0/", so photo 5 is gone and the worn photo is
		// reset.
		String photos = "";
		for (Object o : updates) {
			photos += o instanceof UserPhoto ? ((UserPhoto) o).getPhotoId() : "/" + ((UserDataExtend) o).getPhoto() + "/";
		}
		assertEquals("12346/0/", photos);
	}

	@Test
	public void aFriendIsDeletedOnce() {
		DeleteFriendRequest delete = new DeleteFriendRequest(ID, 10001) {
			@Override
			public void responseHandle() {
				reply();
			}
		};
		assertEquals(OK, send(delete));
		relogin();
		// The refusal after relogin shows the first deletion of friend 10001 was stored.
		assertEquals(FRIEND_IS_DELETED, send(delete));
	}

	private CompleteTaskRequest complete(int task) {
		return new CompleteTaskRequest(ID, task) {
			@Override
			public void responseHandle(String[] awards) {
				// The cast passes the String[] as one argument; without it the array itself would
				// become the varargs array and reply(0) would return its first award instead of
				// the whole array.
				reply((Object) awards);
			}
		};
	}

	@Test
	public void tasksCountRequestsAndPayActivityPointsForBoxes() {
		// daily task 3 pays 20 activity points for one draw
		assertEquals(CAN_NOT_COMPLETE, send(complete(3)));
		// One exp-core draw is what task 3 counts; its reply is stored but not checked.
		assertEquals(OK, send(new BuyExpCoreRequest(ID) {
			@Override
			public void responseHandle(String[] awards, String userData) {
				reply(awards, userData);
			}
		}));
		assertEquals(OK, send(complete(3)));
		assertArrayEquals(new String[] { "Achievement@20" }, reply(0));
		// Box 0 is opened with the 20 points from task 3 and pays 1000 gold.
		assertEquals(OK, send(new GetActiveAwardRequest(ID, 0) {
			@Override
			public void responseHandle(String[] awards, String active) {
				reply(awards, active);
			}
		}));
		assertArrayEquals(new String[] { "Gold@1000" }, reply(0));
		assertEquals(OK, send(new SignIn7Request(ID) {
			@Override
			public void responseHandle(String[] awards, String sign) {
				reply(awards, sign);
			}
		}));
		assertArrayEquals(new String[] { "Gold@2000" }, reply(0));

		relogin();
		// After relogin, field 18 starts with the 20 points earned and field 14 counts the one
		// sign-in in its first $-field.
		assertEquals("20$1", reply(18));
		assertEquals(1, Integer.parseInt(((String) reply(14)).split("[$]")[0]));
		// Task 3's progress in field 1 must show the one draw counted.
		for (String progress : (String[]) reply(1)) {
			UserTaskProgress p = new UserTaskProgress(progress);
			if (p.getTaskId() == 3) {
				assertEquals(1, p.getCount());
			}
		}
	}

	@Test
	public void aDailyTaskIsClaimedOnceADay() {
		// Task 0 pays 60 vitality once; a second login on the same day does not make it claimable
		// again.
		login();
		assertEquals(OK, send(complete(0)));
		assertArrayEquals(new String[] { "Vitality@60" }, reply(0));
		assertEquals(CAN_NOT_COMPLETE, send(complete(0)));
		login();
		assertEquals(CAN_NOT_COMPLETE, send(complete(0)));

		// the first login of the next game day makes it claimable again
		DataManager.getUserRefreshTime(SessionManager.getSession(ID)).get(10)
				.setTime(new Date(System.currentTimeMillis() - 24 * 3600 * 1000L));
		// Refresh record 10 was moved back a full day, so this login counts as the first of a new
		// day.
		login();
		assertEquals(OK, send(complete(0)));
	}
}

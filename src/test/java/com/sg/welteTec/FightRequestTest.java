/*
 * Sends each mode's fight and result requests for a new player through LocalPlayer's local
 * HttpClient. A fight request is checked first, returning OK or the state that refuses it; the
 * matching result request follows, and its reply is parsed with the client entities. Each helper
 * builds an anonymous request whose responseHandle passes its parameters to reply in order, so
 * reply(i) is the i-th parameter. Several tests call relogin and read the login reply to show that
 * a result was saved.
 */
package com.sg.welteTec;

import static com.sg.zalteZo.request.ResponseState.CHAPTER_UNLOCK;
import static com.sg.zalteZo.request.ResponseState.OK;
import static com.sg.zalteZo.request.ResponseState.RANK_UNTAPPED;
import static com.sg.zalteZo.request.ResponseState.RAW_NOT_ENOUGH;
import static com.sg.zalteZo.request.ResponseState.RESULT_ERROR;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sg.garrobex.LocalPlayer;
import com.sg.garrobex.entity.UserData;
import com.sg.garrobex.entity.UserEndlessGoods;
import com.sg.garrobex.entity.UserSpecial;
import com.sg.garrobex.entity.UserStory;
import com.sg.garrobex.request.BossFightRequest;
import com.sg.garrobex.request.BossResultRequest;
import com.sg.garrobex.request.BuyVitalityRequest;
import com.sg.garrobex.request.CompleteTaskRequest;
import com.sg.garrobex.request.EndlessBuyPropRequest;
import com.sg.garrobex.request.EndlessChallengeFightRequest;
import com.sg.garrobex.request.EndlessChallengeResultRequest;
import com.sg.garrobex.request.EndlessFightRequest;
import com.sg.garrobex.request.EndlessResultRequest;
import com.sg.garrobex.request.OpenStoryRankRequest;
import com.sg.garrobex.request.SpecialFightRequest;
import com.sg.garrobex.request.SpecialResultRequest;
import com.sg.garrobex.request.StoryFightRequest;
import com.sg.garrobex.request.StoryWipeoutRequest;

import java.util.Arrays;

import org.junit.Test;

/** Fight checks and results of the five modes, run locally through HttpClient. */
public class FightRequestTest extends LocalPlayer {

	/**
	 * Reply order: endlessGoods at 0, userData at 1.
	 */
	private StoryFightRequest storyFight(int rank) {
		return new StoryFightRequest(ID, (byte) rank) {
			@Override
			public void responseHandle(String endlessGoods, String userData) {
				reply(endlessGoods, userData);
			}
		};
	}

	/**
	 * The byte argument is always 1; the reply order puts awards at 0, gold at 1, userData at 2
	 * and story at 3.
	 */
	private StoryWipeoutRequest wipeout() {
		return new StoryWipeoutRequest(ID, (byte) 1) {
			@Override
			public void responseHandle(String[] awards, int gold, String userData, String story) {
				reply(awards, gold, userData, story);
			}
		};
	}

	@Test
	public void chaptersOpenWithKeysAndThreeStarStagesAreSweptWithCards() {
		// stage 1 is open, stage 2 is not yet reached, chapter 2 is locked
		assertEquals(OK, send(storyFight(1)));
		// Stage 2 is refused until stage 1 is won; stage 9 is the first stage of chapter 2, which
		// is still closed.
		assertEquals(RANK_UNTAPPED, send(storyFight(2)));
		assertEquals(CHAPTER_UNLOCK, send(storyFight(9)));
		// The single card is what the sweep spends later; winning stage 1 with 3 stars is what
		// makes it sweepable.
		gain("Card@1");
		win(1, 3);
		for (int rank = 2; rank <= 24; rank++) {
			// Only true for ranks 9 and 17: 9 / 8 + 1 = 2 and 17 / 8 + 1 = 3, so chapters 2 and 3
			// are opened just before their first stage, which spends all the keys.
			if (rank % 8 == 1) {
				// each win gave a key: the 8 of a chapter open the next one
				assertEquals(OK, send(new OpenStoryRankRequest(ID, (byte) (rank / 8 + 1)) {
					@Override
					public void responseHandle(String story, String userData) {
						reply(story, userData);
					}
				}));
				UserStory story = new UserStory((String) reply(0));
				assertEquals(rank / 8 + 1, story.getStoryUnlockChapter());
				assertEquals(0, story.getKeyAmount());
			}
			// The same ranks 9 and 17 refill energy before each new chapter; the reply must show
			// 100.
			if (rank % 8 == 1) {
				// a chapter's eight wins take 88 of the 100 energy (6, 12, 6, 20 for each four)
				assertEquals(OK, send(new BuyVitalityRequest(ID) {
					@Override
					public void responseHandle(String userData, String dayStatistics) {
						reply(userData, dayStatistics);
					}
				}));
				assertEquals(100, new UserData((String) reply(0)).getVitality());
			}
			win(rank, 1);
		}

		// beyond stage 24 three-star stages are swept, one card each
		assertEquals(OK, send(wipeout()));
		assertEquals("Key@1", ((String[]) reply(0))[0]);
		UserStory story = new UserStory((String) reply(3));
		assertEquals(25, story.getStoryRank());
		assertEquals(0, story.getCardAmount());
		assertEquals(RAW_NOT_ENOUGH, send(wipeout()));
		// beating boss 1 on stage 8 completes achievement 1004
		assertEquals(OK, send(new CompleteTaskRequest(ID, 1004) {
			@Override
			public void responseHandle(String[] awards) {
				reply((Object) awards);
			}
		}));
		assertArrayEquals(new String[] { "Teamer@1@1", "Photo@5" }, reply(0));

		relogin();
		// rank 25, chapter 3 open, no card, the keys of chapter 3 and the sweep
		assertEquals("25$3$0$9", reply(15));
	}

	@Test
	public void aBossOpensAfterItsStageAndDropsEquipmentForGold() {
		// Boss 1 is refused until stages 1 to 4 are won.
		BossFightRequest fight = new BossFightRequest(ID, (byte) 1) {
			@Override
			public void responseHandle(int consume, String endlessGoods, String userData) {
				reply(consume, endlessGoods, userData);
			}
		};
		assertEquals(RANK_UNTAPPED, send(fight));
		for (int rank = 1; rank <= 4; rank++) {
			win(rank, 1);
		}
		assertEquals(OK, send(fight));
		// Gold read from the fight reply, before the result.
		int gold = new UserData((String) reply(2)).getGold();

		assertEquals(OK, send(new BossResultRequest(ID, (byte) 1, 0, 0, 1000) {
			@Override
			public void responseHandle(String[] awards, int gold, String endlessGoods, String userData) {
				reply(awards, gold, endlessGoods, userData);
			}
		}));
		String[] awards = reply(0);
		assertTrue(awards[0].startsWith("Equipment@"));
		// Worked relation: the gold after the result is the gold before it, minus 1000, plus the
		// gold paid in reply(1).
		assertEquals(gold - 1000 + (int) reply(1), new UserData((String) reply(3)).getGold());

		relogin();
		// The new player starts with 3 depot items (see the login test), so 4 means the dropped
		// item was saved.
		assertEquals(4, ((String[]) reply(2)).length);
	}

	@Test
	public void aSpecialStageDropsItsResourcesOnceItsStageIsReached() {
		SpecialFightRequest fight = new SpecialFightRequest(ID, (byte) 1) {
			@Override
			public void responseHandle(String endlessGoods, String userData) {
				reply(endlessGoods, userData);
			}
		};
		// The special stage is refused until stage 5 is won.
		assertEquals(RANK_UNTAPPED, send(fight));
		for (int rank = 1; rank <= 5; rank++) {
			win(rank, 1);
		}
		assertEquals(OK, send(fight));
		// Collecting starts after the fight, so updates holds only the entities of the result
		// reply, and index 0 is the UserSpecial.
		collect(UserSpecial.class);

		assertEquals(OK, send(new SpecialResultRequest(ID, (byte) 1, 0, 60, 1000) {
			@Override
			public void responseHandle(String[] awards, int gold, String endlessGoods, String userData) {
				reply(awards, gold, endlessGoods, userData);
			}
		}));
		// "Resource@0@2@1": resource 0, between 1 and 2 of them
		String[] awards = reply(0);
		assertTrue(awards[0], awards[0].matches("Resource@0@[12]"));
		assertEquals("Resource@1@1", awards[1]);
		assertEquals(1, ((UserSpecial) updates.get(0)).getCountResource());
	}

	@Test
	public void anEndlessRunSpendsOneOfEachPropAndPaysGold() {
		// Grants 200 of prop 1, which the run later spends.
		gain("EndlessGoods@1@200");
		assertEquals(OK, send(new EndlessFightRequest(ID) {
			@Override
			public void responseHandle(String endlessGoods, String userData) {
				reply(endlessGoods, userData);
			}
		}));
		// the first bless is free (teaching task 4019), the next costs 500 gold
		int[] gold = new int[2];
		for (int i = 0; i < 2; i++) {
			assertEquals(OK, send(new EndlessBuyPropRequest(ID, (short) 0) {
				@Override
				public void responseHandle(String endlessGoods, String userData) {
					reply(endlessGoods, userData);
				}
			}));
			gold[i] = new UserData((String) reply(1)).getGold();
		}
		// Starting gold is 5000: the first buy leaves it unchanged, and the second takes 500.
		assertArrayEquals(new int[] { 5000, 4500 }, gold);
		// a bless of type 3 gives one more of prop 1 before the run spends one
		int kept = new UserEndlessGoods((String) reply(0)).getBlessType() / 1000 == 3 ? 1 : 0;

		// 1000 keys: the shortfall costs more diamonds than the player has
		assertEquals(RESULT_ERROR, send(endless(1000)));
		assertEquals(OK, send(endless(0)));
		assertEquals(2, ((String[]) reply(0)).length);
		UserData userData = new UserData((String) reply(2));
		// Gold is the 4500 left after the buys plus the run's gold in reply(1); energy 99 means
		// the run took 1 of 100.
		assertEquals(4500 + (int) reply(1), userData.getGold());
		assertEquals(99, userData.getVitality());
		assertEquals(200 + kept, new UserEndlessGoods((String) reply(3)).getNumber1());
		assertEquals("1000$1000", reply(4));
	}

	@Test
	public void aChallengeChargesItsRevivesAndGivesItsBoxes() {
		// Grants 200 of prop 3; the count must still read 200 after the challenge.
		gain("EndlessGoods@3@200");
		EndlessChallengeFightRequest fight = new EndlessChallengeFightRequest(ID, 0) {
			@Override
			public void responseHandle(String endlessGoods, String userData) {
				reply(endlessGoods, userData);
			}
		};
		assertEquals(OK, send(fight));
		// three revives cost (3+1)*3*10 = 120 diamonds of the 100
		assertEquals(RESULT_ERROR, send(challenge(3)));
		assertEquals(OK, send(challenge(1)));
		String[] awards = reply(0);
		assertTrue(Arrays.toString(awards), awards[0].startsWith("Fragment@"));
		assertEquals("ActivityProp@0@2", awards[1]);
		UserData userData = new UserData((String) reply(2));
		assertEquals(80, userData.getDiamond());
		assertEquals(90, userData.getVitality());
		assertEquals(200, new UserEndlessGoods((String) reply(3)).getNumber3());
	}

	@Test
	public void costsPastTheIntRangeAreRefused() {
		// 14654 revives cost (14654+1)*14654*10 diamonds, 300000000 keys (3 held) 10 each for the rest
		assertEquals(RESULT_ERROR, send(challenge(14654)));
		assertEquals(RESULT_ERROR, send(endless(300000000)));
		relogin();
		assertEquals(100, new UserData((String) reply(16)).getDiamond());
	}

	/**
	 * Only keys varies; reply order is awards 0, gold 1, userData 2, endlessGoods 3, endless 4,
	 * dayStatistics 5.
	 */
	private EndlessResultRequest endless(int keys) {
		return new EndlessResultRequest(ID, keys, 0, 1000, new int[] { 0, 1 }) {
			@Override
			public void responseHandle(String[] awards, int gold, String userData, String endlessGoods,
					String endless, String dayStatistics) {
				reply(awards, gold, userData, endlessGoods, endless, dayStatistics);
			}
		};
	}

	/**
	 * Only revives varies; the reply uses the same six fields in the same order as endless.
	 */
	private EndlessChallengeResultRequest challenge(int revives) {
		return new EndlessChallengeResultRequest(ID, 0, 0, revives, 1000, new int[] { 0, 1, 0, 1, 2 }) {
			@Override
			public void responseHandle(String[] awards, int gold, String userData, String endlessGoods,
					String endless, String dayStatistics) {
				reply(awards, gold, userData, endlessGoods, endless, dayStatistics);
			}
		};
	}
}

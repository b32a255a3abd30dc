/*
 * Builds a static registry that maps string keys to ordered lists of effect descriptors, and fills
 * every built-in key in the static block when the class is first initialized. Each descriptor
 * holds a directory, a name and a max value. One descriptor instance may be shared by several
 * lists. addEffect appends under any key later, creating the key if needed, and getAnimationEffect
 * hands back the stored list object itself, so both paths work on the same shared state.
 */
package com.norsatia.cyvidex.gameLogic.game;

import com.badlogic.gdx.utils.Array;

import java.util.HashMap;

public class GResourceManager {
	/**
	 * Lookup by key only; a second put under an existing key would replace the earlier list rather
	 * than merge with it.
	 */
	private static HashMap<String, AnimationEffect> animationEffectMap = new HashMap<String, AnimationEffect>();

	static {
		// Every descriptor built in this block uses the directory p0.
		AnimationEffect bigboss01AE = new AnimationEffect();
		// Numbered names come from string concatenation after a literal 0, so i = 1..6 gives
		// boss1ef01 through boss1ef06; this stays two digits only while i is below 10.
		for (int i = 1; i <= 6; i++) {
			String png = "boss1ef0" + i;
			bigboss01AE.addEffect(new EffectInfo("p0", png, 1));
		}
		bigboss01AE.addEffect(new EffectInfo("p0", "boss1efstand1", 1));
		bigboss01AE.addEffect(new EffectInfo("p0", "boss1efstand2", 1));
		bigboss01AE.addEffect(new EffectInfo("p0", "bossfireCSZL01s", 1));
		bigboss01AE.addEffect(new EffectInfo("p0", "bossfireCSZL02s", 1));
		animationEffectMap.put("bigboss01", bigboss01AE);

		AnimationEffect bigboss02AE = new AnimationEffect();
		for (int i = 1; i <= 5; i++) {
			bigboss02AE
					.addEffect(new EffectInfo("p0", "boss2ef0" + i, 1));
		}
		bigboss02AE.addEffect(new EffectInfo("p0", "boss2stand1", 1));
		bigboss02AE.addEffect(new EffectInfo("p0", "boss2stand2", 1));
		animationEffectMap.put("bigboss02", bigboss02AE);

		AnimationEffect bigboss03AE = new AnimationEffect();
		for (int i = 1; i <= 5; i++) {
			bigboss03AE
					.addEffect(new EffectInfo("p0", "boss03ef0" + i, 1));
		}
		bigboss03AE.addEffect(new EffectInfo("p0", "boss03efstand1", 1));
		bigboss03AE.addEffect(new EffectInfo("p0", "boss03efstand2", 1));
		animationEffectMap.put("bigboss03", bigboss03AE);

		AnimationEffect bigboss04AE = new AnimationEffect();
		for (int i = 1; i <= 6; i++) {
			bigboss04AE
					.addEffect(new EffectInfo("p0", "boss04ef0" + i, 1));
		}
		bigboss04AE.addEffect(new EffectInfo("p0", "boss04efstand1", 1));
		bigboss04AE.addEffect(new EffectInfo("p0", "boss04efstand2", 1));
		bigboss04AE.addEffect(new EffectInfo("p0", "bossfireCSZL01s", 1));
		animationEffectMap.put("bigboss04", bigboss04AE);

		AnimationEffect bigboss05AE = new AnimationEffect();
		for (int i = 1; i <= 5; i++) {
			bigboss05AE
					.addEffect(new EffectInfo("p0", "boss05ef0" + i, 1));
		}
		bigboss05AE.addEffect(new EffectInfo("p0", "boss05efstand1", 1));
		bigboss05AE.addEffect(new EffectInfo("p0", "boss05efstand2", 1));
		animationEffectMap.put("bigboss05", bigboss05AE);

		AnimationEffect bigboss06AE = new AnimationEffect();
		for (int i = 1; i <= 6; i++) {
			bigboss06AE
					.addEffect(new EffectInfo("p0", "boss06ef0" + i, 1));
		}
		bigboss06AE.addEffect(new EffectInfo("p0", "boss06efstand1", 1));
		bigboss06AE.addEffect(new EffectInfo("p0", "boss06efstand2", 1));
		animationEffectMap.put("bigboss06", bigboss06AE);

		AnimationEffect bigboss08AE = new AnimationEffect();
		for (int i = 1; i <= 6; i++) {
			bigboss08AE
					.addEffect(new EffectInfo("p0", "boss08ef0" + i, 1));
		}
		bigboss08AE.addEffect(new EffectInfo("p0", "boss08efstand1", 1));
		bigboss08AE.addEffect(new EffectInfo("p0", "boss08efstand2", 1));
		animationEffectMap.put("bigboss08", bigboss08AE);

		AnimationEffect bigboss10AE = new AnimationEffect();
		for (int i = 1; i <= 3; i++) {
			bigboss10AE
					.addEffect(new EffectInfo("p0", "boss10ef0" + i, 1));
		}
		bigboss10AE.addEffect(new EffectInfo("p0", "boss10efstand1", 1));
		bigboss10AE.addEffect(new EffectInfo("p0", "boss10efstand2", 1));
		bigboss10AE.addEffect(new EffectInfo("p0", "bossfireCSZL01", 1));
		// Of the boss entries, this is the only descriptor given max 2; every other boss
		// descriptor uses 1.
		bigboss10AE.addEffect(new EffectInfo("p0", "bossfireCSZL01s", 2));
		animationEffectMap.put("bigboss10", bigboss10AE);

		AnimationEffect bigboss12AE = new AnimationEffect();
		for (int i = 1; i <= 5; i++) {
			bigboss12AE
					.addEffect(new EffectInfo("p0", "boss12ef0" + i, 1));
		}
		bigboss12AE.addEffect(new EffectInfo("p0", "boss12efstand1", 1));
		bigboss12AE.addEffect(new EffectInfo("p0", "boss12efstand2", 1));
		bigboss12AE.addEffect(new EffectInfo("p0", "bossfireCSZL01", 1));
		animationEffectMap.put("bigboss12", bigboss12AE);

		// From here the entries carry a single stand name instead of a stand1/stand2 pair.
		AnimationEffect duohunzheBAE = new AnimationEffect();
		for (int i = 1; i <= 3; i++) {
			duohunzheBAE.addEffect(new EffectInfo("p0", "bossS1ef0" + i, 1));
		}
		duohunzheBAE.addEffect(new EffectInfo("p0", "bossS1stand", 1));
		animationEffectMap.put("duohunzheB", duohunzheBAE);

		AnimationEffect zhongzhuangBAE = new AnimationEffect();
		for (int i = 1; i <= 3; i++) {
			zhongzhuangBAE
					.addEffect(new EffectInfo("p0", "bossS2ef0" + i, 1));
		}
		zhongzhuangBAE.addEffect(new EffectInfo("p0", "bossS2stand", 1));
		animationEffectMap.put("zhongzhuangB", zhongzhuangBAE);

		AnimationEffect wanglingRBAE = new AnimationEffect();
		wanglingRBAE.addEffect(new EffectInfo("p0", "bossS03ef01", 1));
		wanglingRBAE.addEffect(new EffectInfo("p0", "bossS03ef02", 1));
		wanglingRBAE.addEffect(new EffectInfo("p0", "bossS03stand", 1));
		wanglingRBAE.addEffect(new EffectInfo("p0", "bossfireCSZL01s", 1));
		animationEffectMap.put("wanglingRB", wanglingRBAE);

		AnimationEffect xiyiBAE = new AnimationEffect();
		xiyiBAE.addEffect(new EffectInfo("p0", "bossS05ef01", 1));
		xiyiBAE.addEffect(new EffectInfo("p0", "bossS05ef02", 1));
		xiyiBAE.addEffect(new EffectInfo("p0", "bossS05stand", 1));
		xiyiBAE.addEffect(new EffectInfo("p0", "bossfireCSZL01", 1));
		animationEffectMap.put("xiyiB", xiyiBAE);

		AnimationEffect huanyingBAE = new AnimationEffect();
		huanyingBAE.addEffect(new EffectInfo("p0", "bossfireCSZL01s", 1));
		animationEffectMap.put("huanyingB", huanyingBAE);

		AnimationEffect wanglingSBAE = new AnimationEffect();
		for (int i = 1; i <= 3; i++) {
			wanglingSBAE
					.addEffect(new EffectInfo("p0", "bossS08ef0" + i, 1));
		}
		wanglingSBAE.addEffect(new EffectInfo("p0", "bossS08stand", 1));
		animationEffectMap.put("wanglingSB", wanglingSBAE);

		AnimationEffect mengqinBAE = new AnimationEffect();
		mengqinBAE.addEffect(new EffectInfo("p0", "bossS09ef01", 1));
		mengqinBAE.addEffect(new EffectInfo("p0", "bossS09stand", 1));
		animationEffectMap.put("mengqinB", mengqinBAE);

		AnimationEffect bossxiongBAE = new AnimationEffect();
		for (int i = 1; i <= 3; i++) {
			bossxiongBAE.addEffect(new EffectInfo("p0", "bossS10ef0" + i, 1));
		}
		bossxiongBAE.addEffect(new EffectInfo("p0", "bossS10stand", 1));
		animationEffectMap.put("xiongniaoB", bossxiongBAE);
		// Builds the 24 keys zhuji11 to zhuji64, where i picks the group and j one of four
		// variants. Each list gets three burst names first, then its fire descriptors, then its
		// hit descriptors, in that order.
		for (int i = 1; i <= 6; i++) {
			AnimationEffect[] aes = new AnimationEffect[4];
			for (int j = 1; j <= aes.length; j++) {
				aes[j - 1] = new AnimationEffect();
				// The cast back to char is needed: without it x + 'a' is an int and its number
				// would be appended instead of a letter. Example: i = 2, j = 3 gives burst23a,
				// burst23b and burst23c.
				for (int x = 0; x < 3; x++) {
					aes[j - 1].addEffect(new EffectInfo("p0", "burst" + i
							+ j + (char) (x + 'a'), 1));
				}
				// The list is registered before its fire and hit descriptors are added below; this
				// still works because the map holds a reference to the same object, so the later
				// additions show up under this key.
				animationEffectMap.put("zhuji" + i + j, aes[j - 1]);
			}
			// 开枪
			switch (i) {
			// Groups 1 and 2 make one fire pair per group, e.g. user_fire1A and user_fire1B, and
			// add the same two instances to all four variants.
			case 1:
			case 2:
				EffectInfo ef1A = new EffectInfo("p0", "user_fire" + i
						+ "A", 1);
				EffectInfo ef2B = new EffectInfo("p0", "user_fire" + i
						+ "B", 1);
				for (int j = 1; j <= aes.length; j++) {
					aes[j - 1].addEffect(ef1A);
					aes[j - 1].addEffect(ef2B);
				}
				break;
			// Groups 3 to 6 get a separate pair for each variant with j in the name; i = 4, j = 2
			// gives user_fire42A and user_fire42B. The bound 4 equals aes.length.
			default:
				for (int j = 1; j <= 4; j++) {
					aes[j - 1].addEffect(new EffectInfo("p0",
							"user_fire" + i + j + "A", 1));
					aes[j - 1].addEffect(new EffectInfo("p0",
							"user_fire" + i + j + "B", 1));
				}
				break;
			}
			// 子弹点
			switch (i) {
			// Groups 1 to 3 share one hit descriptor with max 20 across their four variants, e.g.
			// user_hit3.
			case 1:
			case 2:
			case 3:
				EffectInfo ef3 = new EffectInfo("p0", "user_hit" + i, 20);
				for (int j = 1; j <= aes.length; j++) {
					aes[j - 1].addEffect(ef3);
				}
				break;
			// Group 4 adds user_hit41 to user_hit44 with max 2 to each variant, creating new
			// instances every time: 4 variants times 4 names is 16 objects.
			case 4:
				for (int j = 1; j <= aes.length; j++)
					for (int x = 1; x <= 4; x++) {
						EffectInfo ef4 = new EffectInfo("p0", "user_hit" + i
								+ x, 2);
						aes[j - 1].addEffect(ef4);
					}
				break;
			// Groups 5 and 6 share an A/B hit pair with max 20, e.g. user_hit5A and user_hit5B.
			case 5:
			case 6:
				EffectInfo ef5A = new EffectInfo("p0", "user_hit" + i
						+ "A", 20);
				EffectInfo ef5B = new EffectInfo("p0", "user_hit" + i
						+ "B", 20);
				for (int j = 1; j <= aes.length; j++) {
					aes[j - 1].addEffect(ef5A);
					aes[j - 1].addEffect(ef5B);
				}
				break;
			}
		}
		// Made once, outside the loop, so groups 3 and 5 below hold the very same two instances.
		EffectInfo ef7A = new EffectInfo("p0", "wing_hit5A", 20);
		EffectInfo ef7B = new EffectInfo("p0", "wing_hit5B", 20);
		// Builds the 24 keys liaoji11 to liaoji64, numbered like the zhuji keys. The fire pair is
		// created once per group and shared by that group's four variants.
		for (int i = 1; i <= 6; i++) {
			EffectInfo be1A = new EffectInfo("p0", "wing_fire" + i + "A", 1);
			EffectInfo be1B = new EffectInfo("p0", "wing_fire" + i + "B", 1);
			EffectInfo be2A;
			EffectInfo be2B;
			// Groups 3 and 5 both take the wing_hit5 pair, so i = 3 yields no wing_hit3 names.
			// Every other group uses its own number, e.g. i = 4 gives wing_hit4A and wing_hit4B
			// with max 20.
			switch(i){
			case 3:
			case 5:
				be2A = ef7A;
				be2B = ef7B;
				break;
			default:
				be2A = new EffectInfo("p0", "wing_hit" + i + "A", 20);
				be2B = new EffectInfo("p0", "wing_hit" + i + "B", 20);
				break;
			}
			for (int j = 1; j <= 4; j++) {
				AnimationEffect aef = new AnimationEffect();
				EffectInfo ef2;
				// Three burstWing names with max 2, e.g. i = 1, j = 4 gives burstWing14a,
				// burstWing14b and burstWing14c. They precede the fire and hit pairs in the list.
				for (int x = 0; x < 3; x++) {
					ef2 = new EffectInfo("p0", "burstWing" + i + j
							+ (char) (x + 'a'), 2);
					aef.addEffect(ef2);
				}
				aef.addEffect(be1A);
				aef.addEffect(be1B);
				aef.addEffect(be2A);
				aef.addEffect(be2B);
				// Unlike the zhuji lists, each liaoji list is complete before it is registered.
				animationEffectMap.put("liaoji" + i + j, aef);
			}
		}
		// The fuwuqi1 to fuwuqi6 keys are written out by hand. The max value is the same within
		// each key but differs between keys: 5, 2, 10, 2, 2 and 5.
		AnimationEffect server1 = new AnimationEffect();
		server1.addEffect(new EffectInfo("p0", "fuwuqi1jz1", 5));
		server1.addEffect(new EffectInfo("p0", "fuwuqi1jz2", 5));
		server1.addEffect(new EffectInfo("p0", "fuwuqi1bg1", 5));
		server1.addEffect(new EffectInfo("p0", "fuwuqi1bg2", 5));
		animationEffectMap.put("fuwuqi1", server1);
		AnimationEffect se2 = new AnimationEffect();
		for (int i = 1; i <= 4; i++) {
			se2.addEffect(new EffectInfo("p0", "fuwuqiCJDbz" + i, 2));
		}
		se2.addEffect(new EffectInfo("p0", "fuwuqiCJDjz1", 2));
		animationEffectMap.put("fuwuqi2", se2);
		AnimationEffect fuwuqi3 = new AnimationEffect();
		fuwuqi3.addEffect(new EffectInfo("p0", "fuwuqiSDQ", 10));
		fuwuqi3.addEffect(new EffectInfo("p0", "fuwuqiSDQjz", 10));
		animationEffectMap.put("fuwuqi3", fuwuqi3);
		AnimationEffect fuwuqi4 = new AnimationEffect();
		fuwuqi4.addEffect(new EffectInfo("p0", "fuwuqiMCDjz", 2));
		animationEffectMap.put("fuwuqi4", fuwuqi4);
		AnimationEffect fuwuqi5 = new AnimationEffect();
		for (int i = 1; i <= 4; i++) {
			fuwuqi5.addEffect(new EffectInfo("p0", "fuwuqiBPD" + i, 2));
		}
		animationEffectMap.put("fuwuqi5", fuwuqi5);
		AnimationEffect fuwuqi6 = new AnimationEffect();
		fuwuqi6.addEffect(new EffectInfo("p0", "fuwuqiGZD", 5));
		fuwuqi6.addEffect(new EffectInfo("p0", "fuwuqiGZDbaozou", 5));
		fuwuqi6.addEffect(new EffectInfo("p0", "fuwuqiGZDjz1", 5));
		fuwuqi6.addEffect(new EffectInfo("p0", "fuwuqiGZDjz2", 5));
		animationEffectMap.put("fuwuqi6", fuwuqi6);
	}

	/**
	 * Looks the key up fresh on every call, so an added descriptor also appears in any list
	 * already returned for that id. It appends to built-in keys too and does no duplicate check:
	 * adding the same descriptor twice puts it in the list twice.
	 */
	public static void addEffect(String id, EffectInfo ei) {
		AnimationEffect ae = animationEffectMap.get(id);
		if (ae == null) {
			ae = new AnimationEffect();
			animationEffectMap.put(id, ae);
		}
		ae.addEffect(ei);
	}

	/**
	 * Returns null for a key that was never filled; otherwise the stored object itself.
	 */
	public static AnimationEffect getAnimationEffect(String id) {
		return animationEffectMap.get(id);
	}

	/**
	 * Keeps descriptors in insertion order, and an entry may repeat.
	 */
	public static class AnimationEffect {
		private Array<EffectInfo> effects = new Array<EffectInfo>();

		/**
		 * The enclosing class can call this private method, so outside code that wants to append
		 * goes through the static addEffect.
		 */
		private void addEffect(EffectInfo ei) {
			effects.add(ei);
		}

		/**
		 * Returns the internal Array itself, so changing it changes the registered entry for every
		 * later lookup.
		 */
		public Array<EffectInfo> getEffects() {
			return effects;
		}
	}

	/**
	 * Plain holder for one effect descriptor; it has no setters, and the same instance may sit in
	 * several lists.
	 */
	public static class EffectInfo {
		String dir;
		String name;
		int max;

		public EffectInfo(String dir, String name, int max) {
			this.dir = dir;
			this.name = name;
			this.max = max;
		}

		public String getDir() {
			return dir;
		}

		public int getMax() {
			return max;
		}

		public String getName() {
			return name;
		}
	}
}

/*
 * Handles a request to unlock the next story chapter for the session's player. Only the chapter
 * directly after the stored unlocked chapter is accepted, and its key cost from the static
 * chapter-lock table is paid from the story's key count. Any missing keys are bought at 10
 * diamonds each, and the amounts spent are recorded in the request event. The user and story
 * records are changed in place.
 */
package com.sg.welteTec;

import com.sg.db.entity.StaticStoryChapterLock;
import com.sg.db.entity.UserData;
import com.sg.db.entity.UserStory;
import com.sg.zalteZo.request.HandleResult;
import com.sg.zalteZo.request.OpenStoryRankRequest;
import com.sg.zalteZo.request.RequestEvent;
import com.sg.zalteZo.request.ResponseState;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.SessionManager;
import com.sg.jalriro.db.cache.UserSession;

/** 解锁剧情章节
 *
 */
public class OpenStoryRankRequestImpl extends OpenStoryRankRequest {
	/** 每一章对应关卡的钥匙数 */
	public static final byte CHAPTER = 8;

	public static boolean isUnlockChapter(int key, int chapter) {
		// A chapter counts as unlocked with at least chapter * 8 + 1 keys; for example, chapter 2
		// needs 17 keys.
		return key >= chapter * CHAPTER + 1;
	}

	@Override
	public HandleResult requestHandle(long session, byte rank) {
		UserSession us = SessionManager.getSession(session);
		if (us != null) {
			UserData user = DataManager.getUserData(us);
			UserStory story = DataManager.getUserStory(us);

			// Only the chapter right after the stored one can be requested, so chapters unlock
			// strictly in order.
			byte unlock = (byte) (story.getStoryUnlockChapter() + 1);
			if (rank == unlock) {
				short key = story.getKeyAmount();// 钥匙数量
				
				int diamond = user.getDiamond();// 钻石
				StaticStoryChapterLock chapter = (StaticStoryChapterLock) DataManager.getStaticStoryChapterLock().get(unlock);
				if (chapter != null) {
					short unlockKey = chapter.getUnlockKey();// 解锁所需钥匙
					RequestEvent event = new RequestEvent(us);
					// Example: 5 keys against a cost of 8 gives -3, so 3 keys are bought for 30
					// diamonds and the remaining count becomes 0.
					short leftKey = (short) (key - unlockKey);
					if (leftKey < 0) {
						int abs = Math.abs(leftKey);// 转化为正数
						// 缺少的钥匙每把按10钻石补足
						if (diamond < abs * 10) {
							return error(ResponseState.DIAMOND_NOT_ENOUGH);
						}
						
						event.addEventData("diamond", abs * 10);
						diamond -= abs * 10;
						leftKey = 0;
					}
					
					// The reported key spend is old count minus remaining: 20 keys with a cost of
					// 8 reports 8, and a shortfall case reports every key held.
					if (story.getKeyAmount() > leftKey) {
						event.addEventData("key", story.getKeyAmount() - leftKey);
					}
					
					// Everything is written only after all checks pass, so a diamond shortage
					// leaves the chapter, keys and diamonds untouched.
					story.setStoryUnlockChapter(unlock);// 设置已解锁章节
					story.setKeyAmount(leftKey);// 钥匙减去解锁消耗的数量
					/** 更新钻石数量，减去解锁或者按钻石转化后的数量 */
					user.setDiamond(diamond);

					return success(event, story.toString(), user.toString());
				} else {
					return error(ResponseState.REQUEST_PARAMS_ERROR);
				}
			} else {
				return error(ResponseState.CHAPTER_BEFORE_UNLOCK);// 不是当前解锁关卡的下一个
			}

		} else {
			return error(ResponseState.USER_NOT_EXIST);
		}
	}
}

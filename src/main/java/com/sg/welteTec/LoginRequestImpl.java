/*
 * Answers a login by gathering the user's cached state into one response. It first lets market,
 * vitality and other refreshable data update, then reads each entity, turns mails into view
 * objects and drops expired photos. Most entities are packed into one string through
 * StringUtil.build, and the rest are attached to the request event.
 */
package com.sg.welteTec;

import com.sg.raltaVo.DataRefreshManager;
import com.sg.db.entity.StaticMailInfo;
import com.sg.db.entity.StaticPhotoInfo;
import com.sg.db.entity.UserActive;
import com.sg.db.entity.UserBoss;
import com.sg.db.entity.UserBossPattern;
import com.sg.db.entity.UserData;
import com.sg.db.entity.UserDataExtend;
import com.sg.db.entity.UserDayStatistics;
import com.sg.db.entity.UserDepotEquipment;
import com.sg.db.entity.UserDepotMaterial;
import com.sg.db.entity.UserDepotResource;
import com.sg.db.entity.UserEndless;
import com.sg.db.entity.UserEndlessGoods;
import com.sg.db.entity.UserEquipment;
import com.sg.db.entity.UserEquipmentCore;
import com.sg.db.entity.UserMail;
import com.sg.db.entity.UserMailView;
import com.sg.db.entity.UserMedal;
import com.sg.db.entity.UserPhoto;
import com.sg.db.entity.UserPlaneShopStatus;
import com.sg.db.entity.UserShop;
import com.sg.db.entity.UserSign25;
import com.sg.db.entity.UserSign7;
import com.sg.db.entity.UserSpecial;
import com.sg.db.entity.UserStory;
import com.sg.db.entity.UserStoryPattern;
import com.sg.db.entity.UserTaskProgress;
import com.sg.db.entity.UserTeamer;
import com.sg.db.entity.UserVip;
import com.sg.zalteZo.request.HandleResult;
import com.sg.zalteZo.request.LoginRequest;
import com.sg.zalteZo.request.RequestEvent;
import com.sg.zalteZo.request.ResponseState;
import com.sg.zalteZo.request.StringUtil;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.SessionManager;
import com.sg.jalriro.db.cache.UserSession;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Map;

public class LoginRequestImpl extends LoginRequest {

	/**
	 * Lists the photos a user may use: each catalog photo whose state is 0, plus the user's own
	 * photos whose deadline is absent or not yet passed. Expired user photos are removed from the
	 * session, and if the photo in use was one of them, the selected photo is reset to 0.
	 */
	static Collection<UserPhoto> getUserPhotos(UserSession userSession) {

		Collection<UserPhoto> userPhotos = new ArrayList<UserPhoto>();
		Map<Integer, StaticPhotoInfo> photoInfos = DataManager.getStaticPhotoInfo();
		int userId = userSession.getUserId();
		// Catalog photos in state 0 are added to the local list on every call and are not stored
		// in the session.
		for (StaticPhotoInfo staticPhotoInfo : photoInfos.values()) {
			if (staticPhotoInfo.getState() == 0) {
				UserPhoto userPhoto = new UserPhoto();
				userPhoto.setUserId(userId);
				userPhoto.setPhotoId(staticPhotoInfo.getPhotoId());
				userPhotos.add(userPhoto);
			}
		}

		UserDataExtend userDataExtend = DataManager.getUserDataExtend(userSession);
		int usingPhoto = userDataExtend.getPhoto();

		long nowTime = System.currentTimeMillis();
		boolean deletedPhoto = false;
		// Iterates over a copy of the values, so removing entities inside the loop does not depend
		// on how removeEntity treats the session's map.
		for (UserPhoto userPhoto : new ArrayList<UserPhoto>(DataManager.getUserPhoto(userSession).values())) {
			Date deadline = userPhoto.getDeadline();
			// A null deadline means the photo never expires; a deadline equal to the current time
			// still counts as valid.
			if (deadline == null || (deadline.getTime() >= nowTime)) {
				userPhotos.add(userPhoto);
			} else {
				userSession.removeEntity(userPhoto);
				if (userPhoto.getPhotoId() == usingPhoto) {
					deletedPhoto = true;
				}
			}
		}

		// The reset happens once after the loop, however many expired photos matched the one in
		// use.
		if (deletedPhoto) {
			userDataExtend.setPhoto(0);
		}

		return userPhotos;
	}

	/**
	 * 将邮件内容处理为视图model。
	 */
	static Collection<UserMailView> mailToView(Collection<UserMail> userMails) {

		Collection<UserMailView> userMailViews = new ArrayList<UserMailView>();

		// Null or empty input returns an empty list without reading the mail catalog.
		if (userMails == null || userMails.isEmpty()) {
			return userMailViews;
		}

		Map<Integer, StaticMailInfo> mailInfos = DataManager.getStaticMailInfo();

		for (UserMail userMail : userMails) {
			UserMailView mailView = new UserMailView();
			mailView.setIncrementId(userMail.getIncrementId());
			// Sender, date, state and type come from the user's mail, while title, content and
			// award come from the catalog.
			StaticMailInfo mailInfo = mailInfos.get(userMail.getMailId());
			// A mail whose id has no catalog entry falls back to the entry with id 0.
			if (mailInfo == null) {
				mailInfo = mailInfos.get(0);
			}
			mailView.setTitle(mailInfo.getTitle());
			mailView.setContent(mailInfo.getContent());
			mailView.setSendDate(userMail.getSendDate());
			mailView.setSender(userMail.getSender());
			mailView.setAward(mailInfo.getAward());
			mailView.setState(userMail.getState());
			mailView.setType(userMail.getType());
			userMailViews.add(mailView);
		}
		return userMailViews;
	}

	/**
	 * Serialises the entities in this exact order with StringUtil.build and wraps the string as an
	 * OK result; since the parameters are positional, the order must match build's signature.
	 */
	private HandleResult success(RequestEvent requestEvent, int userId, Collection<UserTaskProgress> userTaskProgresses,
			Collection<UserDepotEquipment> userDepotEquipment, Collection<UserDepotResource> userDepotResources,
			Collection<UserDepotMaterial> userDepotMaterials, Collection<UserStoryPattern> userStoryPatterns, Collection<UserTeamer> userTeamers,
			Collection<UserMailView> userMails, UserPlaneShopStatus planeShopStatus, UserDayStatistics userDayStatistics,
			UserEndlessGoods userEndlessGoods, UserEquipment userEquipment, UserEndless userEndless, UserSign25 userSign25, UserSign7 userSign7,
			UserStory userStory, UserData userData, UserVip userVip, UserActive userActive, UserShop userShop, UserMedal userMedal, int flag) {

		String result = StringUtil.build(userId, userTaskProgresses, userDepotEquipment, userDepotResources, userDepotMaterials,
				userStoryPatterns, userTeamers, userMails, planeShopStatus, userDayStatistics, userEndlessGoods, userEquipment, userEndless,
				userSign25, userSign7, userStory, userData, userVip, userActive, userShop, userMedal, flag);
		return new HandleResult(ResponseState.OK, result, requestEvent);
	}

	@Override
	public HandleResult requestHandle(long userId) {
		UserSession userSession = SessionManager.getSession(userId);
		if (userSession != null) {

			// The serialised user id comes from the session, not from the request argument.
			int sessionUserId = userSession.getUserId();
			RequestEvent requestEvent = new RequestEvent(userSession);
			UserData userData = DataManager.getUserData(userSession);

			UserShop userShop = DataManager.getUserShop(userSession);
			// Runs before the shop is serialised, so any change updateMarket makes to it reaches
			// the client.
			RequestUtil.updateMarket(userSession, userShop);

			UserVip userVip = DataManager.getUserVip(userSession);
			UserStory userStory = DataManager.getUserStory(userSession);
			UserBoss userBoss = DataManager.getUserBoss(userSession);
			UserEndless userEndless = DataManager.getUserEndless(userSession);
			UserMedal userMedal = DataManager.getUserMedal(userSession);
			UserEndlessGoods userEndlessGoods = DataManager.getUserEndlessGoods(userSession);
			// Vitality is refreshed before userData is serialised at the end.
			RequestUtil.refurbishVitality(userSession);

			UserEquipment userEquipment = DataManager.getUserEquipment(userSession);
			UserDayStatistics userDayStatistics = DataManager.getUserDayStatistics(userSession);
			UserActive userActive = DataManager.getUserActive(userSession);

			UserSign7 userSign7 = DataManager.getUserSign7(userSession);
			UserSign25 userSign25 = DataManager.getUserSign25(userSession);
			UserSpecial userSpecial = DataManager.getUserSpecial(userSession);
			UserPlaneShopStatus planeShopStatus = DataManager.getUserPlaneShopStatus(userSession);

			Collection<UserTeamer> userTeamers = DataManager.getUserTeamer(userSession).values();
			Collection<UserDepotEquipment> userDepotEquipment = DataManager.getUserDepotEquipment(userSession).values();
			Collection<UserDepotResource> userDepotResources = DataManager.getUserDepotResource(userSession).values();
			Collection<UserDepotMaterial> userDepotMaterials = DataManager.getUserDepotMaterial(userSession).values();
			Collection<UserMail> userMails = DataManager.getUserMail(userSession).values();
			Collection<UserStoryPattern> userStoryPatterns = DataManager.getUserStoryPattern(userSession).values();
			Collection<UserBossPattern> userBossPatterns = DataManager.getUserBossPattern(userSession).values();

			// The session is registered and all its data refreshed before task progress is
			// fetched, so the progress collection is read after these calls.
			DataRefreshManager.addRefreshData(userSession);
			DataRefreshManager.refreshAll(requestEvent);

			Collection<UserTaskProgress> userTaskProgresses = DataManager.getUserTaskProgress(userSession).values();
			Collection<UserMailView> mailViews = mailToView(userMails);
			RequestUtil.updateDynamicActivity(requestEvent);

			// These entities travel on the request event rather than inside the built string.
			requestEvent.appendResponseEntity(userBoss);
			requestEvent.appendResponseEntity(userSpecial);
			requestEvent.appendResponseEntity(userBossPatterns);
			// Called before the data-extend entity is appended, so a photo reset caused by an
			// expired photo is already in the entity that is sent.
			requestEvent.appendResponseEntity(getUserPhotos(userSession));
			requestEvent.appendResponseEntity(DataManager.getUserDataExtend(userSession));

			UserEquipmentCore userEquipmentCore = DataManager.getUserEquipmentCore(userSession);
			requestEvent.appendResponseEntity(DataManager.getUserDepotCore(userSession).values());
			requestEvent.appendResponseEntity(userEquipmentCore);

			return success(requestEvent, sessionUserId, userTaskProgresses, userDepotEquipment, userDepotResources, userDepotMaterials, userStoryPatterns,
					userTeamers, mailViews, planeShopStatus, userDayStatistics, userEndlessGoods, userEquipment, userEndless, userSign25,
					userSign7, userStory, userData, userVip, userActive, userShop, userMedal, 1);
		}
		return error(ResponseState.USER_NOT_EXIST);
	}

}

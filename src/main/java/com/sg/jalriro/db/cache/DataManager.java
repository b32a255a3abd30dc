/*
 * Static accessors for cached game data in two scopes. Tables shared by every player live in one
 * static EntityGroup filled through setSystemCache. A player's own entities are read from the
 * UserSession passed in. Each getter asks its store for the entry registered under an entity
 * class, then casts the result either to a single entity or to a Map keyed by an id.
 * setSystemCache must run before any shared-table getter is called. Apart from setSystemCache,
 * getUserIncrement is the only method here that writes anything.
 */
package com.sg.jalriro.db.cache;

import com.sg.db.entity.StaticActivationAward;
import com.sg.db.entity.StaticBless;
import com.sg.db.entity.StaticBossInfo;
import com.sg.db.entity.StaticBuyDiamond;
import com.sg.db.entity.StaticCoreInfo;
import com.sg.db.entity.StaticDayTaskItem;
import com.sg.db.entity.StaticEndlessGoodsInfo;
import com.sg.db.entity.StaticEquipmentInfo;
import com.sg.db.entity.StaticGameProperty;
import com.sg.db.entity.StaticGoldExchange;
import com.sg.db.entity.StaticLottery;
import com.sg.db.entity.StaticMailInfo;
import com.sg.db.entity.StaticMaterialInfo;
import com.sg.db.entity.StaticPay;
import com.sg.db.entity.StaticPhotoInfo;
import com.sg.db.entity.StaticPlanShop;
import com.sg.db.entity.StaticProbabilityBoss;
import com.sg.db.entity.StaticProbabilityEquipment;
import com.sg.db.entity.StaticProbabilityFragment;
import com.sg.db.entity.StaticProbabilityResource;
import com.sg.db.entity.StaticResourceInfo;
import com.sg.db.entity.StaticShopEndlessGoods;
import com.sg.db.entity.StaticShopGoods;
import com.sg.db.entity.StaticSpecialInfo;
import com.sg.db.entity.StaticStoryChapterLock;
import com.sg.db.entity.StaticStoryInfo;
import com.sg.db.entity.StaticTeamer;
import com.sg.db.entity.StaticVipLevel;
import com.sg.db.entity.StaticVipLimitUp;
import com.sg.db.entity.User;
import com.sg.db.entity.UserActive;
import com.sg.db.entity.UserBoss;
import com.sg.db.entity.UserBossPattern;
import com.sg.db.entity.UserData;
import com.sg.db.entity.UserDataExtend;
import com.sg.db.entity.UserDayStatistics;
import com.sg.db.entity.UserDepotCore;
import com.sg.db.entity.UserDepotEquipment;
import com.sg.db.entity.UserDepotMaterial;
import com.sg.db.entity.UserDepotResource;
import com.sg.db.entity.UserEndless;
import com.sg.db.entity.UserEndlessGoods;
import com.sg.db.entity.UserEquipment;
import com.sg.db.entity.UserEquipmentCore;
import com.sg.db.entity.UserFriend;
import com.sg.db.entity.UserIncrement;
import com.sg.db.entity.UserMail;
import com.sg.db.entity.UserMedal;
import com.sg.db.entity.UserPhoto;
import com.sg.db.entity.UserPlaneShopStatus;
import com.sg.db.entity.UserPurchaseHistory;
import com.sg.db.entity.UserRefreshTime;
import com.sg.db.entity.UserShop;
import com.sg.db.entity.UserShopEndless;
import com.sg.db.entity.UserSign25;
import com.sg.db.entity.UserSign7;
import com.sg.db.entity.UserSpecial;
import com.sg.db.entity.UserStory;
import com.sg.db.entity.UserStoryPattern;
import com.sg.db.entity.UserTaskProgress;
import com.sg.db.entity.UserTeamer;
import com.sg.db.entity.UserVip;
import com.sg.db.util.EntityGroup;

import java.util.Map;

/**
 * The class is final and has only static members. The shared-table getters all read the
 * systemCache field, while the per-player getters keep no state of their own and work only through
 * the session argument.
 */
public final class DataManager {

	/**
	 * Store for the shared tables, keyed by entity class. It stays null until the first
	 * setSystemCache call, so a shared-table getter called before then throws NullPointerException
	 * when it dereferences this field.
	 */
	private static EntityGroup systemCache;

	public static Map<Integer, StaticActivationAward> getStaticActivationAward(
			UserSession session) {

		// The raw Map cast is unchecked, so the key type in the signature is never verified
		// against what the group holds. Lookups must use the same boxed type as the stored keys,
		// since a Short 3 and an Integer 3 are not equal keys and get would return null.
		return (Map) systemCache.getEntity(StaticActivationAward.class);
	}

	public static Map<Short, StaticBless> getStaticBless() {
		// The declared keys here are Short. A caller holding an int id must write get((short) id),
		// because get(5) boxes to Integer and cannot match a Short key.
		return (Map) systemCache.getEntity(StaticBless.class);
	}

	public static Map<Byte, StaticBossInfo> getStaticBossInfo() {
		// Byte-keyed like the other small tables. get((byte) id) boxes to Byte, the type this
		// signature names.
		return (Map) systemCache.getEntity(StaticBossInfo.class);
	}

	public static Map<Byte, StaticBuyDiamond> getStaticBuyDiamond() {
		return (Map) systemCache.getEntity(StaticBuyDiamond.class);
	}

	public static Map<Short, StaticCoreInfo> getStaticCoreInfo() {
		return (Map) systemCache.getEntity(StaticCoreInfo.class);
	}

	public static Map<Short, StaticDayTaskItem> getStaticDayTaskItem() {
		return (Map) systemCache.getEntity(StaticDayTaskItem.class);
	}

	public static Map<Integer, StaticEndlessGoodsInfo> getStaticEndlessGoodsInfo() {
		return (Map) systemCache.getEntity(StaticEndlessGoodsInfo.class);
	}

	public static Map<Short, StaticEquipmentInfo> getStaticEquipmentInfo() {
		return (Map) systemCache.getEntity(StaticEquipmentInfo.class);
	}

	public static Map<Integer, StaticGameProperty> getStaticGameProperty() {
		// Integer-keyed tables such as this one accept a plain int argument directly, since it
		// autoboxes to Integer.
		return (Map) systemCache.getEntity(StaticGameProperty.class);
	}

	public static Map<Byte, StaticGoldExchange> getStaticGoldExchange() {
		return (Map) systemCache.getEntity(StaticGoldExchange.class);
	}

	public static Map<Integer, StaticLottery> getStaticLottery() {
		return (Map) systemCache.getEntity(StaticLottery.class);
	}

	public static Map<Integer, StaticMailInfo> getStaticMailInfo() {
		return (Map) systemCache.getEntity(StaticMailInfo.class);
	}

	public static Map<Short, StaticMaterialInfo> getStaticMaterialInfo() {
		return (Map) systemCache.getEntity(StaticMaterialInfo.class);
	}

	public static Map<Short, StaticPay> getStaticPay() {
		return (Map) systemCache.getEntity(StaticPay.class);
	}

	public static Map<Integer, StaticPhotoInfo> getStaticPhotoInfo() {
		return (Map) systemCache.getEntity(StaticPhotoInfo.class);
	}

	public static Map<Byte, StaticPlanShop> getStaticPlanShop() {
		return (Map) systemCache.getEntity(StaticPlanShop.class);
	}

	public static Map<Short, StaticProbabilityBoss> getStaticProbabilityBoss() {
		return (Map) systemCache.getEntity(StaticProbabilityBoss.class);
	}

	public static Map<Short, StaticProbabilityEquipment> getStaticProbabilityEquipment() {
		return (Map) systemCache.getEntity(StaticProbabilityEquipment.class);
	}

	public static Map<Short, StaticProbabilityFragment> getStaticProbabilityFragment() {
		return (Map) systemCache.getEntity(StaticProbabilityFragment.class);
	}

	public static Map<Short, StaticProbabilityResource> getStaticProbabilityResource() {
		return (Map) systemCache.getEntity(StaticProbabilityResource.class);
	}

	public static Map<Short, StaticResourceInfo> getStaticResourceInfo() {
		// Every getter from here down to getStaticVipLimitUp repeats the same pattern. Only the
		// entity class used as the lookup key and the declared key type change.
		return (Map) systemCache.getEntity(StaticResourceInfo.class);
	}

	public static Map<Integer, StaticShopEndlessGoods> getStaticShopEndlessGoods() {
		return (Map) systemCache.getEntity(StaticShopEndlessGoods.class);
	}

	public static Map<Integer, StaticShopGoods> getStaticShopGoods() {
		return (Map) systemCache.getEntity(StaticShopGoods.class);
	}

	public static Map<Integer, StaticSpecialInfo> getStaticSpecialInfo() {
		return (Map) systemCache.getEntity(StaticSpecialInfo.class);
	}

	public static Map<Byte, StaticStoryChapterLock> getStaticStoryChapterLock() {
		return (Map) systemCache.getEntity(StaticStoryChapterLock.class);
	}

	public static Map<Byte, StaticStoryInfo> getStaticStoryInfo() {
		return (Map) systemCache.getEntity(StaticStoryInfo.class);
	}

	public static Map<Byte, StaticTeamer> getStaticTeamer() {
		return (Map) systemCache.getEntity(StaticTeamer.class);
	}

	public static Map<Integer, StaticVipLevel> getStaticVipLevel() {
		return (Map) systemCache.getEntity(StaticVipLevel.class);
	}

	public static Map<Integer, StaticVipLimitUp> getStaticVipLimitUp() {
		return (Map) systemCache.getEntity(StaticVipLimitUp.class);
	}

	public static EntityGroup getSystemCache() {
		// Returns the group object itself, or null if setSystemCache has not run yet.
		return systemCache;
	}

	public static User getUser(UserSession session) {
		// Per-player getters start here. The class passed to getEntity is the key the session
		// stores the entity under. The cast target must match what was stored there, or a
		// ClassCastException is thrown at the cast.
		return (User) session.getEntity(User.class);
	}

	public static UserActive getUserActive(UserSession session) {
		return (UserActive) session.getEntity(UserActive.class);
	}

	public static UserBoss getUserBoss(UserSession session) {
		return (UserBoss) session.getEntity(UserBoss.class);
	}

	public static Map<Byte, UserBossPattern> getUserBossPattern(
			UserSession session) {
		// Some entity types are held per session as a whole map keyed by an id, like this
		// Byte-keyed one. Types such as UserBoss are a single object per session.
		return (Map) session.getEntity(UserBossPattern.class);
	}

	public static UserData getUserData(UserSession session) {
		return (UserData) session.getEntity(UserData.class);
	}

	public static UserDataExtend getUserDataExtend(UserSession session) {
		return (UserDataExtend) session.getEntity(UserDataExtend.class);
	}

	public static UserDayStatistics getUserDayStatistics(UserSession session) {
		return (UserDayStatistics) session.getEntity(UserDayStatistics.class);
	}

	public static Map<Integer, UserDepotCore> getUserDepotCore(
			UserSession session) {
		// The depot maps for cores, equipment and materials are keyed by Integer. The resource
		// depot below is keyed by Short, so its lookups need a short id.
		return (Map) session.getEntity(UserDepotCore.class);
	}

	public static Map<Integer, UserDepotEquipment> getUserDepotEquipment(
			UserSession session) {
		return (Map) session.getEntity(UserDepotEquipment.class);
	}

	public static Map<Integer, UserDepotMaterial> getUserDepotMaterial(
			UserSession session) {
		return (Map) session.getEntity(UserDepotMaterial.class);
	}

	public static Map<Short, UserDepotResource> getUserDepotResource(
			UserSession session) {
		return (Map) session.getEntity(UserDepotResource.class);
	}

	public static UserEndless getUserEndless(UserSession session) {
		return (UserEndless) session.getEntity(UserEndless.class);
	}

	public static UserEndlessGoods getUserEndlessGoods(UserSession session) {
		return (UserEndlessGoods) session.getEntity(UserEndlessGoods.class);
	}

	public static UserEquipment getUserEquipment(UserSession session) {
		return (UserEquipment) session.getEntity(UserEquipment.class);
	}

	public static UserEquipmentCore getUserEquipmentCore(UserSession session) {
		return (UserEquipmentCore) session.getEntity(UserEquipmentCore.class);
	}

	public static Map<Integer, UserFriend> getUserFriend(UserSession session) {
		// Friends are held as an Integer-keyed map per session.
		return (Map) session.getEntity(UserFriend.class);
	}

	/**
	 * 线程安全,玩家的自增id
	 */
	public static int getUserIncrement(UserSession session) {
		// The -1 is only an initial value. It is always overwritten inside the synchronized block
		// before it is returned.
		int increment = -1;

		UserIncrement userIncrement = (UserIncrement) session
				.getEntity(UserIncrement.class);
		// Locking on the session's UserIncrement object makes the read and the write of the
		// counter a single step for every caller that goes through this method, so two concurrent
		// calls never receive the same id. Code that changes incrementId without taking this lock
		// is not covered by it.
		synchronized (userIncrement) {
			increment = userIncrement.getIncrementId();
			// This acts as a post-increment: a stored 7 returns 7 and leaves 8 behind. At
			// Integer.MAX_VALUE the stored value wraps to Integer.MIN_VALUE.
			userIncrement.setIncrementId(increment + 1);
		}

		return increment;
	}

	public static Map<Long, UserMail> getUserMail(UserSession session) {
		// Mail is keyed by Long. A lookup with an int or Integer argument misses, so pass a long.
		return (Map) session.getEntity(UserMail.class);
	}

	public static UserMedal getUserMedal(UserSession session) {
		return (UserMedal) session.getEntity(UserMedal.class);
	}

	public static Map<Integer, UserPhoto> getUserPhoto(UserSession session) {
		// Photos, purchase history and refresh times are all Integer-keyed maps held per session.
		return (Map) session.getEntity(UserPhoto.class);
	}

	public static UserPlaneShopStatus getUserPlaneShopStatus(
			UserSession session) {
		return (UserPlaneShopStatus) session.getEntity(UserPlaneShopStatus.class);
	}

	public static Map<Integer, UserPurchaseHistory> getUserPurchaseHistory(
			UserSession session) {
		return (Map) session.getEntity(UserPurchaseHistory.class);
	}

	public static Map<Integer, UserRefreshTime> getUserRefreshTime(
			UserSession session) {
		return (Map) session.getEntity(UserRefreshTime.class);
	}

	public static UserShop getUserShop(UserSession session) {
		return (UserShop) session.getEntity(UserShop.class);
	}

	public static UserShopEndless getUserShopEndless(UserSession session) {
		return (UserShopEndless) session.getEntity(UserShopEndless.class);
	}

	public static UserSign25 getUserSign25(UserSession session) {
		return (UserSign25) session.getEntity(UserSign25.class);
	}

	public static UserSign7 getUserSign7(UserSession session) {
		return (UserSign7) session.getEntity(UserSign7.class);
	}

	public static UserSpecial getUserSpecial(UserSession session) {
		return (UserSpecial) session.getEntity(UserSpecial.class);
	}

	public static UserStory getUserStory(UserSession session) {
		return (UserStory) session.getEntity(UserStory.class);
	}

	public static Map<Byte, UserStoryPattern> getUserStoryPattern(
			UserSession session) {
		// Story patterns use Byte keys, the same as boss patterns.
		return (Map) session.getEntity(UserStoryPattern.class);
	}

	public static Map<Short, UserTaskProgress> getUserTaskProgress(
			UserSession session) {
		// Task progress is keyed by Short, so an int task id needs a (short) cast before get.
		return (Map) session.getEntity(UserTaskProgress.class);
	}

	public static Map<Byte, UserTeamer> getUserTeamer(UserSession session) {
		// The teamer request handlers look up this map with a byte teamerId, which boxes to Byte
		// and matches the declared key type.
		return (Map) session.getEntity(UserTeamer.class);
	}

	public static UserVip getUserVip(UserSession session) {
		return (UserVip) session.getEntity(UserVip.class);
	}

	public static void setSystemCache(Map cache) {
		// The group is created only on the first call. Later calls pass the new raw Map into the
		// same group instead of replacing it, so a reference taken earlier from getSystemCache
		// still points at the live group.
		if (systemCache == null) {
			systemCache = new EntityGroup();
		}

		systemCache.setEntitys(cache);
	}

}

/*
 * Adds a randomly drawn resource to the player's cached depot, choosing the id from the static
 * resource probability table by its first weight column. A missing depot entry is created and
 * stored before the template Resource's amount is added to it. The template is cloned per call and
 * given the drawn id, so the event data and returned string describe this draw while toString
 * still describes the random award itself.
 */
package com.sg.dalvoVia;

import com.sg.fenrato.Award;
import com.sg.fenrato.data.RandomResource;
import com.sg.fenrato.data.Resource;
import com.sg.db.entity.StaticProbabilityResource;
import com.sg.db.entity.UserDepotResource;
import com.sg.zalteZo.request.RequestEvent;
import com.sg.zalteZo.request.Session;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.UserSession;

import java.util.Map;
import java.util.Random;

public class RandomResourceAward implements Award {

	private Random random = new Random();
	// 随机资源
	private RandomResource randomResource;
	// 获得的资源
	private Resource resource;

	/**
	 * <pre>
	 * 随机获得一个资源
	 * </pre>
	 * 
	 * @param resourceId
	 */
	public RandomResourceAward(int resourceId) {
		randomResource = new RandomResource(resourceId);
		resource = new Resource(0, resourceId);
	}

	/**
	 * Cumulative-weight pick: with weights 1, 1, 8 a roll of 1 reaches the sum 2 at the second row
	 * and returns its id. The weights must total more than 0, or nextInt throws.
	 */
	private int getRandomResourceId(Map<Short, StaticProbabilityResource> staticProbabilityResource) {
		int rnd = 0;
		int count = 0;
		for (StaticProbabilityResource probability : staticProbabilityResource.values()) {
			count += probability.getProbability1();
		}
		int nextInt = random.nextInt(count);
		for (StaticProbabilityResource probability : staticProbabilityResource.values()) {
			rnd += probability.getProbability1();
			if (nextInt < rnd) {
				return probability.getResourceId();
			}
		}
		return -1;
	}

	@Override
	public boolean check(Session session) {
		// TODO 基本信息检查
		return true;
	}

	@Override
	public String getAward(RequestEvent event) {
		UserSession session = (UserSession) event.getSession();
		
		// 随机资源配置
		Map<Short, StaticProbabilityResource> equipmentMap = DataManager.getStaticProbabilityResource();
		// 资源Id
		short resourceId = (short) getRandomResourceId(equipmentMap);

		Map<Short, UserDepotResource> userDepotResource = DataManager.getUserDepotResource(session);
		UserDepotResource depotResource = userDepotResource.get(resourceId);
		// 判断用户是否已有该资源
		if (depotResource == null) {
			// 添加
			depotResource = new UserDepotResource();
			depotResource.setUserId(session.getUserId());
			depotResource.setRessourceId(resourceId);
			userDepotResource.put(resourceId, depotResource);
		}
		depotResource.setAmount((short) (depotResource.getAmount() + this.resource.getAmount()));
		
		Resource resource = (Resource) this.resource.clone();
		resource.setResourceId((short) resourceId);
		// One "resource" event per unit, so an amount of 3 emits three entries.
		for (int i = 0; i < resource.getAmount(); i++) {
			event.addEventData("resource", resourceId);
		}
		return resource.toString();
	}

	@Override
	public String toString() {
		return randomResource.toString();
	}

}

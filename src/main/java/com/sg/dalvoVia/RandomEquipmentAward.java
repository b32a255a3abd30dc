/*
 * Grants one equipment item drawn at random from the static probability table, weighting each row
 * by a column chosen from the award's type and the player's VIP level. The drawn id goes into a
 * new UserDepotEquipment stored under the player's next increment id. A clone of the template
 * Equipment then carries the id to the event data and the returned string, while toString still
 * describes the random award itself.
 */
package com.sg.dalvoVia;

import com.sg.fenrato.Award;
import com.sg.fenrato.data.Equipment;
import com.sg.fenrato.data.RandomEquipment;
import com.sg.db.entity.StaticProbabilityEquipment;
import com.sg.db.entity.UserDepotEquipment;
import com.sg.zalteZo.request.RequestEvent;
import com.sg.zalteZo.request.Session;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.UserSession;

import java.util.Map;
import java.util.Random;

/**
 * <pre>
 *   随机的奖励
 * </pre>
 */
public class RandomEquipmentAward implements Award {

	private Random random = new Random();

	// 随机装备
	private RandomEquipment randomEquipment;
	// 获得的装备
	private Equipment equipment;

	private int type;
	/**
	 * <pre>
	 * 随机获得一个装备
	 * </pre>
	 */
	public RandomEquipmentAward(int type) {
		randomEquipment = new RandomEquipment(type);
		equipment = new Equipment(-1, -1, 1);
		this.type = type;
	}

	/**
	 * Type 0 uses the VIP weight whenever isVip is non-zero; types 1 and 2 ignore VIP, and any
	 * other type weighs every row at 0.
	 */
	private int getProbability(StaticProbabilityEquipment probabilityEquipment,int isVip){
		int probability = 0;
		switch (type) {
		case 0:
			if(isVip == 0){
				probability = probabilityEquipment.getProbability1();
			}else{
				probability = probabilityEquipment.getProbability1Vip();
			}
			break;
		case 1:
			probability = probabilityEquipment.getProbability2();
			break;
		case 2:
			probability = probabilityEquipment.getProbability3();
			break;
		default:
			break;
		}
		return probability;
	}
	
	/**
	 * Weighted draw over cumulative sums: with weights 5, 3, 2 the total is 10, and a roll of 6
	 * passes 5, then stops at 8, picking the second row. The total must be positive or nextInt
	 * throws, and both loops rely on the map iterating in the same order.
	 */
	private int getRandomEquipmentId(Map<Short, StaticProbabilityEquipment> map,int isVip) {
		int rnd = 0;
		int count = 0;
		for (StaticProbabilityEquipment probability : map.values()) {
			count += getProbability(probability, isVip);
		}
		int nextInt = random .nextInt(count);
		for (StaticProbabilityEquipment e : map.values()) {
			rnd += getProbability(e, isVip);
			if (nextInt < rnd) {
				return e.getEquipmentId();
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
		
		Integer increment = DataManager.getUserIncrement(session);
		
		byte vipLevel = DataManager.getUserVip(session).getVipLevel();
		
		// 随机装备配置
		Map<Short, StaticProbabilityEquipment> equipmentMap = DataManager.getStaticProbabilityEquipment();
		//随机装备Id
		short temp = (short) getRandomEquipmentId(equipmentMap,vipLevel);
		if(temp == -1){
			System.err.println("error random equip! "+equipmentMap);
		}

		UserDepotEquipment depot = new UserDepotEquipment();
		depot.setUserId(session.getUserId());
		depot.setEquipmentId(temp);
		depot.setIncrementId(increment);
		//添加装备至来源容器
		Map<Integer, UserDepotEquipment> depotMap = DataManager.getUserDepotEquipment(session);
		depotMap.put(increment, depot);
		
		// Cloning leaves the template's ids untouched, so repeated calls do not share the drawn
		// id.
		Equipment equipment = (Equipment) this.equipment.clone();
		equipment.setEquipId(temp);
		equipment.setIncrementId(increment);
		
		event.addEventData("equipment", equipment.getEquipId());
		return equipment.toString();
	}

	@Override
	public String toString() {
		return randomEquipment.toString();
	}

}

/*
 * Collects side data for one request on a session. Handlers record keyed integer events and queue
 * entities to be appended to the response. getAppendResponseString later serialises those entities
 * together with a fresh time stamp. The session given to the constructor stays fixed for the
 * event's life and is read back through a typed getter.
 */
package com.sg.zalteZo.request;

import com.sg.db.entity.Time;
import com.sg.db.util.EntityHandle;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class RequestEvent {
	/**
	 * Event keys for addEventData and getEventData. Both methods compare keys with equals, so
	 * these names must match exactly between writer and reader.
	 */
	public static final String EVENT_PRODUCT_ID = "productId";
	public static final String EVENT_GOLD = "gold";
	public static final String EVENT_DIAMOND = "diamond";
	public static final String EVENT_VITALITY = "vitality";
	public static final String EVENT_RESOURCE="resource";
	public static final String EVENT_MATERIAL="material";
	public static final String EVENT_CARD="card";
	public static final String EVENT_TEAMER="teamer";
	public static final String EVENT_CORE="core";
	public static final String EVENT_CORE_LEVELUP="coreLevelup";
	public static final String EVENT_CORE_ADVANCE="coreAdvance";
	public static final String EVENT_EXP_CORE="expCore";
	public static final String EVENT_EQUIPMENT="equipment";
	public static final String EVENT_EQUIPMENT_LEVELUP="equipLevelup";
	public static final String EVENT_EQUIPMENT_ADVANCE="equipAdvance";
	public static final String EVENT_STORY="story";
	public static final String EVENT_ENEMY="enemy";
	public static final String EVENT_SCORE="score";
	public static final String EVENT_BUY="buy";
	public static final String EVENT_RMB="rmb";
	public static final String EVENT_FRAGMENT="fragment";
	public static final String EVENT_TASK_ID = "taskId";
	public static final String EVENT_KEY="key";
	public static final String EVENT_CONTINUESSIGN="continuousSign";
	public static final String EVENT_CHALLENGE_SUCCESS="challenge";
	public static final String EVENT_VIP_EXP="vipExp";
	public static final String EVENT_BOSS_RANK = "bossRank";
	public static final String EVENT_ATHLETICS_GOLD = "athleticsGold";
	public static final String EVENT_COMSUME_GOLD = "consumeGold";
	public static final String EVENT_SPECIAL_STORY="specialRank";
	public static final String EVENT_MONTHLY_CARD="monthlyCard";
	public static final String EVENT_ENDLESSGOODS="endlessGoods";
	public static final String EVENT_RANKING_CAPACITY="rankingCapacity";
	public static final String EVENT_RANKING_RECHARGE="rankingRecharge";
	public static final String EVENT_RANKING_ENDLESS="rankingEndless";
	public static final String EVENT_ACTIVITY_PROP="activityProp";
	/**
	 * keys and values are parallel lists: entry i of one pairs with entry i of the other. A key
	 * may appear many times.
	 */
	private List<String> keys=new ArrayList<String>();
	private List<Integer> values=new ArrayList<Integer>();
	private List<EntityHandle> appendEntitys=new ArrayList<EntityHandle>();
	public void addEventData(String key,int value){
		keys.add(key);
		values.add(value);
	}
	/**
	 * Skips an entity the list already holds, judged by its equals, so each distinct entity is
	 * queued once.
	 */
	public void appendResponseEntity(EntityHandle e){
		if(!appendEntitys.contains(e)){
			appendEntitys.add(e);
		}
	}
	public void appendResponseEntity(Collection<? extends EntityHandle> collection){
		for(EntityHandle e:collection){
			appendResponseEntity(e);
		}
	}
	/**
	 * Builds "~Name=value#Name=value" from the queued entities in insertion order, using each
	 * class's simple name and its toString. It first queues a Time set to now, so the list grows
	 * on each call. With one queued entity A the result is "~A=...#Time=...".
	 */
	String getAppendResponseString(){
		StringBuffer sb=new StringBuffer();
		sb.append("~");
		Time time=new Time();
		time.setTime(System.currentTimeMillis());
		appendResponseEntity(time);
		for(int i=0;i<appendEntitys.size();i++){
			if(i>0){
				sb.append("#");
			}
			sb.append(appendEntitys.get(i).getClass().getSimpleName());
			sb.append("=");
			sb.append(appendEntitys.get(i));
		}
		return sb.toString();
	}
	/**
	 * Returns every value recorded under key, in the order added, as a new list. A key that was
	 * never added gives an empty list.
	 */
	public List<Integer> getEventData(String key){
		List<Integer> datas=new ArrayList<Integer>();
		for(int i=0;i<keys.size();i++){
			if(keys.get(i).equals(key)){
				datas.add(values.get(i));
			}
		}
		return datas;
	}
	private Session session;
	@SuppressWarnings("unchecked")
	public <T extends Session> T getSession() {
		return (T)session;
	}
	public RequestEvent(Session s){
		this.session=s;
	}
}

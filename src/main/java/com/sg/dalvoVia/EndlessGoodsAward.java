/*
 * Applies one endless-dungeon item grant to the player's cached UserEndlessGoods record and
 * reports it on the request event. The constructor fixes a type and value; getAward picks the
 * field to change by type, then emits "endlessGoods" event data and returns the grant's string
 * form.
 */
package com.sg.dalvoVia;

import com.sg.fenrato.Award;
import com.sg.fenrato.data.EndlessGoods;
import com.sg.db.entity.UserEndlessGoods;
import com.sg.zalteZo.request.RequestEvent;
import com.sg.zalteZo.request.Session;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.UserSession;

/**
 * <pre>
 * 包含无尽副本的增益效果道具
 * 
 * </pre>
 */
public class EndlessGoodsAward implements Award {

	private EndlessGoods endlessGoods;

	public EndlessGoodsAward(int type, int value) {
		endlessGoods = new EndlessGoods(type, value);
	}

	/**
	 * Caps at Short.MAX_VALUE so the later short cast cannot wrap; e.g. a stored 32000 plus a
	 * value of 1000 gives 33000, returned as 32767.
	 */
	private int toShort(int value){
		if(value > Short.MAX_VALUE){
			return Short.MAX_VALUE;
		}else{
			return value;
		}
	}
	@Override
	public boolean check(Session session) {
		// TODO 基本信息检查
		return true;
	}

	@Override
	public String getAward(RequestEvent event) {
		UserSession session = (UserSession) event.getSession();
		UserEndlessGoods userEndlessGoods = DataManager.getUserEndlessGoods(session);
		int value = endlessGoods.getValue();
		switch (endlessGoods.getType()) {
		case 0:
			// Type 0 overwrites the bless type with the value instead of adding to it, and is not
			// capped.
			userEndlessGoods.setBlessType((short) endlessGoods.getValue());
			break;
		case 1:
			userEndlessGoods.setNumber1((short) this.toShort(value + userEndlessGoods.getNumber1()));
			break;
		case 2:
			userEndlessGoods.setNumber2((short) this.toShort(value + userEndlessGoods.getNumber2()));
			break;
		case 3:
			userEndlessGoods.setNumber3((short) this.toShort(value + userEndlessGoods.getNumber3()));
			break;
		case 4:
			userEndlessGoods.setNumber4((short) this.toShort(value + userEndlessGoods.getNumber4()));
			break;
		case 5:
			userEndlessGoods.setNumber5((short) this.toShort(value + userEndlessGoods.getNumber5()));
			break;
		default:
			break;
		}

		// Any non-zero type, including types the switch ignores, emits one event per unit of value
		// (value 3 gives three entries); type 0 emits exactly one.
		if(endlessGoods.getType() != 0){
			for(int i=0;i<endlessGoods.getValue();i++){
				event.addEventData("endlessGoods", endlessGoods.getType());
			}
		}else{
			event.addEventData("endlessGoods", endlessGoods.getType());
		}
		return this.toString();
	}

	@Override
	public String toString() {
		return endlessGoods.toString();
	}
}

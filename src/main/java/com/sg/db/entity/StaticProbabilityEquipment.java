/*
 * Holds one equipment drop row: an equipment id and four short values (probability1, its Vip
 * variant, probability2 and probability3). They are stored as a five-field '$'-separated line in
 * declaration order. The string constructor reads indexes 0 to 4 in the order toString writes
 * them, so a line from toString rebuilds the same values. Setters call the inherited update()
 * after assigning; parsing does not.
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.db.util.TypesUtils;

/**
 * 掉落装备概率
 **/
public class StaticProbabilityEquipment extends EntityHandle{
	   // 装备Id
	   private short equipmentId;
	   // 普通
	   private short probability1 = 0;
	   // vip
	   private short probability1Vip = 0;
	   // 稀有
	   private short probability2 = 0;
	   // 必爆
	   private short probability3 = 0;

		public short getEquipmentId() {
		return equipmentId;
	}

	public short getProbability1() {
		return probability1;
	}

	public short getProbability1Vip() {
		return probability1Vip;
	}

	public short getProbability2() {
		return probability2;
	}

	public short getProbability3() {
		return probability3;
	}

	public void setEquipmentId(short equipmentId) {
		this.equipmentId = equipmentId;
		update();
	}

	public void setProbability1(short probability1) {
		this.probability1 = probability1;
		update();
	}

	public void setProbability1Vip(short probability1Vip) {
		this.probability1Vip = probability1Vip;
		update();
	}

	public void setProbability2(short probability2) {
		this.probability2 = probability2;
		update();
	}

	public void setProbability3(short probability3) {
		this.probability3 = probability3;
		update();
	}

		public StaticProbabilityEquipment(){
		}
		public StaticProbabilityEquipment(String info){
			// Each piece passes through TypesUtils.toShort and a cast to short. A line like
			// 12$30$60$5$0 sets equipmentId from "12", probability1 from "30", probability1Vip
			// from "60", probability2 from "5" and probability3 from "0".
			String[] str=info.split("[$]");
			equipmentId=(short) TypesUtils.toShort(str[0]);
			probability1=(short) TypesUtils.toShort(str[1]);
			probability1Vip=(short) TypesUtils.toShort(str[2]);
			probability2=(short) TypesUtils.toShort(str[3]);
			probability3=(short) TypesUtils.toShort(str[4]);
		}

		@Override
		public String toString(){
			StringBuffer sb=new StringBuffer();
			sb.append(javaToString(equipmentId)).append("$");
			sb.append(javaToString(probability1)).append("$");
			sb.append(javaToString(probability1Vip)).append("$");
			sb.append(javaToString(probability2)).append("$");
			sb.append(javaToString(probability3));
			return sb.toString();
		}
}

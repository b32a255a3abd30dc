/*
 * Holds the rewards for one goal as a map from RewardRuler to award bundle. getReward picks a
 * bundle whose ruler accepts the session and whose own check passes.
 */
package com.sg.rallalin;

import com.sg.fenrato.Award;
import com.sg.zalteZo.request.RequestEvent;
import com.sg.zalteZo.request.Session;

import java.util.HashMap;
import java.util.Map;

public class TaskReward {
	
	public interface RewardRuler {
		
		boolean accept(Session session);
		
		static RewardRuler defaultRuler = new RewardRuler() {
			
			@Override
			public boolean accept(Session session) {
				return true;
			}
			
			@Override
			public String toString() {
				return "defaultRuler";
			}
		};
	}
	
	private String[] temp = new String[0];
	
	private Map<RewardRuler,Award.MultiAward> rewards = new HashMap<>();

	/**
	 * <CODE>addTaskRuler</CODE>
	 * @param ruler
	 * @param awards
	 */
	public void addTaskRuler(RewardRuler ruler, Award.MultiAward awards) {
		rewards.put(ruler, awards);
	}

	/**
	 * <CODE>getReward</CODE>
	 * 检查规则是否成功成功返回奖励,不成功返回null
	 * @param event
	 * @return
	 */
	public String[] getReward(RequestEvent event) {
		Session session = event.getSession();
		// HashMap order is unspecified, so when several rulers would pass, which bundle is
		// returned is not fixed.
		for (RewardRuler ruler : rewards.keySet()) {
			
			if (ruler.accept(session)) {
				Award.MultiAward awards = rewards.get(ruler);
				if (awards.check(session)) {
					return awards.getAwards(event);
				}
			}
		}
		// With rulers present but none passing, null keeps the goal from advancing. With no
		// rulers, the empty array lets Task.complete advance without granting anything.
		if (rewards.size()!=0) {
			return null;
		}
		return temp;
	}

	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		for (RewardRuler ruler : rewards.keySet()) {
			buffer.append("[");
			buffer.append(ruler);
			buffer.append(":");
			buffer.append(rewards.get(ruler));
			buffer.append("]");
		}
		buffer.append(" ");
		return buffer.toString();
	}
	
	
}

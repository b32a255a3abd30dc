/*
 * Defines an award as something that can test a Session for eligibility and render itself as text
 * for a RequestEvent. MultiAward groups awards in insertion order. Its check is a logical AND that
 * stops at the first failing child and returns true when empty. Its getAward joins the children's
 * strings inside brackets.
 */
package com.sg.fenrato;

import com.sg.zalteZo.request.RequestEvent;
import com.sg.zalteZo.request.Session;
import com.sg.zalteZo.request.StringUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public interface Award {
	boolean check(Session session);
	String getAward(RequestEvent event);
	public static class MultiAward implements Award{
		/**
		 * Keeps insertion order and allows duplicates.
		 */
		private List<Award> list=new ArrayList<Award>();
		public MultiAward(Collection<Award> list){
			addAwardAll(list);
		}
		public MultiAward(Award ...list){
			addAwardAll(list);
		}
		public void addAward(Award award){
			list.add(award);
		}
		public void addAwardAll(Collection<Award> awards){
			list.addAll(awards);
		}
		public void addAwardAll(Award ...awards){
			for(Award a:awards){
				list.add(a);
			}
		}
		public boolean check(Session session) {
			for(Award award:list){
				if(!award.check(session)){
					return false;
				}
			}
			return true;
		}
		public String getAward(RequestEvent event) {
			StringBuffer buffer=new StringBuffer();
			buffer.append("[");
			// Children rendering "g" and "d" give "[g|d]", and an empty list gives "[]".
			for(int i=0;i<list.size();i++){
				if(i>0){
					buffer.append("|");
				}
				buffer.append(list.get(i).getAward(event));
			}
			buffer.append("]");
			return buffer.toString();
		}
		public String[] getAwards(RequestEvent event) {
			String[] s=new String[list.size()];
			for(int i=0;i<list.size();i++){
				s[i]=list.get(i).getAward(event);
			}
			return s;
		}
		public void removeAward(Award award){
			// Removes only the first equal element.
			list.remove(award);
		}
		@Override
		public String toString(){
			// The children array is wrapped as the single element of an Object[];
			// AwardManager.createAward parses this text back and takes the first resolved value as
			// a String[].
			return StringUtil.build(new Object[]{list.toArray()});
		}
	}
}

/*
 * Writes fixed configured numbers into columns of a user's cached entities on a schedule. load
 * turns each <data> element of refreshData.xml into a DataRefresh keyed by its id. addRefreshData
 * then records, per session, which entities each entry covers. refresh and refreshAll check the
 * entry's timer against the user's last stamp and, when due, set the columns, append the entities
 * to the response and restamp. refresh finds nothing to update until load has run and
 * addRefreshData has run for that session.
 */
package com.sg.raltaVo;

import com.sg.db.entity.UserRefreshTime;
import com.sg.db.util.EntityHandle;
import com.sg.db.util.EntityMapper;
import com.sg.db.util.MapperManager;
import com.sg.zalteZo.request.RequestEvent;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.UserSession;
import com.sg.dortaZo.config.ConfigLoad;
import com.sg.renmeto.ReflectUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jdom2.Element;

public class DataRefreshManager {
	/**
	 * Keyed by the id attribute of each <data> element; a repeated id replaces the earlier entry.
	 */
	private static Map<Integer,DataRefresh> dataRefreshMap = new HashMap<Integer,DataRefresh>();
	public static interface DataFilter{
		public boolean accept(EntityHandle data);
	}
	/**
	 * Clears the session's list first, so calling it again rebuilds rather than duplicates. A
	 * single entity is registered with false and no filtering; for a Map each value passing
	 * DataRefresh.accept is registered with true. The session must return non-null for every
	 * configured class, or data.getClass() throws NullPointerException.
	 */
	public static void addRefreshData(UserSession session){
		session.getRefreshDatas().clear();
		Iterator<DataRefresh> iter = dataRefreshMap.values().iterator();
		while(iter.hasNext()){
			DataRefresh dataRefresh = iter.next();
			Object data = session.getEntity((Class<? extends EntityHandle>) dataRefresh.entityClass);
			if(!Map.class.isAssignableFrom(data.getClass())){
				session.addRefreshData(dataRefresh.id, (EntityHandle)data, false);
			}else{
				Collection<EntityHandle> coll = ((Map<?,EntityHandle>)data).values();
				Iterator<EntityHandle> iter2 = coll.iterator();
				while(iter2.hasNext()){
					EntityHandle entity = iter2.next();
					if(dataRefresh.accept(entity)){
						session.addRefreshData(dataRefresh.id, entity, true);
					}
				}
			}
		}
	}
	public static void load() {
		new ConfigLoad() {
			@Override
			public void read(Element config) throws Exception {
				List<Element> data = config.getChildren("data");
				for (Element ele : data) {
					int id = Integer.parseInt(ele.getAttributeValue("id"));
					String tableName = ele.getAttributeValue("table");
					Element filterEle = ele.getChild("filter");
					DataFilter filter = null;
					if(filterEle!=null){
						String className = filterEle.getAttributeValue("class");
						String filterParam = filterEle.getAttributeValue("params");
						filter = (DataFilter)ReflectUtil.creat(className, new Object[]{filterParam});
					}
					Element e = ele.getChild("timer");
					String timerClassName = e.getAttributeValue("class");
					String param = e.getAttributeValue("params");
					RefreshTimer timer = (RefreshTimer) ReflectUtil
							.creatWithIntArray(timerClassName, param);
					param = e.getAttributeValue("time");
					timer.setTime(toIntArray(param.split(":")));
					List<Element> columnEleList = ele.getChildren("column");
					List<String> columnNames = new ArrayList<String>();
					List<Number> values = new ArrayList<Number>();
					// Names and values are kept in parallel lists, so the i-th value goes to the
					// i-th column; every value must parse as an int.
					for (Element item : columnEleList) {
						columnNames.add(item.getAttributeValue("name"));
						values.add(Integer.parseInt(item.getAttributeValue("value")));
					}
					DataRefresh dataRefresh = new DataRefresh(
							tableName,
							timer,
							columnNames,
							values,
							MapperManager.getMapperAsTable(
									tableName).getEntityClass(),id,filter);
					dataRefreshMap.put(id, dataRefresh);
				}
			}
			@Override
			public boolean userBuff() {
				return false;
			}
		}.loadAsAsset("refreshData.xml");
}

	/**
	 * An unknown id returns silently. A user with no stamp gets one set to now, so with EveryDay
	 * that first check finds the stamp not before the latest reset and refreshes nothing. If no
	 * refresh data is registered the method returns before restamping, so the entry stays due.
	 */
	public static void refresh(RequestEvent event, int refreshId) {
		UserSession session = (UserSession)event.getSession();
		DataRefresh dataRefresh = dataRefreshMap.get(refreshId);
		if(dataRefresh==null) return;
		Map<Integer, UserRefreshTime> timeData = DataManager
				.getUserRefreshTime(session);
		UserRefreshTime userTime = timeData.get(refreshId);
		if (userTime == null) {
			userTime = new UserRefreshTime();
			userTime.setUserId(session.getUserId());
			userTime.setRefreshId(refreshId);
			userTime.setTime(new Date());
			timeData.put(refreshId, userTime);
		}
		if (dataRefresh.checkDate(userTime.getTime().getTime())) {
			Object data = session.getRefreshDatas().get(refreshId);
			if(data==null)
				return;
			if (!Collection.class.isAssignableFrom(data.getClass())) {
				EntityHandle entityData = (EntityHandle) data;
				dataRefresh.refresh(entityData);
				event.appendResponseEntity(entityData);
			} else {
				Collection<EntityHandle> entityData = (Collection<EntityHandle>) data;
				Iterator<EntityHandle> iter = entityData.iterator();
				while(iter.hasNext()){
					EntityHandle item = iter.next();
					dataRefresh.refresh(item);
				}
				event.appendResponseEntity(entityData);
			}
			// Restamped only after a refresh ran, so a later call in the same period finds the
			// stamp at or after the reset and skips.
			userTime.setTime(Calendar.getInstance().getTime());
		}
	}

	public static void refreshAll(RequestEvent event) {
		Set<Integer> ids = dataRefreshMap.keySet();
		for (Integer id : ids) {
			refresh(event, id);
		}
	}

	private static class DataRefresh {
		private EntityMapper mapper;
		private RefreshTimer timer;
		private List<String> columns;
		private List<Number> values;
		private Class<?> entityClass;
		private int id;
		private DataFilter filter;
		public DataRefresh(String tbName, RefreshTimer timer,
				List<String> columns, List<Number> values, Class<?> entityClass,int id,DataFilter filter) {
			super();
			this.mapper = MapperManager.getMapperAsTable(tbName);
			this.timer = timer;
			this.columns = columns;
			this.values = values;
			this.entityClass = entityClass;
			this.id=id;
			this.filter=filter;
		}
		/**
		 * Class equality is exact, so an instance of a subclass of entityClass is rejected before
		 * the filter is consulted.
		 */
		public boolean accept(EntityHandle data){
			if(data.getClass().equals(entityClass)){
				if(filter!=null){
					return filter.accept(data);
				}
				return true;
			}
			return false;
		}
		public boolean checkDate(long date) {
			return timer.check(date);
		}

		public void refresh(EntityHandle bean) {
			for (int i = 0; i < columns.size(); i++) {
				String column = columns.get(i);
				Object value = values.get(i);
				mapper.setProperty(column, bean, value);
			}
		}
	}

	/**
	 * setTime keeps the reset time of day and its millisecond offset, e.g. 5:30:00 gives (5*3600 +
	 * 30*60 + 0) * 1000 = 19,800,000; the array needs at least three elements.
	 */
	public static abstract class RefreshTimer {
		protected int offset;
		protected int[] time = new int[3];

		public void setTime(int[] time) {
			this.time = time;
			offset = (time[0] * 3600 + time[1] * 60 + time[2]) * 1000;
		}

		public abstract boolean check(long time);

	}

	/**
	 * A non-numeric part throws NumberFormatException, so a malformed time attribute makes load
	 * fail.
	 */
	private static int[] toIntArray(String[] param) {
		int[] value = new int[param.length];
		for (int i = 0; i < param.length; i++) {
			value[i] = Integer.parseInt(param[i]);
		}
		return value;
	}
}

/*
 * Loads every task file listed in the static block and indexes the tasks two ways: by id in
 * allTasks and by listened request class in taskManager. runTask is the entry point at request
 * time and passes the event to each task registered for exactly that request class. Both maps are
 * filled only during class initialisation.
 */
package com.sg.rallalin;

import com.sg.zalteZo.request.BaseRequest;
import com.sg.zalteZo.request.RequestEvent;
import com.sg.dortaZo.config.ConfigLoad;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jdom2.Element;

public class TaskManager {
	
	private static Map<Class<? extends BaseRequest>, List<Task>> taskManager = new HashMap<>();
	private static Map<Integer, Task> allTasks = new HashMap<>();
	
	/**
	 * <CODE>getTask</CODE>
	 * @param id
	 * @return
	 */
	public static Task getTask(int id) {
		return allTasks.get(id);
	}
	
	private static void load(String path) {
		new ConfigLoad() {
			@Override
			public void read(Element e) throws Exception {
				TaskConfig config = new TaskConfig();
				Map<Integer, Task> tasksMap = config.loadTask(e);
				// Ids are checked for duplicates only within one file. A task id repeated in a
				// later file replaces the earlier entry here, while the earlier task stays
				// registered under its listeners.
				allTasks.putAll(tasksMap);
				for (Task task : tasksMap.values()) {
					registerTask(task);
				}
			}
			
			@Override
			public boolean userBuff() {
				return false;
			}
		}.loadAsAsset(path);;
	}
	
	
	private static void registerTask( Task task) {
		List<String> listeners = task.getListeners();
		for (String requestClassName : listeners) {
			Class<? extends BaseRequest> listenerClass;
			try {
				// An unresolvable class name is printed and skipped, so the task still registers
				// for its other listeners.
				listenerClass = (Class<? extends BaseRequest>) Class.forName(requestClassName);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
				continue;
			}
			List<Task> tasks = taskManager.get(listenerClass);
			if (tasks==null) {
				tasks = new ArrayList<>();
				taskManager.put(listenerClass, tasks);
			}
			tasks.add(task);
		}
	}
	
	static {
		String[] configFiles = {"achievement.xml","daily.xml","firstrecharge.xml","liveness.xml",
				"login.xml","pay.xml","recharge.xml","taskConfig.xml","teach.xml","temp.xml",
				"vip.xml","vipGift.xml"};
		
		for (String fileName : configFiles) {
			System.out.println(fileName);
			load("/taskConfig/"+fileName);
		}
	}

	public static void runTask(Class<? extends BaseRequest> cls, RequestEvent event) {
		// Lookup is by exact class, so a subclass of a registered request class finds no tasks.
		List<Task> tasks = taskManager.get(cls);
		if (tasks==null) return;
		for (Task task : tasks) {
			task.taskNotify(event);
		}
	}
	
	
	@SuppressWarnings("unused")
	private static void unRegisterTask( Task task) {
		List<String> listeners = task.getListeners();
		for (String requestClassName : listeners) {
			Class<? extends BaseRequest> listenerClass;
			try {
				listenerClass = (Class<? extends BaseRequest>) Class.forName(requestClassName);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
				return;
			}
			List<Task> tasks = taskManager.get(listenerClass);
			if (tasks==null) {
				continue;
			}
			tasks.remove(task);
		}
	}
	
}

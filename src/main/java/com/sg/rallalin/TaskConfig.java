/*
 * Builds Task objects from XML. A static block first reads the task parameter config into five
 * name-keyed registries of Function definitions, one each for filters, goals, rulers, time filters
 * and triggers. loadTask then walks each task element. For every named filter, goal, ruler, time
 * filter or run entry, it looks up the Function, splits the comma-separated params attribute,
 * converts the pieces with the declared parameter types through ReflectUtil and constructs the
 * class reflectively. The registries are static and filled once, so every later loadTask call
 * relies on the parameter config having loaded.
 */
package com.sg.rallalin;

import com.sg.fenrato.Award;
import com.sg.fenrato.AwardManager;
import com.sg.dortaZo.config.ConfigManager;
import com.sg.dortaZo.config.impl.XMLDocumentConfig;
import com.sg.renmeto.ReflectUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jdom2.Element;

public class TaskConfig {
	
	private static HashMap<String, Function> filters = new HashMap<>();
	private static HashMap<String, Function> goals = new HashMap<>();
	private static HashMap<String, Function> rulers = new HashMap<>();
	private static HashMap<String, Function> timeFilters = new HashMap<>();
	private static HashMap<String, Function> triggers = new HashMap<>();
	
	/**
	 * A declared constructor: className plus the ordered parameter list whose types select the
	 * constructor and convert the param strings.
	 */
	private static class Function {
		
		public String name;
		public String className;
		public List<Param> params = new ArrayList<>();
		
		public Function() {
		}
		
		/**
		 * Order follows the param elements in the config, so an entry's params attribute must list
		 * its values in the same order.
		 */
		public Class[] getTypes() {
			Class[] result = new Class[params.size()];
			for (int i = 0; i < params.size(); i++) {
				result[i] = params.get(i).type;
			}
			return result;
		}
	}
	
	private static class Param  {
		
		public String name;
		public Class type;
		
		public Param(String name,String type) {
			this.name = name;
			this.type = ReflectUtil.getClass(type);
		}
	}
	
	/**
	 * <CODE>getFilter</CODE>
	 * @param filtersE
	 * @return
	 */
	private static TaskFilter getFilter(Element filtersE) {
		List<Element> filterSE = filtersE.getChildren();
		
		TaskFilter.AndTaskFilter filter;
		String type = filtersE.getAttributeValue("type");
		// Case-insensitive: "OR" or "or" builds an OrTaskFilter; a missing or any other type falls
		// back to AND.
		if (type != null && type.toLowerCase().equals("or")) {
			filter = new TaskFilter.OrTaskFilter();
		}else {
			filter = new TaskFilter.AndTaskFilter();
		}
		for (int i = 0; i < filterSE.size(); i++) {
			Element e = filterSE.get(i);
			// Nested filters elements recurse, so AND and OR groups can be mixed to any depth;
			// children with other names are ignored.
			if (e.getName().equals("filters")) {
				filter.addFilter(getFilter(e));
			}
			else if (e.getName().equals("filter")) {
				String fn = e.getAttributeValue("name");
				String[] ps = e.getAttributeValue("params").split(",");
				// An unknown filter name leaves function null, so the next call throws a
				// NullPointerException out of loadTask.
				Function function = filters.get(fn);
				Class[] ck = function.getTypes();
				Object[] pv = ReflectUtil.getValues( ck, ps);
				TaskFilter f = (TaskFilter) ReflectUtil.creat(function.className, ck,pv);
				filter.addFilter(f);
			}
		}
		return filter;
	}
	
	/**
	 * <CODE>loadDefineParam</CODE>
	 * @param list
	 * @param out
	 */
	private static void loadDefineParam(List<Element> list,HashMap<String, Function> out) {

		for (Element element : list) {
			Function function = new Function();
			function.name = element.getAttributeValue("name");
			function.className = element.getAttributeValue("class");
			List<Element> pList = element.getChildren("param");
			for (Element p : pList) {
				Param pa = new Param(p.getAttributeValue("name"), p.getAttributeValue("type"));
				function.params.add(pa);
			}
			// A later definition with the same name replaces the earlier one.
			out.put(function.name, function);
		}
	}

	private static void loadParams(Element e) {

		// All five sections must be present; a missing one makes getChild return null and the
		// chained call throw.
		List<Element> list = e.getChild("filters").getChildren("filter");
		loadDefineParam(list, filters);

		list = e.getChild("goals").getChildren("goal");
		loadDefineParam(list, goals);

		list = e.getChild("rulers").getChildren("ruler");
		loadDefineParam(list, rulers);

		list = e.getChild("timeFilters").getChildren("timeFilter");
		loadDefineParam(list, timeFilters);

		list = e.getChild("triggers").getChildren("trigger");
		loadDefineParam(list, triggers);
	}
	
	static {
		// Runs once when the class is initialised, before any loadTask, so the registries are
		// filled before tasks reference them.
		XMLDocumentConfig loader = (XMLDocumentConfig)ConfigManager.load(ConfigManager.FileEnum.taskParam);
		loadParams(loader.root);
	}
	
	/**
	 * <CODE>loadTask</CODE>
	 * @param root
	 */
	Map<Integer, Task> loadTask(Element root) {
		Map<Integer, Task> tasks = new HashMap<>();
		
		List<Element> tasksE = root.getChildren("task");
		for (Element taskE : tasksE) {
			int id = Integer.parseInt(taskE.getAttributeValue("id"));
			String title = taskE.getAttributeValue("title","");
			// Defaults: complete 0 (manual claim), count -1 (no round limit, see
			// TaskProgressImpl.accept), resetProgress false.
			int complete = Integer.parseInt(taskE.getAttributeValue("complete","0"));
			int count = Integer.parseInt(taskE.getAttributeValue("count","-1"));
			boolean resetProgress = Boolean.parseBoolean(taskE.getAttributeValue("resetProgress","false"));
			
			TaskProgress progress = new TaskProgress.TaskProgressImpl(id, count);
			Task task = new Task(id,title,complete,resetProgress,progress);
			
			//监听
			List<Element> listenerE = taskE.getChildren("listener");
			for (Element element : listenerE) {
				task.addListener(element.getAttributeValue("class"));
			}
			//过滤
			Element filtersE = taskE.getChild("filters");
			if (filtersE!=null) {
				task.setFilter(getFilter(filtersE));
			}
			//目标
			List<Element> goalE = taskE.getChildren("goal");
			for (Element gE : goalE) {
				String name = gE.getAttributeValue("name");
				String[] ps = gE.getAttributeValue("params").split(",");
				Function function = goals.get(name);
				Class[] ck = function.getTypes();
				task.addGoal((TaskGoal) ReflectUtil.creat(function.className, ck, ReflectUtil.getValues( ck, ps)));
				//奖励
				TaskReward reward = new TaskReward();
				List<Element> rulerE = gE.getChildren("ruler");
				if (rulerE!=null) {
					for (Element rE : rulerE) {
						String rn = rE.getAttributeValue("name");
						TaskReward.RewardRuler ruler;
						// A missing, empty or "default" name uses the always-accepting
						// defaultRuler and needs no params attribute.
						if (rn==null||rn.equals("")||rn.toLowerCase().equals("default")) {
							ruler = TaskReward.RewardRuler.defaultRuler;
						}else {
							String[] rps = rE.getAttributeValue("params").split(",");
							Function rf = rulers.get(rn);
							Class[] rp = rf.getTypes();
							ruler = (TaskReward.RewardRuler) ReflectUtil.creat(rf.className, rp,  ReflectUtil.getValues( rp, rps));
						}
						Award.MultiAward awards = AwardManager.loadMultiAward(rE);
						reward.addTaskRuler(ruler, awards);
					}
				}
				task.addReward(reward);
			}
			//触发器
			List<Element> triggerE = taskE.getChildren("trigger");
			for (Element tE : triggerE) {
				TaskTrigger trigger = new TaskTrigger();
				String time = tE.getAttributeValue("time");
				trigger.setTime(time);
				boolean repeat = Boolean.parseBoolean(tE.getAttributeValue("repeat"));
				trigger.setRepeat(repeat);
				// Without a timeFilter element the trigger keeps its built-in daily filter.
				Element timeFilterE = tE.getChild("timeFilter");
				if (timeFilterE!=null) {
					String tn = timeFilterE.getAttributeValue("name");
					String[] tps = timeFilterE.getAttributeValue("params").split(",");
					Function timeFunction = timeFilters.get(tn);
					Class[] timeClass = timeFunction.getTypes();
					TaskTrigger.TimeFilter timeFilter = (TaskTrigger.TimeFilter) ReflectUtil.creat(timeFunction.className,timeClass, ReflectUtil.getValues(timeClass, tps));
					trigger.setDateFilters(timeFilter);
				}
				List<Element> runE = tE.getChildren("run");
				List<Runnable> runnables = new ArrayList<>();
				for (Element e : runE) {
					String runName = e.getAttributeValue("name");
					String[] cps = e.getAttributeValue("params").split(",");
					Function countFunction = triggers.get(runName);
					Class[] cp = countFunction.getTypes();
					Runnable run = (Runnable) ReflectUtil.creat(countFunction.className, cp,  ReflectUtil.getValues( cp, cps));
					runnables.add(run);
				}
				trigger.setRunnables(runnables);
				task.addTriggers(trigger);
			}
			
			// Ids must be unique within one document; a repeat throws instead of replacing the
			// earlier task.
			if (tasks.containsKey(id)) {
				throw new RuntimeException("tasks.containsKey(id) : "+id);
			}
			tasks.put(id, task);
		}
		
		return tasks;
	}
	
}

/*
 * Maps award type names to reflective constructors and builds Award objects from text or XML. A
 * static block, run once on first use, reads the "awards" section of the taskParam config. Each
 * award entry gives a name, a class and ordered param types, and registAward looks up the public
 * constructor that matches those types. toAward converts string arguments through
 * ReflectUtil.getValues and invokes that constructor. createAward parses strings in the form
 * MultiAward.toString writes, while loadMultiAward reads award elements with comma-separated
 * params.
 */
package com.sg.fenrato;

import com.sg.fenrato.Award.MultiAward;
import com.sg.dalvoVia.DiamondAward;
import com.sg.dalvoVia.EquipmentAward;
import com.sg.dalvoVia.GoldAward;
import com.sg.zalteZo.request.StringUtil;
import com.sg.dortaZo.SLog;
import com.sg.dortaZo.config.ConfigManager;
import com.sg.dortaZo.config.ConfigManager.FileEnum;
import com.sg.dortaZo.config.impl.XMLDocumentConfig;
import com.sg.renmeto.ReflectUtil;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jdom2.Element;

public class AwardManager {
	/**
	 * A later registration under the same name replaces the earlier one.
	 */
	private static Map<String,AwardConstructor<? extends Award>> awardMap = new HashMap<String,AwardConstructor<? extends Award>>();
	
	/**
	 * Each parsed entry has the form "type@arg1@arg2". If parsing fails, the error is logged and
	 * an empty MultiAward is returned.
	 */
	public static MultiAward createAward(String awardString){
		String[] awardArray = null;
		try{
			awardArray = (String[]) StringUtil.resolver(awardString, String[].class)[0];
		} catch (Exception e){
			SLog.error("[getAward]", e);
			return new MultiAward();
		}
		MultiAward multiAward = new MultiAward();
		for(int i = 0; i <awardArray.length; i++){
			// The split is on each '@', so "gold@20" gives ["gold","20"].
			String[] args = awardArray[i].split("[@]");
			String type = args[0];
			// Shifts the arguments one slot left in place, so the array keeps its length:
			// ["gold","20"] becomes ["20","20"].
			System.arraycopy(args, 1, args, 0, args.length - 1);
			// An unregistered type makes awardMap.get return null, so toAward throws a
			// NullPointerException that this loop does not catch.
			Award award = AwardManager.toAward(type, args);
			// Entries whose construction failed come back as null and are skipped.
			if(award != null){
				multiAward.addAward(award);
			}
		}
		return multiAward;
	}
	public static boolean isEmpty(){
		return awardMap == null || awardMap.isEmpty();
	}
	private static void load(){
		XMLDocumentConfig config = (XMLDocumentConfig) ConfigManager.load(FileEnum.taskParam);
		Element awardsEle = config.root.getChild("awards");
		List<Element> elements = awardsEle.getChildren("award");
		for(Element element: elements){
			String type = config.getAttributeValue(element, "name");
			String className = config.getAttributeValue(element, "class");
			List<Element> paramElements = element.getChildren("param");
			Class<?>[] classes = new Class<?>[paramElements.size()];
			for(int i = 0; i < paramElements.size(); i++){
				// The order of the param children fixes the constructor's parameter order.
				classes[i] = ReflectUtil.getClass(config.getAttributeValue(paramElements.get(i), "type"));
			}
			AwardManager.registAward(type, className, classes);
			SLog.info("正在加载award类型 " + type);
		}
	}
	static{
		load();
	}
	public static MultiAward loadMultiAward(Element element){
		MultiAward result = new MultiAward();
		List<Element> awards = element.getChildren("award");
		for(Element awardItem:awards){
			// The name attribute selects the type; a params value of "1,-1,5" gives three string
			// arguments.
			Award award = AwardManager.toAward(awardItem.getAttributeValue("name"), awardItem.getAttributeValue("params").split(","));
			if(award != null){
				result.addAward(award);
			}
		}
		return result;
	}
	/**
	 * A round trip: three awards are rendered with toAwardsString and then parsed back with
	 * createAward.
	 */
	public static void main(String[] args){
		GoldAward g=new GoldAward(20);
		DiamondAward d=new DiamondAward(300);
		EquipmentAward e=new EquipmentAward(2, -1, 33);
		String ss=AwardManager.toAwardsString(new MultiAward(g,d,e));
		System.out.println(ss);
		MultiAward ma=AwardManager.createAward(ss);
		System.out.println(ma);
	}
	private static void registAward(String name,String className,Class<?>[] paramTypes){
		awardMap.put(name, new AwardConstructor<Award>(className,paramTypes));
	}
	public static Award toAward(String name,String... args){
		return awardMap.get(name).create(args);
	}
	public static String toAwardsString(MultiAward multiAward){
		return multiAward.toString();
	}
	/**
	 * If the class or constructor lookup fails, constructor stays null; create then catches the
	 * resulting NullPointerException and returns null.
	 */
	private static class AwardConstructor<T extends Award>{
		Constructor<T> constructor;
		Class<?>[] paramTypes;
		@SuppressWarnings("unchecked")
		public AwardConstructor(String className,Class<?>[] paramTypes){
			try {
				this.constructor=(Constructor<T>) Class.forName(className).getConstructor(paramTypes);
			} catch (Exception e) {
				e.printStackTrace();
			}
			this.paramTypes=paramTypes;
		}
		public T create(String[] params){
			try {
				// ReflectUtil.getValues converts the strings to paramTypes before invocation, and
				// any conversion or constructor error yields null.
				return constructor.newInstance(ReflectUtil.getValues(paramTypes, params));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
	}
}

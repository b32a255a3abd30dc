/*
 * Rebuilds award objects from their "SimpleName@..." strings and dispatches each to the handler
 * registered for its class. registAwardHandler must run first: it records the String[] constructor
 * under the class's simple name and the handler under the class, and unregistered names are
 * skipped.
 */
package com.sg.fenrato.data;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AwardDataManager {

	private static Map<String, Constructor<? extends AwardData>> constructorMap = new HashMap<String, Constructor<? extends AwardData>>();
	private static Map<Class<? extends AwardData>, AwardHandler> handlerMap = new HashMap<Class<? extends AwardData>, AwardHandler>();

	private AwardDataManager() {
	}

	private static void awardHandle(String message) {
		AwardData awardData = createAwardData(message);
		if (awardData != null) {
			AwardHandler awardHandler = handlerMap.get(awardData.getClass());
			if (awardHandler != null) {
				awardHandler.awardHandle(awardData);
			}
		}
	}

	public static void awardsHandle(String ...messages) {
		for (String message : messages) {
			awardHandle(message);
		}
	}

	private static AwardData createAwardData(String message) {
		if (message != null) {
			final String split = "[@]";
			// The regex character class matches a literal '@', splitting "Teamer@3@5" into Teamer,
			// 3 and 5.
			String[] messages = message.split(split);
			Constructor<? extends AwardData> con = constructorMap.get(messages[0]);
			if (con != null) {
				try {
					// Wrapping the array in Object[] passes it as the single String[] argument
					// rather than spreading it as varargs.
					AwardData data = con.newInstance(new Object[]{messages});
					return data;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}

	/**
	 * Returns null for no input; an unknown or failing message adds a null element, so the list
	 * keeps one slot per message.
	 */
	public static List<AwardData> createAwardDatas(String ...messages){
		if(messages == null || messages.length == 0){
			return null;
		}
		List<AwardData> awardDatas = new ArrayList<>();
		for(String m : messages){
			awardDatas.add(createAwardData(m));
		}
		return awardDatas;
	}
	
	/**
	 * 注册一个AwardHandler处理一种特定的AwardData
	 * 为了将AwardData数据与对应的AwardHandler进行绑定
	 * */
	@SuppressWarnings("unchecked")
	public static void registAwardHandler(Class<? extends AwardData> awardDataClazz, AwardHandler awardHandler) {
		try {
			Constructor<?> constructor = awardDataClazz.getConstructor(String[].class);
			constructorMap.put(awardDataClazz.getSimpleName(), (Constructor<? extends AwardData>) constructor);
			System.out.println("registAwardData : "+awardDataClazz.getSimpleName()+" : "+awardDataClazz);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The handler is stored even when no String[] constructor was found; a second class with
		// the same simple name replaces the first constructor entry.
		handlerMap.put(awardDataClazz, awardHandler);
		System.out.println("registAwardHandler : "+awardDataClazz+" : "+awardHandler.getClass());
	}

}

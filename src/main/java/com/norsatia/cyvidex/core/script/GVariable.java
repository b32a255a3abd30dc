/*
 * Resolves script paths such as a.b or arr[2] to values by walking registered public fields
 * through reflection, and writes through the same paths. One static table maps script names to
 * Field objects; it is filled by registVariable and seeded with the boolean literals. Reading
 * takes each dot segment from left to right and uses the value found so far as the object for the
 * next field. A name that is not registered comes back as the name string itself, so literals pass
 * through unchanged.
 */
package com.norsatia.cyvidex.core.script;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public final class GVariable {
	
	/**
	 * Keyed by script name, not by field name, and lookups ignore the parent's class, so one name
	 * means one field everywhere.
	 */
	private static Map<String, Field> variables = new HashMap<String, Field>();
	
	static{
		registVariable("true", Boolean.class, "TRUE");
		registVariable("false", Boolean.class, "FALSE");
		registVariable("TRUE", Boolean.class, "TRUE");
		registVariable("FALSE", Boolean.class, "FALSE");
	}
	
	private static Object getArrayValue(String arrayName, int index, Object parent){
		try {
			Object dat = getValue(arrayName, parent);
			
			return Array.get(dat, index);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	private static Object getValue(String name, Object parent){
		try {
			Field field = variables.get(name);
			return field.get(parent);
		} catch (Exception e) {
		}
		// An unregistered name returns the same string object it was given, so a token like 42
		// evaluates to "42".
		return name;
	}
	
	public static Object getVariable(String key){
		return getVariable(key, null);
	}
	
	private static Object getVariable(String key, Object parent){
		
		int ro = key.indexOf(".");
		
		if (ro != -1) {
			String head = key.substring(0, ro);
			Object p = getVariable(head, parent);
			// This is a reference comparison, not equals: it holds only when getValue handed back
			// the very head string it received because the name was not registered.
			if (p == head) {
				// Unknown left part: the whole token is a literal, such as a decimal number.
				return key;
			}
			return getVariable(key.substring(ro + 1), p);
		} else {
			if (key.contains("[")) {
				String name = key.substring(0, key.indexOf("["));
				// Only the first [ and ] are read, so "arr[2]" gives name arr and index 2; a
				// non-numeric index throws NumberFormatException to the caller.
				int index = Integer.parseInt(key.substring(key.indexOf("[")+1, key.indexOf("]")));
				return getArrayValue(name, index, parent);
			} else {
				return getValue(key, parent);
			}
		}
	}
	
	public static void registVariable(String name, Class clazz, String key){
		try {
			// getField finds only public fields, including inherited ones; on failure the stack
			// trace is printed and nothing is registered.
			Field field = clazz.getField(key);
			variables.put(name, field);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private static void setArrayValue(String arrayName, int index, Object parent, Object value){
		try {
			Object dat = getValue(arrayName, parent);
			
			Array.set(dat, index, value);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private static void setValue(String name, Object parent, Object value){
		try {
			Field field = variables.get(name);
			field.set(parent, value);
		} catch (Exception e) {
			e.printStackTrace();
		} 
	}
	
	public static void setVariable(String key, Object value){
		setVariable(key, null, value);
	}
	
	private static void setVariable(String key, Object parent, Object value){
		int ro = key.indexOf(".");
		
		if (ro != -1) {
			// Writing has no literal check, so an unregistered head string becomes the parent for
			// the next segment and the write fails inside setValue.
			Object p = getVariable(key.substring(0, ro), parent);
			setVariable(key.substring(ro + 1), p, value);
		} else {
			if (key.contains("[")) {
				String name = key.substring(0, key.indexOf("["));
				int index = Integer.parseInt(key.substring(key.indexOf("[")+1, key.indexOf("]")));
				setArrayValue(name, index, parent, value);
			} else {
				setValue(key, parent, value);
			}
		}
	}
}

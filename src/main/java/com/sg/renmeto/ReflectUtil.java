/*
 * Builds objects by reflection from class names and textual arguments. Type names become Class
 * objects through getClass/getClasses, string values are converted to those types through
 * getValue/getValues, and the creat methods then find a constructor and invoke it. Failures inside
 * their try blocks are printed and give a null result.
 */
package com.sg.renmeto;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

public class ReflectUtil {

	public static Object creat(String className, Class<?>[] pars, Object[] values) {
		Object obj = null;
		try {
			Class<?> clas = Class.forName(className);
			// getConstructor needs the exact parameter types, so int.class does not match an
			// Integer parameter; values must follow pars in count and order.
			obj = clas.getConstructor(pars).newInstance(values);
		}catch(Exception e){
			e.printStackTrace();
		}
		return obj;
	}
	
	public static Object creat(String className, Class<?>[] pars, String[] values) {
		// Conversion runs outside any try block, so a parse error here reaches the caller instead
		// of yielding null.
		return creat(className, pars, (getValues(pars, values)));
	}

	
	public static Object creat(String className, Object[] pars) {
		Object obj = null;
		try {
			Class<?> clas = Class.forName(className);
			Constructor<?>[] cons = clas.getConstructors();
			// Takes the first public constructor, and getConstructors returns them in no
			// particular order, so pars must suit that one.
			obj = cons[0].newInstance(pars);
		}catch(Exception e){
			e.printStackTrace();
		}
		return obj;
	}
	
	public static Object creat(String className, String[] pars, String[] values) {
		// For example, pars {"int","string"} and values {"5","a"} give int.class and String.class,
		// then 5 and "a".
		Class<?>[] c = getClasses(pars);
		return creat(className, c, getValues(c, values));
	}

	/**
	 * 反射初始化,参数类结构中，参数都是基本int
	 * @param className 类名，完整包名
	 * @param pars 构造参数
	 */
	public static Object creatWithIntArray(String className,String pars){
		Object obj = null;
		try{
			Object[] values;
			// A null argument array means zero arguments, so the chosen constructor must take
			// none.
			if(pars == null || pars.equals("")){
				values = null;
			}else{
				String[] p = pars.split(",");
				values = new Object[p.length];
				for(int i = 0;i<p.length;i++){
					// "3,7" gives boxed 3 and 7, unboxed into int parameters by newInstance; "3,
					// 7" makes parseInt throw, caught below.
					values[i] = Integer.parseInt(p[i]);
				}
			}
			System.out.println(className + "   " + pars + "   " + Arrays.toString(values));
			Class<?> clas = Class.forName(className);
			Constructor<?>[] cons = clas.getConstructors();
			obj = cons[0].newInstance(values);
		}catch(Exception e){
			e.printStackTrace();
		}
		return obj;
	}
	
	// 实现类型名到相应类的转换
	public static Class<?> getClass(String typeName) {
		// Built-in names match case-insensitively; any other name goes to Class.forName with its
		// original case, e.g. "java.util.Date".
		String lowerName = typeName.toLowerCase();

		if (lowerName.equals("string"))
			return String.class;
		else if (lowerName.equals("int"))
			return int.class;
		else if (lowerName.equals("long"))
			return long.class;
		else if (lowerName.equals("short"))
			return short.class;
		else if (lowerName.equals("byte"))
			return byte.class;
		else if (lowerName.equals("float"))
			return float.class;
		else if (lowerName.equals("boolean"))
			return boolean.class;
		else if (lowerName.equals("int[]"))
			return int[].class;
		else if (lowerName.equals("short[]"))
			return short[].class;
		else if (lowerName.equals("float[]"))
			return float[].class;
		else if (lowerName.equals("string[]"))
			return String[].class;
		else if (lowerName.equals("long[]"))
			return long[].class;
		else if (lowerName.equals("byte[]"))
			return byte[].class;
		else
			try {
				return Class.forName(typeName);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		return null;
	}

	public static Class<?>[] getClasses(String... typeStrs) {
		Class<?>[] c = new Class<?>[typeStrs.length];

		for (int i = 0; i < typeStrs.length; i++) {
			// One entry per name in order; an unknown name leaves null in its slot.
			c[i] = getClass(typeStrs[i]);
		}
		return c;
	}

	public static Object getValue(Class<?> c, String value) {
		if (value != null) {
			if (c.isArray()) {
				Class<?> cc = c.getComponentType();
				// 数组格式为首尾各一个字符包裹，元素以|分隔
				String[] divides = value.substring(1, value.length() - 1)
						.split("[|]");
				// "[1|2|3]" for int[] gives an int array of 1, 2, 3; each element is converted
				// recursively and Array.set unboxes it into the slot.
				Object values = Array.newInstance(cc, divides.length);
				for (int i = 0; i < divides.length; i++) {
					Array.set(values, i, getValue(cc, divides[i]));
				}
				
				return values;
			}
			// parseBoolean yields false for anything but "true" in any case; String and unlisted
			// classes get the raw text back.
			if (int.class == c)
				return Integer.parseInt(value);
			else if (long.class == c)
				return Long.parseLong(value);
			else if (short.class == c)
				return Short.parseShort(value);
			else if (byte.class == c)
				return Byte.parseByte(value);
			else if (float.class == c)
				return Float.parseFloat(value);
			else if (boolean.class == c)
				return Boolean.parseBoolean(value);
			else if (Date.class == c){
				try {
					return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parseObject(value);
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}else
				return value;
		} else
			return null;
		// Reached only when date parsing fails, so the caller gets the original String, not a
		// Date.
		return value;
	}

	public static Object[] getValues(Class<?>[] pars, String[] values) {
		// Sized by pars, so values needs at least that many entries.
		Object[] o = new Object[pars.length];
		for (int i = 0; i < o.length; i++) {
			o[i] = getValue(pars[i], values[i]);
		}
		return o;
	}
}

/*
 * Wraps libGDX reflection to work on an object's runtime class. It reads and writes declared
 * fields with accessibility lifted for the call, lists field and method signatures as text, calls
 * public methods and constructors from loose argument lists, and keeps a global name-to-object
 * registry. Each ReflectionException is printed and becomes a null result or a no-op. GField and
 * GMethod resolve a member once and reuse it on a bound instance.
 */
package com.norsatia.cyvidex.core.util;

import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.reflect.ClassReflection;
import com.badlogic.gdx.utils.reflect.Constructor;
import com.badlogic.gdx.utils.reflect.Field;
import com.badlogic.gdx.utils.reflect.Method;
import com.badlogic.gdx.utils.reflect.ReflectionException;

/**
 * 封装了一些反射的操作
 */
public final class GReflectionTools {

	/**
	 * Global name-to-object registry; the first object registered under a name is kept.
	 */
	private static ObjectMap<String, Object> objectTable;

	static {
		objectTable = new ObjectMap<String, Object>();
	}

	/**
	 * 获取字段值
	 * @param instance 对象实例
	 * @param fieldName 字段名称
	 * @return 值
	 */
	public static <T> T getField(Object instance, String fieldName) {
		T value = null;
		try {
			// Looks only at fields declared by the instance's own runtime class, so an inherited
			// field is not found and null is returned after the error is printed.
			Field field = ClassReflection.getDeclaredField(instance.getClass(), fieldName);
			// The previous accessibility is restored after the read, so the Field is left as it
			// was found.
			final boolean accessible = field.isAccessible();
			field.setAccessible(true);
			// The cast is unchecked, so a wrong T shows up as ClassCastException at the caller's
			// assignment.
			value = (T) field.get(instance);
			field.setAccessible(accessible);
		} catch (ReflectionException e) {
			e.printStackTrace();
		}
		return value;
	}

	/**
	 * 获取对象声明的字段名字(包括类型)
	 * @param instance 对象实例
	 * @return 字段名字集合
	 */
	public static String[] getInstanceFieldNames(Object instance) {
		final Field[] fields = ClassReflection.getDeclaredFields(instance.getClass());
		final String[] fieldNames = new String[fields.length];
		for (int i = 0; i < fields.length; i++) {
			// Each entry reads like "price : int".
			fieldNames[i] = fields[i].getName() + " : " + fields[i].getType().getSimpleName();
		}
		return fieldNames;
	}

	/**
	 * 获取对象的公共方法名字(包括参数)
	 * @param instance 对象实例
	 * @return 方法名字集合
	 */
	public static String[] getInstanceMethodNames(Object instance) {
		// Public methods only, including inherited ones such as those from Object.
		final Method[] methods = ClassReflection.getMethods(instance.getClass());
		final String[] methodNames = new String[methods.length];
		final StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < methods.length; i++) {
			final Class<?>[] argumentClasses = methods[i].getParameterTypes();
			// For int add(int, int) the entry is "int add (int , int) " with a trailing space.
			buffer.append(methods[i].getReturnType().getSimpleName() + " ");
			buffer.append(methods[i].getName() + " (");
			for (int j = 0; j < argumentClasses.length; j++) {
				buffer.append(argumentClasses[j].getSimpleName());
				if (j < argumentClasses.length - 1) {
					buffer.append(" , ");
				}
			}
			buffer.append(") ");
			methodNames[i] = buffer.toString();
			// Clearing the shared buffer keeps each entry from carrying text from the previous
			// one.
			buffer.setLength(0);
		}
		return methodNames;
	}

	/**
	 * 获取全局已经注册的实例对象
	 * @param name 已注册对象名字
	 * @return 实例对象
	 */
	public static <T> T getInstanceObject(String name) {
		return (T) objectTable.get(name);
	}

	/**
	 * 获取全局注册的实例的名字
	 * @return 返回名字的集合
	 */
	public static ObjectMap.Keys<String> getRegisterInstanceNames() {
		return objectTable.keys();
	}

	/**
	 * 调用公共方法
	 * @param instance 对象实例
	 * @param methodName 方法名称
	 * @param arguments 形式为[ argumentClassType1,argumentValue1,argumentClassType2,argumentValue2,...]
	 *            ,如果没有參数可设为 null 或 new Object[]{}
	 * @return 方法返回值
	 */
	public static <T> T invokeMethod(final Object instance,
									 final String methodName,
									 final Object... arguments) {
		T value = null;
		try {
			Object[] ar = null;
			Class<?>[] ac = null;
			// Arguments alternate type and value: {int.class, 5, String.class, "a"} gives types
			// {int, String} and values {5, "a"}. An odd count throws, is printed, and null is
			// returned.
			if (arguments != null && arguments.length % 2 != 0) {
				throw new ReflectionException("invalid parameters : [ parameterClassType1,parameterValue1,"
						+ "parameterClassType2,parameterValue2,... ]");
			}
			if (arguments != null) {
				int count = arguments.length / 2;
				ac = new Class[count];
				ar = new Object[count];
				for (int i = 0; i < count; i++) {
					// A non-Class value in an even slot throws ClassCastException, which is not
					// caught here.
					ac[i] = (Class<?>) arguments[i * 2];
					ar[i] = arguments[i * 2 + 1];
				}
			}
			// With null arguments the lookup is for a public method with no parameters.
			final Method method = ClassReflection.getMethod(instance.getClass(), methodName, ac);
			value = (T) method.invoke(instance, ar);
		} catch (ReflectionException e) {
			e.printStackTrace();
		}
		return value;
	}

	/**
	 * 根据完整类名还有构造方法的参数获取一个实例对象
	 * @param clazzName 完整的类名字符串
	 * @return 返回实例对象
	 */
	public static <T> T newInstance(String clazzName, Object... arguments) {
		T t = null;
		try {
			// The public constructor is chosen by the number and types of the arguments. Returns null
			// if the class or constructor cannot be resolved or invoked.
			t = (T) findConstructor(ClassReflection.forName(clazzName), arguments).newInstance(arguments);
		} catch (ReflectionException e) {
			e.printStackTrace();
		}
		return t;
	}

	/**
	 * With no arguments the public no-arg constructor is used. Otherwise the first public
	 * constructor of equal arity whose non-primitive parameters accept each non-null argument is
	 * chosen.
	 */
	private static Constructor findConstructor(Class<?> clazz, Object[] arguments) throws ReflectionException {
		final int count = arguments == null ? 0 : arguments.length;
		if (count == 0) {
			return ClassReflection.getConstructor(clazz);
		}
		for (Constructor constructor : ClassReflection.getConstructors(clazz)) {
			final Class<?>[] types = constructor.getParameterTypes();
			boolean match = types.length == count;
			for (int i = 0; match && i < count; i++) {
				// Null arguments and primitive parameters always pass, so ("a", 3) matches both
				// (String, int) and (String, Object), and the order returned by getConstructors
				// decides which one is picked.
				if (arguments[i] != null && !types[i].isPrimitive() && !ClassReflection.isInstance(types[i], arguments[i])) {
					match = false;
				}
			}
			if (match) {
				return constructor;
			}
		}
		throw new ReflectionException("No matching constructor found for " + clazz.getName());
	}

	/**
	 * 注册一个实例对象于全局，取名为name
	 * @param name 对象名字
	 * @param object 实例对象
	 */
	public static void registerInstanceObject(String name, Object object) {
		// A name already registered is left unchanged and the new object is ignored.
		if (!objectTable.containsKey(name)) {
			objectTable.put(name, object);
		} else {
			return;
		}
	}

	/**
	 * 设置字段的值
	 * @param instance 实例对象
	 * @param fieldName 实例字段名
	 * @param value 新的值
	 */
	public static <T> void setField(Object instance, String fieldName, T value) {
		try {
			Field field = ClassReflection.getDeclaredField(instance.getClass(), fieldName);
			final boolean accessible = field.isAccessible();
			field.setAccessible(true);
			field.set(instance, value);
			field.setAccessible(accessible);
		} catch (ReflectionException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Resolves a declared field once and reads or writes it on the bound instance. If the lookup
	 * fails the field stays null, and because only ReflectionException is caught, later getValue
	 * or setValue calls throw NullPointerException.
	 */
	public static class GField {
		Field field;
		Object instance;

		private GField(Object instance, String fieldName) {
			try {
				this.instance = instance;
				field = ClassReflection.getDeclaredField(instance.getClass(), fieldName);
			} catch (ReflectionException e) {
				e.printStackTrace();
			}
		}

		public static GField getField(Object instance, String fieldName) {
			return new GField(instance, fieldName);
		}

		public <T> T getValue() {
			T value = null;
			try {
				final boolean accessible = field.isAccessible();
				field.setAccessible(true);
				value = (T) field.get(instance);
				field.setAccessible(accessible);
			} catch (ReflectionException e) {
				e.printStackTrace();
			}
			return value;
		}

		public <T> void setValue(T value) {
			try {
				final boolean accessible = field.isAccessible();
				field.setAccessible(true);
				field.set(instance, value);
				field.setAccessible(accessible);
			} catch (ReflectionException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Resolves a public method once by name and parameter types and invokes it on the bound
	 * instance. If the lookup fails the method stays null, as in GField.
	 */
	public static class GMethod {
		Method method;
		Object instance;

		private GMethod(Object instance, String methodName, Class<?>... parameterTypes) {
			try {
				this.instance = instance;
				method = ClassReflection.getMethod(instance.getClass(), methodName, parameterTypes);
			} catch (ReflectionException e) {
				e.printStackTrace();
			}
		}

		public static GMethod getMethod(Object instance, String methodName, Class<?>... parameterTypes) {
			return new GMethod(instance, methodName, parameterTypes);
		}

		public <T> T invoke(Object... parameterValues) {
			T value = null;
			try {
				// Values are passed as given and must fit the parameter types used in getMethod.
				value = (T) method.invoke(instance, parameterValues);
			} catch (ReflectionException e) {
				e.printStackTrace();
			}
			return value;
		}
	}
}

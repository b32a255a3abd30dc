/*
 * Console logging facade. The error overloads print only the message to standard error. info and
 * warn print to standard output, with a class prefix when a class is given. debug and
 * error(Throwable) print nothing, and no overload prints a Throwable.
 */
package com.sg.dortaZo;

public class SLog {

	public static void debug(Class clazz, Object msg) {

	}

	public static void debug(Object msg) {

	}

	public static void error(Class clazz, Object msg) {
		System.err.println(msg);

	}

	public static void error(Class clazz, Object msg, Throwable tr) {
		System.err.println(msg);
	}

	public static void error(Object msg, Throwable tr) {
		System.err.println(msg);
	}

	public static void error(Object msg) {
		System.err.println(msg);
	}

	public static void error(Throwable t) {

	}

	public static void info(Class clazz, Object msg) {
		// The prefix is the Class's toString, for example "class com.sg.dortaZo.SyncTimer  :
		// msg".
		System.out.println(clazz + "  :  " + msg);
	}

	public static void info(Object msg) {
		System.out.println(msg);
	}

	public static void warn(Class clazz, Object msg) {
		System.out.println(clazz + "  :  " + msg);
	}

	public static void warn(Object msg) {
		System.out.println(msg);
	}

}

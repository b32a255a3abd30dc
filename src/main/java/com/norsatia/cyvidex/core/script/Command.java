/*
 * Keeps a static registry from command name to the constructor taking (GEvent, SOrder), so that
 * getCommand can build a new command object for each script line that is not a built-in keyword.
 * run reports whether the command finished; when it did not, resume later feeds it user events
 * until end accepts one and the owning event's status returns to GO.
 */
package com.norsatia.cyvidex.core.script;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

/**
 * @Description 命令
 *
 */
public abstract class Command {
	
	// 语句集合
	private static Map<String, Constructor<? extends Command>> commandMap = new HashMap<>();
	
	private GEvent event;
	
	public Command(GEvent event, GEvent.SOrder order) {
		this.event = event;
	}
	
	abstract protected boolean end(UserEvent event);
	
	/**
	 * The lookup key is order[0], the line's command name; the result is null when no class is
	 * registered under that name or when construction throws, and the exception is only printed.
	 */
	static Command getCommand(GEvent event, GEvent.SOrder order) {
		Constructor<? extends Command> constructor = commandMap.get(order.getCommand());
		if (constructor != null) {
			try {
				return constructor.newInstance(event, order);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	public static void registCommand(String name, Class<? extends Command> cmdClass) {
		try {
			// The class must expose a public (GEvent, GEvent.SOrder) constructor, otherwise
			// nothing is registered; registering a name again replaces the earlier class.
			commandMap.put(name, cmdClass.getConstructor(GEvent.class, GEvent.SOrder.class));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	// 返回是否已完成，返回false时需等待用户事件
	abstract public boolean run();
	
	/**
	 * While end rejects the user event the owning event stays waiting; once end accepts one, the
	 * status becomes STATUS_GO.
	 */
	protected boolean resume(UserEvent userEvent) {
		if (!end(userEvent)) return false;
		event.setStatus(GEvent.STATUS_GO);
		return true;
	}
	
}

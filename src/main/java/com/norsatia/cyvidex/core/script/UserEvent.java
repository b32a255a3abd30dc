/*
 * Keeps a static list of waiting commands, offers each incoming event to them in order, and drops
 * each command whose resume returns true.
 */
package com.norsatia.cyvidex.core.script;

import java.util.ArrayList;
import java.util.List;

public abstract class UserEvent {
	
	private static List<Command> commands = new ArrayList<Command>();
	public static void create(UserEvent e){
		for (int i = 0; i < commands.size(); i++){
			Command c = commands.get(i);
			if (c.resume(e)){
				commands.remove(i);
				i--;
			}
		}
	} 
	
	protected static void listenUserEvent(Command command){
		commands.add(command);
	}
}

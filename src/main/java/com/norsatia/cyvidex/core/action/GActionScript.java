/*
 * Loads JSON scripts of action orders and turns them into scene2d Action trees. initData reads
 * each entry of the "event" array. It substitutes the entry's info key=value pairs into the
 * argument tokens of its script lines and stores the result by eventID. parseOrder then walks
 * those lines with the static cursor curLine. It recurses for loop, if, brace and sync blocks, and
 * passes every other line to GActionList.parseAction.
 */
package com.norsatia.cyvidex.core.action;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.ObjectMap;
import com.norsatia.cyvidex.core.action.exAction.GConditionAction;
import com.norsatia.cyvidex.core.util.GRes;
import com.norsatia.cyvidex.core.util.GTools;

import java.util.Iterator;

/**
 * 扩展Actions的脚本系统
 */
public class GActionScript {
	/**
	 * Shared by every parseOrder frame. A nested call moves it past its block, so the caller
	 * resumes after the closing line. One parse must therefore finish before another begins.
	 */
	private static int curLine = 0;

	/**
	 * Keyed by eventID; a repeated eventID replaces the earlier entry.
	 */
	private ObjectMap<String, ActionScript> actionTable;
	
	/**
	 * attribs holds eventID, name and info in that order; orders holds the script lines after
	 * substitution.
	 */
	class ActionScript{
		String[] attribs;
		String[] orders;
		
		public ActionScript(String[] attribs, String[] orders){
			this.attribs = attribs;
			this.orders = orders;
		}
	}
	
	public GActionScript(FileHandle file){
		actionTable = new ObjectMap<String, ActionScript>();
		loadFromJson(file);
	}
	
	public GActionScript(String file){
		actionTable = new ObjectMap<String, ActionScript>();
		loadFromJson(GRes.getActionPath(file));
	}
	
	public static Action getAction(String[] orders){
		if (orders != null)
			return parseOrder(orders, Integer.MIN_VALUE);
		else
			return null;
	}
	    
    private void initData(String jsonSrc){
    	JsonReader jsonReader = new JsonReader();
    	
    	JsonValue json = jsonReader.parse(jsonSrc);
    	JsonValue event = json.get("event");
    	
    	for(int i = 0; i < event.size; i++){
    		JsonValue value = event.get(i);
    		
    		Array<String> attribList = new Array<String>();
    		
    		/**
    		 * Attribs is the infomation of ActionScript file
    		 */
    		String eventID = value.getString("eventID");
    		String name = value.getString("name");
    		String info = value.getString("info");
    		attribList.add(eventID);
    		attribList.add(name);
    		attribList.add(info);
    		
    		/**
    		 * Script is actual action orders
    		 */
    		String[] script = GTools.jsonValueToStringArray(value.get("script"));
    		
    		/**
    		 * Replace the params of script
    		 */
    		String[] infoArray = GTools.splitString(info, ",");
    		
    		// Example: with info "a=b,b=c", the line "* move a" splits into move and a. The a
    		// becomes b, then c, because each pair sees the previous pair's result, and the line
    		// is stored as ". move c". Without info pairs the lines stay as read.
    		if (infoArray != null){
	    		for (int j = 0; j < script.length; j++){
	    			String[] order = spliteOrder(script[j]);
	    			
	    			if (order.length < 2)
	    				continue;
	    			
	    			for (int p = 0; p < infoArray.length; p++){
	    				String[] pair = GTools.splitString(infoArray[p], "=");
	    				
	    				// pair[0] is used as a regex. Each key=value entry from info is applied,
	    				// in order, to the order's argument tokens.
	    				for (int k = 1; k < order.length; k++)
	    					order[k] = order[k].replaceAll(pair[0], pair[1]);
	    			}
	    			
	    			// The placeholder first character lets a later spliteOrder, which drops the
	    			// first character, recover the same tokens.
	    			String line = ". " + order[0];
	    			for (int k = 1; k < order.length; k++)
	    				line += " " + order[k];
	    			script[j] = line;
	    		}
    		}

    		String[] attribs = attribList.toArray(String.class);
    		
    		ActionScript action = new ActionScript(attribs, script);
    		
    		actionTable.put(eventID, action);
    	}
    }
    
    private void loadFromJson(FileHandle file){   	
    	initData(GRes.readTextFile(file));
    }
    
    private void loadFromJson(String path){   	
    	initData(GRes.readTextFile(path));
    }
	
	/**
	 * action is the count from a loop line and is used only at endLoop. 0 marks any other nested
	 * block, and Integer.MIN_VALUE marks a top-level call that resets curLine. Running out of
	 * lines yields a sequence of what was gathered.
	 */
	public static Action parseOrder(String[] orders, int action){
		if (action == Integer.MIN_VALUE)
			curLine = 0;
		
		Array<Action> actions = new Array<Action>();
		
		Action waitAction = null;
		
		while(curLine < orders.length){
			String tempOrder = orders[curLine];
			String[] order = spliteOrder(tempOrder);
			
			if (order[0].equals("loop")){
				curLine++;
				
				int times = 1;
				
				// A non-numeric count that parses as true gives -1, which Actions.repeat runs
				// forever; other text gives 1.
				try{
					times = Integer.parseInt(order[1]);
				}
				catch(NumberFormatException e){
					if (!Boolean.parseBoolean(order[1]))
						times = 1;
					else
						times = -1;
				}
				
				Action loopAction = parseOrder(orders, times);
				
				actions.add(loopAction);				
			}
			else if (order[0].equals("if")){
				curLine++;
				
				// Removing "if" keeps the leading character, so spliteOrder yields just the
				// condition tokens. The body's nested call stops at the next elseIf, else or endIf
				// without consuming it, because that frame has no pending if.
				String condition = tempOrder.replaceFirst(order[0], "");
				String[] spiltedOrder = spliteOrder(condition);
				
				Action actionCond = GActionList.parseAction(spiltedOrder);
				
				waitAction = GConditionAction.ifAction();
				
				((GConditionAction)waitAction).addCondition(actionCond, parseOrder(orders, 0));
				
				actions.add(waitAction);
			}
			else if (order[0].equals("elseIf")){
				// Without a pending if in this frame, the line closes an enclosing branch body, so
				// the frame returns and leaves curLine on it.
				if (waitAction != null){
					curLine++;
					
					String condition = tempOrder.replaceFirst(order[0], "");
					String[] spiltedOrder = spliteOrder(condition);
					
					Action actionCond = GActionList.parseAction(spiltedOrder);
					((GConditionAction)waitAction).addCondition(actionCond, parseOrder(orders, 0));
				}
				else
					return Actions.sequence(actions.toArray(Action.class));
			}
			else if (order[0].equals("else")){
				if (waitAction != null){
					curLine++;
					Action elseAction = parseOrder(orders, 0);
					((GConditionAction)waitAction).setElse(elseAction);
				}
				else
					return Actions.sequence(actions.toArray(Action.class));
			}
			else if (order[0].equals("endIf")){
				if (waitAction != null){
					curLine++;
					waitAction = null;
				}
				else
					return Actions.sequence(actions.toArray(Action.class));
			}
			else if (order[0].equals("{") || order[0].equals("sync")){
				curLine++;
				
				Action parallelAction = parseOrder(orders, 0);
				actions.add(parallelAction);
			}			
			else if (order[0].equals("endLoop")){
				curLine++;
				
				return Actions.repeat(action, Actions.sequence(actions.toArray(Action.class)));
			}
			else if (order[0].equals("}")){
				curLine++;
				
				return  Actions.sequence(actions.toArray(Action.class));
			}
			else if (order[0].equals("endSync")){
				curLine++;
				
				return Actions.parallel(actions.toArray(Action.class));
			}
			else{
				curLine++;
				
				Action act = GActionList.parseAction(order);
				
				if (act != null)
					actions.add(act);
			}
			
			
		}
		
		return Actions.sequence(actions.toArray(Action.class));
	}
	
	/**
	 * Drops the first character, whatever it is, then trims and splits on spaces; an empty line
	 * makes substring throw.
	 */
	public static String[] spliteOrder(String order){
		order = order.substring(1, order.length());
		order = order.trim();
		return GTools.splitString(order, " ");
	}
	
	/**
	 * Builds a fresh Action tree on each call; an unknown eventID gives null.
	 */
	public Action getAction(String eventID){
		ActionScript action = actionTable.get(eventID);
		
		if (action != null)
			return parseOrder(action.orders, Integer.MIN_VALUE);
		else{
			return null;
		}
	}

	public String[] getKeys(){
		String[] keys = new String[actionTable.size];
		
		Iterator<String> iterator = actionTable.keys().iterator();
		int index = 0;
		
		while (iterator.hasNext()){
			keys[index] = iterator.next();
			index++;
		}
	
		return keys;
	}
	
	public int getSize(){
		return actionTable.size;
	}
}

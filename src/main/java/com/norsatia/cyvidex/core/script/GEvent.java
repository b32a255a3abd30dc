/*
 * Provides the base for script events: SData reads a JSON object whose "script" array holds text
 * lines, and keeps every other field as a header string. spliteOrder turns each line into a token
 * array, and newInstance picks a subclass by type and calls init(data) to fill root with SOrder
 * lines. Subclasses walk those lines, jump on the L_* keywords, keep a status of READY, GO, WAIT
 * or END, and store a setResult value in result.
 */
package com.norsatia.cyvidex.core.script;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.ObjectMap;
import com.norsatia.cyvidex.core.util.GTools;

import java.util.Vector;

/**
 * @Description 脚本事件父类
 *               脚本可以通过setBool修改全局boolean型变量,
 *               脚本可以通过setString修改全局string型变量,
 *               脚本可以通过setInt修改全局int型变量。
 */
public abstract class GEvent {

	/**
	 * Type codes accepted by newInstance; any other value must not be passed, since init is then
	 * called on null.
	 */
	public static final int EVENT_TYPE_SIMPLE = 0;
	public static final int EVENT_TYPE_TREE   = 1;
	
	/**
	 * GEvent_Simple sets END once every line has run and WAIT when a command blocks, and
	 * Command.resume sets GO.
	 */
	public static final int STATUS_READY      = 0;
	public static final int STATUS_GO      	  = 1;
	public static final int STATUS_WAIT       = 2;
	public static final int STATUS_END        = 3;
	
	/**
	 * Keywords are matched against order[0] of each line.
	 */
	static final String L_LOOP      = "loop";				// 循环
	static final String L_BREAK     = "break";				// 中断
	static final String L_LEFT      = "{";
	static final String L_RIGHT     = "}";
	static final String L_SYNC      = "sync";				// 同步线程
	static final String L_ENDSYNC   = "endSync";			// 同步线程结束
	static final String L_IF        = "if";					// 条件判定
	static final String L_ELSE      = "else";				// 条件判定结果为false时执行
	static final String L_ENDIF     = "endIf";				// 结束条件判定
	static final String L_LOOP_EX   = "loop_ex";			// 多条件循环
	static final String L_IF_EX     = "if_ex";				// 多条件判定
	static final String L_ENDLOOP   = "endLoop";			// 结束循环
	static final String L_SET_RESULT= "setResult";			// 立即返回
	static final String E_SET_BOOL  = "setBool";			// 设置布尔型全局变量
	static final String E_SET_INT   = "setInt";				// 设置整形全局变量
	static final String E_SET_STRING= "setString";			// 设置字符串型全局变量
	
	protected String result;	// 返回值
	/**
	 * Top-level container with no parent; init(SData) fills it with the script's lines.
	 */
	protected SNode root = new SNode(null);
	
	private boolean isAutoReset = false;
	private String id;			// 事件id
	
	GEvent(String id) {
		this.id = id;
	}
	
	/**
	 * init clears the run state so a tree can be walked again.
	 */
	static abstract class BaseOrder {
		SNode parent;     // 父结点
		int status;
		
		protected BaseOrder(SNode parent, int status) {
			this.parent = parent;
			this.status = status;
		}
		
		public abstract void init();
		
	}
	
	// 一般命令
	public static class SOrder extends BaseOrder {
		/**
		 * order[0] is the command name and the rest are arguments, so each getter adds one to its
		 * index and index 0 means the first argument.
		 */
		String[] order;
		
		protected SOrder(SNode parent, int status, String[] order) {
			super(parent, status);
			this.order = order;
		}
		
		public boolean getBool(int index) {
			return GParser.getBool(order[index+1]);
		}
		
		/**
		 * Takes two arguments, so GParser can evaluate a two-part condition.
		 */
		public boolean getBoolEX(int index1, int index2) {
			return GParser.getBoolEX(order[index1 + 1], order[index2 + 1]);
		}
		
		public String getCommand() {
			return order[0];
		}
		
		public float getFloat(int index) {
			return GParser.getFloat(order[index + 1]);
		}
		
		public int getInt(int index) {
			return GParser.getInt(order[index + 1]);
		}
		
		public String getString(int index) {
			return GParser.getString(order[index + 1]);
		}
		
		@Override
		public void init() {
			status = 0;
		}
		
		@Override
		public String toString() {
			// Joins every token with a trailing comma, e.g. ["wait","3"] gives "wait,3,".
			String str = "";
			for (String s : order) str += s + ",";
			return str;
		}
		
	}
	
	// 树形命令
	static class SNode extends BaseOrder {
		/**
		 * Holds children in script order; each is either a plain SOrder or a nested SNode.
		 */
		private Vector<BaseOrder> datas = new Vector<BaseOrder>();
		
		int type;
		int curLine;     // 当前运行行号
		
		protected SNode(SNode parent) {
			super(parent, 0);
		}
		
		public void addOrder(int status, String[] order) {
			addOrder(new SOrder(this, status, order));
		}
		
		public void addOrder(BaseOrder order) {
			datas.add(order);
		}
		
		public BaseOrder getOrder(int index) {
			return datas.get(index);
		}
		
		public int getSize() {
			return datas.size();
		}
		
		/**
		 * Resets this node and, recursively, every child.
		 */
		@Override
		public void init() {
			status = 0;
			curLine = 0;
			for (BaseOrder order : datas) {
				order.init();
			}
		}
		
		public boolean isEmpty() {
			return datas.isEmpty();
		}
		
		public boolean isNode(int index) {
			// Uses an exact class comparison, so a subclass of SNode would count as not a node.
			return datas.get(index).getClass() == SNode.class;
		}
		
		/**
		 * Returns -1 when the node is empty.
		 */
		public int lastLine() {
			return datas.size() - 1;
		}
		
	}
	
	static class SData {
		private ObjectMap<String, String> header = new ObjectMap<String, String>();
		private Array<String[]> order = new Array<String[]>();
		
		public SData(JsonValue data) {
			for (int i = 0; i < data.size; i++) {
				String name = data.get(i).name;
				// Every key except "script" becomes a header read as a string.
				if (!name.equals("script")) {
					header.put(name, data.getString(i));
				} else {	// 脚本正文
					JsonValue scriptList = data.get(i);
					for (int j = 0; j < scriptList.size; j++) {
						order.add(spliteOrder(scriptList.getString(j)));
					}
				}
			}
		}
		
		public String getHeader(String headId) {
			return header.get(headId);
		}
		
		public String[] getOrder(int i) {
			return order.get(i);
		}
		
		public int getOrderSize() {
			return order.size;
		}
		
		public String[][] getOrders() {
			// Puts the stored token arrays into a new outer array; the token arrays themselves are
			// the same objects.
			String[][] result = new String[getOrderSize()][];
			for (int i = 0; i < result.length; i++) {
				result[i] = getOrder(i);
			}
			return result;
		}
		
	}
	
	// 分割脚本语句到数组中
	public static String[] spliteOrder(String order) {
		// The line must have at least one character, and its first character is always dropped;
		// e.g. "*wait 3,a" becomes "wait 3,a", which gives ["wait","3","a"].
		order = order.substring(1, order.length());
		order = order.trim();
		String[] strs = GTools.splitString(order, " ");
		// Only the second space-separated token is split on commas; any tokens after it are not
		// included in the result.
		if (strs.length > 1) {
			String[] strs2 = GTools.splitString(strs[1], ",");
			String[] result = new String[strs2.length + 1];
			result[0] = strs[0];
			for (int i = 0; i < strs2.length; i++) {
				result[i+1] = strs2[i];
			}
			return result;
		}
		return strs;
	}
	
	static protected GEvent newInstance(int type, String id, SData data) {
		GEvent result = null;
		switch (type) {
		case EVENT_TYPE_SIMPLE:
			result = new GEvent_Simple(id);
			break;
			
		case EVENT_TYPE_TREE:
			result = new GEvent_Tree(id);
			break;

		}
		result.init(data);
		return result;
	}
	
	public boolean checkId(String comId) {
		// An event without an id matches no id.
		if (this.id != null) {
			return this.id.equals(comId);
		}
		return false;
	}
	
	/**
	 * Returns false when no candidates are given; order must not be null.
	 */
	public boolean compare(String order, String... orders) {
		for (String s : orders) {
			if (order.equals(s)) return true;
		}
		return false;
	}
	
	abstract void init(SData data);
	
	public String getId() {
		return id;
	}
	
	public String getResult() {
		return result;
	}
	
	abstract public int getStatus();
	
	protected boolean isAutoReset() {
		return isAutoReset;
	}
	
	public abstract void reset();
	
	protected abstract void run();
	
	public void setAutoReset(boolean isAutoReset) {
		this.isAutoReset = isAutoReset;
	}
	
	/**
	 * GEvent_Simple calls this on break and setResult with the line that ends the script.
	 */
	protected abstract void setEnd(SOrder eob);
	
	protected abstract void setStatus(int status);
	
}

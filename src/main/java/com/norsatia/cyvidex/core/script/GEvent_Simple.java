package com.norsatia.cyvidex.core.script;

/**
 * @Description 脚本事件（只有单命令语句）。
 *
 */
public class GEvent_Simple extends GEvent {

	private int curLine = 0;	// 当前命令
	private int status;
	
	GEvent_Simple(String id) {
		super(id);
		status = STATUS_READY;
	}
	
	@Override
	public int getStatus() {
		return status;
	}
	
	@Override
	public void setStatus(int status) {
		this.status = status;
	}

	// 获得最近的else,endIf的位置
	private int getEndIfIndex() {
		String order;
		// Scans from curLine + 1 and counts if nesting in j, so else and endIf lines of nested ifs
		// are passed over; -1 when none matches at depth 0.
		for (int i = curLine + 1, j=0; i < getOrderSize(); i++) {
			order = getOrder(i).getCommand();
			if (compare(order, L_IF, L_IF_EX)) {
				j++;
				continue;
			}
			if (compare(order, L_ENDIF)) {
				if (j != 0) j--;
				else return i;
				
			} else if (compare(order, L_ELSE)) {
				if (j == 0) return i;
			}
		}
		return -1;
	}
	
	// 获得最近的endLoop的位置
	private int getEndLoopIndex() {
		String order;
		// Same nesting count for loops; -1 when no matching endLoop is found.
		for (int i = curLine + 1, j=0; i < getOrderSize(); i++) {
			order = getOrder(i).getCommand();
			if (compare(order, L_LOOP, L_LOOP_EX)) {
				j++;
				continue;
			}
			if (compare(order, L_ENDLOOP)) {
				if (j != 0) j--;
				else return i;
			}
		}
		return -1;
	}
	
	// 获得最近的Loop的位置
	private int getLoopIndex() {
		String order;
		// Scans back from the endLoop and counts nested endLoop/loop pairs in j. Returns the line
		// before the loop, so run's increment lands on the loop, which tests its condition again.
		for (int i = curLine - 1, j=0; i >= 0; i--) {
			order = getOrder(i).getCommand();
			if (compare(order, L_LOOP, L_LOOP_EX)) {
				if (j == 0) return --i;
				j--;
				continue;
			}
			if (compare(order, L_ENDLOOP)) {
				j++;
			}
		}
		return -1;
	}
	
	private SOrder getOrder(int i) {
		return (SOrder) root.getOrder(i);
	}
	
	private int getOrderSize() {
		return root.getSize();
	}
	
	@Override
	void init(SData data) {
		// 解析语句
		for (String[] order : data.getOrders()) {
			root.addOrder(STATUS_READY, order);
		}
	}
	
	// 返回是否继续执行，返回false时等待用户事件
	public boolean parse(SOrder order) {
		
		String command = order.getCommand();
		// 循环多条件
		if (command.equals(L_LOOP) || command.equals(L_LOOP_EX)) {
			if (command.equals(L_LOOP)) {
				if (order.getBool(0) == true) return true;
			} else {
				if (order.getBoolEX(0, 1) == true) return true;
			}
			curLine = getEndLoopIndex();
			return true;
		}
		
		// 分支多条件
		if (command.equals(L_IF) || command.equals(L_IF_EX)) {
			if (command.equals(L_IF)) {
				if (order.getBool(0) == true) return true;
			} else {
				if (order.getBoolEX(0, 1) == true) return true;
			}
			curLine = getEndIfIndex();
			return true;
		}
		
		// 越过else分支
		if (command.equals(L_ELSE)) {
			curLine = getEndIfIndex();
			return true;
		}
		
		// 直接往下运行
		if (command.equals(L_ENDIF)) return true;
		
		// 回到Loop
		if (command.equals(L_ENDLOOP)) {
			curLine = getLoopIndex();
			return true;
		}
		
		// 中断，结束脚本
		if (command.equals(L_BREAK)) {
			// Moving past the last line makes run set STATUS_END on its next check.
			curLine = getOrderSize();
			setEnd(order);
			return true;
		}
		
		// 退出（返回一个参数）
		if (command.equals(L_SET_RESULT)) {
			curLine = getOrderSize();
			result = order.getString(0);
			setEnd(order);
			return true;
		}
		
		// 设置布尔型全局变量
		if (command.equals(E_SET_BOOL)) {
			GParser.setBool(order.getString(0));
			return true;
		}
		
		// 设置整型全局变量
		if (command.equals(E_SET_INT)) {
			GParser.setInt(order.getString(0));
			return true;
		}
		
		// 设置字符串型全局变量
		if (command.equals(E_SET_STRING)) {
			GParser.setString(order.getString(0));
			return true;
		}
		
		// Reached only for names not handled above, so a registered Command named like a built-in
		// keyword is never used.
		Command command2 = Command.getCommand(this, order);
		boolean result = command2.run();
		if (result == true) return true;
		
		// 阻塞状态，等待UserEvent
		setStatus(STATUS_WAIT);
		UserEvent.listenUserEvent(command2);
		
		return false;
	}

	@Override
	public void reset() {
		// Only the line position is rewound; status and result keep their values.
		curLine = 0;
	}
	
	@Override
	public void run() {
		int size = getOrderSize();
		// result is cleared on every call, including a call that continues after a wait.
		result = "";
		while(true) {
			if (curLine >= size) {
				setStatus(STATUS_END);
				return;
			}
			// curLine is advanced after parse, so a jump inside parse to line n goes on at n + 1,
			// and after a command returns false the next run continues at the following line.
			boolean goOn = parse(getOrder(curLine));
			curLine++;
			if (!goOn) break;
		}
	}

	@Override
	public void setEnd(SOrder order) {
		result = order.getString(0);
	}
	
}

/*
 * Turns an event's flat list of command lines into a tree of SNode blocks and runs it step by
 * step. initTree puts each "{", if, loop and sync block under a child node, using getEndIndex to
 * find the block's end. Each child node's first entry is the opening line and its last entry is
 * the closing line. runNode acts on the entry at a step node's curLine. setEnd marks a finished
 * order with status 3, so that getOrderEnd either moves curLine on or closes blocks upward. The
 * root holds the event's status, so init must build it before run, reset or getStatus are used.
 */
package com.norsatia.cyvidex.core.script;

public class GEvent_Tree extends GEvent {

	public static final int BLOCK_SYNC = 0;
	public static final int BLOCK_STEP = 1;
	boolean isContinue = false;

	GEvent_Tree(String eventID) {
		super(eventID);
	}

	private String getCommand(String[] order) {
		return order[0];
	}

	/**
	 * Only direct orders are checked and child nodes are skipped, so an else inside a nested block
	 * is never found here; returns -1 when there is none.
	 */
	private int getElseIndex(SNode node) {

		for (int i = 0; i < node.getSize(); i++) {
			if (!node.isNode(i) && compare(((SOrder) node.getOrder(i)).getCommand(), "else")) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * 查找与begin处的开始指令配对的结束指令所在行号，找不到返回-1
	 */
	private int getEndIndex(String[][] orders, int begin, String before, String end) {
		// Depth counter: openers (or their _ex form) raise it and closers lower it, so nested
		// blocks of the same kind are passed over. Example: if, if, endIf, endIf from begin 0
		// gives depths 1, 2, 1, 0 and returns 3.
		int valueBefore = 0;
		for (int i = begin; i < orders.length; i++) {
			String command = getCommand(orders[i]);
			if (compare(command, before, before + "_ex")) {
				valueBefore++;
				continue;
			} else if (compare(command, end)) {
				if (--valueBefore == 0)
					return i;
			}
		}
		return -1;
	}

	private int getOrderEnd(SNode parent) {

		// Returns 3 once completion has climbed past the root, and 0 while some block above the
		// finished order is still running.
		switch (parent.type) {
		case BLOCK_SYNC:

			// 检查自己所有的子项是否都标记为完成，如果都完成，才标记parent为完成并继续上溯
			for (int i = 0; i < parent.getSize(); i++) {
				if (parent.getOrder(i).status != 3) {
					return 0;
				}
			}

			// 所有子孩子都已完成
			parent.status = 3;
			if (parent.parent != null)
				return getOrderEnd(parent.parent);
			else
				return 3;

		case BLOCK_STEP:
			// A finished entry in a step block moves curLine on by one; only the entry at
			// lastLine() closes the block and reports to its parent.
			if (parent.curLine == parent.lastLine()) {
				parent.status = 3;
				if (parent.parent != null)
					return getOrderEnd(parent.parent);
				else
					return 3;
			} else {
				parent.curLine++;
				return 0;
			}
		}
		return 3;
	}

	private void initNode(SNode node) {
		node.init();
	}

	/**
	 * 将线性指令顺序初始化为树状数据结构。将同一块内的指令放在同一个父节点下
	 * 
	 * @param lines
	 *            线性指令数组
	 * @param startLine
	 *            指令开始初始化的行号
	 * @return 指令树的根
	 */
	private SNode initTree(String[][] lines, int startLine, int endLine, SNode parent, int type) {

		SNode rootOrder = new SNode(parent);
		rootOrder.type = type;
		rootOrder.status = 0;
		rootOrder.curLine = 0;

		// 1、把parent的第一行指令插入root
		if (startLine > 0) {
			// The opening command becomes entry 0 of every sub-block; endLoop relies on this when
			// it sets curLine to 0 to test the loop condition again.
			String[] order1 = lines[startLine - 1];
			rootOrder.addOrder(BLOCK_SYNC, order1);
		}

		// 2.遍历行号之后的所有指令，遇到if/loop/sync指令，需要新扩展一个块
		for (int index = startLine; index < endLine; index++) {
			String command = lines[index][0];

			if (compare(command, "{")) {
				int bracketEnd = getEndIndex(lines, index, "{", "}");
				SNode subnode = initTree(lines, index + 1, bracketEnd + 1, rootOrder, BLOCK_STEP);
				rootOrder.addOrder(subnode);
				index = bracketEnd;
				continue;
			}

			// 3、遇到条件分支，需要初始化条件分支
			if (compare(command, "if", "if_ex")) {
				int ifEnd = getEndIndex(lines, index, "if", "endIf");
				SNode _sNode_if = initTree(lines, index + 1, ifEnd + 1, rootOrder, BLOCK_STEP);
				rootOrder.addOrder(_sNode_if);
				index = ifEnd;
				continue;
			}

			// 4、遇到循环分支，需要初始化循环分支
			if (compare(command, "loop", "loop_ex")) {
				int loopend = getEndIndex(lines, index, "loop", "endLoop");
				SNode subnode = initTree(lines, index + 1, loopend + 1, rootOrder, BLOCK_STEP);
				rootOrder.addOrder(subnode);
				index = loopend;
				continue;
			}

			// 5、遇到同时分支，需要初始化同时分支
			if (compare(command, "sync")) {
				int syncEnd = getEndIndex(lines, index, "sync", "endSync");
				SNode order = initTree(lines, index + 1, syncEnd + 1, rootOrder, BLOCK_SYNC);
				rootOrder.addOrder(order);
				index = syncEnd;
				continue;
			}

			// 6、其他指令，直接加入
			rootOrder.addOrder(BLOCK_SYNC, lines[index]);
		}
		return rootOrder;
	}

	private void parseOrder(SOrder order) {
	}

	/**
	 * 执行树指令
	 * 
	 * @param node
	 *            指令树的根
	 */
	private void runNode(SNode node) {

		// 1、如果完成，直接返回
		if (node.isEmpty() || node.status == 3) {
			return;
		}

		switch (node.type) {

		case BLOCK_STEP:
			// 保存当前行号
			int currentLine = node.curLine;

			// 检测取到的是不是一个节点
			if (node.isNode(currentLine)) {
				runNode((SNode) node.getOrder(currentLine));
			}
			// 是指令，开始解析指令
			else {
				SOrder order = (SOrder) node.getOrder(currentLine);
				String command = order.getCommand();

				// do/while(false) lets each command branch break past the remaining checks, so one
				// branch runs per call; a command that matches none falls to parseOrder, which
				// changes no state, so curLine stays where it is.
				do {

					// 开始循环
					if (compare(command, "loop", "loop_ex")) {

						boolean satisfied = false;
						if (compare(command, "loop"))
							satisfied = order.getBool(0);
						else
							satisfied = order.getBoolEX(0, 1);

						// 满足条件
						if (satisfied) {
							// A true condition re-initialises the block and enters its body. A
							// false one sets curLine to lastLine(), so that setEnd finds the loop
							// block at its end and closes it.
							initNode(node);
							node.curLine = currentLine + 1;
							runNode(node);
						}
						// 不满足条件
						else {
							node.curLine = node.lastLine();  //循环结束
							setEnd(order);
						}
						break;
					}

					// 条件分支指令
					if (compare(command, "if", "if_ex")) {

						boolean satisfied = false;

						if (compare(command, "if"))
							satisfied = order.getBool(0);
						else
							satisfied = order.getBoolEX(0, 1);

						// 满足if条件
						if (satisfied) {
							node.curLine = currentLine + 1;
							runNode(node);
						}
						// 不满足条件，去查找else指令
						else {

							// Without an else the block is closed as for a false loop; otherwise
							// execution resumes on the entry after the else.
							int elseIndex = getElseIndex(node);
							if (elseIndex == -1) {
								node.curLine = node.lastLine();
								setEnd(order);
							} else {
								node.curLine = elseIndex + 1;
								runNode(node);
							}
						}
						break;
					}

					// 并行指令
					if (compare(command, "sync", "{")) {
						//go to first child
						node.curLine++;
						runNode(node);
						break;
					}

					// else指令
					if (compare(command, "else")) {
						//to end
						node.curLine = node.lastLine();
						// Reaching else means the if-part has just run; with curLine at the last
						// entry this setEnd closes the block, skipping the else-part, and run()
						// restarts from the root.
						setEnd(order);
						run();
						break;
					}

					// 遇到块结束指令，标记完成
					if (compare(command, "endSync", "endIf", "}")) {
						// Ending the closing line can close this block and advance its parent, so
						// the walk from the root that follows picks up the next step in the same
						// call.
						setEnd(order);
						run(); //上溯同步块parent
						break;
					}

					// 循环结束指令
					if (compare(command, "endLoop")) {
						// Entry 0 is the loop command, so running the node again re-tests its
						// condition.
						node.curLine = 0;
						runNode(node);  //从头开始
						break;
					}

					// 设置事件结果指令
					if (compare(command, "setResult")) {
						result = order.getString(0);
						// Returns at once, as break does: the whole event is finished.
						root.status = 3;
						break;
					}

					// 设置整型变量指令
					if (compare(command, "setInt")) {
						GParser.setInt(order.getString(0));
						// Assignments finish at once. The order is ended and run() continues from
						// the root, so consecutive assignments all run during one outer run call.
						setEnd(order);
						run();
						break;
					}

					// 设置布尔型变量指令
					if (compare(command, "setBool")) {
						GParser.setBool(order.getString(0));
						setEnd(order);
						run();
						break;
					}

					//设置字符串变量指令
					if (compare(command, "setString")) {
						GParser.setString(order.getString(0));
						setEnd(order);
						run();
						break;
					}

					// 跳出事件
					if (compare(command, "break")) {
						result = order.getString(0);
						root.status = 3;
						break;
					}

					//未定义指令，解析处理
					parseOrder(order);
				} while (false);
				break;
			}
			break;

		case BLOCK_SYNC:
			for (int i = 0; i < node.getSize(); i++) {
				// 是指令，直接执行
				if (!node.isNode(i)) {
					SOrder order = (SOrder) node.getOrder(i);
					parseOrder(order);
				}
				// 是节点，递归解析
				else {
					runNode((SNode) node.getOrder(i));
				}
			}
			break;
		}
	}

	public void continueRun(Object transObject) {

		if (transObject == null)
			return;

		if (transObject.getClass() == GEvent_Tree.class) {
			((GEvent_Tree) transObject).isContinue = true;
		}
	}

	@Override
	public int getStatus() {
		return root.status;
	}

	@Override
	void init(SData data) {
		root = initTree(data.getOrders(), 0, data.getOrderSize(), root, BLOCK_STEP);
	}

	@Override
	public void reset() {
		initNode(root);
	}

	@Override
	public void run() {
		runNode(root);
	}

	@Override
	public void setEnd(SOrder order) {
		order.status = 3;
		getOrderEnd(order.parent);
	}

	@Override
	public void setStatus(int status) {
		root.status = status;
	}

}

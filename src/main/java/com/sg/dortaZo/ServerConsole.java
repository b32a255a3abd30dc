package com.sg.dortaZo;

public abstract class ServerConsole {

	public ServerConsole() {
		new Thread("Thread_ServerConsole") {
			final byte[] bytes = new byte[1024];
			public void run() {
				try {
					while (true) {
						int len = System.in.read(bytes);
						if (len < 0) {
							break;
						}
						// A read shorter than two bytes is skipped; the line ending ("\n" or
						// "\r\n") and surrounding blanks are trimmed.
						if (len < 2) {
							continue;
						}
						String commands = new String(bytes, 0, len).trim();
						// Any of these four words, in any case, calls shutdown() and ends the
						// console thread.
						if (commands.equalsIgnoreCase("shutdown") || commands.equalsIgnoreCase("close") || commands.equalsIgnoreCase("exit") || commands.equalsIgnoreCase("quit")) {
							shutdown();
							break;
						} else {
							commandParse(commands);
						}
					}
				} catch (Exception e) {
					SLog.error(ServerConsole.class, "[run]", e);
				}

			}
		}.start();
	}

	public abstract void commandParse(String commands);

	public abstract void shutdown();
}

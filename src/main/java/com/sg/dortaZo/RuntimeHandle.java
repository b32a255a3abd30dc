/*
 * Static helpers over the one JVM Runtime object: they launch an external command, register a
 * shutdown hook that wraps a caller's Runnable between two console messages, and read the
 * processor count and heap figures. The used-memory figure combines two of the other getters. main
 * runs a command through execute and echoes its standard output, then its error output, to the
 * console.
 */
package com.sg.dortaZo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class RuntimeHandle {
	private static Runtime runtime = Runtime.getRuntime();

	/**
	 * Returns null when exec throws IOException (the stack trace is printed), so callers must
	 * check the result before using the process.
	 */
	public static Process execute(String string) {
		Process process = null;
		try {
			process = runtime.exec(string);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return process;
	}

	public static void exitHandle(final Runnable handle) {
		// The hook thread runs when the JVM exits, and handle.run() sits between the two messages.
		// An exception thrown by the handle skips the second message.
		runtime.addShutdownHook(new Thread() {
			public void run() {
				System.out.println("virtual machine will exit ....");
				handle.run();
				System.out.println("virtual machine exit.");
			}
		});
	}

	public static int getAvailableProcessors() {
		return runtime.availableProcessors();
	}

	/**
	 * 返回Java虚拟机中的空闲内存量。调用 gc()方法可能导致空闲内存增加。
	 */
	public static long getFreeMemory() {
		return runtime.freeMemory();
	}

	/**
	 * 返回 Java 虚拟机试图使用的最大内存量。如果不存在内在上限，则返回值 Long.MAX_VALUE.
	 */
	public static long getMaxMemory() {
		return runtime.maxMemory();
	}

	/**
	 * 返回Java虚拟机中的内存总量。 该内存总量可能随着时间的流逝而变化，最初其构建值取决于主机环境。应用程序可以使用 gc()或 runFinalization()
	 * 方面运行时间换空间。 如果超出可用的总量，则持续尝试一直减少运行时间，直到抛出一个 OutOfMemory 异常为止。
	 */
	public static long getTotalMemory() {
		return runtime.totalMemory();
	}

	/**
	 * 返回jvm使用内存值
	 */
	public static long getUsedMemory() {
		// Allocated heap minus its free part: a total of 256 MB with 100 MB free gives 156 MB. The
		// two reads are separate calls, not one snapshot.
		return RuntimeHandle.getTotalMemory() - RuntimeHandle.getFreeMemory();
	}

	public static void main(String[] args) throws Exception {
		Process p = RuntimeHandle.execute("cmd /c  call tree /f");
		BufferedReader input, error;
		input = new BufferedReader(new InputStreamReader(p.getInputStream()));
		error = new BufferedReader(new InputStreamReader(p.getErrorStream()));
		String line = null;
		// Standard output is read to its end before the error stream is read at all.
		while ((line = input.readLine()) != null) {
			System.out.println(line);
		}
		while ((line = error.readLine()) != null) {
			System.err.println(line);
		}
	}

}

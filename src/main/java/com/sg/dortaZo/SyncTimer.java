/*
 * Base for a repeating task on its own named thread. The constructor calls init(), sets the first
 * due time and starts a loop that waits on this object's monitor until the time is due, moves the
 * due time on by period and calls run(). stop() sets the flag and wakes the thread, which then
 * optionally calls run() once more and finally close(). A period of zero gives a one-shot task.
 */
package com.sg.dortaZo;

public abstract class SyncTimer {

	Thread thread;
	/**
	 * The due time in ms moves on from the previous due time, not from the end of run(). With
	 * delay 1000 and period 500, runs are due at start+1000, start+1500 and so on.
	 */
	long nextExecutionTime;
	private boolean stop;

	/**
	 * 
	 * @param delay
	 *            执行延迟
	 * @param period
	 *            执行体执行间隔
	 * @param uploadTask
	 *            如果为真，关闭线程前先执行一次 run()
	 */
	public SyncTimer(final long delay, final long period, final boolean uploadTask) {
		// Runs before the thread exists and before any subclass field initializer or constructor
		// body.
		init();
		nextExecutionTime = System.currentTimeMillis() + delay;
		thread = new Thread("Thread_" + this.getClass().getSimpleName()) {
			public void run() {
				while (!stop) {
					synchronized (SyncTimer.this) {
						long now = System.currentTimeMillis();
						if (now < nextExecutionTime)
							try {
								SyncTimer.this.wait(nextExecutionTime - now);
							} catch (InterruptedException e) {
								SLog.error(SyncTimer.class, "wait : ", e);
							}
						else {
							nextExecutionTime += period;
							try {
								SyncTimer.this.run();
							} catch (Exception e) {
								SLog.error(SyncTimer.class, " Run Error !!! : ", e);
							}
							// A one-shot task closes here and never reaches the uploadTask run
							// below.
							if (period == 0) {
								SyncTimer.this.close();
								return;
							}
						}
					}
				}
				// Reached only after stop(), and runs outside the monitor.
				if (uploadTask) {
					try {
						SyncTimer.this.run();
					} catch (Exception e) {
						SLog.error(SyncTimer.class, " Close Error !!! : ", e);
					}
				}
				SyncTimer.this.close();
				System.gc();

			}
		};
		thread.start();
	}

	public abstract void close();

	public abstract void init();

	public boolean isAlive() {
		return thread.isAlive();
	}

	public abstract void run() throws Exception;

	public void stop() {
		synchronized (this) {
			stop = true;
			this.notify();
		}

	}
}

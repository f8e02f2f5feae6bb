/*
 * Wraps a Runnable in a Thread with an isRunning flag; stopThread clears it and interrupts, and
 * checkStatus interrupts again whenever the flag is false.
 */
package com.galdador.logger.Utils;

public class MyThread extends Thread {

	public MyThread(Runnable runnable) {
		super(runnable);
	}

	public boolean	isRunning	= true;

	public boolean checkStatus() {

		if (!isRunning) {
			stopThread();
		}

		return isRunning;
	}

	public void resumeThread() {
		this.isRunning = true;
	}

	public void stopThread() {
		this.isRunning = false;
		
		// This interrupts this thread, whichever thread calls it.
		this.interrupt();
	}

}

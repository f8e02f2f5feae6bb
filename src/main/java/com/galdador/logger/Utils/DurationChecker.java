package com.galdador.logger.Utils;

/**
 * Period gate: checkDue() is true once each time the set duration has elapsed since the last
 * true answer (and on the first call).
 */
public class DurationChecker {
	long duration;
	long lastDue = 0;

	public DurationChecker() {
	}

	public DurationChecker setDuration(long duration) {
		this.duration = duration;
		return this;
	}

	public synchronized boolean checkDue() {
		long now = System.currentTimeMillis();
		if (lastDue == 0 || now - lastDue >= duration) {
			lastDue = now;
			return true;
		}
		return false;
	}
}

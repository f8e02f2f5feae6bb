package app.io;

import app.cleanup.Releasable;

/**
 * Holds the resource of one event until it is handled (UiTaskRunner kind 16 releases it).
 */
public class EventHolder {
	public Releasable releasable;

	public EventHolder(Releasable releasable) {
		this.releasable = releasable;
	}
}

package app.events;

import app.text.util.g_2;

/**
 * Wraps one generational work id; the reference cannot change after construction.
 */
public final class WorkIdHolder {

	public final g_2 workGenerationalId;

	public WorkIdHolder(g_2 workId) {
		this.workGenerationalId = workId;
	}
}

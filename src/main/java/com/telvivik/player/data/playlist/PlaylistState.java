package com.telvivik.player.data.playlist;

import Z3.X_2;
import Z3.e0_2;
import Z3.r0;

import java.util.Set;

import app.model.ImportProgress;
import app.model.ImportState;

/**
 * Shared holder of the playlist connection [ImportProgress] and of the set of
 * kinds that are currently updating.
 */
public final class PlaylistState {

	public static final int $stable = 8;
	private final X_2 state = e0_2.c(new ImportProgress());
	private final X_2 updatingKinds = e0_2.c(y3.v_2.d);

	// Bit 2 of mask keeps the current progress, bit 4 clears the message.
	public static void setState$default(PlaylistState bus, ImportState importState, int progress, String message, int mask) {
		int newProgress = (mask & 2) != 0 ? ((ImportProgress) ((r0) bus.state).getValue()).progress : progress;
		String newMessage = (mask & 4) != 0 ? null : message;
		// Example: mask 6 ignores both the progress and message arguments and keeps the current
		// progress.
		r0 flow = (r0) bus.state;
		flow.n(null, new ImportProgress(importState, newProgress, newMessage));
	}

	public final X_2 getState() {
		return this.state;
	}

	public final X_2 getUpdatingKinds() {
		return this.updatingKinds;
	}

	public final void reset() {
		r0 flow = (r0) this.state;
		// Restores a default ImportProgress; unlike setState$default it carries over no earlier
		// value.
		flow.n(null, new ImportProgress());
	}

	/**
	 * Retries compare-and-set until no concurrent change slips in between read and write, so no
	 * add or remove is lost.
	 */
	public final void setUpdating(String kind, boolean active) {
		r0 flow;
		Object value;
		Set kinds;
		do {
			flow = (r0) this.updatingKinds;
			value = flow.getValue();
			kinds = (Set) value;
		} while (!flow.l(value, active ? y3.B_2.u(kinds, kind) : y3.B_2.s(kinds, kind)));
	}

}

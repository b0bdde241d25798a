/*
 * Shares two state flows between the code that runs a playlist connection and the code that
 * watches it. One flow holds the current ImportProgress, and the other holds the set of kinds
 * being updated. Observers collect them from the getters, while writers change them only through
 * setState$default, reset and setUpdating. Each write replaces the whole value instead of mutating
 * it, so collectors always see a complete snapshot.
 */
package com.telvivik.player.data.playlist;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlin.collections.SetsKt;

import java.util.Set;

import app.model.ImportProgress;
import app.model.ImportState;

/**
 * Shared holder of the playlist connection [ImportProgress] and of the set of
 * kinds that are currently updating.
 */
public final class PlaylistState {

	public static final int $stable = 8;
	private final MutableStateFlow<ImportProgress> state = StateFlowKt.MutableStateFlow(new ImportProgress());
	private final MutableStateFlow<Set<String>> updatingKinds = StateFlowKt.MutableStateFlow(SetsKt.emptySet());

	// Bit 2 of mask keeps the current progress, bit 4 clears the message.
	public static void setState$default(PlaylistState bus, ImportState importState, int progress, String message, int mask) {
		// Example: mask 6 sets bits 2 and 4, so the current channel count is kept and the message
		// becomes null, whatever progress and message are passed.
		int newProgress = (mask & 2) != 0 ? ((ImportProgress) ((MutableStateFlow) bus.state).getValue()).getChannels() : progress;
		String newMessage = (mask & 4) != 0 ? null : message;
		MutableStateFlow flow = (MutableStateFlow) bus.state;
		flow.setValue(new ImportProgress(importState, newProgress, newMessage));
	}

	public final MutableStateFlow<ImportProgress> getState() {
		return this.state;
	}

	public final MutableStateFlow<Set<String>> getUpdatingKinds() {
		return this.updatingKinds;
	}

	public final void reset() {
		MutableStateFlow flow = (MutableStateFlow) this.state;
		// Only the progress goes back to its default; updatingKinds is left unchanged.
		flow.setValue(new ImportProgress());
	}

	public final void setUpdating(String kind, boolean active) {
		MutableStateFlow flow;
		Object value;
		Set kinds;
		// Re-reads the set and retries compareAndSet until no other writer changed it in between,
		// so concurrent calls never lose an add or remove. Adding a kind already present or
		// removing one that is absent leaves an equal set.
		do {
			flow = (MutableStateFlow) this.updatingKinds;
			value = flow.getValue();
			kinds = (Set) value;
		} while (!flow.compareAndSet(value, active ? SetsKt.plus(kinds, kind) : SetsKt.minus(kinds, kind)));
	}

}

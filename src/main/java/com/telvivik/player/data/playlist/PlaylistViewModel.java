/*
 * Starts a playlist connection in the background and exposes its progress to observers. The
 * constructor makes a private scope from a SupervisorJob on Dispatchers.IO, so one failed child
 * coroutine does not cancel the others. progress is the shared PlaylistState flow itself, not a
 * copy. connect resets that state, marks it CONNECTING and launches
 * AccountCheckContinuationKt.checkAccount for the given playlist id. The launched work reaches the
 * repository, state holder and access manager through the getters or the static access helpers.
 */
package com.telvivik.player.data.playlist;

import com.telvivik.player.data.license.AppAccessManager;

import kotlinx.coroutines.CompletableJob;

import kotlinx.coroutines.flow.StateFlow;

import app.model.ImportProgress;
import app.model.ImportState;
import app.repository.PlaylistRepository;

/**
 * Drives the playlist repository on its own coroutine scope and exposes the
 * shared [PlaylistState] progress.
 */
public final class PlaylistViewModel {

	private final PlaylistRepository playlistRepository;
	private final PlaylistState bus;
	private final AppAccessManager appAccessManager;
	private final kotlinx.coroutines.CoroutineScope scope;
	private final StateFlow<ImportProgress> progress;
	public static final int $stable = 8;

	public PlaylistViewModel(PlaylistRepository playlistRepository, PlaylistState bus, AppAccessManager appAccessManager) {
		this.playlistRepository = playlistRepository;
		this.bus = bus;
		this.appAccessManager = appAccessManager;
		CompletableJob job = kotlinx.coroutines.SupervisorKt.SupervisorJob(null);
		kotlinx.coroutines.Dispatchers defaultDispatcher = kotlinx.coroutines.Dispatchers.INSTANCE;
		this.scope = kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(job.plus(kotlinx.coroutines.Dispatchers.getIO()));
		this.progress = bus.getState();
	}

	public final PlaylistRepository getPlaylistRepository() {
		return this.playlistRepository;
	}

	public final PlaylistState getBus() {
		return this.bus;
	}

	public final AppAccessManager getAppAccessManager() {
		return this.appAccessManager;
	}

	public static final AppAccessManager accessAppAccessManager(PlaylistViewModel viewModel) {
		return viewModel.appAccessManager;
	}

	public static final PlaylistState accessBus(PlaylistViewModel viewModel) {
		return viewModel.bus;
	}

	public static final PlaylistRepository accessPlaylistRepository(PlaylistViewModel viewModel) {
		return viewModel.playlistRepository;
	}

	public final StateFlow<ImportProgress> getProgress() {
		return this.progress;
	}

	public final void connect(long playlistId) {
		// Reset first, so channels and a message from an earlier connection don't carry into this
		// one.
		bus.reset();
		// Mask 6 keeps the channel count just reset and clears the message, so the 0 and null
		// arguments are ignored.
		PlaylistState.setState$default(bus, ImportState.CONNECTING, 0, null, 6);
		// Returns without waiting; calling connect again starts another check alongside any still
		// running.
		kotlinx.coroutines.BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (s, c) -> AccountCheckContinuationKt.checkAccount(this, playlistId, c));
	}

}

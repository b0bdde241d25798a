package com.telvivik.player.data.playlist;

import com.telvivik.player.data.license.AppAccessManager;

import W3.n0_2;

import Z3.p0_2;

import app.model.ImportState;
import repository.PlaylistRepository;

/**
 * Drives the playlist repository on its own coroutine scope and exposes the
 * shared [PlaylistState] progress.
 */
public final class PlaylistViewModel {

	private final PlaylistRepository playlistRepository;
	private final PlaylistState bus;
	private final AppAccessManager appAccessManager;
	private final W3.v_2 scope;
	private final p0_2 progress;
	public static final int $stable = 8;

	public PlaylistViewModel(PlaylistRepository playlistRepository, PlaylistState bus, AppAccessManager appAccessManager) {
		this.playlistRepository = playlistRepository;
		this.bus = bus;
		this.appAccessManager = appAccessManager;
		n0_2 job = W3.w_2.d();
		d4.d_2 defaultDispatcher = W3.D_2.a;
		// The scope carries its own job, so its launches are not tied to a caller's lifetime.
		this.scope = W3.w_2.b(M3.a_2.h0(job, d4.c_2.e));
		// The bus's flow itself is exposed, so every holder of the same PlaylistState sees the
		// same progress.
		this.progress = bus.getState();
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

	public final p0_2 getProgress() {
		return this.progress;
	}

	/**
	 * Resets first so nothing from an earlier attempt shows; mask 6 (2 | 4) keeps the just-reset
	 * progress and clears the message.
	 */
	public final void connect(long playlistId) {
		bus.reset();
		PlaylistState.setState$default(bus, ImportState.CONNECTING, 0, null, 6);
		W3.w_2.u(scope, null, 0, new AccountCheckContinuation(this, playlistId, null), 3);
	}

}

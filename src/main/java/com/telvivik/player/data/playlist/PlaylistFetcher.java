package com.telvivik.player.data.playlist;

import app.error.IptvErrorReporter;
import xtream.ServiceFactory;

/** Fetches a playlist from a server on the IO dispatcher. */
public final class PlaylistFetcher {

	private final ServiceFactory xtreamFactory;
	private final m4.z_2 okHttp;
	private final IptvErrorReporter errorLogger;
	public static final int $stable = 8;

	public PlaylistFetcher(ServiceFactory xtreamFactory, m4.z_2 okHttp, IptvErrorReporter errorLogger) {
		this.xtreamFactory = xtreamFactory;
		this.okHttp = okHttp;
		this.errorLogger = errorLogger;
	}

	public static final IptvErrorReporter accessErrorLogger(PlaylistFetcher fetcher) {
		return fetcher.errorLogger;
	}

	public static final m4.z_2 accessOkHttp(PlaylistFetcher fetcher) {
		return fetcher.okHttp;
	}

	public static final ServiceFactory accessXtreamFactory(PlaylistFetcher fetcher) {
		return fetcher.xtreamFactory;
	}

	public final Object fetchPlaylist(String serverUrl, String username, String password, D3.c_2 completion) {
		d4.d_2 defaultDispatcher = W3.D_2.a;
		// Runs the login on another dispatcher and suspends the caller until it finishes.
		return W3.w_2.D(d4.c_2.e, new XtreamLoginContinuation(serverUrl, username, this, password, null), completion);
	}

	// Trims the address, adds "http://" when no scheme is given and drops trailing slashes.
	public static final String normalizeUrl(PlaylistFetcher fetcher, String raw) {
		String url = T3.o_2.C0(raw).toString();
		// An empty or all-whitespace address comes back empty, with no scheme added.
		if (url.length() != 0) {
			if (!T3.v_2.U(url, "http://", true) && !T3.v_2.U(url, "https://", true)) {
				url = "http://".concat(url);
			}
			url = T3.o_2.E0(url, '/');
		}
		return url;
	}

}

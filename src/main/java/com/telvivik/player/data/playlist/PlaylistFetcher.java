/*
 * Fetches a playlist by running a login on the IO dispatcher and returning a ValidationResult.
 * fetchPlaylist moves the work onto Dispatchers.IO with withContext and delegates to
 * XtreamLoginContinuationKt.login, passing this fetcher. Through it, the login reaches the service
 * factory, OkHttp client and error reporter by the getters or the static access helpers.
 * normalizeUrl tidies a typed server address before use.
 */
package com.telvivik.player.data.playlist;

import app.error.IptvErrorReporter;
import com.telvivik.player.data.remote.xtream.ServiceFactory;

/** Fetches a playlist from a server on the IO dispatcher. */
public final class PlaylistFetcher {

	private final ServiceFactory xtreamFactory;
	private final okhttp3.OkHttpClient okHttp;
	private final IptvErrorReporter errorLogger;
	public static final int $stable = 8;

	public PlaylistFetcher(ServiceFactory xtreamFactory, okhttp3.OkHttpClient okHttp, IptvErrorReporter errorLogger) {
		this.xtreamFactory = xtreamFactory;
		this.okHttp = okHttp;
		this.errorLogger = errorLogger;
	}

	public final ServiceFactory getXtreamFactory() {
		return this.xtreamFactory;
	}

	public final okhttp3.OkHttpClient getOkHttp() {
		return this.okHttp;
	}

	public final IptvErrorReporter getErrorLogger() {
		return this.errorLogger;
	}

	public static final IptvErrorReporter accessErrorLogger(PlaylistFetcher fetcher) {
		return fetcher.errorLogger;
	}

	public static final okhttp3.OkHttpClient accessOkHttp(PlaylistFetcher fetcher) {
		return fetcher.okHttp;
	}

	public static final ServiceFactory accessXtreamFactory(PlaylistFetcher fetcher) {
		return fetcher.xtreamFactory;
	}

	public final Object fetchPlaylist(String serverUrl, String username, String password, kotlin.coroutines.Continuation<? super ValidationResult> completion) {
		// The caller suspends until login completes, and resumes on its own context with the
		// result.
		return kotlinx.coroutines.BuildersKt.withContext(kotlinx.coroutines.Dispatchers.getIO(), (scope, c) -> XtreamLoginContinuationKt.login(this, serverUrl, username, password, c), completion);
	}

	// Trims the address, adds "http://" when no scheme is given and drops trailing slashes.
	public static final String normalizeUrl(PlaylistFetcher fetcher, String raw) {
		String url = kotlin.text.StringsKt.trim((CharSequence) raw).toString();
		// An empty or all-blank input comes back as the empty string, with no scheme added.
		if (url.length() != 0) {
			if (!kotlin.text.StringsKt.startsWith(url, "http://", true) && !kotlin.text.StringsKt.startsWith(url, "https://", true)) {
				url = "http://".concat(url);
			}
			url = kotlin.text.StringsKt.trimEnd(url, new char[]{'/'});
		}
		return url;
	}

}

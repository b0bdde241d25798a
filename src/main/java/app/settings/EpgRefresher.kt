/*
 * Refreshes a playlist's programme guide: it picks the guide URL by playlist type, stops with a
 * message when there is none, then asks the profile source to refresh and reports the result
 * through the view model's event channel.
 */
package app.settings

import app.error.ErrorRedactor
import app.error.IptvErrors
import app.error.reportError
import com.telvivik.player.data.remote.xtream.EpgUrlBuilder

internal suspend fun refreshEpg(vm: SettingsViewModel, playlist: app.model.Playlist) {
    vm.eventChannel.tryEmit("Refreshing guide\u2026")
    val url = when (playlist.type) {
        // EpgUrlBuilder trims a trailing '/' of the server URL, so no double slash comes before xmltv.php.
        app.model.PlaylistSource.XTREAM ->
            EpgUrlBuilder(playlist.url, playlist.username.orEmpty(), playlist.password.orEmpty()).primaryUrl()
        else -> playlist.epgUrl.orEmpty()
    }
    // A non-Xtream playlist without an epgUrl gets an empty string, so it stops here before any
    // refresh.
    if (url.isBlank()) {
        vm.eventChannel.tryEmit("No EPG source for this playlist")
        return
    }
    // Only errors that IptvErrors recognises are reported, with the server URL passed through
    // redactSecrets; the failure message is emitted either way.
    runCatching {
        vm.profileSource.refreshEpg(playlist.id, url)
    }.onSuccess {
        vm.eventChannel.tryEmit("Guide updated")
        vm.refreshActiveProfile()
    }.onFailure { error ->
        IptvErrors.fromThrowable(error)?.let { e ->
            vm.errorReporter.reportError(e, "EPG refresh", ErrorRedactor.redactSecrets(playlist.url), playlist.id, playlist.name)
        }
        vm.eventChannel.tryEmit("EPG refresh failed")
    }
}

package app.settings

import app.error.ErrorRedactor
import app.error.IptvErrors
import app.error.reportError
import java.net.URLEncoder

internal suspend fun refreshEpg(vm: SettingsViewModel, playlist: app.model.Playlist) {
    vm.eventChannel.tryEmit("Refreshing guide\u2026")
    // Xtream playlists build the guide URL from the server address and credentials; every other
    // type uses its stored EPG URL.
    val url = when (playlist.type) {
        // trimEnd avoids a double slash before xmltv.php when the server URL ends with '/'.
        app.model.PlaylistSource.XTREAM ->
            "${playlist.url.trimEnd('/')}/xmltv.php?username=${URLEncoder.encode(playlist.username.orEmpty(), "UTF-8")}&password=${URLEncoder.encode(playlist.password.orEmpty(), "UTF-8")}"
        else -> playlist.epgUrl.orEmpty()
    }
    // A blank URL means there is no source, so no request is made.
    if (url.isBlank()) {
        vm.eventChannel.tryEmit("No EPG source for this playlist")
        return
    }
    runCatching {
        vm.profileSource.refreshEpg(playlist.id, url)
    }.onSuccess {
        vm.eventChannel.tryEmit("Guide updated")
        vm.refreshActiveProfile()
    }.onFailure { error ->
        IptvErrors.fromThrowable(error)?.let { e ->
            vm.errorReporter.reportError(e, "EPG refresh", ErrorRedactor.redactSecrets(playlist.url), playlist.id, playlist.name)
        }
        // Emitted on every failure, even when fromThrowable returns null and nothing is reported.
        vm.eventChannel.tryEmit("EPG refresh failed")
    }
}

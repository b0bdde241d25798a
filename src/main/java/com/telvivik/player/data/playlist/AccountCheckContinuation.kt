package com.telvivik.player.data.playlist

internal suspend fun PlaylistViewModel.checkAccount(pid: Long) {
    // Refreshes the playlist and reports the outcome on the bus.
    when (val r = playlistRepository.refreshPlaylist(pid)) {
        is FetchResult.Success -> {
            bus.setState(ImportState.DONE, r.value)
            // A failing license check is ignored so it cannot undo the DONE state already
            // reported.
            runCatching { appAccessManager.checkLicense() }
        }
        is FetchResult.AccountProblem ->
            bus.setState(ImportState.ERROR, message = "Account ${r.info.status.name.lowercase()}")
        is FetchResult.Error -> bus.setState(ImportState.ERROR, message = r.message)
    }
}

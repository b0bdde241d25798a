/*
 * Maps the outcome of one playlist refresh onto the bus: DONE with the channel count, or ERROR
 * with a message.
 */
package com.telvivik.player.data.playlist

import app.model.AccountProblemResult
import app.model.ErrorResult
import app.model.ImportState
import app.model.SuccessResult

internal suspend fun PlaylistViewModel.checkAccount(pid: Long) {
    // Refreshes the playlist and reports the outcome on the bus.
    when (val r = playlistRepository.refreshPlaylist(pid)) {
        is SuccessResult -> {
            bus.setState(ImportState.DONE, r.channelCount)
            // Runs after DONE is set, and any failure here is discarded, so the reported state
            // stays DONE.
            runCatching { appAccessManager.refreshLicense() }
        }
        is AccountProblemResult ->
            bus.setState(ImportState.ERROR, message = "Account ${r.account.status.name.lowercase()}")
        is ErrorResult -> bus.setState(ImportState.ERROR, message = r.message)
    }
}

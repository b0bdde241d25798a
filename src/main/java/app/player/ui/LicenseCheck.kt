/*
 * Decides whether playback may continue. The user's playlist id is derived and passed to
 * config.checkAccess. If access is denied, a non-retryable license error offering logout or close
 * is reported, playback stops and the function returns. Otherwise any account error stored for
 * that id is reported.
 */
package app.player.ui

import app.error.ErrorAction
import app.error.IptvUserError

suspend fun licenseCheck(viewModel: PlayerViewModel) {
    val currentPlaylistId = viewModel.userId.substringBefore(':').toLongOrNull()
    // Only the part of userId before the first colon is parsed, so "42:abc" gives 42, while a
    // missing or non-numeric prefix falls back to 0.
    val proxyPlaylistId = if (currentPlaylistId != null) currentPlaylistId else 0L
    val hasAccess = viewModel.config.checkAccess(proxyPlaylistId)

    if (!hasAccess) {
        val message = "Your Example Stream account is no longer active. To continue using external IPTV playlists, please activate this device or renew your Example Stream account."
        val techDetails = "App access lost — no valid Example Stream account and no active trial/license."
        val accountError = IptvUserError(
            code = 465,
            title = "License Required",
            message = message,
            technicalMessage = techDetails,
            actions = listOf(ErrorAction.LOGOUT, ErrorAction.CLOSE),
            severity = 3,
            retryAllowed = false
        )
        viewModel.playerController.reportError(accountError)
        // Nothing plays without access: the stream started before the check stops here.
        viewModel.stopPlayback()
        return
    }

    // Reached only with access granted, so a stored account error is shown without stopping
    // playback.
    val error = viewModel.account.getErrorFor(proxyPlaylistId)
    if (error != null) {
        viewModel.playerController.reportError(error)
    }
}

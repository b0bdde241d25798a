package app.player.ui

import app.error.ErrorAction
import app.error.IptvUserError

suspend fun licenseCheck(viewModel: PlayerViewModel) {
    // A userId result that is not numeric gives null, and 0 is then used as the playlist id.
    val currentPlaylistId = T3.o_2.y0(viewModel.userId, ':').toLongOrNull()
    val proxyPlaylistId = if (currentPlaylistId != null) currentPlaylistId else 0L
    val hasAccess = viewModel.config.checkAccess(proxyPlaylistId)

    // Without access only the license error is reported, and the account error check below is
    // skipped.
    if (!hasAccess) {
        val message = "Your Example Stream account is no longer active. To continue using external IPTV playlists, please activate this device or renew your Example Stream account."
        val techDetails = "App access lost — no valid Example Stream account and no active trial/license."
        val accountError = IptvUserError(
            errorCode = 465,
            errorTitle = "License Required",
            userMessage = message,
            technicalMessage = techDetails,
            availableActions = y3.m_2.v(arrayOf(ErrorAction.LOGOUT, ErrorAction.CLOSE)),
            severity = 3,
            isTransient = false
        )
        viewModel.playerController.reportError(accountError)
        return
    }

    // Reached only with access. A null error reports nothing.
    val error = viewModel.account.getErrorFor(proxyPlaylistId)
    if (error != null) {
        viewModel.playerController.reportError(error)
    }
}

package app.pairing

/**
 * Returns whatever addOrUpdatePlaylist returns and does nothing else.
 */
suspend fun resetPairingJob(service: QrSetupViewModel, params: QrSubmission) =
    service.addOrUpdatePlaylist(params)

package app.pairing

/**
 * Returns whatever addPlaylist returns and does nothing else.
 */
suspend fun resetPairingJob(service: QrSetupViewModel, params: QrSubmission) =
    service.addPlaylist(params)

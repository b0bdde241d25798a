/*
 * Forwards the submission to the service's processSubmission, returning Unit.
 */
package app.pairing

suspend fun awaitPairingJob(service: QrSetupViewModel, params: QrSubmission): Unit {
    service.processSubmission(params)
}

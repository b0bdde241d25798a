package app.pairing

import kotlinx.coroutines.delay

/**
 * Once-a-second countdown (up to 600 seconds) feeding [QrLoginUi.secondsLeft].
 * It stops early once the phone is validating or has succeeded. On expiry it
 * stops the server and moves to EXPIRED if the state is still READY,
 * PHONE_VIEWING or FAILED.
 */
suspend fun countdownJob(sessionId: Int, service: QrSetupViewModel) {
    var qrExpirySeconds = 600
    // A newer session changes generation, which stops this countdown from writing state.
    while (qrExpirySeconds > 0 && sessionId == service.generation) {
        delay(1_000)
        val current = service.mutableState.value
        if (current.state == LoginStatus.VALIDATING || current.state == LoginStatus.SUCCESS) return
        // The pre-decrement after the first delay makes secondsLeft start at 599 and end at 0.
        service.mutableState.value = current.copy(secondsLeft = --qrExpirySeconds)
    }
    // Only the current session expires, since the loop may have ended on a generation change.
    if (sessionId == service.generation) {
        val current = service.mutableState.value
        val expirable = current.state == LoginStatus.READY ||
            current.state == LoginStatus.PHONE_VIEWING ||
            current.state == LoginStatus.FAILED
        // VALIDATING and SUCCESS already returned above, and any other state is left untouched.
        if (expirable) {
            service.stopServer()
            service.mutableState.value = service.mutableState.value.copy(state = LoginStatus.EXPIRED, secondsLeft = 0)
        }
    }
}

package com.telvivik.player.data.crash

/**
 * Loads the device id from the license data and keeps it for later reports.
 */
suspend fun CrashReporter.captureDiagnostic() {
    // If reading the id throws, setDeviceId is never called.
    runCatching {
        val id = deviceIdProvider.getDeviceId()
        setDeviceId(id)
    }
}

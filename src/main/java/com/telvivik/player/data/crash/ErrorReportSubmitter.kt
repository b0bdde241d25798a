package com.telvivik.player.data.crash

import app.error.ErrorRedactor

/**
 * Writes a non-fatal report with the redacted message cut to 1000 characters,
 * then calls [CrashReporter.scheduleUpload].
 */
fun CrashReporter.captureError(
    errorType: String,
    message: String,
    location: String
) {
    runCatching { writeReport(errorType, ErrorRedactor.redactSecrets(message).take(1000), location, "", false) }
    // Still called when writing the report throws, since that failure is swallowed above.
    uploadPendingReports()
}

package com.telvivik.player.data.crash

import kotlinx.serialization.Serializable

/**
 * Crash report as it is queued on disk and sent to the backend.
 */
@Serializable
data class CrashReportDto(
    val deviceId: String,
    val deviceName: String,
    val appVersion: String,
    val versionCode: Int,
    val buildType: String,
    val screen: String,
    val errorType: String,
    val message: String,
    val location: String,
    val stackTrace: String,
    val isFatal: Boolean,
    val occurredAt: Long
) {
    /** Fills in the app's fixed version and build values. */
    constructor(
        deviceId: String,
        deviceName: String,
        screen: String,
        errorType: String,
        message: String,
        location: String,
        stackTrace: String,
        isFatal: Boolean,
        occurredAt: Long
    ) : this(
        deviceId,
        deviceName,
        "1.2.0",
        3,
        "release",
        screen,
        errorType,
        message,
        location,
        stackTrace,
        isFatal,
        occurredAt
    )
}

package app.announcements

/**
 * Represents the current device/user state used to evaluate targeting rules.
 */
data class AnnouncementTargetState(
    val deviceId: String,
    val appVersion: String = "1.2.0",
    val versionCode: Int = 3,
    val deviceModel: String,
    val accessType: String,
    val hasValidTelviVikAccount: Boolean,
    val hasExternalPlaylist: Boolean,
    val licenseStatus: String,
    val trialStatus: String,
)

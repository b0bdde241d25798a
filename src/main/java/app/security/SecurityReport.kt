package app.security

/** What IntegrityChecker.runChecks found; severity 1 (clean or emulator only) to 4. */
data class SecurityReport(
    val severity: Int,
    val flags: List<SecurityFlag>,
) {
    /** The integrity level sent with licence checks. */
    val fingerprint: String
        get() = when (severity) {
            4 -> "CRITICAL"
            3 -> "HIGH"
            2 -> "MEDIUM"
            else -> "LOW"
        }

    /** Anything above the lowest tier limits access. */
    val isCompromised: Boolean get() = severity >= 2

    companion object {
        val CLEAN = SecurityReport(1, emptyList())
    }
}

enum class SecurityFlag {
    SIGNATURE_MISMATCH,
    PACKAGE_MISMATCH,
    DEBUGGABLE_RELEASE,
    DEBUGGER_ATTACHED,
    HOOK_FRAMEWORK,
    ROOT_ENVIRONMENT,
    EMULATOR,
}

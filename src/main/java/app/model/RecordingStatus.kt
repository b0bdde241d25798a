package app.model

/** State of a recording row; stored by name in recordings.status. */
enum class RecordingStatus {
    SCHEDULED,
    PREPARING,
    RECORDING,
    PAUSED,
    COMPLETED,
    FAILED,
    CANCELLED,
    MISSED,
    NEEDS_RELINK,
}

package app.model

/**
 * Snapshot of import progress: the current step, the channel count so far and an optional error.
 */
data class ImportProgress(
    val step: ImportState = ImportState.IDLE,
    val channels: Int = 0,
    val error: String? = null,
)

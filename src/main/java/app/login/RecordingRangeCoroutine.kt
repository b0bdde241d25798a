/*
 * Passes both values to updateRecordingSchedule and discards any exception.
 */
package app.login

suspend fun updateRecordingRange(controller: PlayerViewModel, positionMs: Long, durationMs: Long) {
    runCatching {
        controller.dataSource.updateRecordingSchedule(positionMs, durationMs)
    }
}

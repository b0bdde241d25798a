/*
 * Models one recording: its channel, title, start and stop in epoch seconds, padding, output file,
 * size, status, resume point and error reason. New entries come from the companion invoke, which
 * fills id 0, a null file path, zero size, zero resume position and no error. Persisted rows use
 * the primary constructor with every field given.
 */
package app.model

data class Recording(
    val id: Long,
    val channelUid: String,
    val channelName: String,
    val title: String,
    val startEpochSec: Long,
    val stopEpochSec: Long,
    val filePath: String?,
    val status: RecordingStatus,
    val sizeBytes: Long,
    val streamUrl: String?,
    val logoUrl: String?,
    val type: RecordingMode,
    val epgProgramId: String?,
    val prePaddingSec: Int,
    val postPaddingSec: Int,
    val resumePositionMs: Long,
    val errorReason: String?,
) {
    /**
     * PREPARING counts as active along with RECORDING, so a capture still setting up is treated as
     * in progress; every other status gives false.
     */
    fun isRecordingActive(): Boolean =
        status == RecordingStatus.RECORDING || status == RecordingStatus.PREPARING

    /**
     * Because invoke is an operator, Recording(channelUid, ...) with these arguments runs it;
     * epgProgramId and both paddings may be omitted and default to null and 0.
     */
    companion object {
        /** Convenience constructor for a new un-persisted recording (id = 0). */
        operator fun invoke(
            channelUid: String,
            channelName: String,
            title: String,
            startEpochSec: Long,
            stopEpochSec: Long,
            status: RecordingStatus,
            streamUrl: String?,
            logoUrl: String?,
            type: RecordingMode,
            epgProgramId: String? = null,
            prePaddingSec: Int = 0,
            postPaddingSec: Int = 0,
        ): Recording = Recording(
            id = 0,
            channelUid = channelUid,
            channelName = channelName,
            title = title,
            startEpochSec = startEpochSec,
            stopEpochSec = stopEpochSec,
            filePath = null,
            status = status,
            sizeBytes = 0,
            streamUrl = streamUrl,
            logoUrl = logoUrl,
            type = type,
            epgProgramId = epgProgramId,
            prePaddingSec = prePaddingSec,
            postPaddingSec = postPaddingSec,
            resumePositionMs = 0L,
            errorReason = null,
        )
    }
}

/*
 * Maps one recording row to the recordings table; the two indices serve lookups filtered by status
 * or ordered by start time.
 */
package com.telvivik.player.data.local.entity

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * A recording or a scheduled recording. status and recordingType hold RecordingStatus and
 * RecordingMode names.
 */
@Entity(
    tableName = "recordings",
    indices = [
        Index(value = ["status"]),
        Index(value = ["startEpochSec"]),
    ],
)
/**
 * Units differ: start, stop and both paddings are seconds, resumePositionMs is milliseconds, and
 * sizeBytes starts at 0.
 */
data class RecordingEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val channelUid: String,
    val channelName: String,
    val title: String,
    val startEpochSec: Long,
    val stopEpochSec: Long,
    val filePath: String? = null,
    val status: String,
    val sizeBytes: Long = 0,
    val streamUrl: String? = null,
    val logoUrl: String? = null,
    val recordingType: String,
    val epgProgramId: String? = null,
    val prePaddingSec: Int = 0,
    val postPaddingSec: Int = 0,
    val resumePositionMs: Long = 0,
    val errorReason: String? = null,
)

package com.telvivik.player.data.playlist.edit

/** Snapshot of a playlist's favorites, hidden channels and scheduled recordings, captured before a refresh. */
data class PlaylistUserSnapshot(
    val favorites: List<SnapshotChannel>,
    val hidden: List<SnapshotChannel>,
    val scheduledRecordings: List<SnapshotSchedule>,
)

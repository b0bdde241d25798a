/*
 * Holds the id, channel and title of one scheduled recording for a snapshot.
 */
package com.telvivik.player.data.playlist.edit

data class SnapshotSchedule(
    val id: Long,
    val channelUid: String,
    val channelName: String,
    val title: String,
)

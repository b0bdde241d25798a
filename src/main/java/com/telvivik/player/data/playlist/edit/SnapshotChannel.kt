/*
 * Holds the identifying fields of one channel, copied into a playlist snapshot.
 */
package com.telvivik.player.data.playlist.edit

data class SnapshotChannel(
    val uid: String,
    val streamId: String,
    val kind: String,
    val name: String,
    val categoryName: String?,
    val epgChannelId: String?,
)

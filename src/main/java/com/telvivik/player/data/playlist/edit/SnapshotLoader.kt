/*
 * Gathers a user's own data for one playlist: favorite channels, hidden channels and scheduled
 * recordings on that playlist's channels. Channel rows are copied into SnapshotChannel and
 * recordings into SnapshotSchedule. All three lists are then bundled into one
 * PlaylistUserSnapshot.
 */
package com.telvivik.player.data.playlist.edit

import com.telvivik.player.data.local.dao.ChannelDao
import com.telvivik.player.data.local.dao.RecordingDao

class SnapshotLoader(
    private val channelDao: ChannelDao,
    private val recordingDao: RecordingDao,
) {

    suspend fun loadSnapshot(playlistId: Long): PlaylistUserSnapshot {
        val favorites = channelDao.getFavoriteChannels(playlistId).map { c ->
            SnapshotChannel(
                uid = c.uid,
                streamId = c.streamId,
                kind = c.kind,
                name = c.name,
                categoryName = c.categoryName,
                epgChannelId = c.epgChannelId,
            )
        }
        // Copies the same fields as for favorites, this time for hidden channels.
        val hidden = channelDao.getHiddenChannels(playlistId).map { c ->
            SnapshotChannel(
                uid = c.uid,
                streamId = c.streamId,
                kind = c.kind,
                name = c.name,
                categoryName = c.categoryName,
                epgChannelId = c.epgChannelId,
            )
        }
        // Channel uids of this playlist start with "<playlistId>:"
        val prefix = "$playlistId:"
        // Keeps only recordings with status "SCHEDULED" on this playlist. With playlistId 7, the
        // prefix "7:" keeps "7:abc" but not "17:abc", because the colon marks where the id ends.
        val schedules = recordingDao.getScheduledRecordings()
            .filter { it.channelUid.startsWith(prefix) && it.status == "SCHEDULED" }
            .map { r ->
                SnapshotSchedule(
                    id = r.id,
                    channelUid = r.channelUid,
                    channelName = r.channelName,
                    title = r.title,
                )
            }
        return PlaylistUserSnapshot(favorites, hidden, schedules)
    }
}

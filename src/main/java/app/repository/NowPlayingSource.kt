package app.repository

import app.model.Program

/** Guide data of the stored playlists (what is on now and next); implemented by EpgRepository. */
interface NowPlayingSource {
    suspend fun getProgramsForChannel(channelId: Long, type: String, from: Long): List<Program>
    suspend fun getCurrentProgram(channelId: Long, type: String, now: Long): Program?
    /** Replaces the stored programmes of [playlistId] with the guide at [epgUrl]. */
    suspend fun refreshEpg(playlistId: Long, epgUrl: String)
}

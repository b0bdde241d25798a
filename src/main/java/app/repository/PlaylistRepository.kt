/*
 * Declares the playlist store. Suspend functions read or change playlists by id once. The observe
 * functions return flows for callers to collect.
 */
package app.repository

import app.model.LoginResult
import app.model.Playlist
import kotlinx.coroutines.flow.Flow

/** The stored playlists; implemented by PlaylistRepositoryImpl. */
interface PlaylistRepository {
    suspend fun savePlaylist(playlist: Playlist): Long
    suspend fun getPlaylistCount(): Int
    suspend fun getPlaylist(id: Long): Playlist?
    /** The active playlist (the lowest id among active ones), or null. */
    fun observePlaylists(): Flow<Playlist?>
    fun observePlaylistSummaries(): Flow<List<Playlist>>
    fun observePlaylistDetails(): Flow<List<Playlist>>
    fun observePlaylistCount(): Flow<List<Long>>
    /**
     * Re-fetches the playlist with this id and returns the login outcome as a LoginResult.
     */
    suspend fun refreshPlaylist(id: Long): LoginResult
    suspend fun importPlaylistData(id: Long, kind: String)
    suspend fun deletePlaylist(id: Long)
    suspend fun getActivePlaylistCount(): Int
    suspend fun setActivePlaylist(id: Long)
    suspend fun setPlaylistEnabled(id: Long, enabled: Boolean)
    suspend fun updatePlaylistDetails(playlist: Playlist)
}

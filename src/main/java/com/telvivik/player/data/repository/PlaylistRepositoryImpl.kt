/*
 * Implements the playlist repository over the playlist dao and importer. Reads and writes convert
 * between Playlist models and entities with toPlaylist and toPlaylistEntity. The observe methods
 * wrap the dao's flows in transform classes and cast the result to the declared flow type.
 * Refresh, import and delete also go through the importer.
 */
package com.telvivik.player.data.repository

import com.telvivik.player.data.local.dao.PlaylistDao
import com.telvivik.player.data.playlist.PlaylistImporter
import com.telvivik.player.data.playlist.refreshKind
import app.repository.PlaylistRepository
import kotlinx.coroutines.flow.Flow
import app.common.toPlaylist
import app.common.toPlaylistEntity
import app.model.ErrorResult
import app.model.LoginResult
import app.model.Playlist

class PlaylistRepositoryImpl(
    private val playlistDao: PlaylistDao,
    private val importer: PlaylistImporter
) : PlaylistRepository {

    /**
     * Returns whatever id the dao's insert reports for the converted entity.
     */
    override suspend fun savePlaylist(playlist: Playlist): Long {
        val entity = playlist.toPlaylistEntity()
        return playlistDao.insert(entity)
    }

    override suspend fun getPlaylistCount(): Int {
        return playlistDao.getPlaylistCount()
    }

    override suspend fun getPlaylist(id: Long): Playlist? {
        // Null when the dao has no row for the id.
        return playlistDao.getById(id)?.toPlaylist()
    }

    override fun observePlaylists(): Flow<Playlist?> {
        return ProgramLoaderFlowTransform(playlistDao.observeActive()) as Flow<Playlist?>
    }

    override fun observePlaylistSummaries(): Flow<List<Playlist>> {
        return ProgramBatchFlowTransform(playlistDao.observeAll()) as Flow<List<Playlist>>
    }

    override fun observePlaylistDetails(): Flow<List<Playlist>> {
        return ChannelBatchFlowTransform(playlistDao.observeActivePlaylists()) as Flow<List<Playlist>>
    }

    override fun observePlaylistCount(): Flow<List<Long>> {
        // Emits the dao's list of active playlist ids unchanged, not a single count.
        return playlistDao.observeActiveIds()
    }

    /**
     * An unknown id returns an ErrorResult instead of throwing. Otherwise the importer's result
     * is returned as is.
     */
    override suspend fun refreshPlaylist(id: Long): LoginResult {
        val entity = playlistDao.getById(id)
            ?: return ErrorResult("Playlist not found")
        val playlist = entity.toPlaylist()
        return importer.importPlaylist(playlist)
    }

    override suspend fun importPlaylistData(id: Long, kind: String) {
        // An unknown id does nothing and raises no error; for id 7 and kind "live" the last
        // argument is "7/live".
        playlistDao.getById(id)?.toPlaylist()?.let { playlist ->
            importer.refreshKind(kind, playlist, id, "$id/$kind")
        }
    }

    override suspend fun deletePlaylist(id: Long) {
        // Importer jobs for the playlist are cancelled before its row is deleted, so no job for
        // this id is left running after the row is gone.
        importer.cancelPlaylistJobs(id)
        playlistDao.delete(id)
    }

    override suspend fun getActivePlaylistCount(): Int {
        return playlistDao.getActiveCount()
    }

    override suspend fun setActivePlaylist(id: Long) {
        // Which other playlists stop being active is left entirely to the dao.
        playlistDao.setActive(id)
    }

    override suspend fun setPlaylistEnabled(id: Long, enabled: Boolean) {
        playlistDao.setEnabled(id, enabled)
    }

    override suspend fun updatePlaylistDetails(playlist: Playlist) {
        val entity = playlist.toPlaylistEntity()
        playlistDao.update(entity)
    }
}

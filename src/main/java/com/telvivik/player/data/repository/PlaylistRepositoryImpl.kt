package com.telvivik.player.data.repository

import com.telvivik.player.data.local.dao.EmptyDao2
import com.telvivik.player.data.playlist.PlaylistImporter
import domain.PlaylistRepository
import app.error.ErrorFlowAdapter
import mapper.toPlaylist
import mapper.toPlaylistEntity
import app.model.ErrorResult
import app.model.Playlist

class PlaylistRepositoryImpl(
    private val playlistDao: EmptyDao2,
    private val importer: PlaylistImporter
) : PlaylistRepository {

    /**
     * The entity is built from the whole Playlist, and the Long from insert is returned unchanged.
     */
    override suspend fun savePlaylist(playlist: Playlist): Long {
        val entity = playlist.toPlaylistEntity()
        return playlistDao.insert(entity)
    }

    override suspend fun getPlaylistCount(): Int {
        return playlistDao.getPlaylistCount()
    }

    override suspend fun getPlaylist(id: Long): Playlist? {
        // Returns null when no row has this id.
        return playlistDao.getById(id)?.toPlaylist()
    }

    override fun observePlaylists(): ProgramLoaderFlowTransform {
        return ProgramLoaderFlowTransform(playlistDao.observeActive())
    }

    override fun observePlaylistSummaries(): ProgramBatchFlowTransform {
        return ProgramBatchFlowTransform(playlistDao.observeAll())
    }

    override fun observePlaylistDetails(): ChannelBatchFlowTransform {
        return ChannelBatchFlowTransform(playlistDao.observeActivePlaylists())
    }

    override fun observePlaylistCount(): ErrorFlowAdapter {
        return playlistDao.observeActiveIds()
    }

    /**
     * An unknown id returns ErrorResult.Error instead of throwing. Otherwise the importer's result
     * is returned as is.
     */
    override suspend fun refreshPlaylist(id: Long): ErrorResult {
        val entity = playlistDao.getById(id)
            ?: return ErrorResult.Error("Playlist not found")
        val playlist = entity.toPlaylist()
        return importer.importPlaylist(playlist)
    }

    override suspend fun importPlaylistData(id: Long, kind: String) {
        // An unknown id does nothing, and no background fill is scheduled.
        playlistDao.getById(id)?.toPlaylist()?.let { playlist ->
            importer.scheduleBgFill(playlist, kind)
        }
    }

    override suspend fun deletePlaylist(id: Long) {
        // The importer's jobs for this id are cancelled first. The row is deleted only after that
        // call returns.
        importer.cancelPlaylistJobs(id)
        playlistDao.deleteById(id)
    }

    override suspend fun getActivePlaylistCount(): Int {
        return playlistDao.getActiveCount()
    }

    override suspend fun clearPlaylistItems(id: Long) {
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

package com.telvivik.player.data.playlist

/** Applies favorite and hidden channel flags and locked and favorite categories to an imported playlist, in chunks of 900. */
class FavoritesSync(
    private val importer: PlaylistImporter,
    private val favorites: List<String>,
    private val hidden: List<String>,
    private val locked: List<Pair<String, String>>,
    private val favCategories: List<Pair<String, String>>,
) {
    /** Writes the stored flags and categories for the playlist with the given id. */
    suspend fun syncPreferences(playlistId: Long) {
        // Chunks of 900 keep each DAO call's list bounded. An empty list makes no call.
        favorites.chunked(900).forEach { importer.channelDao.setFavoritesByIds(it) }
        hidden.chunked(900).forEach { importer.channelDao.updateByUids(it) }
        // Names are grouped by the pair's first value, so each call passes one type with its
        // names.
        locked.groupBy({ it.first }, { it.second }).forEach { (type, names) ->
            names.chunked(900).forEach { importer.categoryDao.setLockedCategories(playlistId, type, it) }
        }
        favCategories.groupBy({ it.first }, { it.second }).forEach { (type, names) ->
            names.chunked(900).forEach { importer.categoryDao.setFavoriteCategories(playlistId, type, it) }
        }
    }
}

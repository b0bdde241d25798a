/*
 * Shared Room statement that deletes every row of movie_metadata; it takes no bind arguments, and
 * the compiled statement is reused across calls.
 */
package com.telvivik.player.data.local.dao;

import com.telvivik.player.data.local.TelviVikDatabase_Impl;

public final class DeleteAllMovieMetadataStatement extends androidx.room.SharedSQLiteStatement {
    final MovieMetadataRoomDao dao;

    public DeleteAllMovieMetadataStatement(MovieMetadataRoomDao movieMetadataRoomDao, TelviVikDatabase_Impl database) {
        super(database);
        this.dao = movieMetadataRoomDao;
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM movie_metadata";
    }
}

/*
 * Binds a MovieMetadataEntity into an UPDATE that rewrites all eighteen movie_metadata columns of
 * the row whose uid matches, for Room's update adapter. bind fills positions 1 to 18 in the SET
 * order with the same null handling as the insert, then places uid again at 19 for the WHERE
 * clause.
 */
package com.telvivik.player.data.local.dao;

import com.telvivik.player.data.local.TelviVikDatabase_Impl;
import com.telvivik.player.data.local.entity.MovieMetadataEntity;

public final class MovieMetadataUpdateAdapter extends androidx.room.EntityDeletionOrUpdateAdapter {
    final MovieMetadataRoomDao dao;

    public MovieMetadataUpdateAdapter(MovieMetadataRoomDao movieMetadataRoomDao, TelviVikDatabase_Impl database) {
        super(database);
        this.dao = movieMetadataRoomDao;
    }

    @Override
    public final String createQuery() {
        // Because uid is both set at 1 and matched at 19 from the same getter, this statement
        // never changes a row's key; if no row has that uid, nothing is updated.
        return "UPDATE `movie_metadata` SET `uid` = ?,`status` = ?,`fetchedAtSec` = ?,`imdbId` = ?,`title` = ?,`year` = ?,`runtimeSec` = ?,`rating` = ?,`voteCount` = ?,`genres` = ?,`plot` = ?,`posterUrl` = ?,`backdropUrl` = ?,`directors` = ?,`writers` = ?,`castNames` = ?,`countries` = ?,`languages` = ? WHERE `uid` = ?";
    }

    @Override
    public final void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object item) {
        // The untyped item must be a MovieMetadataEntity or the cast throws ClassCastException.
        MovieMetadataEntity movieMetadataEntity = (MovieMetadataEntity) item;
        // Positions follow the SET list from 1; uid, status and fetchedAtSec are bound without a
        // null check, so the entity must supply them.
        statement.bindString(1, movieMetadataEntity.getUid());
        statement.bindString(2, movieMetadataEntity.getStatus());
        statement.bindLong(3, movieMetadataEntity.getFetchedAtSec());
        if (movieMetadataEntity.getImdbId() == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, movieMetadataEntity.getImdbId());
        }
        if (movieMetadataEntity.getTitle() == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, movieMetadataEntity.getTitle());
        }
        if (movieMetadataEntity.getYear() == null) {
            statement.bindNull(6);
        } else {
            // year is widened from Integer to long, so 2010 binds as 2010L.
            statement.bindLong(6, (long) movieMetadataEntity.getYear().intValue());
        }
        if (movieMetadataEntity.getRuntimeSec() == null) {
            statement.bindNull(7);
        } else {
            statement.bindLong(7, movieMetadataEntity.getRuntimeSec().longValue());
        }
        if (movieMetadataEntity.getRating() == null) {
            statement.bindNull(8);
        } else {
            // rating is the only field bound as a double.
            statement.bindDouble(8, movieMetadataEntity.getRating().doubleValue());
        }
        if (movieMetadataEntity.getVoteCount() == null) {
            statement.bindNull(9);
        } else {
            statement.bindLong(9, movieMetadataEntity.getVoteCount().longValue());
        }
        // Each remaining text field binds NULL when absent, keeping its position either way so
        // later indices do not shift.
        if (movieMetadataEntity.getGenres() == null) {
            statement.bindNull(10);
        } else {
            statement.bindString(10, movieMetadataEntity.getGenres());
        }
        if (movieMetadataEntity.getPlot() == null) {
            statement.bindNull(11);
        } else {
            statement.bindString(11, movieMetadataEntity.getPlot());
        }
        if (movieMetadataEntity.getPosterUrl() == null) {
            statement.bindNull(12);
        } else {
            statement.bindString(12, movieMetadataEntity.getPosterUrl());
        }
        if (movieMetadataEntity.getBackdropUrl() == null) {
            statement.bindNull(13);
        } else {
            statement.bindString(13, movieMetadataEntity.getBackdropUrl());
        }
        if (movieMetadataEntity.getDirectors() == null) {
            statement.bindNull(14);
        } else {
            statement.bindString(14, movieMetadataEntity.getDirectors());
        }
        if (movieMetadataEntity.getWriters() == null) {
            statement.bindNull(15);
        } else {
            statement.bindString(15, movieMetadataEntity.getWriters());
        }
        if (movieMetadataEntity.getCastNames() == null) {
            statement.bindNull(16);
        } else {
            statement.bindString(16, movieMetadataEntity.getCastNames());
        }
        if (movieMetadataEntity.getCountries() == null) {
            statement.bindNull(17);
        } else {
            statement.bindString(17, movieMetadataEntity.getCountries());
        }
        if (movieMetadataEntity.getLanguages() == null) {
            // languages is the last SET column at 18; the WHERE key follows at 19, so adding a
            // column moves that index.
            statement.bindNull(18);
        } else {
            statement.bindString(18, movieMetadataEntity.getLanguages());
        }
        // WHERE clause key
        statement.bindString(19, movieMetadataEntity.getUid());
    }
}

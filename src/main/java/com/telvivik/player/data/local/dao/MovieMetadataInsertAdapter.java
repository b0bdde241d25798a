/*
 * Binds one MovieMetadataEntity into a plain eighteen-column INSERT for movie_metadata, used
 * through Room's insertion adapter. createQuery supplies the SQL and bind fills its placeholders
 * in column-list order, one getter per column. uid, status and fetchedAtSec are bound directly;
 * every other field is checked and written as SQL NULL when absent.
 */
package com.telvivik.player.data.local.dao;

import com.telvivik.player.data.local.TelviVikDatabase_Impl;
import com.telvivik.player.data.local.entity.MovieMetadataEntity;

public final class MovieMetadataInsertAdapter extends androidx.room.EntityInsertionAdapter {
    final MovieMetadataRoomDao dao;

    public MovieMetadataInsertAdapter(MovieMetadataRoomDao movieMetadataRoomDao, TelviVikDatabase_Impl database) {
        super(database);
        this.dao = movieMetadataRoomDao;
    }

    @Override
    public final String createQuery() {
        // With no OR clause, SQLite's default ABORT applies when a row breaks a table constraint;
        // the eighteen placeholders must stay in step with the bind positions below.
        return "INSERT INTO `movie_metadata` (`uid`,`status`,`fetchedAtSec`,`imdbId`,`title`,`year`,`runtimeSec`,`rating`,`voteCount`,`genres`,`plot`,`posterUrl`,`backdropUrl`,`directors`,`writers`,`castNames`,`countries`,`languages`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object item) {
        // Room passes the entity untyped, so anything other than a MovieMetadataEntity throws
        // ClassCastException here.
        MovieMetadataEntity movieMetadataEntity = (MovieMetadataEntity) item;
        // SQLite bind positions start at 1 and follow the INSERT column list: 1 is uid, 18 is
        // languages. uid, status and fetchedAtSec get no null check, so the entity must supply
        // them.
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
            // The Integer year is widened to long because integer bindings take long; 1999 binds
            // as 1999L.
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
            // rating is the only field bound as a floating-point value.
            statement.bindDouble(8, movieMetadataEntity.getRating().doubleValue());
        }
        if (movieMetadataEntity.getVoteCount() == null) {
            statement.bindNull(9);
        } else {
            statement.bindLong(9, movieMetadataEntity.getVoteCount().longValue());
        }
        // From here to position 18 every field is text, each with the same null-to-bindNull
        // branch.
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
            statement.bindNull(18);
        } else {
            statement.bindString(18, movieMetadataEntity.getLanguages());
        }
    }
}

package com.telvivik.player.data.local.dao;

import android.database.sqlite.SQLiteConstraintException;

import androidx.room.m_2;

import com.telvivik.player.data.local.entity.MovieMetadataEntity;

import runtime.KotlinUnit;

import java.util.concurrent.Callable;

/**
 * Writes one MovieMetadataEntity through the dao's upsertion adapter, with the whole write
 * bracketed by c() and r() on its database.
 */
public final class InsertMovieMetadataTransaction implements Callable {
    final MovieMetadataRoomDao dao;
    final MovieMetadataEntity row;

    public InsertMovieMetadataTransaction(MovieMetadataRoomDao dao, MovieMetadataEntity movieMetadataEntity) {
        this.dao = dao;
        this.row = movieMetadataEntity;
    }

    @Override
    public final Object call() {
        MovieMetadataRoomDao.getDatabase(this.dao).c();
        try {
            m_2 mUpsertionAdapter = MovieMetadataRoomDao.getUpsertionAdapter(this.dao);
            MovieMetadataEntity movieMetadataEntity = this.row;
            // Insert first; when the insert hits a constraint, update the existing row instead.
            try {
                mUpsertionAdapter.a.f(movieMetadataEntity);
            } catch (SQLiteConstraintException e) {
                // Only SQLiteConstraintException reaches the update; any other exception skips
                // x(). If m_2.a(e) throws, the update is not tried.
                m_2.a(e);
                mUpsertionAdapter.b.f(movieMetadataEntity);
            }
            // Reached only after either the insert or the update returns normally.
            MovieMetadataRoomDao.getDatabase(this.dao).x();
            return KotlinUnit.INSTANCE;
        } finally {
            MovieMetadataRoomDao.getDatabase(this.dao).r();
        }
    }
}

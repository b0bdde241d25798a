package com.telvivik.player.data.local.dao;

import android.database.sqlite.SQLiteConstraintException;

import androidx.room.m_2;

import com.telvivik.player.data.local.entity.WatchProgressEntity;

import runtime.KotlinUnit;

import java.util.concurrent.Callable;

/**
 * Writes one WatchProgressEntity through the dao's upsertion adapter, with the whole write
 * bracketed by c() and r() on its database.
 */
public final class UpsertWatchProgressTransaction implements Callable {
    final WatchProgressDaoImpl dao;
    final WatchProgressEntity progress;

    public UpsertWatchProgressTransaction(WatchProgressDaoImpl dao, WatchProgressEntity progress) {
        this.dao = dao;
        this.progress = progress;
    }

    @Override
    public final Object call() {
        WatchProgressDaoImpl.getDatabase(this.dao).c();
        try {
            m_2 mUpsertionAdapter = WatchProgressDaoImpl.getUpsertionAdapter(this.dao);
            WatchProgressEntity watchProgressEntity = this.progress;
            // Insert first; when the insert hits a constraint, update the existing row instead.
            try {
                mUpsertionAdapter.a.f(watchProgressEntity);
            } catch (SQLiteConstraintException e) {
                // Only SQLiteConstraintException reaches the update; any other exception skips
                // x(). If m_2.a(e) throws, the update is not tried.
                m_2.a(e);
                mUpsertionAdapter.b.f(watchProgressEntity);
            }
            // Reached only after either the insert or the update returns normally.
            WatchProgressDaoImpl.getDatabase(this.dao).x();
            return KotlinUnit.INSTANCE;
        } finally {
            WatchProgressDaoImpl.getDatabase(this.dao).r();
        }
    }
}

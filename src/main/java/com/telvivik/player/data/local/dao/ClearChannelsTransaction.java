package com.telvivik.player.data.local.dao;

import runtime.KotlinUnit;
import sqlite.SupportSQLiteStatement;

import java.util.concurrent.Callable;

/**
 * Runs the clear-all statement taken from MovieMetadataRoomDao inside the c()/r() bracket and
 * returns KotlinUnit.INSTANCE.
 */
public final class ClearChannelsTransaction implements Callable {
    final MovieMetadataRoomDao dao;

    public ClearChannelsTransaction(MovieMetadataRoomDao dao) {
        this.dao = dao;
    }

    @Override
    public final Object call() {
        SupportSQLiteStatement _stmt = MovieMetadataRoomDao.getClearAllStatement(this.dao).a();
        try {
            MovieMetadataRoomDao.getDatabase(this.dao).c();
            try {
                _stmt.executeUpdateDelete();
                // Reached only when executeUpdateDelete returns without throwing.
                MovieMetadataRoomDao.getDatabase(this.dao).x();
                return KotlinUnit.INSTANCE;
            } finally {
                MovieMetadataRoomDao.getDatabase(this.dao).r();
            }
        } finally {
            // d() gets the statement back even if the delete or r() throws.
            MovieMetadataRoomDao.getClearAllStatement(this.dao).d(_stmt);
        }
    }
}

package com.telvivik.player.data.local.dao;

import runtime.KotlinUnit;
import sqlite.SupportSQLiteStatement;

import java.util.concurrent.Callable;

/**
 * Runs the clear-all statement taken from WatchProgressDaoImpl inside the c()/r() bracket and
 * returns KotlinUnit.INSTANCE.
 */
public final class ClearWatchProgressTransaction implements Callable {
    final WatchProgressDaoImpl dao;

    public ClearWatchProgressTransaction(WatchProgressDaoImpl dao) {
        this.dao = dao;
    }

    @Override
    public final Object call() {
        SupportSQLiteStatement _stmt = WatchProgressDaoImpl.getClearAllStatement(this.dao).a();
        try {
            WatchProgressDaoImpl.getDatabase(this.dao).c();
            try {
                _stmt.executeUpdateDelete();
                // Reached only when executeUpdateDelete returns without throwing.
                WatchProgressDaoImpl.getDatabase(this.dao).x();
                return KotlinUnit.INSTANCE;
            } finally {
                WatchProgressDaoImpl.getDatabase(this.dao).r();
            }
        } finally {
            // d() gets the statement back even if the delete or r() throws.
            WatchProgressDaoImpl.getClearAllStatement(this.dao).d(_stmt);
        }
    }
}

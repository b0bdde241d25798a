/*
 * Upserts a list of watch-progress rows through WatchProgressDaoImpl's upsertion adapter in a
 * single transaction, so either every row is written or, if one throws, none are.
 */
package com.telvivik.player.data.local.dao;

import kotlin.Unit;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class InsertWatchProgressListTransaction implements Callable {
    final WatchProgressDaoImpl dao;
    final List rows;

    public InsertWatchProgressListTransaction(WatchProgressDaoImpl dao, java.util.List list) {
        this.dao = dao;
        // The caller's list is kept by reference, so changes made to it before call() runs change
        // what is written.
        this.rows = list;
    }

    @Override
    public final Object call() {
        WatchProgressDaoImpl.getDatabase(this.dao).beginTransaction();
        try {
            WatchProgressDaoImpl.getUpsertionAdapter(this.dao).upsert(this.rows);
            WatchProgressDaoImpl.getDatabase(this.dao).setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            WatchProgressDaoImpl.getDatabase(this.dao).endTransaction();
        }
    }
}

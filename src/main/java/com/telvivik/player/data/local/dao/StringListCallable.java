/*
 * Collects column 0 of every row of a category query into a list of strings, then closes the
 * cursor and releases the query.
 */
package com.telvivik.player.data.local.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class StringListCallable implements Callable {
    final CategoryDaoImpl dao;
    final RoomSQLiteQuery statement;

    public StringListCallable(CategoryDaoImpl categoryDaoImpl, RoomSQLiteQuery roomSqlQuery) {
        this.dao = categoryDaoImpl;
        this.statement = roomSqlQuery;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        Cursor query = CategoryDaoImpl.getDatabase(this.dao).query(this.statement, null);
        try {
            // The capacity comes from the row count; no rows give an empty list.
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                // Only column 0 is read; any further selected columns are ignored.
                arrayList.add(query.getString(0));
            }
            return arrayList;
        } finally {
            // Unlike the callables released on finalize, this one releases its query right after a
            // single run.
            query.close();
            this.statement.release();
        }
    }
}

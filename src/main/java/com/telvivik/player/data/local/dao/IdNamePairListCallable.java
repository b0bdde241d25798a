/*
 * Maps each row of a category query into a LockedCategoryKey built from column 0 as a long and
 * column 1 as a string, and returns the keys as a list.
 */
package com.telvivik.player.data.local.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class IdNamePairListCallable implements Callable {
    final CategoryDaoImpl dao;
    final RoomSQLiteQuery statement;

    public IdNamePairListCallable(CategoryDaoImpl categoryDaoImpl, RoomSQLiteQuery roomSqlQuery) {
        this.dao = categoryDaoImpl;
        this.statement = roomSqlQuery;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        Cursor query = CategoryDaoImpl.getDatabase(this.dao).query(this.statement, null);
        try {
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                // Columns are read by position, so the query must select the long first and the
                // string second.
                arrayList.add(new LockedCategoryKey(query.getLong(0), query.getString(1)));
            }
            return arrayList;
        } finally {
            // Only the cursor is closed per call; the query stays bound, so this callable can run
            // again.
            query.close();
        }
    }

    @Override
    public final void finalize() {
        // Returns the query to Room's pool when this object is garbage-collected, which is the
        // only point where it is released.
        this.statement.release();
    }
}

/*
 * Runs a prepared Room query against the category DAO's database and turns each result row into a
 * LockedCategoryKey, returning the list once the cursor is exhausted.
 */
package com.telvivik.player.data.local.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class CursorPairListCallable implements Callable<List<LockedCategoryKey>> {
    final RoomSQLiteQuery val$_statement;
    final CategoryDaoImpl this$0;

    public CursorPairListCallable(CategoryDaoImpl categoryDaoImpl, RoomSQLiteQuery query) {
        this.this$0 = categoryDaoImpl;
        this.val$_statement = query;
    }

    @Override // java.util.concurrent.Callable
    public final List<LockedCategoryKey> call() {
        // Rows are read by position, so the query must select a long in column 0 and a string in
        // column 1, in that order.
        Cursor queryResult = CategoryDaoImpl.getDatabase(this.this$0).query(this.val$_statement, null);
        try {
            // Presizing the list to the cursor's row count avoids growth while copying, and an
            // empty result yields an empty list.
            ArrayList arrayList = new ArrayList(queryResult.getCount());
            while (queryResult.moveToNext()) {
                arrayList.add(new LockedCategoryKey(queryResult.getLong(0), queryResult.getString(1)));
            }
            return arrayList;
        } finally {
            // The cursor is closed and the query released even if reading throws. Releasing hands
            // the query back to Room's pool, so each instance serves a single call.
            queryResult.close();
            this.val$_statement.release();
        }
    }
}

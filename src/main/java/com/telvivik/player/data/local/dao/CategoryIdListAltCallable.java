/*
 * Runs a prepared Room query on the category DAO's database and collects the first column of every
 * row as a list of strings, in cursor order. The cursor is closed after each run, but the query
 * goes back to Room's pool only when this object is finalized, so call() can run more than once.
 */
package com.telvivik.player.data.local.dao;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class CategoryIdListAltCallable implements Callable<List<? extends String>> {
    final CategoryDaoImpl dao;
    final androidx.room.RoomSQLiteQuery statement;

    public CategoryIdListAltCallable(CategoryDaoImpl dao, androidx.room.RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public final List<? extends String> call() {
        Cursor cursor = CategoryDaoImpl.getDatabase(this.dao).query(this.statement, null);
        try {
            ArrayList result = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                String _tmp = cursor.getString(0);
                result.add(_tmp);
            }
            List list = result;
            return list;
        } finally {
            cursor.close();
        }
    }

    @Override
    public final void finalize() {
        this.statement.release();
    }
}

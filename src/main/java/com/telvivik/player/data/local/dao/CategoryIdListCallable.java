/*
 * Runs a prepared Room query once against the category DAO's database and returns the first column
 * of each row as a list of strings, keeping cursor order.
 */
package com.telvivik.player.data.local.dao;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class CategoryIdListCallable implements Callable<List<? extends String>> {
    final CategoryDaoImpl dao;
    final androidx.room.RoomSQLiteQuery statement;

    public CategoryIdListCallable(CategoryDaoImpl dao, androidx.room.RoomSQLiteQuery statement) {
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
            // Releasing here returns the query to Room's pool straight after the first run, so
            // this callable must not be called a second time.
            this.statement.release();
        }
    }
}

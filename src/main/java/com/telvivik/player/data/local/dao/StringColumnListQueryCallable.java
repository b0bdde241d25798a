/*
 * Runs a prepared query and collects the text of the first column of each row into a list,
 * ignoring any other columns.
 */
package com.telvivik.player.data.local.dao;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class StringColumnListQueryCallable implements Callable {

    final ChannelDaoImpl dao;

    final androidx.room.RoomSQLiteQuery _statement;

    public StringColumnListQueryCallable(ChannelDaoImpl dao, androidx.room.RoomSQLiteQuery statement) {
        this.dao = dao;
        this._statement = statement;
    }

    @Override
    public final Object call() {
        final Cursor _cursor = ChannelDaoImpl.getDb(this.dao).query(this._statement, null);

        ArrayList _result;
        try {
            _result = new ArrayList(_cursor.getCount());

            while(_cursor.moveToNext()) {
                // Column 0 is read by position, so the query must put the wanted text first.
                String _item = _cursor.getString(0);
                _result.add(_item);
            }
        } finally {
            _cursor.close();
        }

        return _result;
    }

    // The statement is kept for repeated runs and released only when this callable is collected.
    @Override
    public final void finalize() {
        this._statement.release();
    }
}

/*
 * Runs a prepared query and maps each row to a DerivedCategoryRow of a uid, a nullable playlist id
 * read as text, and an integer kind. Columns are read by position 0 to 2, so the query must select
 * them in that order.
 */
package com.telvivik.player.data.local.dao;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class ChannelRefListQueryCallable implements Callable {

    final ChannelDaoImpl dao;

    final androidx.room.RoomSQLiteQuery _statement;

    public ChannelRefListQueryCallable(ChannelDaoImpl dao, androidx.room.RoomSQLiteQuery statement) {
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
                String _tmpUid = _cursor.getString(0);
                String _tmpPlaylistId;
                // A NULL in column 1 becomes a null playlist id rather than a string.
                if (_cursor.isNull(1)) {
                    _tmpPlaylistId = null;
                } else {
                    _tmpPlaylistId = _cursor.getString(1);
                }

                int _tmpKind = _cursor.getInt(2);
                DerivedCategoryRow _item = new DerivedCategoryRow(_tmpUid, _tmpPlaylistId, _tmpKind);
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

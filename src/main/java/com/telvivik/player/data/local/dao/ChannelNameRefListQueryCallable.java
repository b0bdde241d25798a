/*
 * Runs a prepared channel query on the DAO's database and turns each row into an EpgChannelRow of
 * uid, playlist id and name. Columns are read by position, so the query must select uid,
 * playlistId and name in exactly that order.
 */
package com.telvivik.player.data.local.dao;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class ChannelNameRefListQueryCallable implements Callable {

    final ChannelDaoImpl dao;

    final androidx.room.RoomSQLiteQuery _statement;

    public ChannelNameRefListQueryCallable(ChannelDaoImpl dao, androidx.room.RoomSQLiteQuery statement) {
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
                // A NULL playlist id stays null instead of becoming a string.
                if (_cursor.isNull(1)) {
                    _tmpPlaylistId = null;
                } else {
                    _tmpPlaylistId = _cursor.getString(1);
                }

                String _tmpName = _cursor.getString(2);
                EpgChannelRow _item = new EpgChannelRow(_tmpUid, _tmpPlaylistId, _tmpName);
                _result.add(_item);
            }
        } finally {
            _cursor.close();
            // Releasing here returns the query after this single run, even when reading a row
            // throws.
            this._statement.release();
        }

        return _result;
    }
}

/*
 * Runs a channel query on the DAO's database and maps every row of the full channel column set
 * into a ChannelEntity, collecting them in a list sized to the row count. Column positions are
 * looked up by name once, before the loop, so the query's column order does not matter. The cursor
 * is closed in a finally block whether mapping succeeds or throws.
 */
package com.telvivik.player.data.local.dao;

import android.database.Cursor;

import com.telvivik.player.data.local.entity.ChannelEntity;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class ChannelQueryCallable implements Callable {

    final ChannelDaoImpl dao;

    final androidx.room.F_2 _statement;

    public ChannelQueryCallable(ChannelDaoImpl dao, androidx.room.F_2 statement) {
        this.dao = dao;
        this._statement = statement;
    }

    @Override
    public final Object call() {
        final Cursor _cursor = ChannelDaoImpl.getDb(this.dao).u(this._statement, null);

        ArrayList _result;
        try {
            // Each lookup happens once per run, and its index is reused for every row.
            int _cursorIndexOfUid = m0.d_2.A(_cursor, "uid");
            int _cursorIndexOfPlaylistId = m0.d_2.A(_cursor, "playlistId");
            int _cursorIndexOfStreamId = m0.d_2.A(_cursor, "streamId");
            int _cursorIndexOfNumber = m0.d_2.A(_cursor, "number");
            int _cursorIndexOfName = m0.d_2.A(_cursor, "name");
            int _cursorIndexOfLogoUrl = m0.d_2.A(_cursor, "logoUrl");
            int _cursorIndexOfStreamUrl = m0.d_2.A(_cursor, "streamUrl");
            int _cursorIndexOfCategoryId = m0.d_2.A(_cursor, "categoryId");
            int _cursorIndexOfCategoryName = m0.d_2.A(_cursor, "categoryName");
            int _cursorIndexOfEpgChannelId = m0.d_2.A(_cursor, "epgChannelId");
            int _cursorIndexOfIsFavorite = m0.d_2.A(_cursor, "isFavorite");
            int _cursorIndexOfIsHidden = m0.d_2.A(_cursor, "isHidden");
            int _cursorIndexOfSortIndex = m0.d_2.A(_cursor, "sortIndex");
            int _cursorIndexOfKind = m0.d_2.A(_cursor, "kind");
            // Sizing to getCount avoids regrowing the list; an empty result gives an empty list,
            // never null.
            _result = new ArrayList(_cursor.getCount());

            while(_cursor.moveToNext()) {
                String _tmpUid = _cursor.getString(_cursorIndexOfUid);
                long _tmpPlaylistId = _cursor.getLong(_cursorIndexOfPlaylistId);
                String _tmpStreamId = _cursor.getString(_cursorIndexOfStreamId);
                Integer _tmpNumber;
                // number is optional: isNull keeps SQL NULL apart from 0, which getInt alone
                // cannot signal, so a missing number stays null rather than becoming channel 0.
                if (_cursor.isNull(_cursorIndexOfNumber)) {
                    _tmpNumber = null;
                } else {
                    _tmpNumber = Integer.valueOf(_cursor.getInt(_cursorIndexOfNumber));
                }

                // name, streamUrl and kind are read with no NULL check, unlike the optional
                // columns around them.
                String _tmpName = _cursor.getString(_cursorIndexOfName);
                String _tmpLogoUrl;
                if (_cursor.isNull(_cursorIndexOfLogoUrl)) {
                    _tmpLogoUrl = null;
                } else {
                    _tmpLogoUrl = _cursor.getString(_cursorIndexOfLogoUrl);
                }

                String _tmpStreamUrl = _cursor.getString(_cursorIndexOfStreamUrl);
                String _tmpCategoryId;
                if (_cursor.isNull(_cursorIndexOfCategoryId)) {
                    _tmpCategoryId = null;
                } else {
                    _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
                }

                String _tmpCategoryName;
                if (_cursor.isNull(_cursorIndexOfCategoryName)) {
                    _tmpCategoryName = null;
                } else {
                    _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
                }

                String _tmpEpgChannelId;
                if (_cursor.isNull(_cursorIndexOfEpgChannelId)) {
                    _tmpEpgChannelId = null;
                } else {
                    _tmpEpgChannelId = _cursor.getString(_cursorIndexOfEpgChannelId);
                }

                boolean _tmpIsFavorite = false;
                // Booleans are stored as integers: any nonzero value counts as true, so 1 or 2
                // both give true and only 0 gives false.
                if (_cursor.getInt(_cursorIndexOfIsFavorite) != 0) {
                    _tmpIsFavorite = true;
                }

                boolean _tmpIsHidden = false;
                if (_cursor.getInt(_cursorIndexOfIsHidden) != 0) {
                    _tmpIsHidden = true;
                }

                int _tmpSortIndex = _cursor.getInt(_cursorIndexOfSortIndex);
                String _tmpKind = _cursor.getString(_cursorIndexOfKind);
                // Arguments follow the constructor's order; several neighbouring String columns
                // share a type, so a swap would still compile but put data in the wrong field.
                ChannelEntity _item = new ChannelEntity(_tmpUid, _tmpPlaylistId, _tmpStreamId, _tmpNumber, _tmpName, _tmpLogoUrl, _tmpStreamUrl, _tmpCategoryId, _tmpCategoryName, _tmpEpgChannelId, _tmpIsFavorite, _tmpIsHidden, _tmpSortIndex, _tmpKind);
                _result.add(_item);
            }
        } finally {
            // Closing first frees the cursor even when a row fails to map.
            _cursor.close();
            this._statement.h();
        }

        return _result;
    }
}

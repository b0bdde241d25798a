/*
 * Runs a prepared recordings query on the DAO's database and maps each row into a RecordingEntity
 * holding all seventeen columns, returning them as a list in cursor order. Column positions are
 * found by name before the loop, and the nullable text columns are checked with isNull so that SQL
 * NULL becomes Java null. The cursor is closed and the query released in a finally block, so the
 * query goes back to Room's pool after this run.
 */
package com.telvivik.player.data.local.dao;

import android.database.Cursor;

import com.telvivik.player.data.local.entity.RecordingEntity;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class RecordingListQueryCallable2 implements Callable {

    final RecordingDaoImpl dao;

    final androidx.room.RoomSQLiteQuery _statement;

    public RecordingListQueryCallable2(RecordingDaoImpl dao, androidx.room.RoomSQLiteQuery statement) {
        this.dao = dao;
        this._statement = statement;
    }

    @Override
    public final Object call() {
        final Cursor _cursor = RecordingDaoImpl.getDb(this.dao).query(this._statement, null);

        ArrayList _result;
        try {
            // getColumnIndexOrThrow throws IllegalArgumentException when a column is absent, so a
            // query that omits any of these seventeen columns fails here before any row is read.
            int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfChannelUid = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "channelUid");
            int _cursorIndexOfChannelName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "channelName");
            int _cursorIndexOfTitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            int _cursorIndexOfStartEpochSec = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "startEpochSec");
            int _cursorIndexOfStopEpochSec = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "stopEpochSec");
            int _cursorIndexOfFilePath = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
            int _cursorIndexOfStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            int _cursorIndexOfSizeBytes = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sizeBytes");
            int _cursorIndexOfStreamUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "streamUrl");
            int _cursorIndexOfLogoUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "logoUrl");
            int _cursorIndexOfRecordingType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "recordingType");
            int _cursorIndexOfEpgProgramId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "epgProgramId");
            int _cursorIndexOfPrePaddingSec = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "prePaddingSec");
            int _cursorIndexOfPostPaddingSec = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "postPaddingSec");
            int _cursorIndexOfResumePositionMs = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "resumePositionMs");
            int _cursorIndexOfErrorReason = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "errorReason");
            // Sized to the row count; zero rows give an empty list.
            _result = new ArrayList(_cursor.getCount());

            while(_cursor.moveToNext()) {
                // Non-null columns are read directly; only filePath, streamUrl, logoUrl,
                // epgProgramId and errorReason are checked for NULL.
                long _tmpId = _cursor.getLong(_cursorIndexOfId);
                String _tmpChannelUid = _cursor.getString(_cursorIndexOfChannelUid);
                String _tmpChannelName = _cursor.getString(_cursorIndexOfChannelName);
                String _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                // Times are epoch seconds read as long, so values past the int range are kept
                // intact.
                long _tmpStartEpochSec = _cursor.getLong(_cursorIndexOfStartEpochSec);
                long _tmpStopEpochSec = _cursor.getLong(_cursorIndexOfStopEpochSec);
                String _tmpFilePath;
                // A NULL filePath stays null rather than becoming an empty string.
                if (_cursor.isNull(_cursorIndexOfFilePath)) {
                    _tmpFilePath = null;
                } else {
                    _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
                }

                String _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                // sizeBytes and resumePositionMs are longs, so sizes over 2 GB and positions
                // beyond about 24.8 days in milliseconds still fit.
                long _tmpSizeBytes = _cursor.getLong(_cursorIndexOfSizeBytes);
                String _tmpStreamUrl;
                if (_cursor.isNull(_cursorIndexOfStreamUrl)) {
                    _tmpStreamUrl = null;
                } else {
                    _tmpStreamUrl = _cursor.getString(_cursorIndexOfStreamUrl);
                }

                String _tmpLogoUrl;
                if (_cursor.isNull(_cursorIndexOfLogoUrl)) {
                    _tmpLogoUrl = null;
                } else {
                    _tmpLogoUrl = _cursor.getString(_cursorIndexOfLogoUrl);
                }

                String _tmpRecordingType = _cursor.getString(_cursorIndexOfRecordingType);
                String _tmpEpgProgramId;
                if (_cursor.isNull(_cursorIndexOfEpgProgramId)) {
                    _tmpEpgProgramId = null;
                } else {
                    _tmpEpgProgramId = _cursor.getString(_cursorIndexOfEpgProgramId);
                }

                int _tmpPrePaddingSec = _cursor.getInt(_cursorIndexOfPrePaddingSec);
                int _tmpPostPaddingSec = _cursor.getInt(_cursorIndexOfPostPaddingSec);
                long _tmpResumePositionMs = _cursor.getLong(_cursorIndexOfResumePositionMs);
                String _tmpErrorReason;
                if (_cursor.isNull(_cursorIndexOfErrorReason)) {
                    _tmpErrorReason = null;
                } else {
                    _tmpErrorReason = _cursor.getString(_cursorIndexOfErrorReason);
                }

                // Arguments follow the constructor's order; several neighbouring values share a
                // type, so a swap would still compile but put data in the wrong field.
                RecordingEntity _item = new RecordingEntity(_tmpId, _tmpChannelUid, _tmpChannelName, _tmpTitle, _tmpStartEpochSec, _tmpStopEpochSec, _tmpFilePath, _tmpStatus, _tmpSizeBytes, _tmpStreamUrl, _tmpLogoUrl, _tmpRecordingType, _tmpEpgProgramId, _tmpPrePaddingSec, _tmpPostPaddingSec, _tmpResumePositionMs, _tmpErrorReason);
                _result.add(_item);
            }
        } finally {
            _cursor.close();
            // Runs even when mapping throws, so the pooled query is always returned.
            this._statement.release();
        }

        return _result;
    }
}

/*
 * Fetches at most one MovieMetadataEntity for MovieMetadataRoomDao. call() runs the Room statement
 * on the DAO's database, builds an entity from the first row when there is one and returns null
 * when the result is empty. The cursor is closed and the statement released in finally, so each
 * instance runs one query, and cleanup happens even if mapping throws.
 */
package com.telvivik.player.data.local.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import com.telvivik.player.data.local.entity.MovieMetadataEntity;

import app.common.AppHelpers;

import java.util.concurrent.Callable;

public final class SingleMovieMetadataQuery implements Callable {
    final RoomSQLiteQuery statement;
    final MovieMetadataRoomDao dao;

    public SingleMovieMetadataQuery(MovieMetadataRoomDao dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public final Object call() {
        // Assigned on both branches below: an entity when there is a first row, null when there
        // are no rows.
        MovieMetadataEntity movieMetadataEntity;
        Cursor _cursor = MovieMetadataRoomDao.getDatabase(this.dao).query(this.statement, null);
        try {
            // All eighteen indices are resolved by name up front, so row values are read by
            // position and the column order in the SELECT does not matter.
            int _columnIndexUid = AppHelpers.getColumnIndexOrThrow(_cursor, "uid");
            int _columnIndexStatus = AppHelpers.getColumnIndexOrThrow(_cursor, "status");
            int _columnIndexFetchedAtSec = AppHelpers.getColumnIndexOrThrow(_cursor, "fetchedAtSec");
            int _columnIndexImdbId = AppHelpers.getColumnIndexOrThrow(_cursor, "imdbId");
            int _columnIndexTitle = AppHelpers.getColumnIndexOrThrow(_cursor, "title");
            int _columnIndexYear = AppHelpers.getColumnIndexOrThrow(_cursor, "year");
            int _columnIndexRuntimeSec = AppHelpers.getColumnIndexOrThrow(_cursor, "runtimeSec");
            int _columnIndexRating = AppHelpers.getColumnIndexOrThrow(_cursor, "rating");
            int _columnIndexVoteCount = AppHelpers.getColumnIndexOrThrow(_cursor, "voteCount");
            int _columnIndexGenres = AppHelpers.getColumnIndexOrThrow(_cursor, "genres");
            int _columnIndexPlot = AppHelpers.getColumnIndexOrThrow(_cursor, "plot");
            int _columnIndexPosterUrl = AppHelpers.getColumnIndexOrThrow(_cursor, "posterUrl");
            int _columnIndexBackdropUrl = AppHelpers.getColumnIndexOrThrow(_cursor, "backdropUrl");
            int _columnIndexDirectors = AppHelpers.getColumnIndexOrThrow(_cursor, "directors");
            int _columnIndexWriters = AppHelpers.getColumnIndexOrThrow(_cursor, "writers");
            int _columnIndexCastNames = AppHelpers.getColumnIndexOrThrow(_cursor, "castNames");
            int _columnIndexCountries = AppHelpers.getColumnIndexOrThrow(_cursor, "countries");
            int _columnIndexLanguages = AppHelpers.getColumnIndexOrThrow(_cursor, "languages");
            // Only the first row is used. With two matching rows the second is never read, and an
            // empty result goes straight to null.
            if (_cursor.moveToFirst()) {
                String _tmpUid = _cursor.getString(_columnIndexUid);
                String _tmpStatus = _cursor.getString(_columnIndexStatus);
                // uid, status and fetchedAtSec are read without an isNull check; the remaining
                // fifteen fields are nullable.
                long _tmpFetchedAtSec = _cursor.getLong(_columnIndexFetchedAtSec);
                String _tmpImdbId = _cursor.isNull(_columnIndexImdbId) ? null : _cursor.getString(_columnIndexImdbId);
                String _tmpTitle = _cursor.isNull(_columnIndexTitle) ? null : _cursor.getString(_columnIndexTitle);
                // Nullable numbers are boxed so that NULL can stay null: year NULL gives null
                // rather than 0, and runtimeSec 5400 gives Long 5400.
                Integer _tmpYear = _cursor.isNull(_columnIndexYear) ? null : Integer.valueOf(_cursor.getInt(_columnIndexYear));
                Long _tmpRuntimeSec = _cursor.isNull(_columnIndexRuntimeSec) ? null : Long.valueOf(_cursor.getLong(_columnIndexRuntimeSec));
                // rating is read as a double, so a stored 7 comes back as 7.0.
                Double _tmpRating = _cursor.isNull(_columnIndexRating) ? null : Double.valueOf(_cursor.getDouble(_columnIndexRating));
                Long _tmpVoteCount = _cursor.isNull(_columnIndexVoteCount) ? null : Long.valueOf(_cursor.getLong(_columnIndexVoteCount));
                // Fields such as genres and castNames are single string columns, passed to the
                // entity unchanged.
                String _tmpGenres = _cursor.isNull(_columnIndexGenres) ? null : _cursor.getString(_columnIndexGenres);
                String _tmpPlot = _cursor.isNull(_columnIndexPlot) ? null : _cursor.getString(_columnIndexPlot);
                String _tmpPosterUrl = _cursor.isNull(_columnIndexPosterUrl) ? null : _cursor.getString(_columnIndexPosterUrl);
                String _tmpBackdropUrl = _cursor.isNull(_columnIndexBackdropUrl) ? null : _cursor.getString(_columnIndexBackdropUrl);
                String _tmpDirectors = _cursor.isNull(_columnIndexDirectors) ? null : _cursor.getString(_columnIndexDirectors);
                String _tmpWriters = _cursor.isNull(_columnIndexWriters) ? null : _cursor.getString(_columnIndexWriters);
                String _tmpCastNames = _cursor.isNull(_columnIndexCastNames) ? null : _cursor.getString(_columnIndexCastNames);
                String _tmpCountries = _cursor.isNull(_columnIndexCountries) ? null : _cursor.getString(_columnIndexCountries);
                String _tmpLanguages = _cursor.isNull(_columnIndexLanguages) ? null : _cursor.getString(_columnIndexLanguages);
                // Arguments are positional and must follow MovieMetadataEntity's constructor
                // order: uid, status and fetchedAtSec, then the nullable fields in the order they
                // are read above.
                movieMetadataEntity = new MovieMetadataEntity(_tmpUid, _tmpStatus, _tmpFetchedAtSec, _tmpImdbId, _tmpTitle, _tmpYear, _tmpRuntimeSec, _tmpRating, _tmpVoteCount, _tmpGenres, _tmpPlot, _tmpPosterUrl, _tmpBackdropUrl, _tmpDirectors, _tmpWriters, _tmpCastNames, _tmpCountries, _tmpLanguages);
            } else {
                movieMetadataEntity = null;
            }
            return movieMetadataEntity;
        } finally {
            _cursor.close();
            // The statement is released after the cursor closes, on both the normal path and the
            // exception path.
            this.statement.release();
        }
    }
}

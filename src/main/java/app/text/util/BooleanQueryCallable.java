/*
 * Runs a Room query and returns TRUE only when the first column of the first row is non-zero. An
 * empty result or a zero yields FALSE.
 */
package app.text.util;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import java.util.concurrent.Callable;

public final class BooleanQueryCallable implements Callable {
    public final RoomSQLiteQuery statement;
    public final RoomDatabaseHolder database;

    public BooleanQueryCallable(RoomDatabaseHolder dao, RoomSQLiteQuery query) {
        this.database = dao;
        this.statement = query;
    }

    @Override
    public final Object call() {
        // The finally block closes the cursor whichever way the try is left, including when
        // moveToFirst or getInt throws.
        Cursor cursor = database.db.query(statement, null);
        Object result;
        label20: {
            label19: {
                try {
                    if(cursor.moveToFirst()) {
                        if(cursor.getInt(0) == 0) break label19;
                        break label20;
                    }
                } finally {
                    cursor.close();
                }
                result = Boolean.FALSE;
                return result;
            }
            result = Boolean.FALSE;
            return result;
        }
        result = Boolean.TRUE;
        return result;
    }

    /**
     * Releases the Room query when this callable is garbage collected, returning the statement to
     * Room's pool.
     */
    @Override
    public final void finalize() {
        statement.release();
    }
}

package framework;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import platform.CursorFactoryDelegate;
import database.CursorCallback;

/**
 * RU: `SQLiteDatabase.CursorFactory` generico construido sobre um
 * objecto arbitrario (`delegate`). A variante 0 encadeia uma
 * `CursorCallback.bindProgram` sobre o `SQLiteQuery`; as restantes
 * delegam directamente para uma `CursorFactoryDelegate`.
 */
public final class ObjectCursorFactory implements SQLiteDatabase.CursorFactory {
    public final int kind;
    public final Object delegate;

    public ObjectCursorFactory(int kind, Object delegate) {
        this.kind = kind;
        this.delegate = delegate;
    }

    @Override // android.database.sqlite.SQLiteDatabase.CursorFactory
    public final Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver masterQuery, String editTable, SQLiteQuery q) {
        // Kind 0 requires delegate to be a CursorCallback; any other kind requires a
        // CursorFactoryDelegate, or the cast fails.
        switch (kind) {
            case 0:
                ((CursorCallback) delegate).bindProgram(new ProgramBinder(q));
                // The query is handed to bindProgram before the cursor is built on it.
                return new SQLiteCursor(masterQuery, editTable, q);

            default:
                return (Cursor) ((CursorFactoryDelegate) delegate).createCursor(db, masterQuery, editTable, q);
        }
    }
}

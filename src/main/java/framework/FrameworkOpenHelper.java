/*
 * Opens a database through a FrameworkDatabase delegate that a LazyValue creates on first
 * getValue. getWritableDatabase forces that creation, while close and setWriteAheadLoggingEnabled
 * act on the delegate only when it already exists. The last write-ahead-logging request is also
 * stored in a field of this helper.
 */
package framework;

import android.content.Context;

import lambdas.LazyFactory;

import androidx.room.E_2;

import database.SqlOpenHelper;
import database.SqlWritableDb;

import core.LazyState;
import core.LazyValue;

public final class FrameworkOpenHelper implements SqlOpenHelper {
    public final Context context;
    public final String databaseName;
    public final E_2 callback;
    public final boolean noBackup;
    public final boolean readOnly;
    public final LazyValue lazyDelegate;
    public boolean writeAheadLoggingEnabled;

    public FrameworkOpenHelper(Context context, String databaseName, E_2 callback, boolean noBackup, boolean readOnly) {
        this.context = context;
        this.databaseName = databaseName;
        this.callback = callback;
        this.noBackup = noBackup;
        this.readOnly = readOnly;
        // The factory is handed this helper, and nothing is built until getValue is first called.
        this.lazyDelegate = new LazyValue(new LazyFactory(18, this));
    }

    @Override // database.SqlOpenHelper
    public final void close() {
        // so fecha se o delegate ja foi criado
        if (this.lazyDelegate.value != LazyState.UNINITIALIZED) {
            ((FrameworkDatabase) this.lazyDelegate.getValue()).close();
        }
    }

    @Override // database.SqlOpenHelper
    public final SqlWritableDb getWritableDatabase() {
        // The first call here builds the delegate; later calls reuse it.
        return ((FrameworkDatabase) this.lazyDelegate.getValue()).openDatabase(true);
    }

    @Override // database.SqlOpenHelper
    public final void setWriteAheadLoggingEnabled(boolean enabled) {
        // Reading value instead of calling getValue keeps an unopened helper from creating its
        // database just to change this setting.
        if (this.lazyDelegate.value != LazyState.UNINITIALIZED) {
            ((FrameworkDatabase) this.lazyDelegate.getValue()).setWriteAheadLoggingEnabled(enabled);
        }
        // Stored whether or not the delegate exists, so the last requested value is kept either
        // way.
        this.writeAheadLoggingEnabled = enabled;
    }
}

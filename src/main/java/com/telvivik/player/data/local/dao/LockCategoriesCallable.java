/*
 * Sets the locked flag on a list of categories within one playlist and kind. It builds an UPDATE
 * with one id placeholder per list entry, binds the playlist id, the kind and then the ids, and
 * runs the statement inside a transaction.
 */
package com.telvivik.player.data.local.dao;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class LockCategoriesCallable implements Callable<Unit> {
    final String val$kind;
    /**
     * This is the playlist whose categories are matched, so ids belonging to other playlists are
     * not touched.
     */
    final long val$pid;
    final List val$ids;
    final CategoryDaoImpl this$0;

    public LockCategoriesCallable(CategoryDaoImpl categoryDaoImpl, List list, long pid, String kind) {
        this.this$0 = categoryDaoImpl;
        this.val$ids = list;
        this.val$pid = pid;
        this.val$kind = kind;
    }

    @Override // java.util.concurrent.Callable
    public final Unit call() {
        StringBuilder sBuilder = new StringBuilder();
        sBuilder.append("UPDATE categories SET isLocked = 1 WHERE playlistId = ? AND kind = ? AND id IN (");
        // There is one placeholder per id, so two ids give "id IN (?,?)" and a full statement with
        // four parameters.
        androidx.room.util.StringUtil.appendPlaceholders(sBuilder, this.val$ids.size());
        sBuilder.append(")");
        SupportSQLiteStatement compileStatement = CategoryDaoImpl.getDatabase(this.this$0).compileStatement(sBuilder.toString());
        compileStatement.bindLong(1, this.val$pid);
        compileStatement.bindString(2, this.val$kind);
        // the id placeholders follow the playlistId and kind parameters
        Iterator it = this.val$ids.iterator();
        // For example, with ids ["a","b"], index 1 is the playlist id, index 2 the kind, index 3
        // "a" and index 4 "b".
        int i = 3;
        while (it.hasNext()) {
            compileStatement.bindString(i, (String) it.next());
            i++;
        }
        CategoryDaoImpl.getDatabase(this.this$0).beginTransaction();
        try {
            compileStatement.executeUpdateDelete();
            // The change is committed only when the update ran without throwing; otherwise
            // endTransaction rolls it back. Categories that are already locked stay locked, and
            // ids that are not found are ignored.
            CategoryDaoImpl.getDatabase(this.this$0).setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            CategoryDaoImpl.getDatabase(this.this$0).endTransaction();
        }
    }
}

/*
 * Collects column 0 of every row into a list of strings. The rows come from a cursor opened on the
 * channel DAO's database with the F_2 value stored in this callable.
 */
package com.telvivik.player.data.local.dao;

import android.database.Cursor;

import androidx.room.F_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class SingleColumnStringsQueryCallable implements Callable<List<String>> {
    final F_2 val$_statement;
    final ChannelDaoImpl this$0;

    public SingleColumnStringsQueryCallable(ChannelDaoImpl channelDaoImpl, F_2 query) {
        this.this$0 = channelDaoImpl;
        this.val$_statement = query;
    }

    @Override // java.util.concurrent.Callable
    public final List<String> call() {
        Cursor queryResult = ChannelDaoImpl.getDb(this.this$0).u(this.val$_statement, null);
        try {
            // Capacity is taken from the row count, and no rows gives an empty list.
            ArrayList arrayList = new ArrayList(queryResult.getCount());
            while (queryResult.moveToNext()) {
                // Only the first column is read, whatever else the query selects.
                arrayList.add(queryResult.getString(0));
            }
            return arrayList;
        } finally {
            // The cursor is closed before h is called on the stored value, and both steps run even
            // when reading throws.
            queryResult.close();
            this.val$_statement.h();
        }
    }
}

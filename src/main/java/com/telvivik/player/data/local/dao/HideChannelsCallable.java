/*
 * Marks a list of channels as hidden by uid. It builds an UPDATE with one placeholder per uid,
 * binds the uids in list order, and then executes the statement inside a transaction.
 */
package com.telvivik.player.data.local.dao;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class HideChannelsCallable implements Callable<Unit> {
    final List val$uids;
    final ChannelDaoImpl this$0;

    public HideChannelsCallable(ChannelDaoImpl channelDaoImpl, List list) {
        this.this$0 = channelDaoImpl;
        this.val$uids = list;
    }

    @Override // java.util.concurrent.Callable
    public final Unit call() {
        StringBuilder sBuilder = new StringBuilder();
        sBuilder.append("UPDATE channels SET isHidden = 1 WHERE uid IN (");
        // The IN list is built at call time because its length depends on the input, so three uids
        // give "uid IN (?,?,?)".
        androidx.room.util.StringUtil.appendPlaceholders(sBuilder, this.val$uids.size());
        sBuilder.append(")");
        SupportSQLiteStatement compileStatement = ChannelDaoImpl.getDb(this.this$0).compileStatement(sBuilder.toString());
        Iterator it = this.val$uids.iterator();
        // Binding indexes start at 1, so the first uid goes to index 1, and every element must be
        // a String or the cast fails.
        int i = 1;
        while (it.hasNext()) {
            compileStatement.bindString(i, (String) it.next());
            i++;
        }
        ChannelDaoImpl.getDb(this.this$0).beginTransaction();
        try {
            compileStatement.executeUpdateDelete();
            // The transaction is marked successful only when the update completed; an exception
            // leaves endTransaction to roll it back.
            ChannelDaoImpl.getDb(this.this$0).setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            ChannelDaoImpl.getDb(this.this$0).endTransaction();
        }
    }
}

package com.telvivik.player.data.local.dao;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

import runtime.Unit;
import sqlite.SqliteStatement;
import v4.ButtonComposables;

/**
 * Marks the listed channel uids as favourites. It only sets the flag, never clears it.
 */
public final class SetChannelsFavoriteCallable implements Callable<Unit> {
    final List val$uids;
    final ChannelDaoImpl this$0;

    public SetChannelsFavoriteCallable(ChannelDaoImpl channelDaoImpl, List list) {
        this.this$0 = channelDaoImpl;
        this.val$uids = list;
    }

    @Override // java.util.concurrent.Callable
    public final Unit call() {
        StringBuilder sBuilder = new StringBuilder();
        sBuilder.append("UPDATE channels SET isFavorite = 1 WHERE uid IN (");
        ButtonComposables.appendPlaceholders(this.val$uids.size(), sBuilder);
        sBuilder.append(")");
        SqliteStatement compileStatement = ChannelDaoImpl.getDb(this.this$0).d(sBuilder.toString());
        Iterator it = this.val$uids.iterator();
        // There are no fixed parameters before the IN list, so binding starts at 1, not 3 as in
        // the category updates.
        int i = 1;
        while (it.hasNext()) {
            compileStatement.bindString(i, (String) it.next());
            i++;
        }
        // The statement is compiled and bound before this call. x() is reached only if the update
        // returns normally; r() runs on every path.
        ChannelDaoImpl.getDb(this.this$0).c();
        try {
            compileStatement.executeUpdateDelete();
            ChannelDaoImpl.getDb(this.this$0).x();
            return Unit.INSTANCE;
        } finally {
            ChannelDaoImpl.getDb(this.this$0).r();
        }
    }
}

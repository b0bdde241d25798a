/*
 * Deletes, inside one transaction, the programs that the DAO's shared delete-for-channel statement
 * matches for one EPG channel id, and returns Unit so it can run as coroutine work.
 */
package com.telvivik.player.data.local.dao;

import java.util.concurrent.Callable;

public final class DeleteForEpgChannelTransaction implements Callable {

    final ProgramDaoImpl dao;

    final String $epgChannelId;

    public DeleteForEpgChannelTransaction(ProgramDaoImpl dao, String epgChannelId) {
        this.dao = dao;
        this.$epgChannelId = epgChannelId;
    }

    @Override
    public final Object call() {
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = ProgramDaoImpl.getPreparedStmtOfDeleteForChannel(this.dao).acquire();
        // The statement is acquired and bound before the transaction starts, so the outer finally
        // can always release it.
        _stmt.bindString(1, this.$epgChannelId);

        try {
            ProgramDaoImpl.getDb(this.dao).beginTransaction();

            try {
                _stmt.executeUpdateDelete();
                // Marked successful only after the delete runs, so a failure rolls the transaction
                // back.
                ProgramDaoImpl.getDb(this.dao).setTransactionSuccessful();
            } finally {
                ProgramDaoImpl.getDb(this.dao).endTransaction();
            }
        } finally {
            ProgramDaoImpl.getPreparedStmtOfDeleteForChannel(this.dao).release(_stmt);
        }

        return kotlin.Unit.INSTANCE;
    }
}

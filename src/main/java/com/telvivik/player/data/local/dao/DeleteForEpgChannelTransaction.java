package com.telvivik.player.data.local.dao;

import java.util.concurrent.Callable;

/**
 * Deletes the programs of one EPG channel id inside its own transaction.
 */
public final class DeleteForEpgChannelTransaction implements Callable {

    final ProgramDaoImpl dao;

    final String $epgChannelId;

    public DeleteForEpgChannelTransaction(ProgramDaoImpl dao, String epgChannelId) {
        this.dao = dao;
        this.$epgChannelId = epgChannelId;
    }

    @Override
    public final Object call() {
        final M1.i_2 _stmt = ProgramDaoImpl.getPreparedStmtOfDeleteForChannel(this.dao).a();
        // The id is bound before the transaction starts. The statement is handed back in the outer
        // finally whether the delete succeeds or fails.
        _stmt.n(1, this.$epgChannelId);

        try {
            ProgramDaoImpl.getDb(this.dao).c();

            try {
                _stmt.d();
                // Reached only if the delete returns normally, while r() runs in every case.
                ProgramDaoImpl.getDb(this.dao).x();
            } finally {
                ProgramDaoImpl.getDb(this.dao).r();
            }
        } finally {
            ProgramDaoImpl.getPreparedStmtOfDeleteForChannel(this.dao).d(_stmt);
        }

        return x3.B_2.a;
    }
}

/*
 * Runs a one-value query for ChannelDaoImpl and returns the first column of the first row as an
 * Integer, or 0 when the result has no rows.
 */
package com.telvivik.player.data.local.dao;

import android.database.Cursor;

import androidx.room.F_2;

import java.util.concurrent.Callable;

public final class ChannelCountQuery implements Callable {
    final F_2 statement;
    final ChannelDaoImpl dao;

    public ChannelCountQuery(ChannelDaoImpl dao, F_2 statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public final Object call() {
        Cursor _cursor = ChannelDaoImpl.getDb(this.dao).u(this.statement, null);
        try {
            if (_cursor.moveToFirst()) {
                int _result = _cursor.getInt(0);
                return Integer.valueOf(_result);
            }
            // An empty result yields 0 rather than null.
            return Integer.valueOf(0);
        } finally {
            _cursor.close();
            this.statement.h();
        }
    }
}

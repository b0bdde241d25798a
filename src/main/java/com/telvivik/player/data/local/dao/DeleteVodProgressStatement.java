/*
 * Supplies a shared Room statement that deletes progress rows whose uid contains ':vod:' but not
 * ':ep:', so 'a:vod:1' is removed while 'a:vod:1:ep:2' stays.
 */
package com.telvivik.player.data.local.dao;

import com.telvivik.player.data.local.TelviVikDatabase_Impl;

public final class DeleteVodProgressStatement extends androidx.room.SharedSQLiteStatement {
    final WatchProgressDaoImpl dao;

    public DeleteVodProgressStatement(WatchProgressDaoImpl dao, TelviVikDatabase_Impl database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM watch_progress WHERE uid LIKE '%:vod:%' AND uid NOT LIKE '%:ep:%'";
    }
}

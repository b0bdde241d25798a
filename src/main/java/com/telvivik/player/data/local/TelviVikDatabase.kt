package com.telvivik.player.data.local

import androidx.room.RoomDatabase
import com.telvivik.player.data.local.dao.CategoryDao
import com.telvivik.player.data.local.dao.ChannelDao
import com.telvivik.player.data.local.dao.MovieMetadataRoomDao
import com.telvivik.player.data.local.dao.PlaylistDao
import com.telvivik.player.data.local.dao.ProgramDao
import com.telvivik.player.data.local.dao.RecordingDao
import com.telvivik.player.data.local.dao.WatchProgressDao

/**
 * The app's Room database, file telvivik.db, schema version 7. TelviVikDatabase_Impl holds the
 * schema (through TelviVikSchemaDelegate) and builds each DAO once.
 */
abstract class TelviVikDatabase : RoomDatabase() {
    abstract fun playlistDao(): PlaylistDao

    abstract fun channelDao(): ChannelDao

    abstract fun categoryDao(): CategoryDao

    abstract fun epgDao(): ProgramDao

    abstract fun recordingDao(): RecordingDao

    abstract fun watchProgressDao(): WatchProgressDao

    abstract fun movieMetadataDao(): MovieMetadataRoomDao
}

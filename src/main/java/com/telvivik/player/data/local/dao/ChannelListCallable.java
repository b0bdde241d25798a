/*
 * Runs a prepared Room query against the channel DAO's database and turns each returned row into a
 * ChannelEntity, collecting them in cursor order. The callable holds the DAO and the query. The
 * call method opens a cursor, looks up fourteen named columns, and reads every row into an entity.
 * It then closes the cursor and releases the query in a finally block, so one instance serves a
 * single execution.
 */
package com.telvivik.player.data.local.dao;

import android.database.Cursor;

import com.telvivik.player.data.local.entity.ChannelEntity;

import app.common.AppHelpers;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class ChannelListCallable implements Callable {
   final ChannelDaoImpl dao;
   /**
    * Query with its arguments already bound; this callable releases it at the end of call, after
    * which it is no longer used here.
    */
   final androidx.room.RoomSQLiteQuery statement;

   public ChannelListCallable(ChannelDaoImpl dao, androidx.room.RoomSQLiteQuery statement) {
      this.dao = dao;
      this.statement = statement;
   }

   @Override
   public final Object call() {
      // The query runs before the try block, so the finally below covers only failures that happen
      // once the cursor exists.
      Cursor cursor = ChannelDaoImpl.getDb(this.dao).query(this.statement, null);

      ArrayList channels;
      try {
         // Each column position is found by name once, before the loop, so every row is then read
         // by index and the order of columns in the SELECT does not matter.
         int uidColumn = AppHelpers.getColumnIndexOrThrow(cursor, "uid");
         int playlistIdColumn = AppHelpers.getColumnIndexOrThrow(cursor, "playlistId");
         int streamIdColumn = AppHelpers.getColumnIndexOrThrow(cursor, "streamId");
         int numberColumn = AppHelpers.getColumnIndexOrThrow(cursor, "number");
         int nameColumn = AppHelpers.getColumnIndexOrThrow(cursor, "name");
         int logoUrlColumn = AppHelpers.getColumnIndexOrThrow(cursor, "logoUrl");
         int streamUrlColumn = AppHelpers.getColumnIndexOrThrow(cursor, "streamUrl");
         int categoryIdColumn = AppHelpers.getColumnIndexOrThrow(cursor, "categoryId");
         int categoryNameColumn = AppHelpers.getColumnIndexOrThrow(cursor, "categoryName");
         int epgChannelIdColumn = AppHelpers.getColumnIndexOrThrow(cursor, "epgChannelId");
         int isFavoriteColumn = AppHelpers.getColumnIndexOrThrow(cursor, "isFavorite");
         int isHiddenColumn = AppHelpers.getColumnIndexOrThrow(cursor, "isHidden");
         int sortIndexColumn = AppHelpers.getColumnIndexOrThrow(cursor, "sortIndex");
         int kindColumn = AppHelpers.getColumnIndexOrThrow(cursor, "kind");
         // Presized to the row count; a query with no rows gives an empty list, not null.
         channels = new ArrayList(cursor.getCount());

         while(cursor.moveToNext()) {
            String uid = cursor.getString(uidColumn);
            long playlistId = cursor.getLong(playlistIdColumn);
            String streamId = cursor.getString(streamIdColumn);
            Integer number;
            // Nullable columns are checked with isNull first so a SQL NULL becomes a Java null;
            // number is boxed so a missing channel number stays null instead of being read as an
            // int.
            if (cursor.isNull(numberColumn)) {
               number = null;
            } else {
               number = cursor.getInt(numberColumn);
            }

            String name = cursor.getString(nameColumn);
            String logoUrl;
            if (cursor.isNull(logoUrlColumn)) {
               logoUrl = null;
            } else {
               logoUrl = cursor.getString(logoUrlColumn);
            }

            String streamUrl = cursor.getString(streamUrlColumn);
            String categoryId;
            if (cursor.isNull(categoryIdColumn)) {
               categoryId = null;
            } else {
               categoryId = cursor.getString(categoryIdColumn);
            }

            String categoryName;
            if (cursor.isNull(categoryNameColumn)) {
               categoryName = null;
            } else {
               categoryName = cursor.getString(categoryNameColumn);
            }

            String epgChannelId;
            if (cursor.isNull(epgChannelIdColumn)) {
               epgChannelId = null;
            } else {
               epgChannelId = cursor.getString(epgChannelIdColumn);
            }

            boolean isFavorite;
            // SQLite stores these flags as integers; any nonzero value counts as true, so 1 or 2
            // give true and only 0 gives false.
            if (cursor.getInt(isFavoriteColumn) != 0) {
               isFavorite = true;
            } else {
               isFavorite = false;
            }

            boolean isHidden;
            if (cursor.getInt(isHiddenColumn) != 0) {
               isHidden = true;
            } else {
               isHidden = false;
            }

            int sortIndex = cursor.getInt(sortIndexColumn);
            String kind = cursor.getString(kindColumn);
            // Arguments must follow the ChannelEntity constructor order, which is the same order
            // in which the columns were looked up above.
            channels.add(new ChannelEntity(uid, playlistId, streamId, number, name, logoUrl, streamUrl, categoryId, categoryName, epgChannelId, isFavorite, isHidden, sortIndex, kind));
         }
      } finally {
         // Both steps run even when a column lookup or a read throws; the query is released only
         // after the cursor reading it is closed.
         cursor.close();
         this.statement.release();
      }

      return channels;
   }
}

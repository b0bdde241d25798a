/*
 * Maps every row of a prepared channel query into a ChannelEntity list, using the same fourteen
 * columns and null and flag conversions as the single-use channel callable. The difference is
 * lifetime: call closes only its cursor and keeps the query. The same instance can therefore run
 * call repeatedly against the same bound arguments. The query is handed back only from finalize,
 * once the instance itself is gone.
 */
package com.telvivik.player.data.local.dao;

import android.database.Cursor;

import com.telvivik.player.data.local.entity.ChannelEntity;

import app.common.AppHelpers;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class ChannelListFinalizingCallable implements Callable {
   final ChannelDaoImpl dao;
   /**
    * Shared by every call on this instance; it is not released in call.
    */
   final androidx.room.RoomSQLiteQuery statement;

   public ChannelListFinalizingCallable(ChannelDaoImpl dao, androidx.room.RoomSQLiteQuery statement) {
      this.dao = dao;
      this.statement = statement;
   }

   @Override
   public final Object call() {
      // Each call opens a fresh cursor on the same query, so repeated calls see the table's
      // current rows.
      Cursor cursor = ChannelDaoImpl.getDb(this.dao).query(this.statement, null);

      ArrayList channels;
      try {
         // Columns are resolved by name on every call, then rows are read by index inside the
         // loop.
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
         // Capacity comes from the row count; zero rows give an empty list rather than null.
         channels = new ArrayList(cursor.getCount());

         while(cursor.moveToNext()) {
            String uid = cursor.getString(uidColumn);
            long playlistId = cursor.getLong(playlistIdColumn);
            String streamId = cursor.getString(streamIdColumn);
            Integer number;
            // A NULL number or NULL text column becomes Java null; name, uid, streamId, streamUrl
            // and kind are read without this check.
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
            // Stored integer to boolean: nonzero such as 1 is true, 0 is false.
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
            // One entity per row, in cursor order; constructor argument order must match the
            // column reads above.
            channels.add(new ChannelEntity(uid, playlistId, streamId, number, name, logoUrl, streamUrl, categoryId, categoryName, epgChannelId, isFavorite, isHidden, sortIndex, kind));
         }
      } finally {
         // Only the cursor is closed, even when reading throws, leaving the query ready for the
         // next call.
         cursor.close();
      }

      return channels;
   }

   // The query is reused across calls, so it is only released when this callable is collected.
   @Override
   public final void finalize() {
      this.statement.release();
   }
}

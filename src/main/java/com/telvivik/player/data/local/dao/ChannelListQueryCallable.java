/*
 * Reads a channel query into a list of ChannelEntity objects, one per row, with the same column
 * names, null checks and integer-to-boolean flags as the other channel callables. The query object
 * is passed to the database's u method together with a null second argument to obtain the cursor.
 * In the finally block the cursor is closed first and h is called on the query afterwards, whether
 * or not reading succeeded.
 */
package com.telvivik.player.data.local.dao;

import android.database.Cursor;

import com.telvivik.player.data.local.entity.ChannelEntity;

import app.common.AppHelpers;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class ChannelListQueryCallable implements Callable {
   final ChannelDaoImpl dao;
   final androidx.room.F_2 statement;

   public ChannelListQueryCallable(ChannelDaoImpl dao, androidx.room.F_2 statement) {
      this.dao = dao;
      this.statement = statement;
   }

   @Override
   public final Object call() {
      // This runs outside the try block, so if opening fails the finally block below is not
      // entered.
      Cursor cursor = ChannelDaoImpl.getDb(this.dao).u(this.statement, null);

      ArrayList channels;
      try {
         // Positions are looked up by column name once per call, before any row is read.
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
         // Presized from the cursor's row count; an empty result still returns a non-null empty
         // list.
         channels = new ArrayList(cursor.getCount());

         while(cursor.moveToNext()) {
            String uid = cursor.getString(uidColumn);
            long playlistId = cursor.getLong(playlistIdColumn);
            String streamId = cursor.getString(streamIdColumn);
            Integer number;
            // isNull guards keep SQL NULL as Java null for number, logoUrl, categoryId,
            // categoryName and epgChannelId.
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
            // Flags are integers in the table; nonzero gives true, e.g. 1 is true and 0 is false.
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
            // Values go to the constructor in the order the columns were looked up; adding a
            // column means updating both places.
            channels.add(new ChannelEntity(uid, playlistId, streamId, number, name, logoUrl, streamUrl, categoryId, categoryName, epgChannelId, isFavorite, isHidden, sortIndex, kind));
         }
      } finally {
         cursor.close();
         // Called only after the cursor is closed, on both the normal and the exception path.
         this.statement.h();
      }

      return channels;
   }
}

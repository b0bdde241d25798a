/*
 * Reads every row of a prepared recordings query into a list of RecordingEntity objects,
 * converting seventeen named columns, with isNull checks on the nullable text columns. The
 * callable owns the query. Once the rows are read, the finally block closes the cursor and then
 * releases the query, so each instance is used for a single call. An empty result still yields an
 * empty list.
 */
package com.telvivik.player.data.local.dao;

import android.database.Cursor;

import com.telvivik.player.data.local.entity.RecordingEntity;

import app.common.AppHelpers;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class RecordingListQueryCallable implements Callable {
   final RecordingDaoImpl dao;
   /**
    * Already bound by the DAO; released at the end of call.
    */
   final androidx.room.RoomSQLiteQuery statement;

   public RecordingListQueryCallable(RecordingDaoImpl dao, androidx.room.RoomSQLiteQuery statement) {
      this.dao = dao;
      this.statement = statement;
   }

   @Override
   public final Object call() {
      // The cursor is opened outside the try, so the finally block only protects reads that happen
      // after this succeeds.
      Cursor cursor = RecordingDaoImpl.getDatabase(this.dao).query(this.statement, null);

      ArrayList recordings;
      try {
         // Column positions are found by name before the loop and reused for each row.
         int idColumn = AppHelpers.getColumnIndexOrThrow(cursor, "id");
         int channelUidColumn = AppHelpers.getColumnIndexOrThrow(cursor, "channelUid");
         int channelNameColumn = AppHelpers.getColumnIndexOrThrow(cursor, "channelName");
         int titleColumn = AppHelpers.getColumnIndexOrThrow(cursor, "title");
         int startEpochSecColumn = AppHelpers.getColumnIndexOrThrow(cursor, "startEpochSec");
         int stopEpochSecColumn = AppHelpers.getColumnIndexOrThrow(cursor, "stopEpochSec");
         int filePathColumn = AppHelpers.getColumnIndexOrThrow(cursor, "filePath");
         int statusColumn = AppHelpers.getColumnIndexOrThrow(cursor, "status");
         int sizeBytesColumn = AppHelpers.getColumnIndexOrThrow(cursor, "sizeBytes");
         int streamUrlColumn = AppHelpers.getColumnIndexOrThrow(cursor, "streamUrl");
         int logoUrlColumn = AppHelpers.getColumnIndexOrThrow(cursor, "logoUrl");
         int recordingTypeColumn = AppHelpers.getColumnIndexOrThrow(cursor, "recordingType");
         int epgProgramIdColumn = AppHelpers.getColumnIndexOrThrow(cursor, "epgProgramId");
         int prePaddingSecColumn = AppHelpers.getColumnIndexOrThrow(cursor, "prePaddingSec");
         int postPaddingSecColumn = AppHelpers.getColumnIndexOrThrow(cursor, "postPaddingSec");
         int resumePositionMsColumn = AppHelpers.getColumnIndexOrThrow(cursor, "resumePositionMs");
         int errorReasonColumn = AppHelpers.getColumnIndexOrThrow(cursor, "errorReason");
         // Presized from the cursor's count; with no rows the loop never runs and an empty list is
         // returned.
         recordings = new ArrayList(cursor.getCount());

         while(cursor.moveToNext()) {
            long id = cursor.getLong(idColumn);
            String channelUid = cursor.getString(channelUidColumn);
            String channelName = cursor.getString(channelNameColumn);
            String title = cursor.getString(titleColumn);
            long startEpochSec = cursor.getLong(startEpochSecColumn);
            long stopEpochSec = cursor.getLong(stopEpochSecColumn);
            String filePath;
            // A NULL filePath stays Java null; streamUrl, logoUrl, epgProgramId and errorReason
            // follow the same rule below.
            if (cursor.isNull(filePathColumn)) {
               filePath = null;
            } else {
               filePath = cursor.getString(filePathColumn);
            }

            String status = cursor.getString(statusColumn);
            long sizeBytes = cursor.getLong(sizeBytesColumn);
            String streamUrl;
            if (cursor.isNull(streamUrlColumn)) {
               streamUrl = null;
            } else {
               streamUrl = cursor.getString(streamUrlColumn);
            }

            String logoUrl;
            if (cursor.isNull(logoUrlColumn)) {
               logoUrl = null;
            } else {
               logoUrl = cursor.getString(logoUrlColumn);
            }

            String recordingType = cursor.getString(recordingTypeColumn);
            String epgProgramId;
            if (cursor.isNull(epgProgramIdColumn)) {
               epgProgramId = null;
            } else {
               epgProgramId = cursor.getString(epgProgramIdColumn);
            }

            // Padding seconds fit in int; resumePositionMs is read as a long.
            int prePaddingSec = cursor.getInt(prePaddingSecColumn);
            int postPaddingSec = cursor.getInt(postPaddingSecColumn);
            long resumePositionMs = cursor.getLong(resumePositionMsColumn);
            String errorReason;
            if (cursor.isNull(errorReasonColumn)) {
               errorReason = null;
            } else {
               errorReason = cursor.getString(errorReasonColumn);
            }

            // The order must match the RecordingEntity constructor, the same order used by the
            // recording insertion adapter's bind.
            recordings.add(new RecordingEntity(id, channelUid, channelName, title, startEpochSec, stopEpochSec, filePath, status, sizeBytes, streamUrl, logoUrl, recordingType, epgProgramId, prePaddingSec, postPaddingSec, resumePositionMs, errorReason));
         }
      } finally {
         // The cursor closes before the query is released, and both run even when a read throws.
         cursor.close();
         this.statement.release();
      }

      return recordings;
   }
}

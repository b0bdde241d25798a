/*
 * Tells Room's insertion adapter how to store a RecordingEntity in the recordings table.
 * createQuery gives the seventeen-column INSERT, and bind fills each placeholder from the matching
 * getter. Nullable text fields become SQL NULL, and the numeric fields are bound as longs.
 */
package com.telvivik.player.data.local.dao;

import com.telvivik.player.data.local.TelviVikDatabase_Impl;
import com.telvivik.player.data.local.entity.RecordingEntity;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class RecordingInsertionAdapter extends androidx.room.EntityInsertionAdapter {
   final RecordingDaoImpl dao;

   public RecordingInsertionAdapter(RecordingDaoImpl dao, TelviVikDatabase_Impl database) {
      super(database);
      this.dao = dao;
   }

   @Override
   public final String createQuery() {
      // Placeholder 1 is wrapped in nullif, so an id of 0 inserts the row without an explicit key
      // and any nonzero id, e.g. 7, is stored as given; OR ABORT fails the statement on a
      // constraint conflict.
      return "INSERT OR ABORT INTO `recordings` (`id`,`channelUid`,`channelName`,`title`,`startEpochSec`,`stopEpochSec`,`filePath`,`status`,`sizeBytes`,`streamUrl`,`logoUrl`,`recordingType`,`epgProgramId`,`prePaddingSec`,`postPaddingSec`,`resumePositionMs`,`errorReason`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
   }

   @Override
   public final void bind(SupportSQLiteStatement statement, Object item) {
      RecordingEntity recording = (RecordingEntity)item;
      // Indexes are 1-based and follow the column list in createQuery exactly, so adding or
      // reordering a column means changing both methods together.
      statement.bindLong(1, recording.getId());
      statement.bindString(2, recording.getChannelUid());
      statement.bindString(3, recording.getChannelName());
      statement.bindString(4, recording.getTitle());
      statement.bindLong(5, recording.getStartEpochSec());
      statement.bindLong(6, recording.getStopEpochSec());
      // filePath, streamUrl, logoUrl, epgProgramId and errorReason are the five fields checked for
      // null and bound as SQL NULL; the other strings are bound without a check.
      if (recording.getFilePath() == null) {
         statement.bindNull(7);
      } else {
         statement.bindString(7, recording.getFilePath());
      }

      statement.bindString(8, recording.getStatus());
      statement.bindLong(9, recording.getSizeBytes());
      if (recording.getStreamUrl() == null) {
         statement.bindNull(10);
      } else {
         statement.bindString(10, recording.getStreamUrl());
      }

      if (recording.getLogoUrl() == null) {
         statement.bindNull(11);
      } else {
         statement.bindString(11, recording.getLogoUrl());
      }

      statement.bindString(12, recording.getRecordingType());
      if (recording.getEpgProgramId() == null) {
         statement.bindNull(13);
      } else {
         statement.bindString(13, recording.getEpgProgramId());
      }

      // The padding values are bound with bindLong; int values widen to long without loss.
      statement.bindLong(14, recording.getPrePaddingSec());
      statement.bindLong(15, recording.getPostPaddingSec());
      statement.bindLong(16, recording.getResumePositionMs());
      if (recording.getErrorReason() == null) {
         statement.bindNull(17);
      } else {
         statement.bindString(17, recording.getErrorReason());
      }

   }
}

/*
 * Applies one RecordingEntity through the RecordingDaoImpl update adapter inside a transaction of
 * its own.
 */
package com.telvivik.player.data.local.dao;

import com.telvivik.player.data.local.entity.RecordingEntity;

import java.util.concurrent.Callable;

/**
 * Passes one recording to the update adapter and returns kotlin.Unit.INSTANCE, not a row count.
 */
public final class SaveRecordingCallable implements Callable<Object> {
  final RecordingDaoImpl this$0;

  final RecordingEntity recording;

  public SaveRecordingCallable(final RecordingDaoImpl this$0, final RecordingEntity recording) {
    this.this$0 = this$0;
    this.recording = recording;
  }

  @Override
  public Object call() {
    RecordingDaoImpl.access$getDatabase$p(this$0).beginTransaction();
    try {
      // handle runs inside the transaction, so if it throws, setTransactionSuccessful is skipped,
      // endTransaction rolls the change back, and the exception reaches the caller.
      RecordingDaoImpl.access$getUpdateAdapterOfRecordingEntity$p(this$0).handle(recording);
      RecordingDaoImpl.access$getDatabase$p(this$0).setTransactionSuccessful();
    } finally {
      RecordingDaoImpl.access$getDatabase$p(this$0).endTransaction();
    }
    return kotlin.Unit.INSTANCE;
  }
}

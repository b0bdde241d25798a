/*
 * Writes a list of ChannelEntity rows through the ChannelDaoImpl insertion adapter in a single
 * transaction and returns kotlin.Unit.INSTANCE.
 */
package com.telvivik.player.data.local.dao;

import com.telvivik.player.data.local.entity.ChannelEntity;

import java.util.List;
import java.util.concurrent.Callable;

public final class InsertChannelsCallable implements Callable<Object> {
  final ChannelDaoImpl this$0;

  final List<ChannelEntity> channels;

  public InsertChannelsCallable(final ChannelDaoImpl this$0, final List<ChannelEntity> channels) {
    this.this$0 = this$0;
    this.channels = channels;
  }

  @Override
  public Object call() {
    ChannelDaoImpl.access$getDb$p(this$0).beginTransaction();
    try {
      // The whole list goes through one transaction, so an exception from upsert rolls back every
      // row of this call, not just the row that failed.
      ChannelDaoImpl.access$getInsertionAdapterOfChannelEntity$p(this$0).upsert(channels);
      ChannelDaoImpl.access$getDb$p(this$0).setTransactionSuccessful();
    } finally {
      ChannelDaoImpl.access$getDb$p(this$0).endTransaction();
    }
    return kotlin.Unit.INSTANCE;
  }
}

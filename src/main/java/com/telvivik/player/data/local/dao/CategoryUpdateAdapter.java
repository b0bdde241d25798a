/*
 * Gives Room the UPDATE statement for a CategoryEntity and binds the entity's fields into it. The
 * row is found by its composite key of playlistId, id and kind, and all seven columns are
 * rewritten, the key columns included.
 */
package com.telvivik.player.data.local.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;

import com.telvivik.player.data.local.TelviVikDatabase_Impl;
import com.telvivik.player.data.local.entity.CategoryEntity;

import androidx.sqlite.db.SupportSQLiteStatement;

/* Updates a category row matched by playlistId, id and kind. */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CategoryUpdateAdapter extends EntityDeletionOrUpdateAdapter {
  final CategoryDaoImpl this$0;

  public CategoryUpdateAdapter(CategoryDaoImpl database,
      final TelviVikDatabase_Impl __db) {
    super(__db);
    this.this$0 = database;
  }

  @Override
  public final String createQuery() {
    // Ten placeholders: 1 to 7 are the new values in SET order, and 8 to 10 are the WHERE key.
    return "UPDATE `categories` SET `playlistId` = ?,`id` = ?,`name` = ?,`channelCount` = ?,`isLocked` = ?,`kind` = ?,`isFavorite` = ? WHERE `playlistId` = ? AND `id` = ? AND `kind` = ?";
  }

  @Override
  public final void bind(final SupportSQLiteStatement statement, final Object o) {
    final CategoryEntity entity = (CategoryEntity) o;
    statement.bindLong(1, entity.getPlaylistId());
    statement.bindString(2, entity.getId());
    statement.bindString(3, entity.getName());
    statement.bindLong(4, entity.getChannelCount());
    // Booleans are stored as 1 or 0.
    final int _tmp = entity.isLocked() ? 1 : 0;
    statement.bindLong(5, _tmp);
    statement.bindString(6, entity.getKind());
    final int _tmp_1 = entity.isFavorite() ? 1 : 0;
    statement.bindLong(7, _tmp_1);
    // Indices 8 to 10 reuse the entity's own key, so an entity whose key matches no row changes
    // nothing. Because the same values also go into SET, the key columns keep their values.
    statement.bindLong(8, entity.getPlaylistId());
    statement.bindString(9, entity.getId());
    statement.bindString(10, entity.getKind());
  }
}

package com.telvivik.player.data.local.dao;

import androidx.room.H;

import com.telvivik.player.data.local.TelviVikDatabase_Impl;

public final class UpdateActiveCategoryFavoriteStatement extends H {
    final CategoryDaoImpl this$0;

    public UpdateActiveCategoryFavoriteStatement(CategoryDaoImpl categoryDaoImpl, TelviVikDatabase_Impl telviVikDatabase_Impl) {
        this.this$0 = categoryDaoImpl;
        super(telviVikDatabase_Impl);
    }

    @Override
    public final String c() {
        // Bind order is flag, name, kind. If several playlists are active, matching categories in
        // all of them change at once.
        return "UPDATE categories SET isFavorite = ? WHERE playlistId IN (SELECT id FROM playlists WHERE isActive = 1) AND name = ? AND kind = ?";
    }
}

package com.telvivik.player.data.local.dao;

import androidx.room.H;

import com.telvivik.player.data.local.TelviVikDatabase_Impl;

public final class UpdateCategoryFavoriteByNameStatement extends H {
    final CategoryDaoImpl this$0;

    public UpdateCategoryFavoriteByNameStatement(CategoryDaoImpl categoryDaoImpl, TelviVikDatabase_Impl telviVikDatabase_Impl) {
        this.this$0 = categoryDaoImpl;
        super(telviVikDatabase_Impl);
    }

    @Override
    public final String c() {
        // Matches by name, so every category with that name in the playlist and kind changes, not
        // just a single id.
        return "UPDATE categories SET isFavorite = ? WHERE playlistId = ? AND name = ? AND kind = ?";
    }
}

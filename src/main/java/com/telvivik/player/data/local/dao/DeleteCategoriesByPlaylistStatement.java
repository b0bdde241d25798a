package com.telvivik.player.data.local.dao;

import androidx.room.H;

import com.telvivik.player.data.local.TelviVikDatabase_Impl;

public final class DeleteCategoriesByPlaylistStatement extends H {
    final CategoryDaoImpl this$0;

    public DeleteCategoriesByPlaylistStatement(CategoryDaoImpl categoryDaoImpl, TelviVikDatabase_Impl telviVikDatabase_Impl) {
        this.this$0 = categoryDaoImpl;
        super(telviVikDatabase_Impl);
    }

    @Override
    public final String c() {
        // Removes categories of every kind for the playlist. This statement touches no channels
        // rows.
        return "DELETE FROM categories WHERE playlistId = ?";
    }
}

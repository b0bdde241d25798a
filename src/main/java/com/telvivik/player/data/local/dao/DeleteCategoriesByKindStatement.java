package com.telvivik.player.data.local.dao;

import androidx.room.H;

import com.telvivik.player.data.local.TelviVikDatabase_Impl;

public final class DeleteCategoriesByKindStatement extends H {
    final CategoryDaoImpl this$0;

    public DeleteCategoriesByKindStatement(CategoryDaoImpl categoryDaoImpl, TelviVikDatabase_Impl telviVikDatabase_Impl) {
        this.this$0 = categoryDaoImpl;
        super(telviVikDatabase_Impl);
    }

    @Override
    public final String c() {
        // Narrower than deleting by playlist: categories of other kinds in the same playlist
        // remain.
        return "DELETE FROM categories WHERE playlistId = ? AND kind = ?";
    }
}

package com.telvivik.player.data.local.dao;

import runtime.KotlinUnit;
import sqlite.SqliteStatement;

import java.util.concurrent.Callable;

public final class DeleteByPidAndKindCallable implements Callable {
    final CategoryDaoImpl dao;

    final long pid;

    final String kind;

    public DeleteByPidAndKindCallable(CategoryDaoImpl categoryDaoImpl, long pid, String kind) {
        this.dao = categoryDaoImpl;
        this.pid = pid;
        this.kind = kind;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        SqliteStatement statement = CategoryDaoImpl.getDeleteByPlaylistAndKindStatement(this.dao).a();
        // Parameter 1 is the playlist id and 2 the kind. Indices start at 1 and must follow the
        // placeholder order of the statement's SQL.
        statement.bindLong(1, this.pid);

        statement.bindString(2, this.kind);
        try {
            CategoryDaoImpl.getDatabase(this.dao).c();
            try {
                statement.executeUpdateDelete();
                CategoryDaoImpl.getDatabase(this.dao).x();
            } finally {
                CategoryDaoImpl.getDatabase(this.dao).r();
            }
        } finally {
            // The statement goes back through d() even when the update or r() throws.
            CategoryDaoImpl.getDeleteByPlaylistAndKindStatement(this.dao).d(statement);
        }

        return KotlinUnit.INSTANCE;
    }
}

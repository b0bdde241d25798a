package com.telvivik.player.data.local.dao;

import runtime.KotlinUnit;
import sqlite.SqliteStatement;

import java.util.concurrent.Callable;

public final class DeleteByPidCallable implements Callable {
    final CategoryDaoImpl dao;

    final long pid;

    public DeleteByPidCallable(CategoryDaoImpl categoryDaoImpl, long pid) {
        this.dao = categoryDaoImpl;
        this.pid = pid;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        // The statement from a() goes back through d() in the outer finally, so it is returned
        // even when the update or r() throws.
        SqliteStatement statement = CategoryDaoImpl.getDeleteByPlaylistStatement(this.dao).a();
        statement.bindLong(1, this.pid);

        try {
            CategoryDaoImpl.getDatabase(this.dao).c();

            try {
                statement.executeUpdateDelete();
                // x() is reached only if executeUpdateDelete returns normally, while r() in the
                // finally runs either way.
                CategoryDaoImpl.getDatabase(this.dao).x();
            } finally {
                CategoryDaoImpl.getDatabase(this.dao).r();
            }
        } finally {
            CategoryDaoImpl.getDeleteByPlaylistStatement(this.dao).d(statement);
        }

        return KotlinUnit.INSTANCE;
    }
}

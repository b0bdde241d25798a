/*
 * Writes a whole list of categories through the category DAO's upsertion adapter inside one
 * transaction, so either the whole batch is committed or the transaction rolls back.
 */
package com.telvivik.player.data.local.dao;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

public final class InsertCategoriesCallable implements Callable {
    final CategoryDaoImpl dao;

    final List categories;

    public InsertCategoriesCallable(CategoryDaoImpl categoryDaoImpl, List list) {
        this.dao = categoryDaoImpl;
        this.categories = list;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        CategoryDaoImpl.getDatabase(this.dao).beginTransaction();
        try {

            // The whole list goes to the adapter in one call; an empty list simply commits
            // nothing.
            CategoryDaoImpl.getCategoryUpsertionAdapter(this.dao).upsert(this.categories);
            CategoryDaoImpl.getDatabase(this.dao).setTransactionSuccessful();
        } finally {
            // Ending without setTransactionSuccessful, as happens after an exception, leaves the
            // transaction to roll back.
            CategoryDaoImpl.getDatabase(this.dao).endTransaction();
        }

        return Unit.INSTANCE;
    }
}

package framework;

import android.database.sqlite.SQLiteStatement;

import database.SqlBindable;

/**
 * RU: `SqlBindable` que envolve directamente um
 * `android.database.sqlite.SQLiteStatement`, delegando os binders e o
 * `close` para superclasse (`ProgramBinder`) e expondo ainda os
 * verbos do statement compilado: `executeInsert()` e
 * `executeUpdateDelete()`.
 */
public final class SqlStatement extends ProgramBinder implements SqlBindable {
    public final SQLiteStatement statement;

    public SqlStatement(SQLiteStatement statement) {
        // Both fields hold the same object. The superclass binds through it, and this class
        // executes it.
        super(statement);
        this.statement = statement;
    }

    /**
     * Per SQLiteStatement, returns the new row ID, or -1 on failure.
     */
    public final long executeInsert() {
        return this.statement.executeInsert();
    }

    public final int executeUpdateDelete() {
        return this.statement.executeUpdateDelete();
    }
}

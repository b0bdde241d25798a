package framework;

import android.database.sqlite.SQLiteProgram;

import database.SqlBindable;

/**
 * RU: encapsula um `SQLiteProgram` (query/insert/statement) e expoe
 * directamente os binders tipados (`bindString`/`Long`/`Double`/
 * `Blob`) e o `close`, delegando para o `SQLiteProgram` subjacente.
 */
public class ProgramBinder implements SqlBindable {
    public final SQLiteProgram program;

    /**
     * Each bind passes index and value unchanged, so indices are 1-based as in SQLiteProgram.
     */
    public ProgramBinder(SQLiteProgram program) {
        this.program = program;
    }

    @Override // database.SqlBindable
    public final void bindBlob(int index, byte[] value) {
        this.program.bindBlob(index, value);
    }

    @Override // database.SqlBindable
    public final void bindDouble(int index, double value) {
        this.program.bindDouble(index, value);
    }

    @Override // database.SqlBindable
    public final void bindLong(int index, long value) {
        this.program.bindLong(index, value);
    }

    @Override // database.SqlBindable
    public final void bindNull(int index) {
        this.program.bindNull(index);
    }

    @Override // database.SqlBindable
    public final void bindString(int index, String value) {
        this.program.bindString(index, value);
    }

    /**
     * Closes the wrapped program itself, not just this wrapper.
     */
    @Override // database.SqlBindable
    public final void close() {
        this.program.close();
    }
}

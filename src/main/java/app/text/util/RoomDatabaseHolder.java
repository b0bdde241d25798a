package app.text.util;

import androidx.room.RoomDatabase;

/** The DAO BooleanQueryCallable runs its query on: it holds the database. */
public class RoomDatabaseHolder {
    public RoomDatabase db;
}

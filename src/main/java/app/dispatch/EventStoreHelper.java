/*
 * Opens an SQLite database whose schema is one events table of integer row ids and binary
 * payloads, with the file name and version chosen by the caller.
 */
package app.dispatch;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class EventStoreHelper extends SQLiteOpenHelper {

    static final int SCHEMA_VERSION = 1;

    public EventStoreHelper(Integer version, Context context, String name) {
        super(context, name, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, payload BLOB)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any upgrade loses every stored row, because the table is dropped before onCreate
        // rebuilds it empty.
        db.execSQL("DROP TABLE IF EXISTS events");
        onCreate(db);
    }
}

/*
 * Replaces the maker's android.Wei helper library, which can't be had: the SQLite file on
 * external storage, written from its callers. The SQL the screens give is run as given; values
 * of new SQL come in as parameters.
 */
package android.Wei;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class SqliteOper {

    private final SQLiteDatabase db;
    private Cursor cursor;

    // The file is folder/fileName on external storage, first copied from the raw resource rawId.
    public SqliteOper(Context context, String folder, String fileName, int rawId) {
        FileOper.MemoryFileToSD(context, folder, fileName, rawId);
        db = SQLiteDatabase.openOrCreateDatabase(FileOper.GetSDDirectory() + folder + fileName, null);
    }

    public Cursor PublicSelect(String columns, String table, String where, String order, String... args) {
        return cursor = db.rawQuery("select " + columns + " from " + table + " " + where + " " + order, args);
    }

    public void PublicInsert(String table, String columns, String values) {
        db.execSQL("insert into " + table + " (" + columns + ") values (" + values + ")");
    }

    public void PublicUpdate(String table, String set, String where, Object... args) {
        db.execSQL("update " + table + " " + set + " " + where, args);
    }

    public void PublicDelete(String table, String where) {
        db.execSQL("delete from " + table + " " + where);
    }

    // Closes the database and the last cursor it gave; the file stays.
    public void closeButDoNotDelete() {
        if (cursor != null) {
            cursor.close();
        }
        db.close();
    }
}

/*
 * Creates metrica_data.db on first open with a single-column table device_id_info and one row
 * whose DEVICE_ID is NULL. The provider's UPDATE, which has no WHERE clause, always has exactly
 * that row to change.
 */
package com.yandex.metrica;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class MetricaContentProvider$1 extends SQLiteOpenHelper {
    MetricaContentProvider$1(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public void onCreate(SQLiteDatabase database) {
        SQLiteDatabase db = database;
        db.execSQL("CREATE TABLE device_id_info (DEVICE_ID TEXT );");
        // The ContentValues are empty, so the nullColumnHack makes SQLite insert NULL into
        // DEVICE_ID instead of rejecting the row.
        db.insert("device_id_info", "DEVICE_ID", new ContentValues());
    }

    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    }
}

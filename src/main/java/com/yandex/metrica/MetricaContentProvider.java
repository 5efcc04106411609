/*
 * Content provider exposing one device-id row from metrica_data.db. Its authority is the app
 * package name plus "." and this class's simple name, and the only recognised path is DEVICE_ID,
 * matched as code 0. query returns every row of the table, and update overwrites DEVICE_ID in all
 * rows. Insert, delete and getType do nothing and return null or 0.
 */
package com.yandex.metrica;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * ContentProvider, отдающий и обновляющий идентификатор устройства (DEVICE_ID).
 */
public abstract class MetricaContentProvider extends ContentProvider {

    static {
        MetricaContentProvider.class.getSimpleName();
    }

    /**
     * Имя {@link ContentProvider}'а
     */
    public static final String a = MetricaContentProvider.class.getSimpleName();

    /**
     * {@link String} формат {@link Uri} для запроса DEVICE_ID.
     */
    public static final String b = "content://%s." + a + "/DEVICE_ID";

    /**
     * Built with -1, so unknown URIs match -1 and fall into each switch's default branch.
     */
    private UriMatcher c;
    private SQLiteOpenHelper d;

    /**
     * Создание {@link ContentProvider}'а.
     *
     * @return Результат создания.
     */
    @Override
    public boolean onCreate() {
        // Creating the helper does not open the file; the database is created on the first query
        // or update.
        d = new MetricaContentProvider$1(getContext(), "metrica_data.db", null, 1);
        // For package com.dorsavel.pfp this gives "com.dorsavel.pfp.MetricaContentProvider", the
        // same value format b yields with the package in place of %s.
        String authority = getContext().getPackageName() + "." + MetricaContentProvider.a;
        this.c = new UriMatcher(-1);
        this.c.addURI(authority, "DEVICE_ID", 0);
        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] columns, String where, String[] whereArgs, String sortOrder) {
        Cursor result = null;
        switch (this.c.match(uri)) {
            case 0:
                // The cursor covers the single row; URIs that do not match get null.
                result = this.d.getReadableDatabase().rawQuery("SELECT * FROM device_id_info", (String[]) null);
                break;
            default:
                break;
        }
        return result;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        switch (this.c.match(uri)) {
            default:
                return null;
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        switch (this.c.match(uri)) {
            default:
                return 0;
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        switch (this.c.match(uri)) {
            case 0:
                String deviceId = values.getAsString("DEVICE_ID");
                // There is no WHERE clause, so every row is set. A ContentValues without DEVICE_ID
                // binds null and clears the stored id.
                this.d.getWritableDatabase().execSQL("UPDATE device_id_info SET DEVICE_ID = ?", new Object[] { deviceId });
                break;
            default:
                break;
        }
        // 0 is returned even after a successful update, so callers cannot use the count to confirm
        // the write.
        return 0;
    }
}

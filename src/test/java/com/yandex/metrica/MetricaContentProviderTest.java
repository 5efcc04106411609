/*
 * Registers com.dorsavel.pfp.MetricaContentProvider under its class name as authority. It stores a
 * DEVICE_ID through update on the URI formatted from MetricaContentProvider.b and the package
 * name. A query on the same URI must then return exactly one row, with that id in its first
 * column.
 */
package com.yandex.metrica;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MetricaContentProviderTest {
    @Test
    public void deviceIdIsStoredAndAnswered() {
        Robolectric.setupContentProvider(com.dorsavel.pfp.MetricaContentProvider.class,
                "com.dorsavel.pfp.MetricaContentProvider");
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri uri = Uri.parse(String.format(MetricaContentProvider.b, "com.dorsavel.pfp"));
        ContentValues values = new ContentValues();
        values.put("DEVICE_ID", "device-42");
        resolver.update(uri, values, null, null);

        // try-with-resources closes the cursor even when an assertion fails.
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("device-42", cursor.getString(0));
            assertEquals(1, cursor.getCount());
        }
    }
}

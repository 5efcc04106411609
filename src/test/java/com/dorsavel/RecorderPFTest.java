/*
 * Checks RecorderPF's storage under Robolectric. Records written through one activity are read
 * back through a fresh activity after the first is destroyed, so stored data does not depend on
 * the activity instance. A resource saved from an offset becomes a file that openFileInput opens
 * by name. Deletes report whether something was there. The second test shows that a preference set
 * through RecorderPF from an activity is visible to PreferenceStorage from a Service.
 */
package com.dorsavel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Service;

import com.dorsavel.common.util.ArrayByteCM;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;

@RunWith(RobolectricTestRunner.class)
public class RecorderPFTest {
    /**
     * Includes a negative byte, which must come back unchanged.
     */
    private static final byte[] SETTINGS = {1, 0, -1, 42};

    @Test
    public void storesOutliveTheActivityUntilDeleted() throws Exception {
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        ByteArrayOutputStream record = new ByteArrayOutputStream();
        record.write(SETTINGS);
        // The true flag given here is given again on every read of this record.
        assertTrue(RecorderPF.RMSStoreSave(first.get(), "pfp2s", record, true));
        // A resource is saved from an offset, as a file the media players open by its name.
        assertTrue(RecorderPF.RMSStoreSave(first.get(), "music.mp3", new ArrayByteCM(new byte[]{9, 8, 7, 6}, 0), false, 1));
        // The full lifecycle runs to destroy, so nothing held by the first activity can account
        // for what the second one reads.
        first.pause().stop().destroy();

        Activity second = Robolectric.buildActivity(Activity.class).setup().get();
        assertArrayEquals(SETTINGS, RecorderPF.RMSStoreRead(second, "pfp2s", true).getArray());
        // Saved from offset 1 of {9, 8, 7, 6}, the resource holds the three bytes {8, 7, 6}.
        assertArrayEquals(new byte[]{8, 7, 6}, RecorderPF.RMSStoreRead(second, "music.mp3", false).getArray());
        try (FileInputStream music = second.openFileInput("music.mp3")) {
            assertEquals(8, music.read());
        }
        assertTrue(RecorderPF.RMSStoreExist(second, "music.mp3"));
        // A name never written reads as null, not as an empty array.
        assertNull(RecorderPF.RMSStoreRead(second, "pfp2t", true));

        assertTrue(RecorderPF.RMSStoreDelete(second, "pfp2s"));
        assertTrue(RecorderPF.RMSStoreDelete(second, "music.mp3"));
        // A second delete of the same record returns false, as nothing is left to remove.
        assertFalse(RecorderPF.RMSStoreDelete(second, "pfp2s"));
        assertFalse(RecorderPF.RMSStoreExist(second, "music.mp3"));
        assertNull(RecorderPF.RMSStoreRead(second, "pfp2s", true));
        assertNull(RecorderPF.RMSStoreRead(second, "music.mp3", false));
    }

    @Test
    public void preferencesSetInTheGameAreReadByAService() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        // A minimal concrete Service is needed here, because Service itself is abstract.
        Service push = Robolectric.setupService(TestService.class);
        // Nothing has been set yet, so the service sees no value.
        assertNull(PreferenceStorage.getValue(push, "pushon"));
        RecorderPF.setPreference(game, "pushon", "false");
        assertEquals("false", PreferenceStorage.getValue(push, "pushon"));
        assertEquals("false", RecorderPF.getPreference(game, "pushon"));
    }

    /**
     * Only created, never bound, so onBind can return null.
     */
    public static class TestService extends Service {
        @Override
        public android.os.IBinder onBind(android.content.Intent intent) {
            return null;
        }
    }
}

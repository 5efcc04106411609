/*
 * Each test starts a fresh GameHarness and closes it afterwards. The first test compares the
 * stored music.mp3 with the file the local ParkServer serves. It then forces that file to be
 * fetched again by syncing with a list whose revision for it cannot match. The second test extends
 * the server's list without disturbing the stored file. It then saves an old-version list without
 * fallback urls and downloads from it, watching for any exception that escapes a thread.
 */
package app.cache;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.engine.GameHarness;

import com.dorsavel.RecorderPF;
import com.dorsavel.common.StringCM;

import gameserver.ParkServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The server's resource list at the start: its files downloaded to the record store, the list kept for the next
 * start, and a file whose revision changed dropped and downloaded again.
 */
@RunWith(RobolectricTestRunner.class)
public class ResourceListTest {

    private GameHarness h;

    @Before
    public void start() throws Exception {
        h = GameHarness.start();
    }

    @After
    public void stop() throws InterruptedException {
        h.close();
    }

    @Test
    public void listedFilesAreStoredAndAChangedOneIsFetchedAgain() throws Exception {
        // The default ParkServer serves files from data/server, so these bytes are the reference
        // for what the record store must hold.
        byte[] served = Files.readAllBytes(new File("data/server/music.mp3").toPath());
        // This is read right after the harness starts, so the first download must already be
        // finished by then.
        assertArrayEquals(served, RecorderPF.RMSStoreRead(h.activity, "music.mp3", false).getArray());
        ResourceList kept = ResourceList.open(h.manager);
        // ParkServer writes 1038 at the head of every resource list it sends, so this shows the
        // list was kept as the server sent it.
        assertEquals(1038, kept.getVersion());
        // No file of the kept list may still be waiting to be fetched.
        assertEquals(0, kept.getPendingSize());

        ResourceList changed = new ResourceList(h.manager, 1038);
        Resource music = new Resource(h.manager);
        music.setName(StringCM.valueOfC("music.mp3"));
        // The server's revision is a running hash masked with 0x7fff, so it lies in 0..32767 and
        // -1 can never equal it; the file therefore counts as changed.
        music.setRevision(-1);
        music.setSize(served.length);
        // This is the same address form ParkServer builds for its own list, so the new fetch
        // reaches its /files/ handler.
        StringCM url = StringCM.valueOfC("http://" + ParkServer.HOST + ":" + ParkServer.PORT + "/files/music.mp3");
        music.setUrl(url);
        music.setFallbackUrl(url);
        changed.addResource(music);
        // Syncing the kept list against the changed one is what must drop the stored file whose
        // revision differs, as the next assertion checks.
        kept.syncWith(changed);
        assertFalse(music.exists());
        // The changed list queues the fetch, and checkAllPresent is the condition handed to await
        // until the file is back.
        changed.downloadNext();
        h.await(changed::checkAllPresent, "the download");
        assertArrayEquals(served, RecorderPF.RMSStoreRead(h.activity, "music.mp3", false).getArray());
    }

    @Test
    public void aLongerListKeepsTheUnchangedFilesAndAnOldListWithoutFallbacksIsSavedAndReportsAMissingFile()
            throws Exception {
        // The server's list plus one extra entry. Syncing a freshly opened list with it must leave
        // music.mp3 stored, because that file's revision has not changed.
        ResourceList longer = ResourceList.open(h.manager);
        Resource missing = new Resource(h.manager);
        missing.setName(StringCM.valueOfC("gone.bin"));
        missing.setSize(10);
        missing.setUrl(StringCM.valueOfC("http://" + ParkServer.HOST + ":" + ParkServer.PORT + "/files/gone.bin"));
        longer.addResource(missing);
        ResourceList.open(h.manager).syncWith(longer);
        assertTrue(RecorderPF.RMSStoreExist(h.activity, "music.mp3"));

        // a list from before version 1038 has no fallback urls
        ResourceList old = new ResourceList(h.manager, 1037);
        // No fallback url is set on this entry, which matches what a list of that version holds.
        old.addResource(missing);
        old.save();
        // save wrote the old list where open reads it, so its version 1037 comes back instead of
        // 1038.
        assertEquals(1037, ResourceList.open(h.manager).getVersion());
        AtomicReference<Throwable> crash = new AtomicReference<>();
        // Any exception escaping a download thread is recorded here instead of ending the run. The
        // previous handler is put back in finally so that later tests keep it.
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash.set(e));
        try {
            old.downloadNext();
            h.run(1500);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
        // The old list's missing fallback must not crash any thread, and the file it names must
        // not end up stored.
        assertNull(crash.get());
        assertFalse(missing.exists());
    }
}

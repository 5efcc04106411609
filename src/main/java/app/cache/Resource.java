/*
 * Describes one downloadable file by its revision, size, store name and one or two download URLs,
 * and reads and writes these fields as an entry of a resource list stream. The cached flag tracks
 * whether a record under the name is in the record store: read() sets it from exists(), a
 * successful save sets it true, and removal clears it. download() fetches the file on a background
 * thread and tries the fallback URL once on error. It then stores the bytes and posts event 25 to
 * the host, with the data on success or null on failure.
 */
package app.cache;

import com.dorsavel.DebugPF;
import com.dorsavel.RecorderPF;
import com.dorsavel.common.PortCM;
import com.dorsavel.common.StringCM;
import com.dorsavel.common.io.DataInputStream;
import com.dorsavel.common.io.DataOutputStream;
import com.dorsavel.common.network.ResultCM;
import com.dorsavel.common.network.SendHTTPCM;
import com.dorsavel.common.util.ArrayByteCM;

import app.engine.GameManager;
import app.net.HttpSender;

import java.io.IOException;

public class Resource {

    private StringCM url;
    private StringCM fallbackUrl;
    private StringCM name;
    private int size;
    private int revision;
    private GameManager host;
    private boolean cached;

    public Resource(GameManager game) {
        host = game;
        cached = false;
    }

    /**
     * Two resources match when revision and size are equal; names and URLs are not compared.
     */
    public boolean sameAs(Resource other) {
        return other.getRevision() == revision && other.getSize() == size;
    }

    public StringCM getName() {
        return name;
    }

    public int getSize() {
        return size;
    }

    public int getRevision() {
        return revision;
    }

    /**
     * Queries the record store on each call instead of reading the cached flag.
     */
    public boolean exists() {
        return RecorderPF.RMSStoreExist(host.getMidlet(), name.toString());
    }

    public boolean isCached() {
        return cached;
    }

    /**
     * Field order must match write(): a short revision, an int size, then the name and URL
     * strings. The revision is read as a signed short, so values above 32767 come back negative.
     */
    public void read(DataInputStream in, int listVersion) throws IOException {
        revision = in.readShort();
        size = in.readInt();
        name = StringCM.valueOfC(in.readUTF());
        url = StringCM.valueOfC(in.readUTF());
        // lists from version 1038 on also store a fallback url
        if (listVersion >= 1038) {
            fallbackUrl = StringCM.valueOfC(in.readUTF());
        }
        // The name is known at this point, so the cached flag is synced with the store.
        cached = exists();
    }

    public void removeFromStore() {
        if (RecorderPF.RMSStoreDelete(host.getMidlet(), getName().toString())) {
            GameManager.log(StringCM.valueOfC("Resource removed.").concatC(toString()));
        }
        // The flag is cleared even when the delete call returns false.
        cached = false;
    }

    public void download() {
        final Resource resource = this;
        new Thread(new Runnable() {

            @Override
            public void run() {
                final Thread thread = Thread.currentThread();
                if (!PortCM.IS_IPHONE) {
                    thread.setName(StringCM.valueOfC(thread.getName()).concatC("Res loader:")
                            .concat(name).toString());
                }
                thread.setPriority(Thread.NORM_PRIORITY - 1);
                if (PortCM.IS_CONSOLE) {
                    host.setLoadingText(StringCM.valueOfC("Please wait. Loading ").concat(name));
                }
                SendHTTPCM http = new HttpSender();
                /*
				 * timeout grows with the port number; port 0 gets a fixed value
				 */
                int httpCounterTime = 30000 * (Math.abs(PortCM.getPort()) + 1) / 2;
                // Example: port 3 gives 30000 * 4 / 2 = 60000 and port -1 gives 30000 * 2 / 2 =
                // 30000; port 0 would give 15000 but is replaced here.
                if (PortCM.getPort() == 0) {
                    httpCounterTime = 50000;
                }
                http.setHttpCounter(host.getPlatform(), httpCounterTime);
                // Blocks this worker thread until the request ends; the declared size is passed
                // along with the URL.
                ResultCM result = http.send(url.toString(), null, resource.size);
                int error = result.getErrorID();
                // The fallback URL is tried once, only after the primary request fails and only if
                // the list supplied one.
                if (error != 0 && fallbackUrl != null) {
                    result = http.send(fallbackUrl.toString(), null, resource.size);
                    error = result.getErrorID();
                }
                if (error == 0) {
                    ArrayByteCM array = result.getData();
                    // The bytes are written to the store before the host is notified, so a handler
                    // for event 25 can find the record if the save succeeded.
                    saveToStore(array);
                    array.free();
                    host.postEvent(25, 0, array);
                } else {
                    // expected network errors are only logged, others are reported
                    if (error == 13
                            || error == 14
                            || error == 16
                            || error == 1
                            || error == 10
                            || error == 12
                            || error == 22) {
                        DebugPF.log(StringCM.valueOfC("Resource not loaded ")
                                .concatC(resource.toString())
                                .concatC(", error:")
                                .concatI(error));
                    } else {
                        GameManager.logError(new IllegalArgumentException(
                                StringCM.valueOfC(resource.toString())
                                        .concatC(", errorID:")
                                        .concatI(error)
                                        .toString()));
                    }
                    // A failure still posts event 25, with null data, so the host learns that the
                    // attempt ended.
                    host.postEvent(25, 0, null);
                }
            }
        }).start();
    }

    /**
     * Writes the bytes under the resource name, and cached becomes true only when the store
     * reports success. A false return logs and exits before the gc call; an exception is logged
     * and still reaches it.
     */
    public void saveToStore(ArrayByteCM data) {
        try {
            if (!RecorderPF.RMSStoreSave(host.getMidlet(), name.toString(), data, false, 0)) {
                GameManager.log(StringCM.valueOfC("Resource.save.Error.").concatC(toString()));
                return;
            }
            GameManager.log(StringCM.valueOfC("Resource saved, ").concatC(toString()));
            host.logMemory();
            cached = true;
        } catch (Exception ex) {
            GameManager.logError(ex);
        }
        DebugPF.gc();
    }

    /**
     * Mirror of read(), with the same field order and types.
     */
    public void write(DataOutputStream out) throws IOException {
        out.writeShort(revision);
        out.writeInt(size);
        out.writeUTF(name.toString());
        out.writeUTF(url.toString());
        // lists older than version 1038 have no fallback url, and read none back
        if (fallbackUrl != null) {
            out.writeUTF(fallbackUrl.toString());
        }
    }

    public void setName(StringCM name) {
        this.name = name;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setUrl(StringCM url) {
        this.url = url;
    }

    public void setFallbackUrl(StringCM fallbackUrl) {
        this.fallbackUrl = fallbackUrl;
    }

    public void setRevision(int revision) {
        this.revision = revision;
    }

    @Override
    public String toString() {
        return "Resource{url=" + url + ", name=" + name + ", size=" + size + "" + revision + "}";
    }

}

/*
 * Keeps the ordered list of resources the game needs, persists it as one record, and drives their
 * download one at a time. open() builds a list from the stored record and may apply its stored
 * port. syncWith() compares a newer list by position and deletes stored files that changed.
 * downloadNext() starts the first resource not yet in the store, and checkAllPresent() confirms
 * that every file is there. The dirty flag is set while anything may still need loading or a
 * reload was requested, and is cleared once nothing is left to start.
 */
package app.cache;

import com.dorsavel.DebugPF;
import com.dorsavel.RecorderPF;
import com.dorsavel.common.PortCM;
import com.dorsavel.common.StringCM;
import com.dorsavel.common.io.DataInputStream;
import com.dorsavel.common.io.DataOutputStream;
import com.dorsavel.common.io.EOFException;
import com.dorsavel.common.util.ArrayByteCM;
import com.dorsavel.common.util.ArrayListCM;

import app.engine.GameManager;
import app.engine.GameResources;
import app.net.GameState;
import game.Game;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class ResourceList {

    /**
     * True while downloads may still be outstanding; the constructor starts it as true.
     */
    private boolean dirty;
    private String storeKey = "";

    private GameManager host;
    private int version;
    /**
     * Holds -1 until a stored list or setPort supplies a value.
     */
    private byte port;
    private ArrayListCM resources;
    /**
     * Once stop() sets this, downloadNext starts no more downloads; nothing clears it.
     */
    private boolean stopped;

    public ResourceList(GameManager newHost, int newVersion) {
        host = newHost;
        version = newVersion;
        port = -1;
        resources = new ArrayListCM();
        setDirty(true);
        stopped = false;
    }

    /**
     * Loads list of resources from store
     */
    private boolean loadList() {
        try {
            // Record layout: a short version, a short count, count resource entries, then a port
            // byte for versions 1026 and up.
            ArrayByteCM data = RecorderPF.RMSStoreRead(host.getMidlet(), storeKey, true);
            if (data == null) {
                return false;
            }
            final DataInputStream in = new DataInputStream(new ByteArrayInputStream(data.getArray()));
            data.free();
            version = in.readShort();
            final short count = in.readShort();
            for (int i = 0; i < count; i++) {
                Resource res = new Resource(host);
                res.read(in, version);
                addResource(res);
            }
            // lists from version 1026 on also store the port
            if (version >= 1026) {
                port = in.readByte();
            }
            in.close();
            // An empty stored list counts as absent: the record is deleted and version is reset to
            // 0, which keeps open() from applying the port.
            if (count == 0) {
                DebugPF.log(StringCM.valueOfC("Resources list is not created on server."));
                RecorderPF.RMSStoreDelete(host.getMidlet(), storeKey);
                version = 0;
                return false;
            }
            GameManager.log(StringCM.valueOfC("Resources loaded, ").concatC(toString()));
            return true;
        } catch (EOFException e) {
            RecorderPF.RMSStoreDelete(host.getMidlet(), storeKey);
        } catch (IOException ex) {
            GameManager.logError(ex);
            RecorderPF.RMSStoreDelete(host.getMidlet(), storeKey);
        }
        return false;
    }

    public static ResourceList open(GameManager manager) {
        ResourceList list = new ResourceList(manager, 0);
        list.loadList();
        // The stored port is applied only for a version above zero while online; otherwise the
        // current port setting is kept.
        if (list.getVersion() > 0 && GameResources.isOnline()) {
            PortCM.setPort(list.getPort());
        }
        return list;
    }

    public void addResource(Resource res) {
        resources.add(res);
    }

    /**
     * Removes stored resources that differ from the new list.
     * They should be redownloaded.
     *
     * @param list new resource list
     */
    public void syncWith(ResourceList list) {
        // Walks the new list by index. Where this list is shorter, the new entry's record is
        // deleted by name; otherwise the old entry is deleted if its revision or size differs.
        // Example: old [A1, B1] and new [A1, B2, C1] delete B and C. Old entries past the new
        // list's end are not touched.
        for (int i = 0; i < list.resources.size(); i++) {
            if (resources.size() <= i) {
                ((Resource) list.resources.get(i)).removeFromStore();
            } else {
                Resource oldRes = (Resource) resources.get(i);
                if (!oldRes.sameAs((Resource) list.resources.get(i))) {
                    oldRes.removeFromStore();
                }
            }
        }
    }

    public void stop() {
        stopped = true;
    }

    public ArrayByteCM readStore(final String storeKey) {
        return RecorderPF.RMSStoreRead(host.getMidlet(), storeKey, false);
    }

    public byte getPort() {
        return port;
    }

    public int getPendingSize() {
        // An empty list reports 1 instead of 0.
        if (resources.size() == 0) {
            return 1;
        }
        int size = 0;

        // Sums the sizes of uncached resources: sizes 100, 200 and 300 with only the second one
        // cached give 400.
        for (int i = 0; i < resources.size(); i++) {
            final Resource res = (Resource) resources.get(i);
            if (!res.isCached()) {
                size += res.getSize();
            }
        }
        return size;
    }

    public int getVersion() {
        return version;
    }

    public boolean isDirty() {
        return dirty;
    }

    /**
     * Checks that all resources exists.
     * Updates list's state.
     */
    public boolean checkAllPresent() {
        // Uses the store lookup, not the cached flag. Any missing resource returns false and
        // leaves dirty unchanged.
        for (int i = 0; i < resources.size(); i++) {
            Resource res = (Resource) resources.get(i);
            if (!res.exists()) {
                return false;
            }
        }
        setDirty(false);
        if (PortCM.IS_CONSOLE) {
            host.setLoadingText(null);
        }
        return true;
    }

    public void onReloadRequested(GameState onlinestate) {
        setDirty(true);
        onlinestate.sendPing();
    }

    /**
     * downloads next resource.
     *
     * @return false if all resources are loaded or loading is stopped.
     */
    public boolean downloadNext() {
        // Each call starts at most one download, for the first resource missing from the store.
        // The download runs on its own thread, so exists() stays false until the save finishes,
        // and a call made before then starts the same resource again.
        for (int i = 0; i < resources.size() && !stopped; i++) {
            Resource res = (Resource) resources.get(i);
            if (!res.exists()) {
                res.download();
                setDirty(true);
                return true;
            }
        }
        // Reached both when everything exists and when stop() was called, so dirty is cleared in
        // either case.
        setDirty(false);
        return false;
    }

    public void save() {
        DataOutputStream out = null;
        ByteArrayOutputStream baos = null;
        try {
            baos = new ByteArrayOutputStream();
            out = new DataOutputStream(baos);
            // Uses the same layout that loadList() reads; the port byte is written for every
            // version.
            out.writeShort(version);
            final int size = resources.size();
            out.writeShort(size);

            for (int i = 0; i < size; i++) {
                Resource res = (Resource) resources.get(i);
                res.write(out);
            }
            out.writeByte(port);
            // A failed save logs and returns, and the finally block still closes both streams.
            if (!host.saveRecord(storeKey, baos, true)) {
                GameManager.log(StringCM.valueOfC("List.save.Error.").concatC(toString()));
                return;
            }
            final int length = baos.size();
            out.close();
            Game.logMessage(StringCM.valueOfC("Resources saved, ").concatC(toString()));
        } catch (Exception ex) {
            GameManager.logError(ex);
        } finally {
            try {
                if (out != null) out.close();
                if (baos != null) baos.close();
            } catch (Exception e) {
                GameManager.logError(e);
            }
        }
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public void setPort(byte port) {
        this.port = port;
    }

    @Override
    public String toString() {
        return "" + version + ", list=" + resources + "}";
    }

}

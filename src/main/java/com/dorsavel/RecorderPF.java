/*
 * Keeps named byte stores in two back ends chosen by the shared flag: a Base64 string under the
 * name in the rms preferences file, or a flat file in the app's files directory. Reads return null
 * for an absent store, writes report success, exist and delete cover both back ends, and a
 * separate preferences file holds plain string settings.
 */
package com.dorsavel;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.dorsavel.common.util.ArrayByteCM;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * The record store. A shared store (settings, tables, lists) is an entry of the shared
 * preferences file "rms"; any other (a downloaded resource such as "music.mp3") is a file of that
 * name in the app's files, where the media players open it. The game's preferences are another
 * preferences file, which PreferenceStorage reads too.
 */
public class RecorderPF {
    private static final String STORES = "rms";
    private static final String PREFERENCES = "preferences";

    private static SharedPreferences stores(Context context) {
        return context.getSharedPreferences(STORES, Context.MODE_PRIVATE);
    }

    private static File file(Context context, String name) {
        // Slashes become underscores so every name maps to one file in a flat directory: "a/b" is
        // stored as a_b.
        return new File(context.getFilesDir(), name.replace('/', '_'));
    }

    /**
     * The store's bytes, or null when there is no such store.
     */
    public static ArrayByteCM RMSStoreRead(Context context, String name, boolean shared) {
        if (shared) {
            String data = stores(context).getString(name, null);
            // NO_WRAP matches the encoding write uses, so the string has no line breaks.
            return data == null ? null : new ArrayByteCM(Base64.decode(data, Base64.NO_WRAP), 0);
        }
        File file = file(context, name);
        if (!file.exists()) {
            return null;
        }
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            // The whole file is read at once; the length is cast to int, so the file must fit in
            // one array.
            byte[] data = new byte[(int) in.length()];
            in.readFully(data);
            return new ArrayByteCM(data, 0);
        } catch (IOException e) {
            DebugPF.logEx(e);
            return null;
        }
    }

    public static boolean RMSStoreSave(Context context, String name, ByteArrayOutputStream data, boolean shared) {
        return write(context, name, data.toByteArray(), 0, shared);
    }

    /**
     * Saves the bytes of data from offset on.
     */
    public static boolean RMSStoreSave(Context context, String name, ArrayByteCM data, boolean shared, int offset) {
        return write(context, name, data.getArray(), offset, shared);
    }

    private static boolean write(Context context, String name, byte[] bytes, int offset, boolean shared) {
        if (shared) {
            // commit writes synchronously and returns whether it succeeded; only the bytes from
            // offset on are encoded.
            return stores(context).edit().putString(name, Base64.encodeToString(bytes, offset, bytes.length - offset, Base64.NO_WRAP)).commit();
        }
        File file = file(context, name);
        // Writing to a .tmp file first leaves the old store intact if the write fails; the temp is
        // then deleted.
        File temp = new File(file.getPath() + ".tmp");
        try (FileOutputStream out = new FileOutputStream(temp)) {
            out.write(bytes, offset, bytes.length - offset);
        } catch (IOException e) {
            DebugPF.logEx(e);
            temp.delete();
            return false;
        }
        // The new content replaces the store only through this rename, whose result is the
        // method's result.
        return temp.renameTo(file);
    }

    public static boolean RMSStoreExist(Context context, String name) {
        // True for either back end, whichever shared flag the store was written with.
        return stores(context).contains(name) || file(context, name).exists();
    }

    /**
     * True when there was a store to delete.
     */
    public static boolean RMSStoreDelete(Context context, String name) {
        // The shared entry is removed first; the file delete stands first in the OR so it always
        // runs.
        boolean shared = stores(context).contains(name) && stores(context).edit().remove(name).commit();
        return file(context, name).delete() || shared;
    }

    public static String getPreference(Context context, String key) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(key, null);
    }

    public static void setPreference(Context context, String key, String value) {
        // commit blocks until the preference is written.
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }
}

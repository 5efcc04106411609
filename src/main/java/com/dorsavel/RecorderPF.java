package com.dorsavel;

import android.content.Context;

import com.dorsavel.common.util.ArrayByteCM;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * The record store: each store is a file of bytes. A shared store lives in the app's files and
 * stays; one that is not (downloaded resources) lives in the cache, which the system may clear,
 * and the game fetches it again. Preferences are one SharedPreferences file, read back the same
 * way by PreferenceStorage.
 */
public class RecorderPF {
    private static final String PREFERENCES = "preferences";

    private static File file(Context context, String name, boolean shared) {
        try {
            return new File(shared ? context.getFilesDir() : context.getCacheDir(), "rms_" + URLEncoder.encode(name, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The store's bytes, or null when there is no such store.
     */
    public static ArrayByteCM RMSStoreRead(Context context, String name, boolean shared) {
        File file = file(context, name, shared);
        if (!file.exists()) {
            return null;
        }
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            byte[] data = new byte[(int) in.length()];
            in.readFully(data);
            return new ArrayByteCM(data, 0);
        } catch (IOException e) {
            DebugPF.logEx(e);
            return null;
        }
    }

    public static boolean RMSStoreSave(Context context, String name, ByteArrayOutputStream data, boolean shared) {
        byte[] bytes = data.toByteArray();
        return write(context, name, bytes, 0, shared);
    }

    /**
     * Saves the bytes of data from offset on.
     */
    public static boolean RMSStoreSave(Context context, String name, ArrayByteCM data, boolean shared, int offset) {
        return write(context, name, data.getArray(), offset, shared);
    }

    private static boolean write(Context context, String name, byte[] bytes, int offset, boolean shared) {
        File file = file(context, name, shared);
        File temp = new File(file.getPath() + ".tmp");
        try (FileOutputStream out = new FileOutputStream(temp)) {
            out.write(bytes, offset, bytes.length - offset);
        } catch (IOException e) {
            DebugPF.logEx(e);
            temp.delete();
            return false;
        }
        return temp.renameTo(file);
    }

    public static boolean RMSStoreExist(Context context, String name) {
        return file(context, name, true).exists() || file(context, name, false).exists();
    }

    /**
     * True when a store was deleted.
     */
    public static boolean RMSStoreDelete(Context context, String name) {
        boolean shared = file(context, name, true).delete();
        return file(context, name, false).delete() || shared;
    }

    public static String getPreference(Context context, String key) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(key, null);
    }

    public static void setPreference(Context context, String key, String value) {
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }
}

/*
 * An immutable result built only through the create factories; the data is null when a result is
 * created from an error id alone.
 */
package com.dorsavel.common.network;

import com.dorsavel.common.util.ArrayByteCM;

/**
 * The outcome of a request: the data read and an error id (0 = none).
 */
public class ResultCM {
    private final ArrayByteCM data;
    /**
     * 0 means success; any other value is an error id whose meaning the caller defines.
     */
    private final int errorID;

    private ResultCM(ArrayByteCM data, int errorID) {
        this.data = data;
        this.errorID = errorID;
    }

    public static ResultCM create(int errorID) {
        return new ResultCM(null, errorID);
    }

    public static ResultCM create(ArrayByteCM data, int errorID) {
        return new ResultCM(data, errorID);
    }

    /**
     * The position (bytes read when the request failed) is only for the caller's log.
     */
    public static ResultCM create(ArrayByteCM data, int errorID, int position) {
        return new ResultCM(data, errorID);
    }

    public ArrayByteCM getData() {
        return data;
    }

    public int getErrorID() {
        return errorID;
    }
}

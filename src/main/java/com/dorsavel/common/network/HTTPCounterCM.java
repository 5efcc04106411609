/*
 * A single-method callback for download progress that carries no count itself.
 */
package com.dorsavel.common.network;

/**
 * Told of the progress of a download, once every noticeInterval bytes.
 */
public interface HTTPCounterCM {
    void nextKBytes();
}

/*
 * A distinct IOException type, so readers can tell the end of the data apart from other read
 * errors.
 */
package com.dorsavel.common.io;

/**
 * Thrown by DataInputStream when the data ends before a value is complete.
 */
public class EOFException extends java.io.IOException {
    public EOFException() {
    }

    public EOFException(String message) {
        super(message);
    }
}

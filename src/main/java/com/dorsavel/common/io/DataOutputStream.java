/*
 * Mirror of DataInputStream. It writes each value highest byte first to the wrapped stream, and
 * writes each string as a two-byte byte count followed by modified UTF-8, so DataInputStream reads
 * back the same values.
 */
package com.dorsavel.common.io;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes big-endian values and modified UTF-8 strings, as java.io.DataOutputStream does.
 */
public class DataOutputStream extends OutputStream {
    private final OutputStream out;

    public DataOutputStream(OutputStream out) {
        this.out = out;
    }

    @Override
    public void write(int b) throws IOException {
        out.write(b);
    }

    @Override
    public void flush() throws IOException {
        out.flush();
    }

    @Override
    public void close() throws IOException {
        out.close();
    }

    public void writeBoolean(boolean v) throws IOException {
        out.write(v ? 1 : 0);
    }

    public void writeByte(int v) throws IOException {
        // OutputStream.write keeps only the low 8 bits, which drops the rest of v here and in the
        // methods below.
        out.write(v);
    }

    public void writeShort(int v) throws IOException {
        out.write(v >>> 8);
        out.write(v);
    }

    public void writeChar(int v) throws IOException {
        writeShort(v);
    }

    public void writeInt(int v) throws IOException {
        // Example: 0x12345678 is written as the bytes 12 34 56 78.
        writeShort(v >>> 16);
        writeShort(v);
    }

    public void writeLong(long v) throws IOException {
        writeInt((int) (v >>> 32));
        writeInt((int) v);
    }

    public void writeUTF(String s) throws IOException {
        byte[] b = encodeUTF(s);
        // The length prefix is an unsigned short, so a longer encoding is refused before anything
        // is written.
        if (b.length > 65535) {
            throw new IOException("UTF data too long");
        }
        writeShort(b.length);
        out.write(b, 0, b.length);
    }

    /**
     * Encodes modified UTF-8: char 0 and chars from 0x80 take two bytes, from 0x800 three.
     */
    public static byte[] encodeUTF(String s) {
        java.io.ByteArrayOutputStream b = new java.io.ByteArrayOutputStream(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            // Char 0 falls through to the two-byte form C0 80, so an encoded string never contains
            // a zero byte.
            if (c >= 1 && c < 0x80) {
                b.write(c);
            } else if (c < 0x800) {
                b.write(0xC0 | (c >> 6));
                b.write(0x80 | (c & 0x3F));
            } else {
                // Example: U+20AC gives E2 82 AC. Each surrogate char is also written separately
                // as three bytes.
                b.write(0xE0 | (c >> 12));
                b.write(0x80 | ((c >> 6) & 0x3F));
                b.write(0x80 | (c & 0x3F));
            }
        }
        return b.toByteArray();
    }
}

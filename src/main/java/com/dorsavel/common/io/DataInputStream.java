/*
 * Wraps another stream and builds each multi-byte value from single-byte reads, highest byte
 * first. Every typed read goes through readUnsigned, so a value cut short by the end of the data
 * throws EOFException. The plain read still returns -1 at the end, as InputStream does.
 */
package com.dorsavel.common.io;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads big-endian values and modified UTF-8 strings, as java.io.DataInputStream does, and throws
 * the framework's EOFException at the end of the data.
 */
public class DataInputStream extends InputStream {
    private final InputStream in;

    public DataInputStream(InputStream in) {
        this.in = in;
    }

    @Override
    public int read() throws IOException {
        return in.read();
    }

    @Override
    public int available() throws IOException {
        return in.available();
    }

    @Override
    public void close() throws IOException {
        in.close();
    }

    /**
     * Returns 0..255, so the raw -1 end marker never passes through as data.
     */
    private int readUnsigned() throws IOException {
        int b = in.read();
        if (b < 0) {
            throw new EOFException();
        }
        return b;
    }

    public void readFully(byte[] b, int off, int len) throws IOException {
        // Reads byte by byte: it blocks until len bytes have arrived or throws at the end, and
        // never returns a short count.
        for (int i = 0; i < len; i++) {
            b[off + i] = (byte) readUnsigned();
        }
    }

    public void readFully(byte[] b) throws IOException {
        readFully(b, 0, b.length);
    }

    public boolean readBoolean() throws IOException {
        return readUnsigned() != 0;
    }

    public byte readByte() throws IOException {
        return (byte) readUnsigned();
    }

    public int readUnsignedByte() throws IOException {
        return readUnsigned();
    }

    public short readShort() throws IOException {
        // Bytes 0xFF 0xFE give -2 here but 65534 from readUnsignedShort.
        return (short) ((readUnsigned() << 8) | readUnsigned());
    }

    public int readUnsignedShort() throws IOException {
        return (readUnsigned() << 8) | readUnsigned();
    }

    public char readChar() throws IOException {
        return (char) readUnsignedShort();
    }

    public int readInt() throws IOException {
        // The shift into bit 31 carries the sign: bytes 0x80 0 0 0 read as Integer.MIN_VALUE.
        return (readUnsigned() << 24) | (readUnsigned() << 16) | (readUnsigned() << 8) | readUnsigned();
    }

    public long readLong() throws IOException {
        // The low word is masked so its sign bit cannot fill the high word.
        return ((long) readInt() << 32) | (readInt() & 0xFFFFFFFFL);
    }

    public String readUTF() throws IOException {
        // The length counts bytes of the encoded form, not characters.
        int len = readUnsignedShort();
        byte[] b = new byte[len];
        readFully(b);
        return decodeUTF(b, len);
    }

    /**
     * Decodes modified UTF-8 (one, two and three byte forms).
     */
    public static String decodeUTF(byte[] b, int len) throws IOException {
        StringBuilder sb = new StringBuilder(len);
        int i = 0;
        while (i < len) {
            // Masking with 0xFF undoes the sign of Java's byte.
            int c = b[i++] & 0xFF;
            if (c < 0x80) {
                sb.append((char) c);
            } else if ((c & 0xE0) == 0xC0 && i < len) {
                sb.append((char) (((c & 0x1F) << 6) | (b[i++] & 0x3F)));
            } else if ((c & 0xF0) == 0xE0 && i + 1 < len) {
                sb.append((char) (((c & 0x0F) << 12) | ((b[i++] & 0x3F) << 6) | (b[i++] & 0x3F)));
            } else {
                // Four-byte lead bytes and lone continuation bytes end up here.
                throw new IOException("Malformed UTF data");
            }
        }
        return sb.toString();
    }
}

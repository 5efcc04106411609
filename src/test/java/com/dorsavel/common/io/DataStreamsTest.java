package com.dorsavel.common.io;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import org.junit.Test;

public class DataStreamsTest {
    @Test
    public void valuesRoundTripInJavaIoLayout() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeByte(6);
        out.writeBoolean(true);
        out.writeShort(-2);
        out.writeInt(0x01020304);
        out.writeLong(-123456789012L);
        out.writeUTF("Парк \u0000 ok");
        out.close();

        ByteArrayOutputStream javaBytes = new ByteArrayOutputStream();
        java.io.DataOutputStream javaOut = new java.io.DataOutputStream(javaBytes);
        javaOut.writeByte(6);
        javaOut.writeBoolean(true);
        javaOut.writeShort(-2);
        javaOut.writeInt(0x01020304);
        javaOut.writeLong(-123456789012L);
        javaOut.writeUTF("Парк \u0000 ok");
        assertArrayEquals(javaBytes.toByteArray(), bytes.toByteArray());

        DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
        assertEquals(6, in.readByte());
        assertTrue(in.readBoolean());
        assertEquals(-2, in.readShort());
        assertEquals(0x01020304, in.readInt());
        assertEquals(-123456789012L, in.readLong());
        assertEquals("Парк \u0000 ok", in.readUTF());
    }

    @Test
    public void readingPastTheEndThrowsTheFrameworksEOFException() throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(new byte[] {0, 0, 1}));
        assertThrows(EOFException.class, in::readInt);
        DataInputStream utf = new DataInputStream(new ByteArrayInputStream(new byte[] {0, 5, 'a'}));
        assertThrows(EOFException.class, utf::readUTF);
    }
}

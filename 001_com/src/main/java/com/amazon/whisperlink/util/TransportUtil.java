package com.amazon.whisperlink.util;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.apache.thrift.transport.TTransport;
import org.apache.thrift.transport.TTransportException;

public class TransportUtil {
    private static final String LOG_TAG = "TransportUtil";

    /**
     * Encode an integer into a byte array (big endian)
     */
    public static final byte[] encodeInt(byte[] out, int value) {
        // out must hold at least 4 bytes. For example, 0x01020304 becomes 01 02 03 04.
        out[0] = (byte) (value >>> 24);
        out[1] = (byte) (value >>> 16);
        out[2] = (byte) (value >>> 8);
        out[3] = (byte) value;
        return out;
    }

    public static final byte[] encodeByte(byte[] out, byte value) {
        out[0] = value;
        return out;
    }

    /**
     * Encode a long into a byte array (big endian)
     */
    public static byte[] encodeLong(byte[] out, long value) {
        // out must hold at least 8 bytes, written most significant first.
        out[0] = (byte) (value >>> 56);
        out[1] = (byte) (value >>> 48);
        out[2] = (byte) (value >>> 40);
        out[3] = (byte) (value >>> 32);
        out[4] = (byte) (value >>> 24);
        out[5] = (byte) (value >>> 16);
        out[6] = (byte) (value >>> 8);
        out[7] = (byte) (value >>> 0);
        return out;
    }

    /**
     * Decode a long from a byte array (big endian)
     */
    public static final long decodeLong(byte[] buff) {
        // Only byte 0 keeps its sign, so the sign of the result comes from it alone. The other
        // bytes are masked to 0..255 so they add without sign extension.
        return ((long) buff[0] << 56) + ((long) (buff[1] & 0xFF) << 48)
                + ((long) (buff[2] & 0xFF) << 40) + ((long) (buff[3] & 0xFF) << 32)
                + ((long) (buff[4] & 0xFF) << 24) + ((buff[5] & 0xFF) << 16) + ((buff[6] & 0xFF) << 8)
                + ((buff[7] & 0xFF) << 0);
    }

    /**
     * Read a long (8-bytes) from a transport
     *
     * @throws TTransportException
     */
    public static final long readLong(TTransport trans, byte[] readBuffer)
            throws TTransportException {
        trans.readAll(readBuffer, 0, 8);
        return decodeLong(readBuffer);
    }

    /**
     * Decode an integer from a byte array (big endian)
     */
    public static final int decodeInt(byte[] buff) {
        // For example, FF FF FF FE decodes to -2.
        return (buff[0] << 24) + ((buff[1] & 0xFF) << 16) + ((buff[2] & 0xFF) << 8)
                + ((buff[3] & 0xFF) << 0);
    }

    /**
     * Read an integer (4 bytes) from a transport (big endian)
     *
     * @throws TTransportException
     */
    public static final int readInt(TTransport trans, byte[] readBuffer)
            throws TTransportException {
        // The full readBuffer length is passed, so the buffer should hold exactly 4 bytes.
        // decodeInt uses only the first four.
        trans.readAll(readBuffer, 0, readBuffer.length);
        return decodeInt(readBuffer);
    }

    public static final byte readByte(TTransport trans, byte[] readBuffer)
            throws TTransportException {
        trans.read(readBuffer, 0, 1);
        return readBuffer[0];
    }

    /**
     * Reads a byte over transport
     *
     * @param trans
     * @return byte
     * @throws TTransportException
     */
    public static byte readByteValue(TTransport trans, byte[] readBuffer)
            throws TTransportException {
        return TransportUtil.readByte(trans, readBuffer);
    }

    /**
     * Writes a byte over transport
     *
     * @param value
     * @param trans
     * @throws TTransportException
     */
    public static void writeByte(byte value, TTransport trans, byte[] readBuffer)
            throws TTransportException {
        // readBuffer serves as scratch space, and its first byte is overwritten.
        readBuffer[0] = value;
        trans.write(readBuffer, 0, 1);
    }

    /**
     * Reads a string over a transport
     *
     * @param trans
     * @return string
     * @throws TTransportException
     */
    public static String readString(TTransport trans) throws TTransportException {
        return readString(trans, null);
    }

    /**
     * Reads a string over a transport
     *
     * @param trans
     * @return string
     * @throws TTransportException
     */
    public static String readString(TTransport trans, byte[] buffer) throws TTransportException {
        if (buffer == null) {
            buffer = new byte[4];
        }
        int len = TransportUtil.readInt(trans, buffer);
        // A zero length is read as null, so a written null and a written empty string both come
        // back as null.
        if (len == 0) {
            return null;
        }
        // Negative lengths are rejected before any buffer is allocated.
        if (len < 0) {
            throw new TTransportException("Invalid string length: " + len);
        }
        // The buffer is capped at 8192 bytes so a large declared length is not allocated all at
        // once. For example, a length of 20000 is read in chunks of 8192, 8192 and 3616.
        byte[] chunk = new byte[Math.min(len, 8192)];
        ByteArrayOutputStream out = new ByteArrayOutputStream(chunk.length);
        int remaining = len;
        while (remaining > 0) {
            int n = Math.min(remaining, chunk.length);
            trans.readAll(chunk, 0, n);
            out.write(chunk, 0, n);
            remaining -= n;
        }
        return WhisperLinkUtil.bytesToUtf8(out.toByteArray());
    }

    /**
     * Writes a String over a transport
     *
     * @param value
     * @param trans
     * @throws TTransportException
     */
    public static void writeString(String value, TTransport trans) throws TTransportException {
        writeString(value, trans, null);
    }

    /**
     * Writes a String over a transport
     *
     * @param value
     * @param trans
     * @param buffer
     * @throws TTransportException
     */
    public static void writeString(String value, TTransport trans, byte[] buffer)
            throws TTransportException {
        if (buffer == null) {
            buffer = new byte[4];
        }
        // A null value is written as length 0 with no payload, which readString turns back into
        // null.
        byte[] bytes = (value == null) ? null : WhisperLinkUtil.utf8ToBytes(value);
        int l = (bytes == null) ? 0 : bytes.length;
        trans.write(TransportUtil.encodeInt(buffer, l));
        if (bytes != null) {
            trans.write(bytes);
        }
    }

    /**
     * Writes an integer over a transport as 4 bytes
     *
     * @param value
     * @param trans
     * @throws TTransportException
     */
    public static void writeInt(int value, TTransport trans) throws TTransportException {
        // A fresh 4-byte buffer is used on each call, so no caller buffer is touched.
        byte[] readBuffer = new byte[4];
        trans.write(TransportUtil.encodeInt(readBuffer, value));
    }

    /**
     * Reads an integer over a transport as 4 bytes
     *
     * @param trans
     * @return
     * @throws TTransportException
     */
    public static int readInt(TTransport trans) throws TTransportException {
        return readInt(trans, new byte[4]);
    }

    /**
     * Convert explorer Id to transport Id
     */
    public static String toTransportId(String explorerId) {
        if (StringUtils.isNullOrEmpty(explorerId))
            return null;

        // Both "mdns" and "tclocal" map to "inet", but "inet" maps back only to "mdns", so a
        // "tclocal" id does not survive a round trip.
        if ("mdns".equals(explorerId)) {
            return "inet";
        } else if ("tcomm".equals(explorerId)) {
            return "cloud";
        } else if ("bt".equals(explorerId)) {
            return "bt";
        } else if ("dial".equals(explorerId)) {
            return "dial";
        } else if ("tclocal".equals(explorerId)) {
            return "inet";
        } else if ("ssdp".equals(explorerId)) {
            return "ssdp";
        }
        // Any id not listed above gives null.
        return null;
    }

    /**
     * Convert transport Id to explorer Id
     */
    public static String toExplorerId(String transportId) {
        if (StringUtils.isNullOrEmpty(transportId))
            return null;

        if ("inet".equals(transportId)) {
            return "mdns";
        } else if ("cloud".equals(transportId)) {
            return "tcomm";
        } else if ("bt".equals(transportId)) {
            return "bt";
        } else if ("dial".equals(transportId)) {
            return "dial";
        } else if ("ssdp".equals(transportId)) {
            return "ssdp";
        }
        return null;
    }

    /**
     * converts a list of transport ids to corresponding explorer ids
     *
     * @param transportIdList
     * @return list of explorer ids
     */
    public static List<String> toExplorerIds(List<String> transportIdList) {
        if (transportIdList == null || transportIdList.isEmpty()) {
            // A null or empty input yields Collections.emptyList(), which is immutable.
            return Collections.emptyList();
        }
        List<String> eids = new ArrayList<String>(transportIdList.size());
        for (final String tid : transportIdList) {
            // Unknown ids stay in the list as null, so the result has the same size and order as
            // the input.
            eids.add(TransportUtil.toExplorerId(tid));
        }
        return eids;
    }

}

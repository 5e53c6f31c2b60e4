/*
 * Round-trips values through ThriftMarshalHelper over an in-memory binary protocol. An optional
 * primitive is written only when its __isset_vector slot is set. A JSON endpoint string with an
 * extra nested field still yields its known fields. An I32 read for an enum without findByValue
 * gives null but still consumes the value.
 */
package com.amazon.whisperlink.thrift;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.amazon.whisperlink.impl.ServiceEndpointImpl;
import com.amazon.whisperlink.impl.ServiceEndpointJsonSerializer;
import com.amazon.whisperplay.RequestContext;
import com.amazon.whisperplay.thrift.TFieldMetadata;

import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.protocol.TType;
import org.apache.thrift.transport.TMemoryBuffer;
import org.junit.Test;

/** ThriftMarshalHelper writes an annotated struct and reads it back. */
public class ThriftMarshalHelperTest {
    /**
     * isSetIndex links each primitive field to a slot in __isset_vector; sensor and raw carry no
     * index and travel whenever they hold a value.
     */
    public static class Reading {
        @TFieldMetadata(id = 1)
        public String sensor;

        @TFieldMetadata(id = 2, isSetIndex = 0)
        public long takenAt;

        @TFieldMetadata(id = 3, isSetIndex = 1)
        public int level;

        @TFieldMetadata(id = 4, isSetIndex = 2)
        public boolean alarm;

        @TFieldMetadata(id = 5)
        public byte[] raw;

        /**
         * Three slots, one for each isSetIndex from 0 to 2.
         */
        public boolean[] __isset_vector = new boolean[3];
    }

    /**
     * Writing and reading share one buffer, so the reader starts at the first byte written.
     */
    private static Reading roundTrip(Reading reading) throws Exception {
        TMemoryBuffer buffer = new TMemoryBuffer(64);
        ThriftMarshalHelper.writeValue(new TBinaryProtocol(buffer), Reading.class, reading);
        return (Reading) ThriftMarshalHelper.readValue(new TBinaryProtocol(buffer), TType.STRUCT, Reading.class);
    }

    @Test
    public void optionalPrimitivesTravelOnlyWhenFlaggedAsSet() throws Exception {
        Reading reading = new Reading();
        reading.sensor = "porch";
        reading.takenAt = 1700000000123L;
        reading.__isset_vector[0] = true;
        // level holds 42 but slot 1 stays false, so the round trip expects 0 and an unset flag.
        reading.level = 42; // not flagged: stays behind
        reading.alarm = false;
        reading.__isset_vector[2] = true; // flagged: a false that was set arrives as set
        reading.raw = new byte[] {1, 2, 3};

        Reading back = roundTrip(reading);

        assertEquals("porch", back.sensor);
        assertEquals(1700000000123L, back.takenAt);
        assertTrue(back.__isset_vector[0]);
        assertEquals(0, back.level);
        assertFalse(back.__isset_vector[1]);
        assertFalse(back.alarm);
        assertTrue(back.__isset_vector[2]);
        assertArrayEquals(new byte[] {1, 2, 3}, back.raw);
    }

    @Test
    public void anEndpointFromANewerPeerWithAFieldUnknownHereIsRead() throws Exception {
        TMemoryBuffer buffer = new TMemoryBuffer(64);
        // The JSON carries region, a nested field unknown here, between known fields; the read
        // must skip it and still fill uuid, sid and version.
        new TBinaryProtocol(buffer).writeString(
                "{\"uuid\":\"dev-1\",\"region\":{\"zone\":[1,2]},\"sid\":\"example.player\",\"version\":3}");

        ServiceEndpointImpl endpoint = (ServiceEndpointImpl) ThriftMarshalHelper.readValue(new TBinaryProtocol(buffer),
                TType.STRING, RequestContext.class, new ServiceEndpointJsonSerializer());

        assertEquals("dev-1", endpoint.getUuid());
        assertEquals("example.player", endpoint.getServiceId());
        assertEquals(3, endpoint.getVersion());
    }

    @Test
    public void anI32ForATypeWithoutFindByValueIsConsumedSoTheNextValueReads() throws Exception {
        TMemoryBuffer buffer = new TMemoryBuffer(16);
        TBinaryProtocol protocol = new TBinaryProtocol(buffer);
        // A string follows the I32 so the test can show that the four I32 bytes were consumed;
        // otherwise readString would start in the wrong place.
        protocol.writeI32(2);
        protocol.writeString("next");

        // Thread.State is an enum without findByValue, so the helper returns null for it.
        assertNull(ThriftMarshalHelper.readValue(protocol, TType.I32, Thread.State.class));
        assertEquals("next", protocol.readString());
    }
}

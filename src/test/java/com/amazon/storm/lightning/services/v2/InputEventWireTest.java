/*
 * Checks that two message types come back equal after a round trip. An input event holding a key
 * event goes through Thrift's compact protocol. An image response goes through Java serialization,
 * and its printed form is checked too.
 */
package com.amazon.storm.lightning.services.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.ByteBuffer;

import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.transport.TMemoryBuffer;
import org.junit.Test;

public class InputEventWireTest {
    @Test
    public void keyEventInsideInputEventComesBackFromCompactProtocol() throws Exception {
        LInputEvent sent = new LInputEvent()
                .setLKeyEvent(new LKeyEvent(LInputType.EV_KEY, 66).setKeyAction(KeyAction.ACTION_DOWN))
                .setClientTimeInMs(1234L);
        // Writing and then reading the same memory buffer reads back exactly what was written; 64
        // is only the starting size.
        TMemoryBuffer buffer = new TMemoryBuffer(64);
        sent.write(new TCompactProtocol(buffer));

        LInputEvent received = new LInputEvent();
        received.read(new TCompactProtocol(buffer));
        assertEquals(sent, received);
        assertEquals(KeyAction.ACTION_DOWN, received.getLKeyEvent().getKeyAction());
        assertEquals(66, received.getLKeyEvent().getKeyCode());
        // Fields left unset before writing must stay unset after reading.
        assertFalse(received.isSetLControlEvent() || received.isSetClientTimeInMsSyncedTime());
    }

    @Test
    public void anImageResponseTravelsThroughJavaSerializationAndPrintsItsImage() throws Exception {
        ImageResponse sent = new ImageResponse("content://poster/7", ByteBuffer.wrap(new byte[] {1, 2, 3}));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(sent);
        }

        ImageResponse received = (ImageResponse) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals(sent, received);
        // The binary field prints as space-separated hex bytes, so bytes 1, 2, 3 show as 01 02 03.
        assertEquals("LImageResponse(URI:content://poster/7, image:01 02 03)", received.toString());
    }
}

/*
 * Checks that a HashManager started on the Robolectric application and set to mode 1 keeps the
 * services of a route added now, while a row written straight into its "hashes" table with a later
 * stored stamp is no longer found. The row is inserted before addRoute, so the lookups afterwards
 * show what addRoute leaves behind.
 */
package com.amazon.whisperlink.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.ContentValues;

import com.amazon.whisperlink.service.Description;
import com.amazon.whisperlink.util.ThriftSerializer;
import hashing.HashManager;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The service hashes the platform stores. */
@RunWith(RobolectricTestRunner.class)
public class ServiceRecordsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aHashStoredNowOutlivesOnesStoredBeforeTheDeviceRestarted() throws Exception {
        HashManager hashes = new HashManager(app);
        hashes.start();
        hashes.setMode(1);
        Description service = new Description();
        service.setSid("amzn.example.recorder");
        byte[] services = ThriftSerializer.serializeServices(List.of(service));
        // a row of an earlier boot that had run an hour longer than this one has
        ContentValues earlier = new ContentValues();
        earlier.put("hash", "earlier-boot");
        earlier.put("services", services);
        // 3_600_000_000_000 ns is 3600 s, so this row's stamp is larger than any stamp
        // System.nanoTime gives now, and an ordering by stamp alone would rank it above
        // this-boot's.
        earlier.put("stored", System.nanoTime() + 3_600_000_000_000L);
        hashes.getWritableDatabase().insert("hashes", null, earlier);

        hashes.addRoute("this-boot", List.of(service));

        assertEquals("amzn.example.recorder", hashes.getServices("this-boot").get(0).getSid());
        // The future-stamped row must be gone, not merely outranked, so getServices returns null
        // for its hash.
        assertNull(hashes.getServices("earlier-boot"));
        hashes.stop();
    }
}

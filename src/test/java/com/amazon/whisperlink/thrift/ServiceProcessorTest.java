/*
 * Hosts an annotation-only Shelf service through PlatformHost and calls it through the client
 * proxy its endpoint creates. The tests check that a struct argument, a oneway call and a declared
 * exception all cross the connection, and that an undeclared throw comes back as an internal
 * error. Before each test the platform is bound, then the service is hosted and the client
 * created. After each test the client is released before the platform is unbound.
 */
package com.amazon.whisperlink.thrift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.amazon.whisperplay.RequestContext;
import com.amazon.whisperplay.thrift.MethodMetadata;
import com.amazon.whisperplay.thrift.TFieldMetadata;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.apache.thrift.TApplicationException;
import org.apache.thrift.TException;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A service declared only by annotations, hosted by the platform's hosting API (a ServiceProcessor)
 * and called through the ClientFactory proxy that its endpoint creates.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceProcessorTest {
    /**
     * Struct sent as an argument and returned as a result; its fields are marshalled by their
     * TFieldMetadata ids, not their names.
     */
    public static class Item {
        @TFieldMetadata(id = 1)
        public String name;

        @TFieldMetadata(id = 2)
        public java.util.List<String> tags;
    }

    /**
     * Declared exception of put, tied to id 1 by exceptionIds, so a Refused thrown by the service
     * comes back to the caller as a Refused with its reason.
     */
    public static class Refused extends TException {
        @TFieldMetadata(id = 1)
        public String reason;
    }

    public interface Shelf {
        /**
         * ids number the parameters in order, item as 1 and count as 2.
         */
        @MethodMetadata(oneway = false, ids = {1, 2}, exceptionIds = {1})
        Item put(Item item, int count) throws Refused, TException;

        /**
         * Oneway, so the caller gets no reply; the test sees its arrival only through the notes
         * queue.
         */
        @MethodMetadata(oneway = true, ids = {1})
        void note(String text) throws TException;
    }

    /**
     * Filled by the hosted service's note; the test polls it to learn that the oneway call ran.
     */
    private final BlockingQueue<String> notes = new ArrayBlockingQueue<>(4);
    private final PlatformHost platform = new PlatformHost();
    private RequestContext endpoint;
    private Shelf shelf;

    @Before
    public void serve() throws Exception {
        Shelf impl = new Shelf() {
            @Override
            public Item put(Item item, int count) throws TException {
                // Counts split three ways: above 99 a plain TException with no id, below 1 the
                // declared Refused, and 1 to 99 a stored item, e.g. "cup" with 2 gives "cup x2".
                if (count > 99) {
                    throw new TException("no room for " + count);
                }
                if (count < 1) {
                    Refused refused = new Refused();
                    refused.reason = "count " + count;
                    throw refused;
                }
                Item stored = new Item();
                stored.name = item.name + " x" + count;
                stored.tags = item.tags;
                return stored;
            }

            @Override
            public void note(String text) {
                notes.add(text);
            }
        };
        // Order matters: the platform must be ready before a service is hosted, and the client
        // comes from the hosted endpoint.
        platform.bind();
        endpoint = platform.host("example.shelf", Shelf.class, impl);
        shelf = endpoint.createClient(Shelf.class);
    }

    @After
    public void stop() throws Exception {
        // The client is released while the service is still registered; unbind then unregisters it
        // and waits for the platform to go down.
        endpoint.releaseClient(shelf);
        platform.unbind();
    }

    @Test
    public void structArgumentOnewayCallAndDeclaredExceptionTravel() throws Exception {
        Item item = new Item();
        item.name = "cup";
        item.tags = java.util.Arrays.asList("blue", "tall");

        Item stored = shelf.put(item, 2);
        assertEquals("cup x2", stored.name);
        assertEquals(item.tags, stored.tags);

        shelf.note("dusted");
        // poll waits up to five seconds because the oneway call returns before the service has
        // run.
        assertEquals("dusted", notes.poll(5, TimeUnit.SECONDS));

        try {
            // A count of 0 fails the count < 1 check, so Refused with reason "count 0" reaches the
            // caller.
            shelf.put(item, 0);
            fail("the service refuses a count of 0");
        } catch (Refused e) {
            assertEquals("count 0", e.reason);
        }
        // the connection still carries the next call
        assertEquals("cup x1", shelf.put(item, 1).name);
    }

    @Test
    public void aThrownExceptionWithoutAnIdComesBackAsAnInternalError() throws Exception {
        Item item = new Item();
        item.name = "pot";
        try {
            // 100 is above 99, so the service throws a TException that put does not declare by id;
            // the caller gets a TApplicationException of type INTERNAL_ERROR.
            shelf.put(item, 100);
            fail("the service has no room for 100");
        } catch (TApplicationException e) {
            assertEquals(TApplicationException.INTERNAL_ERROR, e.getType());
        }
    }
}

/*
 * Tests the parsing of a DIAL app service document into a matched flag, a DialState and a state
 * parameter. One case fetches the document from a local HTTP server through AsyncHttp. The others
 * give the body straight to the response handler's success path, using parse() to see which
 * callback ran and with what code.
 */
package tv.belsario.repackaged;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tv.belsario.utils.Async.AsyncHttp;
import tv.belsario.utils.Async.AsyncXMLHttpResponseHandler;
import tv.belsario.utils.Async.Header;

@RunWith(RobolectricTestRunner.class)
public class DeviceStateXmlHandlerTest {

    /**
     * Builds a DIAL service document in the DIAL namespace with the given app name and state text.
     */
    private static String service(String name, String state) {
        return "<?xml version=\"1.0\"?><service xmlns=\"urn:dial-multiscreen-org:schemas:dial\">"
                + "<name>" + name + "</name><options allowStop=\"true\"/><state>" + state + "</state></service>";
    }

    /** Parses a DIAL answer the way a successful request hands it on; returns the status reported. */
    private static int parse(DeviceStateXmlHandler handler, String body) {
        // -1 means neither callback ran. A success records the status code; a failure records it
        // negated, so -200 means a 200 reply whose body could not be parsed.
        final AtomicInteger reported = new AtomicInteger(-1);
        new AsyncXMLHttpResponseHandler<DeviceStateXmlHandler>(handler) {
            public void onSuccess(int statusCode, Header[] headers) {
                reported.set(statusCode);
            }

            public void onFailure(int statusCode, Header[] headers, Throwable throwable) {
                reported.set(-statusCode);
            }
        }.onSuccess(200, new Header[0], body.getBytes(StandardCharsets.UTF_8));
        return reported.get();
    }

    @Test
    public void readsTheStateOfTheAppFromTheDialServer() throws Exception {
        // Port 0 lets the system choose a free port. The /apps/ context answers any app name with
        // a running document for that name.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/apps/", exchange -> {
            String app = exchange.getRequestURI().getPath().substring("/apps/".length());
            byte[] body = service(app, "running").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            DeviceStateXmlHandler handler = new DeviceStateXmlHandler("Receiver");
            final AtomicInteger status = new AtomicInteger();
            AsyncHttp.getInstance().get("http://127.0.0.1:" + server.getAddress().getPort() + "/apps/Receiver",
                    new AsyncXMLHttpResponseHandler<DeviceStateXmlHandler>(handler) {
                        public void onSuccess(int statusCode, Header[] headers) {
                            status.set(statusCode);
                        }

                        public void onFailure(int statusCode, Header[] headers, Throwable throwable) {
                            status.set(-1);
                        }
                    });
            // A status of 0 means no answer yet. The loop waits up to 100 × 50 ms = 5 s, idling
            // the main looper each time so callbacks posted there can run.
            for (int i = 0; i < 100 && status.get() == 0; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(200, status.get());
            assertTrue(handler.matched);
            assertEquals(DialState.RUNNING, handler.state);
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void readsStoppedAndInstallableStates() {
        // The handler is built with lowercase "receiver" and still matches "Receiver", so app
        // names are matched regardless of case.
        DeviceStateXmlHandler stopped = new DeviceStateXmlHandler("receiver");
        assertEquals(200, parse(stopped, service("Receiver", "stopped")));
        assertTrue(stopped.matched);
        assertEquals(DialState.STOPPED, stopped.state);

        DeviceStateXmlHandler installable = new DeviceStateXmlHandler("Receiver");
        // The text after "installable=" becomes stateParam, with the XML &amp; read as &.
        assertEquals(200, parse(installable, service("Receiver", "installable=http://127.0.0.1:8008/store?app=Receiver&amp;x=1")));
        assertEquals(DialState.INSTALLABLE, installable.state);
        assertEquals("http://127.0.0.1:8008/store?app=Receiver&x=1", installable.stateParam);

        DeviceStateXmlHandler noStore = new DeviceStateXmlHandler("Receiver");
        // A bare installable state has no store address, so stateParam stays null.
        assertEquals(200, parse(noStore, service("Receiver", "installable")));
        assertEquals(DialState.INSTALLABLE, noStore.state);
        assertNull(noStore.stateParam);

        DeviceStateXmlHandler other = new DeviceStateXmlHandler("Receiver");
        // A document for another app leaves matched false; the status code is not checked here.
        parse(other, service("OtherApp", "running"));
        assertFalse(other.matched);
    }

    /** A state that DIAL names and this library does not know, such as a hidden app's. */
    @Test
    public void anUnknownStateIsReadAsInvalid() {
        DeviceStateXmlHandler hidden = new DeviceStateXmlHandler("Receiver");
        assertEquals(200, parse(hidden, service("Receiver", "hidden")));
        assertTrue(hidden.matched);
        assertEquals(DialState.INVALID, hidden.state);
    }

    @Test
    public void aBodyThatIsNoXmlFails() {
        // The body is cut off inside the name element, so parsing fails and the 200 comes back
        // through onFailure as -200.
        assertEquals(-200, parse(new DeviceStateXmlHandler("Receiver"), "<service><name>Receiver"));
    }
}

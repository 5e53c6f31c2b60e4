package com.amazon.whisperlink.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.ContentValues;
import android.content.res.XmlResourceParser;

import app.platform.ConfigParser;
import com.amazon.whisperlink.service.Description;
import com.amazon.whisperlink.util.ThriftSerializer;
import hashing.HashManager;

import java.io.StringReader;
import java.lang.reflect.Proxy;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/** The records the platform keeps of services: the app's declared services, the stored service hashes. */
@RunWith(RobolectricTestRunner.class)
public class ServiceRecordsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** The app's XML as Resources.getXml hands it over: a compiled-XML parser reports START_DOCUMENT on its first next(). */
    private static XmlResourceParser appXml(String xml) throws Exception {
        XmlPullParser pull = XmlPullParserFactory.newInstance().newPullParser();
        pull.setInput(new StringReader(xml));
        boolean[] started = {false};
        return (XmlResourceParser) Proxy.newProxyInstance(XmlResourceParser.class.getClassLoader(),
                new Class[] {XmlResourceParser.class}, (proxy, method, args) -> {
                    if (method.getName().equals("close")) {
                        return null;
                    }
                    if (method.getName().equals("next") && !started[0]) {
                        started[0] = true;
                        return XmlPullParser.START_DOCUMENT;
                    }
                    return method.invoke(pull, args);
                });
    }

    @Test
    public void anElementTheParserDoesNotReadIsSkippedWhole() throws Exception {
        ConfigParser parser = new ConfigParser(app, new DefaultPlatformFactory());
        parser.parse(appXml("<whisperplay><services>"
                + "<service><sid>amzn.example.recorder</sid><stopAction>example.host.Stop</stopAction>"
                + "<version>3</version></service>"
                + "<service><sid>amzn.example.player</sid></service>"
                + "</services></whisperplay>"), app.getPackageName());

        assertEquals(2, parser.services.size());
        assertEquals(3, parser.services.get(0).getService().getVersion());
        assertEquals("amzn.example.player", parser.services.get(1).getId());
    }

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
        earlier.put("stored", System.nanoTime() + 3_600_000_000_000L);
        hashes.getWritableDatabase().insert("hashes", null, earlier);

        hashes.addRoute("this-boot", List.of(service));

        assertEquals("amzn.example.recorder", hashes.getServices("this-boot").get(0).getSid());
        assertNull(hashes.getServices("earlier-boot"));
        hashes.stop();
    }
}

/*
 * Unit-tests the app.platform glue classes inside Robolectric, with no network and no second
 * device. Each test builds its object directly. ConfigParser reads XML through a proxy parser.
 * AuthDataStorage and AccountInfoProvider are used through the PlatformRegistry and
 * PlatformTransport types. PlatformManager gets a proxy platform whose first call fails, and
 * RemoteSettingsMonitorImpl receives a settings JSON string directly. The only shared state is the
 * static PlatformManager.startCounter, which its test saves and restores.
 */
package com.amazon.whisperlink.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.res.XmlResourceParser;

import app.platform.AccountInfoProvider;
import app.platform.AuthDataStorage;
import app.platform.ConfigParser;
import auth.DeviceAuthenticationRecord;
import com.amazon.whisperlink.internal.ServiceHolder;
import com.amazon.whisperlink.port.platform.RemoteSettingsMonitorImpl;

import java.io.StringReader;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/** The platform glue in app.platform, made and used the way GenericAndroidPlatform and AccountHandler do. */
@RunWith(RobolectricTestRunner.class)
public class PlatformGlueTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** The app's XML as Resources.getXml hands it over: a compiled-XML parser reports START_DOCUMENT on its first next(). */
    private static XmlResourceParser appXml(String xml) throws Exception {
        XmlPullParser pull = XmlPullParserFactory.newInstance().newPullParser();
        pull.setInput(new StringReader(xml));
        boolean[] started = {false};
        // Proxy over a plain pull parser: close does nothing, the first next() returns
        // START_DOCUMENT without moving the real parser, and other calls go to the real parser.
        return (XmlResourceParser) Proxy.newProxyInstance(XmlResourceParser.class.getClassLoader(),
                new Class[] {XmlResourceParser.class}, (proxy, method, args) -> {
                    if (method.getName().equals("close")) {
                        return null;
                    }
                    // Only the first next() is faked; once started is set, next() goes to the real
                    // parser, which then reports the root tag.
                    if (method.getName().equals("next") && !started[0]) {
                        started[0] = true;
                        return XmlPullParser.START_DOCUMENT;
                    }
                    return method.invoke(pull, args);
                });
    }

    @Test
    public void configParserTurnsTheAppsXmlIntoStartableServices() throws Exception {
        ConfigParser parser = new ConfigParser(app, new DefaultPlatformFactory());
        parser.parse(appXml("<whisperplay><services>"
                + "<service><sid>amzn.example.recorder</sid><accessLevels><a>LOCAL</a><a>ACCOUNT</a></accessLevels>"
                + "<version>3</version><startAction>example.host.HostActivity</startAction></service>"
                + "<service><appData>a service without an id</appData></service>"
                + "</services></whisperplay>"), app.getPackageName());

        // The second service has no sid, so it is dropped and only the recorder remains.
        assertEquals(1, parser.services.size());
        ServiceHolder service = parser.services.get(0);
        assertEquals("amzn.example.recorder", service.getId());
        assertEquals(3, service.getService().getVersion());
        // The two listed access levels end up ORed into one flag value, 2|32.
        assertEquals(2 | 32, service.getService().getAccessLevel());
        // start() launches the service's startAction as an activity in the app's own package, and
        // the shadow app records it as the next started activity.
        service.start();
        assertEquals(new ComponentName(app.getPackageName(), "example.host.HostActivity"),
                shadowOf(app).getNextStartedActivity().getComponent());
    }

    @Test
    public void anElementTheParserDoesNotReadIsSkippedWhole() throws Exception {
        ConfigParser parser = new ConfigParser(app, new DefaultPlatformFactory());
        parser.parse(appXml("<whisperplay><services>"
                + "<service><sid>amzn.example.recorder</sid><stopAction>example.host.Stop</stopAction>"
                + "<version>3</version></service>"
                + "<service><sid>amzn.example.player</sid></service>"
                + "</services></whisperplay>"), app.getPackageName());

        // stopAction is not read, yet the version after it is still 3 and the next service is
        // parsed, so the unread element was skipped up to its end tag.
        assertEquals(2, parser.services.size());
        assertEquals(3, parser.services.get(0).getService().getVersion());
        assertEquals("amzn.example.player", parser.services.get(1).getId());
    }

    @Test
    public void authDataStorageStoresReplacesAndDeletesADeviceRecord() {
        PlatformRegistry storage = new AuthDataStorage(app);
        storage.start();

        assertTrue(storage.register("tv-uuid", new DeviceAuthenticationRecord()));
        assertFalse("a second record is not inserted over the first", storage.register("tv-uuid", new DeviceAuthenticationRecord()));
        // unregister here replaces the stored record rather than deleting it: the uuid is still
        // the only key afterwards.
        assertTrue(storage.unregister("tv-uuid", new DeviceAuthenticationRecord()));
        assertEquals(Collections.singleton("tv-uuid"), storage.getAll().keySet());
        // contains removes the record and reports whether one was there: true on this first call
        // and false on the next, after which getAll is empty.
        assertTrue(storage.contains("tv-uuid"));
        assertFalse("nothing is left to delete", storage.contains("tv-uuid"));
        assertTrue(storage.getAll().isEmpty());
        storage.stop();
        // After stop the storage no longer reports itself as running.
        assertFalse(storage.isRunning());
    }

    @Test
    public void anAccountTokenVerifiesOnlyForTheAccountThatIssuedIt() throws Exception {
        // Held in an array, so the supplier lambda sees each change the test makes to the account.
        String[] account = {"YWNjb3VudC1vbmU="};
        PlatformTransport tokens = new AccountInfoProvider(app, () -> account[0]);
        // The token is made for both uuids, the number 42 and the account current at this point.
        String token = tokens.getToken("phone-uuid", "tv-uuid", 42L);

        assertTrue(tokens.tryLock(token, "phone-uuid", "tv-uuid", 42L));
        // A different number with the same token and uuids does not verify.
        assertFalse(tokens.tryLock(token, "phone-uuid", "tv-uuid", 43L));
        account[0] = "YWNjb3VudC10d28=";
        // The same token fails once the supplier returns another account, and also when it returns
        // null.
        assertFalse(tokens.tryLock(token, "phone-uuid", "tv-uuid", 42L));
        account[0] = null;
        assertFalse(tokens.tryLock(token, "phone-uuid", "tv-uuid", 42L));
    }

    @Test
    public void aFailedStartAndAStopWithoutAStartLeaveThePlatformStartableAndStoppable() throws Exception {
        List<String> calls = new ArrayList<>();
        PlatformManager manager = new PlatformManager();
        // Proxy platform that records each start and stop; only the first recorded call throws,
        // and every call returns null.
        manager.platform = (WhisperPlatform) Proxy.newProxyInstance(WhisperPlatform.class.getClassLoader(),
                new Class[] {WhisperPlatform.class}, (proxy, method, args) -> {
                    if (method.getName().equals("start") || method.getName().equals("stop")) {
                        calls.add(method.getName());
                        if (calls.size() == 1) {
                            throw new IllegalStateException("no network yet");
                        }
                    }
                    return null;
                });
        // startCounter is static and shared, so it is zeroed for this test and restored in
        // finally, leaving other tests' counts untouched.
        int others = PlatformManager.startCounter.getAndSet(0);
        try {
            try {
                manager.start();
                fail("the platform's failure must reach the caller");
            } catch (IllegalStateException expected) {
            }
            // After the failed start, a start succeeds.
            manager.start();
            manager.stop();
            // This second stop, which has no start before it, does not reach the platform: only
            // one stop is recorded between the starts.
            manager.stop();
            manager.start();
            manager.stop();
            // The failed start is recorded too, so the list opens with two starts.
            assertEquals("[start, start, stop, start, stop]", calls.toString());
        } finally {
            PlatformManager.startCounter.set(others);
        }
    }

    @Test
    public void aRemoteSettingsUpdateReachesASubscriberAfterOneWhoseSettingItLacks() throws Exception {
        ConnectionPolicies monitor = new RemoteSettingsMonitorImpl();
        BlockingQueue<String> heard = new LinkedBlockingQueue<>();
        // The first subscriber is DeviceGlobal and watches a key the update lacks; the second,
        // AppLocal subscriber must still hear its key.
        monitor.registerPolicy(ConnectionPolicies.PolicyScope.DeviceGlobal, "whisperplay.other",
                (scope, key, value) -> heard.add(key + "=" + value));
        monitor.registerPolicy(ConnectionPolicies.PolicyScope.AppLocal, "whisperplay.conn_policy_one_per_remote_device",
                (scope, key, value) -> heard.add(key + "=" + value));
        monitor.onRemoteSettingsUpdated("{\"AppLocal\":{\"whisperplay.conn_policy_one_per_remote_device\":\"{}\"}}");
        // Waits up to 5 s, since delivery may happen on another thread; poll returns null on a
        // timeout, which fails the check.
        assertEquals("whisperplay.conn_policy_one_per_remote_device={}", heard.poll(5, TimeUnit.SECONDS));
    }
}

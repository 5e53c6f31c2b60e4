package tv.belsario.repackaged;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.tv.StandInTv;
import tv.belsario.CastTests;
import tv.belsario.utils.BelsarioError;
import tv.belsario.utils.ICommandCallback;

@RunWith(RobolectricTestRunner.class)
public class DialAppTest {
    private StandInTv tv;

    @Before
    public void startTv() throws Exception {
        // BelsarioReceiver starts out not installed, as the first availability check in the full
        // cycle shows.
        tv = new StandInTv("Living Room", "ST-55", "Stand-in").app("BelsarioReceiver", false).start();
    }

    @After
    public void stopTv() {
        tv.stop();
    }

    /**
     * The only config field DialApp is given here is the application URL.
     */
    private DialApp dialApp(String appUrl) {
        DeviceConfig service = new DeviceConfig();
        service.appUrl = appUrl;
        return new DialApp("BelsarioReceiver", service);
    }

    @Test
    public void installsLaunchesVerifiesAndClosesTheApp() {
        DialApp app = dialApp(tv.dialUrl());
        Answer<Boolean> available = new Answer<>();
        app.isAppAvailable(available);
        assertFalse(available.value());

        Answer<Boolean> store = new Answer<>();
        app.launchAppStore(store);
        assertTrue(store.value());
        // The store launch is confirmed by the TV's own log as well as by the callback.
        assertTrue(tv.log().contains("store BelsarioReceiver"));

        // The app is installed on the TV directly, and the poll that follows must then see it.
        tv.install("BelsarioReceiver");
        Answer<Boolean> installed = new Answer<>();
        app.pollAppInstalled(installed);
        assertTrue(installed.value());

        Answer<Boolean> launched = new Answer<>();
        app.launchAppWithVerification(Collections.singletonMap("vzb", "y"), 2, launched);
        assertTrue(launched.value());
        assertEquals(StandInTv.RUNNING, tv.appState("BelsarioReceiver"));
        assertTrue(tv.log().contains("params vzb=y"));

        Answer<Boolean> closed = new Answer<>();
        app.closeApp(closed);
        assertTrue(closed.value());
        // After close, the TV's app state goes back from running to installed.
        assertEquals(StandInTv.INSTALLED, tv.appState("BelsarioReceiver"));
    }

    /** Polls whose answers wait while the main thread is busy report the install once. */
    @Test
    public void pollingReportsTheInstallOnce() throws Exception {
        tv.install("BelsarioReceiver");
        final AtomicInteger reports = new AtomicInteger();
        dialApp(tv.dialUrl()).pollAppInstalled(new ICommandCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean installed) {
                reports.incrementAndGet();
            }

            @Override
            public void onFailure(BelsarioError error) {
                reports.incrementAndGet();
            }
        });
        // For 2.5 s the main looper is not run, so poll answers pile up; the loop then runs them
        // all. A count of exactly one shows that later polls do not report again.
        Thread.sleep(2500);
        for (int i = 0; i < 20; i++) {
            CastTests.idle();
            Thread.sleep(50);
        }
        assertEquals(1, reports.get());
    }

    /** The application URL as a TV may give it, without its final slash. */
    @Test
    public void closesTheAppWhenTheApplicationUrlLacksItsSlash() {
        tv.install("BelsarioReceiver");
        // The application URL is given without its final slash, and both launch and close must
        // still reach the app.
        DialApp app = dialApp(tv.baseUrl() + "apps");
        Answer<Boolean> launched = new Answer<>();
        app.launchApp(Collections.<String, String>emptyMap(), launched);
        assertTrue(launched.value());
        Answer<Boolean> closed = new Answer<>();
        app.closeApp(closed);
        assertTrue(closed.value());
    }

    @Test
    public void storeNeedsAnInstallableAppAndASilentTvFails() {
        tv.install("BelsarioReceiver");
        Answer<Boolean> store = new Answer<>();
        dialApp(tv.dialUrl()).launchAppStore(store);
        // The app is already installed, so the store launch fails with GENERIC_ERROR.
        assertEquals("GENERIC_ERROR", store.error().getError());

        // With the TV stopped, the availability check gets no answer and fails with the same code.
        tv.stop();
        Answer<Boolean> available = new Answer<>();
        dialApp(tv.dialUrl()).isAppAvailable(available);
        assertEquals("GENERIC_ERROR", available.error().getError());
    }
}

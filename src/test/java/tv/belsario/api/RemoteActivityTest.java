/*
 * Opens the card host from different intents and checks how the flow starts and ends. A link with
 * a path becomes the current video with a SMART_PLAY entry point, while an intent with no data
 * starts the CAST_ICON flow. The dismiss menu item finishes the cards. When the host is closed
 * under the picker, the entry point is cleared and no receiver for device-cache changes is left
 * registered. setUp resets the library's singletons and initializes it afresh before each test.
 */
package tv.belsario.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowApplication;
import tv.belsario.CastTests;
import tv.belsario.R;
import tv.belsario.repackaged.CardManager;
import tv.belsario.repackaged.CastManager;
import tv.belsario.repackaged.EntryPointManager;

@RunWith(RobolectricTestRunner.class)
public class RemoteActivityTest {

    @Before
    public void setUp() throws Exception {
        CastTests.reset();
        BelsarioContext.initialize(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        CastTests.reset();
    }

    @Test
    public void aDeepLinkOpensItsVideo() {
        // A one-element array lets the adapter lambda store the source it was asked for.
        final String[] asked = new String[1];
        BelsarioContext.getInstance().setMetadataAdapter((source, callback) -> asked[0] = (String) source);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.tv/abc123"),
                RuntimeEnvironment.getApplication(), RemoteActivity.class);

        RemoteActivity cards = CastTests.openCardHost(link).get();

        // The link's last path segment, abc123, becomes the video id before any looper time
        // passes. The adapter's request is checked only after 100 ms of looper time.
        assertEquals("abc123", CastManager.getInstance().getCurrentVideo().getId());
        assertEquals(EntryPointManager.EntryPointType.SMART_PLAY, CardManager.getInstance().getCurrentEntryPoint().getType());
        assertNotNull(cards.findViewById(R.id.vzb_deviceSelection_devicesListView));
        CastTests.idleFor(100);
        assertEquals("abc123", asked[0]);
    }

    @Test
    public void anIntentWithoutSourceStartsTheCastFlow() {
        // The intent has no data, so the entry point falls back to CAST_ICON.
        RemoteActivity cards = CastTests.openCardHost(new Intent(RuntimeEnvironment.getApplication(), RemoteActivity.class)).get();

        assertEquals(EntryPointManager.EntryPointType.CAST_ICON, CardManager.getInstance().getCurrentEntryPoint().getType());
        assertNotNull(cards.findViewById(R.id.vzb_deviceSelection_devicesListView));
    }

    @Test
    public void dismissFromTheActionBarClosesTheCards() {
        RemoteActivity cards = CastTests.tapCastIcon(CastTests.startHost()).get();

        // The dismiss item reports itself handled. After idling, the activity is finishing and the
        // picker view is gone.
        assertTrue(cards.onOptionsItemSelected(new RoboMenuItem(R.id.menu_item_dismiss)));
        CastTests.idle();

        assertTrue(cards.isFinishing());
        assertEquals(null, cards.findViewById(R.id.vzb_deviceSelection_devicesListView));
    }

    /** The host closes under the picker: the flow ends, and with it the picker's step stops listening. */
    @Test
    public void closingTheHostEndsThePickersStep() {
        // The picker's activity is finished and taken through its full teardown before anything is
        // checked.
        ActivityController<RemoteActivity> host = CastTests.tapCastIcon(CastTests.startHost());
        host.get().finish();
        host.pause().stop().destroy();
        CastTests.idle();

        assertEquals(null, CardManager.getInstance().getCurrentEntryPoint());
        // No registered receiver may still filter for DEVICE_CACHE_CHANGED once the flow has
        // ended.
        for (ShadowApplication.Wrapper receiver : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            assertFalse(receiver.getIntentFilter().hasAction("tv.belsario.action.DEVICE_CACHE_CHANGED"));
        }
    }
}

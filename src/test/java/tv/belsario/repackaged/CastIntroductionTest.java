/*
 * Tests the cast introduction that comes up when a video link opens the card host. Setup gives the
 * check a reachable TV and the smart help options it needs. One test follows the introduction
 * through to the device picker. The other runs CastIntroductionCheck directly, changing one
 * condition at a time and reading the reason the check refuses.
 */
package tv.belsario.repackaged;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import tv.belsario.CastTests;
import tv.belsario.R;
import tv.belsario.api.BelsarioContext;
import tv.belsario.api.RemoteActivity;
import tv.belsario.api.SmartHelpOptions;
import tv.belsario.ui.presentations.views.CastIntroductionView;
import tv.belsario.utils.BelsarioError;
import tv.belsario.utils.ICommandCallback;

@RunWith(RobolectricTestRunner.class)
public class CastIntroductionTest {

    /**
     * The same options object is handed to BelsarioContext in setUp, so changing its fields later
     * in a test changes what the check reads.
     */
    private final SmartHelpOptions help = new SmartHelpOptions();
    private RemoteActivity cards;

    @Before
    public void setUp() throws Exception {
        CastTests.reset();
        BelsarioContext.initialize(RuntimeEnvironment.getApplication()).setSmartHelpOptions(help);
        // With 4 the subflow rule passes; the rules test sets 3 to make it fail.
        help.enabledSubflows = 4;
        CastTests.onWifi();
        CastTests.found("tv-1", "Living room");
        // Wi-Fi and one found device must be in place before the card host opens, because the
        // introduction lists the devices found.
        cards = CastTests.openCardHost(new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.tv/v1"),
                RuntimeEnvironment.getApplication(), RemoteActivity.class)).get();
    }

    @After
    public void tearDown() throws Exception {
        CastTests.reset();
    }

    @Test
    public void aVideoLinkShowsTheIntroductionThenThePicker() {
        CastIntroductionView intro = CastTests.find(cards.getWindow().getDecorView(), CastIntroductionView.class);
        assertEquals("Watch on your TV", intro.getHeaderStackView().titleTextView.getText().toString());
        assertEquals(1, intro.getDeviceListView().getListItemCount());

        intro.getActionControlsView().getConfirmActionButton().performClick();
        // Runs pending work so the introduction can close and the picker can replace it before the
        // checks below.
        CastTests.idle();

        assertNull(CastTests.find(cards.getWindow().getDecorView(), CastIntroductionView.class));
        assertNotNull(cards.findViewById(R.id.vzb_deviceSelection_devicesListView));
    }

    @Test
    public void eachRuleKeepsTheIntroductionAway() {
        // The check refuses on config until the vzb_card_history preferences are cleared. After
        // that no rule refuses, so each later step breaks one condition and then restores it.
        assertEquals("Config check failed for showing cast introduction", check());
        RuntimeEnvironment.getApplication().getSharedPreferences("vzb_card_history", Context.MODE_PRIVATE).edit().clear().commit();
        assertEquals(null, check());

        help.enabledSubflows = 3;
        assertEquals("Subflow enable rule failed", check());
        help.enabledSubflows = 4;

        // Selects the one registered device, which makes the device-selected rule refuse; tearDown
        // resets this.
        DeviceManager.getInstance().setSelectedDevice(DeviceRegistry.getInstance().getDevices().get(0));
        assertEquals("Some device seems to have been selected", check());
    }

    /** The reason the check refuses, or null when it lets the introduction show. */
    private static String check() {
        // Starts as "no answer" because no looper is run here, so only a callback made before
        // execute returns is seen.
        final String[] reason = {"no answer"};
        new CastIntroductionCheck().execute(new ICommandCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean show) {
                reason[0] = null;
            }

            @Override
            public void onFailure(BelsarioError error) {
                reason[0] = error.getMessage();
            }
        });
        return reason[0];
    }
}

package tv.belsario.repackaged;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.List;

import example.host.HostActivity;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.tv.StandInTv;
import tv.belsario.CastTests;
import tv.belsario.R;
import tv.belsario.api.RemoteActivity;
import tv.belsario.config.api.ConfigManager;
import tv.belsario.ui.presentations.views.ActionControlsView;
import tv.belsario.ui.presentations.views.GuidedInstructionsView;

@RunWith(RobolectricTestRunner.class)
public class InstallAndPairingTest {

    private static final String APP = "BelsarioReceiver";

    /**
     * Filled by the receiver registered in setUp, one entry per ACTION_METRICS_EVENT broadcast, in
     * arrival order. The install test checks its string form for the completion event.
     */
    private final List<String> metrics = new ArrayList<>();
    private StandInTv tv;
    private HostActivity host;

    @Before
    public void setUp() throws Exception {
        // Resetting before the host starts keeps state left by an earlier test out of this one.
        CastTests.reset();
        host = CastTests.startHost();
        // Registered on the host's LocalBroadcastManager, so only broadcasts sent through that
        // local manager reach metrics.
        LocalBroadcastManager.getInstance(host).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                metrics.add(intent.getStringExtra(Analytics.EXTRA_METRICS_EVENT));
            }
        }, new IntentFilter(Analytics.ACTION_METRICS_EVENT));
    }

    @After
    public void tearDown() throws Exception {
        // tv stays null when a test fails before building its TV, so stopping it is guarded.
        if (tv != null) {
            tv.stop();
        }
        CastTests.reset();
    }

    /**
     * Text of the install card's header as CastTests.shown reports it. The tests poll this with
     * waitUntil until the expected step text appears.
     */
    private String header(RemoteActivity cards) {
        return CastTests.shown(cards, R.id.vzb_appInstall_headerTextView);
    }

    @Test
    public void theAppInstallCardWalksItsSteps() throws Exception {
        // The second argument to app is false here, and the card the test expects after the pick
        // is the install prompt.
        tv = new StandInTv("Living Room", "UN65TU8000", "Samsung Electronics").app(APP, false).start();
        DeviceInstance device = CastTests.discover(tv);
        RemoteActivity cards = CastTests.tapCastIcon(host).get();

        CastTests.pick(cards, device);
        CastTests.waitUntil(() -> "Install the app on your Samsung TV".equals(header(cards)));
        cards.findViewById(R.id.vzb_appInstallPrompt_installButton).performClick();
        CastTests.waitUntil(() -> "Opening the app store on your Samsung TV…".equals(header(cards)));
        CastTests.waitUntil(() -> tv.log().contains("store " + APP));
        // After the store opens, 2000 ms of idling moves the header to the confirm step, and a
        // further 30000 ms moves it to the installing step. The header is checked after each wait.
        CastTests.idleFor(2000);
        assertEquals("Confirm the install on your Samsung TV.", header(cards));
        CastTests.idleFor(30000);
        assertEquals("Installing the app on your Samsung TV…", header(cards));

        // Installing on the TV side ends the flow: the card gives way to the device status view,
        // an APP_INSTALL_COMPLETED metric is recorded, and the app is left running.
        tv.install(APP);
        CastTests.waitUntil(() -> cards.findViewById(R.id.unextendedPlayer_device_status) != null);
        assertTrue(metrics.toString().contains("APP_INSTALL_COMPLETED"));
        assertEquals(StandInTv.RUNNING, tv.appState(APP));
    }

    @Test
    public void aTvWithoutAStoreGetsTheManualThenTheGuidedCard() throws Exception {
        tv = new StandInTv("Living Room", "UN65TU8000", "Samsung Electronics").app(APP, false).start();
        DeviceInstance device = CastTests.discover(tv);
        // An empty DeviceCapabilities set on the controller before the pick stands for a TV
        // without a store. The manual install card is expected next.
        device.controller = DeviceController.forDevice(device);
        device.controller.setCapabilities(new DeviceCapabilities());
        RemoteActivity cards = CastTests.tapCastIcon(host).get();

        CastTests.pick(cards, device);
        CastTests.waitUntil(() -> CastTests.shown(cards, R.id.vzb_manualAppInstall_headerTextView) != null);
        assertEquals("Install the app on your Living Room (Samsung TV) from its app store.",
                CastTests.shown(cards, R.id.vzb_manualAppInstall_headerTextView));
        cards.findViewById(R.id.vzb_manualAppInstall_button).performClick();
        CastTests.idle();
        // The manual card's button closes the card activity.
        assertTrue(cards.isFinishing());

        // Two instructions go under uiStrings.guidedInstall.samsungtv_tizen in the live config
        // JSON. The guided view later has one child per instruction, hence the count of 2.
        JSONObject guided = new JSONObject().put("enable", true)
                .put("instructions", new JSONArray().put("Press Home on the <screen_device_type> remote").put("Open the store"));
        ConfigManager.getInstance().getJson().getJSONObject("data").getJSONObject("items")
                .put("uiStrings", new JSONObject().put("guidedInstall", new JSONObject().put("samsungtv_tizen", guided)));
        // A new tap of the cast icon opens a fresh card activity, which reads the config written
        // just above.
        RemoteActivity again = CastTests.tapCastIcon(host).get();
        CastTests.pick(again, device);
        CastTests.waitUntil(() -> CastTests.find(again.getWindow().getDecorView(), GuidedInstructionsView.class) != null);
        GuidedInstructionsView steps = CastTests.find(again.getWindow().getDecorView(), GuidedInstructionsView.class);
        assertEquals(2, steps.getChildCount());
        ((ActionControlsView) again.findViewById(R.id.vzb_guided_app_install_action_controls_view)).getConfirmActionButton().performClick();
        CastTests.idle();
        assertTrue(again.isFinishing());
    }

    @Test
    public void aTvThatNeedsPairingTakesTheRightPinOnly() throws Exception {
        // The app flag is true and start is called with true, and after the pick the test expects
        // the PIN card rather than an install card.
        tv = new StandInTv("Bravia", "KD-55X80J", "Sony").app(APP, true).start(true);
        DeviceInstance device = CastTests.discover(tv);
        RemoteActivity cards = CastTests.tapCastIcon(host).get();

        CastTests.pick(cards, device);
        CastTests.waitUntil(() -> CastTests.shown(cards, R.id.vzb_pairingCode_pinCodeInstructions) != null);
        assertEquals("Enter the 4-digit PIN shown on Bravia.", CastTests.shown(cards, R.id.vzb_pairingCode_pinCodeInstructions));
        // Four presses of nine make a PIN the test expects to be rejected, which turns the
        // instructions into a mismatch message.
        for (int i = 0; i < 4; i++) {
            cards.findViewById(R.id.pinNumNine).performClick();
        }
        CastTests.waitUntil(() -> CastTests.shown(cards, R.id.vzb_pairingCode_pinCodeInstructions).startsWith("That PIN did not match"));

        // Each digit of the PIN the TV shows maps to its keypad button by subtracting '0'. For
        // example, '7' - '0' = 7 selects PIN_KEYS[7], R.id.pinNumSeven.
        for (char digit : tv.shownSonyPin().toCharArray()) {
            cards.findViewById(PIN_KEYS[digit - '0']).performClick();
        }
        CastTests.waitUntil(() -> cards.findViewById(R.id.unextendedPlayer_device_status) != null);
        assertNotNull(tv.shownSonyPin());
    }

    /**
     * Indexed by digit value, so the order from zero to nine must stay as written.
     */
    private static final int[] PIN_KEYS = {R.id.pinNumZero, R.id.pinNumOne, R.id.pinNumTwo, R.id.pinNumThree,
            R.id.pinNumFour, R.id.pinNumFive, R.id.pinNumSix, R.id.pinNumSeven, R.id.pinNumEight, R.id.pinNumNine};
}

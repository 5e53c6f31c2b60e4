/*
 * Plays one scripted session of the example host from start to end and records it as console
 * output and PNG files. start brings up a StandInTv with the receiver app and a second device
 * found by the library's other scanner. It then steps through discovery, the picker, the
 * unextended card, playback with the track picker, the mini player, stop and extend, and
 * disconnect, and ends with the flows in installOnOneOfTwo and guidedInstallOnARoku. Each step
 * waits on state reported by the TV or the views, then prints a view tree with print or draws a
 * window with save. Later steps rely on the connection, session or config left by earlier ones.
 */
package example.host;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import standin.tv.StandInTv;
import tv.belsario.CastTests;
import tv.belsario.R;
import tv.belsario.api.BelsarioContext;
import tv.belsario.api.RemoteActivity;
import tv.belsario.config.api.ConfigManager;
import tv.belsario.repackaged.DeviceInstance;
import tv.belsario.repackaged.DeviceManager;
import tv.belsario.ui.presentations.views.ActionControlsView;
import tv.belsario.ui.presentations.views.BelsarioImageButton;
import tv.belsario.ui.presentations.views.DeviceStatusView;
import tv.belsario.ui.presentations.views.GuidedInstructionsView;
import tv.belsario.ui.presentations.views.MultiDeviceSmartInstallView;
import tv.belsario.ui.presentations.views.VideoControlButtonsView;

/**
 * The start: runs the example host under Robolectric with the phone on loopback, casts from it to
 * a stand-in TV that the library's SSDP search finds there (beside a Cast TV found by its Google
 * Cast scanner), prints what it shows and does, and saves the host's screen to
 * target/start-screenshot.png and the cast card's to target/start-cast-card.png; the track picker,
 * the host's mini player, the unextended player card, the multi-device install and a Roku's guided
 * install go to target/start-*.png beside them. Run it with README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    /**
     * Paths relative to the working directory; save creates the parent folder before writing.
     */
    static final File SCREENSHOT = new File("target/start-screenshot.png");
    static final File CARD_SCREENSHOT = new File("target/start-cast-card.png");
    static final File TRACKS_SCREENSHOT = new File("target/start-track-picker.png");
    static final File MINI_PLAYER_SCREENSHOT = new File("target/start-mini-player.png");
    static final File UNEXTENDED_SCREENSHOT = new File("target/start-unextended-card.png");
    static final File INSTALL_SCREENSHOT = new File("target/start-multi-device-install.png");
    static final File GUIDED_SCREENSHOT = new File("target/start-guided-install.png");

    @Test
    public void start() throws Exception {
        // Sends Robolectric's log output to the console, next to the printed steps.
        ShadowLog.stream = System.out;
        // Clears library state before any StandInTv starts; finally clears it again.
        CastTests.reset();
        StandInTv tv = new StandInTv("Living Room", "UN65TU8000", "Samsung Electronics").app("BelsarioReceiver", true).start();
        StandInTv chromecast = new StandInTv("Hall", "Chromecast", "Google").start();
        // The second device is registered under its cast address with this suffix, and the wait
        // below looks it up by that id.
        String castId = chromecast.castAddress() + "-CHROMECAST";
        try {
            // Set up before the host is built, so the host's discovery starts on loopback where
            // the StandInTv instances answer.
            CastTests.onLoopback();
            ActivityController<HostActivity> controller = Robolectric.buildActivity(HostActivity.class).setup();
            HostActivity activity = controller.get();
            // Both devices must be registered before the picker opens, or the list printed below
            // could miss one.
            CastTests.waitUntil(() -> CastTests.registered(tv.udn) != null && CastTests.registered(castId) != null);
            System.out.println("The library's SSDP search on loopback found " + CastTests.registered(tv.udn)
                    + " (its description at " + tv.descriptionUrl() + ") and its Google Cast scanner found "
                    + CastTests.registered(castId));
            System.out.println("The example host shows:");
            save(activity.getWindow().getDecorView(), SCREENSHOT);
            print(activity.root, "  ");

            System.out.println("Tap on the cast icon; the picker lists:");
            ActivityController<RemoteActivity> picker = CastTests.tapCastIcon(activity);
            RemoteActivity cards = picker.get();
            ListView list = CastTests.list(cards.findViewById(R.id.vzb_deviceSelection_devicesListView));
            for (int i = 0; i < list.getAdapter().getCount(); i++) System.out.println("  " + list.getAdapter().getItem(i));
            CastTests.pick(cards, CastTests.registered(tv.udn));
            // The unextended status view appears once the connection is up with nothing of the
            // host's playing.
            CastTests.waitUntil(() -> cards.findViewById(R.id.unextendedPlayer_device_status) != null);
            System.out.println("Connected; the TV's app is " + tv.appState("BelsarioReceiver"));
            // The connected TV has nothing of the host's on it: the unextended card
            System.out.println("With nothing of the host's playing on the TV, its card shows:");
            print((View) cards.findViewById(R.id.unextendedPlayer_device_status).getParent(), "  ");
            // The picker's card host is finished and taken down, so the next card host opens
            // fresh.
            cards.finish();
            picker.pause().stop().destroy();
            // The track picker turned on for the TV's kind, as the library's remote config can
            ConfigManager.getInstance().getJson().getJSONObject("data").getJSONObject("items")
                    .getJSONObject("screenDevices").getJSONObject("samsungtv_tizen").put("audioTrackEnabled", true);
            System.out.println("Back in the host, which opens its video's link https://example.tv/film-1");
            ActivityController<RemoteActivity> playerHost = CastTests.openCardHost(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://example.tv/film-1"), activity, RemoteActivity.class));
            RemoteActivity player = playerHost.get();
            CastTests.waitUntil(() -> "PLAYING".equals(tv.playerState()));
            System.out.println("Playing; what reached the TV: " + tv.log());
            // The track picker, a sheet over the player card; a pick reaches the TV
            CastTests.waitUntil(() -> player.findViewById(R.id.vzb_track_selection_list_view) != null);
            // Advances the looper 200 ms so the sheet is in place before the screenshot.
            CastTests.idleFor(200);
            save(player.getWindow().getDecorView(), TRACKS_SCREENSHOT);
            ListView tracks = player.findViewById(R.id.vzb_track_selection_list_view);
            // Picks position 1, the second track; the wait below expects the TV's log to record
            // "sync tracks".
            tracks.performItemClick(null, 1, 1);
            CastTests.waitUntil(() -> tv.log().contains("sync tracks"));
            System.out.println("The track picker offers " + tracks.getAdapter().getCount() + " audio tracks; the second one picked: "
                    + tv.log().get(tv.log().size() - 1));
            // Tapping the dimmer closes the sheet before the card is saved.
            player.findViewById(R.id.vzb_bottom_sheet_dimmer_layer).performClick();
            CastTests.idle();
            save(player.getWindow().getDecorView(), CARD_SCREENSHOT);
            // The host's mini player follows the session
            System.out.println("The host holds the mini player of the session:");
            print(activity.miniPlayer, "  ");
            // The mini player's button must pause the TV through the session.
            activity.miniPlayer.findViewById(R.id.button).performClick();
            CastTests.waitUntil(() -> "PAUSED_BY_USER".equals(tv.playerState()));
            CastTests.idle();
            System.out.println("Its button pauses the TV: " + tv.playerState());
            save(activity.getWindow().getDecorView(), MINI_PLAYER_SCREENSHOT);
            // The video stopped, the cast icon gives the unextended card; extend plays the video again
            CastTests.find(player.findViewById(R.id.vzb_player_card), VideoControlButtonsView.class).getChildAt(2).performClick();
            CastTests.waitUntil(() -> "STOPPED_ON_DISCONNECT".equals(tv.playerState()));
            System.out.println("Stopped from the player card; the TV's player is " + tv.playerState());
            player.finish();
            playerHost.pause().stop().destroy();
            // With the video stopped, tapping the cast icon opens the unextended card again.
            ActivityController<RemoteActivity> unextendedHost = unextendedCard(activity);
            RemoteActivity unextended = unextendedHost.get();
            save(unextended.getWindow().getDecorView(), UNEXTENDED_SCREENSHOT);
            // The first BelsarioImageButton in the card is extend; it must restart playback and
            // bring back the player card.
            CastTests.find(unextended.getWindow().getDecorView(), BelsarioImageButton.class).performClick();
            CastTests.waitUntil(() -> "PLAYING".equals(tv.playerState()) && unextended.findViewById(R.id.vzb_player_card) != null);
            System.out.println("Extend: the TV plays " + activity.getString(example.host.R.string.example_host_video_title)
                    + " again (" + tv.playerState() + "), under the player card");
            CastTests.find(unextended.findViewById(R.id.vzb_player_card), VideoControlButtonsView.class).getChildAt(2).performClick();
            CastTests.waitUntil(() -> "STOPPED_ON_DISCONNECT".equals(tv.playerState()));
            unextended.finish();
            unextendedHost.pause().stop().destroy();
            // Disconnect on the unextended card ends the session; the mini player goes
            ActivityController<RemoteActivity> lastHost = unextendedCard(activity);
            // The disconnect control is the first Button inside the DeviceStatusView.
            CastTests.find(CastTests.find(lastHost.get().getWindow().getDecorView(), DeviceStatusView.class), android.widget.Button.class)
                    .performClick();
            // Ending the session must both finish the card host and remove the host's mini player.
            CastTests.waitUntil(() -> lastHost.get().isFinishing() && activity.miniPlayer == null);
            System.out.println("Disconnect: the session ends (" + BelsarioContext.getInstance().getSessionManager().getSessionState()
                    + "), the card host closes and the host's mini player goes");
            lastHost.pause().stop().destroy();
            // Two TVs without the TV app: the multi-device install offers them, one picked gets it
            installOnOneOfTwo(activity);
            // A Roku without the TV app has no store install: the manual card, then the guided one
            guidedInstallOnARoku(activity);
            // The host goes down last, after both install flows have used it.
            controller.pause().stop().destroy();
        } finally {
            // The StandInTv instances are stopped and library state cleared even when a step
            // fails.
            tv.stop();
            chromecast.stop();
            CastTests.reset();
        }
    }

    /** Taps the cast icon with the TV connected and nothing of the host's on it. */
    static ActivityController<RemoteActivity> unextendedCard(HostActivity activity) {
        ActivityController<RemoteActivity> cards = CastTests.tapCastIcon(activity);
        // Waits for the titled image, a view of the unextended card, then prints its parent.
        CastTests.waitUntil(() -> cards.get().findViewById(R.id.unextendedPlayer_titledImage) != null);
        System.out.println("Tap on the cast icon; the TV is connected, with nothing of the host's on it; the card shows:");
        print((View) cards.get().findViewById(R.id.unextendedPlayer_titledImage).getParent(), "  ");
        // The caller owns the returned controller and must take it down.
        return cards;
    }

    /** The multi-device install, from the picker, to a stand-in TV without the app. */
    static void installOnOneOfTwo(HostActivity activity) throws Exception {
        // false announces the receiver app as missing, which sends a pick into the install flow.
        StandInTv bedroom = new StandInTv("Bedroom", "UN43TU7000", "Samsung Electronics").app("BelsarioReceiver", false).start();
        StandInTv kitchen = new StandInTv("Kitchen", "UN32T4300", "Samsung Electronics").app("BelsarioReceiver", false).start();
        try {
            // Both TVs are discovered before the picker opens, so the install list can offer both.
            DeviceInstance found = CastTests.discover(bedroom), other = CastTests.discover(kitchen);
            System.out.println("Two more TVs are found, without the TV app; tap on the cast icon and pick the Bedroom TV");
            ActivityController<RemoteActivity> cardHost = CastTests.tapCastIcon(activity);
            RemoteActivity cards = cardHost.get();
            CastTests.pick(cards, found);
            // Waits for at least two rows, so both TVs are listed before the screenshot and the
            // pick.
            CastTests.waitUntil(() -> cards.findViewById(R.id.vzb_multi_device_smart_install_view) != null
                    && CastTests.list(cards.findViewById(R.id.vzb_multi_device_smart_install_view)).getCount() >= 2);
            CastTests.idleFor(200);
            save(cards.getWindow().getDecorView(), INSTALL_SCREENSHOT);
            ListView offered = CastTests.list(cards.findViewById(R.id.vzb_multi_device_smart_install_view));
            System.out.println("The install offers the TVs without the app:");
            print((MultiDeviceSmartInstallView) cards.findViewById(R.id.vzb_multi_device_smart_install_view), "  ");
            // Clicks the Kitchen row although Bedroom was the TV picked; the Kitchen log must then
            // show its store opening.
            offered.performItemClick(null, CastTests.row(offered, other), 0);
            CastTests.waitUntil(() -> kitchen.log().contains("store BelsarioReceiver"));
            System.out.println("Kitchen picked: its app store opens (" + kitchen.log() + "); the card says \""
                    + CastTests.shown(cards, R.id.vzb_appInstall_headerTextView) + "\"");
            // Back out of the install card; the printout only reports whether a TV stays selected
            // and whether the card host finishes, without asserting either.
            cards.onBackPressed();
            CastTests.idle();
            System.out.println("Back: the card goes, " + (DeviceManager.getInstance().getSelectedDevice() == null ? "no TV stays picked" : "a TV stays picked")
                    + ", the card host " + (cards.isFinishing() ? "finishes" : "stays up"));
            cardHost.pause().stop().destroy();
        } finally {
            bedroom.stop();
            kitchen.stop();
        }
    }

    /** The manual, then the guided install, on a stand-in Roku that the SSDP search finds without the app. */
    static void guidedInstallOnARoku(HostActivity activity) throws Exception {
        // One more TV without the app; picking it leads to the manual install card, since no app
        // can be installed on it from the phone.
        StandInTv roku = new StandInTv("Den", "Roku Ultra", "Roku").app("BelsarioReceiver", false).start();
        try {
            DeviceInstance found = CastTests.discover(roku);
            System.out.println("A Roku is found by its ECP answer, without the TV app; tap on the cast icon and pick it");
            ActivityController<RemoteActivity> manualHost = CastTests.tapCastIcon(activity);
            RemoteActivity manual = manualHost.get();
            CastTests.pick(manual, found);
            // Waits until shown finds text in the manual install header.
            CastTests.waitUntil(() -> CastTests.shown(manual, R.id.vzb_manualAppInstall_headerTextView) != null);
            System.out.println("A Roku installs no app from the phone: the card says \""
                    + CastTests.shown(manual, R.id.vzb_manualAppInstall_headerTextView) + "\"; its button ends the flow");
            // The manual card's button ends the flow; its host is taken down before the config is
            // changed.
            manual.findViewById(R.id.vzb_manualAppInstall_button).performClick();
            CastTests.idle();
            manualHost.pause().stop().destroy();
            // The guided install turned on for Rokus, with its steps and remote, as the library's remote config can
            ConfigManager.getInstance().getJson().getJSONObject("data").getJSONObject("items").put("uiStrings", new JSONObject()
                    .put("labels", new JSONObject().put("roku", "https://example.tv/images/roku-remote.png"))
                    .put("guidedInstall", new JSONObject().put("roku", new JSONObject().put("enable", true).put("instructions",
                            new JSONArray().put("Press Home on the <screen_device_type> remote").put("Open Streaming Store")
                                    .put("Search for BelsarioReceiver and select Add channel")))));
            // After the config change, picking the same device again shows the guided steps
            // instead of the manual card.
            ActivityController<RemoteActivity> guidedHost = CastTests.tapCastIcon(activity);
            RemoteActivity guided = guidedHost.get();
            CastTests.pick(guided, found);
            CastTests.waitUntil(() -> CastTests.find(guided.getWindow().getDecorView(), GuidedInstructionsView.class) != null);
            // Advances the looper 200 ms so the sheet of steps is in place before the screenshot.
            CastTests.idleFor(200);
            save(guided.getWindow().getDecorView(), GUIDED_SCREENSHOT);
            System.out.println("Picked again, with the guided install on: a sheet of steps shows; its OK ends the flow");
            print(guided.findViewById(R.id.vzb_bottom_sheet_bottom_sheet), "  ");
            ((ActionControlsView) guided.findViewById(R.id.vzb_guided_app_install_action_controls_view)).getConfirmActionButton().performClick();
            CastTests.idle();
            System.out.println("OK tapped: the card host " + (guided.isFinishing() ? "finishes" : "stays up"));
            guidedHost.pause().stop().destroy();
        } finally {
            roku.stop();
        }
    }

    /**
     * Measures and lays the view out at exactly 720 by 1280 before drawing, so it has a size even
     * without a real screen; it is drawn over white into an ARGB bitmap and written as a PNG at
     * quality 100.
     */
    static void save(View screen, File file) throws Exception {
        screen.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        screen.draw(canvas);
        // Creates the target folder if it is missing; each path here names a parent folder, so
        // getParentFile is not null.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot saved to " + file.getAbsolutePath());
    }

    /**
     * Prints the view tree depth first, indenting two more spaces per level, with each TextView's
     * text in quotes. For example, from indent "  " a layout holding a TextView showing Play
     * prints "  LinearLayout" and then "    TextView \"Play\"".
     */
    static void print(View view, String indent) {
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + text
                + (view.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent + "  ");
        }
    }
}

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

/**
 * The start: runs the example host under Robolectric with the phone on loopback, casts from it to
 * a stand-in TV that the library's SSDP search finds there (beside a Cast TV found by its Google
 * Cast scanner), prints what it shows and does, and saves the host's screen to
 * target/start-screenshot.png and the cast card's to target/start-cast-card.png. Run it with
 * README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    static final File SCREENSHOT = new File("target/start-screenshot.png");
    static final File CARD_SCREENSHOT = new File("target/start-cast-card.png");

    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        CastTests.reset();
        StandInTv tv = new StandInTv("Living Room", "UN65TU8000", "Samsung Electronics").app("BelsarioReceiver", true).start();
        StandInTv chromecast = new StandInTv("Kitchen", "Chromecast", "Google").start();
        String castId = chromecast.castAddress() + "-CHROMECAST";
        try {
            CastTests.onLoopback();
            ActivityController<HostActivity> controller = Robolectric.buildActivity(HostActivity.class).setup();
            HostActivity activity = controller.get();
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
            CastTests.waitUntil(() -> cards.findViewById(R.id.vzb_player_card) != null);
            System.out.println("Connected; the TV's app is " + tv.appState("BelsarioReceiver"));
            cards.finish();
            picker.pause().stop().destroy();
            System.out.println("Back in the host, which opens its video's link https://example.tv/film-1");
            RemoteActivity player = CastTests.openCardHost(new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.tv/film-1"),
                    activity, RemoteActivity.class)).get();
            CastTests.waitUntil(() -> "PLAYING".equals(tv.playerState()));
            System.out.println("Playing; what reached the TV: " + tv.log());
            save(player.getWindow().getDecorView(), CARD_SCREENSHOT);
            controller.pause().stop().destroy();
        } finally {
            tv.stop();
            chromecast.stop();
            CastTests.reset();
        }
    }

    static void save(View screen, File file) throws Exception {
        screen.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        screen.draw(canvas);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot saved to " + file.getAbsolutePath());
    }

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

package example.host;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProviders;

import com.amazon.whisperlink.devicepicker.android.DeviceListButton;
import com.amazon.whisperlink.platform.WhisperPlayController;
import com.amazon.whisperplay.LifecycleListener;

import tv.belsario.api.BelsarioContext;
import tv.belsario.api.CastIconProxy;
import tv.belsario.api.CastingState;
import tv.belsario.api.VideoMetadata;
import tv.belsario.api.session.BelsarioSession;
import tv.belsario.repackaged.CastBarState;
import tv.belsario.repackaged.CastBarViewModel;
import tv.belsario.repackaged.MiniPlayerLayout;
import tv.belsario.utils.BelsarioError;

/**
 * The example host app: does the host's part for the two libraries of the program, the
 * discovery and connection platform and the cast library, and no more.
 */
public class HostActivity extends AppCompatActivity {
    static final String TAG = "ExampleHost";
    /** The host's video, which its link https://example.tv/film-1 plays. */
    static final String VIDEO_ID = "film-1";

    LinearLayout root;
    Button castIcon;
    /** The cast bar: tells that the library connects, then holds the mini player while a session is up. */
    TextView castBar;
    MiniPlayerLayout miniPlayer;
    CastBarViewModel castBarModel;
    /** Keeps the cast icon enabled as the library's state allows; taken off at destroy. */
    final CastIconProxy.CastIconStateListener castIconState = state -> castIcon.setEnabled(state != CastingState.DEACTIVATED);
    /** The platform's lifecycle, as the host hears it. */
    final LifecycleListener platform = new LifecycleListener() {
        public void onCreate() {}
        public void onReady() { Log.i(TAG, "platform ready"); }
        public void onNotReady() {}
        public void onDestroy(Exception cause) {}
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(R.string.example_host_name);
        title.setTextSize(22);
        root.addView(title);
        // The cast library: its cast icon, shown by the library's state; a tap opens its cards
        BelsarioContext cast = BelsarioContext.initialize(this);
        cast.setMetadataAdapter((source, callback) -> {
            if (!VIDEO_ID.equals(source)) {
                callback.onFailure(BelsarioError.newError("NO_VIDEO", "No video " + source));
                return;
            }
            VideoMetadata film = new VideoMetadata();
            film.setTitle(getString(R.string.example_host_video_title));
            film.setSubtitle(getString(R.string.example_host_name));
            film.setHasAudioTracks(true);
            callback.onSuccess(film);
        });
        castIcon = new Button(this);
        castIcon.setText("Cast");
        castIcon.setCompoundDrawablesWithIntrinsicBounds(tv.belsario.R.drawable.vzb_ic_media_route_on_mono_dark, 0, 0, 0);
        castIcon.setOnClickListener(v -> cast.getCastIconProxy().performClick(this));
        cast.getCastIconProxy().addStateChangeListener(castIconState);
        castIconState.onStateChange(cast.getCastIconProxy().getCastState());
        root.addView(castIcon);
        // The platform: bound through its entry point; its device picker button lists the devices it finds
        WhisperPlayController.getInstance().addListener(this, platform);
        root.addView(new DeviceListButton(this), 96, 96);
        castBar = new TextView(this);
        castBar.setText(R.string.example_host_connecting);
        castBar.setVisibility(View.GONE);
        root.addView(castBar);
        setContentView(root);
        castBarModel = ViewModelProviders.of(this).get(CastBarViewModel.class);
        castBarModel.getState().observe(this, this::showCastBar);
        Log.i(TAG, "started");
    }

    @Override
    protected void onStart() {
        super.onStart();
        castBarModel.start();
        showCastBar(castBarModel.getCurrentState());
    }

    /** The mini player shows while a session is up, and goes with it. */
    void showCastBar(CastBarState state) {
        Log.i(TAG, "cast bar: " + state);
        castBar.setVisibility(state == CastBarState.CONNECTING ? View.VISIBLE : View.GONE);
        BelsarioSession session = BelsarioContext.getInstance().getSessionManager().getCurrentSession();
        if ((state == CastBarState.CONNECTED || state == CastBarState.PLAYING) && session != null) {
            if (miniPlayer == null) {
                miniPlayer = new MiniPlayerLayout(this, session.getVideoClient().getVideoStatus());
                root.addView(miniPlayer);
            }
        } else {
            removeMiniPlayer();
        }
    }

    void removeMiniPlayer() {
        if (miniPlayer != null) {
            miniPlayer.onStop();
            root.removeView(miniPlayer);
            miniPlayer = null;
        }
    }

    @Override
    protected void onStop() {
        castBarModel.stop();
        removeMiniPlayer();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        WhisperPlayController.getInstance().removeListener(platform);
        BelsarioContext.getInstance().getCastIconProxy().removeStateChangeListener(castIconState);
        super.onDestroy();
    }
}
